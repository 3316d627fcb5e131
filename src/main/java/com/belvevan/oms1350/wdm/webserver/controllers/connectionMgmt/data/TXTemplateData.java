/*
 * Holds a saved transmission template with the same metadata and identity fields as the service
 * testing template, but with transmission parameters as its one opaque string. It is a plain bean
 * with only getters and setters; because toString is not overridden, logging it shows just the
 * class name and hash code.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema
public class TXTemplateData {
	String description;
	String createdDate;
	String userName;
	String templatename;

	/**
	 * className, id, key and guiLabel are independent strings; no link between them, or to the
	 * metadata above, is enforced.
	 */
	String className;
	String id;
	String key;
	String guiLabel;

	/**
	 * Transmission parameters are kept as one string, and their content is neither parsed nor
	 * validated in this class.
	 */
	String txParamData;


	@Schema(description = "Trasmission param Data. Please refer the OTN Transmission Parameters link for supported transmission params and allowed values")
	public String getTxParamData() {
		return txParamData;
	}

	public void setTxParamData(String txParamData) {
		this.txParamData = txParamData;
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
}
