package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AddDropPgs;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.rest.model.LinkObject;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Works out which protection group positions and active units apply to a route,
 * and then marks the active links and termination points.
 */
@Component
public class ConnectionRouteInventoryHelper extends BaseInventoryHelper {
	protected static final Logger logger = LoggerFactory.getLogger(ConnectionRouteInventoryHelper.class);
	
	
	public static String PGLOC_A_END = "PGLOC_A_END";
	public static String PGLOC_Z_END = "PGLOC_Z_END";
	
	
	private String EMPTYSTRING= "";
	
	
	
	/**
	 * Decides, for each direction, which segments of the route are active from the protection
	 * group data, and then marks the matching links and termination points. The positions and
	 * locations of the PGs passed in, and of the pgMap entries, are updated as a side effect.
	 */
	private void updateActiveState(List<LinkObject> links, RouteBrowserResponse routeResp, List<PortObject> ports,
									List<PGObject> pgs, boolean isOpsbB2BConfig) {
		logger.debug("\n##########################\n\n");
		logger.debug("ConnectionRouteInventoryHelper :: updateActiveState() ");
		Map<Long, OtnPSEData> pgMap = routeResp.getPgDataMap();
		// The first starting connection is taken as the reference, so the list must not be empty.
		Long StartingConnId = routeResp.getStartingConnectionIds().get(0);
		NetworkConnection startingRouteDetail = routeResp.getConnDetails()
				.get(StartingConnId);
		// Positions are only rewritten when there are exactly two PGs and both report the same
		// position, which means the reported position cannot tell the ends apart. Each PG is then
		// assigned AEND or ZEND by matching its NE against the NPR NE of the starting connection's
		// A1 or Z1 endpoint.
		if ((pgMap.size() == 2)) {
			HashSet<String> pgPos = new HashSet<String>();
			for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
				OtnPSEData pseData = entry.getValue();
				pgPos.add(pseData.getPosition());

			}
			// The connection type check excludes type 5 as a starting connection. A null starting
			// detail also skips the block, but later code that reads its type dereferences it
			// without a check.
			if ((pgPos.size() == 1) && (startingRouteDetail != null)
					&& (!(startingRouteDetail.getConnectionType() == 5))) {
				Long AendNeId = startingRouteDetail.getA1TPData().getNeId();
				Long ZendNeId = startingRouteDetail.getZ1TPData().getNeId();
				for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
					OtnPSEData pseData = entry.getValue();
					String pgNprCompId = Long.toString(pseData
							.getNprComponentNeId().longValue());
					if (pgNprCompId.equals(getNprNeId(AendNeId,
							routeResp.getNetworkElements()))) {
						pseData.setPosition("AEND");
					} else if (pgNprCompId.equals(getNprNeId(ZendNeId,
							routeResp.getNetworkElements()))) {
						pseData.setPosition("ZEND");
					}
					for (PGObject pgData : pgs) {
						// PG ids are compared as decimal strings, ignoring case, against the
						// reliable TP id.
						if (pgData.getId().equalsIgnoreCase(Long.toString(pseData.getOtnReliableTpId()))) {
							pgData.setLocationWithinConnection(getLocationWithinConnection(pseData));
						}
					}
				}
			}
		}

		Map<String, Integer> zaActiveSegmentIds = new HashMap<String, Integer>();
		Map<String, Integer> azActiveSegmentIds = new HashMap<String, Integer>();
		String aEndActivePg = "";
		String zEndActivePg = "";
		boolean isOMSPTrailOnly = false;
        boolean isOMSPNestedProtected = false;
        boolean isOMSPNestedTrailOnly = false;
        
        
        /*
         * Following code processes nested OMSP trails
         */
		if ((routeResp.isValidOMSPTrailToShowPG() && isValidNestedOMSPConnection(routeResp, pgs)) || 
				((isValidNestedOMSPMainConnection(startingRouteDetail) == true) && (pgMap.size() > 2))) {
			// By default the outer connection is the starting connection; otherwise it is looked
			// up.
			Long outerPgConnId = StartingConnId;
			if( isValidNestedOMSPMainConnection(startingRouteDetail) == false) {
				outerPgConnId = getOuterNestedOMSPConnectionId(routeResp, pgs);
			} else {
				isOMSPNestedProtected = true;
			}
			ArrayList<Long> outerPgsConnList = getValidNestedOuterOMSPConnection(routeResp, pgs);
			// If it is Nested OTN protected trails
			if (pgMap.size() >= 4) {
				updateOMSPConnIds(routeResp, links);
				isOMSPNestedTrailOnly = true;
			}
			for (PGObject pgData : pgs) {
				for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
	                OtnPSEData pgValue = entry.getValue();
	                Long pgKey = entry.getKey();
	                if (pgData.getId().equalsIgnoreCase(Long.toString(pgKey))) {
	                	// toString() here needs a non-null id back from the PTP lookup.
	                	String pgWorkingPortId = getPtpIdFromCtpId(routeResp.getTpDataMap(), getPortIdFromPG(pgValue, routeResp.getTpDataMap(), routeResp.getNetworkElements(), "working")).toString();
	    				String pgProtectionPortId = getPtpIdFromCtpId(routeResp.getTpDataMap(), getPortIdFromPG(pgValue, routeResp.getTpDataMap(), routeResp.getNetworkElements(), "protection")).toString();
	    				pgData.setWorkingPortPtpId(pgWorkingPortId);
	    				pgData.setProtectionPortPtpId(pgProtectionPortId);
	                }
				}
			}
			for (Long outer_pg : outerPgsConnList) {
				Long innerNestedPg = getInnerOMSPConnectionId(routeResp, pgs, outer_pg);
				List<PGObject> outerPgs = new ArrayList<PGObject>();
				List<PGObject> innerPgs = new ArrayList<PGObject>();
				Map<String, Integer> zaActiveSegmentIds_pg = new HashMap<String, Integer>();
				Map<String, Integer> azActiveSegmentIds_pg = new HashMap<String, Integer>();
				// Divide PGs on the basis of outer and inner PG Connections
				for (PGObject pgData : pgs) {
					// A PG that belongs to neither the outer nor the inner connection is ignored
					// for this outer connection.
					if (pgData.connectionId.equalsIgnoreCase(outer_pg.toString())) {
						outerPgs.add(pgData);
					} else if (pgData.connectionId.equalsIgnoreCase(innerNestedPg.toString())) {
						innerPgs.add(pgData);
					}
				}
				
				Map<Long, OtnPSEData> outerPgMap = new HashMap<Long, OtnPSEData>();
				Map<Long, OtnPSEData> innerPgMap = new HashMap<Long, OtnPSEData>();
				for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
	                OtnPSEData pgValue = entry.getValue();
	                Long pgKey = entry.getKey();
	                if (pgValue.getOtnNcId().equals(outer_pg)) {
						outerPgMap.put(pgKey, pgValue);
					} else if (pgValue.getOtnNcId().equals(innerNestedPg)) {
						innerPgMap.put(pgKey, pgValue);
					}
	            }
				
				/**
				 * During unprotected nested OTN to OTS trail, A-Z and Z-A segments
				 * both are common which is not the case with protected trails.
				 * If it is trail only then basic PG connections are present i.e. only PG connections
				 * of the trails route.
				 * In this case if inner protection is there then inner OMSPN trail should be
				 * active, not outer OMSPN trail
				 * 
				 * In the next section, we get A-Z & Z-A for unprotected 
				 * OTS to OTN trail 
				 */				
				boolean isInnerPgPartOfProtection = false;
				boolean isInnerPgPartOfWorking = false;
				// Only the first outer PG is inspected
				Iterator<Map.Entry<Long, OtnPSEData>> iterator = outerPgMap.entrySet().iterator();
				// Only the first entry of the outer map is examined, and HashMap order is not
				// defined, so with two outer PGs either one may decide whether the inner PG is on
				// working or protection.
				if (iterator.hasNext()) {
					Map.Entry<Long, OtnPSEData> entry = iterator.next();
					OtnPSEData pgValue = entry.getValue();
					String pgWorkingPortId = getPtpIdFromCtpId(routeResp.getTpDataMap(), getPortIdFromPG(pgValue, routeResp.getTpDataMap(), routeResp.getNetworkElements(), "working")).toString();
					String pgProtectionPortId = getPtpIdFromCtpId(routeResp.getTpDataMap(), getPortIdFromPG(pgValue, routeResp.getTpDataMap(), routeResp.getNetworkElements(), "protection")).toString();
					
						for(PGObject innerPg : innerPgs) {
							// Prefer the PTP resolved from the protection group id. When that
							// lookup gives zero or less, fall back to the port PTP id. Both
							// strings must parse as longs or parsing throws.
							Long innerPgId = getPtpIdFromCtpId(routeResp.getTpDataMap(), Long.parseLong(innerPg.protectionGroupId));
							innerPgId = innerPgId> 0 ? innerPgId: getPtpIdFromCtpId(routeResp.getTpDataMap(), Long.parseLong(innerPg.protectionGroupPortPtpId));
							for(int p = 0; p < links.size(); p++) {
								LinkObject rc = links.get(p);
								String sourcePtpId = rc.getaPortId();
								String sinkPtpId = rc.getzPortId();
								// A link counts when its A port is the inner PG, or when its Z
								// port is the inner PG and the link is not a loop on one port.
								// Protection is tested before working, so a link touching both
								// ports is classed as protection.
								if(sourcePtpId.equalsIgnoreCase(innerPgId.toString()) || (sinkPtpId.equalsIgnoreCase(innerPgId.toString()) && !sourcePtpId.equalsIgnoreCase(sinkPtpId))) {
									if(sourcePtpId.equalsIgnoreCase(pgProtectionPortId) || 
											sinkPtpId.equalsIgnoreCase(pgProtectionPortId)) {
										isInnerPgPartOfProtection = true;
										// The break only leaves the link loop. A later inner PG
										// can still set the other flag, so both flags may end up
										// true, and then the working cases below take priority.
										break;
									} else if (sourcePtpId.equalsIgnoreCase(pgWorkingPortId) || 
											sinkPtpId.equalsIgnoreCase(pgWorkingPortId)) {
										isInnerPgPartOfWorking = true;
										break;
									}
								}
							}
						}	
				}
				
				// Set Active segment ids on the basis of outer PG Connections
				zaActiveSegmentIds_pg = getActiveSegmentIds(routeResp,
						outerPgMap, "ZEND", ports, outerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly);
				azActiveSegmentIds_pg = getActiveSegmentIds(routeResp,
						outerPgMap, "AEND", ports, outerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly);

				// Getting Active Units for processing Inner and Outer PG Connections
				for (Map.Entry<Long, OtnPSEData> entry : outerPgMap.entrySet()) {
					OtnPSEData pseData = entry.getValue();
					if (("working".equalsIgnoreCase(pseData.getActiveUnit()))
							|| ("MainRoute".equalsIgnoreCase(pseData
									.getActiveUnit()))) {
						if (pseData.getPosition().equalsIgnoreCase("AEND")) {
							aEndActivePg = "MainRoute";
						} else if (pseData.getPosition().equalsIgnoreCase(
								"ZEND")) {
							zEndActivePg = "MainRoute";
						}
					} else if((!("working".equalsIgnoreCase(pseData.getActiveUnit())))
							&& (!("MainRoute".equalsIgnoreCase(pseData
									.getActiveUnit())))) {
						if (pseData.getPosition().equalsIgnoreCase("AEND")) {
							aEndActivePg = "SpareRoute";
						} else if (pseData.getPosition().equalsIgnoreCase(
								"ZEND")) {
							zEndActivePg = "SpareRoute";
						}
					}
				}
				// Two modes: for a nested trail, an inner result replaces the outer map entirely,
				// unless only nested trails are involved, in which case it is merged. For the main
				// nested connection, the inner result is always merged into the outer one.
				if(isValidNestedOMSPMainConnection(startingRouteDetail) == false) {
					Map<String, Integer> zaInnerActiveSegmentIds = getActiveSegmentIds(routeResp,
							innerPgMap, "ZEND", ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly);
					Map<String, Integer> azInnerActiveSegmentIds = getActiveSegmentIds(routeResp,
							innerPgMap, "AEND", ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly);
					//If inner trail is on WA and outer trail is on MR-MR, then active ids of inner trail should be setup
					if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase("MainRoute") && zEndActivePg.equalsIgnoreCase("MainRoute")) {
						zaActiveSegmentIds_pg = zaInnerActiveSegmentIds;
						if(isOMSPNestedTrailOnly) { 
							azActiveSegmentIds_pg.putAll(azInnerActiveSegmentIds);
						} else {
							azActiveSegmentIds_pg = azInnerActiveSegmentIds;
						}
						
					} else if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase("SpareRoute") && zEndActivePg.equalsIgnoreCase("SpareRoute")) {
						//Do nothing as setup from above outer trail will be proper
						
					} else if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase("MainRoute") && zEndActivePg.equalsIgnoreCase("SpareRoute")) {
						//WA-SA: Inner trail should be WA-WA
						if(isOMSPNestedTrailOnly) { 
							azActiveSegmentIds_pg.putAll(azInnerActiveSegmentIds);
						} else {
							azActiveSegmentIds_pg = azInnerActiveSegmentIds;
						}
						
					} else if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase("SpareRoute") && zEndActivePg.equalsIgnoreCase("MainRoute")) {
						//WA-SA: Inner trail should be WA-WA
						if(isOMSPNestedTrailOnly) { 
							zaActiveSegmentIds_pg.putAll(zaInnerActiveSegmentIds);
						} else {
							zaActiveSegmentIds_pg = zaInnerActiveSegmentIds;
						}
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase("SpareRoute") && zEndActivePg.equalsIgnoreCase("SpareRoute")) {
						//Inner trail is on protection and outer trail is on SR-SR, so inner trail segments are used
						zaActiveSegmentIds_pg = zaInnerActiveSegmentIds;
						if(isOMSPNestedTrailOnly) { 
							azActiveSegmentIds_pg.putAll(azInnerActiveSegmentIds);
						} else {
							azActiveSegmentIds_pg = azInnerActiveSegmentIds;
						}
						
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase("MainRoute") && zEndActivePg.equalsIgnoreCase("MainRoute")) {
						//Do nothing as setup from above outer trail will be proper
						
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase("MainRoute") && zEndActivePg.equalsIgnoreCase("SpareRoute")) {
						// Correcting Z-A segments as inner is PP and outer trail have MR-SR 
						if(isOMSPNestedTrailOnly) { 
							zaActiveSegmentIds_pg.putAll(zaInnerActiveSegmentIds);
						} else {
							zaActiveSegmentIds_pg = zaInnerActiveSegmentIds;
						}
						
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase("SpareRoute") && zEndActivePg.equalsIgnoreCase("MainRoute")) {
						// Correcting A-Z segments as inner trail is on PP and outer trail have SR-MR
						if(isOMSPNestedTrailOnly) { 
							azActiveSegmentIds_pg.putAll(azInnerActiveSegmentIds);
						} else {
							azActiveSegmentIds_pg = azInnerActiveSegmentIds;
						}
						
					}
				} else {
					// Add outer and inner trail active segment ids only during nested protected OTN trails
					
					//If inner and outer trail both are on WA, then put consolidated segment ids
					if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase("MainRoute") && zEndActivePg.equalsIgnoreCase("MainRoute")) {
						zaActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, "ZEND", ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						azActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, "AEND", ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						
					} else if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase("SpareRoute") && zEndActivePg.equalsIgnoreCase("SpareRoute")) {
						//Do nothing as setup from above outer trail will be proper
						
					} else if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase("MainRoute") && zEndActivePg.equalsIgnoreCase("SpareRoute")) {
						//WA-SA: Inner trail should be WA-WA
						azActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, "AEND", ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						
					} else if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase("SpareRoute") && zEndActivePg.equalsIgnoreCase("MainRoute")) {
						//WA-SA: Inner trail should be WA-WA
						zaActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, "ZEND", ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase("SpareRoute") && zEndActivePg.equalsIgnoreCase("SpareRoute")) {
						//Inner trail is on protection and outer trail is on SR-SR, so inner trail segments are added
						zaActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, "ZEND", ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						azActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, "AEND", ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase("MainRoute") && zEndActivePg.equalsIgnoreCase("MainRoute")) {
						//Do nothing as setup from above outer trail will be proper
						
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase("MainRoute") && zEndActivePg.equalsIgnoreCase("SpareRoute")) {
						// Correcting Z-A segments as inner is PP and outer trail have MR-SR 
						zaActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, "ZEND", ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase("SpareRoute") && zEndActivePg.equalsIgnoreCase("MainRoute")) {
						// Correcting A-Z segments as inner trail is on PP and outer trail have SR-MR
						azActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, "AEND", ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						
					} 

				}
				// Results from each outer connection are merged. A segment id seen under several
				// outer connections keeps the value from the last one processed.
				zaActiveSegmentIds.putAll(zaActiveSegmentIds_pg);
				azActiveSegmentIds.putAll(azActiveSegmentIds_pg);
			}
		
		} else {
            if(routeResp.isValidOMSPTrailToShowPG()){
            	updateOMSPConnIds(routeResp, links);
            	isOMSPTrailOnly = true;
                //Rectify position
                List<String> AZSeq = new ArrayList<String>();
                Set<String> prosessedIds = new HashSet<String>();
                if(routeResp.getAllPathsAZ() != null && routeResp.getAllPathsAZ().size() > 0){
                    AZSeq = routeResp.getAllPathsAZ().get(0);
                    if(AZSeq.size() > 0) {
                        for(PGObject pgData : pgs) {
                                        String pg1 = pgData.connectionId;
                                        // Each connection is handled once. Its partner is the
                                        // other PG with the same connection id but a different PG
                                        // id, and the last such partner seen wins.
                                        if(!prosessedIds.contains(pg1)) {
                                                    prosessedIds.add(pg1);
                                                    String pg1TpId = pgData.protectionGroupId;
                                                    String pg1PtpId = pgData.protectionGroupPortPtpId;
                                                    String pg2PtpId = "";
                                                    String pg2TpId ="";

                                                    for(PGObject pg2Data : pgs){
                                                                    if(pg2Data.connectionId.equalsIgnoreCase(pg1) && !pg2Data.protectionGroupId.equalsIgnoreCase(pg1TpId)){
                                                                                pg2PtpId = pg2Data.protectionGroupPortPtpId;
                                                                                pg2TpId = pg2Data.protectionGroupId;
                                                                    }
                                                    }
                                                    if(pg1PtpId != null && ! pg1PtpId.isEmpty() && pg2PtpId != null && !pg2PtpId.isEmpty()) {
                                                                    int pg1Pos = -1;
                                                                    int pg2Pos = -1;
                                                                    for(int r = 0; r < AZSeq.size(); r++) {
                                                                                    // This is a substring match, so a PTP id that
                                                                                    // appears inside a longer id in a path element also
                                                                                    // counts. When one element contains both ids, only
                                                                                    // pg1 is recorded for it.
                                                                                    if(AZSeq.get(r).contains(pg1PtpId)) {
                                                                                                    pg1Pos = r;
                                                                                    } else if (AZSeq.get(r).contains(pg2PtpId)) {
                                                                                                    pg2Pos = r;
                                                                                    }
                                                                    }

                                                                    // If either PTP is missing from the path, the
                                                                    // locations are left unchanged.
                                                                    if(pg1Pos > -1 && pg2Pos > -1) {
                                                                            String pg1Position = PGLOC_A_END;
                                                                            String pg2Position = PGLOC_Z_END;

                                                                            if(pg1Pos > pg2Pos){
                                                                                pg1Position = PGLOC_Z_END;
                                                                                pg2Position = PGLOC_A_END;
                                                                            }

                                                                        for(PGObject pg2Data : pgs) {
                                                                                        if(pg2Data.connectionId.equalsIgnoreCase(pg1) 
                                                                                        		&& pg2Data.protectionGroupId.equalsIgnoreCase(pg1TpId)){
                                                                                        	pg2Data.setLocationWithinConnection(pg1Position);
                                                                                        } else if (pg2Data.connectionId.equalsIgnoreCase(pg1) 
                                                                                        		&& pg2Data.protectionGroupId.equalsIgnoreCase(pg2TpId)) {
                                                                                        	pg2Data.setLocationWithinConnection(pg2Position);
                                                                                        }
                                                                        }
                                                                    }        
                                                    }
                                        }   
                        }
                    }
                }
				for (PGObject pgData : pgs) {
					for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
		                OtnPSEData pgValue = entry.getValue();
		                Long pgKey = entry.getKey();
		                if (pgData.getId().equalsIgnoreCase(Long.toString(pgKey))) {
		                	String pgWorkingPortId = getPtpIdFromCtpId(routeResp.getTpDataMap(), getPortIdFromPG(pgValue, routeResp.getTpDataMap(), routeResp.getNetworkElements(), "working")).toString();
		    				String pgProtectionPortId = getPtpIdFromCtpId(routeResp.getTpDataMap(), getPortIdFromPG(pgValue, routeResp.getTpDataMap(), routeResp.getNetworkElements(), "protection")).toString();
		    				pgData.setWorkingPortPtpId(pgWorkingPortId);
		    				pgData.setProtectionPortPtpId(pgProtectionPortId);
		    				
		    				//Set Position of PG
		    				if(pgData.getLocationWithinConnection().equalsIgnoreCase(PGLOC_A_END)){
			            		pgValue.setPosition("AEND");
			            	} else if(pgData.getLocationWithinConnection().equalsIgnoreCase(PGLOC_Z_END)) {
			            		pgValue.setPosition("ZEND");
			            	}
		                }
					}
				}
            }
	
			// These two calls recompute the A-Z and Z-A maps and replace them entirely.
			zaActiveSegmentIds = getActiveSegmentIds(routeResp,
					pgMap, "ZEND", ports, pgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly);
			azActiveSegmentIds = getActiveSegmentIds(routeResp,
					pgMap, "AEND", ports, pgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly);
			
		}
		
		// The broadcast A-end active unit is cleared before any marking takes place.
		setAendActiveUnitForBroadcast("");

		logger.debug("\n Number of PGs = {}", pgMap.size());
		logger.debug("\n AZ active segment ids = {}", azActiveSegmentIds);
		logger.debug("\n ZA active segment ids = {}", zaActiveSegmentIds);
		
		logger.debug("Links are : ");
		for(LinkObject obj : links) {
			logger.debug("{}", obj);
		}
		/*
		 * With more than two OTSiG or OTU4 trails and two PGs, the active legs
		 * are taken from the active units of the PGs.
		 */
		
		aEndActivePg = "";
		zEndActivePg = "";
		
		if(((getNoOfOTSIGTrails(routeResp.getConnDetails()) > 2) || (getNoOfOTU4Trails(routeResp.getConnDetails()) > 2)) && pgMap.size() == 2){
		// The starting detail must be non-null here.
		if( (startingRouteDetail.getConnectionType() != 5)) {
			for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
				OtnPSEData pseData = entry.getValue();
				// Any active unit other than "working" or "MainRoute", including null, counts as
				// spare. A PG whose position is neither AEND nor ZEND is ignored.
				if (("working".equalsIgnoreCase(pseData.getActiveUnit()))
						|| ("MainRoute".equalsIgnoreCase(pseData
								.getActiveUnit()))) {
					if (pseData.getPosition().equalsIgnoreCase("AEND")) {
						aEndActivePg = "MainRoute";
					} else if (pseData.getPosition().equalsIgnoreCase(
							"ZEND")) {
						zEndActivePg = "MainRoute";
					}
				} else if((!("working".equalsIgnoreCase(pseData.getActiveUnit())))
						&& (!("MainRoute".equalsIgnoreCase(pseData
								.getActiveUnit())))) {
					if (pseData.getPosition().equalsIgnoreCase("AEND")) {
						aEndActivePg = "SpareRoute";
					} else if (pseData.getPosition().equalsIgnoreCase(
							"ZEND")) {
						zEndActivePg = "SpareRoute";
					}
				}
			}
		  }
		}
		
		// Each direction is marked as working or protected according to the unit at the end it
		// starts from: A-Z uses the A end, Z-A uses the Z end.
		if(aEndActivePg.equalsIgnoreCase("MainRoute") && zEndActivePg.equalsIgnoreCase("MainRoute")) {
			markAllActiveLinksAndTps(routeResp, links, azActiveSegmentIds, "source", "DLS_WORKING");
			markAllActiveLinksAndTps(routeResp, links, zaActiveSegmentIds, "sink", "DLS_WORKING");
		} else if (aEndActivePg.equalsIgnoreCase("MainRoute") && zEndActivePg.equalsIgnoreCase("SpareRoute")) {			
			markAllActiveLinksAndTps(routeResp, links, azActiveSegmentIds, "source", "DLS_WORKING");
			markAllActiveLinksAndTps(routeResp, links, zaActiveSegmentIds, "sink", "DLS_PROTECTED");
		} else if (aEndActivePg.equalsIgnoreCase("SpareRoute") && zEndActivePg.equalsIgnoreCase("MainRoute")) {
			markAllActiveLinksAndTps(routeResp, links, azActiveSegmentIds, "source", "DLS_PROTECTED");
			markAllActiveLinksAndTps(routeResp, links, zaActiveSegmentIds, "sink", "DLS_WORKING");
		} else if (aEndActivePg.equalsIgnoreCase("SpareRoute") && zEndActivePg.equalsIgnoreCase("SpareRoute")) {
			markAllActiveLinksAndTps(routeResp, links, azActiveSegmentIds, "source", "DLS_PROTECTED");
			markAllActiveLinksAndTps(routeResp, links, zaActiveSegmentIds, "sink", "DLS_PROTECTED");
		} else if( routeResp.getAddDropMultiPgs() != null && routeResp.getAddDropMultiPgs().size() > 0) {
		Map<String, List<AddDropPgs>> addDropPgs = routeResp.getAddDropMultiPgs();
			List<AddDropPgs> mainPgs = addDropPgs.get("MainRoute");
			List<AddDropPgs> sparePgs = addDropPgs.get("SpareRoute");
			// Both the main and spare lists must be present; if either is missing, nothing is
			// marked at all.
			if(mainPgs != null && sparePgs != null) {
				int mainPgCount = 0;
				for(AddDropPgs pg : mainPgs) {
					Set<Long> fromPgs = pg.getFromPgs(); 
					Set<Long> toPgs = pg.getToPgs();
					Set<Long> serverIdPgs = pg.getServerids();
					
					//activeunits
					String from1PgActiveUnit = EMPTYSTRING;
					String from2PgActiveUnit = EMPTYSTRING;
					String to1PgActiveUnit = EMPTYSTRING;
					String to2PgActiveUnit = EMPTYSTRING;
					
					// Only two distinct active units are tracked per side. With one "from" PG, the
					// second unit stays empty; with more than two, the last one seen overwrites
					// the second slot. Iteration order follows the set, so which PG counts as
					// "first" is not fixed.
					for(Long ipg : fromPgs) {
						// A PG id listed here but absent from pgMap yields null, and the next call
						// then throws.
						OtnPSEData pseData = pgMap.get(ipg);
						if(from1PgActiveUnit.isEmpty()) {
							from1PgActiveUnit = pseData.getActiveUnit();
						} else {
							from2PgActiveUnit = pseData.getActiveUnit();
						}
					}
					
					for(Long ipg : toPgs) {
						OtnPSEData pseData = pgMap.get(ipg);
						if(to1PgActiveUnit.isEmpty()) {
							to1PgActiveUnit = pseData.getActiveUnit();
						} else {
							to2PgActiveUnit = pseData.getActiveUnit();
						}
					}
					
					//Added check for spare placeholder in case it is not present
					Set<Long> serverSpareIdPgs = new HashSet<Long>();
					boolean mainSpareMatches = false;
					// The spare list is matched to the main list by position: the n-th main entry
					// that found a match pairs with the n-th spare entry, and the counter only
					// advances after a match. For example, with three main entries and two spare
					// entries, the third main entry has no spare partner, so it takes the fallback
					// branch.
					if(!sparePgs.isEmpty() && sparePgs.size() > mainPgCount) {
						AddDropPgs spg = sparePgs.get(mainPgCount);
						Set<Long> sparefromPgs = spg.getFromPgs();
						Set<Long> sparetoPgs = spg.getToPgs();
						serverSpareIdPgs = spg.getServerids();
			
						//Added check for spare placeholder match with main route
						if(sparefromPgs != null && !sparefromPgs.isEmpty() && 
								fromPgs.containsAll(sparefromPgs)) {
							if(sparetoPgs != null && !sparetoPgs.isEmpty() && 
									toPgs.containsAll(sparetoPgs)) {
								mainSpareMatches = true;
							}
						}
					} 
					if(mainSpareMatches) {
						handleActiveUnit(routeResp, from1PgActiveUnit, "source", links,
								azActiveSegmentIds, serverIdPgs, serverSpareIdPgs);
						// The second unit is handled only when it differs from the first, so one
						// shared active unit is not applied twice. An empty second unit also
						// differs from a non-empty first one, so it is passed through as well.
						if(!from1PgActiveUnit.equalsIgnoreCase(from2PgActiveUnit)) {
							handleActiveUnit(routeResp, from2PgActiveUnit, "source", links, 
									azActiveSegmentIds, serverIdPgs, serverSpareIdPgs);
						}
						
						handleActiveUnit(routeResp, to1PgActiveUnit, "sink", links, 
								zaActiveSegmentIds, serverIdPgs, serverSpareIdPgs);
						if(!to1PgActiveUnit.equalsIgnoreCase(to2PgActiveUnit)) {
							handleActiveUnit(routeResp, to2PgActiveUnit, "sink", links,
									zaActiveSegmentIds, serverIdPgs, serverSpareIdPgs);
						}
						mainPgCount++;
					} else { 
						//PG has no matching spare entry: mark active links and TPs and stop
						markAllActiveLinksAndTps(routeResp, links, azActiveSegmentIds, "source" , isOMSPNestedProtected);
						markAllActiveLinksAndTps(routeResp, links, zaActiveSegmentIds, "sink", isOMSPNestedProtected);
						break;
					}
				}
			}
		} else {		
			markAllActiveLinksAndTps(routeResp, links, azActiveSegmentIds, "source", isOMSPNestedProtected);
			markAllActiveLinksAndTps(routeResp, links, zaActiveSegmentIds, "sink", isOMSPNestedProtected);
		}
		
	}

}
