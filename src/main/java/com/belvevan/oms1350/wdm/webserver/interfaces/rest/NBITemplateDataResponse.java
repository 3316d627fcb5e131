/*
 * Carries the result of a template data request: the folder name and template name identify the
 * template, and data maps string keys to lists of template parameters. Failure is reported through
 * failReason, which starts as an empty string, and a free-text failMessage, which also starts
 * empty. Every field is public and also has a getter and setter, so callers may use either.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.NBITemplateParameter;

import java.util.ArrayList;
import java.util.HashMap;

public class NBITemplateDataResponse extends Response {
	/**
	 * Folder Full Name
	 */
	public String folderFullName;
	
	/**
	 * Template Name
	 */
	public String templateName;
	
	/**
	 * NetName to NBITemplateParameter list mapping hash
	 */
	public HashMap<String, ArrayList<NBITemplateParameter>> data;
	
	/**
	 * Set Error code
	 */
	public String failReason = "";
	/**
	 * Reason codes for failReason; setFailReason stores whatever string it is given without
	 * checking it against these.
	 */
	public static final String FAILREASON_TEMPLATE_NOT_FOUND = "TEMPLATE_NOT_FOUND";
	public static final String FAILREASON_INVAILD_TEMPLATE_DATA = "INVAILD_TEMPLATE_DATA";
	public static final String FAILREASON_TEMPLATE_MAPPING_FAILED = "TEMPLATE_MAPPING_FAILED";
	
	/**
	 * Set Error message
	 */
	public String failMessage = "";
	public String getFailReason() {
		return failReason;
	}
	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}
	public String getFailMessage() {
		return failMessage;
	}
	public void setFailMessage(String failMessage) {
		this.failMessage = failMessage;
	}
	
	public String getFolderFullName() {
		return folderFullName;
	}
	public void setFolderFullName(String folderFullName) {
		this.folderFullName = folderFullName;
	}
	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public HashMap<String, ArrayList<NBITemplateParameter>> getData() {
		return data;
	}
	public void setData(HashMap<String, ArrayList<NBITemplateParameter>> data) {
		this.data = data;
	}
	
	/**
	 * Includes only the template identity and the data map; the fail reason and fail message are
	 * left out of the text.
	 */
	@Override
	public String toString() {
		return "NBITemplateDataResponse [folderFullName=" + folderFullName + ", templateName=" + templateName + ", data="
				+ data + "]";
	}
}
