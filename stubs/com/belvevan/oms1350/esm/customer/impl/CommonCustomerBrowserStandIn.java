package com.belvevan.oms1350.esm.customer.impl;

import com.belvevan.oms1350.esm.factory.IServiceRequestFactory;
import com.belvevan.oms1350.esm.ifc.nl.customer.N_CustomerData;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Stands in for the common customer browser of the service manager (ESM), another product that
 * cannot be reached from here: it knows no customer.
 */
@Component("CommonCustomerBrowser")
public class CommonCustomerBrowserStandIn implements IServiceRequestFactory.CommonCustomerBrowser {

	@Override
	public List<N_CustomerData> readAllCustomer(String timeZoneOffset) {
		return new ArrayList<N_CustomerData>();
	}
}
