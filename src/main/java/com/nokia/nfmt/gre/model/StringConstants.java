package com.nokia.nfmt.gre.model;

/**
 * Helpers for the route engine's trace logging.
 */
public final class StringConstants {

	private StringConstants() {
	}

	/** Name of the method that called this one. */
	public static String getMethodName() {
		// skip(1) drops this method's own frame, so the caller's name comes back; empty string if
		// there is none.
		return StackWalker.getInstance().walk(s -> s.skip(1).findFirst().map(StackWalker.StackFrame::getMethodName).orElse(""));
	}
}
