package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

/**
 * OPSA Parameters Response
 */
public class OpsaParametersResponse extends OpsaResponse 
{	
}
