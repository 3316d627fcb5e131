package com.belvevan.oms1350.wdm.appserver.helpers.connections;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.AsonCurrentRouteService;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.RouteDataAnalyser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.Ptp2PtpRouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.TPData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class RouteBrowserServiceHelper {

    static final Logger logger = LoggerFactory.getLogger("Services.getE2ERoutesOfConnection");
    @Autowired
    @Qualifier("asonCurrentRouteService")
    AsonCurrentRouteService asonService;
    /**
     * Factory to create CardCapabilityGuiServices object;
     */
    @Autowired
    @Qualifier("guiCtxCardCapabilityFactory")
    CardCapabilityGuiServicesFactoryImpl ccs;

    /**
     * Static Map: contains card name as key and its supported line ports pattern as value.
     */
    static Map<String, String> PmMonitoringTpMap = new HashMap<String, String>();
    /**
     * Static Map: contains set of legacy cards not supported through ccs.
     */
    static Map<String, String> PmMonitoringLegacyPackMap = new HashMap<String, String>();

    /**
     * factory method to get the CardCapabilityGuiServices from the factory
     *
     * @param tp TPData
     * @param cdName card name
     * @param tpName tp name
     * @return CardCapabilityGuiServices interface
     */
    public CardCapabilityGuiServices getCardCapabilityServices(TPData tp, String cdName, String tpName) {
        // The caller's TPData is filled in place: a blank card or TP name is overwritten by the
        // given one, and values already set are kept.
        if (tp == null) {
            tp = new TPData();
        }
        if (tp.cardName == null || tp.cardName.trim().length() == 0) {
            tp.cardName = cdName;
        }
        if (tp.tpName == null || tp.tpName.trim().length() == 0) {
            tp.tpName = tpName;
        }


        return ccs.create(tp);
    }

    /**
     * Uses the Card capability service to see if the TP supports PM monitoring. Depending on the
     * result, populate the Tp.isCapableOfPmMonitoringPort property.
     *
     * @param tpData
     * @param cdName
     * @param tpName
     */
    public void doesPortSupportPmMonitoring(TPData tpData, String cdName, String tpName) {

        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getSimpleName()).append(".doesPortSupportPmMonitoring() pack=").append(cdName).append(" tp=").append(tpName);

        if (tpData == null) {
            tpData = new TPData();
            tpData.tpName = tpName;
            tpData.cardName = cdName;
        } else {
            dbg.append("/").append(tpData.layerRate);
        }
        dbg.append(" ");
        boolean isSupportingPM = false;

        boolean isPmLegacyPackCcsSupported = true;

        // Cards listed in the legacy map skip the card capability service even when it supports
        // them, and go to the properties-file patterns instead.
        if (cdName != null && !cdName.isEmpty()) {
            if (PmMonitoringLegacyPackMap.containsKey(cdName)) {
                isPmLegacyPackCcsSupported = false;
            }
        }

        // Passing tpData fills any blank card or TP name from cdName/tpName before the factory
        // runs.
        CardCapabilityGuiServices ccs = getCardCapabilityServices(tpData, cdName, tpName);

        if (ccs != null && ccs.isCardCapabilitySupported() && isPmLegacyPackCcsSupported) {
            dbg.append(" [CardCapability support:").append(ccs.getKey()).append("] ");
            //For ODU check for the layer rate also against configuration
            if (tpData.getEffectiveRate() != null) {

                isSupportingPM = ccs.supportsPM(tpData, tpData.getEffectiveRate(), tpData.getLayerRate());
                // For ODU rates a rate/layer check that fails is retried: tpType 2 uses the
                // generic check, tpType 1 uses the PTP effective rate, and OTS with tpType 0 uses
                // the generic check.
                if (!isSupportingPM && tpData.getEffectiveRate().startsWith("ODU") && tpData.getTpType() == 2) {
                    // transparent port
                    isSupportingPM = ccs.supportsPM(tpData);

                } else if (!isSupportingPM && tpData.getEffectiveRate().startsWith("ODU") && tpData.getTpType() == 1) {
                    // also check for PTP components
                    if (tpData.getPtpEffectiveRate() != null) {
                        isSupportingPM = ccs.supportsPM(tpData, tpData.getPtpEffectiveRate(), tpData.getLayerRate());
                    }
                } else if (!isSupportingPM && tpData.getEffectiveRate().equalsIgnoreCase("OTS") && tpData.getTpType() == 0) {
                    // OTS ports
                    isSupportingPM = ccs.supportsPM(tpData);
                }

            } else {
                isSupportingPM = ccs.supportsPM(tpData);
            }
        } // else If We cannot find any matching PM card capability card then use the TpMap of otnPmSupportedPacks.properties
        // for all the unsupported cards and also for unsupported PM card capabilities
        else {
            // A card found neither through the card capability service nor in the properties map
            // is never PM capable.
            if (PmMonitoringTpMap.containsKey(cdName)) {
                String cardPortPatterns = PmMonitoringTpMap.get(cdName);
                dbg.append(" [using otnPmSupportedPacks.properties] ").append("portPatterns=").append(cardPortPatterns).append(" ");
                isSupportingPM = doesSupportPmBasedOnPmProperties(cardPortPatterns, cdName, tpName);
            } else {
                dbg.append(" [card not in PmMonitoringTpMap:").append(cdName).append("] ");
                isSupportingPM = false;
            }
        }

        // This override comes after every other check, so SDI ports at layer rate 200 never report
        // PM support, whatever the card capability says.
        if (tpData.getEffectiveRate() != null && tpData.getEffectiveRate().contains("SDI") && tpData.getLayerRate() == 200) {
            // no PM for SDI ports of layer rate 200
            isSupportingPM = false;
        }
        tpData.setIsCapableOfPmMonitoringPort(isSupportingPM);
        dbg.append(" isCapableOfPmMonitoringPort=").append(tpData.isCapableOfPmMonitoringPort());

        if (logger.isTraceEnabled()) {
            logger.trace(dbg.toString());
        }
    }

    /**
     * Uses the Card capability service to see if the TP supports TCM. Depending on the result, populate the
     * Tp.isTCMSupportedPort property.
     *
     * @param tpData
     * @param cdName
     * @param tpName
     */
    public void doesPortSupportTCM(TPData tpData, String cdName, String tpName, ConnectionUtils connUtils) {

        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getSimpleName()).append(".doesPortSupportTCM() pack=").append(cdName).append(" tp=").append(tpName);

        if (tpData == null) {
            tpData = new TPData();
            tpData.tpName = tpName;
            tpData.cardName = cdName;
        } else {
            dbg.append("/").append(tpData.layerRate);
        }
        dbg.append(" ");
        boolean isTCMSupportedPort = false;

        // CLIENT and ODU0 ports of PSD cards do not support TCM
        if (tpName != null && cdName != null && (tpName.contains("CLIENT") || tpName.contains("ODU0"))
                && cdName.contains("PSD")) {
            isTCMSupportedPort = false;
        } else if (tpData.getEffectiveRate() != null && (tpData.getEffectiveRate().contains("ODU") || tpData.getEffectiveRate().contains("Tunnel"))
                && tpData.getTpType() > 0) {
            // only ODU and Tunnel rate tps can support TCM
            CardCapabilityGuiServices ccs = getCardCapabilityServices(tpData, cdName, tpName);
            if (ccs != null && ccs.isCardCapabilitySupported()) {
                dbg.append(" [CardCapability support:").append(ccs.getKey()).append("] ");
                // A layer rate of zero or less can't be checked against the card capability, so it
                // is treated as not supported.
                if (tpData.getLayerRate() > 0) {
                    isTCMSupportedPort = ccs.supportsTCM(tpData, tpData.getEffectiveRate(), tpData.getLayerRate());
                } else {
                    isTCMSupportedPort = false;
                }
            } else if (tpData.cardName != null && connUtils.isCreateTCMSupportedCards(tpData)) {
                // cards not covered by card capability
                dbg.append(" [card supports TCM:").append(cdName).append("] ");
                isTCMSupportedPort = true;

            } else {
                dbg.append(" [card not supports TCM:").append(cdName).append("] ");
                isTCMSupportedPort = false;
            }

        }

        tpData.setIsTCMSupportedPort(isTCMSupportedPort);
        dbg.append(" isTCMSupportedPort=").append(tpData.isTCMSupportedPort());

        if (logger.isTraceEnabled()) {
            logger.trace(dbg.toString());
        }
    }

    /**
     * Check if given tpName is included in portPatterns parameter.
     *
     * @param portPatterns Contain the line port patterns separated by '/'.
     * @param cdName Card Name.
     * @param tpName Port Name.
     * @return Boolean.
     */
    public boolean doesSupportPmBasedOnPmProperties(String portPatterns, String cdName, String tpName) {
        if (portPatterns == null) {
            return false;
        }
        // "All" is an exact, case-sensitive keyword that marks every port of the card as PM
        // capable.
        if (portPatterns.equals("All")) {
            return true;
        }

        // The patterns are '/'-separated, e.g. "L1/L2" checks for "-L1" and then "-L2".
        String[] pmPorts = portPatterns.split("/");

        // Match the TP name against each pattern
        for (String paramVal : pmPorts) {
            // A pattern with '-' is treated as a regex and must fully match one '-'-separated
            // token of the TP name; a plain pattern only needs "-" + pattern somewhere in the
            // name. For "1-L1" with tpName "PACK-1-L1", the token "L1" does not match the whole
            // regex, so the plain form fits better there. tpName must be non-null.
            if (paramVal.contains("-")) {
                Pattern pattern = Pattern.compile(paramVal);

                String[] tpNameList = tpName.split("-");
                for (String tpNameVal : tpNameList) {
                    Matcher matcher = pattern.matcher(tpNameVal);
                    if (matcher.matches()) {
                        return true;
                    }
                }
            } else if (tpName.contains("-" + paramVal)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Once all route components are created, they may be classified by their protection hierarchy to form the main or
     * second links. For flat connection/route, all components will be classified in route's main links
     *
     * @param routeResp
     * @param holder
     */
    public void putComponentsIntoMainOrSecond(RouteBrowserResponse routeResp, FlatRouteDataHolder holder) {
        Logger lg = getLogger();

        for (Map.Entry<String, Ptp2PtpRouteComponent> entry : holder.ptp2ptpRCMap.entrySet()) {
            Ptp2PtpRouteComponent ptpLink = entry.getValue();
            String protectionHierarchy = ptpLink.getPtpLinkRouteComponent().protectionHierarchy;
            // Any hierarchy that contains "second" goes to the second list; a null or other
            // hierarchy goes to the main list, so flat routes end up all main.
            if (protectionHierarchy != null && protectionHierarchy.contains("second")) {
                routeResp.getE2eSecondPTPLinks().add(ptpLink);
                lg.debug("Adding to List of Second Link: {}", ptpLink);
            } else {
                routeResp.getE2eMainPTPLinks().add(ptpLink);
                lg.debug("Adding to List of Main Link: {}", ptpLink);
            }
        }
    }

    /**
     * SERVER Routes processing Traverse from a route.server route: will create a server route if there is, that server
     * route is also classified, and it is added to a list. Iterate all the list items and continue traversing there are
     * no more servers to process for the main route.
     *
     * @param routeResp
     * @param clientConnectionId
     * @param holder
     * @param connRouteHolder
     */
    private void processServerRoutes(RouteBrowserResponse routeResp, Long clientConnectionId, FlatRouteDataHolder holder,
            ConnectionRouteDataHolder connRouteHolder) {

        Logger lg = getLogger();
        List<ConnectionRouteDataHolder> connRouteHolderList = new ArrayList<ConnectionRouteDataHolder>();
        connRouteHolderList.add(connRouteHolder);

        boolean done = false;
        // Breadth-first over server layers: each pass processes every server component of the
        // current layer and collects the route holders one layer down, and the loop stops when a
        // layer yields none. A server cycle would make it loop forever.
        while (!done) {
            lg.debug("Processing Connection Route... Size: {}", connRouteHolderList.size());
            List<ConnectionRouteDataHolder> nextConnRouteHolderList = new ArrayList<ConnectionRouteDataHolder>();

            for (ConnectionRouteDataHolder connRoute : connRouteHolderList) {
                String routeType;
                for (RouteComponent lc : connRoute.azMainServerRouteComponents) {
                    routeType = "azMain";
                    processServerRouteOfLC(routeResp, holder, nextConnRouteHolderList, lc, routeType);
                }
                for (RouteComponent lc : connRoute.azSecondServerRouteComponents) {
                    routeType = "azSecond";
                    processServerRouteOfLC(routeResp, holder, nextConnRouteHolderList, lc, routeType);
                }
                for (RouteComponent lc : connRoute.zaMainServerRouteComponents) {
                    routeType = "zaMain";
                    processServerRouteOfLC(routeResp, holder, nextConnRouteHolderList, lc, routeType);
                }
                for (RouteComponent lc : connRoute.zaSecondServerRouteComponents) {
                    routeType = "zaSecond";
                    processServerRouteOfLC(routeResp, holder, nextConnRouteHolderList, lc, routeType);
                }

            }

            if (nextConnRouteHolderList.size() > 0) {
                lg.debug("Next layer has server LCs....");
                connRouteHolderList = nextConnRouteHolderList;
            } else {
                lg.debug("All connection and servers processed...");
                done = true;
            }
        }
        lg.debug("All Server LCs processed...");
    }

    protected void processServerRouteOfLC(RouteBrowserResponse routeResp, FlatRouteDataHolder holder,
            List<ConnectionRouteDataHolder> connRouteHolderList, RouteComponent lc, String routeType) {

        //For ASON
        Long serverId = (lc.serverId);
        // An ASON server id above zero takes precedence over the plain server id.
        if ((lc.asonServerid != null) && (lc.asonServerid > 0)) {
            serverId = lc.asonServerid;
        }

        ConnectionRouteDataHolder serverRouteDataHolder = processRouteofConnection(routeResp,
                serverId, holder, lc.routeSequenceHierarchy, lc.connectionHierarchy, lc.frequencyHierarchy,
                lc.connectionRateHierarchy, lc.protectionHierarchy, lc.segmentIdHierarchy, lc);

        connRouteHolderList.add(serverRouteDataHolder);
    }

    /**
     * Create a Ptp2PtpRouteComponent object for a Ptp/Subnet Link
     *
     * @return
     */
    private Ptp2PtpRouteComponent createPtpLinkForServerLC(RouteComponent lc, RouteComponent rc) {
        Ptp2PtpRouteComponent ptp2ptpRc = new Ptp2PtpRouteComponent();
        ptp2ptpRc.addChildRouteComponentId(lc.rcid);
        RouteComponent ptpRc = new RouteComponent();
        ptpRc.rcid = rc.rcid;
        ptpRc.connectionHierarchy = lc.connectionHierarchy;
        ptpRc.connectionRateHierarchy = lc.connectionRateHierarchy;
        ptpRc.routeProtectionType = lc.routeProtectionType;
        ptpRc.protectionHierarchy = lc.protectionHierarchy;
        ptpRc.frequencyHierarchy = lc.frequencyHierarchy;
        ptpRc.frequency = lc.frequency;
        ptpRc.connectionId = lc.connectionId;
        ptpRc.segmentIdHierarchy = lc.segmentIdHierarchy;
        // rcType 101 marks the PTP component of a server LC; the compound variant uses 2.
        ptpRc.rcType = 101;
        ptpRc.nccDirection = lc.nccDirection;
        ptpRc.direction = lc.direction;
        ptpRc.sncState = lc.sncState;
        ptpRc.segmentid = lc.segmentid;
        ptpRc.sncid = lc.sncid;
        ptpRc.lccid = lc.lccid;
        ptpRc.sncType = lc.sncType;
        ptpRc.sncUserLabel = lc.sncUserLabel;
        ptpRc.sncDiscrepancyMark = lc.sncDiscrepancyMark;
        ptpRc.isFixedSnc = lc.isFixedSnc;
        ptpRc.sncRate = lc.sncRate;

        ptp2ptpRc.setPtpLinkRouteComponent(ptpRc);
        return ptp2ptpRc;
    }

    /**
     * Create a Ptp2PtpRouteComponent object for a Ptp/Subnet Link
     *
     * @param lc
     * @param rc
     * @return
     */
    private Ptp2PtpRouteComponent createPtpLinkForCompoundLC(RouteComponent lc, RouteComponent rc) {
        Ptp2PtpRouteComponent ptp2ptpRc = new Ptp2PtpRouteComponent();
        ptp2ptpRc.addChildRouteComponentId(lc.rcid);
        RouteComponent ptpRc = new RouteComponent();
        ptpRc.rcid = lc.rcid;
        ptpRc.connectionHierarchy = rc.connectionHierarchy;
        ptpRc.connectionRateHierarchy = rc.connectionRateHierarchy;
        ptpRc.routeProtectionType = rc.routeProtectionType;
        ptpRc.protectionHierarchy = rc.protectionHierarchy;
        ptpRc.frequencyHierarchy = rc.frequencyHierarchy;
        ptpRc.frequency = lc.frequency;
        ptpRc.connectionId = lc.connectionId;
        // The parent hierarchy is extended with this LC's segment id, e.g. "3/7" plus segment 9
        // becomes "3/7/9".
        ptpRc.segmentIdHierarchy = rc.segmentIdHierarchy + "/" + lc.segmentid; // parent segmentid
        ptpRc.rcType = 2;
        ptpRc.nccDirection = lc.nccDirection;
        ptpRc.direction = lc.direction;
        ptpRc.segmentid = lc.segmentid;
        // A compound link carries no SNC, so sncid is zero and the lccid comes from the parent.
        ptpRc.sncid = 0L;
        // Parent lccid
        ptpRc.lccid = rc.lccid;

        ptp2ptpRc.setPtpLinkRouteComponent(ptpRc);
        return ptp2ptpRc;

    }

    /**
     * Create a Ptp2PtpRouteComponent object for a Fake/Fixed Link
     *
     * @param rc
     * @param lc
     * @param routeResp
     * @param holder
     */
    private void createFixedLink(RouteComponent lc, RouteComponent rc, RouteBrowserResponse routeResp,
            FlatRouteDataHolder holder, String connectionHiearchy, String frequencyHierarchy, String connectionRateHiearchy,
            String protectionHierarchy, String segmentIdHierarchy) {

        Logger lg = getLogger();

        TPData rcSrcTpData = null;
        TPData rcSinkTpData = null;

        // Without both RC end point ids there is nothing to link, so the method returns before any
        // lookup.
        if (rc == null || rc.srcTpid == null || rc.sinkTpid == null) {
            lg.warn("{}.createFakeLink(1) - null src/sink tpid ** error - skipping creation\n {}", this.getClass().getSimpleName(), "");
            return;
        }
        // fetch the tp data from cache
        if (routeResp != null && routeResp.getTpDataMap() != null) {
            rcSrcTpData = (TPData) routeResp.getTpDataMap().get(rc.srcTpid);
            rcSinkTpData = (TPData) routeResp.getTpDataMap().get(rc.sinkTpid);
        }

        // A cache miss falls back to a lookup by id and name; if that lookup also fails, no link
        // is created.
        if (rcSrcTpData == null) {
            // if not found in cache then look it up through the route analyser
            RouteDataAnalyser rda = new RouteDataAnalyser();
            rda.setAsonCurrentRouteService(asonService);
            rcSrcTpData = rda.getTPForOtnPort(rc.srcTpid, rc.srcTpName);
            if (rcSrcTpData == null) {
                lg.warn("{}.createFakeLink(2) - invalid srcTpid;{} ** error - skipping creation\n {}", this.getClass().getSimpleName(), rc.srcTpid, rc);
                return;
            }
        }

        if (rcSinkTpData == null) {
            RouteDataAnalyser rda = new RouteDataAnalyser();
            rda.setAsonCurrentRouteService(asonService);
            rcSinkTpData = rda.getTPForOtnPort(rc.sinkTpid, rc.sinkTpName);
            if (rcSinkTpData == null) {
                lg.warn("{}.createFakeLink(3) - invalid sinkTpid;{} ** error - skipping creation\n{}", this.getClass().getSimpleName(), rc.sinkTpid, rc);
                return;
            }
        }

        if (routeResp != null && routeResp.getTpDataMap() != null) {
            lg.debug("Creating Fixed link... between LC Endpoint: {} - {} and Route component end point: {} - {}", 
                routeResp.getTpDataMap().get(lc.srcTpid), routeResp.getTpDataMap().get(lc.sinkTpid), rcSrcTpData, rcSinkTpData);
        }

        // routeResp is dereferenced here without checking getTpDataMap() for null, unlike the
        // guarded lookups above; the LC end points must both be in the response cache or no link
        // is made.
        if ((routeResp != null) && (routeResp.getTpDataMap().get(lc.srcTpid)) == null) {
            lg.warn("{}.createFakeLink(3) - invalid LC srcTpid:{} ** error - skipping LC creation\n{}", this.getClass().getSimpleName(), lc.srcTpid, lc);
            return;
        }

        if ((routeResp != null) && (routeResp.getTpDataMap().get(lc.sinkTpid)) == null) {
            lg.warn("{}.createFakeLink(3) - invalid LC sinkTpid:{} ** error - skipping LC creation\n{}", this.getClass().getSimpleName(), lc.sinkTpid, lc);
            return;
        }

        // differentiate between LC and RC end points, prefix card- name (for electrical) is not same
        String lcSrcTpWithoutPrefix = "";
        String lcSinkTpWithoutPrefix = "";
        if (routeResp != null) {
                
            if (routeResp.getTpDataMap().get(lc.srcTpid) != null) {
                String lcSrcTpName = ((TPData) routeResp.getTpDataMap().get(lc.srcTpid)).getTpName();
                // Same prefix stripping as for the RC end points; the empty default stays in place
                // only when routeResp is null, and then no name comparison can succeed.
                lcSrcTpWithoutPrefix = lcSrcTpName.substring(lcSrcTpName.indexOf("-"));
            }
            if (routeResp.getTpDataMap().get(lc.sinkTpid) != null) {
                String lcSinkTpName = ((TPData) routeResp.getTpDataMap().get(lc.sinkTpid)).getTpName();
                lcSinkTpWithoutPrefix = lcSinkTpName.substring(lcSinkTpName.indexOf("-"));
            }
        }
        String rcSrcTpName = rcSrcTpData.getTpName();
        String rcSinkTpName = rcSinkTpData.getTpName();

        // if the connection is broadcast do not reverse it (because src is rc src)
        boolean isBroadcastConnection = routeResp.isBroadcast();

        lg.debug("LC  TP {} <---> {} and RC TP Loc: {} <---> {}", lcSrcTpWithoutPrefix, lcSinkTpWithoutPrefix, rcSrcTpName, rcSinkTpName);

        // Only the text from the first '-' is compared, so card-name prefixes that differ between
        // LC and RC end points do not block a match; for "11QPA4-1-L1" this yields "-1-L1". A TP
        // name with no '-' makes indexOf return -1 and substring throws.
        String rcSrcTpWithoutPrefix = rcSrcTpName.substring(rcSrcTpName.indexOf("-"));
        String rcSinkTpWithoutPrefix = rcSinkTpName.substring(rcSinkTpName.indexOf("-"));
        lg.debug("LC  TP Without Prefix: {} <---> {} and RC TP Loc: {} <---> {}", lcSrcTpWithoutPrefix, lcSinkTpWithoutPrefix, rcSrcTpWithoutPrefix, rcSinkTpWithoutPrefix);

        // Links are only made to transparent (tpType 2) RC end points; each of the four NE/TP
        // pairings is tested on its own, so one call can add up to four links to the holder.
        if (rcSrcTpData.tpType == 2) { // NON SPECIFIC/TRANSPARENT
            if (lc.srcNeid.equals(rc.srcNeid) && lcSrcTpWithoutPrefix.equalsIgnoreCase(rcSrcTpWithoutPrefix)) {
                Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForServerLC(lc, rc);
                RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();

                populateSrcTpFromSrcTp(ptpRc, lc); // LC Src Tp
                populateSnkTpFromSrcTp(ptpRc, rc); // RC Src Tp

                holder.addPtpRouteComponent(ptp2ptpRc);

                lg.debug("Created PTP to PTP link for Fixed Link between LC src and RC src: {}", ptp2ptpRc);
            }

            if (lc.sinkNeid.equals(rc.srcNeid) && lcSinkTpWithoutPrefix.equalsIgnoreCase(rcSrcTpWithoutPrefix)) {
                Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForServerLC(lc, rc);
                RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();

                populateSrcTpFromSnkTp(ptpRc, lc); // LC SinkTpid
                populateSnkTpFromSrcTp(ptpRc, rc); // RC Src Tpid
                holder.addPtpRouteComponent(ptp2ptpRc);

                lg.debug("Created PTP to PTP link for Fixed Link between LC sink and RC src: {}", ptp2ptpRc);
            }
        }
        if (rcSinkTpData.tpType == 2) { // NON SPECIFIC/TRANSPARENT
            if (lc.srcNeid.equals(rc.sinkNeid) && lcSrcTpWithoutPrefix.equalsIgnoreCase(rcSinkTpWithoutPrefix)) {
                Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForServerLC(lc, rc);
                RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();

                populateSrcTpFromSrcTp(ptpRc, lc); // LC SrcTpid
                populateSnkTpFromSnkTp(ptpRc, rc); // RC SinkTpid
                holder.addPtpRouteComponent(ptp2ptpRc);

                lg.debug("Created PTP to PTP link for Fixed Link between LC src and RC sink: {}", ptp2ptpRc);
            }

            if (lc.sinkNeid.equals(rc.sinkNeid) && lcSinkTpWithoutPrefix.equalsIgnoreCase(rcSinkTpWithoutPrefix)) {
                Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForServerLC(lc, rc);
                RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();

                // For a broadcast connection the RC sink becomes the source of the link
                if (isBroadcastConnection) {
                    populateSrcTpFromSnkTp(ptpRc, rc); // RC SinkTpid
                    populateSnkTpFromSnkTp(ptpRc, lc); // LC Server Sink TpId
                } else {
                    populateSrcTpFromSnkTp(ptpRc, lc); // LC SinkTpid
                    populateSnkTpFromSnkTp(ptpRc, rc); // RC SinkTpid
                }
                holder.addPtpRouteComponent(ptp2ptpRc);

                lg.debug("Created PTP to PTP link for Fixed Link between LC sink and RC sink: {}", ptp2ptpRc);
            }
        }
    }

}
