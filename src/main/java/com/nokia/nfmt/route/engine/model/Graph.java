/*
 * Builds the whole graph in the constructor. Nodes are indexed by id, and arcs are indexed both by
 * arc id and by the id of their source vertex. A link is skipped unless both its end nodes are in
 * the node set. The set and list accessors return copies, while getVertexMap and getArcMap return
 * the live maps.
 */
package com.nokia.nfmt.route.engine.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Directed graph of a topology: a vertex per node and two arcs per link.
 */
public class Graph {
	private final Map<Long, Vertex> vertexMap = new HashMap<>();
	private final Map<Long, Arc> arcMap = new HashMap<>();
	private final Map<Long, List<Arc>> outgoingArcs = new HashMap<>();
	private final Vertex source;
	private final Vertex dest;

	public Graph(Set<Node> nodes, Set<Link> links, Node src, Node dst) {
		nodes.forEach(n -> vertexMap.put(n.getId(), new Vertex(n)));
		for (Link link : links) {
			Vertex a = vertexMap.get(link.getaNodeId());
			Vertex z = vertexMap.get(link.getzNodeId());
			// Without this check an arc would be built with a null end vertex, and addArc would
			// fail dereferencing it.
			if (a == null || z == null) {
				continue;
			}
			addArc(new Arc(link.getLinkId(), a, z, link.getCost(), link.getAttributeMap()));
			// A link id of 0 gives a reverse id of 0 as well, so arcMap keeps only the reverse arc
			// while outgoingArcs keeps both; for repeated link ids the later link likewise
			// replaces the earlier in arcMap.
			addArc(new Arc(-link.getLinkId(), z, a, link.getCost(), link.getAttributeMap()));
		}
		// Null when the source or destination node was not in the node set.
		source = vertexMap.get(src.getId());
		dest = vertexMap.get(dst.getId());
	}

	private void addArc(Arc arc) {
		arcMap.put(arc.getArcId(), arc);
		// Keyed by vertex id rather than by Vertex, so a look-up works for any Vertex carrying the
		// same id.
		outgoingArcs.computeIfAbsent(arc.getSrcVertex().getVertexId(), k -> new ArrayList<>()).add(arc);
	}

	public Vertex getSource() {
		return source;
	}

	public Vertex getDest() {
		return dest;
	}

	public Map<Long, Vertex> getVertexMap() {
		return vertexMap;
	}

	public Map<Long, Arc> getArcMap() {
		return arcMap;
	}

	public Set<Vertex> getAllVertexInGraph() {
		return new HashSet<>(vertexMap.values());
	}

	public Set<Arc> getArcsInGraph() {
		return new HashSet<>(arcMap.values());
	}

	/** The arcs leaving a vertex; a new list that the caller may change. */
	public List<Arc> getOutgoingArcsFromVertexByKey(Vertex vertex) {
		return new ArrayList<>(outgoingArcs.getOrDefault(vertex.getVertexId(), List.of()));
	}
}
