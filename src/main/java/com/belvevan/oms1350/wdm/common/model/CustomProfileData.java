/*
 * Mutable record of a custom expert profile: its own ids, the id of the base profile it builds on,
 * a GUI label, line parameters held as strings (baud and payload rate, encoding, FEC type, phase
 * encoding, OTU type, transmit shape, extra configuration), an NE profile id and a record total.
 * Every member is a plain getter/setter pair with no validation or conversion. Numeric-looking
 * values stay as the strings they were given, and unset ints read as 0.
 */
package com.belvevan.oms1350.wdm.common.model;

public class CustomProfileData {
	private String className;
	private int customExpertProfileId;
	private int id;
	private String guiLabel;
	private int baseProfileId;
	/**
	 * Rates are strings, so any comparison or sort on them is textual: "100" sorts before "25".
	 */
	private String baudRate;
	private String payloadRate;
	private String encoding;
	private String fecType;
	private String phaseEncoding;
	private String clOtuType;
	private String txShape;
	/**
	 * Free-form text here, whereas LineModeProfileData holds its additional configuration as an
	 * Object.
	 */
	private String additionalConfiguration;
	/**
	 * Held as a long, unlike the int ids, so a total above Integer.MAX_VALUE still fits.
	 */
	private long totalRecords;
	private int neProfileId;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getCustomExpertProfileId() {
		return customExpertProfileId;
	}

	public void setCustomExpertProfileId(int customExpertProfileId) {
		this.customExpertProfileId = customExpertProfileId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public int getBaseProfileId() {
		return baseProfileId;
	}

	public void setBaseProfileId(int baseProfileId) {
		this.baseProfileId = baseProfileId;
	}

	public String getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(String baudRate) {
		this.baudRate = baudRate;
	}

	public String getPayloadRate() {
		return payloadRate;
	}

	public void setPayloadRate(String payloadRate) {
		this.payloadRate = payloadRate;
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

	public String getPhaseEncoding() {
		return phaseEncoding;
	}

	public void setPhaseEncoding(String phaseEncoding) {
		this.phaseEncoding = phaseEncoding;
	}

	public String getClOtuType() {
		return clOtuType;
	}

	public void setClOtuType(String clOtuType) {
		this.clOtuType = clOtuType;
	}

	public String getTxShape() {
		return txShape;
	}

	public void setTxShape(String txShape) {
		this.txShape = txShape;
	}

	public String getAdditionalConfiguration() {
		return additionalConfiguration;
	}

	public void setAdditionalConfiguration(String additionalConfiguration) {
		this.additionalConfiguration = additionalConfiguration;
	}

	public long getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(long totalRecords) {
		this.totalRecords = totalRecords;
	}

	public int getNeProfileId() {
		return neProfileId;
	}

	public void setNeProfileId(int neProfileId) {
		this.neProfileId = neProfileId;
	}
}
