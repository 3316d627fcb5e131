/*
 * A mutable bean for one SNC: an id, a free-form string parameter map, up to four end TPs as
 * TPData (A1, Z1, A2, Z2), labels, rate, state, type and domain codes, NC usage details, and
 * spectral data such as width, frequency and guard band. All getters come first and all setters
 * after, one pair per field, and each stores or returns the value as given, without checks or
 * copies.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.HashMap;
import java.util.Map;

public class OtnSnc {
	private int totalRecordCount;
	/**
	 * This is boxed, so an SNC that has not been given an id reports null rather than 0.
	 */
	private Long id;
	/**
	 * Starts as an empty HashMap, so a new object does not hand out a null map; setSncParameters
	 * replaces it with the caller's map, which may be null.
	 */
	private Map<String, String> sncParameters = new HashMap<String, String>();
	/**
	 * Each end starts null and stays null until its setter is called.
	 */
	private TPData a1TPData;
	private TPData z1TPData;
	private TPData a2TPData;
	private TPData z2TPData;
	private String userLabel;
	private int isFixed;
	private String accessControlDomain;
	private int connRate;
	private long ucSncCreationTime;
	private int inUseNcId;
	private long inUseNcCreationTime;
	private String inUseNcName;
	private long sncGroupId;
	private String ncObjectType;
	private String clientSignalType;
	private String dir;
	/**
	 * sncType and spectrumWidth are Integer and Double, unlike the primitive codes around them, so
	 * they can hold null while the primitive fields default to 0.
	 */
	private Integer sncType;
	/**
	 * This is a short, like sncDomain, so passing an int to its setter needs an explicit cast.
	 */
	private short sncState;
	private Double spectrumWidth;
	/**
	 * Frequency is kept as text, unlike the numeric spectrumWidth and guardBand beside it.
	 */
	private String frequency;
	private int guardBand;
	private String usageLabel;
	private short sncDomain;
	private String payloadTreatment;
	private String usedResources;
	private String crossConnectionType;

	public int getTotalRecordCount() {
		return totalRecordCount;
	}

	public Long getId() {
		return id;
	}

	/**
	 * Returns the live map, so entries a caller adds or removes change this SNC.
	 */
	public Map<String, String> getSncParameters() {
		return sncParameters;
	}

	public TPData getA1TPData() {
		return a1TPData;
	}

	public TPData getZ1TPData() {
		return z1TPData;
	}

	public TPData getA2TPData() {
		return a2TPData;
	}

	public TPData getZ2TPData() {
		return z2TPData;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public int getIsFixed() {
		return isFixed;
	}

	public String getAccessControlDomain() {
		return accessControlDomain;
	}

	public int getConnRate() {
		return connRate;
	}

	public long getUcSncCreationTime() {
		return ucSncCreationTime;
	}

	public int getInUseNcId() {
		return inUseNcId;
	}

	public long getInUseNcCreationTime() {
		return inUseNcCreationTime;
	}

	public String getInUseNcName() {
		return inUseNcName;
	}

	public long getSncGroupId() {
		return sncGroupId;
	}

	public String getNcObjectType() {
		return ncObjectType;
	}

	public String getClientSignalType() {
		return clientSignalType;
	}

	public String getDir() {
		return dir;
	}

	public Integer getSncType() {
		return sncType;
	}

	public short getSncState() {
		return sncState;
	}

	public Double getSpectrumWidth() {
		return spectrumWidth;
	}

	public String getFrequency() {
		return frequency;
	}

	public int getGuardBand() {
		return guardBand;
	}

	public String getUsageLabel() {
		return usageLabel;
	}

	public short getSncDomain() {
		return sncDomain;
	}

	public String getPayloadTreatment() {
		return payloadTreatment;
	}

	public String getUsedResources() {
		return usedResources;
	}

	public String getCrossConnectionType() {
		return crossConnectionType;
	}

	public void setTotalRecordCount(int totalRecordCount) {
		this.totalRecordCount = totalRecordCount;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Stores the given map itself. Passing null makes getSncParameters return null from then on,
	 * and later changes the caller makes to its map show up here.
	 */
	public void setSncParameters(Map<String, String> sncParameters) {
		this.sncParameters = sncParameters;
	}

	public void setA1TPData(TPData a1TPData) {
		this.a1TPData = a1TPData;
	}

	public void setZ1TPData(TPData z1TPData) {
		this.z1TPData = z1TPData;
	}

	public void setA2TPData(TPData a2TPData) {
		this.a2TPData = a2TPData;
	}

	public void setZ2TPData(TPData z2TPData) {
		this.z2TPData = z2TPData;
	}

	public void setIsFixed(int isFixed) {
		this.isFixed = isFixed;
	}

	public void setAccessControlDomain(String accessControlDomain) {
		this.accessControlDomain = accessControlDomain;
	}

	public void setConnRate(int connRate) {
		this.connRate = connRate;
	}

	public void setUcSncCreationTime(long ucSncCreationTime) {
		this.ucSncCreationTime = ucSncCreationTime;
	}

	public void setInUseNcId(int inUseNcId) {
		this.inUseNcId = inUseNcId;
	}

	public void setInUseNcCreationTime(long inUseNcCreationTime) {
		this.inUseNcCreationTime = inUseNcCreationTime;
	}

	public void setInUseNcName(String inUseNcName) {
		this.inUseNcName = inUseNcName;
	}

	public void setSncGroupId(long sncGroupId) {
		this.sncGroupId = sncGroupId;
	}

	public void setNcObjectType(String ncObjectType) {
		this.ncObjectType = ncObjectType;
	}

	public void setClientSignalType(String clientSignalType) {
		this.clientSignalType = clientSignalType;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setSncType(Integer sncType) {
		this.sncType = sncType;
	}

	/**
	 * Example: setSncState((short) 3) stores 3; values beyond the short range must be cast and
	 * then wrap, e.g. (short) 40000 is -25536.
	 */
	public void setSncState(short sncState) {
		this.sncState = sncState;
	}

	public void setSpectrumWidth(Double spectrumWidth) {
		this.spectrumWidth = spectrumWidth;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setGuardBand(int guardBand) {
		this.guardBand = guardBand;
	}

	public void setUsageLabel(String usageLabel) {
		this.usageLabel = usageLabel;
	}

	public void setSncDomain(short sncDomain) {
		this.sncDomain = sncDomain;
	}

	public void setPayloadTreatment(String payloadTreatment) {
		this.payloadTreatment = payloadTreatment;
	}

	public void setUsedResources(String usedResources) {
		this.usedResources = usedResources;
	}

	public void setCrossConnectionType(String crossConnectionType) {
		this.crossConnectionType = crossConnectionType;
	}
}
