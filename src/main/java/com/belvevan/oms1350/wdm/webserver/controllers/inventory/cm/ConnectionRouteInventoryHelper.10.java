package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionOrientation;
import com.belvevan.oms1350.wdm.rest.model.CircuitPackObject;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.LinkObject;
import com.belvevan.oms1350.wdm.rest.model.NeObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Validates port and pack references, orders links into a route, and holds the
 * CRIGraph helper that builds and walks that route.
 */
@Component
public class ConnectionRouteInventoryHelper extends BaseInventoryHelper {
	protected static final Logger logger = LoggerFactory.getLogger(ConnectionRouteInventoryHelper.class);

	boolean validatePortReferences(PortObject port, List<CircuitPackObject> packs, List<NeObject> nes) {
		boolean rtnVal = false;
		// Validate the port's circuitPackId points to a pack known by the connection
		boolean foundPack = false;
		// The loop does not stop at the first match; every pack with this id also has its NE
		// checked, and a failure there is only logged, never returned.
		for (CircuitPackObject pack : packs) {
			if (pack.getId().equals(port.getCircuitPackId())) {
				foundPack = true;
				validatePackReferences(pack, nes);
			}
		}
		if (foundPack == true) {
			rtnVal = true;
		} else {
			warn("validate(): Port[" + port.getId() + "]: Didn't find packId: " + port.getCircuitPackId());
		}

		return rtnVal;
	}

	boolean validatePackReferences(CircuitPackObject pack, List<NeObject> nes) {
		boolean rtnVal = false;
        // Validate the pack's neId points to an NE known by the connection
		boolean foundNe = false;
		for (NeObject ne : nes) {
			if (ne.getId().equals(pack.getNeId())) {
				foundNe = true;
			}
		}

		if (foundNe == true) {
			rtnVal = true;
		} else {
			warn("validate(): Pack[" + pack.getId() + "]: Didn't find neId: " + pack.getNeId());
		}

		return rtnVal;
	}


	void trace(String s) {
	}

	void warn(String s) {
		// Warnings are logged at error level.
		logger.error("{}", s);
	}

	void debug(String s) {
		logger.debug("{}", s);
	}

	// =============================================================================
	// ============================== UNORDERED ====================================
	// =============================================================================

	List<CircuitPackObject> orderPacks(List<LinkObject> links, Map<String, PortObject> ports,
			Map<String, CircuitPackObject> packs) {
		List<CircuitPackObject> orderedPacks = new ArrayList<CircuitPackObject>();

		// Collect the packs of all the ports on the links.
		// We may run into dupes, so check with List contains.

		String previousPort = "";

		for (LinkObject link : links) {
			List<String> linkPorts = new ArrayList<String>();
			linkPorts.add(link.getaPortId());
			linkPorts.add(link.getzPortId());

			// Collect the packs
			for (String portId : linkPorts) {
				PortObject port = ports.get(portId);
				CircuitPackObject pack = packs.get(port.getCircuitPackId());
				// The same pack can be reached through several ports, so it is added only once, at
				// its first position. A port id missing from the map, or a pack id missing from
				// the map, throws NullPointerException here.
				if (orderedPacks.contains(pack) == false) {
					orderedPacks.add(pack);
				}
			}
		}

		return orderedPacks;
	}

	// =============================================================================
	// ============================ END UNORDERED ==================================
	// =============================================================================

	// =============================================================================
	// ============================= ORDERED =======================================
	// =============================================================================

	private void orderLinks(List<LinkObject> links, ConnectionObject startingConn) {
	}

	private List<LinkObject> orderLinks(List<LinkObject> links, List<PortObject> ports, List<CircuitPackObject> packs,
			List<NeObject> nes, ConnectionObject startingConn) {
		List<LinkObject> azLinks = new ArrayList<LinkObject>();
		List<LinkObject> zaLinks = new ArrayList<LinkObject>();

		for (LinkObject link : links) {
			String orientation = link.getOrientation();
			// Only uni-directional links oriented ZA are set aside; bidirectional links and links
			// with any other orientation are treated as a-to-z.
			if (Wdm_ConnectionDirection.CD_UNI.toString().equals(link.getDirection())) {
				if (Wdm_LinkConnectionOrientation.LCOT_ZA.toString().equals(orientation)) {
					zaLinks.add(link);
				} else {
					azLinks.add(link);
				}
			} else {
				azLinks.add(link);
			}
		}

		// Build a graph of the ports connected by the a-to-z links
		CRIGraph azGraph = new CRIGraph();
		for (Object o : ports) {
			PortObject port = (PortObject) o;
			azGraph.addVertex(port.getId(), port);
		}
		for (LinkObject link : azLinks) {
			azGraph.addEdge(link.aPortId, link.zPortId, link);
		}

		// Prep finding paths
		List<String> sPoints = azGraph.getStartingPoints(startingConn);
		List<String> fPoints = azGraph.getFinishingPoints(startingConn);

		// Our connectivity matrix for all possible paths
		List<List<String>> paths = azGraph.getOrderedConnectivity(sPoints.get(0), fPoints.get(0));

		// E2E
		debug(paths.toString());
		List<String> e2ePath = getBestMatchPath(paths, sPoints.get(0), fPoints.get(0));
		// Convert to links
		List<LinkObject> sequence = azGraph.getLinksForPath(e2ePath);

		// Links off the chosen path are appended in their input order, so the result always
		// contains every input link exactly once by id, with the route first.
		List<LinkObject> sortedLinks = appendMissingLinks(sequence, links);
		links = sortedLinks;

		return links;
	}

	private List<String> getBestMatchPath(List<List<String>> paths, String start, String end) {
		if (paths == null || paths.size() == 0) {
			return new ArrayList<String>();
		}
		boolean match = false;
		List<String> bestMatch = paths.get(0);
		List<List<String>> allMatches = new ArrayList<List<String>>();

		for (List<String> path : paths) {
			// Every path holds at least one port, so get(0) and the last element are always
			// present.
			String pathStart = path.get(0);
			String pathEnd = path.get(path.size()-1);
			if (pathStart.equals(start) && pathEnd.equals(end)) {
				if (match) {
					// we already had a match, can there be more than one unique path?
					debug("found another match");
				}
				match = true;
				// When several paths match, the last one wins; with no match, the first path is
				// returned even though it does not join start to end.
				bestMatch = path;
				allMatches.add(bestMatch);
			}
		}
		if (allMatches.size()==1) {
			debug("E2E: one match: " + allMatches);
		} else if (allMatches.size()==0) {
			debug("E2E: no matches");
		} else if (allMatches.size() > 1) {
			debug("E2E: multiple matches: " + allMatches.size() + ": " + allMatches );
		}

		return bestMatch;
	}

	List<LinkObject> appendMissingLinks(List<LinkObject> initialSequence, List<LinkObject> allLinks) {
		List<LinkObject> links = new ArrayList<LinkObject>();
		links.addAll(initialSequence);

		Map<String, LinkObject> initialSequenceById = new HashMap<String, LinkObject>();
		for (LinkObject link : links) {
			initialSequenceById.put(link.getId(), link);
		}

		for (LinkObject link : allLinks) {
			if (initialSequenceById.get(link.getId()) == null) {
				links.add(link);
			}
		}

		return links;
	}

	// =============================================================================
	// =============================== INNER CLASS =================================
	// =============================================================================
	public class CRIGraph {

		MultiValueMap forwardMap = new MultiValueMap();
		MultiValueMap reverseMap = new MultiValueMap();
		Map<String, PortObject> portMapByName = new HashMap<String, PortObject>();
		Map<String, PortObject> portMapById = new HashMap<String, PortObject>();
		static final String KEY_SEP = "::";

		CRIGraph() {
		}

		public void addVertex(String id, PortObject vertex) {
			if (vertex == null) {
				// A null vertex becomes a placeholder port whose id, native name and label are all
				// the given id.
				vertex = PortObject.getPortObject();
				vertex.setId(id);
				vertex.setNativeName(id);
				vertex.setGuiLabel(id);
				// TODO: This should be unique across domain, but isn't in reality,
				// so we need to handle  it somehow so that it doesn't create issues.
			}
			// Can we assume that NeName and PortName always uniquely ID a port?
			// is it once per connection??
			portMapByName.put(toUniquePortName(vertex.getNeName(), vertex.getGuiLabel()), vertex);

			portMapById.put(id, vertex);
		}

		public void addEdge(String src, String snk, LinkObject edge) {
			if (edge == null) {
				edge = LinkObject.getLinkObject();
				edge.setaPortId(src);
				edge.setzPortId(snk);
			}
			forwardMap.put(src, edge);
			// Only bidirectional links go into the reverse map, so a uni-directional link can be
			// walked from its a end only.
			if (edge.isBidirectional() == true) {
				reverseMap.put(snk, edge);
			}
		}

		public List<LinkObject> getOutEdges(String id) {
			List<LinkObject> forwardEdges = (List<LinkObject>) forwardMap.get(id);
			List<LinkObject> reverseEdges = (List<LinkObject>) reverseMap.get(id);

			if (forwardEdges == null) {
				forwardEdges = new ArrayList<LinkObject>();
			}
			if (reverseEdges == null) {
				reverseEdges = new ArrayList<LinkObject>();
			}

			// Reverse the a/z on the links
			for (LinkObject l : reverseEdges) {
				String src = l.getaPortId();
				String snk = l.getzPortId();
				l.setaPortId(snk);
				l.setzPortId(src);
			}

			List<LinkObject> allEdges = new ArrayList<LinkObject>();
			allEdges.addAll(forwardEdges);
			allEdges.addAll(reverseEdges);

			return allEdges;
		}

		@Deprecated
		List<String> getStartingPoints() {
			List<String> s = new ArrayList<String>();
			s.add("a");
			return s;
		}

		List<String> getStartingPoints(ConnectionObject conn) {
			List<String> starts = new ArrayList<String>();
			if (StringUtils.isNotEmpty(conn.getA1PortName())) {
				starts.add(toPhysicalPortId(toUniquePortName(conn.getA1NeName(), conn.getA1PortName())));
			}
			if (StringUtils.isNotEmpty(conn.getA2PortName())) {
				starts.add(toPhysicalPortId(toUniquePortName(conn.getA2NeName(), conn.getA2PortName())));
			}

			return starts;
		}

		List<String> getFinishingPoints(ConnectionObject conn) {
			List<String> ends = new ArrayList<String>();
			if (StringUtils.isNotEmpty(conn.getZ1PortName())) {
				ends.add(toPhysicalPortId(toUniquePortName(conn.getZ1NeName(), conn.getZ1PortName())));
			}
			if (StringUtils.isNotEmpty(conn.getZ2PortName())) {
				ends.add(toPhysicalPortId(toUniquePortName(conn.getZ2NeName(), conn.getZ2PortName())));
			}
			
			return ends;
		}

		String toUniquePortName(String neName, String portName) {
			StringBuilder sb = new StringBuilder();
			sb.append(neName).append(KEY_SEP).append(portName);
			return sb.toString();
		}

		/**
		 * Convenience method to get the physical port id from a port implementation port
		 * 
		 * @param uniquePortName
		 * @return the physical port id, or the unique port name if none is found
		 */
		String toPhysicalPortId(String uniquePortName) {
			// When the name is unknown, or no physical id can be derived, any exception falls back
			// to the unique name, so start and finish points may be either numeric ids or NE::port
			// names.
			PortObject portObj = portMapByName.get(uniquePortName);
			PortObject physPortObj = portObj;
			String physPortId = uniquePortName;
			try {
				Long physPortIdAsLong = getPhysicalPortId(portObj);
				physPortId = physPortIdAsLong.toString();
				physPortObj = portMapById.get(physPortId);
			} catch (Exception e) {
				// Keep the unique port name when no physical port id can be resolved
			}
			return physPortId;
		}

		List<List<String>> getOrderedConnectivity(String startingPoint) {
			return getOrderedConnectivity(startingPoint, null);
		}

		List<List<String>> getOrderedConnectivity(String startingPoint, String endingPoint) {
			return getOrderedConnectivity(startingPoint, endingPoint, new HashMap());
		}

		// We will be returning an array list of (list)paths (multiple paths)
		@SuppressWarnings("unchecked")
		List<List<String>> getOrderedConnectivity(String startingPoint, String endingPoint, Map visitedPointsIn) {
			List<List<String>> paths = new ArrayList<List<String>>();
			// Each recursion level copies the visited set, so one branch's visits never block a
			// sibling branch; a port is excluded only along the current path, which prevents
			// cycles.
			Map visitedPoints = new HashMap(visitedPointsIn);
			visitedPoints.put(startingPoint, startingPoint);

			//An E2E Path has an ending point.  Get out if we found it.
			if (startingPoint.equals(endingPoint)) {
				return paths;
			}

			List<LinkObject> links = getOutEdges(startingPoint);
			for (LinkObject link : links) {
				String key = link.getzPortId();
				if (visitedPoints.containsKey(key) == false) {
					List<List<String>> partialPaths = getOrderedConnectivity(key, endingPoint, visitedPoints);
					for (List<String> partialPath : partialPaths) {
						partialPath.add(0, startingPoint);
						paths.add(partialPath);
					}
				}
			}
			// A dead end, or a start with no unvisited neighbours, yields a one-element path, so
			// callers always get at least one path. Partial paths that never reach the end point
			// are also returned; getBestMatchPath filters them out.
			if (paths.isEmpty() == true) {
				ArrayList<String> partialPath = new ArrayList<String>();
				partialPath.add(startingPoint);
				paths.add(partialPath);
			}

			return paths;
		}

		String getForwardKey(String v1, String v2) {
			return v1 + KEY_SEP + v2;
		}

		String getReverseKey(String v1, String v2) {
			return v2 + KEY_SEP + v1;
		}

		List<LinkObject> getLinksForPath(List<String> path) {
			List<LinkObject> linkSequence = new ArrayList<LinkObject>();

			String srcId = null;
			String snkId = null;
			for (String portId : path) {
				// The first port only seeds the sink; each later port forms the pair (previous,
				// current), so a path of n ports yields at most n-1 links.
				if (StringUtils.isBlank(snkId)) {
					snkId = portId;
				} else {
					srcId = snkId;
					snkId = portId;

					debug("**** Need to return a list of links from getOrdereedConnectivity()");
					// Outgoing links are cloned before matching because a reversed match rewrites
					// a/z ids and names; if the clone fails, the stored link itself is rewritten.
					List<LinkObject> outLinks = getOutEdges(srcId);
					for (LinkObject outLink_orig : outLinks) {
						LinkObject outLink = outLink_orig;
						try {
							outLink =  (LinkObject) outLink_orig.clone();
							
						
						} catch (Exception e) {
							debug("Exception trying to clone the link..." + e.getMessage());
						} 

						boolean match = false;
						// The link is matched in either orientation, and only the first matching
						// link between two ports is kept, so parallel links between the same pair
						// add one entry.
						if (outLink.getaPortId().equals(srcId) && outLink.getzPortId().equals(snkId)) {
							match = true;

						} else if (outLink.getaPortId().equals(snkId) && outLink.getzPortId().equals(srcId)) {
							match = true;
							// Reverse the a/z on the link object
							String aPortName = outLink.getaPortName();
							String zPortName = outLink.getzPortName();
							outLink.setaPortName(zPortName);
							outLink.setaPortId(srcId);
							outLink.setzPortName(aPortName);
							outLink.setzPortId(snkId);

						} else if (outLink.getaPortId().equals(srcId) || outLink.getzPortId().equals(srcId)) {
							// Either A side or Z side is matching
							;
						} else {
							warn("srcId is not on ANY of these outLinks." + srcId);
						}
						if (match == true) {
							linkSequence.add(outLink);
							break;
						}
					}

				}
			}

			return linkSequence;
		}
	} // END INNER CLASS

	public static void main(String[] args) {
		ConnectionRouteInventoryHelper c = new ConnectionRouteInventoryHelper();
		CRIGraph azGraph = c.new CRIGraph();

		// Populate the graph
		azGraph.addEdge("a", "b", null);
		azGraph.addEdge("d", "e", null);
		azGraph.addEdge("d", "c", null);
		azGraph.addEdge("c", "b", null);
		azGraph.addEdge("b", "h", null);
		azGraph.addEdge("h", "i", null);
		azGraph.addEdge("i", "y", null);
		azGraph.addEdge("y", "z", null);
		azGraph.addEdge("e", "y", null);

		azGraph.getOutEdges("a");
		List<String> sPoints = azGraph.getStartingPoints();

		azGraph.getOrderedConnectivity(sPoints.get(0));
	}

} // END class
