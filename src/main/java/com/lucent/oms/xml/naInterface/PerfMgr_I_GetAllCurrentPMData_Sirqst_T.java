/*
 * Wraps one DsPerfMgnt_GetAllCurrentPMdataReq_T as the PM data request payload that Message_T
 * carries.
 */
package com.lucent.oms.xml.naInterface;

public class PerfMgr_I_GetAllCurrentPMData_Sirqst_T {

	private DsPerfMgnt_GetAllCurrentPMdataReq_T _req;

	public DsPerfMgnt_GetAllCurrentPMdataReq_T getReq() {
		return _req;
	}

	public void setReq(DsPerfMgnt_GetAllCurrentPMdataReq_T req) {
		_req = req;
	}
}
