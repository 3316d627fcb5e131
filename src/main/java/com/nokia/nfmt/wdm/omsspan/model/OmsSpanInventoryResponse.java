/*
 * Response bean holding a list of OmsSpan items plus message and status strings; each field stays
 * null until its setter is called.
 */
package com.nokia.nfmt.wdm.omsspan.model;

import java.util.List;

public class OmsSpanInventoryResponse {
	private List<OmsSpan> items;
	private String message;
	private String status;

	public List<OmsSpan> getItems() {
		return items;
	}

	public void setItems(List<OmsSpan> items) {
		this.items = items;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
