package com.nokia.nfmt.taskchain.api;

/**
 * An ordered chain of tasks run on one execution context.
 */
public interface ITaskChain {
	/**
	 * Set before execute; NonTransactionalTaskChain passes this context to every task.
	 */
	void setContext(ExecutionContext context);

	ExecutionResult execute();
}
