package com.nokia.nfmt.gre.enums;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;

/**
 * Plane that manages a connection: the id is the value of the connection category.
 */
public enum ConnectionPlaneType {
	MANAGED_PLANE(0), CONTROL_PLANE(1), MIXED_MANAGED_CONTROL_PLANE(2);

	private final int id;

	ConnectionPlaneType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public ConnectionRate fromValue(int arg0) {
		throw new UnsupportedOperationException("fromValue");
	}
}
