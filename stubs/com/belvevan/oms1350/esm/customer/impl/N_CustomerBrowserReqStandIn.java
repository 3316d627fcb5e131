package com.belvevan.oms1350.esm.customer.impl;

import com.belvevan.oms1350.esm.ifc.nl.customer.CustomerUIDataList;
import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerDataHolder;

import java.util.ArrayList;

import org.springframework.stereotype.Component;

/**
 * Stands in for the customer browser of the service manager (ESM), another product that cannot be
 * reached from here: it knows no customer.
 */
@Component("CustomerBrowser")
public class N_CustomerBrowserReqStandIn implements N_CustomerBrowserReqImpl {

	@Override
	public CustomerUIDataList readAllCustomer(String filter, String timeZoneOffset) {
		CustomerUIDataList customers = new CustomerUIDataList();
		customers.setCustomers(new ArrayList<>());
		return customers;
	}

	@Override
	public nCustomerDataHolder readCustomer(String customerName) {
		return new nCustomerDataHolder();
	}
}
