/*
 * Carries the same four strings as NPTDemandsRequest: base URL, design and project names, and a
 * URL. The two classes share no type, and nothing here joins baseUrl with url or checks any value.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTOdukRequest {
	private String baseUrl;
	private String designName;
	private String projectName;
	private String url;

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getDesignName() {
		return designName;
	}

	public void setDesignName(String designName) {
		this.designName = designName;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
