package com.nokia.oms1350.otn.entities.enums.connectionDefs;

public enum ProtectionType {

	SILVER, PLATINUM, PLATINUM_PLUS, NOT_AVAILABLE, UNPROTECTED, OMSP;
	public static ProtectionType fromValue(int value) {
		for (ProtectionType v : values()) {
			if (v.ordinal() == value) {
				return v;
			}
		}
		return null;
	}

	public Integer getId() {
		return ordinal();
	}
}
