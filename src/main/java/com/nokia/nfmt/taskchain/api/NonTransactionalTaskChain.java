package com.nokia.nfmt.taskchain.api;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs its tasks in order and stops at the first that fails; the steps already done are not
 * undone.
 */
public class NonTransactionalTaskChain implements ITaskChain {
	private static final Logger logger = LoggerFactory.getLogger(NonTransactionalTaskChain.class);

	private List<Task> tasks = new ArrayList<>();
	private ExecutionContext context;

	public void setTasks(List<Task> tasks) {
		this.tasks = tasks;
	}

	@Override
	public void setContext(ExecutionContext context) {
		this.context = context;
	}

	@Override
	public ExecutionResult execute() {
		// With no tasks, the chain returns null.
		ExecutionResult result = null;
		for (Task task : tasks) {
			result = task.execute(context);
			// A null result counts as a failure and is returned as it is.
			if (result == null || result.getResultState() != ResultState.SUCCESS) {
				logger.debug("Task {} of request {} did not succeed", task, context.getRequestId());
				break;
			}
		}
		// The result of the last task run: the failing one, or the last task's on success.
		return result;
	}
}
