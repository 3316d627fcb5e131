package com.nokia.nfmt.route.engine.model;

public class Vertex {
	private Object attributeMap;
	private boolean vertexId;

	public Object getAttributeMap() {
		return attributeMap;
	}

	public boolean getVertexId() {
		return vertexId;
	}
}
