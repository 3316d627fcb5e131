/*
 * Carries a single message string, read and written through its getter and setter.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI;

public class NbiReadOnlyAPIResponse {

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
