/*
 * Adds nothing to LLDPResponse and gives LLDP parameter replies a type of their own with the same
 * inherited fields.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

public class LLDPParamResponse extends LLDPResponse
{

}
