package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.LinkType;
import java.util.Set;

public class LinkAson {

	private String category;
	private LinkType linkType;
	private Set<SharedRiskGroup> sharedRiskGroups;
	private String guiLabel;
	private Integer npaId;
	private Integer otnMapper;
	private Integer teLinkId;

	public String getCategory() {
		return category;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getNpaId() {
		return npaId;
	}

	public Integer getOtnMapper() {
		return otnMapper;
	}

	public Set<SharedRiskGroup> getSharedRiskGroups() {
		return sharedRiskGroups;
	}

	public Integer getTeLinkId() {
		return teLinkId;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setLinkType(LinkType linkType) {
		this.linkType = linkType;
	}

	public void setSharedRiskGroups(Set<SharedRiskGroup> sharedRiskGroups) {
		this.sharedRiskGroups = sharedRiskGroups;
	}
}
