/*
 * Holds the identifiers and flags for one latency measurement on a connection: connection, task
 * and job ids, request and session ids, event type, user validity, an optional latency type and a
 * long-term flag. Four constructors cover the combinations of the two optional values. Those
 * taking isLongLLOrTerm chain to a shorter constructor and then set that flag, so it stays false
 * unless given. Every field can be changed through a setter, and toString prints them all.
 */
package com.nokia.nfmt.event.latencyMeasurement.model;

public class LatencyMeasurementConnectionData {
	private Long connId;
	private Long taskId;
	private Long jobId;
	private boolean isOnDemand;
	private String requestId;
	private String sessionId;
	private String eventType;
	/**
	 * Boxed, so it can hold null as well as true or false, and the getter returns that value
	 * unchanged.
	 */
	private Boolean isValidUser;
	/**
	 * Unlike the other fields this has package access, so classes in this package can read or
	 * write it directly; it stays null unless a latencyType constructor or the setter fills it.
	 */
	String latencyType;
	private boolean isLongLLOrTerm;

	/**
	 * Leaves latencyType null and isLongLLOrTerm false.
	 */
	public LatencyMeasurementConnectionData(Long connId, Long taskId, Long jobId, boolean isOnDemand, String requestId,
			String sessionId, String eventType, Boolean isValidUser) {

		this.connId = connId;
		this.taskId = taskId;
		this.jobId = jobId;
		this.isOnDemand = isOnDemand;
		this.requestId = requestId;
		this.sessionId = sessionId;
		this.eventType = eventType;
		this.isValidUser = isValidUser;
	}

	/**
	 * Repeats the eight assignments instead of chaining, so a field added to the shorter
	 * constructor must also be assigned here.
	 */
	public LatencyMeasurementConnectionData(Long connId, Long taskId, Long jobId, boolean isOnDemand, String requestId,
			String sessionId, String eventType, Boolean isValidUser, String latencyType) {

		this.connId = connId;
		this.taskId = taskId;
		this.jobId = jobId;
		this.isOnDemand = isOnDemand;
		this.requestId = requestId;
		this.sessionId = sessionId;
		this.eventType = eventType;
		this.isValidUser = isValidUser;
		this.latencyType = latencyType;
	}

	public LatencyMeasurementConnectionData(Long connId, Long taskId, Long jobId, boolean isOnDemand, String requestId,
			String sessionId, String eventType, Boolean isValidUser, boolean isLongLLOrTerm) {

		// The chained call runs first and the flag is set after it; the shorter constructor never
		// touches the flag, so it keeps the given value.
		this(connId, taskId, jobId, isOnDemand, requestId, sessionId, eventType, isValidUser);
		this.isLongLLOrTerm = isLongLLOrTerm;
	}

	public LatencyMeasurementConnectionData(Long connId, Long taskId, Long jobId, boolean isOnDemand, String requestId,
			String sessionId, String eventType, Boolean isValidUser, String latencyType, boolean isLongLLOrTerm) {

		// Chains through the latencyType constructor, which fills the nine shared fields, then
		// sets the flag.
		this(connId, taskId, jobId, isOnDemand, requestId, sessionId, eventType, isValidUser, latencyType);
		this.isLongLLOrTerm = isLongLLOrTerm;
	}

	public Long getConnId() {
		return connId;
	}

	public void setConnId(Long connId) {
		this.connId = connId;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public boolean isOnDemand() {
		return isOnDemand;
	}

	public void setOnDemand(boolean isOnDemand) {
		this.isOnDemand = isOnDemand;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public Boolean getIsValidUser() {
		return isValidUser;
	}

	public void setIsValidUser(Boolean isValidUser) {
		this.isValidUser = isValidUser;
	}

	public String getLatencyType() {
		return latencyType;
	}

	public void setLatencyType(String latencyType) {
		this.latencyType = latencyType;
	}

	public boolean isLongLLOrTerm() {
		return isLongLLOrTerm;
	}

	public void setLongLLOrTerm(boolean isLongLLOrTerm) {
		this.isLongLLOrTerm = isLongLLOrTerm;
	}

	/**
	 * Null ids and strings print as "null".
	 */
	@Override
	public String toString() {
		return "LatencyMeasurmentConnectionData [connId=" + connId + ", taskId=" + taskId + ", jobId=" + jobId
				+ ", isOnDemand=" + isOnDemand + ", requestId=" + requestId + ", sessionId=" + sessionId
				+ ", eventType=" + eventType + ", isValidUser=" + isValidUser + ",latencyType=" + latencyType
				+ ", isLongLLOrTerm=" + isLongLLOrTerm + "]";
	}

}
