/*
 * Names a callback type and keeps its details in a String-to-Object map stored by reference, so
 * callers must know each value's type.
 */
package com.nokia.onms.mnc.task.common;

import java.util.Map;

public class RequestCallbackData {

	private String callbackType;
	private Map<String,Object> callbackDetails;

	public String getCallbackType() {
		return callbackType;
	}

	public void setCallbackType(String callbackType) {
		this.callbackType = callbackType;
	}

	public Map<String,Object> getCallbackDetails() {
		return callbackDetails;
	}

	public void setCallbackDetails(Map<String,Object> callbackDetails) {
		this.callbackDetails = callbackDetails;
	}
}
