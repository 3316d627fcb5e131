package com.belvevan.oms1350.nodeCache.model;

/** A node, as the node cache keeps it. */
public class Oms1350Node {

	/**
	 * int, whereas the NE ids are long; NODE_MAPPER reads NODEID with getInt.
	 */
	private int nodeId;
	private String nodeLabel;

	public int getNodeId() {
		return nodeId;
	}

	public String getNodeLabel() {
		return nodeLabel;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public void setNodeLabel(String nodeLabel) {
		this.nodeLabel = nodeLabel;
	}
}
