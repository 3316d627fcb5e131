package com.nokia.nfmt.wdm.connection.services;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A line segment of an uploaded KML route, given by the coordinate text of its points.
 */
public class RouteSegment implements StartingCoordinateOfKml {
	private final ArrayList<String> coordinates;

	public RouteSegment(ArrayList<String> coordinates) {
		this.coordinates = coordinates;
	}

	@Override
	public String toJSONString() {
		return "{\"type\":\"LineString\",\"coordinates\":" + toJsonArray(coordinates) + "}";
	}

	/**
	 * Backslashes are escaped before quotes; in the other order, the backslash added for a quote
	 * would be doubled. For example, a"b becomes "a\"b". An empty list gives [].
	 */
	static String toJsonArray(List<String> values) {
		return values.stream().map(v -> "\"" + v.replace("\\", "\\\\").replace("\"", "\\\"") + "\"")
				.collect(Collectors.joining(",", "[", "]"));
	}
}
