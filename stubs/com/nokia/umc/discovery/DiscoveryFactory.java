package com.nokia.umc.discovery;

import java.util.Map;

/**
 * Stand-in for the factory of the platform's process discovery, which is not part of this build.
 */
public final class DiscoveryFactory {

	private DiscoveryFactory() {
	}

	public static Discovery build(String zooKeeperHost, Map<String, String> clientConfig) {
		throw new UnsupportedOperationException("process discovery not available");
	}
}
