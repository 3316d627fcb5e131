package com.nokia.nfmt.route.engine.model;

public class Route {
	private Object linksInRoute;
	private Object visitedInRoute;
	private Object weight;

	public Object getLinksInRoute() {
		return linksInRoute;
	}

	public Object getVisitedInRoute() {
		return visitedInRoute;
	}

	public Object getWeight() {
		return weight;
	}

	public void reComputeWeight() {
		// TODO
	}
}
