/*
 * Carries a folder-deletion request: the folder's long id and an int request type, both zero until
 * set.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
public class TemplateFolderDeleteRequest extends RequestContext {

	private long folderId;
	private int requestType;

	public long getFolderId() {
		return folderId;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setFolderId(long folderId) {
		this.folderId = folderId;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
}
