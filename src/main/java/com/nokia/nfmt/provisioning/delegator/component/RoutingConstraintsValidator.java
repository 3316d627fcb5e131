package com.nokia.nfmt.provisioning.delegator.component;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.HelperTransmissionData_T;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.google.common.collect.Sets;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.connectionDefs.SecondaryTXData_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.dao.connection.jdbc.OtnNcJdbcDaoImpl;
import com.nokia.nfmt.dao.node.jdbc.OtnNodeJdbcDaoImpl;
import com.nokia.nfmt.dao.tp.jdbc.OtnTpJdbcDaoImpl;
import com.nokia.nfmt.dao.tp.model.PhotonicBoundary;
import com.nokia.nfmt.dao.tp.model.PortBandDetails;
import com.nokia.nfmt.model.GenericRuntimeException;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.ason.tool.insertnode.dao.OtnInsertNodeDao;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_ControlPlaneDomain;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AsonCtrPlaneType;
import com.nokia.oms1350.otn.common.GenericOtnLcUtil;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnNodeUtil;
import com.nokia.oms1350.otn.common.GenericOtnSncUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.common.GenericValidationHelper;
import com.nokia.oms1350.otn.common.OtnFrequencyHelper;
import com.nokia.oms1350.otn.entities.OtnLc;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnNetworkconnectionL;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnSnccomponent;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.EA_COMMON.CommsState;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnBoundaryLinkType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionType;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class RoutingConstraintsValidator extends AbstractRequestValidator {

	private OtnTpJdbcDaoImpl tpJdbcImpl;
	private OtnNcJdbcDaoImpl ncJdbcImpl;
	private OtnNodeJdbcDaoImpl nodeJdbcImpl;
	private OtnTpUtil otnTpUtil;

	@Autowired
	@Qualifier("otnNcBrowserDao")
	private NCBrowserJdbcDao connBrowserDao;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	@Autowired
	@Qualifier("ccsWrapper")
	private CcsWrapper ccsWrapper;


	@Autowired
	@Qualifier("otnNodeUtil")
	private OtnNodeUtil nodeUtil;

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("genericOtnNcUtil")
	GenericOtnNcUtil genericOtnNcUtil ;

	@Autowired
	@Qualifier("genericOtnNodeUtil")
	GenericOtnNodeUtil genericOtnNodeUtil ;

	@Autowired
	@Qualifier("genericOtnSncUtil")
	GenericOtnSncUtil genericOtnSncUtil;

	@Autowired
	@Qualifier("genericValidationHelper")
	private GenericValidationHelper  genericValidationHelper;

	@Autowired @Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;
	
	@Autowired
	@Qualifier("genericOtnLcUtil")
	private GenericOtnLcUtil genericOtnLcUtil;
	
	@Autowired
	OtnInsertNodeDao otnInsertNodeDao;

	private OmsAppSystemParameters otnSysParamProperties;

	private final Logger logger = LoggerFactory.getLogger(RoutingConstraintsValidator.class);

	private static final String CONTAINER_ODUFLEXGX4 = "ODUFLEXGX4"; 

	@Override
	public boolean skipValidation() {
		// Only the value "true" (in any case) enables validation. A missing or any other value
		// makes parseBoolean return false, so this method returns true and validation is skipped.
		String paramValue = getOtnSysParamProperties().getProperty("NWC.ROUTING_CONSTRAINTS_VALIDATION");
		// default behavior is to do validation
		return !Boolean.parseBoolean(paramValue);
	}
	@Override
	public boolean validateRequest(ProvisioningRequestResponse requestResponse) throws ValidationException, GenericRuntimeException {
		logger.debug("Entering RouteConstraintsValidator::validateRequest");

		// This stays false if an unexpected exception is caught below. In that case the method
		// returns false instead of throwing.
		boolean validationSuccess = false;
		String containerType = "";
		try {
			Provisionable p = requestResponse.getProvisionableRequest();
			RoutingConstraintConfigurationImpl rccImpl = new RoutingConstraintConfigurationImpl(p.getRoutingConstraints());
			logger.debug("RoutingConstraints: {}", rccImpl);
			TransmissionData_T txData = (TransmissionData_T) requestResponse.getAdditionalInfo().get("txData");
			ConnectionData_T connData= (ConnectionData_T) requestResponse.getAdditionalInfo().get("connData");

			// If "container" appears more than once, the last value wins. A missing parameter
			// leaves the container type as the empty string.
			for(int i=0; i<txData.miscTransmissionParameters.length; i++){
				String paramName=txData.miscTransmissionParameters[i].name;
				String paramValue=txData.miscTransmissionParameters[i].value;
				if(paramName.equalsIgnoreCase("container")){
					containerType =paramValue;
				}
			}

			// The ODUFLEXGX4 protection check runs before any constraint check, so a protected
			// request fails here first.
			validateOduflexGx4ClientSplittingProtection(p, containerType);
			if(p.isManualRouting()) {
				validateServerLCConstraints(p, containerType);
			}

			// Only include constraints are passed to the OLP, state, server-category and subsea
			// checks. Exclude constraints are ignored by all of them.
			List<RoutingConstraintConnectionInfo> includeRoutingConstraints =
					rccImpl.getConnectionConstraints().stream()
					.filter(RoutingConstraintConnectionInfo::isIncludeConstraint)
					.collect(Collectors.toList());
			if(p.isManualRouting()) {
				// validate OPS-MPO and OPS-MPOSC
				/**
				 * OLP OMS
				 * With the LC design for OLP OMS, the routing constraint will carry LC for a trail provisioning
				 */
				validateOLPOMS(includeRoutingConstraints, p);
			}
			/*
			 * If any constraint, validate for connection and node management states
			 * Throw ValidationException if nodes are not reachable or links are not commissioned
			 */
			validateConstraintsForNodeAndConnectionState(includeRoutingConstraints, p);

			// In case of Subsea request, if non-subsea server is selected then throw exception
			validateSubseaRequest(p, connData);
			
			
			if (p.isTrail() && p.isIntegratedProvisioning()) {
				logger.debug("Integrated ODUk/OTUk provisioning");
			}else {
				// OTU Non Integrated trail flow
				if(p.isTrail() && p.getConnectionrate().toExternalString().startsWith("OTU")) {
					logger.debug("Non Integrated OTUk provisioning");
				}else if(p.isOpticalServiceRateType() && p.isIntegratedProvisioning()){
					logger.debug("Integrated ODUk service provisioning");
				}
				else {
					logger.debug("Routing constraints validation not needed");
					validationSuccess = true;
				}
			}

			// Routing constraints validation for spectrumwidth flexgrid server trails
			validateFrequencyConstraints(requestResponse,rccImpl);

			validatespectrumWidth(requestResponse);

			if(p.isManualRouting()) {
				validateSpectrumWidthAndServerConstraints(requestResponse,rccImpl);
			}

			HelperTransmissionData_T txData_hlpr = new HelperTransmissionData_T(p);
			TransmissionData_T tranData = txData_hlpr.getTransmissionData_T();
			ConnectionRate conRte = null;
			// The OTU check is repeated for each secondary entry with an OTU rate. After the loop,
			// conRte holds the rate of the last entry, or null if the list is empty. Both later
			// band lookups and the single-fiber check depend on it.
			for(SecondaryTXData_T secTxData : tranData.secondaryTxDataList) {
				short txRate = secTxData.txRate;
				conRte = ConnectionRate.fromValue(secTxData.txRate);
				logger.debug("conRte-O {}", conRte);
				if(conRte != null && ConnectionRate.isOTURate(conRte)) {
					validatePortFrequency(p);
				}
			}

			validateServerCategoryFromConstraints(includeRoutingConstraints, p);

			// any connection except ason controlled connection not allow ason resources.
			logger.debug("calling validateMPConnForAsonResourcesUsage");
			validateMPConnForAsonResourcesUsage(p);
			logger.debug("after calling validateMPConnForAsonResourcesUsage");

			//validate SNCP, GMRE Not support ADM and Muxponer card
			validateSNCPANDGMRENotSupportADM_MUX(p);

			// conRte.equals is called inside, so a null rate from the loop above makes this throw.
			// That failure is then caught by the generic handler below.
			validateTxValuesForSingleFIberFG(p, conRte);
			
			String aBand = getPhotonicBoundaryBandDetails(p.getTP_A1(), conRte);
			String zBand = getPhotonicBoundaryBandDetails(p.getTP_Z1(),conRte);
			logger.debug("aBand-O={} and zBand-O={}", aBand, zBand);
			// Band checks run only when both end bands are known. When a band is unknown, only an
			// error is logged and the request still passes.
			if(aBand != null && zBand!=null) {
				// validate connection end point band similar with band selection
				validateConnectionBand(aBand, zBand);
				//validate band selection by comparing with connection end point band
				validateBandSelection(p.getBandSelection(), aBand);

				//validate supported photonic boundary
				validatePhotonicBoundaryDetails(p.getTP_A1(),p.getTP_Z1(),conRte,p);

				// Only the first kind of constraint present is band-checked, in this order: node,
				// regen, link list, connection. A request that mixes kinds has only the first kind
				// checked.
				if (rccImpl.containsNodeConstraints()) {
					logger.debug("NodeConstraints: {}", rccImpl.getNodeConstraints());
					validateNodeConstraints(aBand, rccImpl.getNodeConstraints(), p);
				} else if (rccImpl.containsRegenConstraints()) {
					logger.debug("RegenConstraints: {}", rccImpl.getRegenConstraints());
					validateRegenConstraints(aBand, rccImpl.getRegenConstraints(), p);
				} else if (rccImpl.containsLinkLists()) {
					logger.debug("LinkConstraints: {}", rccImpl.getLinkLists());
					validateChannelConstraints(aBand, rccImpl.getLinkLists(), p);
				} else if (rccImpl.containsConnectionConstraints()) {
					logger.debug("ConnectionConstraints: {}", rccImpl.getConnectionConstraints());
					validateConnectionConstraints(aBand, rccImpl.getConnectionConstraints(), p);
				} 
			}else {
				String error = "Unable to determine the band of the end ports. Check the end ports and their pluggable module";
				logger.error(error);
			}

			validationSuccess = true;
		} catch(ValidationException | GenericRuntimeException vex) {
			throw vex;
		} catch (Exception e) {
			logger.error("Exception: ", e);
		}
		logger.debug("Routing constraints validation completed");
		return validationSuccess;
	}

	private void validateOduflexGx4ClientSplittingProtection(Provisionable p, String containerType) {

		//This check is only applicable when container is oduflexgx4.
		//Client splitting is only supported for unprotected or silver connections
		if (StringUtils.isBlank(containerType) || !CONTAINER_ODUFLEXGX4.equalsIgnoreCase(containerType.trim())) {
			return;
		}

		Wdm_ProtectionType wdmPt = p.getProtectiontype();
		if (wdmPt == null) {
			return;
		}

		ProtectionType pt = ProtectionType.fromValue(wdmPt.value());
		// A missing protection type or NOT_AVAILABLE counts as allowed.
		if (pt==ProtectionType.NOT_AVAILABLE) {
			return;
		}

		// Only UNPROTECTED and SILVER are accepted for client splitting.
		if (pt!=ProtectionType.UNPROTECTED && pt!=ProtectionType.SILVER) {
			String detail = ": client splitting is not supported for protected connections.";
			logger.error(detail);
			throw new ValidationException("I18N_INPUT_INCORRECT_VALUE_1:" + detail);
		}
	}

	private void validatespectrumWidth(ProvisioningRequestResponse requestResponse) {
		TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(requestResponse.getProvisionableRequest().getTransmissionParameters());
		if(!requestResponse.getProvisionableRequest().isTrail()) {
			logger.debug("not trail, no need to validate spectrumWidth");
			return;
		}

		String connRate = requestResponse.getProvisionableRequest().getConnectionrate().toString().toUpperCase();
		logger.debug("connRate is {}",connRate);

		// Only rates whose name contains ODU, OCH, OTU or OTSIG are width-checked. Of these, ODU
		// rates are checked only for integrated provisioning.
		if(!connRate.contains("ODU") && !connRate.contains("OCH") && !connRate.contains("OTU") && !connRate.contains("OTSIG") ) {
			logger.debug("not oduk or otsig connection, no need to validate spectrumwidth");
			return;
		}else {
			if(connRate.contains("ODU") && !requestResponse.getProvisionableRequest().isIntegratedProvisioning()) {
				logger.debug("odu nonintegrated provisioning, no need to validate spectrumWidth");
				return;
			}
		}

		int width = 0; 
		String widthStr = impl.getSpectrumWidth();
		// A null or empty width is not checked at all. The else branch relies on a width of 50000
		// being applied downstream.
		if(widthStr != null && !widthStr.isEmpty()) {
			if(widthStr != null && !widthStr.isEmpty()) {
				try {
					// A width that is not an integer, such as "50000.0", is rejected rather than
					// rounded.
					width = Integer.parseInt(widthStr);
				} catch(Exception ex) {
					logger.debug("parse spectrumwidth to integer caught exception: " , ex);
					throw new ValidationException("Invalid input spectrumWidth " + widthStr);
				}
			}
			logger.debug("width is {}",width);	
			// The accepted width range is 37500 to 162500 inclusive, in whole multiples of 6250.
			// For example, 50000 (8 slots) passes, 40000 fails the multiple check, and 175000
			// fails the range check.
			if(width<37500 || width>162500) {
				throw new ValidationException("Invalid input spectrumWidth " + widthStr);
			}else if((width%6250) !=0) {
				throw new ValidationException("Invalid input spectrumWidth " + widthStr);
			}
		}else {
			logger.debug("no widthStr passed down, it will default to 50000");
			return;
		}	
	}

	private void validatePhotonicBoundaryDetails(TPData tpA1, TPData tpZ1,ConnectionRate conRt,Provisionable p) {
		logger.debug(">>>Entered validatePhotonicBoundaryDetails");	

		String srcModel = tpA1.getNeModel();
		String srcVersion = tpA1.getNeSoftwareVersion();
		String srcPackName = tpA1.getCardName();
		logger.debug("SRCPackName {}", srcPackName);		
		logger.debug("conRt {}", conRt);
		String sinkModel = tpZ1.getNeModel();
		String sinkVersion = tpZ1.getNeSoftwareVersion();
		String sinkPackName = tpZ1.getCardName();	
		logger.debug("SINKPackName {}", sinkPackName);		
		List<PortBandDetails> portBandDetailsList =null;
		if(p.isTrail()) {
			// Only OTSIG trails are checked. Other rates leave this method without doing anything.
			if(conRt.equals(ConnectionRate.LR_OTSIG)) {
				// The check runs only on packs whose band comes from the pluggable module. For
				// those, every port returned for this end and its far end must report the same
				// band.
				boolean checkSRCPack=ccsWrapper.isBandDrivenByPluggableModuleType(srcModel,srcVersion,srcPackName);
				if(checkSRCPack) {
					portBandDetailsList=getPhotonicBoundaryBandDetailsForConnectedPorts(tpA1, conRt);
					if(null != portBandDetailsList && portBandDetailsList.size()>1) {
						// Bands are compared pairwise with the next port. Because equality carries
						// along the chain, this equals requiring one common band. Lists of zero or
						// one port pass.
						for (int i=0 ; i < portBandDetailsList.size() -1 ;i++) {
							if(! (portBandDetailsList.get(i).getBand()).equalsIgnoreCase(portBandDetailsList.get(i+1).getBand())) {
								String[] params = {portBandDetailsList.get(i).getPortName(),portBandDetailsList.get(i+1).getPortName()};
								OtnI18nMessage errMsg =  i18nMsgFactory.otnI18nMessage("I18N_OPERATION_INVALID_BAND_DRIVEN_PLUGGABLE_VALIDATION", params);
								logger.error("errorMsg from catalog is {}",errMsg);
								throw new ValidationException(errMsg.getMessage());					
							}
						}
					}
				}
				boolean checkSINKPack=ccsWrapper.isBandDrivenByPluggableModuleType(sinkModel,sinkVersion,sinkPackName);
				if(checkSINKPack) {
					portBandDetailsList=getPhotonicBoundaryBandDetailsForConnectedPorts(tpZ1, conRt);
					if( null != portBandDetailsList &&  portBandDetailsList.size()>1) {
						for (int i=0 ; i < portBandDetailsList.size() -1 ;i++) {
							if(! (portBandDetailsList.get(i).getBand()).equalsIgnoreCase(portBandDetailsList.get(i+1).getBand())) {
								String[] params = {portBandDetailsList.get(i).getPortName(),portBandDetailsList.get(i+1).getPortName()};
								OtnI18nMessage errMsg =  i18nMsgFactory.otnI18nMessage("I18N_OPERATION_INVALID_BAND_DRIVEN_PLUGGABLE_VALIDATION", params);
								logger.error("errorMsg from catalog is {}",errMsg);
								throw new ValidationException(errMsg.getMessage());					
							}
						}
					}
				}
			}
		}
		logger.debug("<<< Exiting validatePhotonicBoundaryDetails");
	}

	private void validateMPConnForAsonResourcesUsage(Provisionable provReq) {
		logger.debug("Entering validateMPConnForAsonResourcesUsage  Provisionable obj : {} ",provReq);
		boolean validAsonConfig = true;
		try {
			ConnectionRate connRate = ConnectionRate.fromValue(provReq.getConnectionrate().value());
			// Non-ODU rates return at once. ConnectionRate.fromValue can give a rate that
			// isODURate rejects.
			if(!ConnectionRate.isODURate(connRate)) {
				logger.debug("validateMPConnForAsonResourcesUsage only do validation for oduk/otisgTunnel connection");
				return;
			}

			//Check in allow as resources flag and if it's a tunnel conn , allow for non mux trail. Also don't allow this cases for tunnel
			if(provReq.isAllowAsonResources() && provReq.isTrail() && provReq.getTP_A1().getTpType() == 1 && provReq.getTP_Z1().getTpType() == 1 
					&& provReq.getTP_A1().getPtpId() > 0 && provReq.getTP_Z1().getPtpId() > 0 ) {

				boolean isLongLLConnection = false ;  
				// An ODU trail without integrated provisioning is treated as a long LL connection.
				if(provReq.getConnectionrate().toExternalString().contains("ODU") && !provReq.isIntegratedProvisioning()) {
					isLongLLConnection = true ;
				}

				// && binds tighter than ||, so this reads (LOPC and long LL) or a service type of
				// Not_Applicable.
				if (provReq.isLOPC() && isLongLLConnection || provReq.getServicetype() == Wdm_LayerRate.Wdm_LayerRate_Not_Applicable) {
					long aEndImmediateConnId = getImmediateConnDetails(provReq.getTP_A1());
					long zEndImmediateConnId = getImmediateConnDetails(provReq.getTP_Z1());
					logger.debug("validateMPConnForAsonResourcesUsage aEndImmediateConnId : {} , zEndImmediateClientId :{} ", aEndImmediateConnId,zEndImmediateConnId);

					// The ends fail only when both resolve to a server connection and those
					// connections differ. If either end is unresolved (-1), the request passes.
					if(aEndImmediateConnId > 0 && zEndImmediateConnId > 0 && aEndImmediateConnId != zEndImmediateConnId) {
						validAsonConfig = false;
					}	
				}		
			}

			if(!validAsonConfig) {
				logger.debug("validateMPConnForAsonResourcesUsage validAsonConfig : {} ", validAsonConfig);
				throw new GenericRuntimeException("I18N_RTEERR_CACTION_INVALID_ASON_RESOURCE_USAGE");
			}	
		}catch (GenericRuntimeException ex){
			throw ex;
		}catch(Exception e) {
			logger.error("Exception in validateMPConnForAsonResourcesUsage...continue {}",e.getLocalizedMessage(),e);
		}
		logger.debug("Leaving validateMPConnForAsonResourcesUsage");
	}

	private long getImmediateConnDetails(TPData mTpData) {
		logger.debug("Entering getImmediateConnDetails ");
		// -1 means nothing was found. The caller treats any value that is not positive as
		// unresolved.
		long immediateConn = -1;
		List<OtnNetworkconnection> mTpNcList = null;
		List<OtnNetworkconnection> motSigPtpNcList = null;

		try {
			if(mTpData != null && mTpData.getTpId() > 0 ) {
				mTpNcList = otnNcUtil.getOtnNcByTpId(mTpData.getTpId());
				logger.debug("getImmediateConnDetails with mTp mTpNcList : {} ", mTpNcList);
				// First pass: for every LOPC connection on the TP, look for an OTU server
				// connection whose end TP has the same PTP as the request end.
				for(OtnNetworkconnection nc : mTpNcList) {
					if(nc != null && nc.getConnectiontype() == ConnectionType.Lopc) {
						logger.debug("getImmediateConnDetails Lopc nc.getConnectionid : {}  , nc.getConnectionname : {} ", nc.getConnectionid() ,nc.getConnectionname());

						//Get the immediate server connections
						List<Long> immediateServerIdsList = connBrowserDao.getImmediateServerConnIds(nc.getConnectionid());
						logger.debug("getImmediateClientsWithTpData immediateServerIdsList : {} ", immediateServerIdsList);
						for(Long immediateNcId :immediateServerIdsList ) {
							logger.debug("getImmediateClientsWithTpData immediateNcId : {} ", immediateNcId);
							if(immediateNcId != null && immediateNcId > 0){
								OtnNetworkconnection immediateServerConn = otnNcUtil.getOtnNetworkconnectionById(immediateNcId);

								if(immediateServerConn != null && immediateServerConn.getConnectionrate() != null && (ConnectionRate.isOTURate(immediateServerConn.getConnectionrate()))) {
									// Check if its is the same Tp of the server Ptp . If yes then we have found it
									List<Long> serverTpIds = genericOtnNcUtil.getAllEndTpIdsByNcId(Long.parseLong(String.valueOf(immediateNcId)));
									logger.debug("getImmediateClientsWithTpData serverTpIds  : {} ", serverTpIds);

									for(long serverTpId:serverTpIds ) {
										logger.debug("getImmediateClientsWithTpData mTpData.getPtpId : {} , serverTpId  : {} ", mTpData.getPtpId(), serverTpId);
										if(mTpData.getPtpId() == otnTpUtil.getOtnTpByTpId(serverTpId).getPtpid()) {
											logger.debug("getImmediateClientsWithTpData mTpData Ptp is same as serverTpId Ptp");
											immediateConn = immediateNcId;
											// This break only leaves the end-TP loop. Later server
											// ids and later LOPC connections can still overwrite
											// immediateConn.
											break;
										}
									}									
								}
							}
						}
					}
				}

				// The FTP and OS fallbacks run only when the first pass found nothing and a PTP id
				// is known.
				if(immediateConn == -1 && mTpData.getPtpId() > 0) {
					OtnTp aTp = otnTpUtil.getOtnTpByTpId(mTpData.getPtpId());
					logger.debug("getImmediateConnDetails aTp.id : {} , aTp.getTpnativename() : {} , aTp.getTptype()  : {}",aTp.getTpid() ,aTp.getTpnativename(),aTp.getTptype());
					logger.debug("getImmediateConnDetails aTp.getPortdesignator : {} , aTp.getSlotinfo  : {} , aTp.getNeid : {} ",aTp.getPortdesignator() ,aTp.getSlotinfo(),aTp.getNeid());

					// For an FTP, this looks up the OTSIG ports on the same NE, slot and port
					// designator. It then follows their OTSIG connections to an immediate client
					// connection that is an OTSIG tunnel.
					if(aTp.getTptype().equals(TPType.TptFtp)) {
						logger.debug("getImmediateConnDetails Ftp aTp.getTptype() : {} ", aTp.getTptype());
						Filter neIdFilter       = Filter.eq("neid", aTp.getNeid());
						Filter slotInfoFilter   = Filter.eq("slotinfo", aTp.getSlotinfo());
						Filter tpTypeFilter     = Filter.eq("tptype", TPType.TptFtp); 
						Filter otsigIdPortdesignatorFilter = Filter.eq("portdesignator", Long.valueOf(aTp.getPortdesignator()));
						Filter tpPrimaryRateFilter  = Filter.in("tpprimaryrate",new Object[]{LayerRate.otsig.getOtnDbValue()});

						logger.debug("getImmediateConnDetails outside neIdFilter {}, slotInfoFilter {}, tpTypeFilter {}, tpPrimaryRateFilter {}, otsigIdFilter {}", neIdFilter, slotInfoFilter, tpTypeFilter, tpPrimaryRateFilter, otsigIdPortdesignatorFilter);
						Filter filterList = Filter.and(neIdFilter, slotInfoFilter, tpTypeFilter, tpPrimaryRateFilter, otsigIdPortdesignatorFilter);					    
						logger.debug("getImmediateConnDetails outside filterList {}", filterList);
						List<OtnTp> otSigPtpList = otnAsonGenericService.get(OtnTp.class, filterList);
						logger.debug("getImmediateConnDetails outside otSigPtpList {} , otSigPtpList is : {} ", otSigPtpList.size(), otSigPtpList);
						if(!otSigPtpList.isEmpty()) {
							logger.debug("getImmediateConnDetails otSigPtpList {}", otSigPtpList.size());
							for (OtnTp otSigPtp : otSigPtpList) {
								logger.debug("otSigPtp is : {}",otSigPtp);
								motSigPtpNcList = otnNcUtil.getOtnNcByTpId(otSigPtp.getTpid());
								logger.debug("getImmediateConnDetails motSigPtpNcList : {} ", motSigPtpNcList);
								for(OtnNetworkconnection nc : motSigPtpNcList) {
									if(nc.getConnectionrate() == ConnectionRate.LR_OTSIG) {
										logger.debug("getImmediateConnDetails motSigPtpNcList inside nc.getConnectionid : {}  , nc.getConnectionname : {} ", nc.getConnectionid() ,nc.getConnectionname());

										//Get the immediate ot sig tunnel connections
										Long immediateNcId = connBrowserDao.getImmediateClientConnection(nc.getConnectionid());
										if(immediateNcId != null && immediateNcId > 0){
											logger.debug("getImmediateConnDetails motSigPtpNcList inside immediateNcId : {} ", immediateNcId);
											OtnNetworkconnection immediateOtSigTunnelConn = otnNcUtil.getOtnNetworkconnectionById(immediateNcId);

											if(immediateOtSigTunnelConn != null && immediateOtSigTunnelConn.getConnectionrate() != null && (immediateOtSigTunnelConn.getConnectionrate() == ConnectionRate.LR_OTSIG_TUNNEL)) {
												//Here we got the immediate Otsig tunnel connection
												immediateConn = immediateNcId; 
												logger.debug("getImmediateConnDetails motSigPtpNcList inside immediateNcId : {}, immediateOtSigTunnelConn : {} ", immediateNcId, immediateConn);
												// As above, the break only leaves the innermost
												// loop. A later OTSIG port can replace the id found
												// here.
												break;
											}
										}
									}
								}
							}
						}
						//Return only if an immediate conn was found, else further check needs to be done
						if(immediateConn > 1) {
							logger.debug("getImmediateConnDetails processed with atp as FTP immediateConn : {} ", immediateConn);
							return immediateConn;
						}else {
							logger.debug("getImmediateConnDetails processed with atp as FTP. Still further check is needed");
						}	
					}

					//If immediate conn is not got till this point then try with the old method using the Ptp Ctp of the Tp
					mTpNcList = otnNcUtil.getOtnNcByTpId(mTpData.getPtpId());
					logger.debug("getImmediateConnDetails with mPtp mTpNcList : {} ", mTpNcList);
					// Last resort: the OS connection on the PTP, whose immediate client must have
					// an OTU rate. The first match wins.
					for(OtnNetworkconnection nc : mTpNcList) {
						if(nc.getConnectionrate() == ConnectionRate.LR_OS) {
							logger.debug("getImmediateConnDetails mTpNcList inside nc.getConnectionid : {}  , nc.getConnectionname : {} ", nc.getConnectionid() ,nc.getConnectionname());

							//Get the immediate lopc connections
							Long immediateNcId = connBrowserDao.getImmediateClientConnection(nc.getConnectionid());
							if(immediateNcId != null && immediateNcId > 0){
								logger.debug("getImmediateConnDetails mTpNcList inside immediateNcId : {} ", immediateNcId);
								OtnNetworkconnection immediateServerConn = otnNcUtil.getOtnNetworkconnectionById(immediateNcId);

								if(immediateServerConn != null && immediateServerConn.getConnectionrate() != null && (ConnectionRate.isOTURate(immediateServerConn.getConnectionrate()))) {
									immediateConn = immediateNcId;
									logger.debug("getImmediateConnDetails mTpNcList inside immediateNcId : {}, immediateConn : {} ", immediateNcId, immediateConn);
									break;
								}
							}
						}
					}
				}
			}
		}catch (GenericRuntimeException ex){
			throw ex;
		}catch(Exception e) {
			logger.error("Exception in getImmediateConnDetails...continue {}",e.getLocalizedMessage(),e);
		}
		logger.debug("Leaving getImmediateConnDetails with immediateConn : {} ", immediateConn);
		return immediateConn;
	}

	private void validateServerCategoryFromConstraints(List<RoutingConstraintConnectionInfo> connectionConstraints, Provisionable p) {
		logger.debug("Entering validateServerCategoryOfConstraints ");
		try{
			// Only integrated trails and non-trail OCH connections are checked against server
			// categories.
			if((p.isIntegratedProvisioning() && p.isTrail())||(!p.isTrail()
					&& p.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH)) {
				//Management plane trail/connection can not use ASON
				List<OtnNetworkconnectionL> serverNCs = getServerConnectionsFromConstraints(connectionConstraints);
				AsonConfigurationImpl ason = new AsonConfigurationImpl(p.getAsonParameters());
				// A management-plane connection without permission for ASON resources may not use
				// ASON links. A pure control-plane, ASON-routed connection may not use
				// management-plane links. Any other case is not checked.
				if(p.isManagedPlane() && !p.isAllowAsonResources()) { 
					// Mpln conn can't route in ASON links
					validateMPConnForAsonLinks(serverNCs);
				}else if(ason.isAsonRouted() && isPureCPConnection(p)) {
					//pure CP conn can't route in MPln links
					validateAsonRoutedConnForMPLinks(serverNCs);
				}
			}
		}catch (GenericRuntimeException ex){
			throw ex;
		}catch(Exception e) {
			logger.error("Exception in validateServerCategoryOfConstraints...continue {}",e.getLocalizedMessage(),e);
		}
		logger.debug("Leaving validateServerCategoryOfConstraints");
	}

	private void validateMPConnForAsonLinks(List<OtnNetworkconnectionL> serverNCs) {
		logger.debug("Entering validateMPConnForAsonLinks");

		// Any one server in an ASON logical, ASON MRN logical or L0/L1 overlay category rejects
		// the route.
		if (serverNCs.stream().anyMatch(server -> (server.getConnectioncategory() == ConnectionCategory.CcAsonLogicalLink ||
				server.getConnectioncategory() == ConnectionCategory.CcAsonMrnLogicalLink ||
				server.getConnectioncategory() == ConnectionCategory.CcAsonL0L1Overlay))) { 
			throw new GenericRuntimeException("I18N_RTEERR_ERRMSG_INVALID_ROUTE");
		}
		logger.debug("Leaving validateMPConnForAsonLinks");
	}

	private void validateAsonRoutedConnForMPLinks(List<OtnNetworkconnectionL> serverNCs) {
		logger.debug("Entering validateAsonRoutedConnForMPLinks");
		if (serverNCs.stream().anyMatch(server -> server.getConnectioncategory() == ConnectionCategory.CcManagedPlane)) {
			throw new GenericRuntimeException("I18N_RTEERR_ERRMSG_INVALID_ROUTE");
		}
		logger.debug("Leaving validateAsonRoutedConnForMPLinks");
	}

	private boolean isPureCPConnection(Provisionable p) {
		boolean a1CP = isCPEndPoint(p.getTP_A1());
		if (!a1CP) {
			logger.debug("isPureCPConnection returns false");
			return false;
		}
		boolean z1CP = isCPEndPoint(p.getTP_Z1());
		if (!z1CP) {
			logger.debug("isPureCPConnection returns false");
			return false;
		}
		// A missing second A or Z end counts as control-plane. Only the ends that are present must
		// be CP gateways.
		boolean a2CP = p.getTP_A2() == null || isCPEndPoint(p.getTP_A2());
		if (!a2CP) {
			logger.debug("isPureCPConnection returns false");
			return false;
		}
		boolean z2CP = p.getTP_Z2() == null || isCPEndPoint(p.getTP_Z2());
		if (!z2CP) {
			logger.debug("isPureCPConnection returns false");
			return false;
		}
		return true;
	}

	private boolean isCPEndPoint(TPData tpData) {
		logger.debug("Entering isCPEndPoint for {}", tpData);
		// check if the end port is either L0 or L1 CP gateway
		Ason_ControlPlaneDomain acd =
				genericOtnNodeUtil.getOtnNodeByHandle(tpData.getNeId()).getNprNe().getAson_controlPlaneDomain();
		boolean isCP = (isL0CPEndPoint(acd, tpData) || isL1CPEndPoint(acd, tpData));
		logger.debug("Leaving isCPEndPoint with {}", isCP);
		return isCP;
	}

	private boolean isL1CPEndPoint(Ason_ControlPlaneDomain acd, TPData tpData) {
		if (acd == null) {
			return false;
		}

		AsonCtrPlaneType ctrlPlaneType = acd.getAsonCtrPlaneType();
		// The OCS-and-PHN plane type counts as both L1 and L0 CP.
		return (ctrlPlaneType == AsonCtrPlaneType.AsonCtrPlaneType_ocs ||
				ctrlPlaneType == AsonCtrPlaneType.AsonCtrPlaneType_ocsAndPhn);

	}

	private boolean isL0CPEndPoint(Ason_ControlPlaneDomain acd, TPData tpData) {
		if (acd == null) {
			return false;
		}

		AsonCtrPlaneType ctrlPlaneType = acd.getAsonCtrPlaneType();
		return ctrlPlaneType == AsonCtrPlaneType.AsonCtrPlaneType_phn ||
				ctrlPlaneType == AsonCtrPlaneType.AsonCtrPlaneType_ocsAndPhn;
	}


	private void validateSpectrumWidthAndServerConstraints(ProvisioningRequestResponse requestResponse, RoutingConstraintConfigurationImpl rccImpl) {
		
		logger.debug("Enter validateSpectrumWidthAndServerConstraints");

		try {
			TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(requestResponse.getProvisionableRequest().getTransmissionParameters());
			String spectrumWidth = impl.getSpectrumWidth();
			// A missing or non-numeric width counts as 50000. The flexgrid rule applies only when
			// an explicit width is above 100000.
			int spW_intValue = NumberUtils.toInt(spectrumWidth, 50000);

			Provisionable provReq = requestResponse.getProvisionableRequest();		
			logger.debug("For connection {},  spectrumWidth: {}" , provReq.getConnectionname(), spectrumWidth);
			//if spectrumWidth > 100 GHz, ensure the server selected are flexgrid enable trails
			if(spectrumWidth != null && spW_intValue > 100000) {			
				List<RoutingConstraintConnectionInfo> includeRoutingConstraints =
						rccImpl.getConnectionConstraints().stream()
						.filter(RoutingConstraintConnectionInfo::isIncludeConstraint)
						.collect(Collectors.toList());

				List<OtnNetworkconnectionL> serverNCs = getServerConnectionsFromConstraints(includeRoutingConstraints);
				//here we know all server connection (serverNCs) which the connection will be routed to
				//check all the server trails, they all have to be flexgrid enabled

				boolean fgEnable = false; //flex grid enabled
				boolean fgCapable = false; //flex grid capable
				for (OtnNetworkconnectionL netConn : serverNCs) {				
					// Only servers whose rate matches the OMS layer are checked. Other server
					// rates are ignored.
					if(netConn.getConnectionrate().getId() == LayerRate.oms.getOtnDbValue()) {
						//every oms server trail has to be flexgrid enabled
						long omsNcId = netConn.getConnectionid();
						String connName = netConn.getConnectionname();
						if(otnInsertNodeDao.isOmsFlexGridEnabled(omsNcId) == 1) {
							fgEnable = true;
						}
						if(otnInsertNodeDao.isOmsFlexGridCapable(omsNcId) == 1) {
							fgCapable = true;
						}

						logger.debug("for omsNcId {}: fgCapable is {}, fgEnable is {}", omsNcId, fgCapable, fgEnable);

						if(!fgEnable) {
							logger.error("Server trail {} selected is not flexgrid enabled, please select server trails with flexgrid enabled. For spectrumWith > 100 GHz, all OMS server trails must be flexgird enabled." , connName);
							String errorCode = "NWC1640E";
							List<String> errorParams = new ArrayList<>();
							errorParams.add(connName);
							throw new GenericRuntimeException(errorCode, errorParams);
						}
					}
				}

			}
			
		}catch (GenericRuntimeException gre) {
			throw gre;
		}catch(Exception e) {
			// Errors other than GenericRuntimeException are ignored, so the flexgrid check then
			// passes.
			logger.debug("IGNORE validateSpectrumWidthAndServerConstraints catch Exception: {}", e.getMessage(), e);
		}
		logger.debug("Exit validateSpectrumWidthAndServerConstraints");
	}
	
	private void validateFrequencyConstraints(ProvisioningRequestResponse requestResponse, RoutingConstraintConfigurationImpl rccImpl) {
		
		try {
			logger.debug(" validateFrequencyConstraints ");
			TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(requestResponse.getProvisionableRequest().getTransmissionParameters());
			String spectrumWidth = impl.getSpectrumWidth();
	
			/*
			 * The spectrum width is spread around the central frequency of each constraint;
			 * the resulting range must stay within the band borders.
			 */
			
			Provisionable provReq = requestResponse.getProvisionableRequest();			
			TPData aTpData = provReq.getTP_A1();
			TPData zTpData = provReq.getTP_Z1(); 
			// The frequency check is done on the PTP. A CTP is replaced by its parent, and a TP
			// that is not found falls back to the request's PTP id.
			OtnTp aTp = otnTpUtil.getOtnTpByTpId(aTpData.getTpId());
			OtnTp zTp = otnTpUtil.getOtnTpByTpId(zTpData.getTpId());
			 
			if(aTp != null && aTp.getPtpid()!=null) {
				aTp = aTp.getPtp();
			}
			if(aTp==null && aTpData.getPtpId() > 0){
				aTp= otnTpUtil.getOtnTpByTpId(aTpData.getPtpId());
			}
			if(zTp != null && zTp.getPtpid()!=null) {
				zTp = zTp.getPtp();
			} 
			if(zTp==null && zTpData.getPtpId() > 0){
				zTp= otnTpUtil.getOtnTpByTpId(zTpData.getPtpId());
			}		
			
			logger.debug("freq validation atp: {}", aTp);			
			logger.debug(" freq validation  ztp: {}", zTp);			
			List<OtnNetworkconnection> ncs = otnNcUtil.getOtnNcByTpId(aTp.getTpid());
		
			// An A-end port already carried by an OS connection on an L1L1 link skips the whole
			// border check.
			for(OtnNetworkconnection nc : ncs){
				if(nc.getConnectionrate() == ConnectionRate.LR_OS && nc.getLinkType() == ConnBoundaryLinkType.L1L1) {
					logger.debug(" freq validation  direct link , hence returning");
					return;
				}
			}
			
			// Spectrum width is turned into 6250-wide slots, and a missing or non-numeric width
			// counts as 50000. For example, 50000 / 6250 gives 8 slots and 75000 gives 12.
			int numSlots = (int) (NumberUtils.toInt(spectrumWidth, 50000) / 6250.0);
			List<String> frequencies = getFrequenciesFromConstraints (rccImpl);
			// The slots are split unevenly around the centre, with one more slot below than above.
			// With 8 slots that is 4 below and 3 above; with 12 slots it is 6 below and 5 above.
			int lowerBound = numSlots / 2;
			int upperBound = (numSlots / 2) - 1;
			for (String freq : frequencies) {

				//validate the borderValues.					
				Double frequency = getDoubleValue(freq);
				// Each slot moves the limit by 0.625 in the constraint's frequency units. For 8
				// slots around 9200.0, the lower limit is 9200.0 - 4*0.625 = 9197.5 and the upper
				// limit is 9200.0 + 3*0.625 = 9201.875.
				Double upperFreqlimit = frequency + (upperBound * 0.625);
				Double lowerFreqlimit = frequency - (lowerBound * 0.625);

				logger.debug("possible lower {} and upper freqs {}", lowerFreqlimit,upperFreqlimit);				
				// Two fixed windows are checked. A centre inside a window fails if its spread
				// crosses that window's edge. In the upper window the upper edge is 9615.0, which
				// is looser than the 9610.0 limit placed on the centre itself. A centre outside
				// both windows is never rejected here.
				if((frequency!= null && frequency >=9127.50 && frequency<=9610.0 && 
						(lowerFreqlimit<9127.50 || upperFreqlimit > 9615.0
						))
						||
						(frequency!= null && frequency>=8607.50 && frequency<=9086.875 && 
						(lowerFreqlimit < 8607.50 || upperFreqlimit > 9086.875
						))) {
					logger.error("Invalid Border freq");
					throw new GenericRuntimeException("I18N_RTEERR_NO_FREQUENCY_IN_PATH");
				}
			}
		} catch (GenericRuntimeException gre) {
			throw gre;
		} catch (Exception e) {
		}
		
	}

	private void validatePortFrequency(Provisionable provReq) {

		logger.trace("Entering validatePortFrequency connName: {}", provReq.getConnectionname());

		ConnectionRate connRate = ConnectionRate.fromValue(provReq.getConnectionrate().value());
		if(!ConnectionRate.isODURate(connRate)) {
			logger.trace("only do validation for oduk/otisgTunnel connection");
			return;
		}

		TPData aTpData = provReq.getTP_A1();
		TPData zTpData = provReq.getTP_Z1(); 
		OtnTp aTp = otnTpUtil.getOtnTpByTpId(aTpData.getTpId());
		OtnTp zTp = otnTpUtil.getOtnTpByTpId(zTpData.getTpId());
		if(aTp != null && aTp.getPtpid()!=null) {
			aTp = aTp.getPtp();
		}

		if(aTp==null && aTpData.getPtpId() > 0){
			aTp= otnTpUtil.getOtnTpByTpId(aTpData.getPtpId());
		}

		if(zTp != null && zTp.getPtpid()!=null) {
			zTp = zTp.getPtp();
		} 
		if(zTp==null && zTpData.getPtpId() > 0){
			zTp= otnTpUtil.getOtnTpByTpId(zTpData.getPtpId());
		}

		logger.debug("atp: {}", aTp);
		logger.debug("ztp: {}", zTp);

		List<OtnNccomponent> nccListOnATp = null;
		List<OtnNccomponent> nccListOnZTp =  null;
		if(aTp !=null) {
			nccListOnATp = otnNcUtil.getOtnNccomponentByTpId(aTp.getTpid());
		}else {
			nccListOnATp = new ArrayList<OtnNccomponent>();
		}
		if(zTp!=null) {
			nccListOnZTp = otnNcUtil.getOtnNccomponentByTpId(zTp.getTpid());
		}else {
			nccListOnZTp = new ArrayList<OtnNccomponent>();
		}
		try {
			// Exactly two NCCs on a port make it a candidate for single fiber. These are two
			// uni-directional NCCs, in opposite directions, towards filter-pack ports with
			// different frequencies. In that case the port frequency check is skipped.
			if(nccListOnATp.size() == 2) {
				OtnNccomponent ncc1 = nccListOnATp.get(0);
				OtnNccomponent ncc2 = nccListOnATp.get(1);
				//make sure these NCC are up-uni and up-uni 
				if(ncc1.getDirection() ==  ConnectionDirection.CdUni && ncc2.getDirection() == ConnectionDirection.CdUni) {
					// Both orders are tried, because the outgoing NCC may be either the first or
					// the second in the list.
					if(ncc1.getSrctpid().equals(aTp.getTpid()) && ncc2.getSinktpid().equals(aTp.getTpid()) && 
							genericOtnTpUtil.isPortOnFilterPack(ncc1.getSinkTp()) && genericOtnTpUtil.isPortOnFilterPack(ncc2.getSrcTp())  &&
							ncc1.getSinkTp().getFrequency() != null &&  ncc2.getSrcTp().getFrequency() != null &&
							!ncc1.getSinkTp().getFrequency().equalsIgnoreCase(ncc2.getSrcTp().getFrequency())) {
						//single fiber connection use same port for two endpoints
						return;
					}
					
					if(ncc1.getSinktpid().equals(aTp.getTpid()) && ncc2.getSrctpid().equals(aTp.getTpid()) &&
							genericOtnTpUtil.isPortOnFilterPack(ncc1.getSrcTp()) && genericOtnTpUtil.isPortOnFilterPack(ncc2.getSinkTp())  &&
							ncc1.getSrcTp().getFrequency() != null && ncc2.getSinkTp().getFrequency() != null &&
							!ncc1.getSrcTp().getFrequency().equalsIgnoreCase(ncc2.getSinkTp().getFrequency())) {
						//single fiber connection use same port for two endpoints
						return;
					}
				}

			}
			if(nccListOnZTp.size() == 2) {
				OtnNccomponent ncc1 = nccListOnZTp.get(0);
				OtnNccomponent ncc2 = nccListOnZTp.get(1);
				//make sure these NCC are up-uni and up-uni and they belong to this direction only
				if(ncc1.getDirection() ==  ConnectionDirection.CdUni && ncc2.getDirection() == ConnectionDirection.CdUni) {
					if(ncc1.getSrctpid().equals(zTp.getTpid()) && ncc2.getSinktpid().equals(zTp.getTpid()) ) {
						if(genericOtnTpUtil.isPortOnFilterPack(ncc1.getSinkTp()) && genericOtnTpUtil.isPortOnFilterPack(ncc2.getSrcTp()) &&
								ncc1.getSinkTp().getFrequency() != null &&  ncc2.getSrcTp().getFrequency() != null &&
								!ncc1.getSinkTp().getFrequency().equalsIgnoreCase(ncc2.getSrcTp().getFrequency()))  {
							//single fiber connection use same port for two endpoints
							return;
						}

					}
					if(ncc1.getSinktpid().equals(zTp.getTpid()) && ncc2.getSrctpid().equals(zTp.getTpid())) {
						if(genericOtnTpUtil.isPortOnFilterPack(ncc1.getSrcTp()) && genericOtnTpUtil.isPortOnFilterPack(ncc2.getSinkTp()) &&
								ncc1.getSrcTp().getFrequency() != null && ncc2.getSinkTp().getFrequency() != null &&
								!ncc1.getSrcTp().getFrequency().equalsIgnoreCase(ncc2.getSinkTp().getFrequency())) {
							//single fiber connection use same port for two endpoints
							return;
						}
					}
				}
			}

		}catch(Exception e) {
			logger.debug("Exception caught while validating Single Fiber endpoints",e);
		}
		// Inverse-mux ports (effective rate starting with OTL4 or OTU4HALF) skip frequency
		// validation.
		if(aTp != null && aTp.getEffectiverate() != null &&
				(aTp.getEffectiverate().toUpperCase().startsWith("OTL4") || aTp.getEffectiverate().toUpperCase().startsWith("OTU4HALF"))){
			logger.debug("inversemux case, skip frequency validation");
			return;
		}
		if(zTp != null && zTp.getEffectiverate() != null &&
				(zTp.getEffectiverate().toUpperCase().startsWith("OTL4") || zTp.getEffectiverate().toUpperCase().startsWith("OTU4HALF"))){
			logger.debug("inversemux case, skip frequency validation");
			return;
		}

		// A blank carrier count means 1. A non-numeric value throws NumberFormatException to the
		// caller.
		int noOfCarrier = StringUtils.isNotBlank(provReq.getNoOfCarrier())?Integer.parseInt(provReq.getNoOfCarrier()):1;
		if(connRate == ConnectionRate.LR_OTSIG_TUNNEL && noOfCarrier > 1) {
			logger.debug("inversemux case, skip frequency validation");
			return;
		}

		RoutingConstraintConfigurationImpl rccImpl = new RoutingConstraintConfigurationImpl(provReq.getRoutingConstraints());
		List<String> userFreqList = getFrequenciesFromConstraints(rccImpl);
		boolean is3RConstraint = is3RConstraintsPresent(rccImpl);

		boolean inValidUserFreq = false;
		List<String> errorParams = new ArrayList<>();
		String freqErrParam = "";

		logger.trace("Frequency from route constrains: {}", userFreqList);

		List<String> freqList = new ArrayList<>();
		if(aTp != null) {
			// The end frequencies N/A, NA and empty are ignored. The Z-end frequency is added only
			// if it differs from the A-end one.
			String freqStr = aTp.getFrequency();
			if(freqStr != null && !freqStr.isEmpty() && !freqStr.equalsIgnoreCase("N/A")
					&& !freqStr.equalsIgnoreCase("NA")) {
				freqList.add(freqStr);
			}
		}

		if(zTp != null) {
			String freqStr = zTp.getFrequency();
			if(freqStr != null && !freqStr.isEmpty() && !freqStr.equalsIgnoreCase("N/A")
					&& !freqStr.equalsIgnoreCase("NA")) {
				if(!freqList.contains(freqStr)) {
					freqList.add(freqStr);
				}
			}
		}

		logger.trace("For endTps freqList: {}", freqList);

		if(!freqList.isEmpty()) {
			boolean isMPlane = provReq.isManagedPlane();
			boolean isReoute = provReq.isModifyRoute();
			boolean isOnDirectLink = isNcOnDirectLink(aTp);

			logger.trace("is3RConstraint:{} isMP={} isReroute={} isOnDirectLink={}", is3RConstraint, isMPlane, isReoute, isOnDirectLink);

			// End frequencies must match the constraints only for a new management-plane route
			// that has no 3R constraint and is not on a direct link.
			if(isMPlane && !isReoute && !is3RConstraint && !isOnDirectLink) {
				for(String freqStr : freqList) {
					for(String oneUserFreq : userFreqList) {
						logger.debug("freqStr={} and oneUserFreq={}", freqStr, oneUserFreq);
						// This is a substring test, so a constraint frequency that contains the
						// port frequency as text passes. Constraint values containing NA or N/A
						// are skipped.
						if (!oneUserFreq.contains("NA") && !oneUserFreq.contains("N/A") && !oneUserFreq.contains(freqStr)) {
							logger.error("Selected frequency constrains conflict with the frequency {} already set at the end points.", freqStr);
							errorParams.add(freqStr);
							throw new GenericRuntimeException("I18N_RTEERR_ERRMSG_CONFLICT_WITH_PORT_FREQUENCY", errorParams);
						}
					}	
				}
			}
		}


		String aTpTxfreqlowlimit = aTp != null ? aTp.getTxfreqlowlimit() : "";
		String aTpTxfrequpperlimit = aTp != null ? aTp.getTxfrequpperlimit() : "";
		String zTpTxfreqlowlimit = zTp != null ? zTp.getTxfreqlowlimit() : "";
		String zTpTxfrequpperlimit = zTp != null ? zTp.getTxfrequpperlimit() : "";
		Set<Integer> aTxFreqRefPts = getFreqRefs(aTpTxfreqlowlimit, aTpTxfrequpperlimit);
		Set<Integer> zTxFreqPts = getFreqRefs(zTpTxfreqlowlimit, zTpTxfrequpperlimit);
		Set<Integer> commonFrequencies;
		// If one end has no limits, the other end's range is used alone. If both have limits, only
		// the frequency points they share are allowed.
		if(aTxFreqRefPts.isEmpty() && zTxFreqPts.isEmpty()) {
			logger.trace("Both end points don't have frequency limits set, so skip further frequency validation ");
			return;
		} else if(aTxFreqRefPts.isEmpty()) {
			commonFrequencies = zTxFreqPts;
		} else if(zTxFreqPts.isEmpty()) {
			commonFrequencies = aTxFreqRefPts;
		} else { // both tp have frequency limit
			// The intersection view is copied into a new set, so later reads do not depend on the
			// two source sets.
			commonFrequencies = Sets.newHashSet(Sets.intersection(aTxFreqRefPts, zTxFreqPts));
		}

		// An empty common range is tolerated when a 3R constraint is present, because a regen can
		// change frequency.
		if(!is3RConstraint && commonFrequencies.isEmpty()){
			logger.error("No common frequencies found on end points");
			throw new GenericRuntimeException("I18N_RTEERR_ERRMSG_UNAVAILABLE_COMMON_FREQUENCYRANGE");
		}

		logger.debug(" is3RConstraint: {} commonFreqs size : {}", is3RConstraint, commonFrequencies.size());   

		for(String freq : userFreqList) {
			if(!freq.isEmpty() && !freq.equalsIgnoreCase("N/A")) {
				Double userFreq = getDoubleValue(freq);
				logger.debug("Got user specified lambda: {} userFreq : {}", freq, userFreq);
				// A constraint frequency that cannot be parsed is skipped, not reported.
				boolean isFreqOutOfRange = userFreq!=null && !commonFrequencies.contains(OtnFrequencyHelper.getNPointForFrequency(userFreq));
				if(isFreqOutOfRange) {
					inValidUserFreq = true;
					// String.join with a leading empty string gives a leading space. For example,
					// "193.1" and "193.2" become " 193.1 193.2".
					freqErrParam = String.join(" ", freqErrParam, freq);
				} 
			}
		}

		if(inValidUserFreq) {
			logger.error("User specified frequencies : {} conflicts with the restricted freq range", freqErrParam);
			errorParams.add(freqErrParam);
			throw new GenericRuntimeException("I18N_RTEERR_ERRMSG_CONFLICT_WITH_FREQUENCYRANGE", errorParams);
		}

		logger.trace("Exiting validatePortFrequency");
	}

	private Set<Integer> getFreqRefs(String txfreqlowlimitStr, String txfrequpperlimitStr) {
		// Integer.MAX_VALUE marks a limit that is missing or cannot be parsed. Either one missing
		// gives an empty set, which callers read as "no limit".
		int refPtLower = Integer.MAX_VALUE;
		if(txfreqlowlimitStr != null) {
			Double lowerFreq = getDoubleValue(txfreqlowlimitStr);
			if(lowerFreq != null) {
				refPtLower = OtnFrequencyHelper.getNPointForFrequency(lowerFreq);
			}
		}
		int refPtUpper = Integer.MAX_VALUE;
		if(txfrequpperlimitStr != null) {			
			Double upperFreq = getDoubleValue(txfrequpperlimitStr);
			if(upperFreq != null) {
				refPtUpper = OtnFrequencyHelper.getNPointForFrequency(upperFreq);
			}
		}		

		Set<Integer> freqRefs = new HashSet<>();
		if(refPtLower == Integer.MAX_VALUE || refPtUpper == Integer.MAX_VALUE) {
			logger.debug("Input frequency limits are not in valid range lower: {} upper: {}",txfreqlowlimitStr, txfrequpperlimitStr);
			return freqRefs;
		}

		// The range includes both ends. For example, points 10 to 13 give {10, 11, 12, 13}. A
		// lower point above the upper point gives an empty set.
		freqRefs = IntStream.rangeClosed(refPtLower, refPtUpper).boxed().collect(Collectors.toSet());
		logger.debug("frequency refs : {}",freqRefs);

		return freqRefs;
	}

	private Double getDoubleValue(String inpDblAsStr) {
		Double bd = null;
		try {
			// Returns null instead of throwing for null or non-numeric text.
			bd = Double.valueOf(inpDblAsStr);
		}catch(Exception ee) {
			logger.warn("Frequency is non-integer value {} ",inpDblAsStr==null ? "null":inpDblAsStr);
		}
		return bd;
	}


	/**
	 * OLP OMS
	 * With the LC design for OLP OMS, the routing constraint will carry LC for a trail provisioning
	 */
	private void validateOLPOMS(List<RoutingConstraintConnectionInfo> connectionConstraints,
			Provisionable p) {
		logger.debug("validateOLPOMS entering...");
		LayerRate connRate = LayerRate.fromValue(p.getConnectionrate().value());
		// This applies only to OMS trails. LC constraints and physical-link or trail constraints
		// are checked separately.
		if(connRate == LayerRate.oms) {
			List<RoutingConstraintConnectionInfo> lccConstraints = new ArrayList<RoutingConstraintConnectionInfo>();
			List<RoutingConstraintConnectionInfo> linkConstraints = new ArrayList<RoutingConstraintConnectionInfo>();

			boolean chkOLP = false;
			for(RoutingConstraintConnectionInfo rccInfo : connectionConstraints) {
				String a1TpName = null;
				String z1TpName = null;

				if(rccInfo.isLink()) {
					lccConstraints.add(rccInfo);
					a1TpName = rccInfo.getPA1TP();
					z1TpName = rccInfo.getPZ1TP();
					logger.debug("a1TP: {} , z1TP: {}", a1TpName, z1TpName);
					// chkOLP is set when both ends start with "OPS-", but the role checks below do
					// not depend on it.
					if(!chkOLP && a1TpName!= null && z1TpName != null && a1TpName.startsWith("OPS-") && z1TpName.startsWith("OPS-")) {
						chkOLP = true;
					}
				}else if (rccInfo.isPhysicalLinkConstraint() || rccInfo.isTrail()) {
					linkConstraints.add(rccInfo);
					a1TpName = rccInfo.getPA1TP();
					z1TpName = rccInfo.getPZ1TP();
					logger.debug("a1TP: {} , z1TP: {}", a1TpName, z1TpName);
					if(!chkOLP && a1TpName!= null && z1TpName != null && a1TpName.startsWith("OPS-") && z1TpName.startsWith("OPS-")) {
						chkOLP = true;
					}	
				}
			}
			
			boolean passValidation = true;
			RoutingConstraintConnectionInfo rcc1 = null;
			RoutingConstraintConnectionInfo rcc2 = null;
			// A pair is checked only when there are exactly two constraints of a kind. The pair
			// must be one service and one protection, in either order. Other counts pass.
			if(lccConstraints.size() == 2) {
				rcc1 = lccConstraints.get(0);
				rcc2 = lccConstraints.get(1);
				if(rcc1 != null && rcc2 != null &&
						((rcc1.isRoleService() && rcc2.isRoleProtection()) ||
								(rcc2.isRoleService() && rcc1.isRoleProtection()))) {
					logger.debug("has both service and protection lc constraints");
				}else {
					logger.debug("doesn't have service and protection lc constraints");
					passValidation = false;
				}
			}
			if (passValidation && linkConstraints.size() == 2) {
				rcc1 = linkConstraints.get(0);
				rcc2 = linkConstraints.get(1);
				if(rcc1 != null && rcc2 != null &&
						((rcc1.isRoleService() && rcc2.isRoleProtection()) ||
								(rcc2.isRoleService() && rcc1.isRoleProtection()))) {
					logger.debug("has both service and protection conn constraints");
				}else {
					logger.debug("doesn't have service and protection conn constraints");
					passValidation = false;
				}
			}

			if(!passValidation) {
				throw new ValidationException("I18N_ERR_ROUTE_CONST_NOT_VALID" +
						":for OLP OMS trail provision");
			}
		}
		logger.debug("validateOLPOMS passed.");
	}


	private void validateConnectionBand(String aBand, String zBand) {
		logger.debug("aBand = {} and zBand = {}", aBand, zBand);

		// A blank band on either end skips the comparison.
		if(StringUtils.isBlank(aBand) || StringUtils.isBlank(zBand)) {
			//unable to get band from pb, for atag or BBOX ports 
		}else if(! aBand.equals(zBand)) {//if both not same band
			String error = "The source end with [" + aBand
					+ "] band and destination end with [" + zBand + "] band do not support the same band";
			logger.error(error);
			throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED:" + error);
		} else {
			logger.debug("validateConnectionBand passed");
		}
	}

	private void validateBandSelection(String bandSelection, String xponderBand) {
		logger.debug("bandSelection = {} and xponderBand = {}", bandSelection, xponderBand);

		// A blank requested band or a blank transponder band skips the check.
		if(StringUtils.isBlank(bandSelection) || StringUtils.isBlank(xponderBand)) {
			// not required to validate band selection
		} else if(!xponderBand.equals(bandSelection)) {
			String error = "The user requested [" + bandSelection
					+ "] band for the connection does not match the transponder's ["
					+ xponderBand + "] band";
			logger.error(error);
			throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED:" + error);
		} else {
			logger.debug("validateBandSelection passed");
		}
	}


	public void validateSNCPANDGMRENotSupportADM_MUX(final Provisionable p) throws Exception {
		String aEndCardMode = null;
		String zEndCardMode = null;

		logger.debug("validating of SNCP AND GMRE Not Support ADM and Muxponder");
		// This applies only when both end cards start with S13X400. The card mode is read from the
		// PTP for the 229 layer rate and from the TP otherwise.
		if(p != null && p.getTP_A1().cardName.startsWith("S13X400") && p.getTP_Z1().cardName.startsWith("S13X400")) {
			if(p.getTP_A1().getLayerRate()==229) {
				logger.debug("tunnel validation");
				aEndCardMode = genericOtnTpUtil.getOtnTpParamByTpIdParamNameStr(p.getTP_A1().getPtpId(), "cardMode").toUpperCase();
				zEndCardMode = genericOtnTpUtil.getOtnTpParamByTpIdParamNameStr(p.getTP_Z1().getPtpId(), "cardMode").toUpperCase();
			}else {
				logger.debug("service validation");
				aEndCardMode = genericOtnTpUtil.getOtnTpParamByTpIdParamNameStr(p.getTP_A1().getTpId(), "cardMode").toUpperCase();
				zEndCardMode = genericOtnTpUtil.getOtnTpParamByTpIdParamNameStr(p.getTP_Z1().getTpId(), "cardMode").toUpperCase();
			}			
			logger.debug("A-END tpidAEndCardMode = {} and Z-END tpidZEndCardMode = {}", aEndCardMode, zEndCardMode);
			// A missing or empty card mode on either end skips the compatibility check.
			if(aEndCardMode != null && zEndCardMode != null 
					&& !aEndCardMode.isEmpty() && !zEndCardMode.isEmpty()) 
			{
				validateCardModeSelection(aEndCardMode,zEndCardMode,p.getTP_A1().getLayerRate());
			}
		}
	}

	/*
	 * Validates that the card modes of both ends are compatible:
	 * a tunnel may not have both ends on the same ADM card mode,
	 * other connections need matching card modes unless one end is a muxponder.
	 */
	private void validateCardModeSelection(String aEndCardMode, String zEndCardMode,int layerRate) {
		logger.debug("Ob-A-End Card Mode DB Val = {} and Z-End Card Mode DB Val = {}",
				aEndCardMode, zEndCardMode);
		logger.debug("ba-layer Val = {} ",
				layerRate);
		// For layer rate 229, equal ADM modes on both ends (ADMA/ADMA or ADMB/ADMB) are rejected.
		if(layerRate ==229) {
			if(aEndCardMode.toUpperCase().equalsIgnoreCase("ADMA") && zEndCardMode.toUpperCase().equalsIgnoreCase("ADMA") ||
					aEndCardMode.toUpperCase().equalsIgnoreCase("ADMB") && zEndCardMode.toUpperCase().equalsIgnoreCase("ADMB") )
			{
				logger.debug("entered to the tunnelcheck for ADM...... ");
				String error = "A-End and Z-End of tunnel must either both be ADM-A or ADM-B card mode";
				logger.error(error);
				throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED: " + error);
			}

		}else {
			// Otherwise the modes must be equal, unless either end is MUXPONDER.
			if(!aEndCardMode.equalsIgnoreCase("MUXPONDER") && !zEndCardMode.equalsIgnoreCase("MUXPONDER")) {
				if(!aEndCardMode.equalsIgnoreCase(zEndCardMode)) {	
					String error = "A-End and Z-End must either both be on ADM-CARD-A, "
							+ "Muxponder, ADM-CARD-B, or one on ADM-CARD-A OR ADM-CARD-B and "
							+ "the other on Muxponder (or vice versa).";
					logger.error(error);
					throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED: " + error);
				}
			}else {
				logger.debug("At least one card mode is MUXPONDER, skipping validation.");
			}
		}
		logger.debug("validateCardModeSelection passed");
	}


	public void validateTxValuesForSingleFIberFG(final Provisionable p,ConnectionRate conRte) throws Exception {
		logger.debug(" Validating Tx Values For Single Fiber Flex Grid "+conRte);

		if(conRte.equals(ConnectionRate.LR_OTSIG) || conRte.equals(ConnectionRate.LR_OTSIG_TUNNEL)) {

			Long aendTpId1 = p.getTP_A1().getPtpId();
			Long aendTpId2 = p.getTP_Z1().getPtpId();
			logger.debug("aendTpId1={}, aendTpId2={}",aendTpId1,aendTpId2);

			// A null or zero PTP id on either end skips the single-fiber check.
			if (aendTpId1 == null || aendTpId1 == 0 || aendTpId2 == null || aendTpId2 == 0) {
				logger.debug("Invalid TP IDs, returning without validation.");
				return;
			}		
	
			Map<Long, Map<String, Object>> resultMap = genericOtnTpUtil.getValidateTxValuesForSFFlexGrid(aendTpId1, aendTpId2);		
	
			if (resultMap == null || resultMap.isEmpty()) {
				logger.debug("No SF parameters data found for both ends, continuing without validation.");
				return;
			}
			
			Map<String, Object> val1 = resultMap.get(aendTpId1);
			Map<String, Object> val2 = resultMap.get(aendTpId2);
	
			if (val1 == null && val2 == null) {
				logger.debug("Both A-end and Z-end have no TX data, continuing...");
				return;
			}

			int status1 = 0;
			int status2 = 0;
			String txValue1 = "";
			String txValue2 = "";
			
			try {
				if (val1 != null) {
					// A missing status or transmit value leaves the defaults (0 and ""), and only
					// the error is logged.
					status1 = (Integer) val1.get("status");
					txValue1 = (String) val1.get("networkparametervalue");
				}
	
				if (val2 != null) {
					status2 = (Integer) val2.get("status");
					txValue2 = (String) val2.get("networkparametervalue");
				}
			} catch (NullPointerException | ClassCastException e) {
				logger.error("Error extracting or casting values from resultMap", e);
			}
			
			logger.debug("validateTxValuesForSingleFIberFG -TP1={}, status={}, value={}",aendTpId1, status1, txValue1);
			logger.debug("validateTxValuesForSingleFIberFG -TP2={}, status={}, value={}",aendTpId2, status2, txValue2);
	
			// Status 1 marks single fiber and 0 marks not single fiber. A mismatch between 0 and 1
			// fails. Other status values fall through to the transmit-value checks.
			if (status1 == 0 && status2 == 0) {
				logger.debug("Both A-end and Z-end have '0' means  not a single fiber, continuing...");
				return;
			}
			
			if ((status1 == 1 && status2 == 0) || (status1 == 0 && status2 == 1)) {
				String error = "One end supports single fiber configuration, while the other end does not. Both ends must support the same config.";
				logger.error(error);
				throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED: " + error);
			}
			
			if ((txValue1 == null || txValue1.isEmpty() || "NA".equals(txValue1)) && (txValue2 == null || txValue2.isEmpty() || "NA".equals(txValue2))) {
				logger.debug("Both A-end and Z-end have NA no valid single fiber data, continuing...");
				return;
			}
			
			// An end with a transmit value of Blue or Red requires the other end to have a value
			// too.
			if ((txValue1 == null || txValue1.isEmpty() || "NA".equals(txValue1)) && (txValue2 != null && (txValue2.equalsIgnoreCase("Blue") || txValue2.equalsIgnoreCase("Red")))) {
				String error = "The Z-end supports a single fiber configuration, while the A-end does not. Both ends must have the SF Transmit parameter set.";
				logger.error(error);
				throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED: " + error);
			}
			
			if ((txValue2 == null || txValue2.isEmpty() || "NA".equals(txValue2)) && (txValue1 != null && (txValue1.equalsIgnoreCase("Blue") || txValue1.equalsIgnoreCase("Red")))) {
				String error = "The A-end supports a single fiber configuration, while the Z-end does not. Both ends must have the SF Transmit parameter set.";
				logger.error(error);
				throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED: " + error);
			}
			
			// When both ends are single fiber, their transmit values must differ (ignoring case),
			// for example Blue with Red.
			if (status1 == 1 && status2 == 1 && txValue1 != null && txValue1.equalsIgnoreCase(txValue2)) {
				String error = "Single fiber values are the same for both ends: "
							   + txValue1 + ". They must be different (e.g., Blue and Red).";
				logger.error(error);
				throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED: " + error);
			}
		}
		logger.debug("TX value validation passed for single fiber flex grid.");	
	}

	/***
	 * Verify the given connection tp are on AD ports or not
	 * @param portName
	 * @param conRte
	 * @return
	 */
	public boolean isADPort(String portName,ConnectionRate conRte) {
		String rate = conRte.toString();
		boolean result = false;

		// A port is treated as add/drop only when its name ends with WXYZ and the rate's string
		// form is OCH.
		if(portName.endsWith("WXYZ")  && rate.equalsIgnoreCase("OCH")) {
			result = true;
		}

		logger.debug("Tp-OCH-O {} portName={} result={}", rate, portName, result);
		return result;
	}

	/**
	 * It returns the band - C or L - of a port.
	 * If it is CLIENT port, the corresponding line port is searched and its band is returned.
	 * Otherwise, the band of the port itself is returned
	 * @param tpData
	 * @param conRte
	 * @return
	 */
	private String getPhotonicBoundaryBandDetails(TPData tpData, ConnectionRate conRte) {
		logger.debug("ENTER getPhotonicBoundaryBandDetails(), conRte={}, tpData={}", conRte, tpData);

		PhotonicBoundary pb;
		String band = null;
		long tpId = tpData.getTpId();
		// For TP type 1 the PTP id is used, both for the boundary lookup and for the band query.
		if(tpData.getTpType() == 1) {
			tpId = tpData.getPtpId();
		}

		logger.debug("Tp Name For RegExp-O {} and tpId{} and conRte {}",tpData.getTpName(),tpId,conRte);
		// A client port is mapped to its transponder line port first. An add/drop port uses its
		// own lookup. Any other port is treated as a line port.
		if (getOtnTpUtil().isClientPort(tpData.getTpName())) {
			pb = getPhotonicBoundaryFromClient(tpId);
		} else if(isADPort(tpData.getTpName(),conRte)) {
			pb = getTpJdbcImpl().getPhotonicBoundaryAD(tpId);			 
		} else {
			pb = getPhotonicBoundaryFromLine(tpId);
		}

		// With no boundary found, the first L0L1 connection on the port provides one from its
		// first NCC's source and sink.
		if(pb == null) {
			//Trying to see whether is's a direct OT-Line connection or mux-Line
			List<OtnNetworkconnection> ncList = getOtnNcUtil().getOtnNcByTpId(tpId);

			for(OtnNetworkconnection nc:ncList) {
				if (nc.getLinkType() == ConnBoundaryLinkType.L0L1) {
					List<OtnNccomponent> nccList = nc.getNccomponents();
					OtnNccomponent ncc = nccList.get(0);
					OtnTp srcTp = ncc.getSrcTp();
					OtnTp sinkTp = ncc.getSinkTp();
					PhotonicBoundary pb_new = new PhotonicBoundary();
					//Adding the data for photonic boundary
					pb_new.setSourceTpId(srcTp.getTpid());
					pb_new.setSourceTpName(srcTp.getTpnativename());
					pb_new.setSourceCard(srcTp.getTpcardname());
					pb_new.setSinkTpId(sinkTp.getTpid());
					pb_new.setSinkTpName(sinkTp.getTpnativename());
					pb_new.setSinkCard(sinkTp.getTpcardname());
					pb = pb_new;
					break;
				}
			}
		}
		logger.debug("getPhotonicBoundaryBandDetails:  PhotonicBoundary pb={}",pb);
		if (pb != null) {
			List<Long> ports = new ArrayList<>();
			ports.add(tpId);
			String srcModel = tpData.getNeModel();
			String srcVersion = tpData.getNeSoftwareVersion();

			String srcPackName = pb.getSourceCard();
			String sinkPackName = pb.getSinkCard();

			OtnTp zOtnTp = otnTpUtil.getOtnTpByTpId(pb.getSinkTpId());
			OtnNode zNode = zOtnTp.getNode();
			String sinkModel = zNode.getModel();
			String sinkVersion = zNode.getSoftwareversion();

			logger.debug("srcPackName::{} sinkPackName:{}",srcPackName, sinkPackName);
			List<PortBandDetails> portBands = 
					getTpJdbcImpl().getBandOfTps(ports,srcModel, srcVersion,srcPackName, sinkPackName,sinkModel,sinkVersion);
			// Only the first band returned is used. An empty result leaves the band null, which
			// makes the caller skip band checks.
			if(!portBands.isEmpty()) {
				band = portBands.get(0).getBand();
			}
		}
		logger.debug("TpJdbcImpl::getBandOfTps for {} returned {}",tpId,band);
		logger.debug("EXIT getPhotonicBoundaryBandDetails(), returned band={} for tpId={}",band,tpId);
		return band;
	}

	private List<PortBandDetails> getPhotonicBoundaryBandDetailsForConnectedPorts(TPData tpData, ConnectionRate conRte) {
		List<PortBandDetails> portBands = null;
		PhotonicBoundary pb;
		long tpId = tpData.getTpId();
		if(tpData.getTpType() == 1) {
			tpId = tpData.getPtpId();
		}

		logger.debug("Tp Name For RegExp-O {} tpId {} connRte{}",tpData.getTpName(),tpId,conRte);
		if (getOtnTpUtil().isClientPort(tpData.getTpName())) {
			pb = getPhotonicBoundaryFromClient(tpId);
		} else if(isADPort(tpData.getTpName(),conRte)) {
			pb = getTpJdbcImpl().getPhotonicBoundaryAD(tpId);			 
		} else {
			pb = getPhotonicBoundaryFromLine(tpId);
		}

		if (pb != null) {
			List<Long> ports = new ArrayList<>();
			ports.add(tpId);
			String srcModel = tpData.getNeModel();
			String srcVersion = tpData.getNeSoftwareVersion();
			String srcPackName = null;
			String sinkPackName = null;
			String sinkModel = null;
			String sinkVersion = null;
			OtnTp zOtnTp = null;
			logger.debug("tpId::{} SourceTpId={} SinkTpId={}",tpId,pb.getSourceTpId(),pb.getSinkTpId());
			// The request port may be either the source or the sink of the boundary. The other
			// side becomes the far end, and a CTP there is replaced by its PTP.
			if(pb.getSourceTpId() == tpId) {
				srcPackName = pb.getSourceCard(); 
				zOtnTp = otnTpUtil.getOtnTpByTpId(pb.getSinkTpId());
				sinkPackName = pb.getSinkCard(); 
			}else if(pb.getSinkTpId() == tpId) {
				srcPackName = pb.getSinkCard(); 
				zOtnTp = otnTpUtil.getOtnTpByTpId(pb.getSourceTpId());
				sinkPackName = pb.getSourceCard(); 
			}

			if(null != zOtnTp) {
				long zTpId = zOtnTp.getTpid();
				if(zOtnTp.getTptype() == TPType.TptCtp) {
					zTpId = zOtnTp.getPtpid();
				}
				ports.add(zTpId);
				
				OtnNode zNode = zOtnTp.getNode();
				sinkModel = zNode.getModel();
				sinkVersion = zNode.getSoftwareversion();
			}

			logger.debug("srcPackName::{} srcPackName:{}",srcPackName, srcPackName);
			portBands = getTpJdbcImpl().getBandOfPorts(ports,srcModel, srcVersion,srcPackName, sinkPackName,sinkModel,sinkVersion);
		}
		logger.debug("TpJdbcImpl::getBandOfPorts for {} returned {}",tpId,portBands);
		return portBands;
	}

	/**
	 * Picks up the transponder from client. And then gets the photonic boundary from the
	 * transponder
	 * @param clientTpId
	 * @return
	 */
	private PhotonicBoundary getPhotonicBoundaryFromClient(final long clientTpId) {
		Long lineTpId = getTpJdbcImpl().getTransponderLineOfClient(clientTpId);
		logger.debug("TpJdbcImpl::getTransponderLineOfClient for {} returned {}",clientTpId,lineTpId);
		if (lineTpId == null) {
			logger.error("Unable to find the photonic boundary starting from {}",clientTpId);
			return null;
		}
		return getPhotonicBoundaryFromLine(lineTpId);
	}

	/**
	 * Get the photonic boundary starting from the line port
	 * @param lineTpId
	 * @return
	 */
	private PhotonicBoundary getPhotonicBoundaryFromLine(final long lineTpId) {
		PhotonicBoundary pb = getTpJdbcImpl().getPhotonicBoundary(lineTpId);
		logger.debug("TpJdbcImpl::getPhotonicBoundary for {} returned {}",lineTpId,pb);
		return pb;
	}

	private void validateNodeConstraints(String xponderBand, List<RoutingConstraintConnectionInfo> nodeConstraints,Provisionable p) {
		validateBandConstraints(xponderBand, nodeConstraints,p);
		logger.debug("validateNodeConstraints passed.");
	}

	private void validateRegenConstraints(String xponderBand, List<RoutingConstraintConnectionInfo> regenConstraints,Provisionable p) {
		validateBandConstraints(xponderBand, regenConstraints,p);
		logger.debug("validateRegenConstraints passed.");
	}

	private void validateChannelConstraints(String xponderBand, List<RoutingConstraintConnectionInfo> channelConstraints,Provisionable p) {
		validateBandConstraints(xponderBand, channelConstraints,p);
		logger.debug("validateChannelConstraints passed.");
	}

	private void validateConnectionConstraints(String xponderBand, List<RoutingConstraintConnectionInfo> connectionConstraints,Provisionable p) {
		validateBandConstraints(xponderBand, connectionConstraints,p);
		logger.debug("validateConnectionConstraints passed.");
	}

	/**
	 * The type of the first include constraint decides which band validation is applied.
	 * @param xponderBand
	 * @param bandConstraints
	 */
	private void validateBandConstraints(String xponderBand, List<RoutingConstraintConnectionInfo> bandConstraints,Provisionable p) {
		// Exclude constraints are dropped before choosing the check. The first include constraint
		// decides which kind of check applies to all of them.
		bandConstraints = bandConstraints.stream()
				.filter(RoutingConstraintConnectionInfo::isIncludeConstraint)
				.collect(Collectors.toList());
		if(bandConstraints.isEmpty()) {
			logger.debug("No include constraints for band validation");
			return;
		}

		RoutingConstraintConnectionInfo cc = bandConstraints.get(0);
		// for descriptive message
		String objectType = "Trail(s)";
		//check the band of any one constraint
		if(cc.is3R()){//Check 3R constraints is there or not
			objectType = "3R card(s)";
			validateRegenBandConstraints(xponderBand, bandConstraints, objectType);			
		}
		if(cc.isLink()) {
			objectType = "Link connection(s) of";
			validateChannelBandConstraints(xponderBand, bandConstraints, objectType);
		} else if(cc.isNodeConstraint()) {
			objectType = "Node(s)";
			validateNodeBandConstraints(xponderBand, bandConstraints, objectType);
		} else {
			if(cc.isTrail()) {
				objectType = "Trail(s)";
			} else if(cc.isPhysicalLinkConstraint()) {
				objectType = "Physical link(s)";
			}

			boolean isLongLLConnection = false ;  

			// A non-integrated ODU trail skips the connection band check.
			if(p.isTrail() && p.getConnectionrate().toExternalString().contains("ODU") && !p.isIntegratedProvisioning()) {
				isLongLLConnection = true ;
			}

			if(!isLongLLConnection) {

				validateConnectionBandConstraints(xponderBand, bandConstraints, objectType);
			}
		}

		logger.debug("validateBandConstraints passed.");
	}

	private void validateConnectionBandConstraints(String xponderBand, List<RoutingConstraintConnectionInfo> connectionConstraints, String objectType) {
		List<String> ncNames = connectionConstraints.stream()
				.map(RoutingConstraintConnectionInfo::getConnectionName)
				.collect(Collectors.toList());

		Map<String, String> omsBands = getNcJdbcImpl().getBandOfNCsUsingConnectionName(ncNames);
		logger.debug("NcJdbcImpl::getBandOfNCsUsingConnectionName for {} returned {}",ncNames,omsBands);

		// Only "C" and "L" are accepted. Any other band throws, and a null band would throw
		// NullPointerException from the switch.
		switch(xponderBand) {
		case "L": {
			// An L connection fails on any server reported as C, and a C connection fails on any
			// server reported as L. Servers with no band or a C&L band pass.
			List<String> cBands = omsBands.entrySet().stream()
					.filter(omsband -> "C".equals(omsband.getValue()))
					.map(Map.Entry::getKey)
					.collect(Collectors.toList());
			if(!cBands.isEmpty()) {

				String error = "Selected " + objectType + " " + cBands + " do not support ["
						+ "L" + "] band as required by the connection";
				logger.error(error);
				throw new ValidationException("I18N_ROUTE_CONSTRAINT_VALIDATION_FAILED:" + error);
			}
		} break;
		case "C": {
			List<String> lBands = omsBands.entrySet().stream()
					.filter(omsband -> "L".equals(omsband.getValue()))
					.map(Map.Entry::getKey)
					.collect(Collectors.toList());
			if(!lBands.isEmpty()) {
				String error = "Selected " + objectType + " " + lBands + " do not support ["
						+ "C" + "] band as required by the connection";
				logger.error(error);
				throw new ValidationException("I18N_ROUTE_CONSTRAINT_VALIDATION_FAILED:" + error);
			}

		} break;
		default:
			throw new ValidationException("I18N_ROUTE_CONSTRAINT_VALIDATION_FAILED : Unexpected value: " + xponderBand);
		}

		logger.debug("validateConnectionBandConstraints passed.");
	}

	private void validateChannelBandConstraints(String xponderBand, List<RoutingConstraintConnectionInfo> lcConstraints, String objectType) {
		List<String> ncNames = lcConstraints.stream()
				.map(RoutingConstraintConnectionInfo::getConnectionName)
				.collect(Collectors.toList());

		Map<String, String> omsBands = getNcJdbcImpl().getBandOfNCsUsingConnectionName(ncNames);
		logger.debug("NcJdbcImpl::getBandOfNCsUsingConnectionName for {} returned {}",ncNames,omsBands);

		switch(xponderBand) {
		case "L": {
			List<String> cBands = omsBands.entrySet().stream()
					.filter(omsband -> "C".equals(omsband.getValue()))
					.map(Map.Entry::getKey)
					.collect(Collectors.toList());
			if(!cBands.isEmpty()) {

				String error = "Selected " + objectType + " " + cBands + " do not support ["
						+ "L" + "] band as required by the connection";
				logger.error(error);
				throw new ValidationException("I18N_ROUTE_CONSTRAINT_VALIDATION_FAILED:" + error);
			}
		} break;
		case "C": {
			List<String> lBands = omsBands.entrySet().stream()
					.filter(omsband -> "L".equals(omsband.getValue()))
					.map(Map.Entry::getKey)
					.collect(Collectors.toList());
			if(!lBands.isEmpty()) {
				String error = "Selected " + objectType + " " + lBands + " do not support ["
						+ "C" + "] band as required by the connection";
				logger.error(error);
				throw new ValidationException("I18N_ROUTE_CONSTRAINT_VALIDATION_FAILED:" + error);
			}

		} break;
		default:
			throw new ValidationException("I18N_ROUTE_CONSTRAINT_VALIDATION_FAILED : Unexpected value: " + xponderBand);
		}

		logger.debug("validateChannelBandConstraints passed.");
	}

	/*
	 * Each selected node must have at least two ports supporting the transponder band
	 * (or C+L / no band). 1830ONE and LM1 nodes are skipped.
	 */
	private void validateNodeBandConstraints(String xponderBand, List<RoutingConstraintConnectionInfo> nodeConstraints, String objectType) {
		// A node passes when it has matching ports for the band itself, for C&L, or for no band at
		// all.
		List<String> bands = new ArrayList<>(2);
		if("L".equals(xponderBand)) {
			bands.add("lBand");
		} else {
			bands.add("cBand");
		}
		bands.add("C&LBand");
		bands.add("None");

		//Filter out 1830ONE and LM1 nodes
		List<RoutingConstraintConnectionInfo> nodeConstraints_1830one = new ArrayList<RoutingConstraintConnectionInfo>();

		for(RoutingConstraintConnectionInfo nc:nodeConstraints) {
			String neId = nc.getNodeId();
			if (neId != null && !neId.equals("")) {					

				OtnNode aNode = getOtnNode(neId);
				if (aNode == null || aNode.getModel() ==null) {
					continue;
				}
				//LM1 node band check skip.
				if(aNode.getModel().contains("1830ONE") || aNode.getModel().contains("LM1")) {
					logger.debug("node {} band check skipped on 1830ONE model type",nc.getNodeId());
					continue;
				}

				nodeConstraints_1830one.add(nc);
			} else {
				nodeConstraints_1830one.add(nc);
			}
		}
		nodeConstraints = nodeConstraints_1830one;
		Map<String, String> neMap = nodeConstraints.stream()
				.filter(RoutingConstraintConnectionInfo::isNodeConstraint)
				.collect(Collectors.toMap(RoutingConstraintConnectionInfo::getNodeId,
						RoutingConstraintConnectionInfo::getNodeName,
						(k,v) -> k));
		neMap = neMap.entrySet().stream()
				.collect(
						Collectors.toMap(
								e -> getNodeJdbcImpl().getNeIdUsingNprNeIdAndName(Long.parseLong(e.getKey()), e.getValue()).toString(),
								Map.Entry::getValue));

		if(neMap.isEmpty()) {
			return;
		}

		Map<String, Integer> bandCountOfNEs = getTpJdbcImpl().getBandCountOfNEs(neMap.keySet(), bands);
		logger.debug("NodeJdbcImpl::getBandCountOfNEs for {} returned {}",neMap.keySet(),bandCountOfNEs);

		//need include default band when xponderBand is C
		if ("C".equals(xponderBand)) {
			Map<String, Integer> defaultBandCountOfNEs = getTpJdbcImpl().getDefaultBandCountOfNEs(neMap.keySet());
			logger.debug("NodeJdbcImpl::getDefaultBandCountOfNEs for {} returned {}",neMap.keySet(),defaultBandCountOfNEs);
			defaultBandCountOfNEs.forEach((id, count) -> bandCountOfNEs.merge(id, count, Integer::sum));
			logger.debug("Merged bandCountOfNEs for {} is {}",neMap.keySet(),bandCountOfNEs);
		}

		// A node needs at least 2 matching ports. Ids are mapped back to display names for the
		// message. NEs missing from the count map are not reported.
		List<String> invalidNEs = bandCountOfNEs.entrySet().stream()
				.filter(e -> e.getValue() < 2)
				.map(Map.Entry::getKey)
				.map(neMap::get)
				.collect(Collectors.toList());

		if(invalidNEs != null && !invalidNEs.isEmpty()) {
			String error = "Selected " + objectType + " : " + invalidNEs
					+ " do not have frequencies that match ["
					+ xponderBand + "] band of the transponders ";
			logger.error(error);
			throw new ValidationException("I18N_ROUTE_CONSTRAINT_VALIDATION_FAILED:" + error);
		}

		logger.debug("validateNodeBandConstraints passed.");
	}

	private void validateRegenBandConstraints(String xponderBand, List<RoutingConstraintConnectionInfo> regenConstraints, String objectType) {

		HashSet<PortBandDetails> portBands = new HashSet<PortBandDetails>();

		for(RoutingConstraintConnectionInfo aRegen : regenConstraints) {
			List<Long> threeRPorts = new ArrayList<Long>();
			// Port ids that are not numeric become 0.
			Long threeRPort1 = NumberUtils.toLong(aRegen.getPort1Id());
			Long threeRPort2 = NumberUtils.toLong(aRegen.getPort2Id());
			threeRPorts.add(threeRPort1);
			threeRPorts.add(threeRPort2);
			OtnTp aOtnTp = otnTpUtil.getOtnTpByTpId(threeRPort1); 
			OtnTp zOtnTp = otnTpUtil.getOtnTpByTpId(threeRPort2);
			OtnNode aNode = aOtnTp.getNode();
			OtnNode zNode = zOtnTp.getNode();
			String aPackName = aOtnTp.getEqpt().getCardName();
			String zPackName = zOtnTp.getEqpt().getCardName();
			logger.trace("model {} version {} pack {} ", aNode.getModel(), aNode.getSoftwareversion(), aPackName);
			portBands.addAll(getTpJdbcImpl().getBandOfTps(threeRPorts,aNode.getModel(), aNode.getSoftwareversion(),aPackName,zPackName,zNode.getModel(), zNode.getSoftwareversion()));
			logger.trace("TpJdbcImpl::getBandOfTps for {} returned {}",threeRPorts,portBands);
		}

		// A regen card fails if any of its ports reports a band other than the transponder band.
		List<String> invalid3RCards = portBands.stream()
				.filter(port -> !(xponderBand.equals(port.getBand())))
				.map(PortBandDetails::getCardName)
				.collect(Collectors.toList());

		if(invalid3RCards != null && !invalid3RCards.isEmpty()) {
			String error = "Selected " + objectType + " " + invalid3RCards + " do not support ["
					+ xponderBand + "] band as required by the connection";
			logger.error(error);
			throw new ValidationException("I18N_ROUTE_CONSTRAINT_VALIDATION_FAILED:" + error);
		}

		try {
			// for 3R physical connection case, for d.c OS link, only one or none of TL side on the 3R can has both up NCC
			// for d.s.u OS link, both TL side on the 3R can't has both up NCC
			// for regular routing request, 3R ports can either choose both up or both not up, which is checked with code above
			boolean isTLmissingIn3R = false;
			for(RoutingConstraintConnectionInfo aRegen : regenConstraints) {
				long tpId1 = Long.parseLong(aRegen.getPort1Id());
				long tpId2 = Long.parseLong(aRegen.getPort2Id());
				ConnectionDirection nccDir = ConnectionDirection.CdNa;
				String errMsg = "Selected " + objectType + ", the d.s.u OS missing TL on ports "+aRegen.getPort1Name()+ " / " + aRegen.getPort2Name();
				if( tpId1 > 0 && tpId2 > 0) {
					List<OtnNccomponent> nccList = otnNcUtil.getOtnNccomponentByTpId(tpId1);
					List<OtnNccomponent> nccList2 = new ArrayList<OtnNccomponent>();
					// nccList should end up holding the side that has more than one NCC. If port 1
					// has one or none, the two lists are swapped.
					if(nccList.size() > 1) {
						nccList2 = otnNcUtil.getOtnNccomponentByTpId(tpId2);
					}else {
						nccList2 = nccList;
						nccList = otnNcUtil.getOtnNccomponentByTpId(tpId2);
					}
					logger.trace("for 3R ports : {} and {}",aRegen.getPort1Name(),aRegen.getPort2Name());
					logger.info("get nccList.size={} nccList2.size={}", nccList.size(), nccList2.size());

					if (nccList.isEmpty() || nccList2.isEmpty()) { 
						logger.info("missing OS NCC for 3R ports : {} and {}",aRegen.getPort1Name(),aRegen.getPort2Name());
						throw new ValidationException("I18N_ROUTE_CONSTRAINT_VALIDATION_FAILED:" + errMsg);
					}

					List<Integer> ncIdList2 = nccList2.stream().map(OtnNccomponent::getConnectionid).collect(Collectors.toList());
					boolean isSingleFiber3RConnFirstPair = false;
					boolean isSingleFiber3RConnSecondPair = false;
					for(OtnNccomponent ncc1 : nccList) {
						for(OtnNccomponent ncc2 : nccList2) {
							if(ncc1.getDirection() == ConnectionDirection.CdUni 
									&& ncc2.getDirection() == ConnectionDirection.CdUni) {
								// Opposite uni NCCs with different far-end frequencies mark a
								// single-fiber pair. Both directions are needed for the exemption
								// below.
								if(ncc1.getSrctpid().equals(tpId1) && ncc2.getSinktpid().equals(tpId2) &&
										!ncc1.getSinkTp().getFrequency().equalsIgnoreCase(ncc2.getSrcTp().getFrequency())) {
									//single fiber 3R case
									logger.debug("{} / {} 3R pair has two NCCs OK for SF connection", tpId1, tpId2);
									isSingleFiber3RConnFirstPair = true;
									continue;
								}
								if(ncc1.getSinktpid().equals(tpId1) && ncc2.getSrctpid().equals(tpId2) &&
										!ncc1.getSrcTp().getFrequency().equalsIgnoreCase(ncc2.getSinkTp().getFrequency())) {
									//single fiber 3R case
									logger.debug("{} / {} 3R pair has two NCCs OK for SF connection", tpId1, tpId2);
									isSingleFiber3RConnSecondPair = true;
									continue;
								}
							}
						}
					}

					for(OtnNccomponent ncc1 : nccList) {
						int ncId1 = ncc1.getConnectionid();
						if (ncc1.getDirection() == ConnectionDirection.CdUni) {
							nccDir = ConnectionDirection.CdUni;
							// && binds tighter than ||. A uni NCC passes if its connection id also
							// appears on the other port, or if both single-fiber directions were
							// seen.
							if (ncId1 > 0 && ncIdList2.contains(ncId1) || (isSingleFiber3RConnFirstPair && isSingleFiber3RConnSecondPair)) {
								logger.debug("{} / {} 3R pair has two NCCs OK", tpId1, tpId2);
								continue;
							} else {
								logger.info("missing OS NCC for OS NC {}", ncId1);
								throw new ValidationException("I18N_ROUTE_CONSTRAINT_VALIDATION_FAILED:" + errMsg);
							}
						}
					}
					// With uni NCCs, each port needs at least two of them.
					if (nccDir == ConnectionDirection.CdUni && (nccList.size() < 2 || nccList2.size() < 2)) {
						logger.info("Both d.s.u OS missing NCC on ports {} / {}", aRegen.getPort1Name(),aRegen.getPort2Name());
						throw new ValidationException("I18N_ROUTE_CONSTRAINT_VALIDATION_FAILED:" + errMsg);
					}
				}
			}
		} catch(ValidationException vex) {
			throw vex;
		} catch(Exception ex) {
			logger.error("IGNORE: catch Exception in 3R regen validation: {}", ex.getMessage(), ex); 
		}
		logger.trace("validateRegenBandConstraints passed.");
	}

	private void validateConstraintsForNodeAndConnectionState(List<RoutingConstraintConnectionInfo> connectionConstraints, Provisionable provReq) {
		logger.debug("Begin validateConstraintsForNodeCommState");
		StringJoiner neNameJoiner = new StringJoiner(", ");
		StringJoiner connNameJoiner = new StringJoiner(", ");
		String importedFromPT = provReq.getImportedFromPT();

		try {
			for(RoutingConstraintConnectionInfo rccInfo : connectionConstraints) {
				// Collect unreachable nodes and not commissioned connections of every constraint
				if(rccInfo.is3R()) {
					String node1 = getNodeNameIfNotReachableByTpId(Long.parseLong(rccInfo.getPort1Id()));
					String node2 = getNodeNameIfNotReachableByTpId(Long.parseLong(rccInfo.getPort2Id()));

					// Each unreachable node name is added once, whether it comes from one port or
					// both.
					if (node1.equals(node2) && StringUtils.isNotEmpty(node1)) {
						addString(neNameJoiner, node1);
					} else if ((StringUtils.isNotEmpty(node1) && !node1.equals(node2))) {
						addString(neNameJoiner, node1);
					} else if ((StringUtils.isNotEmpty(node2) && !node1.equals(node2))) {
						addString(neNameJoiner, node2);
					}
				} else if (rccInfo.isNodeConstraint()) {
					if (!isNodeReachable(rccInfo.getNodeId())) {
						addString(neNameJoiner, rccInfo.getNodeName());
					}
				} else if (rccInfo.isPhysicalLinkConstraint()) {
					long connId = NumberUtils.toLong(rccInfo.getConnectionId(), 0);
					if (connId > 0) {
						String connName = getNcJdbcImpl().getConnectionNameByTLIdIfNotCommissioned(connId);
						if (StringUtils.isNotEmpty(connName)) {
							connNameJoiner.add(connName);
						}
					}

					OtnNode aNode = getOtnNode(rccInfo.getA1NEId());
					// BBOX_NE nodes are never reported as unreachable.
					if (aNode != null && !"BBOX_NE".equals(aNode.getModel()) && aNode.getCommstate() != CommsState.CsUp) {
						addString(neNameJoiner, aNode.getDisplayname());
					}
					OtnNode zNode = getOtnNode(rccInfo.getZ1NEId());
					if (zNode != null && !"BBOX_NE".equals(zNode.getModel()) && zNode.getCommstate() != CommsState.CsUp) {
						addString(neNameJoiner, zNode.getDisplayname());
					}
				} else {
					long connId = NumberUtils.toLong(rccInfo.getConnectionId(), 0);
					if (connId > 0) {
						String connName = getConnNameIfNotCommissioned(connId);
						if (StringUtils.isNotEmpty(connName)) {
							connNameJoiner.add(connName);
						}

						List<Integer> nodeHandles = getNcJdbcImpl().getEndNodeIdsForConnection(connId);
						logger.debug("Node Handles {}",nodeHandles);
						for (Integer handle : nodeHandles) {
							OtnNode aNode = nodeUtil.getOtnNodeByHandle(handle.intValue());
							if (aNode != null && !"BBOX_NE".equals(aNode.getModel()) && aNode.getCommstate() != CommsState.CsUp) {
								addString(neNameJoiner, aNode.getDisplayname());
							}
						}
					}
				}
			}
		} catch(Exception ex) {
			logger.error("Exception in validateConstraintsForNodeCommState {}",ex.getLocalizedMessage(),ex);
		}

		// Unreachable nodes are reported first. Uncommissioned connections are reported only when
		// the request is not imported from PT.
		if (StringUtils.isNotEmpty(neNameJoiner.toString())) {
			throw new ValidationException("CommStateFail:" + neNameJoiner.toString());
		}

		logger.debug("In validateConstraintsForNodeCommState: importedFromPT={}",importedFromPT);
		if (StringUtils.isNotEmpty(connNameJoiner.toString()) && !"true".equalsIgnoreCase(importedFromPT)) {
			throw new ValidationException("I18N_ERR_ROUTE_CONST_NOT_VALID:" + connNameJoiner.toString());
		}

		logger.debug("validateConstraintsForNodeCommState passed.");
	}

	private String getNodeNameIfNotReachableByTpId(long tpId) {
		OtnTp tp = getOtnTpUtil().getOtnTpByTpId(tpId);
		logger.debug("getNodeNameIfNotReachableByTpId {} {} ",tpId,tp);
		String nodeName = "";
		if (tp != null) {
			OtnNode node = getNodeUtil().getOtnNodeByHandle(tp.getNeid().intValue());
			if (node != null && node.getCommstate() != CommsState.CsUp) {
				nodeName = node.getDisplayname();
			}
		}

		return nodeName;

	}

	private boolean isNodeReachable(String nprNodeId) {
		OtnNode node = getOtnNode(nprNodeId);
		logger.debug("isNodeReachable {}",node);
		// A node that cannot be found counts as reachable.
		return (node == null || node.getCommstate() == CommsState.CsUp);
	}

	private OtnNode getOtnNode(String nprNeId) {
		// A non-numeric id becomes 0.
		int id = NumberUtils.toInt(nprNeId, 0);
		return getNodeUtil().getOtnNodeByNprNeId(id);
	}

	private String getConnNameIfNotCommissioned(long connId) {
		List<Long> ncIds = new ArrayList<Long>();
		ncIds.add(connId);
		return getOtnNcUtil().getConnectionNameIfNotInValidState(ncIds);
	}

	public OtnTpJdbcDaoImpl getTpJdbcImpl() {
		return tpJdbcImpl;
	}
	public void setTpJdbcImpl(OtnTpJdbcDaoImpl tpJdbcImpl) {
		this.tpJdbcImpl = tpJdbcImpl;
	}
	public OtnNcJdbcDaoImpl getNcJdbcImpl() {
		return ncJdbcImpl;
	}
	public void setNcJdbcImpl(OtnNcJdbcDaoImpl ncJdbcImpl) {
		this.ncJdbcImpl = ncJdbcImpl;
	}
	public OtnNodeJdbcDaoImpl getNodeJdbcImpl() {
		return nodeJdbcImpl;
	}
	public void setNodeJdbcImpl(OtnNodeJdbcDaoImpl nodeJdbcImpl) {
		this.nodeJdbcImpl = nodeJdbcImpl;
	}
	public OtnTpUtil getOtnTpUtil() {
		return otnTpUtil;
	}
	public void setOtnTpUtil(OtnTpUtil otnTpUtil) {
		this.otnTpUtil = otnTpUtil;
	}

	public OmsAppSystemParameters getOtnSysParamProperties() {
		return otnSysParamProperties;
	}

	public void setOtnSysParamProperties(OmsAppSystemParameters otnSysParamProperties) {
		this.otnSysParamProperties = otnSysParamProperties;
	}

	public OtnNodeUtil getNodeUtil() {
		return nodeUtil;
	}

	public void setNodeUtil(OtnNodeUtil nodeUtil) {
		this.nodeUtil = nodeUtil;
	}

	public OtnNcUtil getOtnNcUtil() {
		return otnNcUtil;
	}
	public void setOtnNcUtil(OtnNcUtil otnNcUtil) {
		this.otnNcUtil = otnNcUtil;
	}
	public GenericOtnNcUtil getGenericOtnNcUtil() {
		return genericOtnNcUtil;
	}
	public void setGenericOtnNcUtil(GenericOtnNcUtil genericOtnNcUtil) {
		this.genericOtnNcUtil = genericOtnNcUtil;
	}






	private void addString(StringJoiner joiner, String strToAdd) {
		// This is a substring test on the joined text. For example, "NE1" is not added after
		// "NE10".
		if (!joiner.toString().contains(strToAdd)) {
			joiner.add(strToAdd);
		}
	}

	private void validateServerLCConstraints(Provisionable provReq, String container) {
		logger.debug("Begin validateServerLCConstraints {}", container);

		RoutingConstraintConfigurationImpl rccImpl = new RoutingConstraintConfigurationImpl(provReq.getRoutingConstraints());
		StringJoiner joiner = new StringJoiner(", ");

		LayerRate connRate = LayerRate.fromValue(provReq.getConnectionrate().value());
		LayerRate connLayer = LayerRate.fromEffectiveRate(container);
		boolean incorrectLC = false;
		boolean incorrectPsdLC = false;
		String connName = "";

		// Rates outside the valid set skip the LC check.
		if(!LayerRate.isValidRate(connRate)) {
			return;
		}

		if(!provReq.isIntegratedProvisioning()) {
			// A non-integrated request with no valid server rates skips the check. Otherwise, a
			// constraint is flagged when its rate is valid, not an allowed server rate, and lower
			// than the connection rate.
			List<LayerRate> serverRates = LayerRate.getValidServerLCRatesForNonIntegratedRequest(connRate);
			if(serverRates.isEmpty()) {
				/*
				 *  This is to support ODUk and OTUk trails for the equivalent ODUk[RATE] and OTUk[RATE]
				 *  Only LC on OCHs is applicable for this scenario
				 */
				return;
			}

			for(RoutingConstraintConnectionInfo rccInfo : rccImpl.getConnectionConstraints()) {
				LayerRate rcRate = LayerRate.fromValue(rccInfo.getLayerRate().value());
				if(LayerRate.isValidRate(rcRate) && !serverRates.contains(rcRate) && (rcRate.getOtnDbValue()<connRate.getOtnDbValue())) {
					joiner.add(rccInfo.getConnectionName());
				}
			}
		}

		for(RoutingConstraintConnectionInfo rccInfo : rccImpl.getConnectionConstraints()) {
			connName = rccInfo.getConnectionName();
			LayerRate lcRate = LayerRate.fromValue(rccInfo.getLayerRate().value());
			// An LC rate that differs from the container's layer, on a non-trail constraint, is
			// marked wrong. It still passes as a DSR stitching LC when the LC's effective rate is
			// ocht, 100gbe or 400gbe.
			if(lcRate != connLayer && !rccInfo.isTrail()) {
				incorrectLC = true;
				//allow odufabrics selection for service stitching dsr
				try{
					String isDsrStiching = genericOtnNcUtil.getConnectionParameterValue(Long.valueOf(rccInfo.getServerId()).intValue(),"dsrStitching");
					if(!provReq.isOpticalServiceRateType() && !provReq.isTrail() && rccInfo.getLayerRate().value() == LayerRate.dsr.getOtnDbValue() && "yes".equalsIgnoreCase(isDsrStiching)) {
						OtnLc otnLc = genericOtnLcUtil.getOtnLcsByLccId(Long.valueOf(rccInfo.getLccid()));
						if(null!=otnLc &&(otnLc.getEffectiverate().equalsIgnoreCase("ocht")||otnLc.getEffectiverate().equalsIgnoreCase("100gbe") || otnLc.getEffectiverate().equalsIgnoreCase("400gbe"))){
							incorrectLC = false;
							logger.debug("Valid mid ops LC for stitching connName:{},lccid:{},lcRate:{},connLayer:{}",connName,rccInfo.getLccid(),lcRate,connLayer);
						}
					}
				}catch(Exception e) {
					logger.error("Exception :: {}",e);
				}
				// A layer mismatch skips the PSD check for that constraint.
				continue;
			}


			/**
			 * OSC + client splitting:
			 * on PSD2 network ports in the 1GbE client card modes, only the LC with unit 1 is valid
			 */
			if(rccInfo.isIncludeConstraint() && "Link".equalsIgnoreCase(rccInfo.getObjectType())){ 

				List<Long> serverTpIds = genericOtnNcUtil.getAllEndTpIdsByNcId(Long.parseLong(rccInfo.getServerId()));				

				for(long serverTpId:serverTpIds ) {

					List<OtnSnccomponent> dbSnccs = genericOtnSncUtil.getOtnSnccsByTpId(serverTpId);
					for(OtnSnccomponent otnSncc:dbSnccs){
						if(otnSncc.getSrctp().longValue() == serverTpId){
							OtnTp ntwTp = otnSncc.getSinkTp();
							// The PSD result is overwritten by each SNCC, so only the last one
							// looked at counts.
							incorrectPsdLC = checkLcConstarintForPsd(ntwTp,Long.parseLong(rccInfo.getLcId()));
						}else if(otnSncc.getSinktp().longValue() == serverTpId){
							OtnTp ntwTp = otnSncc.getSrcTp();
							incorrectPsdLC = checkLcConstarintForPsd(ntwTp,Long.parseLong(rccInfo.getLcId()));
						}
					}
				}

			}




		}

		if(!joiner.toString().isEmpty()) {
			throw new ValidationException("I18N_ERR_ROUTE_CONST_NOT_ELIGIBLE:" + joiner.toString());
		}

		// A wrong-layer LC fails only when the container name contains TC. connName is then the
		// last constraint's name.
		if(incorrectLC && container.contains("TC")) {
			throw new ValidationException("I18N_ERR_ROUTE_CONST_NOT_ELIGIBLE:" +connName);
		}
		if(incorrectPsdLC) {
			throw new ValidationException("I18N_ERR_ROUTE_CONST_NOT_ELIGIBLE_FOR_PSD" +	
					":" + provReq.getConnectionname());
		}
		logger.debug("End validateServerLCConstraints");
	}
	public boolean checkLcConstarintForPsd(OtnTp ntwTp,long lcUnit){
		boolean incorrectPsdLC = false;
		logger.debug("entering checkLcConstarintForPsd with TP= {}, lcUnit={}",ntwTp,lcUnit);
		if(ntwTp != null && ntwTp.getTpnativename().contains("NETWORK")){
			String packName  = genericOtnTpUtil.getPackName(ntwTp.getTpid());
			if(packName != null && packName.contains("PSD2")){
				long ptpid = -1;
				if(ntwTp.getTptype() == TPType.TptCtp){
					ptpid = ntwTp.getPtpid();
				}else{
					ptpid = ntwTp.getTpid();
				}
				String cardMode = genericOtnTpUtil.getOtnTpParamByTpIdParamNameStr(ptpid, "cardMode");
				// On PSD2 network ports in these two 1GbE client modes, only LC unit 1 is allowed.
				if(StringUtils.isNotBlank(cardMode)  && (cardMode.equalsIgnoreCase("otnnid1gbeclientotu2networkmode")||cardMode.equalsIgnoreCase("otnnid1gbeclientotu1networkmode")) && (lcUnit!= 1))
					incorrectPsdLC = true;
			}
		}
		logger.debug("End checkLcConstarintForPsd, ret= {}",incorrectPsdLC);
		return incorrectPsdLC;
	}

	public void validateSubseaRequest(Provisionable provReq, ConnectionData_T connData) {
		logger.trace("entering validateSubseaRequest");

		boolean isSubsea = false;
		if(provReq.getSubsea() != null) {
			isSubsea = provReq.getSubsea(); 
		}
		logger.info(" isSubsea : {} ",isSubsea);

		ConnectionRate connRate = ConnectionRate.fromValue(provReq.getConnectionrate().value());
		logger.debug("connRateStr is {} ", connRate);

		// Only ODU rates are checked for subsea.
		if(!ConnectionRate.isODURate(connRate)) {
			logger.debug("only do validation for oduk connection");
			return;
		}

		RoutingConstraintConfigurationImpl rccImpl = new RoutingConstraintConfigurationImpl(provReq.getRoutingConstraints());
		boolean isTrailConstraints = false;
		boolean isLinkConstraints = false;
		boolean isNodeConstraints = false;
		boolean isPhysicalLinkConstraints = false;

		for(RoutingConstraintConnectionInfo constraint : rccImpl.getConnectionConstraints()) {
			if(constraint.isTrail()) {
				isTrailConstraints = true;
			} else if(constraint.isLink()) {
				isLinkConstraints = true;
			}else if(constraint.isPhysicalLinkConstraint()) {
				isPhysicalLinkConstraints = true;
			}
		}
		for(RoutingConstraintConnectionInfo constraint : rccImpl.getNodeConstraints()) {
			if(constraint.isNodeConstraint()) {
				isNodeConstraints = true;
			}
		}
		boolean is3RConstraints = is3RConstraintsPresent(rccImpl);

		logger.info(" isTrailConstraints : {}  isLinkConstraints : {}  is3RConstraints : {} isNodeConstraints: {} isPhysicalLinkConstraints: {}",isTrailConstraints,isLinkConstraints,is3RConstraints,isNodeConstraints, isPhysicalLinkConstraints);

		// Subsea routes may use only trail or LC constraints. Node or physical-link constraints,
		// or having neither trail nor LC constraints, fail.
		if(isSubsea && (isNodeConstraints || isPhysicalLinkConstraints)) {
			logger.error("only trail/lc based routing for subsea, leaving validateSubseaRequest, throw exception");
			throw new GenericRuntimeException("NWC1544E");
		}

		if(isSubsea && !isLinkConstraints && !isTrailConstraints ) {
			logger.error("only trail/lc based routing for subsea, leaving validateSubseaRequest, throw exception");
			throw new GenericRuntimeException("NWC1544E");
		}
		List<RoutingConstraintConnectionInfo> includeRoutingConstraints =
				rccImpl.getConnectionConstraints().stream()
				.filter(RoutingConstraintConnectionInfo::isIncludeConstraint)
				.collect(Collectors.toList());
		List<OtnNetworkconnectionL> netConns = getServerConnectionsFromConstraints(includeRoutingConstraints);

		// A request that is not subsea must not use any subsea server. A subsea request without 3R
		// must use only subsea servers.
		if(!isSubsea) {
			logger.debug("not subsea with manual routing, check whether all server trails passed in are non subsea links");

			for(OtnNetworkconnectionL netConn : netConns) {
				if(genericValidationHelper.isLinkSubsea(netConn)){
					logger.error("Picked a subsea server trail: {} for a non subsea connection provisioning request", netConn.getConnectionname());
					String errorCode = "NWC1539E";
					List<String> errorParams = new ArrayList<>();
					errorParams.add(netConn.getConnectionname());
					throw new GenericRuntimeException(errorCode, errorParams);
				}
			}

			logger.debug("all server trails are non subsea, leaving validateSubseaRequest");
			return;
		}
		if(!is3RConstraints) {

			logger.debug("Non 3R subsea with manual routing, check whether all server trails passed in are subsea links");
			for(OtnNetworkconnectionL netConn : netConns) {
				if(!genericValidationHelper.isLinkSubsea(netConn)) {
					logger.error("server trail picked is not subsea for a subsea connection provisioning request");
					String errorCode = "NWC1543E";
					List<String> errorParams = new ArrayList<>();
					errorParams.add(netConn.getConnectionname());
					throw new GenericRuntimeException(errorCode, errorParams);

				}
			}
		}
		Map<String, String> connParamMap = Arrays.stream(connData.miscConnectionParameters)
				.collect(Collectors.toMap(param->param.name, param->param.value, (name1, name2) -> name1 ));

		logger.debug("provReq Protectiontype() : {} ",provReq.getProtectiontype().value());	
		// A subsea connection must be SILVER or UNPROTECTED, unless its enhanced protection type
		// is OMSProtection.
		if (!ProtectionType.fromValue(provReq.getProtectiontype().value()).equals(ProtectionType.SILVER)
				&&!ProtectionType.fromValue(provReq.getProtectiontype().value()).equals(ProtectionType.UNPROTECTED)
				&& !"OMSProtection".equals(connParamMap.get("enhancedprotectiontype"))) {
			logger.error("protected connection for subsea, leaving validateSubseaRequest, throw exception");
			throw new GenericRuntimeException("NWC1537E");
		}
		logger.debug(" connection category isControlPlane {} , isMixedPlane : {} ",provReq.isControlledPlane(),provReq.isMixedPlane());
		// Control-plane and mixed-plane connections are rejected for subsea.
		if(provReq.isControlledPlane() || provReq.isMixedPlane()) {
			logger.error("ason routed connection for subsea, leaving validateSubseaRequest, throw exception");
			throw new GenericRuntimeException("NWC1538E");
		}		

		// both end packs must support off grid frequencies
		try {
			boolean srcPackOffgrid =  ccsWrapper.isPackSupportOffGrid(otnTpUtil.getOtnTpByTpId(provReq.getTP_A1().getTpId()));
			boolean sinkPackOffgrid =  ccsWrapper.isPackSupportOffGrid(otnTpUtil.getOtnTpByTpId(provReq.getTP_Z1().getTpId()));

			logger.debug("srcPackOffgrid : {} , sinkPackOffgrid : {} ", srcPackOffgrid, sinkPackOffgrid);
			if(!srcPackOffgrid) {
				logger.error("src tp does not support subsea");
				List<String> errorParams = new ArrayList<>();
				String errorCode = "NWC1542E";
				errorParams.add(provReq.getTP_A1().getTpName());
				throw new GenericRuntimeException(errorCode, errorParams);
			
			}else if(!sinkPackOffgrid) {
				logger.error("src tp does not support subsea");
				String errorCode = "NWC1542E";
				List<String> errorParams = new ArrayList<>();
				errorParams.add(provReq.getTP_Z1().getTpName());
				throw new GenericRuntimeException(errorCode, errorParams);
				
			}
		}catch (GenericRuntimeException gre) {		
			throw gre; 
		}catch (Exception e ) {
			logger.error(" Exception ", e);
		}

		if(isSubsea && isLinkConstraints) 
		{
			// This iterates over every connection constraint, not just LCs. Any constraint with
			// both frequencies set is checked.
			List<RoutingConstraintConnectionInfo> lcConstraints = rccImpl.getConnectionConstraints();
			logger.info("LC validations for Subsea");
			for(RoutingConstraintConnectionInfo lc:lcConstraints) {
				if(lc.getFrequency() != null && !lc.getFrequency().isEmpty() && 
						!lc.getFrequency().equalsIgnoreCase("NA") &&
						lc.getfrequencyWithOffset() != null &&
						!lc.getfrequencyWithOffset().isEmpty() &&
						!lc.getfrequencyWithOffset().equalsIgnoreCase("NA")) {
					
					Double frequency = Double.parseDouble(lc.getFrequency());
					Double linkFrequency = genericOtnNcUtil.calculateLinkFrequency(frequency);
					Double frequencyOffset = genericOtnNcUtil.calculateFrequencyOffset(frequency);
					Double frequencyfineOffset = genericOtnNcUtil.calculateFrequencyFineOffset(frequency);
					Double frequencyWithOffset = Double.parseDouble(lc.getfrequencyWithOffset());
					Double linkFrequency1 = genericOtnNcUtil.calculateLinkFrequency(frequencyWithOffset);
					Double frequencyOffset1 = genericOtnNcUtil.calculateFrequencyOffset(frequencyWithOffset);
					Double frequencyfineOffset1 = genericOtnNcUtil.calculateFrequencyFineOffset(frequencyWithOffset);

					logger.info("Frequencies:{}/{}/{}/{}",frequency, linkFrequency, frequencyOffset, frequencyfineOffset);
					logger.info("FrequenciesWithOffset:{}/{}/{}/{}",frequencyWithOffset, linkFrequency1, frequencyOffset1, frequencyfineOffset1);
					//validations
					if(Double.compare(linkFrequency, linkFrequency1) == 0) 
					{
						try {
						if(isEffectivelyInteger(frequencyOffset1) && isEffectivelyInteger(frequencyfineOffset1)) {							
							// A non-zero fine offset requires both end packs to support the 0.1
							// grid step.
							if(frequencyfineOffset1 != 0.0) {//GridType validation to support frequency with offset different than frequency center
								String aEndGridType = ccsWrapper.getGridStepFromCardCapability(genericOtnTpUtil.getOtnTpByTpId(provReq.getTP_A1().getPtpId()));
								String zEndGridType = ccsWrapper.getGridStepFromCardCapability(genericOtnTpUtil.getOtnTpByTpId(provReq.getTP_Z1().getPtpId()));
								logger.info("Subsea - GridTypes {} for ptpid:{} and {} for ptpid:{}", aEndGridType, provReq.getTP_A1().getPtpId(), zEndGridType, provReq.getTP_Z1().getPtpId());
								if(aEndGridType==null || zEndGridType==null || !aEndGridType.equals("0.1") || !zEndGridType.equals("0.1")) {
									logger.info("Invalid 0.1 Frequency");
									throw new GenericRuntimeException("I18N_E_INVALID_FREQUENCYONPACK");
								}
							}
						}else {
							throw new GenericRuntimeException("I18N_E_INVALID_FREQUENCY");
						}
						} catch (GenericRuntimeException e) {
							logger.error(" Exception ", e);
							throw e;
						} catch (Exception e) {
							logger.error(" Exception ", e);
							
						}
					}else {
						throw new GenericRuntimeException("I18N_E_INVALID_FREQUENCY");
					}
				}
			}

		}

		logger.debug("leaving validateSubseaRequest");
	}
	private boolean isEffectivelyInteger(Double value) {
		// For example, 3.0000004 counts as whole and 3.01 does not.
		return Math.abs(value - Math.round(value)) < 1e-6;
	}

	private List<OtnNetworkconnectionL> getServerConnectionsFromConstraints(List<RoutingConstraintConnectionInfo> includeRoutingConstraints) {
		// Duplicate server ids are merged by the set. LC constraints with a blank server id are
		// skipped.
		Set<Long> ncIds = includeRoutingConstraints.stream()
				.filter(RoutingConstraintConnectionInfo::isLink)
				.filter(constraint -> {
					boolean validServerId = true;
					if(constraint.getServerId()== null || constraint.getServerId().trim().isEmpty()) {
						logger.warn("constraint has null/empty serverId skipping that : {}",constraint);
						validServerId = false;
					}
					return validServerId;
				})
				.map (constraint -> Long.valueOf((constraint.getServerId())))
				.collect(Collectors.toCollection(HashSet::new));

		// Trail constraints add their own connection id. A non-numeric id throws
		// NumberFormatException.
		includeRoutingConstraints.stream()
		.filter(RoutingConstraintConnectionInfo::isTrail)
		.map(constraint -> Long.valueOf((constraint.getConnectionId())))
		.forEachOrdered(ncIds::add);
		logger.debug("ncIds after filtering trail/lcc constraints: {}", ncIds);

		return 
				ncIds.stream()
				.map(o->getGenericOtnNcUtil().getNcLightByNcId(o))
				.collect(Collectors.toList());
	}

	private boolean is3RConstraintsPresent(RoutingConstraintConfigurationImpl rccImpl){
		boolean is3RConstraints = false;
		for(RoutingConstraintConnectionInfo constraint : rccImpl.getRegenConstraints()) {
			if(constraint.is3R()) 
				is3RConstraints = true;			
		}
		return is3RConstraints;
	}

	protected boolean isNcOnDirectLink(OtnTp aTp) {
		boolean isDL = false;
		if(aTp == null) return isDL;
		try {
			List<OtnNetworkconnection> ncs = otnNcUtil.getOtnNcByTpId(aTp.getTpid());
			for(OtnNetworkconnection nc : ncs){
				// True when the TP has an OS connection on an L1L1 link. Lookup errors count as
				// false.
				if(nc.getConnectionrate() == ConnectionRate.LR_OS && nc.getLinkType() == ConnBoundaryLinkType.L1L1){
					isDL = true;
					break;
				}
			}
		}catch(Exception ex) {
			logger.debug("IGNORE: catch Exception:{}",ex.getMessage(),ex);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("isNcOnDirectLink for tp: {} return:{}", aTp.toStringShort(), isDL);
		}
		return isDL;
	}
}
