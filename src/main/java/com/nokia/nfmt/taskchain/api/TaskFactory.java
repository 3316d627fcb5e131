package com.nokia.nfmt.taskchain.api;

/**
 * Gives a new instance of a task chain by its name.
 */
public interface TaskFactory {
	ITaskChain getTaskChain(String name);
}
