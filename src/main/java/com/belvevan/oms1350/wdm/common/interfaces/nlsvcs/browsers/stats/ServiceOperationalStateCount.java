/*
 * Holds how many connections are in one operational state, as a plain bean whose count is zero
 * until set.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

public class ServiceOperationalStateCount {

	private int numConns;
	private String oprState;

	public int getNumConns() {
		return numConns;
	}

	public String getOprState() {
		return oprState;
	}

	public void setNumConns(int numConns) {
		this.numConns = numConns;
	}

	public void setOprState(String oprState) {
		this.oprState = oprState;
	}
}
