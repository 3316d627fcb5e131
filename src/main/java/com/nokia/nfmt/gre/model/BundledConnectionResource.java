/*
 * Groups connection resources under one bundle id. The list is kept by reference, so adding to it
 * after setConnectionResources changes what the getter returns, and both fields are null until
 * set.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import java.util.List;

public class BundledConnectionResource {
	private Long bundleId;
	private List<ConnectionResource> connectionResources;

	public Long getBundleId() {
		return bundleId;
	}

	public List<ConnectionResource> getConnectionResources() {
		return connectionResources;
	}

	public void setBundleId(Long bundleId) {
		this.bundleId = bundleId;
	}

	public void setConnectionResources(List<ConnectionResource> connectionResources) {
		this.connectionResources = connectionResources;
	}
}
