/*
 * Response holding an array of XCObject entries in items. Unknown JSON properties are skipped
 * during deserialization instead of raising an error.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.rest.model.XCObject;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * XC Inventory Response
 */
@Schema
@JsonIgnoreProperties(ignoreUnknown=true)
public class XCInventoryResponse extends Response {

	public XCObject items[];
	
	/**
	 * Published as the Items property in the API schema.
	 */
	@Schema(name="Items")
	public XCObject[] getItems() {
		return items;
	}
	public void setItems(XCObject items[]) {
		this.items = items;
	}
}
