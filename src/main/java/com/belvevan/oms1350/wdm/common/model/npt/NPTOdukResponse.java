package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTOdukResponse {
	private String header;
	private String response;

	public String getHeader() {
		return header;
	}

	public String getResponse() {
		return response;
	}
}
