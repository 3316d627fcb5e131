package com.nokia.nfmt.taskchain.api;

import java.util.HashMap;
import java.util.Map;

/**
 * What the tasks of one chain execution share: the request, its job and named values that one
 * task leaves for the next.
 */
public class ExecutionContext {
	/**
	 * Tasks share values by putting them into the returned map. It is a plain HashMap, so tasks of
	 * one chain must not write to it concurrently.
	 */
	private final Map<String, Object> contextInfo = new HashMap<>();
	private Long jobId;
	private Long jobTaskId;
	private String requestId;
	private String requestName;

	public Map<String, Object> getContextInfo() {
		return contextInfo;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public Long getJobTaskId() {
		return jobTaskId;
	}

	public void setJobTaskId(Long jobTaskId) {
		this.jobTaskId = jobTaskId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getRequestName() {
		return requestName;
	}

	public void setRequestName(String requestName) {
		this.requestName = requestName;
	}
}
