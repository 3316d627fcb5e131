/*
 * Mutable pair of a test id and a lock status string, with plain getters and setters.
 */
package com.belvevan.oms1350.wdm.common.model.servicetesting;

public class UnLockStatus {
	/**
	 * Reads 0 when setTestId is never called.
	 */
	private long testId;
	private String lockStatus;

	public long getTestId() {
		return testId;
	}

	public String getLockStatus() {
		return lockStatus;
	}

	public void setLockStatus(String lockStatus) {
		this.lockStatus = lockStatus;
	}

	public void setTestId(long testId) {
		this.testId = testId;
	}
}
