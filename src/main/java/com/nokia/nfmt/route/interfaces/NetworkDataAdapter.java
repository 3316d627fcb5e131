package com.nokia.nfmt.route.interfaces;

import java.util.HashMap;

import com.nokia.nfmt.route.engine.model.Node;

/**
 * Source of the topology that the route engine searches.
 */
public interface NetworkDataAdapter {
	/**
	 * Nodes keyed by their id.
	 */
	HashMap<Long, Node> getNodeIdHashMap();
}
