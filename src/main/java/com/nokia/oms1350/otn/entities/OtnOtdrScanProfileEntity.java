package com.nokia.oms1350.otn.entities;

import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OTDR;
import com.nokia.oms1350.otn.entities.enums.otdr.ObjectStateEnum;
import java.util.HashMap;
import java.util.Map;

public class OtnOtdrScanProfileEntity {

	/** OTDR parameter values by name, and the standard values they started from. */
	private final Map<String, String> parameterValues = new HashMap<String, String>();
	private final Map<String, String> standardValues = new HashMap<String, String>();
	public static final String PROF_TYPE_CUSTOM = "PROF_TYPE_CUSTOM";
	public static final Object otdrParameters = null;
	private Integer avgTimeInMinutes;
	private Integer avgTimeInSeconds;
	private Long maxDist;
	private Long minDist;
	private ObjectStateEnum objectState;
	private String packName;
	private Long profId;
	private String profName;
	private String profType;
	private Long pulseLength;
	private Double resolution;
	private Long scanRange;
	private Long wavelength;
	private boolean customProfile;

	public Integer getAvgTimeInMinutes() {
		return avgTimeInMinutes;
	}

	public Integer getAvgTimeInSeconds() {
		return avgTimeInSeconds;
	}

	public Long getMaxDist() {
		return maxDist;
	}

	public Long getMinDist() {
		return minDist;
	}

	public String getPackName() {
		return packName;
	}

	public Long getProfId() {
		return profId;
	}

	public String getProfName() {
		return profName;
	}

	public String getProfType() {
		return profType;
	}

	public Long getPulseLength() {
		return pulseLength;
	}

	public Double getResolution() {
		return resolution;
	}

	public Long getScanRange() {
		return scanRange;
	}

	public Long getWavelength() {
		return wavelength;
	}

	public boolean isCustomProfile() {
		return customProfile;
	}

	public void setAvgTimeInMinutes(Integer avgTimeInMinutes) {
		this.avgTimeInMinutes = avgTimeInMinutes;
	}

	public void setAvgTimeInSeconds(Integer avgTimeInSeconds) {
		this.avgTimeInSeconds = avgTimeInSeconds;
	}

	public void setMaxDist(Long maxDist) {
		this.maxDist = maxDist;
	}

	public void setMinDist(Long minDist) {
		this.minDist = minDist;
	}

	public void setObjectState(ObjectStateEnum objectState) {
		this.objectState = objectState;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public void setProfId(Long profId) {
		this.profId = profId;
	}

	public void setProfName(String profName) {
		this.profName = profName;
	}

	public void setProfType(String profType) {
		this.profType = profType;
	}

	public void setPulseLength(Long pulseLength) {
		this.pulseLength = pulseLength;
	}

	public void setResolution(Double resolution) {
		this.resolution = resolution;
	}

	public void setScanRange(Long scanRange) {
		this.scanRange = scanRange;
	}

	public void setWavelength(Long wavelength) {
		this.wavelength = wavelength;
	}

	public String getOtdrParameterValue(String value) {
		return parameterValues.get(value);
	}

	public void initDbWithStandardProfileValues(String arg0, String arg1) {
		standardValues.put(arg0, arg1);
		parameterValues.put(arg0, arg1);
	}

	public boolean isModified(String value) {
		return parameterValues.containsKey(value) && !java.util.Objects.equals(parameterValues.get(value), standardValues.get(value));
	}

	public void setParameterValue(String arg0, String arg1) {
		parameterValues.put(arg0, arg1);
	}
}
