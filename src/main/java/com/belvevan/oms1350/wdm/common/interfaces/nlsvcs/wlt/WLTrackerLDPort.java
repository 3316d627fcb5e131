/*
 * Holds one wavelength-tracker port record as plain get/set pairs: its identity, labels, power
 * management and direction, plus adjustment result and status, and the NE and port it sits on. No
 * setter checks or converts its value, and no field depends on another, so the setters can be
 * called in any order.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt;

public class WLTrackerLDPort {
	private String className;
	private String guiLabel;
	/**
	 * id is an int, while the NE, port and PTP ids below are longs.
	 */
	private int id;
	private String key;
	private String label;
	private String powerMgmt;

	private String portDirection;
	/**
	 * ptpId is stored separately from portId, and neither setter changes the other.
	 */
	private long ptpId;


	private String adjResult;
	private String adjStatus;
	private long neId;
	/**
	 * neName and portName are public, so callers can read or write them directly as well as
	 * through their accessors.
	 */
	public String neName;
	private long portId;
	public String portName;

	public String getAdjResult() {
		return adjResult;
	}

	public String getAdjStatus() {
		return adjStatus;
	}

	public long getNeId() {
		return neId;
	}

	public String getNeName() {
		return neName;
	}

	public long getPortId() {
		return portId;
	}

	public String getPortName() {
		return portName;
	}

	public void setAdjResult(String adjResult) {
		this.adjResult = adjResult;
	}

	public void setAdjStatus(String adjStatus) {
		this.adjStatus = adjStatus;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setPortId(long portId) {
		this.portId = portId;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getPortDirection() {
		return portDirection;
	}

	public void setPortDirection(String portDirection) {
		this.portDirection = portDirection;
	}

	public long getPtpId() {
		return ptpId;
	}

	public void setPtpId(long ptpId) {
		this.ptpId = ptpId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPowerMgmt() {
		return powerMgmt;
	}

	public void setPowerMgmt(String powerMgmt) {
		this.powerMgmt = powerMgmt;
	}
}
