/*
 * Computes OTN link utilization percentages for a connection from counts of LCs (timeslot units)
 * that it reads through NCBrowserJdbcDao, and writes ratios with available capacity back for
 * related servers, clients and cascades. An effective-rate string becomes an LC count in one of
 * two ways: its bandwidth from LayerRate's map is divided by the lowest-granularity bandwidth, or
 * its name is looked up in a fixed table. computeLinkUtilRatio and computeLinkUtilRatioForLOPC
 * return NOMINAL, and outside the managed-plane and GMRE categories also CURRENT and OVERLAP,
 * which count route timeslots not already held by the nominal route. Several compute paths also
 * persist values and hand off to the OTSig and OTUk managers, so a call that looks read-only can
 * update the database. Apart from the injected collaborators, nothing is kept between calls.
 */
package com.nokia.nfmt.event.linkUtilCalculation;

import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionParameterDao;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.event.OtnEventProcessor;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean under this explicit name. It has no mutable fields of its own, so
 * every result is rebuilt from DAO queries on each call, and two calls for the same id can differ
 * if the connection tables change between them.
 */
@Component("InfraLinkUtilizationManager")
public class InfraLinkUtilizationManager implements OtnEventProcessor {

    /**
     * Shared static logger, used by the instance methods and by the static timeslot helpers lower
     * down.
     */
    static final Logger LOG = LoggerFactory.getLogger(InfraLinkUtilizationManager.class);

    /**
     * Key into LayerRate.getlayerRateBandwidthMap() whose value is the bandwidth of one
     * lowest-granularity LC. Dividing any rate's bandwidth by it gives that rate's LC count; for
     * example, a rate with eight times that bandwidth counts as 8.0 LCs.
     */
    private static final String LOWEST_GRANULAR_LAYER_RATE = "LowestGranularLayerRate";

    /**
     * Route-role value that marks a timeslot as belonging to the nominal route. The CR and overlap
     * counters skip timeslots whose role equals it exactly (case-sensitive), and a null role is
     * not skipped.
     */
    private static final String ROUTE_ROLE_NOMINAL = "nominal";

    /**
     * Key looked up in the connection parameter map for ODUCni tunnels. Its value is turned into
     * an int with Integer.parseInt, so it must print as a plain integer.
     */
    public static final String PAYLOAD_RATE = "payloadRate";

    /**
     * Source of all topology, rate and LC data, and the only component written to here, through
     * updateLinkUtilizationRatioAvailableCapacity.
     */
    @Autowired
    NCBrowserJdbcDao connBrowserDao;

    /**
     * Used only to load full NetworkConnection objects when the connection level or connRate is
     * needed.
     */
    @Autowired
    NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    @Lazy
    private LinkUtilCalculationManager linkUtilCalcMgr;

    /**
     * Computes the available capacity that is stored together with every ratio this class writes.
     */
    @Autowired
    private InfraAvailableCapacityManager infraACManager;

    /**
     * Receives OTSig servers from updateLinkUtilizationForServers.
     */
    @Autowired
    private OTSigLinkUtilizationManager otsigLUManager;

    /**
     * Lazily resolved like linkUtilCalcMgr; receives OTUk servers from
     * updateLinkUtilizationForServers.
     */
    @Autowired
    @Lazy
    private OTUkLinkUtilizationManager otukLUManager;

    /**
     * The qualifier selects one specific ConnectionParameterDao bean. It is read only for the
     * tunnel payload rate.
     */
    @Autowired
    @Qualifier("otnrte_cpbrowserdao")
    private ConnectionParameterDao connParamDao;

    /**
     * Returns NominalRoute, CurrentRoute & OverlapRate
     * 
     * @param serverId
     * @return
     */
    public Map<String, Double> computeLinkUtilRatio(long serverId) {

        // All three ratios are percentages. They stay 0.0 when the total LC count is zero, so a
        // server with no LCs reports 0 rather than dividing by zero.
        double ratio = 0.0;
        double ratio_cr = 0.0;
        double ratio_overlap = 0.0;

        Map<String, Double> linkUtilMap = new HashMap<String, Double>();

        // compute nominal route
        double totalLCCount = getTotalLCCount(serverId);
        // Fetched once and used only to test for rate code 250 in the ONE branch below.
        int serverConnectionRate = connBrowserDao.getConnectionRate(serverId);

        // May be fractional, because per-rate LC counts are bandwidth ratios. It can also come
        // from a client or VS connection rather than serverId itself (see getUsedLCCount).
        double usedLCCount = getUsedLCCount(serverId);

        LOG.debug("Link Util Nominal Route usedLCCount :: {} totalLCCount :: {} ", usedLCCount, totalLCCount);

        // The ONE branch needs all three conditions, and isODU1LOPC is true when any server of
        // serverId is an LOPC. The ratio here is a plain used/total ratio, e.g. 4 used of 16 gives
        // 25.0, and updateLinkUtilForONE also writes it to every server. Other connections with
        // LCs go through computeUtilRatio, which can itself persist values for LOPC servers.
        if (totalLCCount > 0 && serverConnectionRate == 250 && isODU1LOPC(serverId)) { // ONE case
            ratio = (usedLCCount / totalLCCount) * 100;
            LOG.debug("Link Util Nominal Route ONE case ratio :: {}", ratio);
            updateLinkUtilForONE(serverId, ratio);

        } else if (totalLCCount > 0) {

            LOG.debug("Link Util serverId :: {} totalLCCount :: {}  usedLCCount :: {}", serverId, totalLCCount,
                    usedLCCount);
            ratio = computeUtilRatio(serverId, usedLCCount, totalLCCount);
            LOG.debug("Link Util Nominal Route with serverId :: {} has ratio :: {}", serverId, ratio);
        }

        // NOMINAL is always present, even as 0.0. CURRENT and OVERLAP are added only in the
        // category branch below, so callers must cope with those keys being absent for
        // managed-plane and GMRE connections.
        linkUtilMap.put("NOMINAL", ratio);

        // compute Current Route
        int connCategory = connBrowserDao.getConnectionCategory(serverId);

        LOG.debug("Validate connCategory :: serverId :: {} has connCategory :: {} ", serverId, connCategory);

        // Categories are compared by enum ordinal, so the stored integer must follow
        // ConnectionCategory's declaration order.
        if (connCategory != ConnectionCategory.CcManagedPlane.ordinal()
                && connCategory != ConnectionCategory.CcGmreConnection.ordinal()) {

            // get used timeslots of the current route
            double usedLCCount_CR = getUsedTimeslotsCountForGivenConnection_CR(serverId, ratio);

            LOG.debug("Link Util Compute Current Route has TotalLC :: {}, usedLCCount_CR :: {} ", totalLCCount,
                    usedLCCount_CR);
            // Number of virtual servers on this connection. It picks the CR formula below and
            // spreads the lower-order LC pool over HO LCs.
            int vsCount = connBrowserDao.getVSCount(serverId);

            LOG.debug("Before CR ratio for serverId ::{},  vsCount ::{} , totalLCCount ::{} , usedLCCount_CR ::{} ",
                    serverId, vsCount, totalLCCount, usedLCCount_CR);

            if (totalLCCount > 0) {

                // Three cases follow. With VSs, the CR share is measured against the lower-order
                // LC pool. With no VSs and more CR timeslots than HO LCs, ratio_cr is rebuilt from
                // the nominal used count alone, e.g. 6 used of 8 gives 75.0. Otherwise, the CR
                // share of HO LCs is added to the nominal ratio.
                if (vsCount > 0) {

                    // This branch uses the not-ODUCn variant of the LO total, while the overlap
                    // step below reads getLOTotalLcCount. The two pools can therefore differ for
                    // the same server.
                    double loTotalLCCount = connBrowserDao.getLOTotalLcCountForNotODUCn(serverId);

                    LOG.debug("loTotalLCCount ::  {}", loTotalLCCount);

                    // Here the divisor is cast first, so the per-LC value keeps its fraction,
                    // e.g. 17 over 2 gives 8.5.
                    double lowestGranularLCsPerLC = (loTotalLCCount / (double) vsCount);

                    LOG.debug("vsCount ::{}, loTotalLCCount :: {} and lowestGranularLCsPerLC ::{} ", vsCount,
                            loTotalLCCount, lowestGranularLCsPerLC);

                    // HO LCs not covered by VSs are counted at the lowest granularity
                    double finalLoTotalLCCount = loTotalLCCount
                            + (totalLCCount - vsCount) * lowestGranularLCsPerLC;

                    LOG.debug("As vsCount :: {} has usedLCCount_CR ::  {}, finalLoTotalLCCount::  {} and ratio :: {} ",
                            vsCount, usedLCCount_CR, finalLoTotalLCCount, ratio);

                    // Share of HO LCs that no VS covers; e.g. 10 LCs with 2 VSs give 80.0.
                    double ratioUsingVsCount = (totalLCCount - vsCount) / totalLCCount * 100.0;
                    LOG.debug("ratioUsingVsCount ::  {}", ratioUsingVsCount);

                    // With no CR timeslots, the current route equals the nominal ratio. Otherwise
                    // the CR share is added on top of nominal. Example: total 10, vsCount 2 and LO
                    // total 16 give 8 per LC and a pool of 16 + 8*8 = 80; 8 CR timeslots then add
                    // 10.0 to the nominal ratio.
                    if (usedLCCount_CR == 0.0) {
                        ratio_cr = ratio;
                        LOG.debug(
                                "As usedLCCount_CR :: {},  Current Route Ratio for connId :: {} is same as Nominal Route Ratio, ratio_cr ::  {}",
                                usedLCCount_CR, serverId, ratio_cr);

                    } else {
                        ratio_cr = (usedLCCount_CR / finalLoTotalLCCount) * 100.0 + ratio;

                        LOG.debug("ratioUsingWithoutVsCount ratio_cr ::  {}", ratio_cr);

                    }

                    LOG.debug("Link Util CR case serverId ::{} and  ratio_cr ::{}", serverId, ratio_cr);

                } else if (vsCount == 0 && usedLCCount_CR > totalLCCount) { // current route reports more timeslots
                                                                           // than the total LC count

                    ratio_cr = (usedLCCount / totalLCCount) * 100.0;

                    LOG.debug("Step2 :: Link Util CR case serverId ::{} and  ratio_cr ::{}", serverId, ratio_cr);

                } else {

                    // Reached when there are no VSs and the CR count does not exceed the HO LC
                    // total.
                    LOG.debug("As vsCount :: {} has usedLCCount_CR :: {},  totalLCCount :: {} so ratio :: {} ", vsCount,
                            usedLCCount_CR, totalLCCount, ratio);
                    double currentRouteRatio = (usedLCCount_CR / totalLCCount) * 100.0;

                    LOG.debug("serverId ::{} and currentRouteRatio ::{}", serverId, currentRouteRatio);
                    // Example: 2 CR timeslots of 8 HO LCs with a nominal of 50.0 give 75.0. The
                    // sum is not bounded at this point.
                    ratio_cr = (usedLCCount_CR / totalLCCount) * 100.0 + ratio;
                    LOG.debug("Link Util CR case serverId ::{} and ratio_cr ::{}", serverId, ratio_cr);
                }

                // compute Overlap Route
                long loTotalLCCountOverlap = connBrowserDao.getLOTotalLcCount(serverId);

                // Stays 0.0 without VSs, so the overlap pool then equals the plain LO total.
                double lowestGranularLCsPerLCOverlap = 0.0;
                LOG.debug("vsCount ::{}, loTotalLCCountOverlap :: {} ", vsCount, loTotalLCCountOverlap);
                if (vsCount > 0) {
                    // A long divided by an int is integer division, so 17 over 2 gives 8 here,
                    // unlike the fractional 8.5 in the CR step above.
                    lowestGranularLCsPerLCOverlap = loTotalLCCountOverlap / vsCount;
                }
                LOG.debug("vsCount ::{}, loTotalLCCountOverlap :: {} and lowestGranularLCsPerLCOverlap ::{} ", vsCount,
                        loTotalLCCountOverlap, lowestGranularLCsPerLCOverlap);

                // HO LCs not covered by VSs are counted at the lowest granularity
                double finalLoTotalLCCountOverLap = (double) loTotalLCCountOverlap
                        + (totalLCCount - vsCount) * lowestGranularLCsPerLCOverlap;

                LOG.debug("Link Util Overlap case serverId :: {} has finalLoTotalLCCountOverLap ::{}", serverId,
                        finalLoTotalLCCountOverLap);

                // The overlap timeslots are queried only when the pool is positive and the nominal
                // ratio is positive. A zero nominal ratio leaves ratio_overlap at 0.0.
                if (finalLoTotalLCCountOverLap > 0.0 && usedLCCount_CR >= 0.0 && ratio > 0.0) {

                    double usedLCCountOverlap = getUsedTimeslotsCountForGivenConnection_Overlap(serverId, ratio);

                    LOG.debug("Link Util Compute Current Route has TotalLC :: {}, and usedLCCountOverlap :: {} ",
                            totalLCCount, usedLCCountOverlap);

                    // With VSs, the overlap share is measured against the LO pool; without them,
                    // against the HO LC total. For example, 3 overlap LCs of 12 HO LCs give 25.0.
                    if (vsCount > 0) {
                        ratio_overlap = (usedLCCountOverlap / finalLoTotalLCCountOverLap)
                                * 100.0;

                        LOG.debug(
                                "Link Util Overlap case serverId ::{} has usedLCCountOverlap :: {}, totalLCCount_CR ::{}  and ratio_overlap :: {}",
                                serverId, usedLCCountOverlap, finalLoTotalLCCountOverLap, ratio_overlap);

                    } else {
                        ratio_overlap = (usedLCCountOverlap / totalLCCount) * 100.0;

                        LOG.debug(
                                "Link Util Overlap case serverId :: {}  has usedLCCountOverlap ::{}, totalLCCount ::{} and ratio_overlap :: {}",
                                serverId, usedLCCountOverlap, totalLCCount, ratio_overlap);
                    }
                }

                // A positive overlap survives only when the nominal ratio is positive and ratio_cr
                // is at least ratio_overlap. The two logging branches keep the value unchanged,
                // and every other combination, such as ratio_cr below the overlap, resets it to
                // 0.0.
                if (ratio_overlap > 0.0) {

                    if (ratio > 0.0 && usedLCCount_CR > 0.0 && ratio_cr >= ratio_overlap) {
                        LOG.debug(
                                "Before Overlap Step1 :: As we do have conns on current route as for serverId :: {}  has usedLCCount_CR ::{}, ratio_cr ::{} and ratio_overlap :: {}",
                                serverId, usedLCCount_CR, ratio_cr, ratio_overlap);

                        LOG.debug(
                                "After Overlap Step1 :: As we do have conns on current route as for serverId :: {}  has usedLCCount_CR ::{}, ratio_cr ::{} and ratio_overlap :: {}",
                                serverId, usedLCCount_CR, ratio_cr, ratio_overlap);

                    } else if (ratio > 0.0 && usedLCCount_CR == 0.0 && ratio_cr >= ratio_overlap) {

                        LOG.debug(
                                "Overlap Step2 :: Doing nothing Link Util Overlap case serverId :: {}  has ratio ::{}, ratio_cr ::{} and ratio_overlap :: {}",
                                serverId, ratio, ratio_cr, ratio_overlap);

                    } else {
                        // avoid the ODUk ratio going beyond 100
                        ratio_overlap = 0.0;
                    }
                }

            }

            LOG.debug("Link Util Ratio for connId :: {} has ratio_cr :: {} and ratio_overlap :: {}", serverId,
                    ratio_cr, ratio_overlap);

            // Both keys are written even when totalLCCount was zero, in which case they hold 0.0.
            linkUtilMap.put("CURRENT", ratio_cr);
            linkUtilMap.put("OVERLAP", ratio_overlap);
        }
        return linkUtilMap;
    }

    /**
     * Adds up the LC count of every effective rate the DAO lists for the connection; a null or
     * empty list gives 0.0. Duplicate entries add again, so two ODU2 entries count ODU2 twice. A
     * list holding only the ODUCni string is priced instead by the payload-based overload, which
     * needs the connection id.
     */
    public double getTotalLCCount(long connId) {

        List<String> lcEffectiveRates = connBrowserDao.getLCEffectiveRates(connId);

        LOG.debug("Connection with connId :: {} has lcEffectiveRates :: {}", connId, lcEffectiveRates);
        double totalLCCount = 0.0;

        if (lcEffectiveRates == null || lcEffectiveRates.isEmpty()) {
            LOG.debug("No effective rates found for connId :: {}. Returning 0.0.", connId);
            return totalLCCount;
        }

        // The ODUCni comparison is exact and case-sensitive, and applies only when the list has
        // exactly one entry. A mixed list sends ODUCni through the loop and the single-argument
        // lookup.
        final String oducniRateString = Wdm_LayerRate.Wdm_LayerRate_ODUCni.toExternalString();
        // If the only effective rate is "ODUCni", use the specialized method.
        if (lcEffectiveRates.size() == 1 && oducniRateString.equals(lcEffectiveRates.get(0))) {
            totalLCCount = getLCCountForGivenEffectiveRate(connId, oducniRateString);
            LOG.debug("Returning Tunnel (ODUCni) totalLCCount :: {}", totalLCCount);
            return totalLCCount;
        }

        for (String lcEffRate : lcEffectiveRates) {
            LOG.debug("lcEffRate ::  {}", lcEffRate);

            // The single-argument lookup matches map keys by exact string, so each rate is
            // uppercased before it. A rate missing from the map falls back to the fixed name
            // table.
            double lcCount = getLCCountForGivenEffectiveRate(lcEffRate.toUpperCase());
            LOG.debug("lcCount ::  {}", lcCount);

            totalLCCount += lcCount;
            LOG.debug("totalLCCount ::  {}", totalLCCount);
        }

        LOG.debug("Returning Tunnel totalLCCount ::  {}", totalLCCount);
        return totalLCCount;
    }

    /**
     * For OTUK connId, ignore Virtual as clients uses lowerorder
     * 
     * @param connId
     * @return
     */
    private double getUsedLCCount(long connId) {

        // Builds a list of used effective rates through a chain of fallbacks (alternative query,
        // client walk for LOPCs, non-LOPC query) and then adds up per-rate LC counts. ODUCni
        // entries, and ODU1 entries on rate code 245, return early with counts of their own.
        List<String> usedLcEffectiveRates = connBrowserDao.getUsedLCEffectiveRatesExludingVirtualServer(connId);

        LOG.debug("Connection with connId :: {} has usedLcEffectiveRates :: {}", connId, usedLcEffectiveRates);

        double lcCount = 0.0;
        double usedLCCount = 0.0;

        // the alternative query is used when its result size differs from the first one
        List<String> usedLcEffectiveRatesAlt = connBrowserDao.getUsedLCEffectiveRatesAltExludingVirtualServer(connId);

        LOG.debug("Alternatively GetUsedLC effectiveRateList ::  {}", usedLcEffectiveRatesAlt);

        // The alternative list replaces the primary one whenever their sizes differ, in either
        // direction; e.g. 2 primary entries against 3 alternative ones selects the alternative. A
        // null primary list keeps the null.
        if (usedLcEffectiveRates != null && usedLcEffectiveRates.size() != usedLcEffectiveRatesAlt.size()) {
            usedLcEffectiveRates = usedLcEffectiveRatesAlt;
            LOG.debug("effectiveRateList ::  {}", usedLcEffectiveRates);
        }

        if (usedLcEffectiveRates != null && usedLcEffectiveRates.size() == 0) {
            usedLcEffectiveRates = connBrowserDao.getUsedLCEffectiveRatesExludingVirtualServer(connId);
            LOG.debug("usedEffectiveRates ::  {}", usedLcEffectiveRates);
        }

        LOG.debug("100 usedEffectiveRates ::  {}", usedLcEffectiveRates);

        // An LOPC with no used rates borrows them from a connection reached by walking its
        // immediate clients.
        if (usedLcEffectiveRates != null && usedLcEffectiveRates.size() == 0 && isLOPC(connId)) {
            long immediateClient = 0L;
            long currentConnId = connId;
            int maxIterations = 3;
            int i = 0;

            // The walk takes at most three hops and stops early once the current id is not an
            // LOPC. For example, LOPC A with LOPC client B and non-LOPC client C ends on C after
            // two iterations.
            while (i < maxIterations && isLOPC(currentConnId)) {
                immediateClient = connBrowserDao.getImmediateClientConnection(currentConnId);

                int serviceRate = connBrowserDao.getServiceRate(immediateClient);
                boolean isDsr = serviceRate == 1;
                LOG.debug("Iteration {}: Connection with connId :: {} immediateClient {} has usedLcEffectiveRates :: {}", i, currentConnId, immediateClient, usedLcEffectiveRates);

                // A client id of 0 (no client), an ODUj client or a service rate of 1 ends the
                // walk on the first VS NC id of the current connection, or on the current id if
                // none is listed. Thanks to short-circuiting, the ODUj check runs only for
                // positive ids.
                if (immediateClient == 0
                        || immediateClient > 0 && (connBrowserDao.isOdujConnection(immediateClient) || isDsr)) {
                    LOG.debug(" immediateClient {} is DSR/ODUj or it does not have clients", immediateClient);
                    List<Long> vsNcIdList = connBrowserDao.getVsNcIdByServerNcId(currentConnId);
                    currentConnId = (vsNcIdList != null && !vsNcIdList.isEmpty() && vsNcIdList.get(0) != null) ? vsNcIdList.get(0) : currentConnId;
                    break;
                } else if (!isLOPC(immediateClient)) {
                    // A non-LOPC client becomes the source of the rates, and the walk stops.
                    currentConnId = immediateClient;
                    break;
                }
                currentConnId = immediateClient;
                i++;
            }

            // Rates are re-read for whichever connection the walk settled on. If all three hops
            // ran, that is the last LOPC client reached.
            usedLcEffectiveRates = connBrowserDao.getUsedLCEffectiveRatesExludingVirtualServer(currentConnId);
            LOG.debug(" 129 usedEffectiveRates :: {} currentConnId {} ", usedLcEffectiveRates, currentConnId);
        }

        // Asks whether the immediate client of connId is an LOPC. The answer feeds only the
        // non-LOPC fallback below.
        final boolean isLongLL = isLOPC(connBrowserDao.getImmediateClientConnection(connId));
        LOG.debug("is connection {} LOPC### {} isLOPC(immediateClient) {} ", connId, isLOPC(connId), isLongLL);

        // handle the case when non lpc and 0 rates are coming, so we can give for entire service
        if (usedLcEffectiveRates != null && usedLcEffectiveRates.size() == 0 && !isLOPC(connId) && !isLongLL) {
            // This fallback runs only when the list is still empty and neither connId nor its
            // immediate client is an LOPC. It then reads rates for the whole service through the
            // non-LOPC query.
            LOG.debug("####effective rate check when non lpc and null rates list");

            usedLcEffectiveRates = connBrowserDao.getUsedLCEffectiveRatesExludingVirtualServerNonLOPC(connId);

            LOG.debug("effective rate check when non lpc and null rates list####");
        }
        for (String usedLcEffectiveRate : usedLcEffectiveRates) {
            LOG.debug("usedLcEffectiveRate ::  {}", usedLcEffectiveRate);
            // ODUFLEX is priced from the bandwidth map like most rates; it is named separately so
            // the ODUC prefix test below does not catch it.
            if (usedLcEffectiveRate.equalsIgnoreCase("ODUFLEX")) {
                lcCount = getLCCountForGivenEffectiveRate(usedLcEffectiveRate.toUpperCase());
                LOG.debug("ODUFLEX lcCount ::  {}", lcCount);
            }
            // Tunnel (ODUCni) used effective rate
            else if (usedLcEffectiveRate.equalsIgnoreCase(Wdm_LayerRate.Wdm_LayerRate_ODUCni.toExternalString())) {
                // Returns at once with the client-based tunnel count, dropping anything already
                // added for earlier entries.
                return getUsedLCCountForODUCni(connId, usedLcEffectiveRate);
            } else if (usedLcEffectiveRate.toUpperCase().startsWith("ODUC")) {
                // The bandwidth of this ODUC entry, truncated to whole units, divided by the
                // lowest-granularity bandwidth, so e.g. two ODUC entries of bandwidth B add B/L each.
                Map<String, Double> bandwidthMap = LayerRate.getlayerRateBandwidthMap();
                lcCount = bandwidthMap.get(usedLcEffectiveRate.toUpperCase()).intValue()
                        / bandwidthMap.get(LOWEST_GRANULAR_LAYER_RATE);
                LOG.debug("lcCount ::  {}", lcCount);

            } else if (usedLcEffectiveRate.toUpperCase().startsWith("ODU1") && connBrowserDao.getConnectionRate(connId) == 245) {

                // For a connection of rate code 245, an ODU1 entry returns the client-based ODU1
                // count immediately and ignores the rest of the list.
                LOG.debug("Entering ODU1 if condition !! ");
                lcCount = getLCCountForODU1(connId);
                LOG.debug("lcCount ::  {}", lcCount);

                return lcCount;

            } else {
                lcCount = getLCCountForGivenEffectiveRate(usedLcEffectiveRate.toUpperCase());
                LOG.debug("lcCount ::  {}", lcCount);

            }
            // Every branch that does not return adds its lcCount, so the total is a double sum of
            // per-entry counts.
            usedLCCount += lcCount;
            LOG.debug("usedLCCount ::  {}", usedLCCount);

        }

        LOG.debug("Returning Tunnel usedLCCount ::  {}", usedLCCount);

        return usedLCCount;
    }

    /**
     * Helper method for getUsedLCCount to count the "used LCs" for an ODUCni (Tunnel) based on the sum of the effective
     * rates of its client connections.
     *
     * @param connId
     * The ID of the ODUCni (Tunnel) connection.
     * @param usedLcEffectiveRate
     * The effective rate of the ODUCni connection (expected to be "ODUCni").
     * @return The total calculated "used LC count" for the Tunnel.
     */
    private double getUsedLCCountForODUCni(long connId, String usedLcEffectiveRate) {
        // Applies only to rate code 101 together with the ODUCni string, compared without regard
        // to case. Anything else is logged and gives 0.0.
        double totalUsedLcCount = 0.0;
        final int serverConnectionRate = connBrowserDao.getConnectionRate(connId);
        final String expectedClientEffectiveRate = Wdm_LayerRate.Wdm_LayerRate_ODUCni.toExternalString(); // "ODUCni"

        if (serverConnectionRate != 101 || !usedLcEffectiveRate.equalsIgnoreCase(expectedClientEffectiveRate)) {
            LOG.warn(
                    "Unsupported scenario for ODUCni LC count calculation. Connection ID: {}, Server Rate: {}, Expected Client Rate Parameter: {}. Returning default used LcCount {}.",
                    connId, serverConnectionRate, usedLcEffectiveRate, totalUsedLcCount);
            return totalUsedLcCount;
        }

        // Step 1: Get all client connection IDs for the given Tunnel's connection ID (which is a server NC)
        List<Long> clientConnectionIds = connBrowserDao.getClientIdListFromConnServerByServerId(connId);
        // Step 2: Iterate through client connections and sum their effective rates
        for (Long clientNcId : clientConnectionIds) {
            // Each client's used rates are read with L0PC entries excluded, then counted per
            // distinct rate.
            List<String> clientEffectiveLcRates = connBrowserDao.getUsedLCEffectiveRatesExcludingL0PC(clientNcId);
            LOG.trace("For client NC ID {} retrieved effective LC rates: {}", clientNcId, clientEffectiveLcRates);

            // Count occurrences of each effective rate within this client's list
            Map<String, Long> rateOccurrences = clientEffectiveLcRates.stream()
                    .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));

            // For each unique effective rate, get its LC count and multiply by its occurrence
            for (Map.Entry<String, Long> entry : rateOccurrences.entrySet()) {
                String effectiveRate = entry.getKey();
                Long numberOfLcsForThisRate = entry.getValue();

                double equivalentLcValue = getLCCountForGivenEffectiveRate(effectiveRate.toUpperCase());
                // Count times occurrences equals adding each entry separately; for example, a
                // client listing ODU2, ODU2 and ODU0 adds twice ODU2's count plus ODU0's count.
                totalUsedLcCount += equivalentLcValue * numberOfLcsForThisRate;
                LOG.trace("Client NC ID {}: Effective Rate '{}' ({} occurrences) contributes {} to total. Current total: {}", clientNcId, effectiveRate, numberOfLcsForThisRate,
                        equivalentLcValue * numberOfLcsForThisRate, totalUsedLcCount);
            }
        }
        LOG.debug("Returning total used LC count for Tunnel (ODUCni) {}: {}", connId, totalUsedLcCount);
        return totalUsedLcCount;
    }

    /**
     * True when the stored connection type equals the Lopc ordinal. Each call is a fresh DAO
     * query, and many methods here call it repeatedly for the same id.
     */
    public boolean isLOPC(Long usedConnId) {
        int connType = connBrowserDao.getConnectionType(usedConnId);
        LOG.debug("usedConnId : {} connType {}", usedConnId, connType);
        return connType == ConnectionType.Lopc.ordinal();
    }

    /**
     * Retrieve the number of LC for given LC effective rate non constraint model
     * 
     * @param effectiveRate
     * @return LC counts for given LC effective rate
     */
    public double getLCCountForGivenEffectiveRate(String effectiveRate) {

        double lcCount = 0.0;
        // A rate missing from the bandwidth map makes get return null, and the unboxing cast then
        // throws NullPointerException. The catch turns that into the fixed table in
        // getLCCountGivenRate, which lowercases the name and gives 0 for unlisted rates.
        try {
            double bandwidthFromMap = (double) LayerRate.getlayerRateBandwidthMap().get(effectiveRate);
            LOG.debug("bandwidthFromMap ::  {}", bandwidthFromMap);
            // Bandwidth over lowest-granularity bandwidth, so a rate with eight times the lowest
            // bandwidth gives 8.0. Non-integer ratios remain fractional.
            lcCount = bandwidthFromMap / LayerRate.getlayerRateBandwidthMap().get(LOWEST_GRANULAR_LAYER_RATE);
            LOG.debug("lcCount ::  {}", lcCount);

        } catch (Exception e) {
            LOG.warn(
                    "No matching LC found in layerRateBandwidthMap for rate :: {} as rate is below LowestGranularLayerRate :: {} ",
                    effectiveRate, LayerRate.getlayerRateBandwidthMap().get(LOWEST_GRANULAR_LAYER_RATE));
            lcCount = getLCCountGivenRate(effectiveRate);
            LOG.debug("Found odu0LcCount ::  {}", lcCount);
        }

        return lcCount;
    }

    /**
     * Retrieve the number of LC for given LC effctive rate non constraint model
     * 
     * @param effectiveRate
     * @return LC counts for given LC effective rate
     */
    public double getLCCountForGivenEffectiveRate(long connectionId, String effectiveRate) {
        // Only the exact ODUCni string gives a non-zero count, taken from the tunnel's payload
        // rate. Other rates, a null map or a missing payloadRate give 0.0 without any exception.
        double lcCount = 0.0;
        try {
            // Tunnel (ODUCni) effective rate
            if (Objects.equals(effectiveRate, Wdm_LayerRate.Wdm_LayerRate_ODUCni.toExternalString())) {
                LOG.trace("For ODUCni rate, calculate the equivalent #. of ODU4 LCs using payLoadRate of tunnel even though it has ODU25G LCS");

                Map<String, Object> connParams = connParamDao.getParamsOfConnection(connectionId);
                if (LOG.isTraceEnabled()) {
                    LOG.trace("For connId {} Connection Params: {}", connectionId, connParams);
                }

                if (connParams != null && connParams.containsKey(PAYLOAD_RATE)) {
                    Object payloadRateObj = connParams.get(PAYLOAD_RATE);
                    // A payload that is not a plain integer throws NumberFormatException. The
                    // catch below then uses getLCCountGivenRate, which has no ODUCni entry and so
                    // yields 0.
                    int payloadRateOfTunnel = Integer.parseInt(payloadRateObj.toString());
                    double lowerGranularityBandwidth = LayerRate.getlayerRateBandwidthMap().get(LOWEST_GRANULAR_LAYER_RATE);
                    // An int divided by a double is floating-point division, so the tunnel's count
                    // can be fractional.
                    lcCount = payloadRateOfTunnel / lowerGranularityBandwidth;
                }
            }
            LOG.debug("lcCount ::  {}", lcCount);
        } catch (Exception e) {
            LOG.error("Exception while computing totalLcCount for rate :: {}", effectiveRate, e);
            lcCount = getLCCountGivenRate(effectiveRate);
            LOG.debug("Obtained the LcCount ::  {}", lcCount);
        }
        return lcCount;
    }

    /**
     * Adds up used LCs over the server's clients. A client of rate code 200 counts as one
     * ODU1-rate LC count; any other client adds its own getUsedLCCount. That call can come back
     * here when the client itself carries an ODU1 rate on rate code 245.
     */
    public double getLCCountForODU1(long connId) {

        LOG.debug("getLCCountForODU1 with connId::  {}", connId);
        double lcCount = 0.0;
        double usedLcCount = 0.0;
        double lcCountOfODU1 = 0.0;
        double lcCountOfService = 0.0;
        double count = 0.0;

        // An empty client list gives 0.0.
        List<Long> clientIds = connBrowserDao.getClientIdListFromConnServerByServerId(connId);

        LOG.debug("clientIds of ODU2 ::  {}", clientIds);

        for (Long clientId : clientIds) {

            LOG.debug("clientId of ODU2 ::  {}", clientId);

            if (connBrowserDao.getConnectionRate(clientId) == 200) {

                // FC400 is counted with the LC effective rate of ODU1
                lcCount = getLCCountForGivenEffectiveRate("ODU1");
                LOG.debug("lcCount ::  {}", lcCount);
                lcCountOfService = lcCountOfService + lcCount;
                LOG.debug("lcCount of FC400 ::  {}", lcCountOfService);

            } else {

                usedLcCount = getUsedLCCount(clientId);
                LOG.debug("lcCount of ODU1 ::  {}", usedLcCount);
                lcCountOfODU1 = lcCountOfODU1 + usedLcCount;
                LOG.debug("Found usedLcCount ::  {}", lcCountOfODU1);
            }
        }

        count = lcCountOfODU1 + lcCountOfService;
        LOG.debug("Found lcCount ::  {}", count);

        return count;
    }

    /**
     * Nominal ratio for a non-ONE connection. The checks run in order, and the first match
     * returns: an LOPC server; a rate-101 server above a rate-236 connection with an LOPC client;
     * an LOPC client; a rate-101 connection whose client was converted from virtual. Failing
     * those, rate code 250 triggers ODU2/ODU1 updates, and the VS or plain ratio is returned.
     */
    private double computeUtilRatio(long connId, double hoUsedLcCount, double totalLcCount) {

        LOG.debug("Inside computeUtilRatio for :: {} with usedLcCount  :: {} and totalLcCount ::{}", connId,
                hoUsedLcCount, totalLcCount);
        // 1. high order(hoUtilRatio) = usedLcCount/totalLcCount (exept virtual)
        // 2. LO (loUtilRatio)= from connection table get column:
        // LoUsedLcCount/LoTotalLcCount
        // 3. UtilRatio= hoUtilRatio + (LoUtilRatio / totalLcCount)

        int vsCount = connBrowserDao.getVSCount(connId);
        LOG.debug("vsCount ::  {}", vsCount);

        double ratio = 0.0;
        List<Long> servers = connBrowserDao.getConnServerListConnId(connId);

        LOG.debug("serverId ::  {}", servers);

        // Servers that match neither condition are passed over, and the loop returns on the first
        // one that matches.
        for (long serverId : servers) {

            int serverConnRate = connBrowserDao.getConnectionRate(serverId);
            int connRate = connBrowserDao.getConnectionRate(connId);
            // The LOPC test on connId accepts both answers, so only the server being an LOPC
            // decides this branch. Its NOMINAL comes from the LOPC calculation, which can persist
            // ratios for LOPC servers.
            LOG.debug("serverConnRate :: {}, connRate :: {} ", serverConnRate, connRate);
            // compute and update Link Util for clients of LOPC
            if (isLOPC(serverId) && (isLOPC(connId) || !isLOPC(connId))) {
                Map<String, Double> linkUtilMap = new HashMap<>();
                linkUtilMap = computeLinkUtilRatioForLOPC(serverId);
                ratio = linkUtilMap.get("NOMINAL");
                LOG.debug("ratio ::  {}", ratio);

                return ratio;

            } else if (serverConnRate == 101 && !isLOPC(connId) && isClientConnIdIsLOPC(connId)
                    && connRate == 236) {

                // Uses the effective rate of connId itself, not of the server, through the fixed
                // name table; e.g. "odu4" gives 80 before getUtilRatioForInfra divides by client
                // counts.
                String effRateOfServer = connBrowserDao.getEffectiveRate(connId);

                LOG.debug("effRateOfServer ::  {}", effRateOfServer);
                int lcCountofServer = getLCCountGivenRate(effRateOfServer);

                LOG.debug("lcCountofServer ::  {}", lcCountofServer);

                double ratioValue = getUtilRatioForInfra(connId, lcCountofServer);
                LOG.debug("For Term with ConnId :: {},  ratio is :: {}", connId, ratioValue);

                return ratioValue;
            }
        }
        List<Long> clientIds = connBrowserDao.getClientIdListFromConnServerByServerId(connId);
        LOG.debug("clientIds ::  {}", clientIds);

        for (long clientId : clientIds) {

            LOG.debug("clientId ::  {}", clientId);

            // The first LOPC client decides the result. The LO ratio is the sum of the stored
            // ratios of all LOPC clients of connId.
            if (isLOPC(clientId)) {

                double loRatio = getUtilRatioForTunnel(connId);
                LOG.debug("loRatio ::  {}", loRatio);
                double lowerOrderRatio;
                int rate = connBrowserDao.getConnectionRate(connId);
                LOG.debug("rate {} ", rate);
                // For rate codes 244 and 242 the summed LO ratio is used as is; otherwise it is
                // divided by the HO LC total, e.g. an LO sum of 160 over 8 HO LCs gives 20.0.
                if (rate == 244 || rate == 242) {
                    lowerOrderRatio = loRatio;
                } else {
                    lowerOrderRatio = loRatio / totalLcCount;
                }

                LOG.debug("lowerOrderRatio ::  {}", lowerOrderRatio);
                double higherOrderRatio = computeUtilRatioForHigherOrder(connId, hoUsedLcCount, totalLcCount);
                LOG.debug("higherOrderRatio ::  {}", higherOrderRatio);

                // An OTUk with no VSs reports only the LO part; anything else adds the HO part
                // from computeUtilRatioForHigherOrder.
                if (LinkUtilCalculationManager.isOTUK(rate) && vsCount == 0) {
                    LOG.debug("connection {} is OTUk type with LOPC client", connId);
                    ratio = lowerOrderRatio;
                } else {
                    ratio = lowerOrderRatio + higherOrderRatio;
                }
                LOG.debug("ratio ::  {}", ratio);

                return ratio;

            } else if (connBrowserDao.getConnectionRate(connId) == 101
                    && connBrowserDao.isConnConvertedFromVirtualToReal(clientId)) {

                // Only the first grandchild that is an LOPC matters. The client's effective-rate
                // LC count then acts as the server count for getUtilRatioForInfra.
                List<Long> clientIdsOfClient = connBrowserDao.getClientIdListFromConnServerByServerId(clientId);

                for (Long clientIdOfClient : clientIdsOfClient) {

                    if (isLOPC(clientIdOfClient)) {

                        // Get LC count with serverLC count
                        String effRate = connBrowserDao.getEffectiveRate(clientId);
                        LOG.debug("effRate ::  {}", effRate);
                        int lcCount = getLCCountGivenRate(effRate);
                        LOG.debug("lcCount ::  {}", lcCount);
                        double ratioValue = getUtilRatioForInfra(clientId, lcCount);

                        LOG.debug("For OTSIGTunnel with ConnId :: {},  ratio is :: {}", connId, ratioValue);

                        return ratioValue;
                    }
                }
            }

        }

        // Rate code 250 triggers updates of the ODU2 server and its ODU1 clients. The ratio
        // assigned inside this loop is replaced by the final VS or plain assignment below, so this
        // block matters for its writes.
        if (connBrowserDao.getConnectionRate(connId) == 250) {

            List<Long> ids = connBrowserDao.getConnServerListConnId(connId);
            NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connId);
            int connRate = connBrowserDao.getConnectionRate(connId);

            for (long id : ids) {
                LOG.debug("server id of ODU1 ::  {}", id);
                // Secondary-level ODUk connections skip the writes; every other case updates the
                // ODU2 layer first and then its ODU1 clients other than connId.
                if (linkUtilCalcMgr.isODUk((short) connRate)
                        && conn.getConnectionLevel() == ConnectionLevel.ClSecondary.ordinal()) {

                } else {

                    updateLinkUtilRatioForODU2(id);
                    updateLinkUtilRatioForODU1(id, connId);
                }

                ratio = (hoUsedLcCount / totalLcCount) * 100.0;
                LOG.debug("ratio of ODU1 ::  {}", ratio);
            }
        }

        // The VS count picks the formula; without VSs it is plain HO usage, e.g. 6 used of 8 gives
        // 75.0.
        if (vsCount > 0) {
            ratio = computeUtilRatioForVSConnections(connId, hoUsedLcCount, totalLcCount, vsCount);
        } else {
            ratio = (hoUsedLcCount / totalLcCount) * 100.0;
            LOG.debug("hOUtilRatio ::  {}", ratio);
        }
        LOG.debug("computeUtilRatio returning with ratio ::  {}", ratio);
        return ratio;
    }

    /**
     * Adds a HO ratio and a LO ratio. The number of ODUC tunnel LCs picks the LO formula: more
     * than one uses LO used/total directly; exactly one uses an ODUCn-specific pool plus
     * getLowerOrderRatio; none spreads the LO pool over HO LCs by VS count.
     */
    private double computeUtilRatioForVSConnections(long connId, double hoUsedLcCount, double totalLcCount,
            double vsCount) {

        double lowerOrderRatio = 0.0;
        LOG.debug("hoUsedLcCount ::  {}", hoUsedLcCount);
        double higherOrderRatio = (hoUsedLcCount / totalLcCount) * 100.0;
        LOG.debug("higherOrderRatio ::  {}", higherOrderRatio);
        double loUsedLCCount = connBrowserDao.getLOUsedLcCount(connId);
        LOG.debug("loUsedLCCount ::  {}", loUsedLCCount);

        double loTotalLCCount = connBrowserDao.getLOTotalLcCount(connId);
        LOG.debug("loTotalLCCount ::  {}", loTotalLCCount);

        // A zero LO total is rebuilt from the effective rates of the VSs.
        if (Double.compare(loTotalLCCount, 0.0) == 0) {
            loTotalLCCount = getLoTotalLCCountForVs(connId, loTotalLCCount);
        }
        boolean isODUCTunnel = connBrowserDao.isODUCTunnel(connId);
        LOG.debug("isODUCTunnel ::  {}", isODUCTunnel);

        double lowestGranularLCsPerLC = 0.0;

        double finalLoTotalLCCount = 0.0;

        int countOfODUCLC = connBrowserDao.getCountOfODUCTunnel(connId);
        LOG.debug("countOfODUCLC ::  {}", countOfODUCLC);

        if (countOfODUCLC > 1) {

            // If this total is zero, the division yields NaN or infinity. The zero check after the
            // branches then resets lowerOrderRatio to 0.
            finalLoTotalLCCount = connBrowserDao.getLOTotalLcCount(connId);

            lowerOrderRatio = (loUsedLCCount / finalLoTotalLCCount) * 100.0;

            LOG.debug("LORatio ::  {}", lowerOrderRatio);

        } else if (countOfODUCLC > 0) {

            LOG.debug("vsCount :: {}", vsCount);
            // Both branches replace vsCount with the rounded granular LC count of the VS rates, so
            // the pool formula below subtracts LC units rather than a number of VSs.
            if (vsCount > 1) {

                loTotalLCCount = connBrowserDao.getLOTotalLcCountForODUCn(connId);

                LOG.debug("loTotalLCCount ::  {}", loTotalLCCount);

                vsCount = getVsGranularLCCountForODUC(connId);
                LOG.debug("ODUCTunnel vsGranularLCCount ::  {}", vsCount);

                if (vsCount > 0) {
                    lowestGranularLCsPerLC = (loTotalLCCount / vsCount);
                    LOG.debug("lowestGranularLCsPerLC ::  {}", lowestGranularLCsPerLC);
                }

            } else {
                vsCount = getVsGranularLCCountForODUC(connId);
                LOG.debug("ODUCTunnel vsGranularLCCount ::  {}", vsCount);

                if (vsCount > 0) {
                    lowestGranularLCsPerLC = (loTotalLCCount / vsCount);
                    LOG.debug("lowestGranularLCsPerLC2 ::  {}", lowestGranularLCsPerLC);
                }
            }

            // The HO LCs not used by VSs are added as (total - vs) * lowestGranularLCsPerLC,
            // as not all timeslots can support the highest client rate.

            finalLoTotalLCCount = loTotalLCCount + (totalLcCount - vsCount) * lowestGranularLCsPerLC;
            LOG.debug("finalLoTotalLCCount ::  {}", finalLoTotalLCCount);

            // Example: an ODUCn LO total of 40 and 4 granular VS LCs give 10 per LC; with 20 HO
            // LCs the pool is 40 + 16*10 = 200, and 50 used LCs give 25.0.
            double oducUtilRatio = 0.0;
            if (finalLoTotalLCCount > 0.0) {
                double usedLCCountOfODU5G = connBrowserDao.getUsedLCLcCountForODUCn(connId);
                oducUtilRatio = (usedLCCountOfODU5G / finalLoTotalLCCount) * 100.0;
                LOG.debug("oducUtilRatio ::  {}", oducUtilRatio);
            }

            // Adds the non-ODUCn LO share, which getLowerOrderRatio has already divided by the HO
            // LC total.
            double utilRatio = getLowerOrderRatio(connId);
            lowerOrderRatio = oducUtilRatio + utilRatio;
            LOG.debug("lowerOrderRatio ::  {}", lowerOrderRatio);

        } else {
            // computeUtilRatio calls this method only with a positive vsCount, so this division
            // has a non-zero divisor. Example: LO total 16, 2 VSs and 10 HO LCs give 8 per LC, a
            // pool of 80, and 20 LO used LCs give 25.0.
            lowestGranularLCsPerLC = (loTotalLCCount / vsCount);
            LOG.debug("lowestGranularLCsPerLC ::  {}", lowestGranularLCsPerLC);

            // The HO LCs not used by VSs are added as (total - vs) * lowestGranularLCsPerLC,
            // as not all timeslots can support the highest client rate.

            finalLoTotalLCCount = loTotalLCCount + (totalLcCount - vsCount) * lowestGranularLCsPerLC;
            LOG.debug("finalLoTotalLCCount ::  {}", finalLoTotalLCCount);

            if (finalLoTotalLCCount > 0.0) {
                lowerOrderRatio = (loUsedLCCount / finalLoTotalLCCount) * 100.0;

            }
        }

        // Double.compare gives -1, 0 or 1, so this matches when both totals are zero or both
        // positive. After this point finalLoTotalLCCount serves only the zero test that follows.
        if (Double.compare(totalLcCount, 0.0) == Double.compare(loTotalLCCount, 0.0)) {
            finalLoTotalLCCount = loTotalLCCount;
        }
        // A zero pool forces the LO share to 0, which also clears any NaN left by a 0/0 division.
        if (Double.compare(finalLoTotalLCCount, 0.0) == 0) {
            lowerOrderRatio = 0;
        }
        LOG.debug("lowerOrderRatio ::  {}", lowerOrderRatio);
        // The two shares are added without a cap.
        double ratio = higherOrderRatio + lowerOrderRatio;
        LOG.debug("HOLOUtilRatio ::  {}", ratio);

        return ratio;
    }

    /**
     * Each VS adds its table LC count divided by the smallest LC count among the distinct VS
     * rates; e.g. with ODU2 (8) and ODU0 (1) VSs, an ODU2 VS adds 8. If the smallest count is 0,
     * the running total resets to 0, but later VSs can add to it again.
     */
    private double getLoTotalLCCountForVs(long connId, double loTotalLCCount) {

        List<Long> vsIds = connBrowserDao.getVSConnIds(connId);

        LOG.debug("vsIds ::  {}", vsIds);

        for (long vsId : vsIds) {

            String vsEffRate = connBrowserDao.getEffectiveRate(vsId);
            LOG.debug("vsEffRate ::  {}", vsEffRate);

            int lCCount = getLCCountGivenRate(vsEffRate);
            LOG.debug("lCCount ::  {}", lCCount);
            int lowestLCRate = getLowestEffectiveRateValue(connId, vsEffRate);
            LOG.debug("lowestLCRate ::  {}", lowestLCRate);
            if (lowestLCRate > 0) {
                // Integer division, so 20 over 8 adds 2.
                loTotalLCCount += lCCount / lowestLCRate;
            } else {
                loTotalLCCount = 0;
            }

            LOG.debug("loTotalLCCount ::  {}", loTotalLCCount);
        }

        LOG.debug("vsloTotalLCCount ::  {}", loTotalLCCount);

        return loTotalLCCount;
    }

    private double getVsGranularLCCount(long connId) {

        // get all distinct effective rates of VSs for given client connection
        List<String> effectiveRateList = connBrowserDao.getVsEffectiveRateGivenServerConnId(connId);
        LOG.debug("GetVsGranularLCCount  effectiveRateList ::  {}", effectiveRateList);

        // Adds up granular LC counts of the VS effective rates, falling back to the alternative
        // query only for an empty list. Math.round then rounds half up, e.g. 2.5 becomes 3, and
        // the long result widens to double.
        double lcCount = 0.0;

        if (effectiveRateList != null && effectiveRateList.size() == 0) {
            effectiveRateList = connBrowserDao.getVsEffectiveRateAltGivenServerConnId(connId);
            LOG.debug("Alternatively GetVsGranularLCCount effectiveRateList ::  {}", effectiveRateList);
        }

        for (String effectiveRate : effectiveRateList) {

            LOG.debug("GetVsGranularLCCount  effectiveRate ::  {}", effectiveRate);

            lcCount += getLCCountForGivenEffectiveRate(effectiveRate);
            LOG.debug("GetVsGranularLCCount  lcCount ::  {}", lcCount);
        }
        LOG.debug("GetVsGranularLCCount returning lcCount ::  {}", lcCount);

        return Math.round(lcCount);
    }

    private int getLowestEffectiveRateValue(long servConnId, String vsEffRate) {

        // Smallest table LC count among the distinct VS rates. ODUFLEX entries are priced by the
        // VS's own rate through the ODUFLEX table. A null list gives 0.
        List<String> effRates = connBrowserDao.getDistinctEffectiveRatesForVS(servConnId);
        LOG.debug("effRates ::  {}", effRates);

        if (effRates != null) {

            Map<String, Integer> effRateLCCountMap = new HashMap<>();
            for (String effRate : effRates) {

                LOG.debug("effRate ::  {}", effRate);

                int lcCount = 0;

                if (effRate.equalsIgnoreCase("ODUFLEX")) {
                    lcCount = getLCCountGivenODUFlexRate(vsEffRate);

                } else {
                    lcCount = getLCCountGivenRate(effRate);
                }

                effRateLCCountMap.put(effRate, lcCount);
                LOG.debug("lcCount ::  {}", lcCount);
            }

            // Collections.min throws NoSuchElementException on an empty map, which an empty
            // non-null rate list produces. Duplicate rates collapse into one map key, and on ties
            // any entry with the minimum value is returned.
            Map.Entry<String, Integer> min = Collections.min(effRateLCCountMap.entrySet(),
                    new Comparator<Map.Entry<String, Integer>>() {

                @Override
                public int compare(Map.Entry<String, Integer> entry1, Map.Entry<String, Integer> entry2) {
                    return entry1.getValue().compareTo(entry2.getValue());
                }
            });

            LOG.debug("min.Key ::  {}", min.getKey());
            LOG.debug("min.Value ::  {}", min.getValue());

            return min.getValue();
        }

        return 0;
    }

    private int getLCCountGivenRate(String effRate) {
        // Method returns LC count for given connection rate
        int lcCount = 0;
        // Lowercases the rate and looks it up in a fixed table; e.g. "ODU2" gives 8 and "FC400"
        // gives 4. Unlisted names, including ODUCn names and oduflex, give 0. A null rate throws
        // at toLowerCase.
        switch (effRate.toLowerCase()) {
            case "dsr":
            case "1gbe":
            case "oc-3":
            case "fe":
            case "sdsdi":
            case "stm-1":
            case "stm-4":
            case "oc-12":
            case "sts3c_au4_vc4":
            case "odu0":
            case "400gbe":
            case "fc100":
                lcCount = 1;
                break;
            case "stm-16":
            case "fc200":
            case "hdsdi_nominal":
            case "hdsdi_subrate":
            case "oc-48":
                lcCount = 2;
                break;
            case "3gsdi_nominal":
            case "3gsdi_subrate":
                lcCount = 3;
                break;
            case "fc400":
                lcCount = 4;
                break;
            case "odu2":
            case "odu2e":
            case "fc800":
            case "10gbe":
            case "stm-64":
            case "flexclientrate":
            case "oc-192":
                lcCount = 8;
                break;
            case "fc1200":
                lcCount = 12;
                break;
            case "odu1":
            case "fc1600":
                lcCount = 16;
                break;
            case "odu3":
            case "odu3e2":
            case "fc3200":
                lcCount = 32;
                break;

            case "odu4x2":
            case "odu4":
            case "100gbe":
                lcCount = 80;
                break;
            case "25gbe":
                lcCount = 20;
                break;
        }
        return lcCount;
    }

    private int getLCCountGivenODUFlexRate(String vsEffRate) {
        // Method returns LC count for given connection rate
        int odu5gLc = 0;
        // ODUFLEX LC count keyed by the VS rate: odu4 gives 16 and oduc1 to oduc5 rise in steps of
        // 20, up to 100; any other rate gives 0.
        switch (vsEffRate.toLowerCase()) {
            case "odu4":
                odu5gLc = 16;
                break;
            case "oduc1":
                odu5gLc = 20;
                break;
            case "oduc2":
                odu5gLc = 40;
                break;
            case "oduc3":
                odu5gLc = 60;
                break;
            case "oduc4":
                odu5gLc = 80;
                break;
            case "oduc5":
                odu5gLc = 100;
                break;

        }
        return odu5gLc;
    }

    /**
     * Updates Link utilization ratio for Tunnel/ODUCn connection
     * 
     * @param connId
     */
    public void updateLinkUtilRatioForTunnel(long connId) {
        LOG.debug("connId ::  {}", connId);

        // Excludes OTUk servers. Each remaining rate-101 server gets a freshly computed nominal
        // ratio, which is stored and passed on to its OTSig and OTUk servers. Any other server is
        // handled as a cascade term, with connId passed as the LOPC id.
        List<Long> serverConnIds = connBrowserDao.getConnServerListConnId(connId);
        LOG.debug("serverConnIds ::  {}", serverConnIds);

        List<Long> otukremovedServerIdsToExclude = new ArrayList<>();
        for (Long servConnId : serverConnIds) {

            LOG.debug("servConnId of that connId :{}", servConnId);
            int serverConnRate = connBrowserDao.getConnectionRate(servConnId);
            if (linkUtilCalcMgr.isOTUK(serverConnRate)) {
                LOG.debug("As serverConnRate :: {} skipping...", serverConnRate);
                otukremovedServerIdsToExclude.add(servConnId);
            }
        }
        LOG.debug("otukServerIdsToExclude :: {}", otukremovedServerIdsToExclude);
        // removeAll drops every occurrence of each excluded id from the server list.
        serverConnIds.removeAll(otukremovedServerIdsToExclude);

        LOG.debug("ServerId of that connId after removing otuk Ids :{}", serverConnIds);
        for (Long serverId : serverConnIds) {
            LOG.debug("serverId of that connId after otuk removal :{}", serverId);
            int serverConnRate = connBrowserDao.getConnectionRate(serverId);
            if (serverConnRate == 101) { // utilratio of OTSig Tunnel
                double totalLCCount = getTotalLCCount(serverId);
                LOG.debug("totalLCCount of that connId :{}", totalLCCount);
                double usedLCCount = getUsedLCCount(serverId);
                LOG.debug("usedLCCount of that connId :{}", usedLCCount);
                double ratio = computeUtilRatio(serverId, usedLCCount, totalLCCount);
                LOG.debug("ratio of that connId :{}", ratio);
                long capacity = infraACManager.computeAvailableCapacity(serverId);
                LOG.debug("capacity :{}", capacity);
                connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(serverId, ratio, capacity);
                LOG.debug("updated utilRatio for Tunnel of cascade {} with ratio as {}", serverId, ratio);
                // After the tunnel's own write, its OTSig and OTUk servers recompute from the new
                // value.
                updateLinkUtilizationForServers(serverId);
            } else {
                LOG.debug("Entering else block to update the ratio for cascade Id: {} and term Id {} ", connId, serverId);
                // update utilratio for cascade and term
                updateLinkUtilizationForCascade(connId, serverId);

            }
        }
    }

    public void updateLinkUtilizationForCascade(long lopcId, long connId) {
        double loRatio = 0.0;

        double usedLCCount = 0.0;
        long loUsedLCCount = 0;
        double loTotalLCCount = 0;
        double usedCount = 0;
        LOG.debug("Id :{}", lopcId);
        LOG.debug("term connId :{}", connId);

        // For each server of the term connection, the LO ratio is the server's LO used count plus
        // the used counts of the term's LOPC clients, over the server's LO total. For example, 10
        // + 6 of 32 gives 50.0. This method and updateLinkUtilRatioForTunnel call each other and
        // keep descending for as long as servers are returned.
        List<Long> serverIds = connBrowserDao.getConnServerListConnId(connId);
        for (long serverId : serverIds) {

            LOG.debug("lopc connId :{}", serverId);

            loUsedLCCount = connBrowserDao.getLOUsedLcCount(serverId);
            LOG.debug("loUsedLCCount ::  {}", (double) loUsedLCCount);
            loTotalLCCount = connBrowserDao.getLOTotalLcCount(serverId);
            LOG.debug("loTotalLCCount ::  {}", loTotalLCCount);

            // Reset for each server, so each server counts the term's LOPC clients once.
            usedLCCount = 0.0;
            // The client list depends on the term connection, not the server, so the same clients
            // are read again for every server.
            List<Long> clientIds = connBrowserDao.getClientIdListFromConnServerByServerId(connId);
            LOG.debug("clientIds of term connection::  {}", clientIds);

            for (Long clientId : clientIds) {

                LOG.debug("clientId of term conn::  {}", clientId);

                // check if client is lopc
                if (isLOPC(clientId)) {
                    usedCount = connBrowserDao.getLOUsedLcCount(clientId);
                    LOG.debug("clientId ::  {} and usedCount :: {} ", clientId, usedCount);

                    // An LOPC with no LO usage falls back to its HO used count in the terminating
                    // OTUk.
                    if (usedCount == 0.0) {
                        usedCount = getHOUsedLCCountForLOPC(clientId);
                        LOG.debug("clientId ::  {} and getHOUsedLCCountForLOPC :: {} ", clientId, usedCount);
                    }

                    // usedLCCount is reset per server, so each server counts its clients once.
                    usedLCCount += usedCount;
                    LOG.debug("total lc count::  {}", usedLCCount);

                }
            }
            LOG.debug("UsedLCCount ::  {}", usedLCCount);

            // A zero LO total gives a ratio of 0.0 instead of dividing.
            if (Double.compare(loTotalLCCount, 0.0) != 0) {
                loRatio = (((loUsedLCCount + usedLCCount) / loTotalLCCount) * 100.0);
            } else {
                loRatio = 0.0;
            }

            LOG.debug("loRatio ::  {}", loRatio);

            long capacity = infraACManager.computeAvailableCapacity(serverId);
            LOG.debug("capacity :{}", capacity);

            // The capacity is computed for the server and written with both the server and the
            // term. With several servers, the term keeps the values from the last one.
            connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(serverId, loRatio, capacity);

            // updating cascades in cascade table
            connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(connId, loRatio, capacity);
            LOG.debug("updated utilRatio for cascade {} with ratio as {}", serverId, loRatio);
            // update for odunc(tunnels) of cascade if exits within cascade

            updateLinkUtilRatioForTunnel(serverId);

            // update OTUk and OTSig
            updateLinkUtilizationForServers(serverId);
        }
    }

    private long getHOUsedLCCountForLOPC(long lopcConnId) {
        // The HO count is looked up only when the LOPC uses at least one LC in its terminating
        // OTUk; otherwise the result is 0.
        long hoUsedLcCount = 0;

        LOG.debug("getHOUsedLCCountForLOPC for lopcConnId :: {}", lopcConnId);

        // get used lc count of LOPC in its terminating OTUk
        int usedLCCount = connBrowserDao.getUsedLcCountForLOPCByNcid(lopcConnId);
        LOG.debug("getHOUsedLCCountForLOPC for lopcConnId :: {} and usedLCCount :: {} ", lopcConnId, usedLCCount);

        if (usedLCCount > 0) {
            hoUsedLcCount = connBrowserDao.getHOUsedLcCountByNcid(lopcConnId);

        }
        return hoUsedLcCount;
    }

    public void updateLinkUtilizationForServers(long connId) {
        // Hands each direct server to the OTSig or OTUk manager by rate, checking OTSig first.
        // Servers of any other rate are ignored.
        List<Long> serverIds = connBrowserDao.getConnServerListConnId(connId);
        LOG.debug("serverIds : {} for connId {}", serverIds, connId);

        for (long serverId : serverIds) {
            LOG.debug("serverId : {}", serverId);
            int rate = connBrowserDao.getConnectionRate(serverId);
            LOG.debug("rate : {}", rate);

            if (linkUtilCalcMgr.isOTSig(rate)) {
                LOG.debug("OTSig connId:{}", serverId);
                otsigLUManager.updateLinkUtilRatioAvailCapacityForOTSig(serverId);
            } else if (linkUtilCalcMgr.isOTUK(rate)) {
                LOG.debug("OTUk connId:{}", serverId);
                otukLUManager.updateLinkUtilRatioAvailCapacityForOTUk(serverId);
            }
        }
    }

    // method to return utilratio for OTSig
    public double getUtilRatioForTunnel(long connId) {
        // Adds up the stored ratios of LOPC clients only; e.g. 30 and 45 give 75. Non-LOPC clients
        // contribute nothing, and an empty list gives 0.0.
        double ratio = 0.0;
        double loRatio = 0.0;
        List<Long> clientIds = connBrowserDao.getClientIdListFromConnServerByServerId(connId);
        LOG.debug("clientIds ::  {}", clientIds);
        for (Long clientId : clientIds) {
            LOG.debug("clientId :{}", clientId);
            // get from connection table loRatio of clientId
            if (isLOPC(clientId)) {
                loRatio = connBrowserDao.getOTURatio(clientId);
                LOG.debug("loRatio ::  {}", loRatio);
                ratio += loRatio;
                LOG.debug("ratio ::  {}", ratio);
            }
        }

        LOG.debug("final ratio of Tunnel :{}", ratio);
        return ratio;

    }

    /**
     * Adds client ratios scaled down by how many of each client fit in the server's LC count. LOPC
     * clients use their stored ratio; secondary-level ODUk clients use a freshly computed NOMINAL.
     */
    public double getUtilRatioForInfra(long connId, int serverLcCount) {
        double ratio = 0.0;
        double loRatio = 0.0;
        double odujRatio = 0.0;
        List<Long> clientIds = connBrowserDao.getClientIdListFromConnServerByServerId(connId);
        LOG.debug("clientIds ::  {}", clientIds);
        NetworkConnection conn;
        for (Long clientId : clientIds) {
            LOG.debug("clientId :{}", clientId);
            String effRate = connBrowserDao.getEffectiveRate(clientId);
            LOG.debug("effRate ::  {}", effRate);
            int clientLcCount = getLCCountGivenRate(effRate);
            LOG.debug("clientLcCount ::  {}", clientLcCount);
            // A client whose effective rate is not in the table in getLCCountGivenRate has a
            // count of 0 and is skipped. The division truncates, e.g. a server count of 80 and a
            // client count of 16 give 5, while 80 and 32 give 2, not 2.5.
            if (clientLcCount == 0) {
                continue;
            }
            int divisor = (serverLcCount / clientLcCount);
            LOG.debug("divisor ::  {}", divisor);
            conn = otnConnBrowser.getNetworkConnectionById(clientId);
            LOG.debug("conn ::  {}", conn);
            int connRate = conn.getConnRate();
            LOG.debug("connRate ::  {}", connRate);

            // Example: a stored ratio of 60 with a divisor of 5 adds 12. A divisor of 0 sends an
            // LOPC client to the ODUk test instead.
            if (isLOPC(clientId) && divisor > 0) {
                loRatio = connBrowserDao.getOTURatio(clientId) / divisor;
                LOG.debug("loRatio ::  {}", loRatio);
                ratio += loRatio;
                LOG.debug("ratio ::  {}", ratio);
            } else if (linkUtilCalcMgr.isODUk((short) connRate)
                    && conn.getConnectionLevel() == ConnectionLevel.ClSecondary.ordinal()) {
                Map<String, Double> linkUtilMap = new HashMap<>();
                // Recursing into computeLinkUtilRatio for the client can itself write values and
                // call back into computeUtilRatio.
                linkUtilMap = computeLinkUtilRatio(clientId);
                odujRatio = linkUtilMap.get("NOMINAL");
                LOG.debug("odujRatio ::  {}", odujRatio);
                ratio += odujRatio / divisor;
            }
        }
        LOG.debug("For Infra :: {},  ratio is :: {}", connId, ratio);

        return ratio;
    }

    public Map<String, Double> computeLinkUtilRatioForLOPC(long serverId) {
        // Same map shape as computeLinkUtilRatio, with NOMINAL from computeUtilRatioForLOPC. Both
        // the CR and overlap counts are computed before either ratio.
        Map<String, Double> linkUtilMap = new HashMap<String, Double>();
        double ratio = 0.0;
        double ratio_cr = 0.0;
        double ratio_overlap = 0.0;
        // compute nominal route
        double totalLCCount = getTotalLCCount(serverId);
        double usedLCCount = getUsedLCCount(serverId);

        LOG.debug("totalLCCount :: {}, usedLCCount :: {}", totalLCCount, usedLCCount);

        if (totalLCCount > 0) {
            ratio = computeUtilRatioForLOPC(serverId, usedLCCount, totalLCCount);
            LOG.debug("Link Util Ratio for LOPC is :: {}", ratio);

        }
        linkUtilMap.put("NOMINAL", ratio);
        // compute Current Route
        int connCategory = connBrowserDao.getConnectionCategory(serverId);
        LOG.debug("LOPC connCategory :: {}", connCategory);

        if (connCategory != ConnectionCategory.CcManagedPlane.ordinal()
                && connCategory != ConnectionCategory.CcGmreConnection.ordinal()) {

            double usedLCCount_CR = getUsedTimeslotsCountForGivenConnection_CR(serverId, ratio);
            double usedLCCount_Overlap = getUsedTimeslotsCountForGivenConnection_Overlap(serverId, ratio);

            LOG.debug("totalLCCount :: {}, usedLCCount :: {}, usedLCCount_CR :: {}, usedLCCount_Overlap :: {}",
                    totalLCCount, usedLCCount, usedLCCount_CR, usedLCCount_Overlap);

            if (totalLCCount > 0.0) {

                // A CR count above the HO LC total scales that total by the server's table LC
                // count; e.g. 2 LCs with an "odu1" rate become 32, and 8 CR timeslots add 25.0 to
                // the nominal ratio. If the rate is unlisted (0), ratio_cr stays 0.0. totalLCCount
                // stays scaled for the overlap step.
                if (totalLCCount < usedLCCount_CR) {

                    LOG.debug("CR Step1 :: Entering with totalLCCount :: {} and usedLCCount_CR :: {} ", totalLCCount,
                            usedLCCount_CR);
                    String effetiveRate = connBrowserDao.getConnectionEffectiveRate(serverId);

                    int lcCountForRate = getLCCountGivenRate(effetiveRate);

                    if (lcCountForRate > 0) {
                        totalLCCount = totalLCCount * lcCountForRate;
                        LOG.debug("CR Step1 :: lcCountForRate :: {} and totalLCCount :: {} ", lcCountForRate,
                                totalLCCount);

                        ratio_cr = (usedLCCount_CR / totalLCCount) * 100.0 + ratio;

                        LOG.debug(
                                "CR Step1 :: With usedLCCount_CR :: {}, totalLCCount :: {} and ratio :: {}, the ratio_cr :: {} ",
                                usedLCCount_CR, totalLCCount, ratio, ratio_cr);
                    }

                } else if (totalLCCount > 0.0 && usedLCCount_CR > 0.0) {
                    LOG.debug("CR Step2 :: Current Route with totalLCCount :: {} and usedLCCount_CR :: {} and ratio :: {} ", totalLCCount, usedLCCount_CR, ratio);

                    int vsCount = connBrowserDao.getVSCount(serverId);
                    LOG.debug("CR Step2 :: Current Route for serverId :: {},  vsCount ::  {} ", serverId, vsCount);

                    // With VSs, the CR share is measured against the VS lower-order LC count;
                    // without VSs, ratio_cr stays 0.0 in this case.
                    if (vsCount > 0) {

                        int totalLCCount_CR = connBrowserDao.getCountOfLowerOrderLcFromVsGivenServerId(serverId);

                        ratio_cr = (usedLCCount_CR / (double) (totalLCCount_CR)) * 100.0 + ratio;

                        LOG.debug(
                                "CR Step2 :: With usedLCCount_CR :: {}, totalLCCount_CR :: {} and ratio :: {}, "
                                        + "the ratio_cr :: {} ",
                                usedLCCount_CR, totalLCCount_CR, ratio, ratio_cr);
                    }

                } else {

                    // Reached only when the CR count is not positive, so ratio_cr is the nominal
                    // ratio plus a share of zero or less.
                    ratio_cr = (usedLCCount_CR / totalLCCount) * 100.0 + ratio;

                    LOG.debug("CR Step3 :: With usedLCCount_CR :: {}, totalLCCount :: {} and ratio :: {}, the ratio_cr :: {} ",
                            usedLCCount_CR, totalLCCount, ratio, ratio_cr);
                }
            }

            // compute Overlap Route
            if ((ratio > 0.0 && usedLCCount_CR > 0.0)
                    || (ratio > 0.0 && usedLCCount_CR == 0.0 && usedLCCount_Overlap > 0.0)) {

                // The overlap is computed only with a positive nominal ratio and either CR or
                // overlap timeslots present. If the CR step already scaled totalLCCount and the
                // overlap count still exceeds it, the total is scaled a second time.
                if (totalLCCount < usedLCCount_Overlap) {

                    LOG.debug(
                            "Overlap Step1 :: Entering with totalLCCount :: {} and usedLCCount_CR :: {} , usedLCCount_Overlap :: {} ",
                            totalLCCount, usedLCCount_CR, usedLCCount_Overlap);

                    String effetiveRate = connBrowserDao.getConnectionEffectiveRate(serverId);

                    int lcCountForRate = getLCCountGivenRate(effetiveRate);

                    if (lcCountForRate > 0) {
                        totalLCCount = totalLCCount * lcCountForRate;
                        LOG.debug("Overlap Step1 :: lcCountForRate :: {} and totalLCCount :: {} ", lcCountForRate,
                                totalLCCount);

                        // Example: 4 overlap LCs against a scaled total of 32 give 12.5. Unlike
                        // the CR ratio, the overlap is not added to the nominal ratio.
                        ratio_overlap = (usedLCCount_Overlap / totalLCCount) * 100.0;

                        LOG.debug(
                                "Overlap Step1 :: With usedLCCount_Overlap :: {}, totalLCCount :: {} and ratio :: {}, the ratio_overlap :: {} ",
                                usedLCCount_Overlap, totalLCCount, ratio, ratio_overlap);
                    }

                } else {
                    // Example: 2 overlap LCs of 8 HO LCs give 25.0.
                    ratio_overlap = (usedLCCount_Overlap / totalLCCount) * 100.0;

                    LOG.debug(
                            "Overlap Step2 :: With usedLCCount_Overlap :: {}, totalLCCount :: {} and the ratio_overlap :: {} ",
                            usedLCCount_Overlap, totalLCCount, ratio_overlap);
                }
            }

            LOG.debug("Link Util Ratio for Current case :: {}", ratio_cr);

            linkUtilMap.put("CURRENT", ratio_cr);
            linkUtilMap.put("OVERLAP", ratio_overlap);
        }
        return linkUtilMap;
    }

    // a + (b / c)
    // a - Any Directly dropped ODUk/ODUf traffic.
    // b - Any ODUk/ODUf traffic dropped from higher rate
    // c - total count
    public double computeUtilRatioForLOPC(long connId, double hoUsedLcCount, double totalLcCount) {

        LOG.debug("Inside computeUtilRatio for LOPC :: {} with usedLcCount  :: {} and totalLcCount :: {}", connId,
                hoUsedLcCount, totalLcCount);
        double ratio = 0.0;

        int vsCount = connBrowserDao.getVSCount(connId);
        LOG.debug("vsCount for LOPC ::  {}", vsCount);

        // With VSs, the ratio comes from the lower-order calculation, which also writes values for
        // LOPC servers; without them it is plain used/total.
        if (vsCount > 0) {
            ratio = computeUtilRatioForVSConnectionsOfLOPC(connId, hoUsedLcCount, totalLcCount);
            LOG.debug("ratio ::  {}", ratio);

        } else {

            ratio = (hoUsedLcCount / totalLcCount) * 100.0;
            LOG.debug("hOUtilRatio ::  {}", ratio);
        }

        LOG.debug("computeUtilRatio returning with ratio ::  {}", ratio);
        return ratio;
    }

    private double computeUtilRatioForVSConnectionsOfLOPC(long connId, double hoUsedLcCount, double totalLcCount) {
        double lowerOrderRatio = 0.0;
        double usedCount = 0;
        LOG.debug("hoUsedLcCount ::  {}", hoUsedLcCount);

        double higherOrderRatio = (hoUsedLcCount / totalLcCount) * 100.0;
        LOG.debug("higherOrderRatio ::  {}", higherOrderRatio);

        double loUsedLCCount = connBrowserDao.getLOUsedLcCount(connId);
        LOG.debug("loUsedLCCount ::  {}", loUsedLCCount);

        double loTotalLCCount = connBrowserDao.getLOTotalLcCount(connId);
        LOG.debug("loTotalLCCount ::  {}", loTotalLCCount);
        List<Long> lopcServerIds = connBrowserDao.getVsNcIdByServerNcId(connId);
        // The first VS NC id stands for the LOPC term; with none listed, connId itself is used.
        long lopcServerId = lopcServerIds != null && !lopcServerIds.isEmpty() ? lopcServerIds.get(0) : connId;
        LOG.debug(" lopc term id ::  {}", lopcServerId);

        // A term id of -1 with a positive LO total returns the plain LO ratio, without adding
        // client usage and without any writes.
        if (lopcServerId == -1 && loTotalLCCount > 0.0) {
            lowerOrderRatio = (loUsedLCCount / loTotalLCCount) * 100.0;
            LOG.debug("lowerOrderRatio ::  {}", lowerOrderRatio);
            return lowerOrderRatio;
        }

        List<Long> clientIds = connBrowserDao.getClientIdListFromConnServerByServerId(lopcServerId);
        LOG.debug("clientIds of LOPC::  {}", clientIds);

        // LOPC clients of the term add their LO used counts, or their HO used count when the LO
        // count is zero.
        for (long clientId : clientIds) {
            // check if client is lopc
            if (isLOPC(clientId)) {
                usedCount = connBrowserDao.getLOUsedLcCount(clientId);
                LOG.debug("clientId ::  {} and usedCount :: {} ", clientId, usedCount);

                if (usedCount == 0.0) {
                    usedCount = getHOUsedLCCountForLOPC(clientId);
                    LOG.debug("clientId ::  {} and getHOUsedLCCountForLOPC :: {} ", clientId, usedCount);
                }

                loUsedLCCount = loUsedLCCount + usedCount;

                LOG.debug("total lc count::  {}", loUsedLCCount);

            }
        }
        LOG.debug("loUsedLCCount ::  {}", loUsedLCCount);
        LOG.debug("usedCount ::  {}", usedCount);
        LOG.debug("loTotalLCCount ::  {}", loTotalLCCount);

        // Example: 12 LO used plus 4 from clients against an LO total of 32 give 50.0. A zero
        // total leaves the ratio at 0.0.
        if (loTotalLCCount > 0) {
            lowerOrderRatio = (loUsedLCCount / loTotalLCCount) * 100.0;
        }
        LOG.debug("loRatio ::  {}", lowerOrderRatio);
        List<Long> serverIds = connBrowserDao.getConnServerListConnId(connId);
        LOG.debug("serverIds of LOPC::  {}", serverIds);

        // Each LOPC server of connId is written with this LO ratio and with the capacity computed
        // for connId, after which its OTSig and OTUk servers are updated.
        for (long serverId : serverIds) {
            // check if server is lopc
            if (isLOPC(serverId)) {

                long capacity = infraACManager.computeAvailableCapacity(connId);
                LOG.debug("capacity :{}", capacity);

                connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(serverId, lowerOrderRatio, capacity);

                updateLinkUtilizationForServers(serverId);

            }
        }
        return lowerOrderRatio;
    }

    /**
     * Stores the ODU2 server's ratio as its ODU1-client-based used count over its total LCs, e.g.
     * 16 of 32 gives 50.0, then updates its OTSig and OTUk servers.
     */
    public void updateLinkUtilRatioForODU2(long id) {

        double usedLCCount = getLCCountForODU1(id);
        LOG.debug("usedLCCount of ODU2 ::  {}", usedLCCount);
        double totalLCCount = getTotalLCCount(id);
        LOG.debug("totalLCCount of ODU2 ::  {}", totalLCCount);
        double utilRatio = (usedLCCount / totalLCCount) * 100.0;
        LOG.debug("utilRatio ::  {}", utilRatio);

        long capacity = infraACManager.computeAvailableCapacity(id);
        LOG.debug("capacity :{}", capacity);
        connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(id, utilRatio, capacity);

        updateLinkUtilizationForServers(id);

    }

    public void updateLinkUtilRatioForODU1(long id, long connId) {

        List<Long> clientIds = connBrowserDao.getClientIdListFromConnServerByServerId(id);

        LOG.debug("clientIds of ODU2 :{}", clientIds);

        List<Long> odu1DuplicateConnIdToExclude = new ArrayList<>();
        for (Long serverConnId : clientIds) {

            LOG.debug("serverConnId :: {}", serverConnId);
            int serverConnRate = connBrowserDao.getConnectionRate(serverConnId);
            LOG.debug("serverConnRate :: {}", serverConnRate);
            // The Long unboxes, so this is a numeric comparison with connId. The caller's own
            // connection and rate-200 clients are left out of the per-client updates.
            if (serverConnId == connId || serverConnRate == 200) {
                LOG.debug("As serverConnRate :: {}  skipping...", serverConnRate);
                odu1DuplicateConnIdToExclude.add(serverConnId);
            }
        }
        LOG.debug("odu1DuplicateConnIdToExclude :: {}", odu1DuplicateConnIdToExclude);

        clientIds.removeAll(odu1DuplicateConnIdToExclude);
        LOG.debug("clientIds after skipping duplicate ODU1 connId :: {}", clientIds);
        for (Long clientId : clientIds) {

            LOG.debug("clientId :: {}", clientId);
            double totalLCCount = getTotalLCCount(clientId);
            LOG.debug("totalLCCount of ODU1 ::  {}", totalLCCount);
            double usedLCCount = getUsedLCCount(clientId);
            LOG.debug("usedLCCount of ODU1 ::  {}", usedLCCount);
            // Each remaining ODU1 client gets its own used/total ratio, e.g. 8 of 16 gives 50.0.
            double utilRatio = (usedLCCount / totalLCCount) * 100.0;
            LOG.debug("utilRatio ::  {}", utilRatio);

            long capacity = infraACManager.computeAvailableCapacity(clientId);
            LOG.debug("capacity :{}", capacity);
            connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(clientId, utilRatio, capacity);

            updateLinkUtilizationForServers(clientId);
        }
    }

    /**
     * Same steps as getVsGranularLCCount. The public method is shared with
     * computeUtilRatioForHigherOrder, and rounding half up turns e.g. 3.6 into 4.
     */
    public double getVsGranularLCCountForODUC(long connId) {

        // get all distinct effective rates of VSs for given client connection
        List<String> effectiveRateList = connBrowserDao.getVsEffectiveRateGivenServerConnId(connId);
        LOG.debug("getVsGranularLCCountForODUC  effectiveRateList ::  {}", effectiveRateList);

        double lcCount = 0.0;

        if (effectiveRateList != null && effectiveRateList.size() == 0) {
            effectiveRateList = connBrowserDao.getVsEffectiveRateAltGivenServerConnId(connId);
            LOG.debug("Alternatively GetVsGranularLCCount effectiveRateList ::  {}", effectiveRateList);
        }

        for (String effectiveRate : effectiveRateList) {

            LOG.debug("GetVsGranularLCCount  effectiveRate ::  {}", effectiveRate);

            lcCount += getLCCountForGivenEffectiveRate(effectiveRate);
            LOG.debug("GetVsGranularLCCount  lcCount ::  {}", lcCount);
        }
        LOG.debug("getVsGranularLCCountForODUC returning lcCount ::  {}", lcCount);

        return Math.round(lcCount);
    }

    /**
     * LO percentage divided by the HO LC total; e.g. 8 used of 32 LO LCs is 25.0, which over 10 HO
     * LCs gives 2.5. A zero LO total gives 0.0.
     */
    public double getLowerOrderRatio(long connId) {
        double utilRatio = 0.0;
        double loTotalLCCount = 0;
        double usedLCCount = 0.0;

        usedLCCount = connBrowserDao.getUsedLCLcCountForNotODUCn(connId);
        LOG.debug("usedLCCount ::  {}", usedLCCount);
        loTotalLCCount = connBrowserDao.getLOTotalLcCountForNotODUCn(connId);
        LOG.debug("loTotalLCCount ::  {}", loTotalLCCount);

        double totalLCCount = getTotalLCCount(connId);
        LOG.debug("totalLCCount ::  {}", totalLCCount);

        if (loTotalLCCount > 0) {
            utilRatio = (((usedLCCount / loTotalLCCount) * 100.0) / totalLCCount);
        } else {
            utilRatio = 0.0;
        }

        LOG.debug("utilRatio ::  {}", utilRatio);

        return utilRatio;
    }

    /**
     * True when any server is an LOPC. The loop runs through every server without breaking, with
     * one DAO query each.
     */
    public boolean isODU1LOPC(long connId) {
        boolean isODU1LOPC = false;
        List<Long> servers = connBrowserDao.getConnServerListConnId(connId);
        LOG.debug("serverId ::  {}", servers);
        for (long serverId : servers) {
            if (isLOPC(serverId)) {
                isODU1LOPC = true;
            }
        }
        return isODU1LOPC;
    }

    /**
     * Writes the same ratio to every server, with capacity computed for connId rather than for the
     * server. Each server then updates its OTSig and OTUk servers and then its ODU2 layer.
     */
    public void updateLinkUtilForONE(long connId, double ratio) {

        List<Long> servers = connBrowserDao.getConnServerListConnId(connId);
        LOG.debug("serverId ::  {}", servers);

        for (long serverId : servers) {

            LOG.debug("utilRatio ::  {}", ratio);
            long capacity = infraACManager.computeAvailableCapacity(connId);
            LOG.debug("capacity :{}", capacity);
            connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(serverId, ratio, capacity);

            updateLinkUtilizationForServers(serverId);

            updateLinkUtilForONEODU2Layer(serverId);

        }
    }

    public void updateLinkUtilForONEODU2Layer(long connId) {

        double ratio = 0.0;
        LOG.debug("connId of ODU1 ONE : {}", connId);

        List<Long> otu1DuplicateConnIdToExclude = new ArrayList<>();
        List<Long> servers = connBrowserDao.getConnServerListConnId(connId);
        LOG.debug("serverId ::  {}", servers);

        for (long serverId : servers) {
            LOG.debug("serverId :{}", serverId);
            int serverConnRate = connBrowserDao.getConnectionRate(serverId);
            LOG.debug("serverConnRate :: {}", serverConnRate);
            // Servers of rate code 249 are removed, so only the remaining servers are treated as
            // the ODU2 layer.
            if (serverConnRate == 249) {
                otu1DuplicateConnIdToExclude.add(serverId);
            }
        }

        LOG.debug("otu1DuplicateConnIdToExclude :: {}", otu1DuplicateConnIdToExclude);

        servers.removeAll(otu1DuplicateConnIdToExclude);
        LOG.debug("servers after skipping duplicate otu1 connId :: {}", servers);

        for (long serverId : servers) {

            LOG.debug("serverId :{}", serverId);

            List<Long> clientIds = connBrowserDao.getClientIdListFromConnServerByServerId(serverId);

            LOG.debug("clientIds of ODU2 ::  {}", clientIds);

            // The ratio comes from the stored ratios of this server's clients.
            ratio = getUtilRatioForODU2ONE(serverId, clientIds);

            LOG.debug("final value {}", ratio);

            long capacity = infraACManager.computeAvailableCapacity(connId);
            LOG.debug("capacity :{}", capacity);
            connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(serverId, ratio, capacity);

            // Writes the same ratio and capacity to the single connection the DAO returns as the
            // server's server.
            long id = connBrowserDao.getConnServerConnId(serverId);
            LOG.debug("term id{}", id);
            connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(id, ratio, capacity);

        }

    }

    /**
     * Adds up the stored client ratios and divides by half the total LC count; e.g. 50 and 100
     * with 16 LCs give 150 / 8 = 18.75. A total of zero or less gives 0.0.
     */
    public double getUtilRatioForODU2ONE(long connId, List<Long> clientIds) {

        double utilRatio = 0.0;
        double ratio = 0.0;

        for (Long clientId : clientIds) {

            LOG.debug("clientId :{}", clientId);
            utilRatio = connBrowserDao.getOTURatio(clientId);
            LOG.debug("ratio for ODU1 {}", utilRatio);
            ratio += utilRatio;

        }

        double totalLCCount = getTotalLCCount(connId);
        LOG.debug("totalLCCount :: {}", totalLCCount);
        totalLCCount = totalLCCount / 2; // divide by 2, as only two ODU1s supported for odu2one connection(Hardcoded).

        LOG.debug("ratio :{}", ratio);

        if (totalLCCount > 0) {
            ratio = ratio / totalLCCount;
        } else {
            ratio = 0.0;
        }

        LOG.debug("final ratio {}", ratio);

        return ratio;

    }

    private double computeUtilRatioForHigherOrder(long connId, double usedLCCount, double totalLCCount) {

        // For an ODUC tunnel, the used count is replaced by the rounded granular LC count of its
        // VS rates before dividing.
        boolean isODUCTunnel = connBrowserDao.isODUCTunnel(connId);

        LOG.debug("isODUCTunnel ::  {}", isODUCTunnel);

        double ratio;

        if (isODUCTunnel) {
            usedLCCount = getVsGranularLCCountForODUC(connId);
            LOG.debug("usedLCCount of ODUCTunnel ::  {}", usedLCCount);

            ratio = (usedLCCount / totalLCCount) * 100.0;
            LOG.debug("ratio of ODUCTunnel ::  {}", ratio);
        } else {
            ratio = (usedLCCount / totalLCCount) * 100.0;
        }

        LOG.debug("ratio ::  {}", ratio);
        return ratio;
    }

    /**
     * Returns Count of all used LCC
     * 
     * @param connId
     * @return
     */
    public int getUsedTimeslotsCountForGivenConnection_CR(long connId, double ratio) {

        LOG.debug("getUsedTimeslotsCountForGivenConnection_CR for connId :: {}", connId);

        // Counts timeslots on the current route that the nominal route does not hold. Timeslots
        // with the nominal role are skipped. A repeated-number Z slot counts 1. A slot with Q in
        // the middle counts VS LCs. Any other slot must map to an OTN mapper SNC and counts each
        // expanded unit that is free in the nominal route.
        int usedTimeSlotCount = 0;

        List<String> usedTimeSlotsAson = connBrowserDao.getUsedTimeslotsForGivenConnection_CR(connId);

        LOG.debug("usedTimeSlots for Current Link util ::  {}", usedTimeSlotsAson);

        List<String> tsList = new ArrayList<String>();

        String routeRoleType = null;
        for (String timeSlot : usedTimeSlotsAson) {

            LOG.debug("timeSlot :: {} ", timeSlot);

            routeRoleType = connBrowserDao.getRteTypeGivenServerIdAndTimeSlot(connId, timeSlot);
            LOG.debug("connId :: {} and timeSlot :: {} has routeRoleType :: {} ", connId, timeSlot, routeRoleType);

            if (routeRoleType != null && routeRoleType.equals(ROUTE_ROLE_NOMINAL)) {
                LOG.debug(
                        "As for connId :: {} and timeSlot :: {} has routeRoleType :: {} we will discard this timeslot and continue with next timeslot",
                        connId, timeSlot, routeRoleType);
                continue;
            }
            // Numeric Z timeslot. Fully filled and possibly inverted.
            if (!timeSlot.isEmpty() && timeSlot.contains("Z") && Character.isDigit(timeSlot.charAt(0))
                    && timeSlot.matches("(\\d+)Z\\1")) {
                // The regex needs the same digits on both sides of Z, so "12Z12" matches and
                // "12Z13" does not. The unit is the leading digits, here "12".
                String unit = timeSlot.split("[^0-9]")[0];
                LOG.debug("unit :: {} ", unit);
                // check unit is part of any of HO connection timeslots

                Long inUseConnId = connBrowserDao.getInUseConnIdMarkedInNRForOTUk(String.valueOf(connId),
                        String.valueOf(unit));
                LOG.debug("inUseConnId :: {} ", inUseConnId);

                // A null or non-positive in-use id means no nominal connection holds the unit, so
                // it counts as one current-route LC.
                if (inUseConnId == null || inUseConnId <= 0) {
                    LOG.debug("Before timeSlot :: {} and usedTimeSlotCount :: {} ", timeSlot, usedTimeSlotCount);
                    usedTimeSlotCount++;
                    LOG.debug("After timeSlot :: {} and usedTimeSlotCount :: {} ", timeSlot, usedTimeSlotCount);
                    LOG.debug("At condition1, Added count for timeslot :: {} , and usedTimeSlotCount :: {} ", timeSlot,
                            usedTimeSlotCount);
                } else {

                    LOG.debug(
                            "As connId :: {} with unit :: {} has inUseConnId :: {} we ignore this timeslot :: {} will continue with next timeslot ",
                            connId, unit, inUseConnId, timeSlot);
                }

            } // Queues from VS to LO e.g., 11Q
            else if (isTimeSlotHavingQ(timeSlot)) {

                // Example: "12Q12" has odd length with Q in the middle and adds the VS LC count of
                // unit 12.
                int timeSlotFromVs = getLCCountGivenTimeslot(connId, timeSlot);
                LOG.debug("getUsedTimeslotsCountForGivenConnection_CR with timeSlotFromVs :: {}", timeSlotFromVs);
                usedTimeSlotCount += timeSlotFromVs;
                LOG.debug("At condition3, Added count for timeslot :: {} , and usedTimeSlotCount :: {} ", timeSlot,
                        usedTimeSlotCount);
            } else {

                // check this is part of OTNMapper and line side.
                Long sncId = connBrowserDao.getSncIdGivenOtnMapperTimeSlot(connId, timeSlot);
                LOG.debug(" sncId :: {} ", sncId);
                // A timeslot with no positive mapper SNC id adds nothing.
                if (sncId <= 0) {
                    LOG.debug("As sncId :: {} will ignore timeSlot :: {} and continue with next timeslot ", sncId,
                            timeSlot);

                    continue;
                } else {
                    LOG.debug("As sncId :: {} will proceed  ", sncId);
                }

                // The static helper expands the timeslot string into the unit strings checked one
                // by one below.
                tsList = NetworkConnectionBrowser.getOTNTimeSlotsList(timeSlot);

                LOG.debug("tsList :: {} ", tsList);

                String serverLcUnit = "";
                if (!timeSlot.isEmpty()) {

                    for (String unit : tsList) {
                        Long inUseConnId = 0L;

                        // In the "=" form, the server LC unit is the leading digits, e.g. "3" from
                        // "3=5", and the nominal lookup uses both units. Without "=", the OTUk
                        // lookup uses the unit alone.
                        if (timeSlot.contains("=")) {
                            serverLcUnit = timeSlot.split("[^0-9]")[0];
                            LOG.debug("timeSlot :: {} its serverLcUnit :: {} and unit :: {} ", timeSlot, serverLcUnit,
                                    unit);
                            // Get in use ConnId marked as Nominal for given serverLcUnit and lcUnit

                            inUseConnId = connBrowserDao.getInUseConnIdMarkedInNominalRoute(String.valueOf(connId),
                                    serverLcUnit, unit);

                        } else {
                            // Get in use ConnId marked as Nominal for given lcUnit
                            LOG.debug("timeSlot :: {} and unit :: {} ", timeSlot, unit);
                            inUseConnId = connBrowserDao.getInUseConnIdMarkedInNRForOTUk(String.valueOf(connId), unit);
                        }

                        LOG.debug("inUseConnId :: {} ", inUseConnId);

                        if (inUseConnId == null || inUseConnId <= 0) {

                            LOG.debug("Before adding to usedTimeSlotCount :: {} ", usedTimeSlotCount);

                            usedTimeSlotCount++;
                            LOG.debug("Before adding to usedTimeSlotCount :: {} ", usedTimeSlotCount);
                        } else {

                            LOG.debug(
                                    "As connId :: {} with serverLcUnit :: {} and lcUnit :: {} has inUseConnId :: {} we ignore this timeslot will continue with next timeslot ",
                                    connId, serverLcUnit, unit, inUseConnId);
                        }
                    }
                }

                // Skip the timeslot when an HO LC is already marked in the nominal route
                boolean isLCMarkedInNR = false;
                // check for ODUCn timeslot
                if (!timeSlot.matches(".*[\\W_].*") && !isSpecialCharEqualAtIndexPosOne(timeSlot, 1)) {
                    // The nominal-route check runs only for timeslots made of letters and digits
                    // alone.
                    isLCMarkedInNR = isHOLCMarkedInNominalRoute(connId, timeSlot);
                }

                if (isLCMarkedInNR) {
                    LOG.debug("isLCMarkedInNR :: {} will break for timeslot :: {} and continue with next timeslot ",
                            isLCMarkedInNR, timeSlot);
                    continue;

                }

                LOG.debug("At condition4, Added count for timeslot :: {} , and usedTimeSlotCount :: {} ", timeSlot,
                        usedTimeSlotCount);
                tsList.clear();
            }

        }

        LOG.debug("returning getUsedTimeslotsCountForGivenConnection_CR for connId :: {} , is usedTimeSlotCount :: {} ",
                connId, usedTimeSlotCount);

        return usedTimeSlotCount;
    }

    /**
     * Method called to check whether given tiem slot is part of nominal route (i.e., HO)
     * 
     * @param connId
     * @param timeSlot
     * @return
     */
    private boolean isHOLCMarkedInNominalRoute(long connId, String timeSlot) {
        LOG.debug("Entering isLCMarkedInNominalRoute with connId :: {}  and timeSlot :: {} ", connId, timeSlot);
        // Depends only on whether the DAO reports any HO LC of the connection marked in the
        // nominal route.
        boolean isHOLCMarkedInNominalRoute = false;

        // check whether timeslot is part of HO LC
        int hoLcCountMarkedInNominalRoute = connBrowserDao.getCountOfHOLCMarkedInNominalRoute(connId);

        LOG.debug("hoLcCountMarkedInNominalRoute :: {} ", hoLcCountMarkedInNominalRoute);
        if (hoLcCountMarkedInNominalRoute > 0) {
            isHOLCMarkedInNominalRoute = true;
        }

        LOG.debug(
                "returning isHOLCMarkedInNominalRoute with connId :: {} ,  timeSlot :: {} with isHOLCMarkedInNominalRoute :: {} ",
                connId, timeSlot, isHOLCMarkedInNominalRoute);

        return isHOLCMarkedInNominalRoute;
    }

    public boolean isTimeSlotHavingQ(String timeSlot) {
        LOG.debug("isTimeSlotHavingQ  timeSlot :: {}", timeSlot);
        // True only for an odd-length string whose middle character is Q: "12Q12" is true, "12Q1"
        // has even length and "1Q23" has '2' in the middle. A null or empty string gives false.
        if (timeSlot != null && !timeSlot.isEmpty()) {
            int length = timeSlot.length();

            if (length % 2 == 0) {
                // Length is even, so it can't have a valid midpoint
                return false;
            }

            char middleChar = timeSlot.charAt(length / 2);
            return middleChar == 'Q';
        }
        return false;
    }

    private int getLCCountGivenTimeslot(long connId, String timeSlot) {

        // Returns 0 when the timeslot does not start with a digit, lacks a positive mapper SNC id,
        // or has its unit held by a nominal HO connection. Otherwise it returns the table count of
        // the VS rate minus the LCs of that unit already marked nominal, e.g. odu2's 8 minus 3
        // gives 5.
        int lcCount = 0;
        LOG.debug("getLCCountGivenTimeslot with timeSlot :: {}", timeSlot);

        // The unit is the number before the Q, so 12Q12 uses unit 12.
        if (!timeSlot.isEmpty() && Character.isDigit(timeSlot.charAt(0))) {

            String unit = timeSlot.split("[^0-9]")[0];
            LOG.debug("getLCCountGivenTimeslot with unit :: {}", unit);

            // check this is part of OTNMapper and vs side.
            Long sncId = connBrowserDao.getSncIdGivenOtnMapperTimeSlot(connId, timeSlot);
            LOG.debug(" sncId :: {} ", sncId);
            if (sncId <= 0) {
                LOG.debug("As sncId :: {} will ignore timeSlot :: {} and continue with next timeslot ", sncId,
                        timeSlot);

                return 0;
            }

            LOG.debug("As sncId :: {} will proceed  ", sncId);

            String effRate = connBrowserDao.getEffectiveRateForVSGivenTimeslot(connId, String.valueOf(unit));
            // The rate is looked up by timeslot first and by LC unit when that gives null.
            if (effRate == null) {
                effRate = connBrowserDao.getEffectiveRateForVSGivenLcUnit(connId, String.valueOf(unit));
            }
            Long inUseConnId = connBrowserDao.getInUseConnIdMarkedHOInNominalRoute(String.valueOf(connId),
                    String.valueOf(unit), effRate);
            LOG.debug("inUseConnId :: {} ", inUseConnId);

            if (inUseConnId != null) {
                LOG.debug(
                        "As inUseConnId :: {} is using LC :: {} , will not consider this in Current Route for connId :: {}  and returning LCCount :: {} ",
                        inUseConnId, unit, connId, lcCount);
                return lcCount;
            }

            lcCount = getLCCountGivenRate(effRate);
            LOG.debug("For connId :: {}  with serverLCUnit :: {} and lcCount :: {}", connId, unit, lcCount);

            if (lcCount > 0) {
                int lcCountUsedInNominal = connBrowserDao.getCountOfOverLapLCMarkedInNominalRoute(connId, unit);
                LOG.debug("For connId :: {}  with serverLCUnit :: {} and lcCountUsedInNominal :: {}", connId, unit,
                        lcCountUsedInNominal);
                // The difference is not floored, so more nominal-marked LCs than the rate's count
                // yields a negative number.
                lcCount = lcCount - lcCountUsedInNominal;
                LOG.debug("For connId :: {}  with serverLCUnit :: {} and lcCountUsedInNominal :: {}, the lcCount :: {} ",
                        connId, unit, lcCountUsedInNominal, lcCount);
            }
        }

        LOG.debug("For connId :: {} for timeSlot :: {} returning lcCountInCR :: {} ", connId, timeSlot, lcCount);

        return lcCount;
    }

    private int getOverlapLCCountGivenTimeslot(long connId, String timeSlot) {

        // Mirrors getLCCountGivenTimeslot with the opposite selection. With no nominal HO user,
        // the result is the number of the unit's LCs already marked nominal; with one, it is the
        // full table count of the VS rate. For example, odu2 with 3 marked gives 3, or 8 when an
        // HO connection holds the unit.
        int lcCount = 0;
        LOG.debug("getLCCountGivenTimeslot with timeSlot :: {}", timeSlot);

        if (!timeSlot.isEmpty() && Character.isDigit(timeSlot.charAt(0))) {

            String unit = timeSlot.split("[^0-9]")[0];

            LOG.debug("getLCCountGivenTimeslot with unit :: {}", unit);

            // check this is part of OTNMapper and vs side.
            Long sncId = connBrowserDao.getSncIdGivenOtnMapperTimeSlot(connId, timeSlot);
            LOG.debug(" sncId :: {} ", sncId);
            if (sncId > 0) {

                LOG.debug("As sncId :: {} will proceed  ", sncId);

                String effRate = connBrowserDao.getEffectiveRateForVSGivenTimeslot(connId, String.valueOf(unit));

                if (effRate == null) {
                    effRate = connBrowserDao.getEffectiveRateForVSGivenLcUnit(connId, String.valueOf(unit));
                }

                Long inUseConnId = connBrowserDao.getInUseConnIdMarkedHOInNominalRoute(String.valueOf(connId),
                        String.valueOf(unit), effRate);
                LOG.debug("inUseConnId :: {}  and effRate :: {} ", inUseConnId, effRate);

                if (inUseConnId == null) {
                    lcCount = getLCCountGivenRate(effRate);
                    LOG.debug("For connId :: {}  with serverLCUnit :: {} and lcCount :: {}", connId, unit, lcCount);

                    if (lcCount > 0) {
                        int lcCountUsedInNominal = connBrowserDao.getCountOfOverLapLCMarkedInNominalRoute(connId, unit);
                        LOG.debug("For connId :: {}  with serverLCUnit :: {} and lcCountUsedInNominal :: {}", connId,
                                unit, lcCountUsedInNominal);
                        // The table count serves only as a gate here: an unlisted rate returns 0
                        // without querying the nominal marks.
                        lcCount = lcCountUsedInNominal;

                        LOG.debug(
                                "As inUseConnId :: {} is using serverLCUnit :: {} , will consider this in overlap case for connId :: {}  and returning LCCount :: {} ",
                                inUseConnId, unit, connId, lcCount);

                    } else {
                        LOG.debug(
                                "As inUseConnId :: {} no connections marked as nominal hence connId :: {} , usedLCCount :: {} ",
                                inUseConnId, connId, lcCount);
                    }
                    return lcCount;
                } else {
                    lcCount = getLCCountGivenRate(effRate);

                    LOG.debug(
                            "As inUseConnId :: {} is using LC :: {} , will consider this in overlap case for connId :: {}  and returning LCCount :: {} ",
                            inUseConnId, unit, connId, lcCount);

                    return lcCount;
                }

            } else {
                LOG.debug("As sncId :: {} will ignore timeSlot :: {} and continue with next timeslot ", sncId,
                        timeSlot);

                return 0;
            }
        }
        return lcCount;
    }

    public static boolean isSpecialCharEqualAtIndexPosOne(String input, int position) {
        // True only when the character at the given position is '='; e.g. ("3=5", 1) is true. An
        // out-of-range position gives false.
        if (position >= 0 && position < input.length()) {
            char c = input.charAt(position);
            return c == '=';
        }
        return false; // Return false if the index is out of bounds
    }

    /**
     * Returns number of LCs used in Overlap Route
     * 
     * @param connId
     * @return
     */
    public int getUsedTimeslotsCountForGivenConnection_Overlap(long connId, double ratio) {

        LOG.debug("getUsedTimeslotsCountForGivenConnection_Overlap for connId :: {}", connId);

        // Counts overlap timeslots: those that are not nominal-role and also appear on the current
        // route, either exactly or by HO prefix. Unlike the CR count, a unit counts here only when
        // a nominal connection holds it with routing state exactly 0.
        int overlapLCCount = 0;
        List<String> usedTimeSlotsAson = connBrowserDao.getUsedTimeslotsForGivenConnection_Overlap(connId);

        LOG.debug("usedTimeSlots for Overlap Link util ::  {}", usedTimeSlotsAson);
        List<String> tsList = new ArrayList<String>();
        List<String> tsListCR = new ArrayList<String>();

        String routeRoleType = null;
        for (String timeSlot : usedTimeSlotsAson) {

            LOG.debug("connId :: {} and timeSlot :: {} ", connId, timeSlot);

            routeRoleType = connBrowserDao.getRteTypeGivenServerIdAndTimeSlot(connId, timeSlot);

            LOG.debug("connId :: {} and timeSlot :: {} has routeRoleType :: {} ", connId, timeSlot, routeRoleType);

            if (routeRoleType != null && routeRoleType.equals(ROUTE_ROLE_NOMINAL)) {
                LOG.debug(
                        "As for connId :: {} and timeSlot :: {} has routeRoleType :: {} we will discard this timeslot and continue with next timeslot",
                        connId, timeSlot, routeRoleType);
                continue;

            }

            // The CR list is read again for every overlap timeslot, so each timeslot costs an
            // extra query.
            List<String> usedTimeSlotsCR = connBrowserDao.getUsedTimeslotsForGivenConnection_CR(connId);
            LOG.debug("usedTimeSlots :: {} in CR checking for timeSlot :: {} fool proof check ", usedTimeSlotsCR,
                    timeSlot);
            if (usedTimeSlotsCR.contains(timeSlot)) {
                LOG.debug("usedTimeSlots :: {} contains timeSlot :: {} and hence proceed...", usedTimeSlotsCR,
                        timeSlot);

            } else if (isTimeslotPartOfHoTimeSlot(usedTimeSlotsCR, timeSlot)) {
                LOG.debug("usedTimeSlots :: {} contains timeSlot :: {} and hence proceed...", usedTimeSlotsCR,
                        timeSlot);

            } else {
                LOG.debug("usedTimeSlots :: {} does not contains timeSlot :: {} and hence continue with next timeslot",
                        usedTimeSlotsCR,
                        timeSlot);
                continue;
            }

            // Numeric Z timeslot. Fully filled and possibly inverted.

            if (!timeSlot.isEmpty() && timeSlot.contains("Z") && Character.isDigit(timeSlot.charAt(0))
                    && timeSlot.matches("(\\d+)Z\\1")) {
                String unit = timeSlot.split("[^0-9]")[0];
                LOG.debug("unit :: {} ", unit);

                Long inUseConnId = connBrowserDao.getInUseConnIdMarkedInNRForOTUk(String.valueOf(connId),
                        String.valueOf(unit));
                LOG.debug("inUseConnId :: {} ", inUseConnId);
                int routingStOfInUseConnId = connBrowserDao.getRoutingStForInUseConnId(inUseConnId, connId, timeSlot);
                LOG.debug("For connId :: {} and inUseConnId :: {} , routingStOfInUseConnId :: {} ", connId,
                        inUseConnId, routingStOfInUseConnId);

                // The test is inverted from the CR count: the timeslot counts only with a positive
                // in-use id and a routing state of 0.
                if (inUseConnId == null || inUseConnId <= 0 || routingStOfInUseConnId != 0) {
                    LOG.debug(
                            "As connId :: {} with unit :: {} has inUseConnId :: {} we ignore this timeslot :: {} will continue with next timeslot ",
                            connId, unit, inUseConnId, timeSlot);
                } else {

                    LOG.debug("Before timeSlot :: {} and usedTimeSlotCount :: {} ", timeSlot, overlapLCCount);
                    overlapLCCount++;
                    LOG.debug("After timeSlot :: {} and usedTimeSlotCount :: {} ", timeSlot, overlapLCCount);
                    LOG.debug("Overlap case condition1 :: timeslot :: {} and the overlapLCCount :: {} ", timeSlot,
                            overlapLCCount);

                }
            } else if (isTimeSlotHavingQ(timeSlot)) {

                int nominalLOLCCountFromHOLC = getOverlapLCCountGivenTimeslot(connId, timeSlot);
                LOG.debug("For timeSlot :: {}, nominalLOLCCountFromHOLC :: {} ", timeSlot, nominalLOLCCountFromHOLC);
                // Only positive per-timeslot counts are added, so a zero result leaves the total
                // unchanged.
                if (nominalLOLCCountFromHOLC > 0) {
                    overlapLCCount = overlapLCCount + nominalLOLCCountFromHOLC;

                }
                LOG.debug("Overlap case condition3 :: timeslot :: {} and the overlapLCCount :: {} ", timeSlot,
                        overlapLCCount);

            } else {

                tsList = NetworkConnectionBrowser.getOTNTimeSlotsList(timeSlot);
                LOG.debug("tsList :: {} ", tsList);

                String serverLcUnit = "";
                if (!timeSlot.isEmpty()) {
                    for (String unit : tsList) {

                        Long inUseConnId = 0L;

                        if (timeSlot.contains("=")) {
                            // if timeslot contains special char, get serverLcUnit and lcUnit

                            serverLcUnit = timeSlot.split("[^0-9]")[0];

                            LOG.debug("timeSlot :: {} its serverLcUnit :: {} and unit :: {} ", timeSlot, serverLcUnit,
                                    unit);
                            // Get in use ConnId marked as Nominal for given serverLcUnit and lcUnit

                            inUseConnId = connBrowserDao.getInUseConnIdMarkedInNominalRoute(String.valueOf(connId),
                                    serverLcUnit, unit);

                        } else {
                            // Get in use ConnId marked as Nominal for given lcUnit
                            LOG.debug("timeSlot :: {} and unit :: {} ", timeSlot, unit);
                            inUseConnId = connBrowserDao.getInUseConnIdMarkedInNRForOTUk(String.valueOf(connId), unit);
                        }

                        LOG.debug("inUseConnId :: {} ", inUseConnId);

                        int routingStOfInUseConnId = connBrowserDao.getRoutingStForInUseConnId(inUseConnId, connId,
                                timeSlot);

                        LOG.debug("For connId :: {} and inUseConnId :: {} , routingStOfInUseConnId :: {} ", connId,
                                inUseConnId, routingStOfInUseConnId);

                        // Each expanded unit held by a nominal connection with routing state 0
                        // adds one overlap LC.
                        if (inUseConnId == null || inUseConnId <= 0 || routingStOfInUseConnId != 0) {
                            LOG.debug(
                                    "As connId :: {} with serverLcUnit :: {} and lcUnit :: {} has inUseConnId :: {} we ignore this timeslot will continue with next timeslot ",
                                    connId, serverLcUnit, unit, inUseConnId);
                        } else {

                            LOG.debug(
                                    "As connId :: {} with serverLcUnit :: {} and lcUnit :: {} has inUseConnId :: {} we add this timeslot as overlap ",
                                    connId, serverLcUnit, unit, inUseConnId);
                            overlapLCCount++;

                            LOG.debug("overlapLCCount :: {} ", overlapLCCount);

                        }
                    }
                }

                tsList.clear();
                LOG.debug("Overlap case condition4 :: timeslot :: {} and the overlapLCCount :: {} ", timeSlot,
                        overlapLCCount);
            }

        }

        LOG.debug("Final overlapLCCount ::{} ", overlapLCCount);

        return overlapLCCount;
    }

    private int getLCUnitGivenTimeslot(String timeSlot) {
        // Returns the digits after the first '=', e.g. 12 for "3=12", or 0 when there are none. A
        // digit run too large for an int throws NumberFormatException.
        int unit = 0;
        LOG.debug("Entering getLCUnitGivenTimeslot with timeSlot ::  {}", timeSlot);
        Pattern pattern = Pattern.compile("=(\\d+)");
        Matcher matcher = pattern.matcher(timeSlot);

        if (matcher.find()) {

            String number = matcher.group(1);
            LOG.debug("getLCUnitGivenTimeslot number ::  {}", number);

            unit = Integer.parseInt(number);
            LOG.debug("getLCUnitGivenTimeslot unit ::  {}", unit);

        }

        LOG.debug("getLCUnitGivenTimeslot returns with unit ::  {}", unit);

        return unit;
    }

    public static int getStartLCUnitGivenTimeslot(String timeSlot) {
        LOG.debug("Entering getStartLCUnitGivenTimeslot with timeSlot ::  {}", timeSlot);
        int startLCUnit = 0;
        // Finding the position of '=' character
        int equalsIndex = timeSlot.indexOf('=');

        // Returns the digits before '=', e.g. 3 for "3=12". A leading or missing '=' gives 0, and
        // a non-numeric prefix such as "A3=5" is caught and also gives 0.
        if (equalsIndex > 0) { // Ensure '=' exists and is not the first character
            // Extract the substring before '='
            String beforeEquals = timeSlot.substring(0, equalsIndex);

            try {
                // Convert the extracted substring to an integer
                startLCUnit = Integer.parseInt(beforeEquals);
                LOG.debug("startLCUnit before '=': {} ", startLCUnit);
            } catch (NumberFormatException e) {
                // Handle the case where the substring is not a valid number
                LOG.debug("Not a valid number before '=' {}", timeSlot);
            }

            LOG.debug("returning getStartLCUnitGivenTimeslot with startLCUnit ::  {}", startLCUnit);

            return startLCUnit;
        }
        return startLCUnit;
    }

    private static boolean isTimeslotPartOfHoTimeSlot(List<String> usedTimeSlotsCR, String timeSlot) {
        boolean isTimeslotPartOfHoTimeSlot = false;

        LOG.debug("Entering isTimeslotPartOfHoTimeSlot checking timeSlot ::  {} in usedTimeSlotsCR :: {} ", timeSlot,
                usedTimeSlotsCR);

        // The timeslot needs at least two characters, because substring(0, 2) throws on shorter
        // strings.
        String prefix = timeSlot.substring(0, 2);
        LOG.debug("prefix :: {} ", prefix);

        // Maps an "=" prefix to the Q form, so "3=5" gives "3Q" and matches CR entries such as
        // "3Q3". A prefix without '=', such as "12", matches any CR entry that starts with "12".
        String transformedPrefix = prefix.replace("=", "Q");
        LOG.debug("transformedPrefix :: {} ", transformedPrefix);

        for (String usedTimeSlotCR : usedTimeSlotsCR) {
            LOG.debug("usedTimeSlotCR :: {} and transformedPrefix :: {} ", usedTimeSlotCR, transformedPrefix);
            if (usedTimeSlotCR.startsWith(transformedPrefix)) {
                isTimeslotPartOfHoTimeSlot = true;
                LOG.debug("returning isTimeslotPartOfHoTimeSlot :: {} ", isTimeslotPartOfHoTimeSlot);
                break;
            }
        }

        LOG.debug("returning isTimeslotPartOfHoTimeSlot :: {} ", isTimeslotPartOfHoTimeSlot);

        return isTimeslotPartOfHoTimeSlot;
    }

    public boolean isClientConnIdIsLOPC(long connId) {
        boolean isClientConnIdIsLOPC = false;

        // Stops at the first LOPC client; an empty client list gives false.
        List<Long> clientIdsOfClient = connBrowserDao.getClientIdListFromConnServerByServerId(connId);
        LOG.debug("clientIdsOfClient {} ", clientIdsOfClient);
        for (Long clientIdOfClient : clientIdsOfClient) {

            if (isLOPC(clientIdOfClient)) {
                isClientConnIdIsLOPC = true;
                LOG.debug("returning isClientConnIdIsLOPC :: {} ", isClientConnIdIsLOPC);
                break;
            }
        }

        return isClientConnIdIsLOPC;
    }
}
