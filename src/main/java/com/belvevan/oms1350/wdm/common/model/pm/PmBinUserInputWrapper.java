/*
 * Wraps a list of PmBinUserInput with an operType, a client number and user, session and request
 * ids. Only user, sessionId and requestId have setters. operType, client and the list have getters
 * only, so the ints read 0 and the list reads null unless they are filled outside plain calls.
 */
package com.belvevan.oms1350.wdm.common.model.pm;

import java.util.List;

public class PmBinUserInputWrapper {
	private int operType;
	private List<PmBinUserInput> pmBInUserInputList;
	private int client;
	private String user;
	private String sessionId;
	private String requestId;

	public int getOperType() {
		return operType;
	}

	public List<PmBinUserInput> getPmBInUserInputList() {
		return pmBInUserInputList;
	}

	public int getClient() {
		return client;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
}
