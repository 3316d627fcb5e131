package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.HashMap;
import java.util.List;

public class NPTPortEnh {
	private String otnNeid;
	private String neName;
	private String portName;
	private String portRate;
	private String signalType;
	private String portNumber;
	private String cardMode;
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
	private String baseLineReasonOpt;
	private String baseLineReasonOpr;
	private String baseLineValueOpt;
	private String baseLineValueOpr;
	private String baseLineTimeOpt;
	private String baseLineTimeOpr;
	private String transmitPower;
	private String receivePower;
	private String tpId;
	private List<HashMap<String,String>> lldpRemotePeers;

	public void setOtnNeid(String otnNeid) {
		this.otnNeid = otnNeid;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setPortRate(String portRate) {
		this.portRate = portRate;
	}

	public void setSignalType(String signalType) {
		this.signalType = signalType;
	}

	public void setPortNumber(String portNumber) {
		this.portNumber = portNumber;
	}

	public void setCardMode(String cardMode) {
		this.cardMode = cardMode;
	}

	public void setPrimaryState(String primaryState) {
		this.primaryState = primaryState;
	}

	public void setSecondaryState(String secondaryState) {
		this.secondaryState = secondaryState;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setFectype(String fectype) {
		this.fectype = fectype;
	}

	public void setTransmissionMode(String transmissionMode) {
		this.transmissionMode = transmissionMode;
	}

	public void setPhaseEncoding(String phaseEncoding) {
		this.phaseEncoding = phaseEncoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setWaveShape(String waveShape) {
		this.waveShape = waveShape;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public void setPortIndex(String portIndex) {
		this.portIndex = portIndex;
	}

	public void setBaseLineReasonOpt(String baseLineReasonOpt) {
		this.baseLineReasonOpt = baseLineReasonOpt;
	}

	public void setBaseLineReasonOpr(String baseLineReasonOpr) {
		this.baseLineReasonOpr = baseLineReasonOpr;
	}

	public void setBaseLineValueOpt(String baseLineValueOpt) {
		this.baseLineValueOpt = baseLineValueOpt;
	}

	public void setBaseLineValueOpr(String baseLineValueOpr) {
		this.baseLineValueOpr = baseLineValueOpr;
	}

	public void setBaseLineTimeOpt(String baseLineTimeOpt) {
		this.baseLineTimeOpt = baseLineTimeOpt;
	}

	public void setBaseLineTimeOpr(String baseLineTimeOpr) {
		this.baseLineTimeOpr = baseLineTimeOpr;
	}

	public void setTransmitPower(String transmitPower) {
		this.transmitPower = transmitPower;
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

	public void setLldpRemotePeers(List<HashMap<String,String>> lldpRemotePeers) {
		this.lldpRemotePeers = lldpRemotePeers;
	}
}
