/*
 * Carries a template-deletion request: a folder path, an int deletion type, and a template id and
 * name.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
/**
 * Field visibility ANY lets Jackson read and write every field, including templateName, which has
 * a setter but no getter.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TemplateDeleteRequest extends RequestContext {
	public String folderFullPath;

	public int deletionType;


	private Long templateId;
	private String templateName;

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	/**
	 * Primitive overload whose value is boxed into the Long field; only the other overload can set
	 * that field to null.
	 */
	public void setTemplateId(long templateId) {
		this.templateId = templateId;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getFolderFullPath() {
		return folderFullPath;
	}

	public void setFolderFullPath(String folderFullPath) {
		this.folderFullPath = folderFullPath;
	}

	public int getDeletionType() {
		return deletionType;
	}
}
