/*
 * Holds one template record as six Strings (user, name, description, constraint text, id and field
 * id), read and written through getters and setters with no checks.
 */
package com.belvevan.oms1350.wdm.common.model;

public class RCTemplateData {
	private String userName;
	private String templatename;
	private String description;
	/**
	 * Kept as raw text; nothing here parses or validates the constraint. Its accessors keep the
	 * capitalised names getRCConstraint and setRCConstraint.
	 */
	private String RCConstraint;
	private String id;
	private String fieldId;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTemplatename() {
		return templatename;
	}

	public void setTemplatename(String templatename) {
		this.templatename = templatename;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRCConstraint() {
		return RCConstraint;
	}

	public void setRCConstraint(String RCConstraint) {
		this.RCConstraint = RCConstraint;
	}

	public String getId() {
		return id;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}
}
