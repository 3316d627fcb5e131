/*
 * Wraps a list of OtnClientPort entries as a response body that Swagger annotations document.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

@Schema(name = "OtnClientPortResponse")
public class OtnClientPortResponse {
	public List<OtnClientPort> ports;

	@Schema (description = "List of Ports")	
	public List<com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnClientPort> getPorts() {
		return ports;
	}
	/**
	 * The list reference is stored and returned as given, and it may be null.
	 */
	public void setPorts(List<OtnClientPort> ports) {
		this.ports = ports;
	}

	
	
}
