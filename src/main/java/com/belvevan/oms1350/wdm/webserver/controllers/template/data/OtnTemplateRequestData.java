/*
 * Request to save a template: its name, description, target folder, template groups and published
 * flag.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

public class OtnTemplateRequestData {
	private String description;
	private String templateName;
	private OtnTemplateRequestDataFolder folder;


	/**
	 * template and published have getters but no setters, unlike the three fields above, which
	 * have both.
	 */
	private OtnTemplateGroups template;
	private boolean published;

	public OtnTemplateGroups getTemplate() {
		return template;
	}

	public boolean isPublished() {
		return published;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public OtnTemplateRequestDataFolder getFolder() {
		return folder;
	}

	public void setFolder(OtnTemplateRequestDataFolder folder) {
		this.folder = folder;
	}
}
