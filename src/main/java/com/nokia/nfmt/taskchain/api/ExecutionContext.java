package com.nokia.nfmt.taskchain.api;

public class ExecutionContext {
	private Object contextInfo;
	private Long jobId;
	private Long jobTaskId;
	private String requestId;
	private String requestName;

	public Object getContextInfo() {
		return contextInfo;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public void setJobTaskId(Long jobTaskId) {
		this.jobTaskId = jobTaskId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setRequestName(String requestName) {
		this.requestName = requestName;
	}
}
