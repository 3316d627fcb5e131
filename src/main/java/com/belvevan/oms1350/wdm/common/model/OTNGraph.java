/*
 * Holds the paths traversed, each an OTNGraphPath, plus the ids of the trails and links in the
 * graph, all exposed through getters only.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.List;

public class OTNGraph {
	private List<OTNGraphPath> pathsTraversed;
	private List<Long> trailsInGraph;
	private List<Long> linksInGraph;

	public List<OTNGraphPath> getPathsTraversed() {
		return pathsTraversed;
	}

	public List<Long> getTrailsInGraph() {
		return trailsInGraph;
	}

	public List<Long> getLinksInGraph() {
		return linksInGraph;
	}
}
