/*
 * Carries an extended set of port attributes as plain text fields plus a list of remote peer maps,
 * each read and written only through its own getter and setter pair. No method checks, converts or
 * links one field to another, so every value is stored exactly as given, including null, and any
 * field never set stays null. Values such as the frequency and the transmit and receive powers are
 * strings here, so any parsing into numbers happens in the code that reads them.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.HashMap;
import java.util.List;

public class NPTPortEnh {
	/**
	 * otnNeid and tpId are identifiers kept as text; nothing here ties them to neName or portName,
	 * so keeping them consistent is up to whoever fills the object.
	 */
	private String otnNeid;
	private String neName;
	private String portName;
	private String portRate;
	private String signalType;
	/**
	 * portNumber and portIndex are both strings, and nothing checks that either is numeric.
	 */
	private String portNumber;
	private String cardMode;
	/**
	 * primaryState and secondaryState are independent strings; setting one leaves the other
	 * untouched.
	 */
	private String primaryState;
	private String secondaryState;
	private String cardName;
	private String frequency;
	private String fectype;
	private String transmissionMode;
	private String phaseEncoding;
	private String encoding;
	private String waveShape;
	private String userLabel;
	private String portIndex;
	/**
	 * The six baseLine fields form pairs ending in Opt and Opr, with a reason, a value and a time
	 * for each suffix, and each field is set on its own.
	 */
	private String baseLineReasonOpt;
	private String baseLineReasonOpr;
	private String baseLineValueOpt;
	private String baseLineValueOpr;
	private String baseLineTimeOpt;
	private String baseLineTimeOpr;
	/**
	 * transmitPower and receivePower hold whatever text was set, with no unit or range check.
	 */
	private String transmitPower;
	private String receivePower;
	private String tpId;
	/**
	 * Each list element is one remote peer as a string-to-string map; the list stays null if it is
	 * never set.
	 */
	private List<HashMap<String,String>> lldpRemotePeers;

	public String getOtnNeid() {
		return otnNeid;
	}

	public void setOtnNeid(String otnNeid) {
		this.otnNeid = otnNeid;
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

	public String getPortRate() {
		return portRate;
	}

	public void setPortRate(String portRate) {
		this.portRate = portRate;
	}

	public String getSignalType() {
		return signalType;
	}

	public void setSignalType(String signalType) {
		this.signalType = signalType;
	}

	public String getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(String portNumber) {
		this.portNumber = portNumber;
	}

	public String getCardMode() {
		return cardMode;
	}

	public void setCardMode(String cardMode) {
		this.cardMode = cardMode;
	}

	public String getPrimaryState() {
		return primaryState;
	}

	public void setPrimaryState(String primaryState) {
		this.primaryState = primaryState;
	}

	public String getSecondaryState() {
		return secondaryState;
	}

	public void setSecondaryState(String secondaryState) {
		this.secondaryState = secondaryState;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getFectype() {
		return fectype;
	}

	public void setFectype(String fectype) {
		this.fectype = fectype;
	}

	public String getTransmissionMode() {
		return transmissionMode;
	}

	public void setTransmissionMode(String transmissionMode) {
		this.transmissionMode = transmissionMode;
	}

	public String getPhaseEncoding() {
		return phaseEncoding;
	}

	public void setPhaseEncoding(String phaseEncoding) {
		this.phaseEncoding = phaseEncoding;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getWaveShape() {
		return waveShape;
	}

	public void setWaveShape(String waveShape) {
		this.waveShape = waveShape;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public String getPortIndex() {
		return portIndex;
	}

	public void setPortIndex(String portIndex) {
		this.portIndex = portIndex;
	}

	public String getBaseLineReasonOpt() {
		return baseLineReasonOpt;
	}

	public void setBaseLineReasonOpt(String baseLineReasonOpt) {
		this.baseLineReasonOpt = baseLineReasonOpt;
	}

	public String getBaseLineReasonOpr() {
		return baseLineReasonOpr;
	}

	public void setBaseLineReasonOpr(String baseLineReasonOpr) {
		this.baseLineReasonOpr = baseLineReasonOpr;
	}

	public String getBaseLineValueOpt() {
		return baseLineValueOpt;
	}

	public void setBaseLineValueOpt(String baseLineValueOpt) {
		this.baseLineValueOpt = baseLineValueOpt;
	}

	public String getBaseLineValueOpr() {
		return baseLineValueOpr;
	}

	public void setBaseLineValueOpr(String baseLineValueOpr) {
		this.baseLineValueOpr = baseLineValueOpr;
	}

	public String getBaseLineTimeOpt() {
		return baseLineTimeOpt;
	}

	public void setBaseLineTimeOpt(String baseLineTimeOpt) {
		this.baseLineTimeOpt = baseLineTimeOpt;
	}

	public String getBaseLineTimeOpr() {
		return baseLineTimeOpr;
	}

	public void setBaseLineTimeOpr(String baseLineTimeOpr) {
		this.baseLineTimeOpr = baseLineTimeOpr;
	}

	public String getTransmitPower() {
		return transmitPower;
	}

	public void setTransmitPower(String transmitPower) {
		this.transmitPower = transmitPower;
	}

	public String getReceivePower() {
		return receivePower;
	}

	public void setReceivePower(String receivePower) {
		this.receivePower = receivePower;
	}

	public String getTpId() {
		return tpId;
	}

	public void setTpId(String tpId) {
		this.tpId = tpId;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * object.
	 */
	public List<HashMap<String,String>> getLldpRemotePeers() {
		return lldpRemotePeers;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list are seen
	 * here too.
	 */
	public void setLldpRemotePeers(List<HashMap<String,String>> lldpRemotePeers) {
		this.lldpRemotePeers = lldpRemotePeers;
	}
}
