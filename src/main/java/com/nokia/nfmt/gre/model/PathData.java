/*
 * One found path: its segments in order, its PathType, and a map of extra data keyed by string.
 */
package com.nokia.nfmt.gre.model;

import java.util.HashMap;
import java.util.Map;

import com.nokia.nfmt.gre.enums.PathType;

import com.nokia.nfmt.gre.pathfinderagent.Segment;
import java.util.LinkedList;

public class PathData {
	private Map<String, Object> additionalData = new HashMap<>();
	private LinkedList<Segment> allSegments;
	private PathType pathType;

	public Map<String, Object> getAdditionalData() {
		return additionalData;
	}

	public LinkedList<Segment> getAllSegments() {
		return allSegments;
	}

	public PathType getPathType() {
		return pathType;
	}

	public void setAllSegments(LinkedList<Segment> allSegments) {
		this.allSegments = allSegments;
	}

	public void setPathType(PathType pathType) {
		this.pathType = pathType;
	}

	/**
	 * additionalData is a HashMap, so a repeated key replaces the earlier value, and null keys and
	 * values are accepted.
	 */
	public void putAdditionalData(String key, Object value) {
		additionalData.put(key, value);
	}
}
