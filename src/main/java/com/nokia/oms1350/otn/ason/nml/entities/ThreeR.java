package com.nokia.oms1350.otn.ason.nml.entities;

public class ThreeR {

	private Object className;
	private Object id;
	private Object nodeId;
	private String systemLabel;
	private Object aLocalPortId;

	public Object getClassName() {
		return className;
	}

	public Object getId() {
		return id;
	}

	public Object getNodeId() {
		return nodeId;
	}

	public String getSystemLabel() {
		return systemLabel;
	}

	public Object getaLocalPortId() {
		return aLocalPortId;
	}
}
