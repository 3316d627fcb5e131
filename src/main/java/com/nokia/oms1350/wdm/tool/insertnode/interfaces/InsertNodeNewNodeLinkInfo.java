/*
 * Read-only view of one link of a new node: protection, role, frequency, regeneration data, and
 * the link and end node ids. The class has no setters, so the three public id fields are the only
 * ones other code can assign directly.
 */
package com.nokia.oms1350.wdm.tool.insertnode.interfaces;

import java.util.List;

public class InsertNodeNewNodeLinkInfo {

	private String lcProtection;
	public long physicalLinkId;
	private List<RegenRCData> regenRCDataList;
	private String role;
	private String wdmFrequency;
	public long aNodeId;
	public long zNodeId;

	public String getLcProtection() {
		return lcProtection;
	}

	public long getPhysicalLinkId() {
		return physicalLinkId;
	}

	public List<RegenRCData> getRegenRCDataList() {
		return regenRCDataList;
	}

	public String getRole() {
		return role;
	}

	public String getWdmFrequency() {
		return wdmFrequency;
	}

	public long getaNodeId() {
		return aNodeId;
	}

	public long getzNodeId() {
		return zNodeId;
	}
}
