/*
 * Carries one port's attributes as a mutable bean: its ids, names, card, list of transmission
 * parameters, and four int codes, each paired with a String form. Every field is read and written
 * only through its own getter and setter. No method derives one field from another, so callers
 * fill each pair themselves.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.List;

public class PortAttributes {
	private long tpId;
	private int neId;
	private String portName;
	/**
	 * tpState and tpStateString are set separately: calling setTpState with a new code leaves
	 * tpStateString as it was, so a caller that changes a code must also set its text to keep the
	 * two in step. The same holds for tpType, tcmStatus and alarmSeverity.
	 */
	private int tpState;
	private int tpType;
	private String physicalPortName;
	private String cardName;
	private int tcmStatus;
	private int alarmSeverity;
	/**
	 * Null until set. The setter keeps the caller's list itself, so later changes to that list
	 * show through getTransmissionParameters.
	 */
	private List<TPParameter> transmissionParameters;
	private String tpStateString;
	private String tpTypeString;
	private String tcmStatusString;
	private String alarmSeverityString;

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public int getNeId() {
		return neId;
	}

	public void setNeId(int neId) {
		this.neId = neId;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public int getTpState() {
		return tpState;
	}

	public void setTpState(int tpState) {
		this.tpState = tpState;
	}

	public int getTpType() {
		return tpType;
	}

	public void setTpType(int tpType) {
		this.tpType = tpType;
	}

	public String getPhysicalPortName() {
		return physicalPortName;
	}

	public void setPhysicalPortName(String physicalPortName) {
		this.physicalPortName = physicalPortName;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public int getTcmStatus() {
		return tcmStatus;
	}

	public void setTcmStatus(int tcmStatus) {
		this.tcmStatus = tcmStatus;
	}

	public int getAlarmSeverity() {
		return alarmSeverity;
	}

	public void setAlarmSeverity(int alarmSeverity) {
		this.alarmSeverity = alarmSeverity;
	}

	public List<TPParameter> getTransmissionParameters() {
		return transmissionParameters;
	}

	public void setTransmissionParameters(List<TPParameter> transmissionParameters) {
		this.transmissionParameters = transmissionParameters;
	}

	public String getTpStateString() {
		return tpStateString;
	}

	public void setTpStateString(String tpStateString) {
		this.tpStateString = tpStateString;
	}

	public String getTpTypeString() {
		return tpTypeString;
	}

	public void setTpTypeString(String tpTypeString) {
		this.tpTypeString = tpTypeString;
	}

	public String getTcmStatusString() {
		return tcmStatusString;
	}

	public void setTcmStatusString(String tcmStatusString) {
		this.tcmStatusString = tcmStatusString;
	}

	public String getAlarmSeverityString() {
		return alarmSeverityString;
	}

	public void setAlarmSeverityString(String alarmSeverityString) {
		this.alarmSeverityString = alarmSeverityString;
	}
}
