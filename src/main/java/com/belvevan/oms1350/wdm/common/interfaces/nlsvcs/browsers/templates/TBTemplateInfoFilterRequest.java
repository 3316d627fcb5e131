/*
 * Builds a filter request for template lists. A TemplateInfo holds the attribute values to match,
 * and boolean flags, each named after one attribute, mark which of them are set. The TemplateInfo
 * is created with the request and is final, so callers fill it through getFilters and cannot
 * replace it.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TBTemplateInfoFilterRequest extends RequestContext {
	// the template attributes to filter on
	private final TemplateInfo filters = new TemplateInfo();


	/**
	 * Every flag starts false. Only folderFullName, folderId, publishedFolderId and templateName
	 * have setters in this class; the others are read through getters or field access.
	 */
	private boolean descriptionSet;
	private boolean folderFullNameSet;
	private boolean folderIdSet;
	private boolean objectTypeSet;
	private boolean ownerSet;
	private boolean publishedTemplateSet;
	private boolean templateIdSet;
	private boolean templateNameSet;
	private boolean templateTypeSet;
	private boolean publishedFolderIdSet;

	public boolean isDescriptionSet() {
		return descriptionSet;
	}

	public boolean isFolderFullNameSet() {
		return folderFullNameSet;
	}

	public boolean isFolderIdSet() {
		return folderIdSet;
	}

	public boolean isObjectTypeSet() {
		return objectTypeSet;
	}

	public boolean isOwnerSet() {
		return ownerSet;
	}

	public boolean isPublishedTemplateSet() {
		return publishedTemplateSet;
	}

	public boolean isTemplateIdSet() {
		return templateIdSet;
	}

	public boolean isTemplateNameSet() {
		return templateNameSet;
	}

	public boolean isTemplateTypeSet() {
		return templateTypeSet;
	}

	public void setFolderFullNameSet(boolean folderFullNameSet) {
		this.folderFullNameSet = folderFullNameSet;
	}

	public void setFolderIdSet(boolean folderIdSet) {
		this.folderIdSet = folderIdSet;
	}

	public void setPublishedFolderIdSet(boolean publishedFolderIdSet) {
		this.publishedFolderIdSet = publishedFolderIdSet;
	}

	public void setTemplateNameSet(boolean templateNameSet) {
		this.templateNameSet = templateNameSet;
	}

	/**
	 * Returns the live filter object, not a copy, so changes made through it alter this request.
	 */
	public TemplateInfo getFilters() {
		return filters;
	}
}
