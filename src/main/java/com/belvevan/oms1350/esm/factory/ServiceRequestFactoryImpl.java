package com.belvevan.oms1350.esm.factory;

import com.belvevan.oms1350.esm.customer.impl.N_CustomerBrowserReqImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Hands out the service request handlers by name: each name is the name of the bean that handles
 * those requests.
 */
@Component
public class ServiceRequestFactoryImpl implements IServiceRequestFactory {

	@Autowired
	private ApplicationContext context;

	@Override
	public CustomerService createCustomerServiceInstance(String name) {
		// getBean throws when no bean has that name or it is not of that type; a singleton bean
		// comes back as the same instance on every call.
		return context.getBean(name, CustomerService.class);
	}

	@Override
	public N_CustomerBrowserReqImpl createCustomerBrowserInstance(String name) {
		return context.getBean(name, N_CustomerBrowserReqImpl.class);
	}

	@Override
	public CommonCustomerBrowser createCommonCustomerBrowserInstance(String name) {
		return context.getBean(name, CommonCustomerBrowser.class);
	}
}
