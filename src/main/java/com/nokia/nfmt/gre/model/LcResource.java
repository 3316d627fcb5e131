package com.nokia.nfmt.gre.model;

public class LcResource {
	private String frequency;
	private Integer layerRate;
	private Object lcid;
	private String timeSlot;
	private Object trail;

	public String getFrequency() {
		return frequency;
	}

	public Integer getLayerRate() {
		return layerRate;
	}

	public Object getLcid() {
		return lcid;
	}

	public String getTimeSlot() {
		return timeSlot;
	}

	public Object getTrail() {
		return trail;
	}
}
