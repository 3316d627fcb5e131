package com.nokia.oms.cmd.gpc;

public class GpcRestrictedConnectivityCmd {

	private Object associatedObject;
	private Object snmpResponse;

	public Object getAssociatedObject() {
		return associatedObject;
	}

	public Object getSnmpResponse() {
		return snmpResponse;
	}
}
