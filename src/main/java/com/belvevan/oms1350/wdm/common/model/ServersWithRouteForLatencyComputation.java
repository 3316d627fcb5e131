package com.belvevan.oms1350.wdm.common.model;

public class ServersWithRouteForLatencyComputation {
	private long connectionId;
	private long asonTrailId;
	private long endToEndOtnTrailId;
	private int defaultreRouting;
	private int legType;
	private int sequenceNo;
	private String connectionName;
	private int connectionRate;

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public void setAsonTrailId(long asonTrailId) {
		this.asonTrailId = asonTrailId;
	}

	public void setEndToEndOtnTrailId(long endToEndOtnTrailId) {
		this.endToEndOtnTrailId = endToEndOtnTrailId;
	}

	public void setDefaultreRouting(int defaultreRouting) {
		this.defaultreRouting = defaultreRouting;
	}

	public void setLegType(int legType) {
		this.legType = legType;
	}

	public void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public void setConnectionRate(int connectionRate) {
		this.connectionRate = connectionRate;
	}
}
