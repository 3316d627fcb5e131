/*
 * Request body for setting termination point data: the target name, the per-layer parameters to
 * apply, and extra name-value pairs. TPmgr_I_SetTPData_Dscrqst_T wraps it; every field is null
 * until set and is stored by reference.
 */
package com.lucent.oms.xml.naInterface;

public class DsTPmgnt_SetTPdataReq_T {

	private DsCommon_TPname_T _tpName;
	private DsTPdata_LayeredParameterList_T _transmissionParams;
	private GlobalDefs_NVSList_T _additionalInfo;

	public DsCommon_TPname_T getTpName() {
		return _tpName;
	}

	public void setTpName(DsCommon_TPname_T tpName) {
		_tpName = tpName;
	}

	public DsTPdata_LayeredParameterList_T getTransmissionParams() {
		return _transmissionParams;
	}

	public void setTransmissionParams(DsTPdata_LayeredParameterList_T transmissionParams) {
		_transmissionParams = transmissionParams;
	}

	public GlobalDefs_NVSList_T getAdditionalInfo() {
		return _additionalInfo;
	}

	public void setAdditionalInfo(GlobalDefs_NVSList_T additionalInfo) {
		_additionalInfo = additionalInfo;
	}
}
