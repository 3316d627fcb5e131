package com.nokia.nfmt.util;

/**
 * Stand-in for the monitor of the applications registered in the platform's ZooKeeper, which is not
 * available here. No application or service manager (ESM) is registered. The only process it
 * knows is the OTN server process JVM1, whose place the gateway client stand-in takes inside this
 * program: that process is up; every other check answers false.
 */
public class MonitorZookeeperAppsStandIn implements MonitorZookeeperApps {

	/** The OTN application's server process that the gateway client stand-in stands for. */
	static final String OTN_SERVER_PROCESS = "JVM1";

	@Override
	public boolean isApplicationInstalled(String application) {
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
	public boolean isProcessUp(String application, String processName) {
		return "otn".equalsIgnoreCase(application) && OTN_SERVER_PROCESS.equalsIgnoreCase(processName);
	}
}
