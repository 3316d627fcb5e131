package com.nokia.nfmt.provisioning.delegator.helper;

import com.belvevan.oms1350.ason.dao.AsonOtnServerInterfaceDAO;
import com.belvevan.oms1350.ason.disocvery.AsonDiscovery;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.util.AsonDiscoveryUtil;
import com.belvevan.oms1350.ason.util.OtnAsonNpaSyncUtil;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.util.GenericException;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.gre.enums.ConnectionPlaneType;
import com.nokia.nfmt.gre.model.EndPointPair;
import com.nokia.nfmt.gre.model.OtnRouteRequest;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.gre.model.OtnRouteResponse;
import com.nokia.nfmt.gre.pathfinderagent.PathFinderService;
import com.nokia.nfmt.gre.pathfinderagent.RouteRequest;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.nfmt.tp.intf.TPGenService;
import com.nokia.nfmt.tp.svc.TpChainHelper;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.common.CustomProfileManager;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnNodeUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.common.OtuTypeFindHelper;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.JobUpdate.ResponseStatus;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProvisioningRequestType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class RequestAdapter {

	private final Logger logger = LoggerFactory.getLogger(RequestAdapter.class);

	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;

	@Autowired
	@Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;

	@Autowired
	@Qualifier("otnTpUtil")
	private OtnTpUtil otnTpUtil;

	@Autowired
	@Qualifier("otnNodeUtil")
	private OtnNodeUtil otnNodeUtil;

	@Autowired
	@Qualifier("genericOtnNodeUtil")
	protected GenericOtnNodeUtil otnNodeGenUtil;

	@Autowired
	private GenericOtnNcUtil otnNcUtil;

	@Autowired
	TpChainHelper tpChainHelper;

	@Autowired
	@Qualifier("routingConstraintAdapter")
	RoutingConstraintAdapter rcAdapter;

	@Autowired
	@Qualifier("tpGenService")
	TPGenService tpGenService;

	@Autowired
	@Qualifier("ccsWrapper")
	CcsWrapper ccsWrapper;

	@Autowired
	@Qualifier("asonOtnServerInterfaceDAO")
	AsonOtnServerInterfaceDAO asonOtnServerIntfc;

	@Autowired
	PathFinderService routeProxy;

	ObjectMapper objectMapper = new ObjectMapper();

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;
	@Autowired
	private AsonDiscovery asonDiscoveryImpl;
	@Autowired
	@Qualifier("otnAsonDiscoveryUtil")
	private AsonDiscoveryUtil asonDiscoveryUtil;

	@Autowired
	@Qualifier("OtnAsonNpaSyncUtil")
	private OtnAsonNpaSyncUtil otnAsonNpaSyncUtil;

	@Autowired
	@Qualifier("customprofilemanager")
	CustomProfileManager customprofilemanager;

	@Autowired
	@Qualifier("otuTypeFindHelper")
	private OtuTypeFindHelper otuTypeFindHelper;

	Properties systemParams;

	@Autowired
	@Qualifier("otnSysParamProperties")
	public void setSystemParams(Properties p) {
		this.systemParams = p;
	}

	public Properties getSystemParams() {
		return this.systemParams;
	}

	/**
	 * Builds the routing request for a user provisioning request with endpoints computed, adds
	 * spectrum width and routing constraints, and wraps it in a response that starts InProgress
	 * with empty error and route data.
	 */
	public OtnRouteRequestResponse constructRouteDataFromUserRequest(
			ProvisioningRequestResponse requestResponse)
			throws GenericException {
		if (logger.isDebugEnabled()) {
			logger.debug("Original Provisionable: {}",
					requestResponse.getProvisionableRequest());
		}
		OtnRouteRequest rteRequest = constructRouteRequest(requestResponse, true);
		setSpectrumWidth(requestResponse, rteRequest);
		rteRequest.setRteConstraint(rcAdapter
				.buildRouteConstraintData(requestResponse
						.getProvisionableRequest()));

		OtnRouteRequestResponse routeRequestResponse = constructRouteRequestResponse(
				requestResponse, rteRequest);
		if (logger.isDebugEnabled()) {
			logger.debug("constructRouteDataFromUserRequest {}",
					routeRequestResponse);
		}

		return routeRequestResponse;
	}

	private OtnRouteRequestResponse constructRouteRequestResponse(
			ProvisioningRequestResponse requestResponse,
			OtnRouteRequest rteRequest) {
		return constructRouteRequestResponse(requestResponse
				.getProvisionableRequest().getConnectionname(), rteRequest);
	}

	/**
	 * The connection name travels in the additional data under "connectionName"; the collections
	 * are created empty so later steps can add to them without null checks.
	 */
	private OtnRouteRequestResponse constructRouteRequestResponse(
			String connectionName, RouteRequest rteRequest) {
		OtnRouteRequestResponse routeRequestResponse = new OtnRouteRequestResponse();
		routeRequestResponse.setRouteRequest(rteRequest);
		routeRequestResponse.setAdditionalData(new HashMap<String, String>());
		routeRequestResponse.getAdditionalData().put(
				"connectionName", connectionName);
		routeRequestResponse.setRouteResponse(new OtnRouteResponse());
		routeRequestResponse.setResponseStatus(ResponseStatus.InProgress);
		routeRequestResponse.setErrorMessageList(new ArrayList<String>());
		return routeRequestResponse;
	}

	/**
	 * Turns the provisionable request into an OtnRouteRequest. When computeEndPoints is false,
	 * endpoint pairs stay unset, so the TP ids below stay -1 and the port-based settings are
	 * skipped.
	 */
	private OtnRouteRequest constructRouteRequest(
			ProvisioningRequestResponse requestResponse, boolean computeEndPoints)
			throws GenericException {

		OtnRouteRequest rteRequest = new OtnRouteRequest();

		rteRequest.setClientRequestId(Integer.toString(requestResponse
				.getRequestId().intValue()));
		rteRequest.setProtectionType(ProtectionType
				.fromValue(requestResponse.getProvisionableRequest()
						.getProtectiontype().value()));
		rteRequest.setPathCategory(ConnectionPlaneType
				.fromValue(requestResponse.getProvisionableRequest()
						.getCategory().value()));
		Wdm_LayerRate connRate = requestResponse.getProvisionableRequest()
				.getConnectionrate();
		rteRequest.setLayerRate(LayerRate.fromValue(connRate.value()));
		Wdm_SignalType serviceRate = requestResponse
				.getProvisionableRequest().getServicerate();
		// An explicit service rate wins; an OTSiG tunnel without one gets the fixed value "2", and
		// any other rate leaves the service rate unset.
		if (serviceRate != null) {
			rteRequest.setServiceRate(serviceRate.toExternalString());
		} else if (connRate == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel) {
			rteRequest
					.setServiceRate("2");
		}

		logger.debug("nadString  : {} ", requestResponse.getAdditionalInfo()
				.get("nadString"));

		if (requestResponse.getAdditionalInfo().get("nadString") != null) {
			rteRequest.setNadString(String.valueOf(requestResponse
					.getAdditionalInfo().get("nadString")));
		}

		rteRequest.setServiceType(true);
		Wdm_LayerRate serviceType = requestResponse.getProvisionableRequest()
				.getServicetype();

		// The service type flag is true unless the service type is exactly Not_Applicable; a null
		// service type also leaves it true.
		if (serviceType == Wdm_LayerRate.Wdm_LayerRate_Not_Applicable) {
			rteRequest.setServiceType(false);
		}

		// The endpoint, IF-group and L0 steps run in this order because the later ones read the
		// endpoint pairs that setEndPoints fills in.
		if (computeEndPoints) {
			setEndPoints(requestResponse, rteRequest);
			populateAdditionalDetailsForRouteRequest(requestResponse, rteRequest);
			populateIfGroupForRouteRequestEndPoint(rteRequest);
			setL0Request(requestResponse, rteRequest);

			if (rteRequest.isL0Request()) {
				rteRequest
						.setSubseaRequest(requestResponse
								.getProvisionableRequest().containsSubsea() ? requestResponse
								.getProvisionableRequest().getSubsea() : false);

				// Manual routing with a frequency always routes over XCs; the fixed-XC port check
				// runs only otherwise.
				if (isManualRoutingWithFreq(requestResponse
						.getProvisionableRequest())) {
					rteRequest.setUseXCsInRoute(true);
				} else {
					try {
						// A port id of zero or less means no associated physical port, so the
						// fixed-XC lookup is skipped and XCs are not forced into the route.
						if (rteRequest.getEndPtPair1().getSrcEndPoint()
								.getAssociatedPhysicalPortId() > 0
								&& otnNcUtil
										.isFixedXcConnectivityConnByEndPoint(rteRequest
												.getEndPtPair1()
												.getSrcEndPoint()
												.getAssociatedPhysicalPortId())) {
							rteRequest.setUseXCsInRoute(true);
							rteRequest.getAdditionalInfo().put(
									"isFixedXcConnectivity",
									"true");
						}
					} catch (Exception e) {
						// Any failure while checking fixed-XC connectivity, including a missing
						// endpoint pair, is reported as an unsupported NE/port selection rather
						// than passed on.
						throw new ValidationException(
								"The selected NE/ports do not support the selected connection.");
					}
				}
			}
		}

		rteRequest.setForeignConnectionRequest(requestResponse
				.getProvisionableRequest().isAllowAsonResources());
		rteRequest.setOrderSensitive(requestResponse
				.getProvisionableRequest().isOrderSensitive());
		setLatencyValuesOnRouteRequest(requestResponse, rteRequest);
		rteRequest.setConnectionName(getConnectionName(rteRequest,
				requestResponse.getProvisionableRequest().getConnectionname()));
		Wdm_SignalType lineRate = requestResponse.getProvisionableRequest().getLineRate();
		if (lineRate != null) {
			rteRequest.setLineRate(LayerRate.fromEffectiveRate(lineRate.toTransmissionParameterValue()));
			logger.debug("lineRate {} {} LayerRate {} ",lineRate,lineRate.value(),LayerRate.fromEffectiveRate(lineRate.toTransmissionParameterValue()));
		}
		
		rteRequest.setContainerRate(getContainerRate(requestResponse));
		// This replaces the whole additional-info map, so anything put there earlier, such as
		// "isFixedXcConnectivity", is lost unless mapAdditionalInfo sets it again.
		rteRequest
				.setAdditionalInfo(mapAdditionalInfo(requestResponse
						.getProvisionableRequest()));

		List<OtnNetworkconnection> ncOnATp = new ArrayList<OtnNetworkconnection>();
		List<OtnNetworkconnection> ncOnZTp = new ArrayList<OtnNetworkconnection>();
		List<OtnNetworkconnection> ncOnA2Tp = new ArrayList<OtnNetworkconnection>();
		List<OtnNetworkconnection> ncOnZ2Tp = new ArrayList<OtnNetworkconnection>();
		long aTp = -1l;
		long zTp = -1l;
		long a2Tp = -1l;
		long z2Tp = -1l;
		try {			
			// The four TP ids stay -1 when a pair is missing or a lookup throws; the lists then
			// stay empty, so the fixed-XC, multi-rate and single-fiber steps below see "no
			// connections" rather than failing.
			if (null != rteRequest.getEndPtPair1()){
				aTp = rteRequest.getEndPtPair1().getSrcEndPoint().getAssociatedPhysicalPortId();
				zTp = rteRequest.getEndPtPair1().getSinkEndPoint().getAssociatedPhysicalPortId();
				if(aTp>0 && zTp > 0){
					ncOnATp = otnNcUtil.getOtnNcByTpId(aTp);
					ncOnZTp = otnNcUtil.getOtnNcByTpId(zTp);
				}
			}
			if (null != rteRequest.getEndPtPair2()){
				a2Tp = rteRequest.getEndPtPair2().getSrcEndPoint().getAssociatedPhysicalPortId();
				z2Tp = rteRequest.getEndPtPair2().getSinkEndPoint().getAssociatedPhysicalPortId();
				if(a2Tp > 0 && z2Tp > 0){
					ncOnA2Tp = otnNcUtil.getOtnNcByTpId(a2Tp);
					ncOnZ2Tp = otnNcUtil.getOtnNcByTpId(z2Tp);
				}
			}
		} catch (Exception e) {
			// ignoring
			logger.debug("ignore: exception");
		}
		setFixedXcWalking(rteRequest, ncOnATp, ncOnZTp);
		setFixedXcWalkingForInversemux(rteRequest, aTp, zTp);
		// Parsed on every request: a null or non-numeric carrier count throws
		// NumberFormatException here and aborts the whole request. Adjacent channels are only
		// checked for two or more carriers.
		if (Integer.parseInt(requestResponse.getProvisionableRequest().getNoOfCarrier()) > 1) {
			setInverseMuxType(rteRequest, aTp, zTp);
		}
		setMultiRateLayerWalkInAdditionalInfo(rteRequest, ncOnATp, ncOnZTp);
		
		// Single-fiber mode uses the ports of both endpoint pairs; when it holds, two lambdas are
		// requested by default before any flex-grid values are applied.
		if (isSingleFiber(ncOnATp,ncOnZTp,ncOnA2Tp,ncOnZ2Tp,aTp,zTp,a2Tp,z2Tp)) {
			rteRequest.setSingleFiber(true);
			// Default Number of Lambda 
			rteRequest.setNumOfLambdas(2);
			Map<Long, Map<String, Object>> resultMap = genericOtnTpUtil.getValidateTxValuesForSFFlexGrid(aTp, zTp);
			
			if(resultMap != null && !resultMap.isEmpty()) {
				// Both maps are read without a null check, so a non-empty result lacking an entry
				// for either the A or Z port throws here. The flex-grid transmit and receive
				// values are set only when both are present.
				Map<String, Object> val1 = resultMap.get(aTp);
				Map<String, Object> val2 = resultMap.get(zTp);
				String txValue1 = (String) val1.get("networkparametervalue");
				String txValue2 = (String) val2.get("networkparametervalue");
				logger.debug("TX Value txRxValues: " +txValue1 +" RX " +txValue2);
				if(txValue1 !=null && txValue2!= null) {
					rteRequest.setSingleFiberFlexGridTransmit(txValue1);
					rteRequest.setSingleFiberFlexGridReceive(txValue2);
				}
			} 

		} else {
			rteRequest.setSingleFiber(false);
		}

		rteRequest.setLBandRequest(requestResponse.getProvisionableRequest()
				.isLBandSelection());
		AsonConfigurationImpl ason = new AsonConfigurationImpl(
				requestResponse.getProvisionableRequest().getAsonParameters());
		rteRequest.setAsonRouted(ason.isAsonRouted());
		rteRequest.setServerAsonRouted(ason.isServerAsonRouted());
		
		if (ason.isAsonRouted()) {
			if (requestResponse.getProvisionableRequest().isModifyRoute())
				populateOtnRouteReqWithAsonTrailParameters(requestResponse, rteRequest);
			else
				populateOtnRouteReqWithSbnConnParams(requestResponse, rteRequest);
		}
		
		// A missing "creationRule" defaults to an empty string, so only the exact value
		// "Discovered" switches the request to discovery mode and skips validations.
		boolean isDiscovered = ason.getAsonDataMap().getOrDefault("creationRule", "").equals("Discovered");
		if (isDiscovered) {
			rteRequest.setProvReqType(ProvisioningRequestType.DISCOVER);
			rteRequest.setSkipValidations(true);
		}

		return rteRequest;
	}
	
	/**
	 * Fixed XCs are forced when either end's inverse-mux legs carry a connection with a fixed XC;
	 * an id of -1 just yields false.
	 */
	private void setFixedXcWalkingForInversemux(OtnRouteRequest rteRequest, long aTpId, long zTpId) {
		logger.debug("Entering setFixedXcWalkingForInversemux, aTp is {}, zTp is {}", aTpId, zTpId);
		if (isInverseMuxConnectToFixedXcPack(aTpId) || isInverseMuxConnectToFixedXcPack(zTpId)) {
			rteRequest.setUseFixedXCsInRoute(true);
		}
	}
	
	/**
	 * Adjacent channels are required only when both TPs exist and at least one is an inverse-mux
	 * type; lookup failures are logged and leave the flag unchanged.
	 */
	private void setInverseMuxType(OtnRouteRequest rteRequest, long aTpId, long zTpId) {
		logger.debug("Entering setRequiresAdjacentChannels, aTp is {}, zTp is {}", aTpId, zTpId);
		try {
			OtnTp aTp = genericOtnTpUtil.getOtnTpByTpId(aTpId);
			OtnTp zTp = genericOtnTpUtil.getOtnTpByTpId(zTpId);
			logger.debug("aTp is {}, zTp is {}", aTp, zTp);
			if (aTp != null && zTp != null && (ccsWrapper.isInverseMuxType(aTp) || ccsWrapper.isInverseMuxType(zTp))) {
				rteRequest.setRequiresAdjacentChannels(true);
			}
		} catch (Exception ex) {
			logger.debug("Caught exception ", ex);
		}
	}

	/**
	 * Returns true on the first inverse-mux leg whose connections include a fixed-XC path; a
	 * missing TP, no legs, or any exception gives false.
	 */
	private boolean isInverseMuxConnectToFixedXcPack(long aTpId) {
		logger.debug("Entering isInverseMuxConnectToFixedXcPack, aTpId is {}", aTpId);
		try {
			OtnTp aTp = genericOtnTpUtil.getOtnTpByTpId(aTpId);
			logger.debug("aTp is {}", aTp);
			if (aTp == null) {
				return false;
			}
			List<OtnTp> inverseMuxServerTps = genericOtnTpUtil.getAllInverseLegTpsByOtnTp(aTp);	
			if (inverseMuxServerTps == null || inverseMuxServerTps.size() == 0) {
				return false;
			}
			for (OtnTp inverseMuxServerTp : inverseMuxServerTps) {
				List<OtnNetworkconnection> ncOnATp = new ArrayList<OtnNetworkconnection>();
				ncOnATp = otnNcUtil.getOtnNcByTpId(inverseMuxServerTp.getPtpid());
				if (isPathWithFixedXc(ncOnATp)) {
					logger.debug("some nc is with fixed xc");
					return true;
				}
			}
			return false;
		} catch (Exception ex) {
			logger.debug("Caught exception ", ex);
			return false;
		}
	}

	/**
	 * Copies the ASON port IF group onto each endpoint of pair 1 and, if present, pair 2. Each
	 * lookup expects at least one port back; an empty list or missing pair 1 throws, which is
	 * logged, and the endpoints filled before the failure keep their values.
	 */
	private void populateIfGroupForRouteRequestEndPoint(OtnRouteRequest routeRequest) {
		try {
			logger.debug("populateIfGroupForRouteRequestEndPoint invoked for clientReqId: {}", routeRequest.getClientRequestId());
			
			EndPointPair ep1 = routeRequest.getEndPtPair1();
			
			OtnTp src = getGenericOtnTpUtil().getOtnTpByTpId(ep1.getSrcEndPoint().getPtpId());
			ArrayList<OtnTp> srcTpList = new ArrayList<OtnTp>();
			srcTpList.add(src);
			ArrayList<Port> srcAsonTpList = otnAsonNpaSyncUtil.getAsonPortListFromOtnTp(srcTpList);			
			ep1.getSrcEndPoint().setIfGroup(srcAsonTpList.get(0).getIfGroup());
			
			OtnTp sink = getGenericOtnTpUtil().getOtnTpByTpId(ep1.getSinkEndPoint().getPtpId());
			ArrayList<OtnTp> sinkTpList = new ArrayList<OtnTp>();
			sinkTpList.add(sink);
			ArrayList<Port> sinkAsonTpList = otnAsonNpaSyncUtil.getAsonPortListFromOtnTp(sinkTpList);
			ep1.getSinkEndPoint().setIfGroup(sinkAsonTpList.get(0).getIfGroup());
			routeRequest.setEndPtPair1(ep1);
			
			if (routeRequest.getEndPtPair2() != null) {
				EndPointPair ep2 = routeRequest.getEndPtPair2();
				if (ep2 != null) {
					OtnTp src2 = getGenericOtnTpUtil().getOtnTpByTpId(ep2.getSrcEndPoint().getPtpId());
					ArrayList<OtnTp> src2TpList = new ArrayList<OtnTp>();
					src2TpList.add(src2);
					ArrayList<Port> src2AsonTpList = otnAsonNpaSyncUtil.getAsonPortListFromOtnTp(src2TpList);
					ep2.getSrcEndPoint().setIfGroup(src2AsonTpList.get(0).getIfGroup());
					
					OtnTp sink2 = getGenericOtnTpUtil().getOtnTpByTpId(ep2.getSinkEndPoint().getPtpId());
					ArrayList<OtnTp> sink2TpList = new ArrayList<OtnTp>();
					sink2TpList.add(sink2);
					ArrayList<Port> sink2AsonTpList = otnAsonNpaSyncUtil.getAsonPortListFromOtnTp(sink2TpList);
					ep2.getSinkEndPoint().setIfGroup(sink2AsonTpList.get(0).getIfGroup());
					
					routeRequest.setEndPtPair2(ep2);
				}
			}
			logger.debug(" populateIfGroupForRouteRequestEndPoint returning: ");
		} catch (Exception e) {
			logger.error("Exception while populateIfGroupForRouteRequestEndPoint",  e);
		}
		logger.debug(" populateIfGroupForRouteRequestEndPoint routeRequest {}", routeRequest);
	}
		

}
