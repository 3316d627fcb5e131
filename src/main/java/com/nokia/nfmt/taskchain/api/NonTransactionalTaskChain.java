package com.nokia.nfmt.taskchain.api;

public class NonTransactionalTaskChain {
	private ExecutionContext context;

	public void execute() {
		// TODO
	}

	public void setContext(ExecutionContext context) {
		this.context = context;
	}
}
