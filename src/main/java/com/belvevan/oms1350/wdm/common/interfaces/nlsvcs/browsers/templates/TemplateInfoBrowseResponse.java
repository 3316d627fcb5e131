/*
 * Returns a list of template descriptions in a public field, which callers may assign directly or
 * through the chainable add method.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.List;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TemplateInfoBrowseResponse extends Response {
	public List<TemplateInfo> templateInfoList;

	/**
	 * Overwrites the field and returns this for chaining.
	 */
	public TemplateInfoBrowseResponse addTemplateInfoList(List<TemplateInfo> templateInfoList) {
		this.templateInfoList = templateInfoList;
		return this;
	}
}
