/*
 * Request payload for setting termination point data, wrapping one DsTPmgnt_SetTPdataReq_T.
 */
package com.lucent.oms.xml.naInterface;

public class TPmgr_I_SetTPData_Dscrqst_T {

	private DsTPmgnt_SetTPdataReq_T _req;

	public DsTPmgnt_SetTPdataReq_T getReq() {
		return _req;
	}

	public void setReq(DsTPmgnt_SetTPdataReq_T req) {
		_req = req;
	}
}
