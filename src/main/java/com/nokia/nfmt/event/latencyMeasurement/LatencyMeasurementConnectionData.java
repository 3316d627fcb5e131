/*
 * Holds the details a latency measurement request carries for one connection: connection, task and
 * job ids, the on-demand flag, request and session ids, the triggering event type, user validity,
 * a latency type and the isLongLLOrTerm flag. The four constructors chain so that fields left out
 * keep their defaults, with latencyType null and isLongLLOrTerm false.
 */
package com.nokia.nfmt.event.latencyMeasurement;

public class LatencyMeasurementConnectionData {
    private Long connId;
    private Long taskId;
    private Long jobId;
    private boolean isOnDemand;
    private String requestId;
    private String sessionId;
    private String eventType;
    private Boolean isValidUser;
	/**
	 * Package-private, unlike the other fields, so classes in this package can read and write it
	 * without the accessors.
	 */
	String latencyType;
	
	/**
	 * Primitive, so it reads false unless one of the two longest constructors or the setter sets
	 * it.
	 */
	private boolean isLongLLOrTerm;

    /**
     * Base constructor: latencyType stays null and isLongLLOrTerm false.
     */
    public LatencyMeasurementConnectionData(Long connId, Long taskId, Long jobId,
    		boolean isOnDemand, String requestId, String sessionId, String eventType, Boolean isValidUser) {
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
     * Repeats the base assignments instead of delegating, so a change to the base constructor must
     * be copied here too.
     */
    public LatencyMeasurementConnectionData(Long connId, Long taskId, Long jobId,
    		boolean isOnDemand, String requestId, String sessionId, String eventType, Boolean isValidUser, String latencyType) {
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
    
    /**
     * Delegates to the base constructor, so latencyType stays null.
     */
    public LatencyMeasurementConnectionData(Long connId, Long taskId, Long jobId,
    		boolean isOnDemand, String requestId, String sessionId, String eventType, Boolean isValidUser, boolean isLongLLOrTerm) {
    	this(connId, taskId, jobId, isOnDemand, requestId, sessionId, eventType, isValidUser );
        this.isLongLLOrTerm = isLongLLOrTerm;

        
    }
    
    /**
     * Delegates through the latencyType constructor, so every field is set.
     */
    public LatencyMeasurementConnectionData(Long connId, Long taskId, Long jobId,
    		boolean isOnDemand, String requestId, String sessionId, String eventType, Boolean isValidUser,
			String latencyType, boolean isLongLLOrTerm) {
    	this(connId, taskId, jobId, isOnDemand, requestId, sessionId, eventType, isValidUser, latencyType );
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

	/**
	 * isOnDemand and setOnDemand follow JavaBean boolean naming, so the bean property is onDemand,
	 * and likewise longLLOrTerm below.
	 */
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

	/**
	 * isValidUser is a Boolean object, so it can be null, and its getter uses the get prefix
	 * rather than is.
	 */
	public Boolean getIsValidUser(){
		return this.isValidUser;
	}

	public void setIsValidUser(Boolean p_IsValidUser){
		this.isValidUser = p_IsValidUser;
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

	@Override
	public String toString() {
		return "LatencyMeasurmentConnectionData [connId=" + connId + ", taskId=" + taskId + ", jobId=" + jobId
				+ ", isOnDemand=" + isOnDemand + ", requestId=" + requestId + ", sessionId=" + sessionId
				+ ", eventType=" + eventType + ", isValidUser=" + isValidUser+ ",latencyType=" + latencyType + ", isLongLLOrTerm=" + isLongLLOrTerm +"]";
	}

}
