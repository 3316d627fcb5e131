package com.belvevan.oms1350.esm.ifc.nl.customer;

import jakarta.xml.bind.annotation.XmlRootElement;
import java.util.List;

/** The customers as the customer browser lists them. */
@XmlRootElement
public class CustomerUIDataList {

	/**
	 * Null until set; JAXB fills it through the setter.
	 */
	private List<nCustomerData> customers;

	public List<nCustomerData> getCustomers() {
		return customers;
	}

	public void setCustomers(List<nCustomerData> customers) {
		this.customers = customers;
	}
}
