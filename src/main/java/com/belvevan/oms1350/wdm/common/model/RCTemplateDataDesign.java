/*
 * Holds one template record for display as seven Strings, each with a getter and setter and no
 * checks or links between fields.
 */
package com.belvevan.oms1350.wdm.common.model;

public class RCTemplateDataDesign {
	private String className;
	private String templatename;
	private String id;
	private String guiLabel;
	/**
	 * The creation date is text and is never parsed here. Ordering templates by it compares
	 * characters, which follows time order only when the producer writes a sortable format.
	 */
	private String createdDate;
	private String description;
	private String userName;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getTemplatename() {
		return templatename;
	}

	public void setTemplatename(String templatename) {
		this.templatename = templatename;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
