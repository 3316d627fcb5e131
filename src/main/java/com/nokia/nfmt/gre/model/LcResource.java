package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;

/**
 * A link connection (channel or time slot) of a server trail that a route may use.
 */
public class LcResource extends ConnectionResource {
	private Long lcid;
	/**
	 * The trail this link connection belongs to.
	 */
	private TrailResource trail;
	/**
	 * Frequency and time slot are kept as strings, stored exactly as given with no parsing.
	 */
	private String frequency;
	private String timeSlot;

	public Long getLcid() {
		return lcid;
	}

	public void setLcid(Long lcid) {
		this.lcid = lcid;
	}

	public TrailResource getTrail() {
		return trail;
	}

	public void setTrail(TrailResource trail) {
		this.trail = trail;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getTimeSlot() {
		return timeSlot;
	}

	public void setTimeSlot(String timeSlot) {
		this.timeSlot = timeSlot;
	}
}
