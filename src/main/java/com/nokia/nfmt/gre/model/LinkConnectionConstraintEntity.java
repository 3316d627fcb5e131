package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.enums.ConstraintType;

public class LinkConnectionConstraintEntity {
	private String constraintType;
	private long objectId;
	private String effectiveFrequency;
	private int frequencyFineOffset;
	private int frequencyOffSet;

	public String getConstraintType() {
		return constraintType;
	}

	public long getObjectId() {
		return objectId;
	}

	public void setEffectiveFrequency(String effectiveFrequency) {
		this.effectiveFrequency = effectiveFrequency;
	}

	public void setFrequencyFineOffset(int frequencyFineOffset) {
		this.frequencyFineOffset = frequencyFineOffset;
	}

	public void setFrequencyOffSet(int frequencyOffSet) {
		this.frequencyOffSet = frequencyOffSet;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}
	private String objectDesc;

	public String getEffectiveFrequency() {
		return effectiveFrequency;
	}

	public Integer getFrequencyFineOffset() {
		return frequencyFineOffset;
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
