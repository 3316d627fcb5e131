package com.nokia.nfmt.provisioning.delegator.component;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.nokia.nfmt.capability.enums.ProvisionableSignalType;
import com.nokia.nfmt.capability.model.PortReservationBySignalType;
import com.nokia.nfmt.capability.model.PortReservationDescription;
import com.nokia.nfmt.capability.model.ReservedPorts;
import com.nokia.nfmt.model.GenericRuntimeException;
import com.nokia.nfmt.provisioning.helper.ProtectionTypeHelper;
import com.nokia.nfmt.tp.svc.TPResourceManager;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.entities.OtnNetworkconnectionL;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.OtnTpgroup;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

/**
 * Endpoint checks that look at ports at connection ends, their connected ports,
 * and restricted filter and module rules.
 */
@Component
@PropertySource("classpath:otnAppConfiguration.properties")
public class EndPointValidator extends AbstractRequestValidator {

	private static final Logger logger = LoggerFactory.getLogger(EndPointValidator.class);

	@Autowired
	@Qualifier("otnApp")
	private Properties otnAppConfig;

	@Autowired
	@Qualifier("tpResourceManager")
	TPResourceManager tpResourceMgr;

	@Autowired
	ProtectionTypeHelper protectionTypeHelper;
	
	
	
	/**
	 * Adds the relevant OS PTP's from the given end port <br> If otnTp is not null
	 * then process otnTp ie. no need to fetch again from DB. Otherwise the PTP id
	 * of the end point is used if given, else its tp id.
	 */
	private void addOchXCEndPointOSPTPsToList(OtnTp otnTp, TPData endPtTPData, int tpRate,
			List<OtnTp> endPoints3RPtpList) {
		logger.trace("Entered addOchXCEndPointOSPTPsToList ");
		logger.debug("otnTp: {} endPtTpData: {} tpRate: {} ", otnTp, endPtTPData, tpRate);
		
		OtnTp ingressPort = null;
		if (otnTp != null) {
			ingressPort = otnTp;
		} else if (endPtTPData.getPtpId() > 0) {
			OtnTp ptp = otnTpUtil.getOtnTpByTpId(endPtTPData.getPtpId());
			if (ptp != null && ptp.getTpprimaryrate() == ConnectionRate.LR_OS) {
				ingressPort = ptp;
			} else {
				logger.warn("Not a OS PTP: {} skipping for now", ptp);
			}
		} else if (endPtTPData.getTpId() > -1) {
			ingressPort = otnTpUtil.getOtnTpByTpId(endPtTPData.getTpId());
		}
		
		List<OtnTp> egressPorts = new ArrayList<OtnTp>();
		if (null != ingressPort) {
			if (ingressPort.getTpprimaryrate() == ConnectionRate.LR_OS)
				endPoints3RPtpList.add(ingressPort);
			egressPorts = tpResourceMgr.getEgressPorts(ingressPort);
		}
		
		if (egressPorts.isEmpty()) {
			logger.error("No line ports found for the given ingress port: {}", ingressPort);
		} else if (egressPorts.size() > 1) {
			logger.warn("watch out we have more egress ports here : {}", egressPorts);
		} else {
			logger.debug("egress port: {}", egressPorts);
		}
		
		endPoints3RPtpList.addAll(egressPorts);
		logger.trace("Exiting addOchXCEndPointOSPTPsToList");
	}

	/**
	 * Rejects the request when ports connected to a restricted filter already carry NCs that are
	 * not planned. It returns early when the request is not eligible, when no connected port is
	 * restricted, or when no restricted port has a group. The bidir SFW and module checks run
	 * before these early returns.
	 */
	private void validateForFilterConnectedPorts(Provisionable req, List<OtnTp> endPoints3RPtpList,
			List<List<OtnTp>> inverseMuxPortsList) {
		logger.trace("Entered validateForFilterConnectedPorts endPoints3RPtpList size: {}", endPoints3RPtpList.size());

		// check if this trail eligible for further checks..
		// if not return from here
		if (!isTrailValidForRestrictedCheck(req)) {
			logger.debug("No need to validate for restricted filter provisioning validations, so return from here");
			return;
		}

		// This copy keeps the original end points, before regen PTPs are added, for the
		// inverse-mux and direction checks at the end.
		List<OtnTp> endPoints = new ArrayList<OtnTp>();
		endPoints.addAll(endPoints3RPtpList);
		// addRegenPtpsToOSPtps method call makes changes to endPoints3RPtpList, so we need to create a copy of it
		// to make sure these operations are not affected
		addRegenPtpsToOSPtps(req, endPoints3RPtpList);
		logger.debug("OS/TL ptp list : {}", endPoints3RPtpList);

		List<Long> osPtpIds = endPoints3RPtpList.stream()
				.map(OtnTp::getTpid).collect(Collectors.toList());
		List<OtnTp> connectedOsPtps = otnTpUtil.getConnectedOSPtpByPtpIds(osPtpIds);

		validateBidirCtpSfw(req, connectedOsPtps);

		validateModuleCompatibility(req, endPoints3RPtpList);

		if (protectionTypeHelper.isOchProtected(req)) {
			logger.info("Has opsa/opsflex protection");
			List<OtnTp> opsSigOSPTPs = connectedOsPtps.stream()
					.filter(otnTpUtil::isPortOnProtectionPack)
					.collect(Collectors.toList());
			if (logger.isTraceEnabled()) {
				logger.trace("opsSigOSPTPs {}", opsSigOSPTPs);
			}
			List<OtnTp> egressTps = new ArrayList<>();
			opsSigOSPTPs.forEach(sigPtp -> egressTps.addAll(tpResourceMgr.getEgressPorts(sigPtp)));
			if (logger.isTraceEnabled()) {
				logger.trace("egresstps {}", egressTps);
			}
			List<Long> egressPtpIds = egressTps.stream()
					.map(OtnTp::getTpid).collect(Collectors.toList());
			List<OtnTp> connectedOSPtpsForProtPacks = otnTpUtil.getConnectedOSPtpByPtpIds(egressPtpIds);
			if (logger.isTraceEnabled()) {
				logger.trace("Other end ptps for the protection(ops-sh-sl-sig) ports {}", connectedOSPtpsForProtPacks);
			}
			// Protection-pack far-end PTPs are added only if absent, so connectedOsPtps has no
			// duplicates from this step.
			connectedOSPtpsForProtPacks.forEach(otnTp -> {
				if (!connectedOsPtps.contains(otnTp)) {
					connectedOsPtps.add(otnTp);
				}
			});
		}

		List<OtnTp> dirFreqRestrictedPorts = connectedOsPtps.stream()
				.filter(this::isTpPartOfRestrictedFilter)
				.collect(Collectors.toList());

		if (dirFreqRestrictedPorts.isEmpty()) {
			logger.debug("EndPoints/regen ports not connected to a restricted card (e.g ASC4) ");
			return;
		}

		logger.debug("ports connected to restricted card (e.g ASC4) {}", dirFreqRestrictedPorts);

		List<Long> tpgrpids = dirFreqRestrictedPorts.stream().map(OtnTp::getTpgroup)
				.filter(Objects::nonNull)
				.map(OtnTpgroup::getTpgroupid)
				.collect(Collectors.toList());
		if (tpgrpids.isEmpty()) {
			logger.warn("tpgroupids is empty, so skipping further steps in validation");
			return;
		} else {
			logger.debug("tpgroupids : {}", tpgrpids);
		}
		// fetch the ptps belonging to the tpgrp ids.
		List<OtnTp> allAscTLPtps = otnTpUtil.getOtnTpsByTpGroupIds(tpgrpids);

		// filter out ASCTL ptps which are in our end point OS ptp list
		allAscTLPtps.removeAll(endPoints3RPtpList);

		List<Long> allAscTLPtpIds = allAscTLPtps.stream().map(OtnTp::getTpid).collect(Collectors.toList());
		// get the NCs map by tpgroupids
		Map<Long, List<OtnNetworkconnectionL>> tpGrpIdNCListByTLPtpIdsMap = genericOtnNcUtil.getTpGrpIdNCListByTLPtpIdsMap(allAscTLPtpIds);

		for (Map.Entry<Long, List<OtnNetworkconnectionL>> tpGrpNcListEntry : tpGrpIdNCListByTLPtpIdsMap.entrySet()) {
			Long tpGrpId = tpGrpNcListEntry.getKey();
			List<OtnNetworkconnectionL> ncsRidingOnOsPtps = tpGrpNcListEntry.getValue();

			// A group with no NCs is skipped. An NC in effect or in implementation makes the whole
			// group pass, even if other NCs on it are in a design state.
			boolean skipValidationForTpGroup = ncsRidingOnOsPtps.isEmpty();
			int ncsInPlanned = 0;

			for (OtnNetworkconnectionL otnNc : ncsRidingOnOsPtps) {
				// If NC is in effect or implementation state,
				// then we should skip checking rest of the NCs and accept this provisioning.
				if ((otnNc.getConnectionstate() == ConnectionState.CstInEffect)
						|| (otnNc.getConnectionstate() == ConnectionState.CstImplementation)) {
					logger.debug("otnNc : {} is in {} state, so skip validation", otnNc.getConnectionname(),
							otnNc.getConnectionstate());
					skipValidationForTpGroup = true;
					break;
				} else if ((otnNc.getConnectionstate() == ConnectionState.CstLocalDesign)
						|| (otnNc.getConnectionstate() == ConnectionState.CstLocalDesignInProgress)
						|| (otnNc.getConnectionstate() == ConnectionState.CstLocalDesignFailed)
						|| (otnNc.getConnectionstate() == ConnectionState.CstLowLevelDesign)
						|| (otnNc.getConnectionstate() == ConnectionState.CstLowLevelDesignFailed)
						|| (otnNc.getConnectionstate() == ConnectionState.CstImplementationInProgress)
						|| (otnNc.getConnectionstate() == ConnectionState.CstImplementationFailed)) {
					// If NC is in any of these states,
					// then we should not skip the validation for this group.
					logger.info("otnNc : {} is in invalid state {}", otnNc.getConnectionname(),
							otnNc.getConnectionstate());
					// Setting this to false has no effect in practice, because a true value breaks
					// out of the loop straight away.
					skipValidationForTpGroup = false;
				} else if (otnNc.getConnectionstate() == ConnectionState.CstPlanned) {
					ncsInPlanned++;
				}
			}
			if (!skipValidationForTpGroup) {
				// Only NCs in the planned state are counted, so any NC in a design, failed or
				// other state leaves the difference above zero and rejects the request.
				if (ncsRidingOnOsPtps.size() == ncsInPlanned) {
					logger.debug("All NCs are in planned step, so skip validation");
				}
				// Reject the request if any NC on this group is not in planned state.
				if (ncsRidingOnOsPtps.size() - ncsInPlanned > 0) {
					String connectionName = getIntermediateNcName(ncsRidingOnOsPtps);
					String[] errorParam = { req.getConnectionname(), connectionName };
					final String errorMsg = i18nMsgFactory.otnI18nMessage("I18N_INT_NC_ON_RESTRICTED_FILTER",
							errorParam).getMessage();
					logger.error("errorMsg from catalog is {}", errorMsg);
					throw new GenericRuntimeException("I18N_INT_NC_ON_RESTRICTED_FILTER", Arrays.asList(errorParam));
				}
			} else {
				logger.debug("Nc Validation skip for tpGroupId : {}", tpGrpId);
			}
		}
		
			validateForFilterConnectedPortsForInverseMux(req, endPoints, inverseMuxPortsList);
		

		// direction related validation of the restricted ports

		validateForFilterConnectedPortsForDirection(req, endPoints, dirFreqRestrictedPorts);

		logger.trace("Leaving validateForFilterConnectedPorts ");
	}

	/**
	 * Turned off only when the property is "false", ignoring case; a missing property leaves the
	 * check on. It fails only when exactly two different C2-DTCC-OTU modules are found and they
	 * are not both in the same compatibility set.
	 */
	private void validateModuleCompatibility(Provisionable req, List<OtnTp> endPoints3RPtpList) {
		logger.trace("Entered validateModuleCompatibility");

		// The check can be switched off by configuration
		final String checkNeeded = otnAppConfig.getProperty("feature.1830ONE.checkModuleCompatibility");
		if ("false".equalsIgnoreCase(checkNeeded)) {
			logger.trace("Leaving validateModuleCompatibility -- check skipped");
			return;
		}

		final String comp1[] = { "C2-DTCC-OTU4-MP", "C2-DTCC-OTU4J2-MP", "C2-DTCC-OTUJ2A-MP" };
		final String comp2[] = { "C2-DTCC-OTUJ2B-MP", "C2-DTCC-OTUC2-MP", "C2-DTCC-OTUC4-MP", "C2-DTCC-OTUC4E-MP" };
		Set<String> compatibilitySet_1 = new HashSet<String>(Arrays.asList(comp1));
		Set<String> compatibilitySet_2 = new HashSet<String>(Arrays.asList(comp2));

		// Create an empty Hashset to gather the names of the modules used at the end points
		Set<String> actualModules = new HashSet<String>();

		// Modules are gathered only for trails, so for other requests the set stays empty and the
		// check passes.
		if (req.isTrail()) {
			for (OtnTp tp : endPoints3RPtpList) {
				String currModuleName = otnTpUtil.getOtnTpParamByTpIdParamNameStr(tp.getTpid(), "moduleName");
				if ((currModuleName != null) && (currModuleName.toUpperCase().startsWith("C2-DTCC-OTU"))) {
					logger.debug("TP: {} -- moduleName: {}", tp.getTpid(), currModuleName);
					actualModules.add(currModuleName);
				}
			}
		}

		if (actualModules.size() == 2) {
			if (!CollectionUtils.isSubCollection(actualModules, compatibilitySet_1)) {
				if (!CollectionUtils.isSubCollection(actualModules, compatibilitySet_2)) {
					logger.error("Incompatible modules used at connection extremities");
					final String errorMsg = i18nMsgFactory.otnI18nMessage("I18N_INCOMPATIBLE_MODULES").getMessage();
					// Each validation round starts from an empty result, so returning early leaves
					// nothing half-built behind.
					logger.debug("errorMsg from catalog is {}", errorMsg);
					throw new ValidationException(errorMsg);
				}
			}
		}

		logger.trace("Leaving validateModuleCompatibility ");
	}

	/**
	 * Only OTSiG tunnel requests are checked; any connected OS PTP on a P-TERMINAL-SF macroblock
	 * rejects the request.
	 */
	private void validateBidirCtpSfw(final Provisionable req, final List<OtnTp> connectedOsPtps) {
		if (req.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel) {
			for (OtnTp tp : connectedOsPtps) {
				String currMbName = otnTpUtil.getOtnTpParamByTpIdParamNameStr(tp.getTpid(), "macroblocktype");
				if ((currMbName != null) && (currMbName.equalsIgnoreCase("P-TERMINAL-SF"))) {
					logger.error("Cannot connect OTSI to 1830ONE SFW Macro-block");
					final String errorMsg = i18nMsgFactory.otnI18nMessage("NWC1636E_SFW").getMessage();
					logger.debug("errorMsg from catalog is {}", errorMsg);
					throw new ValidationException(errorMsg);
				}
			}
		}
	}

	/**
	 * Only applies to non-trail, non-LOPC requests; other requests return "". The four end points
	 * are checked in the order A1, Z1, A2, Z2 and checking stops at the first non-empty result.
	 */
	private String validatePortReservationConstraintsForEndPoints(final Provisionable req) throws Exception {
		logger.trace("Entering validatePortReservationConstraintsForEndPoints");
		String errMsg = "";
		if (!req.isTrail() &&  !req.isLOPC()) {
		String signalType = null;
		String connectionRate = null;
		if (Optional.ofNullable(req.getServicerate()).isPresent()) {
				signalType = req.getServicerate().toExternalString();
				connectionRate = signalType;
			} else {
				connectionRate = req.getConnectionrate().toExternalString();
				// Without a service rate, the signal type is taken from the connection rate with
				// ODU replaced by OTU, for example "ODU4" becomes "OTU4".
				signalType = connectionRate.replace("ODU", "OTU");
		}
		errMsg = validatePortReservationConstraintsForTP(req.getTP_A1(), signalType, connectionRate);
		if (errMsg.isEmpty()) {
			errMsg = validatePortReservationConstraintsForTP(req.getTP_Z1(), signalType, connectionRate);
		}
		if (errMsg.isEmpty()) {
			errMsg = validatePortReservationConstraintsForTP(req.getTP_A2(), signalType, connectionRate);
		}
		if (errMsg.isEmpty()) {
			errMsg = validatePortReservationConstraintsForTP(req.getTP_Z2(), signalType, connectionRate);
		}
	}
		logger.trace("Leaving validatePortReservationConstraintsForEndPoints");
		return errMsg;
	}

	/**
	 * Returns "" when the TP passes or no reservation rule applies, a message key when the port
	 * suffix is not allowed for the signal type, or a text describing conflicting ports. A null TP
	 * passes.
	 */
	private String validatePortReservationConstraintsForTP(final TPData tpData, final String signalType, final String connectionRate)
			throws Exception {
		logger.trace("Entering validatePortReservationConstraintsForTP: {} and signalType: {}", tpData, signalType);
		if (tpData == null) {
			return "";
		}
		TPDetailedData tpDetailedData = (TPDetailedData) tpData;
		String model = tpDetailedData.getNetworkElement().getNeModel();
		String version = tpDetailedData.getNeSoftwareVersion();
		String packName = tpDetailedData.getCardName();
		String tpName = tpDetailedData.getTpName();
		// When the end point has a PTP, the reservation rules are looked up by the PTP name, not
		// the TP name.
		String ptpName = tpDetailedData.getPtpId() > 0 ? tpDetailedData.getPtpName() : tpDetailedData.getTpName();
		String tpNamePrefix = StringUtils.substringBeforeLast(ptpName, "-");
		String tpNameSuffix = StringUtils.substringAfterLast(ptpName, "-");
		String cardMode= tpDetailedData.getCardMode();
		Map<String, Object> map = new HashMap<>();
		if(!StringUtils.isEmpty(cardMode)) {
			map.put("cardMode",cardMode);
		}
		PortReservationDescription portResDesc = ccsWrapper.getPortReservationDescription(model, version, packName,ptpName,map);
		if (portResDesc == null) {
			return "";
		}
		PortReservationBySignalType portResBySignalType = ccsWrapper.getPortReservationBySignalType(portResDesc,
				signalType);
		if (portResBySignalType == null) {
			return "";
		}
		if(portResDesc.portsExcludedFromCapConstraint!=null && portResDesc.portsExcludedFromCapConstraint.size()>0) {
			logger.debug("tpName is "+ptpName);
		   for(String portPattern:portResDesc.portsExcludedFromCapConstraint) {
			   logger.debug("portPattern is "+portPattern);
			   if(ptpName.matches(portPattern)) return "";
		   }
		}
		// A suffix is the text after the last '-' of the PTP name, for example "1-5-L1" gives
		// "L1". An empty or missing applicable set means any suffix is allowed.
		Set<String> applicablePorts = portResBySignalType.applicablePorts;
		if (applicablePorts != null && !applicablePorts.isEmpty() && !applicablePorts.contains(tpNameSuffix)) {
			return "I18N_INPUT_INVALID_ENDPOINTS_ADD4";
		}
		List<ReservedPorts> reservedPortList = ccsWrapper.getReservedPorts(portResBySignalType, ptpName);
		if (reservedPortList == null || reservedPortList.isEmpty()) {
			return "";
		}
		// The first reservation entry that has no conflicting signal types or no conflicting ports
		// ends the check as valid, so entries after it are never looked at.
		for (ReservedPorts reservedPorts : reservedPortList) {
			if (reservedPorts.conflictingSignalTypes == null || reservedPorts.conflictingSignalTypes.isEmpty()
					|| reservedPorts.conflictingPorts == null || reservedPorts.conflictingPorts.isEmpty()) {
				return "";
			}
			List<String> conflictingSignalTypes = reservedPorts.conflictingSignalTypes.stream()
					.map(ProvisionableSignalType::toEffectiveRate).collect(Collectors.toList());
			// Conflicting ports are rebuilt on the same card by keeping the prefix before the last
			// '-', for example prefix "1-5" with suffix "C3" gives "1-5-C3".
			List<String> conflictingPortNames = reservedPorts.conflictingPorts.stream()
					.map(suffix -> tpNamePrefix + "-" + suffix).collect(Collectors.toList());
			if (conflictingPortNames.isEmpty() || conflictingSignalTypes.isEmpty()) {
				return "";
			}
			List<OtnTp> conflictingTPs = otnTpUtil.getOtnTPsByNameNeIdAndEffectiveRateList(conflictingPortNames,
					tpDetailedData.getNetworkElement().getId().intValue(), conflictingSignalTypes);
			// A reservation entry with no matching TP on the network element is not a conflict, so
			// the next entry is checked.
			if (conflictingTPs == null || conflictingTPs.isEmpty()) {
				continue;
			}
			// The merge function keeps the first rate when two conflicting TPs share a native
			// name, so toMap does not throw on duplicate keys.
			Map<String, String> tpNameRateMap = conflictingTPs.stream().collect(Collectors
					.toMap(OtnTp::getTpnativename, OtnTp::getEffectiverate, (k1, k2) -> k1));
			// Unlike the other outcomes, this returns a ready sentence rather than a message key.
			// Callers treat any non-empty result as a failure.
			return "The end port " + tpName + " of " + tpDetailedData.getNeName()
					+ " is not valid for connection rate " + connectionRate
					+ " since there are conflicting port assignments " + tpNameRateMap;
		}
		logger.trace("Leaving validatePortReservationConstraintsForTP");
		return "";
	}

	/**
	 * True for integrated trails, for trails whose rate name starts with "OTU", and for non-trail
	 * OCH requests. All other requests skip the restricted filter checks.
	 */
	public boolean isTrailValidForRestrictedCheck(Provisionable provReq) {
		boolean isTrailValidForRestrictedCheck = false;

		boolean isTrail = provReq.isTrail();
		boolean isIntegratedProvisioning = provReq.isIntegratedProvisioning();

		if (isTrail && isIntegratedProvisioning) {
			logger.debug("Integrated ODUk/OTUk provisioning");
			isTrailValidForRestrictedCheck = true;
		} else if (isTrail && provReq.getConnectionrate().toExternalString().startsWith("OTU")) {
			logger.debug("Non Integrated OTUk provisioning");
			isTrailValidForRestrictedCheck = true;
		} else if (!isTrail && provReq.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH) {
			logger.debug("OCH service/path provisioning");
			isTrailValidForRestrictedCheck = true;
		}

		return isTrailValidForRestrictedCheck;
	}

	
	
	/**
	 * Returns "" when every NC is planned.
	 */
	private String getIntermediateNcName(final List<OtnNetworkconnectionL> ncsRidingOnOsPtps) {
		Optional<String> firstNcName = ncsRidingOnOsPtps.stream()
				.filter(otnNc -> otnNc.getConnectionstate() != ConnectionState.CstPlanned)
				.map(OtnNetworkconnectionL::getConnectionname)
				.findFirst();
		return firstNcName.orElse("");
	}

	

}
