/*
 * Response payload for setting termination point data, wrapping a DsTPmgnt_TPresp_T with error
 * text and a point list.
 */
package com.lucent.oms.xml.naInterface;

public class TPmgr_I_SetTPData_DscdsResponse_T {

	private DsTPmgnt_TPresp_T _tpResp;

	public DsTPmgnt_TPresp_T getTpResp() {
		return _tpResp;
	}

	public void setTpResp(DsTPmgnt_TPresp_T tpResp) {
		_tpResp = tpResp;
	}
}
