/*
 * The profile is built either empty or with all five values. Only id has a setter, so the other
 * fields can be given only at construction.
 */
package com.nokia.nfmt.linkutil;

/**
 * A link utilization profile: its thresholds in percent.
 */
public class LinkUtilizationProfileDTO {
	private Integer id;
	private String type;
	private String name;
	/**
	 * Boxed Float, so a threshold is null after the no-argument constructor or when null is passed
	 * in.
	 */
	private Float lowlinkUtilThreshold;
	private Float highlinkUtilThreshold;

	/**
	 * Leaves every field null; of these, only id can be filled afterwards, through setId.
	 */
	public LinkUtilizationProfileDTO() {
	}

	public LinkUtilizationProfileDTO(Integer id, String type, String name, Float lowlinkUtilThreshold, Float highlinkUtilThreshold) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.lowlinkUtilThreshold = lowlinkUtilThreshold;
		this.highlinkUtilThreshold = highlinkUtilThreshold;
	}

	public Integer getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Float getLowlinkUtilThreshold() {
		return lowlinkUtilThreshold;
	}

	public Float getHighlinkUtilThreshold() {
		return highlinkUtilThreshold;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
