package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.Ptp2PtpRouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.TPData;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;

public class RouteBrowserServiceHelper {

	RouteBrowserDao routeBrowserDao;

	private void addCSLCCSrcTpData(Map<String, Object> csncRoute, RouteBrowserResponse routeResp) {
        Long tpId = (Long) csncRoute.get("srctpid");

        // Entries are added only once per TP id; the first row seen for a TP wins, and later rows
        // never overwrite it.
        if (! routeResp.getTpDataMap().containsKey(tpId)) {
            TPData tpData = new TPData();
            tpData.tpId = tpId;
            tpData.ptpId = (Long) csncRoute.get("srcptpid");
            tpData.cardName = (String) csncRoute.get("srcptpcardname");
            tpData.neId = (Long) csncRoute.get("srcneid");
            tpData.neName = (String) csncRoute.get("srcnename");
            tpData.tpName = (String) csncRoute.get("srctpname");
            tpData.tpType = (Integer) csncRoute.get("srctptype");
            tpData.layerRate = (Integer) csncRoute.get("srctprate");
            Long roottpId = (Long) csncRoute.get("srcroottpid");
            // A root TP id is kept only when it is positive; null or 0 leaves tpRootId at its
            // default.
            if ((roottpId != null) && (roottpId > 0)) {
            	tpData.tpRootId = roottpId;
            }

            routeResp.getTpDataMap().put(tpId, tpData);
        }
	}

    private void addCSNCSrcTpData(Map<String, Object> csncRoute, RouteBrowserResponse routeResp) {
		// CSNC Source TP
		Long tpId = (Long) csncRoute.get("sinkptpid");

        if (! routeResp.getTpDataMap().containsKey(tpId)) {
            TPData tpData = new TPData();
            tpData.tpId = tpId;
            tpData.ptpId = tpId;
            tpData.cardName = (String) csncRoute.get("sinkptpcardname");
            tpData.neId = (Long) csncRoute.get("sinkneid");
            tpData.neName = (String) csncRoute.get("sinknename");
            tpData.tpName = (String) csncRoute.get("sinkptpname");
            tpData.tpType = (Integer) csncRoute.get("sinkptptype");
            tpData.layerRate = (Integer) csncRoute.get("sinkptprate");
            Long roottpId = (Long) csncRoute.get("sinkroottpid");
            if ((roottpId != null) && (roottpId > 0)) {
            	tpData.tpRootId = roottpId;
            }
            routeResp.getTpDataMap().put(tpData.tpId, tpData);
        }
	}

    private void addCSLCCSinkTpData(Map<String, Object> csncRoute, RouteBrowserResponse routeResp) {
		Long tpId = (Long) csncRoute.get("sinktpid");

        if (! routeResp.getTpDataMap().containsKey(tpId)) {
            TPData tpData = new TPData();
            tpData.tpId = tpId;
            tpData.ptpId = (Long) csncRoute.get("sinkptpid");
            tpData.cardName = (String) csncRoute.get("sinkptpcardname");
            tpData.neId = (Long) csncRoute.get("sinkneid");
            tpData.neName = (String) csncRoute.get("sinknename");
            tpData.tpName = (String) csncRoute.get("sinktpname");
            tpData.tpType = (Integer) csncRoute.get("sinktptype");
            tpData.layerRate = (Integer) csncRoute.get("sinktprate");
            Long roottpId = (Long) csncRoute.get("sinkroottpid");
            if ((roottpId != null) && (roottpId > 0)) {
            	tpData.tpRootId = roottpId;
            }
            routeResp.getTpDataMap().put(tpData.tpId, tpData);
        }
	}

	private boolean isCompoundSNC(RouteComponent rc) {
		// Component type 16 marks a compound SNC.
		if (rc.rcType == 16) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isOTSLink(RouteComponent rc) {
		getLogger();
		// A component whose rate equals the OMS rate is treated as an OTS link.
		if (rc.lcRate == omsRate()) {
			return true;
		}
		else {
			return false;
		}
	}

	/*
	 * 1. Get the LD pack for the link endpoints
	 * 2. Add the WTOCM links of both endpoints
	 * 3. Check for MON-OTDR Connectivity information (only if the OMS is not processed yet)
	 * 4. If no monitoring information is available then add the OTS link as is
	 * 5. If the OTDR monitoring link is found then construct an artificial link
	 *    for OTS link connectivity via the OTDR to keep the route connected.
	 */
	public void processOTSLink(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc, boolean isOmsProcessed) {

		Logger lg = getLogger();
		lg.debug("Processing OTS Link Route Component: {}", rc);

		Long srcTpid = rc.srcTpid;
		Long sinkTpid = rc.sinkTpid;

		// The "srcTpid:sinkTpid" key is recorded before any work so a repeated component is
		// skipped; the reverse pair "sinkTpid:srcTpid" is a different key and is processed on its
		// own.
		String otsLink = srcTpid + ":" + sinkTpid;
		if (routeResp.getProcessedOMSRoutes().contains(otsLink)) {
			// Already Processed
			return;
		}

		List<String> processedOMSRoutesList = routeResp.getProcessedOMSRoutes();
		processedOMSRoutesList.add(otsLink);

		TPData srcTpdata = routeResp.getTpDataMap().get(srcTpid);
		TPData sinkTpdata = routeResp.getTpDataMap().get(sinkTpid);

		String srcTpName = srcTpdata.tpName;
		String sinkTpName = sinkTpdata.tpName;

		// The pack name is the TP name up to its last "-"; the DAO is queried with it plus "%" so
		// every port on the same pack matches. A TP name without "-" makes lastIndexOf return -1
		// and substring throws.
		String srcPack = srcTpName.substring(0, srcTpName.lastIndexOf("-"));
		String sinkPack = sinkTpName.substring(0, sinkTpName.lastIndexOf("-"));

		lg.debug("SRC LD Pack: {}/{}", srcTpdata.neId, srcPack);
		lg.debug("Sink LD Pack: {}/{}", sinkTpdata.neId, sinkPack);

		// Get the OTDR and WTOCM connectivity
		List<Map<String, Object>> srcSideMonitoringLinks = routeBrowserDao.getOTDRAndWTOCMConnectivityForPack(srcPack + "%", srcTpdata.neId);
		List<Map<String, Object>> sinkSideMonitoringLinks = routeBrowserDao.getOTDRAndWTOCMConnectivityForPack(sinkPack + "%", sinkTpdata.neId);

		processWTOCMConnectivityLinks(routeResp, holder, rc, srcTpid, srcSideMonitoringLinks);
		processWTOCMConnectivityLinks(routeResp, holder, rc, sinkTpid, sinkSideMonitoringLinks);

			// WTOCM links are handled for both ends on every call, while OTDR replacement runs
			// only when the OMS has not been processed yet, so the OTS component is added at most
			// once through this path.
			if (! isOmsProcessed) {
			processOTDRConnectivityLinks(routeResp, holder, rc, srcTpid, sinkTpid, srcSideMonitoringLinks, sinkSideMonitoringLinks);
		}
	}

	private void processOTDRConnectivityLinks(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc,
			Long srcTpid, Long sinkTpid, List<Map<String, Object>> srcSideMonitoringLinks,
			List<Map<String, Object>> sinkSideMonitoringLinks) {

		Logger lg = getLogger();

		Map<String, Object> ldTpToOTDRTpMap = new HashMap<String, Object>();

		if ((srcSideMonitoringLinks != null) && (srcSideMonitoringLinks.size() > 0)) {
			// There may be variable connectivity, need to create as many artificial links
			// as found here...
			for (Map<String, Object> monitoringLink : srcSideMonitoringLinks) {
				String monParamName = (String) monitoringLink.get("monparamname");

				// Rows without a monitoring parameter name are logged and skipped, so they add no
				// links and no mappings.
				if (monParamName == null) {
					lg.error ("Invalid Connectity row for OTDR/WTOCM links... monParamName is null for:  {}", monitoringLink);
					continue;
				}

				// The LD endpoint must already be in the TP map; a missing entry throws here.
				Long ldSrcPtpId = routeResp.getTpDataMap().get(rc.srcTpid).ptpId;

				// MONOTDR Connectivity links
				manageLDToMonOTDRLink(routeResp, holder, rc, ldTpToOTDRTpMap, monitoringLink, ldSrcPtpId);
			}
		}

		if ((sinkSideMonitoringLinks != null) && (sinkSideMonitoringLinks.size() > 0)) {
			// There may be variable connectivity, need to create as many artificial links
			// as found here...
			for (Map<String, Object> monitoringLink : sinkSideMonitoringLinks) {
				String monParamName = (String) monitoringLink.get("monparamname");

				if (monParamName == null) {
					lg.error ("Invalid Connectity row for OTDR/WTOCM links... monParamName is null for:  {}", monitoringLink);
					continue;
				}

				Long ldSinkPtpId = routeResp.getTpDataMap().get(rc.sinkTpid).ptpId;

				// MONOTDR Connectivity links
				manageLDToMonOTDRLink(routeResp, holder, rc, ldTpToOTDRTpMap, monitoringLink, ldSinkPtpId);
			}
		}

		// An empty map means no MON-OTDR row matched either LD endpoint, so the OTS component is
		// kept unchanged; otherwise it is replaced by the artificial links and never added itself.
		if (ldTpToOTDRTpMap.size() == 0) {
			// Add this component also...
			lg.debug("Adding the OTS Link as is - because no MON-OTDR Connectivity information found...");
			holder.addRouteComponent(rc);
		}
		else {
			// We need to create a OTS Link(s) via OTDR
			lg.debug("Replacing OTS Link via the MON-OTDR connectivity links...");
			createMonOTDRLink(routeResp, holder, rc, ldTpToOTDRTpMap, rc.srcTpid, rc.sinkTpid);

			// Each artificial link is built with direction 1, so a bidirectional OTS component
			// (direction 2) needs a second link with the endpoints swapped; the same map serves
			// both since TX and RX keys are distinct.
			if (rc.direction == 2) {
				lg.debug("Creating the reverse direction OTS link via MON-OTDR...");
				createMonOTDRLink(routeResp, holder, rc, ldTpToOTDRTpMap, rc.sinkTpid, rc.srcTpid);
			}
		}
	}

	private void createMonOTDRLink(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc,
			Map<String, Object> ldTpToOTDRTpMap, Long srcTpid, Long sinkTpid) {
		Logger lg = getLogger();
		lg.debug("Enter: create OTS Link via MON-OTDR with src port: {} and sink port: {}, OTS RC: {}", srcTpid, sinkTpid, rc);
		lg.debug("Port Mapping Details: {}", ldTpToOTDRTpMap);

		Ptp2PtpRouteComponent otdrLink = new Ptp2PtpRouteComponent();
		otdrLink.addChildRouteComponentId(rc.rcid);

		RouteComponent otdrRc = new RouteComponent();

		// Both endpoints must already be in the TP map; the unboxing to long throws if either
		// entry or its ptpId is missing.
		long srcPtpId = routeResp.getTpDataMap().get(srcTpid).ptpId;
		long sinkPtpId = routeResp.getTpDataMap().get(sinkTpid).ptpId;

		lg.debug(" Link SRC PTPID: {} and sink PTPID: {}", srcPtpId, sinkPtpId);

		// Check for MON-OTDR port mapping in the srcPtpId
		Long mappedSrcTP = (Long) ldTpToOTDRTpMap.get(srcPtpId + ":TX");
		if (mappedSrcTP != null) {
			lg.debug("SRC PTP: {} mapped to OTDR TP: {}", srcPtpId, mappedSrcTP);
			srcPtpId = mappedSrcTP;
		}
		Long mappedSinkTP = (Long) ldTpToOTDRTpMap.get(sinkPtpId + ":RX");
		if (mappedSinkTP != null) {
			lg.debug("SINK PTP: {} mapped to OTDR TP: {}", sinkPtpId, mappedSinkTP);
			sinkPtpId = mappedSinkTP;
		}

		otdrRc.ANeId = routeResp.getTpDataMap().get(srcTpid).neId;
		otdrRc.ZNEid = routeResp.getTpDataMap().get(sinkTpid).neId;
		otdrRc.srcTpid = srcPtpId;
		otdrRc.sinkTpid = sinkPtpId;
		otdrRc.srcPtpId = srcPtpId;
		otdrRc.sinkPtpId = sinkPtpId;
		otdrRc.snccid = rc.snccid;
		otdrRc.sncid = rc.sncid;
		// The artificial link keeps the original rcid and hierarchy fields so it is grouped with
		// the OTS component it replaces; the parent is also recorded as its child component.
		otdrRc.rcid = rc.rcid;
		otdrRc.segmentid = rc.segmentid;
		otdrRc.lccid = rc.lccid;
		otdrRc.routeProtectionType = rc.routeProtectionType;
		otdrRc.protectionHierarchy = rc.protectionHierarchy;
		otdrRc.connectionHierarchy = rc.connectionHierarchy;
		otdrRc.connectionRateHierarchy = rc.connectionRateHierarchy;
		otdrRc.frequencyHierarchy = rc.frequencyHierarchy;
		otdrRc.frequency = rc.frequency;
		otdrRc.connectionId = rc.connectionId;
		otdrRc.segmentIdHierarchy = rc.segmentIdHierarchy;

		otdrRc.nccDirection = 1;
		otdrRc.direction = 1;

		otdrLink.setPtpLinkRouteComponent(otdrRc);

		holder.addPtpRouteComponent(otdrLink);
		lg.debug("Added Updated OTS Links via MON-OTDR: {}", otdrLink);
	}

	private void manageLDToMonOTDRLink(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc,
			Map<String, Object> ldTpToOTDRTpMap, Map<String, Object> monitoringLink,
			Long ldSrcPtpId) {
		Logger lg = getLogger();
		String monCardName = (String) monitoringLink.get("moncardname");

		if ((monCardName != null) && (monCardName.equalsIgnoreCase("MON-OTDR"))) {
			// Create links between the LD port and the MON-OTDR port
			String montpname = (String) monitoringLink.get("montpname");
			Long monTpId = (Long) monitoringLink.get("montpid");

			String ldtpname = (String) monitoringLink.get("ldtpname");

			// The connectivity row names the LD signal port, while the route holds the LD line
			// port, so "SIG" is swapped for "LINE" before comparing, case-insensitively, with the
			// route endpoint's TP name. A missing TP entry leaves the name empty and the row is
			// ignored.
			String mappedLdTpName = ldtpname.replace("SIG", "LINE");

			TPData ldTpData = routeResp.getTpDataMap().get(ldSrcPtpId);
			String ldTpName = "";

			if (ldTpData != null) {
				ldTpName = ldTpData.tpName;
			}

			lg.debug("Processing OTDR link for link: {}, RC: {}, mapped LD TP name: {}", monitoringLink, rc, mappedLdTpName);

			if (mappedLdTpName.equalsIgnoreCase(ldTpName)) {

				// A row ending in SIGIN gives LD -> MON SIGIN plus MON SIGIN -> partner; a row
				// ending in SIGOUT gives the mirror pair. Both checks run, but a name can end with
				// only one of them.
				if (montpname.endsWith("SIGIN")) {
					// LD SRC -> MON SIGIN
					Ptp2PtpRouteComponent otdrLink = new Ptp2PtpRouteComponent();
					otdrLink.addChildRouteComponentId(rc.rcid);


					RouteComponent otdrRc = new RouteComponent();

					otdrRc.ANeId = (Long) monitoringLink.get("monneid");
					otdrRc.ZNEid = (Long) monitoringLink.get("monneid");
					otdrRc.srcTpid = ldSrcPtpId;
					otdrRc.sinkTpid = monTpId;
					otdrRc.srcPtpId = ldSrcPtpId;
					otdrRc.sinkPtpId = monTpId;
					// Monitoring TP data is added only when absent, so a second row for the same
					// port reuses the first entry.
					if (routeResp.getTpDataMap().get(monTpId) == null) {
						addMonitoringTPDetails(routeResp, monitoringLink);
					}
					otdrRc.snccid = rc.snccid;
					otdrRc.sncid = rc.sncid;
					otdrRc.rcid = rc.rcid;
					otdrRc.lccid = rc.lccid;
					otdrRc.segmentid = rc.segmentid;
					otdrRc.routeProtectionType = rc.routeProtectionType;
					otdrRc.protectionHierarchy = rc.protectionHierarchy;
					otdrRc.connectionHierarchy = rc.connectionHierarchy;
					otdrRc.connectionRateHierarchy = rc.connectionRateHierarchy;
					otdrRc.frequencyHierarchy = rc.frequencyHierarchy;
					otdrRc.frequency = rc.frequency;
					otdrRc.connectionId = rc.connectionId;
					otdrRc.segmentIdHierarchy = rc.segmentIdHierarchy;

					otdrRc.nccDirection = 1;
					otdrRc.direction = 1;

					otdrLink.setPtpLinkRouteComponent(otdrRc);

					holder.addPtpRouteComponent(otdrLink);
					lg.debug("Added OTDR Link: {}", otdrLink);

					// Link to a dummy partner TP with negative Id i.e. "-(tp_id)"
					Ptp2PtpRouteComponent monotdrLink = new Ptp2PtpRouteComponent();
					monotdrLink.addChildRouteComponentId(rc.rcid);


					RouteComponent monotdrRc = new RouteComponent();

					monotdrRc.ANeId = (Long) monitoringLink.get("monneid");
					monotdrRc.ZNEid = (Long) monitoringLink.get("monneid");
					monotdrRc.srcTpid = monTpId;
					// The partner TP id is the negated MON-OTDR TP id, so it never collides with a
					// real TP id as long as real ids are positive; addMonitoringTPPartnerDetails
					// stores it under the same negated key, e.g. monTpId 5021 gives partner -5021.
					monotdrRc.sinkTpid = -monTpId;
					monotdrRc.srcPtpId = monTpId;
					monotdrRc.sinkPtpId = -monTpId;
					if (routeResp.getTpDataMap().get(-monTpId) == null) {
						addMonitoringTPPartnerDetails(routeResp, monitoringLink);
					}
					monotdrRc.snccid = rc.snccid;
					monotdrRc.sncid = rc.sncid;
					monotdrRc.rcid = rc.rcid;
					monotdrRc.lccid = rc.lccid;
					monotdrRc.segmentid = rc.segmentid;
					monotdrRc.routeProtectionType = rc.routeProtectionType;
					monotdrRc.protectionHierarchy = rc.protectionHierarchy;
					monotdrRc.connectionHierarchy = rc.connectionHierarchy;
					monotdrRc.connectionRateHierarchy = rc.connectionRateHierarchy;
					monotdrRc.frequencyHierarchy = rc.frequencyHierarchy;
					monotdrRc.frequency = rc.frequency;
					monotdrRc.connectionId = rc.connectionId;
					monotdrRc.segmentIdHierarchy = rc.segmentIdHierarchy;

					monotdrRc.nccDirection = 1;
					monotdrRc.direction = 1;

					monotdrLink.setPtpLinkRouteComponent(monotdrRc);

					// The LD port's TX side is remapped to the negative partner TP, so
					// createMonOTDRLink later starts the replacement OTS link at the partner
					// instead of the LD port, keeping the route connected through the OTDR card.
					ldTpToOTDRTpMap.put(ldSrcPtpId + ":TX", monotdrRc.sinkTpid);
					lg.debug("Mapped LD port TX Direction: {}-{} to MON-OTDR Port: {}-{}", ldSrcPtpId, routeResp.getTpDataMap().get(ldSrcPtpId).tpName, monotdrRc.sinkTpid, routeResp.getTpDataMap().get(monotdrRc.sinkTpid).tpName);

					holder.addPtpRouteComponent(monotdrLink);
					lg.debug("Added MON-OTDR Link: {}", monotdrLink);
				}

				if (montpname.endsWith("SIGOUT")) {
					// MON SIGOUT -> LD port
					Ptp2PtpRouteComponent otdrLink = new Ptp2PtpRouteComponent();
					otdrLink.addChildRouteComponentId(rc.rcid);


					RouteComponent otdrRc = new RouteComponent();

					// ZNEid is left unset on this link, unlike the other three artificial links,
					// which set both ends to the monitoring NE.
					otdrRc.ANeId = (Long) monitoringLink.get("monneid");
					otdrRc.srcTpid = monTpId;
					otdrRc.sinkTpid = ldSrcPtpId;
					otdrRc.srcPtpId = monTpId;
					otdrRc.sinkPtpId = ldSrcPtpId;
					if (routeResp.getTpDataMap().get(monTpId) == null) {
						addMonitoringTPDetails(routeResp, monitoringLink);
					}
					otdrRc.snccid = rc.snccid;
					otdrRc.sncid = rc.sncid;
					otdrRc.rcid = rc.rcid;
					otdrRc.lccid = rc.lccid;
					otdrRc.segmentid = rc.segmentid;
					otdrRc.routeProtectionType = rc.routeProtectionType;
					otdrRc.protectionHierarchy = rc.protectionHierarchy;
					otdrRc.connectionHierarchy = rc.connectionHierarchy;
					otdrRc.connectionRateHierarchy = rc.connectionRateHierarchy;
					otdrRc.frequencyHierarchy = rc.frequencyHierarchy;
					otdrRc.frequency = rc.frequency;
					otdrRc.connectionId = rc.connectionId;
					otdrRc.segmentIdHierarchy = rc.segmentIdHierarchy;

					otdrRc.nccDirection = 1;
					otdrRc.direction = 1;

					otdrLink.setPtpLinkRouteComponent(otdrRc);


					holder.addPtpRouteComponent(otdrLink);
					lg.debug("Added OTDR Link: {}", otdrLink);

					// Link from a dummy partner TP with negative Id i.e. "-(tp_id)"
					Ptp2PtpRouteComponent monotdrLink = new Ptp2PtpRouteComponent();
					monotdrLink.addChildRouteComponentId(rc.rcid);


					RouteComponent monotdrRc = new RouteComponent();

					monotdrRc.ANeId = (Long) monitoringLink.get("monneid");
					monotdrRc.ZNEid = (Long) monitoringLink.get("monneid");
					monotdrRc.srcTpid = -monTpId;
					monotdrRc.sinkTpid = monTpId;
					monotdrRc.srcPtpId = -monTpId;
					monotdrRc.sinkPtpId = monTpId;
					if (routeResp.getTpDataMap().get(-monTpId) == null) {
						addMonitoringTPPartnerDetails(routeResp, monitoringLink);
					}
					monotdrRc.snccid = rc.snccid;
					monotdrRc.sncid = rc.sncid;
					monotdrRc.rcid = rc.rcid;
					monotdrRc.lccid = rc.lccid;
					monotdrRc.segmentid = rc.segmentid;
					monotdrRc.routeProtectionType = rc.routeProtectionType;
					monotdrRc.protectionHierarchy = rc.protectionHierarchy;
					monotdrRc.connectionHierarchy = rc.connectionHierarchy;
					monotdrRc.connectionRateHierarchy = rc.connectionRateHierarchy;
					monotdrRc.frequencyHierarchy = rc.frequencyHierarchy;
					monotdrRc.frequency = rc.frequency;
					monotdrRc.connectionId = rc.connectionId;
					monotdrRc.segmentIdHierarchy = rc.segmentIdHierarchy;

					monotdrRc.nccDirection = 1;
					monotdrRc.direction = 1;

					monotdrLink.setPtpLinkRouteComponent(monotdrRc);


					// The LD port's RX side is remapped to the negative partner TP that feeds
					// SIGOUT, so the replacement OTS link ends there; keys are "<ptpId>:TX" or
					// "<ptpId>:RX", matching the lookups in createMonOTDRLink.
					ldTpToOTDRTpMap.put(ldSrcPtpId + ":RX", monotdrRc.srcTpid);
					lg.debug("Mapped LD port RX Direction: {}-{} to MON-OTDR Port: {}-{}", ldSrcPtpId, routeResp.getTpDataMap().get(ldSrcPtpId).tpName, monotdrRc.srcTpid, routeResp.getTpDataMap().get(monotdrRc.srcTpid).tpName);

					holder.addPtpRouteComponent(monotdrLink);
					lg.debug("Added MON-OTDR Link: {}", monotdrLink);
				}
			}
			else {
				lg.debug("Ignored OTDR connectivity: {} for RC: {}, as RC endpoint does not match", monitoringLink, rc);
			}
		}
	}

	private void addMonitoringTPPartnerDetails(RouteBrowserResponse routeResp, Map<String, Object> monitoringLink) {
		// Create a dummy partner TP (as negative of TP Id)
        TPData monTpData = new TPData();
        monTpData.cardName = (String) monitoringLink.get("moncardname");
        monTpData.tpId = - ((Long) monitoringLink.get("montpid")).longValue();
        monTpData.neId = (Long) monitoringLink.get("monneid");
        monTpData.neName = (String) monitoringLink.get("monnename");
        monTpData.tpName = (String) monitoringLink.get("montpname");
        // The partner TP takes the opposite line role of the monitoring port: SIGIN becomes
        // LINEOUT and SIGOUT becomes LINEIN. Any other suffix keeps the name as is. tpType is 0
        // because the partner is not a real port.
        if (monTpData.tpName.endsWith("SIGIN")) {
        	monTpData.tpName = monTpData.tpName.replace("SIGIN", "LINEOUT");
        }
        else if (monTpData.tpName.endsWith("SIGOUT")) {
        	monTpData.tpName = monTpData.tpName.replace("SIGOUT", "LINEIN");
        }
        monTpData.tpType = 0;

        routeResp.getTpDataMap().put(monTpData.tpId, monTpData);
	}
}
