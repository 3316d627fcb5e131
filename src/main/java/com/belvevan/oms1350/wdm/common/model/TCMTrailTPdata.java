/*
 * Holds one TCM termination point with its CTP and NE. setTpAndNeData assigns eight TP and NE
 * fields in one call and separate getters read them back, while belongTrailId (a boxed Long that
 * may be null) and ncId have their own setters.
 */
package com.belvevan.oms1350.wdm.common.model;

public class TCMTrailTPdata {
	private long tcmTpId;
	private String tcmNode;

	private long ctpId;
	private int tpType;
	private String ctpName;
	private String tcmDisplayLabel;
	private long neId;
	private short tpRate;
	private Long belongTrailId;
	private long ncId;

	public long getCtpId() {
		return ctpId;
	}

	public int getTpType() {
		return tpType;
	}

	public String getCtpName() {
		return ctpName;
	}

	public String getTcmDisplayLabel() {
		return tcmDisplayLabel;
	}

	public long getNeId() {
		return neId;
	}

	public short getTpRate() {
		return tpRate;
	}

	public Long getBelongTrailId() {
		return belongTrailId;
	}

	public void setBelongTrailId(Long belongTrailId) {
		this.belongTrailId = belongTrailId;
	}

	public long getNcId() {
		return ncId;
	}

	public void setNcId(long ncId) {
		this.ncId = ncId;
	}

	public void setTpAndNeData(long tcmTpId, String tcmDisplayLabel, String tcmNode, long neId, long ctpId, String ctpName,
			int tpType, int tpRate) {
		this.tcmTpId = tcmTpId;
		this.tcmDisplayLabel = tcmDisplayLabel;
		this.tcmNode = tcmNode;
		this.neId = neId;
		this.ctpId = ctpId;
		this.ctpName = ctpName;
		this.tpType = tpType;
		// The narrowing cast keeps only the low 16 bits, so a rate above 32767 wraps: 40000 is
		// stored as -25536.
		this.tpRate = (short) tpRate;
	}
}
