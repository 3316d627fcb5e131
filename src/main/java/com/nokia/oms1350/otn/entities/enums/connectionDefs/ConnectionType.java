/*
 * Connection types; fromValue maps an ordinal back to its constant and returns null for any value
 * outside 0 to 2.
 */
package com.nokia.oms1350.otn.entities.enums.connectionDefs;

public enum ConnectionType {

	Lopc, Regular, VirtualServer;
	public static ConnectionType fromValue(int value) {
		for (ConnectionType v : values()) {
			if (v.ordinal() == value) {
				return v;
			}
		}
		return null;
	}
}
