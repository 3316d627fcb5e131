/*
 * Holds one row of reserved connection counts: a state, its display name and how many connection
 * groups are in it, kept as a plain bean.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

public class ReservedConnectionStateCount {

	/**
	 * An int, so it reads as zero until a count is set.
	 */
	private int reservedConnGroupCount;
	private String reservedState;
	private String reservedStateName;

	public int getReservedConnGroupCount() {
		return reservedConnGroupCount;
	}

	public String getReservedState() {
		return reservedState;
	}

	public String getReservedStateName() {
		return reservedStateName;
	}

	public void setReservedConnGroupCount(int reservedConnGroupCount) {
		this.reservedConnGroupCount = reservedConnGroupCount;
	}

	public void setReservedState(String reservedState) {
		this.reservedState = reservedState;
	}

	public void setReservedStateName(String reservedStateName) {
		this.reservedStateName = reservedStateName;
	}
}
