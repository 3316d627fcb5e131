package com.nokia.nfmt.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Hands the Spring application context to objects that are not beans themselves.
 */
public class AppContextProvider implements ApplicationContextAware {
	private ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public ApplicationContext getApplicationContext() {
		// Null until Spring has called setApplicationContext, which happens only when this object
		// is itself a bean.
		return applicationContext;
	}
}
