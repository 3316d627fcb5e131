/*
 * Collects the outcome of an OLC state change: an error field and value, a message id and text, a
 * status string, an operation log message and a numeric response status. setResponseStatus is the
 * only writer of reqCompletionStatus, which has a getter but no setter, so the two values always
 * stay in step.
 */
package com.nokia.oms1350.wdm.appserver.helpers.olcState;

import com.belvevan.oms1350.common.message.OtnI18nMessage;

/**
 * Answer of an OLC state change: its status (11 done, 12 failed, also kept as the request
 * completion status), the message and the operation log message.
 */
public class OLCStateUpdateResponse {

	private String errorField;
	private String errorValue;
	private String messageId;
	private String message;
	private OtnI18nMessage operationLogMsg;
	private Integer responseStatus;
	private String status;
	/**
	 * Stays 0 until setResponseStatus is called.
	 */
	private int reqCompletionStatus;

	public OtnI18nMessage getOperationLogMsg() {
		return operationLogMsg;
	}

	public int getReqCompletionStatus() {
		return reqCompletionStatus;
	}

	public String getErrorField() {
		return errorField;
	}

	public void setErrorField(String errorField) {
		this.errorField = errorField;
	}

	public String getErrorValue() {
		return errorValue;
	}

	public void setErrorValue(String errorValue) {
		this.errorValue = errorValue;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOperationLogMsg(OtnI18nMessage operationLogMsg) {
		this.operationLogMsg = operationLogMsg;
	}

	public Integer getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(Integer responseStatus) {
		this.responseStatus = responseStatus;
		// Keeps an unboxed copy in which null becomes 0: setResponseStatus(null) leaves
		// getResponseStatus() null and getReqCompletionStatus() 0, while setResponseStatus(12)
		// gives 12 from both.
		this.reqCompletionStatus = responseStatus == null ? 0 : responseStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
