/*
 * Subclass of BaseInventoryResponse adding no members, giving this response its own schema name.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * OPSA Response
 */
@Schema(name="OpsaResponse")
public class OpsaResponse extends BaseInventoryResponse
{	
	private static final long serialVersionUID = 1L;
}
