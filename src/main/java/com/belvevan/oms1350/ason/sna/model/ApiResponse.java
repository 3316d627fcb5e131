package com.belvevan.oms1350.ason.sna.model;

public class ApiResponse {

	private String message;
	private boolean success;

	public String getMessage() {
		return message;
	}

	public boolean getSuccess() {
		return success;
	}
}
