/*
 * Carries a provisioning reply as plain fields with get/set pairs and no logic: a status and
 * message, a string map, a text buffer and a network connection. Nothing is checked or defaulted,
 * so each field reads null until its setter runs.
 */
package com.belvevan.oms1350.wdm.common.model.nbi;

import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import java.util.Map;

public class NbiProvisionableResponse {
	private Map<String,String> dataMap;
	private String status;
	private String message;
	/**
	 * The builder is held by reference, so text appended to the one returned by getData also lands
	 * in this response.
	 */
	private StringBuilder data;
	private NetworkConnection netConn;

	public Map<String,String> getDataMap() {
		return dataMap;
	}

	public void setDataMap(Map<String,String> dataMap) {
		this.dataMap = dataMap;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public StringBuilder getData() {
		return data;
	}

	public void setData(StringBuilder data) {
		this.data = data;
	}

	public NetworkConnection getNetConn() {
		return netConn;
	}

	public void setNetConn(NetworkConnection netConn) {
		this.netConn = netConn;
	}
}
