package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;

public class TemplatePublishResponse extends Response {

	private FolderInfo folderInfo;
	private TemplateInfo templateInfo;
	private boolean successfulCompletion;
	private Object templateData;

	public FolderInfo getFolderInfo() {
		return folderInfo;
	}

	public TemplateInfo getTemplateInfo() {
		return templateInfo;
	}

	public boolean isSuccessfulCompletion() {
		return successfulCompletion;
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
}
