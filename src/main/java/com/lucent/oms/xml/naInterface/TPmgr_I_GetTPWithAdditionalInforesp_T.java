/*
 * Response payload holding the single termination point returned for a get request with additional
 * info.
 */
package com.lucent.oms.xml.naInterface;

public class TPmgr_I_GetTPWithAdditionalInforesp_T {

	private DsTPdata_TerminationPoint_T _tp;

	public DsTPdata_TerminationPoint_T getTp() {
		return _tp;
	}

	public void setTp(DsTPdata_TerminationPoint_T tp) {
		_tp = tp;
	}
}
