package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates;

import java.util.List;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
public class TemplateInfoBrowseResponse extends Response {
	private List<TemplateInfo> templateInfoList;

	public TemplateInfoBrowseResponse addTemplateInfoList(List<TemplateInfo> templateInfoList) {
		this.templateInfoList = templateInfoList;
		return this;
	}
}
