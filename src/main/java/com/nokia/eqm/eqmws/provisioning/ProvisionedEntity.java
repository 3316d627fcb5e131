/*
 * Describes an entity to create or modify through ProvisioningServiceInterface: its type, name,
 * group and NE ids, and a list of EntityParameter pairs. Fields are plain references without
 * checks; getParamList returns the stored list, so edits through it change this entity.
 */
package com.nokia.eqm.eqmws.provisioning;

import java.util.List;

public class ProvisionedEntity {

	private String entityType;
	private String entityName;
	private String groupId;
	private String neId;
	private List<EntityParameter> paramList;

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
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

	public List<EntityParameter> getParamList() {
		return paramList;
	}

	public void setParamList(List<EntityParameter> paramList) {
		this.paramList = paramList;
	}
}
