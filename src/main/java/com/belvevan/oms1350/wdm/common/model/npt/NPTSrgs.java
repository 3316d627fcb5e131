/*
 * Holds one shared risk group: a numeric id, a name, a risk type and a probability kept as text,
 * plus three lists of the links that belong to it. Each field is plain state set and read through
 * its accessors, with no checks and no copying of the lists.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTSrgs {
	private Long srgId;
	private String srgName;
	private String riskType;
	private String probability;
	/**
	 * Physical connections and ASON links share the NPTSrglinks element type, while TE links use
	 * NPTSrgTelinks.
	 */
	private List<NPTSrglinks> physicalConnections;
	private List<NPTSrglinks> asonLinks;
	private List<NPTSrgTelinks> teLinks;

	public Long getSrgId() {
		return srgId;
	}

	/**
	 * Takes a primitive long, so this setter can't clear the id back to null; getSrgId returns
	 * null until it is called.
	 */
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

	public List<NPTSrglinks> getPhysicalConnections() {
		return physicalConnections;
	}

	public void setPhysicalConnections(List<NPTSrglinks> physicalConnections) {
		this.physicalConnections = physicalConnections;
	}

	public List<NPTSrglinks> getAsonLinks() {
		return asonLinks;
	}

	public void setAsonLinks(List<NPTSrglinks> asonLinks) {
		this.asonLinks = asonLinks;
	}

	public List<NPTSrgTelinks> getTeLinks() {
		return teLinks;
	}

	public void setTeLinks(List<NPTSrgTelinks> teLinks) {
		this.teLinks = teLinks;
	}
}
