/*
 * Pairs a RouteRequest with its RouteResponse. Both start null and are set independently, so a
 * request can be present while its response is still absent.
 */
package com.nokia.nfmt.gre.pathfinderagent;

/**
 * A route request and the route engine's response to it.
 */
public class RouteRequestResponse {
	private RouteRequest routeRequest;
	private RouteResponse routeResponse;

	public RouteRequest getRouteRequest() {
		return routeRequest;
	}

	public void setRouteRequest(RouteRequest routeRequest) {
		this.routeRequest = routeRequest;
	}

	public RouteResponse getRouteResponse() {
		return routeResponse;
	}

	public void setRouteResponse(RouteResponse routeResponse) {
		this.routeResponse = routeResponse;
	}
}
