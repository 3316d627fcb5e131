/*
 * Mutable record of a line mode profile: ids, name, description, class name, GUI label, line
 * parameters as strings, carrier and client modes, profile type, a key, a base profile id, a list
 * of ZA profile ids, a base-profile flag and free-form additional configuration. Every member is a
 * plain getter/setter pair, and nothing is derived or checked. Several accessor names differ from
 * the usual bean pattern, which matters to any code that finds properties by name.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.List;

public class LineModeProfileData {
	private String linemodedescription;
	/**
	 * Its accessors are getiProfileId and setiProfileId, keeping the lowercase i after get and
	 * set.
	 */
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
	/**
	 * Stored and returned as the same List reference, so a caller that changes its list also
	 * changes this profile's; null until set.
	 */
	private List<String> zaProfileIds;
	/**
	 * The getter is isIsBaseProfile and the setter setIsBaseProfile, not isBaseProfile and
	 * setBaseProfile.
	 */
	private boolean isBaseProfile;
	private String carrierMode;
	private String clientMode;
	private String profileType;
	private String key;
	/**
	 * A String here, while CustomProfileData's baseProfileId is an int, so moving values between
	 * them needs parsing or formatting.
	 */
	private String baseProfileid;
	/**
	 * Held as an Object, so it may be of any type; CustomProfileData keeps its additional
	 * configuration as a String.
	 */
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

	public String getClassName() {
		return className;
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

	public String getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(String baudRate) {
		this.baudRate = baudRate;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getFecType() {
		return fecType;
	}

	public void setFecType(String fecType) {
		this.fecType = fecType;
	}

	public String getPhasenc() {
		return phasenc;
	}

	public void setPhasenc(String phasenc) {
		this.phasenc = phasenc;
	}

	public String getClotuType() {
		return clotuType;
	}

	/**
	 * The setter starts with a lowercase c (setclotuType) while the getter is getClotuType, so the
	 * pair doesn't follow the usual setX naming, and callers must use the name as written.
	 */
	public void setclotuType(String clotuType) {
		this.clotuType = clotuType;
	}

	public String getTxShape() {
		return txShape;
	}

	public void setTxShape(String txShape) {
		this.txShape = txShape;
	}

	public String getTrackPolar() {
		return trackPolar;
	}

	public void setTrackPolar(String trackPolar) {
		this.trackPolar = trackPolar;
	}

	public String getLinemodename() {
		return linemodename;
	}

	public void setLinemodename(String linemodename) {
		this.linemodename = linemodename;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<String> getZaProfileIds() {
		return zaProfileIds;
	}

	public void setZaProfileIds(List<String> zaProfileIds) {
		this.zaProfileIds = zaProfileIds;
	}

	public boolean isIsBaseProfile() {
		return isBaseProfile;
	}

	public void setIsBaseProfile(boolean isBaseProfile) {
		this.isBaseProfile = isBaseProfile;
	}

	public String getCarrierMode() {
		return carrierMode;
	}

	public void setCarrierMode(String carrierMode) {
		this.carrierMode = carrierMode;
	}

	public String getClientMode() {
		return clientMode;
	}

	public void setClientMode(String clientMode) {
		this.clientMode = clientMode;
	}

	public String getProfileType() {
		return profileType;
	}

	public void setProfileType(String profileType) {
		this.profileType = profileType;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getBaseProfileid() {
		return baseProfileid;
	}

	public void setBaseProfileid(String baseProfileid) {
		this.baseProfileid = baseProfileid;
	}

	public Object getAdditionalConfiguration() {
		return additionalConfiguration;
	}

	public void setAdditionalConfiguration(Object additionalConfiguration) {
		this.additionalConfiguration = additionalConfiguration;
	}
}
