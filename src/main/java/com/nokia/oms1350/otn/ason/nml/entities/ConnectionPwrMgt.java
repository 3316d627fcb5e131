package com.nokia.oms1350.otn.ason.nml.entities;

public class ConnectionPwrMgt {

	private Object connecTuningState;
	private Object connectionId;

	public Object getConnecTuningState() {
		return connecTuningState;
	}

	public Object getConnectionId() {
		return connectionId;
	}
}
