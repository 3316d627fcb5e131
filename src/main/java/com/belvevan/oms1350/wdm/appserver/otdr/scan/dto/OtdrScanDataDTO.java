package com.belvevan.oms1350.wdm.appserver.otdr.scan.dto;

import java.sql.Timestamp;
public class OtdrScanDataDTO {
	private long connectionId;
	private Timestamp starTime;
	private Timestamp endTime;
	private String scanType;
	private String sorFileName;


	private String direction;
	private String otdrPortName;
	private String portName;
	private String profile;

	public String getDirection() {
		return direction;
	}

	public String getOtdrPortName() {
		return otdrPortName;
	}

	public String getPortName() {
		return portName;
	}

	public String getProfile() {
		return profile;
	}

	public long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public Timestamp getStarTime() {
		return starTime;
	}

	public void setStarTime(Timestamp starTime) {
		this.starTime = starTime;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}

	public String getScanType() {
		return scanType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	public String getSorFileName() {
		return sorFileName;
	}

	public void setSorFileName(String sorFileName) {
		this.sorFileName = sorFileName;
	}
}
