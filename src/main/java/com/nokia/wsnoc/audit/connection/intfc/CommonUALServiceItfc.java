package com.nokia.wsnoc.audit.connection.intfc;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

/**
 * The user activity log (command logs): a command log is opened, gets entries and is closed with
 * its final status.
 */
public interface CommonUALServiceItfc {

	/** Opens a command log and gives its request id. */
	String createCLogs(String targetObject, String command, String commandDetail, String uri, String userName,
			String nadString, String sessionId, String parentRequestId);

	/**
	 * Adds an entry to the log named by ualRequestId, the id that createCLogs returned. type,
	 * sequence and params go with the message.
	 */
	void updateClogs(String userName, String ualRequestId, String sequence, RequestType type, String message,
			String[] params);

	void stopClogs(String userName, String ualRequestId, RequestStatus status);
}
