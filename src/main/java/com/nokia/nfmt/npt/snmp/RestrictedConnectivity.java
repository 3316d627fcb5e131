/*
 * Carries a connectivity entry from one interface id to another, with its operational state as a
 * string. It has only getters, so values arrive through Jackson's field access, which field
 * visibility ANY allows.
 */
package com.nokia.nfmt.npt.snmp;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class RestrictedConnectivity {
	private int tnAbsNodeConnectivityFromIfId;
	private String tnAbsNodeConnectivityOpState;
	private int tnAbsNodeConnectivityToIfId;

	public int getTnAbsNodeConnectivityFromIfId() {
		return tnAbsNodeConnectivityFromIfId;
	}

	public String getTnAbsNodeConnectivityOpState() {
		return tnAbsNodeConnectivityOpState;
	}

	public int getTnAbsNodeConnectivityToIfId() {
		return tnAbsNodeConnectivityToIfId;
	}
}
