package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.Ptp2PtpRouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionOrientation;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.LinkObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ConnectionRouteInventoryHelper extends BaseInventoryHelper {

    protected static final Logger logger = LoggerFactory.getLogger(ConnectionRouteInventoryHelper.class);

    @SuppressWarnings({ "unused", "null", "static-access" })
    private String getSegmentId(List<LinkObject> links, Map<Long, RouteComponent> routeComponentMap, String activeLegsInPg) {

        logger.debug("ConnectionRouteInventoryHelper :: getActiveSegmentIds() ");

        String segmentId = "";

        for (int p = 0; p < links.size(); p++) {
            LinkObject rc = links.get(p);

            // get source and sink
            String sourcePtpId = rc.getaPortId();
            String sinkPtpId = rc.getzPortId();
            String key = sourcePtpId + ":" + sinkPtpId;
            String keyRev = sinkPtpId + ":" + sourcePtpId;
            // The leg matches in either direction; when several links match, the last one wins,
            // and none leaves an empty string.
            if (activeLegsInPg.equalsIgnoreCase(key) || activeLegsInPg.equalsIgnoreCase(keyRev)) {
                logger.debug("segment id = {} is added to active segment id list", rc.getSegmentId());
                segmentId = rc.getSegmentId();
            }
        }

        return segmentId;

    }

    @SuppressWarnings({ "unused", "static-access" })
    private int getNoOfOTSIGTrails(Map<Long, NetworkConnection> conns) {
        @SuppressWarnings("unused")
        NetworkConnection ntwData = null;
        int count = 0;
        String effRate = "OTSIG";
        for (Map.Entry<Long, NetworkConnection> conn : conns.entrySet()) {

            ntwData = (NetworkConnection) conn.getValue();

            if (((NetworkConnection) ntwData).getEffectiveRate().equalsIgnoreCase(effRate)) {
                count++;

            }
        }
        return count;
    }

    @SuppressWarnings({ "unused", "static-access" })
    private int getNoOfOTU4Trails(Map<Long, NetworkConnection> conns) {
        NetworkConnection ntwData = null;
        int count = 0;
        for (Map.Entry<Long, NetworkConnection> conn : conns.entrySet()) {
            ntwData = (NetworkConnection) conn.getValue();
            // Counts trails with display protection type 4 and connection rate 234.
            if ((ntwData.getDisplayProtectionType() == 4)
                    && (ntwData.getConnRate() == 234)) {
                count++;
            }
        }
        return count;
    }

    @SuppressWarnings("unused")
    public boolean isOTSSameNEWithMON_OCM(RouteBrowserResponse connRouteResponse) {
        boolean isOTSSameNEWithMON_OCM = false;
        // Only the first starting connection is checked; an empty list throws, and a null id would
        // fail on unboxing.
        Long startingConnId = (Long) connRouteResponse.getStartingConnectionIds().get(0);
        if (startingConnId > 0) {
            NetworkConnection netConn = (NetworkConnection) connRouteResponse.getConnDetails().get(
                startingConnId);
            if (netConn != null) {
                TPData a1Data = netConn.getA1TPData();
                TPData z1Data = netConn.getZ1TPData();
                if (a1Data != null && z1Data != null) {
                    // neId is compared with ==; if it is a boxed Long this is a reference
                    // comparison.
                    if (a1Data.neId == z1Data.neId) {
                        if (a1Data.cardName.equalsIgnoreCase("MON-OCM")
                                || z1Data.cardName.equalsIgnoreCase("MON-OCM")) {
                            isOTSSameNEWithMON_OCM = true;
                        }
                    }
                }
            }
        }
        return isOTSSameNEWithMON_OCM;
    }

    private Long getPortIdFromPG(OtnPSEData pg, Map<Long, TPData> tpDataMap,
        Map<Long, BasicNetworkElement> networkElements, String whichPort) {
        TPData tpData;
        Long portId = -1L;
        if (tpDataMap != null) {
            for (Map.Entry<Long, TPData> entry : tpDataMap.entrySet()) {
                tpData = entry.getValue();
                // Ports on other NPR elements are skipped; an unknown NE maps to an empty string
                // and never matches.
                if (!Long.toString(pg.getNprComponentNeId()).equalsIgnoreCase(
                    getNprNeId(tpData.getNeId(), networkElements))) {
                    continue;
                }
                if (tpData.getTpName().equals(pg.getWorkingTpNativeName()) &&
                    "working".equalsIgnoreCase(whichPort)) {

                    portId = tpData.getTpId();

                }
                if (tpData.getTpName().equals(pg.getProtectionTpNativeName()) &&
                    "protection".equalsIgnoreCase(whichPort)) {

                    portId = tpData.getTpId();

                }
                // For "active", MainRoute counts as working; any other active unit, including
                // null, selects the protection TP.
                if ("active".equalsIgnoreCase(whichPort)
                        && ((("working".equalsIgnoreCase(pg.getActiveUnit()) || "MainRoute"
                                .equalsIgnoreCase(pg.getActiveUnit())) && tpData.getTpName()
                            .equals(pg.getWorkingTpNativeName()))
                        || (!"working".equalsIgnoreCase(pg.getActiveUnit())
                                && !"MainRoute".equalsIgnoreCase(pg
                                    .getActiveUnit()) && tpData
                                .getTpName().equals(pg.getProtectionTpNativeName())))) {
                    // active path
                    portId = tpData.getTpId();
                }
                // The first matching TP wins; -1 means no match or a null map.
                if (!portId.equals(-1L)) {
                    return portId;
                }
            }
        } else {
            return portId;
        }
        return portId; // if we reach here, it means portid was not found,
                       // return -1
    }

    private String getNprNeId(long neId, Map<Long, BasicNetworkElement> networkElements) {
        String nprNeId = "";
        BasicNetworkElement ne = networkElements.get(neId);
        if (ne != null) {
            nprNeId = Long.toString(ne.getNprMEId());
        }
        return nprNeId;
    }

    private Long getPtpIdFromCtpId(Map<Long, TPData> tpDataMap, Long ctpId) {
        TPData tp;
        long ptpId = -1L;
        tp = tpDataMap.get(ctpId);
        if (tp != null) {
            ptpId = tp.getPtpId();
            // A CTP with no positive parent PTP id falls back to its own id when that is positive,
            // otherwise -1.
            if (ptpId <= 0 && tp.getTpId() > 0) {
                ptpId = tp.getTpId();
            }
        }
        return ptpId;
    }

    List<Ptp2PtpRouteComponent> extractProbableZaLinks(List<Ptp2PtpRouteComponent> otherLinks,
            List<Ptp2PtpRouteComponent> mainZaLinks,
        List<Ptp2PtpRouteComponent> mainAzLinks) {
        List<Ptp2PtpRouteComponent> otherLinksAz = new ArrayList<Ptp2PtpRouteComponent>();
        List<Ptp2PtpRouteComponent> otherLinksZa = new ArrayList<Ptp2PtpRouteComponent>();
        boolean flagToDisableThisFunctionality = false;
        if (flagToDisableThisFunctionality) {
            return otherLinksAz;
        }
        // With no other links or no main Z-A links nothing is moved and otherLinks is left
        // unchanged.
        if (CollectionUtils.isEmpty(otherLinks) || CollectionUtils.isEmpty(mainZaLinks)) {
            return otherLinksZa;
        }
        for (int i = 0; i < otherLinks.size(); i++) {
            Ptp2PtpRouteComponent ptpLink = otherLinks.get(i);
            RouteComponent ptpLinkRC = ptpLink.getPtpLinkRouteComponent();
            if (ptpLinkRC.getSrcTpid() == null) {
                // Fish-out a problem
                boolean setBreakpoint = true;
                debug("ptpLinkR.srcTpid == null " + setBreakpoint + "," + ptpLinkRC);
            } else if (ptpLinkRC.getSrcTpid().equals(ptpLinkRC.getSinkTpid())) {
                otherLinksAz.add(ptpLink);
                continue;
            }
            // if there was a break in sequence, similar to a valley to
            // separate az from za
            List<Ptp2PtpRouteComponent> sequenceOfOtherLinks = getSequence(otherLinks, i);

            debug("other: " + ptpLink.toString());
            boolean isInZa = false;
            boolean alreadyPlacedInZa = false;
            for (int j = 0; j < mainZaLinks.size(); j++) {
                Ptp2PtpRouteComponent ptpLinkZa = mainZaLinks.get(j);
                RouteComponent ptpLinkZaRC = ptpLinkZa.getPtpLinkRouteComponent();
                debug("ZA: " + ptpLinkRC.toString());
                // Only links with nccDirection 1 whose source continues the sink of a main Z-A
                // link are moved; the whole contiguous run goes with it.
                if (ptpLinkRC.getNccDirection() == 1 && ptpLinkRC.getSrcTpid().equals(ptpLinkZaRC.getSinkTpid())) {
                    Ptp2PtpRouteComponent lastInSequence = sequenceOfOtherLinks.get(sequenceOfOtherLinks.size() - 1);
                    RouteComponent lastInSequenceRC = lastInSequence.getPtpLinkRouteComponent();
                    Ptp2PtpRouteComponent nextZaLink = null;
                    RouteComponent nextZaLinkRC = null;

                    boolean middleOfZaSequence = false;
                    boolean betweenZaSequences = false;
                    boolean lastZaLink = (j == (mainZaLinks.size() - 1));
                    if (!lastZaLink) {
                        nextZaLink = mainZaLinks.get(j + 1);
                        nextZaLinkRC = nextZaLink.getPtpLinkRouteComponent();
                        middleOfZaSequence = lastInSequenceRC.getSinkTpid().equals(nextZaLinkRC.getSrcTpid());
                        betweenZaSequences = !middleOfZaSequence;
                    }

                    // Once matched, one of these three is always true, so every matched run is
                    // placed in Z-A.
                    if ((lastZaLink || middleOfZaSequence || betweenZaSequences)) {
                        otherLinksZa.addAll(sequenceOfOtherLinks);
                        // Skip the rest of the run; together with the loop's i++ the next index is
                        // just past the sequence.
                        i += (sequenceOfOtherLinks.size() - 1);

                        isInZa = true;
                        alreadyPlacedInZa = true;
                        if (middleOfZaSequence) {
                            // Rewires the next Z-A link's source to the run's end so the Z-A chain
                            // stays continuous; this changes the shared route component.
                            nextZaLinkRC.setSrcTP(lastInSequenceRC.getSinkTP());
                            nextZaLinkRC.setSrcTpDisplayLabel(lastInSequenceRC.getSinkTpDisplayLabel());
                            nextZaLinkRC.setSrcTpid(lastInSequenceRC.getSinkTpid());
                            nextZaLinkRC.setSrcTpName(lastInSequenceRC.getSinkTpName());
                            nextZaLinkRC.setSrcTpRate(lastInSequenceRC.getSinkTpRate());
                        }
                        // we have processed all links in the current sequence
                        // not jumping j forward as there could be another za
                        // that
                        // a link in this sequence could be part of, we need to
                        // check
                    }

                }
            }
            // Unreachable as written, since isInZa and alreadyPlacedInZa are always set together.
            if (isInZa && !alreadyPlacedInZa) {
                otherLinksZa.add(ptpLink);
                break;
            } else if (!isInZa) {
                otherLinksAz.add(ptpLink);
            }
        }
        // otherLinks is rewritten in place to hold only the A-Z side; callers see their list
        // changed, and links after the run are dropped once a Z-A placement occurs only if they
        // are not reached.
        otherLinks.clear();
        otherLinks.addAll(otherLinksAz);
        return otherLinksZa;
    }

    List<Ptp2PtpRouteComponent> getSequence(List<Ptp2PtpRouteComponent> links, int start) {
        List<Ptp2PtpRouteComponent> sequence = new ArrayList<>();
        Long previousTpId = null;
        for (int i = start; i < links.size(); i++) {
            Ptp2PtpRouteComponent thisLink = links.get(i);
            RouteComponent thisLinkRC = thisLink.getPtpLinkRouteComponent();
            // A null previousTpId marks the first link, which always opens the sequence, so the
            // result holds at least one link when start is in range.
            if (previousTpId != null && !thisLinkRC.getSrcTpid().equals(previousTpId)) {
                break;
                // sequence ends here as we see a break in tpid sequence
            }
            // we are still in same sequence
            sequence.add(thisLink);
            previousTpId = thisLinkRC.getSinkTpid();
        }
        return sequence;
    }

    public List<Long> getStartingPointsAsPtp(ConnectionObject startingConn, RouteComponent routeComponet,
            Map<String, PortObject> portMap, Wdm_LinkConnectionOrientation orientation) {
        List<Long> startingPoints = new ArrayList<Long>();
        Long portId1 = startingConn.getaPortId();
        Long portId2 = startingConn.getA2PortId();
        PortObject port1 = portMap.get(portId1.toString());
        // When the connection's A port is not in the map, fall back to the route component's end
        // on the orientation side: sink for Z-A, source otherwise.
        if (port1 == null) {
            if (orientation == Wdm_LinkConnectionOrientation.LCOT_ZA) {
                portId1 = routeComponet.sinkTpid;
            } else {
                portId1 = routeComponet.srcTpid;
            }
            port1 = portMap.get(portId1.toString());
        }
        Set<String> keys = portMap.keySet();
        debug("p1=" + portId1 + ",p2=" + portId2 + ",orientation=" + orientation.toString()
                + ", portMap.Keys:" + keys.toString());
        if (port1 != null) {
            startingPoints.add(getPhysicalPortId(port1));
        }
        // A second starting point is added only for a positive A2 port id found in the map; the
        // result holds zero, one or two physical port ids.
        if (portId2 != null && portId2 > 0) {
            PortObject port2 = portMap.get(portId2.toString());
            if (port2 != null) {
                startingPoints.add(getPhysicalPortId(port2));
            }
        }

        return startingPoints;
    }

    public long getPhysicalPortId(PortObject port) {
        long physicalPortId = port.getPhysicalPortId();
        return physicalPortId;
    }

    /**
     * Convert all ptpkeys to ptplink objects
     * 
     * @param allPathAsKeys
     * @param connRouteResponse
     * @param mainLinks
     * @param spareLinks
     * @param startingPoints
     */
    public void convertKeysToLinks(List<List<String>> allPathAsKeys, RouteBrowserResponse connRouteResponse,
            List<Ptp2PtpRouteComponent> mainLinks,
        List<Ptp2PtpRouteComponent> spareLinks, List<Long> startingPoints,
        Map<Long, Long> previouslyMatchedStartingPoints, String connLayerRate) {

        Map<String, Ptp2PtpRouteComponent> ptpLinkMap = connRouteResponse.getPtp2ptpRCMap();

        if (allPathAsKeys == null) {
            debug("convertKeysToLinks: No path keys provided.");
            return;
        }
        int segmentCount = 0;
        for (List<String> path : allPathAsKeys) {
            Ptp2PtpRouteComponent previousPtpLink = null;
            // nextPtpLink is not reset per link, so on the last key it still holds the previous
            // lookahead.
            Ptp2PtpRouteComponent nextPtpLink = null;
            segmentCount++;
            int nextPtpCount = 0;
            for (String linkKey : path) {
                Ptp2PtpRouteComponent ptpLink = ptpLinkMap.get(linkKey);
                if (ptpLink == null) {
                    continue;
                    // we have not ptp details found for key
                }
                nextPtpCount++;
                // check if next key is available and its ptp link is found
                if (path.size() > nextPtpCount) {
                    nextPtpLink = ptpLinkMap.get(path.get(nextPtpCount));
                }
                if (previousPtpLink == null && startingPoints != null) {
                    // now compare both a1 and z1 ports of connection with this
                    // element,
                    // as we would like to understand which ptp exactly driver takes
                    RouteComponent ptpLinkRouteComponent = ptpLink
                        .getPtpLinkRouteComponent();
                    for (Long startingPoint : startingPoints) {
                        boolean snkIsAStartingPoint = ptpLinkRouteComponent.getSinkPtpId().equals(startingPoint);
                        boolean srcIsAStartingPoint = ptpLinkRouteComponent.getSrcPtpId().equals(startingPoint);
                        boolean alreadyAStartingPoint = previouslyMatchedStartingPoints.get(startingPoint) != null;
                        int orientation = ptpLinkRouteComponent.getOrientation();
                        // we need to start with the link that matches a1,a2 or
                        // z1, we
                        // may have more than that
                        if (snkIsAStartingPoint && !srcIsAStartingPoint && !alreadyAStartingPoint) {
                            // For OMS rates, OS with orientation 0, or OTS looping on one NE
                            // through MON-OCM, a matching port is skipped, leaving the next
                            // starting point to be tried.
                            if (connLayerRate.equalsIgnoreCase("OMS")
                                    || (connLayerRate.equalsIgnoreCase("OS") && orientation == 0)
                                    || (connLayerRate.equalsIgnoreCase("OTS") && (isOTSSameNEWithMON_OCM(connRouteResponse)))) {
                                continue;
                            }
                            previousPtpLink = createFakeStartingPtp(startingPoint);
                            previouslyMatchedStartingPoints.put(startingPoint, startingPoint);
                            break;
                        }
                    }
                }
                // Find previous driver
                Long prevSrcPtpId = 0L;
                // Runs only when no starting point matched in this segment and an earlier segment
                // exists; segmentCount - 2 indexes the previous path because segmentCount was
                // already incremented for the current one.
                if (previousPtpLink == null && segmentCount > 1) {
                    RouteComponent ptpLinkRouteComponent = ptpLink
                        .getPtpLinkRouteComponent();
                    for (int i = 0; i < (allPathAsKeys.get(segmentCount - 2)).size(); i++) {
                        Ptp2PtpRouteComponent ptpComponent = ptpLinkMap.get((allPathAsKeys.get(segmentCount - 2))
                            .get(i));
                        if (ptpComponent != null) {
                            RouteComponent prviousSegmentPtpLinkRouteComponent = ptpComponent
                                .getPtpLinkRouteComponent();
                            boolean snkIsAStartingPoint = ptpLinkRouteComponent.getSinkPtpId().equals(
                                prviousSegmentPtpLinkRouteComponent.getSrcPtpId());
                            boolean srcIsAStartingPoint = ptpLinkRouteComponent.getSrcPtpId().equals(
                                prviousSegmentPtpLinkRouteComponent.getSrcPtpId());
                            boolean alreadyAStartingPoint = previouslyMatchedStartingPoints
                                .get(prviousSegmentPtpLinkRouteComponent.getSrcPtpId()) != null;
                            // we need to start with the link that matches a1,a2
                            // or
                            // z1, we
                            // may have more than that
                            if (snkIsAStartingPoint && !srcIsAStartingPoint && !alreadyAStartingPoint) {
                                previousPtpLink = createFakeStartingPtp(
                                    ptpLinkRouteComponent.getSinkPtpId());
                                prevSrcPtpId = ptpLinkRouteComponent.getSrcPtpId();
                                previouslyMatchedStartingPoints.put(ptpLinkRouteComponent
                                    .getSinkPtpId(), ptpLinkRouteComponent.getSinkPtpId());
                                break;
                            }
                        }
                    }
                }
                // The link object from the shared route-component map is modified in place, so a
                // swap here is seen by every later lookup of the same key.
                ptpLink = this.alignSrcWithSinkOfPreviousLink(previousPtpLink, ptpLink, nextPtpLink, prevSrcPtpId);
                // A link in the "second" protection hierarchy goes into both spareLinks and
                // mainLinks.
                if (ptpLink.getPtpLinkRouteComponent().getProtectionHierarchy().contains("second") && spareLinks != null) {
                    spareLinks.add(ptpLink);
                }
                mainLinks.add(ptpLink);
                previousPtpLink = ptpLink;
            }
        }
    }

    public Ptp2PtpRouteComponent createFakeStartingPtp(Long startingPoint) {
        RouteComponent fakeRouteComponent = new RouteComponent();
        fakeRouteComponent.setSinkPtpId(startingPoint);
        Ptp2PtpRouteComponent previousPtpLink = new Ptp2PtpRouteComponent();
        previousPtpLink.setPtpLinkRouteComponent(fakeRouteComponent);
        return previousPtpLink;
    }

    /**
     * 
     * @param previousPtpLink
     *            previous azPtpId link in z-a direction
     * @param ptpLink
     *            current link ptp link in z-a direction
     * @param nextPtpLink
     *            next azPtpId link in z-a direction
     * @param prevSrcPtpId
     *            source ptp id matched in the previous segment, 0 if none
     * @return This function returns ptpLink after verifying by previous and
     *             next ptp link
     */

    Ptp2PtpRouteComponent alignSrcWithSinkOfPreviousLink(Ptp2PtpRouteComponent previousPtpLink,
            Ptp2PtpRouteComponent ptpLink, Ptp2PtpRouteComponent nextPtpLink, Long prevSrcPtpId) {

        RouteComponent thisRc = ptpLink.getPtpLinkRouteComponent();
        // With no previous link, orientation is inferred from the next link: if this sink does not
        // feed the next source but this source equals the next sink, the link points backwards and
        // is flipped in place.
        if (previousPtpLink == null && nextPtpLink != null) {
            // we cant verify src with previous
            RouteComponent nextRc = nextPtpLink.getPtpLinkRouteComponent();
            if (!thisRc.getSinkPtpId().equals(nextRc.getSrcPtpId())
                    && thisRc.getSrcPtpId().equals(nextRc.getSinkPtpId())) {
                swapSrcWithSink(ptpLink);
            }
        }
        // A previous link, real or a fake starting point, wins over the next-link check; if both
        // ran, this rule may swap back what the first rule swapped.
        if (previousPtpLink != null) {
            RouteComponent prevRc = previousPtpLink.getPtpLinkRouteComponent();
            // sink of current link should not be the sink of previous link
            if (prevRc.getSinkPtpId().equals(thisRc.getSinkPtpId())
                    && (prevSrcPtpId.equals(0) || !prevSrcPtpId.equals(thisRc.getSrcPtpId()))) {
                swapSrcWithSink(ptpLink);
            }
        }
        return ptpLink;
    }

}
