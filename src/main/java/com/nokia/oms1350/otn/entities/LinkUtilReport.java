package com.nokia.oms1350.otn.entities;

public class LinkUtilReport {

	private Object overThreshold;
	private Object profileId;
	private Object profileName;

	public Object getOverThreshold() {
		return overThreshold;
	}

	public Object getProfileId() {
		return profileId;
	}

	public Object getProfileName() {
		return profileName;
	}
}
