package com.nokia.oms1350.wdm.tool.insertnode.interfaces;

public class RegenRCData {

	private Object a1NEId;
	private Object a1NE;
	private Object port1Id;
	private Object port1Name;
	private Object port2Id;
	private Object port2Name;

	public Object getA1NEId() {
		return a1NEId;
	}

	public Object getA1NE() {
		return a1NE;
	}

	public Object getPort1Id() {
		return port1Id;
	}

	public Object getPort1Name() {
		return port1Name;
	}

	public Object getPort2Id() {
		return port2Id;
	}

	public Object getPort2Name() {
		return port2Name;
	}
}
