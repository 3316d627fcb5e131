package com.nokia.nfmt.npt.snmp;

public class RestrictedConnectivity {
	private int tnAbsNodeConnectivityFromIfId;
	private Object tnAbsNodeConnectivityOpState;
	private int tnAbsNodeConnectivityToIfId;

	public int getTnAbsNodeConnectivityFromIfId() {
		return tnAbsNodeConnectivityFromIfId;
	}

	public Object getTnAbsNodeConnectivityOpState() {
		return tnAbsNodeConnectivityOpState;
	}

	public int getTnAbsNodeConnectivityToIfId() {
		return tnAbsNodeConnectivityToIfId;
	}
}
