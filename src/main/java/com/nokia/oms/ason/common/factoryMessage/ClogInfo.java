/*
 * Carries the app, client host, operator and subsystem as public fields that are assigned directly
 * and read back through getters.
 */
package com.nokia.oms.ason.common.factoryMessage;

public class ClogInfo {

	public String app;
	public String clientHost;
	public String operator;
	public String subsys;

	public String getApp() {
		return app;
	}

	public String getClientHost() {
		return clientHost;
	}

	public String getOperator() {
		return operator;
	}

	public String getSubsys() {
		return subsys;
	}
}
