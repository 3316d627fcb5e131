package com.belvevan.oms1350.wdm.common.model.templates;

public class FolderInfo {
	public long parentFolderId;
	public String folderName;
	public String folderFullName;
	public int folderId;
	public String owner;
	public boolean isUserFolder;
	public boolean isSystemFolder;
	public boolean isPublishedFolder;
	private boolean userFolder;
	private boolean systemFolder;
	private boolean publishedFolder;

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

	public int getFolderId() {
		return folderId;
	}

	public void setFolderId(int folderId) {
		this.folderId = folderId;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public boolean isUserFolder() {
		return userFolder;
	}

	public void setUserFolder(boolean userFolder) {
		this.userFolder = userFolder;
	}

	public boolean isSystemFolder() {
		return systemFolder;
	}

	public void setSystemFolder(boolean systemFolder) {
		this.systemFolder = systemFolder;
	}

	public boolean isPublishedFolder() {
		return publishedFolder;
	}

	public void setPublishedFolder(boolean publishedFolder) {
		this.publishedFolder = publishedFolder;
	}
}
