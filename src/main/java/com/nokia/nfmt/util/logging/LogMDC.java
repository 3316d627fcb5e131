package com.nokia.nfmt.util.logging;

import org.slf4j.MDC;

/**
 * Tags the log lines of a long operation with the operation's name in the logging MDC.
 */
public final class LogMDC {

	static final String OPERATION_KEY = "operation";

	private LogMDC() {
	}

	/** Sets the operation; closing the returned object restores the previous one. */
	public static LogMDCOperationCloseable setOperation(MDCOpName operation) {
		// Saved before put so that a nested operation restores the outer one on close. MDC is per
		// thread, so close on the same thread, eg. with try-with-resources.
		String previous = MDC.get(OPERATION_KEY);
		MDC.put(OPERATION_KEY, operation.name());
		return new LogMDCOperationCloseable(previous);
	}
}
