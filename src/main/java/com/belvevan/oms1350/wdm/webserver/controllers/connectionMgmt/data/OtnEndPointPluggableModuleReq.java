/*
 * Holds the NE name, port name, service rate and additional port details that identify an end
 * point in a pluggable-module request. Its values are public fields with plain getters and setters
 * and no validation.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(name = "OtnEndPointPluggableModuleReq")
public class OtnEndPointPluggableModuleReq {
	
    /**
     * Public, so it can be set either directly or through setPort_AdditionalInfo; it stays null
     * unless one of them sets it.
     */
    public OtnConnectionPortTP port_AdditionalInfo;
	public String neName;
	public String portName;
	public String servicerate;
	
	
	@Schema(name = "Port Additional Info")
	public OtnConnectionPortTP getPort_AdditionalInfo() {
		return port_AdditionalInfo;
	}

	public void setPort_AdditionalInfo(OtnConnectionPortTP port_AdditionalInfo) {
		this.port_AdditionalInfo = port_AdditionalInfo;
	}

	@Schema(name = "neName can be retrieved from '/data/otn/connection/connectionTP' as 'neName'")
	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	@Schema(name = "portName can be retrieved from '/data/otn/connection/connectionTP' as 'portName'")
	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	@Schema(name = "servicerate can be retrieved from '/data/otn/connection/connectionTP' as 'rate'")
	public String getServicerate() {
		return servicerate;
	}

	public void setServicerate(String servicerate) {
		this.servicerate = servicerate;
	}




}
