package com.nokia.umc.discovery;

import org.apache.curator.framework.CuratorFramework;

/**
 * Stand-in for the ZooKeeper-based process discovery of the management platform, whose registry
 * layout is not part of this build: it keeps the Curator client it is given, and every lookup fails.
 */
public class DiscoveryZookeeperService implements Discovery {

	private static final String NOT_AVAILABLE = "process discovery registry not available";

	protected final CuratorFramework curator;

	public DiscoveryZookeeperService(CuratorFramework curator) {
		this.curator = curator;
	}

	@Override
	public void addListener(WatcherCallback callback, String path) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public boolean isProcessInstanceAvailable(String processName, String groupName) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}
}
