/*
 * A connection as seen for route preview: its detail, its working and protection route lists, and
 * a map from a server id to a capacity value. Each getter returns null if its field was never
 * filled.
 */
package com.nokia.nfmt.gre.model;

import java.util.Map;

import java.util.List;

public class PreviewRouteConnectionData {
	private ConnectionDetail connectionDetail;
	private List<ConnectionRoute> connectionRoutes_protection;
	private List<ConnectionRoute> connectionRoutes_working;
	private Map<Long,Long> serverIdMapWithRsvCapacity;

	public ConnectionDetail getConnectionDetail() {
		return connectionDetail;
	}

	public List<ConnectionRoute> getConnectionRoutes_protection() {
		return connectionRoutes_protection;
	}

	public List<ConnectionRoute> getConnectionRoutes_working() {
		return connectionRoutes_working;
	}

	public Map<Long,Long> getServerIdMapWithRsvCapacity() {
		return serverIdMapWithRsvCapacity;
	}
}
