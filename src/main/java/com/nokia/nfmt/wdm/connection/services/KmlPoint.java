package com.nokia.nfmt.wdm.connection.services;

import java.util.ArrayList;

/**
 * A point placemark of an uploaded KML route, given by its coordinate text.
 */
public class KmlPoint implements StartingCoordinateOfKml {
	/**
	 * The list passed in is kept as is, so later changes to it by the caller show up in the JSON.
	 */
	private final ArrayList<String> coordinates;

	public KmlPoint(ArrayList<String> coordinates) {
		this.coordinates = coordinates;
	}

	@Override
	public String toJSONString() {
		// Each coordinate becomes a JSON string, not a number: for example "1,2" becomes ["1,2"].
		return "{\"type\":\"Point\",\"coordinates\":" + RouteSegment.toJsonArray(coordinates) + "}";
	}
}
