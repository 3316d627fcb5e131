/*
 * Describes one TE link between a local and a remote node: NE and logical ids, link indexes,
 * metric, latency, resource colors, lists of data-bearer indices at both ends, and SRG ids.
 * Scalars are set through setters; the three lists start empty and are filled through the lists
 * their getters return.
 */
package com.nokia.nfmt.npt.model;

import java.util.List;

import java.util.ArrayList;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GpcTeLinkInfo {
	/**
	 * Initialized here and never replaced, since there is no setter, so these lists are never null
	 * and each getter returns the same mutable list.
	 */
	private List<Long> dataBearerIndices = new ArrayList<>();
	private List<Long> farEndDataBearerIndices = new ArrayList<>();
	private long localNeId;
	/**
	 * Boxed, unlike remoteTeLinkIndex, so an unset local index reads null instead of 0.
	 */
	private Long localTelinkIndex;
	private long remoteNodeId;
	private List<Long> srgIds = new ArrayList<>();
	private long latency;
	private long localLogicalNeId;
	private long remoteLogicalNodeId;
	private long remoteTeLinkIndex;
	private long resourceColors;
	private long teMetric;

	public List<Long> getDataBearerIndices() {
		return dataBearerIndices;
	}

	public List<Long> getFarEndDataBearerIndices() {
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

	public List<Long> getSrgIds() {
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
