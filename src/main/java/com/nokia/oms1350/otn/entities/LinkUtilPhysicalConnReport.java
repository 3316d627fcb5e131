package com.nokia.oms1350.otn.entities;

public class LinkUtilPhysicalConnReport {

	private Integer highUtilizationThreshold;
	private Integer lowUtilizationThreshold;
	private Object profileId;
	private Object profileName;
	private Integer utilizationRatio;

	public Integer getHighUtilizationThreshold() {
		return highUtilizationThreshold;
	}

	public Integer getLowUtilizationThreshold() {
		return lowUtilizationThreshold;
	}

	public Object getProfileId() {
		return profileId;
	}

	public Object getProfileName() {
		return profileName;
	}

	public Integer getUtilizationRatio() {
		return utilizationRatio;
	}
}
