package com.belvevan.oms1350.wdm.common.model;

public class CustomProfileData {
	private String className;
	private int customExpertProfileId;
	private int id;
	private String guiLabel;
	private int baseProfileId;
	private String baudRate;
	private String payloadRate;
	private String encoding;
	private String fecType;
	private String phaseEncoding;
	private String clOtuType;
	private String txShape;
	private String additionalConfiguration;
	private long totalRecords;
	private int neProfileId;

	public void setClassName(String className) {
		this.className = className;
	}

	public void setCustomExpertProfileId(int customExpertProfileId) {
		this.customExpertProfileId = customExpertProfileId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public void setBaseProfileId(int baseProfileId) {
		this.baseProfileId = baseProfileId;
	}

	public void setBaudRate(String baudRate) {
		this.baudRate = baudRate;
	}

	public void setPayloadRate(String payloadRate) {
		this.payloadRate = payloadRate;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setFecType(String fecType) {
		this.fecType = fecType;
	}

	public void setPhaseEncoding(String phaseEncoding) {
		this.phaseEncoding = phaseEncoding;
	}

	public void setClOtuType(String clOtuType) {
		this.clOtuType = clOtuType;
	}

	public void setTxShape(String txShape) {
		this.txShape = txShape;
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

	public void setNeProfileId(int neProfileId) {
		this.neProfileId = neProfileId;
	}
}
