/*
 * Bean of a request's identity and timing: request id, client name, operation name, target id,
 * user id, request time, time to live and an extra string map. Fields start null or 0 until set,
 * and the map is stored by reference.
 */
package com.nokia.onms.mnc.task.common;

import java.util.Map;

public class AsyncRequestHeader {

	private String requestId;
	private String clientName;
	private String operationName;
	private String targetId;
	private String userId;
	/**
	 * Primitive longs, so an unset value reads as 0, not null.
	 */
	private long reqTime;
	private long timeToLive;
	private Map<String,String> additionalInfo;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getReqTime() {
		return reqTime;
	}

	public void setReqTime(long reqTime) {
		this.reqTime = reqTime;
	}

	public long getTimeToLive() {
		return timeToLive;
	}

	public void setTimeToLive(long timeToLive) {
		this.timeToLive = timeToLive;
	}

	public Map<String,String> getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(Map<String,String> additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
}
