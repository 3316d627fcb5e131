/*
 * Holds one route segment's components in two lists, main and second, together with an id and a
 * type; RouteDetail looks segments up by that id.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.ArrayList;
import java.util.List;

public class RouteSegment {
	/**
	 * Both lists are public and never replaced, so direct access and the getters share the same
	 * list.
	 */
	public List<RouteComponent> main = new ArrayList<>();
	public List<RouteComponent> second = new ArrayList<>();
	private int segType;
	private Long segmentId;

	public List<RouteComponent> getMain() {
		return main;
	}

	public List<RouteComponent> getSecond() {
		return second;
	}

	public int getSegType() {
		return segType;
	}

	public void setSegType(int segType) {
		this.segType = segType;
	}

	public Long getSegmentId() {
		return segmentId;
	}

	public void setSegmentId(Long segmentId) {
		this.segmentId = segmentId;
	}

	/** Copies the segment id and type of source into target; the component lists are not copied. */
	public static void copyHeaders(RouteSegment target, RouteSegment source) {
		target.segmentId = source.segmentId;
		target.segType = source.segType;
	}

	/**
	 * Returns only the type, for example "segType: 3" when segType is 3.
	 */
	public String toStringSegmentType() {
		return "segType: " + segType;
	}
}
