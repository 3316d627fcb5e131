/*
 * Declares the template browsing calls. Several are overloaded on the request type, taking either
 * a TemplateBrowseRequest or a filter request, and one lists published template folders with no
 * request at all.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates;

import com.belvevan.oms1350.wdm.common.model.templates.TemplateFolderInfo;
import java.util.List;

public interface TemplateBrowserService {

	TemplateFolderAndInfoBrowseResponse getAllTemplateInfo(TemplateBrowseRequest req);

	TemplateBrowseResponse getTemplate(TemplateBrowseRequest req);

	TemplateInfoBrowseResponse getTemplateInfo(TemplateBrowseRequest req);

	TemplateInfoBrowseResponse getTemplateInfo(TBTemplateInfoFilterRequest req);

	TemplateInfoBrowseResponse getPublishedTemplateInfo(TBTemplateInfoFilterRequest req);

	TemplateBrowseResponse getTemplate(TBTemplateInfoFilterRequest req);

	List<TemplateFolderInfo> getPublishedTemplateData();
}
