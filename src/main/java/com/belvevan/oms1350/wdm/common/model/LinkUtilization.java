/*
 * Carries one object's utilization ratios, threshold values and available capacity as a mutable
 * bean, read and written only through paired accessors. The boxed fields (objectId,
 * utilizationRatio, utilizationThreshold, thresholdCrossed, availableCapacity) are null until set.
 * The primitive objectType and the current and overlap ratios default to 0.
 */
package com.belvevan.oms1350.wdm.common.model;

public class LinkUtilization {
	private Long objectId;
	private int objectType;
	private Float utilizationRatio;
	/**
	 * Unlike utilizationRatio this is primitive, so an unset value cannot be told apart from a
	 * real 0.0.
	 */
	private float currentutilizationRatio;
	private float overlaputilizationRatio;
	private Integer utilizationThreshold;
	private Integer thresholdCrossed;
	private Long availableCapacity;

	public Long getObjectId() {
		return objectId;
	}

	/**
	 * Accepts a primitive long and autoboxes it, so a set id is never null; only an instance never
	 * given an id returns null from getObjectId.
	 */
	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	public int getObjectType() {
		return objectType;
	}

	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}

	public Float getUtilizationRatio() {
		return utilizationRatio;
	}

	public void setUtilizationRatio(float utilizationRatio) {
		this.utilizationRatio = utilizationRatio;
	}

	public float getCurrentutilizationRatio() {
		return currentutilizationRatio;
	}

	public void setCurrentutilizationRatio(float currentutilizationRatio) {
		this.currentutilizationRatio = currentutilizationRatio;
	}

	public float getOverlaputilizationRatio() {
		return overlaputilizationRatio;
	}

	public void setOverlaputilizationRatio(float overlaputilizationRatio) {
		this.overlaputilizationRatio = overlaputilizationRatio;
	}

	public Integer getUtilizationThreshold() {
		return utilizationThreshold;
	}

	public void setUtilizationThreshold(int utilizationThreshold) {
		this.utilizationThreshold = utilizationThreshold;
	}

	public Integer getThresholdCrossed() {
		return thresholdCrossed;
	}

	public void setThresholdCrossed(int thresholdCrossed) {
		this.thresholdCrossed = thresholdCrossed;
	}

	public Long getAvailableCapacity() {
		return availableCapacity;
	}

	public void setAvailableCapacity(long availableCapacity) {
		this.availableCapacity = availableCapacity;
	}
}
