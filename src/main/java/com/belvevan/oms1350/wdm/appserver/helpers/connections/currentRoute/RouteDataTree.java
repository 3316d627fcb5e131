/*
 * Builds a tree of connections keyed by connection id, where each node holds its route components
 * and links to the server connections those components run over. constructTree groups a flat
 * component list into nodes, then links them from the deepest depth upward, and must run before
 * the queries that read root and treemap. addReroutedSubtree grafts a separately built tree under
 * a node and records the reroute in the ODU trail map, which the reroute checks read.
 * toRouteDataList and toString flatten the tree depth by depth, starting at the current root.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute;

import com.belvevan.oms1350.ason.common.OduTrail;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * RouteDataTree represents a tree structure of route data, where each connection node
 * links to the server connections it is routed over.
 */

public class RouteDataTree {
	final static Logger logger = LoggerFactory.getLogger("Services.getE2ERoutesOfConnection");
	/**
	 * Construction links only depths 6 down to 1, and flattening visits only depths 0 to 6, so a
	 * node reporting a deeper depth is neither linked nor emitted.
	 */
	final static int MAX_DEPTH = 6;
	RouteDataTreeNode root;
	/**
	 * Holds every node in the tree, including nodes copied in from rerouted subtrees; server
	 * lookups during construction search this whole map, not one depth.
	 */
	ConcurrentHashMap<Long,RouteDataTreeNode> treemap;
	/**
	 * Keyed by the nominal connection id given to addReroutedSubtree; the value is that node's
	 * ASON ODU trails.
	 */
	Map<Long, List<OduTrail>> connToOduTrailIdMap; // map of all connection ids whose routes has been rerouted. 
	
	public RouteDataTree(){
		root = null;
		treemap = new ConcurrentHashMap<Long,RouteDataTreeNode>();
		connToOduTrailIdMap = new HashMap<Long, List<OduTrail>>();
	}
	
	/**
	 * A null component list is treated as empty; asonOtnNCIdmapping must not be null, because it
	 * is read for every component that has no usable server id.
	 */
	public void constructTree(long rootConnectionId, List<RouteDataDO> listOfAllRouteComponents, Map<Long, List<Long>> asonOtnNCIdmapping){
		StringBuilder dbg = new StringBuilder(200);
		dbg.append(this.getClass().getSimpleName() + ".constructTree(" + rootConnectionId + ") ");
		if (listOfAllRouteComponents == null){
			listOfAllRouteComponents = new ArrayList<RouteDataDO>();
		}
		dbg.append("noComponents(" + listOfAllRouteComponents.size() + ") ");
    	int count=0;
    	RouteDataTreeNode theFirstConnection=null;
    	// Groups new nodes by the depth they report when first created, so the linking pass can
    	// walk the tree one level at a time.
    	HashMap<Long,List<RouteDataTreeNode>> depthMap = new HashMap<Long,List<RouteDataTreeNode>>();
		for (RouteDataDO rdo : listOfAllRouteComponents) {
			Long id = rdo.connectionId;
    		RouteDataTreeNode node = treemap.get(id);
 
    		if (node==null){ //connection node not found create a new one
    			node = new RouteDataTreeNode(this);
    			node.setConnectionId(id);
    			node.addRouteComponent(rdo);
    			treemap.put(id, node);
    			// Depth is read once, right after the first component is added; later components
    			// for the same id don't move the node to another depth list.
    			Long nodeDepth = Long.valueOf(node.getDepth());
    			List<RouteDataTreeNode> depthList = depthMap.get(nodeDepth);
    			if (depthList == null) {
    				depthList = new ArrayList<RouteDataTreeNode>();
    				depthMap.put(nodeDepth, depthList);
    			}
    			depthList.add(node);
    		} else {
    			node.addRouteComponent(rdo);
    		}
    		// The node of the first component is kept so that a synthetic root has something to
    		// hang from when the root id has no components.
    		if (count==0){
    			theFirstConnection = node;
    		}
    		count++;
		}
		root = treemap.get(rootConnectionId);
		// The root id had no components, so an empty root node is created with the first
		// connection as its only server.
		if (root==null){
			root = new RouteDataTreeNode(this);
			root.setConnectionId(rootConnectionId);
			if (theFirstConnection!=null){
				root.addServer(theFirstConnection);
				root.updateDepth(theFirstConnection.getDepth());
			}
			treemap.put(rootConnectionId, root);
		}
		// Bottom-up construction of connection tree
		List<RouteDataTreeNode> previousDepthList = new ArrayList<RouteDataTreeNode>();
		// Bottom-up pass: by the time a level is linked, every deeper populated level has been
		// linked, so its nodes can be checked for a client.
		for (int i=MAX_DEPTH;i>0;i--){
			Long nodeDepth = Long.valueOf(i);
			List<RouteDataTreeNode> depthList = depthMap.get(nodeDepth);
			if (depthList!=null && depthList.size()>0){
				boolean isServerFound = false;
				dbg.append("\ndepth:"+i+" noNodes:"+depthList.size());
				for (RouteDataTreeNode node : depthList){
					List<RouteDataDO> rclist = node.getRouteComponents();
					List<Long> otnIds = new ArrayList<Long>();
		 			for (RouteDataDO rdo : rclist) {
		 				Long serverId = rdo.serverId;
		 				Long asonTccId = rdo.asontccid;
		 				// A missing, non-positive or self-referencing server id means the
		 				// component is not routed over another connection here; ASON line-port
		 				// connections are instead linked to every known OTN connection mapped from
		 				// their TCC id.
		 				if (rdo.serverId==null || rdo.serverId < 1 || rdo.serverId.equals(rdo.connectionId)){
		 					//check if a client is connected server via line port as of ason provisioned connection
		 					if (asonTccId > 0 && !asonOtnNCIdmapping.isEmpty()) {
		 						otnIds = asonOtnNCIdmapping.get(asonTccId);
	 							if (otnIds != null) {
	 								for (int v=0; v < otnIds.size(); v++) {
	 									RouteDataTreeNode serverNode = treemap.get(otnIds.get(v));
	 									if (serverNode != null) {
	 										dbg.append("\n - "+"conn("+rdo.connectionId+") adding server:"+serverNode.getConnectionId());
	 										isServerFound = true;
	 										node.addServer(serverNode);
	 									}
	 								}
	 							}
		 					}
		 					continue;
		 				}
		 				RouteDataTreeNode serverNode = treemap.get(serverId);
		 				if (serverNode!=null){
							dbg.append("\n - "+"conn("+rdo.connectionId+") adding server:"+serverNode.getConnectionId());
		 					isServerFound = true;
		 					node.addServer(serverNode);
		 				} else {
		 					// try looking for previous record on connection
		 					serverNode = treemap.get(serverId-1);
		 					if (serverNode!=null && rdo.rcType == 12){
		 						dbg.append("\n - "+"conn("+rdo.connectionId+") adding server:"+serverNode.getConnectionId());
		 						node.addServer(serverNode);
		 						isServerFound = true;
		 						continue;
		 					}
		 				}
		 			}
				}
				// add potential nodes/connections to previous depth (unvisited Servers)
				RouteDataTreeNode defaultClientAtThisDepth = depthList.get(0);  // choose the first node as default parent
				for (RouteDataTreeNode node : previousDepthList) {
					RouteDataTreeNode client = findAnySingleClient(node);
					if (client == null){
						dbg.append("\n - "+"conn("+defaultClientAtThisDepth.getConnectionId()+") adding dangling node:"+node.getConnectionId());
						defaultClientAtThisDepth.addServer(node);
					} else {
						// A node that already has a client becomes the parent for the dangling
						// nodes after it; for example, with previous level [A, B] where X serves A
						// and B has none, B is added under X, not under the first node.
						defaultClientAtThisDepth = client;
					}
				}
				previousDepthList = depthList;
			}
		}
		if (logger.isDebugEnabled()){
			logger.debug(dbg.toString());
		}
	}

	/**
	 * The null check keeps a null id away from the ConcurrentHashMap lookup, which rejects null
	 * keys.
	 */
	public RouteDataTreeNode getConnection(Long id){
		if (id != null){
			return treemap.get(id);
		}
		return null;
	}

	public boolean isTreeRerouted(){
		return (!connToOduTrailIdMap.isEmpty());
	}
	
	/**
	 * Only an entry with a non-null trail list counts as rerouted.
	 */
	public boolean isConnectionRerouted(Long id){
		return (connToOduTrailIdMap.get(id) != null);
	}
	
	/**
	 * Skips the full node scan when no reroute has been recorded; otherwise returns true as soon
	 * as any node reports an L0 reroute.
	 */
	public boolean isL0Rerouted(){
		if (isTreeRerouted()){
			for (Map.Entry<Long,RouteDataTreeNode> entry : treemap.entrySet()) {
				RouteDataTreeNode node = entry.getValue();
				if (node.isL0Rerouted()){
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean isL1Rerouted(){
		if (isTreeRerouted()){
			for (Map.Entry<Long,RouteDataTreeNode> entry : treemap.entrySet()) {
				RouteDataTreeNode node = entry.getValue();
				if (node.isL1Rerouted()){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Get the map of rerouted connection ids to their ODU trails.
	 * @return map of connection id to ODU trails
	 */
	public Map<Long, List<OduTrail>> getOduTrailMap() {
		// Returns the live map, so changes made by the caller change what the reroute checks
		// return.
		return connToOduTrailIdMap;
	}
	
	/**
	 * Returns every node id, including grafted and synthetic nodes, in the map's iteration order,
	 * which is not defined.
	 */
	public List<Long>getAllOtnConnectionIds(){
		List<Long> result = new ArrayList<Long>();
		treemap.forEach((key,value) -> {
			if (key!=null)
				result.add(key);
		});
		return result;
	}
	
	/**
	 * Gathers components one depth at a time, so all depth-0 data comes before depth-1 data even
	 * when nodes sit at different levels in different branches.
	 */
	public List<RouteDataDO> toRouteDataList(boolean isCurrentRoute){
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		RouteDataTreeNode startNode = root;
		// process list depth by depth starting at the root. Note that connections can reside at different levels
		for (int depth=0; depth <= MAX_DEPTH; depth++) {
			List<RouteDataDO> depthResult = toRouteDataList(startNode, isCurrentRoute, depth);
			// Duplicates are removed only within one depth; the same component reached at two
			// depths appears twice.
			List<RouteDataDO> uniqueDepthResult = filterDuplicates(depthResult);
			result.addAll(uniqueDepthResult);
		}	
		return result;
	}
	
	@Override
	public String toString(){
		return toString(false);
	}
	
	public String toString(boolean isCurrentRoute){
		StringBuilder result = new StringBuilder(1000);
		for (int depth=0; depth <= MAX_DEPTH; depth++) {
			result.append(toString(isCurrentRoute, root, depth));
		}	
		return result.toString();
	}
	
	/**
	 * Nodes with the same id as an existing node replace it in treemap; only the subtree's depth-1
	 * nodes are placed under the ODU trail, and each is moved to the nominal depth plus one, so a
	 * nominal node at depth 2 gets its new servers at depth 3.
	 */
	public void addReroutedSubtree(RouteDataTreeNode nominalNode, RouteDataTreeNodeOduTrail nodeOduTrail, RouteDataTree subtree){
		connToOduTrailIdMap.put(nominalNode.getConnectionId(), nominalNode.getAsonOduTrails());
		for (Map.Entry<Long,RouteDataTreeNode> entry : subtree.treemap.entrySet()) {
			Long id = entry.getKey();
			RouteDataTreeNode serverNode = entry.getValue();
		 	treemap.put(id, serverNode);
		 	if (serverNode.getDepth()==1){ // means attached to root
		 		nodeOduTrail.addServer(serverNode);
		 		serverNode.updateDepth(nominalNode.getDepth()+1);
		 	}
		}
	}
	
	/**
	 * Components are deduplicated by rcid: a repeated rcid keeps its first position but takes the
	 * later object, so rcids 5, 7, 5 give [second 5, 7].
	 */
	public List<RouteDataDO> findRouteComponents(long connectionId, List<RouteDataDO> listOfAllRouteComponents){
		Map<String,RouteDataDO> map = new LinkedHashMap<String, RouteDataDO>();
    	for (RouteDataDO rd : listOfAllRouteComponents) {
    		if (rd!=null && rd.connectionId == connectionId){
    			String rcid = String.valueOf(rd.rcid);
    			map.put(rcid, rd);
    		}
    	}
    	List<RouteDataDO> result = new ArrayList<RouteDataDO>();
    	map.forEach((key, value) -> result.add(value));
    	return result;
	}
	
	/**
	 * Linear scan over all nodes that returns the first client found; with several clients, which
	 * one is returned depends on map iteration order.
	 */
	public RouteDataTreeNode findAnySingleClient(RouteDataTreeNode node){
		if (node!=null){
			for (Map.Entry<Long,RouteDataTreeNode> entry : treemap.entrySet()) {
				RouteDataTreeNode potentialClient = entry.getValue();
				if (potentialClient!=null && potentialClient.isOneOfMyServers(node)){
			 		return potentialClient;
			 	}
			}
		}
	 	return null;
	}
	
	/**
	 * An unknown id leaves the current root in place and returns null.
	 */
	public RouteDataTreeNode resetTreeNodeToConnection(Long id){
		// make the given connection the new root of the tree
		RouteDataTreeNode newRootNode = getConnection(id);
		if (newRootNode!=null){
			root = newRootNode;
			root.updateDepth(0);
		}
		return newRootNode;
	}
	
	private String toString(boolean isCurrentRoute, RouteDataTreeNode node, int depth){
		StringBuilder dbg = new StringBuilder(1000);
		RouteDataTreeNode startNode = node;
		// A node deeper than the requested depth is skipped along with everything under it; a node
		// at that depth is printed, then its servers are still searched.
		if (startNode.getDepth() > depth) {
			return "";
		}
		if (startNode.getDepth()==depth){
			dbg.append(startNode.toStringConnection()+"\n");
		}
		for (RouteDataTreeNode serverNode : node.getServers(isCurrentRoute)){
			dbg.append(toString(isCurrentRoute, serverNode, depth));
		}
		return dbg.toString();
	}

	/**
	 * Returns the components of the nodes under node that sit at exactly the given depth, found by
	 * recursing through servers until that depth is reached.
	 */
	private List<RouteDataDO> toRouteDataList(RouteDataTreeNode node, boolean isCurrentRoute, int depth){
		if (node == null){
			return new ArrayList<RouteDataDO>();
		}
		RouteDataTreeNode startNode = node;
		if (startNode.getDepth() > depth) {
			return new ArrayList<RouteDataDO>();
		}
		// The log text is built only when trace logging is on, and the server list is logged only
		// in that case.
		StringBuilder dbg = null;
		if (logger.isTraceEnabled()){
			dbg = new StringBuilder(1000);
			dbg.append(this.getClass().getSimpleName() + ".toRouteDataList(" + node.getConnectionId() + ") ");
			dbg.append("isCurrentRoute("+isCurrentRoute+") depth("+depth+") ");
		}
		if (startNode.getDepth()==depth){
			//retrieve route data list for this connection
			List<RouteDataDO> result = new ArrayList<RouteDataDO>();
			for (RouteDataDO rdo : startNode.getRouteComponents()) {
				if (isCurrentRoute){
					// In current-route mode, a component that has a rerouted node is replaced by
					// that node's components at the same depth instead of being added itself.
					RouteDataTreeNode reroutedNode = startNode.getReroutedNode(rdo);
					if (reroutedNode!=null){
						List<RouteDataDO> rerouteList = toRouteDataList(reroutedNode, isCurrentRoute, depth);
						result.addAll(rerouteList);
						continue;
					}
				}
				result.add(rdo);
			}
			if (dbg!=null){
				dbg.append(result.size()+" components found ");
				for (RouteDataDO rdo : result) {
					dbg.append("\n"+node.toStringRouteData(rdo));
				}
				if (logger.isTraceEnabled()){
					logger.trace("{}",dbg.toString());
				}
			}
			return result;
		}
		// get route data of its servers
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		// Current-route mode may return a different server list, so the descent follows the
		// rerouted path.
		List<RouteDataTreeNode> serverList = startNode.getServers(isCurrentRoute);
		if (dbg!=null){
			dbg.append(" servers:");
			for (RouteDataTreeNode n : serverList) {
				dbg.append(" "+n.getConnectionId());
			}
			if (logger.isInfoEnabled()){
				logger.info("{}",dbg.toString());
			}
		}
		for (RouteDataTreeNode serverNode : serverList){
			List<RouteDataDO> depthResult = toRouteDataList(serverNode, isCurrentRoute, depth);
			result.addAll(depthResult);
		}
		return result;
	}
	
	/**
	 * Keeps the first of each group of equal components and drops the later ones, comparing each
	 * item against everything kept so far.
	 */
	private List<RouteDataDO>filterDuplicates(List<RouteDataDO> list){
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		List<RouteDataDO> filteredList = new ArrayList<RouteDataDO>();
    	for (RouteDataDO rdo : list) {
    		if (listContaintsRouteData(rdo, result)){
    			filteredList.add(rdo);
    		} else {
    			result.add(rdo);
    		}
    	}
    	if (logger.isDebugEnabled() && filteredList.size() > 0){
    		StringBuilder dbg = new StringBuilder(1000);
	    	dbg.append(this.getClass().getSimpleName()+".filterDuplicates  \n ** filtered:");
	    	for (RouteDataDO rdo : filteredList) {
    			dbg.append("\n" + root.toStringRouteData(rdo));
	    	}
	       	dbg.append("\n ** unique:");
	    	for (RouteDataDO rdo : result) {
    			dbg.append("\n" + root.toStringRouteData(rdo));
	    	}
	    	logger.debug(dbg.toString());
    	}
    	return result;
	}
	
	/**
	 * Two components match when connection id, depth, and source and sink termination points are
	 * equal; null entries never match.
	 */
	private boolean listContaintsRouteData(RouteDataDO routeData, List<RouteDataDO> list){
		try {
			for (RouteDataDO rdo : list) {
				if (rdo!=null && routeData!=null && routeData.connectionId.longValue() == rdo.connectionId && rdo.depth == routeData.depth 
						&& rdo.srcTpid.longValue() == routeData.srcTpid && rdo.sinkTpid.longValue() == routeData.sinkTpid){
					return true;
				}
			}
		} catch (Exception e) {}
		return false;
	}
}
