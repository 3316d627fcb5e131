package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionOrientation;
import com.belvevan.oms1350.wdm.rest.model.LinkObject;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ConnectionRouteInventoryHelper extends BaseInventoryHelper{

	protected static final Logger logger = LoggerFactory.getLogger(ConnectionRouteInventoryHelper.class);

	/**
	 * Dispatches to the double add/drop marking: "working" and "MainRoute" use the working server
	 * PG ids, "protection" and "SpareRoute" use the spare ones, matched case-insensitively. An
	 * empty or unrecognised unit marks nothing.
	 */
	private void handleActiveUnit(RouteBrowserResponse routeResp,String activeUnit,String direction,
			List<LinkObject> links,Map<String, Integer> activeSegmentIds,
			Set<Long> serverIdPgs,Set<Long> serverSpareIdPgs) {
	    
		// mark the links of the active unit, working/main route or protection/spare route
		if(!activeUnit.isEmpty()){							
			if(activeUnit.equalsIgnoreCase("working") || activeUnit.equalsIgnoreCase("MainRoute")){
				markAllActiveLinksAndTpsForDoubleAddDropConnections(routeResp,links,activeSegmentIds,direction,"working",serverIdPgs);
			}else if(activeUnit.equalsIgnoreCase("protection") || activeUnit.equalsIgnoreCase("SpareRoute") ){
				markAllActiveLinksAndTpsForDoubleAddDropConnections(routeResp,links,activeSegmentIds,direction,"protection",serverSpareIdPgs);
			}
		}
	}

	private void markAllActiveLinksAndTps(RouteBrowserResponse routeResp,List<LinkObject> links, Map<String, Integer> activeSegmentIds,  String whichPort,  String ActiveLeg){
		logger.debug("ConnectionRouteInventoryHelper :: markAllActiveLinksAndTps() ");
		// mark the active traffic along the links of the active leg
		for (LinkObject link : links) {
			boolean isUnidirectional = Wdm_ConnectionDirection.CD_UNI.toString().equalsIgnoreCase(link.getDirection());
			boolean isAZ = whichPort.equalsIgnoreCase("source");
			// The first clause skips every cross-connection (sncId > 0); the second skips a
			// unidirectional link whose orientation matches the requested port, so "source" drops
			// AZ links and "sink" drops ZA links.
			if(link.getSncId()>0 || (isUnidirectional && ((!isAZ && Wdm_LinkConnectionOrientation.LCOT_ZA.toString().equals(link.getOrientation())) || (isAZ && Wdm_LinkConnectionOrientation.LCOT_AZ.toString().equals(link.getOrientation()))))){
				// Skip the cross-connection and the unidirectional linkObject at the other direction
				logger.debug("\nSkipping the route component as");
				if(link.getSncId()>0){
					logger.debug(" it is a cross connection");
				}else{
					logger.debug(" it is a unidirectional link and on the other direction, skipping");
				}
			}else if(link.getDisplayLinkState().equalsIgnoreCase(ActiveLeg)){
				// A unidirectional link has only one leg in this walk, so both its endpoints are
				// marked active rather than just the requested port.
				if(isUnidirectional){				
					//set both endpoint as working , source and as well as sink
					setActiveState(link, "sink");
					setActiveState(link, "source");
				}else {
					setActiveState(link, whichPort);
				}
			}
		}
	}

	
	private void markAllWorkingAndProtectionLinksWithProperSegIds(List<LinkObject> links, String workSegId,
            String protectionSegId, Set<String> OlpOtsSegIds, List<String> ochpConnectionIds, boolean isOchpOpsbB2BConfig,
            boolean isWorkingLeg) {
		logger.debug("ConnectionRouteInventoryHelper :: markAllWorkingAndProtectionLinksWithProperSegIds() ");

		for (LinkObject link : links) {
		    // do not replace segmentId for OLP/OTS leg
			if (!OlpOtsSegIds.isEmpty() && OlpOtsSegIds.contains(link.getSegmentId())) {
				// reset segmentIdHierarchy to the own segment, to
				// avoid applying segIds for OLP leg to main leg in isRidesOnActivePath()
			    link.setSegmentIdHierarchy("/" + link.getSegmentId());
			    // Only a main-hierarchy OLP/OTS link is forced to DLS_WORKING; other OLP/OTS links
			    // keep their display state.
			    if (link.getProtectionHierarchy().endsWith("main")) { // add_drop working
	                // segment
			        link.setDisplayLinkState("DLS_WORKING");
			    }
			    continue;
			}

			boolean isOchpLink = false;		
			// The hierarchy split on "/" yields a leading empty element, for example "/5/9" gives
			// ["", "5", "9"]. The empty entry is removed so it cannot match an empty connection
			// id.
			if(isOchpOpsbB2BConfig) {
				// the link belongs to an ochp connection when one of its ids is in the connection hierarchy
			    String [] connIdHierArray = link.connectionHierarchy.split("/");
				Set<String> _connIds = new HashSet<String>(Arrays.asList(connIdHierArray));
				_connIds.remove(""); //remove empty entry
				for(String item : ochpConnectionIds) {
					if(_connIds.contains(item)) {
						isOchpLink = true;
					}
				}
			}

			// A link qualifies when its state matches the leg and either id appears as its own
			// segment id or inside its hierarchy. Both ids are checked because the link may still
			// carry the other leg's id.
			if (isWorkingLeg) {
				// replace protection segmentId with working one
				if (link.getDisplayLinkState().equalsIgnoreCase("DLS_WORKING")
						&& (link.segmentId.equalsIgnoreCase(workSegId) || link.segmentId.equalsIgnoreCase(protectionSegId)
								|| link.segmentIdHierarchy.contains("/" + workSegId)
								|| link.segmentIdHierarchy.contains("/" + protectionSegId))) {
					// OCHP links in a back-to-back OPSB configuration lose both ids from the
					// hierarchy and keep their segment id. The continue prevents the rewrite to
					// the leg's id.
					if(isOchpLink) {
						//For the ochp connections remove both segment ids from segmentIdHierarchy
						link.setSegmentIdHierarchy(link.segmentIdHierarchy.replace("/"+protectionSegId, ""));
						link.setSegmentIdHierarchy(link.segmentIdHierarchy.replace("/"+workSegId, ""));
						continue;
					}					
					link.setSegmentId(workSegId);
					
					// For example, with work "W" and protection "P", "/X/P" becomes "/X/W". The
					// replace also matches a longer id that starts with "/P".
					link.segmentIdHierarchy = link.segmentIdHierarchy.replace("/" + protectionSegId, "/" + workSegId);
					link.setSegmentIdHierarchy(link.segmentIdHierarchy);
				}
			} else {
				// replace working segmentId with protection one
				if (link.getDisplayLinkState().equalsIgnoreCase("DLS_PROTECTED") &&
						(link.segmentId.equalsIgnoreCase(workSegId) || link.segmentId.equalsIgnoreCase(protectionSegId)
								|| link.segmentIdHierarchy.contains("/" + workSegId)
								|| link.segmentIdHierarchy.contains("/" + protectionSegId))) {
					if (isOchpLink) {
						// For the ochp connections remove both segment ids from segmentIdHierarchy
						link.setSegmentIdHierarchy(link.segmentIdHierarchy.replace("/" + protectionSegId, ""));
						link.setSegmentIdHierarchy(link.segmentIdHierarchy.replace("/" + workSegId, ""));
						continue;
					}

					// This is the mirror of the working branch: working ids become the protection
					// id, for example "/X/W" becomes "/X/P".
					link.setSegmentId(protectionSegId);
					link.segmentIdHierarchy = link.segmentIdHierarchy.replace("/" + workSegId, "/" + protectionSegId);
					link.setSegmentIdHierarchy(link.segmentIdHierarchy);
				}
			}
		}
	}

	/**
	 * Gives links of the main connection on this leg the single id segId, and replaces their whole
	 * hierarchy with "/" + segId.
	 */
	private void markAllMainWorkingAndProtectionLinksWithProperSegIds(List<LinkObject> links, String workId, String protectionId, String mainConnid, String segId,
			Set<String> OlpOtsSegIds, boolean isWorkingLeg) {
		logger.debug("ConnectionRouteInventoryHelper :: markAllMainWorkingAndProtectionLinksWithProperSegIds() ");
		String MainConnHiery = "/"+mainConnid;
		int mainNeId = 0;

		// find NEid of main connection
		for (LinkObject link : links) {
			if (link.connectionHierarchy.equalsIgnoreCase(MainConnHiery)) {
				if (isWorkingLeg && (link.getaPortId().equalsIgnoreCase(workId) || link.getzPortId().equalsIgnoreCase(workId))
						&& link.getaNEId() == link.getzNEId()) {
					mainNeId = link.getaNEId();
					continue;
				}
				if ((link.getaPortId().equalsIgnoreCase(protectionId) || link.getzPortId().equalsIgnoreCase(protectionId))
						&& link.getaNEId() == link.getzNEId()) {
					mainNeId = link.getaNEId();;
				}
			}
		}
		// If no link has exactly the main hierarchy, all links are searched with the same rule.
		// mainNeId stays 0 when nothing matches.
		if (mainNeId <= 0) {
		    // scan all links again to locate the NEId of main connection
		    for (LinkObject link : links) {
		            if (isWorkingLeg && (link.getaPortId().equalsIgnoreCase(workId)
		                    || link.getzPortId().equalsIgnoreCase(workId)) && link.getaNEId() == link.getzNEId()) {
		                mainNeId = link.getaNEId();
		                continue;
		            }
		            if ((link.getaPortId().equalsIgnoreCase(protectionId)
		                    || link.getzPortId().equalsIgnoreCase(protectionId)) && link.getaNEId() == link.getzNEId()) {
		                mainNeId = link.getaNEId();;
		            }
		    }
		}

		for (LinkObject link : links) {
			// Only links whose hierarchy ends with the main connection are rewritten, and OLP/OTS
			// segments are excluded.
			if ((!OlpOtsSegIds.isEmpty() && OlpOtsSegIds.contains(link.getSegmentId())) || !link.connectionHierarchy.endsWith(MainConnHiery)) {
				continue;
			}
			if (isWorkingLeg) {
				if (link.getDisplayLinkState().equalsIgnoreCase("DLS_WORKING")
						&& (link.getaPortId().equalsIgnoreCase(workId) || link.getzPortId().equalsIgnoreCase(workId)
							|| (link.getaNEId() == link.getzNEId() && mainNeId == link.getaNEId()))) { // on same NEId
					link.setSegmentId(segId);
					link.setSegmentIdHierarchy("/" + segId);
				}
			} else {
				// replace working segmentId with protection one
				if (link.getDisplayLinkState().equalsIgnoreCase("DLS_PROTECTED")
						&& (link.getaPortId().equalsIgnoreCase(protectionId)
								|| link.getzPortId().equalsIgnoreCase(protectionId)
							|| (link.getaNEId() == link.getzNEId() && mainNeId == link.getaNEId()))) { // on same NEId
					link.setSegmentId(segId);
					link.setSegmentIdHierarchy("/" + segId);
				}
			}
		}
	}

	/**
	 * Copies each connection's OMSP trail id onto every non-cross-connect link whose hierarchies
	 * contain "/" plus that connection's id and "/OMS". The contains test also matches ids that
	 * share a prefix. The method always returns false.
	 */
	private boolean updateOMSPConnIds(RouteBrowserResponse routeResp, List<LinkObject> links) {
		Map<Long, NetworkConnection> conns = routeResp.getConnDetails();

		for (Map.Entry<Long, NetworkConnection> entry : conns.entrySet()) {
			NetworkConnection conn = entry.getValue();

			String omsConn = conn.getId().toString();
			long omspTrailid = conn.getOmspTrailId();
			if (omspTrailid > 0) {
				for (LinkObject l : links) {
					String connHier = l.getConnectionHierarchy();
					String connRateHier = l.getConnectionRateHierarchy();
					int sncId = l.getSncId();
					if (sncId <= 0 && connHier.contains("/" + omsConn)
							&& connRateHier.contains("/OMS")) {
						l.setOmspTrailId(String.valueOf(omspTrailid));
					}
				}
			}
		}

		return false;
	}

	private boolean isValidNestedOMSPConnection(RouteBrowserResponse routeResp, List<PGObject> pgs) {
		Map<Long, NetworkConnection> conns = routeResp.getConnDetails();

		for (Map.Entry<Long, NetworkConnection> entry : conns.entrySet()) {
			NetworkConnection conn = entry.getValue();
			// Protection type 7 together with a positive OMSP trail id is the condition used
			// throughout for a nested OMSP connection.
			if (conn.getDisplayProtectionType() == 7
					&& conn.getOmspTrailId() > 0) {
				return true;
			}

		}
		return false;
	}

	private boolean isValidNestedOMSPMainConnection(NetworkConnection startingRouteDetail) {

		if (startingRouteDetail != null && startingRouteDetail.getDisplayProtectionType() == 7) {
			return true;
		}
		return false;
	}

	private ArrayList<Long> getValidNestedOuterOMSPConnection(RouteBrowserResponse routeResp,
			List<PGObject> pgs) {
		Map<Long, NetworkConnection> conns = routeResp.getConnDetails();
		ArrayList<Long> outerPgs =new ArrayList<Long>();
		for (Map.Entry<Long, NetworkConnection> entry : conns.entrySet()) {
			NetworkConnection conn = entry.getValue();
			if (conn.getDisplayProtectionType() == 7
					&& conn.getOmspTrailId() > 0) {
				Long omspId = conn.getOmspTrailId();
				outerPgs.add(omspId);
			}
		}

		return outerPgs;
	}

	/**
	 * Returns the id of the first such connection whose OMSP trail id equals outerpgId, or -1 when
	 * none matches. The iteration order follows the map.
	 */
	private Long getInnerOMSPConnectionId(RouteBrowserResponse routeResp,
			List<PGObject> pgs, Long outerpgId) {
		Map<Long, NetworkConnection> conns = routeResp.getConnDetails();

		for (Map.Entry<Long, NetworkConnection> entry : conns.entrySet()) {
			NetworkConnection conn = entry.getValue();
			if (conn.getDisplayProtectionType() == 7
					&& conn.getOmspTrailId() > 0 && Long.valueOf(conn.getOmspTrailId()).equals(outerpgId)) {
				return conn.getId();
			}
		}
		return -1L;
	}

	private Long getOuterNestedOMSPConnectionId(RouteBrowserResponse routeResp,
			List<PGObject> pgs) {
		Map<Long, NetworkConnection> conns = routeResp.getConnDetails();

		for (Map.Entry<Long, NetworkConnection> entry : conns.entrySet()) {
			NetworkConnection conn = entry.getValue();
			if (conn.getDisplayProtectionType() == 7
					&& conn.getOmspTrailId() > 0) {
				return conn.getOmspTrailId();
			}
		}
		return -1L;
	}

	private void markAllActiveLinksAndTps(RouteBrowserResponse routeResp, List<LinkObject> links,
			Map<String, Integer> activeSegmentIds, String whichPort,  boolean isOMSPNestedProtected) {
		logger.debug("\n##########################\n\n");
		logger.debug("ConnectionRouteInventoryHelper :: markAllActiveLinksAndTps() ");

		// mark the links riding on the active path
		for (LinkObject link : links) {
			boolean isUnidirectional = Wdm_ConnectionDirection.CD_UNI.toString().equalsIgnoreCase(link.getDirection());
			boolean isAZ = whichPort.equalsIgnoreCase("source");
			// When the connection has inner OLP protection, an OLP link is kept only if some other
			// segment in its OLP hierarchy is active.
			if (link.isOlpLink() && isConnWithInnerOlpProtection(routeResp)) {
				boolean isOpsumActiveOnOlp = isOpsumActiveOnOlpPath(activeSegmentIds, link.getOlpSegmentIdHierarchy(), link.getSegmentId());
					if (!isOpsumActiveOnOlp) {
				 		continue; // OLP link not on the active path
					}
			}
			// Skip the cross-connection and the unidirectional linkObject at the other direction
			if(link.getSncId()>0 || (isUnidirectional && ((!isAZ && Wdm_LinkConnectionOrientation.LCOT_ZA.toString().equals(link.getOrientation())) || (isAZ && Wdm_LinkConnectionOrientation.LCOT_AZ.toString().equals(link.getOrientation()))))) {
				logger.debug("\nSkipping the route component as");
				// A cross-connection flagged as an internal OMSP link is not skipped unless it is
				// also a unidirectional link in the other direction. It then goes through the
				// active-path check.
				if (link.getSncId() > 0 && link.isInternalLinkForOMSP()) {
					logger.debug(" it is a cross connection allow only for service/infra rides on omsp");
					if (isUnidirectional && ((!isAZ && Wdm_LinkConnectionOrientation.LCOT_ZA.toString().equals(link.getOrientation()))
						|| (isAZ && Wdm_LinkConnectionOrientation.LCOT_AZ.toString().equals(link.getOrientation())))){
						continue;
					}
				} else {
					logger.debug(" it is a unidirectional link and on the other direction, skipping");
					continue;
				}				
			}

			boolean isRidesonActivepath = isRidesOnActivePath(activeSegmentIds, link.getSegmentIdHierarchy(), link.getRouteProtectionType(),
						isOMSPNestedProtected, link.getOmspTrailId());
			// rides on preferred path
			if (isRidesonActivepath) {
				if (isUnidirectional) {
					//set both endpoint as working , source and as well as sink
					setActiveState(link, "sink");
					setActiveState(link, "source");
				} else {
					setActiveState(link, whichPort);
				}
			}
		}
	}

	/**
	 * A link is active when any non-empty element of its hierarchy is an active segment key.
	 * Without nesting, a key also counts when it starts with that element followed by the OMSP
	 * trail id. With nesting, an exact match is required and the protection type must also be
	 * equal.
	 */
	private boolean isRidesOnActivePath(Map<String, Integer> activeSegmentIds, String segmentIdHierarchy, Integer linkRouteProtectionType,
										boolean isOMSPNestedProtected, String omspTrailId) {
		boolean rtnVal = false;
		if (segmentIdHierarchy != null && !("").equalsIgnoreCase(segmentIdHierarchy)) {

			String[] segmentIds = segmentIdHierarchy.split("/");
			String OmspSegmentId = "";
			if(omspTrailId!=null && !omspTrailId.isEmpty()) {
				OmspSegmentId = omspTrailId;
			}
				// The break leaves only the inner map loop, so the outer loop keeps scanning, but
				// the result stays true once set.
				for (int i = 0; i < segmentIds.length; i++) {
					for (Map.Entry<String, Integer> entry : activeSegmentIds.entrySet()) {
							String segmentIdKey = entry.getKey();
							Integer routeProtectionTypeValue = entry.getValue();
												
						if (!isOMSPNestedProtected) {
							if ((!("").equalsIgnoreCase(OmspSegmentId) && !("").equalsIgnoreCase(segmentIds[i])
									&& segmentIdKey.startsWith(segmentIds[i] + OmspSegmentId))
									|| (!("").equalsIgnoreCase(segmentIds[i]) && segmentIdKey.equalsIgnoreCase(segmentIds[i]))) {									
							rtnVal = true;
							break;
								}
							} 
						else {
									if (!("").equalsIgnoreCase(segmentIds[i]) && segmentIdKey.equalsIgnoreCase(segmentIds[i])
											&& routeProtectionTypeValue.equals(linkRouteProtectionType)) {
										rtnVal = true;
										break;
									}
							}							
					}
				}				
		}
		return rtnVal;
	}

	private boolean isOpsumActiveOnOlpPath(Map<String, Integer> activeSegmentIds, String segmentIdHierarchy, String olpSegmentId) {
		boolean rtnVal = false;
		if (segmentIdHierarchy != null && !("").equalsIgnoreCase(segmentIdHierarchy)) {

			String[] segmentIds = segmentIdHierarchy.split("/");
				for (int i = 0; i < segmentIds.length; i++) {
					for (Map.Entry<String, Integer> entry : activeSegmentIds.entrySet()) {
							String segmentIdKey = entry.getKey();
							Integer routeProtectionTypeValue = entry.getValue();								
							if (!("").equalsIgnoreCase(segmentIds[i])) {
									// The link's own OLP segment id is excluded, so only an
									// enclosing active segment counts.
									if (!olpSegmentId.equalsIgnoreCase(segmentIds[i]) && segmentIdKey.equalsIgnoreCase(segmentIds[i])) {
										rtnVal = true;
										break;
									}
							}							
					}
				}
			}
		return rtnVal;
	}

	private void markAllActiveLinksAndTpsForDoubleAddDropConnections(RouteBrowserResponse routeResp, List<LinkObject> links,
			Map<String, Integer> activeSegmentIds, String whichPort, String activeUnit , Set<Long> serverIdPgs) {

		logger.debug("\n##########################\n\n");
		logger.debug("ConnectionRouteInventoryHelper :: markAllActiveLinksAndTps() ");

		// mark the links riding on the active path
		for (LinkObject link : links) {
			boolean isUnidirectional = Wdm_ConnectionDirection.CD_UNI.toString().equalsIgnoreCase(link.getDirection());
			boolean isAZ = whichPort.equalsIgnoreCase("source");

			// Skip the cross-connection and the unidirectional linkObject at the other direction
			if(link.getSncId()>0 || (isUnidirectional && ((!isAZ && Wdm_LinkConnectionOrientation.LCOT_ZA.toString().equals(link.getOrientation())) || 
					(isAZ && Wdm_LinkConnectionOrientation.LCOT_AZ.toString().equals(link.getOrientation()))))) {

				logger.debug("\nSkipping the route component as");
				if (link.getSncId() > 0 && link.isInternalLinkForOMSP()) {
					logger.debug(" it is a cross connection allow only for service/infra rides on omsp");
					if (isUnidirectional && ((!isAZ && Wdm_LinkConnectionOrientation.LCOT_ZA.toString().equals(link.getOrientation())) 
							|| (isAZ && Wdm_LinkConnectionOrientation.LCOT_AZ.toString().equals(link.getOrientation())))){

						continue;
					}
				} else {

					logger.debug(" it is a unidirectional link and on the other direction, skipping");
					continue;
				}				
			}

			// Uses the connection hierarchy rather than the segment id hierarchy, together with
			// the display state, the active unit and the server PG ids.
			boolean isRidesonActivepath =  isRidesOnActivePathForDoubleAddDropConnections(activeSegmentIds, link.getConnectionHierarchy(), link.getRouteProtectionType(), 
					link.getDisplayLinkState(),activeUnit,serverIdPgs);
			// rides on preferred path			
			if (isRidesonActivepath) {
				if (isUnidirectional) {
					//set both endpoint as working , source and as well as sink
					setActiveState(link, "sink");
					setActiveState(link, "source");
				} else {
					setActiveState(link, whichPort);
				}				
			}			
		}
	}

}
