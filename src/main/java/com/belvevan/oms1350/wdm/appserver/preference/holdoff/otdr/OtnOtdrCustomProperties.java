/*
 * Holds one measurement profile's settings, keyed by neId, pack and profileId, as a mutable bean.
 * Each field has a plain getter and setter with no validation or conversion, and toString lists
 * every field. Nothing ties the fields together, so a caller that fills one value must fill any
 * related values itself.
 */
package com.belvevan.oms1350.wdm.appserver.preference.holdoff.otdr;

import java.sql.Timestamp;

public class OtnOtdrCustomProperties {

 /**
  * Primitive numeric fields default to 0 and reference fields to null until they are set.
  */
 private long neId;
 private String pack;
 private long profileId;
	private String description;
	private long pulseLength;
	private double scanRange;
	private double resolution;
	/**
	 * Averaging time is kept three ways: minutes and seconds here as longs, and avgTime as a
	 * String. No setter derives one from another, so the three values can disagree.
	 */
	private long avgTimeMin;
    private long avgTimeSec;
	private double eventThreshold;
	private double ior;
	/**
	 * The getter and setter pass the same Timestamp reference, so a caller that mutates the object
	 * it passed in or got back changes this bean's value too.
	 */
	private Timestamp lastUpdated;
	private String key;
	/**
	 * The field name is capitalised, so setId assigns it without this because the parameter id
	 * differs in case. It is independent of key and profileId.
	 */
	private String Id;
	private String avgTime;
	public String getAvgTime() {
		return avgTime;
	}
	public void setAvgTime(String avgTime) {
		this.avgTime = avgTime;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}

	public long getNeId() {
		return neId;
	}
	public void setNeId(long neId) {
		this.neId = neId;
	}
	public String getPack() {
		return pack;
	}
	public void setPack(String pack) {
		this.pack = pack;
	}
	public long getProfileId() {
		return profileId;
	}
	public void setProfileId(long profileId) {
		this.profileId = profileId;
	}
	
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public long getPulseLength() {
		return pulseLength;
	}
	public void setPulseLength(long pulseLength) {
		this.pulseLength = pulseLength;
	}
	public double getScanRange() {
		return scanRange;
	}
	public void setScanRange(double scanRange) {
		this.scanRange = scanRange;
	}
	public double getResolution() {
		return resolution;
	}
	public void setResolution(double resolution) {
		this.resolution = resolution;
	}
	
	public long getAvgTimeMin() {
		return avgTimeMin;
	}
	public void setAvgTimeMin(long avgTimeMin) {
		this.avgTimeMin = avgTimeMin;
	}
	public long getAvgTimeSec() {
		return avgTimeSec;
	}
	public void setAvgTimeSec(long avgTimeSec) {
		this.avgTimeSec = avgTimeSec;
	}
	public double getEventThreshold() {
		return eventThreshold;
	}
	public void setEventThreshold(double eventThreshold) {
		this.eventThreshold = eventThreshold;
	}
	public double getIor() {
		return ior;
	}
	public void setIor(double ior) {
		this.ior = ior;
	}
	
	public Timestamp getLastUpdated() {
		return lastUpdated;
	}
	public void setLastUpdated(Timestamp lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	@Override
	public String toString() {
		// Lists every field in declaration order by direct concatenation. Null references print as
		// null and doubles use Java's default formatting, so a scanRange of 2 prints as 2.0.
		return "OtnOtdrCustomProperties [neId=" + neId + ", pack=" + pack + ", profileId=" + profileId + ", description="
				+ description + ", pulseLength=" + pulseLength + ", scanRange=" + scanRange + ", resolution="
				+ resolution + ", avgTimeMin=" + avgTimeMin + ", avgTimeSec=" + avgTimeSec + ", eventThreshold="
				+ eventThreshold + ", ior=" + ior + ", lastUpdated=" + lastUpdated + ", key=" + key + ", Id=" + Id
				+ ",avgTime= "+avgTime+"]";
	}

}
