/*
 * Carries a data object and an optional component ID; after construction only the data can be
 * replaced.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.comms;

public class DataArrivedEvent {

	private Object dataObject;

	private String componentId;

	public DataArrivedEvent() {
		// A fresh placeholder object, so getObject() on a default event is non-null. componentId
		// stays null unless the two-argument constructor is used.
		dataObject = new Object();
	}

	public DataArrivedEvent(Object data) {
		dataObject = data;
	}

	public DataArrivedEvent(String id, Object data) {
		componentId = id;
		dataObject = data;
	}

	public void setObject(Object data) {
		dataObject = data;
	}

	public Object getObject() {
		return dataObject;
	}

	public String getComponentId() {
		return componentId;
	}
}
