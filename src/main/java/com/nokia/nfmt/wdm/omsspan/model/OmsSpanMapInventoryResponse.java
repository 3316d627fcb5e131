/*
 * Response bean holding a list of OmsSpanMap items plus message and status strings; each field
 * stays null until its setter is called.
 */
package com.nokia.nfmt.wdm.omsspan.model;

import java.util.List;

public class OmsSpanMapInventoryResponse {
	private List<OmsSpanMap> items;
	private String message;
	private String status;

	public List<OmsSpanMap> getItems() {
		return items;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

	public void setItems(List<OmsSpanMap> items) {
		this.items = items;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
