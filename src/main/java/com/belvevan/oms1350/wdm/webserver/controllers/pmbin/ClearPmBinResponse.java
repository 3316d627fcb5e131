package com.belvevan.oms1350.wdm.webserver.controllers.pmbin;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Response body for clear PM bin; the status code is 0 on failure and the ordinal of HttpStatus.OK
 * on success, not 200.
 */
@Schema
public class ClearPmBinResponse {
	/**
	 * Holds 0 for failure, 400 for PM not installed or unparsable input, and the OK ordinal
	 * otherwise.
	 */
	private int statusCode;
	private String message;
	private Object responseObject;
		    
	/**
	 * Status code of the request, 0 on failure
	 * @return
	 */
	@Schema(description = "Specifies the status of the request---Example:200 for success")
	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	/**
	 * Message, "SUCCESS" for success and an error message for failure
	 * @return
	 */
	@Schema(description = "Specifies the response message if any, for the request---Example:Scan scheduled successfully.")
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Mapped response object
	 * @return
	 */
	@Schema(description = "Specifies the response object for the request")
	public Object getResponseObject() {
		return responseObject;
	}

	public void setResponseObject(Object repsonseObject) {
		this.responseObject = repsonseObject;
	}
}
