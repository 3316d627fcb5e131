/*
 * Plain holder for connection counts: a state code and a type code as ints, a state name, and two
 * counts. Every field has a getter and a setter, and the ints stay 0 until set.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

public class ConnectionStateCount {

	private int connectionState;
	private int connectionType;
	private int groupCount;
	private int numConns;
	private String stateName;

	public int getConnectionState() {
		return connectionState;
	}

	public int getConnectionType() {
		return connectionType;
	}

	public int getGroupCount() {
		return groupCount;
	}

	public int getNumConns() {
		return numConns;
	}

	public String getStateName() {
		return stateName;
	}

	public void setConnectionState(int connectionState) {
		this.connectionState = connectionState;
	}

	public void setConnectionType(int connectionType) {
		this.connectionType = connectionType;
	}

	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}

	public void setNumConns(int numConns) {
		this.numConns = numConns;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
}
