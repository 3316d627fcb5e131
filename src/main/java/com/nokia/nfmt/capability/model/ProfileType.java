package com.nokia.nfmt.capability.model;

/**
 * Kinds of line mode profile; SYS and SYS_SDP are the built-in ones.
 */
public enum ProfileType {
	/**
	 * Each constant's text equals its name(), so getProfileType() and name() agree.
	 */
	SYS("SYS"), SYS_SDP("SYS_SDP"), CEP("CEP");

	private final String profileType;

	ProfileType(String profileType) {
		this.profileType = profileType;
	}

	public String getProfileType() {
		return profileType;
	}
}
