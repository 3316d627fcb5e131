package com.nokia.nfmt.gre.enums;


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

	public static ConnectionPlaneType fromValue(int id) {
		for (ConnectionPlaneType t : values()) {
			if (t.id == id) {
				return t;
			}
		}
		// Returns null for an id no constant has, e.g. 3; callers must check before use.
		return null;
	}
}
