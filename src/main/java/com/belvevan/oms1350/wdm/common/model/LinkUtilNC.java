/*
 * Holds a connection's utilization figures and thresholds as a plain mutable bean with no logic of
 * its own, and each getter returns whatever its setter last stored. The two thresholds are
 * primitive floats that start at 0.0. The three ratios are boxed Float fields that stay null until
 * their setters run.
 */
package com.belvevan.oms1350.wdm.common.model;

public class LinkUtilNC {
	private long connectionId;
	private float lowUtilizationThreshold;
	private float highUtilizationThreshold;
	/**
	 * Nullable until setLinkUtilRatio is called, so a caller that unboxes the getter result first
	 * gets a NullPointerException; the same holds for the two ratios below.
	 */
	private Float linkUtilRatio;
	private Float currentlinkUtilRatio;
	private Float overlaplinkUtilRatio;
	/**
	 * Held as text, unlike the Long capacity in LinkUtilization, so numeric use needs parsing by
	 * the reader.
	 */
	private String availableCapacity;
	private String linkUtilProfileName;

	public long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public float getLowUtilizationThreshold() {
		return lowUtilizationThreshold;
	}

	public void setLowUtilizationThreshold(float lowUtilizationThreshold) {
		this.lowUtilizationThreshold = lowUtilizationThreshold;
	}

	public float getHighUtilizationThreshold() {
		return highUtilizationThreshold;
	}

	public void setHighUtilizationThreshold(float highUtilizationThreshold) {
		this.highUtilizationThreshold = highUtilizationThreshold;
	}

	public Float getLinkUtilRatio() {
		return linkUtilRatio;
	}

	/**
	 * Takes a primitive that is autoboxed, so this setter can never put the field back to null;
	 * the other ratio setters behave the same way.
	 */
	public void setLinkUtilRatio(float linkUtilRatio) {
		this.linkUtilRatio = linkUtilRatio;
	}

	public Float getCurrentlinkUtilRatio() {
		return currentlinkUtilRatio;
	}

	public void setCurrentlinkUtilRatio(float currentlinkUtilRatio) {
		this.currentlinkUtilRatio = currentlinkUtilRatio;
	}

	public Float getOverlaplinkUtilRatio() {
		return overlaplinkUtilRatio;
	}

	public void setOverlaplinkUtilRatio(float overlaplinkUtilRatio) {
		this.overlaplinkUtilRatio = overlaplinkUtilRatio;
	}

	public String getAvailableCapacity() {
		return availableCapacity;
	}

	public void setAvailableCapacity(String availableCapacity) {
		this.availableCapacity = availableCapacity;
	}

	public String getLinkUtilProfileName() {
		return linkUtilProfileName;
	}

	public void setLinkUtilProfileName(String linkUtilProfileName) {
		this.linkUtilProfileName = linkUtilProfileName;
	}
}
