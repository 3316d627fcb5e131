/*
 * Static helpers that leave the route search unchanged: filterEgressArcs returns the arcs it is
 * given and never touches the validity flag, and getAllPotentialRefPositions returns a new empty
 * set.
 */
package com.nokia.nfmt.route.engine.helper;

import com.nokia.nfmt.route.engine.model.Arc;
import com.nokia.nfmt.route.engine.model.Route;
import com.nokia.nfmt.route.engine.model.Vertex;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.mutable.MutableBoolean;

public class KShortestPathHelper {

	public static void getVertexAttribute(){

	}
	public static void getArcAttribute(){

	}

	public static List<Arc> filterEgressArcs(Vertex current, Route r, List<Arc> outwardArcs, MutableBoolean isValidIngressArc, Set<Integer> availPositions) {
		return outwardArcs;
	}

	public static Set<Integer> getAllPotentialRefPositions(){
		return new HashSet<>();
	}

}
