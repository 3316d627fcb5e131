/*
 * Holds one connection row of the power management dashboard. The constructor sets the id, name
 * and tuning state, and there are no setters, so each instance keeps the values it was built with.
 */
package com.belvevan.oms1350.ason.util;

/** A connection as the power management dashboard lists it. */
public class PwrMgtConnMapper {

	private Long connectionId;
	private String connectionName;
	private String connecTuningState;

	public PwrMgtConnMapper(Long connectionId, String connectionName, String connecTuningState) {
		this.connectionId = connectionId;
		this.connectionName = connectionName;
		this.connecTuningState = connecTuningState;
	}

	public Long getConnectionId() {
		return connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public String getConnecTuningState() {
		return connecTuningState;
	}
}
