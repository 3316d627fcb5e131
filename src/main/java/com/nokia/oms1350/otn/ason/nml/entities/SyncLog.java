package com.nokia.oms1350.otn.ason.nml.entities;

public class SyncLog {

	private String guiLabel;
	private String objClassName;
	private Object errorMessage;
	private Boolean objId;
	private Integer objectClass;
	private Object parentId;

	public Object getErrorMessage() {
		return errorMessage;
	}

	public Boolean getObjId() {
		return objId;
	}

	public Integer getObjectClass() {
		return objectClass;
	}

	public Object getParentId() {
		return parentId;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public void setObjClassName(String objClassName) {
		this.objClassName = objClassName;
	}
}
