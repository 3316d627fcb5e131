/*
 * Carries a user's insert node choices: the two end nodes, each by node value and by name, the
 * port at each end, the selected nodes and OTS, a response text and a status. It is a plain
 * mutable holder with no checks, and every field starts null.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.insertNode;

public class InsertNodeUserSelection {
	private String fromNodeName;
	private String fromPort;
	private String toPort;



	/**
	 * fromNode and toNode are set independently of fromNodeName and toNodeName, and nothing keeps
	 * the two pairs consistent.
	 */
	private String fromNode;
	/**
	 * nodesSelected and otsSelected are single strings, so the caller must encode any list of
	 * several selections.
	 */
	private String nodesSelected;
	private String otsSelected;
	private String response;
	private String toNode;
	private String toNodeName;
	private String status;

	public String getFromNode() {
		return fromNode;
	}

	public String getNodesSelected() {
		return nodesSelected;
	}

	public String getOtsSelected() {
		return otsSelected;
	}

	public String getResponse() {
		return response;
	}

	public String getToNode() {
		return toNode;
	}

	public String getToNodeName() {
		return toNodeName;
	}

	public void setNodesSelected(String nodesSelected) {
		this.nodesSelected = nodesSelected;
	}

	public void setOtsSelected(String otsSelected) {
		this.otsSelected = otsSelected;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setFromNode(String fromNode) {
		this.fromNode = fromNode;
	}

	public void setToNode(String toNode) {
		this.toNode = toNode;
	}

	public String getFromNodeName() {
		return fromNodeName;
	}

	public void setFromNodeName(String fromNodeName) {
		this.fromNodeName = fromNodeName;
	}

	public String getFromPort() {
		return fromPort;
	}

	public void setFromPort(String fromPort) {
		this.fromPort = fromPort;
	}

	public String getToPort() {
		return toPort;
	}

	public void setToPort(String toPort) {
		this.toPort = toPort;
	}
}
