/*
 * Carries the arguments of a template browse as a plain bean: a request type number, a root folder
 * id, a template id and name, and a list of ids.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates;

import java.util.List;
import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
public class TemplateBrowseRequest extends RequestContext {
	/**
	 * Null until set, and the getter hands back the stored list itself.
	 */
	private List<Long> idList;


	/**
	 * A bare int with no named constants in this class.
	 */
	private int requestType;
	private long rootFolderId;
	private long templateId;
	private String templateName;

	public int getRequestType() {
		return requestType;
	}

	public long getRootFolderId() {
		return rootFolderId;
	}

	public long getTemplateId() {
		return templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setRootFolderId(long rootFolderId) {
		this.rootFolderId = rootFolderId;
	}

	public void setTemplateId(long templateId) {
		this.templateId = templateId;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public List<Long> getIdList() {
		return idList;
	}

	public void setIdList(List<Long> idList) {
		this.idList = idList;
	}
}
