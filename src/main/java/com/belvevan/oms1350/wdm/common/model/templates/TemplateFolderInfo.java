/*
 * Joins a template with the folder that holds it. It has the template's id, name, owner, type,
 * description, object type, data and modification time, and the folder's id, name, owner, parent
 * id and path, category and kind flags. Fields are public and have only getters, so writers assign
 * the fields directly.
 */
package com.belvevan.oms1350.wdm.common.model.templates;

public class TemplateFolderInfo {
	public long templateId;
	public String templateName;
	public String owner;
	public long lastModifiedTime;
	public String templateType;
	public String description;
	public String objectType;
	/**
	 * Unlike the folder flags, this has no getter, so readers use the field.
	 */
	public boolean isPublishedTemplate;
	public String dataStr;
	public long folderId;
	public String folderName;
	public String folderOwner;
	public long parentFolderId;
	public String parentFolderPath;
	public String category;
	public boolean isUserFolder;
	public boolean isSystemFolder;
	public boolean isPublishedFolder;

	public long getTemplateId() {
		return templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public String getOwner() {
		return owner;
	}

	public long getLastModifiedTime() {
		return lastModifiedTime;
	}

	public String getTemplateType() {
		return templateType;
	}

	public String getDescription() {
		return description;
	}

	public String getObjectType() {
		return objectType;
	}

	public String getDataStr() {
		return dataStr;
	}

	public long getFolderId() {
		return folderId;
	}

	public String getFolderName() {
		return folderName;
	}

	public String getFolderOwner() {
		return folderOwner;
	}

	public long getParentFolderId() {
		return parentFolderId;
	}

	public String getParentFolderPath() {
		return parentFolderPath;
	}

	public String getCategory() {
		return category;
	}

	public boolean isUserFolder() {
		return isUserFolder;
	}

	public boolean isSystemFolder() {
		return isSystemFolder;
	}

	public boolean isPublishedFolder() {
		return isPublishedFolder;
	}
}
