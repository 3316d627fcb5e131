/*
 * Carries progress data: a message, percent complete, response status, event context, server,
 * transaction and user ids, and an array of ClientParam_M. Most fields are public, so they can be
 * written directly as well as through the setters.
 */
package com.nokia.nfmt.events.model;

public class JUData_M {
	/**
	 * The getter returns this array itself, not a copy.
	 */
	public ClientParam_M[] clientParamList;
	public String eventContext;
	public String msg;
	/**
	 * A double; nothing here bounds it to a range.
	 */
	public double percentComplete;
	/**
	 * The only private field, read through getRequestIdClientParam alone.
	 */
	private String requestIdClientParam;
	public String responseStatus;
	public String serverId;
	public String tranId;
	public String userId;

	public ClientParam_M[] getClientParamList() {
		return clientParamList;
	}

	public String getEventContext() {
		return eventContext;
	}

	public String getMsg() {
		return msg;
	}

	public double getPercentComplete() {
		return percentComplete;
	}

	public String getRequestIdClientParam() {
		return requestIdClientParam;
	}

	public String getResponseStatus() {
		return responseStatus;
	}

	public String getServerId() {
		return serverId;
	}

	public String getTranId() {
		return tranId;
	}

	public String getUserId() {
		return userId;
	}

	public void setClientParamList(ClientParam_M[] clientParamList) {
		this.clientParamList = clientParamList;
	}

	public void setEventContext(String eventContext) {
		this.eventContext = eventContext;
	}

	public void setPercentComplete(double percentComplete) {
		this.percentComplete = percentComplete;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setTranId(String tranId) {
		this.tranId = tranId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
