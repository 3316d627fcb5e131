/*
 * Maps LICENSE_DETAILS rows, one per serial number, with the serial number as the primary key.
 * Every named query works on the serial number. Two load all rows or all serial numbers. The
 * others take a collection bound to :serialNumbers and find, check, delete or clear aslmLicenseKey
 * for just those rows. The delete and the clear are bulk statements that never load entities. The
 * three enum fields are stored by constant name, and the wrapper types let neId and
 * operationStatus be null.
 */
package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseDeploymentStatus;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseViolation;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.NWState;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

/**
 * isSerialNumbersExists returns only those given serial numbers that already have a row, so a
 * caller finds the new ones by difference, and duplicates in the input add no extra rows.
 * deleteBySerialNumbers and makeAslmLicenseKeyBlank need an active transaction. They also leave
 * entities already loaded in the persistence context unchanged, so those instances keep their old
 * values.
 */
@Entity
@Table(name = "LICENSE_DETAILS")
@NamedQuery(name = "LicenseDetails.findAll", query = "from LicenseDetails")
@NamedQuery(name = "LicenseDetails.findAllSerialNumbers", query = "select l.serialNumber from LicenseDetails l")
@NamedQuery(name = "LicenseDetails.isSerialNumbersExists", query = "select l.serialNumber from LicenseDetails l where l.serialNumber in (:serialNumbers)")
@NamedQuery(name = "LicenseDetails.findBySerialNumbers", query = "from LicenseDetails l where l.serialNumber in (:serialNumbers)")
@NamedQuery(name = "LicenseDetails.deleteBySerialNumbers", query = "delete from LicenseDetails l where l.serialNumber in (:serialNumbers)")
@NamedQuery(name = "LicenseDetails.makeAslmLicenseKeyBlank", query = "update LicenseDetails l set l.aslmLicenseKey = '' where l.serialNumber in (:serialNumbers)")
public class LicenseDetails {

	@Column(name = "AID")
	private String aid;
	@Column(name = "ASLMLICENSEKEY")
	private String aslmLicenseKey;
	@Column(name = "CARDTYPE")
	private String cardType;
	@Column(name = "COMMENTS")
	private String comments;
	/**
	 * Each enum here is stored by constant name, so renaming a constant breaks reading rows that
	 * hold the old name.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "DEPLOYMENTSTATUS")
	private LicenseDeploymentStatus deploymentStatus;
	@Column(name = "LICENSEKEY")
	private String licenseKey;
	@Column(name = "NEID")
	private Integer neId;
	@Enumerated(EnumType.STRING)
	@Column(name = "NWSTATES")
	private NWState nwStates;
	@Column(name = "OPERATIONSTATUS")
	private Boolean operationStatus;
	@Column(name = "RMAKEY")
	private String rmaKey;
	/**
	 * The serial number is a natural key supplied by the caller, not generated, so it must be set
	 * before persist, and two rows can never share one.
	 */
	@Id
	@Column(name = "SERIALNUMBER")
	private String serialNumber;
	@Enumerated(EnumType.STRING)
	@Column(name = "VIOLATION")
	private LicenseViolation violation;
	@Transient
	private Object id;

	public String getAid() {
		return aid;
	}

	public String getAslmLicenseKey() {
		return aslmLicenseKey;
	}

	public String getCardType() {
		return cardType;
	}

	public String getComments() {
		return comments;
	}

	public LicenseDeploymentStatus getDeploymentStatus() {
		return deploymentStatus;
	}

	public Object getId() {
		return id;
	}

	public String getLicenseKey() {
		return licenseKey;
	}

	public Integer getNeId() {
		return neId;
	}

	public NWState getNwStates() {
		return nwStates;
	}

	public Boolean getOperationStatus() {
		return operationStatus;
	}

	public String getRmaKey() {
		return rmaKey;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public LicenseViolation getViolation() {
		return violation;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setAslmLicenseKey(String aslmLicenseKey) {
		this.aslmLicenseKey = aslmLicenseKey;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setDeploymentStatus(LicenseDeploymentStatus deploymentStatus) {
		this.deploymentStatus = deploymentStatus;
	}

	public void setLicenseKey(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	public void setNeId(Integer neId) {
		this.neId = neId;
	}

	public void setNwStates(NWState nwStates) {
		this.nwStates = nwStates;
	}

	public void setOperationStatus(Boolean operationStatus) {
		this.operationStatus = operationStatus;
	}

	public void setRmaKey(String rmaKey) {
		this.rmaKey = rmaKey;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setViolation(LicenseViolation violation) {
		this.violation = violation;
	}
}
