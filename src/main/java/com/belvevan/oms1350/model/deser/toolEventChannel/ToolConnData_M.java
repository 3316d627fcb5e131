/*
 * Holds one connection entry: a name, a numeric id and an action string, reachable directly or
 * through getters and setters.
 */
package com.belvevan.oms1350.model.deser.toolEventChannel;

public class ToolConnData_M {

	/**
	 * Empty only after the no-arg constructor; the three-argument constructor stores its argument
	 * as given, including null.
	 */
	public String connName = "";
	public long connId;
	public String connAction;
	public String getConnName() {
		return connName;
	}
	public void setConnName(String connName) {
		this.connName = connName;
	}
	public long getConnId() {
		return connId;
	}
	public void setConnId(long connId) {
		this.connId = connId;
	}
	public String getConnAction() {
		return connAction;
	}
	public void setConnAction(String connAction) {
		this.connAction = connAction;
	}
	public ToolConnData_M(String connName, long connId, String connAction) {
		super();
		this.connName = connName;
		this.connId = connId;
		this.connAction = connAction;
	}
	public ToolConnData_M() {
		super();
	}
	
}
