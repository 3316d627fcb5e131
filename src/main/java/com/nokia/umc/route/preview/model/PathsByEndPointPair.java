/*
 * Bean that holds every path found for one source and sink end point pair, together with a path
 * type, two pack names and a container string. Each accessor reads or writes one field directly,
 * with no checks and no copies, so callers share the list and the end point objects they pass in.
 */
package com.nokia.umc.route.preview.model;

import java.util.List;

public class PathsByEndPointPair {

	private PathType pathType;
	private EndPoint srcEndPoint;
	private EndPoint sinkEndPoint;
	private String a1PackName;
	private String z1PackName;
	private String container;
	/**
	 * Null until set; the getter hands back the stored list itself.
	 */
	private List<Path> allPaths;

	public PathType getPathType() {
		return pathType;
	}

	public void setPathType(PathType pathType) {
		this.pathType = pathType;
	}

	public EndPoint getSrcEndPoint() {
		return srcEndPoint;
	}

	public void setSrcEndPoint(EndPoint srcEndPoint) {
		this.srcEndPoint = srcEndPoint;
	}

	public EndPoint getSinkEndPoint() {
		return sinkEndPoint;
	}

	public void setSinkEndPoint(EndPoint sinkEndPoint) {
		this.sinkEndPoint = sinkEndPoint;
	}

	public String getA1PackName() {
		return a1PackName;
	}

	public void setA1PackName(String a1PackName) {
		this.a1PackName = a1PackName;
	}

	public String getZ1PackName() {
		return z1PackName;
	}

	public void setZ1PackName(String z1PackName) {
		this.z1PackName = z1PackName;
	}

	public String getContainer() {
		return container;
	}

	public void setContainer(String container) {
		this.container = container;
	}

	public List<Path> getAllPaths() {
		return allPaths;
	}

	public void setAllPaths(List<Path> allPaths) {
		this.allPaths = allPaths;
	}
}
