/*
 * Read-only holder of an NE's id and name and of two ports, each given by id and name; the class
 * has no setters.
 */
package com.nokia.oms1350.wdm.tool.insertnode.interfaces;

public class RegenRCData {

	private String a1NEId;
	private String a1NE;
	private String port1Id;
	private String port1Name;
	private String port2Id;
	private String port2Name;

	public String getA1NEId() {
		return a1NEId;
	}

	public String getA1NE() {
		return a1NE;
	}

	public String getPort1Id() {
		return port1Id;
	}

	public String getPort1Name() {
		return port1Name;
	}

	public String getPort2Id() {
		return port2Id;
	}

	public String getPort2Name() {
		return port2Name;
	}
}
