package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTFtp {
	private String neName;
	private String otnNeid;
	private String cardName;
	private String portName;
	private String portRate;
	private String portDirection;
	private String primaryState;
	private String secondaryState;
	private String trailTraceActualTx;
	private String trailTraceActualDestTx;
	private String trailTraceActualOsTx;
	private String trailTraceExpectedRx;
	private String trailTraceExpectedDestRx;
	private String trailTraceActualOsRx;
	private String timeslotActualTx;
	private String objectIdentifier;

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setOtnNeid(String otnNeid) {
		this.otnNeid = otnNeid;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setPortRate(String portRate) {
		this.portRate = portRate;
	}

	public void setPortDirection(String portDirection) {
		this.portDirection = portDirection;
	}

	public void setPrimaryState(String primaryState) {
		this.primaryState = primaryState;
	}

	public void setSecondaryState(String secondaryState) {
		this.secondaryState = secondaryState;
	}

	public void setTrailTraceActualTx(String trailTraceActualTx) {
		this.trailTraceActualTx = trailTraceActualTx;
	}

	public void setTrailTraceActualDestTx(String trailTraceActualDestTx) {
		this.trailTraceActualDestTx = trailTraceActualDestTx;
	}

	public void setTrailTraceActualOsTx(String trailTraceActualOsTx) {
		this.trailTraceActualOsTx = trailTraceActualOsTx;
	}

	public void setTrailTraceExpectedRx(String trailTraceExpectedRx) {
		this.trailTraceExpectedRx = trailTraceExpectedRx;
	}

	public void setTrailTraceExpectedDestRx(String trailTraceExpectedDestRx) {
		this.trailTraceExpectedDestRx = trailTraceExpectedDestRx;
	}

	public void setTrailTraceActualOsRx(String trailTraceActualOsRx) {
		this.trailTraceActualOsRx = trailTraceActualOsRx;
	}

	public void setTimeslotActualTx(String timeslotActualTx) {
		this.timeslotActualTx = timeslotActualTx;
	}

	public void setObjectIdentifier(String objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}
}
