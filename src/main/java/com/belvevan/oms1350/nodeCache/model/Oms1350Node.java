package com.belvevan.oms1350.nodeCache.model;

public class Oms1350Node {

	private int nodeId;
	private String nodeLabel;

	public int getNodeId() {
		return nodeId;
	}

	public String getNodeLabel() {
		return nodeLabel;
	}
}
