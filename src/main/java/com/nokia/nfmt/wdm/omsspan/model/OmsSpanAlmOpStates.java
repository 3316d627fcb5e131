/*
 * Immutable: all five fields are final, set once by the constructor, and the class has no setters.
 * Comparing each old value with its new one tells whether that state changed; equal shorts mean no
 * change.
 */
package com.nokia.nfmt.wdm.omsspan.model;

/**
 * The stored (old) and newly computed alarm and operational states of an OMS span.
 */
public class OmsSpanAlmOpStates {
	private final long spanId;
	private final short oldAlarmState;
	private final short newAlarmState;
	private final short oldOperationalState;
	private final short newOperationalState;

	/**
	 * The arguments run old then new for each state, the alarm pair first and then the operational
	 * pair; all four are short, so swapping two still compiles.
	 */
	public OmsSpanAlmOpStates(long spanId, short oldAlarmState, short newAlarmState, short oldOperationalState,
			short newOperationalState) {
		this.spanId = spanId;
		this.oldAlarmState = oldAlarmState;
		this.newAlarmState = newAlarmState;
		this.oldOperationalState = oldOperationalState;
		this.newOperationalState = newOperationalState;
	}

	public long getSpanId() {
		return spanId;
	}

	public short getOldAlarmState() {
		return oldAlarmState;
	}

	public short getNewAlarmState() {
		return newAlarmState;
	}

	public short getOldOperationalState() {
		return oldOperationalState;
	}

	public short getNewOperationalState() {
		return newOperationalState;
	}
}
