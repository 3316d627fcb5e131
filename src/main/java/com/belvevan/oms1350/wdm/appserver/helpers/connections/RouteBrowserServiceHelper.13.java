package com.belvevan.oms1350.wdm.appserver.helpers.connections;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteDetail;
import com.belvevan.oms1350.wdm.common.model.RouteSegment;
import com.belvevan.oms1350.wdm.common.model.TPData;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;

public class RouteBrowserServiceHelper {

    /**
     * Copies the source endpoint of fromRc into the source endpoint of toRc.
     */
    public void populateSrcTpFromSrcTp(RouteComponent toRc, RouteComponent fromRc) {
      
        toRc.srcNeid = fromRc.srcNeid;
        toRc.srcPtpId = fromRc.srcPtpId;
        // srcTpid is filled from fromRc.srcPtpId, not fromRc.srcTpid, so after this call the
        // source tp id equals the source ptp id. Callers that need the real tp id overwrite
        // srcTpid afterwards.
        toRc.srcTpid = fromRc.srcPtpId;
        toRc.srcNodeId = fromRc.srcNodeId;
        toRc.srcTpName = fromRc.srcTpName;
    }

    /**
     * Copies the sink endpoint of fromRc into the source endpoint of toRc.
     */
    public void populateSrcTpFromSnkTp(RouteComponent toRc, RouteComponent fromRc) {
     
        toRc.srcNeid = fromRc.sinkNeid;
        toRc.srcPtpId = fromRc.sinkPtpId;
        // As in the other copy helpers, the tp id is taken from the ptp id field. Callers reset it
        // when they need the actual tp id.
        toRc.srcTpid = fromRc.sinkPtpId;
        toRc.srcNodeId = fromRc.sinkNodeId;
        toRc.srcTpName = fromRc.sinkTpName;
    }

    /**
     * Copies the sink endpoint of fromRc into the sink endpoint of toRc.
     */
    public void populateSnkTpFromSnkTp(RouteComponent toRc, RouteComponent fromRc) {
       toRc.sinkNeid = fromRc.sinkNeid;
        toRc.sinkPtpId = fromRc.sinkPtpId;
        // sinkTpid receives the ptp id here. The special-pack code assigns sinkTpid explicitly
        // after calling this helper.
        toRc.sinkTpid = fromRc.sinkPtpId;
        toRc.sinkNodeId = fromRc.sinkNodeId;
        toRc.sinkTpName = fromRc.sinkTpName;
    }

    /**
     * Copies the source endpoint of fromRc into the sink endpoint of toRc.
     */
    public void populateSnkTpFromSrcTp(RouteComponent toRc, RouteComponent fromRc) {
         toRc.sinkNeid = fromRc.srcNeid;
        toRc.sinkPtpId = fromRc.srcPtpId;
        // The sink tp id is set from the source ptp id, so it mirrors the other helpers in using
        // ptp ids for tp ids.
        toRc.sinkTpid = fromRc.srcPtpId;
        toRc.sinkNodeId = fromRc.srcNodeId;
        toRc.sinkTpName = fromRc.srcTpName;
    }

    /**
     * this method checks if fixed link needs to be created between LC and RC. a fixed link is created when either
     * endpoint of RC has TP type 2.
     */
    private void checkAndCreateFixedLinkBetweenLCAndServerRouteComponent(RouteComponent rc,RouteBrowserResponse routeResp, Long connectionId,
            FlatRouteDataHolder holder, String connectionHierarchy, String frequencyHierarchy, String connectionRateHierarchy,
            String protectionHierarchy, String segmentIdHierarchy, RouteComponent lc) {

        Logger lg = getLogger();
       
        if(lc == null){
         
            lg.debug("checkAndCreateFixedLinkBetweenLCAndServerRouteComponent: LC is null... No fixed link required to be created...");
            return;
        }
       
        lg.debug("Checking if fixed link needs to be created between LC endpoint and RC endpoint. LC: {} and RC: {}",lc, rc);
        
        // Both ends are looked up by tp id in the response's TP map; a missing entry counts as
        // "not type 2" rather than an error, so a component whose TPs are absent from the map
        // never gets a fixed link.
        TPData srcTpData = routeResp.getTpDataMap().get(rc.getSrcTpid());
        TPData sinkTpData = routeResp.getTpDataMap().get(rc.getSinkTpid());

        // A fixed link is created if either end has tpType 2; both ends matching still creates
        // only one link, because createFixedLink is called once.
        if ((srcTpData != null && srcTpData.tpType == 2)
                || (sinkTpData != null && sinkTpData.tpType == 2)) {
          
            createFixedLink(lc, rc, routeResp, holder, connectionHierarchy, frequencyHierarchy, connectionRateHierarchy,
                    protectionHierarchy, segmentIdHierarchy);
        }

    }

    /**
     * Checks if there is a need for links to be created between two routecomponents on special packs
     * (11STAR1, 43STX4, 43STX4P, 103SCEC, 11OCEC).
     */
    private void checkAndCreateRouteComponentLinksForSpecialPacks(RouteComponent rc,
            RouteBrowserResponse routeResp, Long connectionId, FlatRouteDataHolder holder, String connectionHierarchy,
            String frequencyHierarchy, String connectionRateHierarchy, String protectionHierarchy,
            String segmentIdHierarchy, RouteComponent lc) {

        Logger lg = getLogger();
        Map<Long, NetworkConnection> resp = routeResp.getConnDetails();
        // Only the first starting connection is used as the reference for the connection's A and Z
        // endpoints. An empty list throws here, before the null checks below.
        long connId = routeResp.getStartingConnectionIds().get(0);
        if (resp != null) {
          
            // resp.get(connId) is not null-checked. A response whose connDetails lacks the
            // starting connection fails here with a NullPointerException.
            TPData connSrcTpData = resp.get(connId).getA1TPData();
            long connSrcTpId = connSrcTpData.getTpId();
            TPData connSinkTpData = resp.get(connId).getZ1TPData();
            long connSinkTpId = connSinkTpData.getTpId();

            // The lc and rc null check comes after the connection endpoint lookups, so those
            // lookups run even when no link can be built.
            if(lc == null || rc == null){
             
                lg.debug("checkAndCreateRouteComponentLinksForSpecialPacks: LC or RC  is null... No fixed link required to be created...");
                return;
            }
           
            lg.debug("Checking if fixed link needs to be created between LC endpoint and RC endpoint. LC: {} and RC: {}",lc, rc);
       

            /* add tp data for rc from datamap */
            TPData srcTpData_nc = routeResp.getTpDataMap().get(rc.getSrcTpid());
            TPData sinkTpData_nc = routeResp.getTpDataMap().get(rc.getSinkTpid());

            TPData srcTpData_Lc = routeResp.getTpDataMap().get(lc.getSrcTpid());
            TPData sinkTpData_Lc = routeResp.getTpDataMap().get(lc.getSinkTpid());

            // The source side is handled only when both LC and RC source TPs are in the map and
            // have a card name, because the name comparisons below dereference them.
            if ((srcTpData_Lc != null) && (srcTpData_Lc.getCardName() != null) && srcTpData_nc != null
                    && srcTpData_nc.getCardName() != null) {
                // The LC source TP must be the connection's A-end TP. The RC source TP must sit on
                // the same card type, either 11STAR1, or 43STX4 or 43STX4P compared as a pair,
                // with case ignored.
                if ((srcTpData_Lc.getTpId() == connSrcTpId && ((srcTpData_Lc.getCardName().equalsIgnoreCase("11STAR1") && srcTpData_nc.getCardName()
                        .equalsIgnoreCase(srcTpData_Lc.getCardName()))
                        || ((srcTpData_Lc.getCardName().equalsIgnoreCase("43STX4P") ||

                        srcTpData_Lc.getCardName().equalsIgnoreCase("43STX4")) && srcTpData_nc.getCardName().equalsIgnoreCase(
                                srcTpData_Lc.getCardName()))))) {
                    /** LC Tp and RC ptp are on the same kind of 11STAR1 or 43STX4/43STX4P card **/
                    /** Crossconnected links between ptp's **/

                    /** src fixed link **/
                    RouteComponent srcSpecialPack = populateRouteComponentFromMainRoute(new RouteComponent(), rc);

                    populateSnkTpFromSrcTp(srcSpecialPack, rc);
                    // This runs after the populate call, so the link keeps rc's real source tp id
                    // instead of the ptp id that populateSnkTpFromSrcTp wrote.
                    srcSpecialPack.sinkTpid = rc.srcTpid;
                    populateSrcTpFromSrcTp(srcSpecialPack, lc);
                    srcSpecialPack.srcTpid = lc.srcTpid;
                    // The link is added only when both ends resolve to the same node id, so it
                    // stays an intra-node cross-connect. A null srcNodeId copied from lc throws
                    // here.
                    if (srcSpecialPack.srcNodeId.equals(srcSpecialPack.sinkNodeId)) {
                        holder.addRouteComponent(srcSpecialPack);

                    }

                } else if (srcTpData_Lc.getTpId() == connSrcTpId
                        && lc.getSrcNeid().equals(rc.getSinkNeid())
                        && ((srcTpData_Lc.getCardName().equalsIgnoreCase("11STAR1") && sinkTpData_nc.getCardName()
                                .equalsIgnoreCase(srcTpData_Lc.getCardName())) || ((srcTpData_Lc.getCardName().equalsIgnoreCase(
                                "43STX4P") || srcTpData_Lc.getCardName().equalsIgnoreCase("43STX4")) && sinkTpData_nc
                                .getCardName().equalsIgnoreCase(srcTpData_Lc.getCardName())))) {
                    // swap links
                    RouteComponent srcSpecialPack = populateRouteComponentFromMainRoute(new RouteComponent(), rc);

                    populateSnkTpFromSnkTp(srcSpecialPack, rc);
                    srcSpecialPack.sinkTpid = rc.sinkTpid;
                    populateSrcTpFromSrcTp(srcSpecialPack, lc);
                    srcSpecialPack.srcTpid = lc.srcTpid;
                    if (srcSpecialPack.srcNodeId.equals(srcSpecialPack.sinkNodeId)) {
                        holder.addRouteComponent(srcSpecialPack);

                    }

                }
                /** LC Tp is on 11OCEC or 103SCEC cards */
                /** Crossconnected links between ptp's **/

                /** src fixed link */

                else if ((srcTpData_Lc.getTpId() == connSrcTpId)
                        && ( (srcTpData_Lc.getCardName().equalsIgnoreCase("103SCEC") || srcTpData_Lc.getCardName().equalsIgnoreCase("11OCEC")))) {

                   
                        RouteComponent srcSpecialPack = populateRouteComponentFromMainRoute(new RouteComponent(), rc);

                        populateSnkTpFromSrcTp(srcSpecialPack, rc);
                        srcSpecialPack.sinkTpid = rc.srcTpid;
                        populateSrcTpFromSrcTp(srcSpecialPack, lc);
                        srcSpecialPack.srcTpid = lc.srcTpid;
                        if (srcSpecialPack.srcNodeId.equals(srcSpecialPack.sinkNodeId)) {
                            holder.addRouteComponent(srcSpecialPack);

                        }
                  
                }

            }

            // This is the Z-end counterpart of the source-side block. It is evaluated
            // independently, so one call can add both a source-side and a sink-side link.
            if (sinkTpData_Lc != null && sinkTpData_Lc.getCardName() != null && sinkTpData_nc != null
                    && sinkTpData_nc.getCardName() != null) {
                if (sinkTpData_Lc.getTpId() == connSinkTpId
                        && ((sinkTpData_Lc.getCardName().equalsIgnoreCase("11STAR1") && sinkTpData_nc.getCardName()
                                .equalsIgnoreCase(sinkTpData_Lc.getCardName())) || ((sinkTpData_Lc.getCardName().equalsIgnoreCase(
                                "43STX4P") || sinkTpData_Lc.getCardName().equalsIgnoreCase("43STX4")) && sinkTpData_nc
                                .getCardName().equalsIgnoreCase(sinkTpData_Lc.getCardName())))) {
                    /** LC Tp and RC ptp are on the same kind of 11STAR1 or 43STX4/43STX4P card */
                    /** Crossconnected links between ptp's **/

                    RouteComponent sinkSpecialPack = populateRouteComponentFromMainRoute(new RouteComponent(), rc);

                    populateSrcTpFromSnkTp(sinkSpecialPack, rc);
                    sinkSpecialPack.sinkTpid = rc.sinkTpid;
                    populateSnkTpFromSnkTp(sinkSpecialPack, lc);
                    // srcTpid is overwritten with lc's sink tp id even though the source endpoint
                    // fields came from rc's sink. The link's source tp id and its source ptp id
                    // therefore belong to different components.
                    sinkSpecialPack.srcTpid = lc.sinkTpid;
                    if (sinkSpecialPack.srcNodeId.equals(sinkSpecialPack.sinkNodeId)) {
                        holder.addRouteComponent(sinkSpecialPack);

                    }

                } else if (sinkTpData_Lc.getTpId() == connSinkTpId
                        && lc.getSinkNeid().equals(rc.getSrcNeid())
                        && ((sinkTpData_Lc.getCardName().equalsIgnoreCase("11STAR1") && srcTpData_nc.getCardName()
                                .equalsIgnoreCase(sinkTpData_Lc.getCardName())) || ((sinkTpData_Lc.getCardName().equalsIgnoreCase(
                                "43STX4P") || sinkTpData_Lc.getCardName().equalsIgnoreCase("43STX4")) && srcTpData_nc
                                .getCardName().equalsIgnoreCase(sinkTpData_Lc.getCardName())))) {
                    // Swap
                    RouteComponent sinkSpecialPack = populateRouteComponentFromMainRoute(new RouteComponent(), rc);

                    populateSrcTpFromSrcTp(sinkSpecialPack, rc);
                    sinkSpecialPack.sinkTpid = rc.srcTpid;
                    populateSnkTpFromSnkTp(sinkSpecialPack, lc);
                    sinkSpecialPack.srcTpid = lc.sinkTpid;
                    if (sinkSpecialPack.srcNodeId.equals(sinkSpecialPack.sinkNodeId)) {
                        holder.addRouteComponent(sinkSpecialPack);

                    }

                } else if ((sinkTpData_Lc.getTpId() == connSinkTpId)
                        && ((sinkTpData_Lc.getCardName().equalsIgnoreCase("103SCEC") || sinkTpData_Lc.getCardName().equalsIgnoreCase("11OCEC")))) {

                        RouteComponent sinkSpecialPack = populateRouteComponentFromMainRoute(new RouteComponent(), rc);

                        populateSrcTpFromSnkTp(sinkSpecialPack, rc);
                        sinkSpecialPack.sinkTpid = rc.sinkTpid;
                        populateSnkTpFromSnkTp(sinkSpecialPack, lc);
                        sinkSpecialPack.srcTpid = lc.sinkTpid;
                        if (sinkSpecialPack.srcNodeId.equals(sinkSpecialPack.sinkNodeId)) {
                            holder.addRouteComponent(sinkSpecialPack);

                        }
                    
                }
            }
        }
    }

    /**
     * processes connection data to populate the ConnectionRouteDataHolder object w/ the set of server route components for each
     * of the connections part of the giving client connection.
     */
  
    private ConnectionRouteDataHolder processRouteofConnection(RouteBrowserResponse routeResp, Long connectionId,
            FlatRouteDataHolder holder, String routeSequenceHierarchy, String connectionHierarchy,
            String frequencyHierarchy, String connectionRateHierarchy, String protectionHierarchy,
            String segmentIdHierarchy, RouteComponent client) {
        Logger lg = getLogger();
        ConnectionRouteDataHolder connDataHolder = new ConnectionRouteDataHolder();

        // A missing route is logged and yields an empty holder rather than null, so callers can
        // iterate its component lists without checks.
        RouteDetail connRoute = routeResp.getConnectionRoute(connectionId);
        if (connRoute == null) {
            final String s = "RouteBrowserServiceHelper: route not found for connId: " + connectionId;
            lg.error(s);
            return connDataHolder;
        }

        String effectiveRate = connRoute.getEffectiveRate();
        List<RouteSegment> segmentsAZ = connRoute.getSegments();
        List<RouteSegment> segmentsZA = connRoute.getSegmentsZA();

        // getSegments() is iterated without a null check, while getSegmentsZA() is guarded below.
        // A route with no AZ segment list throws here.
        for (RouteSegment segment : connRoute.getSegments()) {
            processRouteSegments(segment.main, "main", connDataHolder.getAzMainServerRouteComponents(), routeResp,
                    connectionId, holder, routeSequenceHierarchy, connectionHierarchy, frequencyHierarchy,
                    connectionRateHierarchy, effectiveRate, protectionHierarchy, client, segmentIdHierarchy,
                    connDataHolder, segment);

            processRouteSegments(segment.second, "second", connDataHolder.getAzSecondServerRouteComponents(), routeResp,
                    connectionId, holder, routeSequenceHierarchy, connectionHierarchy, frequencyHierarchy,
                    connectionRateHierarchy, effectiveRate, protectionHierarchy, client, segmentIdHierarchy,
                    connDataHolder, segment);

            // Empty segments are tolerated: processRouteSegments is still called with the empty
            // lists, and this block adds nothing.
            if (CollectionUtils.isEmpty(segment.main) && CollectionUtils.isEmpty(segment.second)) {
                // nothing is done for a segment without main and second components
            }
        }
        // ZA segments are optional. When they are absent, the ZA component lists in the holder
        // stay as the holder initialised them.
        if (segmentsZA != null) {
            for (RouteSegment segment : segmentsZA) {
                processRouteSegments(segment.main, "main", connDataHolder.getZaMainServerRouteComponents(), routeResp,
                        connectionId, holder, routeSequenceHierarchy, connectionHierarchy, frequencyHierarchy,
                        connectionRateHierarchy, effectiveRate, protectionHierarchy, client, segmentIdHierarchy,
                        connDataHolder, segment);

                processRouteSegments(segment.second, "second", connDataHolder.getZaSecondServerRouteComponents(),
                        routeResp, connectionId, holder, routeSequenceHierarchy, connectionHierarchy, frequencyHierarchy,
                        connectionRateHierarchy, effectiveRate, protectionHierarchy, client, segmentIdHierarchy,
                        connDataHolder, segment);

            }

        }
        return connDataHolder;
    }

}
