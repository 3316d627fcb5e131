package com.nokia.nfmt.wdm.omsspan.model;

import com.nokia.nfmt.wdm.omsspan.exception.OmsSpanException;

import java.util.List;

/**
 * Outcome of an OMS span operation: status, message and the OMS sections it touched.
 */
public class OmsSpanOperationResponse {
	private String status;
	private String message;
	private List<ConnNameId> objects;

	public OmsSpanOperationResponse() {
	}

	/** A failed response that carries the exception's message. */
	public OmsSpanOperationResponse(Exception e) {
		// "failure" is the status text clients see, and objects stays null. A null exception
		// throws NullPointerException.
		this.status = "failure";
		this.message = e.getMessage();
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<ConnNameId> getObjects() {
		return objects;
	}

	public void setObjects(List<ConnNameId> objects) {
		this.objects = objects;
	}
}
