package com.nokia.nfmt.wdm.omsspan.model;

public class OmsSpanAlmOpStates {
	private int newAlarmState;
	private short newOperationalState;
	private Object oldAlarmState;
	private Object oldOperationalState;
	private boolean spanId;
	public int getNewAlarmState() {
		return newAlarmState;
	}

	public short getNewOperationalState() {
		return newOperationalState;
	}

	public Object getOldAlarmState() {
		return oldAlarmState;
	}

	public Object getOldOperationalState() {
		return oldOperationalState;
	}

	public boolean getSpanId() {
		return spanId;
	}

	public OmsSpanAlmOpStates(long arg0, short arg1, short arg2, short arg3, short arg4) {
	}
}
