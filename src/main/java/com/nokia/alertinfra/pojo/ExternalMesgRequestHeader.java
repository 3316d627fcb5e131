/*
 * Holds the correlation id and the job and subtask ids as plain fields; the two long ids read 0
 * until set.
 */
package com.nokia.alertinfra.pojo;

public class ExternalMesgRequestHeader {

	private String corelationId;
	private long jobId;
	private long subTaskId;

	public String getCorelationId() {
		return corelationId;
	}

	public void setCorelationId(String corelationId) {
		this.corelationId = corelationId;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public long getSubTaskId() {
		return subTaskId;
	}

	public void setSubTaskId(long subTaskId) {
		this.subTaskId = subTaskId;
	}
}
