/*
 * Request header bean that carries only a service name, null until set.
 */
package com.nokia.umc.route.preview.model;

public class RouteRequestHeader {

	private String serviceName;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
