package com.nokia.nfmt.npt.model;

public class GpcTeLinkInfo {
	private Object dataBearerIndices;
	private Object farEndDataBearerIndices;
	private long localNeId;
	private Long localTelinkIndex;
	private long remoteNodeId;
	private Object srgIds;
	private long latency;
	private long localLogicalNeId;
	private long remoteLogicalNodeId;
	private long remoteTeLinkIndex;
	private long resourceColors;
	private long teMetric;

	public Object getDataBearerIndices() {
		return dataBearerIndices;
	}

	public Object getFarEndDataBearerIndices() {
		return farEndDataBearerIndices;
	}

	public long getLocalNeId() {
		return localNeId;
	}

	public Long getLocalTelinkIndex() {
		return localTelinkIndex;
	}

	public long getRemoteNodeId() {
		return remoteNodeId;
	}

	public Object getSrgIds() {
		return srgIds;
	}

	public void setLatency(long latency) {
		this.latency = latency;
	}

	public void setLocalLogicalNeId(long localLogicalNeId) {
		this.localLogicalNeId = localLogicalNeId;
	}

	public void setLocalNeId(long localNeId) {
		this.localNeId = localNeId;
	}

	public void setLocalTelinkIndex(Long localTelinkIndex) {
		this.localTelinkIndex = localTelinkIndex;
	}

	public void setRemoteLogicalNodeId(long remoteLogicalNodeId) {
		this.remoteLogicalNodeId = remoteLogicalNodeId;
	}

	public void setRemoteNodeId(long remoteNodeId) {
		this.remoteNodeId = remoteNodeId;
	}

	public void setRemoteTeLinkIndex(long remoteTeLinkIndex) {
		this.remoteTeLinkIndex = remoteTeLinkIndex;
	}

	public void setResourceColors(long resourceColors) {
		this.resourceColors = resourceColors;
	}

	public void setTeMetric(long teMetric) {
		this.teMetric = teMetric;
	}
}
