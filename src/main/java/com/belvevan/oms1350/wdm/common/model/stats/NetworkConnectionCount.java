package com.belvevan.oms1350.wdm.common.model.stats;

/**
 * Number of connections of one effective rate within a group; as a data point, the rate is the characteristic and the number of connections the datum.
 */
public class NetworkConnectionCount implements DataPoint {
	private int connectionType;
	private String effectiveRate;
	private int numConns;
	private int groupCount;
	private String group;

	public int getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(int connectionType) {
		this.connectionType = connectionType;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public int getNumConns() {
		return numConns;
	}

	public void setNumConns(int numConns) {
		this.numConns = numConns;
	}

	public int getGroupCount() {
		return groupCount;
	}

	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}

	public String getGroup() {
		return group;
	}

	@Override
	public Object getCharacteristic() {
		return effectiveRate;
	}

	@Override
	public Object getDatum() {
		// Boxed to Integer. It is never null, since numConns is a primitive, and 0 when unset.
		return numConns;
	}

	/**
	 * Reports groupCount, which is separate from the datum: 3 connections at one rate in a group
	 * of 10 give datum 3 and value 10.
	 */
	@Override
	public Object getValue() {
		return groupCount;
	}
}
