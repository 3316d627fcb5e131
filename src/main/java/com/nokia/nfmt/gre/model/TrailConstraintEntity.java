package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.enums.ConstraintType;

public class TrailConstraintEntity {
	private String constraintType;
	private Long objectId;
	private String effectiveFrequency;
	private int frequencyFineOffSet;
	private int frequencyOffSet;

	public String getConstraintType() {
		return constraintType;
	}

	public Long getObjectId() {
		return objectId;
	}

	public void setEffectiveFrequency(String effectiveFrequency) {
		this.effectiveFrequency = effectiveFrequency;
	}

	public void setFrequencyFineOffSet(int frequencyFineOffSet) {
		this.frequencyFineOffSet = frequencyFineOffSet;
	}

	public void setFrequencyOffSet(int frequencyOffSet) {
		this.frequencyOffSet = frequencyOffSet;
	}

	public void setObjectId(Long objectId) {
		this.objectId = objectId;
	}
	private String objectDesc;

	public String getEffectiveFrequency() {
		return effectiveFrequency;
	}

	public Integer getFrequencyFineOffSet() {
		return frequencyFineOffSet;
	}

	public Integer getFrequencyOffSet() {
		return frequencyOffSet;
	}

	public String getObjectDesc() {
		return objectDesc;
	}

	public void setConstraintType(ConstraintType constraintType) {
		this.constraintType = constraintType;
	}

	public void setObjectDesc(String objectDesc) {
		this.objectDesc = objectDesc;
	}
}
