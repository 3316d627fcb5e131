package com.belvevan.oms1350.wdm.appserver.helpers.insertNode;

/**
 * A node of an inserted link, as listed in the insert node response.
 */
public class NodeInfo {
	/**
	 * The id is kept as text and is null until set.
	 */
	private String nodeId;

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
}
