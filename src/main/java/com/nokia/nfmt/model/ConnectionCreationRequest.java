/*
 * Bean for a connection creation request: a target ConnectionState, an OtnRouteRequestResponse,
 * the user, a provisionable request, a request id, a command mode, additional key/value info,
 * layered transmission parameters and a skipPce flag. Every field has a getter and a setter, and
 * no value is validated.
 */
package com.nokia.nfmt.model;

import java.util.Map;

import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import java.util.HashMap;

import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;

public class ConnectionCreationRequest {
	private ConnectionState connectionState;
	private OtnRouteRequestResponse otnRouteRequestResponse;
	private String user;
	private ProvisionableRequest provisionableRequest;
	/**
	 * Primitive, so isSkipPce returns false unless setSkipPce(true) was called.
	 */
	private boolean skipPce;

	public ConnectionState getConnectionState() {
		return connectionState;
	}

	public OtnRouteRequestResponse getOtnRouteRequestResponse() {
		return otnRouteRequestResponse;
	}

	public String getUser() {
		return user;
	}

	public void setConnectionState(ConnectionState connectionState) {
		this.connectionState = connectionState;
	}

	public void setOtnRouteRequestResponse(OtnRouteRequestResponse otnRouteRequestResponse) {
		this.otnRouteRequestResponse = otnRouteRequestResponse;
	}

	public void setProvisionableRequest(ProvisionableRequest provisionableRequest) {
		this.provisionableRequest = provisionableRequest;
	}

	public void setSkipPce(boolean skipPce) {
		this.skipPce = skipPce;
	}

	public void setUser(String user) {
		this.user = user;
	}
	/**
	 * Starts null, so callers must set a map before adding entries through getAdditionalInfo's
	 * result.
	 */
	private Map<String, String> additionalInfo;
	private CommandMode commandMode;
	private String requestId;
	/**
	 * LayeredParameters maps each LayerRate to its own name/value parameters.
	 */
	private LayeredParameters transmissionParameters;

	public Map<String, String> getAdditionalInfo() {
		return additionalInfo;
	}

	public ProvisionableRequest getProvisionableRequest() {
		return provisionableRequest;
	}

	public void setAdditionalInfo(Map<String, String> additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public void setCommandMode(CommandMode commandMode) {
		this.commandMode = commandMode;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setTransmissionParameters(LayeredParameters transmissionParameters) {
		this.transmissionParameters = transmissionParameters;
	}

	public CommandMode getCommandMode() {
		return commandMode;
	}

	public String getRequestId() {
		return requestId;
	}

	public LayeredParameters getTransmissionParameters() {
		return transmissionParameters;
	}

	public boolean isSkipPce() {
		return skipPce;
	}
}
