/*
 * A bare status and message pair with a getter and setter for each; both start null.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.scheduler;

public class SchedulerSyncResponse {

	private String message;
	private String status;

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
