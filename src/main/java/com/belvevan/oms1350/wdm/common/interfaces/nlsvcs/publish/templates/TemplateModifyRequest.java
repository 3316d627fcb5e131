/*
 * Carries a template update: the new connection template data, the target template's long id and a
 * template type string.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;

public class TemplateModifyRequest extends RequestContext {

	private ConnectionTemplateDataStr templateData;
	/**
	 * The id is a primitive long, so an unset id reads 0; TemplateDeleteRequest keeps its id as a
	 * nullable Long instead.
	 */
	private long templateId;
	private String templateType;

	public ConnectionTemplateDataStr getTemplateData() {
		return templateData;
	}

	public long getTemplateId() {
		return templateId;
	}

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateData(ConnectionTemplateDataStr templateData) {
		this.templateData = templateData;
	}

	public void setTemplateId(long templateId) {
		this.templateId = templateId;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}
}
