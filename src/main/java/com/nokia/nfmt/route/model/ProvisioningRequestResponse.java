/*
 * Mutable holder passed along with a provisioning request. It carries the request itself, the
 * listener for its operation events, a numeric id, the response to the user and extra data by key.
 */
package com.nokia.nfmt.route.model;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ProvisionableOperationListener;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import java.util.HashMap;
import java.util.Map;

public class ProvisioningRequestResponse {
	/**
	 * Created empty with each instance and has no setter, so callers add entries through the
	 * returned map; it is never null.
	 */
	private Map<String, Object> additionalInfo = new HashMap<>();
	private ProvisionableOperationListener eventListener;
	private Provisionable provisionableRequest;
	/**
	 * A boxed Integer, so it stays null until setRequestId is called.
	 */
	private Integer requestId;
	private WdmResponse userRequestResponse;

	public Map<String, Object> getAdditionalInfo() {
		return additionalInfo;
	}

	public ProvisionableOperationListener getEventListener() {
		return eventListener;
	}

	public Provisionable getProvisionableRequest() {
		return provisionableRequest;
	}

	public Integer getRequestId() {
		return requestId;
	}

	public WdmResponse getUserRequestResponse() {
		return userRequestResponse;
	}

	public void setRequestId(Integer requestId) {
		this.requestId = requestId;
	}

	public void setUserRequestResponse(WdmResponse userRequestResponse) {
		this.userRequestResponse = userRequestResponse;
	}

	public void setEventListener(ProvisionableOperationListener eventListener) {
		this.eventListener = eventListener;
	}

	public void setProvisionableRequest(Provisionable provisionableRequest) {
		this.provisionableRequest = provisionableRequest;
	}
}
