package com.belvevan.oms1350.wdm.appserver.otdr.scan.email;

/**
 * Entry point for emailed OTDR scan requests that arrive as serialized strings.
 */
public interface OtdrEmailSubscriber {

	/**
	 * getOtdrEmailNotification method handles OTDR EMAIL requests.
	 * @param message - This is the String serialized payload.
	 */
	public void getOtdrEmailNotification(String message);

}
