package com.belvevan.oms1350.wdm.common.model.templates;

public class ConnectionTemplateDataStr {
	public String dataStr;
	public long templateId;
	private String data;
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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTemplateType() {
		return templateType;
	}
}
