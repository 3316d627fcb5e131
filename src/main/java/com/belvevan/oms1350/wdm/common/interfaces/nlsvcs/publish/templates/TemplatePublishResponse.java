/*
 * Returned by every TemplatePublishService operation, it carries the affected folder, the template
 * metadata and the template data, plus the messages inherited from Response.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;

/**
 * Field visibility ANY lets Jackson serialize templateData, which has a setter but no getter.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TemplatePublishResponse extends Response {

	private FolderInfo folderInfo;
	private TemplateInfo templateInfo;
	private Object templateData;

	public FolderInfo getFolderInfo() {
		return folderInfo;
	}

	public TemplateInfo getTemplateInfo() {
		return templateInfo;
	}

	public void setFolderInfo(FolderInfo folderInfo) {
		this.folderInfo = folderInfo;
	}

	public void setTemplateData(Object templateData) {
		this.templateData = templateData;
	}

	public void setTemplateInfo(TemplateInfo templateInfo) {
		this.templateInfo = templateInfo;
	}

	/**
	 * Public wrapper that passes the message to the inherited addMessage.
	 */
	public void addRspMessage(OtnI18nMessage m) {
		addMessage(m);
	}
}
