package com.belvevan.oms1350.wdm.common.model;

/** An end of an edge of the routing graph: the NE, sub-NE and TP it stands on. */
public class OTNGraphNode {
	/**
	 * Read-only; ids that were never filled read 0, never null.
	 */
	private int neId;
	private long subNeId;
	private long tpId;

	public int getNeId() {
		return neId;
	}

	public long getSubNeId() {
		return subNeId;
	}

	public long getTpId() {
		return tpId;
	}
}
