/*
 * Reports the outcome of a message request: the header it answers, an error flag with its texts,
 * remarks and a status string. setError and setError_text are separate calls, so a caller
 * reporting a failure must set both.
 */
package com.nokia.alertinfra.pojo;

import java.util.List;

public class ExternalMesgResponse {

	private ExternalMesgRequestHeader externalMesgRequestHeader;
	/**
	 * A primitive boolean defaulting to false, so a response whose flag was never set reads as no
	 * error.
	 */
	private boolean error;
	private List<String> error_text;
	private String remarks;
	private String status;

	public ExternalMesgRequestHeader getExternalMesgRequestHeader() {
		return externalMesgRequestHeader;
	}

	public void setExternalMesgRequestHeader(ExternalMesgRequestHeader externalMesgRequestHeader) {
		this.externalMesgRequestHeader = externalMesgRequestHeader;
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public List<String> getError_text() {
		return error_text;
	}

	public void setError_text(List<String> error_text) {
		this.error_text = error_text;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
