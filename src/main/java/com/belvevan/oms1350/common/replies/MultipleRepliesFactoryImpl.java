/*
 * Builds command log replies as JSON objects and writes each one as a single text line to the
 * "CLOG" logger. message() gives every reply a common head: the kind (start, targets, intermediate
 * or stop), the session id, the request id and the current time. Each create method then adds its
 * own fields, and write() serialises and logs the result. The start call returns the request id
 * that the later targets, intermediate and stop calls for the same request pass back.
 * setCacheSesssion stores a session id on this one component, and that id stands in for any null
 * session id passed afterwards by any caller.
 */
package com.belvevan.oms1350.common.replies;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import jakarta.servlet.http.HttpSession;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Builds the command log replies as JSON messages and writes them to the command log channel (the
 * "CLOG" logger); each create method returns the message it wrote, the start message the request id.
 */
@Component
public class MultipleRepliesFactoryImpl implements MultipleRepliesFactory {

	private static final Logger CLOG = LoggerFactory.getLogger("CLOG");

	private final ObjectMapper mapper = new ObjectMapper();

	/**
	 * Holds the id of the session last given to setCacheSesssion, or null. message() reads it
	 * whenever a caller passes a null session id.
	 */
	private String cachedSessionId;

	@Override
	public String createUniqueRequestId() {
		return UUID.randomUUID().toString();
	}

	@Override
	public ExecInfo createExecInfo(RequestMethod method, String uri, String body) {
		ExecInfo info = new ExecInfo();
		info.type = method;
		info.uri = uri;
		info.body = body;
		return info;
	}

	@Override
	public ClogInfo createClogInfo(String application, String subsystem, String operator, String clientHost) {
		ClogInfo info = new ClogInfo();
		info.app = application;
		info.subsys = subsystem;
		info.operator = operator;
		info.clientHost = clientHost;
		return info;
	}

	@Override
	public String createStartOpMessage(String sessionId, String requestId, String tag, String[] targetObjects, ExecInfo execInfo) {
		return createStartOpMessage(sessionId, requestId, tag, targetObjects, execInfo, null);
	}

	@Override
	public String createStartOpMessage(String sessionId, String requestId, String tag, String[] targetObjects, ExecInfo execInfo,
			ClogInfo clogInfo) {
		// A null request id gets a fresh random UUID, and the method returns that id. Callers need
		// it to link their later messages to this request.
		String id = requestId == null ? createUniqueRequestId() : requestId;
		ObjectNode msg = message("start", sessionId, id);
		msg.put("tag", tag);
		msg.set("targetObjects", mapper.valueToTree(targetObjects));
		msg.set("execInfo", mapper.valueToTree(execInfo));
		// The five-argument overload passes a null clogInfo, which ObjectNode.set stores as a JSON
		// null.
		msg.set("clogInfo", mapper.valueToTree(clogInfo));
		write(msg);
		return id;
	}

	@Override
	public String updateTargetObjectMessage(String sessionId, String requestId, String[] targetObjects) {
		ObjectNode msg = message("targets", sessionId, requestId);
		msg.set("targetObjects", mapper.valueToTree(targetObjects));
		// Returns the logged JSON text, not a request id, as the intermediate and stop methods
		// also do.
		return write(msg);
	}

	@Override
	public String createIntermediateMessage(String sessionId, String requestId, String messageId, RequestType type, String messageTag) {
		return createIntermediateMessage(sessionId, requestId, messageId, type, messageTag, null);
	}

	@Override
	public String createIntermediateMessage(String sessionId, String requestId, String messageId, RequestType type, String messageTag,
			String[] parameters) {
		ObjectNode msg = message("intermediate", sessionId, requestId);
		msg.put("messageId", messageId);
		// String.valueOf writes a null type as the text "null" rather than as a JSON null. The
		// same holds for the status in the stop message.
		msg.put("type", String.valueOf(type));
		msg.put("messageTag", messageTag);
		msg.set("parameters", mapper.valueToTree(parameters));
		return write(msg);
	}

	@Override
	public String createStopOpMessage(String sessionId, String requestId, RequestStatus status) {
		ObjectNode msg = message("stop", sessionId, requestId);
		msg.put("status", String.valueOf(status));
		return write(msg);
	}

	@Override
	public void setCacheSesssion(HttpSession httpSession) {
		// A null session clears the cached id, so null session ids passed later are written as
		// JSON null.
		cachedSessionId = httpSession == null ? null : httpSession.getId();
	}

	private ObjectNode message(String kind, String sessionId, String requestId) {
		ObjectNode msg = mapper.createObjectNode();
		msg.put("message", kind);
		msg.put("sessionId", sessionId == null ? cachedSessionId : sessionId);
		msg.put("requestId", requestId);
		// The time is taken when the message is built, just before it is written, in milliseconds
		// since the epoch.
		msg.put("time", System.currentTimeMillis());
		return msg;
	}

	private String write(ObjectNode msg) {
		try {
			String text = mapper.writeValueAsString(msg);
			CLOG.info("{}", text);
			return text;
		} catch (JsonProcessingException e) {
			// A serialisation failure becomes an unchecked IllegalStateException, so callers of
			// every message method get it without declaring it, and nothing is logged for that
			// message.
			throw new IllegalStateException("Command log message not written: " + e.getOriginalMessage(), e);
		}
	}
}
