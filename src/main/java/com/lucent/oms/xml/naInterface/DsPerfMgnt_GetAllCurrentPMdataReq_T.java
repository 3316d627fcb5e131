/*
 * Request body for fetching current PM data: it holds one DsPMdata_PMTPSelectList_T and is wrapped
 * by PerfMgr_I_GetAllCurrentPMData_Sirqst_T; the field is null until set.
 */
package com.lucent.oms.xml.naInterface;

public class DsPerfMgnt_GetAllCurrentPMdataReq_T {

	private DsPMdata_PMTPSelectList_T _pmTPSelectList;

	public DsPMdata_PMTPSelectList_T getPmTPSelectList() {
		return _pmTPSelectList;
	}

	public void setPmTPSelectList(DsPMdata_PMTPSelectList_T pmTPSelectList) {
		_pmTPSelectList = pmTPSelectList;
	}
}
