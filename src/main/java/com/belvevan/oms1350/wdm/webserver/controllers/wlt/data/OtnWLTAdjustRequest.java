/*
 * Request body for a wavelength-tracker adjust, read from JSON through Jackson. It carries a
 * connection name and id, a WLT key, a direction and a list of OtnWLTLDPort entries.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name="Otn WLT Adjust Request")
public class OtnWLTAdjustRequest {
	
	/**
	 * The fields are package-private, so Jackson reads and writes them through the getters and
	 * setters.
	 */
	String connName;
	String wltKey;
	String connId;
	String direction;
	/**
	 * Null when absent from the JSON body; no empty list is substituted.
	 */
	List<OtnWLTLDPort> ldPorts;
	
	public OtnWLTAdjustRequest(){
		
	}
	@Schema(description="Connection Name")
	public String getConnName() {
		return connName;
	}

	/**
	 * The JSON property is connName, taken from the setter name, whatever the parameter is called.
	 */
	public void setConnName(String connectionName) {
		this.connName = connectionName;
	}

	@Schema(description="WLT key")
	public String getWltKey() {
		return wltKey;
	}

	public void setWltKey(String wltKey) {
		this.wltKey = wltKey;
	}

	@Schema(description="OTN WLT Ld ports list")
	public List<OtnWLTLDPort> getLdPorts() {
		return ldPorts;
	}

	public void setLdPorts(List<OtnWLTLDPort> ldPorts) {
		this.ldPorts = ldPorts;
	}
	
	@Schema(description="Connection ID")
	public String getConnId() {
		return connId;
	}

	public void setConnId(String connId) {
		this.connId = connId;
	}
	@Schema(description="Direction")
	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
	
}
