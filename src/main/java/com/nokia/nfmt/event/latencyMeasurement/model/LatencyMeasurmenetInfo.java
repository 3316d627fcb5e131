/*
 * Describes one latency measurement to run for a connection: ids, user and event data, latency
 * type, trigger conditions, on-demand and long-term flags, a priority, and a latency value kept as
 * a string. Equality and hashing use only connId. Hash-based sets and maps therefore hold at most
 * one entry per connection, and objects sharing a connId count as the same measurement whatever
 * their other fields hold. Trigger conditions keep insertion order and are merged into, never
 * replaced.
 */
package com.nokia.nfmt.event.latencyMeasurement.model;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public class LatencyMeasurmenetInfo {
 
	private Long connId;
	private Long jobId;
	private Long taskId;
	private String sessionId;
	private Boolean isUser;
	private String requestId;
	private String eventType;
	private Boolean isValidUser;
	private String latencyType;
	/**
	 * LinkedHashSet keeps first-insertion order and drops duplicates; it is created here so the
	 * getter never returns null.
	 */
	private Set<String> triggerConditions = new LinkedHashSet<>();
	private boolean isOnDemand;
	private int priority;
	private boolean isLongLLOrTerm;
	private String latencyValueInDb;

	/**
	 * Leaves latencyType null and priority 0. The boxed isOnDemand argument is unboxed into a
	 * primitive field, so passing null throws NullPointerException.
	 */
	public LatencyMeasurmenetInfo(Long connId, Long jobId, Long taskId, Boolean isUser, String requestId,
			String sessionId, String eventType, Boolean isValidUser,Boolean isOnDemand,boolean isLongLLOrTerm,String latencyValueInDb) {
		this.connId = connId;
		this.jobId = jobId;
		this.taskId = taskId;
		this.isUser = isUser;
		this.requestId = requestId;
		this.sessionId = sessionId;
		this.eventType = eventType;
		this.isValidUser = isValidUser;
		this.isOnDemand = isOnDemand;
		this.isLongLLOrTerm=isLongLLOrTerm;
		this.latencyValueInDb=latencyValueInDb;
	}
	
	/**
	 * Leaves isOnDemand and isLongLLOrTerm false, priority 0 and latencyValueInDb null.
	 */
	public LatencyMeasurmenetInfo(Long connId, Long jobId, Long taskId, Boolean isUser, String requestId,
			String sessionId, String eventType, Boolean isValidUser,String latencyType) {
		this.connId = connId;
		this.jobId = jobId;
		this.taskId = taskId;
		this.isUser = isUser;
		this.requestId = requestId;
		this.sessionId = sessionId;
		this.eventType = eventType;
		this.isValidUser = isValidUser;
		this.latencyType = latencyType;
	}

	public Long getConnId() {
		return connId;
	}

	/**
	 * Changing connId while the object is in a hash set or is a map key leaves it under its old
	 * hash, so lookups stop finding it.
	 */
	public void setConnId(Long connId) {
		this.connId = connId;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public Boolean getIsUser() {
		return isUser;
	}

	public void setIsUser(Boolean isUser) {
		this.isUser = isUser;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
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

	/**
	 * Returns the live set, so anything added through it changes this object.
	 */
	public Set<String> getTriggerConditions() {
		return triggerConditions;
	}

	/**
	 * Adds to the existing set instead of replacing it: with {A} held, passing {B, A} leaves {A,
	 * B}. Nothing is ever removed, and a null argument makes addAll throw NullPointerException.
	 */
	public void setTriggerConditions(Set<String> triggerConditions) {
		this.triggerConditions.addAll(triggerConditions);
	}

	public boolean isOnDemand() {
		return isOnDemand;
	}

	public void setOnDemand(boolean isOnDemand) {
		this.isOnDemand = isOnDemand;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public boolean isLongLLOrTerm() {
		return isLongLLOrTerm;
	}

	public void setLongLLOrTerm(boolean isLongLLOrTerm) {
		this.isLongLLOrTerm = isLongLLOrTerm;
	}
	public String getLatencyValueInDb() {
		return latencyValueInDb;
	}

	public void setLatencyValueInDb(String latencyValueInDb) {
		this.latencyValueInDb = latencyValueInDb;
	}

	@Override
	public int hashCode() {
		// Uses connId only, consistent with equals.
		return Objects.hashCode(connId);
	}

	@Override
	public boolean equals(Object obj) {
		// Two objects whose connId is null are equal, since Objects.equals(null, null) is true.
		return (obj instanceof LatencyMeasurmenetInfo) && Objects.equals(getConnId(), ((LatencyMeasurmenetInfo) obj).getConnId());
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("LatencyMeasurmenetInfo [connId=").append(connId).append(", jobId=").append(jobId)
				.append(", taskId=").append(taskId).append(", sessionId=").append(sessionId).append(", isUser=")
				.append(isUser).append(", requestId=").append(requestId).append(", eventType=").append(eventType)
				.append(", isValidUser=").append(isValidUser).append(", latencyType=").append(latencyType)
				.append(", triggerConditions=").append(triggerConditions).append(", isOnDemand=").append(isOnDemand)
				.append(", priority=").append(priority).append(", isLongLLOrTerm=").append(isLongLLOrTerm)
				.append(", latencyValueInDb=").append(latencyValueInDb).append("]");
		return builder.toString();
	}
}
