/*
 * Request payload that wraps a DsTPmgnt_GetTPreq_T, which in turn holds the termination point
 * name.
 */
package com.lucent.oms.xml.naInterface;

public class TPmgr_I_GetTP_Dscrqst_T {

	private DsTPmgnt_GetTPreq_T _req;

	public DsTPmgnt_GetTPreq_T getReq() {
		return _req;
	}

	public void setReq(DsTPmgnt_GetTPreq_T req) {
		_req = req;
	}
}
