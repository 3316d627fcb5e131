package com.nokia.nfmt.route.engine.model;

import java.util.Set;

import java.util.List;

public class Graph {
	private Set<Vertex> allVertexInGraph;
	private Object arcMap;
	private Set<Vertex> arcsInGraph;
	private Vertex dest;
	private List<Arc> outgoingArcsFromVertexByKey;
	private Vertex source;
	private Object vertexMap;

	public Set<Vertex> getAllVertexInGraph() {
		return allVertexInGraph;
	}

	public Object getArcMap() {
		return arcMap;
	}

	public Set<Vertex> getArcsInGraph() {
		return arcsInGraph;
	}

	public Vertex getDest() {
		return dest;
	}

	public List<Arc> getOutgoingArcsFromVertexByKey() {
		return outgoingArcsFromVertexByKey;
	}

	public Vertex getSource() {
		return source;
	}

	public Object getVertexMap() {
		return vertexMap;
	}

	public Graph(Set<Node> arg0, Set<Link> arg1, Node arg2, Node arg3) {
	}

	public List<Arc> getOutgoingArcsFromVertexByKey(Vertex arg0) {
		throw new UnsupportedOperationException("getOutgoingArcsFromVertexByKey");
	}
}
