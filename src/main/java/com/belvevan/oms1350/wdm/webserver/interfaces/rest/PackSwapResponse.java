/*
 * Response returning an array of PackNameObject entries in items, readable through the public
 * field or through the getter and setter.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.rest.model.PackNameObject;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Pack Swap Response
 */
@Schema(name="PackSwapResponse")
public class PackSwapResponse extends Response {
	
	/**
	 * List
	 */
	public PackNameObject items[];
	
	/**
	 * Publishes the array under the property name Items in the generated API schema.
	 */
	@Schema(name="Items")
	public PackNameObject[] getItems() {
		return items;
	}
	public void setItems(PackNameObject items[]) {
		this.items = items;
	}
}
