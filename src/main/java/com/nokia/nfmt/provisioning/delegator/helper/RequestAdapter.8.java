package com.nokia.nfmt.provisioning.delegator.helper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.gre.model.EndPointPair;
import com.nokia.nfmt.gre.model.OtnRouteRequest;
import com.nokia.nfmt.gre.model.StringConstants;
import com.nokia.nfmt.gre.pathfinderagent.RouteRequest;
import com.nokia.nfmt.model.TpParameterNameNumEnum;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.nfmt.tp.svc.TpChainHelper;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnPotentialctpid;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;

import guira.data.RAGUIInfo;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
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
    @Qualifier("otnTpUtil")
    private OtnTpUtil otnTpUtil;

    @Autowired
    @Qualifier("otnNodeUtil")
    private OtnNodeUtil otnNodeUtil;

    @Autowired
    TpChainHelper tpChainHelper;

    @Autowired
    @Qualifier("ccsWrapper")
    CcsWrapper ccsWrapper;

    /**
     * Decides flexgrid support for an endpoint. Any exception is swallowed and reported as false,
     * so callers cannot tell a failure from a fixed-grid answer.
     */
    private boolean isFlexGridSupported(EndPoint endPt, String cardName) {
        logger.debug("Entering isFlexGridSupported, endPt is {}, cardName is {}", endPt, cardName);
        boolean ret = false;
        try {
            //if the endpoint is PTP itself
            OtnTp ptp = endPt.isPTP() ? genericOtnTpUtil.getOtnTpByTpId(endPt.getPortId().longValue()) : null;
            if (ptp == null) {
                if (endPt.getPtpId() != null && endPt.getPtpId() > 0) {
                    ptp = genericOtnTpUtil.getOtnTpByTpId(
                            endPt.getPtpId());
                } else if (endPt.getAssociatedPhysicalPortId() != null && endPt.getAssociatedPhysicalPortId() > 0) {
                    ptp = genericOtnTpUtil.getOtnTpByTpId(
                            endPt.getAssociatedPhysicalPortId());
                }
            }
            logger.debug("ptp is {}", ptp);
            //for a BBOX, check the port connected to it to decide whether flexgrid is supported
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
            if (ptp != null) {
                ret = ccsWrapper.isPortFlexgridCapable(ptp);
            }
            logger.debug("ret is {} after getting from CCS and DB", ret);

            // When CCS says no, MVAC cards at the OCh rate still count as flexgrid if the node
            // release is above 12. The release is the text between the first "R" and the first "."
            // of the software version, so "R13.0" gives 13. A version without that shape throws,
            // which is caught and yields false.
            if (!ret) {
                //go back to old logic
                if (endPt.getPortRate() == LayerRate.och && cardName != null && cardName.toUpperCase().startsWith("MVAC")) {
                    // The handle goes through intValue, so handles above the int range wrap before
                    // the positive check.
                    long nodeHandle = endPt.getOtnNodeHandle().intValue();
                    if (nodeHandle > 0) {
                        OtnNode node = getOtnNodeUtil().getOtnNodeByHandle(nodeHandle);
                        if (null != node) {
                            String swVersion = node.getSoftwareversion();
                            logger.debug("swVersion is {}", swVersion);
                            if (null != swVersion) {
                                int neRls = Integer.parseInt(swVersion.substring(swVersion.indexOf("R") + 1, swVersion.indexOf(".")));
                                ret = neRls > 12;
                            }
                        }
                    }
                }
            } else {
                //check whether the endpoint connects directly to OPSA or CWR, which are fixed grid
                List<Long> inputPtpIds = new ArrayList<>();
                OtnTp ptpConnectsToEndTp = null;
                if (ptp != null) {
                    inputPtpIds.add(ptp.getTpid());
                }
                List<OtnTp> otherEndPtpConnectToBbox = genericOtnTpUtil.getConnectedOSPtpByPtpIds(inputPtpIds);
                if (otherEndPtpConnectToBbox != null && !otherEndPtpConnectToBbox.isEmpty()) {
                    ptpConnectsToEndTp = otherEndPtpConnectToBbox.get(0);
                }
                // A connected equipment with a null card name throws here, and the method then
                // returns false.
                if (ptpConnectsToEndTp != null && ptpConnectsToEndTp.getEqpt() != null && 
                        (ptpConnectsToEndTp.getEqpt().getCardName().equalsIgnoreCase("OPSA") || ptpConnectsToEndTp.getEqpt().getCardName().startsWith("CWR"))) {
                    logger.debug("OPSA/CWR related config is fixed grid, returning false");
                    ret = false;
                }
            }
        } catch (Exception ex) {
            logger.debug("caught exception in isFlexGridSupported, ex is ", ex);
        }
        logger.debug("Leaving isFlexGridSupported, return is {}", ret);
        return ret;
    }

    /**
     * Fills in label, PTP, equipment, NE id and ifIndex for both ends of pair 1 and, if present,
     * pair 2. This runs in place on the request objects. Any exception, such as an unknown port or
     * node, is logged, and the request is left partly filled.
     */
    public void populateOtnRouteReqFromDB(OtnRouteRequest routeRequest) {
        try {
            logger.debug("populateOtnRouteReqFromDB invoked for clientReqId: {}", routeRequest.getClientRequestId());
            EndPointPair ep1 = routeRequest.getEndPtPair1();
            OtnTp src = getGenericOtnTpUtil().getOtnTpByTpId(ep1.getSrcEndPoint().getPortId());
            ep1.getSrcEndPoint().setCtpLabel(src.getTpnativename());
            ep1.getSrcEndPoint().setPtpId(src.getPtpid());
            ep1.getSrcEndPoint().setEquipId(src.getEquipid());
            ep1.getSrcEndPoint().setNprNeId(getOtnNodeUtil().getOtnNodeByHandle(ep1.getSrcEndPoint().getOtnNodeHandle().intValue()).
                    getNprcomponentneid());
            // The ifIndex is derived from the label set a few lines above, so the label must be
            // assigned first.
            ep1.getSrcEndPoint().setIfIndex(constructIfIndexForPort(ep1.getSrcEndPoint()));

            OtnTp sink = getGenericOtnTpUtil().getOtnTpByTpId(ep1.getSinkEndPoint().getPortId());
            ep1.getSinkEndPoint().setCtpLabel(sink.getTpnativename());
            ep1.getSinkEndPoint().setPtpId(sink.getPtpid());
            ep1.getSinkEndPoint().setEquipId(sink.getEquipid());
            ep1.getSinkEndPoint().setNprNeId(getOtnNodeUtil().getOtnNodeByHandle(ep1.getSinkEndPoint().getOtnNodeHandle().intValue()).
                    getNprcomponentneid());
            ep1.getSinkEndPoint().setIfIndex(constructIfIndexForPort(ep1.getSinkEndPoint()));
            routeRequest.setEndPtPair1(ep1);
            if (routeRequest.getEndPtPair2() != null) {
                EndPointPair ep2 = routeRequest.getEndPtPair2();

                if (ep2 != null) {
                    OtnTp src2 = getGenericOtnTpUtil().getOtnTpByTpId(ep2.getSrcEndPoint().getPortId());
                    ep2.getSrcEndPoint().setCtpLabel(src2.getTpnativename());
                    ep2.getSrcEndPoint().setPtpId(src2.getPtpid());
                    ep2.getSrcEndPoint().setEquipId(src2.getEquipid());
                    ep2.getSrcEndPoint().setNprNeId(getOtnNodeUtil().getOtnNodeByHandle(ep2.getSrcEndPoint().getOtnNodeHandle().intValue()).
                            getNprcomponentneid());
                    ep2.getSrcEndPoint().setIfIndex(constructIfIndexForPort(ep2.getSrcEndPoint()));

                    OtnTp sink2 = getGenericOtnTpUtil().getOtnTpByTpId(ep2.getSinkEndPoint().getPortId());
                    ep2.getSinkEndPoint().setCtpLabel(sink2.getTpnativename());
                    ep2.getSinkEndPoint().setPtpId(sink2.getPtpid());
                    ep2.getSinkEndPoint().setEquipId(sink2.getEquipid());
                    ep2.getSinkEndPoint().setNprNeId(getOtnNodeUtil().getOtnNodeByHandle(ep2.getSinkEndPoint().getOtnNodeHandle().intValue()).
                            getNprcomponentneid());
                    ep2.getSinkEndPoint().setIfIndex(constructIfIndexForPort(ep2.getSinkEndPoint()));
                    routeRequest.setEndPtPair2(ep2);
                }
            }
            // The request identifier is "<NE id>:<ifIndex>" of the pair 1 source. It needs both
            // values from the lookups above.
            routeRequest.setReqIdentifier(ep1.getSrcEndPoint().getNprNeId()
                    + ":"
                    + ep1.getSrcEndPoint().getIfIndex());
            logger.debug(" populateOtnRouteReqFromDB returning: ");
        } catch (Exception e) {
            logger.error("Exception while populateOtnRouteReqFromDB", e);
        }
        logger.debug(" populateOtnRouteReqFromDB routeRequest {}", routeRequest);

    }

    public Integer constructIfIndexForPort(EndPoint ep) {

        logger.debug("Entering constructIfIndexForPort(EndPoint), for ctpId is {} portLabel:{}", ep.getPortId(), ep.getCtpLabel());
        return constructIfIndexForPort(ep.getPortId(), ep.getCtpLabel());
    }

    /**
     * Builds an ifIndex from a label of at least four dash-separated parts; the first part is
     * ignored and the rack digit is always 1. The format "%1d%02d%02d%02d%02d" gives rack,
     * subrack, slot, port and a two-digit suffix. For example, "X-1-5-C3" on a client port gives 1
     * 01 05 03 04 = 101050304. Labels with fewer than four parts, or any parse failure, return 0.
     */
    public Integer constructIfIndexForPort(Long tpid, String portLabel) {

        logger.debug("Entering constructIfIndexForPort(tpid,portlabel), for ctpId is {}portLabel:{}", tpid, portLabel);

        Integer ifIndex = 0;
        try {
            String[] portParts = portLabel.split("-");
            if (portParts.length >= 4) {
                int rackNumber = 1;
                int subRackNum = Integer.parseInt(portParts[1]);
                int slotNum = Integer.parseInt(portParts[2]);
                int portNum = 0;
                // A port part with no digits, such as "C", matches with an empty group, so
                // parseInt throws and the whole method returns 0 rather than using port 0.
                Pattern regex = Pattern.compile("\\D*(\\d*)");
                String alphaNumericPortNum = portParts[3];
                Matcher matcher = regex.matcher(alphaNumericPortNum);
                if (matcher.matches() && matcher.groupCount() == 1) {
                    Integer digit = Integer.parseInt(matcher.group(1));
                    portNum = digit;
                    logger.info("{}", digit);
                }

                // The last two digits are 02 by default and 04 when the label is a client port.
                int d7d8 = 2;
                if (getGenericOtnTpUtil().isClientPort(portLabel)) {
                    d7d8 = 4;
                }
                // Numbers wider than two digits are not truncated; they widen the string, and a
                // result past Integer.MAX_VALUE makes valueOf throw, which also returns 0.
                String formattedifIndex = String.format("%1d%02d%02d%02d%02d", rackNumber, subRackNum, slotNum, portNum, d7d8);
                ifIndex = Integer.valueOf(formattedifIndex);
            }
        } catch (Exception ex) {
            logger.debug("constructIfIndexForPort caught exception, the port format is not conforming, maybe ENE case, returning 0", ex);
        }
        if (logger.isDebugEnabled()) {
            logger.debug(" constructIfIndexForPort returning with: {}", ifIndex);
        }
        return ifIndex;
    }

    public OtnNodeUtil getOtnNodeUtil() {
        return otnNodeUtil;
    }

    public void setOtnNodeUtil(OtnNodeUtil otnNodeUtil) {
        this.otnNodeUtil = otnNodeUtil;
    }

    public TpChainHelper getTpChainHelper() {
        return tpChainHelper;
    }

    public void setTpChainHelper(TpChainHelper tpChainHelper) {
        this.tpChainHelper = tpChainHelper;
    }

    public GenericOtnTpUtil getGenericOtnTpUtil() {
        return genericOtnTpUtil;
    }

    public void setGenericOtnTpUtil(GenericOtnTpUtil genericOtnTpUtil) {
        this.genericOtnTpUtil = genericOtnTpUtil;
    }

    /**
     * An unreadable parameter list leaves the container empty, and the rate comes from
     * fromEffectiveRate(""). A missing "txData" entry is not caught and throws.
     */
    private LayerRate getContainerRate(ProvisioningRequestResponse requestResponse) {
        TransmissionData_T txData = (TransmissionData_T) requestResponse.getAdditionalInfo().get("txData");
        NameAndValueString_T[] txParameters = txData.miscTransmissionParameters;
        String container = "";
        try {
            //look up the container among the transmission parameters
            for (NameAndValueString_T txParam : txParameters) {
                if ("container".equalsIgnoreCase(txParam.name)) {
                    container = txParam.value;
                    break;
                }
            }
        } catch (Exception e) {
        }
        LayerRate containerRate = LayerRate.fromEffectiveRate(container);
        logger.debug("container: {} containerRate: {}", container, containerRate);
        return containerRate;
    }


    /**
     * Works out the spectrum width, as a plain number where 50000 is the stated default of 50G. On
     * the way it also writes encoding, wave shape, baud rate, FEC type and phase encoding into the
     * route request.
     */
    private int getSpectrumWidthForConnection(ProvisioningRequestResponse requestResponse, EndPoint aEnd, RouteRequest rteRequest) {
        logger.debug("{} {}", "BEGIN ", StringConstants.getMethodName());
        int width = 50000;
        TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(requestResponse.getProvisionableRequest().getTransmissionParameters());
        String widthStr = impl.getSpectrumWidth();
        String encoding = impl.getEncodingMode();
        String waveShape = impl.getWaveShape();
        String profileId = impl.getProfileId();
        String baudrate = null;
        String fectype = null;
        String phaseEncoding = null;

        // Baud rate, phase encoding and FEC come first from the request's line mode profile. Only
        // missing values are then filled from the profile looked up by profile id and baud rate.
        LineModeProfile lineModeProfile = requestResponse.getProvisionableRequest().getLineModeProfile();
        if (lineModeProfile != null) {
            baudrate = lineModeProfile.getBaudrate();
            if (lineModeProfile.getPhaseEncoding() != null) {
                logger.debug("Pulling from LineModeProfile Baudrate: {}", lineModeProfile.getBaudrate());
                phaseEncoding = lineModeProfile.getPhaseEncoding();
            }
            if (lineModeProfile.getFectype() != null) {
                fectype = lineModeProfile.getFectype();
                logger.debug("Pulling from LineModeProfile FecType: {}", lineModeProfile.getFectype());
            }
        }
        logger.debug("profileId: {}", profileId);
        LineModeProfile lmp = genericOtnTpUtil.getLineModeProfileByProfileId(profileId, baudrate);
        if (lmp != null) {
            if (StringUtils.isEmpty(encoding)) {
                encoding = lmp.getEncoding();
            }
            if (waveShape == null || waveShape.isEmpty()) {
                waveShape = lmp.getTxshape();
            }

            if (StringUtils.isEmpty(phaseEncoding)) {
                logger.debug("lmp!null getphaseencoding", lmp.getPhaseEncoding());
                phaseEncoding = lmp.getPhaseEncoding();
            }

            if (StringUtils.isEmpty(fectype)) {
                logger.debug("lmp!null getfectype", lmp.getFectype());
                fectype = lmp.getFectype();
            }

        }

        if (logger.isDebugEnabled()) {
            logger.debug("Encoding: {}", encoding);
            logger.debug("waveShape: {}", waveShape);
            logger.debug("spectrumWidth: {}", widthStr);
        }
        if (waveShape != null && !waveShape.isEmpty()) {
            rteRequest.setWaveShape(waveShape);
        }
        if (encoding != null && !encoding.isEmpty()) {
            rteRequest.setEncoding(encoding);
            // If we have the other info we are good, else, lets fake it in.
            if (waveShape == null || waveShape.isEmpty()) {
                if (encoding.equalsIgnoreCase("16QAM") &&
                        widthStr != null && widthStr.equalsIgnoreCase("37500")) {
                    rteRequest.setWaveShape("Super");
                } else {
                    rteRequest.setWaveShape("Single");
                }
            }
        }

        if (baudrate != null && !baudrate.isEmpty()) {
            rteRequest.setLineModebaudrate(baudrate);
        }
        if (fectype != null && !fectype.isEmpty()) {
            rteRequest.setFectype(fectype);
        }
        if (phaseEncoding != null && !phaseEncoding.isEmpty()) {
            rteRequest.setPhaseEncoding(phaseEncoding);
        }

        // If user had spectrum width set then use that.
        if (widthStr != null && !widthStr.isEmpty()) {
            // A width string that is not a number throws NumberFormatException out of this method;
            // it is not caught.
            width = Integer.parseInt(widthStr);
        } else {
            width = 0;
        }

        // If no encoding is known yet, ask CCS for the encoding of the A-end pack.
        if (encoding == null) {
            Long portId = rteRequest.getEndPtPair1().getSrcEndPoint().getPortId();
            if (null != portId) {
                OtnTp aTp = otnTpUtil.getOtnTpByTpId(portId);
                if (null != aTp) {
                    OtnNode node = aTp.getNode();
                    String model = node.getModel();
                    String version = node.getSoftwareversion();
                    String packName = aTp.getTpcardname();
                    encoding = ccsWrapper.getEncoding(model, version, packName);
                    rteRequest.setEncoding(encoding);
                }
            }
        }

        // No width given: derive it from the transmission mode of the A-end pack.
        if (width <= 0) {
            OtnTp tp = null;
            if (aEnd.getPortId() != null) {
                tp = getGenericOtnTpUtil().getOtnTpByTpId(aEnd.getPortId());
            }

            if (tp != null && tp.getEquipid() != null && tp.getEquipid().intValue() > 0) {
                long ptpId;
                // PTPs and FTPs are used directly; other types use their parent PTP.
                if (tp.getTptype() == TPType.TptPtp || tp.getTptype() == TPType.TptFtp) {
                    ptpId = tp.getTpid();
                } else {
                    ptpId = tp.getPtpid();
                }
                String model = getGenericOtnTpUtil().getNeModel(ptpId);
                String version = getGenericOtnTpUtil().getVersion(ptpId);
                String packName = getGenericOtnTpUtil().getPackName(ptpId);
                TransmissionData_T txData = (TransmissionData_T) requestResponse.getAdditionalInfo().get("txData");
                NameAndValueString_T[] txParameters = txData.miscTransmissionParameters;
                try {
                    // Later matching parameters overwrite earlier ones. If a parameter is absent,
                    // the value already held is kept, even when it is null, and that null then
                    // goes into the route request.
                    for (NameAndValueString_T txParam : txParameters) {
                        if (txParam.name.equalsIgnoreCase(TpParameterNameNumEnum.Encoding.toString())) {
                            encoding = txParam.value;
                        }
                        if (txParam.name.equalsIgnoreCase(TpParameterNameNumEnum.waveShape.toString())) {
                            waveShape = txParam.value;
                        }
                    }
                    rteRequest.setEncoding(encoding);
                    rteRequest.setWaveShape(waveShape);
                    width = RAGUIInfo.getInstance().getSpectrumWidthByTransmissionModeModelVersion(packName, encoding + "+" + waveShape, model, version);
                } catch (Exception ex) {
                    logger.error("", ex);
                }
            } else {
                width = 50000;
            }

        }

        // This is the final fallback, so the method never returns a width of zero or below.
        if (width <= 0) {
            width = 50000;  //Use 50G as default;
        }

        logger.debug("{} {} {}", "COMPLETE ", StringConstants.getMethodName(), width);
        return width;
    }


    /**
     * Returns the sub-NE id of the first potential CTP under the TP's PTP, or -1 if there are
     * none. A CTP is resolved to its PTP first. toIntExact throws for PTP ids outside the int
     * range.
     */
    private BigInteger getSubNeIdOfTp(long tpId) {
        logger.debug("{} {} {}", "BEGIN ", StringConstants.getMethodName(), tpId);
        BigInteger subNeId = BigInteger.valueOf(-1);
        List<OtnPotentialctpid> potentialctpids;
        OtnTp aTp = genericOtnTpUtil.getOtnTpByTpId(tpId);
        long ptpId = aTp.getTptype().equals(TPType.TptCtp) ? aTp.getPtpid() : aTp.getTpid();
        potentialctpids = genericOtnTpUtil.getOtnPotentialCtps(Math.toIntExact(ptpId));
        if (potentialctpids != null && !potentialctpids.isEmpty()) {
            subNeId = BigInteger.valueOf(potentialctpids.get(0).getSubneid());
        }
        logger.debug("{} {} {}", "COMPLETE ", StringConstants.getMethodName(), subNeId);
        return subNeId;
    }

}
