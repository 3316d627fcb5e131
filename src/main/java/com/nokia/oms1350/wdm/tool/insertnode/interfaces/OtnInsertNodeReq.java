/*
 * Request for insert and remove node operations, filled by OtnInsertNodeServiceProvider.handle and
 * accepted by OtnInsertNodeOperationIntf. Most fields have only setters here; only actionName,
 * oldPhysicalLinks and serverConnectionId can also be read back.
 */
package com.nokia.oms1350.wdm.tool.insertnode.interfaces;

import jakarta.servlet.http.HttpSession;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class OtnInsertNodeReq {

	/**
	 * Public even though it has accessors, so it can also be assigned directly.
	 */
	public String actionName;
	private String clogRequestId;
	private HttpSession httpSession;
	private String jobId;
	private Locale locale;
	private List<InsertNodeNewNodeLinkInfo> newNodeLinkInfo;
	/**
	 * Null until set; the provider sets it only on the remove path, from map keys.
	 */
	private Set<Integer> newPhysicalLinks;
	private String operationType;
	private String serverConnectionId;
	private String serverConnectionName;
	/**
	 * Created empty so callers can addAll through the getter without a null check; the getter
	 * returns this same list, not a copy.
	 */
	private List<Object> oldPhysicalLinks = new ArrayList<Object>();

	public String getActionName() {
		return actionName;
	}

	public List<Object> getOldPhysicalLinks() {
		return oldPhysicalLinks;
	}

	public String getServerConnectionId() {
		return serverConnectionId;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public void setClogRequestId(String clogRequestId) {
		this.clogRequestId = clogRequestId;
	}

	public void setHttpSession(HttpSession httpSession) {
		this.httpSession = httpSession;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public void setNewNodeLinkInfo(List<InsertNodeNewNodeLinkInfo> newNodeLinkInfo) {
		this.newNodeLinkInfo = newNodeLinkInfo;
	}

	public void setNewPhysicalLinks(Set<Integer> newPhysicalLinks) {
		this.newPhysicalLinks = newPhysicalLinks;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public void setServerConnectionId(String serverConnectionId) {
		this.serverConnectionId = serverConnectionId;
	}

	public void setServerConnectionName(String serverConnectionName) {
		this.serverConnectionName = serverConnectionName;
	}
}
