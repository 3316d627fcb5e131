package com.nokia.oms1350.otn.entities.enums.foureye;

public enum ReviewStatus {

	PENDING, EXPIRED, APPROVED, REJECTED;
	private String displayName;

	public String getDisplayName() {
		return displayName;
	}
}
