package com.nokia.nfmt.provisioning.delegator.component;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.nokia.nfmt.capability.enums.CardClass;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.provisioning.helper.ProtectionTypeHelper;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.entities.OtnEquipment;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnTp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

@PropertySource(value = {"classpath:otnAppConfiguration.properties"})
@Component
public class EndPointValidator extends AbstractRequestValidator {

    private static final Logger logger = LoggerFactory.getLogger(EndPointValidator.class);

    @Autowired
    ProtectionTypeHelper protectionTypeHelper;

    // For ASON routed connections only, the spectrum width must be one of the card's preferred
    // slot widths for the profile and baud rate. A null or empty preferred list means no
    // restriction.
    private void validateChannelWidth(CardStaticCapability ccs, AsonConfigurationImpl ason, String spectrumWidth,
                                      Integer profileId, String baudRate) {
        // validate preferred slot width only if asonRouted connection
        if (ason.isAsonRouted()) {
            List<String> preferredSlotWidth = ccs.getPreferredSlotWidth(profileId, baudRate);
            if ((preferredSlotWidth != null) && (!preferredSlotWidth.isEmpty())) {
                if (!preferredSlotWidth.contains(spectrumWidth)) {
                    // The spectrum width is divided by 1000 only for the message. Example: "75000"
                    // is shown as 75.0GHz.
                    float spectrumWidthConverted = Float.parseFloat(spectrumWidth);
                    float spectralwidthString = spectrumWidthConverted / 1000;
                    // Profile ids from 10000 to 20000 inclusive get the custom expert profile
                    // message instead of the generic one.
                    if (profileId != null && profileId >= 10000 && profileId <= 20000) {
                        throw new ValidationException("Custom Expert Profiles are not supported for ASON Routed connections");
                    }
                    throw new ValidationException("GMRE does not support the selected channel width " + spectralwidthString + "GHz for the profile " + profileId);
                }
            }
        }
    }

    // Applies control-plane end point rules only to ASON routed connections. DFM cards are
    // rejected outright. Cards whose photonic GMRE support is restricted to L0 CP, or is allowed
    // on a low speed port with a 100ZR module, must not use an MRN tunnel. Aggregating, uplink and
    // switch transponder cards must use a terminated MRN tunnel.
    private void validateGmreEndPoints(ProvisioningRequestResponse requestResponse, TPData aTp, TPData zTp, OtnTp aOtnTp, OtnTp zOtnTp) {
        AsonConfigurationImpl ason = new AsonConfigurationImpl(requestResponse.getProvisionableRequest().getAsonParameters());
        logger.trace("validateGmreEndPoints for aTP {} and zTP {} and aotnTp {} and zotnTP {}", aTp, zTp, aOtnTp, zOtnTp);
        if (ason.isAsonRouted()) {
            String aEndCardName = aTp.getCardName();
            String zEndCardName = zTp.getCardName();
            // The DFM check is skipped when either card name is null.
            if ((aEndCardName != null && zEndCardName != null) && (aEndCardName.toUpperCase().contains("DFM") || zEndCardName.toUpperCase().contains("DFM"))) {
                throw new ValidationException("Selected end points does not support Control Plane provisioning");
            }
            try {
                OtnNode otnNode = otnNodeUtil.getOtnNodeByHandle(aTp.getNeId());
                String neModel = otnNode.getModel();
                String neVersion = otnNode.getSoftwareversion();
                String cardName = aTp.getCardName();

                OtnTp aPtp = aOtnTp.getPtp();
                // The port name comes from the physical TP when there is one; otherwise the A TP's
                // own native name is used.
                String portName = aPtp == null ? aOtnTp.getTpnativename() : aPtp.getTpnativename();
                if (aPtp != null) {
                    logger.trace("validateGmreEndPoints for aPtp {} and aPtp.portDesign {} and portName {}", aPtp, aPtp.getPortdesignator(), portName);
                } else {
                    logger.trace("validateGmreEndPoints for aPtp is null and portName {}", portName);
                }
                CardStaticCapability cardCap = ccsWrapper.getCardStaticCapability(neModel, neVersion, cardName);
                //If GMRE part connection is supported on selected ports then perform validations of GMRE.
                if (cardCap != null && (cardCap.isgmrePhotonicSupportRestrictedToL0CP() || (cardCap.isGmrePhotonicSupportOnLowSpeedPortWith100ZrModule() && portName != null && cardCap.isLowSpeedPort(portName)))) {
                    if ((ason.isMrnTunnel()) || (ason.enableMRNTunnel())) {
                        logger.debug("validateGmreEndPoints :: inside the ason tunnel check for 16P  tunnel {} enble {}", ason.isMrnTunnel(),
                                ason.enableMRNTunnel());
                        throw new ValidationException("Selected end points does not support MRN tunnel with L0 controlPlane, " +
                                "Please unselet ASON Tunnel to proceed");
                    }
                } else if (cardCap != null && (cardCap.getCardClass() == CardClass.PhotonicAggregatingTransponder ||
                        cardCap.getCardClass() == CardClass.UplinkCard || cardCap.getCardClass() == CardClass.SwitchTransponder)) {
                    if (!ason.isMrnTunnel()) {
                        logger.debug("validateGmreEndPoints :: inside the ason tunnel check for ADD4cards  tunnel {} enble {}",
                                ason.isMrnTunnel(), ason.enableMRNTunnel());
                        throw new ValidationException("Selected end ports supports controlplane with MRN TERM TUNNEL," +
                                " Please select ASON Tunnel to proceed");
                    }
                    if (!ason.isTerminatedTunnel()) {
                        logger.debug("validateGmreEndPoints :: inside the ason tunnel check for ADD4Cards not TERM tunnel :: " +
                                        "tunnel type isTerm {}, isUnterm {}",
                                ason.isTerminatedTunnel(), ason.isUnTerminatedTunnel());
                        throw new ValidationException("Selected end ports supports controlplane with MRN TERM TUNNEL, " +
                                "Please select TERM Tunnel as Tunnel type to proceed");
                    }
                    logger.trace("validateGmreEndPoints :: inside the ason tunnel check for ADD4Cards  success");
                }
            } catch (ValidationException vEx) {
                throw vEx;
            } catch (Exception ex) {
                logger.debug("access to the CCS has some issue, ignore for now", ex);
            }
        }
    }

    // Returns the "otutype" entry of the connection's misc parameters, or "" when there is no
    // connData, no such entry, or any exception occurs.
    private String getUserSelectedOTUType(ProvisioningRequestResponse requestResponse) {
        String otuType = "";
        try {
            Map<String, Object> additionalInfo = requestResponse.getAdditionalInfo();
            ConnectionData_T connData = (ConnectionData_T) additionalInfo.get("connData");
            if (connData != null) {
                NameAndValueString_T[] connParameters = connData.miscConnectionParameters;
                // The first "otutype" entry wins; any later duplicates are ignored.
                for (int i = 0; i < connParameters.length; ++i) {
                    if ("otutype".equals(connParameters[i].name)) {
                        otuType = connParameters[i].value;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            logger.debug("Exception {}", e);
        }
        return otuType;
    }

    // Checks that the user's OTU type request, in the form "<count>x<name>" joined by '&', agrees
    // with the otustruct already provisioned on the A/Z OTSiG TPs and on the regen OTSiG TPs.
    private void validateOtuType(OtnTp aTp, OtnTp zTp, List<OtnTp> regenOtsigTps, String otuType, boolean isPreviewRoute) {
        logger.debug("entering validateOtuType, {}, {}", aTp, zTp);
        OtnTp aEndOtsigTp = null, zEndOtsigTp = null;
        String aTPOtuStruct = "", zTPOtuStruct = "";
        List<String> otuTypeList;
        try {
            logger.debug("validateOtuType otuType {}", otuType);
            // A blank OTU type skips validation only for a route preview. For provisioning, a
            // blank value has no 'x' and is rejected below.
            if (StringUtils.isBlank(otuType) && isPreviewRoute) {
                return;
            }
        /*
         * Get OTUType list by applying regex based on the `&` delimiter
         * Split OTUType value into the string part(before x i.e number of OTUs) and OTU value
         * Keep each OTU value together with the number of OTUs required, in the order given by the user.
         */
            otuTypeList = new ArrayList<>(Arrays.asList(otuType.split("&")));
            List<String> otuTypeNames = new ArrayList<>();
            List<Integer> otuTypeCounts = new ArrayList<>();
            for (String eachOtuType : otuTypeList) {
                if (!eachOtuType.contains("x")) {
                    throw new ValidationException("Invalid OTU Type format provided by user. You must correct the OTUType format before creating the connection");
                }
                // Only the parts before and after the first 'x' are used. A non-numeric count
                // throws NumberFormatException, which the generic catch below only logs, so the
                // check is then skipped. A missing name part ("2x") throws
                // ArrayIndexOutOfBoundsException, which is also only logged.
                String[] otuTypeName = eachOtuType.split("x");
                int otuTypeCount = Integer.valueOf(otuTypeName[0]);
                // Entries with a zero or negative count are dropped, so "0xOTU2" neither needs nor
                // forbids an OTU2.
                if (otuTypeCount > 0) {
                    otuTypeNames.add(otuTypeName[1]);
                    otuTypeCounts.add(otuTypeCount);
                }
            }
            logger.debug("validateOtuType otuTypeNames {} otuTypeCounts {}", otuTypeNames, otuTypeCounts);
            aEndOtsigTp = otnTpUtil.getInverseFocalTpByOtnTp(aTp);
            zEndOtsigTp = otnTpUtil.getInverseFocalTpByOtnTp(zTp);
            long enumName = tpParamNameLookUp.getEnumName("otustruct");
            if (aEndOtsigTp != null)
                aTPOtuStruct = otnTpUtil.getOtnTpParamByTpIdParamName(aEndOtsigTp.getTpid(), (int) enumName);
            if (zEndOtsigTp != null)
                zTPOtuStruct = otnTpUtil.getOtnTpParamByTpIdParamName(zEndOtsigTp.getTpid(), (int) enumName);
            logger.debug("validateOtuType aTPOtuStruct {}, validateOtuType zTPOtuStruct", aTPOtuStruct, zTPOtuStruct);
            // An end whose otustruct is empty counts as a match, so the request fails only when an
            // end that already has a structure disagrees with it.
            if (StringUtils.isNotEmpty(aTPOtuStruct) || StringUtils.isNotEmpty(zTPOtuStruct)) {
                List<String> aTPStructArrayOtuTypList = StringUtils.isNotEmpty(aTPOtuStruct) ? getOtuTypeListFromOtuStruct(aTPOtuStruct) : new ArrayList<>();
                List<String> zTPStructArrayOtuTypeList = StringUtils.isNotEmpty(zTPOtuStruct) ? getOtuTypeListFromOtuStruct(zTPOtuStruct) : new ArrayList<>();
                BiPredicate<Boolean, Boolean> aEndOtuTypeResults = (b1, b2) -> b1 && b2;
                logger.debug("validateOtuType  aTPStructArrayOtuTypList =  {}, validateOtuType zTPStructArrayOtuTypeList = {}", aTPStructArrayOtuTypList, zTPStructArrayOtuTypeList);
                Boolean aEndOtuTypeResult = aTPStructArrayOtuTypList.isEmpty() || matchesOtuTypes(otuTypeNames, otuTypeCounts, aTPStructArrayOtuTypList);
                Boolean zEndOtuTypeResult = zTPStructArrayOtuTypeList.isEmpty() || matchesOtuTypes(otuTypeNames, otuTypeCounts, zTPStructArrayOtuTypeList);
                logger.debug("validateOtuType aEndOtuTypeResult = {} ,validateOtuType zEndOtuTypeResult = {}", aEndOtuTypeResult, zEndOtuTypeResult);
                //On provisioning it compares if the new connection's OTUType matches all the OTUType in the connection.
                if (aEndOtuTypeResults.test(aEndOtuTypeResult, zEndOtuTypeResult)) {
                } else {
                    throw new ValidationException("OTU Type does not match currently provisioned value. You must delete the OTSIG using the WebUI before creating the connection.");
                }
            }
            // Each regen OTSiG TP that already carries an otustruct must match the requested OTU
            // list exactly as well. TPs without one are skipped.
            for (OtnTp otsigTp : regenOtsigTps) {
                String tpOtuStruct = otnTpUtil.getOtnTpParamByTpIdParamName(otsigTp.getTpid(), (int) enumName);
                logger.debug("validateOtsigTpOtuTypes tpOtuStruct {}", tpOtuStruct);
                if (StringUtils.isNotEmpty(tpOtuStruct)) {
                    List<String> tpStructArrayOtuTypList = getOtuTypeListFromOtuStruct(tpOtuStruct);
                    if (matchesOtuTypes(otuTypeNames, otuTypeCounts, tpStructArrayOtuTypList))
                        continue;
                    else {
                        throw new ValidationException("OTU Type does not match currently provisioned value. You must delete the OTSIG using the WebUI before creating the connection.");
                    }
                }
            }
        } catch (ValidationException vEx) {
            throw vEx;
        } catch (Exception e) {
            logger.error("exception occurred in fetching values ", e);
        }
    }

    // Checks a strict positional match: each requested name must appear its count times in a row,
    // in request order, and every entry of otuTypes must be used. Example: names [OTU4, OTU2],
    // counts [2, 1] match only [OTU4, OTU4, OTU2]; [OTU4, OTU2, OTU4] or a fourth entry fails.
    private boolean matchesOtuTypes(List<String> otuTypeNames, List<Integer> otuTypeCounts, List<String> otuTypes) {
        int index = 0;
        for (int i = 0; i < otuTypeNames.size(); i++) {
            String otuTypeName = otuTypeNames.get(i);
            for (int count = 0; count < otuTypeCounts.get(i); count++) {
                if (index >= otuTypes.size() || !otuTypeName.equals(otuTypes.get(index))) {
                    return false;
                }
                index++;
            }
        }
        // A leftover provisioned entry means the request covers fewer OTUs than the TP already
        // carries, so the lists do not match.
        return index == otuTypes.size();
    }

    /**
     * This method splits the otustruct string based on # limiter and returns just otuType value.
     *
     * @param tPOtuStruct the otustruct parameter value of a TP
     */
    private List<String> getOtuTypeListFromOtuStruct(String tPOtuStruct) {
        String[] tpStructArray = tPOtuStruct.split("#");
        List<String> otuTypeListFromOtuStruct = new ArrayList<>();
        // The last '#'-separated segment is never added to the result. Example: "a&OTU4#OTU2#x"
        // yields [OTU4, OTU2].
        for (int i = 0; i < tpStructArray.length - 1; i++) {
            // Only the text after the first '&' in a segment is kept as the OTU type. A segment
            // without '&' is kept whole.
            if (tpStructArray[i].contains("&"))
                tpStructArray[i] = tpStructArray[i].substring(tpStructArray[i].indexOf("&") + 1, tpStructArray[i].length());
            otuTypeListFromOtuStruct.add(tpStructArray[i]);
        }
        logger.debug("getTpStructArrayOtuTypeList tpStructArrayOtuTypeList {}", otuTypeListFromOtuStruct);
        return otuTypeListFromOtuStruct;
    }

    // OCh-protected connections, except OTSiG tunnel rate, reject any "unkey" wavekey
    // configuration. Control-plane connections then skip the pack checks. Otherwise DFC12 or 4UC1T
    // packs at either end require an "unkey" configuration, and a card with a supported wavekey
    // value requires the configuration to contain that value.
    private void validateWaveKeyParameters(ProvisioningRequestResponse requestResponse, OtnTp aTp, OtnTp zTp) {
        logger.debug("entering validateWaveKeyParameters, provisionable is {}", requestResponse.getProvisionableRequest());
        Provisionable conn = requestResponse.getProvisionableRequest();
        if (protectionTypeHelper.isOchProtected(conn) && conn.getConnectionrate() != Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel) {
            logger.info("Has opsa/opsflex protection ");
            String waveKeyType = getWaveKeyParameter(conn, "wavekeyType");
            String wavekeyConfiguration = getWaveKeyParameter(conn, "wavekeyConfiguration");
            logger.debug("{} and {}", waveKeyType, wavekeyConfiguration);
            if (wavekeyConfiguration.contains("unkey"))
                throw new ValidationException(wavekeyConfiguration + " operation is not supported for selected route, one or more OPSA packs in the route");
        }
        if (conn.isControlledPlane()) {
            logger.debug("skipping validateWaveKeyParameters for ASON routed connection");
            return;
        } else {
            String aPackName = (aTp != null) ? otnTpUtil.getPackName(aTp.getTpid()) : null;
            String zPackName = (zTp != null) ? otnTpUtil.getPackName(zTp.getTpid()) : null;
            //For DFC12 OSC cards, only unkey config works. Return validation exception if key config was selected.
            if ((aPackName != null && aPackName.toUpperCase().contains("DFC12")) || (zPackName != null && zPackName.toUpperCase().contains("DFC12"))) {
                String waveKeyType = getWaveKeyParameter(conn, "wavekeyType");
                String wavekeyConfiguration = getWaveKeyParameter(conn, "wavekeyConfiguration");
                logger.debug("{} and {}", waveKeyType, wavekeyConfiguration);
                if (!(wavekeyConfiguration.contains("unkey")))
                    throw new ValidationException("OTSig tunnel only supports wavekey config with unkey settings for " +
                            "DFC cards");
            }

            if ((aPackName != null && aPackName.toUpperCase().contains("4UC1T")) || (zPackName != null && zPackName.toUpperCase().contains("4UC1T"))) {
                String waveKeyType = getWaveKeyParameter(conn, "wavekeyType");
                String wavekeyConfiguration = getWaveKeyParameter(conn, "wavekeyConfiguration");
                logger.debug("{} and {}", waveKeyType, wavekeyConfiguration);
                if (!(wavekeyConfiguration.contains("unkey"))) {
                    throw new ValidationException("OTSig tunnel only supports wavekey config with unkey settings for " +
                            "4UC1T cards");
                }
            }


            OtnTp aPtp = aTp != null ? aTp.getPtp() : null;
            // The pack capability check falls back to the A TP itself when it has no physical TP.
            aPtp = (aPtp == null) ? aTp : aPtp;
            if (aPtp != null) {
                OtnNode otnNode = otnNodeUtil.getOtnNodeByHandle(aPtp.getNeid().intValue());
                String neModel = otnNode.getModel();
                String neVersion = otnNode.getSoftwareversion();
                OtnEquipment otnEquipment = aPtp.getEqpt();
                String cardName = otnEquipment == null ? null : otnEquipment.getCardName();
                String supportedWayKey = "";
                try {
                    logger.debug("entering validateSupportedWaveKey, for card {}", cardName);
                    supportedWayKey = ccsWrapper.getSupportedWavekey(neModel, neVersion, cardName);
                    logger.debug("supportedWaveKey for card {}", supportedWayKey);
                } catch (Exception ex) {
                    logger.error("Exception while getSupportedWavekey : ", ex);
                }
                if (supportedWayKey != null && !supportedWayKey.isEmpty()) {
                    logger.debug("card {} has supportedWayKey value {}", cardName, supportedWayKey);
                    String wavekeyConfiguration = getWaveKeyParameter(conn, "wavekeyConfiguration");
                    logger.debug("The conn has wavekeyConfiguration value {}", wavekeyConfiguration);
                    if (!(wavekeyConfiguration.contains(supportedWayKey))) {
                        throw new ValidationException("OTSig tunnel only supports wavekey config with unkey settings for " +
                                cardName + " cards");
                    }
                }
            }
        }
        logger.debug("leaving validateWaveKeyParameters");
    }

    // Returns "" when the parameter is absent or null, so callers can call contains() without a
    // null check. The wavekey parameter map itself must be non-null.
    private String getWaveKeyParameter(Provisionable p, String parameterName) {
        String retVal = "";
        Map<String, Object> paramMap = p.getWavekeyParameters();
        if (paramMap.containsKey(parameterName)) {
            String waveKeyValue = (String) paramMap.get(parameterName);
            if (waveKeyValue != null)
                retVal = waveKeyValue;
            else
                retVal = "";

        }
        return retVal;
    }

    // Validates a frequency against the A-end card. Frequencies at or above 9605.625 are rejected
    // when the card reports no extended range. A frequency inside the extended range additionally
    // needs an existing network connection between the two physical TPs. Finally the frequency
    // must lie inside the card's complete range when the card reports one.
    public void validateFrequency(String frequency, OtnTp aTp, OtnTp zTp) {
        logger.debug("validate frequency begins here ");
        if (aTp == null || zTp == null) {

            return;
        } else {

            // Both TPs must have a physical TP here; a null one throws NullPointerException.
            OtnTp aPtp = aTp.getPtp();
            OtnTp zPtp = zTp.getPtp();
            long aPtpid = aPtp.getTpid();
            long aZtpid = zPtp.getTpid();
            logger.debug("aPtpid and aZtpid's are {} {}", aPtpid, aZtpid);
            logger.debug("frequency {}", frequency);

            OtnNode otnNode = otnNodeUtil.getOtnNodeByHandle(aPtp.getNeid().intValue());

            String neModel = otnNode.getModel();
            String neVersion = otnNode.getSoftwareversion();
            OtnEquipment otnEquipment = aPtp.getEqpt();
            String cardName = otnEquipment == null ? null : otnEquipment.getCardName();
            String frequencyRange = "";
            // A frequency that is not numeric throws NumberFormatException before any card lookup.
            Float frequencyFloat = Float.parseFloat(frequency);
            String completefrequencyRange = "";
            try {
                // A failed lookup leaves the range as "", which is handled like a card with no
                // extended range.
                frequencyRange = ccsWrapper.extendedFrequencyFetcher(neModel, neVersion, cardName);
            } catch (Exception e) {
                logger.error("Exception while fetching frequency from card", e);
            }
            if (frequencyRange == null || frequencyRange.isEmpty()) {
                if (frequencyFloat >= 9605.625) {
                    logger.error("Extended frequency range is not supported for the selected card.");
                    throw new ValidationException("Extended frequency range is not supported " +
                            "for the selected card.");
                }
            } else {
                logger.debug("extended frequency fetched from card is{}", frequencyRange);
                // Ranges are read as "low,high" with inclusive bounds; values after the second
                // comma are ignored.
                String[] frequencyList = frequencyRange.split(",");
                if (frequencyFloat >= Float.parseFloat(frequencyList[0]) && frequencyFloat <= Float.parseFloat(frequencyList[1])) {
                    logger.debug("frequency is within range of card frequency.");
                    List<OtnNetworkconnection> ncObj = genericOtnNcUtil.getOtnNcByPtpId(aPtpid, aZtpid);
                    logger.debug("nc is returned from otnutil class, the size of that object is{}", ncObj.size());

                    // if ncObj size is zero then the selected physical connection is an OTS
                    if (ncObj.size() == 0) {
                        logger.debug("ncobj size when returned is zero");
                        throw new ValidationException("Extended frequency range is not valid because the selected physical connection is OTS");
                    }
                }
            }

            try {
                completefrequencyRange = ccsWrapper.frequencyfetcher(neModel, neVersion, cardName);
            } catch (Exception e) {
                logger.error("Exception while fetching complete frequency from card", e);
            }
            logger.debug("complete frequency fetched from card is{}", completefrequencyRange);

            // When the complete range cannot be fetched or is empty, no bound check is applied.
            if (completefrequencyRange != null && !completefrequencyRange.isEmpty()) {
                String[] completefrequencyList = completefrequencyRange.split(",");
                if (frequencyFloat >= Float.parseFloat(completefrequencyList[0]) && frequencyFloat <= Float.parseFloat(completefrequencyList[1])) {

                } else {
                    throw new ValidationException("Frequency selected by user is not in supported frequency range");
                }
            }
        }
        logger.debug("validate frequency ends here.");
    }

}
