package com.nokia.nfmt.gpc.model;

public class OtsiPool {

	public void addOtsigCapability(OtsigCapability arg0) {
		// TODO
	}
	private String userLabel;

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}
}
