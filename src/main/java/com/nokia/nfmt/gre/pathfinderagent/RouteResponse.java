/*
 * Holds the route engine's paths as a PathData list; getAllPaths returns null until setAllPaths is
 * called.
 */
package com.nokia.nfmt.gre.pathfinderagent;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.nokia.nfmt.gre.model.PathData;
import java.util.List;

public class RouteResponse {
	private List<PathData> allPaths;

	public List<PathData> getAllPaths() {
		return allPaths;
	}

	public void setAllPaths(List<PathData> allPaths) {
		this.allPaths = allPaths;
	}
}
