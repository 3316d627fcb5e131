/*
 * Mutable holder for an OTDR scan profile: pulse length, resolution, range, averaging time,
 * wavelength, thresholds and distance limits, plus neId, pack and the profile name, id and type.
 * Every field is a boxed type, so null marks a value that was never set. No setter validates or
 * converts its input. toString prints all sixteen fields and quotes only the three String ones.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public class OtdrCustomProfileData {

	private Long pulseLength;
	private Double resolution;
	private Long scanRange;
	/**
	 * The averaging time is split into minute and second parts; the class neither combines them
	 * nor limits seconds to under 60.
	 */
	private Integer avgTimeMinute;
	private Integer avgTimeSecond;
	private Double ior;
	private Double eventThreshold;
	private Integer waveLength;
	private Long neId;
	private String pack;
	private String profileName;
	/**
	 * profileId is an Integer key stored alongside the free-text profileName and profileType;
	 * nothing here ties the three together.
	 */
	private Integer profileId;
	private String profileType;
	/**
	 * minDistance and maxDistance are Integer, while scanRange and pulseLength are Long; no
	 * ordering between the two limits is enforced here.
	 */
	private Integer minDistance;
	private Integer maxDistance;
	private Double dynamicRange;

	public Long getPulseLength() {
		return pulseLength;
	}

	public void setPulseLength(Long pulseLength) {
		this.pulseLength = pulseLength;
	}

	public Double getResolution() {
		return resolution;
	}

	public void setResolution(Double resolution) {
		this.resolution = resolution;
	}

	public Long getScanRange() {
		return scanRange;
	}

	public void setScanRange(Long scanRange) {
		this.scanRange = scanRange;
	}

	public Integer getAvgTimeMinute() {
		return avgTimeMinute;
	}

	public void setAvgTimeMinute(Integer avgTimeMinute) {
		this.avgTimeMinute = avgTimeMinute;
	}

	public Integer getAvgTimeSecond() {
		return avgTimeSecond;
	}

	public void setAvgTimeSecond(Integer avgTimeSecond) {
		this.avgTimeSecond = avgTimeSecond;
	}

	public Double getIor() {
		return ior;
	}

	public void setIor(Double ior) {
		this.ior = ior;
	}

	public Double getEventThreshold() {
		return eventThreshold;
	}

	public void setEventThreshold(Double eventThreshold) {
		this.eventThreshold = eventThreshold;
	}

	public Integer getWaveLength() {
		return waveLength;
	}

	public void setWaveLength(Integer waveLength) {
		this.waveLength = waveLength;
	}

	public Long getNeId() {
		return neId;
	}

	public void setNeId(Long neId) {
		this.neId = neId;
	}

	public String getPack() {
		return pack;
	}

	public void setPack(String pack) {
		this.pack = pack;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public Integer getProfileId() {
		return profileId;
	}

	public void setProfileId(Integer profileId) {
		this.profileId = profileId;
	}

	public String getProfileType() {
		return profileType;
	}

	public void setProfileType(String profileType) {
		this.profileType = profileType;
	}

	public Integer getMinDistance() {
		return minDistance;
	}

	public void setMinDistance(Integer minDistance) {
		this.minDistance = minDistance;
	}

	public Integer getMaxDistance() {
		return maxDistance;
	}

	public void setMaxDistance(Integer maxDistance) {
		this.maxDistance = maxDistance;
	}

	public Double getDynamicRange() {
		return dynamicRange;
	}

	public void setDynamicRange(Double dynamicRange) {
		this.dynamicRange = dynamicRange;
	}

	@Override
	public String toString() {
		// Builds one line in field declaration order. A null field prints as the word null, and
		// String fields appear inside single quotes, e.g. pack='null' when pack is unset.
		return "OtdrCustomProfileData{" + "pulseLength=" + pulseLength + ", resolution=" + resolution + ", scanRange="
				+ scanRange + ", avgTimeMinute=" + avgTimeMinute + ", avgTimeSecond=" + avgTimeSecond + ", ior=" + ior
				+ ", eventThreshold=" + eventThreshold + ", waveLength=" + waveLength + ", neId=" + neId + ", pack='"
				+ pack + '\'' + ", profileName='" + profileName + '\'' + ", profileId=" + profileId + ", profileType='"
				+ profileType + '\'' + ", minDistance=" + minDistance + ", maxDistance=" + maxDistance
				+ ", dynamicRange=" + dynamicRange + '}';
	}
}
