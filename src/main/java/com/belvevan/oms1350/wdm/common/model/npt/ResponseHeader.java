/*
 * Header of a response: the originating app, a response status, the object type and scope it
 * concerns, and an error code, reason and list of parameters. Every field is stored as handed in.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class ResponseHeader {
	private String originatorApp;
	private String responseStatus;
	private String objectType;
	private String objectScope;
	private String errorCode;
	private String errorReason;
	/**
	 * A raw List, so its elements have no declared type: readers must cast each one, and the
	 * compiler can't check what setErrorParams receives. The getter returns the stored list
	 * itself.
	 */
	private List errorParams;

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

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorReason() {
		return errorReason;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}

	public List getErrorParams() {
		return errorParams;
	}

	public void setErrorParams(List errorParams) {
		this.errorParams = errorParams;
	}
}
