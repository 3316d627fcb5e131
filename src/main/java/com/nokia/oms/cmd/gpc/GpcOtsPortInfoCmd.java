/*
 * Pairs the object a command acts on with an NeData of GpcOtsLineTp, the NE's SNMP answer for it.
 */
package com.nokia.oms.cmd.gpc;

import com.nokia.nfmt.npt.model.GpcOtsLineTp;
import com.nokia.oms.ason.proxy.NeData;

public class GpcOtsPortInfoCmd {

	private Object associatedObject;
	private NeData<GpcOtsLineTp> snmpResponse;

	public Object getAssociatedObject() {
		return associatedObject;
	}

	public NeData<GpcOtsLineTp> getSnmpResponse() {
		return snmpResponse;
	}
}
