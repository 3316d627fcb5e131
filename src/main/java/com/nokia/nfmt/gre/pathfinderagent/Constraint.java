package com.nokia.nfmt.gre.pathfinderagent;

public class Constraint {
	private RouteConstraint routeConstraints;

	public RouteConstraint getRouteConstraints() {
		return routeConstraints;
	}
}
