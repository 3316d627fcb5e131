/*
 * OTN response: a success flag, an error code and its parameters, the watchable connections and a
 * failed connection state. The error and success fields can only be set, while the list and the
 * failed state can only be read.
 */
package com.nokia.nfmt.model;

import java.util.List;

public class OtnResp {
	private String failedConnectionState;
	private List<NCWatchableEntity> ncInfoList;
	private String errorCode;
	private List<String> errorParams;
	private boolean successful;

	public String getFailedConnectionState() {
		return failedConnectionState;
	}

	public List<NCWatchableEntity> getNcInfoList() {
		return ncInfoList;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorParams(List<String> errorParams) {
		this.errorParams = errorParams;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}
}
