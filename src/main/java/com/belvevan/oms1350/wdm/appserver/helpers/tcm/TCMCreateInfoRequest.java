/*
 * Holds the two ends of a TCM connection, by node name, port name and port id for each side, plus
 * a connection id, for Jackson to bind from a request body; unknown keys are ignored. Field-level
 * @Schema annotations supply the API text. Every field is a String with no default or check, so
 * each stays null when its key is absent. The from/to names match fields in TCMConnectionRequest,
 * but nothing here copies between the two classes.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * TCM Connection Create info Model Object
 */
@Schema(name = "TCMCreateInfoRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TCMCreateInfoRequest{

	@Schema(description ="from tcm node name")
	private String fromTcmNode; 
	@Schema(description ="from tcm port name")
	private String fromTcmPort;  
	@Schema(description ="to tcm node name")
	private String toTcmNode; 
	@Schema(description ="to tcm port name")
	private String toTcmPort; 
	@Schema(description ="from tcm port id")
	private String fromTcmPortId; 
	@Schema(description ="to tcm port id")
	private String toTcmPortId; 
	/**
	 * Kept as a String here, while TCMEvent holds its connection id as an int.
	 */
	@Schema(description ="connection id")
	private String id;
	public String getFromTcmNode() {
		return fromTcmNode;
	}
	public void setFromTcmNode(String fromTcmNode) {
		this.fromTcmNode = fromTcmNode;
	}
	public String getFromTcmPort() {
		return fromTcmPort;
	}
	public void setFromTcmPort(String fromTcmPort) {
		this.fromTcmPort = fromTcmPort;
	}
	public String getToTcmNode() {
		return toTcmNode;
	}
	public void setToTcmNode(String toTcmNode) {
		this.toTcmNode = toTcmNode;
	}
	public String getToTcmPort() {
		return toTcmPort;
	}
	public void setToTcmPort(String toTcmPort) {
		this.toTcmPort = toTcmPort;
	}
	public String getFromTcmPortId() {
		return fromTcmPortId;
	}
	public void setFromTcmPortId(String fromTcmPortId) {
		this.fromTcmPortId = fromTcmPortId;
	}
	public String getToTcmPortId() {
		return toTcmPortId;
	}
	public void setToTcmPortId(String toTcmPortId) {
		this.toTcmPortId = toTcmPortId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}
