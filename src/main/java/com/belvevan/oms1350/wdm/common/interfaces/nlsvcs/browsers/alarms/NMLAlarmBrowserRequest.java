/*
 * Request for the alarm browser queries, adding to the inherited request context a problem cause,
 * severity, extra string filters, an alarm id, a connection id, a request type and a root alarm
 * id, each set and read through plain accessors.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms;

import java.util.List;
import com.belvevan.oms1350.wdm.appserver.dao.alarms.DO.AlarmInfoHolder;
import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import java.util.Map;
import org.slf4j.Logger;

public class NMLAlarmBrowserRequest extends RequestContext {
	private int probCause;
	private int severity;



	private Map<String,String> additionalfilters;
	private String alarmId;
	/**
	 * Boxed so that an unset connection stays null, unlike the int fields, which default to 0.
	 */
	private Long connectionId;
	private int requestType;
	private String rooteAlmId;

	public Map<String,String> getAdditionalfilters() {
		return additionalfilters;
	}

	public String getAlarmId() {
		return alarmId;
	}

	public Long getConnectionId() {
		return connectionId;
	}

	public int getRequestType() {
		return requestType;
	}

	public String getRooteAlmId() {
		return rooteAlmId;
	}

	public void setAdditionalfilters(Map<String,String> additionalfilters) {
		this.additionalfilters = additionalfilters;
	}

	public void setAlarmId(String alarmId) {
		this.alarmId = alarmId;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	/**
	 * Overload for a primitive argument: the value is boxed, so after this call getConnectionId no
	 * longer returns null.
	 */
	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setRooteAlmId(String rooteAlmId) {
		this.rooteAlmId = rooteAlmId;
	}

	public int getProbCause() {
		return probCause;
	}

	public void setProbCause(int probCause) {
		this.probCause = probCause;
	}

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}
}
