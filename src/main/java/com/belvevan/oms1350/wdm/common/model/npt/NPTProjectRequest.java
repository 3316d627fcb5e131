package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTProjectRequest {
	private String baseUrl;
	private String url;

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
