/*
 * Holds the group record of one connection: group id, name and four int codes, all set through
 * plain setters with no checks. Every field but the name is a primitive, so an unset field reads
 * as 0 (null for the name) and cannot be told apart from a stored 0. NetworkConnection has fields
 * with the same names and types for the group id, name and the four codes.
 */
package com.belvevan.oms1350.wdm.common.model;

public class NcGroup {
	private long connectionId;
	private long ncGroupId;
	private String ncGroupName;
	private int ncGroupType;
	private int groupState;
	private int groupEntityType;
	private int groupClass;

	public long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public long getNcGroupId() {
		return ncGroupId;
	}

	public void setNcGroupId(long ncGroupId) {
		this.ncGroupId = ncGroupId;
	}

	public String getNcGroupName() {
		return ncGroupName;
	}

	public void setNcGroupName(String ncGroupName) {
		this.ncGroupName = ncGroupName;
	}

	public int getNcGroupType() {
		return ncGroupType;
	}

	public void setNcGroupType(int ncGroupType) {
		this.ncGroupType = ncGroupType;
	}

	public int getGroupState() {
		return groupState;
	}

	public void setGroupState(int groupState) {
		this.groupState = groupState;
	}

	public int getGroupEntityType() {
		return groupEntityType;
	}

	public void setGroupEntityType(int groupEntityType) {
		this.groupEntityType = groupEntityType;
	}

	public int getGroupClass() {
		return groupClass;
	}

	public void setGroupClass(int groupClass) {
		this.groupClass = groupClass;
	}
}
