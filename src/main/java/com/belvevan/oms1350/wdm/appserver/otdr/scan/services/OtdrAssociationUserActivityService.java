/*
 * Declares the start, update and stop steps of a user-activity log for an OTDR association
 * request. createLogs returns the request ID that the other two calls take, together with the same
 * session ID.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

public interface OtdrAssociationUserActivityService {
	
	public String createLogs(long phyLinkId, String userLabel, String sessionId, 
			String remoteHost, String remoteUser, String assocType);
	
	public void updatelogs(String sessionId, String requestId, String indexValue, RequestType statusType,
			String validationInfo, String[] message);
	
	public void stoplogs(String sessionId, String requestId,  RequestStatus clogStatus);

}
