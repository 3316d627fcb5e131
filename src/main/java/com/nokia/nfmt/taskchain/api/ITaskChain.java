package com.nokia.nfmt.taskchain.api;

public interface ITaskChain {

	void execute();

	void setContext(ExecutionContext arg0);
}
