/*
 * A mutable bean describing one port together with the connection it carries: ids, names, NE data,
 * rates, frequency, time slot, location, TP type, alarm severity, protection type and depth.
 * Several values come twice, as an int code and as a string form (connection rate, port rate,
 * location, TP type, alarm severity, protection type), and each copy has its own setter. Nothing
 * here derives one from the other, so a caller that changes a code must also set its string, or
 * the two will disagree.
 */
package com.belvevan.oms1350.wdm.common.model;

public class Port {
	/**
	 * An int key, separate from the long portId and ptpId ids below.
	 */
	private int primaryKey;
	private long portId;
	private String portName;
	/**
	 * A long connection id stored beside a string name; an unset id reads as 0.
	 */
	private long connectionId;
	private String connectionName;
	private String neName;
	/**
	 * This is an int, while portId, connectionId and ptpId are longs, so casting a long into
	 * setNeId would drop its high bits.
	 */
	private int neId;
	private int connectionRate;
	/**
	 * Example: after setConnectionRate(5), getConnectionRateString() still returns whatever was
	 * last set (null on a new object) until setConnectionRateString is called too.
	 */
	private String connectionRateString;
	/**
	 * A separate effective-rate string that neither rate setter fills.
	 */
	private String connectionEffectiveRate;
	private int portRate;
	private String portRateString;
	private String portEffectiveRate;
	private String frequency;
	/**
	 * The time slot is text, so the class does no parsing or range check on it.
	 */
	private String tpRelativeTimeSlot;
	private long ptpId;
	private int location;
	private int tpType;
	private int alarmSeverity;
	private int protectionType;
	/**
	 * Any int is accepted, including negative values; no range is enforced.
	 */
	private int depth;
	/**
	 * The string forms start null and stay null until their setters run.
	 */
	private String locationName;
	private String tpTypeString;
	private String alarmSeverityString;
	private String protectionTypeString;

	public int getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}

	public long getPortId() {
		return portId;
	}

	public void setPortId(long portId) {
		this.portId = portId;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public int getNeId() {
		return neId;
	}

	public void setNeId(int neId) {
		this.neId = neId;
	}

	public int getConnectionRate() {
		return connectionRate;
	}

	public void setConnectionRate(int connectionRate) {
		this.connectionRate = connectionRate;
	}

	public String getConnectionRateString() {
		return connectionRateString;
	}

	public void setConnectionRateString(String connectionRateString) {
		this.connectionRateString = connectionRateString;
	}

	public String getConnectionEffectiveRate() {
		return connectionEffectiveRate;
	}

	public void setConnectionEffectiveRate(String connectionEffectiveRate) {
		this.connectionEffectiveRate = connectionEffectiveRate;
	}

	public int getPortRate() {
		return portRate;
	}

	public void setPortRate(int portRate) {
		this.portRate = portRate;
	}

	public String getPortRateString() {
		return portRateString;
	}

	public void setPortRateString(String portRateString) {
		this.portRateString = portRateString;
	}

	public String getPortEffectiveRate() {
		return portEffectiveRate;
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

	public String getTpRelativeTimeSlot() {
		return tpRelativeTimeSlot;
	}

	public void setTpRelativeTimeSlot(String tpRelativeTimeSlot) {
		this.tpRelativeTimeSlot = tpRelativeTimeSlot;
	}

	public long getPtpId() {
		return ptpId;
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

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getTpTypeString() {
		return tpTypeString;
	}

	public void setTpTypeString(String tpTypeString) {
		this.tpTypeString = tpTypeString;
	}

	public String getAlarmSeverityString() {
		return alarmSeverityString;
	}

	public void setAlarmSeverityString(String alarmSeverityString) {
		this.alarmSeverityString = alarmSeverityString;
	}

	public String getProtectionTypeString() {
		return protectionTypeString;
	}

	public void setProtectionTypeString(String protectionTypeString) {
		this.protectionTypeString = protectionTypeString;
	}
}
