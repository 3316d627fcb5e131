package com.nokia.nfmt.util.logging;

/**
 * Restores the MDC operation that was in force before LogMDC.setOperation.
 */
public class LogMDCOperationCloseable implements AutoCloseable {
	private final String previous;

	LogMDCOperationCloseable(String previous) {
		this.previous = previous;
	}

	@Override
	public void close() {
		// With no earlier operation, the key is removed rather than set to null.
		if (previous == null) {
			org.slf4j.MDC.remove(LogMDC.OPERATION_KEY);
		} else {
			org.slf4j.MDC.put(LogMDC.OPERATION_KEY, previous);
		}
	}
}
