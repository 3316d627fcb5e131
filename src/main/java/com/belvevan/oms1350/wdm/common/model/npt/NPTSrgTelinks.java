package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTSrgTelinks {
	private long teLinkId;
	private long srgId;
	private String srgName;
	private String riskType;
	private String probability;
	private String teLinkName;
	private String linkMetric;
	private String latency;
	private String colorProfileName;
	private String colorProfileId;
	private String colorBits;
	private String linkType;
	private String linkProtectionType;
	private String bundlingRule;
	private String ospfAdjacency;
	private String mrnTunnelType;

	public void setTeLinkId(long teLinkId) {
		this.teLinkId = teLinkId;
	}

	public long getSrgId() {
		return srgId;
	}

	public void setSrgId(long srgId) {
		this.srgId = srgId;
	}

	public String getSrgName() {
		return srgName;
	}

	public void setSrgName(String srgName) {
		this.srgName = srgName;
	}

	public String getRiskType() {
		return riskType;
	}

	public void setRiskType(String riskType) {
		this.riskType = riskType;
	}

	public String getProbability() {
		return probability;
	}

	public void setProbability(String probability) {
		this.probability = probability;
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

	public void setOspfAdjacency(String ospfAdjacency) {
		this.ospfAdjacency = ospfAdjacency;
	}

	public void setMrnTunnelType(String mrnTunnelType) {
		this.mrnTunnelType = mrnTunnelType;
	}
}
