package com.belvevan.oms1350.wdm.common.interfaces.common;

import com.belvevan.oms1350.common.message.OtnI18nMessage;

/**
 * The result of a service request: completion status, messages and the identity of the request it
 * answers.
 */
public interface WdmResponse {

	/**
	 * Status of the request's completion. The messages from getMessages give the detail for the
	 * client.
	 */
	int getReqCompletionStatus();

	long getRequestId();

	String getSessionId();

	String getClientName();

	OtnI18nMessage[] getMessages();

	String getMdcId();

	String getNadString();

	/**
	 * 0 when the response carries no timeout, as for a request whose timeout was never set.
	 */
	default long getTimeout() {
		return 0;
	}
}
