/*
 * Request payload naming a termination point plus extra name-value pairs; Message_T carries it,
 * and the matching response holds a DsTPdata_TerminationPoint_T.
 */
package com.lucent.oms.xml.naInterface;

public class TPmgr_I_GetTPWithAdditionalInforqst_T {

	private DsCommon_TPname_T _tpName;
	private GlobalDefs_NVSList_T _additionalInfo;

	public DsCommon_TPname_T getTpName() {
		return _tpName;
	}

	public void setTpName(DsCommon_TPname_T tpName) {
		_tpName = tpName;
	}

	public GlobalDefs_NVSList_T getAdditionalInfo() {
		return _additionalInfo;
	}

	public void setAdditionalInfo(GlobalDefs_NVSList_T additionalInfo) {
		_additionalInfo = additionalInfo;
	}
}
