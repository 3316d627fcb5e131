package com.nokia.nfmt.linkutil;

public class LinkUtilizationProfileDTO {
	private Float highlinkUtilThreshold;
	private int id;
	private Float lowlinkUtilThreshold;
	private String name;

	public Float getHighlinkUtilThreshold() {
		return highlinkUtilThreshold;
	}

	public int getId() {
		return id;
	}

	public Float getLowlinkUtilThreshold() {
		return lowlinkUtilThreshold;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public LinkUtilizationProfileDTO(Integer arg0, String arg1, String arg2, Object arg3, Object arg4) {
	}
}
