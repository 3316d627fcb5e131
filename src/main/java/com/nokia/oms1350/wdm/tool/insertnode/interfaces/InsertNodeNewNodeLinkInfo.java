package com.nokia.oms1350.wdm.tool.insertnode.interfaces;

import java.util.List;

public class InsertNodeNewNodeLinkInfo {

	private Object lcProtection;
	public Object physicalLinkId;
	private List<Object> regenRCDataList;
	private Object role;
	private List<Object> wdmFrequency;
	public Object aNodeId;
	public Object zNodeId;

	public Object getLcProtection() {
		return lcProtection;
	}

	public Object getPhysicalLinkId() {
		return physicalLinkId;
	}

	public List<Object> getRegenRCDataList() {
		return regenRCDataList;
	}

	public Object getRole() {
		return role;
	}

	public List<Object> getWdmFrequency() {
		return wdmFrequency;
	}

	public Object getaNodeId() {
		return aNodeId;
	}

	public Object getzNodeId() {
		return zNodeId;
	}
}
