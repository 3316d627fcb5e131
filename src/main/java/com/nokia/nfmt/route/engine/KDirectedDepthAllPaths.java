/*
 * Enumerates simple paths from a source to a destination in a directed graph by depth-first
 * search. init builds the graph, biases arc weights and resolves include nodes and links.
 * findAllEligiblePaths then runs the recursive processNodeSimple, which clones the route at every
 * branch and asks the ContextCompliant handler which egress arcs may be taken. Each finished route
 * goes into a per-vertex priority queue and into either the complete-route set or the
 * partial-route set. init must run before findAllEligiblePaths, and getShortestPath and
 * getAllPartialPaths read the state that the search leaves behind.
 */
package com.nokia.nfmt.route.engine;

import com.nokia.nfmt.route.engine.driver.PathFinder;
import com.nokia.nfmt.route.engine.helper.KShortestPathHelper;
import com.nokia.nfmt.route.engine.model.Arc;
import com.nokia.nfmt.route.engine.model.Context;
import com.nokia.nfmt.route.engine.model.Graph;
import com.nokia.nfmt.route.engine.model.Link;
import com.nokia.nfmt.route.engine.model.Node;
import com.nokia.nfmt.route.engine.model.Route;
import com.nokia.nfmt.route.engine.model.Vertex;
import com.nokia.nfmt.route.interfaces.ContextCompliant;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.mutable.MutableBoolean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KDirectedDepthAllPaths implements PathFinder {
	private static Logger logger = LoggerFactory.getLogger(KDirectedDepthAllPaths.class);
	private static final Long INFINITY = Long.MAX_VALUE;
	private List<Vertex> includeVertexes = new ArrayList<>();
	private List<Arc> includeArcs = new ArrayList<>();
	private Vertex source;
	private Vertex dest;
	private Graph directedGraph;
	/**
	 * Route itself serves as the comparator, so the priority queues and both sorted sets order
	 * routes by it, and a TreeSet keeps only one of any two routes it ranks equal.
	 */
	private static Comparator<Route> rc = new Route();
	/**
	 * Lowest route weight seen so far for each vertex, seeded by initWeights with Long.MAX_VALUE
	 * everywhere and 0 at the source.
	 */
	private HashMap<Vertex,Long> currWeights = new HashMap<>();
	/**
	 * For each visited vertex, a queue of every route whose recursion ended at that vertex,
	 * cheapest first by rc; getShortestPath reads the destination's queue.
	 */
	private HashMap<Vertex,PriorityQueue<Route>> allPaths = new HashMap<>();
	private SortedSet<Route> routeSet = new TreeSet<>(rc);
	private SortedSet<Route> partialRouteSet = new TreeSet<>(rc);
	/**
	 * Shared by all recursion levels and reassigned by each nested call, so it points at the queue
	 * of the vertex entered most recently.
	 */
	PriorityQueue<Route> currRouteList;
	ContextCompliant routeContextHandler;
	Context routeContext;
	
	/**
	 * The graph must exist before include nodes and links can be looked up in its maps, and
	 * initWeights needs the resolved include arcs. routeSet and partialRouteSet are cleared here,
	 * while the include lists are appended to.
	 */
	public void init(Set<Node> nodes, Set<Link> links, Node src, Node dst , List<Node> includeNodes, List<Link> includeLinks, Context context, ContextCompliant contextHandler) {
		directedGraph = new Graph(nodes, links, src, dst);
		source = directedGraph.getSource();
		dest = directedGraph.getDest();
		routeContext = context;
		routeContextHandler = contextHandler;
		routeSet.clear();
		partialRouteSet.clear();
		processIncludeNodes(includeNodes);
		processIncludeLinks(includeLinks);
		initWeights(directedGraph.getAllVertexInGraph(), directedGraph.getArcsInGraph(), source, dest, includeVertexes, includeArcs);
	}

	public List<Route> findAllEligiblePaths() {
		Vertex current = source;
		Route currRoute = new Route();
		// The source id is marked visited before the search, so no arc can lead back into it; the
		// result holds only routes that reached the destination, in comparator order.
		currRoute.getVisitedInRoute().add(current.getVertexId());
		processNodeSimple(current, currRoute);
		return routeSet.stream().collect(Collectors.toList());
	}
	
	/**
	 * Depth-first traversal from the current vertex over the egress arcs accepted by the context handler.
	 * Routes ending at the destination are added to routeSet, all others to partialRouteSet.
	 * @return whether the destination was reached
	 */
	private boolean processNodeSimple(Vertex current,Route currRte){
		// A simple path through V vertices has at most V-1 links; with 4 vertices, a route already
		// holding 4 links stops here and reports false.
		if(currRte.getLinksInRoute().size() > directedGraph.getAllVertexInGraph().size() - 1 ){
			logger.debug("route too long");
			return false;
		}
		
		// The handler decides which arcs remain; a null result means no way forward, and the
		// vertex is still recorded below as a route end.
		List<Arc> outward = routeContextHandler.filterEgressArcs(currRte, directedGraph.getOutgoingArcsFromVertexByKey(current), current, routeContext);
		currRte.getVisitedInRoute().add(current.getVertexId());
		// The queue is created on the first visit and outlives the call, gathering routes from
		// every branch that passes through this vertex.
		if(allPaths.containsKey(current)){
			currRouteList = allPaths.get(current);
		}else{
			currRouteList = new PriorityQueue<>(10,rc);
			allPaths.put(current, currRouteList);
		}

		boolean childReachedToDest=false;
		if(outward != null){
			for(Arc outArc : outward){
				Vertex nextNode = outArc.getDestVertex();
				long nextWeight = currRte.getWeight() + outArc.getWeight();

				// With a stored best of 120, a route of weight 70 plus an arc of weight 40 gives
				// 110, which replaces it; a larger sum leaves the entry unchanged.
				if(nextWeight < currWeights.get(nextNode)){
					currWeights.put(nextNode,nextWeight);
				}
				if(!currRte.getVisitedInRoute().contains(nextNode.getVertexId())){
					// Deep copy through serialization gives each branch its own visited set and
					// link list; a shared route would let one sibling's vertices block the next
					// sibling.
					Route newRte = (Route) SerializationUtils.clone(currRte);
					newRte.getVisitedInRoute().add(nextNode.getVertexId());
					newRte.getLinksInRoute().add(outArc);
					newRte.reComputeWeight();
					// Entry into the destination is checked against the parent route, before the
					// arc is added to it; a rejected arc is skipped without recursing.
					if(nextNode == dest && !routeContextHandler.isValidIngressArcToDestination(currRte, outArc, nextNode)){
						logger.debug("Reached dest node via incorrect arc. Discard and continue ");

					}else{
						childReachedToDest = processNodeSimple(nextNode, newRte);
					}
				}
			}
		}
		
		// Recomputed from its links before storing, so the queue and the sets order it by its
		// final weight.
		currRte.reComputeWeight();
		// the recursive calls reassign currRouteList, so look up this vertex's queue again
		allPaths.get(current).add(currRte);
		// Every route is filed once: complete ones into routeSet, and all others, including dead
		// ends, into partialRouteSet.
		if(current == dest){
			childReachedToDest = true;
			routeSet.add(currRte);
		}else{
			partialRouteSet.add(currRte);
		}
		return childReachedToDest;		
	}
	
	/**
	 * Variant that additionally filters the outward arcs through KShortestPathHelper using the available positions.
	 */
	@Deprecated
	private boolean processNodeSimple(Vertex current,Route currRte,long ingressNodeId,Set<Integer> availPositions){
		if(currRte.getLinksInRoute().size() > directedGraph.getAllVertexInGraph().size() - 1 ){
			logger.debug("route too long");
			return false;
		}
		
		// Takes the raw outgoing arcs; the context handler is not consulted here.
		List<Arc> outward = directedGraph.getOutgoingArcsFromVertexByKey(current);
		currRte.getVisitedInRoute().add(current.getVertexId());
		
		/** Entries in allPaths are created in current node for its returning
		 * partial paths */
		if(allPaths.containsKey(current)){
			currRouteList = allPaths.get(current);
		}else{
			currRouteList = new PriorityQueue<>(10,rc);
			allPaths.put(current, currRouteList);
		}
		long nodeKey = current.getVertexId();
		boolean childReachedToDest=false;
		boolean loopDetected = false;
		outward.forEach(arc -> System.out.print(arc.getSrcVertex().getVertexId()+ "-" + arc.getDestVertex().getVertexId() + " "));
		if(outward != null){
			MutableBoolean isValidIngressArc = new MutableBoolean(true);
			// The helper may clear the flag to reject the route at this vertex, in which case
			// nothing is recorded and false is returned.
			outward = KShortestPathHelper.filterEgressArcs(current, currRte,outward, isValidIngressArc, availPositions);
			
			if(!isValidIngressArc.isTrue()){
				return childReachedToDest;
			}
			
			for(Arc lh : outward){
				Vertex nextNode = lh.getDestVertex();
				long nextWeight = currRte.getWeight() + lh.getWeight();
				if(nextWeight < currWeights.get(nextNode)){
					currWeights.put(nextNode,nextWeight);
				}
				
				if(!currRte.getVisitedInRoute().contains(nextNode.getVertexId())){
					Route newRte = (Route) SerializationUtils.clone(currRte);
					newRte.getVisitedInRoute().add(nextNode.getVertexId());
					newRte.getLinksInRoute().add(lh);
					newRte.reComputeWeight();
					
					if(nextNode == dest){
						// The flag is reset and the helper is called with an empty arc list only
						// to validate entry into the destination; a false flag skips this arc.
						isValidIngressArc.setValue(true);
						KShortestPathHelper.filterEgressArcs(nextNode, newRte,new ArrayList<>(),isValidIngressArc,availPositions);
						if(isValidIngressArc.isFalse()){
							logger.debug("dest node, isValidIngressArc returned :{}",isValidIngressArc.booleanValue());
							continue;
						}
					}
					childReachedToDest = processNodeSimple(nextNode, newRte, nodeKey, availPositions);
				}
				loopDetected = currRte.getVisitedInRoute().contains(nextNode);
			}
		}
		
		currRte.reComputeWeight();
		currRouteList.add(currRte);
		
		// Both non-destination branches file the route into partialRouteSet.
		if(current == dest){
			childReachedToDest = true;
			routeSet.add(currRte);
		}else if(!childReachedToDest && !loopDetected){
			partialRouteSet.add(currRte);
		}else{
			partialRouteSet.add(currRte);
		}
		
		return childReachedToDest;		
	}
	
	/**
	 * Returns the cheapest route by rc that ended at the destination, or null if the search never
	 * entered it; peek leaves the route in the queue.
	 */
	public Route getShortestPath(){
		PriorityQueue<Route> pq = allPaths.get(dest);
		if(pq == null){
			logger.debug("*** Route not found - allPaths = \n{}",allPaths);
			return null;
		}
		return pq.peek();
	}
	
	/**
	 * Returns the field itself, so callers see the search's own set.
	 */
	public Set<Route> getAllPartialPaths(){
		return partialRouteSet;
	}

	private void processIncludeLinks(final List<Link> includeLinks) {
		// Each link adds two arcs: one found under its id and one under the negated id.
		includeLinks.forEach(link ->{
			includeArcs.add(directedGraph.getArcMap().get(link.getLinkId()));
			includeArcs.add(directedGraph.getArcMap().get(-link.getLinkId()));
		});

	}

	private void processIncludeNodes(final List<Node> includeNodes) {
		includeNodes.forEach(node -> includeVertexes.add(directedGraph.getVertexMap().get(node.getId())));
	}

	/**
	 * Weights change in place on the arcs. With 5 vertices the base is 10×5 = 50, and every arc
	 * gets it added. Each include arc also gets -(5-1)×50 = -200, so an arc of weight 3 becomes
	 * 53, or -147 if it is an include arc. The offset equals the most base weight a simple path of
	 * V-1 arcs can collect.
	 */
	private void initWeights(final Set<Vertex> vertexSet, final Set<Arc> arcSet, final Vertex src, final Vertex dest,
							final List<Vertex> includeVertexes, final List<Arc> includeArcs){
		logger.debug("Entered initWeights ");
		long nwt = 0L;
		vertexSet.forEach(vertex -> currWeights.put(vertex,INFINITY));
		currWeights.put(src,nwt);
		long wtFactor=10L;
		long arcBaseWt = wtFactor*vertexSet.size();
		arcSet.forEach(arc -> arc.setWeight(arcBaseWt+arc.getWeight()));
		long includeWt = -1 * (vertexSet.size()-1) * arcBaseWt;
		includeArcs.forEach(arc -> arc.setWeight(includeWt+arc.getWeight()));
	}

	public Graph getDirectedGraph() {
		return directedGraph;
	}

	public void setDirectedGraph(Graph directedGraph) {
		this.directedGraph = directedGraph;
	}
	
}
