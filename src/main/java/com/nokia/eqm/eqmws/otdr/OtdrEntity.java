/*
 * Describes an entity for OtdrInterface's setOtdrScan and modifyEntity: its name, type, group and
 * NE ids, plus a list of OtdrParameter entries. All fields are plain references, null until set,
 * and getParamList returns the stored list itself, so edits through it change this entity.
 */
package com.nokia.eqm.eqmws.otdr;

import java.util.List;

public class OtdrEntity {

	private List<OtdrParameter> paramList;
	private String entityName;
	private String entityType;
	private String groupId;
	private String neId;

	public List<OtdrParameter> getParamList() {
		return paramList;
	}

	public void setParamList(List<OtdrParameter> paramList) {
		this.paramList = paramList;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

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
