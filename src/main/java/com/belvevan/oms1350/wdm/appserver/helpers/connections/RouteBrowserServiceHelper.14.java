package com.belvevan.oms1350.wdm.appserver.helpers.connections;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.Ptp2PtpRouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteSegment;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class RouteBrowserServiceHelper {
	RouteBrowserDao routeBrowserDao;
	@Autowired
	private PhotonicXCRouteHelper pxcRouteHelper = new PhotonicXCRouteHelper();

	/**
	 * Method to process each route component of a route segment
	 */
	public void processRouteSegments(List<RouteComponent> rcList, String mainOrSpare, List<RouteComponent> myServers,
			RouteBrowserResponse routeResp, Long connectionId, FlatRouteDataHolder holder,
			String routeSequenceHierarchy, String connectionHierarchy, String frequencyHierarchy,
			String connectionRateHierarchy, String effectiveRate, String protectionHierarchy, RouteComponent clientLc,
			String segmentIdHierarchy, ConnectionRouteDataHolder connDataHolder, RouteSegment segment) {
		// A null list is treated like an empty one, so the loop simply does nothing.
		if (CollectionUtils.isEmpty(rcList)) {
			if (rcList == null) {
				rcList = new ArrayList<RouteComponent>();
			}
		}
		// The segment id is read once per call; segment must not be null.
		String segmentId = Long.toString(segment.getSegmentId());
		for (RouteComponent rc : rcList) {
			// Each hierarchy is the parent path plus "/" and this level's value. For example, a
			// connection hierarchy of "/10" with connection id 25 gives "/10/25", so values from
			// outer levels are kept in order.
			rc.protectionHierarchy = protectionHierarchy + "/" + mainOrSpare;
			rc.connectionHierarchy = connectionHierarchy + "/" + connectionId;
			rc.connectionRateHierarchy = connectionRateHierarchy + "/" + effectiveRate;
			rc.frequencyHierarchy = frequencyHierarchy + "/" + rc.frequency;
			// Self-assignment; the component keeps its own connection id rather than the
			// connectionId argument.
			rc.connectionId = rc.connectionId;
			rc.segmentid = Long.parseLong(segmentId);
			rc.segmentIdHierarchy = segmentIdHierarchy + "/" + segmentId;
			rc.routeSequenceHierarchy = routeSequenceHierarchy + "/" + rc.routeSequence;

			// Only components with both an LC category and an LCC id above zero are expanded as a
			// compound LCC. This runs in addition to the normal handling below, not in its place.
			if (rc.getLcCategory() > 0 && rc.getLccid() > 0) {
				Logger lg = getLogger();
				List<Map<String, Object>> clcRouteList = routeBrowserDao.getCompoundLCCRoute(rc.getLccid());
				if (clcRouteList == null || clcRouteList.size() == 0) {
					lg.warn("No Route found for Compound LCC Route component: {}", rc);
				} else {
					lg.debug("Compound LCC found for 3R Case. Processing routesequence order: {}", rc);
					// The compound LC group list is read from the response, added to in the loop,
					// and then written back.
					List<Long> sncGroupdsForCompoundLC = routeResp.getSncGroupdsForCompoundLC();
					for (Map<String, Object> clcRoute : clcRouteList) {
						addCSNCSrcTpData(clcRoute, routeResp);
						addCSNCSinkTpData(clcRoute, routeResp);
						addCSLCCSrcTpData(clcRoute, routeResp);
						addCSLCCSinkTpData(clcRoute, routeResp);
						lg.debug("Creating 3R sncc link for compound LCC: {} ", clcRoute);
						Ptp2PtpRouteComponent ptpLink = new Ptp2PtpRouteComponent();
						ptpLink.addChildRouteComponentId(rc.rcid);
						RouteComponent ptpLinkRouteComponent = new RouteComponent();
						ptpLinkRouteComponent.ANeId = (Long) clcRoute.get("srcneid");
						ptpLinkRouteComponent.ZNEid = (Long) clcRoute.get("sinkneid");
						ptpLinkRouteComponent.srcNodeId = (Long) clcRoute.get("srcnodeid");
						ptpLinkRouteComponent.sinkNodeId = (Long) clcRoute.get("sinknodeid");
						ptpLinkRouteComponent.srcNeid = ptpLinkRouteComponent.ANeId;
						ptpLinkRouteComponent.sinkNeid = ptpLinkRouteComponent.ZNEid;
						ptpLinkRouteComponent.srcTpid = (Long) clcRoute.get("srcptpid");
						ptpLinkRouteComponent.sinkTpid = (Long) clcRoute.get("sinkptpid");
						ptpLinkRouteComponent.srcPtpId = ptpLinkRouteComponent.srcTpid;
						ptpLinkRouteComponent.sinkPtpId = ptpLinkRouteComponent.sinkTpid;
						ptpLinkRouteComponent.nccDirection = rc.nccDirection;
						ptpLinkRouteComponent.direction = rc.nccDirection;
						ptpLinkRouteComponent.connectionHierarchy = rc.connectionHierarchy;
						ptpLinkRouteComponent.connectionRateHierarchy = rc.connectionRateHierarchy;
						ptpLinkRouteComponent.routeProtectionType = rc.routeProtectionType;
						ptpLinkRouteComponent.protectionHierarchy = rc.protectionHierarchy;
						ptpLinkRouteComponent.frequencyHierarchy = rc.frequencyHierarchy;
						ptpLinkRouteComponent.frequency = rc.frequency;
						ptpLinkRouteComponent.connectionId = rc.connectionId;
						ptpLinkRouteComponent.segmentIdHierarchy = rc.segmentIdHierarchy;
						// rcType 1 marks links built from compound LCC rows; links built from
						// compound SNC rows use 103.
						ptpLinkRouteComponent.rcType = 1;
						ptpLinkRouteComponent.segmentid = rc.segmentid;
						// The link is not tied to an LCC, so lccid is set to zero, while rcid is
						// shared with the parent so the link can be traced back to it.
						ptpLinkRouteComponent.lccid = 0L;
						ptpLinkRouteComponent.rcid = rc.rcid;
						ptpLinkRouteComponent.sncid = (Long) clcRoute.get("sncid");
						ptpLinkRouteComponent.snccid = (Long) clcRoute.get("snccid");
						ptpLinkRouteComponent.sncState = (Integer) clcRoute.get("sncstate");
						ptpLinkRouteComponent.sncType = (Integer) clcRoute.get("snctype");
						ptpLinkRouteComponent.sncUserLabel = (String) clcRoute.get("sncuserlabel");
						ptpLinkRouteComponent.sncDiscrepancyMark = (Integer) clcRoute.get("sncdiscrepancymark");
						ptpLinkRouteComponent.isFixedSnc = (Integer) clcRoute.get("isfixedsnc");
						ptpLinkRouteComponent.sncRate = (Integer) clcRoute.get("sncrate");
						ptpLink.setPtpLinkRouteComponent(ptpLinkRouteComponent);

						holder.addPtpRouteComponent(ptpLink);
						lg.debug("Added PTP Link for Compound SNC: {}", ptpLink);

						// Compound LCC logic
						Long srcroottp = (Long) clcRoute.get("srcroottpid");
						Long sinkroottp = (Long) clcRoute.get("sinkroottpid");
						Long sncgroupid = (Long) clcRoute.get("sncgroupid");
						Map<Long, RouteComponent> rteComponents = routeResp.getRouteComponentMap();
						RouteComponent sncrouteComp = new RouteComponent();
						// Linear search of the route component map for the component whose SNC id
						// equals the group id of this row; the first match wins. A component with
						// a null SNC id throws here, because equals is called on it.
						for (RouteComponent component : rteComponents.values()) {
							Long rteSncid = component.getSncid();
							if (rteSncid.equals(sncgroupid)) {
								sncrouteComp = component;
								break;
							}
						}
						// sncrouteComp is never null at this point, since it starts as a new
						// RouteComponent. When no match was found its sncid is normally null, and
						// the following check skips the group.
						if (sncrouteComp != null) {
							if (sncrouteComp.sncid != null) {
								if (sncrouteComp.sncid.equals(sncgroupid)) {
									sncGroupdsForCompoundLC.add(sncgroupid);
									// Each of the group component's root TPs is matched against
									// the row's source and sink root TPs. Sink and source are
									// checked independently, so one group component can add up to
									// two extra links, each joining the row's link to the matching
									// end of the group component.
									if (sncrouteComp.sinkroottpid.equals(srcroottp)) {
										Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForCompoundLC(sncrouteComp,
												ptpLinkRouteComponent);
										RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();
										populateSrcTpFromSnkTp(ptpRc, sncrouteComp);
										populateSnkTpFromSrcTp(ptpRc, ptpLinkRouteComponent);
										ptp2ptpRc.setPtpLinkRouteComponent(ptpRc);
										holder.addPtpRouteComponent(ptp2ptpRc);
									} else if (sncrouteComp.sinkroottpid.equals(sinkroottp)) {
										Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForCompoundLC(sncrouteComp,
												ptpLinkRouteComponent);
										RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();
										populateSrcTpFromSnkTp(ptpRc, sncrouteComp);
										populateSnkTpFromSnkTp(ptpRc, ptpLinkRouteComponent);
										ptp2ptpRc.setPtpLinkRouteComponent(ptpRc);
										holder.addPtpRouteComponent(ptp2ptpRc);
									}
									if (sncrouteComp.srcroottpid.equals(srcroottp)) {
										Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForCompoundLC(sncrouteComp,
												ptpLinkRouteComponent);
										RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();
										populateSrcTpFromSrcTp(ptpRc, sncrouteComp);
										populateSnkTpFromSrcTp(ptpRc, ptpLinkRouteComponent);
										ptp2ptpRc.setPtpLinkRouteComponent(ptpRc);
										holder.addPtpRouteComponent(ptp2ptpRc);
									} else if (sncrouteComp.srcroottpid.equals(sinkroottp)) {
										Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForCompoundLC(sncrouteComp,
												ptpLinkRouteComponent);
										RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();
										populateSrcTpFromSrcTp(ptpRc, sncrouteComp);
										populateSnkTpFromSnkTp(ptpRc, ptpLinkRouteComponent);
										ptp2ptpRc.setPtpLinkRouteComponent(ptpRc);
										holder.addPtpRouteComponent(ptp2ptpRc);
									}
								}
							}
						}
					}
					routeResp.setSncGroupdsForCompoundLC(sncGroupdsForCompoundLC);
				}
			}
			// The fixed-link and special-pack checks run for every component before it is
			// classified, whether or not it also gets expanded.
			checkAndCreateFixedLinkBetweenLCAndServerRouteComponent(rc, routeResp, connectionId, holder,
					connectionHierarchy, frequencyHierarchy, connectionRateHierarchy, protectionHierarchy,
					segmentIdHierarchy, clientLc);

			checkAndCreateRouteComponentLinksForSpecialPacks(rc, routeResp, connectionId, holder, connectionHierarchy,
					frequencyHierarchy, connectionRateHierarchy, protectionHierarchy, segmentIdHierarchy, clientLc);

			if (isLCRouteComponentWithServerRoute(rc, routeResp)) {
				// Depth first expands the server route right away, recursing with this component's
				// extended hierarchies. Breadth first only collects the component in myServers for
				// the caller to expand later. If neither mode is set, the component is dropped
				// from this level.
				if (isDepthFirst()) {
					// call recursively
					processRouteofConnection(routeResp, rc.serverId, holder, rc.routeSequenceHierarchy,
							rc.connectionHierarchy, rc.frequencyHierarchy, rc.connectionRateHierarchy,
							rc.protectionHierarchy, rc.segmentIdHierarchy, rc);
				} else if (isBreadthFirst()) {
					myServers.add(rc);
				}
			} else if (isAsonRouteComponentWithServerRoute(rc, routeResp, connectionId)) {
				// The server NC id is taken from the first AsonServerInfo whose TCC id matches. If
				// none matches, asonServerid keeps its earlier value and is still used for
				// recursion.
				Long asonTcc_Id = rc.asontccid;
				List<AsonServerInfo> info = routeResp.getAsonTccServerMap().get(asonTcc_Id);
				if(info == null){
					info = new ArrayList<>();
				}
				for (int i = 0; i < info.size(); i++) {
					if(info.get(i).getAsonTccId().longValue() == asonTcc_Id.longValue()){
						rc.asonServerid = info.get(i).getAsonServerNcId();
						break;
					}
				}
				if (isDepthFirst()) {
					// call recursively
					processRouteofConnection(routeResp, rc.asonServerid, holder, rc.routeSequenceHierarchy,
							rc.connectionHierarchy, rc.frequencyHierarchy, rc.connectionRateHierarchy,
							rc.protectionHierarchy, rc.segmentIdHierarchy, rc);
				} else if (isBreadthFirst()) {
					myServers.add(rc);
				}
			} else {

				addRouteComponent(routeResp, holder, rc);
			}
		}
	}

	/**
	 * The rate helpers map connection rate enum constants to their numeric ids for comparison with
	 * int rates.
	 */
	public Integer otsRate() {
		return ConnectionRate.LR_OTS.getId();
	}

	public Integer osRate() {
		return ConnectionRate.LR_OS.getId();
	}

	public Integer omsRate() {
		return ConnectionRate.LR_OMS.getId();
	}

	public boolean isPhysicalConnection(NetworkConnection conn) {
		if (conn == null)
			return false;

		return isPhysicalConnectionRate(conn.getConnRate());
	}

	public boolean isPhysicalConnectionRate(int rate) {
		// Only OTS and OS rates count as physical; OMS is checked separately.
		return (rate == otsRate() || rate == osRate());
	}

	/**
	 * True when either end sits on a card named "MON-OCM", compared without case; false if either
	 * TP data is null.
	 */
	public boolean isConnContainsMON_OCMPack(TPData aTpData, TPData zTpData) {
		if (aTpData != null && zTpData != null)
			if ((aTpData.cardName != null && aTpData.cardName.equalsIgnoreCase("MON-OCM"))
					|| (zTpData.cardName != null && zTpData.cardName.equalsIgnoreCase("MON-OCM")))
				return true;

		return false;
	}

	/**
	 * True when both ends are on the same NE, and a null NE id on both sides also counts as equal;
	 * false if either TP data is null.
	 */
	public boolean isInternalOTSLinks(TPData aTpData, TPData zTpData) {
		if (aTpData != null && zTpData != null)
			if (Objects.equals(aTpData.neId, zTpData.neId))
				return true;

		return false;
	}

	public boolean isPhysicalConnectionRate_OS(int rate) {
		return (rate == osRate());
	}

	public boolean isOmsConnectionRate(int rate) {
		return (rate == omsRate());
	}

	protected void addRouteComponent(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc) {
		// Always true, so the first matching branch below decides how the component is expanded.
		boolean expandComponents = true;

		if (expandComponents && isPhotonicXCComponent(rc, routeResp)) {

			CompletableFuture<Void> future = CompletableFuture
					.runAsync(() -> pxcRouteHelper.processPhotonicXC(routeResp, holder, rc))
					.thenAccept(x -> getLogger().debug("Finished execution of processPhotonicXC: {}", x));
			try {
				// The photonic cross-connect expansion runs on the common pool but is awaited here
				// for at most 120 seconds, so the caller still sees it as synchronous. On timeout
				// or failure the error is only logged, the component is not added to the holder by
				// this branch, and the async task may still be running while it is entered in the
				// route component map below.
				future.get(120, TimeUnit.SECONDS);
			} catch (Exception ex) {
				getLogger().error("Expection: ", ex);
			}
		} else if (expandComponents && isOTSLink(rc)) {

			// The MON-OCM pass runs first; its result tells the general OTS processing whether the
			// OMS part has already been handled.
			boolean isOmsProcessed = processOTSLinkForMonOcm(routeResp, holder, rc);
			processOTSLink(routeResp, holder, rc, isOmsProcessed);
		} else if (expandComponents && isCompoundSNC(rc)) {
			processCompundSNC(routeResp, holder, rc);
		} else {
			holder.addRouteComponent(rc);
		}

		// Every component that reaches this method is indexed by rcid, however it was expanded, so
		// later compound LCC lookups can find it. Components with a null rcid are not indexed.
		if (rc.rcid != null) {
			routeResp.getRouteComponentMap().put(rc.rcid, rc);
		}
	}

	private void processCompundSNC(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc) {
		Logger lg = getLogger();
		List<Map<String, Object>> csncRouteList = routeBrowserDao.getCompoundSNCRoute(rc.getSnccid());
		// With no stored route, the compound SNC is added as a single component instead of being
		// expanded.
		if (csncRouteList == null || csncRouteList.size() == 0) {
			lg.warn("No Route found for Compound SNC Route component: {}", rc);
			holder.addRouteComponent(rc);
		} else {
			// Equal source and sink TPs mark the 3R case: the route rows are first emitted in
			// reverse, with source and sink swapped, and the forward pass below still runs
			// afterwards, so a 3R compound SNC yields every row twice, once per direction.
			if (rc.srcTpid.equals(rc.sinkTpid)) {
				lg.debug("Compound SNC found for 3R Case. Processing routesequence in reverse order: {}", rc);
				for (int i = csncRouteList.size() - 1; i >= 0; i--) {
					Map<String, Object> csncRoute = csncRouteList.get(i);
					lg.debug("Creating CSNC Reverse link: {} ", csncRoute);
					addCSNCSrcTpData(csncRoute, routeResp);
					addCSNCSinkTpData(csncRoute, routeResp);
					Ptp2PtpRouteComponent ptpLink = new Ptp2PtpRouteComponent();
					ptpLink.addChildRouteComponentId(rc.rcid);
					RouteComponent ptpLinkRouteComponent = new RouteComponent();
					ptpLinkRouteComponent.ANeId = (Long) csncRoute.get("sinkneid");
					ptpLinkRouteComponent.ZNEid = (Long) csncRoute.get("srcneid");
					ptpLinkRouteComponent.srcTpid = (Long) csncRoute.get("sinkptpid");
					ptpLinkRouteComponent.sinkTpid = (Long) csncRoute.get("srcptpid");
					ptpLinkRouteComponent.srcPtpId = ptpLinkRouteComponent.srcTpid;
					ptpLinkRouteComponent.sinkPtpId = ptpLinkRouteComponent.sinkTpid;
					ptpLinkRouteComponent.nccDirection = rc.nccDirection;
					ptpLinkRouteComponent.direction = rc.nccDirection;
					ptpLinkRouteComponent.sncState = rc.sncState;
					ptpLinkRouteComponent.segmentid = rc.segmentid;
					ptpLinkRouteComponent.lccid = rc.lccid;
					ptpLinkRouteComponent.rcid = rc.rcid;
					ptpLinkRouteComponent.sncid = rc.sncid;
					ptpLinkRouteComponent.sncType = rc.sncType;
					ptpLinkRouteComponent.sncUserLabel = rc.sncUserLabel;
					ptpLinkRouteComponent.sncDiscrepancyMark = rc.sncDiscrepancyMark;
					ptpLinkRouteComponent.isFixedSnc = rc.isFixedSnc;
					ptpLinkRouteComponent.sncRate = rc.sncRate;
					ptpLinkRouteComponent.connectionHierarchy = rc.connectionHierarchy;
					ptpLinkRouteComponent.connectionRateHierarchy = rc.connectionRateHierarchy;
					ptpLinkRouteComponent.routeProtectionType = rc.routeProtectionType;
					ptpLinkRouteComponent.protectionHierarchy = rc.protectionHierarchy;
					ptpLinkRouteComponent.frequencyHierarchy = rc.frequencyHierarchy;
					ptpLinkRouteComponent.frequency = rc.frequency;
					ptpLinkRouteComponent.connectionId = rc.connectionId;
					ptpLinkRouteComponent.segmentIdHierarchy = rc.segmentIdHierarchy;
					ptpLinkRouteComponent.rcType = 103;
					ptpLink.setPtpLinkRouteComponent(ptpLinkRouteComponent);
					holder.addPtpRouteComponent(ptpLink);
					lg.debug("Added PTP Link for Compound SNC: {}", ptpLink);

				}
			}
			for (Map<String, Object> csncRoute : csncRouteList) {
				addCSNCSrcTpData(csncRoute, routeResp);
				addCSNCSinkTpData(csncRoute, routeResp);
				lg.debug("Creating CSNC link: {} ", csncRoute);
				Ptp2PtpRouteComponent ptpLink = new Ptp2PtpRouteComponent();
				ptpLink.addChildRouteComponentId(rc.rcid);
				RouteComponent ptpLinkRouteComponent = new RouteComponent();
				ptpLinkRouteComponent.ANeId = (Long) csncRoute.get("srcneid");
				ptpLinkRouteComponent.ZNEid = (Long) csncRoute.get("sinkneid");
				ptpLinkRouteComponent.srcTpid = (Long) csncRoute.get("srcptpid");
				ptpLinkRouteComponent.sinkTpid = (Long) csncRoute.get("sinkptpid");
				ptpLinkRouteComponent.srcPtpId =ptpLinkRouteComponent.srcTpid;
				ptpLinkRouteComponent.sinkPtpId =ptpLinkRouteComponent.sinkTpid;
				ptpLinkRouteComponent.nccDirection=rc.nccDirection;
				ptpLinkRouteComponent.direction=rc.nccDirection;
				ptpLinkRouteComponent.connectionHierarchy = rc.connectionHierarchy;
				ptpLinkRouteComponent.connectionRateHierarchy = rc.connectionRateHierarchy;
				ptpLinkRouteComponent.routeProtectionType = rc.routeProtectionType;
				ptpLinkRouteComponent.protectionHierarchy = rc.protectionHierarchy;
				ptpLinkRouteComponent.frequencyHierarchy = rc.frequencyHierarchy;
				ptpLinkRouteComponent.frequency=rc.frequency;
				ptpLinkRouteComponent.connectionId = rc.connectionId;
				ptpLinkRouteComponent.segmentIdHierarchy = rc.segmentIdHierarchy;
				ptpLinkRouteComponent.rcType = 103;
				ptpLinkRouteComponent.sncState = rc.sncState;
				ptpLinkRouteComponent.segmentid = rc.segmentid;
				ptpLinkRouteComponent.sncid = rc.sncid;
				ptpLinkRouteComponent.lccid = rc.lccid;
				ptpLinkRouteComponent.rcid = rc.rcid;
				ptpLinkRouteComponent.sncType = rc.sncType;
				ptpLinkRouteComponent.sncUserLabel = rc.sncUserLabel;
				ptpLinkRouteComponent.sncDiscrepancyMark = rc.sncDiscrepancyMark;
				ptpLinkRouteComponent.isFixedSnc = rc.isFixedSnc;
				ptpLinkRouteComponent.sncRate = rc.sncRate;
				ptpLink.setPtpLinkRouteComponent(ptpLinkRouteComponent);

				holder.addPtpRouteComponent(ptpLink);
				lg.debug("Added PTP Link for Compound SNC: {}", ptpLink);

			}
		}
	}

	/**
	 * Despite its name, this registers the TP found under the "srcptp*" keys of the row. An entry
	 * already in the TP data map is never replaced, so the first row that mentions a TP decides
	 * its data.
	 */
	private void addCSNCSinkTpData(Map<String, Object> csncRoute, RouteBrowserResponse routeResp) {
		Long tpId = (Long) csncRoute.get("srcptpid");
		if (!routeResp.getTpDataMap().containsKey(tpId)) {
			TPData tpData = new TPData();
			tpData.tpId = tpId;
			tpData.ptpId = tpId;
			tpData.cardName = (String) csncRoute.get("srcptpcardname");
			tpData.neId = (Long) csncRoute.get("srcneid");
			tpData.neName = (String) csncRoute.get("srcnename");
			tpData.tpName = (String) csncRoute.get("srcptpname");
			tpData.tpType = (Integer) csncRoute.get("srcptptype");
			tpData.layerRate = (Integer) csncRoute.get("srcptprate");
			Long roottpId = (Long) csncRoute.get("srcroottpid");
			// A root TP id of null, zero or less is not copied, so tpRootId keeps whatever value a
			// new TPData starts with.
			if (roottpId != null && roottpId > 0) {
				tpData.tpRootId = roottpId;
			}
			routeResp.getTpDataMap().put(tpId, tpData);
		}
	}
	
}
