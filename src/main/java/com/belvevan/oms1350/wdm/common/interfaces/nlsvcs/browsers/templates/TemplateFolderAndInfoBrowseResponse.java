/*
 * Returns templates together with their folders. The two private lists are set through chainable
 * add methods that return this. The folder hierarchy map, folder map and template list are public
 * fields assigned directly, and Jackson writes all of them through field visibility.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.Map;
import java.util.List;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TemplateFolderAndInfoBrowseResponse extends Response {
	private List<TemplateInfo> allTemplateInfoList;
	private List<FolderInfo> folderInfoList;
	public Map<Long, Long> folderHierarchy;
	public Map<Long, FolderInfo> folderMap;
	public List<TemplateInfo> templateInfoList;

	/**
	 * Replaces the stored list instead of appending to it, despite its name.
	 */
	public TemplateFolderAndInfoBrowseResponse addAllTemplateInfoList(List<TemplateInfo> allTemplateInfoList) {
		this.allTemplateInfoList = allTemplateInfoList;
		return this;
	}

	public TemplateFolderAndInfoBrowseResponse addFolderInfoList(List<FolderInfo> folderInfoList) {
		this.folderInfoList = folderInfoList;
		return this;
	}
}
