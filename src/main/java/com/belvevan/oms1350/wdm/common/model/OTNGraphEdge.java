/*
 * One edge with an id and a type string, running from a source OTNGraphNode to a sink
 * OTNGraphNode; getters only.
 */
package com.belvevan.oms1350.wdm.common.model;

public class OTNGraphEdge {
	private Long edgeId;
	private String edgeType;
	private OTNGraphNode srcNode;
	private OTNGraphNode sinkNode;

	public Long getEdgeId() {
		return edgeId;
	}

	public String getEdgeType() {
		return edgeType;
	}

	public OTNGraphNode getSrcNode() {
		return srcNode;
	}

	public OTNGraphNode getSinkNode() {
		return sinkNode;
	}
}
