package com.belvevan.oms1350.esm.ifc.nl.customer;

/** A request naming a customer by its data. */
public class nCustomerIdHolder {

	/**
	 * Null until set; holds the same type as nCustomerDataHolder's request.
	 */
	private nCustomerData req;

	public nCustomerData getReq() {
		return req;
	}

	public void setReq(nCustomerData req) {
		this.req = req;
	}
}
