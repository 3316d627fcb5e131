/*
 * Carries one template-creation request: the template's metadata, its folder, an int request type
 * and the connection template data, plus whatever RequestContext adds. Each value is stored by a
 * setter and read back unchanged by its getter.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates;

import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;

public class TemplateCreateRequest extends RequestContext {
	/**
	 * This field is public, so callers may also use it directly instead of through its accessors.
	 */
	public TemplateInfo templateInfo;

	private FolderInfo folderInfo;


	/**
	 * No allowed values are declared in this class, and the field reads 0 until it is set.
	 */
	private int requestType;
	private ConnectionTemplateDataStr templateData;

	public int getRequestType() {
		return requestType;
	}

	public ConnectionTemplateDataStr getTemplateData() {
		return templateData;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setTemplateData(ConnectionTemplateDataStr templateData) {
		this.templateData = templateData;
	}

	public FolderInfo getFolderInfo() {
		return folderInfo;
	}

	public void setFolderInfo(FolderInfo folderInfo) {
		this.folderInfo = folderInfo;
	}

	public TemplateInfo getTemplateInfo() {
		return templateInfo;
	}

	public void setTemplateInfo(TemplateInfo templateInfo) {
		this.templateInfo = templateInfo;
	}
}
