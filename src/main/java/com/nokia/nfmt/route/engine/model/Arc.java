/*
 * Holds source and destination vertices, a weight that can change after construction, and its own
 * copy of the link attributes, so later changes to the Link's map do not reach the arc.
 */
package com.nokia.nfmt.route.engine.model;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

import com.nokia.nfmt.gre.enums.LinkAttribute;

/**
 * One direction of a link: the arc from A to Z carries the link id, the arc from Z to A its
 * negation.
 */
public class Arc implements Serializable {
	private static final long serialVersionUID = 1L;

	private final long arcId;
	private final Vertex srcVertex;
	private final Vertex destVertex;
	private long weight;
	private final Map<LinkAttribute, Object> attributeMap;

	public Arc(long arcId, Vertex srcVertex, Vertex destVertex, long weight, Map<LinkAttribute, Object> attributes) {
		this.arcId = arcId;
		this.srcVertex = srcVertex;
		this.destVertex = destVertex;
		this.weight = weight;
		// new EnumMap(Map) throws IllegalArgumentException for an empty source that is not an
		// EnumMap, so an empty input gets a fresh EnumMap keyed by LinkAttribute instead.
		this.attributeMap = attributes.isEmpty() ? new EnumMap<>(LinkAttribute.class) : new EnumMap<>(attributes);
	}

	public long getArcId() {
		return arcId;
	}

	public Vertex getSrcVertex() {
		return srcVertex;
	}

	public Vertex getDestVertex() {
		return destVertex;
	}

	public long getWeight() {
		return weight;
	}

	/**
	 * A Route that already holds this arc keeps its old total until reComputeWeight is called,
	 * because that total is only summed from arc weights on request.
	 */
	public void setWeight(long weight) {
		this.weight = weight;
	}

	public Map<LinkAttribute, Object> getAttributeMap() {
		return attributeMap;
	}

	@Override
	public String toString() {
		return srcVertex + "-" + destVertex;
	}
}
