package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.OtnTxParam;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnTxParams;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class OtnConnectionTransformerToProvisionable {
    static final Logger log = LoggerFactory.getLogger(OtnConnectionTransformerToProvisionable.class);

    Provisionable conn;

    WdmOperation wdmOperation;

    boolean deployRequest;

    /**
     * True only when the A-end product is "External Network" or "BBOX_NE" (any case) and its TP id
     * is -1. A missing info map or product name counts as a non-BBox end. The same rule applies to
     * the A2, Z and Z2 variants.
     */
    public boolean isAendFreeFormatBBox(OtnConnectionRequest req)
    {
        String fromNeType = "";
        HashMap<String, String> fromAddInfo = req.getFromne1_AdditionalInfo();
        if (fromAddInfo != null) {
            if (fromAddInfo.get("productName") != null) {
                fromNeType = fromAddInfo.get("productName");
            }
        }

        if (fromNeType.equalsIgnoreCase("External Network") || fromNeType.equalsIgnoreCase("BBOX_NE")) {
            if(conn.getTP_A1().getTpId() == -1) {
                log.trace("A end is free format BBox");
                return true;
            }
        } else {
            log.trace("A end is not free format BBox");
            return false;
        }
        return false;
    }

    public boolean isA2endFreeFormatBBox(OtnConnectionRequest req)
    {
        String fromNe2Type = "";
        HashMap<String, String> fromAddInfo = req.getFromne2_AdditionalInfo();
        if (fromAddInfo != null) {
            if (fromAddInfo.get("productName") != null) {
                fromNe2Type = fromAddInfo.get("productName");
            }
        }

        if (fromNe2Type.equalsIgnoreCase("External Network") || fromNe2Type.equalsIgnoreCase("BBOX_NE")) {
            if(conn.getTP_A2().getTpId() == -1) {
                log.trace("A2 end is free format BBox");
                return true;
            }
        } else {
            log.trace("A2 end is not free format BBox");
            return false;
        }
        return false;
    }

    public boolean isZendFreeFormatBBox(OtnConnectionRequest req)
    {
        String toNeType = "";
        HashMap<String, String> toAddInfo = req.getTone1_AdditionalInfo();
        if (toAddInfo != null) {
            if (toAddInfo.get("productName") != null) {
                toNeType = toAddInfo.get("productName");
            }
        }
        if (toNeType.equalsIgnoreCase("External Network") || toNeType.equalsIgnoreCase("BBOX_NE")) {
            if(conn.getTP_Z1().getTpId() == -1) {
                log.trace("Z end is free format BBox");
                return true;
            }
        } else {
            log.trace("Z end is not free format BBox");
            return false;
        }
        return false;
    }

    public boolean isZ2endFreeFormatBBox(OtnConnectionRequest req)
    {
        String toNe2Type = "";
        HashMap<String, String> toAddInfo = req.getTone2_AdditionalInfo();
        if (toAddInfo != null) {
            if (toAddInfo.get("productName") != null) {
                toNe2Type = toAddInfo.get("productName");
            }
        }
        if (toNe2Type.equalsIgnoreCase("External Network") || toNe2Type.equalsIgnoreCase("BBOX_NE")) {
            if(conn.getTP_Z2().getTpId() == -1) {
                log.trace("Z2 end is free format BBox");
                return true;
            }
        } else {
            log.trace("Z2 end is not free format BBox");
            return false;
        }
        return false;
    }
    /**
     * Null counts as default, so callers derive a value for a missing field as well.
     */
    public boolean isDefaultValue(String value) {
        if (value == null || value.equalsIgnoreCase("Default")) {
            return true;
        }
        return false;
    }


    /**
     * Null counts as not applicable.
     */
    public boolean isNotApplicableValue(String value) {
        if (value == null || value.equalsIgnoreCase("NA") || value.equalsIgnoreCase("n/a")) {
            return true;
        }
        return false;
    }

    /**
     * Null and every placeholder form count as invalid, so a true result means the field is left
     * unset. "NA" is not in this list, unlike in isNotApplicableValue.
     */
    public boolean isInvalidValue(String value) {
        if (value == null || value.equalsIgnoreCase("Default") || value.equalsIgnoreCase("UseNeValue") || value.equalsIgnoreCase("Use NE Value") || value.equalsIgnoreCase("n/a")) {
            return true;
        }
        return false;
    }

    /**
     * Builds the transmission parameter list from the request and stores it on conn. The conn,
     * wdmOperation and deployRequest fields must be set before this is called. An invalid
     * combination throws and aborts the conversion.
     */
    public void setTransmissionParameters(OtnConnectionRequest req) {
        List<OtnConnTxParams> values = req.getTxParamData();

        if (values != null) {
            ArrayList<OtnTxParam> txl = new ArrayList<OtnTxParam>();
            for (int g = 0; g < values.size(); g++) {
                txl.add(values.get(g).toOtnTxParams());
            }

            // Each tx parameter named otsigPfSet or otsigPfClear must not contain a '.'. One such
            // value rejects the whole request before the table is stored on the connection.
            for (int m = 0; m < txl.size(); m++) {
                if (txl.get(m).getName().equals("otsigPfSet")) {
                    String value = txl.get(m).getValue();

                    if (value.indexOf('.') != -1) {
                        throw new OtnConnectionRuntimeException(
                                "OTN_I18N_E_INVALID_OTSIG_PFSET", wdmOperation);
                    }
                }
                if (txl.get(m).getName().equals("otsigPfClear")) {
                    String value = txl.get(m).getValue();

                    if (value.indexOf('.') != -1) {
                        throw new OtnConnectionRuntimeException(
                                "OTN_I18N_E_INVALID_OTSIG_PFCLEAR", wdmOperation);
                    }
                }

            }

            conn.setTxTableData(txl);
        }

        TransmissionParamConfigurationImpl tx = new TransmissionParamConfigurationImpl();

        Wdm_SignalType rate = conn.getServicerate();


        boolean isL2EthernetCard = atleastOnePortInOneSide(req,"103SCEC","11OCEC","6SE300","30SE300");  
        // The signal type comes from the service rate unless that rate is missing or is the flex
        // client rate. In that case only an L2 Ethernet card with a known rate still uses the
        // rate. Otherwise the request's own signal type is used, and an unspecified one falls back
        // to the service rate for optical rate types.
        if ((rate == null) || (rate == Wdm_SignalType.Wdm_SignalType_FlexClientRate)) { 
            if ((rate != null) && (isL2EthernetCard)) {
                tx.setSignalType(rate.toTransmissionParameterValue());  
            } else {
                String sigt = req.getSignalType();
                if ((sigt == null) || (sigt.equalsIgnoreCase("default")) || (sigt.equalsIgnoreCase("usenevalue")) ||
                        (sigt.equalsIgnoreCase("use ne value")) ||
                        (sigt.trim().length() == 0)) {
                    if (conn.isOpticalServiceRateType()) {
                        tx.setSignalType(req.getServicerate());
                    } else if ((deployRequest) && (req.getServiceratetype() != null && req.getServiceratetype().equalsIgnoreCase("trail")) &&
                            ((req.getFromport1() != null && req.getFromport1().startsWith("MDL")) || (req.getToport1() != null && req.getToport1().startsWith("MDL")) ||
                                    (req.getFromport2() != null && req.getFromport2().startsWith("MDL")) || (req.getToport2() != null && req.getToport2().startsWith("MDL")))) {
                        if ("true".equalsIgnoreCase(req.getLopc())) {
                            throw new OtnConnectionInvalidValueException("I18N_REQ_DEFAULT_SIGNAL_TYPE_NOT_ALLOWED_FOR_LL_MDL",
                                    "", "", wdmOperation);
                        } else {
                            throw new OtnConnectionInvalidValueException("I18N_REQ_DEFAULT_SIGNAL_TYPE_NOT_ALLOWED_FOR_MDL", "", "",
                                    wdmOperation);
                        }
                    }
                } else {
                    tx.setSignalType(req.getSignalType());
                }
            }
        } else {
            tx.setSignalType(rate.toTransmissionParameterValue());
        }

        String value = conn.getSdiRate();
        // The SDI rate is copied only when both it and the service rate are present.
        if (value != null && rate != null) {
            log.debug("SdiRate set in tx parameters is {}", value);
            tx.setSdiRate(value);
        }

        value = req.getContainerrate();
        // A default or null container is derived from the service rate when one is known. If no
        // default container exists for that rate, the value stays as it was and is then filtered
        // out below.
        if (isDefaultValue(value) && rate != null) { 
            Wdm_SignalType clr = Provisionable.getDefaultContainer(rate);
            if (clr != null)
                value = clr.toTransmissionParameterValue();
        }
        // Placeholder values such as Default, Use NE Value and NA leave the container unset, so
        // the existing setting is kept.
        if (!isInvalidValue(value) && !isNotApplicableValue(value)) {
            tx.setContainer(value);
        }

        value = req.getFec();
        if (!isInvalidValue(value)) {
            // With no connection rate, the FEC falls into the default branch as if the rate were
            // 245. The listed rates set the FEC without a layer argument; every other rate sets it
            // against layer 249.
            int crate = 245;
            Wdm_LayerRate lr = conn.getConnectionrate();
            if (lr != null)
                crate = lr.value();
            switch (crate) {
            case 231:
            case 232:
            case 233:
            case 234:
            case 239:
            case 242:
            case 244:
            case 249:
            case 251:
            case 299:
                tx.setFECType(value);
                break;
            default:
                tx.setFECType(value, 249);
                break;
            }

        }

        List<OtnConnTxParams> txpList = req.getTxParamData();

        value = req.getLOSPropagation();
        // LOS propagation from the request applies only when no raw tx parameter table was
        // supplied, so a non-empty table takes precedence. Unknown values leave all four flags
        // untouched, while the "...Off" values clear all of them.
        if (!isInvalidValue(value) && ((txpList == null) || txpList.isEmpty())) {
            if (value.equals("AendOnly")) {
                tx.setAzLOSPropogation(true);
                tx.setAzLOSPropogationODUk(true);

                tx.setZaLOSPropogation(false);
                tx.setZaLOSPropogationODUk(false);
            } else if (value.equals("ZendOnly")) {
                tx.setAzLOSPropogation(false);
                tx.setAzLOSPropogationODUk(false);

                tx.setZaLOSPropogation(true);
                tx.setZaLOSPropogationODUk(true);
            } else if (value.equals("BothAZ")) {
                tx.setAzLOSPropogation(true);
                tx.setAzLOSPropogationODUk(true);

                tx.setZaLOSPropogation(true);
                tx.setZaLOSPropogationODUk(true);
            } else if (value.equals("NeitherAZ") || value.equals("AendOnlyOff") ||
                    value.equals("ZendOnlyOff")) {
                tx.setAzLOSPropogation(false);
                tx.setAzLOSPropogationODUk(false);

                tx.setZaLOSPropogation(false);
                tx.setZaLOSPropogationODUk(false);
            }
        }

        // A missing connection rate is treated as DSR for choosing how trace, monitor, action and
        // payload mismatch settings are applied. Rate 200 writes them against layer 250, and the
        // listed rates write them against both 250 and 249. All other rates use the setters
        // without a layer.
        Wdm_LayerRate lr = conn.getConnectionrate();
        if (lr == null) {
            lr = Wdm_LayerRate.Wdm_LayerRate_DSR;
        }
        switch (lr.value()) {
        case 200:
            value = req.getOdukAZSrcTrace();
            if (!isInvalidValue(value)) {
                tx.setTTI_AZ(value);

                tx.setTTI_AZ(value, 250);

            }
            value = req.getOdukZASrcTrace();
            if (!isInvalidValue(value)) {
                tx.setTTI_ZA(value);

                tx.setTTI_ZA(value, 250);
            }
            value = req.getOdukTraceMismatchDectMode();
            if (!isInvalidValue(value)) {
                tx.setTTIMonitor(value, 250);
            }
            value = req.getOdukTraceMismatchAction();
            if (!isInvalidValue(value)) {
                tx.setTTIConsequentAction(value, 250);
            }

            value = req.getPayloadTypeMismatchResponse();
            if (!isInvalidValue(value)) {
                tx.setPayloadTypeMismatchResponse(value, 250);
            }
            break;
        case 236:
        case 238:
        case 240:
        case 243:
        case 245:
        case 250:
        case 252:
            value = req.getOdukAZSrcTrace();
            if (!isInvalidValue(value)) {
                tx.setTTI_AZ(value);

                tx.setTTI_AZ(value, 249);

            }
            value = req.getOdukZASrcTrace();
            if (!isInvalidValue(value)) {
                tx.setTTI_ZA(value);

                tx.setTTI_ZA(value, 249);
            }
            value = req.getOdukTraceMismatchDectMode();
            if (!isInvalidValue(value)) {
                tx.setTTIMonitor(value, 250);
                tx.setTTIMonitor(value, 249);
            }
            value = req.getOdukTraceMismatchAction();
            if (!isInvalidValue(value)) {
                tx.setTTIConsequentAction(value, 250);
                tx.setTTIConsequentAction(value, 249);
            }

            value = req.getPayloadTypeMismatchResponse();
            if (!isInvalidValue(value)) {
                tx.setPayloadTypeMismatchResponse(value, 250);
                tx.setPayloadTypeMismatchResponse(value, 249);
            }
            break;
        default:
            value = req.getOdukAZSrcTrace();
            if (!isInvalidValue(value)) {
                tx.setTTI_AZ(value);
            }
            value = req.getOdukZASrcTrace();
            if (!isInvalidValue(value)) {
                tx.setTTI_ZA(value);
            }
            value = req.getOdukTraceMismatchDectMode();
            if (!isInvalidValue(value)) {
                tx.setTTIMonitor(value);
            }
            value = req.getOdukTraceMismatchAction();
            if (!isInvalidValue(value)) {
                tx.setTTIConsequentAction(value);
            }

            value = req.getPayloadTypeMismatchResponse();
            if (!isInvalidValue(value)) {
                tx.setPayloadTypeMismatchResponse(value);
            }
        }
        value = req.getProvisionedBitRateDsr();
        if (!isInvalidValue(value)) {
            // The form "1.4851.001" is rewritten to "1.485/1.001" before it is stored.
            if ((value != null) && (value.equals("1.4851.001"))) {
                value = "1.485/1.001";
            }

            tx.setProvisionedBitRateDsr(value);
        }

        value = req.getProvisionedBitRate();
        if (!isInvalidValue(value)) {
            tx.setProvisionedBitRate(value);
        }

        value = req.getFecEnable();
        if (!isInvalidValue(value)) {
            tx.setFecEnable(value);
        }

        value = req.getSSFDelayTimer();
        // isInvalidValue treats null as invalid, so the isEmpty check is reached only for a
        // non-null value. Empty strings are therefore skipped as well as the placeholder values.
        if (!isInvalidValue(value) && !value.isEmpty()) {
            tx.setSSFDelayTimer(value);
        }
        value = req.getCSFDelayTimer();
        if (!isInvalidValue(value) && !value.isEmpty()) {
            tx.setCSFDelayTimer(value);
        }
        value = req.getClientPortHoldoffTimer();
        if (!isInvalidValue(value) && !value.isEmpty()) {
            tx.setClientPortHoldoffTimer(value);
        }
        value = req.getCSFHoldOff();
        if (!isInvalidValue(value) && !value.isEmpty()) {
            log.debug("+++ in otnconnectiontransformer for csf :{}", value);
            tx.setCSFHoldOff(value);
        }
        value = req.getSSFHoldOff();
        if (!isInvalidValue(value) && !value.isEmpty()) {
            log.debug("+++ in otnconnectiontransformer for ssf :{}", value);
            tx.setSSFHoldOff(value);
        }

        value = req.getBandwidth();
        if (!isInvalidValue(value)) {
            log.debug("bandwidth set in tx parameters is {}", conn.getBandwidth());
            tx.setBandwidth(value);
        }
        value = req.getPolarization();
        if (!isInvalidValue(value)) {
            tx.setPolarizationTracking(value);
        }

        value = req.getLinkSpan();
        if (!isInvalidValue(value)) {
            tx.setLinkSpan(value);
        }

        try {
        	// getNoOfCarrier is converted to text. If reading or converting it throws, the error
        	// is logged and the value becomes null, so the carrier count is skipped and the
        	// conversion continues.
        	value=Integer.toString(req.getNoOfCarrier());
        } catch(Exception e) {
        	log.error("Exception in setting noofcarrier " , e);
        	value=null;
        }
        if (!isInvalidValue(value)) {
            tx.setNoOfCarrier(value);
        }

        value = req.getSpectrumWidth();
        if (!isInvalidValue(value)) {
            tx.setSpectrumWidth(value);
        }

        
        value = req.getGuardBand();
        // The guard band is applied only when the request is flagged subsea with "true" (any
        // case).
        if ((!isInvalidValue(value)) && ((req.getSubsea() != null) && (req.getSubsea().equalsIgnoreCase("true")))) {
            tx.setGuardBand(value);

        }

        value = req.getPayloadtype1();
        if (!isInvalidValue(value)) {
            tx.setPayloadType1(value);
        }

        value = req.getAsymInterwk();
        if (!isInvalidValue(value)) {
            tx.setAsymInterwk(value);
        }

        value = req.getOdu4InterworkingMode();
        if (!isInvalidValue(value)) {
            // The 112G interworking mode, APS enable, SSM support and outgoing QL each require an
            // endpoint on one of the listed card types. A valid value without such an endpoint
            // aborts the whole conversion with an invalid-value exception, and no parameters reach
            // the connection.
            if(atleastOnePortInOneSide(req, "112SCA1","112SNA1","112SCX10","112SNX10")) {
                tx.set112GInterworkingMode(value);
            }else {
               throw new OtnConnectionInvalidValueException("Atleast One Endpoint should be on 112SCA1, 112SNA1, 112SCX10, 112SNX10 for 112GInterworkingMode", "112GInterworkingMode", value,
                                wdmOperation);   
            }
        }
        value = req.getPayloadType();
        if (!isInvalidValue(value)) {
            tx.setPayloadType(value);
        }
        value = req.getmappingMode();
        if (!isInvalidValue(value)) {
            tx.setMappingMode(value);
        }
        value = req.getEncapsulationMode();
        if (!isInvalidValue(value)) {
            tx.setEncapsulationMode(value);
        }

        value = req.getApsEnable();
        if (!isInvalidValue(value)) {
            if(atleastOnePortInOneSide(req, "11DPM12", "11DPM4M", "11DPM8")) {
                tx.setApsEnable(value);
            }else {
                throw new OtnConnectionInvalidValueException("Atleast One Endpoint should be on 11DPM12 for APSEnable", "APSEnable", value,wdmOperation);               
            }
           
        }

        value = req.getSsmSupport();
        if (!isInvalidValue(value)) {
            if(atleastOnePortInOneSide(req, "11DPE12E", "11DPE12A", "11QPE24", "11OPE8", "11QCE12X")) {
                // SSM support is normalised to "Y" only for "Enable" in any case; any other valid
                // value becomes "N".
                if (value.equalsIgnoreCase("Enable")) {
                    value = "Y";
                } else {
                    value = "N";
                }
                tx.setSsmSupport(value);
            }else {
                throw new OtnConnectionInvalidValueException("Atleast One Endpoint should be on 11DPE12E or 11DEP12A or 11QPE24 or 11OPE8 or 11QCE12X for SSMSupport", "SSMSupport", value,wdmOperation);               
            
            }
        }

        value = req.getOutQl();
        if (!isInvalidValue(value)) {
            if(atleastOnePortInOneSide(req, "11DPE12E", "11DPE12A", "11QPE24", "11OPE8", "11QCE12X")) {
                tx.setOutQl(value);      
            }else {
                throw new OtnConnectionInvalidValueException("Atleast One Endpoint should be on 11DPE12E or 11DEP12A or 11QPE24 or 11OPE8 or 11QCE12X for OutQl", "OutgoingQualityLevel", value,wdmOperation);                         
            }
        }

        value = req.getTimeSlotL1();
        if (!isInvalidValue(value)) {
            tx.setTimeSlotL1(value);
        }

        // Only a value containing "txmode" is used; the text after that prefix is split on "_",
        // the first part becoming the encoding mode and an optional second part the wave shape.
        // For example "txmodeA_B" gives encoding "A" and wave shape "B". This runs before the
        // plain encoding and wave shape fields below, which overwrite it when they are valid and
        // no tunnel is being provisioned.
        value = req.gettransmissionMode();
        if ((!isInvalidValue(value) && value.contains("txmode"))) {
            String txmodeVal = value.substring("txmode".length());
            String[] txmode = txmodeVal.split("_");
            tx.setEncodingMode(txmode[0]);
            if (txmode.length > 1) {
                tx.setWaveShape(txmode[1]);
            }

        }

        // Are we provisioning a tunnel? If so, encodingMode, waveshape and phase encoding are not set here.
        boolean isTunnelProvisioning = conn.isTrail() && conn.useOtnConnMgr();

        value = req.getEncodingMode();
        if (!isInvalidValue(value) && !isTunnelProvisioning) {
            tx.setEncodingMode(value);
        }

        value = req.getWaveShape();
        if (!isInvalidValue(value) && !isTunnelProvisioning) {
            tx.setWaveShape(value);
        }

        value = req.getLineModeProfile();
        if (!isInvalidValue(value)) {
            tx.setProfileId(value);
        }

        value = req.getPayloadRateSel();
        if (!isInvalidValue(value)) {
            tx.setpayloadRateSel(value);
        }

        value = req.getAlienProfile();
        // The alien profile replaces a line mode profile set above, but only for an optical
        // service rate type on an OCH connection.
        if (!isInvalidValue(value) && conn.isOpticalServiceRateType() && conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH) {
            tx.setProfileId(value);
        }

        value = req.getLineModebaudrate();
        if(isTunnelProvisioning && value != null)
        {
            conn.setLineModBaudRate(value);
        }

        value = req.getPhaseEncoding();
        if (!isInvalidValue(value) && !isTunnelProvisioning) {
            tx.setPhaseEncoding(value);
        }
        // Marks the connection as subrate before any of the CIR, EIR and burst size values are
        // copied. These values are ignored entirely for other rate types.
        if (isSubrateServiceRateType(req)) {
            conn.setSubrateFlag(true);

            value = req.getCirrate();
            if (!isInvalidValue(value)) {
                tx.setCommittedInfoRate(value);
            }

            value = req.getXmnAZCIR();
            if (!isInvalidValue(value)) {
                tx.setAZCommittedInfoRate(value);
            }
            value = req.getXmnZACIR();
            if (!isInvalidValue(value)) {
                tx.setZACommittedInfoRate(value);
            }

            value = req.getEirrate();
            if (!isInvalidValue(value)) {
                tx.setExcessInfoRate(value);
            }
            value = req.getXmnAZPIR();
            if (!isInvalidValue(value)) {
                tx.setAZExcessInfoRate(value);
            }
            value = req.getXmnZAPIR();
            if (!isInvalidValue(value)) {
                tx.setZAExcessInfoRate(value);
            }

            value = req.getCbs();
            if (!isInvalidValue(value)) {
                if (value != null) {
                    // Every "CBS" occurrence is removed, so for example "64CBS" becomes "64".
                    value = value.replaceAll("CBS", "");
                }
                tx.setCommittedBurstSize(value);
            }
            value = req.getXmnAZCBS();
            if (!isInvalidValue(value)) {
                tx.setAZCommittedBurstSize(value);
            }
            value = req.getXmnZACBS();
            if (!isInvalidValue(value)) {
                tx.setZACommittedBurstSize(value);
            }

            value = req.getXmnAZPBS();
            if (!isInvalidValue(value)) {
                tx.setAZExcessBurstSize(value);
            }
            value = req.getXmnZAPBS();
            if (!isInvalidValue(value)) {
                tx.setZAExcessBurstSize(value);
            }

            value = req.getEbs();
            if (!isInvalidValue(value)) {
                // Strip a "CBS" suffix, e.g. "0CBS" becomes "0".
                if (value != null) {
                    value = value.replaceAll("CBS", "");
                }
                tx.setExcessBurstSize(value);
            }

            value = req.getCevlan();
            if (!isInvalidValue(value)) {
                tx.setVlanId(value);
            }

            value = req.getSvlan();
            if (!isInvalidValue(value)) {
                tx.setSvlanId(value);
            }

            value = req.getXmnAZClientClassificationMode();
            if (!isInvalidValue(value)) {
                tx.setAZClassificationMode(value);
            }
            value = req.getXmnZAClientClassificationMode();
            if (!isInvalidValue(value)) {
                tx.setZAClassificationMode(value);
            }

        }
        value = req.getASEControlMode();
        if (!isInvalidValue(value)) {
            tx.setASEControlMode(value);
        }

        value = req.getASEHoldOffTimer();
        if (!isInvalidValue(value)) {
            tx.setASEHoldOffTimer(value);
        }

        // Pluggable module info
        value = req.getFromPort1PluggableModule();
        if (!isInvalidValue(value)) {
            tx.setFromPort1PluggableModule(value);
        }

        value = req.getFromPort1PluggableSubType();
        if (!isInvalidValue(value)) {
            tx.setFromPort1PluggableSubType(value);
        }

        value = req.getToPort1PluggableModule();
        if (!isInvalidValue(value)) {
            tx.setToPort1PluggableModule(value);
        }

        value = req.getToPort1PluggableSubType();
        if (!isInvalidValue(value)) {
            tx.setToPort1PluggableSubType(value);
        }

        // Only this call hands the collected parameters to the connection. An exception thrown
        // earlier leaves the connection's transmission parameters unchanged, although the tx table
        // may already have been set.
        conn.setTransmissionParameters(tx.getTransmissionParamList());
    }

}
