/*
 * Holds the outcome of one ASON server request as a mutable bean: the success flag, the HTTP
 * status code, a message and the returned objects. Each field is public and is also reachable
 * through its getter and setter.
 */
package com.belvevan.oms1350.ason.common;

import java.util.ArrayList;
import java.util.List;

/** The answer of an ASON (NPR) operation: success, http status, message and the objects it returns. */
public class NprResponse {

	public String id;
	public boolean ok;
	public int HTTPResponse;
	public String responseMessage;
	/**
	 * Starts as an empty list, so callers get a non-null list unless setResponseList stores null.
	 */
	public List<Object> responseList = new ArrayList<>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public int getHTTPResponse() {
		return HTTPResponse;
	}

	public void setHTTPResponse(int httpResponse) {
		this.HTTPResponse = httpResponse;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public List<Object> getResponseList() {
		return responseList;
	}

	public void setResponseList(List<Object> responseList) {
		this.responseList = responseList;
	}
}
