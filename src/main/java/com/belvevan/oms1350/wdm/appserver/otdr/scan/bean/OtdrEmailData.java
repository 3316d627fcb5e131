/*
 * Mutable carrier for one OTDR email notification. It holds a file path, the alarm type and name,
 * the connection, the sender and recipient addresses, the scan type and frequency, and whether the
 * scan is an email scan. It can be built empty and filled by setters, or built in one step by the
 * nine-argument constructor.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public class OtdrEmailData {

	private String filePath;
	private String alarmType;
	private String connectionName;
	private String alarmName;
	private String userEmail;
	private String fromEmail;
	private String scanType;
	/**
	 * Set to false explicitly, so the no-argument constructor leaves it false; the full
	 * constructor overwrites it.
	 */
	private boolean emailScan = false;
	/**
	 * Plain text; no format or allowed values are checked here.
	 */
	private String scanFrequency;

	public OtdrEmailData() {
		// default
	}

	/**
	 * Arguments are positional, follow the field declaration order, and eight of the nine are
	 * String. Swapping two of them, such as userEmail and fromEmail, still compiles without any
	 * error.
	 */
	public OtdrEmailData(String filePath, String alarmType, String connectionName, String alarmName, String userEmail,
			String fromEmail, String scanType, boolean emailScan, String scanFrequency) {
		this.filePath = filePath;
		this.alarmType = alarmType;
		this.connectionName = connectionName;
		this.alarmName = alarmName;
		this.userEmail = userEmail;
		this.fromEmail = fromEmail;
		this.scanType = scanType;
		this.emailScan = emailScan;
		this.scanFrequency = scanFrequency;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getAlarmName() {
		return alarmName;
	}

	public void setAlarmName(String alarmName) {
		this.alarmName = alarmName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getFromEmail() {
		return fromEmail;
	}

	public void setFromEmail(String fromEmail) {
		this.fromEmail = fromEmail;
	}

	public String getScanType() {
		return scanType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	/**
	 * @return the emailScan
	 */
	public boolean isEmailScan() {
		return emailScan;
	}

	/**
	 * @param emailScan the emailScan to set
	 */
	public void setEmailScan(boolean emailScan) {
		this.emailScan = emailScan;
	}

	/**
	 * @return the scanFrequency
	 */
	public String getScanFrequency() {
		return scanFrequency;
	}

	/**
	 * @param scanFrequency the scanFrequency to set
	 */
	public void setScanFrequency(String scanFrequency) {
		this.scanFrequency = scanFrequency;
	}

	@Override
	public String toString() {
		// Reads emailScan and scanFrequency through their getters and the other fields directly,
		// and labels the flag as isEmailScan; null fields print as null.
		return new StringBuilder().append("OtdrEmailData [ filePath =").append(this.filePath)
				.append(", alarmType = ").append(this.alarmType).append(", connectionName = ")
				.append(this.connectionName).append(", alarmName = ").append(this.alarmName)
				.append(", userEmail = ").append(this.userEmail).append(", fromEmail = ")
				.append(this.fromEmail).append(", scanType = ").append(this.scanType)
				.append(", isEmailScan = ").append(this.isEmailScan())
				.append(", scanFrequency = ").append(this.getScanFrequency()).append("]").toString();
	}

}
