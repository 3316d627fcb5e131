package com.nokia.nfmt.model;

import java.util.HashMap;

/**
 * A request to route an existing connection again: a creation request that also names the
 * connection it replaces.
 */
public class ReRouteConnectionRequest extends ConnectionCreationRequest {
	/**
	 * Boxed so it stays null until an original connection id is given.
	 */
	private Long originalConnectionId;

	public ReRouteConnectionRequest() {
	}

	/** A re-route request that carries over the data of a creation request. */
	public ReRouteConnectionRequest(ConnectionCreationRequest request) {
		// originalConnectionId is not carried over and stays null; set it afterwards.
		setConnectionState(request.getConnectionState());
		setOtnRouteRequestResponse(request.getOtnRouteRequestResponse());
		setProvisionableRequest(request.getProvisionableRequest());
		setUser(request.getUser());
		// Copies the map so adding or removing entries on one request does not affect the other; a
		// null map stays null.
		setAdditionalInfo(request.getAdditionalInfo() == null ? null : new HashMap<>(request.getAdditionalInfo()));
		setCommandMode(request.getCommandMode());
		setRequestId(request.getRequestId());
		setTransmissionParameters(request.getTransmissionParameters());
		setSkipPce(request.isSkipPce());
	}

	/** A re-route request of an existing connection. */
	public ReRouteConnectionRequest(long originalConnectionId) {
		this.originalConnectionId = originalConnectionId;
	}

	public Long getOriginalConnectionId() {
		return originalConnectionId;
	}

	public void setOriginalConnectionId(long originalConnectionId) {
		this.originalConnectionId = originalConnectionId;
	}
}
