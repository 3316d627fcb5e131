package com.nokia.nfmt.taskchain.api;

/**
 * One step of a task chain.
 */
public interface Task {
	/**
	 * Return SUCCESS to let the chain go on; null or FAILURE stops it.
	 */
	ExecutionResult execute(ExecutionContext context);
}
