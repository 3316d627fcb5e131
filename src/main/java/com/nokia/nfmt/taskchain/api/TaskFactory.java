package com.nokia.nfmt.taskchain.api;

public interface TaskFactory {

	NonTransactionalTaskChain getTaskChain(String arg0);
}
