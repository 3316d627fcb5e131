/*
 * Carries the details of one OTDR SOR file for a connection: the scan direction, the OTDR ports
 * and port label, the scan type, the upload time and the file name. It has only the implicit
 * no-argument constructor, so fields start at 0 or null and are filled through the setters.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dto;

public class OtdrExtSorDTO {

	private int connectionId;

	private String scanDirection;

	private String otdrPorts;

	private String portLabel;

	private String scanType;

	/**
	 * Kept as a raw long with no unit or conversion applied in this class, so producers and
	 * readers of the value must agree on its meaning.
	 */
	private long uploadTime;

	private String fileName;

	public int getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(final int connectionId) {
		this.connectionId = connectionId;
	}

	public String getScanDirection() {
		return scanDirection;
	}

	public void setScanDirection(final String scanDirection) {
		this.scanDirection = scanDirection;
	}

	public String getOtdrPorts() {
		return otdrPorts;
	}

	public void setOtdrPorts(final String otdrPorts) {
		this.otdrPorts = otdrPorts;
	}

	public String getPortLabel() {
		return portLabel;
	}

	public void setPortLabel(final String portLabel) {
		this.portLabel = portLabel;
	}

	public String getScanType() {
		return scanType;
	}

	public void setScanType(final String scanType) {
		this.scanType = scanType;
	}

	public long getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(final long uploadTime) {
		this.uploadTime = uploadTime;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Lists all seven fields in declaration order without quoting the strings, so a null field
	 * prints as null.
	 */
	@Override
	public String toString() {
		return "OtdrExtSorDTO [connectionId=" + connectionId + ", scanDirection=" + scanDirection + ", otdrPorts=" + otdrPorts
				+ ", portLabel=" + portLabel + ", scanType=" + scanType + ", uploadTime=" + uploadTime + ", fileName=" + fileName + "]";
	}

}
