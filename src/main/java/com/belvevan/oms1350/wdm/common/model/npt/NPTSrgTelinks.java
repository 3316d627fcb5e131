/*
 * Holds one row that joins SRG fields with TE link fields. The row has numeric ids for both, the
 * SRG name, risk type and probability, and the link name, metric, latency, color profile, type,
 * protection, bundling and adjacency settings.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTSrgTelinks {
	/**
	 * teLinkId and srgId are primitive longs, so an unset id reads as 0 and cannot be told apart
	 * from a real id of 0.
	 */
	private long teLinkId;
	private long srgId;
	private String srgName;
	private String riskType;
	/**
	 * probability is text, so a value such as "0.5" is neither parsed nor range-checked here.
	 */
	private String probability;
	private String teLinkName;
	/**
	 * linkMetric and latency are strings, with no unit or numeric check.
	 */
	private String linkMetric;
	private String latency;
	/**
	 * colorProfileName, colorProfileId and colorBits are three independent strings; nothing keeps
	 * the bits consistent with the named profile.
	 */
	private String colorProfileName;
	private String colorProfileId;
	private String colorBits;
	private String linkType;
	private String linkProtectionType;
	private String bundlingRule;
	private String ospfAdjacency;
	/**
	 * mrnTunnelType has the same name and type as the field in NPTSncs, but the two objects are
	 * filled separately and nothing here links them.
	 */
	private String mrnTunnelType;

	public long getTeLinkId() {
		return teLinkId;
	}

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

	public String getTeLinkName() {
		return teLinkName;
	}

	public void setTeLinkName(String teLinkName) {
		this.teLinkName = teLinkName;
	}

	public String getLinkMetric() {
		return linkMetric;
	}

	public void setLinkMetric(String linkMetric) {
		this.linkMetric = linkMetric;
	}

	public String getLatency() {
		return latency;
	}

	public void setLatency(String latency) {
		this.latency = latency;
	}

	public String getColorProfileName() {
		return colorProfileName;
	}

	public void setColorProfileName(String colorProfileName) {
		this.colorProfileName = colorProfileName;
	}

	public String getColorProfileId() {
		return colorProfileId;
	}

	public void setColorProfileId(String colorProfileId) {
		this.colorProfileId = colorProfileId;
	}

	public String getColorBits() {
		return colorBits;
	}

	public void setColorBits(String colorBits) {
		this.colorBits = colorBits;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getLinkProtectionType() {
		return linkProtectionType;
	}

	public void setLinkProtectionType(String linkProtectionType) {
		this.linkProtectionType = linkProtectionType;
	}

	public String getBundlingRule() {
		return bundlingRule;
	}

	public void setBundlingRule(String bundlingRule) {
		this.bundlingRule = bundlingRule;
	}

	public String getOspfAdjacency() {
		return ospfAdjacency;
	}

	public void setOspfAdjacency(String ospfAdjacency) {
		this.ospfAdjacency = ospfAdjacency;
	}

	public String getMrnTunnelType() {
		return mrnTunnelType;
	}

	public void setMrnTunnelType(String mrnTunnelType) {
		this.mrnTunnelType = mrnTunnelType;
	}
}
