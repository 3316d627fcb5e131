/*
 * Carries one scan of a connection: the scan type and SOR file, the port and OTDR port, the
 * direction, the profile, and the start and end times. Both constructors are public, and the
 * no-argument one leaves every field at its default.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dto;

import java.util.Date;
public class OtdrScanDataDTO {
	private long connectionId;
	/**
	 * starTime and endTime hold the Date objects passed in, not copies, so a caller that changes
	 * its Date changes this DTO too.
	 */
	private Date starTime;
	private Date endTime;
	private String scanType;
	private String sorFileName;


	/**
	 * direction, otdrPortName, portName and profile have getters only, so they can be given values
	 * only through the argument constructor.
	 */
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

	public Date getStarTime() {
		return starTime;
	}

	public void setStarTime(Date starTime) {
		this.starTime = starTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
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

	public OtdrScanDataDTO() {
	}

	/**
	 * One row of the scan data query, in the order of its select list: connection id, scan type,
	 * SOR file name, port name, start and end time, OTDR port name, direction and profile.
	 */
	public OtdrScanDataDTO(long connectionId, String scanType, String sorFileName, String portName, Date starTime,
			Date endTime, String otdrPortName, String direction, String profile) {
		this.connectionId = connectionId;
		this.scanType = scanType;
		this.sorFileName = sorFileName;
		this.portName = portName;
		this.starTime = starTime;
		this.endTime = endTime;
		this.otdrPortName = otdrPortName;
		this.direction = direction;
		this.profile = profile;
	}
}
