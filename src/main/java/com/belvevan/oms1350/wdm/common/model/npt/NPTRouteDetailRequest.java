/*
 * Gathers the inputs for an NPT route detail request: a base URL plus the design name, project
 * name and route id. All four are plain text, with no checks and no URL building.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTRouteDetailRequest {
	private String baseUrl;
	private String designName;
	private String projectName;
	/**
	 * routeId is text, so no numeric format is enforced on it.
	 */
	private String routeId;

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

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}
}
