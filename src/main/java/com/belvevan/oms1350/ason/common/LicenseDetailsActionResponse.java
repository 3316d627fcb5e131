package com.belvevan.oms1350.ason.common;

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
}
