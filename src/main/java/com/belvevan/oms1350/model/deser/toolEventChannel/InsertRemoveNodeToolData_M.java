/*
 * Groups one node's data with an array of connection entries and extra name/value pairs, as public
 * fields with getters, setters and two constructors. Nothing links connList to nodeData. The
 * arrays are kept by reference, so a caller that later edits one changes what this object returns.
 */
package com.belvevan.oms1350.model.deser.toolEventChannel;

import com.belvevan.oms1350.model.deser.globalDefs.NameAndValueString_M;

public class InsertRemoveNodeToolData_M {

	public ToolNodeData_M nodeData;
	public ToolConnData_M[] connList;
	public NameAndValueString_M[] additionalInfo;
	public ToolNodeData_M getNodeData() {
		return nodeData;
	}
	public void setNodeData(ToolNodeData_M nodeData) {
		this.nodeData = nodeData;
	}
	public ToolConnData_M[] getConnList() {
		return connList;
	}
	public void setConnList(ToolConnData_M[] connList) {
		this.connList = connList;
	}
	public NameAndValueString_M[] getAdditionalInfo() {
		return additionalInfo;
	}
	public void setAdditionalInfo(NameAndValueString_M[] additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	public InsertRemoveNodeToolData_M(ToolNodeData_M nodeData,
			ToolConnData_M[] connList,
			NameAndValueString_M[] additionalInfo) {
		super();
		this.nodeData = nodeData;
		this.connList = connList;
		this.additionalInfo = additionalInfo;
	}
	public InsertRemoveNodeToolData_M() {
		super();
	}
	
}
