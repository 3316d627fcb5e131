/*
 * Response body pairing an error reason string with a list of termination points;
 * TPmgr_I_SetTPData_DscdsResponse_T wraps it, and either field may be null.
 */
package com.lucent.oms.xml.naInterface;

public class DsTPmgnt_TPresp_T {

	private String _errorReason;
	private DsTPdata_TPlist_T _tpList;

	public String getErrorReason() {
		return _errorReason;
	}

	public void setErrorReason(String errorReason) {
		_errorReason = errorReason;
	}

	public DsTPdata_TPlist_T getTpList() {
		return _tpList;
	}

	public void setTpList(DsTPdata_TPlist_T tpList) {
		_tpList = tpList;
	}
}
