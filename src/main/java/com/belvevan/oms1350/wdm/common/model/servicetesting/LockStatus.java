/*
 * Pairs a connection id and name with a long count, and each field has a setter. The long fields
 * read 0 and the name reads null until set, and the count and name getters are spelled
 * getlockStatusCount and getconnectionName, so callers must use those exact names.
 */
package com.belvevan.oms1350.wdm.common.model.servicetesting;

public class LockStatus {
	private long lockStatusCount;
	private long connectionId;
	private String connectionName;

	public long getlockStatusCount() {
		return lockStatusCount;
	}

	public long getConnectionId() {
		return connectionId;
	}

	public String getconnectionName() {
		return connectionName;
	}

	public void setLockStatusCount(long lockStatusCount) {
		this.lockStatusCount = lockStatusCount;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
}
