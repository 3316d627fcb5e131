/*
 * Builds NbiClogMessageWrapper objects for the start, intermediate and stop phases of a
 * command-log message, plus the ExecInfo and ClogInfo holders a start message carries. The start
 * builder takes its session id from the HTTP request bound to the current thread, while the
 * intermediate and stop builders take the session and request ids from the caller. getRequest
 * returns null when no request is bound, so a start wrapper built outside a web request has no
 * session id.
 */
package com.nokia.oms1350.restnbi.webserver.controllers;

import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import jakarta.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class NbiClogMessageUtil {

	final static Logger log = LoggerFactory.getLogger(NbiClogMessageUtil.class);

	/**
	 * Collects the caller's tag, targets and info objects into one wrapper. The session id is set
	 * only when a current request can be found. HttpServletRequest.getSession() creates a session
	 * if none exists, so whenever a request is bound the wrapper gets an id.
	 */
	public static NbiClogMessageWrapper buildWrapperObjectForStartClogMsg(String tag, String[] targetObject,
			ExecInfo execInfo, ClogInfo clogInfo) {
		NbiClogMessageWrapper wrapper = new NbiClogMessageWrapper();
		HttpServletRequest request = getRequest();
		wrapper.setClogInfo(clogInfo);
		wrapper.setExecInfo(execInfo);
		if (request != null && request.getSession() != null) {
			wrapper.setSessionId(request.getSession().getId());
		}
		wrapper.setTargetObject(targetObject);
		wrapper.setTag(tag);
		return wrapper;
	}

	/**
	 * The caller supplies the session and request ids. No other field is filled in.
	 */
	public static NbiClogMessageWrapper buildWrapperObjectForIntermediateClogMsg(String sessionId, String requestId,
			String messageId, RequestType type, String messagetag, String[] parameters) {
		NbiClogMessageWrapper wrapper = new NbiClogMessageWrapper();
		wrapper.setSessionId(sessionId);
		wrapper.setMessageId(messageId);
		wrapper.setRequestType(type);
		wrapper.setMessagetag(messagetag);
		wrapper.setParameters(parameters);
		wrapper.setRequestId(requestId);
		return wrapper;
	}

	/**
	 * Fills in only the session id, the request id and the final status.
	 */
	public static NbiClogMessageWrapper buildWrapperObjectForStopClogMsg(String sessionId, String requestId,
			RequestStatus status) {
		NbiClogMessageWrapper wrapper = new NbiClogMessageWrapper();
		wrapper.setSessionId(sessionId);
		wrapper.setStatus(status);
		wrapper.setRequestId(requestId);
		return wrapper;
	}

	public static ExecInfo createExecInfo(RequestMethod type, String uri, String body) {
		ExecInfo exInfo = new ExecInfo();
		exInfo.type = type;
		exInfo.uri = uri;
		exInfo.body = body;
		return exInfo;
	}

	public static ClogInfo createClogInfo(String app, String subsys, String operator, String clientHost) {
		ClogInfo clogInfo = new ClogInfo();
		clogInfo.app = app;
		clogInfo.subsys = subsys;
		clogInfo.operator = operator;
		clogInfo.clientHost = clientHost;
		return clogInfo;
	}

	/**
	 * currentRequestAttributes throws when no request is bound to the thread, and the cast fails
	 * for non-servlet attributes. Both cases are caught, logged at info level, and turned into a
	 * null return.
	 */
	private static HttpServletRequest getRequest() {

		HttpServletRequest request = null;
		try {
			ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
			request = attr.getRequest();
		} catch (Exception e) {
			log.info("Ignoring the exception {} And proceeding futher...", e.getMessage(), e);
		}
		return request;

	}
}
