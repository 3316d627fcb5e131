package com.nokia.oms1350.cmd.heartbeat;

import org.apache.zookeeper.KeeperException;

public interface DiscoveryServiceListener {

	boolean checkForZNodeAndUpdate(String arg0, String arg1) throws KeeperException.NoNodeException;

	boolean isContainerInstalled(String value);
}
