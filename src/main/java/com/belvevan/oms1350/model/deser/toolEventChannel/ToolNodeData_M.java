/*
 * Holds one node's id and name plus two numbered port entries, each made of a name and an id, as
 * public fields with getters, setters and two constructors.
 */
package com.belvevan.oms1350.model.deser.toolEventChannel;

public class ToolNodeData_M {

	public long nodeId;
	public String nodeName = "";
	/**
	 * PTPName1 pairs with PTPId1, and PTPName2 with PTPId2. The names default to empty strings and
	 * the ids to 0.
	 */
	public String PTPName1 = "";
	public String PTPName2 = "";
	public long PTPId1;
	public long PTPId2;
	public long getNodeId() {
		return nodeId;
	}
	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public String getPTPName1() {
		return PTPName1;
	}
	public void setPTPName1(String pTPName1) {
		// The parameter's lowercase first letter makes its name differ from the field's, so this
		// assignment reaches the field without this.
		PTPName1 = pTPName1;
	}
	public String getPTPName2() {
		return PTPName2;
	}
	public void setPTPName2(String pTPName2) {
		PTPName2 = pTPName2;
	}
	public long getPTPId1() {
		return PTPId1;
	}
	public void setPTPId1(long pTPId1) {
		PTPId1 = pTPId1;
	}
	public long getPTPId2() {
		return PTPId2;
	}
	public void setPTPId2(long pTPId2) {
		PTPId2 = pTPId2;
	}
	public ToolNodeData_M(long nodeId, String nodeName, String pTPName1,
			String pTPName2, long pTPId1, long pTPId2) {
		super();
		this.nodeId = nodeId;
		this.nodeName = nodeName;
		PTPName1 = pTPName1;
		PTPName2 = pTPName2;
		PTPId1 = pTPId1;
		PTPId2 = pTPId2;
	}
	public ToolNodeData_M() {
		super();
	}
	
	
}
