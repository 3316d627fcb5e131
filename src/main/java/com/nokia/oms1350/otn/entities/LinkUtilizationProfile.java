package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.LinkUtilization.LinkUtilizationProfileType;

public class LinkUtilizationProfile {

	private Object highlinkUtilThreshold;
	private Integer id;
	private Object lowlinkUtilThreshold;
	private String name;
	private LinkUtilizationProfileType type;

	public Object getHighlinkUtilThreshold() {
		return highlinkUtilThreshold;
	}

	public Integer getId() {
		return id;
	}

	public Object getLowlinkUtilThreshold() {
		return lowlinkUtilThreshold;
	}

	public String getName() {
		return name;
	}

	public LinkUtilizationProfileType getType() {
		return type;
	}

	public void setHighlinkUtilThreshold(Object highlinkUtilThreshold) {
		this.highlinkUtilThreshold = highlinkUtilThreshold;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLowlinkUtilThreshold(Object lowlinkUtilThreshold) {
		this.lowlinkUtilThreshold = lowlinkUtilThreshold;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(LinkUtilizationProfileType type) {
		this.type = type;
	}
}
