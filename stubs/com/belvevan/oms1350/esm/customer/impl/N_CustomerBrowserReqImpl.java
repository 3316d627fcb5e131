/*
 * Stand-in for the service manager (ESM) product's customer browser; the product supplies the
 * implementation.
 */
package com.belvevan.oms1350.esm.customer.impl;

import com.belvevan.oms1350.esm.ifc.nl.customer.CustomerUIDataList;
import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerDataHolder;

public interface N_CustomerBrowserReqImpl {

	/** All customers, with times shifted by the client's time zone offset. */
	CustomerUIDataList readAllCustomer(String filter, String timeZoneOffset);

	nCustomerDataHolder readCustomer(String customerName);
}
