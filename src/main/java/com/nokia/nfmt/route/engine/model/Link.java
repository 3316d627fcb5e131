/*
 * Fixed at construction except for its attribute map, which addNewAttribute fills afterward. Each
 * Arc copies that map when it is built, so attributes must be added before the Graph is
 * constructed for them to reach its arcs.
 */
package com.nokia.nfmt.route.engine.model;

import java.util.EnumMap;
import java.util.Map;

import com.nokia.nfmt.gre.enums.LinkAttribute;

/**
 * A bidirectional link of the routing topology between two nodes, with its cost.
 */
public class Link {
	private final long linkId;
	private final long aNodeId;
	private final long zNodeId;
	private final long cost;
	private final Map<LinkAttribute, Object> attributeMap = new EnumMap<>(LinkAttribute.class);

	public Link(long linkId, long aNodeId, long zNodeId, long cost) {
		this.linkId = linkId;
		this.aNodeId = aNodeId;
		this.zNodeId = zNodeId;
		this.cost = cost;
	}

	public long getLinkId() {
		return linkId;
	}

	public long getaNodeId() {
		return aNodeId;
	}

	public long getzNodeId() {
		return zNodeId;
	}

	public long getCost() {
		return cost;
	}

	public Map<LinkAttribute, Object> getAttributeMap() {
		return attributeMap;
	}

	/**
	 * A repeated attribute replaces the earlier value, since the EnumMap holds one value per key.
	 */
	public void addNewAttribute(LinkAttribute attribute, Object value) {
		attributeMap.put(attribute, value);
	}
}
