package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates;

import com.belvevan.oms1350.wdm.common.interfaces.common.Request;
public class TemplateFolderDeleteRequest extends Request {

	private int folderId;
	private int requestType;

	public int getFolderId() {
		return folderId;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setFolderId(int folderId) {
		this.folderId = folderId;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
}
