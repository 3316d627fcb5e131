/*
 * Carries a change to a template's metadata: the TemplateInfo to apply and a modify type chosen
 * from the TI_ constants.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates;

import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
public class TemplateInfoModifyRequest extends RequestContext {
	/**
	 * This field is public, and it can also be reached through getTemplateInfo and
	 * setTemplateInfo.
	 */
	public TemplateInfo templateInfo;


	/**
	 * The setter accepts any int, but the TI_ constants name only 1 through 8, so the default 0
	 * names no change type.
	 */
	private int templateInfoModifyType;

	public int getTemplateInfoModifyType() {
		return templateInfoModifyType;
	}

	public void setTemplateInfoModifyType(int templateInfoModifyType) {
		this.templateInfoModifyType = templateInfoModifyType;
	}

	public TemplateInfo getTemplateInfo() {
		return templateInfo;
	}

	public void setTemplateInfo(TemplateInfo templateInfo) {
		this.templateInfo = templateInfo;
	}

	/**
	 * These are the values for templateInfoModifyType, numbered 1 to 8.
	 */
	public static final int TI_MODIFY_NAME = 1;
	public static final int TI_MODIFY_DESCRIPTION = 2;
	public static final int TI_MODIFY_OWNER = 3;
	public static final int TI_MODIFY_OBJECT_TYPE = 4;
	public static final int TI_MODIFY_TEMPLATE_TYPE = 5;
	public static final int TI_PUBLISH_TEMPLATE = 6;
	public static final int TI_UN_PUBLISH_TEMPLATE = 7;
	public static final int TI_PUBLISH_TEMPLATE_TO = 8;
}
