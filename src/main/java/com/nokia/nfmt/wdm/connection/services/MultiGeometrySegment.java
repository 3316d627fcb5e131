/*
 * Holds several coordinate lists and renders them as one JSON object whose segments array has one
 * array per list, with each value quoted and escaped by RouteSegment.toJsonArray. addSegment
 * appends to the list given to the constructor, so that list must be mutable.
 */
package com.nokia.nfmt.wdm.connection.services;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The line segments of a KML multi-geometry placemark.
 */
public class MultiGeometrySegment implements StartingCoordinateOfKml {
	private final List<List<String>> segments;

	public MultiGeometrySegment(List<List<String>> segments) {
		this.segments = segments;
	}

	public void addSegment(ArrayList<String> coordinates) {
		segments.add(coordinates);
	}

	@Override
	public String toJSONString() {
		return segments.stream().map(RouteSegment::toJsonArray)
				.collect(Collectors.joining(",", "{\"type\":\"MultiGeometry\",\"segments\":[", "]}"));
	}
}
