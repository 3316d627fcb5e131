/*
 * Response to a PM job event: job name, request id, time stamp, completion status, success flag,
 * and a list of PMJobEvent_Data items.
 */
package com.nokia.oms.cmd.xos.data.currentPm;

import java.util.ArrayList;

public class PMJobEventResponse {

	private ArrayList<PMJobEvent_Data> data;
	private String jobName;
	/**
	 * A boxed Integer, so getReqCompletionStatus returns null until it is set; unboxing that null
	 * to an int throws NullPointerException.
	 */
	private Integer reqCompletionStatus;
	private String requestId;
	/**
	 * Boxed as well, so it has three states: true, false, and null for never set.
	 */
	private Boolean successfulCompletion;
	private String timeStamp;

	public Integer getReqCompletionStatus() {
		return reqCompletionStatus;
	}

	public void setData(ArrayList<PMJobEvent_Data> data) {
		this.data = data;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setReqCompletionStatus(Integer reqCompletionStatus) {
		this.reqCompletionStatus = reqCompletionStatus;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setSuccessfulCompletion(Boolean successfulCompletion) {
		this.successfulCompletion = successfulCompletion;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
