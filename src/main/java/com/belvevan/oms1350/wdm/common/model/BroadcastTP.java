/*
 * Identifies one port by NE id and name and by TP id and name, with an int rate. Each value is
 * stored as given.
 */
package com.belvevan.oms1350.wdm.common.model;

public class BroadcastTP {
	/**
	 * The ids and names are set separately, and nothing keeps them consistent.
	 */
	private long neId;
	private long tpId;
	private String neName;
	private String tpName;
	private int tpRate;

	public long getNeId() {
		return neId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getTpName() {
		return tpName;
	}

	public void setTpName(String tpName) {
		this.tpName = tpName;
	}

	public int getTpRate() {
		return tpRate;
	}

	public void setTpRate(int tpRate) {
		this.tpRate = tpRate;
	}
}
