package com.nokia.nfmt.gre.pathfinderagent;

import com.nokia.nfmt.gre.model.OtnRouteRequest;
import com.nokia.nfmt.gre.model.OtnRouteResponse;

public class RouteRequestResponse {
	private OtnRouteRequest routeRequest;
	private OtnRouteResponse routeResponse;

	public OtnRouteRequest getRouteRequest() {
		return routeRequest;
	}

	public OtnRouteResponse getRouteResponse() {
		return routeResponse;
	}
}
