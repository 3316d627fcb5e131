/*
 * Holds one route's primary source and sink end points, its type, its server trails in list order,
 * its regens, and port group descriptions keyed by a Long id. Every setter keeps the caller's
 * object rather than a copy, so later changes the caller makes show through here.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.enums.BaseRouteDataType;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseRouteData {
	private EndPointPair primaryEndPointPair;

	public EndPointPair getPrimaryEndPointPair() {
		return primaryEndPointPair;
	}
	private BaseRouteDataType baseRouteDataType;
	private Map<Long,String> portGroupDesc;
	/**
	 * Regen does not override equals or hashCode, so a hash-based set keeps two Regen objects with
	 * equal fields as separate members.
	 */
	private Set<Regen> regens;
	private List<BaseRouteElement> routeElements;

	public BaseRouteDataType getBaseRouteDataType() {
		return baseRouteDataType;
	}

	public List<BaseRouteElement> getRouteElements() {
		return routeElements;
	}

	public void setBaseRouteDataType(BaseRouteDataType baseRouteDataType) {
		this.baseRouteDataType = baseRouteDataType;
	}

	public void setPortGroupDesc(Map<Long,String> portGroupDesc) {
		this.portGroupDesc = portGroupDesc;
	}

	public void setPrimaryEndPointPair(EndPointPair primaryEndPointPair) {
		this.primaryEndPointPair = primaryEndPointPair;
	}

	public void setRegens(Set<Regen> regens) {
		this.regens = regens;
	}

	public void setRouteElements(List<BaseRouteElement> routeElements) {
		this.routeElements = routeElements;
	}
}
