package com.nokia.nfmt.npt.model;

public class GpcOtsPort {
	private Object centralFrequencyGranularity;
	private Object endPointType;
	private Object isOpStateUp;
	private Object isPreparedForOps;
	private Long localIfIndex;
	private Long nprNeId;

	public Object getCentralFrequencyGranularity() {
		return centralFrequencyGranularity;
	}

	public Object getEndPointType() {
		return endPointType;
	}

	public Object getIsOpStateUp() {
		return isOpStateUp;
	}

	public Object getIsPreparedForOps() {
		return isPreparedForOps;
	}

	public Long getLocalIfIndex() {
		return localIfIndex;
	}

	public Long getNprNeId() {
		return nprNeId;
	}
}
