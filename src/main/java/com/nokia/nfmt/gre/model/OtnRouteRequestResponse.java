package com.nokia.nfmt.gre.model;

import com.nokia.oms1350.otn.entities.enums.JobUpdate.ResponseStatus;
import java.util.HashMap;

import java.util.ArrayList;

public class OtnRouteRequestResponse {
	private String additionalData;
	private ArrayList<ErrorMessage> errorMessageList;
	private int responseStatus;
	private OtnRouteRequest routeRequest;
	private OtnRouteResponse routeResponse;

	public String getAdditionalData() {
		return additionalData;
	}

	public ArrayList<ErrorMessage> getErrorMessageList() {
		return errorMessageList;
	}

	public int getResponseStatus() {
		return responseStatus;
	}

	public OtnRouteRequest getRouteRequest() {
		return routeRequest;
	}

	public OtnRouteResponse getRouteResponse() {
		return routeResponse;
	}

	public void setErrorMessageList(ArrayList<ErrorMessage> errorMessageList) {
		this.errorMessageList = errorMessageList;
	}

	public void setRouteRequest(OtnRouteRequest routeRequest) {
		this.routeRequest = routeRequest;
	}

	public void setRouteResponse(OtnRouteResponse routeResponse) {
		this.routeResponse = routeResponse;
	}
	private boolean validRequest;

	public void setAdditionalData(HashMap<String,String> additionalData) {
		this.additionalData = additionalData;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public void setValidRequest(boolean validRequest) {
		this.validRequest = validRequest;
	}
}
