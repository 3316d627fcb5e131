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

@PropertySource("classpath:otnAppConfiguration.properties")
@Component
public class EndPointValidator extends AbstractRequestValidator {

    private static final Logger logger = LoggerFactory.getLogger(EndPointValidator.class);
	
	@Autowired
    @Qualifier("otnApp")
	private Properties otnAppConfig;
	
	@Autowired
	private GenericOtnNcUtil otnNcUtil;
	
	@Autowired
    @Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;
	
	@Autowired
    @Qualifier("tpGenService")
	TPGenService tpGenService;
	
	@Autowired
    @Qualifier("tpResourceManager")
	TPResourceManager tpResourceMgr;
	
	@Autowired
	ProtectionTypeHelper protectionTypeHelper;
	
	@Autowired
	LinkUtilProfileDao ldao;
	
	@Autowired 
	@Qualifier("customProfileUtil")
	CustomProfileUtil customProfileUtil;
	
	@Autowired
	@Qualifier("otnWebAppCardCapabilityProvider")
	CardCapabilityProvider capabilityProvider;
	
	@Autowired
	JobEventSubscriberPublisher eventPublisher;
	
	public CardCapabilityProvider getCapabilityProvider() {
		return capabilityProvider;
	}
	
	public static String util_value = null;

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
		
		if(requestResponse.getProvisionableRequest().getLineModeProfile() != null){
			inputBaudRate = requestResponse.getProvisionableRequest().getLineModeProfile().getBaudrate();
			encoding = requestResponse.getProvisionableRequest().getLineModeProfile().getEncoding();
			
			int id = requestResponse.getProvisionableRequest().getLineModeProfile().getId();
			
			if(requestResponse.getProvisionableRequest().getLineModeProfile().getProfileType().equals("CEP")){
				isCustomExpertProfile = true;
			}
			
			String zaProfileId = requestResponse.getProvisionableRequest().getZaProfileId();
			if(zaProfileId != null && !zaProfileId.isEmpty()){
				int zaId = Integer.parseInt(zaProfileId);
				if(id!=zaId){
					isDifferentZaProfile = true;
				}
			}
		}
		
		
		AsonConfigurationImpl ason = new AsonConfigurationImpl(requestResponse.getProvisionableRequest().getAsonParameters());


		/*
		 * Ignore validation in case of below scenarios
		 */
		if (!req.isTrail() && req.getConnectionrate() != Wdm_LayerRate.Wdm_LayerRate_OCH) {
			logger.info("Invalid case for end point validation, so skip");
			return true;
		}
		
		TPData aEnd = req.getTP_A1();
		TPData zEnd = req.getTP_Z1();
		logger.info("aEnd is {}", aEnd);
		logger.info("zEnd is {}", zEnd);


		OtnTp aEndTp = otnTpUtil.getOtnTpByTpId(aEnd.tpId);
		OtnTp zEndTp = otnTpUtil.getOtnTpByTpId(zEnd.tpId);
		if (aEndTp != null && zEndTp != null) {
			List<OtnNetworkconnection> ncOnAendTp = otnNcUtil.getOtnNcByTpId(aEndTp.getTpid());
			List<OtnNetworkconnection> ncOnZendTp = otnNcUtil.getOtnNcByTpId(zEndTp.getTpid());
			if(logger.isDebugEnabled())
			  logger.debug("aEndTpTP: {}, zEndTpTP: {}", aEndTp.getTpid(), zEndTp.getTpid());
            // Only when either end has layer rate 230, both ends already carry connections, and
            // the first connection on either side is an OCH service connection does this check
            // run. Any other combination skips it.
            if((aEnd.getLayerRate() == 230 || zEnd.getLayerRate() == 230)&& (ncOnAendTp.size() != 0) && (ncOnZendTp.size()!= 0) && (ncOnAendTp.get(0).getConnectionrate().equals(ConnectionRate.OCH) 
            		|| ncOnZendTp.get(0).getConnectionrate().equals(ConnectionRate.OCH)) && ((ncOnAendTp.get(0).getServiceconnection()==1)||(ncOnZendTp.get(0).getServiceconnection()==1))) {
				if(logger.isDebugEnabled())
					logger.debug("aEndTp: {}, zEndTp: {}", aEndTp, zEndTp);
				OtnBaseTpcomponent aEndTpComponent = otnTpUtil.getTpComponent(aEndTp.getTpid(),aEnd.getLayerRate());
				// Both component lookups use the A-end layer rate, so the Z-end component is
				// fetched at aEnd's rate rather than zEnd's.
				OtnBaseTpcomponent zEndTpComponent = otnTpUtil.getTpComponent(zEndTp.getTpid(),aEnd.getLayerRate());
				if(logger.isDebugEnabled())
					logger.debug("AEndTpComponent: {}, ZEndTpComponent: {}, aEnd Availability: {}, zEnd Availability: {}, TPAvailability: {}", 
							aEndTpComponent, zEndTpComponent,
							aEndTpComponent != null ? aEndTpComponent.getAvailabilitystate() : null,
							zEndTpComponent != null ? zEndTpComponent.getAvailabilitystate() : null,
							TPAvailability.Available.value());
				// In this early check any non-zero availability state counts as in use. Later
				// checks instead mask with TPAvailability.Available, so the tests are not
				// interchangeable.
				if (((aEndTpComponent != null) && (aEndTpComponent.getAvailabilitystate() != 0))||
						((zEndTpComponent != null) && (zEndTpComponent.getAvailabilitystate() != 0))) {
					logger.debug("Satisfying condition");
					String errorMsg = i18nMsgFactory.otnI18nMessage("I18N_TPS_ALREADY_IN_USE").getMessage();
					logger.debug("errorMsg from catalog is {}", errorMsg);
					throw new ValidationException(errorMsg);
				}
			}
		}

		TPData a2End = req.getTP_A5();
		TPData z2End = req.getTP_Z5();
		// A blank carrier count defaults to one carrier. A non-numeric value throws
		// NumberFormatException, which is not caught here.
		int noOfCarrier = StringUtils.isNotBlank(req.getNoOfCarrier()) ? Integer.parseInt(req.getNoOfCarrier()) : 1;
		String aEndInputTpName = aEnd.getTpName();
		String zEndInputTpName = zEnd.getTpName();
		boolean isPreviewRoute = req.isPreviewRoutes();


		long aNeId = aEnd.getNeId();
		long zNeId = zEnd.getNeId();

		// A missing NE id (zero or negative) is resolved from the NE name. If the name lookup
		// fails, all failures are turned into a single ValidationException.
		try {
			if (aEnd.getNeId() <= 0) {
				logger.info("aEndInputTpName is  {}", aEndInputTpName);
				aEnd.setNeId(otnNodeUtil.getOtnNodeByName(aEnd.getNeName()).getHandle());
				// The long handle is cast to int before it is stored in the local, so handles
				// above Integer.MAX_VALUE would wrap to a different id.
				aNeId = (int) aEnd.getNeId();
			}
			if (zEnd.getNeId() <= 0) {
				logger.info("zEndInputTpName is  {}", zEndInputTpName);
				zEnd.setNeId(otnNodeUtil.getOtnNodeByName(zEnd.getNeName()).getHandle());
				zNeId = (int) zEnd.getNeId();
			}
		} catch (Exception ex) {
			String neStr = "";
			// Only ids still below zero are listed, so an NE whose id is exactly 0 is not named in
			// the message. If both are missing the names are joined, for example "neA, neZ".
			if (aNeId < 0) neStr = aEnd.getNeName();
			if (zNeId < 0) {
				if (StringUtils.isNotEmpty(neStr)) neStr += ", ";
				neStr += zEnd.getNeName();
			}
			String errorMsg = String.format("NEs with Name[s] %s were not found", neStr);
			throw new ValidationException(errorMsg);
		}

        logger.debug("aNeId is {} zNeId is {}", aNeId, zNeId);
		boolean isATpOnENE = otnNodeUtil.isBBoxNe(aNeId);
		boolean isZTpOnENE = otnNodeUtil.isBBoxNe(zNeId);

		int aTpRate = aEnd.getLayerRate();
		int zTpRate = zEnd.getLayerRate();
		logger.debug("aTpRate is {} zTpRate is {}", aTpRate, zTpRate);
		// A non-positive TP rate is accepted only when that end is on a BBox (ENE) NE, since ENE
		// ends may be given without a rate.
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
		// An ENE end on a trail is treated as interdomain infrastructure when it has no rate, or
		// when it has neither a PTP id nor a PTP name.
		if (req.isTrail() && isATpOnENE && (aTpRate <= 0 || (aEnd.getPtpId() <= 0 && (aEnd.getPtpName() == null || aEnd.getPtpName().isEmpty())))) {
			isATpOnENEForInterdomainInfra = true;
		}
		logger.debug("zTpRate is {}, zEnd.getPtpId() is {}, zEnd.getPtpName() is {}", zTpRate, zEnd.getPtpId(), zEnd.getPtpName());
		if (req.isTrail() && isZTpOnENE && (zTpRate <= 0 || (zEnd.getPtpId() <= 0 && (zEnd.getPtpName() == null || zEnd.getPtpName().isEmpty())))) {
			isZTpOnENEForInterdomainInfra = true;
		}

		// An ENE end that is not infra becomes interdomain service when its PTP has no OS-rate
		// CTP. When only a TP id is given, the PTP id is taken from that TP.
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

		boolean isATpOnENEForInterdomain = isATpOnENEForInterdomainInfra || isATpOnENEForInterdomainService ? true : false;
		boolean isZTpOnENEForInterdomain = isZTpOnENEForInterdomainInfra || isZTpOnENEForInterdomainService ? true : false;

		if (connRate == Wdm_LayerRate.Wdm_LayerRate_OCH && (isATpOnENE || isZTpOnENE)) {
			validatePortsForDirectionAndConnectionShape (req, aEnd, zEnd, req.getTP_A2(), req.getTP_Z2(), isATpOnENE, isZTpOnENE);	
		}

		// An ENE end given at OPS rate with a TP id must not already have an OS CTP. If it has
		// none, it is promoted to interdomain infrastructure here, after the flags above were
		// combined.
		if (isATpOnENE && !isATpOnENEForInterdomain && aEnd.getTpId() > 0 && (aEnd.getLayerRate() == LayerRate.ops.getOtnDbValue())) {
			if (otnTpUtil.getCtpByPtpIdAndOsLc(aEnd.getTpId()) != null) {
				String errorMsg = String.format("Please choose ctp on ENE node for infrastructure provisioning with alien wavelength");
				throw new ValidationException(errorMsg);
			}
			isATpOnENEForInterdomainInfra = true;
			isATpOnENEForInterdomain = true;
		}

		// This Z-end check tests the combined isZTpOnENEForInterdomain flag, whereas the A-end
		// check tests isATpOnENEForInterdomain. After this point both combined flags may change.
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
		// Both ends being interdomain is rejected unless the connection is OCH, so at least one
		// end stays on a managed NE.
		if (isATpOnENEForInterdomain && isZTpOnENEForInterdomain && connRate != Wdm_LayerRate.Wdm_LayerRate_OCH) {
			String errorMsg = String.format("Please choose at least one end on managed NE for interdomain infrastructure provisioning");
			throw new ValidationException(errorMsg);
		}

		// Interdomain connections must use the managed plane. Infrastructure ones must also be
		// unprotected, non-subsea and simple in shape.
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

		// An infrastructure ENE end is expected to arrive without a TP id. A positive id means the
		// port already exists on the ENE node.
		if ((isATpOnENEForInterdomainInfra && aEnd.getTpId() > 0) || (isZTpOnENEForInterdomainInfra && zEnd.getTpId() > 0)) {
			String errorMsg = String.format("The same port has been used on the ENE node already, please use a different name");
			throw new ValidationException(errorMsg);
		}

		if (isATpOnENEForInterdomain || isZTpOnENEForInterdomain) {
			boolean isMultiDomainCrossConnectionUserLabelDefined = false;
			// get multiDomainCrossConnectionUserLabel, make sure it is provided
			ConnectionData_T connData = (ConnectionData_T) requestResponse.getAdditionalInfo().get("connData");
			NameAndValueString_T[] connParameters = connData.miscConnectionParameters;
			String multiDomainCrossConnectionUserLabel = null;
			// If several parameters match, the last non-blank label wins. A null parameter value
			// would throw here.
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
		List<List<OtnTp>> inverseMuxPortsList = new ArrayList<List<OtnTp>>();

		changeAssurenceParameter(requestResponse.getProvisionableRequest());
		TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(requestResponse.getProvisionableRequest().getTransmissionParameters());
		// OTSiG tunnel branch: ends are given as ports and are resolved to their OS-rate PTP and
		// then the CTP under it. The request's TPData objects are rewritten with the resolved ids,
		// names and rates.
		if (connRate == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel) {
			// If an end point (A or Z) is in a 3R setup, return an error

			String layerrate = Wdm_LayerRate.Wdm_LayerRate_OTSIG.toString();	 
			// Ports in a 3R (regen) view at OTSiG rate cannot terminate a tunnel.
			if (otnTpUtil.in3RViewRate(aNeId, aEnd.getTpName(), layerrate)) {
				String errorMsg = String.format("input port %s is in a regen setup, not valid to be used as end port", aEnd.getTpName());
				throw new ValidationException(errorMsg);
			}
			if (otnTpUtil.in3RViewRate(zNeId, zEnd.getTpName(), layerrate)) {
				String errorMsg = String.format("input port %s is in a regen setup, not valid to be used as end port", zEnd.getTpName());
				throw new ValidationException(errorMsg);
			}
			// PTPs are looked up only for non-infra ends. Those ends are dereferenced below
			// without a null check, so a missing PTP fails with an exception rather than a
			// validation message.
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

			if (!isATpOnENEForInterdomainInfra) endPoints3RPtpList.add(aPtp);
			if (!isZTpOnENEForInterdomainInfra) endPoints3RPtpList.add(zPtp);

			if (!isATpOnENEForInterdomainInfra) {
				aTp = otnTpUtil.getCtpByPtpIdAndOsLc(aPtp.getTpid());
				if(null == aTp) {
					String errorMsg = String.format("Input port %s is not valid, %s", aEndInputTpName, 
							"please make sure the physical topological link is provisioned on the port, and perform internal topological link synch and cluster synch");
					throw new ValidationException(errorMsg);
				}
				// From here on aEnd refers to the CTP: tpType is set to 1 and the PTP id is kept
				// alongside it.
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

			try {
				List<OtnNetworkconnection> ncOnATp = new ArrayList<>();
				List<OtnNetworkconnection> ncOnZTp = new ArrayList<>();
				if ((aTp != null) && (zTp != null)) {
					// Connections are searched on the PTP. If the TP is a CTP its parent PTP id is
					// used, otherwise its own id.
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
					// A non-null frequency on the filter-side port is what triggers the rejection
					// here.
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
			}
			catch (ValidationException vEx){
				throw vEx;
			}
			catch (Exception ex) {
				logger.error("Exception caught {}", ex.getMessage(), ex);
			}

			logger.debug("Transmission params are:");
			logger.debug("{}", impl);

			RoutingConstraintConfigurationImpl routeimpl = new RoutingConstraintConfigurationImpl(requestResponse.getProvisionableRequest().getRoutingConstraints());    	 
			String frequency=routeimpl.getFrequencyConstraint();

			String profileId = impl.getProfileId();
			
			String zaProfileId = requestResponse.getProvisionableRequest().getZaProfileId();
			logger.debug("zaProfileId:{}",zaProfileId);
			
			// A ZA profile, when present, must be CEP-compatible with the A-end profile.
			if(zaProfileId != null && !zaProfileId.isEmpty()){
				boolean isCepCompatibleProfiles=customProfileUtil.isCepCompatibleProfiles(profileId, zaProfileId);
				if (!isCepCompatibleProfiles) {
					String errorMsg = String.format("Aend Profile ID %s and Zend Profile ID %s are not compatible. Please provide a different ZA Profile ID.",
							profileId, zaProfileId);
					throw new ValidationException(errorMsg);
				}
			}
			
			
			String spectrumWidth = impl.getSpectrumWidth();

			validateGmreEndPoints(requestResponse, aEnd, zEnd, aTp, zTp);
			String otuType = getUserSelectedOTUType(requestResponse);
			// Profile checks on the ends are skipped for infrastructure ENE ends because they have
			// no resolved port.
			if (!isATpOnENEForInterdomainInfra) validateProfileId(aEnd, profileId, requestResponse, spectrumWidth);
			if (!isZTpOnENEForInterdomainInfra) validateProfileId(zEnd, profileId, requestResponse, spectrumWidth);
			validateSpectrumWidth(aTp, zTp, spectrumWidth);
			String payloadRate = validateProfileIdAndOtsiList(profileId, aTp, zTp, requestResponse);
			List<OtnTp> regenOtsigTps = getAllExistRegenOtsig(requestResponse);
			validateRegenOtsigTpProfileIds(regenOtsigTps, profileId, spectrumWidth, requestResponse);
			validateOtuType(aTp, zTp, regenOtsigTps, otuType, isPreviewRoute);
			validatePortGroupConstraints(payloadRate, aTp, zTp);
			validateWaveKeyParameters(requestResponse, aTp, zTp);
			if (frequency != null && !frequency.isEmpty()) { 
				validateFrequency(frequency,aTp,zTp);
			}

			OtnBaseTpcomponent aTpComponent = aTp != null ? otnTpUtil.getTpComponent(aTp.getTpid().longValue(),aTpRate) : null;
			OtnBaseTpcomponent zTpComponent = zTp != null ? otnTpUtil.getTpComponent(zTp.getTpid().longValue(),zTpRate) : null;

			// A component fails if any bit of the Available mask is missing from its availability
			// state.
			if (((aTpComponent != null) && ((aTpComponent.getAvailabilitystate() & TPAvailability.Available.value()) != (TPAvailability.Available.value())))||
					((zTpComponent != null) && ((zTpComponent.getAvailabilitystate() & TPAvailability.Available.value()) != (TPAvailability.Available.value())))) {
				String errorMsg = i18nMsgFactory.otnI18nMessage("I18N_TPS_ALREADY_IN_USE").getMessage();
				logger.debug("errorMsg from catalog is {}", errorMsg);
				throw new ValidationException(errorMsg);
			}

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

					// The second carrier's PTP must already carry a connection, which shows that
					// the topological link exists.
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

					// Here availability must equal Available exactly, which is stricter than the
					// bit-mask test used for the first carrier.
					if (((a2TpComponent != null) && (a2TpComponent.getAvailabilitystate() != TPAvailability.Available.value()))||
							((z2TpComponent != null) && (z2TpComponent.getAvailabilitystate() != TPAvailability.Available.value()))) {
						String errorMsg = i18nMsgFactory.otnI18nMessage("I18N_TPS_ALREADY_IN_USE").getMessage();
						logger.debug("errorMsg from catalog is {}", errorMsg);
						throw new ValidationException(errorMsg);
					}

					// Both rates were just set to OTSI, so this check cannot fail as written.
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
			
			// Each connected port's equipment must be non-null, otherwise this step throws.
			connectedPorts.stream().forEach(c -> {
				OtnEquipment eqpt1 = c.getEqpt();
				portPackNamesList.add(eqpt1.getCardName());
			});
			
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
					CardStaticCapability ccs = ccsWrapper.getCardStaticCapability(connectedPort);
					List<ProfileCompatibility>  profileCompatibilityList= ccs.getProfileCompatibility();

					if(!CollectionUtils.isEmpty(profileCompatibilityList)) {
						// A non-numeric profileId throws inside the try and is only logged, so the
						// interworking check is then silently skipped.
						List<ProfileCompatibility>  filteredProfileCompatibility = profileCompatibilityList.stream().filter(c -> 
						c.getProfileIdValue() == Short.parseShort(profileId)).collect(Collectors.toList());

						if(!CollectionUtils.isEmpty(filteredProfileCompatibility)) {
							filteredProfileCompatibility.stream().forEach(c -> {
								inCompatibleCardsList.addAll(c.getIncompatibleCardClass());
							});

							// Incompatible card classes are collected across all ports processed
							// so far and intersected with the card names of every connected port.
							Set<String> incompatiblePacks = new HashSet<>(portPackNamesList);
							logger.debug("filteredProfileCompatibility size: {}", inCompatibleCardsList.size());
							logger.debug("filteredProfileCompatibility: {}", inCompatibleCardsList);

							incompatiblePacks.retainAll(inCompatibleCardsList);

							logger.debug("incompatiblePacks size: {}", incompatiblePacks.size()); 
							logger.debug("incompatiblePacks: {}", incompatiblePacks);

							if(!incompatiblePacks.isEmpty()) {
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
				boolean isCanConnectSupported = ccsWrapper.isCanConnectSupported(aPtp);
				boolean isLinePortRestrictedForDual = isLinePortRestrictedForDual(aPtp, zPtp, aEnd);
				logger.debug("isLinePortRestrictedForDual : {}" , isLinePortRestrictedForDual);
				// Two carriers are rejected on can-connect ports unless the line port is
				// restricted for dual-carrier use.
				if(noOfCarrier == 2 && isCanConnectSupported && !isLinePortRestrictedForDual){
					OtnI18nMessage err = i18nMsgFactory.otnI18nMessage("I18N_OPERATION_INVALID_FOR_LINEPORT");
					logger.error("errorMsg from catalog is {}", err);

					throw new ValidationException(err.getMessage());
				}
			}

			if (ason.isAsonRouted() && (aTp != null) && (zTp != null)) {
				// Validate the NPA ids of the end ports
				retrieveAndValidateNpaIdForEndPorts(aTp, zTp);
			}
		}
		else {
			try { 
				String connRateStr = req.getConnectionrate().toExternalString().toUpperCase();
				// A TP id of -1 together with a PTP id of 0 means resolve by name. Otherwise the
				// TP id is used, or else the CTP under the given PTP.
				if (aEnd.getTpId() == -1 && aEnd.getPtpId() == 0) aTp = getValidPort(aEnd, aEndInputTpName, connRateStr, req);
				else if (aEnd.getTpId() != -1) aTp = otnTpUtil.getOtnTpByTpId(aEnd.getTpId());
				else if (aEnd.getPtpId() != 0) aTp = otnTpUtil.getCtpByPtpIdRateAndName(aEnd.getPtpId(), req.getConnectionrate().value(), aEndInputTpName);

				if (zEnd.getTpId() == -1 && zEnd.getPtpId() == 0) zTp = getValidPort(zEnd, zEndInputTpName, connRateStr, req);
				else if (zEnd.getTpId() != -1) zTp = otnTpUtil.getOtnTpByTpId(zEnd.getTpId());
				else if (zEnd.getPtpId() != 0) zTp = otnTpUtil.getCtpByPtpIdRateAndName(zEnd.getPtpId(), req.getConnectionrate().value(), zEndInputTpName);

				logger.debug("aTp is {}, zTp is {}", aTp, zTp);

				if ((aTp != null) && (zTp != null)) {
					validateWaveKeyParameters(requestResponse, aTp, zTp);
				}

				boolean odukNonIntegratedProv = false;
				// ODU connections that are not integrated provisioning may reuse tandem-reserved
				// TPs. Every other case rejects them.
				if (connRateStr.contains("ODU") && !req.isIntegratedProvisioning()) {
					logger.debug("odu connection without autoserver checked");
					odukNonIntegratedProv = true;
				}
				OtnBaseTpcomponent aTpComponent = aTp != null ? otnTpUtil.getTpComponent(aTp.getTpid().longValue(),aTpRate) : null;
				OtnBaseTpcomponent zTpComponent = zTp != null ? otnTpUtil.getTpComponent(zTp.getTpid().longValue(),zTpRate) : null;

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
					if (req.isIntegratedProvisioning() || (req.isTrail() && req.getConnectionrate().toExternalString().startsWith("OTU"))) {
						if (!isATpOnENEForInterdomainInfra) {
							// For a CTP end the parent PTP is used. The PTP must have an OS CTP,
							// meaning the physical link is present.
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

					// OS PTPs of the ends are collected for the 3R and inverse-mux checks that run
					// after this branch.
					if (!isATpOnENEForInterdomainInfra) addEndPointOSPTPToList(aEnd, aTpRate, endPoints3RPtpList, inverseMuxPortsList);
					if (!isZTpOnENEForInterdomainInfra) addEndPointOSPTPToList(zEnd, zTpRate, endPoints3RPtpList, inverseMuxPortsList);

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
				logger.error("Exception caught {}", ex.getMessage(), ex);
			}

		}

		try {
			// Validate for CP dual carrier
			if (req.isControlledPlane() && StringUtils.isNotBlank(req.getNoOfCarrier()) && !req.getNoOfCarrier().equalsIgnoreCase("1")) validateFilterConnectedPortsForCpInverseMux(req,endPoints3RPtpList);
			validateForFilterConnectedPorts (req, endPoints3RPtpList, inverseMuxPortsList);
			validateProtectionParameter(requestResponse.getProvisionableRequest(),requestResponse.getAdditionalInfo());
			validateForAROParameters(ason,aEnd);
		}
		catch (ValidationException | GenericRuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			logger.error("Exception caught while checking for filter connected ports ", ex);
		}

		return true;

	}

}
