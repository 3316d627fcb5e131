package com.nokia.oms1350.otn.entities;

public class LineModeProfile {

	private Object additionalConfiguration;
	private Object baseProfileid;
	private String baudrate;
	private String carrierMode;
	private String clOtuType;
	private Object clientMode;
	private Object description;
	private String encoding;
	private String fectype;
	private int id;
	private String payloadRate;
	private String phaseEncoding;
	private Boolean profileType;
	private Object shortname;
	private Object trackingPolarization;
	private String txshape;
	private String type;
	private Object iProfileid;
	private boolean baseProfile;
	private boolean cEPProfile;
	private boolean cLIProfile;
	private boolean wSNOCProfile;

	public Object getAdditionalConfiguration() {
		return additionalConfiguration;
	}

	public Object getBaseProfileid() {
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

	public Object getClientMode() {
		return clientMode;
	}

	public Object getDescription() {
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

	public Boolean getProfileType() {
		return profileType;
	}

	public Object getShortname() {
		return shortname;
	}

	public Object getTrackingPolarization() {
		return trackingPolarization;
	}

	public String getTxshape() {
		return txshape;
	}

	public String getType() {
		return type;
	}

	public Object getiProfileid() {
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
