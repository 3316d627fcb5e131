package com.nokia.oms1350.cmd.heartbeat;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's discovery service (the ZooKeeper registry of the installed containers
 * and applications), which is not available here. The registry holds no node: no application
 * exists and no container is installed (false).
 */
@Component
public class DiscoveryServiceListenerStandIn implements DiscoveryServiceListener {

	@Override
	public boolean checkForZNodeAndUpdate(String appName, String containerName) {
		return false;
	}

	@Override
	public boolean isContainerInstalled(String value) {
		return false;
	}
}
