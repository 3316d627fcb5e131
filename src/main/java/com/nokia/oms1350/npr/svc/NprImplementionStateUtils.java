/*
 * Contract for ending an NPR implementation request: the command-log user name, the final status
 * message, and who last changed a physical connection.
 */
package com.nokia.oms1350.npr.svc;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

public interface NprImplementionStateUtils {

	String getcLogUserName(String value);

	void sendFinalMessage(String reqId, String messageTag, RequestStatus status);

	void updateConnecByModifyByAndTime(Integer connectId, String userName);
}
