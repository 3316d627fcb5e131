package com.belvevan.oms1350.ason.map;

public class Subnet {

	private Object almStatus;
	private String guiLabel;
	private Object id;
	private Object parentId;

	public Object getAlmStatus() {
		return almStatus;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Object getId() {
		return id;
	}

	public Object getParentId() {
		return parentId;
	}
}
