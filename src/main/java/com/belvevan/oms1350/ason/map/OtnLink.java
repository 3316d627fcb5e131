package com.belvevan.oms1350.ason.map;

public class OtnLink {

	private Object aID;
	private Object aType;
	private Object almStatus;
	private String className;
	private String connNumPerType;
	private int id;
	private String key;
	private Object parentId;
	private Object subLayer;
	private Object zID;
	private Object zType;

	public Object getAID() {
		return aID;
	}

	public Object getAType() {
		return aType;
	}

	public Object getAlmStatus() {
		return almStatus;
	}

	public String getClassName() {
		return className;
	}

	public String getConnNumPerType() {
		return connNumPerType;
	}

	public int getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public Object getParentId() {
		return parentId;
	}

	public Object getSubLayer() {
		return subLayer;
	}

	public Object getZID() {
		return zID;
	}

	public Object getZType() {
		return zType;
	}
}
