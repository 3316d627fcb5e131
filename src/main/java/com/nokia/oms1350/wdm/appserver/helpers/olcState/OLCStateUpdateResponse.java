package com.nokia.oms1350.wdm.appserver.helpers.olcState;

import com.belvevan.oms1350.common.message.OtnI18nMessage;

public class OLCStateUpdateResponse {

	private String errorField;
	private String errorValue;
	private String messageId;
	private String message;
	private OtnI18nMessage operationLogMsg;
	private Integer responseStatus;
	private String status;
	private int reqCompletionStatus;

	public OtnI18nMessage getOperationLogMsg() {
		return operationLogMsg;
	}

	public int getReqCompletionStatus() {
		return reqCompletionStatus;
	}

	public void setErrorField(String errorField) {
		this.errorField = errorField;
	}

	public void setErrorValue(String errorValue) {
		this.errorValue = errorValue;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOperationLogMsg(OtnI18nMessage operationLogMsg) {
		this.operationLogMsg = operationLogMsg;
	}

	public void setResponseStatus(Integer responseStatus) {
		this.responseStatus = responseStatus;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
