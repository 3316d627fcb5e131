package com.nokia.oms1350.npr.svc;

import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import java.util.HashMap;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * The end of an NPR implementation request: its final message to the command log, and who changed
 * a physical connection (SNML.CONNEC) and when.
 */
@Component("nprImplementionStateUtils")
public class NprImplementionStateUtilsImpl implements NprImplementionStateUtils {

	private static final Logger LOG = LoggerFactory.getLogger(NprImplementionStateUtilsImpl.class);

	@Autowired
	private MultipleRepliesFactory multipleRepliesFactory;

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	/** The command log names a request's user as it is given, e.g. "Northbound" for northbound requests. */
	@Override
	public String getcLogUserName(String value) {
		return value;
	}

	/** Writes the message (an error unless the status is success), then stops the request with the status. */
	@Override
	public void sendFinalMessage(String reqId, String messageTag, RequestStatus status) {
		// Every status other than Success, null included, makes the message an Error.
		RequestType type = status == RequestStatus.Success ? RequestType.Info : RequestType.Error;
		// The tag is sent with an empty argument array.
		multipleRepliesFactory.createIntermediateMessage(null, reqId, null, type, messageTag, new String[0]);
		// This is sent after the message so the final message is written before the request is
		// stopped.
		multipleRepliesFactory.createStopOpMessage(null, reqId, status);
	}

	/**
	 * Stamps MODIFIEDBY and MODIFIEDDATE of one SNML.CONNEC row. An unknown id updates nothing,
	 * throws nothing, and shows only as 0 rows in the debug log.
	 */
	@Override
	public void updateConnecByModifyByAndTime(Integer connectId, String userName) {
		Map<String, Object> params = new HashMap<>();
		params.put("connectId", connectId);
		params.put("user", userName);
		// MODIFIEDDATE gets epoch milliseconds, not a database timestamp.
		params.put("time", System.currentTimeMillis());
		int updated = jdbcTemplate.update("UPDATE SNML.CONNEC SET MODIFIEDBY = :user, MODIFIEDDATE = :time WHERE CONNECTID = :connectId", params);
		LOG.debug("Physical connection {} modified by {} ({} rows)", connectId, userName, updated);
	}
}
