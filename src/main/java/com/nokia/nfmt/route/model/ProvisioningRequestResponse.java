package com.nokia.nfmt.route.model;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ProvisionableOperationListener;

import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import java.util.Map;

public class ProvisioningRequestResponse {
	private Map<String, Object> additionalInfo;
	private Object eventListener;
	private Provisionable provisionableRequest;
	private Integer requestId;
	private ProvisionableRsp userRequestResponse;

	public Map<String, Object> getAdditionalInfo() {
		return additionalInfo;
	}

	public Object getEventListener() {
		return eventListener;
	}

	public Provisionable getProvisionableRequest() {
		return provisionableRequest;
	}

	public Integer getRequestId() {
		return requestId;
	}

	public ProvisionableRsp getUserRequestResponse() {
		return userRequestResponse;
	}

	public void setRequestId(Integer requestId) {
		this.requestId = requestId;
	}

	public void setUserRequestResponse(ProvisionableRsp userRequestResponse) {
		this.userRequestResponse = userRequestResponse;
	}

	public void setEventListener(ProvisionableOperationListener eventListener) {
		this.eventListener = eventListener;
	}

	public void setProvisionableRequest(Provisionable provisionableRequest) {
		this.provisionableRequest = provisionableRequest;
	}
}
