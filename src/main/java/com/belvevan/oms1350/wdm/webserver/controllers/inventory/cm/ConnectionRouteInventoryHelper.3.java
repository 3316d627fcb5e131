package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AddDropPgs;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.BroadcastDropPointLeg;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.Ptp2PtpRouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteSegment;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ChannelProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionOrientation;
import com.belvevan.oms1350.wdm.rest.model.CircuitPackObject;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.DropPortObject;
import com.belvevan.oms1350.wdm.rest.model.LinkObject;
import com.belvevan.oms1350.wdm.rest.model.NeObject;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.CircuitPackObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.RDLinkObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.RDPortObjectHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class ConnectionRouteInventoryHelper  extends BaseInventoryHelper {

	public static String PGLOC_A_END = "PGLOC_A_END";
	public static String PGLOC_Z_END = "PGLOC_Z_END";

	RDLinkObjectHelper linkObjectHelper = new RDLinkObjectHelper();
	RDPortObjectHelper rdPortObjectHelper = new RDPortObjectHelper();
	CircuitPackObjectHelper packObjectHelper = new CircuitPackObjectHelper();

	/**
	 * Creates a list of objects to be converted into JSON
	 * containing a SET of NODES,LINKS (and PORTS,CIRC-PACKS,NEs)
	 * for the given input.
	 */
	@SuppressWarnings("unused")
	public List<Object> processRouteUsingCardLayout(RouteBrowserResponse connRouteData, ConnectionObject startingConn) {
		// Mapping id to object
		Map<String, LinkObject> link_map = new HashMap<String, LinkObject>();
		Map<String, PortObject> portMap = new HashMap<String, PortObject>();
		Map<String, CircuitPackObject> packMap = new HashMap<String, CircuitPackObject>();
		Map<String, CircuitPackObject> portToPackMap = new HashMap<String, CircuitPackObject>();
		Map<String, NeObject> neMap = new HashMap<String, NeObject>();
		Map<Long, BasicNetworkElement> e2eElementMap = new HashMap<Long, BasicNetworkElement>();
		Map<Long, OtnPSEData> pgMap = connRouteData.getPgDataMap();
		List<LinkObject> sncLinkObjectList = new ArrayList<LinkObject>();
		Map<Long, String> odukTimeslot = connRouteData.getAsonOdukTimeslotMap();
		Map<Long, Integer> connDepthList = connRouteData.getConnListDepthMap();

		// Lists for return data
		List<LinkObject> links = new ArrayList<LinkObject>();
		List<PortObject> ports = new ArrayList<PortObject>();
		List<CircuitPackObject> packs = new ArrayList<CircuitPackObject>();
		List<NeObject> nes = new ArrayList<NeObject>();
		List<PGObject> pgs = new ArrayList<>();
		List<Map<String, String>> asonOdukTimeslotList = new ArrayList<Map<String, String>>();
		List<Map<String, String>> connListDepthMap = new ArrayList<Map<String, String>>();

		// Get the starting route component
		final int firstIndex = 0;
		Long conn_id = Long.parseLong(startingConn.id);
		RouteComponent startingRouteComponent = new RouteComponent();
		// A connection with no route in the response yields null rather than an empty list.
		// Callers must handle null.
		if (connRouteData.getConnectionRoute(conn_id) == null) {
			return null;
		}
		List<RouteSegment> routeSegment = connRouteData.getConnectionRoute(conn_id).getSegments();
		// The starting component is taken from the first segment's main list, or from its second
		// list when main is empty. If both are empty, it stays as a default-constructed
		// RouteComponent.
		if (routeSegment.size() > firstIndex) {
			if (routeSegment.get(firstIndex).getMain().size() > firstIndex) {
				startingRouteComponent = (RouteComponent) routeSegment.get(firstIndex).getMain().get(firstIndex);
			} else if (routeSegment.get(firstIndex).getSecond().size() > firstIndex) {
				startingRouteComponent = (RouteComponent) routeSegment.get(firstIndex).getSecond().get(firstIndex);
			}
		}

		boolean createObjectsAsNeeded = false;
		boolean createAllObjectsNow = !createObjectsAsNeeded;

		// Always true here. Ports, packs, NEs, timeslots, depths and SNC links are all built up
		// front, so portMap is filled before any link is processed.
		if (createAllObjectsNow) {
			ports = rdPortObjectHelper.createPortObjects(toArrayList(connRouteData.getTpDataMap()));
			packs = packObjectHelper.mapData(ports);
			for  (PortObject port : ports) {
				portMap.put(port.getId(), port);
			}
			for  (CircuitPackObject pack : packs) {
				packMap.put(pack.getId(), pack);
				// A pack's NE id must parse as a long. A non-numeric id throws
				// NumberFormatException.
				long neId = Long.parseLong(pack.getNeId());
				e2eElementMap.put(neId, (BasicNetworkElement) connRouteData.getNetworkElements().get(neId));
			}
			// e2eElementMap is keyed by NE id, so packs on the same NE produce a single NeObject.
			nes = getNEObjectHelper().mapDataFromBasicNetworkElement(new ArrayList<>(e2eElementMap.values()));
			for  (NeObject ne : nes) {
				neMap.put(ne.getId(), ne);
			}
			// Map each ASON OTN connection id to its ODUk timeslot
			for (Map.Entry<Long, String> asonTimeslots : odukTimeslot.entrySet()) {
				Map<String, String> timeslotMap = new HashMap<String, String>();
				timeslotMap.put("asonOtnConnectionId", asonTimeslots.getKey().toString());
				timeslotMap.put("asonOdukTimeslot", asonTimeslots.getValue());
				asonOdukTimeslotList.add(timeslotMap);
			}
			//process depthLists taking id as key and depthlevel as value
			for (Map.Entry<Long, Integer> connDepthLists : connDepthList.entrySet()) {
				Map<String, String> depthMap = new HashMap<String, String>();
				depthMap.put("connectionId", connDepthLists.getKey().toString());
				depthMap.put("depthLevel", connDepthLists.getValue().toString());
				connListDepthMap.add(depthMap);
			}

			// Create SNC Links
			for (Map.Entry<Long, RouteComponent> sncLinks : connRouteData.getRouteComponentMap().entrySet()) {
				// Only route components with a positive sncid become SNC links. These links are
				// kept apart from the main links list.
				if (sncLinks.getValue().sncid > 0) {
					LinkObject link = linkObjectHelper.createLinkConnObject(sncLinks.getValue(), null, Wdm_ChannelProtectionType.CPT_NA, Wdm_LinkConnectionOrientation.LCOT_AZ, portMap);
					link.setIsSncForSpecialHandling(true);
					link.setaPortId(sncLinks.getValue().getSrcPtpId().toString());
					link.setzPortId(sncLinks.getValue().getSinkPtpId().toString());
					link.setaPortName(sncLinks.getValue().getSrcPtpName());
					link.setzPortName(sncLinks.getValue().getSinkPtpName());
					link.setClassName("SNC_linkConnection");
					sncLinkObjectList.add(link);
				}
			}
		}
		// Process links
		List<Object> allElements = new ArrayList<Object>();
		// The connection counts as protected when any second-path PTP link exists. This only
		// affects the legacy branch below.
		Boolean isProtected = (connRouteData.getE2eSecondPTPLinks().size() > 0) ? true : false;
		Wdm_ChannelProtectionType protType = Wdm_ChannelProtectionType.CPT_NA;
		Wdm_LinkConnectionOrientation orientation = Wdm_LinkConnectionOrientation.LCOT_BI; // Bi-directionality
		List<Long> startingPointsAZ = getStartingPointsAsPtp(startingConn, startingRouteComponent, portMap, Wdm_LinkConnectionOrientation.LCOT_AZ);
		List<Long> startingPointsZA = getStartingPointsAsPtp(startingConn, startingRouteComponent, portMap, Wdm_LinkConnectionOrientation.LCOT_ZA);

		Boolean	useNewLinkSequences = true;
		boolean isAnyServerProtectedOtherThenOlp = isAnyOfTheServerProtectedOtherThenOlp(connRouteData, startingConn);
		boolean isAnyServerOPSBProtected = isAnyOfTheServerOPSBProtected(connRouteData, startingConn);
		boolean isAnyServerorConnectionMixedPlane = isAnyOfTheConnOrServerMixedPlane(connRouteData, startingConn);
		List<Long> unprotectedServerList = getUnprotectedServerList(connRouteData, startingConn);

		if (useNewLinkSequences) {
			List<Ptp2PtpRouteComponent> mainAzLinks = new ArrayList<Ptp2PtpRouteComponent>();
			List<Ptp2PtpRouteComponent> spareAzLinks = new ArrayList<Ptp2PtpRouteComponent>();
			List<List<String>> keys_allPathsAZ = connRouteData.getAllPathsAZ();
			// An empty AZ path list is tolerated when ZA paths or other links exist. Only when all
			// three are empty does the method return null.
			if (CollectionUtils.isEmpty(keys_allPathsAZ) ) {
				boolean foundAny = false;
				warn ("processRouteUsingCardLayout: no AZ path provided for conn: " + startingConn.getId() + "::" + startingConn.getGuiLabel());
				if (CollectionUtils.isEmpty(connRouteData.getAllPathsZA()) ) {
					warn ("processRouteUsingCardLayout: no ZA path provided for conn: " + startingConn.getId() + "::" + startingConn.getGuiLabel());
				} else {
					foundAny = true;
				}
				if (CollectionUtils.isEmpty(connRouteData.getOtherLinks()) ) {
					warn ("processRouteUsingCardLayout: no OTHER path provided for conn: " + startingConn.getId() + "::" + startingConn.getGuiLabel());
				} else {
					foundAny = true;
				}
				if (!foundAny) {
					warn ("processRouteUsingCardLayout: NO path provided for conn: " + startingConn.getId() + "::" + startingConn.getGuiLabel());
					return null;
				}
			}
			Map<Long, Long> previouslyMatchedStartingPoints = new HashMap<> ();
			//The following call will assign the first available match
			keys_allPathsAZ = alignMainAndSpareLinks(keys_allPathsAZ, connRouteData.getPtp2ptpRCMap(), startingConn);
			convertKeysToLinks(keys_allPathsAZ, connRouteData, mainAzLinks, spareAzLinks, startingPointsAZ, previouslyMatchedStartingPoints, startingConn.getLayerRate());
			// Process in AZ order
			for (Ptp2PtpRouteComponent ptpLink : mainAzLinks) {
				debug (ptpLink.toString());
				orientation = Wdm_LinkConnectionOrientation.LCOT_AZ;
				processRouteComponentUsingCardLayout(ptpLink, connRouteData, packMap, allElements, portMap, portToPackMap, link_map, links, protType, orientation, startingConn, isAnyServerProtectedOtherThenOlp, isAnyServerOPSBProtected, isAnyServerorConnectionMixedPlane, unprotectedServerList);
			}

			List<Ptp2PtpRouteComponent> mainZaLinks = new ArrayList<Ptp2PtpRouteComponent>();
			List<Ptp2PtpRouteComponent> spareZaLinks = new ArrayList<Ptp2PtpRouteComponent>();
			convertKeysToLinks(connRouteData.getAllPathsZA(), connRouteData, mainZaLinks, spareZaLinks, startingPointsZA, previouslyMatchedStartingPoints, startingConn.getLayerRate());
			// Need to process the links in reverse order.
			List<Ptp2PtpRouteComponent> tmpZaLinks = new ArrayList<Ptp2PtpRouteComponent>();
			// ZA links arrive in ZA order. Inserting each one at the head reverses them, so they
			// are processed from the Z end back toward A.
			for (Ptp2PtpRouteComponent ptpLink : mainZaLinks) {
				tmpZaLinks.add(0,ptpLink);
			}
			mainZaLinks = tmpZaLinks;
			for (Ptp2PtpRouteComponent ptpLink : mainZaLinks) {
				debug (ptpLink.toString());
				orientation = Wdm_LinkConnectionOrientation.LCOT_ZA;
				processRouteComponentUsingCardLayout(ptpLink, connRouteData, packMap, allElements, portMap, portToPackMap, link_map, links, protType, orientation, startingConn, isAnyServerProtectedOtherThenOlp, isAnyServerOPSBProtected, isAnyServerorConnectionMixedPlane, unprotectedServerList);
			}

			List<Ptp2PtpRouteComponent> otherLinks = new ArrayList<Ptp2PtpRouteComponent>();
			boolean includeOtherLinks = true;
			if (includeOtherLinks && CollectionUtils.isNotEmpty(connRouteData.getOtherLinks()) ) {
				debug ("**** FOUND OTHER LINKS **** ");
				List<List<String>> connOtherLinks = new ArrayList<> ();
				connOtherLinks.add((ArrayList<String>)connRouteData.getOtherLinks());
				convertKeysToLinks(connOtherLinks, connRouteData, otherLinks, null, startingPointsAZ, previouslyMatchedStartingPoints, startingConn.getLayerRate());
				//Other links can not be counted on to provide ZA route, so assume AZ then need to extract ZA links if any.
				List<Ptp2PtpRouteComponent> otherLinksZA = extractProbableZaLinks(otherLinks, mainZaLinks, mainAzLinks);
				for (Ptp2PtpRouteComponent ptpLink : otherLinks) {
					debug (ptpLink.toString());
					orientation = Wdm_LinkConnectionOrientation.LCOT_AZ;
					processRouteComponentUsingCardLayout(ptpLink, connRouteData, packMap, allElements, portMap, portToPackMap, link_map, links, protType, orientation, startingConn, isAnyServerProtectedOtherThenOlp, isAnyServerOPSBProtected, isAnyServerorConnectionMixedPlane, unprotectedServerList);
				}
				for (Ptp2PtpRouteComponent ptpLink : otherLinksZA) {
					debug (ptpLink.toString());
					orientation = Wdm_LinkConnectionOrientation.LCOT_ZA;
					processRouteComponentUsingCardLayout(ptpLink, connRouteData, packMap, allElements, portMap, portToPackMap, link_map, links, protType, orientation, startingConn, isAnyServerProtectedOtherThenOlp, isAnyServerOPSBProtected, isAnyServerorConnectionMixedPlane, unprotectedServerList);
				}
			}

			StringBuilder sb = new StringBuilder();
			sb.append("E2ERD: connId = ").append(startingConn.getId());
			sb.append(", #az/za/other links =").append(mainAzLinks.size());
			sb.append("/").append(mainZaLinks.size());
			sb.append("/").append(otherLinks.size());
			sb.append(", name=").append(startingConn.getGuiLabel());
			debug (sb.toString());
		} else {
			// Legacy branch, not reached while useNewLinkSequences is true. Main links get CPT_S
			// and second links get CPT_P when protected.
			for (Ptp2PtpRouteComponent ptpLink : connRouteData.getE2eMainPTPLinks()) {
				if(isProtected){
					protType = Wdm_ChannelProtectionType.CPT_S;
				}
				debug (ptpLink.toString());
				processRouteComponentUsingCardLayout(ptpLink, connRouteData, packMap, allElements, portMap, portToPackMap, link_map, links, protType, orientation, startingConn, isAnyServerProtectedOtherThenOlp, isAnyServerOPSBProtected, isAnyServerorConnectionMixedPlane, unprotectedServerList);
			}
			for (Ptp2PtpRouteComponent ptpLink : connRouteData.getE2eSecondPTPLinks()) {
				if (isProtected) {
					protType = Wdm_ChannelProtectionType.CPT_P;
				}
				debug (ptpLink.toString());
				processRouteComponentUsingCardLayout(ptpLink, connRouteData, packMap, allElements, portMap, portToPackMap, link_map, links, protType, orientation, startingConn, isAnyServerProtectedOtherThenOlp, isAnyServerOPSBProtected, isAnyServerorConnectionMixedPlane, unprotectedServerList);
			}
		}
		sort (ports, "id");
		sort (packs, "id");
		sort (nes, "id");
		Boolean lookForBetterLinkOrder = false;
		if (lookForBetterLinkOrder) {
			links = orderLinks(links, ports, packs, nes, startingConn);
		}
		printLinks (links);
		// packMap is filled here only if the up-front build left it empty.
		if (packMap.isEmpty()) {
			for  (CircuitPackObject pack : packs) {
				packMap.put(pack.getId(), pack);
			}
		}
		for  (PortObject port : ports) {
			portMap.put(port.getId(), port);
		}
		// Packs are reordered to follow the link order, using the refreshed port and pack maps.
		packs = orderPacks (links, portMap, packMap);
		pgs.addAll(Arrays.asList(getPgObjectHelper().mapPGData(new ArrayList<OtnPSEData>(pgMap.values()), null, connRouteData.getTpDataMap())));
		// workingPort and protectionPort in PGobject is ID not PTP/CTP. Lets make it proper.
		boolean pgValidIdsNotProcessed = true;
		for (PGObject pgsData : pgs) {
			String workingPortId = pgsData.getWorkingPortId();
			String protectionPortId = pgsData.getProtectionPortId();
			String PgGroupId = pgsData.getProtectionGroupId();
			// Resolves the PG's group id to its PTP by scanning pgPtpMap for entries whose value
			// equals the id. If several match, the last one wins.
			if (!isInValidPort(PgGroupId)) {
				connRouteData.getPgPtpMap().forEach((k, v) ->
				{
					if(v.toString().equals(PgGroupId)){
						pgsData.setProtectionGroupPortPtpId(k.toString());
					}
				});
			}
			// Port data for PGs is fetched at most once, on the first PG with an invalid working
			// or protection port. It is merged into the shared TP data map so later lookups see
			// it.
			if (isInValidPort(workingPortId) || isInValidPort(protectionPortId) ) {
				if (pgValidIdsNotProcessed) {
					Map<Long, TPData> portMapPGs = getPgInventoryHelper().getPortData(new ArrayList<OtnPSEData>(pgMap.values()));
					// Add port data and existing data so full map available
					for (Map.Entry<Long, TPData> tpentry : portMapPGs.entrySet()) {
						TPData tps = tpentry.getValue();
						connRouteData.getTpDataMap().put(tpentry.getKey(), tps);
					}
					pgValidIdsNotProcessed = false;
				}
			}
		}

		Map<Long, OtnPSEData> tempPgMap = new HashMap<>();
		for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
			OtnPSEData pseData = entry.getValue();
			Long pgKey = entry.getKey();
			// The reliable TP id must be non-null here, because it is converted to a string before
			// the validity check.
			if (!isInValidPort(pseData.getOtnReliableTpId().toString())) {
				connRouteData.getPgPtpMap().forEach((k, v) ->
				{
					if(v.equals(pseData.getOtnReliableTpId())){
						pseData.setOtnReliableTpPtpId(k);
					}
				});
			}
			Long activePort = getPortIdFromPG(pseData, connRouteData.getTpDataMap(), connRouteData.getNetworkElements(), "active");
			Long workingPort = getPortIdFromPG(pseData, connRouteData.getTpDataMap(), connRouteData.getNetworkElements(), "working");
			Long protectionPort = getPortIdFromPG(pseData, connRouteData.getTpDataMap(), connRouteData.getNetworkElements(), "protection");
			setPortIds (pgs, pseData.getOtnReliableTpId(), workingPort, protectionPort, activePort);
			// Only PGs with at least one resolved active, working or protection port are kept. The
			// filtered map replaces the PG data map on the response.
			if ((activePort > 0) || ((workingPort > 0) || (protectionPort > 0))) {
				tempPgMap.put(pgKey, pseData);
			}
		}
		pgMap = tempPgMap;
		connRouteData.setPgDataMap(pgMap);

		validateReferences(links, ports, packs, nes);

		if (isConnectionOrAnyServerProtected(connRouteData)) {
			// handle SNCP related case
			if (isConnectionServerSncpProtected(connRouteData)) {
				List<LinkObject> aNodeLinks = new ArrayList<LinkObject>();
				List<LinkObject> lccLinks = new ArrayList<LinkObject>();
				String aNodeName = startingConn.getA1NeName();
				boolean lcclookUpRequired = true;
				for (LinkObject l : links) {
					// get all a node links
					if (l.getaNEName().equalsIgnoreCase(aNodeName)
					        && l.getzNEName().equalsIgnoreCase(aNodeName)) {
						aNodeLinks.add(l);
						// Only A-node links that are not SNC and have a server connection count
						// here. Those on the "second" protection branch are excluded.
						if ((l.getSncId() <= 0) && (l.getServerConnectionId() > 0)
						        && !l.getProtectionHierarchy().contains("second")) {
							// get lcc A node links with server connId > 0 and
							// excluding the sncp ones
							lccLinks.add(l);
						}
					}
				}
				for (LinkObject l : lccLinks) {
					lcclookUpRequired = true; // Look for look-up
					String lcConnHier = l.getConnectionHierarchy();
					String aPortId = l.getaPortId();
					String zPortId = l.getzPortId();
					List<LinkObject> associatedLinks = new ArrayList<LinkObject>();
					for (LinkObject a : aNodeLinks) {
						// get the route based on a or z port
						if (!a.getId().equalsIgnoreCase(l.getId())
						        && (a.getaPortId().equalsIgnoreCase(aPortId) || a.getaPortId()
						                .equalsIgnoreCase(zPortId)
						                || a.getzPortId().equalsIgnoreCase(aPortId) || a.getzPortId()
						                    .equalsIgnoreCase(zPortId))) {
							associatedLinks.add(a);
							// A shorter hierarchy that this link's hierarchy contains means
							// routing info is already present. In that case no copy from a sibling
							// link is made.
							if ((lcConnHier.length() > a.getConnectionHierarchy().length())
									&& lcConnHier.contains(a.getConnectionHierarchy())) {
								// We got old routing info, we don't need
								// look-up any more
								lcclookUpRequired = false;
							}
						}
					}
					if (lcclookUpRequired) {
						for (LinkObject a : associatedLinks) {
							// Copies segment and hierarchy data from the first associated link
							// whose hierarchy has the same length but a different value. Only that
							// first match is used.
							if ((a.getConnectionHierarchy().length() == lcConnHier.length())
									&& !a.getConnectionHierarchy().equalsIgnoreCase(lcConnHier)) {
								l.setSegmentId(a.getSegmentId());
								l.setSegmentIdHierarchy(a.getSegmentIdHierarchy());
								l.setConnectionHierarchy(a.getConnectionHierarchy());
								l.setProtectionHierarchy(a.getProtectionHierarchy());
								l.setDisplayLinkState(a.getDisplayLinkState());
								break;
							}
						}
					}
				}

			}

			// Server side OPSB protection
			boolean isOpsbB2BConfig = false;
			Set<String> OlpOtsSegIds = getOLP_OTS_ServerSegmentIds(connRouteData, links);
			// B2B OPSB handling applies only when the starting connection is DPT_OPSB and some
			// server is OPSB-protected. The comparison of the protection type ignores case.
			if (!(startingConn == null)
					&& startingConn.getDisplayProtectionType().equalsIgnoreCase("DPT_OPSB")
					&& isAnyServerOPSBProtected) {
				// match server segments then update the working
				List<PGObject> outerPgs = new ArrayList<PGObject>();
				List<PGObject> innerPgs = new ArrayList<PGObject>();
				List<PGObject> ochpPgs = new ArrayList<PGObject>();
				List<String> ochpConnectionIds = new ArrayList<String>();
				String mainConnId = startingConn.getId();
				isOpsbB2BConfig = true;
				boolean isOchpOpsbB2BConfig = false;
				for (PGObject pgsData : pgs) {
					// PGs on the main connection are outer PGs. Other PGs are sorted into inner
					// lists by the protection type of their connection, either OPSB or OCHP.
					if ((mainConnId != null) && (!mainConnId.isEmpty())) {
						if (pgsData.getConnectionId().equals(mainConnId)) {
							outerPgs.add(pgsData);
						} else {
							if (isInnerServerOPSBProtected(connRouteData, pgsData.getConnectionId())) {
								// Checking if you have inner SNC-OPSB
								innerPgs.add(pgsData);
							} else if (isInnerServerOCHPProtected(connRouteData, pgsData.getConnectionId())) {
								// Check if the inner connection is ochp
								ochpPgs.add(pgsData);
								isOchpOpsbB2BConfig = true;
							}
						}
					}
				}
				// OCHP connection ids are looked up only when an OCHP PG was found between the
				// OPSB back-to-back ends.
				if (isOchpOpsbB2BConfig) {
					// Only if there are OCHP connections between OPSB B2B
					ochpConnectionIds = getOCHPConnectionIds(connRouteData);
				}
				TreeMap<Long, PGObject> sortedInnerMap = new TreeMap<>();
				ArrayList<PGObject> finalPgList = new ArrayList<>();
				TreeMap<Long, PGObject> duplicateInnerMap = new TreeMap<>();
				 // Sort inner PGs by segmentId
				for (PGObject pg : innerPgs) {
			        Long workPortId = getPtpIdFromCtpId(connRouteData.getTpDataMap(), Long.valueOf(pg.getWorkingPortId()));
			        Long pgPortId = getPtpIdFromCtpId(connRouteData.getTpDataMap(), Long.valueOf(pg.getId()));
			        String segmentIdStr = getSegmentId(links, connRouteData.getRouteComponentMap(),pgPortId + ":" +  workPortId);
			        // PGs whose PG port and working port do not resolve to a segment are left out
			        // of the ordering entirely.
			        if(!segmentIdStr.isEmpty()){
				        Long segmentId = Long.valueOf(segmentIdStr);
				        // putIfAbsent keeps the first PG seen for a segment. A second PG on the
				        // same segment goes to duplicateInnerMap. A third would overwrite the
				        // second there, so at most two PGs per segment reach the final list.
				        PGObject existing = sortedInnerMap.putIfAbsent(segmentId, pg);
				        if (existing != null) {
				        	duplicateInnerMap.put(segmentId,pg);
				        }
			        }
			    }
				//To get A Node PG first
				for (PGObject pg : outerPgs) {
					if(PGLOC_A_END.equals(pg.getLocationWithinConnection())){
						finalPgList.add(pg);
					}
				}
				 // Add sorted inner PGs by segmentId
			    for (Map.Entry<Long, PGObject> entry : sortedInnerMap.entrySet()) {
			        Long segmentId = entry.getKey();
			        PGObject primaryPg = entry.getValue();
			        // When two inner PGs share a segment, the one located at the Z end is placed
			        // second. This keeps A-end then Z-end pairing for the stepping below.
			        if (duplicateInnerMap.containsKey(segmentId)) {
			            PGObject dupPg = duplicateInnerMap.get(segmentId);
			            if(PGLOC_Z_END.equals(dupPg.getLocationWithinConnection())){
			            	finalPgList.add(primaryPg);
			            	finalPgList.add(dupPg);
			            }else{
			            	finalPgList.add(dupPg);
			            	finalPgList.add(primaryPg);
			            }
			        } else {
			            finalPgList.add(primaryPg);
			        }
			    }
			    //Adding Z Node PG to finalList
			    for (PGObject pg : outerPgs) {
					if(PGLOC_Z_END.equals(pg.getLocationWithinConnection())){
						finalPgList.add(pg);
					}
				}
			    // Walks the ordered PG list two at a time. The first pair is read as (Z-end,
			    // A-end) and every later pair as (A-end, Z-end). With A, S1, S2, Z, the pairs are
			    // (A, S1) and (S2, Z). When the count is odd, the last entry has no partner and is
			    // skipped.
			    for (int g = 0; g < finalPgList.size(); g += 2) {
			    	PGObject aEndPg = new PGObject();
			    	PGObject zEndPg = new PGObject();
			    	if(g == 0){
			    		zEndPg = finalPgList.get(g);
			    		aEndPg = g+1 < finalPgList.size() ? finalPgList.get(g+1) : null;
			    	}else{
			    		aEndPg = finalPgList.get(g);
			    		zEndPg = g+1 < finalPgList.size() ? finalPgList.get(g+1) : null;
			    	}
					if(aEndPg != null && zEndPg != null){
						Long workPortId = getPtpIdFromCtpId(connRouteData.getTpDataMap(), Long.valueOf(aEndPg.getWorkingPortId()));
						Long protectionPortId = getPtpIdFromCtpId(connRouteData.getTpDataMap(), Long.valueOf(aEndPg.getProtectionPortId()));
						Long pgPortId = getPtpIdFromCtpId(connRouteData.getTpDataMap(), Long.valueOf(aEndPg.getId()));
						String workSegId = getSegmentId(links, connRouteData.getRouteComponentMap(),
						        pgPortId.toString() + ":" + workPortId.toString());
						String protectionSegId = getSegmentId(links, connRouteData.getRouteComponentMap(),
						        pgPortId.toString() + ":" + protectionPortId.toString());
						// Outer links are re-marked only when both the working and the protection
						// segment were found. The call is made twice, once per flag value.
						if((!workSegId.isEmpty()) && (!protectionSegId.isEmpty())){
							// Update the working and protection links of the outer PG service
							markAllWorkingAndProtectionLinksWithProperSegIds(links, workSegId, protectionSegId,
							        OlpOtsSegIds, ochpConnectionIds, isOchpOpsbB2BConfig, true);
							markAllWorkingAndProtectionLinksWithProperSegIds(links, workSegId, protectionSegId,
							        OlpOtsSegIds, ochpConnectionIds, isOchpOpsbB2BConfig, false);
						}
						Long mainWorkPortId = getPtpIdFromCtpId(connRouteData.getTpDataMap(), Long.valueOf(zEndPg.getWorkingPortId()));
						Long mainProtectionPortId = getPtpIdFromCtpId(connRouteData.getTpDataMap(), Long.valueOf(zEndPg.getProtectionPortId()));
						// The test repeats the one above on purpose. Main links are updated only
						// under the same condition as the outer links.
						if((!workSegId.isEmpty()) && (!protectionSegId.isEmpty())){
							//To update Main links
							markAllMainWorkingAndProtectionLinksWithProperSegIds(links, mainWorkPortId.toString(),
							        mainProtectionPortId.toString(), zEndPg.getConnectionId(), workSegId, OlpOtsSegIds, true);
							markAllMainWorkingAndProtectionLinksWithProperSegIds(links, mainWorkPortId.toString(),
							       mainProtectionPortId.toString(), zEndPg.getConnectionId(), protectionSegId, OlpOtsSegIds, false);
						}
					}
			    }
				if ((outerPgs.size() > 0) && (innerPgs.size() > 0)) {
				}

			} else if (!(startingConn == null)
			        && startingConn.getDisplayProtectionType().equalsIgnoreCase("DPT_OPSB")
			        && !OlpOtsSegIds.isEmpty() && OlpOtsSegIds.size() > 0) {
				// give working hierarchy to OLP-OTS servers links only
				for (LinkObject link : links) {
					if (OlpOtsSegIds.contains(link.getSegmentId())) {
						link.setSegmentIdHierarchy("/" + link.getSegmentId());
						if (link.getProtectionHierarchy().endsWith("main")) {
							link.setDisplayLinkState("DLS_WORKING");
						}
					}
				}
			}

			// Check and update active state after mapping done
			updateActiveState(links, connRouteData, ports, pgs, isOpsbB2BConfig);

		}
		// Output order is fixed: elements, links, SNC links, NEs, ports, packs, PGs, then the
		// auxiliary maps. The JSON consumer receives them in this sequence.
		List<Object> cells = new ArrayList<Object>();
		cells.addAll(allElements);
		cells.addAll(links);
		cells.addAll(sncLinkObjectList);
		cells.addAll(nes);
		cells.addAll(ports);
		cells.addAll(packs);
		cells.addAll(pgs);
		cells.addAll(asonOdukTimeslotList);
		cells.addAll(connRouteData.getODUkLcInfo());
		cells.addAll(connListDepthMap);
		List<Object> routedIdObjects =  new ArrayList<Object>();
		routedIdObjects.add(connRouteData.getAsonRouteIdMap());
		cells.addAll(routedIdObjects);

		Map<String, List<AddDropPgs>> getAddDropMultiPgs=  connRouteData.getAddDropMultiPgs();
		// The add/drop multi-PG map is emitted only when it is present and non-empty.
		if(getAddDropMultiPgs != null && getAddDropMultiPgs.size() > 0)
		{
			List<Map<String, List<AddDropPgs>>> addroppgs = new ArrayList<>();
			addroppgs.add(getAddDropMultiPgs);
			cells.addAll(addroppgs);
		}
		Map<String, List<Long>> sncpProtectedConnectionIds =  new HashMap<>();
		sncpProtectedConnectionIds.put("sncpProtectedConnectionId", connRouteData.getAsonProtectedIds());
		List<Object> protectedConnectionIds =  new ArrayList<Object>();
		protectedConnectionIds.add(sncpProtectedConnectionIds);
		cells.addAll(protectedConnectionIds);

		// Current route and nominal route connection ids share one map
		Map<String, List<Long>> currentRouteConnectionIds =  new HashMap<>();
		currentRouteConnectionIds.put("currentRouteConnectionIds", connRouteData.getCurrentRouteConnectionIds());
		// Copied into a new list, so the emitted nominal ids are a separate list from the source
		// collection.
		List<Long> nominalRouteConnectionIds = new ArrayList<Long>(connRouteData.getFullAsonOtnNcIdmapping());
		currentRouteConnectionIds.put("nominalRouteConnectionIds", nominalRouteConnectionIds);
		List<Object> crConnectionIds =  new ArrayList<Object>();
		crConnectionIds.add(currentRouteConnectionIds);
		cells.addAll(crConnectionIds);

		Map<String, List<Long>> OtnNcIdmapping =  new HashMap<>();
		OtnNcIdmapping.put("otnAsonNcIds", connRouteData.getAsonOtnNcIdmapping());
		List<Object> otnAsonNcIds =  new ArrayList<Object>();
		otnAsonNcIds.add(OtnNcIdmapping);
		cells.addAll(otnAsonNcIds);

		// Retrieve broadcast drops
		boolean isBroadcastConnection = false;
		// A broadcast connection is detected by its connection type containing "broadcast". Only
		// then are drop point legs fetched and appended.
		if (!startingConn.getConnectionType().isEmpty() && startingConn.getConnectionType().contains("broadcast")) {
			isBroadcastConnection = true;
		}
		if (isBroadcastConnection) {
			List<BroadcastDropPointLeg> dropPointsList = getConnectionBrowser().getBroadcastDropPointLegsByNcId(conn_id);
			List<DropPortObject> dropPortObject = getDropPortObjectHelper().mapDropPortDetail(dropPointsList, startingConn.getOrderStep(), startingConn.getConnectionType());
			cells.addAll(dropPortObject);
		}

		return cells;
	}
}
