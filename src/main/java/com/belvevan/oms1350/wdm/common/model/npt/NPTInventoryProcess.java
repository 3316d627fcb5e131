/*
 * Keeps a status string and the last request's completion time as a primitive long. The long
 * defaults to 0, so from this class alone an unset time cannot be told apart from a real 0.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTInventoryProcess {
	private String status;
	private long lastRequestCompletionTime;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getLastRequestCompletionTime() {
		return lastRequestCompletionTime;
	}

	public void setLastRequestCompletionTime(long lastRequestCompletionTime) {
		this.lastRequestCompletionTime = lastRequestCompletionTime;
	}
}
