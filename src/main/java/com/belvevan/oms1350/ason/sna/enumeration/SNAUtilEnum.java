/*
 * Fixed keys and message tags of the tandem connection operations, each constant carrying the
 * exact text that getValue returns.
 */
package com.belvevan.oms1350.ason.sna.enumeration;

/** The keys and message tags of the overlay service (tandem connection) operations. */
public enum SNAUtilEnum {

	IS_USED("isUsed"),
	SYNC_OVERLAY_SERVICE("SyncOverlayService"),
	INVALID_OVERLAY_SERVICE_ID("InvalidOverlayServiceId"),
	FAILURE_TRYING_TO_LOAD("FailureTryingToLoad"),
	A_NE_NOT_FOUND("ANeNotFound"),
	Z_NE_NOT_FOUND("ZNeNotFound"),
	FAILURE_TRYING_TO_SYNC("FailureTryingToSync"),
	SYNC_OVERLAY_SERVICE_STOPED("SyncOverlayServiceStopped"),
	SUCCESS_TERMINATED("SuccessTerminated");

	/**
	 * The text differs from the constant's name, so code that sends or compares these must use
	 * getValue, not name().
	 */
	private final String value;

	SNAUtilEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
