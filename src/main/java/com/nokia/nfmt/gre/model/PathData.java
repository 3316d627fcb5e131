package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.enums.PathType;

import com.nokia.nfmt.gre.pathfinderagent.Segment;
import java.util.LinkedList;

public class PathData {
	private String additionalData;
	private LinkedList<Segment> allSegments;
	private PathType pathType;

	public String getAdditionalData() {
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

	public void putAdditionalData(String arg0, String arg1) {
		// TODO
	}
}
