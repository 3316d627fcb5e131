/*
 * Pairs the object a command acts on with an NeData of RestrictedConnectivity, the NE's SNMP
 * answer for it; both are read through getters.
 */
package com.nokia.oms.cmd.gpc;

import com.nokia.nfmt.npt.snmp.RestrictedConnectivity;
import com.nokia.oms.ason.proxy.NeData;

public class GpcRestrictedConnectivityCmd {

	private Object associatedObject;
	private NeData<RestrictedConnectivity> snmpResponse;

	public Object getAssociatedObject() {
		return associatedObject;
	}

	public NeData<RestrictedConnectivity> getSnmpResponse() {
		return snmpResponse;
	}
}
