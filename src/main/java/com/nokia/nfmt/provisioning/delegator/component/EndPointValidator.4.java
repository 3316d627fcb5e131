package com.nokia.nfmt.provisioning.delegator.component;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.nfmt.tp.model.TPState;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.common.CustomProfileUtil;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.OtnTppool;

import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

@PropertySource("classpath:otnAppConfiguration.properties")
@Component
public class EndPointValidator extends AbstractRequestValidator {

	private static final Logger logger = LoggerFactory.getLogger(EndPointValidator.class);

	@Autowired
	@Qualifier("customProfileUtil")
	CustomProfileUtil customProfileUtil;

	/*
	 * add regen point to OsPtpList the regen port can be existing or new
	 */
	private void addRegenPtpsToOSPtps(Provisionable req, List<OtnTp> endPoints3RPtpList) {
		logger.trace("Entering addRegenPtpsToOSPtps ");
		RoutingConstraintConfigurationImpl rccImpl = new RoutingConstraintConfigurationImpl(
				req.getRoutingConstraints());
		List<RoutingConstraintConnectionInfo> regenConstraints = rccImpl.getRegenConstraints();
		List<Long> regenOsPtpIds = new ArrayList<>();
		// Only include constraints add ports; both ports of a constraint are resolved on the A1
		// NE. The port names are trimmed without a null check, so a constraint without names
		// throws NullPointerException.
		regenConstraints.stream().filter(c -> c.isIncludeConstraint()).forEach(rccinfo -> {
			String port1IdStr = rccinfo.getPort1Id();
			String port1Name = rccinfo.getPort1Name().trim();
			String port2Name = rccinfo.getPort2Name().trim();
			String port2IdStr = rccinfo.getPort2Id();
			String a1NeIdStr = rccinfo.getA1NEId();
			String a1NEName = rccinfo.getA1NE();
			Long a1NEId = getOtnNeId(a1NeIdStr, a1NEName);

			logger.trace("Process port1 pair : {}", port1IdStr);
			addRegenPortPairToTPList(endPoints3RPtpList, regenOsPtpIds, port1IdStr, port1Name, a1NEId);

			logger.trace("Process port2 pair : {}", port2IdStr);
			addRegenPortPairToTPList(endPoints3RPtpList, regenOsPtpIds, port2IdStr, port2Name, a1NEId);

		});

		// Ids are fetched in one query after the loop, so the list ends with name-resolved ports
		// first and id-resolved ports after, not in constraint order.
		if (!regenOsPtpIds.isEmpty()) // only call with some regen port ids
		{
			endPoints3RPtpList.addAll(otnTpUtil.getOtnTpsByTpIds(regenOsPtpIds));
		} else {
			logger.debug("no regen constraints");
		}
		logger.debug("Leaving addRegenPtpsToOSPtps  ");

	}

	private void addRegenPortPairToTPList(List<OtnTp> endPoints3RPtpList, List<Long> regenOsPtpIds, String port1IdStr,
			String port1Name, Long a1NEId) {

		// A blank or "-1" port id means the port is looked up by name on the NE with primary rate
		// 20 and added right away; otherwise the id is collected for one batch lookup. A
		// non-numeric id throws NumberFormatException.
		if (StringUtils.isBlank(port1IdStr) || "-1".equals(port1IdStr.trim())) {
			OtnTp tp = otnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(port1Name, a1NEId, 20);
			endPoints3RPtpList.add(tp);
		} else {
			regenOsPtpIds.add(Long.parseLong(port1IdStr.trim()));
		}

	}

	/**
	 * Returns one list of leg PTPs per input PTP that has line CTPs and inverse legs; PTPs without
	 * them add no entry, so the result can be shorter than the input and indexes do not line up.
	 */
	private List<List<OtnTp>> getInverseMuxPtpList(List<OtnTp> otnPtpList) {
		logger.trace("Entering getInverseMuxPtpList ");
		List<List<OtnTp>> retVal = new ArrayList<>();
		for (OtnTp otnPtp : otnPtpList) {

			List<OtnTp> ctpList = otnTpUtil.getAllLineCtpsByLinePtpId(otnPtp.getTpid());
			logger.trace("getInverseMuxPtpList ctpList = {} ", ctpList);
			if (!ctpList.isEmpty()) {
				// Only the first line CTP is used to find the inverse-mux legs.
				List<OtnTp> legTps = otnTpUtil.getAllInverseLegTpsByOtnTp(ctpList.get(0));
				if (legTps != null && !legTps.isEmpty()) {
					List<OtnTp> legPtps = new ArrayList<>();
					for (OtnTp legTp : legTps) {
						OtnTp legPtp = legTp.getPtp();
						// The leg's PTP is read from the entity first and fetched by id only when
						// it is not loaded.
						if (legPtp == null && legTp.getPtpid() != null) {
							legPtp = otnTpUtil.getOtnTpByTpId(legTp.getPtpid());
						}

						// Legs whose PTP cannot be resolved or has a non-positive id are logged
						// and left out, so a leg list can be shorter than the leg count.
						if (legPtp != null && legPtp.getTpid() > 0)
							legPtps.add(legPtp);
						else
							logger.error("something is wrong, can not get legPtp");

					}
					retVal.add(legPtps);
				}
			}
		}

		logger.trace("Leaving getInverseMuxPtpList with legs number: {}", retVal.size());
		return retVal;
	}

	/**
	 * Tries the connection rate first, then the port's own effective rate or, when that is empty,
	 * the base rate derived from the request. On success the TP and PTP ids are written back into
	 * endTp; on failure null is returned after a warning, without throwing.
	 */
	private OtnTp getValidPort(TPData endTp, String inputTpName, String connRateStr, Provisionable p) {
		OtnTp tp = otnTpUtil.getOtnTpByNameNeIdAndEffectiveRate(endTp.getTpName(),
				Math.toIntExact(endTp.getNeId()), connRateStr);
		if (tp == null) {
			String effectiveRate = endTp.getEffectiveRate();
			logger.info("1: input effectiveRate is {}", effectiveRate);
			if (StringUtils.isEmpty(effectiveRate))
				effectiveRate = getEffectiveRate(p);
			logger.info("2: input effectiveRate  is {}", effectiveRate);
			tp = otnTpUtil.getOtnTpByNameNeIdAndEffectiveRate(endTp.getTpName(), Math.toIntExact(endTp.getNeId()),
					effectiveRate);

			if (tp == null) {
				String invalidPortStr = getInvalidPortStr(inputTpName,
						otnNodeUtil.getOtnNodeByHandle(endTp.getNeId()).getName());
				logger.warn(invalidPortStr);
				logger.warn("Invalid validateport request for port : {}", endTp);
			} else {
				endTp.setTpId(tp.getTpid());
				endTp.setPtpId(tp.getPtpid());
			}
		} else {
			endTp.setTpId(tp.getTpid());
			endTp.setPtpId(tp.getPtpid());
		}
		return tp;
	}

	// Maps the extended ODU connection rates to their base effective rate
	private String getEffectiveRate(Provisionable p) {
		// The rate is upper-cased before comparison, so "odu2e" also maps to "ODU2"; rates other
		// than ODU2E and ODU3E2 pass through unchanged.
		String connRate = p.getConnectionrate().toExternalString().toUpperCase();
		String effectiveRate = connRate;
		if (connRate.equals("ODU2E"))
			effectiveRate = "ODU2";
		else if (connRate.equals("ODU3E2"))
			effectiveRate = "ODU3";
		return effectiveRate;
	}

	private String getInvalidPortStr(String portName, String neName) {
		String errMsg = String.format(
				"The entered port %s on NE %s is not valid. Either the port does not support termination of the connection rate that was selected, or the port address (AID) is incorrect, or the port is not in the WS-NOC database.  If the port should support the selected connection rate, do a port synchronization and then retry entering the port",
				portName, neName);
		return errMsg;
	}

	/**
	 * Returns the profile's payload rate when all checks pass, or the empty rate when the profile
	 * carries none; every rule violation throws ValidationException. The A-end checks run before
	 * the Z-end checks, so an A-end error is reported first.
	 */
	private String validateProfileIdAndOtsiList(String inputProfileId, OtnTp aTp, OtnTp zTp,
			ProvisioningRequestResponse requestResponse) {
		logger.debug("entering validateProfileIdAndOtsiList, inputProfileId is {}, aEnd is {}, zEnd is {}",
				inputProfileId, aTp, zTp);
		OtnTp aOtsigTp = otnTpUtil.getInverseFocalTpByOtnTp(aTp);
		OtnTp zOtsigTp = otnTpUtil.getInverseFocalTpByOtnTp(zTp);
		String aTpProfileId = "";
		String zTpProfileId = "";
		String aOtsiList = "";
		String zOtsiList = "";
		LineModeProfile lmp = otnTpUtil.getLineModeProfileByProfileId(inputProfileId);
		String payloadRate = lmp.getPayloadRate();

		// If payloadRate is empty display error
		if (payloadRate.isEmpty()) {
			logger.error("something wrong, lineModeProfile is not retrieved;");
			return payloadRate;
		}
		// Each 100 of payload rate needs one OTU TP, e.g. a payload rate of "400" gives 4; integer
		// division drops any remainder, so "450" also gives 4. Integer.valueOf throws
		// NumberFormatException if the rate is not numeric.
		int numOfOtuTpsNeedToProvision = Integer.valueOf(payloadRate) / 100;
		// Profiles of type "Gx" (any case) bypass the end port pool capacity check; the OTSiG
		// checks below still run for them.
		if (!"Gx".equalsIgnoreCase(lmp.getType())) {
			/* verify that the payload rate is not larger than end port rate */
			logger.debug("numOfOtuTpsNeedToProvision is {}", numOfOtuTpsNeedToProvision);
			logger.debug("payloadRate is {}", payloadRate);
			if (aTp != null) {
				// get in here for A-end
				OtnTppool otnTpPool_A = otnTpUtil.getOtnTpPoolBySlotIdAndNeId(aTp.getSlotinfo(), aTp.getNeid(),
						LayerRate.otu4);
				if (otnTpPool_A != null) {
					// Pool capacity is 100 per member, so a pool of 2 members reports 200; the
					// long multiplier keeps the product from overflowing int.
					long portCapacity_A = otnTpPool_A.getNumtppoolmember() * 100L;
					// The check compares counts, not capacities: a profile needing 4 TPs is
					// rejected on a pool of 3 members, while a missing pool skips the check
					// entirely.
					if (numOfOtuTpsNeedToProvision > otnTpPool_A.getNumtppoolmember()) {
						throw new ValidationException("The end port with payload capacity of " + portCapacity_A
								+ " cannot support the profile with payload capacity " + payloadRate
								+ ", please choose different profile or change the end points.");
					}
				}
			}
			if (zTp != null) {
				OtnTppool otnTpPool_Z = otnTpUtil.getOtnTpPoolBySlotIdAndNeId(zTp.getSlotinfo(), zTp.getNeid(),
						LayerRate.otu4);
				if (otnTpPool_Z != null) {
					long portCapacity_Z = otnTpPool_Z.getNumtppoolmember() * 100L;
					if (numOfOtuTpsNeedToProvision > otnTpPool_Z.getNumtppoolmember()) {
						throw new ValidationException("The end port with payload capacity of " + portCapacity_Z
								+ " cannot support the profile with payload capacity " + payloadRate
								+ ", please choose different profile or change the end points.");
					}
				}
			}
		}
		/*
		 * if aOtsigTp exists in db and the TpState is PENDING_DELETE, error out
		 * and ask to do a port synch
		 */
		if (aOtsigTp != null) {
			// The stored state is compared to the enum ordinal, so the order of TPState constants
			// must not change without migrating stored values.
			if (aOtsigTp.getTpstate() == TPState.PENDING_DELETE.ordinal()) {
				String errString = "OTSIG port " + aOtsigTp.getTpnativename() + " on NE "
						+ aOtsigTp.getNode().getName()
						+ " already exist in db but is pending delete, please do port synch, then proceed";
				throw new ValidationException(errString);
			}

			long paramNameNum = tpParamNameLookUp.getEnumName("ProfileId");
			logger.debug("paramNameNum is {}", paramNameNum);
			// A failed lookup is only logged; the call below still runs with the non-positive
			// number.
			if (paramNameNum <= 0) {
				logger.error("tpParamNameLookUp for ProfileId failed, return");
			}
			aTpProfileId = otnTpUtil.getOtnTpParamByTpIdParamName(aOtsigTp.getTpid(), (int) paramNameNum);
			logger.debug("aTpProfileId is {}", aTpProfileId);

			paramNameNum = tpParamNameLookUp.getEnumName("otsilist");
			logger.debug("paramNameNum is {}", paramNameNum);
			if (paramNameNum <= 0) {
				logger.error("tpParamNameLookUp for otsilist failed, return");
			}
			aOtsiList = otnTpUtil.getOtnTpParamByTpIdParamName(aOtsigTp.getTpid(), (int) paramNameNum);
			logger.debug("aOtsiList is {}", aOtsiList);

			validateEndTpIsRegenOtsigTp(aOtsigTp);

			// A stored profile id that is empty or "0" is treated as unset, so the OTSiG accepts
			// any input profile; only a different, set id leads to the profile type checks.
			if (!aTpProfileId.isEmpty() && !aTpProfileId.equalsIgnoreCase("0")
					&& !aTpProfileId.equalsIgnoreCase(inputProfileId)) {
				logger.debug("AEnd profileId mismatch");
				String inputProfileType = requestResponse.getProvisionableRequest().getLineModeProfile()
						.getProfileType();
				if (inputProfileType != null && inputProfileType.equalsIgnoreCase("CEP")) {
					logger.debug("Inside CEP profile validation for aOtsigTp");
					if (inputProfileId != null && !inputProfileId.isEmpty() && aTpProfileId != null
							&& !aTpProfileId.isEmpty()) {
						if (!customProfileUtil.isCepCompatibleProfiles(inputProfileId, aTpProfileId)) {
							throw new ValidationException("OTSiG on " + aOtsigTp.getNode().getNodename()
									+ " is created using a different profile.");
						}
					}
				} else {
					// A non-SYS, non-CEP profile may differ in id as long as its base profile id
					// and baud rate match the OTSiG; a SYS profile or a null profile type must
					// match the id exactly.
					if (inputProfileType != null && !inputProfileType.equalsIgnoreCase("SYS")) {
						String inputBaseProfileId = String
								.valueOf(requestResponse.getProvisionableRequest().getLineModeProfile().getBaseProfileid());
						String inputBaudRate = requestResponse.getProvisionableRequest().getLineModeProfile()
								.getBaudrate();
						long parameterNameNum = tpParamNameLookUp.getEnumName("RefSysProfileId");
						logger.debug("paramNameNum is {}", parameterNameNum);
						if (parameterNameNum <= 0) {
							logger.error("tpParamNameLookUp for RefSysProfileId failed, return");
						}
						String aBaseProfileId = otnTpUtil.getOtnTpParamByTpIdParamName(aOtsigTp.getTpid(),
								(int) parameterNameNum);
						logger.debug("aBaseProfileId is {}", aBaseProfileId);
						parameterNameNum = tpParamNameLookUp.getEnumName("Baudrate");
						logger.debug("paramNameNum is {}", parameterNameNum);
						if (parameterNameNum <= 0) {
							logger.error("tpParamNameLookUp for Baudrate failed, return");
						}
						String aBaudRate = otnTpUtil.getOtnTpParamByTpIdParamName(aOtsigTp.getTpid(),
								(int) parameterNameNum);
						logger.debug("aBaudRate is {}", aBaudRate);
						if (!aBaudRate.equalsIgnoreCase(inputBaudRate)
								|| !aBaseProfileId.equalsIgnoreCase(inputBaseProfileId)) {
							String errMsg = String.format(
									"Selected baseProfileId %s or baudRate %s is not the same as the baseProfileId %s or baudRate %s provisioned on the otsig port %s on node %s",
									inputBaseProfileId, inputBaudRate, aBaseProfileId, aBaudRate,
									aOtsigTp.getTpnativename(), aOtsigTp.getNode().getNodename());
							throw new ValidationException(errMsg);
						}
					} else {
						String errMsg = String.format(
								"Selected profileId %s is not the same as the profileId %s provisioned on the otsig port %s on node %s",
								inputProfileId, aTpProfileId, aOtsigTp.getTpnativename(),
								aOtsigTp.getNode().getNodename());
						throw new ValidationException(errMsg);
					}
				}
			}

			// ValidationException is rethrown so a real rate mismatch still fails the request,
			// while any other failure from the payload rate check is only logged and validation
			// carries on.
			try {
				if (!ccsWrapper.isPortSupportSamePayloadRate(aTp, payloadRate)) {
					OtnTp aPtp = aTp.getPtp();
					// Falls back to the TP itself for the message when it has no parent PTP.
					aPtp = (aPtp == null) ? aTp : aPtp;
					String errMsg = String.format("Selected profileId %s is not matching the portRate %s of %s",
							inputProfileId, aPtp.getEffectiverate(), aPtp.getTpnativename());
					logger.debug(errMsg);
					throw new ValidationException(errMsg);
				}
			} catch (ValidationException ex) {
				throw ex;
			} catch (Exception ex) {

				logger.error("exception in ccsWrapper.isPortSupportSamePayloadRate: ", ex);
			}

		}

		// check the profile of aTp against its other line port
		if (aTp != null)
			validateProfileIdAgainstOtherLinePort(inputProfileId, aTp, aOtsigTp);

		if (zOtsigTp != null) {

			if (zOtsigTp.getTpstate() == TPState.PENDING_DELETE.ordinal()) {
				String errString = "OTSIG port " + zOtsigTp.getTpnativename() + " on NE "
						+ zOtsigTp.getNode().getName()
						+ " already exist in db but is pending delete, please do port synch, then proceed";
				throw new ValidationException(errString);
			}

			long paramNameNum = tpParamNameLookUp.getEnumName("ProfileId");
			logger.debug("paramNameNum is {}", paramNameNum);
			if (paramNameNum <= 0) {
				logger.error("tpParamNameLookUp for ProfileId failed, return");
			}
			zTpProfileId = otnTpUtil.getOtnTpParamByTpIdParamName(zOtsigTp.getTpid(), (int) paramNameNum);
			logger.debug("zTpProfileId is {}", zTpProfileId);

			paramNameNum = tpParamNameLookUp.getEnumName("otsilist");
			logger.debug("paramNameNum is {}", paramNameNum);
			if (paramNameNum <= 0) {
				logger.error("tpParamNameLookUp for otsilist failed, return");
			}
			zOtsiList = otnTpUtil.getOtnTpParamByTpIdParamName(zOtsigTp.getTpid(), (int) paramNameNum);
			logger.debug("zOtsiList is {}", zOtsiList);

			validateEndTpIsRegenOtsigTp(zOtsigTp);
			if (!zTpProfileId.isEmpty() && !zTpProfileId.equalsIgnoreCase("0")
					&& !zTpProfileId.equalsIgnoreCase(inputProfileId)) {
				logger.debug("profileId mismatch");
				String inputProfileType = requestResponse.getProvisionableRequest().getLineModeProfile()
						.getProfileType();
				if (inputProfileType != null && inputProfileType.equalsIgnoreCase("CEP")) {
					logger.debug("Inside CEP profile validation for zOtsigTp");
					// This guard tests the A-end stored profile id, not the Z-end one, so when the
					// A end has no OTSiG or no profile id the Z-end CEP compatibility check is
					// skipped.
					if (inputProfileId != null && !inputProfileId.isEmpty() && aTpProfileId != null
							&& !aTpProfileId.isEmpty()) {
						if (!customProfileUtil.isCepCompatibleProfiles(inputProfileId, zTpProfileId)) {
							throw new ValidationException("OTSiG on " + zOtsigTp.getNode().getNodename()
									+ " is created using a different profile.");
						}
					}
				} else {
					if (inputProfileType != null && !inputProfileType.equalsIgnoreCase("SYS")) {
						String inputBaseProfileId = String
								.valueOf(requestResponse.getProvisionableRequest().getLineModeProfile().getBaseProfileid());
						String inputBaudRate = requestResponse.getProvisionableRequest().getLineModeProfile()
								.getBaudrate();
						long parameterNameNum = tpParamNameLookUp.getEnumName("RefSysProfileId");
						logger.debug("paramNameNum is {}", parameterNameNum);
						if (parameterNameNum <= 0) {
							logger.error("tpParamNameLookUp for RefSysProfileId failed, return");
						}
						String zBaseProfileId = otnTpUtil.getOtnTpParamByTpIdParamName(zOtsigTp.getTpid(),
								(int) parameterNameNum);
						logger.debug("zBaseProfileId is {}", zBaseProfileId);
						parameterNameNum = tpParamNameLookUp.getEnumName("Baudrate");
						logger.debug("paramNameNum is {}", parameterNameNum);
						if (parameterNameNum <= 0) {
							logger.error("tpParamNameLookUp for Baudrate failed, return");
						}
						String zBaudRate = otnTpUtil.getOtnTpParamByTpIdParamName(zOtsigTp.getTpid(),
								(int) parameterNameNum);
						logger.debug("zBaudRate is {}", zBaudRate);
						if (!zBaudRate.equalsIgnoreCase(inputBaudRate)
								|| !zBaseProfileId.equalsIgnoreCase(inputBaseProfileId)) {
							String errMsg = String.format(
									"Selected baseProfileId %s or baudRate %s is not the same as the baseProfileId %s or baudRate %s provisioned on the otsig port %s on node %s",
									inputBaseProfileId, inputBaudRate, zBaseProfileId, zBaudRate,
									zOtsigTp.getTpnativename(), zOtsigTp.getNode().getNodename());
							throw new ValidationException(errMsg);
						}
					} else {
						String errMsg = String.format(
								"Selected profileId %s is not the same as the profileId %s provisioned on the otsig port %s on node %s",
								inputProfileId, zTpProfileId, zOtsigTp.getTpnativename(),
								zOtsigTp.getNode().getNodename());
						throw new ValidationException(errMsg);
					}
				}
			}

			try {
				if (!ccsWrapper.isPortSupportSamePayloadRate(zTp, payloadRate)) {
					OtnTp zPtp = zTp.getPtp();
					zPtp = (zPtp == null) ? zTp : zPtp;
					String errMsg = String.format("Selected profileId %s is not matching the portRate %s of %s",
							inputProfileId, zPtp.getEffectiverate(), zPtp.getTpnativename());
					logger.debug(errMsg);
					throw new ValidationException(errMsg);
				}
			} catch (ValidationException ex) {
				throw ex;
			} catch (Exception ex) {
				logger.error("exception in ccsWrapper.isPortSupportSamePayloadRate: ", ex);
			}
		}
		// check the profile of zTp against its other line port
		if (zTp != null)
			validateProfileIdAgainstOtherLinePort(inputProfileId, zTp, zOtsigTp);

		logger.debug("leaving validateProfileIdAndOtsiList");
		// all checks passed, return the payload rate
		return payloadRate;
	}

}
