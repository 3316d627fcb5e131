package com.belvevan.oms1350.wdm.common.interfaces.common;

import java.io.Serializable;

import org.slf4j.Logger;

/**
 * The context of a browser request: who asks, under which request id, the logger of the caller and
 * the chunk of results wanted. The browser requests extend it; a Response copies its identity with
 * addRequestHeader, and the ContextSetter aspect makes it available to the service call.
 */
public class RequestContext implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at -1 until set, the same default that Response uses.
	 */
	public long requestId = -1;
	public String sessionId;
	public String clientName;
	public String clientUser;
	public String clientLocation;
	/**
	 * startNum and chunkSize select the part of the results wanted; both are 0 until set.
	 */
	public int startNum;
	public int chunkSize;
	/**
	 * Transient, so after deserialization log is null until it is set again.
	 */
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

	public int getStartNum() {
		return startNum;
	}

	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}

	public int getChunkSize() {
		return chunkSize;
	}

	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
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
