package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class ResponseHeader {
	private String originatorApp;
	private String responseStatus;
	private String objectType;
	private String objectScope;
	private String errorCode;
	private String errorReason;
	private List errorParams;

	public void setOriginatorApp(String originatorApp) {
		this.originatorApp = originatorApp;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public void setObjectScope(String objectScope) {
		this.objectScope = objectScope;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}

	public void setErrorParams(List errorParams) {
		this.errorParams = errorParams;
	}
}
