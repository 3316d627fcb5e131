package com.belvevan.oms1350.esm.customer.impl;

import com.belvevan.oms1350.esm.factory.IServiceRequestFactory;
import com.belvevan.oms1350.esm.ifc.common.GenericESMException;
import com.belvevan.oms1350.esm.ifc.nl.customer.N_CustomerDataRespHolder;
import com.belvevan.oms1350.esm.ifc.nl.customer.N_CustomerIdRespHolder;
import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerDataHolder;
import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerIdHolder;

import org.springframework.stereotype.Component;

/**
 * Stands in for the customer service of the service manager (ESM), another product that cannot be
 * reached from here: every request fails with that reason.
 */
@Component("CustomerService")
public class CustomerServiceStandIn implements IServiceRequestFactory.CustomerService {

	private static final String UNREACHABLE = "The service manager (ESM) is not reachable";

	@Override
	public N_CustomerDataRespHolder createCustomer(nCustomerDataHolder request) throws GenericESMException {
		throw new GenericESMException(UNREACHABLE);
	}

	@Override
	public N_CustomerDataRespHolder modifyCustomer(nCustomerDataHolder request) throws GenericESMException {
		throw new GenericESMException(UNREACHABLE);
	}

	@Override
	public N_CustomerIdRespHolder deleteCustomer(nCustomerIdHolder request) throws GenericESMException {
		throw new GenericESMException(UNREACHABLE);
	}
}
