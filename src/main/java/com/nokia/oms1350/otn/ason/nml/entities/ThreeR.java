package com.nokia.oms1350.otn.ason.nml.entities;

public class ThreeR {

	private String className;
	private Integer id;
	private Object nodeId;
	private String systemLabel;
	private Object aLocalPortId;

	public String getClassName() {
		return className;
	}

	public Integer getId() {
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
