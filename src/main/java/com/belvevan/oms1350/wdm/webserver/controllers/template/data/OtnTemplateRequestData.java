package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

public class OtnTemplateRequestData {

	private OtnTemplateGroups template;
	private boolean published;

	public OtnTemplateGroups getTemplate() {
		return template;
	}

	public boolean isPublished() {
		return published;
	}
}
