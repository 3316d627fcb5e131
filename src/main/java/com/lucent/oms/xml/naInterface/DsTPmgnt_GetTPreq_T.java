/*
 * Request body naming one termination point to fetch; TPmgr_I_GetTP_Dscrqst_T wraps it.
 */
package com.lucent.oms.xml.naInterface;

public class DsTPmgnt_GetTPreq_T {

	private DsCommon_TPname_T _tpName;

	public DsCommon_TPname_T getTpName() {
		return _tpName;
	}

	public void setTpName(DsCommon_TPname_T tpName) {
		_tpName = tpName;
	}
}
