package com.belvevan.oms1350.wdm.appserver.helpers.connections;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.RouteDataTreeNode;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteSegment;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.lucent.oms.xml.routingData.RegenList;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.InsertNodeNewNodeLinkInfo;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class RouteBrowserServiceHelper {
	static final Logger DEFAULT_LOGGER = LoggerFactory.getLogger(RouteBrowserServiceHelper.class);
	
	RouteBrowserDao routeBrowserDao;

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	/**
	 * Rebuilds the route constraints for a node insertion. Constraints on excluded OMS links are
	 * dropped, one INCLUDE link constraint is added per include entry, and 3R constraints are
	 * appended last, one per distinct regen TP1 port. Non-link, non-3R constraints are kept in
	 * their original order.
	 */
	public List<RoutingConstraintConnectionInfo> buildLinkBasedRouteConstraints(

		List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList,
		final ArrayList<Long> excludeOMSList, final ArrayList<InsertNodeNewNodeLinkInfo> includeOMSList) {

		Logger lg = getLogger();
		DEFAULT_LOGGER.info("MODIFYROUTE: buildLinkBasedRouteConstraints --start--#rcInfoSize={},IncludeOMSList={},ExcludeOMSList={}", routingConstraintConnectionInfoList.size(), includeOMSList, excludeOMSList);
		Wdm_LayerRate layerRate = null;
		String role = null;
		String objectType = "Link";
		String constraintType = "INCLUDE";
		String frequency = "";
		String lcProtection = null;

		final List<RoutingConstraintConnectionInfo> newConstraintsList = new ArrayList<RoutingConstraintConnectionInfo>();
		final List<RoutingConstraintConnectionInfo> threeRConstraintsList = new ArrayList<RoutingConstraintConnectionInfo>();

		// Existing constraints are only examined inside this branch, so nothing from the input
		// list is carried over when the exclude list is null or empty.
		if (excludeOMSList == null || excludeOMSList.isEmpty()) {
			// Exists no constraint
		} else {

			// First drop constraints as per the exclude list
			for (RoutingConstraintConnectionInfo routingConstraintConnectionInfo : routingConstraintConnectionInfoList) {

				// A failure on one constraint is logged and that constraint is left out of the
				// result; the remaining constraints are still processed.
				try {
					lg.info("+112: Checking Route Constraint for exclude case:{},RegenList={}", routingConstraintConnectionInfo, routingConstraintConnectionInfo.getRegenList(1));
					if (routingConstraintConnectionInfo.isLink()) {
						// Link based constraints...
						Long omsConnectionId = routeBrowserDao.getConnectionIdFromLccId(routingConstraintConnectionInfo.getLccid());
						lg.info("+112:Processing Server ConnectionId:{}", omsConnectionId);
						if (excludeOMSList.contains(omsConnectionId)) {

							// Only the first excluded link with a non-blank frequency supplies
							// frequency, protection, layer rate and role. Later excluded links are
							// just skipped, and those captured values seed the INCLUDE constraints
							// built below.
							if (StringUtils.isNotBlank(frequency)) {
								continue;
							} else {
								// If this frequency is blank, the next excluded link overwrites
								// all four captured values.
								frequency = routingConstraintConnectionInfo.getFrequency();
								if (lg.isInfoEnabled()) {
									lg.info("Skip constraints on link(s) to be removed :{}", routingConstraintConnectionInfo.toString());
								}
								lcProtection = routingConstraintConnectionInfo.getLcProtection();
								layerRate = routingConstraintConnectionInfo.getLayerRate();
								role = routingConstraintConnectionInfo.getRole();
								lg.info("frequency :{},LcProtection={}, LayerRate={},Role={}", frequency, lcProtection, layerRate, role);
							}
						} else {
							newConstraintsList.add(routingConstraintConnectionInfo);
						}
						// Next check for the 3R case...
					} else if (routingConstraintConnectionInfo.is3R()) {
						RegenList regenList = routingConstraintConnectionInfo.getRegenList(1);
						lg.info("+112: 3R Constraint => ObjectType={}, ConstraintType={}, Key={},RegenPathType={}, LcProtectionType={}", routingConstraintConnectionInfo.getObjectType(), routingConstraintConnectionInfo.getConstraintType(),
							routingConstraintConnectionInfo.getKey(), regenList.getRegenPathType(), routingConstraintConnectionInfo.getLcProtection());
						// 3R constraints are held back and rebuilt after the link constraints, so
						// they always end up at the tail of the list.
						threeRConstraintsList.add(routingConstraintConnectionInfo);
					} else {
						// Trail based constraints..?
						lg.info("+112: Non-Trail/Link/3R Constraint => ObjectType={}, ConstraintType={}, Key={}", routingConstraintConnectionInfo.getObjectType(), routingConstraintConnectionInfo.getConstraintType(),
							routingConstraintConnectionInfo.getKey());
						newConstraintsList.add(routingConstraintConnectionInfo);
					}

				} catch (Exception ex) {
					lg.error("buildLinkBasedRouteConstraints: Exception occured while processing existing constraints...:{}", ex.getMessage(), ex);
				}
			}
		}

		lg.info("After removing ExcludeRCList: #RouteConstraint={}", newConstraintsList.size());

		// Now add INCLUDE RC as per the IncludeList ...
		for (final InsertNodeNewNodeLinkInfo linkINfo : includeOMSList) {
			// Get the LcId from the frequency of the Link

			if (null != linkINfo.getWdmFrequency() && !linkINfo.getWdmFrequency().isEmpty()) {
				frequency = linkINfo.getWdmFrequency();
				role = linkINfo.getRole();
				lcProtection = linkINfo.getLcProtection();
			}

			// Rows are looked up by physical link id and the current frequency; with no row, this
			// link adds no constraint.
			final List<Map<String, Object>> lccDataList = routeBrowserDao.getConstraintDataForOMSNcId(linkINfo.getPhysicalLinkId(), frequency);
			final Iterator<Map<String, Object>> iterator = lccDataList.iterator();
			// Only the first constraint data row of the link is used
			if (iterator.hasNext()) {
				final Map<String, Object> mapData = iterator.next();
				// Unlike the exclude pass, any failure here is rethrown, so one bad row aborts the
				// whole rebuild.
				try {
					Long omsLinkId = linkINfo.getPhysicalLinkId();
					lg.info("Processing Link {}", omsLinkId);
					final RoutingConstraintConnectionInfo rc = new RoutingConstraintConnectionInfo();
					rc.setConnectionId(String.valueOf(mapData.get("lccomponentid")));
					rc.setConnectionName((String) mapData.get("connname"));
					rc.setA1NEId((int) linkINfo.getaNodeId());
					rc.setZ1NEId((int) linkINfo.getzNodeId());
					rc.setFrequency(frequency);
					rc.setConstraintType(constraintType);
					rc.setRole(role);
					rc.setLcId(String.valueOf(mapData.get("lcid")));
					rc.setLccid(String.valueOf(mapData.get("lccomponentid")));
					// The timeslot column must hold an Integer. Any other type fails the cast, and
					// a null fails on intValue, which aborts the rebuild.
					rc.setTimeslot(((Integer) mapData.get("timeslot")).intValue());
					// The lcId set above is replaced here, so the constraint carries the timeslot
					// as its lcId.
					rc.setLcId(((Integer) mapData.get("timeslot")).intValue());// timeslot
					rc.setObjectType(objectType);
					rc.setLcProtection(lcProtection);
					// Stays null unless an excluded link with a frequency was seen in the first
					// pass.
					rc.setLayerRate(layerRate);
					
					newConstraintsList.add(rc);
					if (lg.isInfoEnabled()) {
						lg.info("Changing constraints for :{}", rc.toString());
					}
				} catch (Exception e) {
					lg.error("buildLinkBasedRouteConstraints: Exception occured while building new constraints...:{}", e.getMessage(), e);
					throw e;
				}
			}
		}

		lg.info("After Adding IncludeRCList: #RouteConstraint={}", newConstraintsList.size());
		// 3R constraints are de-duplicated by the object id of the TP1 port, and the first one
		// seen wins. For example, three 3R constraints on ports 7, 7 and 9 yield two rebuilt
		// constraints, for 7 and 9.
		if (threeRConstraintsList.size() > 0) {

			Set<BigDecimal> regenTpIdSet = new HashSet<>();

			for (RoutingConstraintConnectionInfo rc3r : threeRConstraintsList) {
				RegenList regenList = rc3r.getRegenList(1);
				lg.info("RRR-Constraint=ObjType={},PathType={},TP1NEId={}, TP1PortId={}, TP1={},TP2={}", rc3r.getObjectType(), regenList.getRegenPathType(),
						regenList.getRegenTp1().getNe().getObjectId(), regenList.getRegenTp1().getPort().getObjectId(), regenList.getRegenTp1(), regenList.getRegenTp2());

				BigDecimal regenTpId = regenList.getRegenTp1().getPort().getObjectId();
				if (!regenTpIdSet.contains(regenTpId)) {
					// Each constraint is rebuilt from its first regen list alone, so any other
					// data on the input constraint does not carry over.
					RoutingConstraintConnectionInfo routingConstraint3R = new RoutingConstraintConnectionInfo(regenList);
					newConstraintsList.add(routingConstraint3R);
					regenTpIdSet.add(regenTpId);

					if (lg.isInfoEnabled()) {
						lg.info("MODIFYROUTE-RRR: Added 3R: {}, RegenList={}", routingConstraint3R, routingConstraint3R.getRegenList(1));
					}
				} else {
					lg.info("+112: Dropping 3R: as already added:Tp1Id={},RC3R={}", regenTpId, rc3r);
				}
			}
			lg.info("After Adding 3RConstraints(ifExist): #RouteConstraint={}", newConstraintsList.size());
		}

		if (DEFAULT_LOGGER.isInfoEnabled()) {
			DEFAULT_LOGGER.info("MOIDFYROUTE: buildLinkBasedRouteConstraints: FinalRouteConstraints = {}", newConstraintsList.toString());
		}
		return newConstraintsList;
	}

	/**
	 * Variant for moving traffic. The input constraint list is only logged; the result holds one
	 * EXCLUDE trail constraint at OMS layer rate for each id in the exclude list. The include list
	 * is only logged.
	 */
	public List<RoutingConstraintConnectionInfo> buildLinkBasedRouteConstraintsForMPMoveTraffic(
			final List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList,
			final ArrayList<Long> excludeOMSList,
		    final ArrayList<InsertNodeNewNodeLinkInfo> includeOMSList) {

			Logger lg = getLogger();
			DEFAULT_LOGGER.info("MODIFYROUTE: buildLinkBasedRouteConstraintsForMPMoveTraffic --start--#rcInfoSize={},IncludeOMSList={},ExcludeOMSList={}", routingConstraintConnectionInfoList.size(), includeOMSList, excludeOMSList);
			Wdm_LayerRate layerRate = null;
			String role = null;
			String objectType = "Link";
			String constraintType = "INCLUDE";
			String frequency = "";
			String lcProtection = null;

			// Add an EXCLUDE trail constraint for each OMS in the exclude list
			final List<RoutingConstraintConnectionInfo> newConstraintsList = new ArrayList<RoutingConstraintConnectionInfo>();
			final List<RoutingConstraintConnectionInfo> threeRConstraintsList = new ArrayList<RoutingConstraintConnectionInfo>();

			for (final Long omsNcId : excludeOMSList) {			
				// Every excluded id must resolve to a network connection, since its name is read
				// on the next line.
				OtnNetworkconnection omsNc = otnNcUtil.getNcByNcId(omsNcId);
				lg.info("Processing OMS Trail {}", omsNcId);
				final RoutingConstraintConnectionInfo rc = new RoutingConstraintConnectionInfo();
				rc.setConnectionId(String.valueOf(omsNcId));
				rc.setConnectionName(omsNc.getConnectionname());
				rc.setConstraintType("EXCLUDE");
				rc.setRole("Service");
				rc.setObjectType("Trail");
				rc.setLayerRate(Wdm_LayerRate.Wdm_LayerRate_OMS);
				
				newConstraintsList.add(rc);
				if (lg.isInfoEnabled()) {
					lg.info("adding Exclude constraints for :{}", rc.toString());
				}
			}
		
			DEFAULT_LOGGER.info("ZZQQ TESTING remove all the LCCs, just leave exclude constraints.");
			
			lg.info("After removing ExcludeRCList: #RouteConstraint={}", newConstraintsList.size());
			DEFAULT_LOGGER.info("After removing ExcludeRCList: #RouteConstraint={}", newConstraintsList.size());
			
			// This method adds nothing to threeRConstraintsList, so this block runs only if
			// entries are added to it above.
			if (threeRConstraintsList.size() > 0) {

				Set<BigDecimal> regenTpIdSet = new HashSet<>();
				for (RoutingConstraintConnectionInfo rc3r : threeRConstraintsList) {
					RegenList regenList = rc3r.getRegenList(1);
					lg.info("RRR-Constraint=ObjType={},PathType={},TP1NEId={}, TP1PortId={}, TP1={},TP2={}", rc3r.getObjectType(), regenList.getRegenPathType(),
							regenList.getRegenTp1().getNe().getObjectId(), regenList.getRegenTp1().getPort().getObjectId(), regenList.getRegenTp1(), regenList.getRegenTp2());

					BigDecimal regenTpId = regenList.getRegenTp1().getPort().getObjectId();
					if (!regenTpIdSet.contains(regenTpId)) {
						RoutingConstraintConnectionInfo routingConstraint3R = new RoutingConstraintConnectionInfo(regenList);
						newConstraintsList.add(routingConstraint3R);
						regenTpIdSet.add(regenTpId);

						if (lg.isInfoEnabled()) {
							lg.info("MODIFYROUTE-RRR: Added 3R: {}, RegenList={}", routingConstraint3R, routingConstraint3R.getRegenList(1));
						}
					} else {
						lg.info("+112: Dropping 3R: as already added:Tp1Id={},RC3R={}", regenTpId, rc3r);
					}
				}
				lg.info("After Adding 3RConstraints(ifExist): #RouteConstraint={}", newConstraintsList.size());
			}

			if (DEFAULT_LOGGER.isInfoEnabled()) {
				DEFAULT_LOGGER.info("MOIDFYROUTE: buildLinkBasedRouteConstraintsForMPMoveTraffic: FinalRouteConstraints = {}", newConstraintsList.toString());
			}
			return newConstraintsList;
	}

	/**
	 * Builds debug text with each component on its own line; a null list gives an empty string.
	 */
	private String toStringRC(List<RouteComponent> list) {
		StringBuilder dbg = new StringBuilder(1000);

		if (list != null) {
			for (RouteComponent rc : list) {
				dbg.append("\n");
				dbg.append(toStringRC(rc));
			}
		}

		return dbg.toString();
	}

	private String toStringRC(RouteComponent rc) {
		StringBuilder dbg = new StringBuilder(1000);

		if (rc != null) {
			// The tree node is created only to format the component, so it has no parent.
			RouteDataTreeNode treeNode = new RouteDataTreeNode(null);
			dbg.append(treeNode.toStringRouteData(rc));
			dbg.append(" segmentId:");
			dbg.append(rc.segmentid);
		}

		return dbg.toString();
	}

	/**
	 * The map's values must all be NetworkConnection, because the raw map is copied into a typed
	 * list without any check.
	 */
	public ArrayList<NetworkConnection> toArrayList(final Map links) {
		return new ArrayList<NetworkConnection>(links.values());
	}

	private String toStringSegment(List<RouteSegment> list) {
		StringBuilder dbg = new StringBuilder(1000);

		if (list != null) {
			for (RouteSegment s : list) {
				dbg.append("\n");
				dbg.append(toStringSegment(s));
			}
		}

		return dbg.toString();
	}

	/**
	 * Builds debug text for one segment: its id and type, the main and second component counts,
	 * and then each component.
	 */
	private String toStringSegment(RouteSegment s) {
		StringBuilder dbg = new StringBuilder(1000);

		if (s != null) {
			dbg.append("Segment id: ");
			dbg.append(s.getSegmentId());
			dbg.append(" ");
			dbg.append(s.toStringSegmentType());

			dbg.append("  mains: ");
			// A null main or second list is reported as a count of 0.
			if (s.getMain() == null)
				dbg.append("0");
			else
				dbg.append(s.getMain().size());

			dbg.append("  second: ");
			if (s.getSecond() == null)
				dbg.append("0");
			else
				dbg.append(s.getSecond().size());

			for (RouteComponent rc : s.getMain()) {
				dbg.append("\n - Main: ");
				dbg.append(toStringRC(rc));
			}

			for (RouteComponent rc : s.getSecond()) {
				dbg.append("\n - Second: ");
				dbg.append(toStringRC(rc));
			}
		}

		return dbg.toString();
	}
}
