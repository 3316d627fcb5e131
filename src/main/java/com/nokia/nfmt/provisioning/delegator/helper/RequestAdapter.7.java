package com.nokia.nfmt.provisioning.delegator.helper;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.nokia.nfmt.capability.enums.CardClass;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.gre.model.EndPointPair;
import com.nokia.nfmt.gre.model.OtnRouteRequest;
import com.nokia.nfmt.gre.pathfinderagent.RouteRequest;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.nfmt.tp.svc.TpChainHelper;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.ason.nml.entities.ColorProfile;
import com.nokia.oms1350.otn.common.EffectiveRateHelper;
import com.nokia.oms1350.otn.common.GenericOtnNodeUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class RequestAdapter {

    private final Logger logger = LoggerFactory.getLogger(RequestAdapter.class);

    @Autowired @Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil genericOtnTpUtil;

    @Autowired @Qualifier("genericOtnNodeUtil")
    protected com.nokia.oms1350.otn.common.GenericOtnNodeUtil otnNodeGenUtil;

    
    @Autowired
    TpChainHelper tpChainHelper;
    
    @Autowired @Qualifier("ccsWrapper")
    CcsWrapper ccsWrapper;

    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    private void populateOtnRouteReqWithSbnConnParams(ProvisioningRequestResponse requestResponse,
                                                      OtnRouteRequest routeRequest) {
        logger.debug("Inside populateOtnRouteReqWithSbnConnParams ");
        Map<String, Object> additionalInfo = requestResponse.getAdditionalInfo();
        ConnectionData_T connData = (ConnectionData_T)additionalInfo.get("connData");
        // With no connData or no sbnConnParams, the route request keeps whatever colour and
        // latency values it already had.
        if(connData != null && connData.sbnConnParams != null){
        NameAndValueString_T[] sbnConnParameters = connData.sbnConnParams;

            for (int i = 0; i < sbnConnParameters.length; i++) {
                NameAndValueString_T nav = sbnConnParameters[i];
                String nvName = nav.name;
                String nvValue = nav.value;

                logger.trace("nvName {} = nvValue {}", nvName, nvValue);
                // Names are compared case-insensitively. If a name appears more than once, the
                // later entry overwrites the earlier value on the route request.
                if (nvName.equalsIgnoreCase("includeAnyColorProfile")){
                    long includeColor = getColorsViaUserLabel(nvValue);
                    // A -1 from the lookup (unknown or null label) is sent as 0 rather than as a
                    // negative colour mask.
                    routeRequest.setIncludeAnyColorProfile((includeColor >= 0) ? includeColor : 0);
                }else if (nvName.equalsIgnoreCase("excludeAnyColorProfile")) {
                    long excludeColor = getColorsViaUserLabel(nvValue);
                    routeRequest.setExcludeAnyColorProfile((excludeColor >= 0) ? excludeColor : 0);
                } else if (nvName.equalsIgnoreCase("maxLatency")) {
                    logger.debug("Setting LatencyValue for maxTargetLatency");
                    // A non-numeric value makes parseLong throw NumberFormatException, which is
                    // not caught here and leaves the request partly populated.
                    long maxLatency = Long.parseLong(nvValue);
                    routeRequest.setMaxTargetLatency(maxLatency);
                }
            }
        }
        logger.debug("Completed populateOtnRouteReqWithSbnConnParams ");
    }

    /**
     * Returns -1 when the label is null or no ColorProfile has that guiLabel. If several profiles
     * share the label, the first one returned is used.
     */
    private long getColorsViaUserLabel(String userLabel) {
        long retColor = -1;
        if (userLabel != null) {
            Filter colorStringFilter = Filter.eq("guiLabel", userLabel);
            List<ColorProfile> cpDb = otnAsonGenericService.get(ColorProfile.class, colorStringFilter);
            if (cpDb != null && cpDb.size() > 0) {
                retColor = cpDb.get(0).getColors().longValue();
            }
        }
        return retColor;
    }

    private void populateOtnRouteReqWithAsonTrailParameters(ProvisioningRequestResponse requestResponse,
                                                            OtnRouteRequest routeRequest) {
        logger.debug("Inside populateOtnRouteReqWithAsonTrailParameters ");
        Provisionable provReq = requestResponse.getProvisionableRequest();
        logger.trace("trying to find AsonTrail for {} ",provReq.getConnectionid());
        populateOtnRouteReqWithAsonTrailParameters(provReq.intConnectionid(), routeRequest);
        logger.debug("Completed populateOtnRouteReqWithAsonTrailParameters ");
    }

    private void populateOtnRouteReqWithAsonTrailParameters(OtnNetworkconnection otnNc, RouteRequest originalRouteRequest) {
        logger.debug("Inside populateOtnRouteReqWithAsonTrailParameters with OtnNc and RouteRequestResponse");
        logger.trace("trying to find AsonTrail for {} ",otnNc.getConnectionid());
        populateOtnRouteReqWithAsonTrailParameters(otnNc.getConnectionid().longValue(), originalRouteRequest);
        logger.debug("Completed populateOtnRouteReqWithAsonTrailParameters ");
    }

    /**
     * Only the first AsonTrail matching the end-to-end trail id is used. With no match, the route
     * request is left unchanged.
     */
    private void populateOtnRouteReqWithAsonTrailParameters(long ncId, RouteRequest routeRequest) {
        Filter ncIdFilter = Filter.eq("endToEndOtnTrailId", ncId);
        List<AsonTrail> asonTrailsForPrimary = otnAsonGenericService.get(AsonTrail.class, ncIdFilter);
        if (asonTrailsForPrimary != null && !asonTrailsForPrimary.isEmpty()) {
            logger.trace("populateOtnRouteReqWithAsonTrailParameters with ASON_TRAIL found ");
            AsonTrail asonTrailPrimary = asonTrailsForPrimary.get(0);
            String excludeColorProfile = asonTrailPrimary.getExcludeAnyColorName();
            // An empty colour name skips the lookup, so any exclude profile already on the request
            // is kept.
            if(!excludeColorProfile.isEmpty()){
                long excludeColor = getColorsViaUserLabel(excludeColorProfile);
                // An unknown profile name clears the constraint to 0 instead of keeping the
                // earlier value.
                routeRequest.setExcludeAnyColorProfile((excludeColor >= 0) ? excludeColor : 0);
            }
            String includeColorProfile = asonTrailPrimary.getIncludeAnyColorName();
            if(!includeColorProfile.isEmpty()){
                long includeColor = getColorsViaUserLabel(includeColorProfile);
                routeRequest.setIncludeAnyColorProfile((includeColor >= 0) ? includeColor : 0);
            }
        }
        logger.debug("Completed populateOtnRouteReqWithAsonTrailParameters ");
    }


    /**
     * A pair is built only when both endpoints are non-null; otherwise null is returned.
     */
    public EndPointPair mapEndPointPairFromTP(TPData aTpData, TPData zTpData, Wdm_SignalType servicerate, boolean isMultiLayerConnectionRequest) {
        EndPoint epA = mapTpDataToEndPont(aTpData,servicerate, isMultiLayerConnectionRequest);
        EndPoint epZ = mapTpDataToEndPont(zTpData,servicerate, isMultiLayerConnectionRequest);
        EndPointPair endPair = null;
        if (epA != null && epZ != null) {
            endPair = new EndPointPair(epA, epZ);
        }
        return endPair;
    }

    public EndPointPair mapEndPointPairFromTP(OtnTp srcTp, OtnTp sinkTp) {
        EndPoint epA = mapTpDataToEndPont(srcTp);
        EndPoint epZ = mapTpDataToEndPont(sinkTp);
        EndPointPair endPair = null;
        if (epA != null && epZ != null) {
            endPair = new EndPointPair(epA, epZ);
        }
        return endPair;
    }

    /**
     * A null tp yields an empty EndPoint rather than null. Any exception is logged and the partly
     * filled EndPoint is still returned.
     */
    private EndPoint mapTpDataToEndPont(OtnTp tp) {
        EndPoint endPt = new com.nokia.nfmt.gre.model.EndPoint();

        logger.debug("mapTpDataToEndPont for OtnTp, tp is {}", tp);
        try {
            if (tp != null) {
                endPt.setPortId(tp.getTpid());
                endPt.setPtpId(tp.getPtpid());
                endPt.setEquipId(tp.getEquipid());
                endPt.setOtnNodeHandle(Math.toIntExact(tp.getNeid().intValue()));
                OtnNode node = tp.getNode();
                if ( node != null ) {
                    endPt.setNeLabel(node.getName());
                }

                // For a CTP, the physical port label comes from its parent PTP. Only non-CTP ports
                // get a PTP signal type from their own effective rate.
                if(tp.getTptype() == TPType.TptCtp){
                    endPt.setCtpLabel(tp.getTpnativename());
                    endPt.setPhysPortLabel(tp.getPtp().getTpnativename());
                }else{
                    endPt.setPhysPortLabel(tp.getTpnativename());
                    endPt.setPtpSignalType(LayerRate.fromEffectiveRate(tp.getEffectiverate()));
                }

                endPt.setEffectiveRate(LayerRate.fromEffectiveRate(tp.getEffectiverate()));
                // GenericCard is kept when no equipment is attached or the card lookup throws.
                CardClass cClazz = CardClass.GenericCard;
                try{
                    if (tp.getTptype()==TPType.TptCtp && tp.getPtp().getEqpt() != null) {
                        cClazz = tpChainHelper.determineCardDescription(tp.getPtp().getEqpt().getCardName()).getCardClass();
                    }else if (tp.getEqpt() != null) {
                        cClazz = tpChainHelper.determineCardDescription(tp.getEqpt().getCardName()).getCardClass();
                    }
                }catch (Exception e){
                    //swallow the exception, set the card class to generic in case of any exception
                }
                endPt.setCardClass(cClazz);
                endPt.setPortRate(LayerRate.fromValue(tp.getTpprimaryrate().getId()));
                // The associated physical port always mirrors the PTP id set above.
                endPt.setAssociatedPhysicalPortId(endPt.getPtpId());

                if(!isFlexGridSupported(endPt,tp.getPtp().getEqpt().getCardName())) {
                    endPt.setFixedGridFrequency(true);
                }
            }
        } catch (Exception ex) {
            logger.error("Exception while building EndPoint object {} \n", endPt, ex);
        }
        logger.debug("leaving mapTpDataToEndPont, entPt is {}", endPt);

        return endPt;
    }



    /**
     * A ValidationException or a failed lookup thrown in here is caught below, so callers get a
     * partly filled EndPoint, never an exception.
     */
    private EndPoint mapTpDataToEndPont(TPData tpData, Wdm_SignalType servicerate, boolean isMultiLayerConnectionRequest) {
        EndPoint endPt = new EndPoint();
        logger.debug("mapTpDataToEndPont for singleType: {}, tpData is {}, isMultiLayerConnectionRequest : {}",servicerate,tpData, isMultiLayerConnectionRequest);

        try {
            if (tpData != null) {
                OtnTp tp = null;
                long neId = tpData.getNeId();
                boolean isTpOnENE = otnNodeGenUtil.isBBoxNe(neId);
                int tpRate = tpData.getLayerRate();
                logger.debug("tpRate is {}, neId is {}", tpRate, neId);
                // A missing layer rate is rejected only for TPs that are not on an ENE; ENE TPs
                // may omit it.
                if (tpRate <= 0 && !isTpOnENE) {
                    String errorMsg = String.format("input tprate for (%s) are not valid", tpData.getTpName());
                    throw new ValidationException(errorMsg);
                }
                //A TP on an ENE may come without a tprate, or without a PTP id and PTP name;
                //such a TP is then described only by the "neName" and "neId" fields
                boolean isTpOnENEForInterdomainInfra = false;
                logger.debug("isTpOnENE is {}", isTpOnENE);
                // An ENE TP counts as interdomain when its layer rate is missing, or when it has
                // neither a PTP id nor a PTP name.
                if(isTpOnENE && ((tpRate <= 0)
                                || ((tpData.getPtpId() <= 0) &&
                                  (tpData.getPtpName() == null
                                     || tpData.getPtpName().isEmpty())))) {
                    isTpOnENEForInterdomainInfra = true;
                }
                String effectiveRate ="";
                // Lookup order is TP id first, then PTP id, then PTP name with NE id, and finally
                // TP name with NE id and effective rate.
                if (tpData.getTpId() <= 0) {
                    if ( tpData.getPtpId() > 0 ) {
                        tp = getGenericOtnTpUtil().getOtnTpByTpId(tpData.getPtpId());
                    } else if ( tpData.getPtpName() != null && !tpData.getPtpName().isEmpty()) {
                        // Math.toIntExact throws ArithmeticException for an NE id outside int
                        // range; the outer catch logs it.
                        tp = getGenericOtnTpUtil().getPtpByNameAndNeId(tpData.getPtpName(),Math.toIntExact(tpData.getNeId()));
                    }else{
                        //No TP id, PTP id or PTP name given: look the TP up by name and effective rate
                        effectiveRate = tpData.getEffectiveRate();
                        // The rate from tpData wins. The service rate is only a fallback, and with
                        // neither rate no lookup is done, so tp stays null.
                        if(StringUtils.isEmpty(effectiveRate) && servicerate != null) {
                            effectiveRate = servicerate.toTransmissionParameterValue();
                        }
                        if(!StringUtils.isEmpty(effectiveRate)) {
                            tp = getGenericOtnTpUtil().getOtnTpByNameNeIdAndEffectiveRate(tpData.getTpName(),Math.toIntExact(tpData.getNeId()), effectiveRate);
                        }
                    }
                } else {
                    tp = getGenericOtnTpUtil().getOtnTpByTpId(tpData.getTpId());
                }
                logger.debug("tp is {}", tp);
                //TP on an ENE that was not found: build the endpoint directly from tpData
                if (isTpOnENEForInterdomainInfra && tp == null) {
                    endPt.setPhysPortLabel(tpData.tpName);
                    endPt.setSubNeId(BigInteger.valueOf(neId));
                    endPt.setOtnNodeHandle(Math.toIntExact(tpData.getNeId()));
                    endPt.setNeLabel(tpData.getNeName());
                }else {
                    endPt.setPortId(tp.getTpid());
                    endPt.setPtpId(tp.getPtpid());
                    endPt.setEquipId(tp.getEquipid());
                    endPt.setOtnNodeHandle(Math.toIntExact(tpData.getNeId()));
                    endPt.setNeLabel(tpData.getNeName());
                    if (tp.getTptype() == TPType.TptCtp) {
                        endPt.setCtpLabel(tp.getTpnativename());
                        endPt.setPhysPortLabel(tp.getPtp().getTpnativename());
                    } else {
                        // The caller named a CTP without a TP id, but the lookup found a PTP or
                        // FTP. The input name becomes the CTP label, the found port becomes the
                        // PTP, and the port id is cleared. Multi-layer requests skip this and keep
                        // the found port as the port itself.
                        if (tpData.getTpId() <= 0 && !isMultiLayerConnectionRequest) {
                            logger.debug("input tp is ctp, but tp is ptp or ftp");
                            endPt.setCtpLabel(tpData.getTpName());
                            endPt.setPtpId(tp.getTpid());
                            endPt.setEquipId(tp.getEquipid());
                            endPt.setPortId(null);
                            if (ccsWrapper.isInverseMuxServerTp(tp)) {
                                logger.debug("inversemux case");
                                String ctpName = endPt.getCtpLabel();
                                logger.debug("endPt name is {}", ctpName);
                                // Example: "OTUODU4-1-2" has the prefix "OTUODU4", which gives
                                // "OTU-1-2". replaceAll treats the prefix as a regex and replaces
                                // every occurrence.
                                if (ctpName.toUpperCase().startsWith("OTUODU")) {
                                    // replace the "OTUODU..." port prefix by "OTU" to get the FTP name
                                    String portPrefix = ctpName.substring(0, ctpName.indexOf("-"));
                                    ctpName = ctpName.replaceAll(portPrefix, "OTU");
                                }
                                //look the FTP up with the inverse mux rate
                                LayerRate inverseMuxRate = ccsWrapper.getInverseMuxRate(tp);
                                // With no inverse mux rate or no matching FTP, the endpoint keeps
                                // the values of the found server TP.
                                if (inverseMuxRate != null) {
                                    OtnTp ftp = getGenericOtnTpUtil().getOtnTpByNameNeIdAndEffectiveRate(ctpName, Math.toIntExact(tpData.getNeId()), inverseMuxRate.toString().toUpperCase());
                                    if (ftp != null) {
                                        endPt.setPtpId(ftp.getTpid());
                                        endPt.setEquipId(ftp.getEquipid());
                                        endPt.setPhysPortLabel(ftp.getTpnativename());
                                    }
                                }
                            }
                        }

                        // This runs after the inverse mux branch, so the physical port label
                        // always ends as the found tp's native name.
                        endPt.setPhysPortLabel(tp.getTpnativename());
                        endPt.setPtpSignalType(LayerRate.fromEffectiveRate(tp.getEffectiverate()));
                    }
                    // The relative timeslot is copied only for a TP given by id whose layer rate
                    // is 230.
                    if (tpData.getTpId() > 0 && tpData.getLayerRate() == 230) {
                        Integer unit = tp.getRelativetimeslot();
                        if (unit != null) {
                            endPt.setTimeslot(unit.toString());
                        }
                    }
                    endPt.setFrequency(tpData.getFrequency());

                    // A TP given by id takes the stored effective rate. Otherwise the rate is
                    // derived from the requested layer rate, since the found TP may be a different
                    // layer.
                    if(tpData.getTpId() > 0) {
                        effectiveRate = tp.getEffectiverate();
                    }else{
                        effectiveRate = LayerRate.fromValue(tpData.layerRate).name();
                    }
                    logger.debug("effectiveRate is {}", effectiveRate);
                    // A blank rate is rebuilt from the TP native name and primary rate id.
                    if(StringUtils.isBlank(effectiveRate)) {
                        effectiveRate = EffectiveRateHelper.mapToEffectiveRate(tp.getTpnativename(), tp.getTpprimaryrate().getId().shortValue(), "", "");
                    }
                    endPt.setEffectiveRate(LayerRate.fromEffectiveRate(effectiveRate));
                    CardClass cClazz = CardClass.GenericCard;
                    try{
                        if (tp.getTptype()==TPType.TptCtp && tp.getPtp().getEqpt() != null) {
                            cClazz = tpChainHelper.determineCardDescription(tp.getPtp().getEqpt().getCardName()).getCardClass();
                        }else if (tp.getEqpt() != null) {
                            cClazz = tpChainHelper.determineCardDescription(tp.getEqpt().getCardName()).getCardClass();
                        }
                    }catch (Exception e){
                        //swallow the exception, set the card class to generic in case of any exception
                    }
                    endPt.setCardClass(cClazz);
                    endPt.setSubNeId(getSubNeIdOfTp(tp.getTpid()));
                    // The port rate follows the stored primary rate for a TP given by id, and the
                    // derived effective rate otherwise.
                    if(tpData.getTpId() > 0) {
                        endPt.setPortRate(LayerRate.fromValue(tp.getTpprimaryrate().getId()));
                    }else{
                        endPt.setPortRate(LayerRate.fromEffectiveRate(effectiveRate));
                    }

                    endPt.setAssociatedPhysicalPortId(endPt.getPtpId());

                    // System-reserved frequencies are collected only for endpoints marked fixed
                    // grid.
                    if(!isFlexGridSupported(endPt,tpData.getCardName())) {
                        endPt.setFixedGridFrequency(true);
                        endPt.setSysReservedFreq(getReservedFreqList(endPt, tpData.getCardName()));
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("Exception while building EndPoint object {} \n", endPt, ex);
        }
        logger.debug("leaving mapTpDataToEndPont, entPt is {}", endPt);

        return endPt;
    }

    /**
     * Resolves the endpoint's PTP and looks at the PTP linked to it. The result can be non-empty
     * only when that linked port sits on a card whose name starts with "CWR". Any exception yields
     * the list collected so far, usually empty.
     */
    private List<String> getReservedFreqList(EndPoint endPt, String cardName) {
        logger.debug("Entering getReservedFreqList, endPt is {}, cardName is {}",endPt,cardName);

        List<String> ret = new ArrayList<>();
        try{
            // The port id is used directly only for a PTP endpoint; otherwise the PTP id is tried,
            // then the associated physical port id.
            OtnTp ptp = endPt.isPTP() ? genericOtnTpUtil.getOtnTpByTpId(endPt.getPortId().longValue()) :null;

            if (ptp == null) {
                if (endPt.getPtpId() != null && endPt.getPtpId() > 0) {
                    ptp = genericOtnTpUtil.getOtnTpByTpId(endPt.getPtpId());
                } else if (endPt.getAssociatedPhysicalPortId() != null && endPt.getAssociatedPhysicalPortId() > 0) {
                    ptp = genericOtnTpUtil.getOtnTpByTpId(endPt.getAssociatedPhysicalPortId());
                }
            }
            logger.debug("ptp is {}", ptp);

            // For a BBOX card the linked PTP is hopped to first, so the CWR check below looks one
            // more link away.
            if (cardName != null && cardName.equalsIgnoreCase("BBOX")) {
                List<Long> inputPtpIds = new ArrayList<>();
                if (ptp != null) {
                    inputPtpIds.add(ptp.getTpid());
                }
                List<OtnTp> otherEndPtpConnectToBbox = genericOtnTpUtil.getConnectedOSPtpByPtpIds(inputPtpIds);
                if (otherEndPtpConnectToBbox != null && !otherEndPtpConnectToBbox.isEmpty()) {
                    ptp = otherEndPtpConnectToBbox.get(0);
                }
            }

            logger.debug("ptp is after ENE check{}", ptp);
            List<Long> inputPtpIds = new ArrayList<>();
            OtnTp ptpConnectsToEndTp = null;
            if (ptp != null) {
                inputPtpIds.add(ptp.getTpid());
            }
            // An empty id list is passed as is when no PTP was resolved; only the first linked PTP
            // is used.
            List<OtnTp> otherEndPtpConnectToBbox = genericOtnTpUtil.getConnectedOSPtpByPtpIds(inputPtpIds);
            if (otherEndPtpConnectToBbox != null && !otherEndPtpConnectToBbox.isEmpty()) {
                ptpConnectsToEndTp = otherEndPtpConnectToBbox.get(0);
            }

            if (ptpConnectsToEndTp != null && ptpConnectsToEndTp.getEqpt() != null && ptpConnectsToEndTp.getEqpt().getCardName().startsWith("CWR")) {
                // Reserved frequencies depend on the node model, its software version and the
                // linked card name; an unknown node handle leaves the list empty.
                OtnNode node = getOtnNodeUtil().getOtnNodeByHandle(endPt.getOtnNodeHandle().intValue());
                if ( node != null ) {
                    String swVersion = node.getSoftwareversion();
                    ret = ccsWrapper.getSystemReservedFreq(node.getModel(), swVersion, ptpConnectsToEndTp.getEqpt().getCardName());
                }
            }
        }catch (Exception ex){
            logger.debug("caught exception in getReservedFreqList, ex is ", ex);
        }

        logger.debug("Leaving getReservedFreqList, return is {}",ret);
        return ret;
    }
}
