/*
 * Holds the state of one service call: most identity fields live in a wrapped WdmRequestImpl, and
 * this class adds a response status, string attributes from the service properties, collected log
 * messages and an activity-log proxy. logActivity and logNbiActivity open the proxy's entry,
 * addOperationLogMessage feeds messages to it, and setResponseStatus with 11, 12 or 13 closes it.
 * The proxy must be set before any of these logging methods or setCacheSesssion is called.
 * Attributes must be in place before setActivityLogProxy, which reads the "log" flag at that
 * moment.
 */
package com.belvevan.oms1350.wdm.appserver.common;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmActivityLogProxy;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.MDC;
import org.springframework.web.context.request.ServletRequestAttributes;

public class WdmOperationImpl implements WdmOperation {

	static final String LOG_PROPERTY = "log";
	/**
	 * 120000 ms, kept unless the factory overrides it with a timeout attribute above 60 seconds.
	 */
	protected static final long DEFAULT_TIMEOUT = 2 * 60 * 1000L;  // Default timeout is 2 minutes
	
	/**
	 * 0 until setResponseStatus is called; 11, 12 and 13 are the codes that getLogRequestStatus
	 * maps to success, failure and timeout.
	 */
	private int _responseStatus = 0;
	/**
	 * Not assigned in this class, so it stays 0 and getElapsedTime falls back to the request
	 * unless a subclass sets it.
	 */
	protected long _endTime = 0;
	protected WdmRequestImpl _request;
	protected HashMap<String, String> _controls = null;
	protected ArrayList<OtnI18nMessage> _messages = null;
	private WdmActivityLogProxy activityLogProxy;
	
	protected ServletRequestAttributes servletRequestAttributes;
	
	public WdmOperationImpl() {
		_request = new WdmRequestImpl();
		_controls = new HashMap<String, String>();
		_messages = new ArrayList<OtnI18nMessage>();
		setTimeout(DEFAULT_TIMEOUT);
		_responseStatus = 0;
		// Reads the MDC on the constructing thread at construction time; the value is null if that
		// key is absent.
		_request.setMdcId(MDC.get("otn.request.tag"));
	}
	
	public void setCacheSesssion(HttpSession _cacheSession) {
		activityLogProxy.setCacheSesssion(_cacheSession);
	}

	public WdmRequest getRequest() {
		return _request;
	}
	
	public long getRequestId() {
		return _request.getRequestId();
	}

	public void setRequestId(int requestId) {
		_request.setRequestId(requestId);
	}
	
	public void setRequestId(long requestId) {
		_request.setRequestId(requestId);
	}

	/**
	 * Strings that are not numeric or are out of int range are dropped silently, leaving the
	 * previous id; e.g. "42" sets 42 and "abc" changes nothing.
	 */
	public void setRequestId(String requestId) {
		try {
			int r = Integer.parseInt(requestId);
			setRequestId(r);
		} catch (Exception e) {
		}
	}

	public String getServiceName() {
		return _request.getServiceName();
	}

	public void setServiceName(String serviceName) {
		_request.setServiceName(serviceName);
	}

	public void setNadString(String nadString) {
		_request.setNadString(nadString);
	}
	
	public String getNadString() {
		return _request.getNadString();
	}

	public String getSessionId() {
		return _request.getSessionId();
	}

	public void setSessionId(String sessionId) {
		_request.setSessionId(sessionId);
	}

	public String getJSessionId() {
		return _request.getJSessionId();
	}

	public void setJSessionId(String jsessionId) {
		_request.setJSessionId(jsessionId);
	}

	public String getClientName() {
		return _request.getClientName();
	}


	public void setClientName(String clientName) {
		_request.setClientName(clientName);
	}

	public String getClientLocation() {
		return _request.getClientLocation();
	}

	public void setClientLocation(String clientLocation) {
		_request.setClientLocation(clientLocation);
	}

	public long getTimeout() {
		return _request.getTimeout();
	}

	public void setTimeout(long timeout) {
		_request.setTimeout(timeout);
	}

	public long getStartTime() {
		return _request.getStartTime();
	}

	public long getEndTime() {
		return _endTime;
	}

	/**
	 * E.g. an end time of 5000 and a start time of 2000 give 3000 ms.
	 */
	public long getElapsedTime() {
		if (getEndTime() != 0)
			return getEndTime() - getStartTime();
		else
			return _request.getElapsedTime();
	}

	/**
	 * Integer division truncates, so 2999 ms gives 2.
	 */
	public long getElapsedTimeInSeconds() {
		return getElapsedTime()/1000;
	}

	public String getUserLabel() {
		return _request.getUserLabel();
	}

	public void setUserLabel(String u) {
		_request.setUserLabel(u);
	}

	public String getClientListener() {
		return _request.getClientListener();
	}

	public void setClientListener(String name) {
		_request.setClientListener(name);
	}

	public int getResponseStatus() {
		return _responseStatus;
	}

	/**
	 * Only codes 11 to 13 close the activity-log entry; any other code is just stored and logged.
	 */
	public void setResponseStatus(int status)
	{
		_responseStatus = status;
		
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".setResponseStatus: ");
		dbg.append(getServiceName());
		dbg.append("/");
		dbg.append(getClientName());
		dbg.append(" ");
		dbg.append("isLogged(");
		dbg.append(getActivityLogProxy().isLogEnabled());
		dbg.append(") ");
		dbg.append(" - response status: ");
		switch (status) {
		case 11: dbg.append("Success"); 
			getActivityLogProxy().close(status); break;
		case 12: dbg.append("Failed"); 
			getActivityLogProxy().close(status); break;
		case 13: dbg.append("Timeout");
			getActivityLogProxy().close(status); break;
		default: dbg.append(status);
		}
		if (getLogger().isDebugEnabled())
			getLogger().debug(dbg.toString());
	}

	/**
	 * Null messages are ignored; each accepted message is added both to the local list and to the
	 * proxy's log.
	 */
	public void addOperationLogMessage(OtnI18nMessage m) {
		if (m != null){
			_messages.add(m);

			if (getLogger().isDebugEnabled()) {
				StringBuilder dbg = new StringBuilder(500);
				dbg.append(this.getClass().getSimpleName());
				dbg.append(": ");
				dbg.append(getServiceName());
				dbg.append("/");
				dbg.append(getClientName());
				dbg.append(" ");
				dbg.append("isLogged(");
				dbg.append(getActivityLogProxy().isLogEnabled());
				dbg.append(") ");
				dbg.append(m.getMessage());
				getLogger().debug(dbg.toString());
			}

			getActivityLogProxy().log(m);
		}
	}

	public void addOperationLogMessage(OtnI18nMessage mlist[]) {
		if (mlist == null) return;
		for (int i=0; i<mlist.length; i++) {
			addOperationLogMessage(mlist[i]);
		}
	}

	/**
	 * Returns a new array, so changes to it do not affect the stored list.
	 */
	public OtnI18nMessage[] getOperationLogMessages() {
		return _messages.toArray(new OtnI18nMessage[_messages.size()]);
	}

	public Logger getLogger() {
		return _request.getLogger();
	}


	public String toString() {
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(getServiceName());
		dbg.append("(");
		dbg.append(getUserLabel());
		dbg.append("/"); 
		dbg.append(getRequestId());
		dbg.append(") user(");
		dbg.append(getClientName());
		dbg.append(")");
		return dbg.toString();
	}
	/**************
	 *   Attributes from within the property file
	 */
	public void setAttribute(String pname, String value) {
		// The call is skipped only when both are null; HashMap accepts a single null key or value,
		// so (null, "x") is stored.
		if (pname == null && value == null) {
			return;
		}
		_controls.put(pname, value);
	}

	public boolean hasAttribute(String pname) {
		if (pname == null)
			return false;
		return _controls.containsKey(pname);
	}

	/**
	 * Returns "" both for a missing key and for a stored null value.
	 */
	public String stringAttribute(String pname) {
		if (!hasAttribute(pname))
			return "";
		String value = _controls.get(pname);
		if (value == null) {
			value = "";
			return "";
		} else {
			return value;
		}
	}

	/**
	 * True only for "true" in any case; a missing attribute gives false.
	 */
	public boolean booleanAttribute(String pname) {
		return Boolean.parseBoolean(stringAttribute(pname));
	}

	/**
	 * Returns -998 when the attribute is missing or not an int; the factory's timeout check relies
	 * on this value being below 60.
	 */
	public int integerAttribute(String pname) {
		try {
			return Integer.parseInt(stringAttribute(pname));
		} catch (Exception e) {
			return -998;
		}
	}

	public WdmActivityLogProxy getActivityLogProxy() {
		return activityLogProxy;
	}

	/**
	 * The log flag is taken from the attributes at this call; attributes set later do not change
	 * it.
	 */
	public void setActivityLogProxy(WdmActivityLogProxy alp) {
		activityLogProxy = alp;
		alp.setLogEnabled(booleanAttribute(LOG_PROPERTY)); 
	}
	
	public void logActivity(String logName, String nvStrings[]) {		
		logActivity(logName,  nvStrings, null);
	}

	/**
	 * nvStrings must not be null because its length is read; the entry is opened before the debug
	 * line is written.
	 */
	public void logActivity(String logName, String nvStrings[], Object postData) {		

		StringBuilder dbg = new StringBuilder(500);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".logActivity: ");
		dbg.append(getServiceName());
		dbg.append("/");
		dbg.append(getClientName());
		dbg.append(" ");
		dbg.append("isLogged(");
		dbg.append(getActivityLogProxy().isLogEnabled());
		dbg.append(") ");
		dbg.append(logName);
		for (int x = 0; x < nvStrings.length; x++) {
			dbg.append(" ");
			dbg.append(nvStrings[x]);
		}
		
		getActivityLogProxy().open(logName, nvStrings, postData);
		
		if (getLogger().isDebugEnabled()) {
			getLogger().debug(dbg.toString());
		}

	}

	/**
	 * Same as logActivity, but opens the entry with the fixed values "NBI" and "OTN" plus the
	 * given operator.
	 */
	public void logNbiActivity(String logName, String nvStrings[], Object postData, String operator) {		

		StringBuilder dbg = new StringBuilder(500);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".logNbiActivity: ");
		dbg.append(getServiceName());
		dbg.append("/");
		dbg.append(getClientName());
		dbg.append(" ");
		dbg.append("isLogged(");
		dbg.append(getActivityLogProxy().isLogEnabled());
		dbg.append(") ");
		dbg.append(logName);
		for (int x = 0; x < nvStrings.length; x++) {
			dbg.append(" ");
			dbg.append(nvStrings[x]);
		}
		
		getActivityLogProxy().open(logName, nvStrings, postData, "NBI", "OTN", operator);
		
		if (getLogger().isDebugEnabled()) {
			getLogger().debug(dbg.toString());
		}
	}

	
	/**
	 * The message argument is not used; only the status is applied through setResponseStatus.
	 */
	public void setCompleted( OtnI18nMessage i18nMsg, final int status) {
		setResponseStatus(status);
	}

	/**
	 * Any code other than 11, 12 or 13 maps to Executing.
	 */
	protected RequestStatus getLogRequestStatus(int status) {
		switch (status) 
		{
		case 11: 
			return RequestStatus.Success;
		case 12: 
			return RequestStatus.Failed;
		case 13: 
			return RequestStatus.FailedForTimeout;
		}
		return RequestStatus.Executing;
	}

	public ServletRequestAttributes getServletRequestAttributes() {
		return servletRequestAttributes;
	}

	public void setServletRequestAttributes(ServletRequestAttributes servletRequestAttributes) {
		this.servletRequestAttributes = servletRequestAttributes;
	}
	
}
