/*
 * Carries a request type and a map of named parameters. DashBoardServicesImpl reads its inputs
 * from the map by key, such as "DashboardName", "UserName" and "CREATEDASHBOARD", and never looks
 * at the type. The class is registered as a Spring bean named dashBoardRequest.
 */
package com.belvevan.oms1350.ason.common;

import java.util.Map;

import org.springframework.stereotype.Component;

/** A request to the dashboard service: what it asks for and its parameters. */
@Component("dashBoardRequest")
public class DashBoardRequest {

	public enum RequestType {
		GetEntitiesForDashBoard, GetEntityDescription, CreateDashBoard, GetAllDashBoards, GetDashBoardData
	}

	private RequestType requestType;
	private Map<String, Object> requestMap;

	public RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	public Map<String, Object> getRequestMap() {
		return requestMap;
	}

	public void setRequestMap(Map<String, Object> requestMap) {
		this.requestMap = requestMap;
	}
}
