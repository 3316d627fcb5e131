/*
 * Holds the header of a connections response: generation time, originating app, status, object
 * type and scope, and an error reason and code. All are Strings with get/set pairs and no checks.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class ConnectionsResponseHeader {
	/**
	 * Held as text, not as a date type; nothing here parses or formats it.
	 */
	private String fileGenerationTime;
	private String originatorApp;
	private String responseStatus;
	private String objectType;
	private String objectScope;
	/**
	 * Both error fields stay null unless set. The class does not tie them to responseStatus, so a
	 * reader must check the status and the error fields separately.
	 */
	private String errorReason;
	private String errorCode;

	public String getFileGenerationTime() {
		return fileGenerationTime;
	}

	public void setFileGenerationTime(String fileGenerationTime) {
		this.fileGenerationTime = fileGenerationTime;
	}

	public String getOriginatorApp() {
		return originatorApp;
	}

	public void setOriginatorApp(String originatorApp) {
		this.originatorApp = originatorApp;
	}

	public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectScope() {
		return objectScope;
	}

	public void setObjectScope(String objectScope) {
		this.objectScope = objectScope;
	}

	public String getErrorReason() {
		return errorReason;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
