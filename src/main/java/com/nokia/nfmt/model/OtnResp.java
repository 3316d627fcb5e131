package com.nokia.nfmt.model;

import java.util.Vector;

public class OtnResp {
	private Object failedConnectionState;
	private Object ncInfoList;
	private String errorCode;
	private Vector<String> errorParams;
	private boolean successful;

	public Object getFailedConnectionState() {
		return failedConnectionState;
	}

	public Object getNcInfoList() {
		return ncInfoList;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorParams(Vector<String> errorParams) {
		this.errorParams = errorParams;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}
}
