/*
 * Resolves a task chain by bean name from the Spring context, which Spring injects through
 * setApplicationContext.
 */
package com.nokia.nfmt.taskchain.api;

import org.springframework.stereotype.Component;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Task chains are (prototype) beans named after the chain.
 */
@Component
public class SpringTaskFactory implements TaskFactory, ApplicationContextAware {
	private ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	@Override
	public ITaskChain getTaskChain(String name) {
		// A singleton bean would give one shared chain; an unknown name or a non-ITaskChain bean
		// makes getBean throw.
		return applicationContext.getBean(name, ITaskChain.class);
	}
}
