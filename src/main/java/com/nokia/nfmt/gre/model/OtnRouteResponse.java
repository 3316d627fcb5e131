/*
 * An OTN route response that adds two end point pairs, a request identifier and a way to append
 * found paths.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.RouteResponse;

import java.util.ArrayList;

import java.util.LinkedList;

import java.util.List;

public class OtnRouteResponse extends RouteResponse {
	private EndPointPair endPointPair1;
	private EndPointPair endPointPair2;

	public void setEndPointPair1(EndPointPair endPointPair1) {
		this.endPointPair1 = endPointPair1;
	}

	public void setEndPointPair2(EndPointPair endPointPair2) {
		this.endPointPair2 = endPointPair2;
	}
	private String reqIdentifier;

	public void addPaths(List<PathData> paths) {
		// The list is created on the first call, so addPaths can be called again and again to
		// append batches; after any call, even with an empty batch, getAllPaths is non-null.
		if (getAllPaths() == null) {
			setAllPaths(new ArrayList<>());
		}
		getAllPaths().addAll(paths);
	}

	public void setReqIdentifier(String reqIdentifier) {
		this.reqIdentifier = reqIdentifier;
	}
}
