package com.belvevan.oms1350.wdm.common.model;

import java.util.Map;

public class OtnSnc {
	private int totalRecordCount;
	private Long id;
	private Map<String, String> sncParameters;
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
	private Integer sncType;
	private short sncState;
	private Double spectrumWidth;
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
}
