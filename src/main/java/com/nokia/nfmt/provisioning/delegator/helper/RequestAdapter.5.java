package com.nokia.nfmt.provisioning.delegator.helper;

import com.belvevan.oms1350.ason.dao.AsonOtnServerInterfaceDAO;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.data.HistoricalDetailedRoute;
import com.belvevan.oms1350.ason.disocvery.AsonDiscovery;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.gre.enums.BaseRouteDataType;
import com.nokia.nfmt.gre.model.BaseRouteData;
import com.nokia.nfmt.gre.model.BaseRouteElement;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.gre.model.EndPointPair;
import com.nokia.nfmt.gre.model.PathConstraints;
import com.nokia.nfmt.gre.model.PathData;
import com.nokia.nfmt.gre.model.Regen;
import com.nokia.nfmt.gre.pathfinderagent.PathFinderService;
import com.nokia.nfmt.gre.pathfinderagent.RouteRequest;
import com.nokia.nfmt.gre.pathfinderagent.RouteRequestResponse;
import com.nokia.nfmt.gre.pathfinderagent.RouteResponse;
import com.nokia.nfmt.model.AsonOtnPayloadType;
import com.nokia.nfmt.model.AsonOtnServer;
import com.nokia.nfmt.model.RteRole;
import com.nokia.oms1350.otn.ason.nml.entities.AsonSbnconnends;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.ason.nml.entities.enums.InternalCable;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ProtectionPathType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmTrailLayer;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProvisioningRequestType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class RequestAdapter {

    private final Logger logger = LoggerFactory.getLogger(RequestAdapter.class);

    @Autowired
    @Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil genericOtnTpUtil;

    @Autowired
    private GenericOtnNcUtil otnNcUtil;

    @Autowired
    @Qualifier("asonOtnServerInterfaceDAO")
    AsonOtnServerInterfaceDAO asonOtnServerIntfc;

    @Autowired
    PathFinderService routeProxy;

    ObjectMapper objectMapper = new ObjectMapper();

    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    @Autowired
    private AsonDiscovery asonDiscoveryImpl;

    /**
     * Fills the path list of the original response from the ASON trail's current route. When the
     * context carries an AutomaticSuggestedRoute list, that historical route is used instead.
     */
    private RouteResponse prepareRouteResponseForCC2N(OtnNetworkconnection otnNc, ConnFilterParams ctx,
                                                      RouteRequestResponse originalRouteReqResp) {
        logger.debug("Enter prepareRouteResponseForCC2N for otnNc: {}", otnNc);
        RouteResponse routeResponse = originalRouteReqResp.getRouteResponse();
        AsonTrail asonTrail = otnAsonGenericService.get(AsonTrail.class, ctx.getAsonid());
        
        Object optRoute = ctx.getParam("AutomaticSuggestedRoute");
        List<AsonOtnServer> asonOtnServers = new ArrayList<>();
        // use the suggested route from ctx if present, otherwise the current route
        
        if (optRoute instanceof List<?> rawList) {
            // Unchecked cast
            @SuppressWarnings("unchecked")
            List<HistoricalDetailedRoute> routeList = (List<HistoricalDetailedRoute>) rawList;

            logger.trace("Toggling SNC Historical Optimized Route : {}", routeList);
            asonOtnServers = buildAsonOtnServersForTogglingSnc(routeList);
            asonOtnServers = asonOtnServerIntfc.getAsonOtnServerDetails(asonTrail, asonOtnServers);
        } else {
            asonOtnServers = asonOtnServerIntfc.getAsonOtnServerDetails(asonTrail);
        }
        logger.debug("updated current route data : {}", asonOtnServers);
        BaseRouteData baseRouteDataService = new BaseRouteData();
        BaseRouteData baseRouteDataProtected = new BaseRouteData();
        List<BaseRouteElement> routeElementsMain = new ArrayList<>();
        List<BaseRouteElement> routeElementsSpare = new ArrayList<>();
        Set<Regen> regens = new HashSet<>();
        Set<Integer> threerIdSet = new HashSet<Integer>();
        EndPoint aEndPoint = new EndPoint();
        EndPoint zEndPoint = new EndPoint();
        EndPointPair primaryEndPointPair = new EndPointPair();

        Map<Long, String> portGroupDesc = new HashMap<>();

        Map<String, Integer> nodeIdCountMap = new HashMap<>();
        List<Integer> processedServers = new ArrayList<Integer>();
        Boolean orderSensitiveFlag = false;
        for (AsonOtnServer asonOtnServer : asonOtnServers) {
            Set<Double> freqList = new HashSet<>();
            BaseRouteElement baseRouteElementMain = new BaseRouteElement();
            BaseRouteElement baseRouteElementSpare = new BaseRouteElement();

            // getFreqList must hold a single number; a list or an empty string makes parseDouble
            // throw and aborts the whole response.
            freqList.add(Double.parseDouble(asonOtnServer.getFreqList()));
            Long otnMapperId = asonOtnServer.getOtnTrailId();
            Ason_LinkAson linkAson = otnAsonGenericService.get(Ason_LinkAson.class, asonOtnServer.getConnectId());
            // Once a loop is found the flag stays true and identifyLoop is no longer called, so
            // later links are neither recorded in processedServers nor counted.
            orderSensitiveFlag = !orderSensitiveFlag ? identifyLoop(linkAson, nodeIdCountMap,
                    asonOtnServer.getRteRole(), processedServers, asonOtnServer) : orderSensitiveFlag;

            // update routeRole as main/spare in baseRouteElement
            if (null != asonOtnServer.getRteRole()&& asonOtnServer.getRteRole().equals(RteRole.RteRole_main)) {
                logger.debug(" adding baseRouteElement for main route ");
                // intValue truncates the trail id, and a null id throws. Servers built from the
                // historical route get 0 when the link has no mapper.
                asonDiscoveryImpl.setBaseRouteElement(baseRouteElementMain, otnMapperId.intValue(), freqList,
                        asonOtnServer.getAssociatedTrailIds());
                routeElementsMain.add(baseRouteElementMain);
            } else if (null != asonOtnServer.getRteRole()&& asonOtnServer.getRteRole().equals(RteRole.RteRole_spare)) {
                logger.debug(" adding baseRouteElement for spare route ");
                asonDiscoveryImpl.setBaseRouteElement(baseRouteElementSpare, otnMapperId.intValue(), freqList,
                        asonOtnServer.getAssociatedTrailIds());
                routeElementsSpare.add(baseRouteElementSpare);
                logger.debug("baseRouteElement : {}", baseRouteElementSpare);
            } else {
                logger.debug(" route role is not valid, so adding baseRouteElement for main route ");
                asonDiscoveryImpl.setBaseRouteElement(baseRouteElementMain, otnMapperId.intValue(), freqList,
                        asonOtnServer.getAssociatedTrailIds());
                routeElementsMain.add(baseRouteElementMain);
                logger.debug("baseRouteElement : {}", baseRouteElementMain);
            }
            // This runs for every server whatever its role, so regens from both the main and the
            // spare legs end up in the single shared set.
            retriveIfItsThreeRLink(linkAson, threerIdSet);
        }
        logger.debug("orderSensitiveFlag : {}", orderSensitiveFlag);
        logger.debug("routeElementsMain : {}", routeElementsMain);
        logger.debug("routeElementsSpare : {}", routeElementsSpare);
        logger.debug("baseroute for regen threerIdSet : {}", threerIdSet);
        for (Integer threerid : threerIdSet) {
            regens.add(asonDiscoveryImpl.populateRegen(threerid));
        }
        // Multiple AsonSbnconnends can be received in ASON trail, only the
        // 0th element is used.
        AsonSbnconnends asonSbnConnEnds = asonTrail.getSbnconnends().get(0);
        Port aPort = asonSbnConnEnds.getaPort();
        Port zPort = asonSbnConnEnds.getzPort();

        logger.debug("asonSbnConnEnds A Port : id {}, userlabel : {}", aPort.getId(),
                aPort.getGuiLabel());
        logger.debug("asonSbnConnEnds Z Port : id {}, userlabel : {}", zPort.getId(),
                zPort.getGuiLabel());

        boolean isOtsigTunnel = asonTrail.getWdmTrailLayer() == WdmTrailLayer.WdmTrailLayer_otsigTunnel;

        if (asonTrail.isAsonAlienTrail()) {
            asonDiscoveryImpl.mapEndPointForAlienCpService(aPort, zPort,
                    aEndPoint, zEndPoint);
        } else if (isOtsigTunnel) {
            // Each tunnel end port must have a port whose invMuxPrtId refers back to it; an empty
            // lookup result throws.
            Port OTaPort = (Port) otnAsonGenericService.get(Port.class,
                    Filter.eq("invMuxPrtId", aPort.getId())).get(0);
            Port OTzPort = (Port) otnAsonGenericService.get(Port.class,
                    Filter.eq("invMuxPrtId", zPort.getId())).get(0);
            logger.debug("calling mapEndPointForOTSIG : {}, {}", OTaPort, OTzPort);
            asonDiscoveryImpl.mapEndPointForOTSIG(OTaPort,
                    OTzPort, aEndPoint, zEndPoint);
        } else {
            asonDiscoveryImpl.mapEndPointForCpService(aPort, zPort, aEndPoint,
                    zEndPoint, asonTrail.getWdmTrailLayer());

        }

        primaryEndPointPair.setSrcEndPoint(aEndPoint);
        primaryEndPointPair.setSinkEndPoint(zEndPoint);

        asonDiscoveryImpl.populatePortGroupDescFromEndPorts(portGroupDesc, aEndPoint, zEndPoint);

        // set the baseRouteData and routeelements
        baseRouteDataService.setPortGroupDesc(portGroupDesc);
        baseRouteDataService.setRouteElements(routeElementsMain);
        baseRouteDataService.setRegens(regens);
        baseRouteDataService.setPrimaryEndPointPair(primaryEndPointPair);
        // The working data type is set here and set again in the unprotected branch below; both
        // set the same value.
        baseRouteDataService.setBaseRouteDataType(BaseRouteDataType.WORKING);
        
        String mappedJson = mapToJson(baseRouteDataService);
        logger.debug("baseRouteData JSON: {}", mappedJson);
        List<PathData> pathDatas;
        // Only 1+1 end-to-end protection sends the spare elements. Under any other protection type
        // the spare elements collected above are dropped.
        if (asonTrail.getProtType() == ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt) {
            logger.debug("baseRouteData for protected OTSIG  SNCP ");
            // protected path
            baseRouteDataProtected.setRouteElements(routeElementsSpare);
            baseRouteDataProtected.setRegens(regens);
            baseRouteDataProtected.setPrimaryEndPointPair(primaryEndPointPair);

            baseRouteDataProtected.setBaseRouteDataType(BaseRouteDataType.PROTECTION);

            String mappedProtJson = mapToJson(baseRouteDataProtected);
            logger.debug("baseRouteData JSON: {}", mappedProtJson);

            // transformPathData receives the working entry first and the protection entry second.
            List<BaseRouteData> baseRouteDataList = new ArrayList<>(
                    Arrays.asList(baseRouteDataService, baseRouteDataProtected));

           
            //convert basrouteData to pathdata
            pathDatas = routeProxy.transformPathData(baseRouteDataList, orderSensitiveFlag);
        } else {
            logger.debug("baseRouteData for unprotected OTSIG");
            baseRouteDataService.setBaseRouteDataType(BaseRouteDataType.WORKING);
            List<BaseRouteData> baseRouteDataList = new ArrayList<>(Arrays.asList(baseRouteDataService));
            pathDatas = routeProxy.transformPathData(baseRouteDataList, orderSensitiveFlag);
        }

        routeResponse.setAllPaths(pathDatas);

        logger.trace("returning from prepareRouteResponseForCC2N with response : {}", routeResponse);
        return routeResponse;
    }

    /**
     * Builds one server per link found by GUI label. Labels with no matching link are silently
     * dropped, and the result follows database order, not the order of the historical list.
     */
    private List<AsonOtnServer> buildAsonOtnServersForTogglingSnc(
            List<HistoricalDetailedRoute> routeList) {

        List<AsonOtnServer> asonOtnServers = new ArrayList<>();

        if (routeList == null || routeList.isEmpty()) {
            return asonOtnServers;
        }

        // LinkLabel -> Route detail (fast lookup)
        Map<String, HistoricalDetailedRoute> routeMap = routeList.stream()
                .filter(r -> r.getLinkLabel() != null)
                .collect(Collectors.toMap(HistoricalDetailedRoute::getLinkLabel, Function.identity(), (a, b) -> a));

        logger.trace("Historical Map : {}", routeMap);

        // One DB call
        List<String> linkLabels = new ArrayList<>(routeMap.keySet());

        logger.trace("Historical linkLabels : {}", linkLabels);
        Filter filter = Filter.in("guiLabel", linkLabels);

        List<Ason_LinkAson> asonLinks = otnAsonGenericService.get(Ason_LinkAson.class, filter);

        // Build AsonOtnServer
        for (Ason_LinkAson link : asonLinks) {
            HistoricalDetailedRoute detail = routeMap.get(link.getGuiLabel());
            if (detail == null) {
                continue;
            }
            logger.trace("Historical link : {}", link);
            AsonOtnServer server = new AsonOtnServer();

            // A link without an OTN mapper gets trail id 0.
            server.setOtnTrailId(
                    link.getOtnMapper() != null ? link.getOtnMapper().intValue() : 0L);

            server.setClientSlotNum("0");
            server.setFreqList(detail.getWdmFreq());
            server.setAsonPayloadType(AsonOtnPayloadType.ApltOdumpt21);
            server.setTimeslot(detail.getTimeSlots());
            // An unknown or null leg type throws IllegalArgumentException, which aborts the whole
            // build.
            server.setRteRole(fromStringLegType(detail.getLegType()));
            server.setConnectId(link.getId());
            // getLateringType must be non-null, otherwise ordinal() throws.
            server.setLayeringType(link.getLateringType().ordinal());
            server.setSequenceNumber(detail.getSeqNo());
            server.setCarrierNumeber(detail.getCarrierNumber());

            asonOtnServers.add(server);
        }

        return asonOtnServers;
    }

    /**
     * Matching ignores case and surrounding whitespace; "Main & Spare " maps to RteRole_mainSpare.
     */
    private RteRole fromStringLegType(String legType) {
        if (legType == null) {
            throw new IllegalArgumentException("String legType cannot be null");
        }

        switch (legType.trim().toLowerCase()) {
            case "main":
                return RteRole.RteRole_main;
            case "main & spare":
                return RteRole.RteRole_mainSpare;
            case "none":
                return RteRole.RteRole_none;
            case "spare":
                return RteRole.RteRole_spare;
            case "to be released":
                return RteRole.RteRole_toBeReleased;
            case "leg dependent":
                return RteRole.RteRole_legDependent;
            case "service":
                return RteRole.RteRole_service;
            case "main service":
                return RteRole.RteRole_mainService;
            case "spare service":
                return RteRole.RteRole_spareService;
            case "test":
                return RteRole.RteRole_test;
            default:
                throw new IllegalArgumentException("Unknown legType string: " + legType);
        }
    }

    /**
     * Adds the link's own 3R id for the legacy layout. When the link has no 3R, it instead
     * collects the 3R of the link starting at each 3R-involved port's inverse-mux port. Returns
     * the same set it was given.
     */
    private Set<Integer> retriveIfItsThreeRLink(Ason_LinkAson linkAson, Set<Integer> threerIdSet) {
        if (linkAson != null && linkAson.getThreeR() != null) { // not OTSIG Case legcy
            threerIdSet.add(linkAson.getThreeR().getId());
            logger.trace("retriveIfItsThreeRLink legacy adding three{}", threerIdSet);
        } else if (linkAson != null) { // OTSIG Case
            // In the tunnel case getPortConn must be non-null, otherwise this throws.
            for (Port prt : linkAson.getPortConn().getPrts()) {
                // check if port is involved in threeR, and if invMuxedPort is not null
                if (prt.getInvolvedIn3R() == com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_true
                        && prt.getInverseMuxPort() != null) {

                    // check if invmux port link is not null and threeR is not null
                    if (prt.getInverseMuxPort().getAsonLinkFromPort() != null
                            && null != prt.getInverseMuxPort().getAsonLinkFromPort().getThreeR()) {
                        threerIdSet.add(prt.getInverseMuxPort().getAsonLinkFromPort().getThreeR().getId());
                        logger.trace("retriveIfItsThreeRLink otsig adding three{}", threerIdSet);
                    }

                }
            }
        }
        return threerIdSet;
    }

    /**
     * Returns true when the link just counted brings its A or Z node to three or more links within
     * the same route role. Main and spare links are counted under separate keys, so a node shared
     * by the two legs is not a loop by itself.
     */
    private Boolean identifyLoop(Ason_LinkAson linkAson, Map<String, Integer> nodeIdCountMap, RteRole rteRole,
                                 List<Integer> processedServers, AsonOtnServer asonOtnServer) {
        Boolean hasLoop = false;

        // internal cable links are not counted
        if (null != linkAson && linkAson.getInternalCable() != InternalCable.InternalCable_Present) {
            List<Long> associatedTrailsForDualCarrier = asonOtnServer.getAssociatedTrailIds();
            logger.trace("Entered identifyLoop with connectId: {}, associatedTrailsForDualCarrier: {}", linkAson.getId(), associatedTrailsForDualCarrier);
            // A link already seen, or one with associated trails (dual carrier), is not counted
            // again. For example, if the same link arrives as main and spare, only its first
            // occurrence adds to the node counts.
            if (processedServers.contains(linkAson.getId())
                    || (associatedTrailsForDualCarrier != null && !associatedTrailsForDualCarrier.isEmpty())) {
                logger.trace("Either DC OPS case or linkAson id is already proceessed for : {}", linkAson.getId());
                return hasLoop;
            }
            // remember the linkAson id so that it is not processed again
            processedServers.add(linkAson.getId());
            int aNeId = linkAson.getPortConn().getaPort().getNeId();
            int zNeId = linkAson.getPortConn().getzPort().getNeId();
            logger.trace("nodeIdCountMap- {} aNeId- {} zNeId- {} rteRole- {}", nodeIdCountMap, aNeId, zNeId, rteRole);

            String aNeKey = "main_" + aNeId;
            String zNeKey = "main_" + zNeId;

            if (null != rteRole && rteRole.equals(RteRole.RteRole_spare)) {
                aNeKey = "spare_" + aNeId;
                zNeKey = "spare_" + zNeId;
            }

            if (nodeIdCountMap.containsKey(aNeKey)) {
                int value = nodeIdCountMap.get(aNeKey);
                value++;
                nodeIdCountMap.put(aNeKey, value);
            } else {
                nodeIdCountMap.put(aNeKey, 1);
            }

            if (nodeIdCountMap.containsKey(zNeKey)) {
                int value = nodeIdCountMap.get(zNeKey);
                value++;
                nodeIdCountMap.put(zNeKey, value);
            } else {
                nodeIdCountMap.put(zNeKey, 1);
            }

            // If either aNeKey or zNeKey appears 3 or more times, then
            // Loop exist is true (even if one of the NE has 3 Link).
            if (nodeIdCountMap.get(aNeKey) > 2 || nodeIdCountMap.get(zNeKey) > 2) {
                hasLoop = true;
            }
        }
        logger.trace("hasLoop {}", hasLoop);
        return hasLoop;
    }

    /**
     * A serialization failure is logged only at trace level and yields an empty string; the result
     * is used only for logging. The deserialization setting has no effect on writing.
     */
    private String mapToJson(Object object) {
        String jsonString = "";
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            jsonString = objectMapper.writeValueAsString(object);
        } catch (Exception ex) {
            logger.trace("Error in converting route info", ex);
        }
        logger.debug("mapToJson returning : {}", jsonString);
        return jsonString;
    }

    private RouteRequest prepareRouteRequestForCC2N(OtnNetworkconnection otnNc, ConnFilterParams ctx,
                                                    RouteRequestResponse originalRouteReqResp) {
        RouteRequest originalRouteRequest = originalRouteReqResp.getRouteRequest();
        String mrn_uplink_tpid_str = otnNcUtil.getConnectionParameterValue(otnNc.getConnectionid().intValue(), "mrn_uplink_tpid");
        logger.debug("mrn_uplink_tpid_str is {}", mrn_uplink_tpid_str);
        if (mrn_uplink_tpid_str != null && !mrn_uplink_tpid_str.isEmpty()) {
            // Long.parseLong throws NumberFormatException on a non-numeric parameter value, and
            // that exception is not caught here. Zero or a negative value skips the uplink
            // substitution.
            long mrn_uplink_tpid = Long.parseLong(mrn_uplink_tpid_str);
            if (mrn_uplink_tpid > 0) {
                List<OtnNccomponent> nccs = otnNc.getNccomponents();// check if the rerouting case is bound to uplink
                // card
                if (nccs != null && nccs.size() > 0) {
                    // uplink connection is only one
                    EndPoint endPointSrc = originalRouteRequest.getEndPtPair1().getSrcEndPoint();
                    EndPoint endPointSink = originalRouteRequest.getEndPtPair1().getSinkEndPoint();
                    boolean isuplinkSrc = true;// if src of gre endpoint is uplink card //else sink
                    logger.debug("endPointSrc is {}, endPointSink is {}", endPointSrc, endPointSink);
                    // The source end point is compared with the uplink TP id; any mismatch is
                    // treated as the sink being on the uplink card, and nothing checks that the
                    // sink actually matches.
                    if (endPointSrc.getPortId().equals(mrn_uplink_tpid)) {
                        logger.debug("src is the uplink card");
                    } else {
                        logger.debug("sink is the uplink card");
                        isuplinkSrc = false;
                    }
                    // check if src or sink of ncc belongs to uplink card
                    OtnTp srcTp = nccs.get(0).getSrcTp();
                    OtnTp sinkTp = nccs.get(0).getSinkTp();
                    logger.debug("srcTp and sinkTp from ncc is {} and {}", srcTp, sinkTp);
                    OtnTp poolPort = null;
                    if (genericOtnTpUtil.isTpPartOfOduPool(srcTp.getTpnativename())) {
                        poolPort = srcTp;
                    } else if (genericOtnTpUtil.isTpPartOfOduPool(sinkTp.getTpnativename())) {
                        poolPort = sinkTp;
                    }
                    // It is the pool port from ncc
                    EndPoint newPort;
                    if (poolPort != null) {
                        if (isuplinkSrc) {
                            newPort = genericOtnTpUtil.mapOtnTpToGreEndPoint(poolPort, endPointSrc);
                            originalRouteRequest.getEndPtPair1().setSrcEndPoint(newPort);

                        } else {
                            newPort = genericOtnTpUtil.mapOtnTpToGreEndPoint(poolPort, endPointSink);
                            originalRouteRequest.getEndPtPair1().setSinkEndPoint(newPort);

                        }
                    }

                }
            }
        }

        // The constraints are replaced and validation is skipped whether or not the uplink end
        // point was swapped, so every request built here is a reroute.
        originalRouteRequest.setRteConstraint(new PathConstraints());
        originalRouteRequest.setProvReqType(ProvisioningRequestType.REROUTE);
        originalRouteRequest.setSkipValidations(true);
        originalRouteRequest.setCurrentRouteData(getRouteDataOfOriginalConnection(otnNc, originalRouteReqResp));

        populateOtnRouteReqWithAsonTrailParameters(otnNc, originalRouteRequest);

        return originalRouteRequest;
    }
}
