/*
 * Serves as an inventory reply that adds no fields to BaseInventoryResponse and is published in
 * the schema under the name MotnInventoryResponse.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(name = "MotnInventoryResponse")
public class MotnInventoryResponse extends BaseInventoryResponse
{
    private static final long serialVersionUID = 1L;

}
