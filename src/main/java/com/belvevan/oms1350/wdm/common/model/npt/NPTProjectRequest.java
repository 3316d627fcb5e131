/*
 * Carries the base URL and the URL for an NPT project request as two independent strings, with no
 * joining or checks between them.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTProjectRequest {
	private String baseUrl;
	private String url;

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
