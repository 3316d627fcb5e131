package com.nokia.nfmt.provisioning.delegator.component;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.nokia.nfmt.gre.model.PathNotFoundException;
import com.nokia.nfmt.model.GenericRuntimeException;
import com.nokia.nfmt.provisioning.helper.ProtectionTypeHelper;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OptimizeMode;
import com.nokia.oms1350.otn.common.CustomProfileUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.Directionality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@PropertySource(value = { "classpath:otnAppConfiguration.properties" })
@Component
public class EndPointValidator extends AbstractRequestValidator {
	private static final Logger logger = LoggerFactory.getLogger(EndPointValidator.class);

	@Autowired
	@Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;
	
    @Autowired
	ProtectionTypeHelper protectionTypeHelper;
    
    @Autowired
	@Qualifier("customProfileUtil")
    CustomProfileUtil customProfileUtil;
	

	/**
	 * Validates the custom profiles for NEs in OCh connection creation.
	 * Handles unidirectional 3R with a different ZA profile.
	 */
	public void validateCEPRoute(String zaProfileId, String profileId,
			List<Integer> neIds, OtnTp aPtp, OtnTp zPtp,
			List<Integer> uniqueNeIdsList, boolean isDifferentZaProfile, boolean isCustomExpertProfile) {


		// Same profile in both directions: any NE listed in neIds fails the validation
		if (!isNullOrEmpty(zaProfileId) && zaProfileId.equals(profileId) && !neIds.isEmpty()) {
			// Runs only when both directions use one profile; every NE in neIds is named in a
			// single error, so the caller must pass only NEs already found lacking the profile.
			List<String> nodeNames = getNodeNamesbyNeIds(neIds);
			String joinedNodeNames = String.join(", ", nodeNames);
			throw new ValidationException(
					"Custom Expert Profile is not provisioned for " + joinedNodeNames +
					". Perform NE parameters synchronization, select a different profile or use a different route."
					);
		}

		// Validations for different zaProfile scenarios
		if (!isNullOrEmpty(zaProfileId) && !zaProfileId.equals(profileId)) {
			// Validate A and Z end NEs against their respective profiles
			List<Integer> aEndNeIds = validateSingleNeIdForProfile(aPtp.getNeid(), profileId);
			// The A end is checked against profileId and the Z end against zaProfileId, because
			// each end carries the profile of the direction it starts.
			List<Integer> zEndNeIds = validateSingleNeIdForProfile(zPtp.getNeid(), zaProfileId);

			// Captured into locals so the lambda below can use them; both values must stay
			// unchanged for the filter to compile.
			Integer aEndNeId = aPtp.getNeid();
		    Integer zEndNeId = zPtp.getNeid();

			// Use the filtered list for 3R nodes (excluding A and Z)
			List<Integer> threeRNeIdsList = uniqueNeIdsList.stream()
			        .filter(neId -> !neId.equals(aEndNeId) && !neId.equals(zEndNeId))
			        .collect(Collectors.toList());



			logger.debug("isDifferentZaProfile: {}",isDifferentZaProfile);
			logger.debug("isCustomExpertProfile {}",isCustomExpertProfile);
			// A route with any intermediate NE counts as 3R here; with a different ZA profile on a
			// custom expert profile the request is rejected before any per-node profile lookup
			// runs.
			if(!threeRNeIdsList.isEmpty() && isDifferentZaProfile && isCustomExpertProfile) {
				throw new ValidationException("Connections with Unidirectional 3R require the same Profile and ZA Profile");
			}

			// Validation only for 3R nodes
			logger.debug("filteredNeIdsList (3R nodes only): {}", threeRNeIdsList);


			// Initialize result lists
			// Check if threeRNeIdsList is not empty and validate
			List<Integer> threeRneIdsbyProfile = Collections.emptyList();
			// Empty defaults keep the checks below valid when the route has no intermediate NE, so
			// no lookup is made for either profile.
			List<Integer> threeRneIdsbyzaProfile = Collections.emptyList();
			if (!threeRNeIdsList.isEmpty()) {
				// Validate 3R nodes against profileId and zaProfileId
				threeRneIdsbyProfile = validateProfileIdbyNeIds(threeRNeIdsList, profileId);
				// Each 3R node sits in both directions, so it must carry both profiles; a node
				// missing either one fails.
				threeRneIdsbyzaProfile = validateProfileIdbyNeIds(threeRNeIdsList, zaProfileId);
			}

			// Throw error for A-end nodes
			if (!aEndNeIds.isEmpty()) {
				// Errors are raised in a fixed order: A end, Z end, 3R nodes on profileId, then 3R
				// nodes on zaProfileId. Only the first failing group is reported.
				List<String> nodeNames = getNodeNamesbyNeIds(aEndNeIds);
				String joinedNodeNames = String.join(", ", nodeNames);
				throw new ValidationException("Custom Expert Profile is not provisioned for " + joinedNodeNames
						+ ". Perform NE parameters synchronization, select a different profile or use a different route.");
			}

			// Throw error for Z-end nodes
			if (!zEndNeIds.isEmpty()) {
				List<String> nodeNames = getNodeNamesbyNeIds(zEndNeIds);
				String joinedNodeNames = String.join(", ", nodeNames);
				logger.error("Za Profile is not provisioned for 3R nodes: " + joinedNodeNames);
				throw new ValidationException("Custom Expert Profile is not provisioned for " + joinedNodeNames
						+ ". Perform NE parameters synchronization, select a different profile or use a different route.");
			}

			// If threeRneIdsbyProfile is not empty, throw validation error for profileId
			if (!threeRneIdsbyProfile.isEmpty()) {
				List<String> nodeNames = getNodeNamesbyNeIds(threeRneIdsbyProfile);
				String joinedNodeNames = String.join(", ", nodeNames);
				throw new ValidationException("Custom Expert Profile is not provisioned for " + joinedNodeNames
						+ ". Perform NE parameters synchronization, select a different profile or use a different route.");
			}

			// If threeRneIdsbyzaProfile is not empty, throw validation error for zaProfileId
			if (!threeRneIdsbyzaProfile.isEmpty()) {
				List<String> nodeNames = getNodeNamesbyNeIds(threeRneIdsbyzaProfile);
				String joinedNodeNames = String.join(", ", nodeNames);
				logger.error("Za Profile is not provisioned for 3R nodes: " + joinedNodeNames);
				throw new ValidationException("Custom Expert Profile is not provisioned for " + joinedNodeNames
						+ ". Perform NE parameters synchronization, select a different profile or use a different route.");
			}
		}
	}


	// Helper method to check null or empty Strings
	private boolean isNullOrEmpty(String str) {
		// Whitespace-only counts as empty, so a zaProfileId of "  " skips both profile branches of
		// validateCEPRoute.
		return str == null || str.trim().isEmpty();
	}



	// NEs whose lookup throws, or whose node or node name is null, are dropped, so the joined
	// message can name fewer nodes than failed, or none at all.
	private List<String> getNodeNamesbyNeIds(List<Integer> neIds) {
		List<String> nodeNames = neIds.stream()
				.map(neId -> {
					try {
						return otnNodeUtil.getOtnNodeByHandle(neId); 
					} catch (Exception e) {
						logger.error("Error fetching node for NE ID: {}", neId, e);
						return null; // Skip neIds that fail
					}
				})
				.filter(Objects::nonNull) // Filter out null nodes
				.map(node -> node.getNodename()) // Extract node name
				.filter(Objects::nonNull) // Filter out null node names
				.collect(Collectors.toList());
		return nodeNames;
	}

 	/*
 	 * Validates the profile IDs for a list of NE IDs. 
 	 * @param neIds The list of NE IDs
 	 * @param profileId The profile ID to validate against
 	 * @return A list of NE IDs that do not match the given profile ID
 	 */
 	public List<Integer> validateProfileIdbyNeIds(List<Integer> neIds, String profileId) {
 		// Validate input parameters
 		if (neIds == null || profileId == null || profileId.isEmpty()) {
 			// Null or empty input passes the check: an empty result means "no NE failing".
 			logger.warn("Invalid input: neIds or profileId is null or empty.");
 			return Collections.emptyList();
 		}

 		// Parse and retrieve NE IDs for the given profile ID
 		List<Integer> neIdsFromCustomProfiles;

 		try {
 			// profileId must be a decimal integer string; a non-numeric id is logged and treated
 			// as passing rather than rejected.
 			neIdsFromCustomProfiles =  customProfileUtil.getNeIdsByProfileId(Integer.parseInt(profileId));
 		} catch (NumberFormatException e) {
 			logger.error("Invalid profileId format: {}", profileId);
 			return Collections.emptyList();
 		}

 		if (neIdsFromCustomProfiles == null || neIdsFromCustomProfiles.isEmpty()) {
 			logger.info("No NE IDs found for profileId: {}", profileId);
 			// A profile with no NEs behind it fails every given NE, for example neIds [5, 7]
 			// returns [5, 7].
 			return neIds;
 		}

 		logger.debug("validateProfileIdbyNeIds : neIdsFromCustomProfiles{}", neIdsFromCustomProfiles);
 		// Use a HashSet for faster lookups
 		Set<Integer> customProfileNeIdsSet = new HashSet<>(neIdsFromCustomProfiles); 

 		// Filter and return NE IDs not matching the profile ID
 		return neIds.stream()
 				.filter(neId -> !customProfileNeIdsSet.contains(neId))
 				.collect(Collectors.toList());
 	}


	/**
	 * Validates a single NE ID for a given profile ID.
	 * @param neId The NE ID to validate
	 * @param profileId The profile ID to validate against
	 * @return A list containing the NE ID if it does not match the given profile ID, otherwise an empty list
	 */
	private List<Integer> validateSingleNeIdForProfile(Integer neId, String profileId) {
	    // Validate input parameters
	    if (neId == null || profileId == null || profileId.isEmpty()) {
	        // Same lenient rule as validateProfileIdbyNeIds: missing input yields no failure.
	        logger.warn("Invalid input: neId or profileId is null or empty.");
	        return Collections.emptyList();
	    }

	    // Parse and retrieve NE IDs for the given profile ID
	    List<Integer> neIdsFromCustomProfiles;
	    try {
	        neIdsFromCustomProfiles = customProfileUtil.getNeIdsByProfileId(Integer.parseInt(profileId));
	    } catch (NumberFormatException e) {
	        logger.error("Invalid profileId format: {}", profileId);
	        return Collections.emptyList();
	    }

	    if (neIdsFromCustomProfiles == null || neIdsFromCustomProfiles.isEmpty()) {
	        logger.info("No NE IDs found for profileId: {}", profileId);
	        // A profile known to no NE fails this NE outright.
	        return Collections.singletonList(neId);
	    }

	    // Use a HashSet for faster lookups
	    Set<Integer> customProfileNeIdsSet = new HashSet<>(neIdsFromCustomProfiles);

	    // Check if the neId matches the profile ID
	    return customProfileNeIdsSet.contains(neId) ? Collections.emptyList() : Collections.singletonList(neId);
	}

	/**
	 * Validate direction of the OCH Connection for UL-OTS and Interdomain
	 * 
	 * @param req
	 * @param aEnd
	 * @param zEnd
	 * @param a2End
	 * @param z2End
	 * @param isATpOnENE  : true for E-NE
	 * @param isZTpOnENE : true for for E-NE
	 */
	private void validatePortsForDirectionAndConnectionShape(Provisionable req, TPData aEnd, TPData zEnd, TPData a2End, TPData z2End, boolean isATpOnENE, boolean isZTpOnENE) {

		// A port id of 0 or below on either end skips the whole direction and shape check.
		if((aEnd.getPtpId() > 0 && zEnd.getPtpId() > 0)) {
			OtnTp aEndPtp = genericOtnTpUtil.getOtnTpByTpId(aEnd.getPtpId());
			OtnTp zEndPtp = genericOtnTpUtil.getOtnTpByTpId(zEnd.getPtpId());
			
			// Shape rules apply only when at least one end is an LR_OTS port on an E-NE; value 8
			// is the 2-Ended Bi(I) shape and 9 the 2-Ended Split Bi(I) shape, as the error texts
			// tell.
			if ( (isATpOnENE && aEndPtp.getTpprimaryrate() == ConnectionRate.LR_OTS) || 
				 (isZTpOnENE && zEndPtp.getTpprimaryrate() == ConnectionRate.LR_OTS)) {

				// If req is OCH and Inter-Domain Path and the connection type is other than 2-Ended-Bi(I) or 2-Ended-split-Bi(I). throw validation exception
				if ((req.getConnectionshape().value() == 9 && req.getXhrConnectionType().equalsIgnoreCase("CD_BID"))) {
					String errMsg = "OCH Service using Interdomain OTS does not support the connection shape selected. Please select 2-Ended Bi(I) or 2-Ended Split Bi(I).";
					throw new ValidationException(errMsg);
				}

				// Any shape other than 8 or 9 is refused for these ports.
				if ((req.getConnectionshape().value() != 8) 
						&& (req.getConnectionshape().value() != 9)) {
					String errMsg = "OCH Service using Interdomain OTS does not support the connection shape selected. Please select 2-Ended Bi(I) or 2-Ended Split Bi(I).";
					throw new ValidationException(errMsg);
				}
			}
			
			
			/**
			 * OCH Connection for UL-OTS and Interdomain OTS
			 *  
			 * If connection shape is 2-Ended-Bi(I) and direction of any of the ports is UNIDIRECTIONAL then throw the exception.
			 * If connection shape is 2-Ended split Bi(I), the A-side ports must not be sinks and the Z-side ports must not be sources.
			 */
			
			if ( ((isATpOnENE && aEndPtp.getTpprimaryrate() == ConnectionRate.LR_OTS) && (aEndPtp.getTpdirection() != Directionality.DBidirectional.ordinal())) || 
					((isZTpOnENE && zEndPtp.getTpprimaryrate() == ConnectionRate.LR_OTS) && (zEndPtp.getTpdirection() != Directionality.DBidirectional.ordinal())) ) {

				// Bi(I) needs bidirectional LR_OTS ports on the E-NE side.
				if (req.getConnectionshape().value() == 8) {
					String errMsg = "OCH Service using Interdomain OTS does not support UNI directional port for 2-Ended Bi(I) connection shape.";
					throw new ValidationException(errMsg);
				}
				if (req.getConnectionshape().value() == 9) {
					
					// The direction rule for split Bi(I) covers both A and Z ports, not only the
					// end that triggered this block.
					if (aEndPtp.getTpdirection() == Directionality.DSink.ordinal() 
							|| zEndPtp.getTpdirection() == Directionality.DSource.ordinal()) {
						String errMsg = "Port direction selected for 2-Ended Split Bi(I) connection shape using Interdomain domain OTS is not correct. Please select valid port and re-submit the request.";
						throw new ValidationException(errMsg);
					}
					
					// a2End and z2End are read only for split Bi(I); their ports must then
					// resolve, as their direction is read right away.
					OtnTp a2EndPtp = genericOtnTpUtil.getOtnTpByTpId(a2End.getPtpId());
					OtnTp z2EndPtp = genericOtnTpUtil.getOtnTpByTpId(z2End.getPtpId());
					
					if (a2EndPtp.getTpdirection() == Directionality.DSink.ordinal() 
							|| z2EndPtp.getTpdirection() == Directionality.DSource.ordinal()) {
						String errMsg = "Port direction selected for 2-Ended Split Bi(I) connection shape using Interdomain domain OTS is not correct. Please select valid port and re-submit the request.";
						throw new ValidationException(errMsg);
					}
				}

			} 
		}
		
	}

	/**
	 * Validate the parameters needed for ARO Support
	 * @param asonConfigImpl
	 * @param aEndTp
	 */
	public void validateForAROParameters(AsonConfigurationImpl asonConfigImpl, TPData aEndTp) throws ValidationException {
		logger.debug("validateForAROParameters : provisionableRequest{}",asonConfigImpl);
		// The timer is checked only when set and optimization is not disabled; a non-numeric value
		// throws NumberFormatException from valueOf.
		if(asonConfigImpl.getAsonOptimizeTimer()!= null && !OptimizeMode.OptimizeMode_disabled.getValue().equals(asonConfigImpl.getAsonOptimizeMode())){
			Integer optimizeTimer = Integer.valueOf(asonConfigImpl.getAsonOptimizeTimer());
			logger.debug("validateForAROParameters : optimizeTimer{}",optimizeTimer);
			// Allowed range is 300 to 2419200 inclusive, for example 299 fails and 300 passes.
			if(optimizeTimer < 300 || optimizeTimer > 2419200){
				throw new GenericRuntimeException("I18N_ARO_INVALID_TIMER_RANGE", Arrays.asList(asonConfigImpl.getAsonOptimizeTimer()));
			}
		}
		
	}
	
	private void validateProtectionParameter(Provisionable provisionableRequest, Map<String, Object> additionalInfo)
			throws ValidationException {
		
		// For an OCh-protected connection any network protection type other than "none"
		// (case-insensitive) is refused; additionalInfo must then hold a ConnectionData_T under
		// "connData".
		if(protectionTypeHelper.isOchProtected(provisionableRequest)) {
			ConnectionData_T connData = (ConnectionData_T) additionalInfo.get("connData");
			NameAndValueString_T[] connParameters = connData.miscConnectionParameters;
			for (NameAndValueString_T connParam : connParameters) {
				logger.debug("connParam name {}, value {}",connParam.name, connParam.value);
				if ("networkProtectionType".equalsIgnoreCase(connParam.name)
						&& !"none".equalsIgnoreCase(connParam.value)) {
					String errMsg = "this is och protected connection, the network protection type " + connParam.value + " selected is not valid. Please choose None value";
					throw new ValidationException(errMsg);
				}
			}
		}
    }

	private void validateForFilterConnectedPortsForInverseMux(Provisionable req, List<OtnTp> endTps, List<List<OtnTp>> inverseMuxPortsList) {
		logger.trace("Entered validateForFilterConnectedPortsForInverseMux portList's list size: {}" , endTps.size());
		try {
			// A list given by the caller takes priority; the groups are derived from endTps only
			// when that list is empty.
			List<List<OtnTp>> lol = inverseMuxPortsList;
			
			if (lol.isEmpty())
				lol = getInverseMuxPtpList(endTps);
			
			if (lol.isEmpty())
				return;

			for (List<OtnTp> OtnPtps : lol) {
				List<Long> osPtpIds = OtnPtps.stream().map(OtnTp::getTpid).collect(Collectors.toList());
				List<OtnTp> connectedOsPtps = otnTpUtil.getConnectedOSPtpByPtpIds(osPtpIds);
				
				List<OtnTp> dirFreqRestrictedPorts = connectedOsPtps.stream()
			            .filter(this::isTpPartOfRestrictedFilter)
			            .collect(Collectors.toList());
				
				if (dirFreqRestrictedPorts.isEmpty()) {
					logger.trace("no port connected to a restricted card (e.g ASC4) in this loop");
					continue;
				}
				
				// 0 means no OUT group seen yet; groups with id 0 are skipped, so they can neither
				// set nor break the match.
				long tpGroupIdOUT = 0;
				for (OtnTp otnPtp : dirFreqRestrictedPorts) {
					// Only OUT ports are compared: every OUT port on a restricted filter within
					// one inverse-mux group must share one tp group.
					if (otnPtp.getTpnativename().contains("OUT")) {

						if(otnPtp.getTpgroup() == null) {
							logger.trace("validateForFilterConnectedPortsForInverseMux cannot find tpgroup for {}{}",otnPtp.getTpnativename());
							continue;
						}
						logger.trace("validateForFilterConnectedPortsForInverseMux for {} under tpgroup {}{}",otnPtp.getTpnativename(),otnPtp.getTpgroup().getTpgroupid());
						long curTpGroupid = otnPtp.getTpgroup().getTpgroupid();
						if (curTpGroupid == 0)
							continue;

						if (tpGroupIdOUT == 0) {
							tpGroupIdOUT = curTpGroupid;
							continue;
						}

						if (tpGroupIdOUT != curTpGroupid) {
							// The NE id stands in for the name when the node lookup fails, so the
							// error still names something.
							String neName = ""+otnPtp.getNeid();
							try {
								neName = otnNodeUtil.getOtnNodeByHandle(otnPtp.getNeid()).getNodename();
							}
							catch (Exception ex) {
								logger.warn("Exception while getting the NE from DB: {}",otnPtp.getNeid());
							}
							
							String[] errorParam = { req.getConnectionname(), neName};
							final String errorMsg = i18nMsgFactory.otnI18nMessage("I18N_INT_INVERSEMUX_ON_RESTRICTED_FILTER", errorParam).getMessage();
							logger.error("errorMsg from catalog is {}", errorMsg);
							throw new GenericRuntimeException("I18N_INT_INVERSEMUX_ON_RESTRICTED_FILTER"
									, Arrays.asList(errorParam));
						}
					}
				}
			}
		}
		catch (GenericRuntimeException grEx) {
			// Rethrown so the restricted-filter error reaches the caller; any other exception is
			// only logged and validation passes.
			throw grEx;
		}
		catch (Exception e) {
			logger.error("Some error happens during validateForFilterConnectedPortsForInverseMux", e);
		}
		logger.trace("Exited validateForFilterConnectedPortsForInverseMux");
	}
	
	private void validateFilterConnectedPortsForCpInverseMux(Provisionable req, List<OtnTp> endTps) {
		final OtnTp aTp = genericOtnTpUtil.getOtnTpByTpId(req.getTP_A5().getTpId());
		final OtnTp zTp = genericOtnTpUtil.getOtnTpByTpId(req.getTP_Z5().getTpId());
		final OtnTp aPtp = genericOtnTpUtil.getPtpByOtnTp(aTp);
		final OtnTp zPtp = genericOtnTpUtil.getPtpByOtnTp(zTp);
		
		final List<Long> endTpList = endTps.stream()
                .map(otnTp1 -> otnTp1.getTpid())
                .collect(Collectors.toList());
		// The A and Z PTPs are added to the caller's end ports, so the list built from the stream
		// must be mutable.
		endTpList.add(aPtp.getTpid());
		endTpList.add(zPtp.getTpid());
		logger.debug("endTpList:{}", endTpList);
		
		List<OtnTp> connectedOsPtps = otnTpUtil.getConnectedOSPtpByPtpIds(endTpList);
		
		// LinkedHashMap keeps NEs in the order their ports were returned, so the first NE with
		// mixed slots is the one reported.
		Map<Long, List<OtnTp>> groupedByNeid = new LinkedHashMap<>();
         for (OtnTp otnTp : connectedOsPtps) {
             long neid = otnTp.getNeid();
             groupedByNeid.computeIfAbsent(neid, k -> new ArrayList<>()).add(otnTp);
         }
         logger.debug("groupedByNeid:{}", groupedByNeid);
	  	 // Validation: Ensure all connected Ptps on each NE have the same slotinfo value
         for (Map.Entry<Long, List<OtnTp>> entry : groupedByNeid.entrySet()) {
             long neid = entry.getKey();
             List<OtnTp> tpList = entry.getValue();
             
             String slotInfo = null;
             for (OtnTp otnTp : tpList) {
            	 logger.debug("Comparing L1 slotInfo: {} with L2 slotInfo: {}", slotInfo, otnTp.getSlotinfo());
	 			 // Check the slotInfo is matching
            	 if (slotInfo == null) {
 					// The first port on each NE sets the reference slot; a port with null slotinfo
 					// there lets the next port set it instead, while a later null slot fails the
 					// comparison.
 					slotInfo = otnTp.getSlotinfo();
            	 } else if (!slotInfo.equalsIgnoreCase(otnTp.getSlotinfo())) {
	 				final String errorMsg = i18nMsgFactory.otnI18nMessage("I18N_INVERSEMUX_ON_SAME_SLOT").getMessage();
	 				logger.error("errorMsg from catalog is {}", errorMsg);
	 				throw new PathNotFoundException("I18N_INVERSEMUX_ON_SAME_SLOT");
             	 }
             }   
         }
		
	}

	/**
	 * This function validates the end points of service.
	 * Here will be constraint for validation purpose. If any more constraints need to be added then it will be added here.
	 * 
	 * @param conn
	 * @return the validation result, or an empty string when the check failed unexpectedly
	 */
	@Transactional(readOnly=true, value = "otnAsonTransactionManager")
	public String validateServiceEndPointConstraints(Provisionable conn) {
		logger.trace("Entering validateServiceEndPointConstraints");
		try {
			// ValidationException passes through; any other failure is logged and turned into an
			// empty result, so callers cannot tell an internal error from an empty validation
			// result.
			return validatePortReservationConstraintsForEndPoints(conn);
		} catch (ValidationException ex) {
			throw ex;
		} catch (Exception ignore) {
			logger.error("Exception caught while checking for port reservation constraints and ignored", ignore);
			logger.trace("Leaving validateServiceEndPointConstraints");
			return "";
		}
	}
}
