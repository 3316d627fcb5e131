package com.nokia.nfmt.capability.model.pluggable;

public class LanePowerThresholds {
	private Object receiveThresholds;
	private Object transmitThresholds;

	public Object getReceiveThresholds() {
		return receiveThresholds;
	}

	public Object getTransmitThresholds() {
		return transmitThresholds;
	}
}
