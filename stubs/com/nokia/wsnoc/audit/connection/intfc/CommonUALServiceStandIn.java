package com.nokia.wsnoc.audit.connection.intfc;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

/**
 * Stand-in for the user activity log service of the network operations centre, which is not part of this build: every call fails.
 */
public class CommonUALServiceStandIn implements CommonUALServiceItfc {

	private static final String NOT_AVAILABLE = "user activity log service of the network operations centre not available";

	@Override
	public String createCLogs(String targetObject, String command, String commandDetail, String uri, String userName, String nadString, String sessionId, String parentRequestId) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void updateClogs(String userName, String ualRequestId, String sequence, RequestType type, String message, String[] params) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void stopClogs(String userName, String ualRequestId, RequestStatus status) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}
}
