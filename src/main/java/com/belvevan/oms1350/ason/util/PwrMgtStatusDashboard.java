package com.belvevan.oms1350.ason.util;

/** A status count of the power management dashboard: how many connections are in the tuning state. */
public class PwrMgtStatusDashboard {

	private String pwrState;
	/**
	 * This is a primitive long, so an entry always has a count and it is never null.
	 */
	private long count;

	public PwrMgtStatusDashboard(String pwrState, long count) {
		this.pwrState = pwrState;
		this.count = count;
	}

	public String getPwrState() {
		return pwrState;
	}

	public long getCount() {
		return count;
	}
}
