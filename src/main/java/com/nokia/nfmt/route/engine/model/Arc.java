package com.nokia.nfmt.route.engine.model;

public class Arc {
	private Object attributeMap;
	private Vertex destVertex;
	private Object srcVertex;
	private Object weight;

	public Object getAttributeMap() {
		return attributeMap;
	}

	public Vertex getDestVertex() {
		return destVertex;
	}

	public Object getSrcVertex() {
		return srcVertex;
	}

	public Object getWeight() {
		return weight;
	}
}
