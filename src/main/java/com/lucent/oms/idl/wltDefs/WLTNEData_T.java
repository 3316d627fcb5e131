/*
 * Record of one NE by name and int id with its WLTDTPInfo_T array; the full constructor stores
 * that array reference unchanged.
 */
package com.lucent.oms.idl.wltDefs;

import com.lucent.oms.idl.tpDefs.WLTDTPInfo_T;

public final class WLTNEData_T {

	public String neName;
	public int neId;
	public WLTDTPInfo_T[] wltdTpList;

	public WLTNEData_T() {
	}

	public WLTNEData_T(String neName, int neId, WLTDTPInfo_T[] wltdTpList) {
		this.neName = neName;
		this.neId = neId;
		this.wltdTpList = wltdTpList;
	}
}
