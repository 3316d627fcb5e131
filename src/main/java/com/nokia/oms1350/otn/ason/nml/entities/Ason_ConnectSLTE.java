package com.nokia.oms1350.otn.ason.nml.entities;

public class Ason_ConnectSLTE {

	private Ason_ConnectSLTEKey compositeKey;
	private Integer nodeId;
	private Integer physicalConnId;
	private String portLabel;

	public Ason_ConnectSLTEKey getCompositeKey() {
		return compositeKey;
	}

	public Integer getNodeId() {
		return nodeId;
	}

	public String getPortLabel() {
		return portLabel;
	}

	public void setCompositeKey(Ason_ConnectSLTEKey compositeKey) {
		this.compositeKey = compositeKey;
	}

	public void setNodeId(Integer nodeId) {
		this.nodeId = nodeId;
	}

	public void setPhysicalConnId(Integer physicalConnId) {
		this.physicalConnId = physicalConnId;
	}

	public void setPortLabel(String portLabel) {
		this.portLabel = portLabel;
	}
}
