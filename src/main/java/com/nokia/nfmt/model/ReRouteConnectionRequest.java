package com.nokia.nfmt.model;

import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import java.util.HashMap;

public class ReRouteConnectionRequest {
	private HashMap<String,Object> additionalInfo;
	private ConnectionState connectionState;
	private OtnRouteRequestResponse otnRouteRequestResponse;
	private ProvisionableRequest provisionableRequest;
	private boolean skipPce;
	private String user;

	public HashMap<String,Object> getAdditionalInfo() {
		return additionalInfo;
	}

	public ConnectionState getConnectionState() {
		return connectionState;
	}

	public OtnRouteRequestResponse getOtnRouteRequestResponse() {
		return otnRouteRequestResponse;
	}

	public ProvisionableRequest getProvisionableRequest() {
		return provisionableRequest;
	}

	public void setAdditionalInfo(HashMap<String,Object> additionalInfo) {
		this.additionalInfo = additionalInfo;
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
	private CommandMode commandMode;
	private Object originalConnectionId;
	private String requestId;
	private LayeredParameters transmissionParameters;

	public String getUser() {
		return user;
	}

	public void setCommandMode(CommandMode commandMode) {
		this.commandMode = commandMode;
	}

	public void setOriginalConnectionId(Object originalConnectionId) {
		this.originalConnectionId = originalConnectionId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setTransmissionParameters(LayeredParameters transmissionParameters) {
		this.transmissionParameters = transmissionParameters;
	}

	public ReRouteConnectionRequest(ConnectionCreationRequest arg0) {
	}

	public ReRouteConnectionRequest(long arg0) {
	}
}
