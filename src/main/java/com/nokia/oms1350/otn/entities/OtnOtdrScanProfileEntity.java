/*
 * Holds one OTDR scan profile: id, name, type and pack, the scan parameters and a distance window.
 * Parameters are set and read by name as strings. setParameterValue parses text into the matching
 * field, and getOtdrParameterValue formats a field back; both accept every name in otdrParameters
 * plus otdrScanProfileId. initDbWithStandardProfileValues records each standard value as a
 * baseline in standardValues, and isModified compares the current value with it. A parameter
 * therefore shows as modified only after its baseline has been recorded.
 */
package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.otdr.ObjectStateEnum;
import java.util.HashMap;
import java.util.Map;

public class OtnOtdrScanProfileEntity {

	/** Type of the profiles that users make for one link. */
	public static final String PROF_TYPE_CUSTOM = "CUSTOM";
	/** Names of the OTDR parameters that a profile holds. */
	public static final String[] otdrParameters = { "otdrScanPulseLength", "otdrScanRange", "otdrScanResolution", "otdrScanWaveLength", "otdrScanAvgTime" };
	/**
	 * Values of the standard profile this profile started from, by parameter name, in the form
	 * getOtdrParameterValue gives them.
	 */
	private final Map<String, String> standardValues = new HashMap<String, String>();
	/**
	 * The averaging time is split in two: otdrScanAvgTime sets both parts from one string, while
	 * otdrScanAvgTimeMinute and otdrScanAvgTimeSec set one each.
	 */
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

	public OtnOtdrScanProfileEntity() {
	}

	public OtnOtdrScanProfileEntity(long profId) {
		this.profId = profId;
	}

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

	/**
	 * Takes a primitive, so this setter cannot clear the distance to null; setParameterValue with
	 * a blank maxdistkmtrs can.
	 */
	public void setMaxDist(long maxDist) {
		this.maxDist = maxDist;
	}

	public void setMinDist(long minDist) {
		this.minDist = minDist;
	}

	public void setObjectState(ObjectStateEnum objectState) {
		this.objectState = objectState;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public void setProfId(long profId) {
		this.profId = profId;
	}

	public void setProfName(String profName) {
		this.profName = profName;
	}

	public void setProfType(String profType) {
		this.profType = profType;
	}

	public void setPulseLength(long pulseLength) {
		this.pulseLength = pulseLength;
	}

	public void setResolution(Double resolution) {
		this.resolution = resolution;
	}

	public void setScanRange(Long scanRange) {
		this.scanRange = scanRange;
	}

	public void setWavelength(long wavelength) {
		this.wavelength = wavelength;
	}

	/**
	 * The argument is the parameter name. An unknown name or an unset field gives null, and
	 * numbers go through String.valueOf, so a resolution of 5 reads "5.0".
	 */
	public String getOtdrParameterValue(String value) {
		Object val;
		switch (value) {
		case "otdrScanPulseLength":
			val = pulseLength;
			break;
		case "otdrScanRange":
			val = scanRange;
			break;
		case "otdrScanResolution":
			val = resolution;
			break;
		case "otdrScanWaveLength":
			val = wavelength;
			break;
		case "otdrScanAvgTime":
			// minutes-seconds, as the scan parameters carry it ("3-0")
			val = avgTimeInMinutes == null && avgTimeInSeconds == null ? null : avgTimeInMinutes + "-" + avgTimeInSeconds;
			break;
		// Reads back profName, not profId, matching what setParameterValue stores under this key.
		case "otdrScanProfileId":
			val = profName;
			break;
		default:
			val = null;
		}
		return val == null ? null : String.valueOf(val);
	}

	/**
	 * Stores the value as getOtdrParameterValue formats it, not paramValue itself, so the baseline
	 * equals the current value: " 10 " for otdrScanPulseLength is stored as "10". Names that
	 * getOtdrParameterValue does not know, such as mindistkmtrs, still set their field but store a
	 * null baseline, so isModified never reports them.
	 */
	public void initDbWithStandardProfileValues(String paramName, String paramValue) {
		setParameterValue(paramName, paramValue);
		standardValues.put(paramName, getOtdrParameterValue(paramName));
	}

	/**
	 * True only when a baseline exists for the name and the formatted current value differs from
	 * it; Objects.equals lets a null baseline match a null value. Example: baseline "10", then
	 * pulse length 20 gives "20" against "10", so the result is true.
	 */
	public boolean isModified(String value) {
		return standardValues.containsKey(value) && !java.util.Objects.equals(standardValues.get(value), getOtdrParameterValue(value));
	}

	/**
	 * A null, empty or all-space value clears the field to null. Otherwise the trimmed text is
	 * parsed, and text that is not a number throws NumberFormatException. For a single-field name
	 * the field then keeps its old value. Unknown names are ignored.
	 */
	public void setParameterValue(String paramName, String paramValue) {
		boolean blank = paramValue == null || paramValue.trim().isEmpty();
		switch (paramName) {
		case "otdrScanPulseLength":
			pulseLength = blank ? null : Long.valueOf(paramValue.trim());
			break;
		case "otdrScanRange":
			scanRange = blank ? null : Long.valueOf(paramValue.trim());
			break;
		case "otdrScanResolution":
			resolution = blank ? null : Double.valueOf(paramValue.trim());
			break;
		case "otdrScanWaveLength":
			wavelength = blank ? null : Long.valueOf(paramValue.trim());
			break;
		case "otdrScanAvgTime":
			// Splits on the hyphen: "5-30" gives 5 and 30, "5" alone gives 5 minutes and 0
			// seconds, and blank gives null for both. Parts after the second are ignored. If only
			// the seconds part fails to parse, the minutes have already been changed.
			String[] avgTime = blank ? new String[0] : paramValue.trim().split("-");
			avgTimeInMinutes = avgTime.length > 0 ? Integer.valueOf(avgTime[0].trim()) : null;
			avgTimeInSeconds = avgTime.length > 1 ? Integer.valueOf(avgTime[1].trim()) : avgTime.length > 0 ? 0 : null;
			break;
		// the keys of the standard profiles in the OTDR scan configuration
		case "otdrScanProfileId":
			profName = blank ? null : paramValue.trim();
			break;
		// Sets one half of the averaging time and leaves the other, unlike otdrScanAvgTime, which
		// rewrites both.
		case "otdrScanAvgTimeMinute":
			avgTimeInMinutes = blank ? null : Integer.valueOf(paramValue.trim());
			break;
		case "otdrScanAvgTimeSec":
			avgTimeInSeconds = blank ? null : Integer.valueOf(paramValue.trim());
			break;
		case "mindistkmtrs":
			minDist = blank ? null : Long.valueOf(paramValue.trim());
			break;
		case "maxdistkmtrs":
			maxDist = blank ? null : Long.valueOf(paramValue.trim());
			break;
		default:
			break;
		}
	}
}
