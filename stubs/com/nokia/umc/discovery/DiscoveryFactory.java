package com.nokia.umc.discovery;

import java.util.Map;

/**
 * Stand-in for the factory of the platform's process discovery, which is not part of this build:
 * it builds a discovery without ZooKeeper, which finds no process and reports no change.
 */
public final class DiscoveryFactory {

	private DiscoveryFactory() {
	}

	public static Discovery build(String zooKeeperHost, Map<String, String> clientConfig) {
		return new DiscoveryZookeeperService(null);
	}
}
