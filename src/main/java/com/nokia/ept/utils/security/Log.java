package com.nokia.ept.utils.security;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static logging entry for the security utilities.
 */
public final class Log {

	private static final Logger LOG = LoggerFactory.getLogger(Log.class);

	/**
	 * Private, so the class is used only through its static method.
	 */
	private Log() {
	}

	/**
	 * Passes one argument to SLF4J, which fills the first {} placeholder in format.
	 */
	public static void error(String format, Object arg) {
		LOG.error(format, arg);
	}
}
