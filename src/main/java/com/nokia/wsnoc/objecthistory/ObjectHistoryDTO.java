/*
 * Record of one attribute change: its name, the old and new values, the user, a timestamp and an
 * operation type. Every setter returns this, so a record can be filled in one chained expression,
 * such as new ObjectHistoryDTO().setAttr_name(n).setUserName(u).
 */
package com.nokia.wsnoc.objecthistory;

public class ObjectHistoryDTO {

	private String attr_name;
	private String attr_value_old;
	private String attr_value_new;
	private String userName;
	/**
	 * A raw long that reads 0 until set; this class fixes no unit for it.
	 */
	private long timeStamp;
	private String opType;

	public String getAttr_name() {
		return attr_name;
	}

	public ObjectHistoryDTO setAttr_name(String attr_name) {
		this.attr_name = attr_name;
		return this;
	}

	public String getAttr_value_old() {
		return attr_value_old;
	}

	public ObjectHistoryDTO setAttr_value_old(String attr_value_old) {
		this.attr_value_old = attr_value_old;
		return this;
	}

	public String getAttr_value_new() {
		return attr_value_new;
	}

	public ObjectHistoryDTO setAttr_value_new(String attr_value_new) {
		this.attr_value_new = attr_value_new;
		return this;
	}

	public String getUserName() {
		return userName;
	}

	public ObjectHistoryDTO setUserName(String userName) {
		this.userName = userName;
		return this;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public ObjectHistoryDTO setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
		return this;
	}

	public String getOpType() {
		return opType;
	}

	public ObjectHistoryDTO setOpType(String opType) {
		this.opType = opType;
		return this;
	}
}
