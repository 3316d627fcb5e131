/*
 * Plain, unmapped holder pairing a connection id with its ConnectionTuningState, readable through
 * getters only.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.ConnectionTuningState;

public class ConnectionPwrMgt {

	private ConnectionTuningState connecTuningState;
	private Long connectionId;

	public ConnectionTuningState getConnecTuningState() {
		return connecTuningState;
	}

	public Long getConnectionId() {
		return connectionId;
	}
}
