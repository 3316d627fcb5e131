/*
 * Contract for tracking an event-annotation action as an operation: the create call returns a
 * request id, and the update and stop calls take that id back with the session id.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import jakarta.servlet.http.HttpServletRequest;

public interface AnnotationUserActivityService {

	String createDfCLogs(int eventId, String  userLabel,String action, HttpServletRequest servletReq);

	void updateDfClogs(String sessionId, String requestId, String indexValue, RequestType statusType, String validationInfo, String[] dfInfo);

	void stopDfClogs(String sessionId, String requestId, RequestStatus clogStatus);
	
	

}
