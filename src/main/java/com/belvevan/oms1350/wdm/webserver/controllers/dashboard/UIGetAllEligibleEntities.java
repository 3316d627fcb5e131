/*
 * Node of a two-level tree for the UI. The no-argument constructor makes the root, and the named
 * constructor makes a child whose parent is root.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.dashboard;

public class UIGetAllEligibleEntities 
{
	String id;
	String name;
	String parent;
	/**
	 * False for both root and child nodes unless it is set later.
	 */
	boolean isLeafNode = false;

	public UIGetAllEligibleEntities() {
		// The root has id root and no parent, so parent stays null.
		this.id="root";
		this.name="Entities";
	}
	
	/**
	 * The id and the name are both the given name, so two entities with the same name produce
	 * nodes with the same id.
	 */
	public UIGetAllEligibleEntities(String name) {
		this.id = name;
		this.name = name;
		this.parent = "root";
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public boolean getIsLeafNode() {
		return isLeafNode;
	}

	public void setIsLeafNode(boolean isLeafNode) {
		this.isLeafNode = isLeafNode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "UIGetAllEligibleEntities [id=" + id + ", name=" + name + ", parent=" + parent + ", isLeafNode="
				+ isLeafNode + "]";
	}

	
	
	
	
}
