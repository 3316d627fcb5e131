/*
 * Carries a latency setting exchange: a status, the ConnLatencyInfo entries from the imported
 * package, and an error message.
 */
package com.belvevan.oms1350.wdm.common.model.latency;

import com.nokia.wsnoc.wdm.common.model.latency.ConnLatencyInfo;
import java.util.List;

public class ConnLatencySetReqResp {
	private String status;
	private List<ConnLatencyInfo> connLatencyInfo;
	private String errorMessage;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes made by a caller show up in
	 * this object.
	 */
	public List<ConnLatencyInfo> getConnLatencyInfo() {
		return connLatencyInfo;
	}

	public void setConnLatencyInfo(List<ConnLatencyInfo> connLatencyInfo) {
		this.connLatencyInfo = connLatencyInfo;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
