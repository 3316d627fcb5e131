/*
 * Carries one clog message as the REST NBI layer handles it: its message, request and session ids,
 * two tags, the request type and status, the clog and exec info, and the parameters and target
 * object as string arrays. Each field has a plain getter and setter with no checks, so unset
 * fields read as null.
 */
package com.nokia.oms1350.restnbi.webserver.controllers;

import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

public class NbiClogMessageWrapper {

	private ClogInfo clogInfo;
	private ExecInfo execInfo;
	private String messageId;
	/**
	 * messagetag and tag are separate fields, and setting one leaves the other as it was.
	 */
	private String messagetag;
	/**
	 * The array is kept as it was passed in, not copied, so later writes to the caller's array
	 * change what getParameters returns.
	 */
	private String[] parameters;
	private String requestId;
	private RequestType requestType;
	private String sessionId;
	private RequestStatus status;
	private String tag;
	/**
	 * Stored by reference like parameters, so the setter's caller and the getter's callers all
	 * share one array.
	 */
	private String[] targetObject;

	public ClogInfo getClogInfo() {
		return clogInfo;
	}

	public ExecInfo getExecInfo() {
		return execInfo;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getMessagetag() {
		return messagetag;
	}

	public String[] getParameters() {
		return parameters;
	}

	public String getRequestId() {
		return requestId;
	}

	public RequestType getRequestType() {
		return requestType;
	}

	public String getSessionId() {
		return sessionId;
	}

	public RequestStatus getStatus() {
		return status;
	}

	public String getTag() {
		return tag;
	}

	public String[] getTargetObject() {
		return targetObject;
	}

	public void setClogInfo(ClogInfo clogInfo) {
		this.clogInfo = clogInfo;
	}

	public void setExecInfo(ExecInfo execInfo) {
		this.execInfo = execInfo;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessagetag(String messagetag) {
		this.messagetag = messagetag;
	}

	public void setParameters(String[] parameters) {
		this.parameters = parameters;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setStatus(RequestStatus status) {
		this.status = status;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTargetObject(String[] targetObject) {
		this.targetObject = targetObject;
	}
}
