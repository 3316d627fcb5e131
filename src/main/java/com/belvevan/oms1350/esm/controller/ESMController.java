/*
 * Abstract base for the ESM controllers: Spring stores its application context through
 * setApplicationContext and autowires the service request factory, which subclasses fetch with
 * getFactory to create browser instances on each request.
 */
package com.belvevan.oms1350.esm.controller;

import com.belvevan.oms1350.esm.factory.IServiceRequestFactory;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.bind.annotation.CrossOrigin;

@CrossOrigin
public abstract class ESMController implements ApplicationContextAware {

	/**
	 * Public and mutable; null until Spring calls setApplicationContext.
	 */
	public ApplicationContext context;

	@Autowired
	IServiceRequestFactory factory;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.context = applicationContext;
	}

	public ApplicationContext getContext() {
		return context;
	}

	public IServiceRequestFactory getFactory() {
		return factory;
	}

	public void setFactory(IServiceRequestFactory factory) {
		this.factory = factory;
	}

}
