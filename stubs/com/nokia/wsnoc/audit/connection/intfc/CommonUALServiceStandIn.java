package com.nokia.wsnoc.audit.connection.intfc;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import java.util.Arrays;
import java.util.UUID;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the user activity log service of the network operations centre, which is not part
 * of this build: the command logs go to this program's log, each under a new request id.
 */
public class CommonUALServiceStandIn implements CommonUALServiceItfc {

	private static final Logger LOG = LoggerFactory.getLogger(CommonUALServiceStandIn.class);

	@Override
	public String createCLogs(String targetObject, String command, String commandDetail, String uri, String userName,
			String nadString, String sessionId, String parentRequestId) {
		String ualRequestId = UUID.randomUUID().toString();
		LOG.info("UAL {} start: command={} target={} detail={} uri={} user={} session={} parent={}", ualRequestId,
				command, targetObject, commandDetail, uri, userName, sessionId, parentRequestId);
		return ualRequestId;
	}

	@Override
	public void updateClogs(String userName, String ualRequestId, String sequence, RequestType type, String message,
			String[] params) {
		LOG.info("UAL {} #{} {}: {} {}", ualRequestId, sequence, type, message, Arrays.toString(params));
	}

	@Override
	public void stopClogs(String userName, String ualRequestId, RequestStatus status) {
		LOG.info("UAL {} end: {}", ualRequestId, status);
	}
}
