package com.belvevan.oms1350.esm.ifc.nl.customer;

/** A request or answer carrying a customer's data. */
public class nCustomerDataHolder {

	/**
	 * Null until set; the customer mapper then gives an empty view.
	 */
	private nCustomerData req;

	public nCustomerData getReq() {
		return req;
	}

	public void setReq(nCustomerData req) {
		this.req = req;
	}
}
