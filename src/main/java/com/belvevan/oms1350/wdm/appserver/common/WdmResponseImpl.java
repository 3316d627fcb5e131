/*
 * Serializable result of a WDM request that holds a completion status and an ordered list of i18n
 * messages. The request constructor copies the request's identity fields (id, session, client,
 * service, label, location string, timeout and MDC id). add appends messages in order, and
 * getMessages returns them as an array in that order, so its last element is the one
 * WdmResponseHandlerImpl forwards. setResponseFailed and setResponseTimedOut append a message and
 * set status 12 or 13; the status starts at 0.
 */
package com.belvevan.oms1350.wdm.appserver.common;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.MDCkeys;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.event.OtnJobEvent;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmResponseImpl
implements WdmResponse, MDCkeys, Serializable {

	protected static final long serialVersionUID = 20131031;

	protected ArrayList<OtnI18nMessage> _messages;
	protected int _responseStatus = 0;
	/**
	 * Stays -1 when the no-argument constructor is used, because only the request constructor
	 * assigns an id.
	 */
	protected long _requestId = -1;
	protected String _sessionId = null;
	protected String _clientName = "";

	protected String _serviceName = "";
	protected String _userLabel = "";
	protected String _mdcId;
	protected String _nadString;
	protected long _timeout;
	/**
	 * Logger category used by getLogger; it is looked up again on each call and not stored.
	 */
	private String _logname = "com.belvevan.oms1350.wdm.service";
	
	public WdmResponseImpl() {
		super();
		_messages = new ArrayList<OtnI18nMessage>();
	}
	/**
	 * Every field is read from the request, so the request must be non-null.
	 */
	public WdmResponseImpl(WdmRequest request) {
		super();
		_messages = new ArrayList<OtnI18nMessage>();

		_requestId = request.getRequestId();
		_sessionId = request.getSessionId();
		_clientName = request.getClientName();
		_serviceName = request.getServiceName();
		_userLabel = request.getUserLabel();
		_nadString = request.getNadString();
		_timeout = request.getTimeout();

		if (_clientName != null) {
			StringBuilder nm = new StringBuilder(500);
			nm.append("com.belvevan.oms1350.wdm.service");
			nm.append(".");
			nm.append(_clientName);
		}
		setMdcId(request.getMdcId());
		
	}


	/**
	 * Always false: a response is complete in one piece and never has a follow-up part.
	 */
	public boolean hasMore() {

		return false;
	}
	/**
	 * Null messages are skipped, so the list and the array from getMessages never contain null.
	 */
	public void add(	OtnI18nMessage m) {

		if (m != null) {
			_messages.add(m);
		}

	}
	/**
	 * The event's status overwrites the current one even when its message is null and is not
	 * added.
	 */
	public void add(	OtnJobEvent jobEvent) {

		if (jobEvent != null) {
			this.setResponseStatus(jobEvent.getResponseStatus());
			add(jobEvent.getMessage());
		}

	}

	public void setResponseStatus(int s) {
		_responseStatus = s;
	}
	@Override
	public int getReqCompletionStatus() {

		return _responseStatus;
	}
	@Override
	public long getRequestId() {
		return _requestId;
	}

	public String getSessionId() {
		return _sessionId;
	}
	@Override
	public String getClientName() {
		return _clientName;
	}
	public String getServiceName() {
		return _serviceName;
	}
	public String getUserLabel() {
		return _userLabel;
	}
	@Override
	public OtnI18nMessage[] getMessages() {
		// A new array is filled from the list, so changing the array does not change the list.
		return _messages.toArray(new OtnI18nMessage[_messages.size()]);
	}
	/**
	 * Kept out of Jackson serialization so the logger is not written into the JSON.
	 */
	@JsonIgnore
	public Logger getLogger() {
		return LoggerFactory.getLogger(_logname);

	}
	/**
	 * For example, service "create", label "L1", id 42 and client "c1" give "create(L1/42)
	 * user(c1)".
	 */
	public String toString() {

		StringBuilder dbg = new StringBuilder(500);
		dbg.append(getServiceName()); dbg.append("(");
		dbg.append(getUserLabel());dbg.append("/");
		dbg.append(getRequestId());dbg.append(")");
		dbg.append(" user(");dbg.append(getClientName());dbg.append(")");
		return dbg.toString();

	}
	public void clearMessages() {
		_messages.clear();

	}
	/**
	 * Status 12 makes WdmResponseHandlerImpl send the last message as an HTTP error result.
	 */
	public void setResponseFailed(OtnI18nMessage m) {
		add(m);
		setResponseStatus(12);
	}
	/**
	 * Status 13 is not checked by WdmResponseHandlerImpl, which sends it as a normal result.
	 */
	public void setResponseTimedOut(OtnI18nMessage m) {
		add(m);
		setResponseStatus(13);
	}
	
	public String getMdcId() {
		return _mdcId;
	}

	public void setMdcId(String id) {
		_mdcId = id;
	}
	@Override
	public String getNadString() {
		return _nadString;
	}
	public void setNadString(String _nadString) {
		this._nadString = _nadString;
	}
	@Override
	public long getTimeout() {
		return _timeout;
	}
	public void setTimeout(long _timeout) {
		this._timeout = _timeout;
	}



}
