/*
 * Graph vertex made from a Node: it keeps the node's id and its own copy of the attributes, and
 * equality, hash and text all use the id alone.
 */
package com.nokia.nfmt.route.engine.model;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

import com.nokia.nfmt.gre.enums.NodeAttribute;

/**
 * The graph's view of a node.
 */
public class Vertex implements Serializable {
	private static final long serialVersionUID = 1L;

	private final long vertexId;
	private final Map<NodeAttribute, Object> attributeMap;

	public Vertex(Node node) {
		this.vertexId = node.getId();
		// An empty source map that is not an EnumMap makes this constructor throw
		// IllegalArgumentException.
		this.attributeMap = new EnumMap<>(node.getAttributeMap());
	}

	public long getVertexId() {
		return vertexId;
	}

	public Map<NodeAttribute, Object> getAttributeMap() {
		return attributeMap;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Vertex && ((Vertex) o).vertexId == vertexId;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(vertexId);
	}

	@Override
	public String toString() {
		return String.valueOf(vertexId);
	}
}
