package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseDeploymentStatus;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseViolation;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.NWState;

public class LicenseDetails {

	private String aid;
	private String aslmLicenseKey;
	private String cardType;
	private String comments;
	private LicenseDeploymentStatus deploymentStatus;
	private String licenseKey;
	private Integer neId;
	private NWState nwStates;
	private Boolean operationStatus;
	private String rmaKey;
	private String serialNumber;
	private LicenseViolation violation;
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
