package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates;

import com.belvevan.oms1350.wdm.common.interfaces.common.Request;
public class TemplateInfoModifyRequest extends Request {

	private int templateInfoModifyType;

	public int getTemplateInfoModifyType() {
		return templateInfoModifyType;
	}

	public void setTemplateInfoModifyType(int templateInfoModifyType) {
		this.templateInfoModifyType = templateInfoModifyType;
	}
}
