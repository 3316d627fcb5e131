/*
 * Write-only holder of the current connection's id, name and NC group id; the id and name are
 * typed Object, so any value is accepted.
 */
package com.nokia.nfmt.gre.pathfinderagent;

public class CurrentConnectionData {
	private Object connectionId;
	private Object connectionName;
	private Integer ncGroupId;

	public void setConnectionId(Object connectionId) {
		this.connectionId = connectionId;
	}

	public void setConnectionName(Object connectionName) {
		this.connectionName = connectionName;
	}

	public void setNcGroupId(Integer ncGroupId) {
		this.ncGroupId = ncGroupId;
	}
}
