/*
 * Holds the result of a licence action: an ok flag that stays false until set, a message, and an
 * untyped result object that the reader must cast to whatever the action stored.
 */
package com.belvevan.oms1350.ason.common;

/** The answer of a licence details action. */
public class LicenseDetailsActionResponse {

	private boolean ok;
	private String responseMessage;
	private Object responseObj;

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public void setResponseObj(Object responseObj) {
		this.responseObj = responseObj;
	}

	public boolean isOk() {
		return ok;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public Object getResponseObj() {
		return responseObj;
	}
}
