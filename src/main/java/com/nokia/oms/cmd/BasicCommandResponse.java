/*
 * Built by AbstractMapper with the command's verb, entity id and completion status; the error and
 * response fields are filled by whoever handles the answer.
 */
package com.nokia.oms.cmd;

import java.util.HashMap;
import java.util.Map;

/**
 * A command's response as a mapper builds it from the adapter's answer.
 */
public class BasicCommandResponse {

	private String requestId;
	private String cmdVerb;
	/**
	 * Set by AbstractMapper to 1 for success, -2 for failure or 0 for a partial result.
	 */
	private int completionStatus;
	private String errorMessage;
	/**
	 * Null until set.
	 */
	private Map<String, Object> actualResponse;
	/**
	 * Starts empty and has no setter, so callers add to the returned map.
	 */
	private Map<String, Object> errorDetails = new HashMap<String, Object>();

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getCmdVerb() {
		return cmdVerb;
	}

	public void setCmdVerb(String cmdVerb) {
		this.cmdVerb = cmdVerb;
	}

	public int getCompletionStatus() {
		return completionStatus;
	}

	public void setCompletionStatus(int completionStatus) {
		this.completionStatus = completionStatus;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public Map<String, Object> getActualResponse() {
		return actualResponse;
	}

	public void setActualResponse(Map<String, Object> actualResponse) {
		this.actualResponse = actualResponse;
	}

	public Map<String, Object> getErrorDetails() {
		return errorDetails;
	}
}
