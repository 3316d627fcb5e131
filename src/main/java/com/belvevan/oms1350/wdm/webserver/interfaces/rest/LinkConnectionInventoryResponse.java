/*
 * Adds nothing to ConnectionInventoryResponse, so link connection replies share its items
 * accessors and schema description under a separate type.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

public class LinkConnectionInventoryResponse extends ConnectionInventoryResponse
{

}
