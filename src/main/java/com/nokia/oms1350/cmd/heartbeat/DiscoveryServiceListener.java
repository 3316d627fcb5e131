/*
 * Contract for checking a ZooKeeper node per application and container, and testing a value.
 */
package com.nokia.oms1350.cmd.heartbeat;

import org.apache.zookeeper.KeeperException;

public interface DiscoveryServiceListener {

	boolean checkForZNodeAndUpdate(String appName, String containerName) throws KeeperException.NoNodeException;

	boolean isContainerInstalled(String value);
}
