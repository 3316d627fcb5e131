package com.nokia.nfmt.provisioning.delegator.component;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServicesFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.intfc.CardCapabilityProvider;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.capability.model.PortGroupByPayloadCapacity;
import com.nokia.nfmt.capability.model.PortGroupDescription;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.nfmt.tp.intf.TPGenService;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.common.CustomProfileUtil;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.entities.OtnEquipment;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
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
	private GenericOtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("tpGenService")
	TPGenService tpGenService;
	
	@Autowired
	@Qualifier("customProfileUtil")
	CustomProfileUtil customProfileUtil;	

	@Autowired
	@Qualifier("otnWebAppCardCapabilityProvider")
	CardCapabilityProvider capabilityProvider;

	/**
	 * When the card rules demand the same profile on all ports, every other OTSIG facility on the
	 * same slot must carry a profileId equal to the given one, ignoring case. Facilities with no
	 * profile set are skipped. The end's own OTSIG (aOtsigTp) is excluded so that it is not
	 * compared against itself.
	 */
	private void validateProfileIdAgainstOtherLinePort(String profileId, OtnTp aTp, OtnTp aOtsigTp) {
		logger.debug("Entering validateProfileIdAgainstOtherLinePort, tp is {}, profileId is {}, otsigTp is {}", aTp,
				profileId, aOtsigTp);
		OtnTp aPtp = aTp.getPtp();
		// A TP with no parent PTP is treated as the PTP itself.
		aPtp = aPtp == null ? aTp : aPtp;
		OtnNode otnNode = otnNodeUtil.getOtnNodeByHandle(aPtp.getNeid().intValue());
		String neModel = otnNode.getModel();
		String neVersion = otnNode.getSoftwareversion();
		String neName = otnNode.getName();
		OtnEquipment otnEquipment = aPtp.getEqpt();
		// A missing equipment record passes a null card name to the restriction lookup.
		String cardName = otnEquipment == null ? null : otnEquipment.getCardName();

		if (!ccsWrapper.needToRestrictSameProfileOnAllPorts(neModel, neVersion, cardName)) {
			return;
		}

		List<OtnTp> otsigTpsOnSamePack = otnTpUtil.getOtnTpByPortNamePrefixAndNeId("OTSIG-",
				aTp.getNeid().intValue(), aTp.getSlotinfo());
		if (otsigTpsOnSamePack == null || otsigTpsOnSamePack.isEmpty()) {
			return;
		}
		// get from NE
		long paramNameNum = tpParamNameLookUp.getEnumName("ProfileId");
		logger.debug("paramNameNum is {}", paramNameNum);
		// A failed name lookup makes the whole check pass silently instead of blocking the
		// request.
		if (paramNameNum <= 0) {
			logger.error("tpParamNameLookUp for ProfileId failed, return");
			return;
		}

		for (OtnTp otsigTp : otsigTpsOnSamePack) {

			logger.debug("otsigTp is {}", otsigTp);
			if (otsigTp.getTpprimaryrate() != ConnectionRate.LR_OTSIG) {
				continue;
			}
			// skip the otsigTp that is the given end's own one
			if (aOtsigTp != null && aOtsigTp.getTpid() == otsigTp.getTpid()) {
				continue;
			}

			// get from NE
			String existingProfileId = otnTpUtil.getOtnTpParamByTpIdParamName(otsigTp.getTpid(), (int) paramNameNum);
			logger.debug("ne existingProfileId is {}", existingProfileId);
			// get from MDB if it is null in NE
			if (existingProfileId == null || existingProfileId.isEmpty()) {
				existingProfileId = otsigTp.getProfileid();
			}
			logger.debug("existingProfileId is {}", existingProfileId);

			if (existingProfileId == null || existingProfileId.isEmpty()) {
				continue;
			}

			if (!existingProfileId.equalsIgnoreCase(profileId)) {
				String errMsg = String.format(
						"Selected profileId %s is not matching the profileId %s on existing otsig port %s of node %s",
						profileId, existingProfileId, otsigTp.getTpnativename(), neName);
				logger.debug(errMsg);
				throw new ValidationException(errMsg);
			}
		}

	}

	private void validateEndTpIsRegenOtsigTp(OtnTp otsigTp) {
		logger.debug("entering validateEndTpIsRegenOtsigTp");

		// get from NE
		long paramNameNum = tpParamNameLookUp.getEnumName("transmissionMode");
		logger.debug("paramNameNum is {}", paramNameNum);
		// Unlike the ProfileId check, a failed lookup does not return here. The non-positive
		// number is still used in the parameter read below.
		if (paramNameNum <= 0) {
			logger.error("tpParamNameLookUp for transmissionMode failed, return");
		}

		String paramValue = otnTpUtil.getOtnTpParamByTpIdParamName(otsigTp.getTpid(), (int) paramNameNum);
		logger.debug("transmissionMode is {}", paramValue);
		// Only the value "regen" is rejected. Null and any other mode pass.
		if ("regen".equalsIgnoreCase(paramValue)) {

			throw new ValidationException("Selected end point with otsig " + otsigTp.getTpnativename()
					+ " is in regen mode, can not be used as end port of the connection");

		}

		logger.debug("leaving validateEndTpIsRegenOtsigTp");

	}

	public void validatePortGroupConstraints(String payloadRate, OtnTp aTp, OtnTp zTp) {

		logger.debug("entering validatePortGroupConstraints");

		// An empty payloadRate skips all port-group checks. A null payloadRate throws a
		// NullPointerException here.
		if (!payloadRate.isEmpty()) {
			OtnTp aPtp = aTp;
			// For a CTP end, the limits of its parent PTP are checked, since the port groups are
			// defined per physical port.
			if (aTp != null && aTp.getTptype() == TPType.TptCtp)
				aPtp = aTp.getPtp();
			OtnTp zPtp = zTp;
			if (zTp != null && zTp.getTptype() == TPType.TptCtp)
				zPtp = zTp.getPtp();

			PortGroupDescription aPortGroupDesc = null;
			try {
				if (aPtp != null) {
					aPortGroupDesc = ccsWrapper.getPortGroups(aPtp);
				}
			} catch (Exception e) {
				logger.error("Exception: ", e);
			}
			if (aPortGroupDesc != null) {
				validatePayloadRateForPort(aPortGroupDesc, aPtp, payloadRate);
				validatePayloadCapacityForPortGroup(aPortGroupDesc, aPtp, payloadRate);
			}
			PortGroupDescription zPortGroupDesc = null;
			try {
				if (zPtp != null) {
					zPortGroupDesc = ccsWrapper.getPortGroups(zPtp);
				}
			} catch (Exception e) {
				logger.error("Exception: ", e);
			}
			if (zPortGroupDesc != null) {
				validatePayloadRateForPort(zPortGroupDesc, zPtp, payloadRate);
				validatePayloadCapacityForPortGroup(zPortGroupDesc, zPtp, payloadRate);
			}

		}
		logger.debug("leaving validatePortGroupConstraints");

	}

	private void validatePayloadRateForPort(PortGroupDescription portGroupDesc, OtnTp ptp, String payloadRate) {
		if (!ccsWrapper.isValidPayloadRateForPort(portGroupDesc, ptp.getPortdesignator(), payloadRate)) {
			throw new ValidationException("The end port " + ptp.getTpnativename()
					+ " cannot support the profile with payload capacity " + payloadRate
					+ ", please choose different profile or change the end points.");
		}
	}

	private void validatePayloadCapacityForPortGroup(PortGroupDescription portGroupDesc, OtnTp ptp, String payloadRate) {
		PortGroupByPayloadCapacity pg = ccsWrapper.getPortGroupByPayloadCapacity(portGroupDesc, ptp.getPortdesignator());
		// A port that belongs to no payload-capacity group has no group limit to check.
		if (pg != null) {
			List<OtnTp> otherPortsInGroup = otnTpUtil.getOtherPTPsByPortDesignator(pg.ports, ptp);
			if (otherPortsInGroup != null && !otherPortsInGroup.isEmpty()) {
				List<String> otherPortNamesInGroup = otherPortsInGroup.stream().map(OtnTp::getTpnativename)
						.collect(Collectors.toList());
				// Capacity example: a group maximum of 400, other ports holding 100 + 200 = 300,
				// and a request of 100 gives 300 + 100 = 400, which is accepted. A request of 200
				// gives 500 and is rejected.
				int provisionedCapacity = determineTotalProvisionedCapacityOfGroup(otherPortsInGroup);
				int maxCapacity = pg.portGroupConstraintByPayloadCapacity.maxPayloadCapacity;
				// payloadRate must be a decimal integer, otherwise a NumberFormatException
				// propagates to the caller.
				int payload = Integer.parseInt(payloadRate);
				// Reaching the maximum exactly gets its own message: the port cannot be used at
				// any payload, which is different from the requested payload being too large. An
				// overflow of 100 + 50 > 120 reaches the check below instead.
				if (provisionedCapacity == maxCapacity) {
					throw new ValidationException("The end port " + ptp.getTpnativename()
							+ " cannot be used since the total provisioned capacity of other ports "
							+ otherPortNamesInGroup + " in the group has reached the maximum payload capacity "
							+ maxCapacity + " allowed for the group, please change the end points.");
				}
				if (provisionedCapacity + payload > maxCapacity) {
					throw new ValidationException("The end port " + ptp.getTpnativename()
							+ " cannot support the profile with payload capacity " + payloadRate
							+ ", please choose different profile or change the end points.");
				}
			}
		}
	}

	/**
	 * Sums the payload rates of the profiles already set on the OTSIG facility of each given port.
	 * Ports with no OTSIG facility add nothing. Any exception stops the loop and returns the
	 * partial sum so far, so the group can look less loaded than it is.
	 */
	private Integer determineTotalProvisionedCapacityOfGroup(List<OtnTp> ports) {
		// The AtomicInteger is only used as a counter here. The loop runs on a single thread.
		AtomicInteger totalProvisionedCapacity = new AtomicInteger();
		List<OtnTp> tpList;
		try {
			for (OtnTp port : ports) {
				tpList = tpGenService.getFTPs(port.getNeid(), LayerRate.otsig, Collections.singletonList(port));
				if (tpList == null || tpList.isEmpty()) {
					continue;
				}
				// Only the first OTSIG facility returned for a port is counted.
				OtnTp ftp = tpList.get(0);
				long paramNameNum = tpParamNameLookUp.getEnumName("ProfileId");
				String profileId = otnTpUtil.getOtnTpParamByTpIdParamName(ftp.getTpid(), (int) paramNameNum);
				String payloadRate = otnTpUtil.getLinePayloadRateByProfileId(profileId);
				// A null or non-numeric payload rate makes parseInt throw. The catch below
				// swallows it and the remaining ports go uncounted.
				totalProvisionedCapacity.addAndGet(Integer.parseInt(payloadRate));
			}
		} catch (Exception e) {
			logger.error("Exception: ", e);
		}
		return totalProvisionedCapacity.get();
	}
	
	/**
	 * ValidationException is rethrown, but any other failure (capability service, missing node, a
	 * non-numeric profileId) is only logged and the profile is accepted.
	 */
	public void validateProfileId(TPData tp, String profileId, ProvisioningRequestResponse requestResponse, String spectrumWidth) {
		logger.debug("entering validateProfileId with profileId {} for tp {}", profileId, tp);
		try {
			if(profileId == null) {
				throw new ValidationException("Profile number is empty, select a valid profile number in optical line characteristics");				
			}
			OtnNode otnNode = otnNodeUtil.getOtnNodeByHandle(tp.getNeId());
			String neModel = otnNode.getModel();
			String neVersion = otnNode.getSoftwareversion();
			String cardName = tp.getCardName();
			CardCapabilityGuiServicesFactory factory = CardCapabilityGuiServicesFactoryImpl.getInstance();
			CardCapabilityGuiServices ccs = factory.create(tp);
			List<Integer> profileIds = ccs.getProfileIds();
			// profileId must be numeric. Otherwise the catch below accepts it.
			Integer profileIdShort = Integer.valueOf(profileId);
			String profileType = requestResponse.getProvisionableRequest().getLineModeProfile().getProfileType();
			Integer baseProfileId = requestResponse.getProvisionableRequest().getLineModeProfile().getBaseProfileid();
			Integer baseProfileIdShort = requestResponse.getProvisionableRequest().getLineModeProfile().getBaseProfileid();
			logger.debug("ProfileType {} , profileIdShort {} , baseProfileId {} , baseProfileIdShort {}" , profileType, profileIdShort, baseProfileId, baseProfileIdShort);
			// An empty supported-profile list means there is no restriction, and every profileId
			// passes this part.
			if (!profileIds.isEmpty()) {
				if (!profileIds.contains(profileIdShort)) {
					// Custom profiles of type WSNOC or CEP are accepted when their base profile is
					// supported, even if their own id is not.
					if(profileType != null && (profileType.equalsIgnoreCase("WSNOC") || profileType.equalsIgnoreCase("CEP"))) {
						if (profileIds.contains(baseProfileIdShort)) {
							logger.debug("found custom profileId with its baseprofileid in supported list!");
						} else {
							throw new ValidationException("OTSig tunnel doesn't support this Profile ID " + profileId
									+ " for the selected NE version ");
						}
					}
					else {
					throw new ValidationException("OTSig tunnel doesn't support this Profile ID " + profileId
							+ " for the selected NE version ");
					}
				} else {
					logger.debug("found profileId in supported list!");
				}
			} 
			AsonConfigurationImpl ason = new AsonConfigurationImpl(requestResponse.getProvisionableRequest().getAsonParameters());
			CardStaticCapability cardCap = ccsWrapper.getCardStaticCapability(neModel, neVersion, cardName);
			if (cardCap != null) {
				String baudRate = otnTpUtil.getBaudRateByProfileId(profileId);
				logger.debug("profileType{}",profileType);
				// A null profile type is treated like a system profile. Other custom types are
				// checked through the baud rate of their base profile and then validated against
				// GMRE using the base id.
				if(profileType == null || profileType.equalsIgnoreCase("SYS") || profileType.equalsIgnoreCase("SYS-SDP") || profileType.equalsIgnoreCase("CEP")) {
					validateGmreProfileId(cardCap, ason, profileIdShort);
				}
				else {
					logger.debug("entering validateBaudRateFromDeviceCapability for customprofileID {}",requestResponse.getProvisionableRequest().getLineModeProfile().getId());
					logger.debug("entering validateBaudRateFromDeviceCapability for baudRate {} baseprofileID {}",requestResponse.getProvisionableRequest().getLineModeProfile().getBaudrate(),requestResponse.getProvisionableRequest().getLineModeProfile().getBaseProfileid());
					List<String> sl=customProfileUtil.validateBaudRateFromDeviceCapability(requestResponse.getProvisionableRequest().getLineModeProfile().getBaseProfileid(), requestResponse.getProvisionableRequest().getLineModeProfile().getBaudrate(), cardCap);
					logger.debug("List of Baudrates from CCS are {}",sl);;
					if(!sl.contains(requestResponse.getProvisionableRequest().getLineModeProfile().getBaudrate())) {
						logger.debug(">>>validating baudrate, from the deviceCapability failed for {}",requestResponse.getProvisionableRequest().getLineModeProfile().getBaudrate());
						logger.debug(">>>deleting iprofileid {}",requestResponse.getProvisionableRequest().getLineModeProfile().getiProfileid());
						throw new ValidationException("Provided BaudRate "+requestResponse.getProvisionableRequest().getLineModeProfile().getBaudrate()+" is not supported for the BaseProfileID "+profileId);
					}
					else {
						logger.debug(">>>validating baudrate passed for {}",requestResponse.getProvisionableRequest().getLineModeProfile().getBaudrate());						
					}
					validateGmreProfileId(cardCap, ason, baseProfileIdShort);
				}										
				// Channel width is only checked for system profiles. CEP and custom types skip it.
				if(profileType!= null && (profileType.equalsIgnoreCase("SYS") || profileType.equalsIgnoreCase("SYS-SDP"))) {
					logger.debug("Calling validateChannelWidth with profileType:{}", profileType);
					validateChannelWidth(cardCap, ason, spectrumWidth, profileIdShort, baudRate);
				}									
			}
		} catch (ValidationException vEx) {
			throw vEx;
		} catch (Exception ex) {
			logger.warn("CCS issue while validating profileId={}, ignoring for now", profileId, ex);
		}
		logger.debug("leaving validateProfileId");
	}
	
	
	
	public void validateProfileIdForAlienOCHservice(String profileId) {
		logger.debug("entering validateProfileIdForAlienOCHservice with profileId {}", profileId);
		try {
			List<Integer> profileIds = new ArrayList<Integer>();
			Integer profileIdShort = Integer.valueOf(profileId);
						
			profileIds = capabilityProvider.getAlienProfilesForOCHService();
			if (!profileIds.isEmpty()) {
				if (!profileIds.contains(profileIdShort)) {
					throw new ValidationException("Selected profile is not valid for Alien OCH services ");
				} else {
					logger.debug("found profileId in the valid supported list!");
				}
			} 
			
		} catch (ValidationException vEx) {
			throw vEx;
		} catch (Exception ex) {
			logger.warn("CCS issue while validating profileId={}, ignoring for now", profileId, ex);
		}
		logger.debug("leaving validateProfileIdForAlienOCHservice");
	}
	
	public void validateChannelWidthForAlienOCHserviceWithProfile(String profileId, String baudRate, String encoding, String spectrumWidth) {
		logger.debug("entering validateChannelWidthForAlienOCHserviceWithProfile with profileId {}", profileId);
		try {
			boolean isAlienProfile = false;
			// Null inputs are rejected here, but empty strings go through to parsing. An empty
			// baudRate then fails in parseFloat and is swallowed by the catch below.
			if (baudRate == null || encoding == null || spectrumWidth == null) {
				throw new ValidationException("spectrumWidth, baudRate or encoding is empty, select a valid value");
			}

			// Any profileId other than "none", including null, counts as an alien profile.
			if (!"none".equalsIgnoreCase(profileId)) {
				isAlienProfile = true;
			}

			List<Float> channelWidths = new ArrayList<Float>();
			List<String> result = new ArrayList<String>();

			channelWidths = capabilityProvider.getSupportedChannelWidthValues(Float.parseFloat(baudRate), encoding,
					false, isAlienProfile);
			// Widths are scaled by 1000 and truncated to whole numbers so they can be compared as
			// strings with spectrumWidth. Example: 0.0375 becomes "37". The spectrumWidth
			// therefore has to use the same scaled unit with no decimals.
			result = channelWidths.stream().map(i -> i * 1000).map(i -> "" + i.intValue())
					.collect(Collectors.toList());
			logger.debug("channelWidths {} {}", channelWidths, result);
			// An empty list of supported widths means no restriction.
			if (!result.isEmpty()) {
				if (!result.contains(spectrumWidth)) {
					throw new ValidationException(
							"Selected ChannelWidth is not valid for Alien OCH services with profiles ");
				} else {
					logger.debug("found Channelwidth in the valid supported list!");
				}
			}
		} catch (ValidationException vEx) {
			throw vEx;
		} catch (Exception ex) {
			logger.warn("CCS issue while validating profileId={}, ignoring for now", profileId, ex);
		}
		logger.debug("leaving validateChannelWidthForAlienOCHserviceWithProfile");
	}
	
	public void validateAsonRoutedForAlienOCHserviceWithProfile(String profileId, AsonConfigurationImpl ason) {
		logger.debug("entering validateAsonRoutedForAlienOCHserviceWithProfile with profileId {}", profileId);
		try {
			boolean isAlienProfile = false;
						
			if (!"none".equalsIgnoreCase(profileId)) {
				isAlienProfile = true;
			}        

			// A null ason throws a NullPointerException here. It is caught below, so the check
			// passes.
			if(ason.isAsonRouted() && isAlienProfile) {
				throw new ValidationException("Alien OCH services with ProfileId are not supported for Control Plane connections. ");
				
			}									
		} catch (ValidationException vEx) {
			throw vEx;
		} catch (Exception ex) {
			logger.warn("CCS issue while validating profileId={}, ignoring for now", profileId, ex);
		}
		logger.debug("leaving validateAsonRoutedForAlienOCHserviceWithProfile");
	}
	
	public void validateSpectrumWidth(OtnTp aTp, OtnTp zTp, String spectrumWidth) { 
		logger.debug("entering validateSpectrumWidth with spectrumWidth {}", spectrumWidth);
		try {
			//get the fixed filter gridwidth
			String gridWidth="";
			// The grid width comes from the A end when there is one, and from the Z end only as a
			// fallback.
			if(aTp !=null) {
				gridWidth = otnNcUtil.getFixedFilterGridWidthByConnEndPoint(aTp.getPtpid());
			}else if (zTp !=null) {
				gridWidth = otnNcUtil.getFixedFilterGridWidthByConnEndPoint(zTp.getPtpid());
			}	
			logger.debug("retrieved gridwidth  {}", gridWidth);

			//validate the spectrum width does not exceed the gridwidth
			int sw =0;
			int gw =0;
			// If either width is missing, the check is skipped. Both must be integer strings,
			// otherwise the parse error is logged and the request passes.
			if(StringUtils.isNotEmpty(gridWidth) && StringUtils.isNotEmpty(spectrumWidth) ) {
				sw = Integer.parseInt(spectrumWidth);
				gw = Integer.parseInt(gridWidth);
				if(sw > gw ) {
					throw new ValidationException(
							"OTSig tunnel doesn't support the requested SpectrumWidth " + spectrumWidth
							+ "  for the specified EndPoints" );
				}
			}
		} 

		catch (ValidationException vEx) {
			throw vEx;
		} catch (Exception ex) {
			logger.warn("validateSpectrumWidth has some issue, ignore for now", ex);
		}
		logger.debug("leaving validateSpectrumWidth");


	}
	

}
