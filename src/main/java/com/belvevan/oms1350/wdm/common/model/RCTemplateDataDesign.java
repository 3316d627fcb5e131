package com.belvevan.oms1350.wdm.common.model;

public class RCTemplateDataDesign {
	private String className;
	private String templatename;
	private String id;
	private String guiLabel;
	private String createdDate;
	private String description;
	private String userName;

	public void setClassName(String className) {
		this.className = className;
	}

	public void setTemplatename(String templatename) {
		this.templatename = templatename;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
