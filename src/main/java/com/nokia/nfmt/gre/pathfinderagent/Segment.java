/*
 * One stretch of a route between an a end and a z end, with the connection resources it uses as a
 * plain list and as bundled resources. UnprotectedSegment extends it.
 */
package com.nokia.nfmt.gre.pathfinderagent;

import java.util.List;

import com.nokia.nfmt.gre.model.EndPoint;

import com.nokia.nfmt.gre.model.BundledConnectionResource;

public class Segment {
	private EndPoint aEnd;
	private EndPoint zEnd;
	private List<BundledConnectionResource> bundledResourceList;
	/**
	 * The wildcard lets callers pass a list of any ConnectionResource subtype, such as
	 * TrailResource, but nothing except null can be added through the getter's result.
	 */
	private List<? extends ConnectionResource> resourceList;

	public List<BundledConnectionResource> getBundledResourceList() {
		return bundledResourceList;
	}

	public List<? extends ConnectionResource> getResourceList() {
		return resourceList;
	}

	public EndPoint getaEnd() {
		return aEnd;
	}

	public EndPoint getzEnd() {
		return zEnd;
	}

	public void setBundledResourceList(List<BundledConnectionResource> bundledResourceList) {
		this.bundledResourceList = bundledResourceList;
	}

	public void setResourceList(List<? extends ConnectionResource> resourceList) {
		this.resourceList = resourceList;
	}

	public void setaEnd(EndPoint aEnd) {
		this.aEnd = aEnd;
	}

	public void setzEnd(EndPoint zEnd) {
		this.zEnd = zEnd;
	}
}
