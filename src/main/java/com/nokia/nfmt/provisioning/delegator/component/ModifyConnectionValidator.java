/*
 * Checks a request to modify an existing optical connection before it is carried out, and returns
 * true only when no rule rejects it. validateRequest runs its checks in a fixed order, and the
 * first check that throws stops the rest. The order is: pending rearrange orders and
 * system-created connections, then endpoint rules for custom expert line mode profiles, then trail
 * endpoint ports, then frequency constraints, and last the OTSIG tunnel checks. For the
 * modify-profile and modify-OTU-structure operations, the tunnel checks cover ASON support, system
 * profiles, OTU type, node state, card support and whether existing clients fit the target OTU
 * structure. The request context map must carry the acted-on connection and its order, and the
 * pack category set on the request early in the tunnel path steers the later client-capacity
 * rules.
 */
package com.nokia.nfmt.provisioning.delegator.component;

import com.belvevan.oms1350.ason.resourcereservation.AllocException;
import com.belvevan.oms1350.ason.resourcereservation.AsonValidatorForModifyOtsig;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.nokia.nfmt.capability.intfc.CardCapabilityProvider;
import com.nokia.nfmt.capability.utils.OtuTypeComponent;
import com.nokia.nfmt.capability.utils.OtuTypeMapper;
import com.nokia.nfmt.model.GenericRuntimeException;
import com.nokia.nfmt.model.TpParameterNameNumEnum;
import com.nokia.nfmt.npr.sync.util.SystemPreferenceUtil;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.common.CustomProfileManager;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnNodeUtil;
import com.nokia.oms1350.otn.common.OtuStructApplicationHelper;
import com.nokia.oms1350.otn.common.OtuTypeFindHelper;
import com.nokia.oms1350.otn.common.TargetOtuStructConfig;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnNetworkconnectionL;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnServiceorder;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.EA_COMMON.CommsState;
import com.nokia.oms1350.otn.entities.enums.RoutingDataEntity;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class ModifyConnectionValidator extends AbstractRequestValidator {
    private static final Logger LOG = LoggerFactory.getLogger(ModifyConnectionValidator.class);
    /**
     * Key of the system preference read by validateIfASONIsSupported. When the preference is
     * false, control-plane connections may not run either the profile or the OTU-structure
     * modification.
     */
    public static final String OTN_INSERVICE_MODIFY_ASON_SUPPORT = "OTN_INSERVICE_MODIFY_ASON_SUPPORT";
    /**
     * Used only to build the localized rejection reason in
     * checkIfAnotherPendingRearrangeOrderExists, when this connection's id is the larger of the
     * two in a modify group.
     */
    @Autowired
    @Qualifier("WdmI18nMessageFactory")
    WdmI18nMessageFactory i18nMsgFactory;

    /**
     * Decides whether a profile id is a system profile; validateSystemProfiles applies it to both
     * the target and the current profile.
     */
    @Autowired
    @Qualifier("otnWebAppCardCapabilityProvider")
    CardCapabilityProvider capabilityProvider;

    /**
     * Supplies the OTU types allowed for a profile and the suggested OTU type when the payload
     * rate changes.
     */
    @Autowired
    @Qualifier("otuTypeFindHelper")
    private OtuTypeFindHelper otuTypeFindHelper;

    /**
     * Connection lookups used here: the members of a connection group, and stored connection
     * parameters such as noOfCarrier.
     */
    @Autowired
    @Qualifier("genericOtnNcUtil")
    GenericOtnNcUtil otnNcUtil;


    @Autowired
    @Qualifier("genericOtnNodeUtil")
    protected GenericOtnNodeUtil otnNodeUtil;

    /**
     * Source of line mode profile details for payload rate comparisons; fetchLineModeProfile
     * treats a null manager as a missing profile.
     */
    @Autowired
    @Qualifier("customprofilemanager")
    CustomProfileManager customprofilemanager;

    /**
     * Turns an OTU structure into per-position client flags, and works out which OTUs a target OTU
     * type would delete.
     */
    @Autowired
    @Qualifier("otuStructApplicationHelper")
    protected OtuStructApplicationHelper otuStructApplicationHelper;

    /**
     * Expands an OTU type name into its ordered list of components, each with a type and a count
     * of TPs.
     */
    @Autowired
    @Qualifier("otuTypeMapper")
    OtuTypeMapper otuTypeMapper;

    /**
     * Runs the ASON trail check for control-plane connections in
     * validateIfAsonSncRoutingStateCurrent.
     */
    @Autowired
    @Qualifier("asonValidatorForModifyOtsig")
    private AsonValidatorForModifyOtsig asonValidatorForModifyOtsig;

    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    /**
     * Used only on the custom expert profile path, to check profile support per NE and to validate
     * the route.
     */
    @Autowired
    EndPointValidator endPointValidator;

    /**
     * Exposes the same capability provider that validateSystemProfiles uses for the system profile
     * check.
     */
    public CardCapabilityProvider getCapabilityProvider() {
        return capabilityProvider;
    }

    /**
     * Returns true whenever it returns at all; every rejection travels as an exception thrown from
     * validateModifyConnectionRequest or the helpers it calls.
     */
    @Override
    public boolean validateRequest(ProvisioningRequestResponse requestResponse, Map<String, Object> requestContext) throws ValidationException {
        validateModifyConnectionRequest(requestResponse, requestContext);
        return true;
    }


    /**
     * Each check below either passes silently or throws, so a later check can assume that every
     * earlier one passed for this request.
     */
    private void validateModifyConnectionRequest(ProvisioningRequestResponse requestResponse, Map<String, Object> requestContext) {
        LOG.debug("entering validateModifyConnectionRequest");
        // This check comes first: it reads ncActedUpon and order from the context and rejects a
        // connection that belongs to another pending modify or was created by the system.
        checkIfAnotherPendingRearrangeOrderExists( requestResponse, requestContext );

        Provisionable provReq = requestResponse.getProvisionableRequest();
        LOG.debug("Provisionable {}", provReq);

        // Both flags are derived from the line mode profile below. aProfileId is not reassigned
        // later in this method and reaches the endpoint validator as declared.
        boolean isCustomExpertProfile = false;
        boolean isDifferentZaProfile = false;
        String aProfileId = null;

        String zaProfileId = null;
        LineModeProfile lmp = provReq.getLineModeProfile();
        LOG.debug("LineModeProfile {}", lmp);
        // Without a line mode profile both flags stay false, so the custom expert profile path is
        // skipped and the ZA profile id is never read.
        if (lmp != null) {
            int id = lmp.getId();
            // getProfileType must be non-null here, since equals is called on it directly.
            if (lmp.getProfileType().equals("CEP")) {
                isCustomExpertProfile = true;
            }
            zaProfileId = provReq.getZaProfileId();
            // A ZA profile id that differs from the A-side profile id marks an asymmetric profile.
            // For example, profile id 12 with ZA "15" sets isDifferentZaProfile, while ZA "12"
            // leaves it false. A non-numeric ZA value makes Integer.parseInt throw
            // NumberFormatException.
            if (zaProfileId != null && !zaProfileId.isEmpty()) {
                int zaId = Integer.parseInt(zaProfileId);
                if (id != zaId) {
                    isDifferentZaProfile = true;
                }
            }
        }

        LOG.debug("isCustomExpertProfile: {} isDifferentZaProfile: {}", isCustomExpertProfile, isDifferentZaProfile);
        if (isCustomExpertProfile == true) {
            LOG.debug("Starting of validating for 3R case for CEP modify");
            // The end ports come from the first component of the group's secondary-level
            // connection. When no such component exists, both ends stay null and only the
            // regenerator ports take part.
            OtnNccomponent ncComponent = getNcComponent(provReq);
            OtnTp aPtp = null;
            OtnTp zPtp = null;

            if (ncComponent != null) {
                Long srcTpId = ncComponent.getSrctpid();
                Long sinkTpId = ncComponent.getSinktpid();
                aPtp = otnTpUtil.getOtnTpByTpId(srcTpId);
                zPtp = otnTpUtil.getOtnTpByTpId(sinkTpId);
            }

            LOG.debug("aPtp: {} zPtp: {}", aPtp, zPtp);
            List<OtnTp> connectedPorts = new ArrayList<>();

            if(aPtp != null) {
                connectedPorts.add(aPtp);
            }

            if(zPtp != null) {
                connectedPorts.add(zPtp);
            }

            // Regenerator ports are added after the two ends, so their NE ids also enter the
            // profile support and route checks.
            List<OtnTp> regenTps = getAllExistRegenPtps(requestResponse);
            connectedPorts.addAll(regenTps);
            LOG.debug("Number of connected ports: {}", connectedPorts.size());
            // Collecting the NE ids in a set removes duplicates. For example, two ends on NE 5 and
            // a regenerator on NE 7 give two ids, listed in the set's iteration order. Ports
            // without an NE id are left out.
            Set<Integer> connectedPortsNeIds = new HashSet<>();
            for (OtnTp connectedPort : connectedPorts) {
                Integer neid = connectedPort.getNeid();
                if(neid != null) {
                    connectedPortsNeIds.add(neid);
                }
            }

            List<Integer> uniqueNeIdsList = new ArrayList<>(connectedPortsNeIds);
            LOG.debug("uniqueNeIdsList {}", uniqueNeIdsList);

            LOG.debug("zaProfileId {}, profileId {}", zaProfileId, aProfileId);
            // The NE ids returned by the profile check feed validateCEPRoute, which also receives
            // the full unique NE list, both end ports and both flags.
            List<Integer> neIds = endPointValidator.validateProfileIdbyNeIds(uniqueNeIdsList, aProfileId);
            LOG.debug("neIds {}", neIds);
            endPointValidator.validateCEPRoute(zaProfileId, aProfileId, neIds, aPtp, zPtp, uniqueNeIdsList, isDifferentZaProfile, isCustomExpertProfile);

        }
        // Trail requests also get endpoint port rules, applied to the outer ports behind the A1
        // and Z1 endpoints: no fixed cross-connect connectivity, and the direction rules of
        // restricted filters.
        if (provReq.isTrail()) {
            List<OtnTp> osPtpList = new ArrayList<>();
            List<List<OtnTp>> inverseMuxPortsList = new ArrayList<>();
            populateOSPTPs(provReq, osPtpList, inverseMuxPortsList);
            validateForFixedXC(osPtpList, requestContext, provReq.getOperation());
            validateForFilterConnectedPorts(provReq, osPtpList);
        }
		// Runs for every request type, but only OCH connections on the control or mixed plane are
		// actually compared; see validateFrequencyConstraintsForAlienLambda.
		validateRoutingConstraints(requestResponse);
        String connName =  provReq.getConnectionname();
        Wdm_LayerRate connRate =  provReq.getConnectionrate();

        LOG.info("input connection name is {}", connName);
        LOG.info("input connection rate is {}", connRate);

        // All remaining checks apply only to OTSIG tunnel connections; for any other rate,
        // validation ends after the frequency check.
        if(connRate == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel) {
            boolean isModifyOtsigProfileScenario = isModifyOtsigProfileScenario(provReq);
            LOG.debug( "validateModifyConnectionRequest >> isModifyOtsigProfileScenario= {}", isModifyOtsigProfileScenario );
            // The profile and OTU-structure modification checks need the current connection,
            // because they read its profile, id, group, OTU type or category.
            if(isModifyOtsigProfileScenario && provReq.getCurrentNc()!=null){
                //set the in-service pack category on the provisionable request
                setInServiceConnPackCatagory(requestResponse);

                // OTN_INSERVICE_MODIFY_ASON_SUPPORT
                validateIfASONIsSupported(provReq);
                // make sure both the profiles are SP(1-999)
                validateSystemProfiles(provReq);

                // validate the target OTU type against the requested profile
                validateIfOtutypeIsSupported(provReq);

                // validate the ASON trail for control plane connections
                validateIfAsonSncRoutingStateCurrent(provReq);
                // The source and sink ends get the same node, card and client checks, source
                // first. When no component is found, these per-end checks are skipped.
                OtnNccomponent ncComponent = getNcComponent(provReq);
                if(ncComponent != null ) {
                    int srcNeId = ncComponent.getSrcneid();
                    int sinkNeId = ncComponent.getSinkneid();
                    validateNodeIsUp(srcNeId);
                    validateNodeIsUp(sinkNeId);
                    Long srcTpId = ncComponent.getSrctpid();
                    Long sinkTpId = ncComponent.getSinktpid();
                    OtnTp srcTp = otnTpUtil.getOtnTpByTpId(srcTpId);
                    OtnTp sinkTp = otnTpUtil.getOtnTpByTpId(sinkTpId);
                    LOG.info("srcTp: {}", srcTp);
                    LOG.info("sinkTp: {}", sinkTp);

                    // Runs before the profile and client checks, so a card that forces one profile
                    // on all ports is rejected before its profiles or clients are looked up.
                    validateOtsigLineStructure(srcTpId);
                    validateOtsigLineStructure(sinkTpId);

                    // Validate whether the Profile requested is supported by the Card
                    validateIfProfileIsSupported( provReq, srcTpId);
                    validateIfProfileIsSupported( provReq, sinkTpId);

                    // Validate if Client Exists and its capacity ( Modification of Otsig Profile Scenario)
                    validateIfClientExists( provReq, srcTp );
                    validateIfClientExists( provReq, sinkTp);

                }
            }

            // The profileId and spectrumWidth taken from the transmission parameters are what
            // regenerator OTSIG ports are compared against when the operation is not a profile
            // modification.
            TransmissionParamConfigurationImpl impl =
                    new TransmissionParamConfigurationImpl(requestResponse.getProvisionableRequest().getTransmissionParameters());
            LOG.debug( "validateModifyConnectionRequest: --Transmission params are--:" );
            LOG.debug( "{}", impl );
            new RoutingConstraintConfigurationImpl(requestResponse.getProvisionableRequest().getRoutingConstraints());
            String profileId = impl.getProfileId();
            String spectrumWidth = impl.getSpectrumWidth();
            // Every existing regenerator OTSIG port gets the same card line-structure check as the
            // tunnel ends, in both scenarios.
            List<OtnTp> regenOtsigTps = getAllExistRegenOtsig(requestResponse);
            regenOtsigTps.forEach(r -> validateOtsigLineStructure(r.getTpid()));

            LOG.debug( "validateModifyConnectionRequest >> regenOtsigTps= {}, isModifyOtsigProfileScenario= {}",regenOtsigTps, isModifyOtsigProfileScenario);
            // A plain modify compares the regenerator ports' profile and spectrum width with the
            // requested values. A profile or OTU-structure modify instead checks that each
            // regenerator card supports the target profile.
            if(!isModifyOtsigProfileScenario) {
                validateRegenOtsigTpProfileIds(regenOtsigTps, profileId, spectrumWidth,requestResponse);
            }else{


                for (OtnTp tp : regenOtsigTps) {
                    validateIfProfileIsSupported( provReq, tp.getTpid());
                }

            }
        }
        LOG.debug("exiting validateModifyConnectionRequest");
    }





    /**
     * Only control-plane connections are checked. The ASON trail id is the current connection's
     * SDH connection id narrowed to int, and the trail found under it goes to the ASON modify
     * validator. A failed lookup and any AllocException from that validator become
     * ValidationException. Any other exception is only logged and the method returns normally, as
     * it also does when the lookup returns null.
     */
    public void validateIfAsonSncRoutingStateCurrent(Provisionable provReq) {
        try {
            if ( provReq.isControlledPlane() ) {
                Integer asonTrailId = (int) provReq.getCurrentNc().getSdhConnectionId();
                LOG.info("Inside Control Plane Check: Ason trail id:{}", asonTrailId);
                AsonTrail asonTrail = null;
                try {
                    asonTrail = otnAsonGenericService.get(AsonTrail.class, asonTrailId);
                } catch (Exception exp) {
                    String msg = "TRAIL NOT FOUND in DB - ID: " + asonTrailId;
                    LOG.error(msg);
                    // Thrown inside the outer try, so the AllocException handler below turns it
                    // into a ValidationException carrying the same message.
                    throw new AllocException(msg);
                }
                if (asonTrail != null) {
                    asonValidatorForModifyOtsig.validationCheck(asonTrail,true);
                LOG.info("Control Plane Check validation done");
                } else {
                    LOG.info("Unable to find asonTrailId:{}",asonTrailId);
                }
            } else {
                LOG.info("Going Inside Managed Plane");
            }
        }catch(AllocException e) {
            LOG.error("Validation problem in Control Plane:{}", e.getMessage());
            throw new ValidationException(e.getMessage());
        }
        catch(Exception e) {
            LOG.error("Exception inside Ason validations");
        }
    }

    /**
     * A node missing from the lookup passes. Only a node that is found and whose comms state is
     * anything other than CsUp causes a rejection, and the message names that node.
     */
    public void validateNodeIsUp(int neId) {
        OtnNode otnNode = otnNodeUtil.getOtnNodeByHandle(neId);
        LOG.debug( "validateModifyConnectionRequest >> neId= {}, otnNode= {}",neId, otnNode);

        if (otnNode != null && otnNode.getCommstate() != CommsState.CsUp) {
            LOG.info("{} NE is down, can not perform operations", otnNode.getName());
            String error = otnNode.getName() + " NE is down, can not perform operations";
            throw new ValidationException(error);
        }
    }

    /**
     * Matches the operation name ignoring case, so "MODIFYOTUSTRUCTURE" also counts. A null
     * operation yields false, which sends the caller to the plain regenerator checks.
     */
    public boolean isModifyOtsigProfileScenario(Provisionable provisionable) {
        LOG.debug("isModifyOtsigProfileScenario()");
        boolean isModifyOtsigProfile = false;
        String operationName = provisionable.getOperation();
        LOG.debug("provisionable.operationName: {}", operationName);
        if(operationName != null && ("modifyOtsigProfile".equalsIgnoreCase(operationName) || "modifyOtuStructure".equalsIgnoreCase(operationName))) {
            isModifyOtsigProfile = true;
        }
        LOG.debug("isModifyOtsigProfileScenario() returning {}", isModifyOtsigProfile);
        return isModifyOtsigProfile;
    }

    /**
     * Rejects a blank target profile before parsing it; a non-numeric value still fails in
     * Integer.valueOf with NumberFormatException, not ValidationException. Both the target and the
     * current profile must pass isValidSystemProfile, so a change from or to a non-system profile
     * is refused either way.
     */
    private void validateSystemProfiles( Provisionable provReq ){
        LOG.debug("In validateSystemProfiles ");
        if(provReq.getProfileIds() == null || provReq.getProfileIds().isBlank()){
            throw new ValidationException("Invalid Optical Line Mode");
        }
        final Integer targetProfileId = Integer.valueOf(provReq.getProfileIds());
        LOG.info("TargetProfileId: {}", targetProfileId);
        if(provReq.getCurrentNc() != null)
            LOG.info("OriginalProfileId: {}", provReq.getCurrentNc().getProfileId());
        if( !capabilityProvider.isValidSystemProfile( targetProfileId ) ||
                !capabilityProvider.isValidSystemProfile( Integer.parseInt(provReq.getCurrentNc().getProfileId()) )) {
            LOG.info("Invalid Profile Id, not in the range 1-999 ");
            throw new ValidationException( "Modify of Optical Line Mode and/or OTU Type is only supported for System Profiles.");
        }
        LOG.info("Valid profile Id");

    }

    /**
     * The check is skipped when the target profile has no OTU type list or the request names no
     * OTU type. Otherwise the trimmed requested type must equal one listed type ignoring case; for
     * example, " x " matches a listed "X".
     */
    private void validateIfOtutypeIsSupported(Provisionable provReq) {
        LOG.info("Inside validateIfOtutypeIsSupported");
        List<String> otuTypeList = otuTypeFindHelper.getOtuType(Integer.valueOf(provReq.getProfileIds()));
        String targetOtutype = provReq.getPayloadtype1();
        LOG.info("TargetOtutype: {}", targetOtutype);
        if(otuTypeList != null && targetOtutype != null && !targetOtutype.isBlank()) {
            boolean isMatch = otuTypeList.stream().anyMatch( otuType -> otuType.equalsIgnoreCase(targetOtutype.trim()) );
            if ( !isMatch ) {
                throw new ValidationException("OTU Type is Not Valid for Optical Line Mode");
            }
            LOG.debug("targetOtutype is supported, value exists in OtuType.conf");
        }
    }

    /**
     * The preference only matters for control-plane connections. The category 11 rule below
     * rejects both operations whatever the preference says.
     */
    private void validateIfASONIsSupported(Provisionable provReq) {
        boolean prop_value = SystemPreferenceUtil.getInstance().getPropertyAsBoolean(OTN_INSERVICE_MODIFY_ASON_SUPPORT);
        String operationName = provReq.getOperation();

        LOG.info("Inside validateIfASONIsSupported" + prop_value + " ,controlled plane :" + provReq.isControlledPlane()
                + " ,operation name :" + operationName + " ,connection category: " + provReq.getCurrentNc()
                .getConnectionCategory());

        //check if ASON is present;
        if ( provReq.isControlledPlane() && (prop_value == false  && operationName != null
                && "modifyOtsigProfile".equalsIgnoreCase(operationName))) {
            //If operationName == modifyOtsigProfile, this is for CP Modify Profile.
            // If operationName == modifyOtuStructure, this is for CP Modify OTU type.
            throw new ValidationException("Modify Profile is not supported for ASON Routed Connections.");

        }
        // Same condition as the rule above, but for the OTU-structure operation; only the message
        // differs.
        if ( provReq.isControlledPlane() && (prop_value == false  && operationName != null
                    && "modifyOtuStructure".equalsIgnoreCase(operationName))) {
            //If operationName == modifyOtsigProfile, this is for CP Modify Profile.
            // If operationName == modifyOtuStructure, this is for CP Modify OTU type.
            throw new ValidationException("Modify of OTU Type is not supported for ASON Routed Connections.");
        }

        // connection category 11: OTSIG tunnel assigned to ASON
        if ( provReq.getCurrentNc().getConnectionCategory() == 11 ) {
            // Within this class the method runs only for the two modify operations, so a tunnel in
            // connection category 11 is always rejected by one of the two rules below.
            LOG.info("OTSIG tunnel with connectionId {} is assigned to ASON", provReq.getCurrentNc().getId());
            if (operationName != null && "modifyOtsigProfile".equalsIgnoreCase(operationName)) {
                throw new ValidationException("Modify of Optical Line Mode is not supported ASON Logical Links.");
            }
            if (operationName != null && "modifyOtuStructure".equalsIgnoreCase(operationName)) {
                throw new ValidationException("Modify of OTU Type is not supported ASON Logical Links.");
            }
        }
    }


    /**
     * Builds the card capability view from the TP's NE model, version and pack, then asks which
     * profiles the card supports for the carrier count. The carrier count comes from the request
     * first, then from the current connection's stored noOfCarrier parameter, and only then from
     * every carrier count the card allows. An empty or null profile list lets any target pass; for
     * example, carriers [2] giving profiles [101, 102] rejects target "103".
     */
    private void validateIfProfileIsSupported(Provisionable provReq, Long tpId ) {
        LOG.info("Inside validateIfProfileIsSupported");
            String neModel = otnTpUtil.getNeModel(tpId);
            String neVersion = otnTpUtil.getVersion(tpId);
            String packName = otnTpUtil.getPackName( tpId );
            LOG.info("neModel: {}", neModel);
            LOG.info("neVersion: {}", neVersion);
            LOG.info("packName: {}", packName);
            CardCapabilityGuiServices ccs = CardCapabilityGuiServicesFactoryImpl.getInstance().create(neModel, neVersion, packName);
            List<Short> numberOfCarriers = new ArrayList<>();
            String noOfCarrier =
                    otnNcUtil.getConnectionParameterValue(provReq.getCurrentNc().getId().intValue(), "noOfCarrier");
            LOG.info(" num of carrier  {}", noOfCarrier);
            LOG.info("NoOfCarrier {}", provReq.getNoOfCarrier());
            // Short.valueOf throws NumberFormatException for carrier text that is non-numeric or
            // outside the short range.
            if (provReq.getNoOfCarrier() != null && !provReq.getNoOfCarrier().isBlank() ) {
                numberOfCarriers.add(Short.valueOf(provReq.getNoOfCarrier()));
            } else if (noOfCarrier != null && !noOfCarrier.isEmpty() ) {
                numberOfCarriers.add(Short.valueOf(Short.parseShort(noOfCarrier)));
            } else {

                numberOfCarriers.addAll(ccs.getNumberOfCarriers());
            }
            LOG.info(" numberOfCarriers  {}", numberOfCarriers);
            List<Integer> profileList = ccs.getSupportedProfilesByNumberOfCarriers(numberOfCarriers);
            LOG.info(" profileList  {}", profileList);

            LOG.info("Target ProfileId: {}", provReq.getProfileIds());
            if (profileList != null && profileList.size() > 0 && provReq.getProfileIds() != null &&
                    !provReq.getProfileIds().isBlank() && !profileList.contains(Integer.valueOf(provReq.getProfileIds()))) {
                throw new ValidationException("Invalid Optical Line Mode");
            }
            LOG.debug("Target ProfileId is supported");
    }

    /**
     * Returns the first component of the first secondary-level connection in the current
     * connection's group, in the order the lookup returns them. Returns null when the group id is
     * null or the group has no secondary-level connection.
     */
    private OtnNccomponent getNcComponent(Provisionable provisionable ) {
        Long ncGroupId = provisionable.getCurrentNc().getNcGroupId();

        LOG.info("ncGroupId: {}", ncGroupId);
        OtnNccomponent ncComponent = null;
        if(ncGroupId != null) {
            List<OtnNetworkconnection> networkconnectionList = otnNcUtil.getNcsByNcGroupId(ncGroupId);
            LOG.info("networkconnectionList size: {}", networkconnectionList.size());
            List<OtnNetworkconnection> trailList = networkconnectionList.stream()
                    .filter(conn -> conn.getConnectionlevel() ==
                            ConnectionLevel.ClSecondary).collect(Collectors.toList());
            LOG.info("trailList size: {}", trailList.size());
            if(trailList != null && trailList.size() > 0) {
                List<OtnNccomponent> nccomponentList = trailList.get(0).getNccomponents();
                LOG.info("nccomponentList size: {}", nccomponentList.size());
                ncComponent = nccomponentList.get(0);
            }
        }
        return ncComponent;
    }

    /**
     * Clients are detected per position of the TP's OTU structure. The three follow-up checks run
     * only when at least one position has a client, so a tunnel without clients is not checked by
     * them. A blank pack category counts as category-1 for the capacity rules.
     */
    private void validateIfClientExists(Provisionable provisionable, OtnTp tp) {
        LOG.info(" Inside validateIfClientExists() ");

        String otustructNeValue = getOtustructNeValue( tp );
        List<Boolean> connectionList = getClientConnectionList( tp, otustructNeValue, provisionable);
        boolean isConnectionPresent = checkIfClientExists(connectionList);
        String inservice_conn_packcategory = provisionable.getPackCategory();
        if(StringUtils.isBlank(inservice_conn_packcategory)){
            inservice_conn_packcategory = "category-1";
        }
        LOG.debug("validateIfClientExists>> inservice_conn_packcategory: {}",inservice_conn_packcategory);
        LOG.info("connectionList values: {}",connectionList);
        LOG.info("isConnectionPresent:: {}",isConnectionPresent);

        if ( isConnectionPresent ) {
            /**
             * validation for capacity reduction for category 1
             */
            validateIfLastOtuIdHasClient(connectionList, provisionable, inservice_conn_packcategory);

            /**
             * Validation for validating Flex OTU type to Trunk Client OTU type
             */
            validateFlexToTC(provisionable);

            /**
             * validation for whether target otuType is supported
             */
            validateIfTargetCapacityIsSupported(provisionable,tp,connectionList,otustructNeValue, inservice_conn_packcategory);
        }

    }


    /**
     * Rejects a payload rate decrease when the last OTU position carries a client and the pack is
     * category-1. For example, original rate "400" and target "300" with the last entry true are
     * rejected on category-1 and pass on category-2. A missing profile or rate skips the rule, and
     * non-numeric rates are logged and ignored.
     */
    private void validateIfLastOtuIdHasClient( List<Boolean> connectionList, Provisionable provisionable, String inservice_conn_packcategory ){
        if(connectionList != null && !connectionList.isEmpty() && connectionList.get(connectionList.size() - 1)){
            LOG.debug("Client exists in the last OtuId");
            LineModeProfile originalProfileDetails = fetchLineModeProfile(provisionable.getCurrentNc().getProfileId());
            LineModeProfile targetProfileDetails = fetchLineModeProfile(provisionable.getProfileIds());
            if (originalProfileDetails != null && targetProfileDetails != null
                    && targetProfileDetails.getPayloadRate() != null
                    && originalProfileDetails.getPayloadRate() != null)
            {
                int originalPayloadRate, targetPayloadRate;
                try {
                    originalPayloadRate = Integer.parseInt(originalProfileDetails.getPayloadRate());
                    targetPayloadRate = Integer.parseInt(targetProfileDetails.getPayloadRate());
                    LOG.debug("Original Payload rate :{} ",originalPayloadRate);
                    LOG.debug("Target Payload rate :{} ",targetPayloadRate);
                    LOG.debug("inservice_conn_packcategory :{} ",inservice_conn_packcategory);
                    //This case can come only from Modify Profile/OTUStruct
                    if(targetPayloadRate < originalPayloadRate && "category-1".equalsIgnoreCase(inservice_conn_packcategory)){
                        LOG.debug("Capacity reduction is attempted via modify profile/otustruct operation");
                        throw new ValidationException("Capacity Reduction Requires OTU to be Removed from End of OTUSTRUCT");
                    }
                } catch (NumberFormatException e) {
                    LOG.error("Exception: {}", e.getStackTrace());
                }
            }
        }
    }


    /**
     * The TP's own OTU structure is used when it is non-blank; otherwise the TP's stored otustruct
     * parameter is read, which may also be null.
     */
    private String getOtustructNeValue( OtnTp tp ) {
        String otustruct = (tp.getOtustruct() != null && !tp.getOtustruct().isBlank())? tp
                .getOtustruct() :
                otnTpUtil.getOtnTpParamByTpIdParamName( tp.getTpid(), TpParameterNameNumEnum.otustruct.getParamNumValue());
        LOG.debug("getOtustructNeValue() returns {}", otustruct);
        return otustruct;
    }


    /**
     * Callers index this list in step with the '&'-separated otustruct entries, so its last entry
     * stands for the end of the structure.
     */
    private List<Boolean> getClientConnectionList( OtnTp tp, String otustructNeValue , Provisionable provisionable) {
        LOG.debug("getClientConnectionList()");
        List<Boolean> clientConnectionList = otuStructApplicationHelper.getClientConnBasedOnOtuStruct(tp.getNeid(), tp.getSlotinfo(), otustructNeValue,provisionable.getCurrentNc().getId());
        LOG.info("TP Id: {} - Client connection list: {}", tp.getTpid(), clientConnectionList);
        return clientConnectionList;
    }

    /**
     * True only if some entry is Boolean true; an empty list, or one holding only false entries,
     * gives false.
     */
    private boolean checkIfClientExists( List<Boolean> clientConnectionList ) {
        if(!clientConnectionList.isEmpty() && clientConnectionList.contains(true)) {
            return true;
        }
        return false;
    }

    /**
     * Compares only whether each OTU type is trunk client, meaning its upper-cased name contains
     * OTUTC. A change from trunk client to non-trunk client, or back, is rejected. A change within
     * one kind passes, and so does any case where either type is unknown.
     */
    void validateFlexToTC(Provisionable provisionable ) {
        LOG.debug("In validateFlexToTC()");
        if( provisionable.getCurrentNc() != null ) {
            String targetOtuType = (provisionable.getPayloadtype1() != null && !provisionable.getPayloadtype1().isBlank())? provisionable.getPayloadtype1() : getTargetOtuType(provisionable);
            String originalOtuType = provisionable.getCurrentNc().getOtutype();
            LOG.info("TargetOtuType :{}", targetOtuType);
            LOG.info("OriginalOtuType :{}", originalOtuType);
            if(targetOtuType != null && originalOtuType != null) {
                boolean isTargetOtu_TC = targetOtuType.toUpperCase().contains("OTUTC");
                boolean isOriginalOtu_TC = originalOtuType.toUpperCase().contains("OTUTC");
                LOG.info("isTargetOtu_TC :{}", isTargetOtu_TC);
                LOG.info("isOriginalOtu_TC :{}", isOriginalOtu_TC);
                if(isTargetOtu_TC != isOriginalOtu_TC) {
                    throw new ValidationException("Current client connections are not compatible with requested OTU Type" );
                }
            }
        }
    }

    /**
     * Derives the target OTU type when the request names none. The helper suggests a type from the
     * current OTU type and the original and target payload rates. If the target profile lists
     * exactly one type, that type replaces the suggestion; with several, the suggestion is kept
     * only if listed, otherwise the first listed type is used; with none, the suggestion stays.
     * Returns null when either profile or its payload rate is missing.
     */
    private String getTargetOtuType(Provisionable provisionable) {
        LOG.info("Inside getTargetOtuType()");
        LineModeProfile originalProfileDetails = fetchLineModeProfile(provisionable.getCurrentNc().getProfileId());
        LOG.debug("provisionable.getCurrentNc().getOtutype(): {}", provisionable.getCurrentNc().getOtutype());
        LineModeProfile targetProfileDetails = fetchLineModeProfile(provisionable.getProfileIds());
        if (originalProfileDetails == null || targetProfileDetails == null
                || originalProfileDetails.getPayloadRate() == null || targetProfileDetails.getPayloadRate() == null) {
            return null;
        }
        // A non-numeric payload rate makes Integer.parseInt throw NumberFormatException out of
        // this method, unlike the guarded parsing in fetchLineModeProfile.
        String targetOtuType = otuTypeFindHelper
                .getAddedOtuType(provisionable.getCurrentNc().getOtutype(), Integer.parseInt(originalProfileDetails.getPayloadRate()), Integer.parseInt(targetProfileDetails.getPayloadRate()));

        LOG.debug("Best suitable OtuType is {}", targetOtuType);
        if (StringUtils.isNotBlank(targetOtuType)) {
            List<String> otuType = otuTypeFindHelper.getOtuType(Integer.valueOf(provisionable.getProfileIds()));
            LOG.debug("OtuTypes from otutype.conf is {}", otuType);
            if (otuType != null && !otuType.isEmpty()) {
                if (otuType.size() != 1) {
                    boolean found = false;
                    for (int i = 0; i < otuType.size(); i++) {
                        if (otuType.get(i).equalsIgnoreCase(targetOtuType)) {
                            LOG.debug("Best suitable OtuType found in the otuTpe list. Use it as targetOtuType- {}", targetOtuType);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        targetOtuType = otuType.get(0);
                        LOG.debug("Best suitable OtuType is not found in the otuType list, use the default value as targetOtuType- {}", targetOtuType);
                    }
                } else {
                    targetOtuType = otuType.get(0);
                    LOG.debug("Use the one and only otuType supported for targetProfileId as targetOtuType- {}", targetOtuType);
                }
            }
        }
        LOG.info("getTargetOtuType returning targetOtuType : {}", targetOtuType);
        return targetOtuType;
    }

    /**
     * Returns null for a null id, for a null profile manager, or on any exception, including a
     * non-numeric id. Callers therefore treat every failure as a missing profile.
     */
    private LineModeProfile fetchLineModeProfile(String profileId) {
        try {
            if (profileId == null || customprofilemanager == null)
                return null;
            return customprofilemanager.fetchLineProfileDetails(Integer.parseInt(profileId));
        }catch(NumberFormatException e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }catch(Exception e) {
            LOG.error("Exception: {}", e.getStackTrace());
        }
        return null;
    }

    /**
     * Works out which OTU positions the target OTU type would remove, and rejects the change when
     * a removed position still carries a client or the split/combine check finds clients that do
     * not fit. The && terms bind tighter than ||, so the split/combine check runs only when no
     * removed OTU carries a client. Category-2 and category-3 packs get the short message; every
     * other category, including the category-1 default, gets the long one.
     */
    private void validateIfTargetCapacityIsSupported(Provisionable provisionable, OtnTp tp, List<Boolean> connectionList, String otustructNeValue, String inservice_conn_packcategory) {
        LOG.debug("In validateIfTargetCapacityIsSupported");
        String targetOtuType = (provisionable.getPayloadtype1() != null && !provisionable.getPayloadtype1().isBlank())? provisionable.getPayloadtype1() : getTargetOtuType(provisionable);


        LOG.info("TargetOtuType :{}, inservice_conn_packcategory: {}", targetOtuType,inservice_conn_packcategory);
        if( targetOtuType != null ) {
            // The target type is expanded into its ordered component list; when that list is
            // empty, no capacity check is made at all.
            ArrayList<OtuTypeComponent> otuTypeList = otuTypeMapper.getOrderedOtuTypeComponentList(targetOtuType);
            if(otuTypeList != null && !otuTypeList.isEmpty()) {
                TargetOtuStructConfig targetOtuTypeDetails = new TargetOtuStructConfig();
                if(connectionList != null && !connectionList.isEmpty()) {
                    otuStructApplicationHelper.getTargetOtuTypeDetails(otuTypeList,targetOtuTypeDetails);

                    if(targetOtuTypeDetails != null) {
                        //to compute getDeleteOtuWithClients() and getDeleteOtuWithoutClients()
                        otuStructApplicationHelper.findDiffOf(otustructNeValue, connectionList, targetOtuTypeDetails,inservice_conn_packcategory,-1);

                        LOG.debug("targetOtuTypeDetails.getDeleteOtuWithClients().size(): {}", targetOtuTypeDetails.getDeleteOtuWithClients().size());
                        // If delete of Otu has client present or split/combine client is present or otustruct match is not found then display error.
                        if(targetOtuTypeDetails != null && targetOtuTypeDetails.getDeleteOtuWithClients() != null
                                && targetOtuTypeDetails.getDeleteOtuWithClients().size() >0 || validateSplitOrCombineIfClientpresent(connectionList, otustructNeValue, otuTypeList, provisionable, targetOtuTypeDetails)){
                            StringBuilder stringBuilder = new StringBuilder();
                            //category-2 and category-3 get the short message
                            if(!"category-2".equalsIgnoreCase(inservice_conn_packcategory) && !"category-3".equalsIgnoreCase(inservice_conn_packcategory)){
                                stringBuilder.append("Modify operation is not supported due to one of the following reasons. \n");
                                stringBuilder.append("OTU to be Combined or Split must be at the End of OTUSTRUCT \n");
                                stringBuilder.append("or current client connections are not compatible with requested OTU Type.");
                            }else {
                                stringBuilder.append("Current client connections are not compatible with requested OTU Type.");
                            }
                            throw new ValidationException(stringBuilder.toString());

                        }

                    }
                }

            }
        }
    }

    /**
     * Returns true when existing clients cannot keep their OTU positions in the target structure.
     * The target is expanded to one rate per position; for example, components (A, 2) and (B, 1)
     * give [A, A, B]. The existing rates are the text before '#' in each '&'-separated otustruct
     * entry. When the connection list and the existing rates differ in length, nothing is compared
     * and false is returned.
     */
    private boolean validateSplitOrCombineIfClientpresent(List<Boolean> connectionList, String otustructNeValue, ArrayList<OtuTypeComponent> otuTypeList, Provisionable provisionable, TargetOtuStructConfig target) {
        LOG.debug("Inside validateSplitOrCombineIfClientpresent(), otustructNeValue= {}, otuTypeList= {}",otustructNeValue, otuTypeList);
        boolean spiltOtuTypeMatchNotfound = false;
        boolean isHitless = false;
        String inservice_conn_packcategory = provisionable.getPackCategory();
        LOG.debug("inservice_conn_packcategory: {} ",inservice_conn_packcategory);
        // The category is read raw from the request here, so a blank category is treated as not
        // hitless, which matches its category-1 default in validateIfClientExists.
        if("category-2".equalsIgnoreCase(inservice_conn_packcategory)||
                "category-3".equalsIgnoreCase(inservice_conn_packcategory)){
            isHitless = true;
        }
        if(connectionList!= null && !connectionList.isEmpty()){

            List<String> targetOtuTypeRateList = new ArrayList<>();
            if(otuTypeList != null && !otuTypeList.isEmpty()) {
                // The ith entry of the expanded list is the target rate at OTU position i, so it
                // lines up index by index with the existing rate list.
                for(int i=0; i< otuTypeList .size(); i++) {
                    OtuTypeComponent otu = otuTypeList.get(i);
                    String otuType = otu.getotutype();
                    int noOfTps = otu.getnoofTps();
                    for (int j = 0; j < noOfTps; j++) {
                        targetOtuTypeRateList.add(otuType);
                    }
                }
            }
            LOG.debug("targetOtuTypeRateList= {}", targetOtuTypeRateList);

            List<String> existingOtuTypeRateList = new ArrayList<>();

            if(StringUtils.isNotBlank(otustructNeValue)) {
                // An entry without '#' still contributes its whole text, because split then
                // returns the string unchanged as its only element.
                String[] otuStructEntries = otustructNeValue.split("&");
                for (String otuStructEntry : otuStructEntries) {
                    String[] parts = otuStructEntry.split("#");
                    if (parts != null) {
                        existingOtuTypeRateList.add(parts[0]);
                    }
                }
            }

            LOG.debug("existingOtuTypeRateList= {}", existingOtuTypeRateList);
            LOG.debug("existingClientPositionList= {}", connectionList);

            //size of existingOtuTypeRateList and connectionList should be equal
            if(connectionList.size() == existingOtuTypeRateList.size()) {
                // clientPosition ends up as the highest position that holds a client and also has
                // a target position; it stays -1 when no such position exists.
                int clientPosition = -1;

                //find client position
                boolean clientMatchflag = false;
                // Scans from the end for the last client. When the target has no position at that
                // index, the result becomes true and scanning moves on to lower clients. Otherwise
                // that index becomes clientPosition, whether or not the rates match.
                for (int i = connectionList.size() - 1; i >= 0; i--) {
                    boolean clientPresent = connectionList.get(i) != null ? connectionList.get(i) : false;
                    if (!clientPresent) {
                        continue;
                    }
                    String clientRate = existingOtuTypeRateList.get(i).toLowerCase();
                    LOG.debug("client found >> clientRate= {}, at position= {}", clientRate, i);

                    if (targetOtuTypeRateList == null || targetOtuTypeRateList.size() <= i) {
                        // target List size is less then client position
                        spiltOtuTypeMatchNotfound = true;
                        LOG.debug("targetOtuTypeRateList and existingOtuTypeRateList size are not matching , spiltOtuTypeMatchNotfound= {}", spiltOtuTypeMatchNotfound);
                    } else {
                        String otuTypeRate = targetOtuTypeRateList.get(i).toLowerCase();
                        LOG.debug("target List >> otuTypeRate= {}, at position= {}", otuTypeRate, i);
                        //if same -eligible for split/combine
                        if (clientRate.equalsIgnoreCase(otuTypeRate)) {
                            clientMatchflag = true;
                            clientPosition = i;
                            break;
                        }
                        if (!clientRate.equalsIgnoreCase(otuTypeRate)) {
                            //if clients is able to fit in next otu type (combined Otu type)
                            clientMatchflag = true;
                            clientPosition = i;
                            break;
                        }

                    }


                }
                LOG.debug("whether client position found in existingOtuTypeRateList and targetOtuTypeRateList = {}", clientMatchflag);
                // Non-hitless packs need every position from the client position down to 0 to keep
                // its rate. For example, existing [A, A, B], clients [false, true, false] and
                // target [A, B, B] put the client at 1, where the target rate is B, so the result
                // is true. With the client at 0 instead, only A is compared with A and the result
                // stays false.
                if (clientMatchflag && !isHitless) {
                    //here position from client positon if clients rate are same or not.
                    for (int i = clientPosition; i >= 0; i--) {
                        String clientRate = existingOtuTypeRateList.get(i).toLowerCase();
                        String otuTypeRate = targetOtuTypeRateList.get(i).toLowerCase();
                        LOG.debug("clientRate= {}, otuTypeRate= {}, at position= {}", new Object[]{clientRate, otuTypeRate, i});
                        //if next otutype is not matching with client position
                        if (!clientRate.equalsIgnoreCase(otuTypeRate)) {
                            spiltOtuTypeMatchNotfound = true;
                            break;
                        }
                    }
                }

                // For hitless packs the positional result is discarded and recomputed from the
                // counts in the target's OTU structure map. This loop decrements those counts in
                // place, so the map stays changed for any later reader of target.
                if(isHitless){
                    spiltOtuTypeMatchNotfound = false;
                    // 1.iterate connectionList from last if has clients
                    //2.check for each client rate in targetOtuTypeMap which is less.
                    if(connectionList.size() == existingOtuTypeRateList.size() ){
                        LOG.debug("connectionList= {}, existingOtuTypeRateList= {}, targetOtuTypeMap= {}", new Object[]{connectionList, existingOtuTypeRateList, target.getOtuStructMap()});
                        for (int i = connectionList.size() - 1; i >= 0; i--) {
                            boolean clientPresent = connectionList.get(i) != null ? connectionList.get(i) : false;
                            if (!clientPresent) {
                                continue;
                            }
                            String clientRate = existingOtuTypeRateList.get(i);
                            // containsKey matches exactly, while the decrement matches ignoring
                            // case. A client rate that differs only in case from a map key
                            // therefore counts as absent and sets the result.
                            if (target.getOtuStructMap().containsKey(clientRate)) {
                                for (Map.Entry<String, Integer> entry : target.getOtuStructMap().entrySet()) {
                                    if(entry.getKey().equalsIgnoreCase(clientRate)){
                                        entry.setValue(entry.getValue() - 1);
                                    }

                                }

                            } else {
                                LOG.debug("clientRate= {}, not found in targetOtuTypeMap= {}",clientRate, target.getOtuStructMap());
                                spiltOtuTypeMatchNotfound = true;
                                break;
                            }
                        }
                        // A negative count means more clients of that rate than target OTUs. For
                        // example, map {A: 1} with clients on two A positions ends at A: -1 and
                        // returns true.
                        for (Map.Entry<String, Integer> entry : target.getOtuStructMap().entrySet()) {
                            if(entry.getValue() < 0){
                                LOG.debug("clientRate= {}, can't be fit in targetOtuTypeMap= {}", entry.getKey(), target.getOtuStructMap());
                                spiltOtuTypeMatchNotfound = true;
                                break;

                            }
                        }

                    }
                }

            }

        }
        LOG.debug("Leaving validateSplitOrCombineIfClientpresent(), ret= {}",spiltOtuTypeMatchNotfound);
        return spiltOtuTypeMatchNotfound;
    }

    /**
     * Builds the routing constraint view from the request once and passes it on to the frequency
     * checks.
     */
    private void validateRoutingConstraints(ProvisioningRequestResponse requestResponse) {
        RoutingConstraintConfigurationImpl rccImpl =
                new RoutingConstraintConfigurationImpl(requestResponse.getProvisionableRequest().getRoutingConstraints());
        LOG.debug("RoutingConstraints: {}", rccImpl);
        validateFrequencyConstraints(requestResponse, rccImpl);
    }

    private void validateFrequencyConstraints(ProvisioningRequestResponse requestResponse,
                                              RoutingConstraintConfigurationImpl rccImpl) {
        List<String> userFreqs = getFrequenciesFromConstraints(rccImpl);
		validateFrequencyConstraintsForAlienLambda(requestResponse, userFreqs);
    }

    /**
     * Only OCH connections on the control or mixed plane are compared. Requested frequencies are
     * parsed as doubles, with non-numeric text becoming 0.0, and collected into a set, so order
     * and duplicates do not matter. When both sets are non-empty they must be equal: frequencies
     * in use {193.1} with requested {193.1, 193.1} pass, while requested {193.2} is rejected. An
     * empty set on either side passes.
     */
    private void validateFrequencyConstraintsForAlienLambda(ProvisioningRequestResponse requestResponse,
                                                            List<String> userFreqs) {
		Provisionable provisionable = requestResponse.getProvisionableRequest();
        if ((provisionable.isControlledPlane() || provisionable.isMixedPlane())
                && provisionable.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH) {
            Set<Double> newFreqs = userFreqs.stream()
                    .map((freq) -> NumberUtils.toDouble(freq, 0.0)).collect(Collectors.toSet());
            LOG.debug("Frequency from route constraints: {}", newFreqs);
            List<Long> ncIds = new ArrayList<>();
            // The connection id must be numeric text; otherwise Long.parseLong throws
            // NumberFormatException.
            ncIds.add(Long.parseLong(provisionable.getConnectionid()));
            Set<Double> inUseFreqs = genericOtnNcUtil.getLambdasUsedByConnection(ncIds);
            LOG.debug("Frequency used by connection: {}", inUseFreqs);
            if (!inUseFreqs.isEmpty() && !newFreqs.isEmpty() && !inUseFreqs.equals(newFreqs)) {
                throw new GenericRuntimeException(
                        "I18N_RTEERR_ERRMSG_REROUTE_FREQ_CHANGE_NOT_ALLOWED");
            }
        }
    }

    /**
     * Rejects the request when any endpoint port has fixed cross-connect connectivity. An
     * operation name containing modifyroute, in any case, is reported as Reroute, and anything
     * else as Modify route. The connection and order named in the message come from
     * requestContext, so both keys must be present whenever a fixed endpoint is found.
     */
    private void validateForFixedXC(List<OtnTp> osPtpList, Map<String, Object> requestContext,
                                    String operation) {
        LOG.debug("entering validateForFixedXC");
        boolean isFixedXC =
                osPtpList.stream().anyMatch(tp -> genericOtnNcUtil.isFixedXcConnectivityConnByEndPoint(
                        tp.getTpid()));

        LOG.debug("isFixedXC {} ", isFixedXC);

        if (isFixedXC) {
            OtnNetworkconnectionL nc = (OtnNetworkconnectionL) requestContext.get("ncActedUpon");
            OtnServiceorder order = (OtnServiceorder) requestContext.get("order");
            String action = "Modify route";
            if (operation.toLowerCase().contains("modifyroute")) {
                action = "Reroute";
            }

            String failureReason = "of fixed connectivity.";

            throwInvalidRequestException(action, order.getOrdernumber(), nc.getConnectionname(),
                    failureReason);
        }
        LOG.debug("exiting validateForFixedXC");
    }


    /**
     * Adds the outer endpoint ports for A1, then for Z1, each at its own layer rate, so osPtpList
     * keeps A-side ports ahead of Z-side ones. Both endpoints must be non-null.
     */
    private void populateOSPTPs(Provisionable req, List<OtnTp> osPtpList,
                                List<List<OtnTp>> inverseMuxPortsList) {

        TPData aEnd = req.getTP_A1();
        TPData zEnd = req.getTP_Z1();

        LOG.trace("before addEnds (e.g ASC4) ");
        addEndPointOSPTPToList(aEnd, aEnd.getLayerRate(), osPtpList, inverseMuxPortsList);
        addEndPointOSPTPToList(zEnd, zEnd.getLayerRate(), osPtpList, inverseMuxPortsList);

        LOG.trace("after addEnds (e.g ASC4) ");
        LOG.debug("OS ptp list size : {}", osPtpList.size());
    }


    /**
     * Rejects rearrange of a connection that belongs to a pending modify group, and of a
     * system-created connection unless it has its own routing input. A connection with no modify
     * group whose id equals its requesting connection id passes.
     */
    private void checkIfAnotherPendingRearrangeOrderExists(ProvisioningRequestResponse requestResponse,
                                                           Map<String, Object> requestContext) {
        OtnNetworkconnectionL nc =
                (OtnNetworkconnectionL) requestContext.get("ncActedUpon");
        OtnServiceorder order = (OtnServiceorder) requestContext.get("order");
        String action = (String) requestContext.get("actionName");

        LOG.debug("nc connectionid is {} ", nc.getConnectionid());
        LOG.debug("nc requestingConnectionid is {} ", nc.getRequestingConnectionId());

        // Any positive modify group id always leads to a rejection. The reason names the pending
        // order, except when this connection's id is larger than the other connection's, in which
        // case the localized OH1880F message is used. Both otherNcPartOfModify and
        // pendingRearrangeOrderPartOfModify must be in the context on this path.
        if (nc.getNcgidformdfy() != null && nc.getNcgidformdfy() > 0) {
            OtnNetworkconnectionL otherNc =
                    (OtnNetworkconnectionL) requestContext.get("otherNcPartOfModify");
            OtnServiceorder pendingRearrangeOrder =
                    (OtnServiceorder) requestContext.get("pendingRearrangeOrderPartOfModify");
            String failureReason = "another pending rearrange order " +
                    pendingRearrangeOrder.getOrdernumber() + " already exists";
            if (nc.getConnectionid() > otherNc.getConnectionid()) {
                String[] msgParams = {};
                failureReason = i18nMsgFactory.otnI18nMessage("OH1880F", msgParams).getMessage();
            }
            throwInvalidRequestException(action, order.getOrdernumber(), nc.getConnectionname(), failureReason);
        }
        else if (nc.getConnectionid().intValue() != nc.getRequestingConnectionId().intValue()) {
            // Differing ids mean this connection was created on behalf of another one; that
            // user-created connection is looked up so the message can name it.
            OtnNetworkconnection userCreatedConn =
                    genericOtnNcUtil.getNcByNcId(nc.getRequestingConnectionId().intValue());

            // Exceptional scenario for multi primary ODU4 connection
            if (userCreatedConn != null
                    && ConnectionRate.ODU4 == nc.getConnectionrate()
                    && userCreatedConn.getConnectionrate().equals(nc.getConnectionrate())) {
                // When the user-created connection is also ODU4, the request is always refused,
                // and the message points the user at that connection.
                LOG.debug("requesting connection is a multiprimary ODU4 connection, should do reroute on the primaryConnection which is the requestConnection");
                String connName = userCreatedConn.getConnectionname();
                String failureReason = "rearrange operation can not perform on the system created connection, please choose the user created connection " +
                        connName + " to perform rearrange operation";
                throwInvalidRequestException(action, order.getOrdernumber(), nc.getConnectionname(), failureReason);
            }
            else {
                // Other system-created connections are refused only when they have neither stored
                // transformed request input nor an SDH connection id; either one lets the
                // rearrange go on. If the user-created connection is not found, its name is empty
                // in the message.
                if (genericOtnNcUtil.getRoutingDataByNcIdAndEntityType(
                        nc.getConnectionid(), RoutingDataEntity.TransformedConnectionRequestInputJson) == null
                        && (nc.getSdhconnectionid() == null || nc.getSdhconnectionid().isEmpty())) {
                    String connName = userCreatedConn == null ? "" : userCreatedConn.getConnectionname();
                    String failureReason = "rearrange operation can not perform on the system created connection, please choose the user created connection " +
                            connName + " to perform rearrange operation";
                    throwInvalidRequestException(action, order.getOrdernumber(), nc.getConnectionname(), failureReason);
                }
            }
        }


    }

    /**
     * Looks up the outer ports connected to the given endpoint ports and keeps only those on
     * restricted filters; when there are none, nothing more is checked. A GenericRuntimeException
     * from the direction check is rethrown, while any other exception is logged and the request
     * goes on.
     */
    private void validateForFilterConnectedPorts(Provisionable req, List<OtnTp> endPoints) {
        LOG.trace("Entering validateForFilterConnectedPorts ");
        try {
            List<Long> osPtpIds =
                    endPoints.stream().map(OtnTp::getTpid).collect(Collectors.toList());
            List<OtnTp> connectedOsPtps = otnTpUtil.getConnectedOSPtpByPtpIds(osPtpIds);

            List<OtnTp> dirFreqRestrictedPorts = connectedOsPtps.stream().filter(this::isTpPartOfRestrictedFilter).collect(Collectors.toList());
            if (dirFreqRestrictedPorts.isEmpty()) {
                LOG.trace("EndPoints/regen ports not connected to a restricted card (e.g ASC4) ");
                return;
            }
            validateForFilterConnectedPortsForDirection(req, endPoints, dirFreqRestrictedPorts);
        } catch (GenericRuntimeException grEx) {
            throw grEx;
        } catch (Exception e) {
            LOG.error("Some error happens during validateForFilterConnectedPorts", e);
        }
        LOG.trace("Leaving validateForFilterConnectedPorts ");
    }

    /**
     * Rejects the change when the TP's card, judged by the NE model, version and pack name of that
     * TP, must keep the same profile on all its ports. The exception carries a message key rather
     * than a sentence.
     */
    private void validateOtsigLineStructure(Long tpId) {
        LOG.info("Inside validateOtsigLineStructure {} ", tpId);
        String neModel = otnTpUtil.getNeModel(tpId);
        String neVersion = otnTpUtil.getVersion(tpId);
        String packName = otnTpUtil.getPackName(tpId);
        LOG.info("neModel: {}", neModel);
        LOG.info("neVersion: {}", neVersion);
        LOG.info("packName: {}", packName);
        if (ccsWrapper.needToRestrictSameProfileOnAllPorts(neModel, neVersion, packName)) {
            throw new ValidationException("MODIFY_OTSIG_STRUCT_FAILURE_DUE_TO_NOT_SUPPORTED_OT");
        }
        LOG.debug("Card is supported for Otsig Modification");
    }
}
