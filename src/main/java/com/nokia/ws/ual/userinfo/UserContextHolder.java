package com.nokia.ws.ual.userinfo;

/**
 * The name of the user the current thread works for.
 */
public final class UserContextHolder {

	/**
	 * Held per thread, so a pooled thread keeps its name until setValue replaces it.
	 */
	private static final ThreadLocal<String> USER = new ThreadLocal<String>();

	private UserContextHolder() {
	}

	public static String getValue() {
		return USER.get();
	}

	public static void setValue(String userName) {
		USER.set(userName);
	}
}
