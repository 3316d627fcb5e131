package com.nokia.oms1350.cmd.heartbeat;

public interface DiscoveryServiceListener {


	boolean checkForZNodeAndUpdate(String arg0, String arg1);

	boolean isContainerInstalled(String value);
}
