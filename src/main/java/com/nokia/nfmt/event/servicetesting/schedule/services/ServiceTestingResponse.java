/*
 * Mutable holder returned when scheduling service testing: a status code, a message and an untyped
 * response object, each with a getter and setter. The Schema annotations describe the fields for
 * generated API docs. Nothing is validated, and the fields default to 0 and null.
 */
package com.nokia.nfmt.event.servicetesting.schedule.services;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(name = "ServiceTestingResponse", description = "Representing the ServiceTestingResponse object for the Service Testing scheduler")
public class ServiceTestingResponse {

	private int statusCode;

	private String message;

	/**
	 * Declared as Object so that any payload fits; readers must cast it.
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
