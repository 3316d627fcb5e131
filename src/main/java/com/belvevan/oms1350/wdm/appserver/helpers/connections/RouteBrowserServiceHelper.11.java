package com.belvevan.oms1350.wdm.appserver.helpers.connections;
import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.ODUkLcInfo;
import com.belvevan.oms1350.wdm.common.model.Ptp2PtpRouteComponent;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TpAsapProfileInfo;
import com.belvevan.oms1350.wdm.common.model.TpComponentInfo;
import com.belvevan.oms1350.wdm.common.model.TpLoopbackInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.SlteLxDetails;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class RouteBrowserServiceHelper {

	RouteBrowserDao routeBrowserDao;
	@Autowired
	private PhotonicXCRouteHelper pxcRouteHelper = new PhotonicXCRouteHelper();

	/**
	 * Builds the route browser response from two inputs. The request's connection ids must be
	 * non-null, because only an empty list skips the SLTE lookup. The map is read under the keys
	 * "portIds", "asapPortIds" and "tpIds" as comma-separated id lists. A null or empty map skips
	 * every TP lookup, including the time-slot query.
	 */
	public RouteBrowserResponse getSlteAndCommissionStatus(RouteBrowserRequest req,
			Map<String, String> nprNcAndAsapPortDetails) {
		Logger lg = getLogger();
		lg.debug("Getting getSlteAndCommissionStatus for given physical connections: {}", nprNcAndAsapPortDetails);
		List<Long> ids = req.getConnectionIds();
		RouteBrowserResponse response = new RouteBrowserResponse();
		// get SLTE ids for given pw connecions
		if (!ids.isEmpty()) {
			Map<Long, List<SlteLxDetails>> ncSlteDetails = routeBrowserDao.getSlteDetialsOfNprConnection(ids);
			response.setSlteIdMap(ncSlteDetails);
		}

		// The whole map goes to getTimeSlotFromLc, so that query runs whenever the map has any
		// entry, even if none of the three id keys is present.
		if (nprNcAndAsapPortDetails != null && nprNcAndAsapPortDetails.size() > 0) {
			// get commissioning status for the given TPs
			List<Long> nprPortIdSList = UsefulUtil.StringToLongList(nprNcAndAsapPortDetails.get("portIds"), ",");

			if (nprPortIdSList != null && nprPortIdSList.size() > 0) {
				List<Long> tpsCommStatus = routeBrowserDao.getTpsWithCommissioningStatus(nprPortIdSList);
				response.setTpsCommStatusList(tpsCommStatus);
			}
			lg.debug("Getting Asap Profile for connections: {}", nprNcAndAsapPortDetails);
			List<Long> asapPortIds = UsefulUtil.StringToLongList(nprNcAndAsapPortDetails.get("asapPortIds"), ",");
			if (asapPortIds != null && !asapPortIds.isEmpty()) {
				List<TpAsapProfileInfo> asapProfileDataList = routeBrowserDao.getTpsWithAsapProfile(asapPortIds);
				response.setTpsAsapProfile(asapProfileDataList);
			}
			// Retrieve the Tp component Detail for the Dual port Model type card
			lg.debug("Getting Tp component Detail for dual port model: {}", nprNcAndAsapPortDetails);
			List<Long> tpcomponent = UsefulUtil.StringToLongList(nprNcAndAsapPortDetails.get("tpIds"), ",");
			if (tpcomponent != null && !tpcomponent.isEmpty()) {
				List<TpComponentInfo> tpComponentInfo = routeBrowserDao.getTpComponentInfo(tpcomponent);
				ArrayList<Long> tpEntry = new ArrayList<Long>();
				ArrayList<Long> duplicateToEntry = new ArrayList<Long>();
				for (TpComponentInfo element : tpComponentInfo) {
					if (!tpEntry.contains(element.getTpId())) {
						tpEntry.add(element.getTpId());
					} else {
						duplicateToEntry.add(element.getTpId());
					}
				}
				// above code collects redundant TpIds; the result is not used further
				response.setTpComponentInfo(tpComponentInfo);
			}
			List<ODUkLcInfo> timeSlotOnLcs = routeBrowserDao.getTimeSlotFromLc(nprNcAndAsapPortDetails);
			response.setODUkLcInfo(timeSlotOnLcs);
		}
		return response;
	}

	// Different walking strategies
	// for the route browser. Breadth-first (full cross route exploration up to the
	// current level
	// only)
	// or Depth-first (dig thru each route component and explore the server end)

	static final Integer DEPTH_FIRST = 0;
	static final Integer BREADTH_FIRST = 1;
	private Integer walkingStrategy = BREADTH_FIRST;

	public Integer getWalkingStrategy() {
		return walkingStrategy;
	}

	public void setWalkingStrategy(Integer walkingStrategy) {
		this.walkingStrategy = walkingStrategy;
	}

	public boolean isDepthFirst() {
		return getWalkingStrategy() == DEPTH_FIRST;
	}

	public boolean isBreadthFirst() {
		return getWalkingStrategy() == BREADTH_FIRST;
	}

	/**
	 * This map hands the fetched connection from the async task back to the calling thread.
	 * Entries are keyed by connection id and removed once read.
	 */
	Map<Long, OtnNetworkconnection> otn_ncs = new HashMap<Long, OtnNetworkconnection>();
	/**
	 * This is the upper bound, in seconds, that flattenRoute waits for the network connection
	 * fetch.
	 */
	static final int PHXC_TIMEOUT_IN_SEC = 120;

	/**
	 * Turns the route response into AZ and ZA path lists plus "other" links for one connection.
	 * The order is: fetch the entity, collect route components, drop compound-LC SNC components,
	 * split them into main and second, then walk the NCC endpoints to build paths.
	 */
	private RouteBrowserResponse flattenRoute(RouteBrowserResponse routeResp, Long connectionId) {
		Logger lg = getLogger();
		FlatRouteDataHolder holder = new FlatRouteDataHolder();
		holder.setRouteResp(routeResp);

		// Initializing Completable Future to support timeout
		// When calling
		// pxcRouteHelper.getNetworkConnection(connectionId);
		CompletableFuture<Void> future = CompletableFuture.runAsync(() -> {
			OtnNetworkconnection nc1 = pxcRouteHelper.getNetworkConnection(connectionId);
			otn_ncs.put(connectionId, nc1);
			otn_ncs.get(connectionId);
		}).thenAccept(x -> {
			lg.debug("Finished execution of pxcRouteHelper.getNetworkConnection 1 : {}", connectionId);
		});
		lg.debug("Finished execution of pxcRouteHelper.getNetworkConnection 2 : {}", connectionId);

		try {
			// Every failure, timeout included, is only logged. The method then carries on with
			// whatever the task has put into otn_ncs by this point.
			future.get(PHXC_TIMEOUT_IN_SEC, TimeUnit.SECONDS);
		} catch (Exception ex) {
			if (ex instanceof TimeoutException) {
				lg.debug("Timeout: {}", ex.toString());
			} else if (ex instanceof ExecutionException) {
				lg.debug("Execution Exception: {}", ex.toString());
			} else {
				lg.debug("Exception: {}", ex);
			}
		}

		lg.debug("Finished execution of pxcRouteHelper.getNetworkConnection 3 : {}", connectionId);

		// nc is null after a timeout or a failed fetch. In that case paths are built from the
		// connection details in the response, in the else branch further down.
		OtnNetworkconnection nc = otn_ncs.remove(connectionId);
		if (nc == null) {
			lg.debug("Unable to get Network Connection entity for connectionid: {}", connectionId);
		}

		// Add All Components behind the Main Trails
		ConnectionRouteDataHolder connRouteHolder = processRouteofConnection(routeResp, connectionId, holder, "1", "",
				"", "", "", "", null);

		// Server connection flattening will not work if the route is retrieved with
		// Depth-first
		// approach
		if (isBreadthFirst() && connRouteHolder.hasServerLCs()) {
			processServerRoutes(routeResp, connectionId, holder, connRouteHolder);
		}

		// Compound LC processing: drop the route components of the compound LC SNC groups
		if (routeResp.getSncGroupdsForCompoundLC().size() > 0) {
			Map<String, Ptp2PtpRouteComponent> ptpM = holder.getPtp2ptpRCMap();
			// get SNCGroupIds for the compound LCs
			List<Long> sncRemoval = routeResp.getSncGroupdsForCompoundLC();
			// Removal must go through the iterator, because removing from the map during the loop
			// would throw ConcurrentModificationException. Components with a null or non-positive
			// SNC id are always kept.
			if (sncRemoval != null && !sncRemoval.isEmpty() && ptpM != null && !ptpM.isEmpty()) {
				Iterator<Map.Entry<String, Ptp2PtpRouteComponent>> iterator = ptpM.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, Ptp2PtpRouteComponent> entry = iterator.next();
					Ptp2PtpRouteComponent component = entry.getValue();
					Long sncid = component.getPtpLinkRouteComponent().getSncid();
					if (sncid != null && sncid > 0) {
						if (sncRemoval.contains(sncid)) {
							iterator.remove();
						}
					}
				}
			}
		}

		// This must run after the compound-LC removal so that the dropped components reach neither
		// the split nor the map set on the response.
		putComponentsIntoMainOrSecond(routeResp, holder);

		routeResp.setPtp2ptpRCMap(holder.getPtp2ptpRCMap());

		Map<String, Ptp2PtpRouteComponent> processedLinks = new HashMap<String, Ptp2PtpRouteComponent>();
		List<List<String>> allPathsAZ = new ArrayList<List<String>>();
		List<List<String>> allPathsZA = new ArrayList<List<String>>();
		Map<Long, NetworkConnection> connDetailsMap = routeResp.getConnDetails();

		if (nc != null) {
			List<OtnNccomponent> nccs = new ArrayList<OtnNccomponent>();
			// For a broadcast trail, only the leg whose component id equals getBroadcastLegNCCID
			// is walked. The component id is narrowed through intValue before it is compared as a
			// Long.
			if (routeResp.isBroadcast() && routeResp.getBroadcastLegNCCID() > 0) {
				List<OtnNccomponent> allBroadcastNCCs = nc.getNccomponents();
				for (OtnNccomponent eachNccLeg : allBroadcastNCCs) {
					Long nccomponentId = (long) eachNccLeg.getNccomponentid().intValue();
					if (nccomponentId.equals(routeResp.getBroadcastLegNCCID())) {
						nccs.add(eachNccLeg);
					}
				}
			} else {
				nccs = nc.getNccomponents();
			}

			if (nccs != null) {
				Integer srcNeId = null;
				Integer sinkNeId = null;
				Long aPortPtpId = null;
				Long zPortPtpId = null;

				int position = 0;
				for (OtnNccomponent ncc : nccs) {
					// The source and sink NE are taken from the first NCC only; later NCCs never
					// overwrite them.
					if (srcNeId == null) {
						srcNeId = ncc.getSrcneid();
						lg.debug("Setting NCC SrcNeid: {} as Source for connection...", srcNeId);
					}
					if (sinkNeId == null) {
						sinkNeId = ncc.getSinkneid();
						lg.debug("Setting NCC SinkNeid: {} as Sink for connection...", sinkNeId);
					}

					// Get the src and sink port Ids in ptp to ptp link route component
					Long srcTpid = ncc.getSrctpid();
					Long sinkTpid = ncc.getSinktpid();
					Long srcPtpId = ncc.getSrcTp().getPtpid();
					lg.debug("SRC PTP Id: {}", srcPtpId);
					// A PTP id of null or 0 falls back to the TP id itself.
					if (srcPtpId == null || srcPtpId.longValue() == 0) {
						srcPtpId = srcTpid;
						lg.debug("SRC PTP changed to TPid: {}", srcPtpId);
					}

					Long sinkPtpId = ncc.getSinkTp().getPtpid();
					lg.debug("Sink PTP Id: {}", sinkPtpId);
					if (sinkPtpId == null || sinkPtpId.longValue() == 0) {
						sinkPtpId = sinkTpid;
						lg.debug("Sink PTP changed to TPid: {}", sinkPtpId);
					}

					String effRate = "";
					boolean nccLinksSwapped = false;
					// With several NCCs, the first one fixes the A and Z PTP ids. If its source NE
					// is not the connection's A-end NE, srcNeId becomes the A-end NE and the links
					// are marked swapped. This path requires a connection-detail entry with A1 TP
					// data.
					if (nccs.size() > 1) {
						NetworkConnection connDetail = connDetailsMap.get(connectionId);
						String aEndNeid = Long.toString(connDetail.getA1TPData().neId);
						Integer aEndne = Integer.valueOf(aEndNeid);
						connDetail.getConnRate();
						effRate = connDetail.getEffectiveRate();
						if (position == 0) {
							aPortPtpId = srcPtpId;
							zPortPtpId = sinkPtpId;
							if (ncc.getSrcneid().equals(aEndne) == false) {
								srcNeId = aEndne;
								nccLinksSwapped = true;
							}
						}

						// A later NCC whose ends are the reverse of the first one's counts as
						// consistent. Any other later NCC is marked swapped, unless the effective
						// rate is OTS.
						if ((aPortPtpId.equals(sinkPtpId) && zPortPtpId.equals(srcPtpId)) || (effRate.equalsIgnoreCase("OTS"))) {
							// expected behavior - no change
						} else if (position > 0) {
							nccLinksSwapped = true;
						}
					}
					// position is incremented here, so the checks below see 1 for the first NCC.
					position++;

					// check the source id
					if (ncc.getSrcneid().equals(srcNeId)) {

						// Making the direction compliant to the Cx from source to sink
						// Flip the direction of links in case the srcneid is not AEnd of connection
						if (effRate.equalsIgnoreCase("OTS") && ncc.getSrcneid().equals(sinkNeId) && ncc.getSinkneid().equals(srcNeId) && nccs.size() > 1 && (ncc.getSrcTp().getTpnativename().endsWith("LINEOUT"))) {
							// Keeping route direction consistent here with AZ being from src
							getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, sinkPtpId, srcPtpId);
						} else {
							getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, srcPtpId, sinkPtpId);
						}
					} else {
						lg.debug("Using NCC endpoint as ZA direction connectivity...");

						// verifying source and sink direction before creating AZ and ZA paths.
						if (effRate.equalsIgnoreCase("OMS") || nccLinksSwapped) {
							// Because position has already been incremented, position == 1 here
							// means the first NCC.
							if (effRate.equalsIgnoreCase("OTS") && position == 1) {
								getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, srcPtpId, sinkPtpId);
							} else {
								getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, sinkPtpId, srcPtpId);
							}
						} else {
							getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, srcPtpId, sinkPtpId);
						}

					}
				}
			} else {
				lg.warn("No NCC Found for Network Connection id; {}", connectionId);
			}
		} else {
			lg.warn("No Network Connection Object found for connection id: {}", connectionId);
			lg.debug("Attempting to get Paths using Connection Details Data from Route Response...");
			if (connDetailsMap != null) {
				// The fallback walks the A1/Z1 pair and then the A2/Z2 pair. Pairs without usable
				// TP data are skipped by the TPData overload.
				NetworkConnection connDetail = connDetailsMap.get(connectionId);
				if (connDetail != null) {
					getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, connDetail.getA1TPData(), connDetail.getZ1TPData());
					getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, connDetail.getA2TPData(), connDetail.getZ2TPData());
				}
			} else {
				lg.warn("Connection Details Map is null... No path sequence retrieved... All links will be treated as other links...");
			}
		}

		// Otherlinks - links not covered by the AZ/ZA paths
		List<String> otherLinks = holder.getOtherLinks(processedLinks);

		// Add the addDropLinks from the response object
		otherLinks.addAll(routeResp.getAddedDoubleAddDropLinks());

		NetworkConnection startConnObj = connDetailsMap != null ? connDetailsMap.get(connectionId) : null;

		// Protection Type - 7
		// Other links are attached to the paths for this config when a MONOCM pack is involved
		boolean isNonMONOCM_OmspConfig = true;

		// This block applies to protection type 7 with a MONOCM pack, and only when other links
		// and paths exist in both directions. Each hop is followed by the other links that start
		// with the hop's Z port, the text after its first ':'. For example, hop "101:202" gives
		// "202", so other link "202:303" is inserted right after it. A hop with no ':' uses the
		// whole string.
		if (startConnObj != null && startConnObj.getDisplayProtectionType() == 7 && otherLinks.size() > 0 && allPathsAZ.size() > 0 && allPathsZA.size() > 0 && isMONOCMPackInvolved(routeResp)) {

			List<List<String>> allPathsAZ_1 = new ArrayList<List<String>>();
			List<List<String>> allPathsZA_1 = new ArrayList<List<String>>();
			List<String> allPaths_Extra = new ArrayList<String>();
			List<String> allPathsOthers = new ArrayList<String>();

			for (int t = 0; t < allPathsAZ.size(); t++) {

				List<String> allPathsAZDir = allPathsAZ.get(t);
				List<String> allPathsAZ_ = new ArrayList<String>();

				for (int tr = 0; tr < allPathsAZDir.size(); tr++) {
					String az = allPathsAZDir.get(tr);
					allPathsAZ_.add(az);
					String zPortValue = az.substring(az.indexOf(':') + 1, az.length());
					int ss = otherLinks.size();
					for (int ot = 0; ot < ss; ot++) {
						if (otherLinks.get(ot).startsWith(zPortValue)) {
							allPathsAZ_.add(otherLinks.get(ot));
							allPathsOthers.add(otherLinks.get(ot));
						}
					}
				}
				allPathsAZ_1.add(allPathsAZ_);
			}

			// Process for ZA direction
			for (int t = 0; t < allPathsZA.size(); t++) {

				List<String> allPathsZADir = allPathsZA.get(t);
				List<String> allPathsZA_ = new ArrayList<String>();

				for (int tr = 0; tr < allPathsZADir.size(); tr++) {
					String za = allPathsZADir.get(tr);
					allPathsZA_.add(za);
					String zPortValue = za.substring(za.indexOf(':') + 1, za.length());
					int ss = otherLinks.size();
					for (int ot = 0; ot < ss; ot++) {
						if (otherLinks.get(ot).startsWith(zPortValue)) {
							allPathsZA_.add(otherLinks.get(ot));
							allPathsOthers.add(otherLinks.get(ot));
						}
					}
				}
				allPathsZA_1.add(allPathsZA_);
			}

			// Set any extra links found other links not processed above
			// Get the difference between big list and sublist
			// and add the extra one to other links
			for (int t = 0; t < otherLinks.size(); t++) {
				String otherLinkValue = otherLinks.get(t);
				boolean found = false;
				for (int tr = 0; tr < allPathsOthers.size(); tr++) {
					if (otherLinkValue.equalsIgnoreCase(allPathsOthers.get(tr))) {
						found = true;
					}
				}
				if (found == false) {
					allPaths_Extra.add(otherLinkValue);
				}
			}
			routeResp.setAllPathsAZ(allPathsAZ_1);
			routeResp.setAllPathsZA(allPathsZA_1);
			routeResp.setOtherLinks(allPaths_Extra);
			isNonMONOCM_OmspConfig = false;
		} else {
			routeResp.setAllPathsAZ(allPathsAZ);
			routeResp.setAllPathsZA(allPathsZA);
		}

		// Broadcast trails without ZA paths use the other links as their ZA path.
		List<List<String>> broadcastPathsZA = new ArrayList<List<String>>();
		// The check uses the original allPathsZA, so it overrides the ZA paths set in the MONOCM
		// branch as well.
		if (routeResp.isBroadcast() && allPathsZA.isEmpty()) {
			broadcastPathsZA.add(otherLinks);
			routeResp.setAllPathsZA(broadcastPathsZA);
		} else {
			if (isNonMONOCM_OmspConfig == true) {
				routeResp.setOtherLinks(otherLinks);
			}
		}

		return routeResp;
	}

	/**
	 * This overload only looks up paths when both TPs are present with positive TP ids.
	 */
	private void getAllPathsBetweenTPs(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, Map<String, Ptp2PtpRouteComponent> processedLinks, List<List<String>> allPathsAZ, List<List<String>> allPathsZA, TPData aTPData, TPData zTPData) {
		Logger lg = getLogger();
		lg.debug("Getting All paths between Src TP: {} and Sink TP: {}", aTPData, zTPData);
		if (aTPData != null && zTPData != null && aTPData.tpId > 0 && zTPData.tpId > 0) {
			getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, aTPData.tpId, zTPData.tpId);
		} else {
			lg.debug("Either Src/Sink data is not proper... no paths attempted to be retrieved...");
		}
	}

	/**
	 * Endpoints missing from the response's TP data map produce no paths, only a warning. Paths
	 * found are appended to the shared lists, and processedLinks is passed through to the holder.
	 */
	private void getAllPathsBetweenTPs(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, Map<String, Ptp2PtpRouteComponent> processedLinks, List<List<String>> allPathsAZ, List<List<String>> allPathsZA, Long srcTpid, Long sinkTpid) {
		Logger lg = getLogger();
		TPData srcPtpData = routeResp.getTpDataMap().get(srcTpid);
		TPData sinkPtpData = routeResp.getTpDataMap().get(sinkTpid);

		if (srcPtpData != null && sinkPtpData != null) {
			// Get Ptp id from srctpid or ptpid
			long srcPtpId = getPhysicalPortId(srcPtpData);
			long sinkPtpId = getPhysicalPortId(sinkPtpData);

			lg.debug("NCC src/sink tpid/ptpid {}/{} <----> {}/{}", srcTpid, srcPtpId, sinkTpid, sinkPtpId);
			lg.debug("SRC TP Data: {}\nSink TP Data: {}", srcPtpData, sinkPtpData);

			// Get all paths in the AZ direction
			lg.debug("Getting All Simple paths AZ between: {}/{} and {}/{}", srcPtpId, srcPtpData.getTpName(), sinkPtpId, sinkPtpData.getTpName());
			List<List<String>> azPaths = holder.getAllSimplePaths(srcPtpId, sinkPtpId, processedLinks);
			if (azPaths != null && azPaths.size() > 0) {
				allPathsAZ.addAll(azPaths);
			}

			// Get all paths in the ZA direction
			lg.debug("Getting All Simple paths ZA between: {}/{} and {}/{}", sinkPtpId, sinkPtpData.getTpName(), srcPtpId, srcPtpData.getTpName());
			List<List<String>> zaPaths = holder.getAllSimplePaths(sinkPtpId, srcPtpId, processedLinks);
			if (zaPaths != null && zaPaths.size() > 0) {
				allPathsZA.addAll(zaPaths);
			}
		} else {
			lg.warn("Unable to get TP Data details for Src: {} or Sink: {}, SRC TP Data: {}, Sink TP Data: {}", srcTpid, sinkTpid, srcPtpData, sinkPtpData);
		}

	}

	/**
	 * tpData must be non-null.
	 */
	public Long getPhysicalPortId(TPData tpData) {
		return FlatRouteDataHolder.getPhysicalPortId(tpData.getPtpId(), tpData.getTpId());
	}

	private RouteBrowserResponse updateTpDataWithPortCapability(RouteBrowserResponse resp, boolean isOAM) {
		Map<Long, TPData> TPList = resp.getTpDataMap();
		ConnectionUtils connUtils = new ConnectionUtils();
		for (Map.Entry<Long, TPData> entry : TPList.entrySet()) {
			TPData tpData = entry.getValue();
			String cdName = tpData.getCardName();
			String tpName = tpData.getTpName();
			// PM monitoring support is only evaluated for OAM. TCM support is evaluated for every
			// TP.
			if (isOAM) {
				doesPortSupportPmMonitoring(tpData, cdName, tpName);
			}
			doesPortSupportTCM(tpData, cdName, tpName, connUtils);
		}
		return resp;
	}

	/**
	 * Loopback entries whose TP is not in the response's TP data map are ignored. An empty
	 * loopback type or schedule leaves the existing value unchanged.
	 */
	private RouteBrowserResponse updateTpDataWithLoopbackType(RouteBrowserResponse resp, List<TpLoopbackInfo> loopbackTps) {
		Map<Long, TPData> TPList = resp.getTpDataMap();
		for (TpLoopbackInfo info : loopbackTps) {
			TPData tpData = TPList.get(info.getTpId());
			String loopbackType = info.getLoopbackType();
			if (tpData != null && loopbackType != null && !loopbackType.isEmpty() && loopbackType.length() > 0) {
				tpData.setHasLoopback(true);
				tpData.setLoopbackType(loopbackType);
			}
			String loopbackScheduled = info.getLoopbackSheduled();
			if (tpData != null && loopbackScheduled != null && !loopbackScheduled.isEmpty() && loopbackScheduled.length() > 0) {
				tpData.setLoopbackSheduled(loopbackScheduled);
			}
		}
		return resp;
	}

}
