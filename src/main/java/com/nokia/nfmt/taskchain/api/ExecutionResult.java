package com.nokia.nfmt.taskchain.api;

import java.util.List;

/**
 * Outcome of a task or of a whole task chain.
 */
public interface ExecutionResult {
	/**
	 * NonTransactionalTaskChain treats anything but SUCCESS as failure.
	 */
	ResultState getResultState();

	String getResultMsg();

	String getErrorCode();

	List<String> getErrorParams();
}
