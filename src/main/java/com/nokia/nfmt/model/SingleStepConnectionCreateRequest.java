package com.nokia.nfmt.model;

import com.nokia.nfmt.capability.enums.ConnectionStyle;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import java.util.List;
import java.util.Map;

/**
 * Request to create the connections of all layers of a multi-layer connection in one step, each
 * brought up to the given state.
 */
public class SingleStepConnectionCreateRequest {
	/**
	 * Both fields are final and there are no setters, so a request keeps the state and map it was
	 * built with.
	 */
	private final ConnectionState connectionStopState;
	private final Map<ConnectionStyle, List<ConnectionInfo>> multiLayeredConnection;

	public SingleStepConnectionCreateRequest(ConnectionState connectionStopState,
			Map<ConnectionStyle, List<ConnectionInfo>> multiLayeredConnection) {
		this.connectionStopState = connectionStopState;
		// Keeps the caller's map itself; final fixes the reference, not the map's contents, which
		// the caller can still change.
		this.multiLayeredConnection = multiLayeredConnection;
	}

	public ConnectionState getConnectionStopState() {
		return connectionStopState;
	}

	public Map<ConnectionStyle, List<ConnectionInfo>> getMultiLayeredConnection() {
		return multiLayeredConnection;
	}
}
