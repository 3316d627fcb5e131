/*
 * Holds one OTDR profile as the API receives it when a profile is set. Every field, including
 * numeric ones such as pulse length, range and IOR, is held as an unparsed String, and no setter
 * validates its input. Schema annotations on the getters describe each property in the generated
 * API documentation. toString joins all fields into one string for logging.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

@Schema(name = "OtdrProfileObj", description = "Class representing OtdrProfileObj object for set otdr profile")
public class OtdrProfileObj implements Serializable{
	
	/**
	 * Every value stays a String, so parsing and unit conversion happen wherever the object is
	 * used.
	 */
	private String neId;
	private String pack;
	private String profileId;
	private String profileName;
	private String pulseLength;
	private String scanRange;
	private String resolution;
	private String avgTime;
	private String description;
	private String ior;
	private String eventThreshold;
	private String waveLength;
		
	@Schema(name = "neId", description = "NeId to set otdr profile")
	public String getNeId() {
		return neId;
	}

	public void setNeId(String neId) {
		this.neId = neId;
	}

	@Schema(name = "pack", description = "Pack name to set otdr profile")
	public String getPack() {
		return pack;
	}

	public void setPack(String pack) {
		this.pack = pack;
	}

	@Schema(name = "profileId", description = "ProfileId to set otdr profile")
	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	@Schema(name = "profileName", description = "profileName to set otdr profile")
	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	@Schema(name = "pulseLength", description = "pulseLength to set otdr profile")
	public String getPulseLength() {
		return pulseLength;
	}

	public void setPulseLength(String pulseLength) {
		this.pulseLength = pulseLength;
	}

	@Schema(name = "scanRange", description = "scanRange to set otdr profile")
	public String getScanRange() {
		return scanRange;
	}

	public void setScanRange(String scanRange) {
		this.scanRange = scanRange;
	}

	@Schema(name = "resolution", description = "resolution to set otdr profile")
	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
	
	@Schema(name = "ior", description = "ior to set otdr profile")
	public String getIor() {
		return ior;
	}

	public void setIor(String ior) {
		this.ior = ior;
	}

	@Schema(name = "avgTime", description = "avgTime to set otdr profile")
	public String getAvgTime() {
		return avgTime;
	}

	public void setAvgTime(String avgTime) {
		this.avgTime = avgTime;
	}

	@Schema(name = "eventThreshold", description = "eventThreshold to set otdr profile")
	public String getEventThreshold() {
		return eventThreshold;
	}

	public void setEventThreshold(String eventThreshold) {
		this.eventThreshold = eventThreshold;
	}

	@Schema(name = "description", description = "description to set otdr profile")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	@Schema(name = "waveLength", description = "waveLength to set otdr profile")
	public String getWaveLength() {
		return waveLength;
	}

	public void setWaveLength(String waveLength) {
		this.waveLength = waveLength;
	}

	@Override
	public String toString() {

		// Labels and values are joined with no separators, so neId "5" and pack "OTDR" start as
		// "NEId=5Pack=OTDR", and unset fields print as "null". The avgTime value appears under the
		// label "AvgTimeMin".
		return "NEId=" + getNeId() + "Pack=" + getPack()
				+ "ProfileId=" + getProfileId() + "ProfileName="
				+ getProfileName() + "PulseLength="
				+ getPulseLength() + "Resolution="
				+ getResolution() + "ScanRange="
				+ getScanRange() + "AvgTimeMin="
				+ getAvgTime() + "EventThreshold=" + getEventThreshold() 
				+ "ior="
				+ getIor() + "waveLength=" + getWaveLength();
	}

}
