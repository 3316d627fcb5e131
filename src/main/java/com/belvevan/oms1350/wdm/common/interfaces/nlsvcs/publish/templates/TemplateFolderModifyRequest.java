/*
 * Carries a folder change request: the folder's id and name, a new name, and a modify type chosen
 * from the TF_ constants.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
public class TemplateFolderModifyRequest extends RequestContext {
	private long folderId;
	/**
	 * The setter accepts any int, but the TF_ constants name only 1, 2 and 3, and an unset value
	 * reads 0.
	 */
	private int folderModifyType;
	private String folderName;
	private String newFolderName;

	public long getFolderId() {
		return folderId;
	}

	public void setFolderId(long folderId) {
		this.folderId = folderId;
	}

	public int getFolderModifyType() {
		return folderModifyType;
	}

	public void setFolderModifyType(int folderModifyType) {
		this.folderModifyType = folderModifyType;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getNewFolderName() {
		return newFolderName;
	}

	public void setNewFolderName(String newFolderName) {
		this.newFolderName = newFolderName;
	}

	/**
	 * These are the values for folderModifyType, and 0 matches none of them.
	 */
	public static final int TF_PUBLISH_FOLDER = 1;
	public static final int TF_UN_PUBLISH_FOLDER = 2;
	public static final int TF_MODIFY_NAME = 3;
}
