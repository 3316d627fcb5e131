package com.belvevan.oms1350.wdm.common.interfaces.common;

import java.io.Serializable;

import org.slf4j.Logger;

/**
 * Header common to the browser requests: who asks and under which request id. A Response copies
 * it with addRequestHeader.
 */
public class Request implements Serializable {

	private static final long serialVersionUID = 1L;

	public long requestId = -1;
	public String sessionId;
	public String clientName;
	public String clientUser;
	public String clientLocation;
	protected transient Logger log;

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getClientUser() {
		return clientUser;
	}

	public void setClientUser(String clientUser) {
		this.clientUser = clientUser;
	}

	public String getClientLocation() {
		return clientLocation;
	}

	public void setClientLocation(String clientLocation) {
		this.clientLocation = clientLocation;
	}

	/**
	 * The logger of the caller, so the service logs under the caller's name; not serialized.
	 */
	public Logger getLog() {
		return log;
	}

	public void setLog(Logger log) {
		this.log = log;
	}
}
