package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import java.io.Serializable;
import java.util.List;

/**
 * Base of the REST inventory responses: the list of items returned to the client.
 */
public class BaseInventoryResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<? extends Object> items;

	public List<? extends Object> getItems() {
		return items;
	}

	public void setItems(List<? extends Object> items) {
		this.items = items;
	}
}
