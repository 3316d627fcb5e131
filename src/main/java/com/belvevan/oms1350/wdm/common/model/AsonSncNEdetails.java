/*
 * Pairs an NE name with a port name for an ASON SNC, stored as given.
 */
package com.belvevan.oms1350.wdm.common.model;

public class AsonSncNEdetails {
	private String neName;
	private String portname;

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getPortname() {
		return portname;
	}

	public void setPortname(String portname) {
		this.portname = portname;
	}
}
