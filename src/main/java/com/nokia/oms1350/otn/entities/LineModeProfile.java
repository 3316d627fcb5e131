/*
 * Maps LINE_MODE_PROFILES rows through getters only, with no setters, so JPA fills the fields
 * directly. The one named query loads a profile by its integer id, bound to :profileid. The four
 * is…Profile checks classify a profile by its profileType code. Each puts the code on the left of
 * the comparison, so a null profileType makes all four return false instead of throwing. The
 * transmission settings are kept as plain strings, with no conversion or validation.
 */
package com.nokia.oms1350.otn.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

/**
 * A line mode profile (table LINE_MODE_PROFILES): baud rate, encoding, FEC, payload rate and the
 * other transmission settings of an optical line mode, by profile id.
 */
@Entity
@Table(name = "LINE_MODE_PROFILES")
@NamedQuery(name = "LineModeProfile.findProfileById", query = "from LineModeProfile p where p.id = :profileid")
public class LineModeProfile {

	@Column(name = "ADDITIONALCONFIGURATION")
	private String additionalConfiguration;
	/**
	 * Wrapper Integer, so a profile without a base profile id, or without iProfileid, reads null
	 * rather than 0.
	 */
	@Column(name = "BASEPROFILEID")
	private Integer baseProfileid;
	@Column(name = "BAUDRATE")
	private String baudrate;
	@Column(name = "CARRIERMODE")
	private String carrierMode;
	@Column(name = "CLOTUTYPE")
	private String clOtuType;
	@Column(name = "CLIENTMODE")
	private String clientMode;
	@Column(name = "DESCRIPTION")
	private String description;
	@Column(name = "ENCODING")
	private String encoding;
	@Column(name = "FECTYPE")
	private String fectype;
	/**
	 * Primitive int key that JPA does not generate, so a new instance reads 0.
	 */
	@Id
	@Column(name = "LINEMODEPROFILEID")
	private int id;
	@Column(name = "PAYLOADRATE")
	private String payloadRate;
	@Column(name = "PHASEENCODING")
	private String phaseEncoding;
	@Column(name = "PROFILETYPE")
	private String profileType;
	@Column(name = "SHORTNAME")
	private String shortname;
	@Column(name = "TRACKINGPOLARIZATION")
	private String trackingPolarization;
	@Column(name = "TXSHAPE")
	private String txshape;
	@Column(name = "TYPE")
	private String type;
	@Column(name = "IPROFILEID")
	private Integer iProfileid;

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

	/**
	 * Exact, case-sensitive match: "SYS-SDP" gives true, while "sys-sdp" or null give false.
	 */
	public boolean isBaseProfile() {
		return "SYS-SDP".equals(profileType);
	}

	public boolean isCEPProfile() {
		return "CEP".equals(profileType);
	}

	public boolean isCLIProfile() {
		return "CLI".equals(profileType);
	}

	/**
	 * At most one of the four checks is true for a profile, since each compares the same field
	 * with a different code.
	 */
	public boolean isWSNOCProfile() {
		return "WSNOC".equals(profileType);
	}
}
