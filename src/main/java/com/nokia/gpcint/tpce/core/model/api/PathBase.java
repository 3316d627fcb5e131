package com.nokia.gpcint.tpce.core.model.api;

import com.nokia.gpcint.tpce.core.model.enums.PathType;

import java.util.List;

/**
 * A computed path: its role and its route segments.
 */
public interface PathBase {

	/**
	 * One of MAIN_NOMINAL or SPARE_NOMINAL, the only PathType values.
	 */
	PathType getPathType();

	List<RouteSegmentBase> getRouteSegments();
}
