/*
 * Holds a saved service testing template: who created it and when, its name and description,
 * identity fields such as className, id, key and guiLabel, and the test parameters as one opaque
 * string. It is a plain bean with getters, setters and a quoted toString. Unlike the request
 * classes beside it, it sets no rule for ignoring unknown properties, so unknown JSON properties
 * are handled according to the mapper's configuration.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema
public class STTemplate {

	String description;
	/**
	 * createdDate is a plain string; no date format is parsed or enforced here.
	 */
	String createdDate;
	String userName;
	String templatename;
	
	String className;
	String id;
	String key;
	String guiLabel;
	/**
	 * The parameter payload is kept as a single string; nothing here parses or checks its content.
	 */
	String stParamData;

	@Schema(description = "Service Testing param data. Please refer the OTN Service Testing Parameters link for supported ST params and allowed values")
	public String getStParamData() {
		return stParamData;
	}

	public void setStParamData(String stParamData) {
		this.stParamData = stParamData;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTemplatename() {
		return templatename;
	}

	public void setTemplatename(String templatename) {
		this.templatename = templatename;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Wraps each value in single quotes, so a null field prints as 'null' and an empty one as ''.
	 */
	@Override
	public String toString() {
		return "STTemplate{" +
				"description='" + description + '\'' +
				", createdDate='" + createdDate + '\'' +
				", userName='" + userName + '\'' +
				", templatename='" + templatename + '\'' +
				", className='" + className + '\'' +
				", id='" + id + '\'' +
				", key='" + key + '\'' +
				", guiLabel='" + guiLabel + '\'' +
				", stParamData='" + stParamData + '\'' +
				'}';
	}
}
