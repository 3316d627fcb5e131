/*
 * Mutable holder for one connection row on a route, with its ASON and end-to-end OTN trail ids,
 * rerouting and leg values, sequence number, name and rate. It has no logic: each field is read
 * and written only through its getter and setter pair, and unset numbers read as 0 and the name as
 * null.
 */
package com.belvevan.oms1350.wdm.common.model;

public class ServersWithRouteForLatencyComputation {
	private long connectionId;
	private long asonTrailId;
	private long endToEndOtnTrailId;
	/**
	 * Stored as an int, not a boolean, so any integer passes through unchecked; the accessors keep
	 * the field's spelling as it stands.
	 */
	private int defaultreRouting;
	private int legType;
	private int sequenceNo;
	private String connectionName;
	private int connectionRate;

	public long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public long getAsonTrailId() {
		return asonTrailId;
	}

	public void setAsonTrailId(long asonTrailId) {
		this.asonTrailId = asonTrailId;
	}

	public long getEndToEndOtnTrailId() {
		return endToEndOtnTrailId;
	}

	public void setEndToEndOtnTrailId(long endToEndOtnTrailId) {
		this.endToEndOtnTrailId = endToEndOtnTrailId;
	}

	public int getDefaultreRouting() {
		return defaultreRouting;
	}

	public void setDefaultreRouting(int defaultreRouting) {
		this.defaultreRouting = defaultreRouting;
	}

	public int getLegType() {
		return legType;
	}

	public void setLegType(int legType) {
		this.legType = legType;
	}

	public int getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public int getConnectionRate() {
		return connectionRate;
	}

	public void setConnectionRate(int connectionRate) {
		this.connectionRate = connectionRate;
	}
}
