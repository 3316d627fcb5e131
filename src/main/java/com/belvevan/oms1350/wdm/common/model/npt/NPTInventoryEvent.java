/*
 * Records one inventory event as ten string fields: file name and path, status and process status,
 * a log name, the last completion time, operation, event type, job id and request id. Nothing here
 * checks or links them, every field starts null, and each setter stores its value as given.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTInventoryEvent {
	private String fileName;
	private String status;
	private String ualLogName;
	private String processStatus;
	/**
	 * This time is a String here but a long in NPTInventoryProcess, so copying between the two
	 * needs parsing, and a non-numeric value makes Long.parseLong throw.
	 */
	private String lastRequestCompletionTime;
	private String filePath;
	private String operation;
	private String eventType;
	/**
	 * Both ids are kept as text, with no format or uniqueness check.
	 */
	private String jobId;
	private String requestId;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUalLogName() {
		return ualLogName;
	}

	public void setUalLogName(String ualLogName) {
		this.ualLogName = ualLogName;
	}

	public String getProcessStatus() {
		return processStatus;
	}

	public void setProcessStatus(String processStatus) {
		this.processStatus = processStatus;
	}

	public String getLastRequestCompletionTime() {
		return lastRequestCompletionTime;
	}

	public void setLastRequestCompletionTime(String lastRequestCompletionTime) {
		this.lastRequestCompletionTime = lastRequestCompletionTime;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
}
