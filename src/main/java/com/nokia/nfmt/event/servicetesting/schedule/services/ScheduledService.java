/*
 * Names a connection by a boxed id, which may be null, and a name.
 */
package com.nokia.nfmt.event.servicetesting.schedule.services;

public class ScheduledService {
	private Long connId;
	private String connName;

	public Long getConnId() {
		return connId;
	}

	public String getConnName() {
		return connName;
	}
}
