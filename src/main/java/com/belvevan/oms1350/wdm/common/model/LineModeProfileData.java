package com.belvevan.oms1350.wdm.common.model;

import java.util.List;

public class LineModeProfileData {
	private String linemodedescription;
	private String iProfileId;
	private String className;
	private String lineModeProfileId;
	private String payloadRate;
	private String baudRate;
	private String encoding;
	private String fecType;
	private String phasenc;
	private String clotuType;
	private String txShape;
	private String trackPolar;
	private String linemodename;
	private String guiLabel;
	private String id;
	private List<String> zaProfileIds;
	private boolean isBaseProfile;
	private String carrierMode;
	private String clientMode;
	private Boolean profileType;
	private String key;
	private String baseProfileid;
	private Object additionalConfiguration;

	public String getLinemodedescription() {
		return linemodedescription;
	}

	public void setLinemodedescription(String linemodedescription) {
		this.linemodedescription = linemodedescription;
	}

	public String getiProfileId() {
		return iProfileId;
	}

	public void setiProfileId(String iProfileId) {
		this.iProfileId = iProfileId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getLineModeProfileId() {
		return lineModeProfileId;
	}

	public void setLineModeProfileId(String lineModeProfileId) {
		this.lineModeProfileId = lineModeProfileId;
	}

	public String getPayloadRate() {
		return payloadRate;
	}

	public void setPayloadRate(String payloadRate) {
		this.payloadRate = payloadRate;
	}

	public void setBaudRate(String baudRate) {
		this.baudRate = baudRate;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setFecType(String fecType) {
		this.fecType = fecType;
	}

	public void setPhasenc(String phasenc) {
		this.phasenc = phasenc;
	}

	public void setclotuType(String clotuType) {
		this.clotuType = clotuType;
	}

	public void setTxShape(String txShape) {
		this.txShape = txShape;
	}

	public void setTrackPolar(String trackPolar) {
		this.trackPolar = trackPolar;
	}

	public void setLinemodename(String linemodename) {
		this.linemodename = linemodename;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setZaProfileIds(List<String> zaProfileIds) {
		this.zaProfileIds = zaProfileIds;
	}

	public void setIsBaseProfile(boolean isBaseProfile) {
		this.isBaseProfile = isBaseProfile;
	}

	public void setCarrierMode(String carrierMode) {
		this.carrierMode = carrierMode;
	}

	public void setClientMode(String clientMode) {
		this.clientMode = clientMode;
	}

	public Boolean getProfileType() {
		return profileType;
	}

	public void setProfileType(Boolean profileType) {
		this.profileType = profileType;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setBaseProfileid(String baseProfileid) {
		this.baseProfileid = baseProfileid;
	}

	public void setAdditionalConfiguration(Object additionalConfiguration) {
		this.additionalConfiguration = additionalConfiguration;
	}
}
