/*
 * A constraint entity that carries an effective frequency string and two integer frequency
 * offsets.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.ConstraintEntity;


public class LinkConnectionConstraintEntity extends ConstraintEntity {
	private String effectiveFrequency;
	private int frequencyFineOffset;
	private int frequencyOffSet;

	public void setEffectiveFrequency(String effectiveFrequency) {
		this.effectiveFrequency = effectiveFrequency;
	}

	public void setFrequencyFineOffset(int frequencyFineOffset) {
		this.frequencyFineOffset = frequencyFineOffset;
	}

	public void setFrequencyOffSet(int frequencyOffSet) {
		this.frequencyOffSet = frequencyOffSet;
	}

	public String getEffectiveFrequency() {
		return effectiveFrequency;
	}

	/**
	 * The offsets are stored as int and boxed by the getters, so the getters never return null,
	 * and an unset offset reads 0.
	 */
	public Integer getFrequencyFineOffset() {
		return frequencyFineOffset;
	}

	public Integer getFrequencyOffSet() {
		return frequencyOffSet;
	}
}
