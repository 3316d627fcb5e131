package com.nokia.nfmt.provisioning.delegator.helper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.nokia.nfmt.capability.enums.CardClass;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.capability.model.LayerTerminationCapability;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.gre.model.OtnRouteRequest;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;
import java.util.List;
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
    @Qualifier("ccsWrapper")
    CcsWrapper ccsWrapper;

    /**
     * Returns the connection rate to request: the given layer rate, or its over-clock rate when an
     * end port can only carry the over-clocked form.
     */
    public int convertConnRateForOverClockRate(int layerRate, OtnTp aOtnPtp, OtnTp zOtnPtp, CardStaticCapability aPortCardCapability, CardStaticCapability zPortCardCapability) {
        logger.debug("Entering convertConnRateForOverClockRate, layerRate is {}, aPortCardCap is {}, zPortCardCap is {}",
                layerRate, aPortCardCapability, zPortCardCapability);
        // The input rate is the default result, so any case that finds no reason to switch returns
        // it as given.
        int ret = layerRate;
        ConnectionRate connRate = ConnectionRate.fromValue(layerRate);
        ConnectionRate overClockRate = ConnectionRate.getOverClockRate(connRate);
        logger.debug("overClockRate is {}", overClockRate);
        // A null over-clock rate means the requested rate has no over-clock form, so the input
        // rate is returned unchanged.
        if(overClockRate != null){
            // Both capability arguments are dereferenced in this branch, so each must be non-null
            // whenever its port is non-null; with both ports null no branch runs and the input
            // rate is returned.
            if(aOtnPtp != null && zOtnPtp != null) {

                List<LayerTerminationCapability> aLayerCaps = aPortCardCapability.getPortTerminationCapability(aOtnPtp.getTpnativename(), aOtnPtp.getEffectiverate());
                List<LayerTerminationCapability> zLayerCaps = zPortCardCapability.getPortTerminationCapability(zOtnPtp.getTpnativename(), zOtnPtp.getEffectiverate());

                // A port counts as supporting the requested rate if a layer capability matches it
                // directly or lists it among its equivalent TP rates, so the equivalent check is a
                // fallback that keeps the plain rate when only an equivalent is defined.
                boolean aPortHasConnRateDefined = aLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == layerRate) ||
                        anyMatchEquivalentTpRate(aLayerCaps,layerRate);
                boolean aPortHasOverClockRateDefined = aLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == overClockRate.getId());

                boolean zPortHasConnRateDefined = zLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == layerRate) ||
                        anyMatchEquivalentTpRate(zLayerCaps,layerRate);
                boolean zPortHasOverClockRateDefined = zLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == overClockRate.getId());

                logger.debug("aPortHasConnRateDefined:{}, aPortHasOverClockRateDefined:{}, zPortHasConnRateDefined:{}, zPortHasOverClockRateDefined:{}",
                        aPortHasConnRateDefined, aPortHasOverClockRateDefined,
                        zPortHasConnRateDefined, zPortHasOverClockRateDefined);

                // The over-clock rate is picked only when a port supports the over-clock rate but
                // not the requested rate, directly or as an equivalent rate; one such port on
                // either end is enough, so a port that supports the plain rate never blocks the
                // switch made for the other end.
                if((!aPortHasConnRateDefined && aPortHasOverClockRateDefined)||(!zPortHasConnRateDefined && zPortHasOverClockRateDefined)){
                    ret = (int) overClockRate.getId();
                }
            } else if(aOtnPtp != null && zOtnPtp == null){
                logger.debug("zTp is an entered port on ENE, so just look at the aPort");
                List<LayerTerminationCapability> aLayerCaps = aPortCardCapability.getPortTerminationCapability(aOtnPtp.getTpnativename(), aOtnPtp.getEffectiverate());

                boolean aPortHasConnRateDefined = aLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == layerRate) ||
                        anyMatchEquivalentTpRate(aLayerCaps,layerRate);
                boolean aPortHasOverClockRateDefined = aLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == overClockRate.getId());

                logger.debug("aPortHasConnRateDefined:{}, aPortHasOverClockRateDefined:{}",
                        aPortHasConnRateDefined, aPortHasOverClockRateDefined);
                if(!aPortHasConnRateDefined && aPortHasOverClockRateDefined) {
                    ret = (int) overClockRate.getId();
                }
            }  else if(aOtnPtp == null && zOtnPtp != null){
                logger.debug("aTp is an entered port on ENE, so just look at the zPort");
                List<LayerTerminationCapability> zLayerCaps = zPortCardCapability.getPortTerminationCapability(zOtnPtp.getTpnativename(), zOtnPtp.getEffectiverate());

                boolean zPortHasConnRateDefined = zLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == layerRate) ||
                        anyMatchEquivalentTpRate(zLayerCaps,layerRate);
                boolean zPortHasOverClockRateDefined = zLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == overClockRate.getId());

                logger.debug("zPortHasConnRateDefined:{}, zPortHasOverClockRateDefined:{}",
                        zPortHasConnRateDefined, zPortHasOverClockRateDefined);
                if(!zPortHasConnRateDefined && zPortHasOverClockRateDefined) {
                    ret = (int) overClockRate.getId();
                }
            }
        }
        logger.debug("Leaving convertConnRateForOverClockRate, ret is {}",ret);
        return ret;
    }

    /**
     * Returns true as soon as any capability lists the rate among its equivalent TP rates;
     * capabilities with a null equivalent list are skipped, and an empty list yields false.
     */
    private boolean anyMatchEquivalentTpRate(List<LayerTerminationCapability> layerCaps, int layerRate) {
        logger.debug("entering anyMatchEquivalentTpRate entered with layerCaps: {}, layerRate {}", layerCaps, layerRate);
        boolean match = false;

        for(LayerTerminationCapability layerCap: layerCaps) {
            logger.debug("layerCap is {} ", layerCap);
            if(layerCap.getEquivalentTpRates() != null) {
                match = layerCap.getEquivalentTpRates().stream().anyMatch(ConnectionRate -> ConnectionRate.getOtnDbValue() == layerRate);
                logger.debug("match is {}", match);
                if(match) {
                    break;
                }
            }
        }

        return match;
    }

    /**
     * Asks for multi-layer walking and fixed XC use in the route when the connection on
     * either end is an NNI cascade path.
     */
    private void setMultiRateLayerWalkInAdditionalInfo(OtnRouteRequest rteRequest, List<OtnNetworkconnection> ncOnATp, List<OtnNetworkconnection> ncOnZTp) {
        // Any exception is logged and dropped, leaving the request with neither multi-layer
        // walking nor fixed XC use set.
        try{

            if(isNniCascadePath(ncOnATp,rteRequest)||isNniCascadePath(ncOnZTp,rteRequest)) {
                logger.debug("setting multiLayerWalk and setUseFixedResourceXCsInRoute");
                rteRequest.getAdditionalInfo().put("multiLayerWalk", "true");
                rteRequest.setUseFixedXCsInRoute(true);
            }
        } catch (Exception e) {
            logger.debug("ignore: Exception setting setMultiRateLayerWalkInAdditionalInfo");
        }
    }

    /**
     * Turns on fixed XC use for OCh requests, or when the connection on either end runs between a
     * fixed XC card and a transponder-class card.
     */
    private void setFixedXcWalking(OtnRouteRequest rteRequest, List<OtnNetworkconnection> ncOnATp, List<OtnNetworkconnection> ncOnZTp) {
        try{
            logger.debug("Requested rate : {} ", rteRequest.getLayerRate());

            // The OCh check comes first, so fixed XC use is set for OCh requests without
            // inspecting the connections.
            if(rteRequest.getLayerRate() == LayerRate.och|| isPathWithFixedXc(ncOnATp)
                    ||isPathWithFixedXc(ncOnZTp)){
                logger.debug("setting setUseFixedResourceXCsInRoute");
                rteRequest.setUseFixedXCsInRoute(true);
            }
        } catch (Exception e) {
            logger.debug("ignore: Exception setting multiLayerWalk");
        }
    }

    /**
     * Only the first component of the first connection is inspected; CTP ends are lifted to their
     * PTP so card capabilities are looked up by port.
     */
    private boolean isNniCascadePath(List<OtnNetworkconnection> ncs, OtnRouteRequest rteRequest) throws Exception {
        try{
            // An empty list means no connection on that end, so it cannot be a cascade path; a
            // null list throws and ends in the catch, which also returns false.
            if(ncs.isEmpty()) return false;
            OtnTp srcEndPtp = ((OtnNccomponent) ncs.get(0).getNccomponents().get(0)).getSrcTp();
            OtnTp sinkEndPtp = ((OtnNccomponent) ncs.get(0).getNccomponents().get(0)).getSinkTp();
            if(srcEndPtp.getTptype() == TPType.TptCtp) {
                srcEndPtp = srcEndPtp.getPtp();
            }
            if(sinkEndPtp.getTptype() == TPType.TptCtp) {
                sinkEndPtp = sinkEndPtp.getPtp();
            }

            boolean isSrcOTPack = false;
            boolean isSinkOTPack = false;
            CardStaticCapability srcCardCap;
            srcCardCap = ccsWrapper.getCardStaticCapability(srcEndPtp);
            if(srcCardCap != null)
                isSrcOTPack = CardClass.isXponderCard(srcCardCap.getCardClass());

            CardStaticCapability sinkCardCap;
            sinkCardCap = ccsWrapper.getCardStaticCapability(sinkEndPtp);
            if(sinkCardCap != null)
                isSinkOTPack = CardClass.isXponderCard(sinkCardCap.getCardClass());

            logger.debug("isSrcOTPack : {} , isSinkOTPack : {} ", isSrcOTPack, isSinkOTPack);
            boolean isSrcBBOX = genericOtnTpUtil.isBBoxPort(srcEndPtp);
            boolean isSinkBBOX = genericOtnTpUtil.isBBoxPort(sinkEndPtp);

            // A BBox port facing a transponder-class card on the other end is taken as an NNI path
            // without checking the card class further.
            if((isSrcBBOX && isSinkOTPack) || (isSrcOTPack && isSinkBBOX) ){
                logger.debug("ENE NNI Path");
                return true;
            }

            boolean isSrcTransponder = false;
            boolean isSrcFixedXcXponder = false;
            // A card with no static capability counts as neither a transponder nor a fixed-switch
            // card, so the remaining checks fail for that end.
            if(srcCardCap != null) {
                isSrcTransponder = srcCardCap.getCardClass() == CardClass.Transponder;
                isSrcFixedXcXponder = srcCardCap.isFixedSwitchAtLayer(rteRequest.getLayerRate());
            }

            boolean isSinkTransponder =  false;
            boolean isSinkFixedXcXponder = false;
            if(sinkCardCap != null) {
                isSinkTransponder = sinkCardCap.getCardClass() == CardClass.Transponder;
                isSinkFixedXcXponder = sinkCardCap.isFixedSwitchAtLayer(rteRequest.getLayerRate());
            }

            // A transponder client cascaded to a transponder-class line card at the other end is
            // treated as an NNI cascade.
            if((isSrcTransponder && isSinkOTPack) || (isSrcOTPack && isSinkTransponder)){
                logger.debug("NNI transponder client cascade to OT line");
                return true;
            }
            // A card that switches at a fixed point at the requested layer, facing a
            // transponder-class card, is also treated as a cascade; the layer rate comes from the
            // route request.
            if((isSrcFixedXcXponder && isSinkOTPack) || (isSrcOTPack && isSinkFixedXcXponder)){
                logger.debug("fixed XC transponder client cascade to OT line");
                return true;
            }
        } catch (Exception ex) {
            logger.debug("ignore: Exception isEneNniPath ");
        }
        return false;

    }

    /**
     * True only when one end of the first connection is on a fixed XC card and the other on a
     * transponder-class card; an empty list or any exception gives false.
     */
    private boolean isPathWithFixedXc(List<OtnNetworkconnection> ncs) throws Exception {
        try{
            if(ncs.isEmpty()) return false;
            OtnTp srcEndPtp = ((OtnNccomponent) ncs.get(0).getNccomponents().get(0)).getSrcTp();
            OtnTp sinkEndPtp = ((OtnNccomponent) ncs.get(0).getNccomponents().get(0)).getSinkTp();
            if(srcEndPtp.getTptype() == TPType.TptCtp) {
                srcEndPtp = srcEndPtp.getPtp();
            }
            if(sinkEndPtp.getTptype() == TPType.TptCtp) {
                sinkEndPtp = sinkEndPtp.getPtp();
            }

            boolean isSrcOTPack = false;
            boolean isSinkOTPack = false;
            boolean isSrcEncoderPack = false;
            boolean isSinkEncoderPack = false;
            CardStaticCapability srcCardCap;
            srcCardCap = ccsWrapper.getCardStaticCapability(srcEndPtp);
            if(srcCardCap != null) {
                isSrcOTPack = CardClass.isXponderCard(srcCardCap.getCardClass());
                isSrcEncoderPack = CardClass.isFixedXCCard(srcCardCap.getCardClass());
            }

            CardStaticCapability sinkCardCap;
            sinkCardCap = ccsWrapper.getCardStaticCapability(sinkEndPtp);
            if(sinkCardCap != null) {
                isSinkOTPack = CardClass.isXponderCard(sinkCardCap.getCardClass());
                isSinkEncoderPack = CardClass.isFixedXCCard(sinkCardCap.getCardClass());
            }
            logger.debug("isPathWithFixedXc isSrcOTPack : {} , isSinkOTPack : {} ", isSrcOTPack, isSinkOTPack);
            logger.debug("isPathWithFixedXc isSrcEncoderPack : {} , isSinkEncoderPack : {} ", isSrcEncoderPack, isSinkEncoderPack);

            if ((isSrcEncoderPack&&isSinkOTPack)|| (isSrcOTPack && isSinkEncoderPack)) {
                logger.debug("isPathWithFixedXc Path true");
                return true;
            }
        } catch (Exception ex) {
            logger.debug("ignore: Exception isPathWithFixedXc ");
        }
        return false;
    }

    /**
     * Manual routing counts as frequency based when the constraints hold a frequency constraint
     * or, if not, any connection constraint that is a link.
     */
    private boolean isManualRoutingWithFreq(Provisionable rFifProvisionable) {
        boolean ret = false;
        RoutingConstraintConfigurationImpl rccImpl = new RoutingConstraintConfigurationImpl(rFifProvisionable.getRoutingConstraints());

        ret = rccImpl.containsFrequencyConstraint();

        if(!ret){
            for (Object constraint : rccImpl.getConnectionConstraints()) {
                RoutingConstraintConnectionInfo rccci = (RoutingConstraintConnectionInfo) constraint;
                if(rccci.isLink()){
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Copies the latency policy from the provisioning request onto the route request; policies
     * other than the two named ones, matched without regard to case, leave it untouched.
     */
    private void setLatencyValuesOnRouteRequest(ProvisioningRequestResponse requestResponse,
                                                OtnRouteRequest rteRequest) {

        String latencyConstraintPolicy = requestResponse.getProvisionableRequest().getLatencyConstraintPolicy();

        logger.debug("Setting LatencyValue = {} for latencyConstraintPolicy : {}",
                requestResponse.getProvisionableRequest().getLatencyValue(),latencyConstraintPolicy);

        // A null policy throws here, because the method is called on the policy value itself.
        if(latencyConstraintPolicy.equalsIgnoreCase("minLatency")) {
            logger.debug("Setting LatencyValue for minLatency ");
            // Boolean.valueOf gives true only for the text "true" in any case; any other value,
            // including null, gives false.
            rteRequest.setMinLatency(Boolean.valueOf
                    (requestResponse.getProvisionableRequest().getLatencyValue()));

        } else if(latencyConstraintPolicy.equalsIgnoreCase("maxTargetLatency")) {
            logger.debug("Setting LatencyValue for maxTargetLatency");
            // Long.valueOf throws NumberFormatException when the latency value is not a whole
            // number.
            rteRequest.setMaxTargetLatency(Long.valueOf
                    (requestResponse.getProvisionableRequest().getLatencyValue()));
        }
    }

}
