package com.nokia.oms1350.otn.entities;

import java.util.Date;

public class OtdrScanHistory {

	private Integer assocaitedID;
	private Integer connectionId;
	private Integer connectionType;
	private String direction;
	private Date endTime;
	private Long fibercutTime;
	private String notes;
	private Long nprcomponentneid;
	private String otdrPortName;
	private String pdfFileName;
	private String portName;
	private String profile;
	private String scanType;
	private String sorFileName;
	private Date startTime;
	private String status;
	private Object id;

	public Integer getConnectionId() {
		return connectionId;
	}

	public Object getId() {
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
