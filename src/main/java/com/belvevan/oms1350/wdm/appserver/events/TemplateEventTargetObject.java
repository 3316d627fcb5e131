/*
 * Holds a class name and an id as a bean; each getter returns what its setter last stored, or
 * null.
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class TemplateEventTargetObject {

	private String className;
	private String id;

	public String getClassName() {
		return className;
	}

	public String getId() {
		return id;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setId(String id) {
		this.id = id;
	}
}
