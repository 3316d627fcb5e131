package com.nokia.umc.discovery;

import org.apache.curator.framework.CuratorFramework;

/**
 * Stand-in for the ZooKeeper-based process discovery of the management platform, whose registry
 * layout is not part of this build. It keeps the Curator client it is given (null when there is
 * no ZooKeeper) but registers and reads nothing in it: no process instance is ever found, and no
 * watched path ever reports a change, so a listener is never called.
 */
public class DiscoveryZookeeperService implements Discovery {

	protected final CuratorFramework curator;

	public DiscoveryZookeeperService(CuratorFramework curator) {
		this.curator = curator;
	}

	@Override
	public void addListener(WatcherCallback callback, String path) {
	}

	@Override
	public boolean isProcessInstanceAvailable(String processName, String groupName) {
		return false;
	}
}
