/*
 * Contract for tracking a four-eye review action as an operation: createDfCLogs returns the
 * request id that the update and stop calls need together with the session id.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import jakarta.servlet.http.HttpServletRequest;

public interface FourEyeReviewUserActivityService {
	
	String createDfCLogs(long scheduleId, String  userLabel,String action, HttpServletRequest servletReq);

	void updateDfClogs(String sessionId, String requestId, String indexValue, RequestType statusType, String validationInfo, String[] dfInfo);

	void stopDfClogs(String sessionId, String requestId, RequestStatus clogStatus);

	
	
}
