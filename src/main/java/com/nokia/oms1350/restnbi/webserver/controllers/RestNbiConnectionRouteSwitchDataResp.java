/*
 * Combines, for one REST NBI reply, the connection inventory of a route and its switch data
 * response, with a status string and a message. The two payloads are set and read independently,
 * so either can be null when only one part was filled in.
 */
package com.nokia.oms1350.restnbi.webserver.controllers;

import com.belvevan.oms1350.wdm.common.model.nbi.NbiSwitchDataResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;

public class RestNbiConnectionRouteSwitchDataResp {

	private String message;
	private ConnectionInventoryResponse routeConnInventoryResp;
	private String status;
	private NbiSwitchDataResponse switchDataResp;

	public String getMessage() {
		return message;
	}

	public ConnectionInventoryResponse getRouteConnInventoryResp() {
		return routeConnInventoryResp;
	}

	public String getStatus() {
		return status;
	}

	public NbiSwitchDataResponse getSwitchDataResp() {
		return switchDataResp;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRouteConnInventoryResp(ConnectionInventoryResponse routeConnInventoryResp) {
		this.routeConnInventoryResp = routeConnInventoryResp;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSwitchDataResp(NbiSwitchDataResponse switchDataResp) {
		this.switchDataResp = switchDataResp;
	}
}
