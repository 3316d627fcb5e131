package com.nokia.gpcint.tpce.core.model.api;

/**
 * A route element: the NE and termination point where the path enters and leaves it.
 */
public interface RouteElementBase {

	String getRouteElementId();

	/**
	 * These are boxed Integers, so any NE or termination point may be null.
	 */
	Integer getIngressNe();

	Integer getIngressTerminationPoint();

	Integer getEgressNe();

	Integer getEgressTerminationPoint();
}
