/*
 * Records one OTDR scan reference: the physical link, the source and destination NE and port, port
 * direction, scan type and profile id. It also keeps the SOR file name, fiber length, timestamp,
 * who triggered the scan, a custom profile parameter string and an untyped fiber cut status.
 * Fields are filled one by one through setters, and the two-argument constructor sets only the
 * scan reference and type. printPrimaryKey joins the link id, scan type and port direction as the
 * identifying triple.
 */
package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.otdr.ObjectStateEnum;
import java.time.LocalDateTime;

public class OtnOtdrScanReferenceEntity {

	private String customProfileParamsValue;
	private Integer destNeId;
	private String destPort;
	private Double fiberLength;
	private ObjectStateEnum objectState;
	private Long phyLinkId;
	private String portDirection;
	/**
	 * Primitive, so a reference with no profile set reads 0 rather than null.
	 */
	private long scanProfId;
	private String scanRef;
	private String scanType;
	private String sorFileName;
	private Integer sourceNeId;
	private String sourcePort;
	private LocalDateTime timeStamp;
	private String triggeredBy;
	private Object fibercutStatus;

	public OtnOtdrScanReferenceEntity() {
	}

	public OtnOtdrScanReferenceEntity(String scanRef, String scanType) {
		this.scanRef = scanRef;
		this.scanType = scanType;
	}

	public String getCustomProfileParamsValue() {
		return customProfileParamsValue;
	}

	public Integer getDestNeId() {
		return destNeId;
	}

	public String getDestPort() {
		return destPort;
	}

	public Double getFiberLength() {
		return fiberLength;
	}

	public Object getFibercutStatus() {
		return fibercutStatus;
	}

	public ObjectStateEnum getObjectState() {
		return objectState;
	}

	public Long getPhyLinkId() {
		return phyLinkId;
	}

	public String getPortDirection() {
		return portDirection;
	}

	public long getScanProfId() {
		return scanProfId;
	}

	public String getScanRef() {
		return scanRef;
	}

	public String getScanType() {
		return scanType;
	}

	public String getSorFileName() {
		return sorFileName;
	}

	public Integer getSourceNeId() {
		return sourceNeId;
	}

	public String getSourcePort() {
		return sourcePort;
	}

	public LocalDateTime getTimeStamp() {
		return timeStamp;
	}

	public String getTriggeredBy() {
		return triggeredBy;
	}

	public void setCustomProfileParamsValue(String customProfileParamsValue) {
		this.customProfileParamsValue = customProfileParamsValue;
	}

	public void setDestNeId(Integer destNeId) {
		this.destNeId = destNeId;
	}

	public void setDestPort(String destPort) {
		this.destPort = destPort;
	}

	public void setFiberLength(Double fiberLength) {
		this.fiberLength = fiberLength;
	}

	public void setObjectState(ObjectStateEnum objectState) {
		this.objectState = objectState;
	}

	/**
	 * Takes a primitive, so the link id cannot be reset to null once set. Before the first call it
	 * is null.
	 */
	public void setPhyLinkId(long phyLinkId) {
		this.phyLinkId = phyLinkId;
	}

	public void setPortDirection(String portDirection) {
		this.portDirection = portDirection;
	}

	public void setScanProfId(long scanProfId) {
		this.scanProfId = scanProfId;
	}

	public void setScanRef(String scanRef) {
		this.scanRef = scanRef;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	public void setSorFileName(String sorFileName) {
		this.sorFileName = sorFileName;
	}

	public void setSourceNeId(Integer sourceNeId) {
		this.sourceNeId = sourceNeId;
	}

	public void setSourcePort(String sourcePort) {
		this.sourcePort = sourcePort;
	}

	public void setTimeStamp(LocalDateTime timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setTriggeredBy(String triggeredBy) {
		this.triggeredBy = triggeredBy;
	}

	/**
	 * Uses string concatenation, which writes null as text. A reference for link 42 with nothing
	 * else set prints "[42, null, null]".
	 */
	public String printPrimaryKey() {
		return "[" + phyLinkId + ", " + scanType + ", " + portDirection + "]";
	}
}
