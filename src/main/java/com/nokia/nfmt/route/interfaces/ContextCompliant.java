package com.nokia.nfmt.route.interfaces;

import java.util.List;

import com.nokia.nfmt.route.engine.model.Arc;
import com.nokia.nfmt.route.engine.model.Context;
import com.nokia.nfmt.route.engine.model.Route;
import com.nokia.nfmt.route.engine.model.Vertex;

/**
 * Applies the constraints of a route computation to the arcs the path finder may take.
 */
public interface ContextCompliant {

	/** The arcs leaving a vertex that the route may take next. */
	List<Arc> filterEgressArcs(Route currRte, List<Arc> egressArcs, Vertex currNode, Context context);

	/** The arcs leaving a vertex that satisfy the context, whatever the route so far. */
	List<Arc> filterEgressArcs(List<Arc> egressArcs, Vertex currNode, Context context);

	/** True when the arc may be the last one of the route, into the destination. */
	boolean isValidIngressArcToDestination(Route currRte, Arc arcToDest, Vertex nextNode);
}
