package com.nokia.oms1350.otn.entities;

public class LinkUtilReport {

	private Integer overThreshold;
	private Integer profileId;
	private String profileName;

	public Integer getOverThreshold() {
		return overThreshold;
	}

	public Integer getProfileId() {
		return profileId;
	}

	public String getProfileName() {
		return profileName;
	}
}
