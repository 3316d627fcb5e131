package com.nokia.oms1350.otn.entities;

public class LineModeProfile {

	private String additionalConfiguration;
	private Integer baseProfileid;
	private String baudrate;
	private String carrierMode;
	private String clOtuType;
	private String clientMode;
	private String description;
	private String encoding;
	private String fectype;
	private int id;
	private String payloadRate;
	private String phaseEncoding;
	private String profileType;
	private String shortname;
	private String trackingPolarization;
	private String txshape;
	private String type;
	private Integer iProfileid;
	private boolean baseProfile;
	private boolean cEPProfile;
	private boolean cLIProfile;
	private boolean wSNOCProfile;

	public String getAdditionalConfiguration() {
		return additionalConfiguration;
	}

	public Integer getBaseProfileid() {
		return baseProfileid;
	}

	public String getBaudrate() {
		return baudrate;
	}

	public String getCarrierMode() {
		return carrierMode;
	}

	public String getClOtuType() {
		return clOtuType;
	}

	public String getClientMode() {
		return clientMode;
	}

	public String getDescription() {
		return description;
	}

	public String getEncoding() {
		return encoding;
	}

	public String getFectype() {
		return fectype;
	}

	public int getId() {
		return id;
	}

	public String getPayloadRate() {
		return payloadRate;
	}

	public String getPhaseEncoding() {
		return phaseEncoding;
	}

	public String getProfileType() {
		return profileType;
	}

	public String getShortname() {
		return shortname;
	}

	public String getTrackingPolarization() {
		return trackingPolarization;
	}

	public String getTxshape() {
		return txshape;
	}

	public String getType() {
		return type;
	}

	public Integer getiProfileid() {
		return iProfileid;
	}

	public boolean isBaseProfile() {
		return baseProfile;
	}

	public boolean isCEPProfile() {
		return cEPProfile;
	}

	public boolean isCLIProfile() {
		return cLIProfile;
	}

	public boolean isWSNOCProfile() {
		return wSNOCProfile;
	}
}
