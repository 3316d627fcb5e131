package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserRequest;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.lucent.oms.xml.routingData.RegenList;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.InsertNodeNewNodeLinkInfo;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Builds routing constraints that turn existing per-link constraints into Trail constraints, with
 * OMS trails excluded or included. It also carries over 3R regeneration constraints, which are
 * added once per regen TP1 port.
 */
public class RouteBrowserServiceHelper {

  final static Logger DEFAULT_LOGGER = LoggerFactory.getLogger(RouteBrowserServiceHelper.class);


	RouteBrowserDao routeBrowserDao;
	
	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	private void updateNCWithAsonConnectionDetail(RouteBrowserRequest req, NetworkConnectionBrowserResponse hldr) {

		// Only the first requested connection id is matched. An empty id list makes get(0) throw
		// before any lookup.
		Optional<NetworkConnection> conns = hldr.getConnections().stream().filter(o -> o.getId().equals(req.getConnectionIds().get(0))).findFirst();
		MultiValueMap ncIdIntegServerIdMap = hldr.getNcIdIntegServerIdMap();
		Map<Long, NetworkConnection> rMap = hldr.getrMap();

		if (conns.isPresent()) {
			NetworkConnection nc = conns.get();
			long connid = nc.getId();
			// The multi-value map holds every integration server id for this connection, and only
			// the first one is used. The cast assumes the map returns a List of Long.
			List<Long> value = (List<Long>) ncIdIntegServerIdMap.get(connid);

			if (value != null && value.get(0) != null) {
				nc.setServerConnId(value.get(0));
				// rMap is keyed by connection id, so this resolves the server connection whose
				// category, rate and protection are copied onto the client connection.
				NetworkConnection value1 = rMap.get(value.get(0));
				if (value1 != null) {
					nc.setServerConnectionCategory(value1.getConnectionCategory());
					nc.setServerConnectionRate(value1.getEffectiveRate());
                                        // If there is no params map or no ASONprotection entry,
                                        // the server protection type is set to an empty string
                                        // rather than left unchanged.
                                        if((value1.getConnectionParams() != null) && (value1.getConnectionParams().get("ASONprotection") != null)) {
                                            nc.setServerProtectionType((String) value1.getConnectionParams().get("ASONprotection"));
                                        } else {
                                            nc.setServerProtectionType("");
                                        }
				}
			}
		}
	}

	/*
	 * @precondition - Callers of this method is required to handle all exceptions.
	 */
	public List<RoutingConstraintConnectionInfo> buildTrailBasedRouteConstraints(
                List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList,
                ArrayList<Long> excludeOMSList, ArrayList<InsertNodeNewNodeLinkInfo> includeOMSList) {
		final Logger lg = getLogger();

		lg.info("+MODIFYROUTE: manipulateRoutingConstraints --start--#rcInfoSize={}",
                    routingConstraintConnectionInfoList.size());

               	Wdm_LayerRate layerRate = null;
                 String role = null;

		String objectType = "Trail";
		String constraintType = "INCLUDE";
		String frequency = "";
		String lcProtection=null;

		lg.info("ExcludeOTSIDsList={},IncludeOTSIDsList={}", excludeOMSList,
                    includeOMSList);

		List<RoutingConstraintConnectionInfo> newConstraintsList = new ArrayList<>();
		List<RoutingConstraintConnectionInfo> threeRConstraintsList = new ArrayList<>();

		// Get constraint connection info from exclude omc.
		if (excludeOMSList != null && !excludeOMSList.isEmpty()) {
			for (RoutingConstraintConnectionInfo routingConstraintConnectionInfo : routingConstraintConnectionInfoList) {
				try {
					lg.info("Checking Route Constraint for exclude case:{},RegenList={}",
                                                routingConstraintConnectionInfo,routingConstraintConnectionInfo.getRegenList(1));
                
					// Constraints that are neither Link nor Trail pass through unchanged. 3R ones
					// are held back so that they land after all include constraints and can be
					// deduplicated.
					if (!routingConstraintConnectionInfo.isLink() && !routingConstraintConnectionInfo.isTrail()) {
						// keep non-Link, non-Trail constraints unchanged; 3R constraints are collected for later
						if (routingConstraintConnectionInfo.is3R()) {
							RegenList regenList = routingConstraintConnectionInfo.getRegenList(1);
							lg.info("3R Constraint => ObjectType={}, ConstraintType={}, Key={},RegenPathType={}, LcProtectionType={}",
                                                                routingConstraintConnectionInfo.getObjectType(),
								routingConstraintConnectionInfo.getConstraintType(), routingConstraintConnectionInfo.getKey(),
                                                                regenList.getRegenPathType(),
								routingConstraintConnectionInfo.getLcProtection());
							threeRConstraintsList.add(routingConstraintConnectionInfo);
						} else {
							lg.info("+112: Non-Trail/Link/3R Constraint => ObjectType={}, ConstraintType={}, Key={}",
									routingConstraintConnectionInfo.getObjectType(),
									routingConstraintConnectionInfo.getConstraintType(),
									routingConstraintConnectionInfo.getKey());
							newConstraintsList.add(routingConstraintConnectionInfo);
						}

						continue;
					}

					// To exclude routing from omc, add trail constraints
					Long connectionId = routeBrowserDao
							.getConnectionIdFromLccId(routingConstraintConnectionInfo.getLccid());

					lg.info("Processing Server ConnectionId:{}", connectionId);

					// The first excluded constraint with a non-blank frequency sets frequency,
					// protection, layer rate and role. Later excluded constraints are skipped and
					// add nothing to the result. If that frequency is blank, the next excluded
					// constraint overwrites these values.
					if (excludeOMSList.contains(connectionId)) {
						// only the first excluded constraint supplies frequency, protection, layer rate and role
						if (StringUtils.isNotBlank(frequency)) {
							continue;
						} else if(StringUtils.isBlank(frequency)) {
							frequency = routingConstraintConnectionInfo.getFrequency();
							lg.info("frequency ::{},LcProtection={}", frequency,
                                                                routingConstraintConnectionInfo.getLcProtection());
							lg.info("Not required to add constraints for :{}", routingConstraintConnectionInfo);
                            lcProtection = routingConstraintConnectionInfo.getLcProtection();
                            layerRate = routingConstraintConnectionInfo.getLayerRate();
                            role = routingConstraintConnectionInfo.getRole();
                        }
					} else {
						lg.info("ImplicitContraint: Server Connection ID=:{}", connectionId);
						// update constraint to trail
						routingConstraintConnectionInfo.setObjectType(objectType);
						routingConstraintConnectionInfo.setConnectionId(connectionId);
						newConstraintsList.add(routingConstraintConnectionInfo);
					}
				} catch (Exception ex) {
					lg.error("Exception occured while processing existing constraints...:{}",
							ex.getMessage(), ex);
				}

			}

		}


		// Get connection routing details for include Trail frequency
		for (InsertNodeNewNodeLinkInfo linkINfo : includeOMSList) {
			
			// A link without its own WDM frequency reuses the frequency, role and protection of
			// the previous include link or of the excluded constraint. If neither set one,
			// frequency stays "" and role and protection stay null.
			if( (null != linkINfo.getWdmFrequency()) && (!linkINfo.getWdmFrequency().isEmpty())) {
			  frequency = linkINfo.getWdmFrequency();
                          role = linkINfo.getRole();
                          lcProtection  = linkINfo.getLcProtection();
			}
			
			lg.debug("the frquency is : ");
			
  		// Each returned row becomes one INCLUDE Trail constraint on the physical link. For
  		// example, 3 rows for link 10 give 3 constraints that all carry connection id 10.
  		List<Map<String, Object>> lccDataList = routeBrowserDao
					.getConstraintDataForOMSNcId(linkINfo.getPhysicalLinkId(), frequency);

			for (Map<String, Object> mapData : lccDataList) {
				try {
					RoutingConstraintConnectionInfo rc = new RoutingConstraintConnectionInfo();
					rc.setConnectionName((String) mapData.get("connname"));
					rc.setConnectionId(linkINfo.getPhysicalLinkId());
					// The node ids are narrowed to int, so values above Integer.MAX_VALUE would
					// wrap.
					rc.setA1NEId((int) linkINfo.getaNodeId());
					rc.setZ1NEId((int) linkINfo.getzNodeId());

					rc.setFrequency(frequency);
					rc.setConstraintType(constraintType);
                    rc.setRole(role);                                        
					rc.setLccid(String.valueOf(mapData.get("lccomponentid")));

					// The row's timeslot fills both timeslot and LC id. The cast needs a non-null
					// Integer value, or it throws.
					rc.setTimeslot((int) mapData.get("timeslot"));
					rc.setLcId((int) mapData.get("timeslot"));
                                        // frequency with offset is overridden with the included link frequency
                                        rc.setfrequencyWithOffset(frequency);

					rc.setObjectType(objectType);
                                        rc.setLcProtection(lcProtection);
                                        // layerRate is non-null only if an excluded constraint
                                        // supplied it. It is applied to every include constraint
                                        // alike.
                                        rc.setLayerRate(layerRate);
                                        
					newConstraintsList.add(rc);

					lg.info("Changing constraints for :{}", rc);
				} catch (Exception e) {
					lg.error("Exception occured while building new constraints...:{}", e.getMessage(), e);
					throw e;
				}
			}
		}

		// Adding 3R constraints
		Set<BigDecimal> regenTpIdSet = new HashSet<>();
		// Deduplication is by the TP1 port object id, and the first 3R constraint for a port wins.
		// A new constraint is built from its regen list instead of reusing the original object.
		for (RoutingConstraintConnectionInfo rc3r : threeRConstraintsList) {
			RegenList regenList = rc3r.getRegenList(1);
			lg.info("+112: RRR-Constraint=ObjType={},PathType={},TP1NEId={}, TP1PortId={}, TP1={},TP2={}",
                                rc3r.getObjectType(), regenList.getRegenPathType(),regenList.getRegenTp1().getNe().getObjectId(),
				regenList.getRegenTp1().getPort().getObjectId(), regenList.getRegenTp1(), regenList.getRegenTp2());
			// handling duplicate regen-tp1 here
			BigDecimal regenTpId = regenList.getRegenTp1().getPort().getObjectId();
			if (!regenTpIdSet.contains(regenTpId)) {
				RoutingConstraintConnectionInfo routingConstraint3R = new RoutingConstraintConnectionInfo(regenList);
				newConstraintsList.add(routingConstraint3R);
				regenTpIdSet.add(regenTpId);
				lg.info("+112: Added 3R: {}, RegenList={}", routingConstraint3R, routingConstraint3R.getRegenList(1));
			} else {
				lg.info("+112: Dropping 3R: as already added:Tp1Id={},RC3R={}", regenTpId, rc3r);
			}
		}

		// The guard avoids building the whole list's toString when info logging is off.
		if (lg.isInfoEnabled())
			lg.info("+998: FinalRouteConstraints = {}", newConstraintsList.toString());

		return newConstraintsList;
	}

	/*
	 * @precondition - Callers of this method is required to handle all exceptions.
	 */
	public List<RoutingConstraintConnectionInfo> buildTrailBasedRouteConstraintsForMPMoveTraffic(
	        List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList,
	        ArrayList<Long> excludeOMSList, ArrayList<InsertNodeNewNodeLinkInfo> includeOMSList) {
		final Logger lg = getLogger();

		lg.info("+MODIFYROUTE: manipulateRoutingConstraints --start--#rcInfoSize={}",
                        routingConstraintConnectionInfoList.size());

                Wdm_LayerRate layerRate = null;
                String role = null;

		String objectType = "Trail";
		String constraintType = "INCLUDE";
		String frequency = "";
		String lcProtection=null;

		lg.info("ExcludeOTSIDsList={},IncludeOTSIDsList={}", excludeOMSList,
                        includeOMSList);
		List<RoutingConstraintConnectionInfo> newConstraintsList = new ArrayList<>();
		List<RoutingConstraintConnectionInfo> threeRConstraintsList = new ArrayList<>();
		// Get constraint connection info from exclude omc.

		for(Long omsNcId : excludeOMSList) {
			// Each OMS id is resolved to its network connection so that the connection name can be
			// copied. The result is used without a null check.
			OtnNetworkconnection omsNc = otnNcUtil.getNcByNcId(omsNcId);
			lg.info("Processing OMS Trail {}", omsNcId);
			
			RoutingConstraintConnectionInfo rc = new RoutingConstraintConnectionInfo();
			
			// Exclude constraints use fixed values: role Service, object type Trail and OMS layer
			// rate. The numeric id is stored as its string form.
			rc.setConnectionId(String.valueOf(omsNcId));
			rc.setConnectionName(omsNc.getConnectionname());
			rc.setConstraintType("EXCLUDE");
			rc.setRole("Service");
			rc.setObjectType("Trail");
			rc.setLayerRate(Wdm_LayerRate.Wdm_LayerRate_OMS);
			newConstraintsList.add(rc);

			if (lg.isInfoEnabled())
				lg.info("adding Exclude constraints for :{}", rc.toString());


		}

		DEFAULT_LOGGER.info("After removing ExcludeRCList: #RouteConstraint={}", newConstraintsList.size());

		// Get connection routing details for include Trail frequency
		for (InsertNodeNewNodeLinkInfo linkINfo : includeOMSList) {

			// A link without its own WDM frequency reuses the previous include link's frequency,
			// role and protection. Since no excluded constraint feeds these here, the first such
			// link gets "" and nulls.
			if( (null != linkINfo.getWdmFrequency()) && (!linkINfo.getWdmFrequency().isEmpty())) {
				frequency = linkINfo.getWdmFrequency();
				role = linkINfo.getRole();
				lcProtection = linkINfo.getLcProtection();
			}

			lg.debug("the frquency is : ");

			List<Map<String, Object>> lccDataList = routeBrowserDao
			        .getConstraintDataForOMSNcId(linkINfo.getPhysicalLinkId(), frequency);

			for (Map<String, Object> mapData : lccDataList) {
				try {
					RoutingConstraintConnectionInfo rc = new RoutingConstraintConnectionInfo();
					rc.setConnectionName((String) mapData.get("connname"));
					rc.setConnectionId(linkINfo.getPhysicalLinkId());
					rc.setA1NEId((int) linkINfo.getaNodeId());
					rc.setZ1NEId((int) linkINfo.getzNodeId());

					rc.setFrequency(frequency);
					rc.setConstraintType(constraintType);
					rc.setRole(role);

					rc.setLccid(String.valueOf(mapData.get("lccomponentid")));

					rc.setTimeslot((int) mapData.get("timeslot"));
					rc.setLcId((int) mapData.get("timeslot"));
					// frequency with offset is overridden with the included link frequency
					rc.setfrequencyWithOffset(frequency);

					rc.setObjectType(objectType);
					rc.setLcProtection(lcProtection);
					// layerRate is never assigned in this method, so include constraints here
					// always carry a null layer rate.
					rc.setLayerRate(layerRate);

					newConstraintsList.add(rc);

					if (lg.isInfoEnabled())
						lg.info("Changing constraints for :{}", rc.toString());

				} catch (Exception e) {
					lg.error("Exception occured while building new constraints...:{}", e.getMessage(), e);
					throw e;
				}
			}
		}

		// Adding 3R constraints
		Set<BigDecimal> regenTpIdSet = new HashSet<>();
		// Nothing in this method adds to threeRConstraintsList, so this loop adds no constraints.
		for (RoutingConstraintConnectionInfo rc3r : threeRConstraintsList) {
			RegenList regenList = rc3r.getRegenList(1);
			lg.info("+112: RRR-Constraint=ObjType={},PathType={},TP1NEId={}, TP1PortId={}, TP1={},TP2={}",
			        rc3r.getObjectType(), regenList.getRegenPathType(),regenList.getRegenTp1().getNe().getObjectId(),
			        regenList.getRegenTp1().getPort().getObjectId(), regenList.getRegenTp1(), regenList.getRegenTp2());
			// handling duplicate regen-tp1 here
			BigDecimal regenTpId = regenList.getRegenTp1().getPort().getObjectId();
			if (!regenTpIdSet.contains(regenTpId)) {
				RoutingConstraintConnectionInfo routingConstraint3R = new RoutingConstraintConnectionInfo(regenList);
				newConstraintsList.add(routingConstraint3R);
				regenTpIdSet.add(regenTpId);
				lg.info("+112: Added 3R: {}, RegenList={}", routingConstraint3R, routingConstraint3R.getRegenList(1));
			} else {
				lg.info("+112: Dropping 3R: as already added:Tp1Id={},RC3R={}", regenTpId, rc3r);
			}
		}

		if (lg.isInfoEnabled())
			lg.info("+998: FinalRouteConstraints = {}", newConstraintsList.toString());

		return newConstraintsList;
	}

}
