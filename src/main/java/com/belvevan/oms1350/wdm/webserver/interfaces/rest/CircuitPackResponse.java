/*
 * Wraps an array of circuit pack objects as the items of a REST reply, on top of the fields
 * inherited from Response.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.rest.model.CircuitPackObject;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(name = "CircuitPackResponse")
public class CircuitPackResponse extends Response
{
	/**
	 * The public array is stored and returned as the same reference, without copying.
	 */
	public CircuitPackObject[] items;

	public CircuitPackObject[] getItems() {
		return items;
	}

	public void setItems(CircuitPackObject[] items) {
		this.items = items;
	}

}
