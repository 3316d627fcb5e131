/*
 * Carries a template's id, type and data text.
 */
package com.belvevan.oms1350.wdm.common.model.templates;

public class ConnectionTemplateDataStr {
	public String dataStr;
	public long templateId;
	/**
	 * No member here assigns templateType, so through this class's own methods getTemplateType
	 * returns null.
	 */
	private String templateType;

	public String getDataStr() {
		return dataStr;
	}

	public void setDataStr(String dataStr) {
		this.dataStr = dataStr;
	}

	public long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(long templateId) {
		this.templateId = templateId;
	}

	/** The template's data, the same text as dataStr. */
	public String getData() {
		return dataStr;
	}

	/**
	 * Writes the same field as setDataStr, so the two setter names are interchangeable.
	 */
	public void setData(String data) {
		this.dataStr = data;
	}

	public String getTemplateType() {
		return templateType;
	}
}
