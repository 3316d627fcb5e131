package com.nokia.nfmt.route.engine.model;

import java.util.EnumMap;
import java.util.Map;

import com.nokia.nfmt.gre.enums.NodeAttribute;

/**
 * A node of the routing topology with its cost of being crossed.
 */
public class Node {
	private final Long id;
	private final long weight;
	private final Map<NodeAttribute, Object> attributeMap = new EnumMap<>(NodeAttribute.class);

	/**
	 * The int id is widened to Long so that it matches the Long keys of the graph's vertex map.
	 */
	public Node(int id, long weight) {
		this.id = (long) id;
		this.weight = weight;
	}

	public Long getId() {
		return id;
	}

	public long getWeight() {
		return weight;
	}

	public Map<NodeAttribute, Object> getAttributeMap() {
		return attributeMap;
	}
}
