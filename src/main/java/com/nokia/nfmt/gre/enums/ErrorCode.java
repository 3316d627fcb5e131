package com.nokia.nfmt.gre.enums;

/**
 * Error codes returned by the route engine, with the message key of each.
 */
public enum ErrorCode {
	/**
	 * The lookup returns the first code with a matching value, so a new code needs an unused value
	 * or it is never found.
	 */
	NO_ERROR(0, ""), PATH_NOT_FOUND(1, "I18N_PATH_NOT_FOUND"), OPTICAL_FEASIBLE_PATH_NOT_FOUND(2, "I18N_OPTICAL_FEASIBLE_PATH_NOT_FOUND");

	private final long value;
	private final String message;

	ErrorCode(long value, String message) {
		this.value = value;
		this.message = message;
	}

	/** The message of the code with this value, or null for a value that no code has. */
	public static String getErrorMessageFromValue(long value) {
		for (ErrorCode code : values()) {
			if (code.value == value) {
				return code.message;
			}
		}
		return null;
	}
}
