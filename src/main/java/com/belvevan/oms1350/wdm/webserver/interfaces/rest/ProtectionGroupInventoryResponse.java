/*
 * Response carrying an array of protection group objects in items, exposed both as a public field
 * and through an accessor pair.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.rest.model.PGObject;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Protection Group Response class
 * 
 */
@Schema
public class ProtectionGroupInventoryResponse extends Response {
	
	public PGObject items[];
	/**
	 * Documents the array under the property name Items.
	 */
	@Schema(name="Items")	
	public PGObject[] getItems() {
		return items;
	}
	public void setItems(PGObject items[]) {
		this.items = items;
	}
}
