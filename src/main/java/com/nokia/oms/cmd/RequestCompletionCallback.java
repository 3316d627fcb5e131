package com.nokia.oms.cmd;

/**
 * Told when every command of a request has completed, failed or timed out.
 */
public interface RequestCompletionCallback {

	void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx);

	/**
	 * Called right after requestCompleted with the same context; the default does nothing.
	 */
	default void handlePostCompletion(CmdRequestCallingContext ctx) {
	}
}
