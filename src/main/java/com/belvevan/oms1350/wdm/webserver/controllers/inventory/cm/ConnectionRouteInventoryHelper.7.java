package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionOrientation;
import com.belvevan.oms1350.wdm.rest.model.LinkObject;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ConnectionRouteInventoryHelper extends BaseInventoryHelper {

	protected static final Logger logger = LoggerFactory.getLogger(ConnectionRouteInventoryHelper.class);

	private boolean isRidesOnActivePathForDoubleAddDropConnections(Map<String, Integer> activeSegmentIds,
			String connectionIdHierarchy, Integer linkRouteProtectionType, String displayLinkState, String activeUnit,
			Set<Long> activeServerIdPgs) {
		boolean rtnVal = false;

		if ((connectionIdHierarchy != null) && !connectionIdHierarchy.trim().isEmpty()) {
			String[] connIds = connectionIdHierarchy.split("/");
			boolean found = false;
			// The loop works on a copy of the given set; a null set throws here when the hierarchy
			// is non-empty.
			Set<Long> activeServerIdSet = new HashSet<Long>(activeServerIdPgs);
			for (String connId : connIds) {
				if (connId.trim().isEmpty()) {
					continue;
				}
				for (Long activeIds : activeServerIdSet) {
					// Any active unit other than "working" or "protection" falls back to the
					// working value, but no branch below then sets the protection type valid, so
					// such a unit never matches.
					String activeProtectionTypeValue = activeUnit.equals("working") ? "DLS_WORKING"
							: (activeUnit.equals("protection") ? "DLS_PROTECTED" : "DLS_WORKING");
					// Only positive ids count; the id is compared as text with one segment of the
					// '/'-separated hierarchy, so "12/34" matches an active server id of 34.
					if (activeIds > 0 && activeIds.toString().equalsIgnoreCase(connId)) {
						boolean isProtectionTypeValid = false;
						if (activeUnit.equals("working")) {
							// get dls protection type value
							isProtectionTypeValid = displayLinkState.equals(activeProtectionTypeValue);
						} else if (activeUnit.equals("protection")) {
							// get dls protection type value
							isProtectionTypeValid = displayLinkState.equals(activeProtectionTypeValue);
						}

						if (isProtectionTypeValid) {
							found = true;
							break;
						}
					}
				}
				// Returns at the first hierarchy segment that matches an active server id with the
				// matching display link state; the activeSegmentIds and linkRouteProtectionType
				// arguments are not read.
				if (found) {
					return found;
				}
			}

		}
		return rtnVal;
	}

	/**
	 * Collects the active legs of the protection groups at the given position as
	 * "reliablePort:activePort" pairs and maps them to the active segment ids.
	 */
	private Map<String, Integer> getActiveSegmentIds(RouteBrowserResponse routeResp, Map<Long, OtnPSEData> pgMap,
			String position, List<PortObject> ports, List<PGObject> pgs, List<LinkObject> links,
			boolean isOMSPTrailOnly, boolean isOpsbB2BConfig, boolean isOMSPNestedTrailOnly)
	{
		logger.debug("\n##########################\n\n");
		logger.debug("ConnectionRouteInventoryHelper :: getActiveSegmentIds() ");

		logger.debug("called on {}", ("AEND".equalsIgnoreCase(position) ? "AZ direction" : "ZA direction"));

		boolean isactiveSegmentIdPopulated = false;
		StringBuilder activeLegsInPg = new StringBuilder();
		Map<Long, TPData> tpDataMap = routeResp.getTpDataMap();
		Long StartingConnId = routeResp.getStartingConnectionIds().get(0);
		Map<Long, BasicNetworkElement> networkElements = routeResp.getNetworkElements();

		for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {

			OtnPSEData pg = entry.getValue();
			NetworkConnection pgRouteDetail = routeResp.getConnDetails().get(pg.getOtnNcId());
			NetworkConnection startingRouteDetail = routeResp.getConnDetails().get(StartingConnId);

			// PG connection runs between the same NEs as the starting connection, in reverse
			if((pgRouteDetail!=null && startingRouteDetail!=null ) && (pgRouteDetail.getA1TPData().neId == startingRouteDetail.getZ1TPData().neId
					&& pgRouteDetail.getZ1TPData().neId== startingRouteDetail.getA1TPData().neId)&&(!isOMSPTrailOnly))
			{
				// In this reversed case the PG on the opposite position is taken, not the one at
				// the requested position.
				if((!position.equalsIgnoreCase(pg.getPosition())))
				{

					isactiveSegmentIdPopulated  = true;
					Long activePortId = getPtpIdFromCtpId(tpDataMap,getPortIdFromPG(pg, tpDataMap, networkElements, "active"));
					Long reliablePortId = getPtpIdFromCtpId(tpDataMap,pg.getOtnReliableTpId());
					// A non-positive result means the reliable CTP had no PTP; the reliable PTP id
					// is tried next.
					if(reliablePortId <= 0){
						reliablePortId = getPtpIdFromCtpId(tpDataMap,pg.getOtnReliableTpPtpId());

					}
					// adding reliablePortId and active portid in active leg
					activeLegsInPg.append(Long.toString(reliablePortId) + ":").append(Long.toString(activePortId)).append(",");

					// Working and protection ports are resolved only when there is an active port
					// and the PG/PTP map is non-empty.
					if (activePortId > 0 && routeResp.getPgPtpMap().size() > 0) {
						// to get working & protection port ids for each PG
						String pgWorkingPortId = getPtpIdFromCtpId(tpDataMap,getPortIdFromPG(pg, tpDataMap, networkElements, "working")).toString();
						String pgProtectionPortId = getPtpIdFromCtpId(tpDataMap,getPortIdFromPG(pg, tpDataMap, networkElements, "protection")).toString();

						activeLegsInPg = getActiveLegsInPgInternalLinkForOmspProtected(links, activeLegsInPg, position, pgWorkingPortId, pgProtectionPortId,activePortId,reliablePortId, pg.getOtnNcId(),isOMSPTrailOnly,isOMSPNestedTrailOnly);

					}

					if("ZEND".equalsIgnoreCase(position))// if call is for ZEND direction then swap source and sink ports
					{
						Long reliableTpId = pg.getOtnReliableTpId();

						for(PGObject pgData : pgs) 
						{
							if(pgData.getId().equalsIgnoreCase(Long.toString(reliableTpId)))
							{
								String wrkPortId = pgData.getWorkingPortId();
								String proPortId = pgData.getProtectionPortId();

								for(PortObject prt : ports)
								{
									// Logical port ids are replaced by their physical port id when
									// one is positive, so links can be matched by physical port.
									if(prt.portId.equalsIgnoreCase(wrkPortId) && prt.getPhysicalPortId() > 0)
									{
										wrkPortId =  Long.toString(prt.getPhysicalPortId());
									} else if(prt.portId.equalsIgnoreCase(proPortId) && prt.getPhysicalPortId() > 0) {
										proPortId =  Long.toString(prt.getPhysicalPortId());
									}

								}
								// Bidirectional AZ links without an SNC that start on the PG's
								// working or protection port have their ends swapped in place; the
								// loop variable is reassigned but the swap already changed the
								// object in the list.
								for(int p=0; p<links.size(); p++)
								{
									LinkObject lnk = links.get(p);
									if (lnk.isBidirectional() && 
											lnk.orientation.equalsIgnoreCase("LCOT_AZ") && 
											lnk.sncid == 0 &&
											(lnk.aPortId.equalsIgnoreCase(wrkPortId)||
											lnk.aPortId.equalsIgnoreCase(proPortId))
											)
									{
										//swap
										lnk = swapSrcAndSinkPortsOfLink(lnk);
									}
								}
							}
						}
					}
				}
			}else 
			if (position.equalsIgnoreCase(pg.getPosition())) 
			{
				Long reliablePortId = getPtpIdFromCtpId(tpDataMap,pg.getOtnReliableTpId());
				if(reliablePortId <= 0){
					reliablePortId = getPtpIdFromCtpId(tpDataMap,pg.getOtnReliableTpPtpId());

				}
				// For a connection of type 5 whose starting connection is this PG's connection,
				// the Z end records its active unit and a later A end call copies it onto its own
				// PG, so the Z end must be processed first.
				if(reliablePortId > 0 && startingRouteDetail != null && startingRouteDetail.getConnectionType() ==
						5 && StartingConnId.equals(pg.getOtnNcId())) 
				{	 

					if("ZEND".equalsIgnoreCase(position)) {
						setAendActiveUnitForBroadcast(pg.getActiveUnit());
					}

					if("AEND".equalsIgnoreCase(position) && 
							!(getAendActiveUnitForBroadcast().equalsIgnoreCase("")))
						pg.setActiveUnit(getAendActiveUnitForBroadcast());

				}

				Long activePortId = getPtpIdFromCtpId(tpDataMap,getPortIdFromPG(pg, tpDataMap, networkElements, "active"));
				if (activePortId > 0 && routeResp.getPgPtpMap().size() > 0) {
					// to get working & protection port ids for each PG
					String pgWorkingPortId = getPtpIdFromCtpId(tpDataMap,getPortIdFromPG(pg, tpDataMap, networkElements, "working")).toString();
					String pgProtectionPortId = getPtpIdFromCtpId(tpDataMap,getPortIdFromPG(pg, tpDataMap, networkElements, "protection")).toString();

					activeLegsInPg = getActiveLegsInPgInternalLinkForOmspProtected(links, activeLegsInPg, position, pgWorkingPortId, pgProtectionPortId,activePortId,reliablePortId, pg.getOtnNcId(),isOMSPTrailOnly,isOMSPNestedTrailOnly);
				}

				// Unlike the reversed branch, here internal-link legs are appended before the PG's
				// own leg.
				activeLegsInPg.append(Long.toString(reliablePortId) + ":").append(Long.toString(activePortId)).append(",");

				isactiveSegmentIdPopulated = true;

			}
		}   

		// nothing matched above: fall back to the two PGs of the map
		if(!isactiveSegmentIdPopulated && (pgMap.size()==2))
		{
			for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
				OtnPSEData pg = entry.getValue();
				NetworkConnection startingRouteDetail = routeResp.getConnDetails().get(StartingConnId);
				if (position.equalsIgnoreCase(pg.getPosition())) {

					Long reliablePortId = getPtpIdFromCtpId(tpDataMap,pg.getOtnReliableTpId());
					if(reliablePortId > 0 && startingRouteDetail != null && startingRouteDetail.getConnectionType() ==
							5 && StartingConnId.equals(pg.getOtnNcId())) {	 

						if("ZEND".equalsIgnoreCase(position)) {
							setAendActiveUnitForBroadcast(pg.getActiveUnit());
						}

						if("AEND".equalsIgnoreCase(position) && 
								!(getAendActiveUnitForBroadcast().equalsIgnoreCase("")))
							pg.setActiveUnit(getAendActiveUnitForBroadcast());

					}

					Long activePortId = getPtpIdFromCtpId(tpDataMap,getPortIdFromPG(pg, tpDataMap, networkElements, "active"));
					activeLegsInPg.append(Long.toString(reliablePortId) + ":").append(Long.toString(activePortId)).append(",");

					isactiveSegmentIdPopulated = true;
				}
			}		
		}

		String logstr=activeLegsInPg.toString().replaceAll(",$","");
		// The string passed on has its trailing comma removed, so splitting on "," yields only
		// real "reliable:active" edges; an empty string yields one empty edge that matches no key.
		logger.debug("\n The active legs in the PG are : {}",logstr);
		return getActiveSegmentIds(links,routeResp.getRouteComponentMap(),
				activeLegsInPg.toString().replaceAll(",$",""),isOpsbB2BConfig,isOMSPNestedTrailOnly);
	}

	private LinkObject swapSrcAndSinkPortsOfLink(LinkObject link) {
		// tempLink only holds the old Z fields while Z is overwritten with A; the passed link
		// itself is changed and returned.
		LinkObject tempLink = new LinkObject();
		LinkObject thisLink = link;
		tempLink.setzNEId(thisLink.getzNEId());
		tempLink.setzNEName(thisLink.getzNEName());
		tempLink.setzPortId(thisLink.getzPortId());
		tempLink.setzPortName(thisLink.getzPortName());

		thisLink.setzNEId(thisLink.getaNEId());
		thisLink.setzNEName(thisLink.getaNEName());
		thisLink.setzPortId(thisLink.getaPortId());
		thisLink.setzPortName(thisLink.getaPortName());

		thisLink.setaNEId(tempLink.getzNEId());
		thisLink.setaNEName(tempLink.getzNEName());
		thisLink.setaPortId(tempLink.getzPortId());
		thisLink.setaPortName(tempLink.getzPortName());
		return thisLink;
	}

	private StringBuilder getActiveLegsInPgInternalLinkForOmspProtected(List<LinkObject> links,
			StringBuilder activeLegsInPg, String position, String pgWorkingPort, String pgProtectionPort,
			Long activePortId, Long reliablePortId,Long pgNcId, boolean isOMSPTrailOnly,boolean isOMSPNestedTrailOnly) 
	{
		for(int p=0; p<links.size(); p++) 
		{
			LinkObject rc = links.get(p);
			String sourcePtpId = rc.getaPortId();
			String sinkPtpId = rc.getzPortId();
			String direction = rc.getDirection();
			String orientation = rc.getOrientation();

			// Only links with a positive SNC id are considered internal links of the OMSP.
			if (rc.getSncId() > 0) {

				// Links touching neither end of the reliable port but touching the working or
				// protection port are marked internal and, for OMSP trails, tagged with the PG
				// connection id.
				if (!reliablePortId.toString().equals(sourcePtpId) && !reliablePortId.toString().equals(sinkPtpId)) {
					if (sourcePtpId.equals(pgWorkingPort) || sinkPtpId.equals(pgWorkingPort)
							|| sourcePtpId.equals(pgProtectionPort) || sinkPtpId.equals(pgProtectionPort)) {
						rc.setIsInternalLinkForOMSP(true);
						if(isOMSPTrailOnly || isOMSPNestedTrailOnly)
							rc.setOmspTrailId(pgNcId.toString());
					}
				}else{
					if((isOMSPTrailOnly || isOMSPNestedTrailOnly) &&
							(reliablePortId.toString().equals(sourcePtpId) || reliablePortId.toString().equals(sinkPtpId))){
						// For plain OMSP trails the trail id is always overwritten; for nested
						// ones it is set only when empty or "-1", so the first PG that reaches the
						// link keeps it.
						if(isOMSPTrailOnly || (rc.getOmspTrailId() == null ||
								"".equals(rc.getOmspTrailId()) ||
								"-1".equals(rc.getOmspTrailId()) ||
								rc.getOmspTrailId().length()<= 0)){
							rc.setOmspTrailId(pgNcId.toString());
						}
					}
				}

				// Unidirectional links are used only in their own direction: ZA links for the A
				// end, AZ links for the Z end; bidirectional links always qualify.
				if (direction.equalsIgnoreCase(Wdm_ConnectionDirection.CD_UNI.toString()) 
						&& orientation.equalsIgnoreCase(Wdm_LinkConnectionOrientation.LCOT_ZA.toString())
						&& position.equalsIgnoreCase("AEND")) {

					if (!reliablePortId.toString().equals(sourcePtpId) && !reliablePortId.toString().equals(sinkPtpId)) {
						if (activePortId.toString().equals(sourcePtpId) || activePortId.toString().equals(sinkPtpId)) {
							// Legs are added as "sink:source"; matching later accepts either
							// order, so the order does not affect the result.
							activeLegsInPg.append(sinkPtpId + ":").append(sourcePtpId).append(",");
						}
					}
				}
				if (direction.equalsIgnoreCase(Wdm_ConnectionDirection.CD_UNI.toString()) 
						&& orientation.equalsIgnoreCase(Wdm_LinkConnectionOrientation.LCOT_AZ.toString())
						&& position.equalsIgnoreCase("ZEND")) {

					if (!reliablePortId.toString().equals(sourcePtpId) && !reliablePortId.toString().equals(sinkPtpId)) {
						if (activePortId.toString().equals(sourcePtpId) || activePortId.toString().equals(sinkPtpId)) {
							activeLegsInPg.append(sinkPtpId + ":").append(sourcePtpId).append(",");
						}
					}
				}

				if (direction.equalsIgnoreCase(Wdm_ConnectionDirection.CD_BID.toString())) {

					if (!reliablePortId.toString().equals(sourcePtpId) && !reliablePortId.toString().equals(sinkPtpId)) {
						if (activePortId.toString().equals(sourcePtpId) || activePortId.toString().equals(sinkPtpId)) {
							activeLegsInPg.append(sinkPtpId + ":").append(sourcePtpId).append(",");
						}
					}
				}

			}

		}
		return activeLegsInPg;
	}

	private Map<String, Integer> getActiveSegmentIds(List<LinkObject> links,Map<Long, RouteComponent> routeComponentMap,
			String activeLegsInPg, boolean isOpsbB2BConfig, boolean isOMSPNestedTrailOnly)
	{
		logger.debug("ConnectionRouteInventoryHelper :: getActiveSegmentIds() ");

		Map<String, Integer> activeSegmentIds = new HashMap<String, Integer>();

		// Back-to-back OPSB configurations skip route components and are matched against links
		// only.
		if(!isOpsbB2BConfig)
		{
			for (Map.Entry<Long, RouteComponent> entry : routeComponentMap.entrySet()) 
			{
				RouteComponent rc=entry.getValue();
				String sourcePtpId = Long.toString(rc.getSrcPtpId());
				String sinkPtpId = Long.toString(rc.getSinkPtpId());
				String key = sourcePtpId+":"+sinkPtpId;
				String keyRev = sinkPtpId+":"+sourcePtpId;
				String[] activeEdges = activeLegsInPg.split(",");
				for (int i=0;i<activeEdges.length;i++)
				{
					String edge = activeEdges[i];

					// An edge matches a component in either direction; a later match with the same
					// segment id replaces the earlier protection type.
					if(edge.equalsIgnoreCase(key) || edge.equalsIgnoreCase(keyRev))
					{
						logger.debug("segment id = {} is added to active segment id list",rc.getSegmentid());
						activeSegmentIds.put(rc.getSegmentid().toString(),rc.routeProtectionType);
					}
				}
			}	

		}
		// nothing found from the route components: match the links instead
		if(activeSegmentIds.isEmpty())
		{
			for(int p=0; p<links.size(); p++) 
			{   
				LinkObject rc = links.get(p);
				String sourcePtpId = rc.getaPortId();
				String sinkPtpId = rc.getzPortId();
				String key = sourcePtpId+":"+sinkPtpId;
				String keyRev = sinkPtpId+":"+sourcePtpId;
				String[] activeEdges = activeLegsInPg.split(",");
				// links of an OMSP trail get the trail id appended to the segment id
				String segId = rc.getSegmentId();
				// Appending the OMSP trail id keeps the same segment in different OMSP trails as
				// separate keys, so segment 5 in trail 12 becomes "512".
				if(rc.getOmspTrailId() != null && !rc.getOmspTrailId().isEmpty())
					segId = segId+rc.getOmspTrailId();
				
				for (int i=0;i<activeEdges.length;i++)
				{
					String edge = activeEdges[i];

					if(edge.equalsIgnoreCase(key) || edge.equalsIgnoreCase(keyRev))
					{
						logger.debug("segment id = {} is added to active segment id list",rc.getSegmentId());
						activeSegmentIds.put(segId, rc.routeProtectionType);
					}

				}

			}	
		}
	logger.debug("\n Active segment ids are : {}",activeLegsInPg);
	
	return activeSegmentIds;

}

private void setActiveState(LinkObject link, String whichPort)
{
	logger.debug("\n##########################\n\n");
	logger.debug("ConnectionRouteInventoryHelper :: setActiveState() ");
	// Any value other than "sink", including null, marks the source side active.
	if("sink".equalsIgnoreCase(whichPort)) 
	{
		link.setSinkActive("true");
		logger.debug("\n sink port {} active state set to active",link.getzPortId());
	}
	else
	{
		link.setSrcActive("true");
		logger.debug("\n source port {} active state set to active",link.getaPortId());
	}
	link.setLinkActiveState("active");
	logger.debug("\n LinkObject with id = {} active state set to active",link.getId());			

	logger.debug("\n\n");
}
}
