/*
 * A generic envelope holding a typed item list, a status and a message; the list is stored as
 * given and may be null.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.model;

import java.util.List;

public class OtdrRequestOrResponse<T> {

	private List<T> items;
	private String message;
	private String status;

	public List<T> getItems() {
		return items;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
