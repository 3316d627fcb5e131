/*
 * Maps OTDR_HISTORY rows, one per scan record. Most fields are written only through setters and
 * read back through findScanDataById. That query returns Object[] rows in select order, so callers
 * index them as connection id, scan type, SOR file name, port name, start time, end time, OTDR
 * port name, direction and profile. The query has no ORDER BY, so rows for a connection come back
 * in whatever order the database returns.
 */
package com.nokia.oms1350.otn.entities;

import java.util.Date;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;

/**
 * One completed OTDR scan of a connection (OTDR_HISTORY).
 */
@Entity
@Table(name = "OTDR_HISTORY")
@NamedQuery(name = "OtdrScanHistory.findScanDataById", query = "select h.connectionId, h.scanType, h.sorFileName, h.portName, h.startTime, h.endTime,"
		+ " h.otdrPortName, h.direction, h.profile from OtdrScanHistory h where h.connectionId = :id")
public class OtdrScanHistory {

	/**
	 * Kept under the field name assocaitedID, so JPQL must use that exact spelling.
	 */
	@Column(name = "ASSOCIATED_PHYSICAL_CONNECTID")
	private Integer assocaitedID;
	@Column(name = "CONNECTID")
	private Integer connectionId;
	@Column(name = "CONNECTION_TYPE")
	private Integer connectionType;
	private String direction;
	@Column(name = "END_TIME")
	private Date endTime;
	@Column(name = "FIBERCUT_TIME")
	private Long fibercutTime;
	@Column(name = "NOTE")
	private String notes;
	private Long nprcomponentneid;
	@Column(name = "OTDR_PORT_NAME")
	private String otdrPortName;
	@Column(name = "PDF_FILE_NAME")
	private String pdfFileName;
	@Column(name = "PORT_NAME")
	private String portName;
	@Column(name = "SCAN_PROFILE")
	private String profile;
	@Column(name = "SCAN_TYPE")
	private String scanType;
	@Column(name = "SCAN_FILE_NAME")
	private String sorFileName;
	@Column(name = "START_TIME")
	private Date startTime;
	private String status;
	/**
	 * allocationSize 1 makes each insert fetch its own value from OTDR_HISTORY_SEQ, so the stored
	 * ids are exactly the sequence's values.
	 */
	@Id
	@SequenceGenerator(name = "otdrHistorySeq", sequenceName = "OTDR_HISTORY_SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "otdrHistorySeq")
	@Column(name = "OTDR_ID")
	private Long id;

	public Integer getConnectionId() {
		return connectionId;
	}

	public Long getId() {
		return id;
	}

	public Date getStartTime() {
		return startTime;
	}

	public String getStatus() {
		return status;
	}

	public void setAssocaitedID(Integer assocaitedID) {
		this.assocaitedID = assocaitedID;
	}

	public void setConnectionId(Integer connectionId) {
		this.connectionId = connectionId;
	}

	public void setConnectionType(Integer connectionType) {
		this.connectionType = connectionType;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * Takes a primitive long and boxes it, so this setter cannot store null; the field stays null
	 * only if this setter is never called.
	 */
	public void setFibercutTime(long fibercutTime) {
		this.fibercutTime = fibercutTime;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setNprcomponentneid(Long nprcomponentneid) {
		this.nprcomponentneid = nprcomponentneid;
	}

	public void setOtdrPortName(String otdrPortName) {
		this.otdrPortName = otdrPortName;
	}

	public void setPdfFileName(String pdfFileName) {
		this.pdfFileName = pdfFileName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	public void setSorFileName(String sorFileName) {
		this.sorFileName = sorFileName;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
