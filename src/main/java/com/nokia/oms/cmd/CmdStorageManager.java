package com.nokia.oms.cmd;

/**
 * Keeps the entities of requests and commands.
 */
public interface CmdStorageManager {

	/**
	 * Takes any entity; requests pass their OtnCommandRequest here when stored.
	 */
	void store(Object entity);
}
