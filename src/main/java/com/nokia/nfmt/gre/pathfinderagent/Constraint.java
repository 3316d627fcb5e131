/*
 * Wraps one RouteConstraint, created eagerly, so getRouteConstraints never returns null.
 */
package com.nokia.nfmt.gre.pathfinderagent;

public class Constraint {
	private RouteConstraint routeConstraints = new RouteConstraint();

	public RouteConstraint getRouteConstraints() {
		return routeConstraints;
	}
}
