/*
 * Declares seven template and folder operations, each taking its own request type and returning a
 * TemplatePublishResponse. Creating, changing and deleting templates and folders are handled by
 * separate calls.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates;

public interface TemplatePublishService {

	TemplatePublishResponse createTemplate(TemplateCreateRequest req);

	TemplatePublishResponse modifyTemplate(TemplateModifyRequest req);

	TemplatePublishResponse deleteTemplate(TemplateDeleteRequest req);

	TemplatePublishResponse createTemplateFolders(TemplateFolderCreateRequest req);

	TemplatePublishResponse deleteTemplateFolders(TemplateFolderDeleteRequest req);

	TemplatePublishResponse modifyTemplateInfo(TemplateInfoModifyRequest req);

	TemplatePublishResponse modifyFolders(TemplateFolderModifyRequest req);
}
