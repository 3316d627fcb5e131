/*
 * Carries a folder-creation request as two FolderInfo values, folderInfo and newFolderInfo, plus a
 * new folder name.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;

public class TemplateFolderCreateRequest extends RequestContext {

	private FolderInfo folderInfo;
	private FolderInfo newFolderInfo;
	/**
	 * Only a getter is declared for this field, and nothing in the class assigns it.
	 */
	private String newFolderName;

	public FolderInfo getFolderInfo() {
		return folderInfo;
	}

	public FolderInfo getNewFolderInfo() {
		return newFolderInfo;
	}

	public String getNewFolderName() {
		return newFolderName;
	}

	public void setFolderInfo(FolderInfo folderInfo) {
		this.folderInfo = folderInfo;
	}

	public void setNewFolderInfo(FolderInfo newFolderInfo) {
		this.newFolderInfo = newFolderInfo;
	}
}
