/*
 * Subclass of BaseInventoryResponse that adds no members and serves as a distinct response type.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

public class TCMInventoryResponse extends BaseInventoryResponse 
{
	private static final long serialVersionUID = 1L;
}
