/*
 * Bean tying a request id to a job id and a task id, plus a connection type code, a user-valid
 * flag and a latency object type string. jobId, taskId and isValidUser are boxed, so each may be
 * null, while connectionType is a primitive that reads 0 until set.
 */
package com.nokia.wsnoc.wdm.common.model.latency;

public class ComputeLatencyJobInfo {

	private String requestId;
	private Long jobId;
	private Long taskId;
	private int connectionType;
	private Boolean isValidUser;
	private String latencyObjectType;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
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

	public int getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(int connectionType) {
		this.connectionType = connectionType;
	}

	public Boolean getIsValidUser() {
		return isValidUser;
	}

	public void setIsValidUser(Boolean isValidUser) {
		this.isValidUser = isValidUser;
	}

	public String getLatencyObjectType() {
		return latencyObjectType;
	}

	public void setLatencyObjectType(String latencyObjectType) {
		this.latencyObjectType = latencyObjectType;
	}
}
