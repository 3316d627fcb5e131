/*
 * Declares the three steps of a user activity log entry for external OTDR scan files: create
 * returns a request id, which update and stop then take together with the HTTP session id.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import jakarta.servlet.http.HttpServletRequest;

public interface OtdrExternalSorUserActivityService {

	public String createExtOtdrCLogs(int otdrId, String filename, String string, HttpServletRequest servletReq, String clientLocale);

	public void updateExtOtdrClogs(String httpSessionId, String clogRequestId, String format, RequestType message, String clientLocale,
			String[] otdrFileName);
	
	public void stopExtOtdrClogs(String httpSessionId, String requestId, RequestStatus message);

}
