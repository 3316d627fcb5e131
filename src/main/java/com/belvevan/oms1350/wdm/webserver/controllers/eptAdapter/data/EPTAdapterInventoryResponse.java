/*
 * Response type with no fields of its own, taking all content from BaseInventoryResponse under its
 * own schema name.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.data;

import com.belvevan.oms1350.wdm.webserver.interfaces.rest.BaseInventoryResponse;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(name = "EPTAdapterInventoryResponse")
public class EPTAdapterInventoryResponse extends BaseInventoryResponse 
{
	/**
	 * Fixed at 1, as this subclass adds no serialized state.
	 */
	private static final long serialVersionUID = 1L;
    
}
