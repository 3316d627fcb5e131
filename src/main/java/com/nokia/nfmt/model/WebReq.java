/*
 * Wraps one web request: a create, delete or cancel connection request and a WebRequestType whose
 * three constants match those kinds, all read through getters.
 */
package com.nokia.nfmt.model;

public class WebReq {
	private ConnectionCancelRequest cancelConnectionRequest;
	private ConnectionCreationRequest createConnectionRequest;
	private ConnectionDeletionRequest deleteConnectionRequest;
	/**
	 * Type tag of the request; the three request fields are independent, so nothing here ties the
	 * tag to the non-null one.
	 */
	private WebRequestType webReqType;

	public ConnectionCancelRequest getCancelConnectionRequest() {
		return cancelConnectionRequest;
	}

	public ConnectionCreationRequest getCreateConnectionRequest() {
		return createConnectionRequest;
	}

	public ConnectionDeletionRequest getDeleteConnectionRequest() {
		return deleteConnectionRequest;
	}

	public WebRequestType getWebReqType() {
		return webReqType;
	}
}
