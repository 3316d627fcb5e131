package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.GmplsOspfAdjacency;
import java.util.Set;

public class TeLink {

	private Object bundlingRule;
	private Set<Trail> disjTrails;
	private GmplsOspfAdjacency gmplsOspfAdjacency;
	private Integer id;
	private Object npa;
	private Set<SharedRiskGroup> sharedRiskGroups;
	private Set<SnppLink> snppLinks;
	private ColorProfile colorProfile;
	private String guiLabel;
	private Long linkMetric;
	private Integer npaId;

	public ColorProfile getColorProfile() {
		return colorProfile;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public Long getLinkMetric() {
		return linkMetric;
	}

	public Integer getNpaId() {
		return npaId;
	}

	public void setBundlingRule(Object bundlingRule) {
		this.bundlingRule = bundlingRule;
	}

	public void setDisjTrails(Set<Trail> disjTrails) {
		this.disjTrails = disjTrails;
	}

	public void setGmplsOspfAdjacency(GmplsOspfAdjacency gmplsOspfAdjacency) {
		this.gmplsOspfAdjacency = gmplsOspfAdjacency;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setNpa(Object npa) {
		this.npa = npa;
	}

	public void setSharedRiskGroups(Set<SharedRiskGroup> sharedRiskGroups) {
		this.sharedRiskGroups = sharedRiskGroups;
	}

	public void setSnppLinks(Set<SnppLink> snppLinks) {
		this.snppLinks = snppLinks;
	}
}
