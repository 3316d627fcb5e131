/*
 * Describes a template folder: its id, parent id, short and full name, owner, and whether it is a
 * user, system or published folder.
 */
package com.belvevan.oms1350.wdm.common.model.templates;

public class FolderInfo {
	public long parentFolderId;
	public String folderName;
	public String folderFullName;
	public long folderId;
	public String owner;
	/**
	 * The three kind flags are independent booleans. Nothing here keeps them mutually exclusive,
	 * so more than one can be true at once.
	 */
	public boolean isUserFolder;
	public boolean isSystemFolder;
	public boolean isPublishedFolder;

	public long getParentFolderId() {
		return parentFolderId;
	}

	public void setParentFolderId(long parentFolderId) {
		this.parentFolderId = parentFolderId;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getFolderFullName() {
		return folderFullName;
	}

	public void setFolderFullName(String folderFullName) {
		this.folderFullName = folderFullName;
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

	public boolean isUserFolder() {
		return isUserFolder;
	}

	/**
	 * The boolean setters drop the "is" of the field names, matching bean accessors for isX
	 * fields. This one writes isUserFolder, which isUserFolder() reads.
	 */
	public void setUserFolder(boolean userFolder) {
		this.isUserFolder = userFolder;
	}

	public boolean isSystemFolder() {
		return isSystemFolder;
	}

	public void setSystemFolder(boolean systemFolder) {
		this.isSystemFolder = systemFolder;
	}

	public boolean isPublishedFolder() {
		return isPublishedFolder;
	}

	public void setPublishedFolder(boolean publishedFolder) {
		this.isPublishedFolder = publishedFolder;
	}
}
