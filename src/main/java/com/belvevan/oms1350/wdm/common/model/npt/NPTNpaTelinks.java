/*
 * Describes one TE link: its id and name, metric and latency, a color profile given by name, id
 * and bits, link and protection types, a bundling rule, an adjacency setting, and the list of
 * shared risk groups it belongs to. Every scalar, numeric-looking ones included, is a string, so
 * any arithmetic needs parsing first. The list is stored and returned by reference and is null
 * until set.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTNpaTelinks {
	private String teLinkId;
	private String teLinkName;
	/**
	 * Metric and latency are text, so compare them as numbers only after parsing; as strings, "10"
	 * sorts before "9".
	 */
	private String linkMetric;
	private String latency;
	/**
	 * Profile name, id and bits are three independent strings, and nothing keeps them consistent
	 * with each other.
	 */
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

	public String getGmplsOspfAdjacency() {
		return gmplsOspfAdjacency;
	}

	public void setGmplsOspfAdjacency(String gmplsOspfAdjacency) {
		this.gmplsOspfAdjacency = gmplsOspfAdjacency;
	}

	public List<NPTNpaTeLinkSrgs> getSharedRiskGroups() {
		return sharedRiskGroups;
	}

	public void setSharedRiskGroups(List<NPTNpaTeLinkSrgs> sharedRiskGroups) {
		this.sharedRiskGroups = sharedRiskGroups;
	}
}
