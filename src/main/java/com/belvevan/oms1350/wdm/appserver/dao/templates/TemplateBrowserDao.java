/*
 * Declares the data-access contract for stored templates and their folders: reading template data
 * and info by id, name, type or folder, creating, renaming and deleting folders and templates, and
 * publishing or unpublishing templates and whole folders. Most operations come in pairs where one
 * overload also takes a userIdFromSession string. Write operations report success as a boolean,
 * while template data and id lookups are returned as a plain Object that callers must cast.
 */
package com.belvevan.oms1350.wdm.appserver.dao.templates;

import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateFolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;

import java.util.List;

public interface TemplateBrowserDao {
	public Object getTemplateDataFrom(long templateId);

	public List<TemplateInfo> getAllTemplateInfoFrom(long folderId);

	public boolean setTemplateInfo(TemplateInfo template);

	public boolean updateTemplateInfo(long templateId, String templateName);

	/**
	 * The two addTemplateFolder overloads differ in result, not only parameters: this one places
	 * the folder under a given parent FolderInfo and returns a boolean, the next takes a user id
	 * and returns a long.
	 */
	public boolean addTemplateFolder(FolderInfo folderInfo, FolderInfo parentFolder);

	public long addTemplateFolder(FolderInfo folderInfo, String userIdFromSession);

	/**
	 * getFolderFrom is overloaded on a path plus name or on a single id, so a long argument
	 * selects the id form.
	 */
	public FolderInfo getFolderFrom(String path, String folderName);

	public FolderInfo getFolderFrom(long parentFolderId);

	public FolderInfo getFolderByParentFolderIdAndFolderName(long parentFolderId, String folderName);

	public FolderInfo getFolderById(long folderId);

	public List<TemplateInfo> getTemplateInfoFrom(long folderId);

	public List<FolderInfo> getAllFolderHierarchyFrom(long folderId);

	public List<TemplateInfo> getAllTemplateInfoFrom(long folderId, String userIdFromSession);

	public List<TemplateInfo> getAllTemplateInfoFrom(String templateName);

	/**
	 * Template content is passed and returned as Object here and in updateTemplate and
	 * getTemplateDataFrom, so both sides must agree on the concrete type.
	 */
	public boolean setTemplate(long intId, Object templateData);

	public boolean updateTemplate(long templateId, Object templateData);

	public boolean deleteTemplate(long templateId);

	public boolean deleteTemplate(long templateId, String userIdFromSession);

	public boolean deleteTemplateFolderById(long folderId);

	public boolean deleteTemplateFolderById(long folderId, String userIdFromSession);

	public boolean deleteTemplateFolderByName(String parentFolderPath, String folderName);

	public boolean deleteTemplateFolderByName(String parentFolderPath, String folderName, String userIdFromSession);

	public boolean publishTemplateTo(long templateId, long destinationFolderId);

	public boolean publishTemplateTo(long templateId, long destinationFolderId, String userIdFromSession);

	public boolean publishTemplate(long templateId);

	public boolean publishTemplate(long templateId, String userIdFromSession);

	public boolean unPublishTemplate(long templateId);

	public boolean unPublishTemplate(long templateId, String userIdFromSession);

	public boolean publishTemplateFolders(long folderId);

	public boolean publishTemplateFolders(long folderId, String userIdFromSession);

	public boolean unPublishTemplateFolders(long folderId);

	public boolean unPublishTemplateFolders(long folderId, String userIdFromSession);

	public boolean modifyFolderName(long folderId, String folderName, String newFolderName);

	public boolean modifyFolderName(long folderId, String folderName, String newFolderName, String userIdFromSession);

	public List<TemplateInfo> getPublishedTemplateInfo(String templateType);

	public List<TemplateInfo> getPublishedTemplateInfo(long folderId);

	/**
	 * Four name-to-id lookups exist: this one scoped by folder path and name, and three that take
	 * only a template name.
	 */
	public Object getTemplateIdFromName(String folderPath, String folderName, String templateName);
	
	public Object getTemplateIdFromName_rc(String templateName);
	
	public Object getTXTemplatIdFromName(String templateName);
	
	public Object getSTTemplatIdFromName(String templateName);

	public Object getTemplateDataFromName(String templateName);
	
	public List<TemplateInfo> getTemplateInfoWithFilter(String TemplateTypeOrName );
	
	public List<TemplateInfo> getTemplateNameofType(String templateName );

	public List<TemplateInfo> getTemplateInfoByFolderIds(List<Long> folderIds);

	public TemplateInfo getTemplateInfoFromTemplateId(long templateId);

	public TemplateInfo getTemplateInfoFrom(long templateId, String userId);
	
	public List<TemplateFolderInfo> getPublishedTemplateData();
	
	/**
	 * Takes the template by name, not by id, unlike most other update methods here.
	 */
	public boolean updateTemplateSchemaVersion(String templateName, String schemaVersion);
	
	public List<TemplateInfo> getTemplatesForMigration(String templateName);
}
