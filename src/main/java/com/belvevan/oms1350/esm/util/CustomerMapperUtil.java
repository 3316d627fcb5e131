package com.belvevan.oms1350.esm.util;

import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerData;
import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerDataHolder;

/** Maps the service manager's customer structures to the views of the web client. */
public final class CustomerMapperUtil {

	private CustomerMapperUtil() {
	}

	/** The customer data carried by the holder, as a new object (empty when the holder has none). */
	public static nCustomerData convertNlCustomer_TOView(nCustomerDataHolder holder) {
		// Always a new object, so callers never get null.
		nCustomerData view = new nCustomerData();
		nCustomerData data = holder == null ? null : holder.getReq();
		// Only name and description are copied; every other field keeps its default.
		if (data != null) {
			view.setCustomerName(data.getCustomerName());
			view.setDescr(data.getDescr());
		}
		return view;
	}
}
