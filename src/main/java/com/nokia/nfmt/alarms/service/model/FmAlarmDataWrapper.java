/*
 * Read-only carrier of one alarm. Getters expose its text, ids, time, type, causes, NE, node,
 * severity and LOS flag, but the class has no setters for these, so they keep their defaults
 * (null, false or 0) unless something outside the class fills them. The attached
 * FmAlarmEventMessage is the reverse, settable but with no getter.
 */
package com.nokia.nfmt.alarms.service.model;

import com.nokia.oms1350.otn.entities.OtnNode;

public class FmAlarmDataWrapper {
	private String additionalText;
	private boolean aid;
	private String alarmID;
	/**
	 * The alarm time is a plain long whose unit this class does not fix, and it reads 0 until it
	 * is filled.
	 */
	private long alarmTime;
	private String alarmType;
	private String nativeProbableCause;
	private String ne;
	private OtnNode node;
	private String probableCause;
	private String severity;
	private boolean losNotif;
	private FmAlarmEventMessage fmAlarmsMessage;

	public String getAdditionalText() {
		return additionalText;
	}

	public boolean getAid() {
		return aid;
	}

	public String getAlarmID() {
		return alarmID;
	}

	public long getAlarmTime() {
		return alarmTime;
	}

	public String getAlarmType() {
		return alarmType;
	}

	public String getNativeProbableCause() {
		return nativeProbableCause;
	}

	public String getNe() {
		return ne;
	}

	public OtnNode getNode() {
		return node;
	}

	public String getProbableCause() {
		return probableCause;
	}

	public String getSeverity() {
		return severity;
	}

	public boolean isLosNotif() {
		return losNotif;
	}

	/**
	 * This is the only setter, and no method of this class reads the message back.
	 */
	public void setFmAlarmsMessage(FmAlarmEventMessage fmAlarmsMessage) {
		this.fmAlarmsMessage = fmAlarmsMessage;
	}
}
