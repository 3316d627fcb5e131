package com.belvevan.oms1350.esm.ifc.nl.customer;

import com.belvevan.oms1350.esm.ifc.common.ResponseId;

/** The answer of a customer command. */
public class N_CustomerDataRespHolder {

	/**
	 * Starts as an empty ResponseId, so getResponseId returns non-null unless a caller sets null.
	 */
	private ResponseId responseId = new ResponseId();

	public ResponseId getResponseId() {
		return responseId;
	}

	public void setResponseId(ResponseId responseId) {
		this.responseId = responseId;
	}
}
