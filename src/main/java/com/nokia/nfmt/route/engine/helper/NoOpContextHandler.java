/*
 * A ContextCompliant that imposes no constraint: both filterEgressArcs overloads return the list
 * they receive, and every arc into the destination is accepted, so KDirectedDepthAllPaths explores
 * each outgoing arc.
 */
package com.nokia.nfmt.route.engine.helper;

import com.nokia.nfmt.route.engine.model.Arc;
import com.nokia.nfmt.route.engine.model.Context;
import com.nokia.nfmt.route.engine.model.Route;
import com.nokia.nfmt.route.engine.model.Vertex;
import com.nokia.nfmt.route.interfaces.ContextCompliant;

import java.util.List;

public class NoOpContextHandler implements ContextCompliant{
	
	public List<Arc> filterEgressArcs(List<Arc> egressArcs, Vertex currNode, Context context) {
		return egressArcs;
	}

	@Override
	public List<Arc> filterEgressArcs(Route currRte, List<Arc> egressArcs, Vertex currNode, Context context) {
		return egressArcs;
	}

	@Override
	public boolean isValidIngressArcToDestination(Route currRte, Arc arcToDest, Vertex nextNode) {
		return true;
	}
}
