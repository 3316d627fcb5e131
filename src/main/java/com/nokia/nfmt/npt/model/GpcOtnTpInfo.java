/*
 * Carries one OTN termination point: node ids, operational status, connection type, label, index,
 * an OTU structure list, restricted connectivity and service limitations. It has setters only, so
 * its contents leave the object only when Jackson serializes its private fields.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GpcOtnTpInfo {
	private String connectionType;
	private int logicalNodeId;
	private int nPRNeId;
	private int operStatus;
	/**
	 * Each list passed to a setter is stored as is, not copied, so later changes by the caller
	 * show in this object; these lists stay null until set.
	 */
	private List<GpcOtuStructure> otuStructure;
	private List<Long> restrictedConnectivity;
	private Long teTpIndex;
	private String userLabel;

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	public void setLogicalNodeId(int logicalNodeId) {
		this.logicalNodeId = logicalNodeId;
	}

	public void setNPRNeId(int nPRNeId) {
		this.nPRNeId = nPRNeId;
	}

	public void setOperStatus(int operStatus) {
		this.operStatus = operStatus;
	}

	public void setOtuStructure(List<GpcOtuStructure> otuStructure) {
		this.otuStructure = otuStructure;
	}

	public void setRestrictedConnectivity(List<Long> restrictedConnectivity) {
		this.restrictedConnectivity = restrictedConnectivity;
	}

	public void setTeTpIndex(Long teTpIndex) {
		this.teTpIndex = teTpIndex;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}
	private List<String> serviceLimitations;

	public void setServiceLimitations(List<String> serviceLimitations) {
		this.serviceLimitations = serviceLimitations;
	}
}
