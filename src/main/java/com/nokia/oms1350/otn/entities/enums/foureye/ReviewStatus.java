/*
 * Review states; getDisplayName keeps the first letter and lowercases the rest, so PENDING gives
 * Pending.
 */
package com.nokia.oms1350.otn.entities.enums.foureye;

public enum ReviewStatus {

	PENDING, EXPIRED, APPROVED, REJECTED;
	public String getDisplayName() {
		return name().charAt(0) + name().substring(1).toLowerCase();
	}
}
