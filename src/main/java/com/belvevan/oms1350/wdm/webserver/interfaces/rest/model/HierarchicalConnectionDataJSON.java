/*
 * Tree node for connection data. Each node holds a name, a connection id and an alarm severity,
 * and keeps its child nodes in a list, so nested connections form a hierarchy that can be walked
 * recursively from any node.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Schema(name = "HierarchicalConnectionDataJSON")
public class HierarchicalConnectionDataJSON implements Serializable {
	private static final long serialVersionUID = -5054749880960511861L;
	private String name;
	private String connId;
	private String alarmSeverity;
	private List<HierarchicalConnectionDataJSON> children;
	
	/**
	 * Creates the children list here, so addName works right after construction without a null
	 * check.
	 */
	public HierarchicalConnectionDataJSON(String name, String connId, String alarmSeverity) {
		this.children = new ArrayList<HierarchicalConnectionDataJSON>();
		this.name = name;
        this.connId = connId;
        this.alarmSeverity = alarmSeverity;
	}
	
	@Schema(description = "Name")
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	@Schema(description = "Alaram Severity")
    public String getAlarmSeverity() {
		return alarmSeverity;
	}
	public void setAlarmSeverity(String alarmSeverity) {
		this.alarmSeverity = alarmSeverity;
	}
	
	@Schema(description = "Connection Id")
	public String getConnId() {
		return connId;
	}
	
	public void setConnId(String connId) {
		this.connId = connId;
	}
	
	@Schema(description = "--")
	public List<HierarchicalConnectionDataJSON> getChildren() {
		return children;
	}
	
	/**
	 * Replaces the list outright. Passing null makes a later addName throw NullPointerException.
	 */
	public void setChildren(List<HierarchicalConnectionDataJSON> children) {
		this.children = children;
	}
	
	/**
	 * Appends a child node despite the parameter name. Adding the same node twice lists it twice.
	 */
	public void addName(HierarchicalConnectionDataJSON name) {
		this.children.add(name);
	}
}
