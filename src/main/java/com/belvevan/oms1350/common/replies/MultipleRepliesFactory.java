package com.belvevan.oms1350.common.replies;

import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import jakarta.servlet.http.HttpSession;

import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Reports a long running request to the command log as several replies: a start message naming
 * the request and its targets, intermediate messages, and a stop message with the outcome.
 */
public interface MultipleRepliesFactory {

	/**
	 * Each call gives a new id, for requests that are started without one.
	 */
	String createUniqueRequestId();

	ExecInfo createExecInfo(RequestMethod method, String uri, String body);

	ClogInfo createClogInfo(String application, String subsystem, String operator, String clientHost);

	/** Starts the request and returns its id (a new one when requestId is null). */
	String createStartOpMessage(String sessionId, String requestId, String tag, String[] targetObjects, ExecInfo execInfo);

	String createStartOpMessage(String sessionId, String requestId, String tag, String[] targetObjects, ExecInfo execInfo,
			ClogInfo clogInfo);

	/**
	 * Writes a further message with the targets of a request that has already started.
	 */
	String updateTargetObjectMessage(String sessionId, String requestId, String[] targetObjects);

	/**
	 * messageId names the text; the second form adds the parameters for that text.
	 */
	String createIntermediateMessage(String sessionId, String requestId, String messageId, RequestType type, String messageTag);

	String createIntermediateMessage(String sessionId, String requestId, String messageId, RequestType type, String messageTag,
			String[] parameters);

	/**
	 * Ends the request with its outcome.
	 */
	String createStopOpMessage(String sessionId, String requestId, RequestStatus status);

	/** The session whose id stands for a null session id in later messages. */
	void setCacheSesssion(HttpSession httpSession);
}
