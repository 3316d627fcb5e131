package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTNpaTelinks {
	private String teLinkId;
	private String teLinkName;
	private String linkMetric;
	private String latency;
	private String colorProfileName;
	private String colorProfileId;
	private String colorBits;
	private String linkType;
	private String linkProtectionType;
	private String bundlingRule;
	private String gmplsOspfAdjacency;
	private List<NPTNpaTeLinkSrgs> sharedRiskGroups;

	public String getTeLinkId() {
		return teLinkId;
	}

	public void setTeLinkId(String teLinkId) {
		this.teLinkId = teLinkId;
	}

	public void setTeLinkName(String teLinkName) {
		this.teLinkName = teLinkName;
	}

	public void setLinkMetric(String linkMetric) {
		this.linkMetric = linkMetric;
	}

	public void setLatency(String latency) {
		this.latency = latency;
	}

	public void setColorProfileName(String colorProfileName) {
		this.colorProfileName = colorProfileName;
	}

	public void setColorProfileId(String colorProfileId) {
		this.colorProfileId = colorProfileId;
	}

	public void setColorBits(String colorBits) {
		this.colorBits = colorBits;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public void setLinkProtectionType(String linkProtectionType) {
		this.linkProtectionType = linkProtectionType;
	}

	public void setBundlingRule(String bundlingRule) {
		this.bundlingRule = bundlingRule;
	}

	public void setGmplsOspfAdjacency(String gmplsOspfAdjacency) {
		this.gmplsOspfAdjacency = gmplsOspfAdjacency;
	}

	public void setSharedRiskGroups(List<NPTNpaTeLinkSrgs> sharedRiskGroups) {
		this.sharedRiskGroups = sharedRiskGroups;
	}
}
