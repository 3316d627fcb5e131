/*
 * Wraps a list of OtnPackTypes as response items, stored by reference and null until set.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

import java.util.List;

public class OtnPackTypesResponse {

	public List<OtnPackTypes> items;

	public List<OtnPackTypes> getItems() {
		return items;
	}

	public void setItems(List<OtnPackTypes> items) {
		this.items = items;
	}

}
