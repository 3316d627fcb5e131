/*
 * Stand-in for the service manager (ESM) product's factory of service request handlers; the
 * product supplies the implementation.
 */
package com.belvevan.oms1350.esm.factory;

import com.belvevan.oms1350.esm.customer.impl.N_CustomerBrowserReqImpl;
import com.belvevan.oms1350.esm.ifc.common.GenericESMException;
import com.belvevan.oms1350.esm.ifc.nl.customer.N_CustomerData;
import com.belvevan.oms1350.esm.ifc.nl.customer.N_CustomerDataRespHolder;
import com.belvevan.oms1350.esm.ifc.nl.customer.N_CustomerIdRespHolder;
import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerDataHolder;
import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerIdHolder;

import java.util.List;

public interface IServiceRequestFactory {

	/** Creates, modifies and deletes customers. */
	interface CustomerService {

		N_CustomerDataRespHolder createCustomer(nCustomerDataHolder request) throws GenericESMException;

		N_CustomerDataRespHolder modifyCustomer(nCustomerDataHolder request) throws GenericESMException;

		N_CustomerIdRespHolder deleteCustomer(nCustomerIdHolder request) throws GenericESMException;
	}

	/** Lists the customers shared by the applications. */
	interface CommonCustomerBrowser {

		List<N_CustomerData> readAllCustomer(String timeZoneOffset);
	}

	CustomerService createCustomerServiceInstance(String name);

	N_CustomerBrowserReqImpl createCustomerBrowserInstance(String name);

	CommonCustomerBrowser createCommonCustomerBrowserInstance(String name);
}
