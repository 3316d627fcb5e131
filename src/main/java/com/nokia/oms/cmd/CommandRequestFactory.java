package com.nokia.oms.cmd;

/**
 * Builds the request registered under a request verb, with its command groups and commands.
 */
public interface CommandRequestFactory {

	/**
	 * The shown implementation throws IllegalArgumentException for a verb it cannot match.
	 */
	CmdRequest create(String requestVerb, CmdRequestCallingContext ctx, RequestCompletionCallback callback);
}
