/*
 * Route-engine constraint for trails: a ConstraintEntity that adds an effective frequency as a
 * String and two integer frequency offsets, a coarse one and a fine one.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.ConstraintEntity;


public class TrailConstraintEntity extends ConstraintEntity {
	private String effectiveFrequency;
	private int frequencyFineOffSet;
	private int frequencyOffSet;

	public void setEffectiveFrequency(String effectiveFrequency) {
		this.effectiveFrequency = effectiveFrequency;
	}

	public void setFrequencyFineOffSet(int frequencyFineOffSet) {
		this.frequencyFineOffSet = frequencyFineOffSet;
	}

	public void setFrequencyOffSet(int frequencyOffSet) {
		this.frequencyOffSet = frequencyOffSet;
	}

	public String getEffectiveFrequency() {
		return effectiveFrequency;
	}

	/**
	 * Autoboxes the primitive field, so the result is never null; an offset that was never set
	 * reads as 0.
	 */
	public Integer getFrequencyFineOffSet() {
		return frequencyFineOffSet;
	}

	public Integer getFrequencyOffSet() {
		return frequencyOffSet;
	}
}
