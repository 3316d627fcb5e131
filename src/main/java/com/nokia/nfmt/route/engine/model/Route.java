package com.nokia.nfmt.route.engine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A path being built through the graph: the vertices visited, the arcs taken and their total
 * weight. Routes compare by weight.
 */
public class Route implements Comparator<Route>, Serializable {
	private static final long serialVersionUID = 1L;

	private final List<Long> visitedInRoute = new ArrayList<>();
	private final List<Arc> linksInRoute = new ArrayList<>();
	private long weight;

	public List<Long> getVisitedInRoute() {
		return visitedInRoute;
	}

	public List<Arc> getLinksInRoute() {
		return linksInRoute;
	}

	public long getWeight() {
		return weight;
	}

	/**
	 * The weight is not updated as arcs are added, so call this after changing linksInRoute. It
	 * sums only the arc weights, so arcs of weight 3 and 5 give 8, and node weights are not
	 * included.
	 */
	public void reComputeWeight() {
		weight = linksInRoute.stream().mapToLong(Arc::getWeight).sum();
	}

	@Override
	public int compare(Route r1, Route r2) {
		int c = Long.compare(r1.weight, r2.weight);
		// Ties are broken by the text of the arcs, so two routes of equal weight compare as 0 only
		// when their arcs print alike. A sorted set drops a route that compares 0 with another.
		return c != 0 ? c : r1.linksInRoute.toString().compareTo(r2.linksInRoute.toString());
	}

	@Override
	public String toString() {
		return linksInRoute + " w=" + weight;
	}
}
