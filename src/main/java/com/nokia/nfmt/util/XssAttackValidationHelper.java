package com.nokia.nfmt.util;

/**
 * Validation of user-entered names and descriptions against cross-site scripting.
 */
public final class XssAttackValidationHelper {

	private XssAttackValidationHelper() {
	}

	public static boolean isXssAttackVulnerable(String value) {
		// Same check as XssUtil.shouldReject; null passes.
		return XssUtil.shouldReject(value);
	}
}
