package com.belvevan.oms1350.wdm.appserver.otdr.scan.model;

import java.util.List;

public class OtdrRequestOrResponse {

	private List<?> items;
	private String message;
	private String status;

	public List<?> getItems() {
		return items;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

	public void setItems(List<?> items) {
		this.items = items;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
