/*
 * Mutable summary row for one connection's scan: a user label, the NE, port and scan-port names, a
 * scan status, a failure text and a scan time, each read and written through plain accessors with
 * no checks.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public class OtdrScanReport {
	private Long connectionId;
	private String userLabel;
	private String neName;
	private String portName;
	private String scanPort;
	private String scanStatus;
	private String failed;
	/**
	 * scanTime is boxed and explicitly null, so a report without a scan time shows null instead of
	 * 0; callers unboxing it to a long must check for null first.
	 */
	private Long scanTime = null;

	public Long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getScanPort() {
		return scanPort;
	}

	public void setScanPort(String scanPort) {
		this.scanPort = scanPort;
	}

	public String getScanStatus() {
		return scanStatus;
	}

	public void setScanStatus(String scanStatus) {
		this.scanStatus = scanStatus;
	}

	public String getFailed() {
		return failed;
	}

	public void setFailed(String failed) {
		this.failed = failed;
	}

	public Long getScanTime() {
		return scanTime;
	}

	public void setScanTime(Long scanTime) {
		this.scanTime = scanTime;
	}

	@Override
	public String toString() {
		// Strings are quoted while connectionId and scanTime print bare, giving, e.g.,
		// connectionId=null, scanTime=null for an empty report.
		return "OtdrScanReport{" +
				"connectionId=" + connectionId +
				", userLabel='" + userLabel + '\'' +
				", neName='" + neName + '\'' +
				", portName='" + portName + '\'' +
				", scanPort='" + scanPort + '\'' +
				", scanStatus='" + scanStatus + '\'' +
				", failed='" + failed + '\'' +
				", scanTime=" + scanTime +
				'}';
	}
}
