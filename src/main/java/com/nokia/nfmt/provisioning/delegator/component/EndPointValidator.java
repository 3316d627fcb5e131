/*
 * Checks the end points of a connection provisioning request before it is routed. It throws
 * ValidationException, GenericRuntimeException or PathNotFoundException when a port, profile, rate
 * or option cannot be used, and validateRequest returns true when every check passes.
 * validateRequest resolves each end's NE and termination points from the database and sorts ends
 * on BBox NEs into interdomain infrastructure or service ends. It then takes one of two branches:
 * OTSiG tunnel requests get profile, OTU type, port group, wavekey, frequency and interworking
 * checks, while other rates get availability, alien OCh profile and regen signal checks. Both
 * branches fill one shared list of OS PTPs, which the final filter-connected-port, protection and
 * ARO checks read. Several helpers write resolved ids and names back into the request's TPData
 * objects, and many helpers log and ignore unexpected exceptions, so mostly deliberate validation
 * failures stop a request.
 */
package com.nokia.nfmt.provisioning.delegator.component;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.dao.linkutil.LinkUtilProfileDao;
import com.belvevan.oms1350.wdm.appserver.events.JobEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.nokia.nfmt.capability.enums.CardClass;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.intfc.CardCapabilityProvider;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.capability.model.ProfileCompatibility;
import com.nokia.nfmt.gre.enums.ConnectionPlaneType;
import com.nokia.nfmt.model.GenericRuntimeException;
import com.nokia.nfmt.model.TpParameterNameNumEnum;
import com.nokia.nfmt.provisioning.helper.ProtectionTypeHelper;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.nfmt.tp.intf.TPGenService;
import com.nokia.nfmt.tp.model.TPAvailability;
import com.nokia.nfmt.tp.svc.TPResourceManager;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.common.CustomProfileUtil;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnBaseTpcomponent;
import com.nokia.oms1350.otn.entities.OtnEquipment;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionShape;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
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
import com.nokia.nfmt.gre.model.PathNotFoundException;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OptimizeMode;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.Directionality;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.springframework.transaction.annotation.Transactional;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.nokia.nfmt.capability.enums.ProvisionableSignalType;
import com.nokia.nfmt.capability.model.PortReservationBySignalType;
import com.nokia.nfmt.capability.model.PortReservationDescription;
import com.nokia.nfmt.capability.model.ReservedPorts;
import com.nokia.oms1350.otn.entities.OtnNetworkconnectionL;
import com.nokia.oms1350.otn.entities.OtnTpgroup;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import java.util.HashMap;
import java.util.Optional;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.nokia.nfmt.tp.model.TPState;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.OtnTppool;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServicesFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.nokia.nfmt.capability.model.PortGroupByPayloadCapacity;
import com.nokia.nfmt.capability.model.PortGroupDescription;
import com.nokia.oms1350.otn.entities.OtnNode;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiPredicate;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.nokia.nfmt.events.model.ClientParam_M;
import com.nokia.nfmt.events.model.JUData_M;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.otn.entities.LinkUtilizationProfile;

/**
 * Spring component. The otnApp Properties bean injected below is what the code reads for its
 * feature switch. Fields such as otnTpUtil, otnNodeUtil, ccsWrapper, i18nMsgFactory,
 * genericOtnNcUtil and tpParamNameLookUp are used without being declared in this class, so Java
 * requires that they be inherited through AbstractRequestValidator.
 */
@PropertySource("classpath:otnAppConfiguration.properties")
@Component
public class EndPointValidator extends AbstractRequestValidator {

    private static final Logger logger = LoggerFactory.getLogger(EndPointValidator.class);
	
	/**
	 * Read only by validateModuleCompatibility: the string "false" (any case) under its feature
	 * key turns that check off, and any other value or no value leaves it on.
	 */
	@Autowired
    @Qualifier("otnApp")
	private Properties otnAppConfig;
	
	/**
	 * Network-connection lookups: connections on a TP, a connection by SNC user label, and the
	 * fixed filter grid width used by validateSpectrumWidth.
	 */
	@Autowired
	private GenericOtnNcUtil otnNcUtil;
	
	/**
	 * Used for TP reads by id, PTP resolution from a TP, TP parameter values and the filter-pack
	 * test in the uni-directional connection checks.
	 */
	@Autowired
    @Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;
	
	/**
	 * Used only by determineTotalProvisionedCapacityOfGroup, to find the OTSiG-rate FTPs that sit
	 * on a port of a port group.
	 */
	@Autowired
    @Qualifier("tpGenService")
	TPGenService tpGenService;
	
	/**
	 * Gives the egress (line) ports of an ingress port. Used for OCh end points and for the far
	 * ends of protection packs.
	 */
	@Autowired
    @Qualifier("tpResourceManager")
	TPResourceManager tpResourceMgr;
	
	/**
	 * Decides whether the request is OCh protected. That decision gates the network protection
	 * check, the wavekey unkey rule and the extension through protection packs.
	 */
	@Autowired
	ProtectionTypeHelper protectionTypeHelper;
	
	/**
	 * Looks up link utilization profiles by name, so changeAssurenceParameter can fall back to
	 * DEFAULT for an unknown name.
	 */
	@Autowired
	LinkUtilProfileDao ldao;
	
	/**
	 * Gives CEP profile compatibility, the NE ids that hold a custom profile, and the baud rates a
	 * device supports for a base profile.
	 */
	@Autowired 
	@Qualifier("customProfileUtil")
	CustomProfileUtil customProfileUtil;
	
	/**
	 * Gives the profile ids and channel widths accepted for alien OCh services.
	 */
	@Autowired
	@Qualifier("otnWebAppCardCapabilityProvider")
	CardCapabilityProvider capabilityProvider;
	
	/**
	 * Receives the warning job update built by sendJobUpdateEvent.
	 */
	@Autowired
	JobEventSubscriberPublisher eventPublisher;
	
	public CardCapabilityProvider getCapabilityProvider() {
		return capabilityProvider;
	}
	
	/**
	 * Written on every validateRequest call by changeAssurenceParameter with the string form of
	 * the request's linkUtilProfile assurance value, or "null" when there is none. Because the
	 * field is static, every instance and thread shares it, and it holds the value from whichever
	 * call wrote last.
	 */
	public static String util_value = null;

	/**
	 * Runs the end-point checks in a fixed order and returns true, or throws at the first failure.
	 * Only trail requests and OCh-rate requests get past the early exit. The order matters because
	 * later steps reuse values written into aEnd and zEnd: NE ids resolved from names and, for
	 * OTSiG tunnels, the CTP id, name, layer rate and PTP id that replace the user's port. In the
	 * two rate branches anything but ValidationException is logged and ignored. In the last group
	 * of checks, ValidationException and GenericRuntimeException propagate and anything else is
	 * logged.
	 */
	@Override
	public boolean validateRequest(ProvisioningRequestResponse requestResponse) {
		logger.debug("validateRequest started..");
		Provisionable req = requestResponse.getProvisionableRequest();
        logger.trace("Provisionable req: {} ", req);
		
		String connName = req.getConnectionname();
		Wdm_LayerRate connRate = req.getConnectionrate();
		logger.info("input connection name is {}", connName);
		logger.info("input connection rate is {}", connRate);
		logger.info("input service rate is {}", req.getServicerate());
		
		String inputBaudRate = "";
		String encoding = "";
		boolean isCustomExpertProfile = false;
		boolean isDifferentZaProfile = false;
		
		// The line mode profile supplies the baud rate and encoding for the alien OCh
		// channel-width check. Without a profile both stay empty strings and both CEP flags stay
		// false.
		if(requestResponse.getProvisionableRequest().getLineModeProfile() != null){
			inputBaudRate = requestResponse.getProvisionableRequest().getLineModeProfile().getBaudrate();
			encoding = requestResponse.getProvisionableRequest().getLineModeProfile().getEncoding();
			
			int id = requestResponse.getProvisionableRequest().getLineModeProfile().getId();
			
			// The comparison with "CEP" is exact and case-sensitive. The flag only feeds
			// validateCEPRoute's rule that refuses different A-to-Z and ZA profiles on routes
			// through 3R nodes.
			if(requestResponse.getProvisionableRequest().getLineModeProfile().getProfileType().equals("CEP")){
				isCustomExpertProfile = true;
			}
			
			// Compares the profile's numeric id with the ZA profile id parsed from the request.
			// For example, id 5 with ZA id "7" sets isDifferentZaProfile, while a null or empty ZA
			// id leaves it false. A non-numeric ZA id makes parseInt throw NumberFormatException
			// out of validateRequest.
			String zaProfileId = requestResponse.getProvisionableRequest().getZaProfileId();
			if(zaProfileId != null && !zaProfileId.isEmpty()){
				int zaId = Integer.parseInt(zaProfileId);
				if(id!=zaId){
					isDifferentZaProfile = true;
				}
			}
		}
		
		
		// Built once from the request's ASON parameters. It is later used by the NPA check, the
		// alien OCh ASON check and the ARO timer check at the end.
		AsonConfigurationImpl ason = new AsonConfigurationImpl(requestResponse.getProvisionableRequest().getAsonParameters());


		/*
		 * Ignore validation in case of below scenarios
		 */
		if (!req.isTrail() && req.getConnectionrate() != Wdm_LayerRate.Wdm_LayerRate_OCH) {
			// A non-trail request at any rate other than OCh gets none of the checks below and is
			// accepted here.
			logger.info("Invalid case for end point validation, so skip");
			return true;
		}
		
		// A1 and Z1 are the primary end points. A5 and Z5 are the second-carrier ports, and A2 and
		// Z2 are the second-side ports handed to the direction and shape check.
		TPData aEnd = req.getTP_A1();
		TPData zEnd = req.getTP_Z1();
		logger.info("aEnd is {}", aEnd);
		logger.info("zEnd is {}", zEnd);


		// Early in-use check. It looks up both TPs by the ids exactly as given, before any NE id
		// or TP id is resolved or rewritten below. If either TP is missing the check is skipped.
		OtnTp aEndTp = otnTpUtil.getOtnTpByTpId(aEnd.tpId);
		OtnTp zEndTp = otnTpUtil.getOtnTpByTpId(zEnd.tpId);
		if (aEndTp != null && zEndTp != null) {
			List<OtnNetworkconnection> ncOnAendTp = otnNcUtil.getOtnNcByTpId(aEndTp.getTpid());
			List<OtnNetworkconnection> ncOnZendTp = otnNcUtil.getOtnNcByTpId(zEndTp.getTpid());
			if(logger.isDebugEnabled())
			  logger.debug("aEndTpTP: {}, zEndTpTP: {}", aEndTp.getTpid(), zEndTp.getTpid());
            // Applies only when either end's layer rate is the value 230, both TPs already carry
            // network connections, and the first connection on either side is at OCh rate with
            // serviceconnection equal to 1. Only the first entry of each list is inspected.
            if((aEnd.getLayerRate() == 230 || zEnd.getLayerRate() == 230)&& (ncOnAendTp.size() != 0) && (ncOnZendTp.size()!= 0) && (ncOnAendTp.get(0).getConnectionrate().equals(ConnectionRate.OCH) 
            		|| ncOnZendTp.get(0).getConnectionrate().equals(ConnectionRate.OCH)) && ((ncOnAendTp.get(0).getServiceconnection()==1)||(ncOnZendTp.get(0).getServiceconnection()==1))) {
				if(logger.isDebugEnabled())
					logger.debug("aEndTp: {}, zEndTp: {}", aEndTp, zEndTp);
				OtnBaseTpcomponent aEndTpComponent = otnTpUtil.getTpComponent(aEndTp.getTpid(),aEnd.getLayerRate());
				// Each component is looked up at its own end's layer rate.
				OtnBaseTpcomponent zEndTpComponent = otnTpUtil.getTpComponent(zEndTp.getTpid(),zEnd.getLayerRate());
				if(logger.isDebugEnabled())
					logger.debug("AEndTpComponent: {}, ZEndTpComponent: {}, aEnd Availability: {}, zEnd Availability: {}, TPAvailability: {}", 
							aEndTpComponent, zEndTpComponent,
							aEndTpComponent != null ? aEndTpComponent.getAvailabilitystate() : null,
							zEndTpComponent != null ? zEndTpComponent.getAvailabilitystate() : null,
							TPAvailability.Available.value());
				// Here any non-zero availability state counts as in use: state 0 passes and every
				// other state fails. The later checks instead test individual bits of the state.
				if (((aEndTpComponent != null) && (aEndTpComponent.getAvailabilitystate() != 0))||
						((zEndTpComponent != null) && (zEndTpComponent.getAvailabilitystate() != 0))) {
					logger.debug("Satisfying condition");
					String errorMsg = i18nMsgFactory.otnI18nMessage("I18N_TPS_ALREADY_IN_USE").getMessage();
					logger.debug("errorMsg from catalog is {}", errorMsg);
					throw new ValidationException(errorMsg);
				}
			}
		}

		// The second-carrier pair is read only when noOfCarrier is above 1, and only in the tunnel
		// branch. noOfCarrier is 1 for a blank value; a non-numeric value throws
		// NumberFormatException here.
		TPData a2End = req.getTP_A5();
		TPData z2End = req.getTP_Z5();
		int noOfCarrier = StringUtils.isNotBlank(req.getNoOfCarrier()) ? Integer.parseInt(req.getNoOfCarrier()) : 1;
		String aEndInputTpName = aEnd.getTpName();
		String zEndInputTpName = zEnd.getTpName();
		boolean isPreviewRoute = req.isPreviewRoutes();


		// The ids as given are kept so the catch below can tell which lookup failed. An end whose
		// id is still below zero is named in the message.
		long aNeId = aEnd.getNeId();
		long zNeId = zEnd.getNeId();

		try {
			if (aEnd.getNeId() <= 0) {
				logger.info("aEndInputTpName is  {}", aEndInputTpName);
				// An NE id of zero or less means the NE was given by name. The resolved handle is
				// written into aEnd, so every later lookup uses it. Any exception from the lookup,
				// including dereferencing a null node, lands in the catch below.
				aEnd.setNeId(otnNodeUtil.getOtnNodeByName(aEnd.getNeName()).getHandle());
				aNeId = (int) aEnd.getNeId();
			}
			if (zEnd.getNeId() <= 0) {
				logger.info("zEndInputTpName is  {}", zEndInputTpName);
				zEnd.setNeId(otnNodeUtil.getOtnNodeByName(zEnd.getNeName()).getHandle());
				zNeId = (int) zEnd.getNeId();
			}
		} catch (Exception ex) {
			// Builds the list of unresolved NE names. For example, both ends failing gives "NE-A,
			// NE-Z", and only Z failing gives "NE-Z". An end given with id 0 is not named, because
			// only negative ids are tested.
			String neStr = "";
			if (aNeId < 0) neStr = aEnd.getNeName();
			if (zNeId < 0) {
				if (StringUtils.isNotEmpty(neStr)) neStr += ", ";
				neStr += zEnd.getNeName();
			}
			String errorMsg = String.format("NEs with Name[s] %s were not found", neStr);
			throw new ValidationException(errorMsg);
		}

        logger.debug("aNeId is {} zNeId is {}", aNeId, zNeId);
		// An ENE end is an end on a BBox NE. Such an end may lack a layer rate, and it drives the
		// interdomain sorting below.
		boolean isATpOnENE = otnNodeUtil.isBBoxNe(aNeId);
		boolean isZTpOnENE = otnNodeUtil.isBBoxNe(zNeId);

		int aTpRate = aEnd.getLayerRate();
		int zTpRate = zEnd.getLayerRate();
		logger.debug("aTpRate is {} zTpRate is {}", aTpRate, zTpRate);
		// A layer rate of zero or less is accepted only for an end on such an NE; on any other NE
		// it fails at once.
		if (aTpRate <= 0 && !isATpOnENE) {
			String errorMsg = String.format("input tprate for (%s) are not valid", aEnd.getTpName());
			throw new ValidationException(errorMsg);
		}
		if (zTpRate <= 0 && !isZTpOnENE) {
			String errorMsg = String.format("input tprate for (%s) are not valid", zEnd.getTpName());
			throw new ValidationException(errorMsg);
		}

		boolean isATpOnENEForInterdomainInfra = false;
		boolean isZTpOnENEForInterdomainInfra = false;
		boolean isATpOnENEForInterdomainService = false;
		boolean isZTpOnENEForInterdomainService = false;

		logger.debug("req.isTrail() is {}, isATpOnENE is {}, isZTpOnENE is {}", req.isTrail(), isATpOnENE, isZTpOnENE);
		// For a trail, an ENE end is an interdomain infrastructure end when it has no layer rate,
		// or when it has neither a PTP id nor a PTP name.
		if (req.isTrail() && isATpOnENE && (aTpRate <= 0 || (aEnd.getPtpId() <= 0 && (aEnd.getPtpName() == null || aEnd.getPtpName().isEmpty())))) {
			isATpOnENEForInterdomainInfra = true;
		}
		logger.debug("zTpRate is {}, zEnd.getPtpId() is {}, zEnd.getPtpName() is {}", zTpRate, zEnd.getPtpId(), zEnd.getPtpName());
		if (req.isTrail() && isZTpOnENE && (zTpRate <= 0 || (zEnd.getPtpId() <= 0 && (zEnd.getPtpName() == null || zEnd.getPtpName().isEmpty())))) {
			isZTpOnENEForInterdomainInfra = true;
		}

		// Otherwise an ENE end given with a TP or PTP id is an interdomain service end when
		// getCtpByPtpIdAndOsLc finds no CTP under its PTP. The PTP id takes precedence; a TP id is
		// first mapped to its PTP, and an unknown TP leaves the flag false.
		if (isATpOnENE && !isATpOnENEForInterdomainInfra && (aEnd.getTpId() > 0 || aEnd.getPtpId() > 0)) {
			if (aEnd.getPtpId() > 0) {
				isATpOnENEForInterdomainService = otnTpUtil.getCtpByPtpIdAndOsLc(aEnd.getPtpId()) == null ? true : false;
			}
			else if (aEnd.getTpId() > 0) {
				OtnTp aENETp = otnTpUtil.getOtnTpByTpId(aEnd.getTpId());
				if (aENETp != null) isATpOnENEForInterdomainService = otnTpUtil.getCtpByPtpIdAndOsLc(aENETp.getPtpid()) == null ? true : false;
			}
		}
		if (isZTpOnENE && !isZTpOnENEForInterdomainInfra && (zEnd.getTpId() > 0 || zEnd.getPtpId() > 0)) {
			if (zEnd.getPtpId() > 0) {
				isZTpOnENEForInterdomainService = otnTpUtil.getCtpByPtpIdAndOsLc(zEnd.getPtpId()) == null ? true : false;
			}
			else if (zEnd.getTpId() > 0) {
				OtnTp zENETp = otnTpUtil.getOtnTpByTpId(zEnd.getTpId());
				if (zENETp != null) isZTpOnENEForInterdomainService = otnTpUtil.getCtpByPtpIdAndOsLc(zENETp.getPtpid()) == null ? true : false;
			}
		}

		// An end counts as interdomain if it is either kind. For example, an infrastructure A end
		// and a service Z end give true for both.
		boolean isATpOnENEForInterdomain = isATpOnENEForInterdomainInfra || isATpOnENEForInterdomainService ? true : false;
		boolean isZTpOnENEForInterdomain = isZTpOnENEForInterdomainInfra || isZTpOnENEForInterdomainService ? true : false;

		// Any OCh request with an ENE end gets the port direction and connection shape checks,
		// with A2 and Z2 as the second-side ports.
		if (connRate == Wdm_LayerRate.Wdm_LayerRate_OCH && (isATpOnENE || isZTpOnENE)) {
			validatePortsForDirectionAndConnectionShape (req, aEnd, zEnd, req.getTP_A2(), req.getTP_Z2(), isATpOnENE, isZTpOnENE);	
		}

		// An unsorted ENE end given by TP id at the LayerRate.ops value is refused when a CTP
		// exists under that TP id, since the message asks for the CTP itself to be chosen.
		if (isATpOnENE && !isATpOnENEForInterdomain && aEnd.getTpId() > 0 && (aEnd.getLayerRate() == LayerRate.ops.getOtnDbValue())) {
			if (otnTpUtil.getCtpByPtpIdAndOsLc(aEnd.getTpId()) != null) {
				String errorMsg = String.format("Please choose ctp on ENE node for infrastructure provisioning with alien wavelength");
				throw new ValidationException(errorMsg);
			}
			isATpOnENEForInterdomainInfra = true;
			isATpOnENEForInterdomain = true;
		}

		if (isZTpOnENE && !isZTpOnENEForInterdomain && zEnd.getTpId() > 0 && (zEnd.getLayerRate() == LayerRate.ops.getOtnDbValue())) {
			if (otnTpUtil.getCtpByPtpIdAndOsLc(zEnd.getTpId()) != null) {
				String errorMsg = String.format("Please choose ctp on ENE node for infrastructure provisioning with alien wavelength");
				throw new ValidationException(errorMsg);
			}
			isZTpOnENEForInterdomainInfra = true;
			isZTpOnENEForInterdomain = true;
		}

		logger.debug("isATpOnENEForInterdomainInfra is {}", isATpOnENEForInterdomainInfra);
		logger.debug("isATpOnENEForInterdomainService is {}", isATpOnENEForInterdomainService);
		logger.debug("isZTpOnENEForInterdomainInfra is {}", isZTpOnENEForInterdomainInfra);
		logger.debug("isZTpOnENEForInterdomainService is {}", isZTpOnENEForInterdomainService);
		// Two interdomain ends are refused for every rate except OCh, so at least one end must sit
		// on a managed NE.
		if (isATpOnENEForInterdomain && isZTpOnENEForInterdomain && connRate != Wdm_LayerRate.Wdm_LayerRate_OCH) {
			String errorMsg = String.format("Please choose at least one end on managed NE for interdomain infrastructure provisioning");
			throw new ValidationException(errorMsg);
		}

		// Any interdomain end requires the managed-plane category. Infrastructure ends also rule
		// out platinum protection, subsea and every connection shape except simple.
		if (isATpOnENEForInterdomain || isZTpOnENEForInterdomain) {
			if (req.getCategory().value() != ConnectionPlaneType.MANAGED_PLANE.getId()) {
				String errorMsg = String.format("No ason routed connection provisioning is supported when the connection crosses multiple WSNOC domains");
				throw new ValidationException(errorMsg);
			}
			if (isATpOnENEForInterdomainInfra || isZTpOnENEForInterdomainInfra) {
				if (req.getProtectiontype() == Wdm_ProtectionType.PT_PLATINUM) {
					String errorMsg = String.format("No protected Infrastructure connection provisioning is supported when the connection crosses multiple WSNOC domains");
					throw new ValidationException(errorMsg);
				}
				if (req.getSubsea()) {
					String errorMsg = String.format("No subsea connection provisioning is supported when the connection crosses multiple WSNOC domains");
					throw new ValidationException(errorMsg);
				}
				if (req.getConnectionshape() != Wdm_ConnectionShape.CS_SIMPLE) {
					String errorMsg = String.format("Only Simple ConnectionShape is supported when the connection crosses multiple WSNOC domains");
					throw new ValidationException(errorMsg);
				}
			}
		}

		// The same rejection covers any infrastructure end that carries a positive TP id.
		if ((isATpOnENEForInterdomainInfra && aEnd.getTpId() > 0) || (isZTpOnENEForInterdomainInfra && zEnd.getTpId() > 0)) {
			String errorMsg = String.format("The same port has been used on the ENE node already, please use a different name");
			throw new ValidationException(errorMsg);
		}

		// Interdomain requests must carry a non-blank multiDomainCrossConnectionUserLabel among
		// the misc parameters of the connData held in additionalInfo. If the name appears more
		// than once, the last non-blank value is the one checked. The label must not already be
		// the SNC user label of any network connection.
		if (isATpOnENEForInterdomain || isZTpOnENEForInterdomain) {
			boolean isMultiDomainCrossConnectionUserLabelDefined = false;
			// get multiDomainCrossConnectionUserLabel, make sure it is provided
			ConnectionData_T connData = (ConnectionData_T) requestResponse.getAdditionalInfo().get("connData");
			NameAndValueString_T[] connParameters = connData.miscConnectionParameters;
			String multiDomainCrossConnectionUserLabel = null;
			for (NameAndValueString_T connParam : connParameters) {
				if ("multiDomainCrossConnectionUserLabel".equalsIgnoreCase(connParam.name) &&
						!connParam.value.isBlank()) {
					isMultiDomainCrossConnectionUserLabelDefined = true;
					multiDomainCrossConnectionUserLabel = connParam.value;
				}
			}
			if (!isMultiDomainCrossConnectionUserLabelDefined) {
				String errorMsg = String.format("Multi Domain User Label is required to create this connection");
				throw new ValidationException(errorMsg);
			}

			// make sure the user label provided is not used by another connection
			OtnNetworkconnection otnNc = otnNcUtil.getOtnNetworkconnectionBySncUserLabel(multiDomainCrossConnectionUserLabel);
			if (otnNc != null) {
				String errorMsg = String.format("The Multi Domain User Label has been used by connection " + otnNc.getConnectionname() + ", please use a different one");
				throw new ValidationException(errorMsg);
			}
		}

		OtnTp aTp = null;
		OtnTp zTp = null;
		OtnTp aPtp = null;
		OtnTp zPtp = null;

		/*
		 * To prevent connection on same 3R port or 
		 * connection between different 3R port groups
		 */
		List<OtnTp> endPoints3RPtpList = new ArrayList<OtnTp>() ;
		// Filled only by addEndPointOSPTPToList in the non-tunnel branch. When it stays empty,
		// validateForFilterConnectedPortsForInverseMux builds the groups from the end points
		// itself.
		List<List<OtnTp>> inverseMuxPortsList = new ArrayList<List<OtnTp>>();

		// Normalises the linkUtilProfile assurance parameter in place, and sets util_value, before
		// the transmission parameters are read. Any exception here propagates, because this call
		// is outside every try block.
		changeAssurenceParameter(requestResponse.getProvisionableRequest());
		// Supplies the profile id and spectrum width to both branches.
		TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(requestResponse.getProvisionableRequest().getTransmissionParameters());
		// OTSiG tunnel branch. It resolves each end to its OS PTP and CTP, rewrites the TPData
		// accordingly, and runs the tunnel-specific checks.
		if (connRate == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel) {
			// If an end point (A or Z) is in a 3R setup, return an error

			String layerrate = Wdm_LayerRate.Wdm_LayerRate_OTSIG.toString();	 
			// A port already in a 3R view at OTSiG rate on its NE cannot end a tunnel.
			if (otnTpUtil.in3RViewRate(aNeId, aEnd.getTpName(), layerrate)) {
				String errorMsg = String.format("input port %s is in a regen setup, not valid to be used as end port", aEnd.getTpName());
				throw new ValidationException(errorMsg);
			}
			if (otnTpUtil.in3RViewRate(zNeId, zEnd.getTpName(), layerrate)) {
				String errorMsg = String.format("input port %s is in a regen setup, not valid to be used as end port", zEnd.getTpName());
				throw new ValidationException(errorMsg);
			}
			// Ends that are not infrastructure ends are resolved by port name to the PTP at OS
			// primary rate on the end's NE. That PTP's designatedPortMode must not be REGEN
			// (compared in upper case).
			if (!isATpOnENEForInterdomainInfra) aPtp = otnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(aEnd.getTpName(), aNeId, Wdm_LayerRate.Wdm_LayerRate_OS.value()); 
			if (!isZTpOnENEForInterdomainInfra) zPtp = otnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(zEnd.getTpName(), zNeId, Wdm_LayerRate.Wdm_LayerRate_OS.value());
			if (!isATpOnENEForInterdomainInfra) {
				String aEnd_DesignPortMode = otnTpUtil.getOtnTpParamByTpIdParamName(aPtp.getTpid(),TpParameterNameNumEnum.designatedPortMode.getParamNumValue() );
				if((aEnd_DesignPortMode != null) && (aEnd_DesignPortMode.toUpperCase().equals("REGEN") )){
					String errStr = String.format("The port %s has designated port mode set to regen, and is not a valid tunnel end point.", aEnd.getTpName());
					logger.error("Validation failed as the A-endpoint is in regen mode : {}", aEnd.getTpName());
					throw new ValidationException(errStr);
				}
			}
			if (!isZTpOnENEForInterdomainInfra) {
				String zEnd_DesignPortMode = otnTpUtil.getOtnTpParamByTpIdParamName(zPtp.getTpid(),TpParameterNameNumEnum.designatedPortMode.getParamNumValue() );
				if((zEnd_DesignPortMode != null) && (zEnd_DesignPortMode.toUpperCase().equals("REGEN") )){
					String errStr = String.format("The port %s has designated port mode set to regen, and is not a valid tunnel end point.", zEnd.getTpName());
					logger.error("Validation failed as the Z-endpoint is in regen mode : {}", zEnd.getTpName());
					throw new ValidationException(errStr);
				}
			}

			// Both PTPs join the list that the filter-connected-port checks at the end of
			// validateRequest consume.
			if (!isATpOnENEForInterdomainInfra) endPoints3RPtpList.add(aPtp);
			if (!isZTpOnENEForInterdomainInfra) endPoints3RPtpList.add(zPtp);

			// Each PTP must have a CTP from getCtpByPtpIdAndOsLc. The end's TPData is then
			// rewritten to describe that CTP: its id, native name and primary-rate id, TP type 1,
			// and the PTP id. validateProfileId, validateGmreEndPoints and the later steps
			// therefore read the CTP rather than the port the user typed.
			if (!isATpOnENEForInterdomainInfra) {
				aTp = otnTpUtil.getCtpByPtpIdAndOsLc(aPtp.getTpid());
				if(null == aTp) {
					String errorMsg = String.format("Input port %s is not valid, %s", aEndInputTpName, 
							"please make sure the physical topological link is provisioned on the port, and perform internal topological link synch and cluster synch");
					throw new ValidationException(errorMsg);
				}
				aEnd.setTpId(aTp.getTpid());
				aEnd.setTpName(aTp.getTpnativename());
				aEnd.setLayerRate(aTp.getTpprimaryrate().getId());
				aEnd.setTpType(1);
				aEnd.setPtpId(aPtp.getTpid());
			}

			if (!isZTpOnENEForInterdomainInfra) {
				zTp = otnTpUtil.getCtpByPtpIdAndOsLc(zPtp.getTpid());
				if(null == zTp) {
					String errorMsg = String.format("Input port %s is not valid, %s", zEndInputTpName, 
							"please make sure the physical topological link is provisioned on the port, and perform internal topological link synch and cluster synch");
					throw new ValidationException(errorMsg);
				}
				zEnd.setTpId(zTp.getTpid());
				zEnd.setTpName(zTp.getTpnativename());
				zEnd.setLayerRate(zTp.getTpprimaryrate().getId());
				zEnd.setTpType(1);
				zEnd.setPtpId(zPtp.getTpid());
			}

			// Looks at the network connections already on each end's PTP. For a CTP the parent PTP
			// id is used, for anything else the TP's own id, and nothing is looked up unless both
			// ends have a CTP.
			try {
				List<OtnNetworkconnection> ncOnATp = new ArrayList<>();
				List<OtnNetworkconnection> ncOnZTp = new ArrayList<>();
				if ((aTp != null) && (zTp != null)) {
					long aPtpId = aTp.getTptype() != TPType.TptCtp ? aTp.getTpid() : aTp.getPtpid();
					long zPtpId = zTp.getTptype() != TPType.TptCtp ? zTp.getTpid() : zTp.getPtpid();
					ncOnATp = otnNcUtil.getOtnNcByTpId(aPtpId);
					ncOnZTp = otnNcUtil.getOtnNcByTpId(zPtpId);
				}

				// Uni-directional Simple connection with single sink and source 
				if (req.isTrail() && 
						(ncOnATp.size() == 1) 
						&& ncOnATp.get(0).getConnectiondirection() == ConnectionDirection.CdUni
						&& ncOnATp.get(0).getConnectionshape() == ConnectionShape.CsSimple){

					// When exactly one uni-directional simple connection uses the A PTP, the
					// source and sink of its first component are examined. A side counts as a
					// transponder side when its card class is an xponder and its TP's
					// TransmissionMode is not regen; if either card's capability is missing,
					// neither side counts.
					List<OtnNccomponent> ncCompUniList = ncOnATp.get(0).getNccomponents();
					CardStaticCapability srcCardCapUni = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList.get(0).getSrcTp());
					CardStaticCapability sinkCardCapUni = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList.get(0).getSinkTp());
					boolean isSrcOTPackUni = false;
					boolean isSinkOTPackUni = false;
					if ((srcCardCapUni != null) && (sinkCardCapUni != null)) {
						isSrcOTPackUni = (CardClass.isXponderCard(srcCardCapUni.getCardClass()) && (!"regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList.get(0).getSrcTp().getTpid(),
								TpParameterNameNumEnum.TransmissionMode.getParamNumValue())))) ? true : false;
						isSinkOTPackUni = (CardClass.isXponderCard(sinkCardCapUni.getCardClass()) && (!"regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList.get(0).getSinkTp().getTpid(),
								TpParameterNameNumEnum.TransmissionMode.getParamNumValue())))) ? true : false;
					}
					// A transponder source feeding a filter-pack sink that already has a frequency
					// is refused, as is the mirror case. Because of the else-if, only the first
					// case whose condition holds is tested.
					if (isSrcOTPackUni && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList.get(0).getSinkTp())) {
						OtnTp sinkTp = otnTpUtil.getOtnTpByTpId(ncCompUniList.get(0).getSinkTp().getTpid());
						if (sinkTp != null && sinkTp.getFrequency() != null) {
							String errorMsg = String.format("please make sure the physical topological link is provisioned on the ports, and perform internal topological link synch and cluster synch");
							throw new ValidationException(errorMsg);
						}
					} else if (isSinkOTPackUni && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList.get(0).getSrcTp())) {
						OtnTp srcTp = otnTpUtil.getOtnTpByTpId(ncCompUniList.get(0).getSrcTp().getTpid());
						if (srcTp != null && srcTp.getFrequency() != null) {
							String errorMsg = String.format("please make sure the physical topological link is provisioned on the ports, and perform internal topological link synch and cluster synch");
							throw new ValidationException(errorMsg);
						}
					}
				}

				// Same rule for the single uni-directional connection on the Z PTP.
				if (req.isTrail() && 
						(ncOnZTp.size() == 1) 
						&& ncOnZTp.get(0).getConnectiondirection() == ConnectionDirection.CdUni
						&& ncOnZTp.get(0).getConnectionshape() == ConnectionShape.CsSimple){

					List<OtnNccomponent> ncCompUniList = ncOnZTp.get(0).getNccomponents();
					CardStaticCapability srcCardCapUni = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList.get(0).getSrcTp());
					CardStaticCapability sinkCardCapUni = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList.get(0).getSinkTp());
					boolean isSrcOTPackUni = false;
					boolean isSinkOTPackUni = false;
					if ((srcCardCapUni != null) && (sinkCardCapUni != null)) {
						isSrcOTPackUni = (CardClass.isXponderCard(srcCardCapUni.getCardClass()) && (!"regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList.get(0).getSrcTp().getTpid(),
								TpParameterNameNumEnum.TransmissionMode.getParamNumValue())))) ? true : false;
						isSinkOTPackUni = (CardClass.isXponderCard(sinkCardCapUni.getCardClass()) && (!"regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList.get(0).getSinkTp().getTpid(),
								TpParameterNameNumEnum.TransmissionMode.getParamNumValue())))) ? true : false;
					}

					if (isSrcOTPackUni && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList.get(0).getSinkTp())) {
						OtnTp sinkTp = otnTpUtil.getOtnTpByTpId(ncCompUniList.get(0).getSinkTp().getTpid());
						if (sinkTp != null && sinkTp.getFrequency() != null) {
							String errorMsg = String.format("please make sure the physical topological link is provisioned on the ports, and perform internal topological link synch and cluster synch");
							throw new ValidationException(errorMsg);
						}
					} else if (isSinkOTPackUni && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList.get(0).getSrcTp())) {
						OtnTp srcTp = otnTpUtil.getOtnTpByTpId(ncCompUniList.get(0).getSrcTp().getTpid());
						if (srcTp != null && srcTp.getFrequency() != null) {
							String errorMsg = String.format("please make sure the physical topological link is provisioned on the ports, and perform internal topological link synch and cluster synch");
							throw new ValidationException(errorMsg);
						}
					}
				}
			}
			catch (ValidationException vEx){
				// Validation failures escape. Other exceptions, such as a connection without
				// components, are logged below so the remaining tunnel checks still run.
				throw vEx;
			}
			catch (Exception ex) {
				logger.error("Exception caught {}", ex.getMessage(), ex);
			}

			logger.debug("Transmission params are:");
			logger.debug("{}", impl);

			// A frequency routing constraint, when present, triggers validateFrequency further
			// down.
			RoutingConstraintConfigurationImpl routeimpl = new RoutingConstraintConfigurationImpl(requestResponse.getProvisionableRequest().getRoutingConstraints());    	 
			String frequency=routeimpl.getFrequencyConstraint();

			String profileId = impl.getProfileId();
			
			String zaProfileId = requestResponse.getProvisionableRequest().getZaProfileId();
			logger.debug("zaProfileId:{}",zaProfileId);
			
			// When a ZA profile id is given, it must be CEP-compatible with the A-to-Z profile id;
			// a null or empty ZA id skips this check.
			if(zaProfileId != null && !zaProfileId.isEmpty()){
				boolean isCepCompatibleProfiles=customProfileUtil.isCepCompatibleProfiles(profileId, zaProfileId);
				if (!isCepCompatibleProfiles) {
					String errorMsg = String.format("Aend Profile ID %s and Zend Profile ID %s are not compatible. Please provide a different ZA Profile ID.",
							profileId, zaProfileId);
					throw new ValidationException(errorMsg);
				}
			}
			
			
			String spectrumWidth = impl.getSpectrumWidth();

			// Order matters in this run of checks: validateProfileIdAndOtsiList returns the
			// payload rate that validatePortGroupConstraints needs, and an empty payload rate
			// turns that later check into a no-op.
			validateGmreEndPoints(requestResponse, aEnd, zEnd, aTp, zTp);
			String otuType = getUserSelectedOTUType(requestResponse);
			if (!isATpOnENEForInterdomainInfra) validateProfileId(aEnd, profileId, requestResponse, spectrumWidth);
			if (!isZTpOnENEForInterdomainInfra) validateProfileId(zEnd, profileId, requestResponse, spectrumWidth);
			validateSpectrumWidth(aTp, zTp, spectrumWidth);
			String payloadRate = validateProfileIdAndOtsiList(profileId, aTp, zTp, requestResponse);
			// Existing regen OTSiG TPs on the route get the same profile check, and they are also
			// matched in the OTU type check.
			List<OtnTp> regenOtsigTps = getAllExistRegenOtsig(requestResponse);
			validateRegenOtsigTpProfileIds(regenOtsigTps, profileId, spectrumWidth, requestResponse);
			validateOtuType(aTp, zTp, regenOtsigTps, otuType, isPreviewRoute);
			validatePortGroupConstraints(payloadRate, aTp, zTp);
			validateWaveKeyParameters(requestResponse, aTp, zTp);
			if (frequency != null && !frequency.isEmpty()) { 
				validateFrequency(frequency,aTp,zTp);
			}

			// At this point a component is in use when its state lacks the Available bit, whatever
			// other bits are set. A missing component passes.
			OtnBaseTpcomponent aTpComponent = aTp != null ? otnTpUtil.getTpComponent(aTp.getTpid().longValue(),aTpRate) : null;
			OtnBaseTpcomponent zTpComponent = zTp != null ? otnTpUtil.getTpComponent(zTp.getTpid().longValue(),zTpRate) : null;

			if (((aTpComponent != null) && ((aTpComponent.getAvailabilitystate() & TPAvailability.Available.value()) != (TPAvailability.Available.value())))||
					((zTpComponent != null) && ((zTpComponent.getAvailabilitystate() & TPAvailability.Available.value()) != (TPAvailability.Available.value())))) {
				String errorMsg = i18nMsgFactory.otnI18nMessage("I18N_TPS_ALREADY_IN_USE").getMessage();
				logger.debug("errorMsg from catalog is {}", errorMsg);
				throw new ValidationException(errorMsg);
			}

			// With more than one carrier the second pair is validated. If A5 or Z5 is absent,
			// every second-carrier check is skipped.
			if (noOfCarrier > 1) {
				logger.debug("A2 port details for dualCarrier: {}", a2End);
				logger.debug("Z2 port details for dualCarrier: {}", z2End);
				if ((a2End != null) && (z2End != null)) {
					int a2TpRate = a2End.getLayerRate();
					int z2TpRate = z2End.getLayerRate();
					logger.debug("a2TpRate is {}", a2TpRate);
					logger.debug("z2TpRate is {}", z2TpRate);

					if (a2TpRate <= 0 && !isATpOnENEForInterdomainInfra) {
						String errorMsg = String.format("input tprate for (%s) are not valid for dual carrier", a2End.getTpName());
						throw new ValidationException(errorMsg);
					}
					if (z2TpRate <= 0 && !isZTpOnENEForInterdomainInfra) {
						String errorMsg = String.format("input tprate for (%s) are not valid for dual carrier", z2End.getTpName());
						throw new ValidationException(errorMsg);
					}

					// The second carrier ports are converted to OTSI ports
					a2TpRate = Wdm_LayerRate.Wdm_LayerRate_OTSI.value();
					z2TpRate = Wdm_LayerRate.Wdm_LayerRate_OTSI.value();
					if (!isATpOnENEForInterdomainInfra) {
						// Rebuilds the port name by replacing the text before the first '-' with
						// OTSI. For example, "PORT-1-2-L1" becomes "OTSI-1-2-L1", and on NE models
						// with the tested prefix it gets a "-1" suffix, giving "OTSI-1-2-L1-1". A
						// name without '-' makes substring throw, and that exception leaves
						// validateRequest.
						String prefixA2TpName = a2End.getTpName().substring(0, a2End.getTpName().indexOf('-'));
						String a2PortctpName = a2End.getTpName().replaceFirst(prefixA2TpName, "OTSI");
						if(a2End.getNeModel().startsWith("1830GX")){
							a2PortctpName = a2PortctpName+"-1";
						}
						a2End.setTpName(a2PortctpName);
						a2End.setLayerRate(a2TpRate);
					}
					if (!isZTpOnENEForInterdomainInfra) {
						String prefixZ2TpName = z2End.getTpName().substring(0, z2End.getTpName().indexOf('-'));
						String z2ctpName = z2End.getTpName().replaceFirst(prefixZ2TpName, "OTSI");
						if(z2End.getNeModel().startsWith("1830GX")){
							z2ctpName = z2ctpName+"-1";
						}
						z2End.setTpName(z2ctpName);
						z2End.setLayerRate(z2TpRate);

					}

					OtnTp a2Tp = null;
					if (!isATpOnENEForInterdomainInfra) {
						// The rebuilt name is looked up at OTSI rate on the first end's NE, and
						// the found id is written into the second-carrier TPData.
						a2Tp = otnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(a2End.getTpName(), aNeId, a2TpRate);
						if(null == a2Tp) {
							String errorMsg = String.format("Input port %s is not valid, %s", a2End.getTpName(), 
									"please make sure the physical topological link is provisioned on the port, and perform internal topological link synch and cluster synch");
							throw new ValidationException(errorMsg);
						}
						a2End.setTpId(a2Tp.getTpid());
					}

					OtnTp z2Tp = null;
					if (!isZTpOnENEForInterdomainInfra) {
						z2Tp = otnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(z2End.getTpName(), zNeId, z2TpRate);
						if(null == z2Tp) {
							String errorMsg = String.format("Input port %s is not valid, %s", z2End.getTpName(), 
									"please make sure the physical topological link is provisioned on the port, and perform internal topological link synch and cluster synch");
							throw new ValidationException(errorMsg);
						}
						z2End.setTpId(z2Tp.getTpid());
					}

					// The second carrier's PTP must already carry a network connection, which the
					// message treats as the topological link being present.
					if ((a2Tp != null) && (otnNcUtil.getOtnNcByTpId(a2Tp.getPtp().getTpid()).isEmpty())) {
						String errorMsg = String.format("Input port %s/%s is not valid, %s", aEnd.getNeName(), a2End.getTpName(), 
								"please make sure the physical topological link is provisioned on the port, and perform internal/external topological link synch and cluster synch");
						throw new ValidationException(errorMsg);
					}
					if ((z2Tp != null) && (otnNcUtil.getOtnNcByTpId(z2Tp.getPtp().getTpid()).isEmpty())) {
						String errorMsg = String.format("Input port %s/%s is not valid, %s", zEnd.getNeName(), z2End.getTpName(), 
								"please make sure the physical topological link is provisioned on the port, and perform internal/external topological link synch and cluster synch");
						throw new ValidationException(errorMsg);
					}

					// Validate the profile on the second carrier ports
					if (noOfCarrier > 1) {
						if(!isATpOnENEForInterdomainInfra) validateProfileId(a2End, profileId, requestResponse, spectrumWidth);
						if(!isZTpOnENEForInterdomainInfra) validateProfileId(z2End, profileId, requestResponse, spectrumWidth);
					}
					OtnBaseTpcomponent a2TpComponent = a2Tp != null ? otnTpUtil.getTpComponent(a2Tp.getTpid().longValue(),a2TpRate) : null;
					OtnBaseTpcomponent z2TpComponent = z2Tp != null ? otnTpUtil.getTpComponent(z2Tp.getTpid().longValue(),z2TpRate) : null;

					// The second carrier's state must equal Available exactly, so any extra bit
					// fails. This is stricter than the masked test applied to the first carrier.
					if (((a2TpComponent != null) && (a2TpComponent.getAvailabilitystate() != TPAvailability.Available.value()))||
							((z2TpComponent != null) && (z2TpComponent.getAvailabilitystate() != TPAvailability.Available.value()))) {
						String errorMsg = i18nMsgFactory.otnI18nMessage("I18N_TPS_ALREADY_IN_USE").getMessage();
						logger.debug("errorMsg from catalog is {}", errorMsg);
						throw new ValidationException(errorMsg);
					}

					if ((!isATpOnENEForInterdomainInfra && (a2TpRate != Wdm_LayerRate.Wdm_LayerRate_OTSI.value())) || 
							(!isZTpOnENEForInterdomainInfra && (z2TpRate != Wdm_LayerRate.Wdm_LayerRate_OTSI.value()))) {
						String errorMsg = "End point must be at otsi rate for OTSIGTunnel provisioning";
						logger.debug("errorMsg is {}", errorMsg);
						throw new ValidationException(errorMsg);
					}
				}
			}

			/* 
			 * Check for Interworking profileId and cardClass -- Start
			 */
			logger.debug("Starting of validating for INTERWORKING");

			// Interworking check. It collects the card names of both end PTPs and of every regen
			// PTP on the route. For each port, the card's compatibility entries for the chosen
			// profile list incompatible card classes, and any overlap with the collected card
			// names rejects the request.
			Set<String> portPackNamesList = new HashSet<>();
			Set<String> inCompatibleCardsList = new HashSet<>();
			
			List<OtnTp> connectedPorts = new ArrayList<>();
			
			if (aPtp != null) {
				connectedPorts.add(aPtp);
			}
			if (zPtp != null) {
				connectedPorts.add(zPtp);
			}

			List<OtnTp> regenTps = getAllExistRegenPtps(requestResponse);
			connectedPorts.addAll(regenTps);

			logger.debug("Number of connected ports: {}", connectedPorts.size());
			
			// Card names are matched directly against the incompatible card class names in the
			// loop below.
			connectedPorts.stream().forEach(c -> {
				OtnEquipment eqpt1 = c.getEqpt();
				portPackNamesList.add(eqpt1.getCardName());
			});
			
			// The distinct NE ids of all these ports feed the CEP checks; ports with a null NE id
			// are left out.
			Set<Integer> connectedPortsNeIds = new HashSet<>();
			for (OtnTp connectedPort : connectedPorts) {
				Integer neid = connectedPort.getNeid();
				if (neid != null) {
					connectedPortsNeIds.add(neid);
				}
			}

			// Unique NEIds for the selected ports 
			List<Integer> uniqueNeIdsList = new ArrayList<>(connectedPortsNeIds);
			logger.debug("uniqueNeIdsList {}", uniqueNeIdsList);
			
			logger.debug("zaProfileId {}, profileId {}", zaProfileId, profileId);

			// CEP
			List<Integer> neIds = validateProfileIdbyNeIds(uniqueNeIdsList, profileId);
			logger.debug("neIds {}", neIds);
			validateCEPRoute(zaProfileId, profileId, neIds, aPtp, zPtp, uniqueNeIdsList, isDifferentZaProfile, isCustomExpertProfile);
			// CEP

			for (OtnTp connectedPort : connectedPorts) {

				OtnEquipment eqpt = connectedPort.getEqpt();

				logger.debug("Port name: {} packName: {}", connectedPort.getTpnativename(), eqpt.getCardName());

				try {
					// Short.parseShort(profileId) runs for each compatibility entry. A non-numeric
					// or out-of-range profile id throws NumberFormatException, which the generic
					// catch logs and skips for that port.
					CardStaticCapability ccs = ccsWrapper.getCardStaticCapability(connectedPort);
					List<ProfileCompatibility>  profileCompatibilityList= ccs.getProfileCompatibility();

					if(!CollectionUtils.isEmpty(profileCompatibilityList)) {
						List<ProfileCompatibility>  filteredProfileCompatibility = profileCompatibilityList.stream().filter(c -> 
						c.getProfileIdValue() == Short.parseShort(profileId)).collect(Collectors.toList());

						if(!CollectionUtils.isEmpty(filteredProfileCompatibility)) {
							filteredProfileCompatibility.stream().forEach(c -> {
								inCompatibleCardsList.addAll(c.getIncompatibleCardClass());
							});

							// inCompatibleCardsList accumulates across ports, so classes found for
							// an earlier port still count when a later port is checked.
							Set<String> incompatiblePacks = new HashSet<>(portPackNamesList);
							logger.debug("filteredProfileCompatibility size: {}", inCompatibleCardsList.size());
							logger.debug("filteredProfileCompatibility: {}", inCompatibleCardsList);

							incompatiblePacks.retainAll(inCompatibleCardsList);

							logger.debug("incompatiblePacks size: {}", incompatiblePacks.size()); 
							logger.debug("incompatiblePacks: {}", incompatiblePacks);

							if(!incompatiblePacks.isEmpty()) {
								// The message names the current port's card, the first
								// incompatible card found in the set, and the profile id.
								String [] params = new String[]{eqpt.getCardName(), incompatiblePacks.stream().findFirst().get(), profileId };
								OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_OPERATION_INVALID_INTERWORKING_PROFILE", params);
								logger.error("errorMsg from catalog is {}", errMsg);
								throw new ValidationException(errMsg.getMessage());
							}
						}	
					}

				}catch(ValidationException ex){
					throw ex;
				}
				catch (Exception e) {
					logger.error("IGNORE:validateForInvalidProfileIdsForInterworking caught exception:",e);
				}
			}


			/* 
			 * Check for Interworking profileId and cardClass -- End
			 */

			if (!isATpOnENEForInterdomainInfra && !isZTpOnENEForInterdomainInfra) {
				// For two carriers on a card that supports canConnect, the line-port pair must be
				// one that isPortRestricted reports as restricted, or the request is refused.
				// isLinePortRestrictedForDual returns false on its own errors, so such an error
				// also leads to refusal here.
				boolean isCanConnectSupported = ccsWrapper.isCanConnectSupported(aPtp);
				boolean isLinePortRestrictedForDual = isLinePortRestrictedForDual(aPtp, zPtp, aEnd);
				logger.debug("isLinePortRestrictedForDual : {}" , isLinePortRestrictedForDual);
				if(noOfCarrier == 2 && isCanConnectSupported && !isLinePortRestrictedForDual){
					OtnI18nMessage err = i18nMsgFactory.otnI18nMessage("I18N_OPERATION_INVALID_FOR_LINEPORT");
					logger.error("errorMsg from catalog is {}", err);

					throw new ValidationException(err.getMessage());
				}
			}

			// For ASON routed tunnels, both end NEs must sit in the same NPA when both have one.
			if (ason.isAsonRouted() && (aTp != null) && (zTp != null)) {
				// Validate the NPA ids of the end ports
				retrieveAndValidateNpaIdForEndPorts(aTp, zTp);
			}
		}
		else {
			try { 
				String connRateStr = req.getConnectionrate().toExternalString().toUpperCase();
				// Other rates. Each end's TP is found in one of three ways. With neither TP id
				// (-1) nor PTP id (0), it is found by name at the connection rate. With a TP id,
				// it is found by that id. With only a PTP id, it is the CTP under that PTP at the
				// connection rate that matches the input name.
				if (aEnd.getTpId() == -1 && aEnd.getPtpId() == 0) aTp = getValidPort(aEnd, aEndInputTpName, connRateStr, req);
				else if (aEnd.getTpId() != -1) aTp = otnTpUtil.getOtnTpByTpId(aEnd.getTpId());
				else if (aEnd.getPtpId() != 0) aTp = otnTpUtil.getCtpByPtpIdRateAndName(aEnd.getPtpId(), req.getConnectionrate().value(), aEndInputTpName);

				if (zEnd.getTpId() == -1 && zEnd.getPtpId() == 0) zTp = getValidPort(zEnd, zEndInputTpName, connRateStr, req);
				else if (zEnd.getTpId() != -1) zTp = otnTpUtil.getOtnTpByTpId(zEnd.getTpId());
				else if (zEnd.getPtpId() != 0) zTp = otnTpUtil.getCtpByPtpIdRateAndName(zEnd.getPtpId(), req.getConnectionrate().value(), zEndInputTpName);

				logger.debug("aTp is {}, zTp is {}", aTp, zTp);

				// Wavekey rules need both TPs; with either missing they are skipped.
				if ((aTp != null) && (zTp != null)) {
					validateWaveKeyParameters(requestResponse, aTp, zTp);
				}

				// ODU-rate requests without integrated provisioning tolerate ends reserved by
				// tandem.
				boolean odukNonIntegratedProv = false;
				if (connRateStr.contains("ODU") && !req.isIntegratedProvisioning()) {
					logger.debug("odu connection without autoserver checked");
					odukNonIntegratedProv = true;
				}
				OtnBaseTpcomponent aTpComponent = aTp != null ? otnTpUtil.getTpComponent(aTp.getTpid().longValue(),aTpRate) : null;
				OtnBaseTpcomponent zTpComponent = zTp != null ? otnTpUtil.getTpComponent(zTp.getTpid().longValue(),zTpRate) : null;

				// An end is in use when its state lacks the Available bit, or has the
				// ReservedByTandem bit while the request is not that ODU case. For example,
				// Available plus ReservedByTandem fails an OTU trail but passes a non-integrated
				// ODU trail.
				if (((aTpComponent != null) && 
						(((aTpComponent.getAvailabilitystate() & TPAvailability.Available.value()) != (TPAvailability.Available.value())) || 
								(((aTpComponent.getAvailabilitystate() & TPAvailability.ReservedByTandem.value()) == (TPAvailability.ReservedByTandem.value())) 
										&& !odukNonIntegratedProv))) ||
						((zTpComponent != null) && 
								(((zTpComponent.getAvailabilitystate() & TPAvailability.Available.value()) != (TPAvailability.Available.value())) || 
										(((zTpComponent.getAvailabilitystate() & TPAvailability.ReservedByTandem.value()) == (TPAvailability.ReservedByTandem.value())) 
												&& !odukNonIntegratedProv)))) {

					String errorMsg = i18nMsgFactory.otnI18nMessage("I18N_TPS_ALREADY_IN_USE").getMessage();
					logger.debug("errorMsg from catalog is {}", errorMsg);
					throw new ValidationException(errorMsg);
				}
				String profileId = impl.getProfileId(); 

				String spectrumWidth=impl.getSpectrumWidth();

				// OCh requests add the ends' OS PTPs and egress ports to the shared list. A
				// profile other than "none" must then be an alien OCh profile, must not be ASON
				// routed, and must come with a supported channel width.
				if (req.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH) {
					addOchXCEndPointOSPTPsToList (aTp, aEnd, aTpRate, endPoints3RPtpList);
					addOchXCEndPointOSPTPsToList (zTp, zEnd, zTpRate, endPoints3RPtpList);
					if ((profileId != null) && (!"none".equalsIgnoreCase(profileId))) {
						validateProfileIdForAlienOCHservice(profileId);
						validateAsonRoutedForAlienOCHserviceWithProfile(profileId, ason);
						validateChannelWidthForAlienOCHserviceWithProfile(profileId, inputBaudRate, encoding, spectrumWidth);
					}

				}
				else {
					// For integrated provisioning or OTU trails, each end's PTP (the TP itself
					// unless it is a CTP) must have a CTP from getCtpByPtpIdAndOsLc; otherwise the
					// topological link is reported as missing.
					if (req.isIntegratedProvisioning() || (req.isTrail() && req.getConnectionrate().toExternalString().startsWith("OTU"))) {
						if (!isATpOnENEForInterdomainInfra) {
							aPtp = aTp.getTptype() != TPType.TptCtp ? aTp : aTp.getPtp();
							if ((aPtp != null && aPtp.getTptype() == TPType.TptPtp) && (otnTpUtil.getCtpByPtpIdAndOsLc(aPtp.getTpid()) == null)) {
								String errorMsg = String.format("please make sure the physical topological link is provisioned on the ports, and perform internal topological link synch and cluster synch");
								throw new ValidationException(errorMsg);
							}
						}
						if (!isZTpOnENEForInterdomainInfra) {
							zPtp = zTp.getTptype() != TPType.TptCtp ? zTp : zTp.getPtp();
							if ((zPtp != null && zPtp.getTptype() == TPType.TptPtp) && (otnTpUtil.getCtpByPtpIdAndOsLc(zPtp.getTpid()) == null)) {
								String errorMsg = String.format("please make sure the physical topological link is provisioned on the ports, and perform internal topological link synch and cluster synch");
								throw new ValidationException(errorMsg);
							}
						}
					}

					// Repeats the tunnel branch's rule about a single uni-directional simple
					// connection on either end PTP.
					List<OtnNetworkconnection> ncOnATp = new ArrayList<>();
					List<OtnNetworkconnection> ncOnZTp = new ArrayList<>();
					if ((aTp != null) && (zTp != null)) {
						long aPtpId = aTp.getTptype() != TPType.TptCtp ? aTp.getTpid() : aTp.getPtpid();
						long zPtpId = zTp.getTptype() != TPType.TptCtp ? zTp.getTpid() : zTp.getPtpid();
						ncOnATp = otnNcUtil.getOtnNcByTpId(aPtpId);
						ncOnZTp = otnNcUtil.getOtnNcByTpId(zPtpId);
					}

					// Uni-directional Simple connection with single sink and source 
					if (req.isTrail() && 
							(ncOnATp.size() == 1) 
							&& ncOnATp.get(0).getConnectiondirection() == ConnectionDirection.CdUni
							&& ncOnATp.get(0).getConnectionshape() == ConnectionShape.CsSimple){

						List<OtnNccomponent> ncCompUniList = ncOnATp.get(0).getNccomponents();
						CardStaticCapability srcCardCapUni = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList.get(0).getSrcTp());
						CardStaticCapability sinkCardCapUni = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList.get(0).getSinkTp());
						boolean isSrcOTPackUni = false;
						boolean isSinkOTPackUni = false;
						if ((srcCardCapUni != null) && (sinkCardCapUni != null)) {
							isSrcOTPackUni = (CardClass.isXponderCard(srcCardCapUni.getCardClass()) && (!"regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList.get(0).getSrcTp().getTpid(),
									TpParameterNameNumEnum.TransmissionMode.getParamNumValue())))) ? true : false;
							isSinkOTPackUni = (CardClass.isXponderCard(sinkCardCapUni.getCardClass()) && (!"regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList.get(0).getSinkTp().getTpid(),
									TpParameterNameNumEnum.TransmissionMode.getParamNumValue())))) ? true : false;
						}

						if (isSrcOTPackUni && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList.get(0).getSinkTp())) {
							OtnTp sinkTp = otnTpUtil.getOtnTpByTpId(ncCompUniList.get(0).getSinkTp().getTpid());
							if (sinkTp != null && sinkTp.getFrequency() != null) {
								String errorMsg = String.format("please make sure the physical topological link is provisioned on the ports, and perform internal topological link synch and cluster synch");
								throw new ValidationException(errorMsg);
							}
						} else if (isSinkOTPackUni && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList.get(0).getSrcTp())) {
							OtnTp srcTp = otnTpUtil.getOtnTpByTpId(ncCompUniList.get(0).getSrcTp().getTpid());
							if (srcTp != null && srcTp.getFrequency() != null) {
								String errorMsg = String.format("please make sure the physical topological link is provisioned on the ports, and perform internal topological link synch and cluster synch");
								throw new ValidationException(errorMsg);
							}
						}
					}

					if (req.isTrail() && 
							(ncOnZTp.size() == 1) 
							&& ncOnZTp.get(0).getConnectiondirection() == ConnectionDirection.CdUni
							&& ncOnZTp.get(0).getConnectionshape() == ConnectionShape.CsSimple){

						List<OtnNccomponent> ncCompUniList = ncOnZTp.get(0).getNccomponents();
						CardStaticCapability srcCardCapUni = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList.get(0).getSrcTp());
						CardStaticCapability sinkCardCapUni = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList.get(0).getSinkTp());
						boolean isSrcOTPackUni = false;
						boolean isSinkOTPackUni = false;
						if ((srcCardCapUni != null) && (sinkCardCapUni != null)) {
							isSrcOTPackUni = (CardClass.isXponderCard(srcCardCapUni.getCardClass()) && (!"regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList.get(0).getSrcTp().getTpid(),
									TpParameterNameNumEnum.TransmissionMode.getParamNumValue())))) ? true : false;
							isSinkOTPackUni = (CardClass.isXponderCard(sinkCardCapUni.getCardClass()) && (!"regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList.get(0).getSinkTp().getTpid(),
									TpParameterNameNumEnum.TransmissionMode.getParamNumValue())))) ? true : false;
						}

						if (isSrcOTPackUni && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList.get(0).getSinkTp())) {
							OtnTp sinkTp = otnTpUtil.getOtnTpByTpId(ncCompUniList.get(0).getSinkTp().getTpid());
							if (sinkTp != null && sinkTp.getFrequency() != null) {
								String errorMsg = String.format("please make sure the physical topological link is provisioned on the ports, and perform internal topological link synch and cluster synch");
								throw new ValidationException(errorMsg);
							}
						} else if (isSinkOTPackUni && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList.get(0).getSrcTp())) {
							OtnTp srcTp = otnTpUtil.getOtnTpByTpId(ncCompUniList.get(0).getSrcTp().getTpid());
							if (srcTp != null && srcTp.getFrequency() != null) {
								String errorMsg = String.format("please make sure the physical topological link is provisioned on the ports, and perform internal topological link synch and cluster synch");
								throw new ValidationException(errorMsg);
							}
						}
					}

					// Adds each end's OS PTPs to the shared list and fills inverseMuxPortsList,
					// for the filter and regen checks.
					if (!isATpOnENEForInterdomainInfra) addEndPointOSPTPToList(aEnd, aTpRate, endPoints3RPtpList, inverseMuxPortsList);
					if (!isZTpOnENEForInterdomainInfra) addEndPointOSPTPToList(zEnd, zTpRate, endPoints3RPtpList, inverseMuxPortsList);

					// Regen PTPs taken from the route constraints must carry signal types
					// compatible with the end PTPs. The check is skipped when either list is
					// empty.
					List<OtnTp> regenPtps = getAllExistRegenPtps(requestResponse);
					if (!endPoints3RPtpList.isEmpty() && !regenPtps.isEmpty()) {
						validateRegenSignalType(endPoints3RPtpList, regenPtps);
					}
				}
			}
			catch (ValidationException vEx){
				throw vEx;
			}
			catch (Exception ex) {
				// Failures such as a null end TP are logged, and the request goes on to the final
				// checks.
				logger.error("Exception caught {}", ex.getMessage(), ex);
			}

		}

		// Checks common to both branches, run after endPoints3RPtpList is complete. The
		// control-plane inverse-mux check runs only when the carrier count is non-blank and not
		// "1".
		try {
			// Validate for CP dual carrier
			if (req.isControlledPlane() && StringUtils.isNotBlank(req.getNoOfCarrier()) && !req.getNoOfCarrier().equalsIgnoreCase("1")) validateFilterConnectedPortsForCpInverseMux(req,endPoints3RPtpList);
			// Skips itself unless isTrailValidForRestrictedCheck holds. It also adds regen PTPs
			// into endPoints3RPtpList.
			validateForFilterConnectedPorts (req, endPoints3RPtpList, inverseMuxPortsList);
			validateProtectionParameter(requestResponse.getProvisionableRequest(),requestResponse.getAdditionalInfo());
			// A non-numeric ARO timer throws NumberFormatException, which the generic catch below
			// logs without failing the request.
			validateForAROParameters(ason,aEnd);
		}
		catch (ValidationException | GenericRuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			logger.error("Exception caught while checking for filter connected ports ", ex);
		}

		// Reaching this line means no check threw.
		return true;

	}
	

	/**
	 * Validates the custom profiles for NEs in OCh connection creation.
	 * Handles unidirectional 3R with a different ZA profile.
	 */
	public void validateCEPRoute(String zaProfileId, String profileId,
			List<Integer> neIds, OtnTp aPtp, OtnTp zPtp,
			List<Integer> uniqueNeIdsList, boolean isDifferentZaProfile, boolean isCustomExpertProfile) {


		// Same profile in both directions: any NE listed in neIds fails the validation
		if (!isNullOrEmpty(zaProfileId) && zaProfileId.equals(profileId) && !neIds.isEmpty()) {
			// This block and the next both need a non-blank ZA profile id, so with a blank one
			// validateCEPRoute accepts every route. When the ZA id equals the A-to-Z id (an exact
			// string match), the single list neIds covers both directions and any entry fails.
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
			// Each end is checked against the profile of the direction it starts: A against
			// profileId and Z against zaProfileId. Each list holds that end's NE id when its NE
			// lacks the profile.
			List<Integer> zEndNeIds = validateSingleNeIdForProfile(zPtp.getNeid(), zaProfileId);

			// The end NE ids are copied into local variables so the stream filter below can
			// exclude them.
			Integer aEndNeId = aPtp.getNeid();
		    Integer zEndNeId = zPtp.getNeid();

			// Use the filtered list for 3R nodes (excluding A and Z)
			List<Integer> threeRNeIdsList = uniqueNeIdsList.stream()
			        .filter(neId -> !neId.equals(aEndNeId) && !neId.equals(zEndNeId))
			        .collect(Collectors.toList());



			logger.debug("isDifferentZaProfile: {}",isDifferentZaProfile);
			logger.debug("isCustomExpertProfile {}",isCustomExpertProfile);
			// 3R nodes are the route NEs other than the two end NEs. When any exist and the two
			// CEP profiles differ, the request is refused before any profile lookup.
			if(!threeRNeIdsList.isEmpty() && isDifferentZaProfile && isCustomExpertProfile) {
				throw new ValidationException("Connections with Unidirectional 3R require the same Profile and ZA Profile");
			}

			// Validation only for 3R nodes
			logger.debug("filteredNeIdsList (3R nodes only): {}", threeRNeIdsList);


			// Initialize result lists
			// Check if threeRNeIdsList is not empty and validate
			List<Integer> threeRneIdsbyProfile = Collections.emptyList();
			List<Integer> threeRneIdsbyzaProfile = Collections.emptyList();
			// 3R nodes must hold both profiles. Errors are raised in the order A end, Z end, 3R
			// nodes for profileId, then 3R nodes for zaProfileId, so only the first failing group
			// is reported.
			if (!threeRNeIdsList.isEmpty()) {
				// Validate 3R nodes against profileId and zaProfileId
				threeRneIdsbyProfile = validateProfileIdbyNeIds(threeRNeIdsList, profileId);
				threeRneIdsbyzaProfile = validateProfileIdbyNeIds(threeRNeIdsList, zaProfileId);
			}

			// Throw error for A-end nodes
			if (!aEndNeIds.isEmpty()) {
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
		// A string of only whitespace counts as empty.
		return str == null || str.trim().isEmpty();
	}



	/**
	 * NE ids whose node lookup throws, returns null, or gives a node without a name are left out.
	 * The error message may therefore list fewer names than ids, or none at all.
	 */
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
 			// Bad input yields an empty list, which callers read as every NE passing.
 			logger.warn("Invalid input: neIds or profileId is null or empty.");
 			return Collections.emptyList();
 		}

 		// Parse and retrieve NE IDs for the given profile ID
 		List<Integer> neIdsFromCustomProfiles;

 		try {
 			// A non-numeric profile id is logged and is also treated as every NE passing.
 			neIdsFromCustomProfiles =  customProfileUtil.getNeIdsByProfileId(Integer.parseInt(profileId));
 		} catch (NumberFormatException e) {
 			logger.error("Invalid profileId format: {}", profileId);
 			return Collections.emptyList();
 		}

 		// When no NE holds the profile, every given NE is returned as failing. For example, ids
 		// [3, 7] with an unheld profile return [3, 7], and with the profile held on NE 7 they
 		// return [3].
 		if (neIdsFromCustomProfiles == null || neIdsFromCustomProfiles.isEmpty()) {
 			logger.info("No NE IDs found for profileId: {}", profileId);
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
	        // Same rules as validateProfileIdbyNeIds for one NE. Null input or a non-numeric id
	        // passes, and a profile that no NE holds fails the NE.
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

		// Runs only when both ends have PTP ids. An ENE end whose PTP is at OTS rate makes this an
		// interdomain OTS path. Either PTP lookup returning null makes the checks below throw
		// NullPointerException.
		if((aEnd.getPtpId() > 0 && zEnd.getPtpId() > 0)) {
			OtnTp aEndPtp = genericOtnTpUtil.getOtnTpByTpId(aEnd.getPtpId());
			OtnTp zEndPtp = genericOtnTpUtil.getOtnTpByTpId(zEnd.getPtpId());
			
			if ( (isATpOnENE && aEndPtp.getTpprimaryrate() == ConnectionRate.LR_OTS) || 
				 (isZTpOnENE && zEndPtp.getTpprimaryrate() == ConnectionRate.LR_OTS)) {

				// If req is OCH and Inter-Domain Path and the connection type is other than 2-Ended-Bi(I) or 2-Ended-split-Bi(I). throw validation exception
				if ((req.getConnectionshape().value() == 9 && req.getXhrConnectionType().equalsIgnoreCase("CD_BID"))) {
					// Connection shapes are compared by raw value. Only 8 and 9 get through, and 9
					// is also refused when the XHR connection type is CD_BID (any case).
					String errMsg = "OCH Service using Interdomain OTS does not support the connection shape selected. Please select 2-Ended Bi(I) or 2-Ended Split Bi(I).";
					throw new ValidationException(errMsg);
				}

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

				// Reached when an ENE end at OTS rate has a PTP that is not bidirectional.
				if (req.getConnectionshape().value() == 8) {
					String errMsg = "OCH Service using Interdomain OTS does not support UNI directional port for 2-Ended Bi(I) connection shape.";
					throw new ValidationException(errMsg);
				}
				if (req.getConnectionshape().value() == 9) {
					
					// The A PTP must not be a sink and the Z PTP must not be a source. The
					// direction is compared with the Directionality ordinals.
					if (aEndPtp.getTpdirection() == Directionality.DSink.ordinal() 
							|| zEndPtp.getTpdirection() == Directionality.DSource.ordinal()) {
						String errMsg = "Port direction selected for 2-Ended Split Bi(I) connection shape using Interdomain domain OTS is not correct. Please select valid port and re-submit the request.";
						throw new ValidationException(errMsg);
					}
					
					// The second pair's PTPs come from the A2 and Z2 PTP ids and must meet the
					// same direction rule.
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
		// The timer is checked only when one is set and the optimize mode is not the disabled
		// value. It must lie in 300..2419200 inclusive: 299 and 2419201 fail, and 300 passes.
		if(asonConfigImpl.getAsonOptimizeTimer()!= null && !OptimizeMode.OptimizeMode_disabled.getValue().equals(asonConfigImpl.getAsonOptimizeMode())){
			Integer optimizeTimer = Integer.valueOf(asonConfigImpl.getAsonOptimizeTimer());
			logger.debug("validateForAROParameters : optimizeTimer{}",optimizeTimer);
			if(optimizeTimer < 300 || optimizeTimer > 2419200){
				throw new GenericRuntimeException("I18N_ARO_INVALID_TIMER_RANGE", Arrays.asList(asonConfigImpl.getAsonOptimizeTimer()));
			}
		}
		
	}
	
	/**
	 * For OCh-protected requests, any networkProtectionType misc parameter other than "none" (any
	 * case) is refused. The parameters come from the connData held in additionalInfo.
	 */
	private void validateProtectionParameter(Provisionable provisionableRequest, Map<String, Object> additionalInfo)
			throws ValidationException {
		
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

	/**
	 * Refuses inverse-mux legs spread over restricted-filter tpgroups. For each leg group, the OS
	 * PTPs connected to the legs are narrowed to restricted-filter ports, and among those whose
	 * name contains OUT, every non-zero tpgroup id must be the same. GenericRuntimeException is
	 * rethrown, and any other exception is logged and the check passes.
	 */
	private void validateForFilterConnectedPortsForInverseMux(Provisionable req, List<OtnTp> endTps, List<List<OtnTp>> inverseMuxPortsList) {
		logger.trace("Entered validateForFilterConnectedPortsForInverseMux portList's list size: {}" , endTps.size());
		try {
			// Uses the groups collected by addEndPointOSPTPToList when there are any, and
			// otherwise builds them from the end PTPs.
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
				
				// Reset for each leg group. The first non-zero tpgroup id seen becomes the
				// reference, so OUT ports in groups 5, 5, 8 fail at the third port.
				long tpGroupIdOUT = 0;
				for (OtnTp otnPtp : dirFreqRestrictedPorts) {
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
							// The message falls back to the numeric NE id when the node lookup
							// fails.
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
			throw grEx;
		}
		catch (Exception e) {
			logger.error("Some error happens during validateForFilterConnectedPortsForInverseMux", e);
		}
		logger.trace("Exited validateForFilterConnectedPortsForInverseMux");
	}
	
	/**
	 * For control-plane multi-carrier requests, the PTPs of the second-carrier ends A5 and Z5 are
	 * added to the collected end PTP ids. The OS PTPs connected to all of them are grouped by NE
	 * in first-seen order, and each NE's group must share one slot info, compared ignoring case. A
	 * mismatch throws PathNotFoundException.
	 */
	private void validateFilterConnectedPortsForCpInverseMux(Provisionable req, List<OtnTp> endTps) {
		final OtnTp aTp = genericOtnTpUtil.getOtnTpByTpId(req.getTP_A5().getTpId());
		final OtnTp zTp = genericOtnTpUtil.getOtnTpByTpId(req.getTP_Z5().getTpId());
		final OtnTp aPtp = genericOtnTpUtil.getPtpByOtnTp(aTp);
		final OtnTp zPtp = genericOtnTpUtil.getPtpByOtnTp(zTp);
		
		final List<Long> endTpList = endTps.stream()
                .map(otnTp1 -> otnTp1.getTpid())
                .collect(Collectors.toList());
		endTpList.add(aPtp.getTpid());
		endTpList.add(zPtp.getTpid());
		logger.debug("endTpList:{}", endTpList);
		
		List<OtnTp> connectedOsPtps = otnTpUtil.getConnectedOSPtpByPtpIds(endTpList);
		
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
             
             // The first non-null slot on each NE becomes the reference. For example, slots 1/3,
             // 1/3 and 1/4 on one NE fail at the third.
             String slotInfo = null;
             for (OtnTp otnTp : tpList) {
            	 logger.debug("Comparing L1 slotInfo: {} with L2 slotInfo: {}", slotInfo, otnTp.getSlotinfo());
	 			 // Check the slotInfo is matching
            	 if (slotInfo == null) {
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
			// Returns an empty string when the ports pass or when any unexpected error occurs, and
			// a message key or text when a reservation rule fails. Only ValidationException is
			// thrown, so callers must treat a non-empty result as the failure.
			return validatePortReservationConstraintsForEndPoints(conn);
		} catch (ValidationException ex) {
			throw ex;
		} catch (Exception ignore) {
			logger.error("Exception caught while checking for port reservation constraints and ignored", ignore);
			logger.trace("Leaving validateServiceEndPointConstraints");
			return "";
		}
	}
	
	
	
	/**
	 * Adds the relevant OS PTP's from the given end port <br> If otnTp is not null
	 * then process otnTp ie. no need to fetch again from DB. Otherwise the PTP id
	 * of the end point is used if given, else its tp id.
	 */
	private void addOchXCEndPointOSPTPsToList(OtnTp otnTp, TPData endPtTPData, int tpRate,
			List<OtnTp> endPoints3RPtpList) {
		logger.trace("Entered addOchXCEndPointOSPTPsToList ");
		logger.debug("otnTp: {} endPtTpData: {} tpRate: {} ", otnTp, endPtTPData, tpRate);
		
		// The ingress port is the resolved TP when given. Otherwise it is the PTP found by id if
		// that PTP is at OS rate, and otherwise the TP found by id. A TP id of -1 with no PTP id
		// leaves it null.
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
			// Only an OS-rate ingress port joins the list, but its egress ports always do. With no
			// ingress port, nothing is added.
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
	 * Main restricted-filter check, run only when isTrailValidForRestrictedCheck holds. It adds
	 * the regen PTPs, finds the OS PTPs connected to everything collected, runs the SFW and module
	 * checks, and widens the set through protection packs for OCh-protected requests. It then
	 * keeps only ports on restricted filters. For each tpgroup of those ports, the connections on
	 * the group's other ports decide the outcome. Last, the inverse-mux and direction checks run
	 * on the end points as they were before the regen PTPs were added.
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

		List<OtnTp> endPoints = new ArrayList<OtnTp>();
		endPoints.addAll(endPoints3RPtpList);
		// addRegenPtpsToOSPtps method call makes changes to endPoints3RPtpList, so we need to create a copy of it
		// to make sure these operations are not affected
		addRegenPtpsToOSPtps(req, endPoints3RPtpList);
		logger.debug("OS/TL ptp list : {}", endPoints3RPtpList);

		List<Long> osPtpIds = endPoints3RPtpList.stream()
				.map(OtnTp::getTpid).collect(Collectors.toList());
		List<OtnTp> connectedOsPtps = otnTpUtil.getConnectedOSPtpByPtpIds(osPtpIds);

		// Refuses OTSiG tunnels whose connected OS PTPs sit on an SFW macro block.
		validateBidirCtpSfw(req, connectedOsPtps);

		// Uses the list that now includes the regen PTPs, so regen modules are compared as well.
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
			// The far ends of the protection packs are merged without duplicates.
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

		// Restricted ports without a tpgroup are dropped. Returning below, like the return above,
		// also skips the inverse-mux and direction checks.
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

		// The group's own end-point PTPs were removed above, so only connections on the other
		// ports of each tpgroup are examined.
		List<Long> allAscTLPtpIds = allAscTLPtps.stream().map(OtnTp::getTpid).collect(Collectors.toList());
		// get the NCs map by tpgroupids
		Map<Long, List<OtnNetworkconnectionL>> tpGrpIdNCListByTLPtpIdsMap = genericOtnNcUtil.getTpGrpIdNCListByTLPtpIdsMap(allAscTLPtpIds);

		for (Map.Entry<Long, List<OtnNetworkconnectionL>> tpGrpNcListEntry : tpGrpIdNCListByTLPtpIdsMap.entrySet()) {
			Long tpGrpId = tpGrpNcListEntry.getKey();
			List<OtnNetworkconnectionL> ncsRidingOnOsPtps = tpGrpNcListEntry.getValue();

			// A group with no connections is accepted. A connection in effect or in implementation
			// accepts the group at once. Otherwise every connection that is not planned counts
			// against the group. For example, planned, planned and local design give one
			// non-planned connection and the group is rejected, while planned and in effect are
			// accepted.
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
					skipValidationForTpGroup = false;
				} else if (otnNc.getConnectionstate() == ConnectionState.CstPlanned) {
					ncsInPlanned++;
				}
			}
			if (!skipValidationForTpGroup) {
				// When every connection is planned, the count below is zero and the group passes.
				if (ncsRidingOnOsPtps.size() == ncsInPlanned) {
					logger.debug("All NCs are in planned step, so skip validation");
				}
				// Reject the request if any NC on this group is not in planned state.
				if (ncsRidingOnOsPtps.size() - ncsInPlanned > 0) {
					// The error names the first connection of the group that is not planned.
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
		
			// Gets endPoints, the copy taken before the regen PTPs were added.
			validateForFilterConnectedPortsForInverseMux(req, endPoints, inverseMuxPortsList);
		

		// direction related validation of the restricted ports

		validateForFilterConnectedPortsForDirection(req, endPoints, dirFreqRestrictedPorts);

		logger.trace("Leaving validateForFilterConnectedPorts ");
	}

	/**
	 * Compares the module names of trail end PTPs whose moduleName starts with the checked prefix.
	 * Exactly two distinct names must both belong to comp1 or both belong to comp2. With one name,
	 * or three or more, nothing is checked.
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

		if (req.isTrail()) {
			for (OtnTp tp : endPoints3RPtpList) {
				String currModuleName = otnTpUtil.getOtnTpParamByTpIdParamNameStr(tp.getTpid(), "moduleName");
				if ((currModuleName != null) && (currModuleName.toUpperCase().startsWith("C2-DTCC-OTU"))) {
					logger.debug("TP: {} -- moduleName: {}", tp.getTpid(), currModuleName);
					actualModules.add(currModuleName);
				}
			}
		}

		// For example, one name from comp1 with one from comp2 fails, and two names from comp1
		// pass.
		if (actualModules.size() == 2) {
			if (!CollectionUtils.isSubCollection(actualModules, compatibilitySet_1)) {
				if (!CollectionUtils.isSubCollection(actualModules, compatibilitySet_2)) {
					logger.error("Incompatible modules used at connection extremities");
					final String errorMsg = i18nMsgFactory.otnI18nMessage("I18N_INCOMPATIBLE_MODULES").getMessage();
					logger.debug("errorMsg from catalog is {}", errorMsg);
					throw new ValidationException(errorMsg);
				}
			}
		}

		logger.trace("Leaving validateModuleCompatibility ");
	}

	/**
	 * Only for OTSiG tunnels: any connected OS PTP whose macroblocktype is P-TERMINAL-SF (any
	 * case) is refused.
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
	 * Only requests that are neither trails nor LOPC are checked. The signal type is the service
	 * rate's external name, or the connection rate's name with ODU replaced by OTU, so ODU4 gives
	 * OTU4. Ends A1, Z1, A2 and Z2 are checked in that order, and the first non-empty message is
	 * returned.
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
	 * Reads tpData as a TPDetailedData. The PTP name, or the TP name when there is no PTP id, is
	 * split at its last '-': "X-1-2-5" gives prefix "X-1-2" and suffix "5". The method returns an
	 * empty string when no reservation data applies, the key I18N_INPUT_INVALID_ENDPOINTS_ADD4
	 * when the suffix is outside the applicable ports, or a text naming the conflicting ports.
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
		// Each pattern is a Java regular expression that must match the whole PTP name, and a
		// match exempts the port.
		if(portResDesc.portsExcludedFromCapConstraint!=null && portResDesc.portsExcludedFromCapConstraint.size()>0) {
			logger.debug("tpName is "+ptpName);
		   for(String portPattern:portResDesc.portsExcludedFromCapConstraint) {
			   logger.debug("portPattern is "+portPattern);
			   if(ptpName.matches(portPattern)) return "";
		   }
		}
		Set<String> applicablePorts = portResBySignalType.applicablePorts;
		if (applicablePorts != null && !applicablePorts.isEmpty() && !applicablePorts.contains(tpNameSuffix)) {
			return "I18N_INPUT_INVALID_ENDPOINTS_ADD4";
		}
		List<ReservedPorts> reservedPortList = ccsWrapper.getReservedPorts(portResBySignalType, ptpName);
		if (reservedPortList == null || reservedPortList.isEmpty()) {
			return "";
		}
		// Conflicting port names join the prefix with each reserved suffix: prefix X-1-2 and
		// suffix 6 give X-1-2-6. The first rule missing signal types or ports ends the whole check
		// with success. A rule whose conflicts are not found in the database moves on to the next
		// rule.
		for (ReservedPorts reservedPorts : reservedPortList) {
			if (reservedPorts.conflictingSignalTypes == null || reservedPorts.conflictingSignalTypes.isEmpty()
					|| reservedPorts.conflictingPorts == null || reservedPorts.conflictingPorts.isEmpty()) {
				return "";
			}
			List<String> conflictingSignalTypes = reservedPorts.conflictingSignalTypes.stream()
					.map(ProvisionableSignalType::toEffectiveRate).collect(Collectors.toList());
			List<String> conflictingPortNames = reservedPorts.conflictingPorts.stream()
					.map(suffix -> tpNamePrefix + "-" + suffix).collect(Collectors.toList());
			if (conflictingPortNames.isEmpty() || conflictingSignalTypes.isEmpty()) {
				return "";
			}
			List<OtnTp> conflictingTPs = otnTpUtil.getOtnTPsByNameNeIdAndEffectiveRateList(conflictingPortNames,
					tpDetailedData.getNetworkElement().getId().intValue(), conflictingSignalTypes);
			if (conflictingTPs == null || conflictingTPs.isEmpty()) {
				continue;
			}
			// Duplicate native names keep the first rate in the message map.
			Map<String, String> tpNameRateMap = conflictingTPs.stream().collect(Collectors
					.toMap(OtnTp::getTpnativename, OtnTp::getEffectiverate, (k1, k2) -> k1));
			return "The end port " + tpName + " of " + tpDetailedData.getNeName()
					+ " is not valid for connection rate " + connectionRate
					+ " since there are conflicting port assignments " + tpNameRateMap;
		}
		logger.trace("Leaving validatePortReservationConstraintsForTP");
		return "";
	}

	/**
	 * True for integrated trails, OTU-rate trails and non-trail OCh requests; false otherwise, for
	 * example for a non-integrated ODU trail.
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
	 * Returns the name of the first connection that is not planned, or an empty string when every
	 * connection is planned.
	 */
	private String getIntermediateNcName(final List<OtnNetworkconnectionL> ncsRidingOnOsPtps) {
		Optional<String> firstNcName = ncsRidingOnOsPtps.stream()
				.filter(otnNc -> otnNc.getConnectionstate() != ConnectionState.CstPlanned)
				.map(OtnNetworkconnectionL::getConnectionname)
				.findFirst();
		return firstNcName.orElse("");
	}

	/*
	 * add regen point to OsPtpList the regen port can be existing or new
	 */
	private void addRegenPtpsToOSPtps(Provisionable req, List<OtnTp> endPoints3RPtpList) {
		// Only include-type regen constraints count. Each constraint gives two ports on its A1 NE.
		// A port with an id is queued for one batch lookup, and a port with a blank id or "-1" is
		// looked up by name at primary rate 20 and added at once. This changes the caller's list.
		logger.trace("Entering addRegenPtpsToOSPtps ");
		RoutingConstraintConfigurationImpl rccImpl = new RoutingConstraintConfigurationImpl(
				req.getRoutingConstraints());
		List<RoutingConstraintConnectionInfo> regenConstraints = rccImpl.getRegenConstraints();
		List<Long> regenOsPtpIds = new ArrayList<>();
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

		if (!regenOsPtpIds.isEmpty()) // only call with some regen port ids
		{
			endPoints3RPtpList.addAll(otnTpUtil.getOtnTpsByTpIds(regenOsPtpIds));
		} else {
			logger.debug("no regen constraints");
		}
		logger.debug("Leaving addRegenPtpsToOSPtps  ");

	}

	/**
	 * A non-numeric port id throws NumberFormatException. The caller then ends up in
	 * validateRequest's final catch, which logs it.
	 */
	private void addRegenPortPairToTPList(List<OtnTp> endPoints3RPtpList, List<Long> regenOsPtpIds, String port1IdStr,
			String port1Name, Long a1NEId) {

		if (StringUtils.isBlank(port1IdStr) || "-1".equals(port1IdStr.trim())) {
			OtnTp tp = otnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(port1Name, a1NEId, 20);
			endPoints3RPtpList.add(tp);
		} else {
			regenOsPtpIds.add(Long.parseLong(port1IdStr.trim()));
		}

	}

	/**
	 * For each PTP that has line CTPs, the inverse-mux legs of its first CTP become one group of
	 * leg PTPs. Legs whose PTP cannot be found are left out. PTPs with no CTP or no legs add no
	 * group.
	 */
	private List<List<OtnTp>> getInverseMuxPtpList(List<OtnTp> otnPtpList) {
		logger.trace("Entering getInverseMuxPtpList ");
		List<List<OtnTp>> retVal = new ArrayList<>();
		for (OtnTp otnPtp : otnPtpList) {

			List<OtnTp> ctpList = otnTpUtil.getAllLineCtpsByLinePtpId(otnPtp.getTpid());
			logger.trace("getInverseMuxPtpList ctpList = {} ", ctpList);
			if (!ctpList.isEmpty()) {
				List<OtnTp> legTps = otnTpUtil.getAllInverseLegTpsByOtnTp(ctpList.get(0));
				if (legTps != null && !legTps.isEmpty()) {
					List<OtnTp> legPtps = new ArrayList<>();
					for (OtnTp legTp : legTps) {
						OtnTp legPtp = legTp.getPtp();
						if (legPtp == null && legTp.getPtpid() != null) {
							legPtp = otnTpUtil.getOtnTpByTpId(legTp.getPtpid());
						}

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
	 * Tries the port name at the connection rate first, then at the end's effective rate, or at
	 * the base rate from getEffectiveRate when the end has none. On a match, the TP and PTP ids
	 * are written into endTp. With no match only warnings are logged and null is returned, leaving
	 * endTp's ids unchanged. An NE id outside int range makes toIntExact throw
	 * ArithmeticException.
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
		String connRate = p.getConnectionrate().toExternalString().toUpperCase();
		String effectiveRate = connRate;
		// For example, ODU2E gives ODU2, ODU3E2 gives ODU3, and ODU4 stays ODU4.
		if (connRate.equals("ODU2E"))
			effectiveRate = "ODU2";
		else if (connRate.equals("ODU3E2"))
			effectiveRate = "ODU3";
		return effectiveRate;
	}

	/**
	 * Builds only the warning text that getValidPort logs.
	 */
	private String getInvalidPortStr(String portName, String neName) {
		return String.format(
				"The entered port %s on NE %s is not valid. Either the port does not support termination of the connection rate that was selected, or the port address (AID) is incorrect, or the port is not in the WS-NOC database.  If the port should support the selected connection rate, do a port synchronization and then retry entering the port",
				portName, neName);
	}

	/**
	 * Returns the chosen profile's payload rate, or an empty string when the profile has none,
	 * which turns validatePortGroupConstraints into a no-op. For each end's existing OTSiG (its
	 * inverse focal TP), the OTSiG must not be pending delete and must not be in regen mode. Its
	 * profile must match, be CEP-compatible, or for custom profiles share the base profile and
	 * baud rate, and the port must support the payload rate. Afterwards the other OTSiGs on the
	 * same pack are compared.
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
		// For example, payload 400 needs 4 pool members, so a pool of 2 reports capacity 200 and
		// fails. Integer division drops the remainder, so 250 needs only 2 members. Gx-type
		// profiles skip the pool check.
		int numOfOtuTpsNeedToProvision = Integer.valueOf(payloadRate) / 100;
		if (!"Gx".equalsIgnoreCase(lmp.getType())) {
			/* verify that the payload rate is not larger than end port rate */
			logger.debug("numOfOtuTpsNeedToProvision is {}", numOfOtuTpsNeedToProvision);
			logger.debug("payloadRate is {}", payloadRate);
			if (aTp != null) {
				// get in here for A-end
				OtnTppool otnTpPool_A = otnTpUtil.getOtnTpPoolBySlotIdAndNeId(aTp.getSlotinfo(), aTp.getNeid(),
						LayerRate.otu4);
				if (otnTpPool_A != null) {
					long portCapacity_A = otnTpPool_A.getNumtppoolmember() * 100L;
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
			if (aOtsigTp.getTpstate() == TPState.PENDING_DELETE.ordinal()) {
				String errString = "OTSIG port " + aOtsigTp.getTpnativename() + " on NE "
						+ aOtsigTp.getNode().getName()
						+ " already exist in db but is pending delete, please do port synch, then proceed";
				throw new ValidationException(errString);
			}

			long paramNameNum = tpParamNameLookUp.getEnumName("ProfileId");
			logger.debug("paramNameNum is {}", paramNameNum);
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

			// A stored profile that is empty or "0" counts as unset and is not compared.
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
					// Custom profile types (neither CEP nor SYS) are compared by base profile id
					// and baud rate. SYS, or a null type, reaches the else branch and fails,
					// because the stored profile differs.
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

			try {
				// An exception from the payload-rate check other than ValidationException is
				// logged and ignored. The message names the PTP, or the TP itself when it has no
				// PTP.
				if (!ccsWrapper.isPortSupportSamePayloadRate(aTp, payloadRate)) {
					OtnTp aPtp = aTp.getPtp();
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

		// The Z end's OTSiG gets the same checks as the A end's.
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
					// This guard tests the Z-end stored profile id.
					if (inputProfileId != null && !inputProfileId.isEmpty() && zTpProfileId != null
							&& !zTpProfileId.isEmpty()) {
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

	/**
	 * Applies only to cards for which needToRestrictSameProfileOnAllPorts holds. Every other
	 * OTSIG-named TP at OTSiG rate on the same NE slot must carry the same profile, compared
	 * ignoring case. The profile is read from the NE parameter first and the stored profile id
	 * second, and OTSiGs with no profile are skipped.
	 */
	private void validateProfileIdAgainstOtherLinePort(String profileId, OtnTp aTp, OtnTp aOtsigTp) {
		logger.debug("Entering validateProfileIdAgainstOtherLinePort, tp is {}, profileId is {}, otsigTp is {}", aTp,
				profileId, aOtsigTp);
		OtnTp aPtp = aTp.getPtp();
		aPtp = aPtp == null ? aTp : aPtp;
		OtnNode otnNode = otnNodeUtil.getOtnNodeByHandle(aPtp.getNeid().intValue());
		String neModel = otnNode.getModel();
		String neVersion = otnNode.getSoftwareversion();
		String neName = otnNode.getName();
		OtnEquipment otnEquipment = aPtp.getEqpt();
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
			if (aOtsigTp != null && Objects.equals(aOtsigTp.getTpid(), otsigTp.getTpid())) {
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

	/**
	 * Refuses an end whose OTSiG TP has transmissionMode regen (any case). Any other value, or
	 * none, passes.
	 */
	private void validateEndTpIsRegenOtsigTp(OtnTp otsigTp) {
		logger.debug("entering validateEndTpIsRegenOtsigTp");

		// get from NE
		long paramNameNum = tpParamNameLookUp.getEnumName("transmissionMode");
		logger.debug("paramNameNum is {}", paramNameNum);
		if (paramNameNum <= 0) {
			logger.error("tpParamNameLookUp for transmissionMode failed, return");
		}

		String paramValue = otnTpUtil.getOtnTpParamByTpIdParamName(otsigTp.getTpid(), (int) paramNameNum);
		logger.debug("transmissionMode is {}", paramValue);
		if ("regen".equalsIgnoreCase(paramValue)) {

			throw new ValidationException("Selected end point with otsig " + otsigTp.getTpnativename()
					+ " is in regen mode, can not be used as end port of the connection");

		}

		logger.debug("leaving validateEndTpIsRegenOtsigTp");

	}

	/**
	 * Works on PTPs, replacing a CTP with its PTP. With an empty payload rate nothing is checked.
	 * For each end with a port-group description, the payload rate must suit the port and fit the
	 * group's remaining capacity. If the description lookup fails, the failure is logged and that
	 * end is skipped.
	 */
	public void validatePortGroupConstraints(String payloadRate, OtnTp aTp, OtnTp zTp) {

		logger.debug("entering validatePortGroupConstraints");

		if (!payloadRate.isEmpty()) {
			OtnTp aPtp = aTp;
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

	/**
	 * Refuses a port whose designator does not allow the payload rate within its port-group
	 * description.
	 */
	private void validatePayloadRateForPort(PortGroupDescription portGroupDesc, OtnTp ptp, String payloadRate) {
		if (!ccsWrapper.isValidPayloadRateForPort(portGroupDesc, ptp.getPortdesignator(), payloadRate)) {
			throw new ValidationException("The end port " + ptp.getTpnativename()
					+ " cannot support the profile with payload capacity " + payloadRate
					+ ", please choose different profile or change the end points.");
		}
	}

	/**
	 * For example, with a maximum of 800 and other ports holding 600, a payload of 200 fits and
	 * 400 fails. Other ports already holding 800 fail whatever the payload. A port with no
	 * capacity group, or no other ports, passes.
	 */
	private void validatePayloadCapacityForPortGroup(PortGroupDescription portGroupDesc, OtnTp ptp, String payloadRate) {
		PortGroupByPayloadCapacity pg = ccsWrapper.getPortGroupByPayloadCapacity(portGroupDesc, ptp.getPortdesignator());
		if (pg != null) {
			List<OtnTp> otherPortsInGroup = otnTpUtil.getOtherPTPsByPortDesignator(pg.ports, ptp);
			if (otherPortsInGroup != null && !otherPortsInGroup.isEmpty()) {
				List<String> otherPortNamesInGroup = otherPortsInGroup.stream().map(OtnTp::getTpnativename)
						.collect(Collectors.toList());
				int provisionedCapacity = determineTotalProvisionedCapacityOfGroup(otherPortsInGroup);
				int maxCapacity = pg.portGroupConstraintByPayloadCapacity.maxPayloadCapacity;
				int payload = Integer.parseInt(payloadRate);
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
	 * Sums the payload rates of the profiles on the first OTSiG FTP of each port, and ports
	 * without one add 0. Any exception stops the loop and returns the partial total reached so
	 * far.
	 */
	private Integer determineTotalProvisionedCapacityOfGroup(List<OtnTp> ports) {
		AtomicInteger totalProvisionedCapacity = new AtomicInteger();
		List<OtnTp> tpList;
		try {
			for (OtnTp port : ports) {
				tpList = tpGenService.getFTPs(port.getNeid(), LayerRate.otsig, Collections.singletonList(port));
				if (tpList == null || tpList.isEmpty()) {
					continue;
				}
				OtnTp ftp = tpList.get(0);
				long paramNameNum = tpParamNameLookUp.getEnumName("ProfileId");
				String profileId = otnTpUtil.getOtnTpParamByTpIdParamName(ftp.getTpid(), (int) paramNameNum);
				String payloadRate = otnTpUtil.getLinePayloadRateByProfileId(profileId);
				totalProvisionedCapacity.addAndGet(Integer.parseInt(payloadRate));
			}
		} catch (Exception e) {
			logger.error("Exception: ", e);
		}
		return totalProvisionedCapacity.get();
	}
	
	/**
	 * The profile must be one the card supports, either directly or, for the custom types tested
	 * below, through its base profile id; an empty supported list skips this test. When the card's
	 * static capability is found, SYS, SYS-SDP, CEP and null types go to validateGmreProfileId
	 * with the profile id. Other types must use a baud rate the device supports and go there with
	 * the base id. SYS and SYS-SDP also get the ASON channel-width check. Exceptions other than
	 * ValidationException are logged and ignored.
	 */
	public void validateProfileId(TPData tp, String profileId, ProvisioningRequestResponse requestResponse, String spectrumWidth) {
		logger.debug("entering validateProfileId with profileId {} for tp {}", profileId, tp);
		try {
			// A null profile id throws ValidationException, which is rethrown rather than logged.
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
			// A non-numeric profile id throws NumberFormatException here, and the catch below logs
			// it, so every remaining step of this method is skipped.
			Integer profileIdShort = Integer.valueOf(profileId);
			String profileType = requestResponse.getProvisionableRequest().getLineModeProfile().getProfileType();
			Integer baseProfileId = requestResponse.getProvisionableRequest().getLineModeProfile().getBaseProfileid();
			Integer baseProfileIdShort = requestResponse.getProvisionableRequest().getLineModeProfile().getBaseProfileid();
			logger.debug("ProfileType {} , profileIdShort {} , baseProfileId {} , baseProfileIdShort {}" , profileType, profileIdShort, baseProfileId, baseProfileIdShort);
			if (!profileIds.isEmpty()) {
				if (!profileIds.contains(profileIdShort)) {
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
			// Without a static capability for the card, the GMRE, baud rate and channel-width
			// checks are all skipped.
			if (cardCap != null) {
				String baudRate = otnTpUtil.getBaudRateByProfileId(profileId);
				logger.debug("profileType{}",profileType);
				if(profileType == null || profileType.equalsIgnoreCase("SYS") || profileType.equalsIgnoreCase("SYS-SDP") || profileType.equalsIgnoreCase("CEP")) {
					validateGmreProfileId(cardCap, ason, profileIdShort);
				}
				else {
					logger.debug("entering validateBaudRateFromDeviceCapability for customprofileID {}",requestResponse.getProvisionableRequest().getLineModeProfile().getId());
					logger.debug("entering validateBaudRateFromDeviceCapability for baudRate {} baseprofileID {}",requestResponse.getProvisionableRequest().getLineModeProfile().getBaudrate(),requestResponse.getProvisionableRequest().getLineModeProfile().getBaseProfileid());
					List<String> sl=customProfileUtil.validateBaudRateFromDeviceCapability(requestResponse.getProvisionableRequest().getLineModeProfile().getBaseProfileid(), requestResponse.getProvisionableRequest().getLineModeProfile().getBaudrate(), cardCap);
					logger.debug("List of Baudrates from CCS are {}",sl);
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
	
	
	
	/**
	 * The profile must be in the provider's alien OCh list. An empty list accepts any profile, and
	 * a non-numeric id is logged and accepted.
	 */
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
	
	/**
	 * Supported channel widths are multiplied by 1000 and truncated to whole-number strings, so
	 * 37.5 becomes "37500", and the spectrum width string must equal one of them. An empty list
	 * accepts any width. An empty or non-numeric baud rate throws NumberFormatException, which is
	 * logged, so the width is accepted.
	 */
	public void validateChannelWidthForAlienOCHserviceWithProfile(String profileId, String baudRate, String encoding, String spectrumWidth) {
		logger.debug("entering validateChannelWidthForAlienOCHserviceWithProfile with profileId {}", profileId);
		try {
			boolean isAlienProfile = false;
			if (baudRate == null || encoding == null || spectrumWidth == null) {
				throw new ValidationException("spectrumWidth, baudRate or encoding is empty, select a valid value");
			}

			if (!"none".equalsIgnoreCase(profileId)) {
				isAlienProfile = true;
			}

			List<Float> channelWidths = new ArrayList<Float>();
			List<String> result = new ArrayList<String>();

			channelWidths = capabilityProvider.getSupportedChannelWidthValues(Float.parseFloat(baudRate), encoding,
					false, isAlienProfile);
			result = channelWidths.stream().map(i -> i * 1000).map(i -> "" + i.intValue())
					.collect(Collectors.toList());
			logger.debug("channelWidths {} {}", channelWidths, result);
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
	
	/**
	 * Refuses an ASON routed request with any profile other than "none". validateRequest calls it
	 * only when the profile is not "none".
	 */
	public void validateAsonRoutedForAlienOCHserviceWithProfile(String profileId, AsonConfigurationImpl ason) {
		logger.debug("entering validateAsonRoutedForAlienOCHserviceWithProfile with profileId {}", profileId);
		try {
			boolean isAlienProfile = false;
						
			if (!"none".equalsIgnoreCase(profileId)) {
				isAlienProfile = true;
			}        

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
	
	/**
	 * The grid width comes from the fixed filter on the A end's PTP, or on the Z end's when A is
	 * null. The spectrum width must not exceed it, so 75 against 50 fails. If either value is
	 * empty or non-numeric, the check is skipped.
	 */
	public void validateSpectrumWidth(OtnTp aTp, OtnTp zTp, String spectrumWidth) { 
		logger.debug("entering validateSpectrumWidth with spectrumWidth {}", spectrumWidth);
		try {
			//get the fixed filter gridwidth
			String gridWidth="";
			if(aTp !=null) {
				gridWidth = otnNcUtil.getFixedFilterGridWidthByConnEndPoint(aTp.getPtpid());
			}else if (zTp !=null) {
				gridWidth = otnNcUtil.getFixedFilterGridWidthByConnEndPoint(zTp.getPtpid());
			}	
			logger.debug("retrieved gridwidth  {}", gridWidth);

			//validate the spectrum width does not exceed the gridwidth
			int sw =0;
			int gw =0;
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

    /**
     * For ASON routed requests only, the spectrum width must be one of the preferred slot widths
     * for the profile and baud rate. A profile id in 10000..20000 gets the custom-profile message
     * instead. The width is divided by 1000 only for the message, so 75000 shows as 75.0.
     */
    private void validateChannelWidth(CardStaticCapability ccs, AsonConfigurationImpl ason, String spectrumWidth,
                                      Integer profileId, String baudRate) {
        // validate preferred slot width only if asonRouted connection
        if (ason.isAsonRouted()) {
            List<String> preferredSlotWidth = ccs.getPreferredSlotWidth(profileId, baudRate);
            if ((preferredSlotWidth != null) && (!preferredSlotWidth.isEmpty())) {
                if (!preferredSlotWidth.contains(spectrumWidth)) {
                    float spectrumWidthConverted = Float.parseFloat(spectrumWidth);
                    float spectralwidthString = spectrumWidthConverted / 1000;
                    if (profileId != null && profileId >= 10000 && profileId <= 20000) {
                        throw new ValidationException("Custom Expert Profiles are not supported for ASON Routed connections");
                    }
                    throw new ValidationException("GMRE does not support the selected channel width " + spectralwidthString + "GHz for the profile " + profileId);
                }
            }
        }
    }

    /**
     * Applies to ASON routed requests only. A DFM card on either end is refused when both card
     * names are known. Then the A end's card capability decides the tunnel rules. Cards restricted
     * to L0 control plane, or low-speed ports where the 100ZR-module support flag holds, must not
     * use an MRN tunnel. Aggregating, uplink and switch transponder cards must use a terminated
     * MRN tunnel. Capability lookup errors are logged and ignored.
     */
    private void validateGmreEndPoints(ProvisioningRequestResponse requestResponse, TPData aTp, TPData zTp, OtnTp aOtnTp, OtnTp zOtnTp) {
        AsonConfigurationImpl ason = new AsonConfigurationImpl(requestResponse.getProvisionableRequest().getAsonParameters());
        logger.trace("validateGmreEndPoints for aTP {} and zTP {} and aotnTp {} and zotnTP {}", aTp, zTp, aOtnTp, zOtnTp);
        if (ason.isAsonRouted()) {
            String aEndCardName = aTp.getCardName();
            String zEndCardName = zTp.getCardName();
            if ((aEndCardName != null && zEndCardName != null) && (aEndCardName.toUpperCase().contains("DFM") || zEndCardName.toUpperCase().contains("DFM"))) {
                throw new ValidationException("Selected end points does not support Control Plane provisioning");
            }
            try {
                OtnNode otnNode = otnNodeUtil.getOtnNodeByHandle(aTp.getNeId());
                String neModel = otnNode.getModel();
                String neVersion = otnNode.getSoftwareversion();
                String cardName = aTp.getCardName();

                OtnTp aPtp = aOtnTp.getPtp();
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

    /**
     * Returns the value of the first "otutype" misc parameter, matched case-sensitively, or an
     * empty string when connData or the parameter is missing, or on any error.
     */
    private String getUserSelectedOTUType(ProvisioningRequestResponse requestResponse) {
        String otuType = "";
        try {
            Map<String, Object> additionalInfo = requestResponse.getAdditionalInfo();
            ConnectionData_T connData = (ConnectionData_T) additionalInfo.get("connData");
            if (connData != null) {
                NameAndValueString_T[] connParameters = connData.miscConnectionParameters;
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

    /**
     * The user value is a list of count x type joined by '&': "2xOTU4&1xOTUC2" gives names [OTU4,
     * OTUC2] and counts [2, 1], and entries with count 0 are dropped. Each end's OTSiG otustruct,
     * when present, must expand to exactly that sequence, as must that of each regen OTSiG with
     * one.
     */
    private void validateOtuType(OtnTp aTp, OtnTp zTp, List<OtnTp> regenOtsigTps, String otuType, boolean isPreviewRoute) {
        logger.debug("entering validateOtuType, {}, {}", aTp, zTp);
        OtnTp aEndOtsigTp = null, zEndOtsigTp = null;
        String aTPOtuStruct = "", zTPOtuStruct = "";
        List<String> otuTypeList;
        try {
            logger.debug("validateOtuType otuType {}", otuType);
            // A blank OTU type is skipped only for route previews. Otherwise the blank value has
            // no 'x', so it is refused as a bad format.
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
                String[] otuTypeName = eachOtuType.split("x");
                int otuTypeCount = Integer.valueOf(otuTypeName[0]);
                if (otuTypeCount > 0) {
                    otuTypeNames.add(otuTypeName[1]);
                    otuTypeCounts.add(otuTypeCount);
                }
            }
            logger.debug("validateOtuType otuTypeNames {} otuTypeCounts {}", otuTypeNames, otuTypeCounts);
            // Ends without an OTSiG, or OTSiGs without an otustruct, are not compared.
            aEndOtsigTp = otnTpUtil.getInverseFocalTpByOtnTp(aTp);
            zEndOtsigTp = otnTpUtil.getInverseFocalTpByOtnTp(zTp);
            long enumName = tpParamNameLookUp.getEnumName("otustruct");
            if (aEndOtsigTp != null)
                aTPOtuStruct = otnTpUtil.getOtnTpParamByTpIdParamName(aEndOtsigTp.getTpid(), (int) enumName);
            if (zEndOtsigTp != null)
                zTPOtuStruct = otnTpUtil.getOtnTpParamByTpIdParamName(zEndOtsigTp.getTpid(), (int) enumName);
            logger.debug("validateOtuType aTPOtuStruct {}, validateOtuType zTPOtuStruct", aTPOtuStruct, zTPOtuStruct);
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

    /**
     * Expands the names by their counts and compares them in order with otuTypes. For example,
     * names [OTU4, OTUC2] with counts [2, 1] match exactly [OTU4, OTU4, OTUC2], and any extra,
     * missing or reordered entry fails.
     */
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
        // The last '#' piece is dropped, and each kept piece loses everything up to its first '&'.
        // For example, "1&OTU4#2&OTU4#x" gives [OTU4, OTU4].
        for (int i = 0; i < tpStructArray.length - 1; i++) {
            if (tpStructArray[i].contains("&"))
                tpStructArray[i] = tpStructArray[i].substring(tpStructArray[i].indexOf("&") + 1, tpStructArray[i].length());
            otuTypeListFromOtuStruct.add(tpStructArray[i]);
        }
        logger.debug("getTpStructArrayOtuTypeList tpStructArrayOtuTypeList {}", otuTypeListFromOtuStruct);
        return otuTypeListFromOtuStruct;
    }

    /**
     * OCh-protected requests other than tunnels must not use an unkey configuration. Control-plane
     * requests skip the rest. Otherwise, ends on packs matched by the two pack-name tests must use
     * an unkey configuration, and when the A end's card reports a supported wavekey, the
     * configuration must contain it.
     */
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
                // A missing wavekeyConfiguration reads as an empty string, which does not contain
                // "unkey", so these packs then fail.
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

    /**
     * A missing key and a null value both yield an empty string. A value that is not a String
     * throws ClassCastException.
     */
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

    /**
     * Both ends must be present, and both must have PTPs. The A PTP's card is used. When the card
     * has no extended range, frequencies at or above 9605.625 are refused. When it has one, a
     * frequency inside it needs an existing network connection between the two PTPs. Then, if the
     * card reports a full range as "low,high", the frequency must lie inside it, bounds included.
     */
    public void validateFrequency(String frequency, OtnTp aTp, OtnTp zTp) {
        logger.debug("validate frequency begins here ");
        if (aTp == null || zTp == null) {

            return;
        } else {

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
            Float frequencyFloat = Float.parseFloat(frequency);
            String completefrequencyRange = "";
            try {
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
                String[] frequencyList = frequencyRange.split(",");
                // The range string is split on ',' into a lower and an upper bound, and both
                // bounds count as inside.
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
	
	/**
	 * Returns an error text or an empty string. Shape 9 with CD_BID and platinum protection is
	 * refused. SRG or SRGNode diversity is allowed only for shape 8, or shape 9 with CD_BID, and
	 * there physical link diversity must not be "false".
	 */
	public String validateInputForPlatinumService(Provisionable req) {
		logger.trace("Entering validateInputForPlatinumService");
		
		// Validating Protection type parameter
		if (req.getConnectionshape().value() == 9 && req.getXhrConnectionType().equalsIgnoreCase("CD_BID")
				&& req.getProtectiontype() == Wdm_ProtectionType.PT_PLATINUM) {
			return "Protection type of protected is not valid for 4 Ended Double Bi(II) shape connections";
		}

		/*
		 * Diversity rule validation : SRG or SRGNode diversity rule is only allowed for
		 * 4 Ended Double Bi(II) and 2 Ended Bi(I) shape connections
		 */
		if (!((req.getConnectionshape().value() == 9 && req.getXhrConnectionType().equalsIgnoreCase("CD_BID")) ||
				req.getConnectionshape().value() == 8)) {
			final RoutingConstraintConfigurationImpl rcc = new RoutingConstraintConfigurationImpl(req.getRoutingConstraints());
			if(rcc != null && rcc.getDiversityRule() != null && ("SRG".equalsIgnoreCase(rcc.getDiversityRule())
					|| ("SRGNode".equalsIgnoreCase(rcc.getDiversityRule())))) {
				return "Diversity rule parameter is not valid for non 4 Ended Double Bi(II) shape or non 2 Ended Bi(I) shape connections";
			}
		}
		
		/*
		 * Diversity rule validation : Checking if Physical Link Diversity is true for 4 Ended 
		 * Double Bi(II) and for 2 Ended Bi(I) when diversity rule is SRG or SRGNode
		 */
		if (((req.getConnectionshape().value() == 9 && req.getXhrConnectionType().equalsIgnoreCase("CD_BID")) ||
				req.getConnectionshape().value() == 8)) {
			final RoutingConstraintConfigurationImpl rcc = new RoutingConstraintConfigurationImpl(req.getRoutingConstraints());
			if(rcc != null && rcc.getDiversityRule() != null  && ("SRG".equalsIgnoreCase(rcc.getDiversityRule())
					|| ("SRGNode".equalsIgnoreCase(rcc.getDiversityRule())))
					&& rcc.getPhysicalLinkDiversity().equalsIgnoreCase("false"))
			{
				return "Enforce Physical link Diversity as false is not valid when diversity rule is set to SRG or SRGNode";
			}
		}
		
		
		return "";
	}

	
	
	/**
	 * For non-trail requests with SRGNode diversity, publishes a warning job update when the A1NE
	 * or Z1NE constraint names an end NE. HashSet.add returns false for a name already present, so
	 * A1NE equal to the Z end's NE name triggers it, as do two equal constraint names or two
	 * missing ones.
	 */
	public void validateDiversityRuleOnEndNodes(WdmRequest wdmReq, Provisionable req, WdmI18nMessageFactory i18nMessageFactory) {
		logger.trace("Entering validateDiversityRuleOnEndNodes");

		String message = "I18N_W_WARNING_NODE_DIVERSITY_RULE1";

		Map<String, Object> routeConStraints = req.getRoutingConstraints();
		String aEndConstraintNe = null;
		String zEndConstraintNe = null;
		final Set<String> hashSet = new HashSet<String>();
		RoutingConstraintConfigurationImpl rcc = new RoutingConstraintConfigurationImpl(
				routeConStraints);
		if (!req.isTrail() && null != rcc && Optional.ofNullable(rcc.getDiversityRule()).isPresent() && rcc.getDiversityRule().equalsIgnoreCase("SRGNode")) {
			aEndConstraintNe = (String) routeConStraints.get("A1NE");
			zEndConstraintNe = (String) routeConStraints.get("Z1NE");
			TPData aEndTp = req.getTP_A1();
			TPData zEndTp = req.getTP_Z1();
			hashSet.add(aEndTp.getNeName());
			hashSet.add(zEndTp.getNeName());

			if (!hashSet.add(aEndConstraintNe)
					|| !hashSet.add(zEndConstraintNe)) {

				sendJobUpdateEvent(wdmReq, req, i18nMessageFactory, message);
			}
		}

	}

	/**
	 * Builds an in-progress warning job update at 0 percent, with order number "PP" followed by
	 * the request id, and publishes it. The method is synchronized on this component.
	 */
	private synchronized void sendJobUpdateEvent(WdmRequest req, Provisionable prov,
			WdmI18nMessageFactory wdmI18nMessageFactory, String message) {

		OtnI18nMessage msg = wdmI18nMessageFactory.otnI18nMessage(message);
		msg.setMessageType(RequestType.Warning);
		JUData_M jobupdate = new JUData_M();
		ClientParam_M[] clientParamList = {
				new ClientParam_M("ORDER_STEP", "planned"),
				new ClientParam_M("ORDER_STATE", "IN_PROGRESS"),
				new ClientParam_M("ORDER_NUMBER",
						"PP" + Long.toString(req.getRequestId())),
				new ClientParam_M("CONNECTION_ID", ""),
				new ClientParam_M("CONNECTION_NAME", prov.getConnectionname()) };
		jobupdate.setClientParamList(clientParamList);
		jobupdate.setEventContext("CONNECTION_EVENT");
		jobupdate.setMsg(msg.getMessage());
		jobupdate.setPercentComplete(0.0);
		jobupdate.setResponseStatus("IN_PROGRESS");
		jobupdate.setServerId(req.getClientName());
		jobupdate.setTranId(Long.toString(req.getRequestId()));
		jobupdate.setUserId(req.getUserLabel());

		eventPublisher.handleEvent("", jobupdate);
	}
	
	// If the provided linkUtilProfile assurance parameter exists in db its value is kept,
	// otherwise linkUtilProfile is set to DEFAULT
	private void changeAssurenceParameter(Provisionable p) {
		// Values are cast to String, so a non-String assurance value throws ClassCastException out
		// of validateRequest. A name found in the DAO is kept, and an unknown name becomes
		// "DEFAULT".
		logger.debug("getAssuranceParameter: started");
		Map<String, Object> assuranceMap = p.getAssuranceParameters();
		for (Map.Entry<String, Object> entry : assuranceMap.entrySet()) {
			String paramName = entry.getKey();
			String value = (String) entry.getValue();

			if (paramName != null && !paramName.equals("") && paramName.equalsIgnoreCase("linkUtilProfile")) {
				LinkUtilizationProfile linkUtilizationProfile = ldao.getLinkUtilizationProfileByName(value);
				
				logger.debug("getAssuranceParameter value {} :", linkUtilizationProfile);
				if (linkUtilizationProfile == null) {
					logger.debug("linkUtilProfile value updated into default");
					assuranceMap.put("linkUtilProfile", "DEFAULT");
				} else {
					assuranceMap.put("linkUtilProfile", value);
					logger.debug("assuranceMap  linkUtilProfile updated  value {} :",
							assuranceMap.get("linkUtilProfile"));
				}

			}
		}

		if (assuranceMap != null && !assuranceMap.isEmpty()) {

			logger.debug("getAssuranceParameter value:{}", assuranceMap.get("linkUtilProfile"));
		}
		// Gives "null" when the map has no linkUtilProfile entry.
		util_value = String.valueOf(assuranceMap.get("linkUtilProfile"));

		logger.debug("linkUtil value :{}", util_value);
		logger.debug("getAssuranceParameter: End");
	}


	/**
	 * Asks the card capability for the given end whether the two PTP port designators are
	 * restricted. Any failure other than ValidationException gives false.
	 */
	public boolean isLinePortRestrictedForDual(OtnTp aPtp, OtnTp zPtp, TPData tp) {

		boolean isLinePortRestricted = false;
		logger.trace("***** EndPointValidator ***** - isLinePortRestrictedForDual Check...");
		try {
			logger.trace("***** EndPointValidator ***** - Try block - Entering ");
			CardCapabilityGuiServicesFactory factory = CardCapabilityGuiServicesFactoryImpl.getInstance();
			CardCapabilityGuiServices csc = factory.create(tp);
			isLinePortRestricted = csc.isPortRestricted(aPtp.getPortdesignator(),zPtp.getPortdesignator());
			logger.trace("***** EndPointValidator ***** - Try block - isLinePortRestricted - {} ",isLinePortRestricted);
		} catch (ValidationException vEx) {
			throw vEx;
		} catch (Exception e) {
			logger.error("Exception in retrieveAndValidateNpaIdForEndPorts {}", e.getMessage(), e);
		}
		return isLinePortRestricted;
	}
	
	/**
	 * Both end NEs must belong to the same NPA when both have one. A missing NPA maps to -1, and
	 * an id of 0 or below skips the check: 4 and 4 pass, 4 and 6 fail, and 4 and -1 pass. Lookup
	 * errors are logged and ignored.
	 */
	private void retrieveAndValidateNpaIdForEndPorts(OtnTp aTp, OtnTp zTp) {
		try {
			OtnNode aOtnNode = otnNodeUtil.getOtnNodeByHandle(aTp.getNeid().intValue());
			OtnNode zOtnNode = otnNodeUtil.getOtnNodeByHandle(zTp.getNeid().intValue());
			if (aOtnNode != null && null != aOtnNode.getNprNode() &&  zOtnNode != null && null != zOtnNode.getNprNode()) {
				Integer anodeNpaid = null != aOtnNode.getNprNode().getNodeNpa() ? aOtnNode.getNprNode().getNodeNpa().getNpa().getId().intValue() :-1;
				Integer znodeNpaid = null != zOtnNode.getNprNode().getNodeNpa() ? zOtnNode.getNprNode().getNodeNpa().getNpa().getId().intValue() :-1;
				logger.trace("anodeNpaid: {}, znodeNpaid: {}", anodeNpaid, znodeNpaid);
				if(anodeNpaid > 0 && znodeNpaid > 0 && !anodeNpaid.equals(znodeNpaid)) {
					String errorMsg = i18nMsgFactory.otnI18nMessage("I18_CONNECTION_ENDNODES_NOT_BELONGS_SAME_NPA").getMessage();
					logger.debug("errorMsg from catalog is {}", errorMsg);
					throw new ValidationException(errorMsg);	
				 }								
			} 
		} catch (ValidationException vEx) {
			throw vEx;
		} catch (Exception e) {
			logger.error("Exception in retrieveAndValidateNpaIdForEndPorts {}", e.getMessage(), e);
		}
	}
}
