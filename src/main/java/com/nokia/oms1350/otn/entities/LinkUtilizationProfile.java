package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.LinkUtilization.LinkUtilizationProfileType;

public class LinkUtilizationProfile {

	private Float highlinkUtilThreshold;
	private Integer id;
	private Float lowlinkUtilThreshold;
	private String name;
	private LinkUtilizationProfileType type;

	public Float getHighlinkUtilThreshold() {
		return highlinkUtilThreshold;
	}

	public Integer getId() {
		return id;
	}

	public Float getLowlinkUtilThreshold() {
		return lowlinkUtilThreshold;
	}

	public String getName() {
		return name;
	}

	public LinkUtilizationProfileType getType() {
		return type;
	}

	public void setHighlinkUtilThreshold(Float highlinkUtilThreshold) {
		this.highlinkUtilThreshold = highlinkUtilThreshold;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLowlinkUtilThreshold(Float lowlinkUtilThreshold) {
		this.lowlinkUtilThreshold = lowlinkUtilThreshold;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(LinkUtilizationProfileType type) {
		this.type = type;
	}
}
