package com.nokia.gpcint.tpce.core.model.api;

import java.util.List;

/**
 * A segment of a computed path and the route elements it crosses.
 */
public interface RouteSegmentBase {

	/**
	 * A boxed Long, so the segment id may be null.
	 */
	Long getRouteSegmentId();

	List<RouteElementBase> getRouteElements();
}
