package com.nokia.nfmt.util;

/**
 * Stand-in for the monitor of the applications registered in the platform's ZooKeeper, which is not
 * available here. No application, process or service manager (ESM) is registered: every check
 * answers false.
 */
public class MonitorZookeeperAppsStandIn implements MonitorZookeeperApps {

	@Override
	public boolean isApplicationInstalled(String arg0) {
		return false;
	}

	@Override
	public boolean isEsmServiceInstalled() {
		return false;
	}

	@Override
	public boolean isEsmServiceUp() {
		return false;
	}

	@Override
	public boolean isProcessUp(String arg0, String arg1) {
		return false;
	}
}
