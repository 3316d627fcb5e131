package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.RouteConstraint;

public class PathConstraints {
	private RouteConstraint routeConstraints;

	public RouteConstraint getRouteConstraints() {
		return routeConstraints;
	}
}
