package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTOdukRequest {
	private String baseUrl;
	private String designName;
	private String projectName;
	private String url;

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setDesignName(String designName) {
		this.designName = designName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
