package com.belvevan.oms1350.wdm.appserver.otdr.scan.services.exceptions;

/**
 * the exception occurs when the EOF key is not found in SOR file.
 */
public class OtdrSORFileEOFKeyNotFoundException extends Exception {

	/**
	 * Constructs an instance of <code>OtdrSORFileEOFKeyNotFoundException</code> with the
	 * specified detail message and cause.
	 * 
	 * @param errMsg the detail message.
	 * @param ex the cause.
	 */
	public OtdrSORFileEOFKeyNotFoundException(String errMsg, Exception ex) {
		// A checked exception, so callers that parse SOR files must declare or catch it when the
		// EOF key is absent.
		super(errMsg, ex);
	}

	/**
	 * Constructs an instance of <code>OtdrSORFileEOFKeyNotFoundException</code> with the
	 * specified detail message.
	 * 
	 * @param errMsg the detail message.
	 */
	public OtdrSORFileEOFKeyNotFoundException(String errMsg) {
		super(errMsg);
	}
	
	
}
