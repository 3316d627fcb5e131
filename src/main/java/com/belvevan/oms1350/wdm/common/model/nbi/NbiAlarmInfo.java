/*
 * Flat record of one alarm for the NBI. It holds the id, type and severity, the node and NE names,
 * native and common probable causes, raise and acknowledgement times, the acknowledging user and
 * status, the AID, additional info and text, the connection type, an object id and an FDN mapper.
 * Each is a String, so times and severities are kept as text and not checked here. Fields are set
 * one by one through setters and read through getters.
 */
package com.belvevan.oms1350.wdm.common.model.nbi;

public class NbiAlarmInfo {
	private String alarmId;
	private String alarmType;
	private String severity;
	private String nodeName;
	private String neName;
	/**
	 * A lower-case e before a capital gives the accessors geteAlmNativeProbCause and
	 * seteAlmNativeProbCause. By JavaBeans naming these map back to the property
	 * eAlmNativeProbCause, so keep the field and accessor spellings in step when renaming.
	 */
	private String eAlmNativeProbCause;
	private String almRaiseTime;
	private String ackTime;
	private String ackUserName;
	private String ackStatus;
	private String aid;
	private String additionalInfo;
	private String additionalText;
	/**
	 * Follows the same pattern as eAlmNativeProbCause: getcAlmProbCause and setcAlmProbCause map
	 * to the property cAlmProbCause.
	 */
	private String cAlmProbCause;
	private String connectionType;
	private String objectId;
	/**
	 * Within this class only getFdnMapper touches this field, so it keeps its default of null
	 * unless something outside the class's own methods assigns it.
	 */
	private String fdnMapper;

	public String getAlarmId() {
		return alarmId;
	}

	public void setAlarmId(String alarmId) {
		this.alarmId = alarmId;
	}

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String geteAlmNativeProbCause() {
		return eAlmNativeProbCause;
	}

	public void seteAlmNativeProbCause(String eAlmNativeProbCause) {
		this.eAlmNativeProbCause = eAlmNativeProbCause;
	}

	public String getAlmRaiseTime() {
		return almRaiseTime;
	}

	public void setAlmRaiseTime(String almRaiseTime) {
		this.almRaiseTime = almRaiseTime;
	}

	public String getAckTime() {
		return ackTime;
	}

	public void setAckTime(String ackTime) {
		this.ackTime = ackTime;
	}

	public String getAckUserName() {
		return ackUserName;
	}

	public void setAckUserName(String ackUserName) {
		this.ackUserName = ackUserName;
	}

	public String getAckStatus() {
		return ackStatus;
	}

	public void setAckStatus(String ackStatus) {
		this.ackStatus = ackStatus;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public String getAdditionalText() {
		return additionalText;
	}

	public void setAdditionalText(String additionalText) {
		this.additionalText = additionalText;
	}

	public String getcAlmProbCause() {
		return cAlmProbCause;
	}

	public void setcAlmProbCause(String cAlmProbCause) {
		this.cAlmProbCause = cAlmProbCause;
	}

	public String getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getFdnMapper() {
		return fdnMapper;
	}

	/**
	 * A second getter for additionalInfo; it returns the same field as getAdditionalInfo, so both
	 * names give one value.
	 */
	public String getAdditonalInfo() {
		return additionalInfo;
	}
}
