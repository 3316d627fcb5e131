package com.belvevan.oms1350.wdm.common.model;

public class OTNGraphEdge {
	private String edgeId;
	private String edgeType;
	private String srcNode;
	private String sinkNode;

	public String getEdgeId() {
		return edgeId;
	}

	public String getEdgeType() {
		return edgeType;
	}

	public String getSrcNode() {
		return srcNode;
	}

	public String getSinkNode() {
		return sinkNode;
	}
}
