package com.nokia.nfmt.gre.model;

import java.util.ArrayList;
import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import java.util.List;

public class LinkBundle {
	private int aNodeId;
	private int zNodeId;
	private Object bundleCost;
	private Object bundleId;
	private List<ConnectionResource> connectionResources;
	private int lcRate;
	private Object routeLinkType;
	private Object serverRate;
	private Object costForIncludeNode;

	public void addConnectionResource(ConnectionResource arg0) {
		if (connectionResources == null) {
			connectionResources = new ArrayList<>();
		}
		connectionResources.add(arg0);
	}

	public Object getBundleCost() {
		return bundleCost;
	}

	public Object getBundleId() {
		return bundleId;
	}

	public List<ConnectionResource> getConnectionResources() {
		return connectionResources;
	}

	public int getLcRate() {
		return lcRate;
	}

	public Object getRouteLinkType() {
		return routeLinkType;
	}

	public Object getServerRate() {
		return serverRate;
	}

	public int getaNodeId() {
		return aNodeId;
	}

	public int getzNodeId() {
		return zNodeId;
	}

	public void setBundleCost(Object bundleCost) {
		this.bundleCost = bundleCost;
	}

	public void setCostForIncludeNode(Object costForIncludeNode) {
		this.costForIncludeNode = costForIncludeNode;
	}

	public void addConnectionResources(List<ConnectionResource> arg0) {
		if (connectionResources == null) {
			connectionResources = new ArrayList<>();
		}
		connectionResources.add(arg0);
	}

	public LinkBundle(Object arg0, Object arg1, int arg2, int arg3, int arg4, Object arg5, Object arg6) {
	}

	public void setBundleCost() {
		throw new UnsupportedOperationException("setBundleCost");
	}

	public void setCostForIncludeNode() {
		throw new UnsupportedOperationException("setCostForIncludeNode");
	}
}
