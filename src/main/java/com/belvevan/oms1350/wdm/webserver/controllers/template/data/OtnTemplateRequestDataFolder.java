/*
 * Folder of a template request, given by numeric id, owner and path, each with a getter and a
 * setter.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

public class OtnTemplateRequestDataFolder {
	private long folderId;
	private String owner;
	private String path;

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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
