/*
 * Holds a list of OlcStateRequestObject items behind a getter and setter.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.common;

import java.util.List;

/*******************************************************************************
 *
 * Provides a list of OlcStateRequestObject
 *
 ******************************************************************************/
public class OlcStateRequestList {
	
	/**
	 * Null until setItems is called; the given list is stored, not copied.
	 */
	List<OlcStateRequestObject> items;

	public List<OlcStateRequestObject> getItems() {
		return items;
	}

	public void setItems(List<OlcStateRequestObject> items) {
		this.items = items;
	}

}
