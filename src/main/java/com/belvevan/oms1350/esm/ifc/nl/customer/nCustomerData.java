/*
 * Mutable bean with two string fields. @XmlRootElement lets JAXB bind it as a root element, using
 * its public getter and setter pairs as properties.
 */
package com.belvevan.oms1350.esm.ifc.nl.customer;

import jakarta.xml.bind.annotation.XmlRootElement;

/** A customer of the service manager: name and description. */
@XmlRootElement
public class nCustomerData {

	private String customerName;
	private String descr;

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}
}
