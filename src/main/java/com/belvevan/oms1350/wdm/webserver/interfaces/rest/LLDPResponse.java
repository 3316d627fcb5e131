/*
 * Serves as the inventory reply type for LLDP data, adding no fields to BaseInventoryResponse and
 * publishing its schema under the name LLDPResponse.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(name = "LLDPResponse")
public class LLDPResponse extends BaseInventoryResponse
{
	private static final long serialVersionUID = 1L;

}
