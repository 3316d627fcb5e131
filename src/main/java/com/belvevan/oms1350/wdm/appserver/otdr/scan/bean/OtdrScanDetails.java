/*
 * Mutable record of one stored scan on a connection. It holds the endpoints by NE id and port, a
 * timestamp, the fiber length, the scan type and reference, the SOR file name, a profile id, who
 * triggered the scan, and comparison results. Setters and getters pass values through unchanged,
 * so every field reads as null until set except localTime, which is a primitive long and reads as
 * 0. toString renders all fields for logging.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import java.time.LocalDateTime;

public class OtdrScanDetails {
	/**
	 * Ids and fiberLength use boxed types, so null marks a missing value; unboxing one of them
	 * into a primitive while it is null throws NullPointerException.
	 */
	private Long connectionId;
	private Long sourceNeId;
	private String sourcePort;
	private Long destNeId;
	private String destPort;
	private String portDirection;
	/**
	 * LocalDateTime carries no zone or offset, so this value only means something together with
	 * the zone its producer used. localTime below is a separate long and is not derived from it.
	 */
	private LocalDateTime timeStamp;
	private Double fiberLength;
	private String scanType;
	private String scanRef;
	private String sorFileName;
	private Long scanProfId;
	private String triggeredBy;
	private String discrepancy;
	private String automaticComparisionSummary;
	private String customProfileParamsValue;
	/**
	 * This field is a primitive long, so it has no unset state: an object that was never given a
	 * value reports 0.
	 */
	private long localTime;

	public Long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	public Long getSourceNeId() {
		return sourceNeId;
	}

	public void setSourceNeId(Long sourceNeId) {
		this.sourceNeId = sourceNeId;
	}

	public String getSourcePort() {
		return sourcePort;
	}

	public void setSourcePort(String sourcePort) {
		this.sourcePort = sourcePort;
	}

	public Long getDestNeId() {
		return destNeId;
	}

	public void setDestNeId(Long destNeId) {
		this.destNeId = destNeId;
	}

	public String getDestPort() {
		return destPort;
	}

	public void setDestPort(String destPort) {
		this.destPort = destPort;
	}

	public String getPortDirection() {
		return portDirection;
	}

	public void setPortDirection(String portDirection) {
		this.portDirection = portDirection;
	}

	public LocalDateTime getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(LocalDateTime timeStamp) {
		this.timeStamp = timeStamp;
	}

	public Double getFiberLength() {
		return fiberLength;
	}

	public void setFiberLength(Double fiberLength) {
		this.fiberLength = fiberLength;
	}

	public String getScanType() {
		return scanType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	public String getScanRef() {
		return scanRef;
	}

	public void setScanRef(String scanRef) {
		this.scanRef = scanRef;
	}

	public String getSorFileName() {
		return sorFileName;
	}

	public void setSorFileName(String sorFileName) {
		this.sorFileName = sorFileName;
	}

	public Long getScanProfId() {
		return scanProfId;
	}

	public void setScanProfId(Long scanProfId) {
		this.scanProfId = scanProfId;
	}

	public String getTriggeredBy() {
		return triggeredBy;
	}

	public void setTriggeredBy(String triggeredBy) {
		this.triggeredBy = triggeredBy;
	}

	public String getDiscrepancy() {
		return discrepancy;
	}

	public void setDiscrepancy(String discrepancy) {
		this.discrepancy = discrepancy;
	}

	public String getAutomaticComparisionSummary() {
		return automaticComparisionSummary;
	}

	public void setAutomaticComparisionSummary(String automaticComparisionSummary) {
		this.automaticComparisionSummary = automaticComparisionSummary;
	}

	public String getCustomProfileParamsValue() {
		return customProfileParamsValue;
	}

	public void setCustomProfileParamsValue(String customProfileParamsValue) {
		this.customProfileParamsValue = customProfileParamsValue;
	}

	public long getLocalTime() {
		return localTime;
	}

	public void setLocalTime(long localTime) {
		this.localTime = localTime;
	}

	@Override
	public String toString() {
		// StringBuilder.append writes a null reference as the text null, so missing fields print
		// as, e.g., fiberLength =null instead of throwing.
		StringBuilder builder = new StringBuilder();
		builder.append("OtdrScanDetails [connectionId =").append(connectionId).append(",sourceNeId =").append(sourceNeId)
				.append(",sourcePort =").append(sourcePort).append(",destNeId =").append(destNeId).append(",destNeId =")
				.append(destNeId).append(",destPort =").append(destPort).append(",portDirection =").append(portDirection)
				.append(",timeStamp =").append(timeStamp).append(",fiberLength =").append(fiberLength)
				.append(",scanType =")
				.append(scanType).append(",scanRef =").append(scanRef).append(",sorFileName =").append(sorFileName)
				.append(",scanProfId =").append(scanProfId).append(",triggeredBy =").append(triggeredBy)
				.append(",discrepancy =").append(discrepancy).append(",automaticComparisionSummary =")
				.append(automaticComparisionSummary).append(",customProfileParamsValue =")
				.append(customProfileParamsValue).append(",localTime =").append(localTime).append("]");
		return builder.toString();
	}
}
