/*
 * Pairs a tool type string with one InsertRemoveNodeToolData_M payload; the type is plain text,
 * and nothing checks that it matches the payload.
 */
package com.belvevan.oms1350.model.deser.toolEventChannel;

public class ToolEventData_M {
	
	public String toolType;
	/**
	 * Null after the no-arg constructor until it is set.
	 */
	public InsertRemoveNodeToolData_M toolData;
	public String getToolType() {
		return toolType;
	}
	public void setToolType(String toolType) {
		this.toolType = toolType;
	}
	public InsertRemoveNodeToolData_M getToolData() {
		return toolData;
	}
	public void setToolData(InsertRemoveNodeToolData_M toolData) {
		this.toolData = toolData;
	}
	public ToolEventData_M(String toolType, InsertRemoveNodeToolData_M toolData) {
		super();
		this.toolType = toolType;
		this.toolData = toolData;
	}
	public ToolEventData_M() {
		super();
	}
	
	
}
