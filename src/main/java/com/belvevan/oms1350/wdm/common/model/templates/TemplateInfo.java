/*
 * Describes a template: id, name, folder and published folder, owner, type, description, object
 * type, class name, stored data and schema version, plus flags for published and folder-changed.
 * compareTo orders templates by name, so lists of them can be sorted.
 */
package com.belvevan.oms1350.wdm.common.model.templates;

public class TemplateInfo implements Comparable<TemplateInfo> {
	public String folderFullName;
	public long templateId;
	public String templateName;
	public long folderId;
	public String owner;
	public long lastModifiedTime;
	/** A template is a connection template unless it is given another type. */
	public String templateType = "Connection";
	public String description;
	public String objectType;
	public boolean isPublishedTemplate;
	public long publishedFolderId;
	public String className;
	public String dataStr;
	/**
	 * No accessor exists for schemaVersion, so it is read and written through the public field.
	 */
	public String schemaVersion;
	public boolean isFolderChanged;

	public String getFolderFullName() {
		return folderFullName;
	}

	public void setFolderFullName(String folderFullName) {
		this.folderFullName = folderFullName;
	}

	public long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(long templateId) {
		this.templateId = templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public long getFolderId() {
		return folderId;
	}

	public void setFolderId(long folderId) {
		this.folderId = folderId;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public long getPublishedFolderId() {
		return publishedFolderId;
	}

	public void setPublishedFolderId(long publishedFolderId) {
		this.publishedFolderId = publishedFolderId;
	}

	/**
	 * className has a setter but no getter here, so readers use the public field.
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	public String getDataStr() {
		return dataStr;
	}

	public void setDataStr(String dataStr) {
		this.dataStr = dataStr;
	}

	public boolean isPublishedTemplate() {
		return isPublishedTemplate;
	}

	public void setPublishedTemplate(boolean publishedTemplate) {
		this.isPublishedTemplate = publishedTemplate;
	}

	public boolean isFolderChanged() {
		return isFolderChanged;
	}

	public void setFolderChanged(boolean folderChanged) {
		this.isFolderChanged = folderChanged;
	}

	/** Templates sort by name, those without a name first. */
	@Override
	public int compareTo(TemplateInfo o) {
		// When either name is null the names are not compared. Both null gives 0, only this name
		// null gives -1, only the other null gives 1. For example, null against "A" returns -1,
		// and "A" against null returns 1. A null o throws NullPointerException.
		if (templateName == null || o.templateName == null) {
			return templateName == null ? (o.templateName == null ? 0 : -1) : 1;
		}
		// Plain String.compareTo, so the order is by UTF-16 code unit and case-sensitive. "Zeta"
		// sorts before "alpha" because 'Z' (90) is below 'a' (97). Only the name counts, so two
		// templates with equal names compare as 0 even with different ids.
		return templateName.compareTo(o.templateName);
	}
}
