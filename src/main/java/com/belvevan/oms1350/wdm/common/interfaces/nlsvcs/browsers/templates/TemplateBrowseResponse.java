/*
 * Returns one template as a plain bean extending the common Response: its id, its TemplateInfo and
 * its connection template data.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates;

import java.util.List;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;

public class TemplateBrowseResponse extends Response {


	private ConnectionTemplateDataStr templateData;
	/**
	 * A primitive long, so an unset id reads as zero, not null.
	 */
	private long templateID;
	private TemplateInfo templateInfo;

	public ConnectionTemplateDataStr getTemplateData() {
		return templateData;
	}

	public long getTemplateID() {
		return templateID;
	}

	public TemplateInfo getTemplateInfo() {
		return templateInfo;
	}

	public void setTemplateData(ConnectionTemplateDataStr templateData) {
		this.templateData = templateData;
	}

	public void setTemplateID(long templateID) {
		this.templateID = templateID;
	}

	public void setTemplateInfo(TemplateInfo templateInfo) {
		this.templateInfo = templateInfo;
	}

}
