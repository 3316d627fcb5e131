/*
 * Identifies a port side by group id and NE id strings, both null until set.
 */
package com.nokia.eqm.eqmws.intcabling;

public class ICDProvPortDetails {

	private String groupId;
	private String neId;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getNeId() {
		return neId;
	}

	public void setNeId(String neId) {
		this.neId = neId;
	}
}
