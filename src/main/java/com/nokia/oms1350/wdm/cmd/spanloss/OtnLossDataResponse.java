/*
 * Mutable holder of a reply about one connection: its id and type, route id list, direction, port
 * id and name, message, status and a free-form map. It offers setters only, and each stores its
 * value as given; the map is kept by reference, so the caller's later changes show through.
 */
package com.nokia.oms1350.wdm.cmd.spanloss;

import java.util.Map;

public class OtnLossDataResponse {

	private String connId;
	private String connType;
	private String currentRouteIdList;
	private String direction;
	private Map<String,Object> map;
	private String portId;
	private String portName;
	private String respMessage;
	private String status;

	public void setConnId(String connId) {
		this.connId = connId;
	}

	public void setConnType(String connType) {
		this.connType = connType;
	}

	public void setCurrentRouteIdList(String currentRouteIdList) {
		this.currentRouteIdList = currentRouteIdList;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setMap(Map<String,Object> map) {
		this.map = map;
	}

	public void setPortId(String portId) {
		this.portId = portId;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
