package com.belvevan.oms1350.wdm.appserver.nad;

/**
 * Service to perform operations on the NAD
 *
 */
public interface NADMgmtInterface {
	/**
	 * Determine from the connection ID whether an operation on the connection is allowed by the user's NAD
	 *
	 * @param connId Connection ID
	 * @param userNad User's NAD
	 * @param additionalInfo Additional information passed
	 * @return true if the operation is valid, false if not
	 */
	public boolean isConnMgmtOpeartionValidForGivenNAD(String connId, String userNad, Object additionalInfo);
}
