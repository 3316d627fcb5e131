/*
 * Builds a directed graph of port ids from route components and finds which port-to-port links lie
 * on the simple paths between two ports. addRouteComponent folds components that share a port
 * pair, in either orientation, into one link kept in a map keyed "src:sink", and turns a link
 * bidirectional when a reverse component arrives; new links go through addPtpRouteComponent, which
 * adds the graph edges. getAllSimplePaths turns graph edges back into links and marks them in a
 * caller-supplied processedLinks map so each link is reported once; getOtherLinks lists links not
 * yet reported and removePtpLink drops a link with its edges. routeResp must be set before adding
 * or searching, since those steps read its maps.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.Ptp2PtpRouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.jgrapht.Graph;
import org.jgrapht.GraphPath;
import org.jgrapht.alg.shortestpath.AllDirectedPaths;
import org.jgrapht.graph.DefaultDirectedGraph;
import org.jgrapht.graph.DefaultEdge;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlatRouteDataHolder
{				
	/**
	 * Selector for getPhysicalPortId; any other string, not only SINK_PORT, selects the sink side.
	 */
	static final String SRC_PORT = "src";
	static final String SINK_PORT = "sink";
	
	/**
	 * Direction codes compared with RouteComponent.direction; DIRECTION_BI makes addToGraph add an
	 * edge each way.
	 */
	public static final int DIRECTION_UNI = 1;
	public static final int DIRECTION_BI = 2;
	
	/**
	 * Vertices are physical port ids; as a DefaultDirectedGraph it holds at most one edge per
	 * ordered vertex pair.
	 */
	Graph<Long, DefaultEdge> dgraph =  new DefaultDirectedGraph<Long, DefaultEdge>(DefaultEdge.class);
	/**
	 * Keyed by physical port ids as "srcPort:sinkPort"; LinkedHashMap keeps insertion order, which
	 * getOtherLinks passes on.
	 */
	Map<String, Ptp2PtpRouteComponent> ptp2ptpRCMap = new LinkedHashMap<String, Ptp2PtpRouteComponent>();
	Set<Long> processedSncIds = new HashSet<Long>(); 
	
	private RouteBrowserResponse routeResp;

	@SuppressWarnings("deprecation")
	public void addRouteComponent(RouteComponent rc)
	{
		Logger lg = getLogger();
		
		lg.debug("Adding Route Component to end to end route: {}",rc);
		
		// The first component with a given rcid stays registered, and registration happens even
		// when the port ids below are null and the component is otherwise dropped.
		if(!routeResp.getRouteComponentMap().containsKey(rc.rcid))
			routeResp.getRouteComponentMap().put(rc.rcid, rc);
		
		Long srcPtpId = getSrcPhysicalPortId(rc);
		Long sinkPtpId = getSinkPhysicalPortId(rc);

		if (srcPtpId != null && sinkPtpId != null) {
			String key = srcPtpId+":"+sinkPtpId;
			String reverseKey = sinkPtpId+":"+srcPtpId;
			//check for rc from "srcPtpId to sinkPtpId" in "ptp2ptpRCMap"
			if (ptp2ptpRCMap.containsKey(key)) {
				Ptp2PtpRouteComponent ptp2ptpRc = ptp2ptpRCMap.get(key);
				// SNC/LC details are copied from rc only when rc carries an LC (lccid > 0) and the
				// link already has an SNC (sncid > 0); otherwise the link keeps its own values.
				if (rc.lccid > 0 && ptp2ptpRc.getPtpLinkRouteComponent().sncid > 0) {// store SNC/LC details of the added RC
					ptp2ptpRc.getPtpLinkRouteComponent().sncid = rc.sncid;
					ptp2ptpRc.getPtpLinkRouteComponent().sncState = rc.sncState;
					ptp2ptpRc.getPtpLinkRouteComponent().lccid = rc.lccid;
					ptp2ptpRc.getPtpLinkRouteComponent().serverId = rc.serverId;
					ptp2ptpRc.getPtpLinkRouteComponent().serverName= rc.serverName;
					ptp2ptpRc.getPtpLinkRouteComponent().sncid = rc.sncid;
				}
				if (ptp2ptpRc.getPtpLinkRouteComponent().sncid > 0 && ptp2ptpRc.getPtpLinkRouteComponent().direction == DIRECTION_BI) {
					// The segment id is appended only for bidirectional SNC links, and the test is
					// a substring search, so an id already contained anywhere in the string is not
					// appended again.
					if (ptp2ptpRc.getPtpLinkRouteComponent().segmentIdHierarchy.indexOf(rc.segmentid.toString()) < 0)
						ptp2ptpRc.getPtpLinkRouteComponent().segmentIdHierarchy = ptp2ptpRc.getPtpLinkRouteComponent().segmentIdHierarchy + "/" + rc.segmentid;// store all SNC segments under link
				}
				// The component is merged under the existing link rather than becoming a link of
				// its own.
				ptp2ptpRc.addChildRouteComponentId(rc.rcid);		
			}//check for rc from "sinkPtpId to srcPtpId" in "ptp2ptpRCMap"
			else if (ptp2ptpRCMap.containsKey(reverseKey)) {
				Ptp2PtpRouteComponent ptp2ptpRc = ptp2ptpRCMap.get(reverseKey);
				if (rc.lccid > 0 && ptp2ptpRc.getPtpLinkRouteComponent().sncid > 0) {// store SNC/LC details of the added RC
					ptp2ptpRc.getPtpLinkRouteComponent().sncid = rc.sncid;
					ptp2ptpRc.getPtpLinkRouteComponent().sncState = rc.sncState;
					ptp2ptpRc.getPtpLinkRouteComponent().lccid = rc.lccid;
					ptp2ptpRc.getPtpLinkRouteComponent().serverId = rc.serverId;
					ptp2ptpRc.getPtpLinkRouteComponent().serverName= rc.serverName;
					ptp2ptpRc.getPtpLinkRouteComponent().sncid = rc.sncid;
				}
				if (ptp2ptpRc.getPtpLinkRouteComponent().sncid > 0 && ptp2ptpRc.getPtpLinkRouteComponent().direction == DIRECTION_BI) {
					if (ptp2ptpRc.getPtpLinkRouteComponent().segmentIdHierarchy.indexOf(rc.segmentid.toString()) < 0)
						ptp2ptpRc.getPtpLinkRouteComponent().segmentIdHierarchy = ptp2ptpRc.getPtpLinkRouteComponent().segmentIdHierarchy + "/" + rc.segmentid;// store all SNC segments under link
				}
				ptp2ptpRc.addChildRouteComponentId(rc.rcid);
				// A reverse component on a one-way link adds its own edge src to sink, so the
				// graph now holds both directions.
				if (ptp2ptpRc.getPtpLinkRouteComponent().direction == DIRECTION_UNI) {
					// existing link is uni directional from sink to src; add the edge from src to sink
					lg.debug("Add reverse direction link {} and {}",srcPtpId,sinkPtpId);
					addEdgeToGraph(srcPtpId, sinkPtpId);
				}
				// an OCH XC INT fiber link (RC type 102) is not made bi directional
				if(ptp2ptpRc.getPtpLinkRouteComponent().getRcType() != 102) {
					// make direction to be bi directional a link can go both towards a direction in which it was added and in the reverse manner...
					ptp2ptpRc.getPtpLinkRouteComponent().direction = DIRECTION_BI;
					// The caller's rc is also changed to bidirectional, not just the stored link.
					rc.direction = DIRECTION_BI;
				}
				else {
					// For RC type 102 the link stays DIRECTION_UNI although the src to sink edge
					// from the step above is already in the graph.
					lg.warn("Ignored RC as we already have a OCH XC INT FIBER link in reverse direction... This should ideally not have happend...");
					lg.warn("Existing PTP Link: {}, RC That was being added: {}",ptp2ptpRc,rc);
				}
			} else {
				// No link exists in either orientation, so rc becomes a new link; asontccid > 0
				// marks it ASON.
				Ptp2PtpRouteComponent ptpLink = Ptp2PtpRouteComponent.createPtp2PtpLinkForRC(rc);
				if (rc.asontccid > 0) {
					ptpLink.setAson(true);
				}
				addPtpRouteComponent(ptpLink);
			}
		} else { // ignore RC with "null" src or sink; error and continue
			// Apart from the registration in the response map, a component missing either port id
			// is skipped: no link, no graph edge.
			if (lg.isErrorEnabled()) {
				lg.error("{}.addRouteComponent() srcPtpId= {}  sinkPtpId= {} ** error: null found!! \n{}", getClass().getSimpleName(), srcPtpId, sinkPtpId, rc.toString());
			}
		}
	}

	/**
	 * PTP id wins unless it is null or 0: (0, 42) gives 42, (7, 42) gives 7, (0, null) gives 0 and
	 * (null, null) gives null.
	 */
	public static Long getPhysicalPortId(Long ptpId, Long tpId) {
		Long physicalPortId = ptpId;
		if((physicalPortId == null || physicalPortId.equals(0L)) && tpId != null) // fall back to the TP id when the PTP id is missing or 0
			physicalPortId = tpId;
		return physicalPortId;
	}
	public static Long getPhysicalPortId(String whichPort, RouteComponent rc) {
		Long ptpId,tpId;
		if(whichPort.equals(SRC_PORT)) {
			ptpId = rc.getSrcPtpId();
			tpId = rc.getSrcTpid();
		}
		else {
			ptpId = rc.getSinkPtpId();
			tpId = rc.getSinkTpid();			
		}
		return getPhysicalPortId(ptpId, tpId);
	}
	public Long getSrcPhysicalPortId(RouteComponent rc) {
		return getPhysicalPortId(SRC_PORT,rc);
	}
	public Long getSinkPhysicalPortId(RouteComponent rc) {
		return getPhysicalPortId(SINK_PORT,rc);
	}

	/**
	 * Stores a link under its physical-port key and adds its graph edges; a second link with the
	 * same key is logged and ignored, keeping the first.
	 */
	public void addPtpRouteComponent(Ptp2PtpRouteComponent ptpLink) {
		Logger lg = getLogger();
		RouteComponent rc = ptpLink.getPtpLinkRouteComponent();
		int direction = rc.direction;
		boolean isDoubelAddDropLink = rc.isAddedDoubleAddDropLink;
		
		Long srcPtpId = getSrcPhysicalPortId(rc);
		Long sinkPtpId = getSinkPhysicalPortId(rc);
		
		String key = srcPtpId+":"+sinkPtpId;
		if (!ptp2ptpRCMap.containsKey(key)) {
			ptp2ptpRCMap.put(key, ptpLink);			
			// do not add an edge in the graph if this is another of add/drop doubled link
			if(isDoubelAddDropLink == false) {
				// Doubled add/drop links enter the map but get no edge, so the path search cannot
				// reach them; only the direct-key fallback in getAllSimplePaths can report one.
				addToGraph(srcPtpId, sinkPtpId, direction);
			}
		} 
		else {
			lg.warn("PTP Link already exist in Map: {}",ptpLink);
		}
	}
	
	public void addEdgeToGraph(Long srcPtpId, Long sinkPtpId) {
		Logger lg = getLogger();
		lg.debug("via addEdgeToGraph");
		addToGraph(srcPtpId,sinkPtpId,DIRECTION_UNI);	
	}
	
	/**
	 * Adds any missing vertex first, then the forward edge and, for DIRECTION_BI, the reverse
	 * edge.
	 */
	public void addToGraph(Long srcPtpId, Long sinkPtpId, int direction) {
		Logger lg = getLogger();
		String srcTpName = getTpNameForGraph(srcPtpId);
		String sinkTpName = getTpNameForGraph(sinkPtpId);
				
		StringBuilder sb = new StringBuilder();
		if(!dgraph.containsVertex(srcPtpId)) {
			dgraph.addVertex(srcPtpId); 
			sb.append(srcTpName).append("  ");
		}
		if(!dgraph.containsVertex(sinkPtpId)) {
			dgraph.addVertex(sinkPtpId);
			sb.append(sinkTpName);
		}
		if(sb.length() > 0) {
			if(lg.isDebugEnabled()) 
				lg.debug("Add vertex(s); to graph: {}",sb.toString());
		}
		
		// DefaultDirectedGraph rejects parallel edges, so adding an edge that already exists
		// returns null and leaves the graph unchanged.
		dgraph.addEdge(srcPtpId, sinkPtpId); //Add forward Edge
		lg.debug("Add UNI Link to graph: {} and {}",srcTpName,sinkTpName);
		if(direction == DIRECTION_BI) { // Add reverse Edge...for bi-drectional link...
			dgraph.addEdge(sinkPtpId, srcPtpId);
			lg.debug("Add UNI Link to graph: {} and {}",sinkTpName,srcTpName);
		}
	}
	
	private String getTpNameForGraph(Long ptpId) {
		String tpName ="";
		TPData tpData = routeResp.getTpDataMap().get(ptpId);
		if(tpData != null)
			tpName = tpData.getNeName() + "/" + tpData.getTpName();
		tpName = ptpId+"";
		return tpName;
	}

	/**
	 * Each returned inner list holds the TP-id keys of links not yet in processedLinks along one
	 * simple path, and processedLinks is filled as it goes, so a link shows up in at most one list
	 * across calls that share the map.
	 */
	public List<List<String>> getAllSimplePaths(Long srcPtpid, Long sinkPtpid, Map<String,Ptp2PtpRouteComponent> processedLinks) {
		Logger lg = getLogger();
		if(lg.isDebugEnabled()) 
			lg.debug("Directed Graph data: {}",dgraph.toString());
		
		List<List<String>> allPathsList = new ArrayList<List<String>>();
				
		getTpNameForGraph(srcPtpid);
		getTpNameForGraph(sinkPtpid);
		
		//Find All Paths between srcPtpid and sinkPtpid
		AllDirectedPaths<Long,DefaultEdge> alldirectedPaths = new AllDirectedPaths<Long,DefaultEdge>(dgraph);
		
		// true restricts the search to simple paths and null sets no length limit, so the number
		// of paths can grow very fast as the graph gets denser.
		List<GraphPath<Long,DefaultEdge>> allPaths = alldirectedPaths.getAllPaths(srcPtpid, sinkPtpid, true, null);
		if(CollectionUtils.isNotEmpty(allPaths)) {
			lg.debug("Got path: {}", allPaths);
			for(GraphPath<Long,DefaultEdge> path : allPaths) {
				lg.debug("Processing unique path sequence: {}",path);
				List<String> edgesInPath = new ArrayList<String>();
				List<DefaultEdge> edgeList = path.getEdgeList();
				for(DefaultEdge edge : edgeList) {
					if(lg.isDebugEnabled())
						lg.debug("Edge: {}",edge.toString());
					Long edgeSrcPtpId = dgraph.getEdgeSource(edge);
					Long edgeSinkPtpId = dgraph.getEdgeTarget(edge);
					lg.debug("Vertices of edge: {} - {}",edgeSrcPtpId,edgeSinkPtpId);
					
					addLinkBetweenPortsToPathList(edgeSrcPtpId,edgeSinkPtpId,edgesInPath,processedLinks);
				
				}
				// A path whose links were all reported by earlier paths adds no entry.
				if(edgesInPath.size() >0) {
					allPathsList.add(edgesInPath);
				}
				else {
					lg.debug("All edges in the path already included in list of links... ");
				}
			
			}
		}
		else
		{
			// With no graph path, only a link stored directly under the src:sink pair, or under
			// sink:src when bidirectional, can still be reported.
			lg.debug("No Path found between: {} and {}",srcPtpid,sinkPtpid);
			List<String> edgesInPath = new ArrayList<String>();
			lg.debug("Checking for direct edge between: {} and {}",srcPtpid,sinkPtpid);
			addLinkBetweenPortsToPathList(srcPtpid,sinkPtpid,edgesInPath,processedLinks);
			if(edgesInPath.size() >0) {
				lg.debug("Direct path found between: {} and {}",srcPtpid,sinkPtpid);
				allPathsList.add(edgesInPath);
			}
			else {
				lg.debug("No simple path or direct edge found between: {} and {}",srcPtpid,sinkPtpid);
			}
		}
		return allPathsList;
	}

	/**
	 * Resolves an ordered port pair to its link through the forward key, or through the reverse
	 * key only if that link is bidirectional, and appends the link's TP key once per
	 * processedLinks map.
	 */
	private void addLinkBetweenPortsToPathList(Long edgeSrcPtpId, Long edgeSinkPtpId, List<String> edgesInPath, Map<String,Ptp2PtpRouteComponent> processedLinks)
	{
		Logger lg = getLogger();
		Ptp2PtpRouteComponent ptpLink = null;		
		String key = edgeSrcPtpId+":"+edgeSinkPtpId;
		String reverseKey = edgeSinkPtpId+":"+edgeSrcPtpId;
		
		if (ptp2ptpRCMap.containsKey(key)) {
			ptpLink = ptp2ptpRCMap.get(key);
			lg.debug("PTP Link: {}",ptpLink);							
		}
		else if(ptp2ptpRCMap.containsKey(reverseKey)) {
			Ptp2PtpRouteComponent ptpLinkUsingReversedKey = ptp2ptpRCMap.get(reverseKey);
			// A one-way link stored in the opposite orientation cannot carry traffic from
			// edgeSrcPtpId to edgeSinkPtpId, so it is skipped.
			if(ptpLinkUsingReversedKey.getPtpLinkRouteComponent().direction == DIRECTION_BI) {
				ptpLink = ptpLinkUsingReversedKey;
				lg.debug("PTP Link using reverse key: {}",ptpLink);
			}
			else {
				lg.debug("Ignored UNI directional PTP Link: {} found using reverse key: {}...",
						ptpLinkUsingReversedKey,reverseKey);
			}
		}
		else {
			lg.error("Unable to retrieve PTP link for the key: {} or reversekey: {}",key,reverseKey);
		}
		if(ptpLink != null) {
			// The entry uses TP ids, not the map key: a link stored under "10:20" with TP ids 101
			// and 201 is reported as "101:201".
			String ptpLinkKey = ptpLink.getPtpLinkRouteComponent().getSrcTpid()+":"+ptpLink.getPtpLinkRouteComponent().getSinkTpid();
			if(processedLinks.get(ptpLinkKey) == null) {
				edgesInPath.add(ptpLinkKey);
				processedLinks.put(ptpLinkKey, ptpLink);
			}
		}
		else {
			lg.debug("No Link found between ports: {} and {}",edgeSrcPtpId,edgeSinkPtpId);
		}
	}

	/**
	 * Prefers the tracer from LogHolder and falls back to this class's own logger when that tracer
	 * is null.
	 */
	protected Logger getLogger() {
		Logger lg = LogHolder.getTracer();
		if(lg == null)
			lg = LoggerFactory.getLogger(getClass());
		return lg; 
	}

	public Graph<Long, DefaultEdge> getDgraph() {
		return dgraph;
	}

	public void setDgraph(Graph<Long, DefaultEdge> dgraph) {
		this.dgraph = dgraph;
	}

	public Map<String, Ptp2PtpRouteComponent> getPtp2ptpRCMap() {
		return ptp2ptpRCMap;
	}

	public void setPtp2ptpRCMap(Map<String, Ptp2PtpRouteComponent> ptp2ptpRCMap) {
		this.ptp2ptpRCMap = ptp2ptpRCMap;
	}

	public Set<Long> getProcessedSncIds() {
		return processedSncIds;
	}

	public void setProcessedSncIds(Set<Long> processedSncIds) {
		this.processedSncIds = processedSncIds;
	}

	public RouteBrowserResponse getRouteResp() {
		return routeResp;
	}

	public void setRouteResp(RouteBrowserResponse routeResp) {
		this.routeResp = routeResp;
	}

	/**
	 * Returns map keys whose links are absent from processedLinks, which holds TP-based keys, so
	 * each link is looked up there by its TP ids.
	 */
	public List<String> getOtherLinks(Map<String, Ptp2PtpRouteComponent> processedLinks) {
		// The returned entries are map keys built from physical port ids, in insertion order, so
		// they can be passed straight to removePtpLink.
		List<String> otherLinks = new ArrayList<String>();

		Set<String> allLinkKeys = ptp2ptpRCMap.keySet();
		processedLinks.keySet();
		for(String linkKey : allLinkKeys) {
			RouteComponent linkRc = ptp2ptpRCMap.get(linkKey).getPtpLinkRouteComponent();
			// The map key (PTP-based) differs from the TP-based key used in processedLinks, so the
			// lookup rebuilds the TP key from the link itself.
			if(!processedLinks.containsKey(linkRc.getSrcTpid()+":"+linkRc.getSinkTpid())) 
				otherLinks.add(linkKey);
		}

		return otherLinks;
	}

	public void removePtpLink(String key) {
		// An unknown key returns null and leaves the map and the graph untouched.
		Ptp2PtpRouteComponent ptpLink = ptp2ptpRCMap.remove(key);
		if(ptpLink != null) {
			// Edges are removed using the same PTP-preferred ids that addToGraph used. Vertices
			// always stay.
			Long sourceVertex = getSrcPhysicalPortId(ptpLink.getPtpLinkRouteComponent());
			Long targetVertex = getSinkPhysicalPortId(ptpLink.getPtpLinkRouteComponent());
			dgraph.removeEdge(sourceVertex, targetVertex);
			// Links turned bidirectional in addRouteComponent have a reverse edge too, so both
			// edges go; removing an edge that is absent returns null without error.
			if(ptpLink.getPtpLinkRouteComponent().direction == DIRECTION_BI) {
				dgraph.removeEdge(targetVertex, sourceVertex);
			}
		}
	}
}
