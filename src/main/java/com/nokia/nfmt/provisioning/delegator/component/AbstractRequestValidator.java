/*
 * Supplies a Spring-injected base implementation of RequestValidator whose validate hooks do
 * nothing by default, plus shared checks that subclasses call on optical provisioning requests.
 * Several helpers read the request's routing constraints (trails, 3R regen ports, frequencies)
 * through RoutingConstraintConfigurationImpl. They resolve the referenced TPs and connections
 * through the injected utility beans and compare them with stored TP parameters, existing cross
 * connects or card capabilities from ccsWrapper. Rejections surface as ValidationException or
 * GenericRuntimeException carrying a message key and parameters. Many helpers log other exceptions
 * and let the request pass, so a failed lookup does not block provisioning.
 * setInServiceConnPackCatagory is the one helper that writes back to the request, storing a pack
 * category string.
 */
package com.nokia.nfmt.provisioning.delegator.component;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.lucent.oms.xml.routingData.LcList;
import com.lucent.oms.xml.routingData.types.LinkType_T;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.delegator.interfaces.RequestValidator;
import com.nokia.nfmt.model.GenericRuntimeException;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.nfmt.tp.svc.TPParamNameLookUp;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.ason.nml.entities.AsonOpticalMtxXC;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnNodeUtil;
import com.nokia.oms1350.otn.common.GenericOtnOpticalMtxXCUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnNetworkconnectionL;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnServiceorder;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Base class for validating provisioning requests
 */
public class AbstractRequestValidator implements RequestValidator {
    private static final Logger logger = LoggerFactory.getLogger(AbstractRequestValidator.class);
    /**
     * Message keys for restricted-filter and inverse-mux errors; in this class only the
     * direction-mismatch key is raised, by validateTrailViaDirectionCheck, while the others are
     * public for other code.
     */
    public static final String I18N_INT_NC_ON_RESTRICTED_FILTER = "I18N_INT_NC_ON_RESTRICTED_FILTER";
    public static final String I18N_INT_INVERSEMUX_ON_RESTRICTED_FILTER = "I18N_INT_INVERSEMUX_ON_RESTRICTED_FILTER";
    public static final String I18N_INT_DIRECTIONMISMATCH_RESTRICTED_FILTER = "I18N_INT_DIRECTIONMISMATCH_RESTRICTED_FILTER";

    public static final String I18N_INVERSEMUX_ON_SAME_SLOT = "I18N_INVERSEMUX_ON_SAME_SLOT";
    /**
     * Resolves a parameter name such as "ProfileId", "RefSysProfileId", "Baudrate" or "signalType"
     * to the numeric id that otnTpUtil.getOtnTpParamByTpIdParamName expects; a result of zero or
     * below is logged as a failed lookup by the callers here.
     */
    @Autowired
    TPParamNameLookUp tpParamNameLookUp;
    @Autowired
    private GenericOtnNcUtil otnNcUtil;

	/**
	 * Method returns whether or not to skip the validation
	 * 
	 * @return
	 */
	@Override
	public boolean skipValidation() {
		// The base class never asks to skip; of the default validateRequest overloads below, the
		// one taking only a ProvisioningRequestResponse returns false while the two taking a
		// context map return true.
		return false;
	}

	/**
	 * Method to validate the request
	 * 
	 * @param requestResponse
	 * @return
	 */
	@Override
	public boolean validateRequest(ProvisioningRequestResponse requestResponse) throws ValidationException {
        // To be overridden by sub classes if needed
        return false;
	}

	/**
	 * Method to validate the request
	 *
	 * @param requestContext
	 * @return
	 */
	@Override
	public boolean validateRequest(Map<String, Object> requestContext) throws ValidationException {
		// To be overridden by sub classes if needed
		return true;
	}

	/**
	 * Method to validate the request
	 *
	 * @param requestResponse
	 * @param requestContext
	 * @return
	 */
	@Override
	public boolean validateRequest(ProvisioningRequestResponse requestResponse,
			Map<String, Object> requestContext) throws ValidationException {
		// To be overridden by sub classes if needed
		return true;
	}

    /**
     * Method to validate the request for rearrange of modify
     *
     * @param requestContext
     */
    protected void validateRequestForOriginalNcPartOfRearrange(Map<String, Object> requestContext) {
        // Reads the context keys "ncActedUpon", "order" and "actionName"; a value of another type
        // fails the cast, nc is dereferenced at once and order only when the request is rejected.
        OtnNetworkconnectionL nc = (OtnNetworkconnectionL) requestContext.get("ncActedUpon");
        OtnServiceorder order = (OtnServiceorder) requestContext.get("order");
        String action = (String) requestContext.get("actionName");

        // A modify group id above zero marks the NC as one of a modify pair; the context must then
        // also carry "otherNcPartOfModify" and "pendingRearrangeOrderPartOfModify".
        if (nc.getNcgidformdfy() != null && nc.getNcgidformdfy() > 0) {
            logger.debug("NC part of modify group");
            OtnNetworkconnectionL otherNc = (OtnNetworkconnectionL) requestContext.get("otherNcPartOfModify");
            OtnServiceorder pendingRearrangeOrder =
                    (OtnServiceorder) requestContext.get("pendingRearrangeOrderPartOfModify");

            // The lower connection id of the pair is rejected: with this NC at id 40 and the other
            // at 55 the request is refused and points the user at the pending rearrange order
            // number, while at 55 against 40 the method returns without error.
            if (nc.getConnectionid() < otherNc.getConnectionid()) {
                // Allow modify on connection part of rearrange connection only if it is rearrange-2 connection
                String failureReason = "modify order is pending, instead operate on the rearrange order "
                        + pendingRearrangeOrder.getOrdernumber();
                throwInvalidRequestException(action, order.getOrdernumber(), nc.getConnectionname(), failureReason);

            }
        }
    }

    /**
     * Rejects a request when one of its constraint trails ends on a LINEIN port whose node already
     * has cross connects on the restricted filter ports, none of them using that port. It first
     * collects trail ids, then pools the cross connects of the filter ports, then checks each
     * trail; it returns early when there are no trails or no cross connects.
     */
    protected void validateForFilterConnectedPortsForDirection(Provisionable req,
                                                               List<OtnTp> endTps,
                                                               List<OtnTp> dirFreqRestrictedPorts) {
        logger.trace("Entered validateForFilterConnectedPortsForDirection portList's list size: {}",dirFreqRestrictedPorts.size());
        try {
            // No trail in the constraints means there is nothing to check, so the filter ports are
            // not queried at all.
            List<Long> trailIdList = getDirectTrailsFromRouteConstraints(req);
            if (trailIdList.isEmpty()) {
                return;
            }

            // Get all the existing switch connections on these filter ports
            List<AsonOpticalMtxXC> opticalMtxXcs = new ArrayList<>();
            for (OtnTp otnTp : dirFreqRestrictedPorts) {
                // A count of zero or below for the port's tp group skips the cross-connect query
                // for that port.
                int otherSncCntInTheGrp = otnTpUtil.getSncCountOnTpGroupByTpId(otnTp.getTpid());
                if (otherSncCntInTheGrp <= 0) {
                    continue;
                }

                // Cross connects are looked up by the filter TP id and pooled across all
                // restricted ports before any trail is checked.
                List<AsonOpticalMtxXC> tmpOpticalMtxXcs = genericOtnOpticalMtxXCUtil.getOtnOpticalMtxXCByFilterOtnTpId(otnTp.getTpid());
                logger.trace("processing port {}, direction {}",otnTp.getTpnativename(), otnTp.getTpdirection());
                if (!tmpOpticalMtxXcs.isEmpty()) {
                    opticalMtxXcs.addAll(tmpOpticalMtxXcs);
                }
            }

            // Compare the cross connects with trail hint
            if (opticalMtxXcs.isEmpty()) {
                // Without any cross connect on a restricted port, no trail end can conflict.
                return;
            }
            
            // Each trail is checked on its own; the first mismatch throws and stops the loop, and
            // a trail listed twice in the constraints is checked twice.
            for(Long trailId: trailIdList) {
                validateTrailViaDirectionCheck(trailId,  opticalMtxXcs);
            }
        }catch (GenericRuntimeException grEx) {
            // The direction-mismatch error must reach the caller, so it is rethrown before the
            // generic catch.
            throw grEx;
        }catch (Exception e) {
            // Any other failure, such as a trail id that does not parse or a failed lookup, is
            // logged and swallowed, so the request passes this check.
            logger.error("Some error happens during validateForFilterConnectedPortsForDirection", e);
        }

        logger.trace("Exited validateForFilterConnectedPortsForDirection");

    }

    /**
     * Fails the request when an end of the given trail is a LINEIN port on a node whose pooled
     * cross connects use neither that TP nor its parent PTP.
     */
    private void validateTrailViaDirectionCheck(long trailId, List<AsonOpticalMtxXC> opticalMtxXcs) {
        logger.trace("Entered validateTrailViaDirectionCheck portList's list size: {}",opticalMtxXcs.size());

        OtnNetworkconnection trail = genericOtnNcUtil.getNcByNcId(trailId);
       
        List<Long> trailEndTpIds =  genericOtnNcUtil.getAllEndTpIdsByNc(trail);
      
        // Check if the trail end tp id is part of any of these connections

        Map<Long, List<Long>> opticalMtxTpIdMap = opticalMtxXcs.stream().
                collect(Collectors.groupingBy(AsonOpticalMtxXC::getOtnneid,
                        Collectors.mapping(AsonOpticalMtxXC::getOtnportid, Collectors.toList())));

        // The map above groups the cross connects by NE id into their port ids, e.g. two cross
        // connects on NE 7 with ports 101 and 102 give {7=[101, 102]}; each trail end is matched
        // only against its own node's list.
        for(Long trailEndTpId: trailEndTpIds) {
            OtnTp trailEndOtnTp = otnTpUtil.getOtnTpByTpId(trailEndTpId);
            logger.trace("1: validateTrailViaDirectionCheck {}",
                    trailEndOtnTp != null ? trailEndOtnTp.getTpnativename() : null);

            // Only ends whose native name contains "LINEIN" are checked; other ends, and ids that
            // resolve to no TP, are ignored.
            if(trailEndOtnTp != null && trailEndOtnTp.getTpnativename().contains("LINEIN")) {
                List<Long> tpIds = opticalMtxTpIdMap.get(trailEndOtnTp.getNeid().longValue());
                logger.trace("2: validateTrailViaDirectionCheck {}, {}, {}",tpIds, trailEndOtnTp.getTpid(), trailEndOtnTp.getPtpid());
                // The end passes if its node has no cross connects or if its tp id or its ptp id
                // is among them; on NE 7 with ports [101, 102], an end TP 205 under PTP 200 fails
                // while one under PTP 101 passes.
                if (tpIds != null && !tpIds.isEmpty() && !tpIds.contains(trailEndOtnTp.getTpid()) && !tpIds.contains(trailEndOtnTp.getPtpid())) {                   
                    String[] errorParam = new String[]{ trail.getConnectionname() };
                    // The catalog text is built only for the log; the thrown exception carries the
                    // message key and the trail name as its single parameter.
                    String errorMsg = i18nMsgFactory.otnI18nMessage(I18N_INT_DIRECTIONMISMATCH_RESTRICTED_FILTER, errorParam).getMessage();
                    logger.error("errorMsg from catalog is {}", errorMsg);
                    throw new GenericRuntimeException(I18N_INT_DIRECTIONMISMATCH_RESTRICTED_FILTER, Arrays.asList(errorParam));
                }
            }
        }

       
        logger.trace("Exited validateTrailViaDirectionCheck");

    }

    /**
     * Appends the physical ports behind an end point to endPoints3RPtpList and, for an inverse-mux
     * FTP, also records its leg PTPs as one group entry in inverseMuxPortsList.
     */
    protected void addEndPointOSPTPToList(TPData endPtTPData, int tpRate,
                                                List<OtnTp> endPoints3RPtpList, List<List<OtnTp>> inverseMuxPortsList) {
        // A tpRate of 20 adds the PTP found by ptpId without checking its rate, its type or
        // whether the id is above zero; every other rate goes through the checks below.
        if (tpRate == 20) {
            OtnTp aTp = otnTpUtil.getOtnTpByTpId(endPtTPData.getPtpId());
            endPoints3RPtpList.add(aTp);
        }else if (endPtTPData.getPtpId() > 0) {
            OtnTp ptp = otnTpUtil.getOtnTpByTpId(endPtTPData.getPtpId());

            // A PTP at primary rate LR_OS is added as it is.
            if (ptp != null && ptp.getTpprimaryrate() == ConnectionRate.LR_OS) {
                logger.trace("Obtained OS PTP: {}", ptp);
                endPoints3RPtpList.add(ptp);

            }else if(ptp != null && ptp.getTptype() == TPType.TptFtp) {
                logger.trace("Processing FTP: {}", ptp);
                // An FTP has several inverse legs; each leg's PTP is taken from the leg object,
                // with a lookup by the leg's ptp id when that reference is not set.
                List<OtnTp> legTps = otnTpUtil.getAllInverseLegTpsByOtnTp(ptp);
                if(!legTps.isEmpty()) {
                    List<OtnTp> legPtps = new ArrayList<>();
                    for(OtnTp legTp : legTps) {
                        OtnTp legPtp = legTp.getPtp();
                        if(legPtp == null && legTp.getPtpid() != null) {
                            legPtp = otnTpUtil.getOtnTpByTpId(legTp.getPtpid());
                        }
                        // Only leg PTPs that resolve with an id above zero are used; others are
                        // logged and left out of both lists.
                        if(legPtp != null && legPtp.getTpid() > 0) {
                            logger.trace("Obtained OS PTP: {} ", legPtp);
                            legPtps.add(legPtp);
                            endPoints3RPtpList.add(legPtp);
                        }else {
                            logger.error("something is wrong, can not get legPtp");
                        }
                    }
                    // For example an FTP with two resolvable legs adds both PTPs to
                    // endPoints3RPtpList and one two-element list here; no group is added when no
                    // leg resolves.
                    if(!legPtps.isEmpty()) {
                        inverseMuxPortsList.add(legPtps);
                    }
                }
                
            }else {
                // PTPs of any other rate or type, and ids that resolve to no TP, add nothing.
                logger.trace("skipping for now {} ", ptp);
            }
        }
    }

    /**
     * Answers from ccsWrapper's card capabilities; any exception there is logged as a warning and
     * read as false, so the TP is treated as not part of a restricted filter.
     */
    protected boolean isTpPartOfRestrictedFilter(OtnTp otnTp) {
        try{
            return ccsWrapper.isTpPartOfDirectionalityFreqRangeRestrictedFilter(otnTp);
        } catch (Exception ex) {
            logger.warn("Exception while checking for restricted filter", ex);
        }
        return false;
    }

    /**
     * Collects connection ids that the routing constraints name as trails: included link
     * constraints flagged as trails give their connection id, LcList entries of type LT_TRAIL give
     * their lcc id and those of type LT_LCC their server id. Ids keep that order and duplicates
     * are not removed.
     */
    private List<Long> getDirectTrailsFromRouteConstraints(Provisionable req) {
        logger.trace("Entering getDirectTrailsFromRouteConstraints ");
        List<Long> retVal = new ArrayList<>();
        RoutingConstraintConfigurationImpl rccImpl = new RoutingConstraintConfigurationImpl(req.getRoutingConstraints());
        List<RoutingConstraintConnectionInfo> linkList = rccImpl.getLinkLists();
        List<LcList> lcList = new ArrayList<>();
        // The LcList array may be null, and then only the link constraints are read.
        LcList[] lcListFromRcc = rccImpl.getLcList();
        if(lcListFromRcc != null) {
            lcList = Arrays.asList(lcListFromRcc);
        }
        if (!linkList.isEmpty()) {
            linkList.stream().filter(RoutingConstraintConnectionInfo::isIncludeConstraint)
                    .filter(RoutingConstraintConnectionInfo::isTrail)
                    .forEach(rccinfo -> {
                        // connectionId must hold a decimal number, otherwise parseLong throws
                        // NumberFormatException to the caller.
                        long ncId = Long.parseLong(rccinfo.getConnectionId());
                        retVal.add(ncId);
                    });
        }
        if(!lcList.isEmpty()) {
            lcList.stream().forEach(lclist -> {
                if(lclist.getLinkType()==LinkType_T.LT_TRAIL) {
                    retVal.add(lclist.getLccId().longValue());
                }else if(lclist.getLinkType()==LinkType_T.LT_LCC) {
                    retVal.add(lclist.getServerId().longValue());
                }
            });
        }
        logger.debug("Leaving getDirectTrailsFromRouteConstraints with {} trails", retVal.size());
        return retVal;
    }

	/**
	 * Always ends by throwing GenericRuntimeException with key OH1028E and the parameters request
	 * type, connection name and trimmed failure reason; failureReason must not be null because it
	 * is trimmed.
	 */
	public void throwInvalidRequestException(String requestType, String orderNumber, String connectionName,
			String failureReason) throws ValidationException {
		logger.debug("throwInvalidRequestException(): Begin");
		String[] msgParams = { requestType, connectionName, failureReason.trim() };
		// The catalog text is resolved only for logging; when the catalog returns an empty text, a
		// fallback built from the same values, plus orderNumber, is logged instead. Neither text
		// goes into the thrown exception.
		String errorMsg = i18nMsgFactory.otnI18nMessage("OH1028E", msgParams).getMessage();
		logger.debug("error msg from catalog {}", errorMsg);
		if (errorMsg.isEmpty()) {
			logger.error(
					"Custom message: {} action is not allowed for order {} and connection {} because {}", requestType,
					orderNumber, connectionName, failureReason);
			errorMsg = requestType + " operation is not allowed for Connection " + connectionName + " because "
					+ failureReason;
		}
		logger.debug("Final error msg {}", errorMsg);
		throw new GenericRuntimeException("OH1028E",Arrays.asList(msgParams));
	}

	/**
	 * A blank id or "-1", after trimming, means the id is unknown, so the node is fetched by
	 * neName and its handle returned, with -1 kept if that lookup fails in any way. Any other
	 * string is parsed, so "42" returns 42 and a non-numeric value throws NumberFormatException.
	 */
	public Long getOtnNeId(String neIdStr, String neName) {
        Long a1NEId = -1L;
        if ((StringUtils.isBlank(neIdStr) || "-1".equals(neIdStr.trim()))) {
            try {
                logger.debug("Fetching ne by name {}", neName);
                a1NEId = otnNodeUtil.getOtnNodeByName(neName).getHandle();
            } catch (Exception ex) {
                logger.warn("Exception while getting the NE from DB: {}", neName);
            }
        } else {
            a1NEId = Long.parseLong(neIdStr);
        }
        return a1NEId;
    }
	/**
	 * Resolves message keys with parameters into catalog text; here it is used only to log that
	 * text before throwing.
	 */
	@Autowired
	@Qualifier("WdmI18nMessageFactory")
	WdmI18nMessageFactory i18nMsgFactory;

	/**
	 * Used by getOtnNeId to find a node by name.
	 */
	@Autowired
	@Qualifier("genericOtnNodeUtil")
	protected GenericOtnNodeUtil otnNodeUtil;
	/**
	 * Looks up TPs by id, their stored parameters, inverse legs and related CTPs for most helpers
	 * in this class.
	 */
	@Autowired
	@Qualifier("genericOtnTpUtil")
	GenericOtnTpUtil otnTpUtil;

	/**
	 * Resolves connections and their end TP ids for the trail direction check and the pack
	 * category.
	 */
	@Autowired
	@Qualifier("genericOtnNcUtil")
	GenericOtnNcUtil genericOtnNcUtil;

	/**
	 * Finds existing optical matrix cross connects on a filter port for the direction check.
	 */
	@Autowired
    @Qualifier("genericOtnOpticalMtxXCUtil")
	GenericOtnOpticalMtxXCUtil genericOtnOpticalMtxXCUtil;

	/**
	 * Answers card capability questions: restricted filters, payload rate support, supported and
	 * preferred profile ids, and hitless modify support.
	 */
	@Autowired
	@Qualifier("ccsWrapper")
	CcsWrapper ccsWrapper;

    /**
     * Gathers user-chosen frequencies in a fixed order: the first frequency constraint, the
     * second, then the frequency of each link connection constraint. Null or empty values are
     * skipped and duplicates kept, so the result may be empty or repeat a value.
     */
    protected List<String> getFrequenciesFromConstraints(RoutingConstraintConfigurationImpl rccImpl) {
        List<String> userFreqList = new ArrayList<>();
        String userFreq1 = rccImpl.getFrequencyConstraint();
        if(StringUtils.isNotEmpty(userFreq1)) {
            userFreqList.add(userFreq1);
        }
        String userFreq2 = rccImpl.getFrequencyConstraint2();
        if(StringUtils.isNotEmpty(userFreq2)) {
            userFreqList.add(userFreq2);
        }
        List<RoutingConstraintConnectionInfo> rccInfoList = rccImpl.getConnectionConstraints();
        for(RoutingConstraintConnectionInfo rccInfo:rccInfoList) {
            if(rccInfo.isLink()) {
                String freq = rccInfo.getFrequency();
                if(StringUtils.isNotEmpty(freq)) {
                    userFreqList.add(freq);
                }
            }
        }
        return userFreqList;
    }

  /**
  * Method validates whether the profileId specified is matching with the existing
  * profileId if provisioned on port.
  * @param regenOtsigTps
  * @param profileId
  * @param spectrumWidth
  * @param requestResponse
  */
    protected void validateRegenOtsigTpProfileIds(List<OtnTp> regenOtsigTps, String profileId,String spectrumWidth, ProvisioningRequestResponse requestResponse) {
        // Each regen OTSIG TP is checked in turn: a profile already set on the TP that differs
        // from the request's is refused if both ids are below 1000, and otherwise the TP's base
        // profile and baud rate must equal the request's. Then every line PTP under the TP must
        // carry the profile's payload rate, and a TP with no profile set must have the profile in
        // its card's supported list and pass validateGmreProfileId.
        logger.debug(
                "Entering validateRegenOtsigTpProfileIds profileId is {}, spectrumWidth is {}",
                profileId, spectrumWidth);
        
        // The payload rate of the requested profile is computed once and reused for every line
        // port check below.
        String payloadRate = otnTpUtil.getLinePayloadRateByProfileId(profileId);
        
        for(OtnTp tp:regenOtsigTps) {          
            // The name lookup is repeated for each TP; a failed lookup is only logged and the
            // parameter read still runs with that id.
            long paramNameNum = tpParamNameLookUp.getEnumName("ProfileId");
            if (logger.isDebugEnabled()) {
                logger.debug("for tp:{} paramNameNum is {}", tp.toStringShort(),
                        paramNameNum);
            }
            if (paramNameNum <=0 ) {
                logger.error("tpParamNameLookUp for ProfileId failed, return");
            }
            String tpProfileId = otnTpUtil.getOtnTpParamByTpIdParamName(tp.getTpid(),
                    (int) paramNameNum);
            logger.debug("validateRegenOtsigTpProfileIds: tpProfileId is {}", tpProfileId);
            // An empty value or "0" means no profile is set on the TP, and an equal value needs no
            // further check; only a differing, set profile enters this block.
            if(!tpProfileId.isEmpty()  
                    && !tpProfileId.equalsIgnoreCase("0")  
                    && !tpProfileId.equalsIgnoreCase(profileId)) {
              int profileIdNumber = 0, tpProfileIdNumber = 0;			
              if(profileId!=null && tpProfileId!=null) {
                // Both ids must be decimal integers; a non-numeric value throws
                // NumberFormatException outside the try below, so it reaches the caller.
                profileIdNumber =  Integer.parseInt(profileId);
                tpProfileIdNumber = Integer.parseInt(tpProfileId);
              }
              
              // Profile ids below 1000 have to match exactly
              if(profileIdNumber < 1000 && tpProfileIdNumber < 1000) {
                throw new ValidationException("Selected profileId "+profileId+" is not the same as the profileId "+ tpProfileId+ " provisioned on the regen otsig port "+tp.getTpnativename());
              }

            
            // When either id is 1000 or above, the mismatch is allowed only if the TP's
            // RefSysProfileId and Baudrate equal the request's line mode base profile id and baud
            // rate, ignoring case; request 1500 against TP 7 goes on to this check, while request
            // 5 against TP 7 was refused above.
            String inputBaseProfileId = String.valueOf(requestResponse.getProvisionableRequest().getLineModeProfile().getBaseProfileid());
            String inputBaudRate = requestResponse.getProvisionableRequest().getLineModeProfile().getBaudrate();
            
            logger.debug("inputBaseProfileId ={},inputBaudRate={}",inputBaseProfileId,inputBaudRate);
            
            paramNameNum = tpParamNameLookUp.getEnumName("RefSysProfileId");
            logger.debug("paramNameNum is {}", paramNameNum);

            if (paramNameNum <=0) {
                logger.error("tpParamNameLookUp for RefSysProfileId failed, return");
            }
            String aBaseProfileId = otnTpUtil.getOtnTpParamByTpIdParamName(tp.getTpid(),
                    (int) paramNameNum);            
            logger.debug("aBaseProfileId is {}", aBaseProfileId);
            
            paramNameNum = tpParamNameLookUp.getEnumName("Baudrate");
            logger.debug("paramNameNum is {}", paramNameNum);

            if (paramNameNum <=0) {
                logger.error("tpParamNameLookUp for Baudrate failed, return");
            }
            String aBaudRate = otnTpUtil.getOtnTpParamByTpIdParamName(tp.getTpid(),
                    (int) paramNameNum);            
            logger.debug("aBaudRate is {}", aBaudRate);
            
            // Either value differing rejects the request, naming both pairs, the TP and its node.
            if(!aBaudRate.equalsIgnoreCase(inputBaudRate)
                    || !aBaseProfileId.equalsIgnoreCase(inputBaseProfileId)) {
                throw new ValidationException("Selected baseProfileId "+inputBaseProfileId+" or baudRate "+ inputBaudRate + " is not the same as the baseProfileId "+ aBaseProfileId+ " or baudRate "+ aBaudRate+ " provisioned on the otsig port "+tp.getTpnativename()+ " on node "+tp.getNode().getNodename());

            }     
            }

            // check the line ports support the payload rate of the profile
            try {
                // Line PTPs are found by the TP's NE, slot and port designator at the ops layer
                // rate; the port designator must parse as a long, and a failure there is logged
                // and ignored by the catch at the end.
                List<OtnTp> linePtps = otnTpUtil.getOtnTpsByOtsigIdAndRate(tp.getNeid(),
                        tp.getSlotinfo(), Long.parseLong(tp.getPortdesignator()),
                        LayerRate.ops.getOtnDbValue());
                
                if(!linePtps.isEmpty()) {
                    for(OtnTp linePtp: linePtps) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("linePtp is {}", linePtp.toStringShort());
                        }
                        // The first line PTP that does not support the profile's payload rate
                        // rejects the request, naming its effective rate.
                        boolean samePortRate = ccsWrapper.isPortSupportSamePayloadRate(linePtp, payloadRate);
                        if(!samePortRate) {
                            String errMsg = String.format("Selected profileId %s is not matching the portRate %s of %s", profileId, linePtp.getEffectiverate(), linePtp.getTpnativename());
                            logger.debug(errMsg);
                            throw new ValidationException(errMsg);
                        }
                    }
                    
                    // make sure this profileId is supported by 3R 
                    // get supported profiles from capability 
                    if( tpProfileId.isEmpty()  || tpProfileId.equalsIgnoreCase("0")) {
                        // if the 3R regen port has no profileId set, check
                        // the capability of the first line port
                        OtnTp ptp = linePtps.get(0);
                        logger.debug("[400] get 3R Ptp is {}", ptp);
                        CardStaticCapability ccs = ccsWrapper.getCardStaticCapability(ptp);

                        List<Integer> profileIds = ccs.getProfileIDs();
                        logger.debug("from CCS, get 3R supported profileIds: {} ", profileIds);
                        // profileId must parse as an integer here; a parse failure is caught below
                        // and only logged.
                        Integer profileIdShort = Integer.valueOf(profileId);

                        // An empty supported list from the card counts as no restriction, so only
                        // a non-empty list lacking the id rejects the request.
                        if(!profileIds.isEmpty()) {
                            if(!profileIds.contains(profileIdShort)) {
                                throw new ValidationException("selected 3R regen doesn't support this profileId "+profileId);
                            } else {
                                logger.debug("found profileId in supported list!");
                            }
                        }
                        
                        // verify if the Advance Asons will allow the this profileId or not 
                        AsonConfigurationImpl ason = new AsonConfigurationImpl(
                            requestResponse.getProvisionableRequest().getAsonParameters());
                        // The request's ASON parameters decide whether the profile must also be in
                        // the card's preferred list.
                        this.validateGmreProfileId(ccs, ason, profileIdShort);
                    } 
                }
                
            } catch(ValidationException ex) {
                // ValidationException passes through unchanged because it is caught first; any
                // other exception from the lookups is logged and the TP counts as valid.
                throw ex;
            }catch(Exception ex) {
                logger.error("IGNORE:validateRegenOtsigTpProfileIds caught exception:", ex);
            }       
        }
        logger.debug("Exiting validateRegenOtsigTpProfileIds");
    }

    /**
     * Returns the PTPs named by 3R regen constraints. Only entries with both port ids non-empty
     * are read, each id must be a decimal number for Long.valueOf, and ids that resolve to no TP
     * are dropped, so one entry gives zero, one or two PTPs.
     */
    protected List<OtnTp> getAllExistRegenPtps(ProvisioningRequestResponse requestResponse) {
        logger.debug("Entering getAllExistRegenPtps");
        RoutingConstraintConfigurationImpl rccImpl = new RoutingConstraintConfigurationImpl(
                requestResponse.getProvisionableRequest().getRoutingConstraints());
        ArrayList regenPtps = new ArrayList();
        List<RoutingConstraintConnectionInfo> regens = rccImpl.getRegenConstraints();
        for(RoutingConstraintConnectionInfo rcInfo:regens) {
            if(rcInfo.is3R()) {
                String port1 = rcInfo.getPort1Id();
                String port2 = rcInfo.getPort2Id();
                if(StringUtils.isNotEmpty(port1) && StringUtils.isNotEmpty(port2)) {
                    logger.debug("port1 is {}, port2 is {}",port1,port2);
                    OtnTp ptp1 = otnTpUtil.getOtnTpByTpId(Long.valueOf(port1));
                    OtnTp ptp2 = otnTpUtil.getOtnTpByTpId(Long.valueOf(port2));

                    if(ptp1!=null) regenPtps.add(ptp1);
                    if(ptp2!=null) regenPtps.add(ptp2);
                }
            }
        }
        logger.debug("Exiting getAllExistRegenPtps return regenPtps.size = {}", regenPtps.size());
        return regenPtps;
    }

    /**
     * Walks the 3R regen constraints like getAllExistRegenPtps, but maps each port id to its CTP
     * via getCtpByPtpIdAndOsLc and then to that CTP's inverse focal TP, which is what is
     * collected; a step returning null drops that port.
     */
    protected List<OtnTp> getAllExistRegenOtsig(ProvisioningRequestResponse requestResponse) {
        logger.debug("Entering getAllExistRegenOtsig");
        
        RoutingConstraintConfigurationImpl rccImpl = new RoutingConstraintConfigurationImpl(
                requestResponse.getProvisionableRequest().getRoutingConstraints());
        ArrayList regenOtsigTps = new ArrayList();
        List<RoutingConstraintConnectionInfo> regens = rccImpl.getRegenConstraints();
        for(RoutingConstraintConnectionInfo rcInfo:regens) {
            if(rcInfo.is3R()) {
                String port1 = rcInfo.getPort1Id();
                String port2 = rcInfo.getPort2Id();
                if(StringUtils.isNotEmpty(port1) && StringUtils.isNotEmpty(port2)) {
                    logger.debug("port1 is {}, port2 is {}",port1,port2);
                    
                    // get the otsig tp by inverse focal structure
                    OtnTp tp1 = otnTpUtil.getCtpByPtpIdAndOsLc(Long.valueOf(port1));
                    OtnTp tp2 = otnTpUtil.getCtpByPtpIdAndOsLc(Long.valueOf(port2));
                    if(tp1!=null) {
                        OtnTp otsigTp = otnTpUtil.getInverseFocalTpByOtnTp(tp1);
                        if(otsigTp != null) {
                            logger.debug("adding otsigTp {}", otsigTp.getTpid());
                            regenOtsigTps.add(otsigTp);
                        }
                    }
                    if(tp2!=null) {
                        OtnTp otsigTp = otnTpUtil.getInverseFocalTpByOtnTp(tp2);
                        if(otsigTp != null) {
                            logger.debug("adding otsigTp {}", otsigTp.getTpid());
                            regenOtsigTps.add(otsigTp);
                        }
                    }
                }
            }
        }
        logger.debug("Exiting getAllExistRegenOtsig return regenOtsigTps.size = {}", regenOtsigTps.size());
        return regenOtsigTps;
    }

    /**
     * Applies only to ASON-routed requests: if the card reports a preferred profile list without
     * this profile, the request is refused. Ids from 10000 to 20000 inclusive get the custom
     * expert profile message and any other id the generic one, so 15000 gives the first and 42 the
     * second; a null list means no check.
     */
    protected void validateGmreProfileId(CardStaticCapability ccs, AsonConfigurationImpl ason, Integer profileId) {
        logger.debug("Enter validateGmreProfileId for {}", profileId);
        if(ason.isAsonRouted()) {
            List<Integer> profileIds = ccs.getPreferredGmreProfileIds();
            if(profileIds!=null && !profileIds.contains(profileId)) {
                if(profileId!=null && profileId>=10000 && profileId<=20000) {
                    throw new ValidationException("Custom Expert Profiles are not supported for ASON Routed connections");
                } else {
                    throw new ValidationException("GMRE does not support the selected profile "+profileId);
                }
            }
        }
    }

    /**
     * validate if regen 3R is losing user provisioned signal type
     *
     * @param endPtps
     * @param regenPtps
     */
    protected void validateRegenSignalType(List<OtnTp> endPtps, List<OtnTp> regenPtps) {
        logger.debug("Enter validateRegenSignalType, {}, {}", endPtps, regenPtps);
        
        // Nothing is compared when either list is null or empty.
        if(endPtps==null || endPtps.isEmpty() || regenPtps==null || regenPtps.isEmpty()) {
            return;
        }
        String endSigType = "";
        String regenSigType = ""; 
        try {
            // One parameter id serves every signal type read; if the name does not resolve, the
            // reads below still run with the returned value.
            long enumName = tpParamNameLookUp.getEnumName("signalType");
            logger.debug("signalType enum {}", enumName); 
                    
            for(OtnTp endTp:endPtps) {
                // skip if endPoint is otsi or Och
                endSigType = otnTpUtil.getOtnTpParamByTpIdParamName(endTp.getTpid(),
                        (int) enumName); 
                logger.debug("+++endTp={} endSigType={}", endTp, endSigType); 
                
                // End points with no signal type, or with OTSI or OCH, are not compared with any
                // regen port.
                if (endSigType == null || endSigType.isEmpty() || endSigType.equalsIgnoreCase("OTSI") || endSigType.equalsIgnoreCase("OCH") ) {
                    continue;
                }
                for(OtnTp regenTp: regenPtps) {
                    regenSigType = otnTpUtil.getOtnTpParamByTpIdParamName(regenTp.getTpid(),
                            (int) enumName);
                    logger.debug("+++regenTp={} regenSigType={}", regenTp, regenSigType); 
                    // Regen ports with a null signal type or with OCH or OTSI are skipped as well.
                    if (regenSigType == null ||  regenSigType.equalsIgnoreCase("OCH") || regenSigType.equalsIgnoreCase("OTSI")) {
                        continue;
                    }
                    else if(endSigType.equalsIgnoreCase(regenSigType)==false) {
                        // Differing types are tolerated when both start with OTU2 or both with
                        // OTU3, ignoring case; end OTU2e with regen otu2 passes, while end OTU4
                        // with regen OTU2 is rejected.
                        if((regenSigType.toUpperCase().startsWith("OTU2") && endSigType.toUpperCase().startsWith("OTU2")) ||
                                (regenSigType.toUpperCase().startsWith("OTU3") && endSigType.toUpperCase().startsWith("OTU3"))) {
                            logger.debug("+++ It is OK for OTU2/OTU3 and OTU2e/OTU3e Interworking!");
                            continue;
                        }

                        String errCode = "I18N_RTEERR_ERRMSG_REGEN_INCORRECT_SIGNALTYPE";
                        String errMsg = "Signal type "+ endSigType +" assigned to end points "+ endTp.getTpnativename() +
                                " does not match with the signal type " + regenSigType + " assigned to 3R port." ;
                        // The first mismatching pair ends the check, with the end point's name and
                        // both signal types in the message.
                        throw new ValidationException(errMsg);

                    }
                }
            }
         } catch (ValidationException vEx) {
           // A mismatch still fails the request because ValidationException is rethrown; any other
           // error from the parameter reads is logged and the check passes.
           throw vEx;
        }catch(Exception e) {
            logger.error("IGNOTE Exception occurred in fetching values ", e);
        }
        logger.debug("Exit validateRegenSignalType ..."); 

    }

    /**
     * Stores on the request the lowest pack category among the current connection's end TPs and
     * the 3R regen PTPs from the routing constraints, as "category-1", "category-2" or
     * "category-3"; per-TP categories [3, 2, 3] give a minimum of 2 and "category-2".
     */
    protected void setInServiceConnPackCatagory(ProvisioningRequestResponse requestResponse)
    {
        logger.debug("Entering setInServiceConnPackCatagory, {}", requestResponse.getProvisionableRequest());
        boolean isHitlessSupported=false;
        boolean foundCat=false;
        // This default is kept when anything fails, including an empty TP list, where min().get()
        // throws NoSuchElementException; the category is still written at the end.
        String inservice_conn_packcategory = "category-1";
        try
        {

            List<Long> serverTpIds = genericOtnNcUtil
                    .getAllEndTpIdsByNcId(requestResponse.getProvisionableRequest().getCurrentNc().getId());

            List<Integer> packCatagory_List = new ArrayList<Integer>();

            for (Long serverTpId : serverTpIds)
            {
                OtnTp serverTp = otnTpUtil.getOtnTpByTpId(serverTpId);
                if (serverTp != null)
                {
                    // Hitless support is asked per TP and passed straight into that TP's category,
                    // so one TP's answer does not carry over to the next.
                    isHitlessSupported = ccsWrapper.isHitlessProfileModifySupportedForTp(serverTp);
                    packCatagory_List.add(getPackCatagoryForInService(serverTp, isHitlessSupported));
                }
            }
            
            // For 3R.
            List<OtnTp> regenTps = this.getAllExistRegenPtps(requestResponse);
            for (OtnTp serverTp : regenTps)
            {
                if (serverTp != null)
                {
                    isHitlessSupported = ccsWrapper.isHitlessProfileModifySupportedForTp(serverTp);
                    packCatagory_List.add(getPackCatagoryForInService(serverTp, isHitlessSupported));
                }
            }
            // The minimum wins, so a single TP at category 1 makes the whole connection
            // category-1.
            int minValue = packCatagory_List.stream().min(Integer::compare).get();
            logger.debug("modifyOtuStructure minValue={}, packCatagory_List={}", minValue, packCatagory_List);

            if (minValue == 1)
            {
                inservice_conn_packcategory = "category-1";
            }
            else if (minValue == 2)
            {
                inservice_conn_packcategory = "category-2";
            }
            else if (minValue == 3)
            {
                inservice_conn_packcategory = "category-3";
            }
            logger.debug("modifyOtuStructure inservice_conn_packcategory={}, packCatagory_List={}", inservice_conn_packcategory, packCatagory_List);
        }
        catch (Exception ex)
        {
            logger.debug("Caught exception while setting inservice_conn_packcategory to Provisionable", ex);
        }
        logger.debug("modifyOtuStructure inservice_conn_packcategory={}", inservice_conn_packcategory);
        // Written whether or not the computation above succeeded.
        requestResponse.getProvisionableRequest().setPackCategory(inservice_conn_packcategory);
        logger.debug("Leaving setInServiceConnPackCatagory ...");
    }
    /**
     * Maps one TP to a category: hitless modify support gives 3; without it, node software at or
     * above version 25.6 gives 2 and below it 1. A TP with no node or no version, or any exception
     * such as a version part that is not a number, gives 1.
     */
    private int getPackCatagoryForInService(OtnTp serverTp, boolean isHitlessSupported)
    {
        logger.debug("Entering getPackCatagoryForInService() with TP= {}, isHitlessSupported= {}", serverTp,
                isHitlessSupported);
        int packCategory = 1;
        try
        {
            if (serverTp != null)
            {
                OtnNode node = serverTp.getNode();

                if (node != null)
                {
                    String swVersion = node.getSoftwareversion();
                    logger.debug("swVersion is {}", swVersion);
                    if (swVersion != null)
                    {
                        // Drops everything up to and including the first "R", so "R25.12" becomes
                        // "25.12"; with no "R", indexOf gives -1 and the whole string is kept.
                        swVersion = swVersion.substring(swVersion.indexOf("R") + 1);
                        logger.debug("For serverTp= {}, Softwareversion= {}", serverTp, swVersion);
                        // The threshold is compared numerically part by part, so 25.12 counts as
                        // above 25.6.
                        boolean isSwVersionGrtThan = isNodeSwVersionGrtThanCurSwVersion(swVersion,
                                "25.6");
                        logger.debug("Value of isSwVersionGrtThan= {}", isSwVersionGrtThan);
                        if (!isSwVersionGrtThan)
                        {
                            if (isHitlessSupported)
                            {
                                packCategory = 3;
                            }
                            else
                            {
                                packCategory = 1;
                            }
                        }
                        else if (isSwVersionGrtThan)
                        {
                            if (isHitlessSupported)
                            {
                                packCategory = 3;
                            }
                            else
                            {
                                packCategory = 2;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            logger.debug("Caught exception while calculating packCategory", ex);
        }
        logger.debug("leaving getPackCatagoryForInService() with TP= {}, ret packCategory= {}", serverTp,
                packCategory);
        return packCategory;

    }
    /**
     * Compares dotted numeric versions part by part, padding the shorter one with zeros, and
     * returns true when swVersion is greater than or equal to curSwversion. For 25.12 against
     * 25.6, 25 equals 25 and then 12 > 6 gives true; 25.4 gives false at the second part. A
     * non-numeric part throws NumberFormatException.
     */
    private boolean isNodeSwVersionGrtThanCurSwVersion(String swVersion, String curSwversion)
    {
        logger.debug("Entering isNodeSwVersionGrtThanCurSwVersion() with swVersion= {}, curSwversion= {}", swVersion,
                curSwversion);
        String[] swVersionParts = swVersion.split("\\.");
        String[] curSwversionParts = curSwversion.split("\\.");

        int length = Math.max(swVersionParts.length, curSwversionParts.length);
        for (int i = 0; i < length; i++)
        {
            int swVersionPart = i < swVersionParts.length ? Integer.parseInt(swVersionParts[i]) : 0;
            int curSwversionPart = i < curSwversionParts.length ? Integer.parseInt(curSwversionParts[i]) : 0;

            if (swVersionPart > curSwversionPart)
            {
                return true;
            }
            else if (swVersionPart < curSwversionPart)
            {
                return false;
            }
            else
            {
                continue; // swVersionPart == curSwversionPart, continue loop
            }
        }
        // Equal versions such as 25.6 or 25.6.0 reach here, so equality counts as greater.
        return true;
    }
}
