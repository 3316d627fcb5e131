package com.belvevan.oms1350.wdm.appserver.helpers.connections;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350Node;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OTNErrorDetails;
import com.belvevan.oms1350.wdm.common.model.OTNGraph;
import com.belvevan.oms1350.wdm.common.model.OTNGraphEdge;
import com.belvevan.oms1350.wdm.common.model.OTNGraphPath;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteDetail;
import com.belvevan.oms1350.wdm.common.model.RouteSegment;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.otn.entities.ProvisioningErrorDetail;
import com.nokia.oms1350.otn.entities.enums.ErrorHandleTypeEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class RouteBrowserServiceHelper {


    static final Logger logger = LoggerFactory.getLogger("Services.getE2ERoutesOfConnection");

    @Autowired
    private NEcacheIf necacheIf;

    @Autowired
    @Qualifier("provErrHandler")
    private ProvisioningErrorHandler errHandler;


    static final Integer BREADTH_FIRST = 1;

    /**
     * This adds an NE to the response only when its id is non-null and not already present.
     * Existing entries are never overwritten.
     */
    private void populateNeInfo(RouteDataDO rData, RouteBrowserResponse resp) {
        Long srcNeid = rData.srcNeid;
        if (srcNeid != null && resp.getNetworkElements().get(srcNeid) == null)
            resp.getNetworkElements().put(srcNeid, createSrcNeInfo(rData));
        Long sinkNeid = rData.sinkNeid;
        if (sinkNeid != null && resp.getNetworkElements().get(sinkNeid) == null)
            resp.getNetworkElements().put(sinkNeid, createSinkNeInfo(rData));
        if (srcNeid == null || sinkNeid == null) {
            logger.error("{}.populateNeInfo()"
                    + " srcNE={}/{}"
                    + "  sinkNE={}/{}"
                    + " - null id for sink/src NE - skipped NE in cache"
                    + "\n{}",
                    getClass().getSimpleName(),
                    /**/ rData.srcNeName, srcNeid,
                    /**/ rData.sinkNeName, sinkNeid,
                    /**/ rData);
        }
    }

    private BasicNetworkElement createSinkNeInfo(RouteDataDO rData) {
        BasicNetworkElement ne = new BasicNetworkElement();
        ne.setNeId(rData.sinkNeid);
        ne.setNeName(rData.sinkNeName);
        ne.setNprNodeId(rData.sinkNodeId);
        ne.setNprNodeName(rData.sinkNodeName);
        return ne;
    }

    private BasicNetworkElement createSrcNeInfo(RouteDataDO rData) {
        BasicNetworkElement ne = new BasicNetworkElement();
        ne.setNeId(rData.srcNeid);
        ne.setNeName(rData.srcNeName);
        ne.setNprNodeId(rData.srcNodeId);
        ne.setNprNodeName(rData.srcNodeName);
        return ne;
    }

    /**
     * This adds the sink TP and sink PTP to the response map only if they are absent, so the first
     * row seen for an id wins. An existing TP entry is changed in one case only. That is when it
     * is its own PTP and the row has tpType 2; then it is raised to tpType 2. A null id is logged
     * and stored nowhere.
     */
    private void populateSinkTpData(RouteDataDO rData, RouteBrowserResponse resp) {
        /*
         * we need to ensure that entries in tpData are created in this method
         */

        /* for sink */
        Long tpId = rData.sinkTpid;
        TPData tp = resp.getTpDataMap().get(tpId);
        if (tpId != null && tp == null) {
            /* we found a new Sink TP ID; create its entry in the map */
            tp = createSinkTp(rData);
            resp.getTpDataMap().put(tpId, tp);
        } else if (tpId != null && rData.sinkTpid.equals(rData.sinkPtpid) && rData.sinkTpType == 2) {
            /* update existing tpData if it is a PTP of tpType 2 */
            tp.tpType = 2;
        }

        Long ptpId = rData.sinkPtpid;
        TPData ptp = resp.getTpDataMap().get(ptpId);
        if (ptpId != null && ptp == null) {
            /* we found a new Sink PTP ID; create its entry in the map */
            ptp = createSinkPtp(rData);
            resp.getTpDataMap().put(ptpId, ptp);
        }
        if (ptpId == null || tpId == null) {

            logger.error("{}.populateSinkTpData()"
                    + " sinkTP={}/{}"
                    + "  sinkPTP={}/{}"
                    + " - null id for sinkTP/PTP - skipped TP in cache\n{}",
                    getClass().getSimpleName(),
                    /**/ rData.sinkTpName, tpId,
                    /**/ rData.sinkPtpName, ptpId, rData);
        }
    }

    /**
     * The PTP entry uses the PTP's own id both as tpId and as ptpId. Its tpType is 0 unless the
     * row's sink tpType is 2.
     */
    private TPData createSinkPtp(RouteDataDO rData) {
        TPData tp = new TPData();
        tp.tpId = rData.sinkPtpid;
        tp.cardName = rData.sinkPtpCardName;
        tp.layerRate = rData.sinkPtpRate;
        tp.neId = rData.sinkNeid;
        tp.neName = rData.sinkNeName;
        tp.nodeId = rData.sinkNodeId;
        tp.ptpId = rData.sinkPtpid;
        // A root TP id is copied only when it is positive. Otherwise tpRootId keeps the TPData
        // default.
        if (rData.sinkroottpid != null && rData.sinkroottpid > 0) {
            tp.tpRootId = rData.sinkroottpid;
        }
        tp.ptpName = rData.sinkPtpName;
        tp.tpDisplayLabel = rData.sinkPtpDisplayLabel;
        tp.tpName = rData.sinkPtpName;
        tp.neModel = rData.sinkNeModel;
        tp.neSoftwareVersion = rData.sinkNeVersion;

        tp.effectiveRate = rData.sinkPtpeRate;
        tp.ptpEffectiveRate = rData.sinkPtpeRate;
        tp.tpType = 0;
        if (rData.sinkTpType == 2)
            tp.tpType = 2;
        return tp;
    }

    /**
     * Unlike the PTP builders, this copies the row's tpType unchanged. It also takes the layer
     * rate and effective rate from the TP, while ptpEffectiveRate comes from the PTP.
     */
    private TPData createSrcTp(RouteDataDO rData) {
        TPData tp = new TPData();
        tp.tpId = rData.srcTpid;
        tp.cardName = rData.srcPtpCardName;
        tp.layerRate = rData.srcTpRate;
        tp.effectiveRate = rData.srcTpeRate;
        tp.ptpEffectiveRate = rData.srcPtpeRate;
        tp.neId = rData.srcNeid;
        tp.neName = rData.srcNeName;
        tp.nodeId = rData.srcNodeId;
        tp.ptpId = rData.srcPtpid;
        if (rData.srcroottpid != null && rData.srcroottpid > 0) {
            tp.tpRootId = rData.srcroottpid;
        }
        tp.ptpName = rData.srcPtpName;
        tp.tpDisplayLabel = rData.srcTpDisplayLabel;
        tp.tpName = rData.srcTpName;
        tp.tpType = rData.srcTpType;
        tp.neModel = rData.srcNeModel;
        tp.neSoftwareVersion = rData.srcNeVersion;
        return tp;
    }

    /**
     * This mirrors populateSinkTpData for the source end, with the same rules for absent entries,
     * the tpType 2 upgrade and null ids.
     */
    private void populateSrcTpData(RouteDataDO rData, RouteBrowserResponse resp) {
        /*
         * for source we need to fill in the details for tptype==2
         */

        Long tpId = rData.srcTpid;
        TPData tp = resp.getTpDataMap().get(tpId);
        if (tpId != null && tp == null) {
            /* we found a new src TP ID; create its entry in the map */
            tp = createSrcTp(rData);
            resp.getTpDataMap().put(tpId, tp);
        } else if (tpId != null && rData.srcTpid.equals(rData.srcPtpid) && rData.srcTpType == 2) {
            /* update existing TD if it is a PTP of tpType 2 */
            tp.tpType = 2;
        }
        Long ptpId = rData.srcPtpid;
        TPData ptp = resp.getTpDataMap().get(ptpId);
        if (ptpId != null && ptp == null) {
            /* we found a new src PTP ID; create its entry in the map */
            ptp = createSrcPtp(rData);
            resp.getTpDataMap().put(ptpId, ptp);
        }
        if (ptpId == null || tpId == null) {

            logger.error("{}.populateSinkTpData()"
                    + " sinkTP={}/{}"
                    + "  sinkPTP={}/{}"
                    + " - null id for sinkTP/PTP - skipped TP in cache\n{}",
                    getClass().getSimpleName(),
                    /**/ rData.srcTpName, tpId,
                    /**/ rData.srcPtpName, ptpId, rData);
        }
    }

    /**
     * This is the source counterpart of createSinkPtp. Its tpType is 0 unless the row's source
     * tpType is 2.
     */
    private TPData createSrcPtp(RouteDataDO rData) {
        TPData tp = new TPData();
        tp.tpId = rData.srcPtpid;
        tp.cardName = rData.srcPtpCardName;
        tp.layerRate = rData.srcPtpRate;
        tp.effectiveRate = rData.srcPtpeRate;
        tp.ptpEffectiveRate = rData.srcPtpeRate;
        tp.neId = rData.srcNeid;
        tp.neName = rData.srcNeName;
        tp.nodeId = rData.srcNodeId;
        tp.ptpId = rData.srcPtpid;
        if (rData.srcroottpid != null && rData.srcroottpid > 0) {
            tp.tpRootId = rData.srcroottpid;
        }
        tp.ptpName = rData.srcPtpName;
        tp.tpDisplayLabel = rData.srcPtpDisplayLabel;
        tp.tpName = rData.srcPtpName;
        tp.tpType = 0;
        tp.neModel = rData.srcNeModel;
        tp.neSoftwareVersion = rData.srcNeVersion;
        if (rData.srcTpType == 2)
            tp.tpType = 2;
        return tp;
    }

    /**
     * This is the sink counterpart of createSrcTp. Its tpType is copied unchanged from the row.
     */
    private TPData createSinkTp(RouteDataDO rData) {
        TPData tp = new TPData();
        tp.tpId = rData.sinkTpid;
        tp.cardName = rData.sinkPtpCardName;
        tp.layerRate = rData.sinkTpRate;
        tp.effectiveRate = rData.sinkTpeRate;
        tp.ptpEffectiveRate = rData.sinkPtpeRate;
        tp.neId = rData.sinkNeid;
        tp.neName = rData.sinkNeName;
        tp.nodeId = rData.sinkNodeId;
        tp.ptpId = rData.sinkPtpid;
        if (rData.sinkroottpid != null && rData.sinkroottpid > 0) {
            tp.tpRootId = rData.sinkroottpid;
        }
        tp.ptpName = rData.sinkPtpName;
        tp.tpDisplayLabel = rData.sinkTpDisplayLabel;
        tp.tpName = rData.sinkTpName;
        tp.tpType = rData.sinkTpType;
        tp.neModel = rData.sinkNeModel;
        tp.neSoftwareVersion = rData.sinkNeVersion;
        return tp;
    }

    /**
     * This method returns the route details (paths) over which the connection or trail is attempted.
     * returned response includes details of the paths for which routing has not succeeded.
     **/

    public RouteBrowserResponse getAttemptedRoutesAndFailureDescription(RouteBrowserRequest req) {
        // The logger falls back in this order: the thread tracer, then the request's logger, then
        // this class's logger. This makes lg never null below.
        Logger lg = LogHolder.getTracer();
        if (lg == null)
            lg = req.getLog();
        if (lg == null)
            lg = LoggerFactory.getLogger(this.getClass());

        RouteBrowserResponse resp =  new RouteBrowserResponse();

        List<Long> inputConnectionIds = req.getConnectionIds();
        // A null or empty id list returns at once with only the request header and completion
        // status 12. No helper is consulted.
        if ((inputConnectionIds == null) || (inputConnectionIds.size() == 0))
        {
            resp.addRequestHeader(req).addCompletionStatus(12);
            return resp;
        }

        resp.setStartingConnectionIds(inputConnectionIds);

        // NPR trail/link details are read.
        NetworkConnectionDataHolder hldr = getConnBrowserHelper().getNetworkConnections(inputConnectionIds);

        /* error details JSON is read. Which contains failed paths and reasons*/
        ProvisioningErrorDetail errDetails = errHandler.getProvisioningErrorDetails(inputConnectionIds.get(0).longValue(),
                ErrorHandleTypeEnum.NETWORK_CONNECTION);

        OTNErrorDetails otnErrDetails = new OTNErrorDetails();
        if (errDetails != null)
        {
            ObjectMapper mapper = new ObjectMapper();
            lg.debug("Found error details: {}", errDetails);
            try {
                // If the JSON cannot be parsed, otnErrDetails stays the empty instance created
                // above. The response is then built with no error data from the JSON.
                otnErrDetails = mapper.readValue(errDetails.getErrorDetailsJson(), OTNErrorDetails.class);
                lg.debug("Json to converted Object {}", otnErrDetails);
            } catch (JsonParseException e) {
                lg.debug("{}",e.getStackTrace());
            } catch (JsonMappingException e) {
                lg.debug("{}",e.getStackTrace());
            } catch (IOException e) {
                lg.debug("{}",e.getStackTrace());
            }
        }

        NetworkConnectionDataHolder pathNcHolder = null;

        /* Added NPR trail/link details enquired for error paths */
        if(otnErrDetails.getErrorGraph() != null){
            List<Long> connList = new ArrayList<>();
            connList.addAll(otnErrDetails.getErrorGraph().getTrailsInGraph());
            connList.addAll(otnErrDetails.getErrorGraph().getLinksInGraph());
            pathNcHolder = getConnBrowserHelper().getNetworkConnections(connList);

            // Connections from the error paths are merged into the main holder so the response
            // also describes them. putAll replaces entries that have the same id.
            hldr.ncMap.putAll(pathNcHolder.ncMap);
            hldr.ncList.addAll(pathNcHolder.ncList);
            hldr.neMap.putAll(pathNcHolder.neMap);
        }

        NetworkConnection primaryConn = hldr.ncMap.get(inputConnectionIds.get(0));
        resp.addConnectionDetails(hldr.ncMap).addNetworkElements(hldr.neMap);
        resp.setRoutingErrors(otnErrDetails.getErrors());
        // The attempted paths are resolved against pathNcHolder, not the merged holder. If no
        // error graph is present it is null, and an empty list is returned.
        resp.setPartialRouteList(populateRouteDetailsFromAttampedPaths(otnErrDetails.getErrorGraph(),pathNcHolder, primaryConn));
        resp.addRequestHeader(req).addCompletionStatus(11);
        
        lg.debug("FOUND {} connections with route failure info", resp.getRouteList().size());
        lg.debug("RouteResponse is {}",resp);
        return resp;

    }

    private List<RouteDetail> populateRouteDetailsFromAttampedPaths(OTNGraph errorGraph,NetworkConnectionDataHolder hldr, NetworkConnection primaryConn) {

        Logger lg = getLogger();
        lg.debug("populateRouteDetailsFromAttampedPaths method invoked");

        List<RouteDetail> routeDetails = new ArrayList<>();

        // With no error graph or no path data, the result is an empty list rather than null.
        if (errorGraph == null || hldr == null)
            return routeDetails;

        RouteDetail rteDetail;
        Set<String> pathKeys = new HashSet<>();
        NetworkConnection netConn = null;
        OTNGraphEdge edge;
        for (OTNGraphPath path : errorGraph.getPathsTraversed()) {
            RouteSegment segment = new RouteSegment();
            StringBuilder sb = new StringBuilder();
            for (OTNGraphEdge anEdge : path.getaGraphPath()) {
                // This is reset for every edge so that a connection found for an earlier edge is
                // never reused for this one.
                netConn = null;
                edge = anEdge;
                if (hldr.ncMap.containsKey(edge.getEdgeId()))
                    netConn = hldr.ncMap.get(edge.getEdgeId());
                // Only edges of type "TRAIL" that are not found in the holder are rebuilt from the
                // graph edge. Any other unknown edge is dropped from the path.
                if (netConn == null && edge.getEdgeType().equals("TRAIL"))
                    netConn = buildNetConnFromEdge(edge, hldr.neMap);
                // Components whose connection rate is 20 are left out of the path when the primary
                // connection is a Trail. Their edge id is also kept out of the path key, so two
                // paths that differ only in such edges count as duplicates.
                if (netConn != null && !(netConn.getConnRate() == 20 && primaryConn.getObjectType().equals("Trail"))) {
                    RouteComponent routeComp = buildRouteCompFromNetConnection(netConn, edge);
                    segment.main.add(routeComp);
                    sb.append(edge.getEdgeId()).append("-");
                }
            }
            // A path is added only when it kept at least one component and its key has not been
            // seen yet. The key is the kept edge ids, each followed by "-", so edges 5 then 9 give
            // "5-9-". The same edges in a different order make a different key.
            if (!segment.getMain().isEmpty() && !pathKeys.contains(sb.toString())) {
                List<RouteSegment> segmentList = new ArrayList<>();
                segmentList.add(segment);
                rteDetail = new RouteDetail();
                rteDetail.setSegments(segmentList);
                routeDetails.add(rteDetail);
                pathKeys.add(sb.toString());
            }
        }

        return routeDetails;
    }

    private RouteComponent buildRouteCompFromNetConnection(NetworkConnection netConn, OTNGraphEdge edge) {
        RouteComponent rteComp = new RouteComponent();
        // A1 is taken as the source when its NE matches the edge's source NE. It is also the
        // source when dir is 1 and A2 matches that NE. Otherwise A1 and Z1 are swapped so that
        // source and sink follow the edge direction. Sub-NE ids always come from the edge, in
        // either branch.
        if (netConn.getA1TPData().getNeId() == edge.getSrcNode().getNeId()
                || (netConn.getDir() == 1 && netConn.getA2TPData().getNeId() == edge.getSrcNode().getNeId())) {
            rteComp.srcNeid = netConn.getA1TPData().getNeId();
            rteComp.srcNeName = netConn.getA1TPData().getNeName();

            rteComp.srcTpid = netConn.getA1TPData().getTpId();
            rteComp.srcTpDisplayLabel = netConn.getA1TPData().getTpDisplayLabel();
            rteComp.srcTpRate = netConn.getA1TPData().getLayerRate();

            rteComp.sinkNeid = netConn.getZ1TPData().getNeId();
            rteComp.sinkNeName = netConn.getZ1TPData().getNeName();
            rteComp.sinkTpid = netConn.getZ1TPData().getTpId();
            rteComp.sinkTpDisplayLabel = netConn.getZ1TPData().getTpDisplayLabel();
            rteComp.sinkTpRate = netConn.getZ1TPData().getLayerRate();
            rteComp.lccid = edge.getEdgeId();
            rteComp.serverName = netConn.getName();
            rteComp.setSrcSubNeId(edge.getSrcNode().getSubNeId());
            rteComp.setSinkSubNeId(edge.getSinkNode().getSubNeId());


        } else {
            /* make sure the source and sink are swapped, if A1 and Z1 are not used */
            rteComp.sinkNeid = netConn.getA1TPData().getNeId();
            rteComp.sinkNeName = netConn.getA1TPData().getNeName();
            rteComp.sinkTpid = netConn.getA1TPData().getTpId();
            rteComp.sinkTpDisplayLabel = netConn.getA1TPData().getTpDisplayLabel();
            rteComp.sinkTpRate = netConn.getA1TPData().getLayerRate();

            rteComp.srcNeid = netConn.getZ1TPData().getNeId();
            rteComp.srcNeName = netConn.getZ1TPData().getNeName();
            rteComp.srcTpid = netConn.getZ1TPData().getTpId();
            rteComp.srcTpDisplayLabel = netConn.getZ1TPData().getTpDisplayLabel();
            rteComp.srcTpRate = netConn.getZ1TPData().getLayerRate();
            rteComp.lccid = edge.getEdgeId();
            rteComp.serverName = netConn.getName();
            rteComp.setSrcSubNeId(edge.getSrcNode().getSubNeId());
            rteComp.setSinkSubNeId(edge.getSinkNode().getSubNeId());
        }
        return rteComp;
    }

    /**
     * This method builds a NetworkConnection with TPData for both ends from a graph edge,
     * for use when the connection is not found in the NPR cache.
     */

    private NetworkConnection buildNetConnFromEdge(OTNGraphEdge edge,Map<Long, BasicNetworkElement> neMap) {
        NetworkConnection netConn = new NetworkConnection();
        Oms1350Node aNode = necacheIf.getNodeUsingOtnNeId(edge.getSrcNode().getNeId());
        Oms1350Node zNode = necacheIf.getNodeUsingOtnNeId(edge.getSinkNode().getNeId());

        TPData aTPData = new TPData();
        aTPData.setNeId(edge.getSrcNode().getNeId());
        if (neMap.containsKey(edge.getSrcNode().getNeId()))
        {
            BasicNetworkElement ne = neMap.get(edge.getSrcNode().getNeId());
            aTPData.setNeName(ne.getNeName());
        }
        else if (aNode != null)
            aTPData.setNeName(aNode.getNodeLabel());
        else
            aTPData.setNeName(Long.toString(edge.getSrcNode().getNeId()));

        aTPData.setTpId(edge.getSrcNode().getTpId());
        // With no TP record, the display label is the TP id as text.
        aTPData.setTpDisplayLabel(Long.toString(edge.getSrcNode().getTpId()));
        // The layer rate is set to -1 because no rate is known for a TP built from an edge.
        aTPData.setLayerRate(-1);
        netConn.setA1TPData(aTPData);

        TPData zTPData = new TPData();
        zTPData.setNeId(edge.getSinkNode().getNeId());
        if (neMap.containsKey(edge.getSinkNode().getNeId()))
        {
            BasicNetworkElement ne = neMap.get(edge.getSinkNode().getNeId());
            zTPData.setNeName(ne.getNeName());
        }
        else if (zNode != null)
            zTPData.setNeName(zNode.getNodeLabel());
        else
            zTPData.setNeName(Long.toString(edge.getSinkNode().getNeId()));

        zTPData.setTpId(edge.getSinkNode().getTpId());
        zTPData.setTpDisplayLabel(Long.toString(edge.getSinkNode().getTpId()));
        zTPData.setLayerRate(-1);
        netConn.setZ1TPData(zTPData);
        // The name "NA" becomes the server name of the route component.
        netConn.setName("NA");
        return netConn;
    }

    public ProvisioningErrorHandler getErrHandler() {
        return errHandler;
    }

    public void setErrHandler(ProvisioningErrorHandler errHandler) {
        this.errHandler = errHandler;
    }

    public RouteBrowserResponse getE2ERoutesOfConnection(
            RouteBrowserRequest req, boolean isCurrentRoute,
            NamedFilter rdFilter) {
        Logger lg = getLogger();
        List<Long> connectionIds = req.getConnectionIds();
        lg.debug("Getting End to End route of connections: {}", connectionIds);
        RouteBrowserResponse routeResp =
                getRoutesOfConnectionsAndServers(req, Boolean.valueOf(isCurrentRoute), Boolean.TRUE,
                        rdFilter);

        // The walking strategy is set on this helper before flattenRoute is called.
        setWalkingStrategy(BREADTH_FIRST);
        flattenRoute(routeResp, connectionIds.get(0));
        if (!isCurrentRoute) {
            boolean isOAM = false;
            String isOAMStr = rdFilter.getFilterValueString("isOAM");
            // isOAM is true only when the filter value is "true", ignoring case. A missing or
            // other value leaves it false.
            if (isOAMStr != null && !isOAMStr.isEmpty()
                    && isOAMStr.equalsIgnoreCase("true")) {
                isOAM = true;
            }
            // Port capability is added only when the route asked for is not the current route.
            updateTpDataWithPortCapability(routeResp, isOAM);
        }
        updateTpMapForMainConnTps(routeResp, connectionIds.get(0));
        updateRespWithHsaAlarms(req, routeResp);

        // fill in unset TP ids from the map key and report mismatching ones
        for (Long tpId : routeResp.getTpDataMap().keySet()) {
            TPData tp = routeResp.getTpDataMap().get(tpId);
            if (tp.getTpId() == -1) {
                tp.setTpId(tpId);
                lg.warn("QUILL: WARNING: E2E: updating TPData.tpId from <-1> to {}", tpId);
                continue;
            }
            // An id that differs from its key is only logged and is left unchanged.
            if (tp.getTpId() != tpId)
                lg.warn("QUILL: WARNING: E2E: MISMATCH TPData.tpId <{}>, yet mapKey <{}>", tp.getTpId(), tpId);
        }

        return routeResp;

    }

}
