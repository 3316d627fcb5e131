/*
 * Maps an ASON_SYNCLOG row: an error message about the object given by OBJID, that object's class
 * by name and by number, and its parent. Only the label and the class name have setters, and they
 * change the row when a managed instance is flushed.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "ASON_SYNCLOG")
public class SyncLog {
	@Id
	@Column(name = "SYNCLOGID")
	private Integer id;
	@Column(name = "USERLABEL")
	private String guiLabel;
	@Column(name = "OBJCLASSNAME")
	private String objClassName;
	@Column(name = "ERRORMESSAGE")
	private String errorMessage;
	/**
	 * OBJID and PARENTID are plain numbers, not entity links, so nothing checks that they name
	 * existing rows.
	 */
	@Column(name = "OBJID")
	private Integer objId;
	@Column(name = "OBJECTCLASS")
	private Integer objectClass;
	@Column(name = "PARENTID")
	private Integer parentId;

	public Integer getId() {
		return id;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public String getObjClassName() {
		return objClassName;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public Integer getObjId() {
		return objId;
	}

	public Integer getObjectClass() {
		return objectClass;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public void setObjClassName(String objClassName) {
		this.objClassName = objClassName;
	}
}
