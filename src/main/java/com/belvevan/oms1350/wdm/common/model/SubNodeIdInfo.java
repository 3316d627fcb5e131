/*
 * Public fields for one TP and its NE, written and read directly; only subNeId has a getter.
 */
package com.belvevan.oms1350.wdm.common.model;

public class SubNodeIdInfo {
	public long tpId;
	public long neId;
	public long ptpId;
	public int tpType;
	public String tpNativeName;
	public String effectiveRate;
	public long subNeId;
	public long serverTpId;

	public long getSubNeId() {
		return subNeId;
	}
}
