/*
 * Describes one port as a flat record of strings: the NE and card it sits on, its rate and
 * direction, primary and secondary state, trail-trace values for the transmit and receive sides,
 * the actual transmit timeslot and an object identifier. Every value, numeric-looking ones
 * included, is a String, so no parsing or range check happens here. All fields start null, and
 * each setter stores exactly what it is given.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTFtp {
	/**
	 * otnNeid is a String here, whereas NPTNeIdMapper keeps its OTN NE id as a long, so matching
	 * the two needs a conversion.
	 */
	private String neName;
	private String otnNeid;
	private String cardName;
	private String portName;
	/**
	 * Rate and direction are kept as received text; compare them as strings, since no enum or
	 * number restricts them.
	 */
	private String portRate;
	private String portDirection;
	private String primaryState;
	private String secondaryState;
	/**
	 * The Tx group holds actual values for the trace, its destination part and its Os part. The Rx
	 * group below holds expected trace and destination values plus an actual Os value.
	 */
	private String trailTraceActualTx;
	private String trailTraceActualDestTx;
	private String trailTraceActualOsTx;
	private String trailTraceExpectedRx;
	private String trailTraceExpectedDestRx;
	private String trailTraceActualOsRx;
	private String timeslotActualTx;
	private String objectIdentifier;

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	/**
	 * The bean property name is otnNeid with a lower-case i, so any name-based mapping must use
	 * that spelling.
	 */
	public String getOtnNeid() {
		return otnNeid;
	}

	public void setOtnNeid(String otnNeid) {
		this.otnNeid = otnNeid;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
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

	public String getPortDirection() {
		return portDirection;
	}

	public void setPortDirection(String portDirection) {
		this.portDirection = portDirection;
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

	public String getTrailTraceActualTx() {
		return trailTraceActualTx;
	}

	public void setTrailTraceActualTx(String trailTraceActualTx) {
		this.trailTraceActualTx = trailTraceActualTx;
	}

	public String getTrailTraceActualDestTx() {
		return trailTraceActualDestTx;
	}

	public void setTrailTraceActualDestTx(String trailTraceActualDestTx) {
		this.trailTraceActualDestTx = trailTraceActualDestTx;
	}

	public String getTrailTraceActualOsTx() {
		return trailTraceActualOsTx;
	}

	public void setTrailTraceActualOsTx(String trailTraceActualOsTx) {
		this.trailTraceActualOsTx = trailTraceActualOsTx;
	}

	public String getTrailTraceExpectedRx() {
		return trailTraceExpectedRx;
	}

	public void setTrailTraceExpectedRx(String trailTraceExpectedRx) {
		this.trailTraceExpectedRx = trailTraceExpectedRx;
	}

	public String getTrailTraceExpectedDestRx() {
		return trailTraceExpectedDestRx;
	}

	public void setTrailTraceExpectedDestRx(String trailTraceExpectedDestRx) {
		this.trailTraceExpectedDestRx = trailTraceExpectedDestRx;
	}

	public String getTrailTraceActualOsRx() {
		return trailTraceActualOsRx;
	}

	public void setTrailTraceActualOsRx(String trailTraceActualOsRx) {
		this.trailTraceActualOsRx = trailTraceActualOsRx;
	}

	public String getTimeslotActualTx() {
		return timeslotActualTx;
	}

	public void setTimeslotActualTx(String timeslotActualTx) {
		this.timeslotActualTx = timeslotActualTx;
	}

	public String getObjectIdentifier() {
		return objectIdentifier;
	}

	public void setObjectIdentifier(String objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}
}
