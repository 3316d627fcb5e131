/*
 * Pairs the object a command acts on with an NeData of XponderPort, the NE's SNMP answer for it.
 */
package com.nokia.oms.cmd.gpc;

import com.nokia.nfmt.npt.snmp.XponderPort;
import com.nokia.oms.ason.proxy.NeData;

public class GpcOtLinePortRtrvCmd {

	private Object associatedObject;
	private NeData<XponderPort> snmpResponse;

	public Object getAssociatedObject() {
		return associatedObject;
	}

	public NeData<XponderPort> getSnmpResponse() {
		return snmpResponse;
	}
}
