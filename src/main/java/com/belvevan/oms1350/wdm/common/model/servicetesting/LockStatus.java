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
}
