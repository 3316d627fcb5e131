package com.nokia.nfmt.gre.model;

import java.util.LinkedList;

import java.util.List;

public class OtnRouteResponse {
	private List<PathData> allPaths;
	private EndPointPair endPointPair1;
	private EndPointPair endPointPair2;

	public List<PathData> getAllPaths() {
		return allPaths;
	}

	public void setAllPaths(List<PathData> allPaths) {
		this.allPaths = allPaths;
	}

	public void setEndPointPair1(EndPointPair endPointPair1) {
		this.endPointPair1 = endPointPair1;
	}

	public void setEndPointPair2(EndPointPair endPointPair2) {
		this.endPointPair2 = endPointPair2;
	}
	private String reqIdentifier;

	public Object addPaths(LinkedList<PathData> arg0) {
		throw new UnsupportedOperationException("addPaths");
	}

	public void setReqIdentifier(String reqIdentifier) {
		this.reqIdentifier = reqIdentifier;
	}
}
