package com.belvevan.oms1350.wdm.common.validation.model;

import java.util.List;

/**
 * A group of a form: its groups and the script run when the user leaves it.
 */
public class FieldGroup {

	private String groupName;
	private String onLeavingGroup;
	/**
	 * An entry may name an include file instead of giving its fields in place.
	 */
	private List<GroupDetail> groups;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getOnLeavingGroup() {
		return onLeavingGroup;
	}

	public void setOnLeavingGroup(String onLeavingGroup) {
		this.onLeavingGroup = onLeavingGroup;
	}

	public List<GroupDetail> getGroups() {
		return groups;
	}

	public void setGroups(List<GroupDetail> groups) {
		this.groups = groups;
	}
}
