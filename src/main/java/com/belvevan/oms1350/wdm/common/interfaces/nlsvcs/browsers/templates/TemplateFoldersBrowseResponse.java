/*
 * Returns a list of template folders, set through a chainable method and written by Jackson from
 * the private field.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.List;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TemplateFoldersBrowseResponse extends Response {
	private List<FolderInfo> folderInfoList;

	/**
	 * Replaces any earlier list instead of adding to it.
	 */
	public TemplateFoldersBrowseResponse addFolderInfoList(List<FolderInfo> folderInfoList) {
		this.folderInfoList = folderInfoList;
		return this;
	}
}
