package com.nokia.oms1350.wdm.appserver.helpers.pse;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of a synchronous service call: its completion status, messages and error code. The
 * request's logger is no part of the answer sent to the client.
 */
@JsonIgnoreProperties({ "logger" })
public class OtnSyncSwitchResponse extends WdmResponseImpl {

	// Jackson writes message and errcde through their getters, so they reach the client alongside
	// the status. Only the logger is excluded.
	private static final long serialVersionUID = 1L;

	/** Response status of a request that completed. */
	public static final int COMPLETION_SUCCESSFUL = 11;
	/** Response status of a request that failed. */
	public static final int COMPLETION_FAILED = 12;

	private String message;
	private String errcde;

	public OtnSyncSwitchResponse(WdmRequest request) {
		super(request);
	}

	public void addRspMessage(OtnI18nMessage m) {
		add(m);
	}

	public void setCompletionStatus_successful() {
		setResponseStatus(COMPLETION_SUCCESSFUL);
	}

	public void setCompletionStatus_failed() {
		setResponseStatus(COMPLETION_FAILED);
	}

	// Takes any status value, not only the two constants above.
	public void setReqCompletionStatus(Integer reqCompletionStatus) {
		setResponseStatus(reqCompletionStatus);
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getErrcde() {
		return errcde;
	}

	public void setErrcde(String errcde) {
		this.errcde = errcde;
	}
}
