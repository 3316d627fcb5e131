package com.nokia.oms1350.otn.entities;

public class LinkUtilInfraReport {

	private Integer highUtilizationThreshold;
	private Integer lowUtilizationThreshold;
	private Integer profileId;
	private String profileName;
	private Integer utilizationRatio;

	public Integer getHighUtilizationThreshold() {
		return highUtilizationThreshold;
	}

	public Integer getLowUtilizationThreshold() {
		return lowUtilizationThreshold;
	}

	public Integer getProfileId() {
		return profileId;
	}

	public String getProfileName() {
		return profileName;
	}

	public Integer getUtilizationRatio() {
		return utilizationRatio;
	}
}
