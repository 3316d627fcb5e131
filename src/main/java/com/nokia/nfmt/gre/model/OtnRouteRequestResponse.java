/*
 * Narrows the base getters to the OTN request and response types. It adds error messages, a
 * status, a validity flag and a map of extra data.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.RouteRequestResponse;

import java.util.Map;

import com.nokia.oms1350.otn.entities.enums.JobUpdate.ResponseStatus;
import java.util.HashMap;

import java.util.ArrayList;

public class OtnRouteRequestResponse extends RouteRequestResponse {
	/**
	 * additionalData starts as an empty HashMap, and setAdditionalData swaps in a fresh copy, so
	 * the caller's map is not shared; passing null there throws NullPointerException.
	 */
	private Map<String, Object> additionalData = new HashMap<>();
	private ArrayList<ErrorMessage> errorMessageList;
	private ResponseStatus responseStatus;

	public Map<String, Object> getAdditionalData() {
		return additionalData;
	}

	public ArrayList<ErrorMessage> getErrorMessageList() {
		return errorMessageList;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	@Override
	public OtnRouteRequest getRouteRequest() {
		// The cast throws ClassCastException if the base holds another RouteRequest subclass; a
		// null value passes through unchanged.
		return (OtnRouteRequest) super.getRouteRequest();
	}

	@Override
	public OtnRouteResponse getRouteResponse() {
		return (OtnRouteResponse) super.getRouteResponse();
	}

	/** Callers also reset the list with an empty list of another element type. */
	@SuppressWarnings("unchecked")
	public void setErrorMessageList(ArrayList<?> errorMessageList) {
		// The cast is unchecked, so no element is verified here; an element of another type fails
		// only when it is read as an ErrorMessage.
		this.errorMessageList = (ArrayList<ErrorMessage>) errorMessageList;
	}
	private boolean validRequest;

	public void setAdditionalData(Map<String, ?> additionalData) {
		this.additionalData = new HashMap<>(additionalData);
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public void setValidRequest(boolean validRequest) {
		this.validRequest = validRequest;
	}
}
