/*
 * Mutable holder for one OTDR scan's file and its context. It holds the NE and port the scan ran
 * on, the card and connected OTDR port, control, status, result and profile values, the connection
 * and its port labels, and the SOR file with its start and end times. It also holds a failure
 * reason, the fiber length and a monitoring flag. Every accessor pair reads or writes one field
 * directly with no checks, so values are stored exactly as given and can be set in any order.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import java.util.Date;

public class OtdrScanFileData {

	private String ncName;
	private String neName;
	private String ptpName;
	private String cardName;
	private String connectedOTDRport;
	private String otdrScanControl;
	private String otdrScanFileName;
	private String otdrScanProfileId;
	private String otdrScanResult;
	private String otdrScanStatus;
	private String otdrScanLastSuccessfulTime;
	/**
	 * connectionId is a primitive int here, so an unset object reports 0 instead of null, unlike
	 * the Long ids in the other scan beans; an id beyond the int range cannot be held.
	 */
	private int connectionId;
	private String connectionName;
	/**
	 * The four end labels are independent strings; nothing here ties them to one another or to
	 * portLabel below.
	 */
	private String aPortLabel;
	private String zPortLabel;
	private String a1PortLabel;
	private String z2PortLabel;

	private String scanPtpName;
	private String sorFileName;
	/**
	 * The Date objects are stored by reference: the setters keep the caller's instance and the
	 * getters return that same instance. Changing a Date after setting it therefore also changes
	 * the time held here.
	 */
	private Date scanStartTime;
	private Date scanEndTime;
	private String portName;
	private String portLabel;

	private String failureReason;
	/**
	 * The length starts at 0.0, so an unset length cannot be told apart from a zero-length result.
	 */
	private double fiberLength;

	/**
	 * The flag defaults to false. With the isMonOtdr()/setMonOtdr pair, JavaBeans tools expose it
	 * as a boolean property named monOtdr.
	 */
	private boolean isMonOtdr = false;

	public String getNcName() {
		return ncName;
	}

	public void setNcName(String ncName) {
		this.ncName = ncName;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getPtpName() {
		return ptpName;
	}

	public void setPtpName(String ptpName) {
		this.ptpName = ptpName;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getConnectedOTDRport() {
		return connectedOTDRport;
	}

	public void setConnectedOTDRport(String connectedOTDRport) {
		this.connectedOTDRport = connectedOTDRport;
	}

	public String getOtdrScanControl() {
		return otdrScanControl;
	}

	public void setOtdrScanControl(String otdrScanControl) {
		this.otdrScanControl = otdrScanControl;
	}

	public String getOtdrScanFileName() {
		return otdrScanFileName;
	}

	public void setOtdrScanFileName(String otdrScanFileName) {
		this.otdrScanFileName = otdrScanFileName;
	}

	public String getOtdrScanProfileId() {
		return otdrScanProfileId;
	}

	public void setOtdrScanProfileId(String otdrScanProfileId) {
		this.otdrScanProfileId = otdrScanProfileId;
	}

	public String getOtdrScanResult() {
		return otdrScanResult;
	}

	public void setOtdrScanResult(String otdrScanResult) {
		this.otdrScanResult = otdrScanResult;
	}

	public String getOtdrScanStatus() {
		return otdrScanStatus;
	}

	public void setOtdrScanStatus(String otdrScanStatus) {
		this.otdrScanStatus = otdrScanStatus;
	}

	public String getOtdrScanLastSuccessfulTime() {
		return otdrScanLastSuccessfulTime;
	}

	public void setOtdrScanLastSuccessfulTime(String otdrScanLastSuccessfulTime) {
		this.otdrScanLastSuccessfulTime = otdrScanLastSuccessfulTime;
	}

	public int getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(int connectionId) {
		this.connectionId = connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	/**
	 * The lower-case a after get keeps the JavaBeans property name aPortLabel. Renaming the method
	 * to getAPortLabel would make the Introspector derive APortLabel instead, breaking any binding
	 * on the current name.
	 */
	public String getaPortLabel() {
		return aPortLabel;
	}

	public void setaPortLabel(String aPortLabel) {
		this.aPortLabel = aPortLabel;
	}

	public String getzPortLabel() {
		return zPortLabel;
	}

	public void setzPortLabel(String zPortLabel) {
		this.zPortLabel = zPortLabel;
	}

	public String getA1PortLabel() {
		return a1PortLabel;
	}

	public void setA1PortLabel(String a1PortLabel) {
		this.a1PortLabel = a1PortLabel;
	}

	public String getZ2PortLabel() {
		return z2PortLabel;
	}

	public void setZ2PortLabel(String z2PortLabel) {
		this.z2PortLabel = z2PortLabel;
	}

	public String getScanPtpName() {
		return scanPtpName;
	}

	public void setScanPtpName(String scanPtpName) {
		this.scanPtpName = scanPtpName;
	}

	public String getSorFileName() {
		return sorFileName;
	}

	public void setSorFileName(String sorFileName) {
		this.sorFileName = sorFileName;
	}

	public Date getScanStartTime() {
		return scanStartTime;
	}

	public void setScanStartTime(Date scanStartTime) {
		this.scanStartTime = scanStartTime;
	}

	public Date getScanEndTime() {
		return scanEndTime;
	}

	public void setScanEndTime(Date scanEndTime) {
		this.scanEndTime = scanEndTime;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getPortLabel() {
		return portLabel;
	}

	public void setPortLabel(String portLabel) {
		this.portLabel = portLabel;
	}

	public String getfailureReason() {
		return failureReason;
	}

	public void setfailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	public String getFailureReason() {
		return failureReason;
	}

	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	public double getFiberLength() {
		return fiberLength;
	}

	public void setFiberLength(double fiberLength) {
		this.fiberLength = fiberLength;
	}

	public boolean isMonOtdr() {
		return isMonOtdr;
	}

	public void setMonOtdr(boolean monOtdr) {
		isMonOtdr = monOtdr;
	}

	@Override
	public String toString() {
		// Strings are quoted, and so are fiberLength and isMonOtdr in this text. The Date values
		// use Date.toString, which renders them in the JVM's default time zone.
		return "OtdrScanFileData{" +
				"ncName='" + ncName + '\'' +
				", neName='" + neName + '\'' +
				", ptpName='" + ptpName + '\'' +
				", cardName='" + cardName + '\'' +
				", connectedOTDRport='" + connectedOTDRport + '\'' +
				", otdrScanControl='" + otdrScanControl + '\'' +
				", otdrScanFileName='" + otdrScanFileName + '\'' +
				", otdrScanProfileId='" + otdrScanProfileId + '\'' +
				", otdrScanResult='" + otdrScanResult + '\'' +
				", otdrScanStatus='" + otdrScanStatus + '\'' +
				", otdrScanLastSuccessfulTime='" + otdrScanLastSuccessfulTime + '\'' +
				", connectionId=" + connectionId +
				", connectionName='" + connectionName + '\'' +
				", aPortLabel='" + aPortLabel + '\'' +
				", zPortLabel='" + zPortLabel + '\'' +
				", a1PortLabel='" + a1PortLabel + '\'' +
				", z2PortLabel='" + z2PortLabel + '\'' +
				", scanPtpName='" + scanPtpName + '\'' +
				", sorFileName='" + sorFileName + '\'' +
				", scanStartTime=" + scanStartTime +
				", scanEndTime=" + scanEndTime +
				", portName='" + portName + '\'' +
				", portLabel='" + portLabel + '\'' +
				", scanStatus='" + failureReason + '\'' +
				", fiberLength='" + fiberLength + '\'' +
				", isMonOtdr='" + isMonOtdr + '\'' +
				'}';
	}
}
