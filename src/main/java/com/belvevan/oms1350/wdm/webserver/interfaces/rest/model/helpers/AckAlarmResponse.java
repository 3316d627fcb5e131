/*
 * Response carrying alarm acknowledgement data in six private string fields with plain accessors.
 * There are two fdn ids, two alarm ids and two acknowledgement statuses, one set prefixed e and
 * the other prefixed path or pathal.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;

public class AckAlarmResponse extends Response
{
	private String efdnId;
	private String pathalFdnId;
	private String eAlarmId; 
	private String pathalId;
	private String eAckStatus;
	private String pathAckStatus;

	public String getEfdnId() { return efdnId; }
	public void setEfdnId(String efdnId) { this.efdnId = efdnId; }
	public String getPathalFdnId() { return pathalFdnId; }
	public void setPathalFdnId(String pathalFdnId) { this.pathalFdnId = pathalFdnId; }
	/**
	 * Accessor names keep the lower-case e after get and set, matching the field names eAlarmId
	 * and eAckStatus.
	 */
	public String geteAlarmId() { return eAlarmId; }
	public void seteAlarmId(String eAlarmId) { this.eAlarmId = eAlarmId; }
	public String geteAckStatus() { return eAckStatus; }
	public void seteAckStatus(String eAckStatus) { this.eAckStatus = eAckStatus; }
	public String getPathAckStatus() { return pathAckStatus; }
	public void setPathAckStatus(String pathAckStatus) { this.pathAckStatus = pathAckStatus; }	
	public String getPathalId() { return pathalId; }
	public void setPathalId(String pathalId) { this.pathalId = pathalId; }
}
