package com.nokia.nfmt.taskchain.api;

import java.util.List;

public class ExecutionResult {
	private String errorCode;
	private List<String> errorParams;
	private String resultMsg;
	private Object resultState;

	public String getErrorCode() {
		return errorCode;
	}

	public List<String> getErrorParams() {
		return errorParams;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public Object getResultState() {
		return resultState;
	}
}
