package com.nokia.oms.cmd;

/**
 * Carries a command to the adapter that its target locator names.
 */
public interface TransportManager {

	/**
	 * Sends to the adapter that the command's target locator names. No answer is returned.
	 */
	void send(AbstractCmd command);
}
