package com.nokia.nfmt.gre.model;

import java.util.ArrayList;
import java.util.List;

import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.RouteLinkType;

/**
 * The connection resources between two nodes that share link type and rates, seen by the route
 * engine as one link.
 */
public class LinkBundle {
	/** Cost of a bundle at an include node, low so that routes through the node are preferred. */
	private static final long INCLUDE_NODE_COST = 1L;

	private final long bundleId;
	private final long transmissionCost;
	private final int aNodeId;
	private final int zNodeId;
	private final LayerRate lcRate;
	private final LayerRate serverRate;
	private final RouteLinkType routeLinkType;
	/**
	 * Final and never replaced: the add methods append to it and getConnectionResources returns
	 * this live list.
	 */
	private final List<ConnectionResource> connectionResources = new ArrayList<>();
	/**
	 * Not final: it starts at transmissionCost and the two setters switch it between that and
	 * INCLUDE_NODE_COST.
	 */
	private long bundleCost;

	public LinkBundle(long bundleId, long transmissionCost, int aNodeId, int zNodeId, LayerRate lcRate,
			LayerRate serverRate, RouteLinkType routeLinkType) {
		this.bundleId = bundleId;
		this.transmissionCost = transmissionCost;
		this.bundleCost = transmissionCost;
		this.aNodeId = aNodeId;
		this.zNodeId = zNodeId;
		this.lcRate = lcRate;
		this.serverRate = serverRate;
		this.routeLinkType = routeLinkType;
	}

	public long getBundleId() {
		return bundleId;
	}

	public long getBundleCost() {
		return bundleCost;
	}

	/** The base cost: the transmission cost of the bundle's resources. */
	public void setBundleCost() {
		bundleCost = transmissionCost;
	}

	/**
	 * Overrides the cost until setBundleCost restores it; e.g. a bundle with transmission cost 40
	 * drops to 1, then back to 40.
	 */
	public void setCostForIncludeNode() {
		bundleCost = INCLUDE_NODE_COST;
	}

	public int getaNodeId() {
		return aNodeId;
	}

	public int getzNodeId() {
		return zNodeId;
	}

	public LayerRate getLcRate() {
		return lcRate;
	}

	public LayerRate getServerRate() {
		return serverRate;
	}

	public RouteLinkType getRouteLinkType() {
		return routeLinkType;
	}

	public List<ConnectionResource> getConnectionResources() {
		return connectionResources;
	}

	public void addConnectionResource(ConnectionResource resource) {
		connectionResources.add(resource);
	}

	/**
	 * Appends in the given order and keeps duplicates; a null list throws NullPointerException.
	 */
	public void addConnectionResources(List<ConnectionResource> resources) {
		connectionResources.addAll(resources);
	}
}
