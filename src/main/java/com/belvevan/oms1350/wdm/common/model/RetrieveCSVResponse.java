/*
 * Holds four Strings (request id, user, object and action), each null until its setter runs and
 * read back unchanged through its getter.
 */
package com.belvevan.oms1350.wdm.common.model;

public class RetrieveCSVResponse {
	private String requestId;
	private String user;
	private String object;
	private String action;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
