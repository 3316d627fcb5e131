/*
 * OMSP server protection sides; fromValue returns the constant at that ordinal (0 for working, 1
 * for protection) or null for any other value.
 */
package com.nokia.oms1350.otn.entities.enums.connectionDefs;

public enum ServerProtectionType {

	SptOmspWorking, SptOmspProtection;
	public static ServerProtectionType fromValue(int value) {
		for (ServerProtectionType v : values()) {
			if (v.ordinal() == value) {
				return v;
			}
		}
		return null;
	}
}
