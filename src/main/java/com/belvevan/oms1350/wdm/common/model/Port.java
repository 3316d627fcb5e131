package com.belvevan.oms1350.wdm.common.model;

public class Port {
	private int primaryKey;
	private long portId;
	private String portName;
	private long connectionId;
	private String connectionName;
	private String neName;
	private int neId;
	private int connectionRate;
	private String connectionRateString;
	private String connectionEffectiveRate;
	private int portRate;
	private String portRateString;
	private String portEffectiveRate;
	private String frequency;
	private String tpRelativeTimeSlot;
	private long ptpId;
	private int location;
	private int tpType;
	private int alarmSeverity;
	private int protectionType;
	private int depth;
	private String locationName;
	private String tpTypeString;
	private String alarmSeverityString;
	private String protectionTypeString;

	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setPortId(long portId) {
		this.portId = portId;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setNeId(int neId) {
		this.neId = neId;
	}

	public void setConnectionRate(int connectionRate) {
		this.connectionRate = connectionRate;
	}

	public void setConnectionRateString(String connectionRateString) {
		this.connectionRateString = connectionRateString;
	}

	public void setConnectionEffectiveRate(String connectionEffectiveRate) {
		this.connectionEffectiveRate = connectionEffectiveRate;
	}

	public void setPortRate(int portRate) {
		this.portRate = portRate;
	}

	public void setPortRateString(String portRateString) {
		this.portRateString = portRateString;
	}

	public void setPortEffectiveRate(String portEffectiveRate) {
		this.portEffectiveRate = portEffectiveRate;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setTpRelativeTimeSlot(String tpRelativeTimeSlot) {
		this.tpRelativeTimeSlot = tpRelativeTimeSlot;
	}

	public void setPtpId(long ptpId) {
		this.ptpId = ptpId;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public int getTpType() {
		return tpType;
	}

	public void setTpType(int tpType) {
		this.tpType = tpType;
	}

	public int getAlarmSeverity() {
		return alarmSeverity;
	}

	public void setAlarmSeverity(int alarmSeverity) {
		this.alarmSeverity = alarmSeverity;
	}

	public int getProtectionType() {
		return protectionType;
	}

	public void setProtectionType(int protectionType) {
		this.protectionType = protectionType;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setTpTypeString(String tpTypeString) {
		this.tpTypeString = tpTypeString;
	}

	public void setAlarmSeverityString(String alarmSeverityString) {
		this.alarmSeverityString = alarmSeverityString;
	}

	public void setProtectionTypeString(String protectionTypeString) {
		this.protectionTypeString = protectionTypeString;
	}
}
