/*
 * Carries the envelope returned by the OTDR controllers: a numeric status code, a "Success" or
 * "Failed" message, and a payload of any type, all exposed through getters.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(name = "OtdrResponse", description = "Representing the OtdrResponse object for the Otdr scheduled scan")
public class OtdrResponse {
	/**
	 * Primitive, so an instance never given a code reports 0.
	 */
	private int statusCode;
	private String message;
	/**
	 * Typed as Object because, depending on handler and outcome, it holds a DTO, a list, a map or
	 * an error string.
	 */
	private Object responseObject;

	@Schema(name = "statusCode", description = "Specifies the status of the scheduled request.")
	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	@Schema(name = "message", description = "Specifies the response message of the scheduled request.")
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Schema(name = "responseObject", description = "Specifies the response to the scheduled request.")
	public Object getResponseObject() {
		return responseObject;
	}

	public void setResponseObject(Object repsonseObject) {
		this.responseObject = repsonseObject;
	}

}
