package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;

import java.util.Arrays;
import java.util.List;

/**
 * Base of the REST inventory responses: the list of items returned to the client, with the
 * completion status of the request.
 */
public class BaseInventoryResponse extends Response {

	private static final long serialVersionUID = 1L;

	public List<? extends Object> items;

	public List<? extends Object> getItems() {
		return items;
	}

	public void setItems(List<? extends Object> items) {
		this.items = items;
	}

	public void setData(Object[] data) {
		// Null stays null. Otherwise the items are a fixed-size view backed by the array, so add
		// and remove throw.
		this.items = data == null ? null : Arrays.asList(data);
	}
}
