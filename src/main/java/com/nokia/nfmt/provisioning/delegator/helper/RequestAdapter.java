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
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.nokia.nfmt.capability.enums.CardClass;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.capability.model.LayerTerminationCapability;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;
import com.nokia.nfmt.model.TpParameterNameNumEnum;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.capability.enums.RateType;
import com.nokia.nfmt.gre.model.OtnCurrentConnectionData;
import com.nokia.nfmt.gre.model.OtnCurrentRouteData;
import com.nokia.nfmt.gre.pathfinderagent.CurrentConnectionData;
import com.nokia.nfmt.gre.pathfinderagent.CurrentRouteData;
import com.nokia.nfmt.gre.pathfinderagent.RouteRequestResponse;
import com.nokia.nfmt.gre.pathfinderagent.RouteResponse;
import com.nokia.nfmt.model.ProvisionableRequest;
import com.nokia.nfmt.model.ReRouteConnectionRequest;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import java.util.EnumMap;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.data.HistoricalDetailedRoute;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.nokia.nfmt.gre.enums.BaseRouteDataType;
import com.nokia.nfmt.gre.model.BaseRouteData;
import com.nokia.nfmt.gre.model.BaseRouteElement;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.gre.model.PathConstraints;
import com.nokia.nfmt.gre.model.PathData;
import com.nokia.nfmt.gre.model.Regen;
import com.nokia.nfmt.model.AsonOtnPayloadType;
import com.nokia.nfmt.model.AsonOtnServer;
import com.nokia.nfmt.model.RteRole;
import com.nokia.oms1350.otn.ason.nml.entities.AsonSbnconnends;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.enums.InternalCable;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ProtectionPathType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmTrailLayer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nokia.nfmt.model.ConnectionCreationRequest;
import com.nokia.oms1350.otn.ason.nml.entities.OtnRoutingData;
import com.nokia.oms1350.otn.entities.enums.RoutingDataEntity;
import java.util.LinkedList;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.nokia.oms1350.otn.ason.nml.entities.ColorProfile;
import com.nokia.oms1350.otn.common.EffectiveRateHelper;
import com.nokia.oms1350.otn.entities.OtnNode;
import java.math.BigInteger;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.nokia.nfmt.gre.model.StringConstants;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.OtnPotentialctpid;
import guira.data.RAGUIInfo;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.google.common.collect.Maps;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_T;
import com.lucent.oms.idl.connectionDefs.SecondaryTXData_T;
import com.nokia.nfmt.gre.model.LambdaConstraintEntity;
import com.nokia.nfmt.gre.model.LinkConnectionConstraintEntity;
import com.nokia.nfmt.gre.model.TrailConstraintEntity;
import com.nokia.nfmt.gre.pathfinderagent.ConstraintEntity;
import com.nokia.nfmt.gre.pathfinderagent.RouteConstraint;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.lucent.oms.idl.connectionDefs.PathTraceIdMode_T;
import java.util.Optional;
import com.nokia.nfmt.gre.pathfinderagent.AsonRerouteData;
import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;
import com.nokia.oms1350.otn.entities.OtnTpParameter;
import java.math.BigDecimal;

/**
 * Spring component whose collaborators are field-injected, mostly by qualifier. It keeps no
 * per-request state, but the shared objectMapper field is reconfigured on every reroute lookup. An
 * instance created with new has no collaborators apart from those handed in through the public
 * setters for the TP, node and TP chain helpers.
 */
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

	/**
	 * Used to ask whether a node is a black-box NE (isBBoxNe). The answer decides whether OTSIG
	 * and TPData end points are resolved from the database or built from the request's labels
	 * alone.
	 */
	@Autowired
	@Qualifier("genericOtnNodeUtil")
	protected GenericOtnNodeUtil otnNodeGenUtil;

	/**
	 * Reads network connections by TP id and connection parameters by connection id. It also
	 * writes the associated single-fiber NC ids, so building a route request can update stored
	 * connections.
	 */
	@Autowired
	private GenericOtnNcUtil otnNcUtil;

	@Autowired
	TpChainHelper tpChainHelper;

	/**
	 * Builds the PathConstraints for a new request from the Provisionable, and merges new
	 * constraints with the original ones when a reroute is built.
	 */
	@Autowired
	@Qualifier("routingConstraintAdapter")
	RoutingConstraintAdapter rcAdapter;

	@Autowired
	@Qualifier("tpGenService")
	TPGenService tpGenService;

	@Autowired
	@Qualifier("ccsWrapper")
	CcsWrapper ccsWrapper;

	/**
	 * Reads the ASON OTN server rows, 3R details and filter-to-OMS mappings from which current
	 * routes are rebuilt for CC2N and non-PCE rerouting.
	 */
	@Autowired
	@Qualifier("asonOtnServerInterfaceDAO")
	AsonOtnServerInterfaceDAO asonOtnServerIntfc;

	/**
	 * In this class it is used only through transformPathData, which turns a list of BaseRouteData
	 * (working, and protection when present) into the PathData list stored on a route response.
	 */
	@Autowired
	PathFinderService routeProxy;

	/**
	 * Shared mapper used for the stored routing-data JSON.
	 * getReRouteConnectionRequestFromOriginalConnection switches off FAIL_ON_EMPTY_BEANS and
	 * FAIL_ON_UNKNOWN_PROPERTIES on it each time it runs; the other JSON helpers create their own
	 * local mappers instead.
	 */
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

	/**
	 * System parameters injected through the setter below. getConnectionName passes them to
	 * generateConnectionName when no connection name was supplied.
	 */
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
	 * Entry point for a new connection. The route request is built with end points resolved,
	 * spectrum width and encoding are filled from the transmission parameters, and the user's
	 * routing constraints are attached before the request is wrapped for the caller.
	 */
	public OtnRouteRequestResponse constructRouteDataFromUserRequest(
			ProvisioningRequestResponse requestResponse)
			throws GenericException {
		if (logger.isDebugEnabled()) {
			logger.debug("Original Provisionable: {}",
					requestResponse.getProvisionableRequest());
		}
		// computeEndPoints is true here, so end points are resolved from the TP data.
		// setSpectrumWidth on the next line reads EndPtPair1's source end point, so it has to come
		// after this call.
		OtnRouteRequest rteRequest = constructRouteRequest(requestResponse, true);
		setSpectrumWidth(requestResponse, rteRequest);
		// Constraints come from the Provisionable's routing constraints. For reroutes,
		// constructRouteDataForReRoute either merges them with the original constraints or reuses
		// the original ones unchanged.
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

	/**
	 * Takes the connection name from the Provisionable, which may be empty; constructRouteRequest
	 * generates a name for the request itself, but the response's connectionName entry keeps the
	 * user's value as given.
	 */
	private OtnRouteRequestResponse constructRouteRequestResponse(
			ProvisioningRequestResponse requestResponse,
			OtnRouteRequest rteRequest) {
		return constructRouteRequestResponse(requestResponse
				.getProvisionableRequest().getConnectionname(), rteRequest);
	}

	/**
	 * Wraps a request in a fresh response: an empty OtnRouteResponse, status InProgress, an empty
	 * error list and the connection name under the "connectionName" key of the additional data.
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
	 * Builds the OtnRouteRequest field by field from the Provisionable. The order matters: end
	 * points come first, then the checks that read their port ids (L0, fixed XC, NC lookups,
	 * single fiber), and the additional-info map is replaced part way through. With
	 * computeEndPoints false, no end points are set, so every NC-based check sees port ids of -1
	 * and empty NC lists.
	 */
	private OtnRouteRequest constructRouteRequest(
			ProvisioningRequestResponse requestResponse, boolean computeEndPoints)
			throws GenericException {

		OtnRouteRequest rteRequest = new OtnRouteRequest();

		// The numeric request id is sent as its decimal text, so a request id of 42 becomes "42".
		rteRequest.setClientRequestId(Integer.toString(requestResponse
				.getRequestId().intValue()));
		// Protection type and path category are carried across between the two enum families by
		// their numeric value, so fromValue must know every value the Provisionable can hold.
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
		// An explicit service rate wins. Only an OTSIG tunnel without one gets the fixed value
		// "2"; any other rate without a service rate leaves the field unset.
		if (serviceRate != null) {
			rteRequest.setServiceRate(serviceRate.toExternalString());
		} else if (connRate == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel) {
			rteRequest
					.setServiceRate("2");
		}

		logger.debug("nadString  : {} ", requestResponse.getAdditionalInfo()
				.get("nadString"));

		// The nadString entry is copied only when present, converted with String.valueOf from
		// whatever object the additional info holds.
		if (requestResponse.getAdditionalInfo().get("nadString") != null) {
			rteRequest.setNadString(String.valueOf(requestResponse
					.getAdditionalInfo().get("nadString")));
		}

		// The service flag starts true and is cleared only when the service type is
		// Not_Applicable, which marks a network connection rather than a service.
		rteRequest.setServiceType(true);
		Wdm_LayerRate serviceType = requestResponse.getProvisionableRequest()
				.getServicetype();

		if (serviceType == Wdm_LayerRate.Wdm_LayerRate_Not_Applicable) {
			rteRequest.setServiceType(false);
		}

		// Runs only for new requests. Reroutes pass false and take their end points from the
		// original route data afterwards.
		if (computeEndPoints) {
			setEndPoints(requestResponse, rteRequest);
			// Control and mixed plane requests get CTP labels, NPR NE ids and ifIndex values from
			// the database here. The ifGroup lookup and the L0 check then read the ports that
			// setEndPoints has just filled in.
			populateAdditionalDetailsForRouteRequest(requestResponse, rteRequest);
			populateIfGroupForRouteRequestEndPoint(rteRequest);
			setL0Request(requestResponse, rteRequest);

			// For L0 requests, the subsea flag is taken from the Provisionable only when it
			// carries one, otherwise false.
			if (rteRequest.isL0Request()) {
				rteRequest
						.setSubseaRequest(requestResponse
								.getProvisionableRequest().containsSubsea() ? requestResponse
								.getProvisionableRequest().getSubsea() : false);

				// Manual routing with a frequency or link constraint always uses the cross
				// connects in the route. Otherwise they are used only when the A end's physical
				// port has fixed XC connectivity.
				if (isManualRoutingWithFreq(requestResponse
						.getProvisionableRequest())) {
					rteRequest.setUseXCsInRoute(true);
				} else {
					try {
						// A physical port id of 0 or less skips the connectivity lookup. Any
						// failure here, including a missing end point, is reported as a
						// ValidationException carrying the user-facing message.
						if (rteRequest.getEndPtPair1().getSrcEndPoint()
								.getAssociatedPhysicalPortId() > 0
								&& otnNcUtil
										.isFixedXcConnectivityConnByEndPoint(rteRequest
												.getEndPtPair1()
												.getSrcEndPoint()
												.getAssociatedPhysicalPortId())) {
							rteRequest.setUseXCsInRoute(true);
							// This entry is lost when setAdditionalInfo below replaces the whole
							// map; mapAdditionalInfo sets the same key again from TP_A1's PTP id.
							rteRequest.getAdditionalInfo().put(
									"isFixedXcConnectivity",
									"true");
						}
					} catch (Exception e) {
						throw new ValidationException(
								"The selected NE/ports do not support the selected connection.");
					}
				}
			}
		}

		// allowAsonResources on the Provisionable marks the request as a foreign connection
		// request.
		rteRequest.setForeignConnectionRequest(requestResponse
				.getProvisionableRequest().isAllowAsonResources());
		rteRequest.setOrderSensitive(requestResponse
				.getProvisionableRequest().isOrderSensitive());
		// Reads the latency policy; the policy string must not be null, because it is compared
		// with equalsIgnoreCase.
		setLatencyValuesOnRouteRequest(requestResponse, rteRequest);
		// The user's name is used as given; only an empty name triggers a generated one built from
		// pair 1's end points.
		rteRequest.setConnectionName(getConnectionName(rteRequest,
				requestResponse.getProvisionableRequest().getConnectionname()));
		// The optional line rate is converted through its transmission parameter value to a
		// LayerRate; without a line rate the field stays unset.
		Wdm_SignalType lineRate = requestResponse.getProvisionableRequest().getLineRate();
		if (lineRate != null) {
			rteRequest.setLineRate(LayerRate.fromEffectiveRate(lineRate.toTransmissionParameterValue()));
			logger.debug("lineRate {} {} LayerRate {} ",lineRate,lineRate.value(),LayerRate.fromEffectiveRate(lineRate.toTransmissionParameterValue()));
		}
		
		// The container rate comes from the "container" entry of the txData miscellaneous
		// transmission parameters.
		rteRequest.setContainerRate(getContainerRate(requestResponse));
		// Replaces the additional-info map wholesale. Entries put earlier are dropped, while the
		// multiLayerWalk flag added by setMultiRateLayerWalkInAdditionalInfo further down
		// survives.
		rteRequest
				.setAdditionalInfo(mapAdditionalInfo(requestResponse
						.getProvisionableRequest()));

		// Empty lists and ids of -1 stand for "no port known". The single-fiber, fixed XC and NNI
		// checks below treat them as "no NCs" instead of failing.
		List<OtnNetworkconnection> ncOnATp = new ArrayList<OtnNetworkconnection>();
		List<OtnNetworkconnection> ncOnZTp = new ArrayList<OtnNetworkconnection>();
		List<OtnNetworkconnection> ncOnA2Tp = new ArrayList<OtnNetworkconnection>();
		List<OtnNetworkconnection> ncOnZ2Tp = new ArrayList<OtnNetworkconnection>();
		long aTp = -1l;
		long zTp = -1l;
		long a2Tp = -1l;
		long z2Tp = -1l;
		// NCs are fetched for a pair only when both of its physical port ids are positive. A
		// failed lookup is swallowed and leaves the lists empty, or only partly filled if the
		// second lookup fails.
		try {			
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
		// Fixed XC use is set from the A and Z NCs, and then again from the inverse-mux legs of
		// the same two ports.
		setFixedXcWalking(rteRequest, ncOnATp, ncOnZTp);
		setFixedXcWalkingForInversemux(rteRequest, aTp, zTp);
		// getNoOfCarrier must hold a numeric string; this parse is outside any try, so a
		// non-numeric value ends request construction. The adjacent-channel check runs only for
		// more than one carrier.
		if (Integer.parseInt(requestResponse.getProvisionableRequest().getNoOfCarrier()) > 1) {
			setInverseMuxType(rteRequest, aTp, zTp);
		}
		// Must follow setAdditionalInfo above, because it writes the multiLayerWalk entry into the
		// map that is already in place.
		setMultiRateLayerWalkInAdditionalInfo(rteRequest, ncOnATp, ncOnZTp);
		
		// A single-fiber request defaults to two lambdas. The flex-grid transmit and receive
		// values are then looked up per end, keyed by the A and Z TP ids.
		if (isSingleFiber(ncOnATp,ncOnZTp,ncOnA2Tp,ncOnZ2Tp,aTp,zTp,a2Tp,z2Tp)) {
			rteRequest.setSingleFiber(true);
			// Default Number of Lambda 
			rteRequest.setNumOfLambdas(2);
			// The result maps each TP id to its parameter row; the "networkparametervalue" entry
			// holds the value. Both the A and the Z value must be present before either is set.
			Map<Long, Map<String, Object>> resultMap = genericOtnTpUtil.getValidateTxValuesForSFFlexGrid(aTp, zTp);
			
			if(resultMap != null && !resultMap.isEmpty()) {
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

		// The L band selection from the Provisionable is copied as is.
		rteRequest.setLBandRequest(requestResponse.getProvisionableRequest()
				.isLBandSelection());
		// The ASON parameters decide routing: a modify-route request takes its color profiles from
		// the stored ASON trail, while a new request reads them from the SBN connection parameters
		// in the "connData" additional info.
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
		
		// getOrDefault with an empty default means a missing creationRule counts as not
		// discovered. A discovered connection is marked DISCOVER and skips validations.
		boolean isDiscovered = ason.getAsonDataMap().getOrDefault("creationRule", "").equals("Discovered");
		if (isDiscovered) {
			rteRequest.setProvReqType(ProvisioningRequestType.DISCOVER);
			rteRequest.setSkipValidations(true);
		}

		return rteRequest;
	}
	
	/**
	 * The ids may be -1 when no port was resolved. The helper returns false for a missing TP or on
	 * any failure, so the flag is only ever switched on here.
	 */
	private void setFixedXcWalkingForInversemux(OtnRouteRequest rteRequest, long aTpId, long zTpId) {
		logger.debug("Entering setFixedXcWalkingForInversemux, aTp is {}, zTp is {}", aTpId, zTpId);
		if (isInverseMuxConnectToFixedXcPack(aTpId) || isInverseMuxConnectToFixedXcPack(zTpId)) {
			rteRequest.setUseFixedXCsInRoute(true);
		}
	}
	
	/**
	 * Both TPs must exist; if either end is an inverse-mux type, the request needs adjacent
	 * channels. Failures are logged and leave the flag unchanged.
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
	 * Looks up every inverse-mux leg of the TP and returns true at the first leg whose NCs form a
	 * fixed XC to transponder path, as decided by isPathWithFixedXc. A missing TP, no legs, or any
	 * exception gives false.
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
	 * Copies the ASON port's ifGroup onto each end point, matching the end point's PTP id to an
	 * OTN TP and then to its ASON port. The first failure is logged and ends the method, so ends
	 * handled before it keep their new ifGroup.
	 */
	private void populateIfGroupForRouteRequestEndPoint(OtnRouteRequest routeRequest) {
		try {
			logger.debug("populateIfGroupForRouteRequestEndPoint invoked for clientReqId: {}", routeRequest.getClientRequestId());
			
			EndPointPair ep1 = routeRequest.getEndPtPair1();
			
			OtnTp src = getGenericOtnTpUtil().getOtnTpByTpId(ep1.getSrcEndPoint().getPtpId());
			ArrayList<OtnTp> srcTpList = new ArrayList<OtnTp>();
			srcTpList.add(src);
			ArrayList<Port> srcAsonTpList = otnAsonNpaSyncUtil.getAsonPortListFromOtnTp(srcTpList);			
			// Only the first ASON port of the one-element list is used; an empty result throws and
			// is handled by the catch below.
			ep1.getSrcEndPoint().setIfGroup(srcAsonTpList.get(0).getIfGroup());
			
			OtnTp sink = getGenericOtnTpUtil().getOtnTpByTpId(ep1.getSinkEndPoint().getPtpId());
			ArrayList<OtnTp> sinkTpList = new ArrayList<OtnTp>();
			sinkTpList.add(sink);
			ArrayList<Port> sinkAsonTpList = otnAsonNpaSyncUtil.getAsonPortListFromOtnTp(sinkTpList);
			ep1.getSinkEndPoint().setIfGroup(sinkAsonTpList.get(0).getIfGroup());
			routeRequest.setEndPtPair1(ep1);
			
			// Pair 2 is filled the same way, but only when the request has one.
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

    /**
     * Returns the over-clocked rate id instead of the requested one when an end port's
     * capabilities list the over-clock rate but not the requested rate, either directly or as an
     * equivalent TP rate. For example, if requested rate R has over-clock rate O, with the A port
     * listing only O and the Z port listing R, the result is O; with both listing R it stays R. A
     * null TP is taken as a port entered on a black-box NE and only the other end is checked; with
     * both TPs null the rate is returned unchanged. The card capability of every non-null end must
     * itself be non-null.
     */
    public int convertConnRateForOverClockRate(int layerRate, OtnTp aOtnPtp, OtnTp zOtnPtp, CardStaticCapability aPortCardCapability, CardStaticCapability zPortCardCapability) {
        logger.debug("Entering convertConnRateForOverClockRate, layerRate is {}, aPortCardCap is {}, zPortCardCap is {}",
                layerRate, aPortCardCapability, zPortCardCapability);
        int ret = layerRate;
        ConnectionRate connRate = ConnectionRate.fromValue(layerRate);
        // A null over-clock rate means the requested rate has no over-clocked variant, and the
        // input is returned as it is.
        ConnectionRate overClockRate = ConnectionRate.getOverClockRate(connRate);
        logger.debug("overClockRate is {}", overClockRate);
        if(overClockRate != null){
            if(aOtnPtp != null && zOtnPtp != null) {

                List<LayerTerminationCapability> aLayerCaps = aPortCardCapability.getPortTerminationCapability(aOtnPtp.getTpnativename(), aOtnPtp.getEffectiverate());
                List<LayerTerminationCapability> zLayerCaps = zPortCardCapability.getPortTerminationCapability(zOtnPtp.getTpnativename(), zOtnPtp.getEffectiverate());

                // Capabilities are compared by their OTN database value against the requested int,
                // and the equivalent TP rates of each capability count as a match too.
                boolean aPortHasConnRateDefined = aLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == layerRate) ||
                        anyMatchEquivalentTpRate(aLayerCaps,layerRate);
                boolean aPortHasOverClockRateDefined = aLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == overClockRate.getId());

                boolean zPortHasConnRateDefined = zLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == layerRate) ||
                        anyMatchEquivalentTpRate(zLayerCaps,layerRate);
                boolean zPortHasOverClockRateDefined = zLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == overClockRate.getId());

                logger.debug("aPortHasConnRateDefined:{}, aPortHasOverClockRateDefined:{}, zPortHasConnRateDefined:{}, zPortHasOverClockRateDefined:{}",
                        aPortHasConnRateDefined, aPortHasOverClockRateDefined,
                        zPortHasConnRateDefined, zPortHasOverClockRateDefined);

                // One end suffices: if either port can only carry the over-clocked rate, the whole
                // connection uses it.
                if((!aPortHasConnRateDefined && aPortHasOverClockRateDefined)||(!zPortHasConnRateDefined && zPortHasOverClockRateDefined)){
                    ret = (int) overClockRate.getId();
                }
            } else if(aOtnPtp != null && zOtnPtp == null){
                logger.debug("zTp is an entered port on ENE, so just look at the aPort");
                List<LayerTerminationCapability> aLayerCaps = aPortCardCapability.getPortTerminationCapability(aOtnPtp.getTpnativename(), aOtnPtp.getEffectiverate());

                boolean aPortHasConnRateDefined = aLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == layerRate) ||
                        anyMatchEquivalentTpRate(aLayerCaps,layerRate);
                boolean aPortHasOverClockRateDefined = aLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == overClockRate.getId());

                logger.debug("aPortHasConnRateDefined:{}, aPortHasOverClockRateDefined:{}",
                        aPortHasConnRateDefined, aPortHasOverClockRateDefined);
                if(!aPortHasConnRateDefined && aPortHasOverClockRateDefined) {
                    ret = (int) overClockRate.getId();
                }
            }  else if(aOtnPtp == null && zOtnPtp != null){
                logger.debug("aTp is an entered port on ENE, so just look at the zPort");
                List<LayerTerminationCapability> zLayerCaps = zPortCardCapability.getPortTerminationCapability(zOtnPtp.getTpnativename(), zOtnPtp.getEffectiverate());

                boolean zPortHasConnRateDefined = zLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == layerRate) ||
                        anyMatchEquivalentTpRate(zLayerCaps,layerRate);
                boolean zPortHasOverClockRateDefined = zLayerCaps.stream().anyMatch(LayerTerminationCapability -> LayerTerminationCapability.layerRate.getOtnDbValue() == overClockRate.getId());

                logger.debug("zPortHasConnRateDefined:{}, zPortHasOverClockRateDefined:{}",
                        zPortHasConnRateDefined, zPortHasOverClockRateDefined);
                if(!zPortHasConnRateDefined && zPortHasOverClockRateDefined) {
                    ret = (int) overClockRate.getId();
                }
            }
        }
        logger.debug("Leaving convertConnRateForOverClockRate, ret is {}",ret);
        return ret;
    }

    /**
     * Scans the capabilities in order and stops at the first one whose equivalent TP rates include
     * the requested value. Capabilities without equivalent rates are skipped, and an empty list
     * gives false.
     */
    private boolean anyMatchEquivalentTpRate(List<LayerTerminationCapability> layerCaps, int layerRate) {
        logger.debug("entering anyMatchEquivalentTpRate entered with layerCaps: {}, layerRate {}", layerCaps, layerRate);
        boolean match = false;

        for(LayerTerminationCapability layerCap: layerCaps) {
            logger.debug("layerCap is {} ", layerCap);
            if(layerCap.getEquivalentTpRates() != null) {
                match = layerCap.getEquivalentTpRates().stream().anyMatch(ConnectionRate -> ConnectionRate.getOtnDbValue() == layerRate);
                logger.debug("match is {}", match);
                if(match) {
                    break;
                }
            }
        }

        return match;
    }

    /**
     * Asks for multi-layer walking and fixed XC use in the route when the connection on
     * either end is an NNI cascade path.
     */
    private void setMultiRateLayerWalkInAdditionalInfo(OtnRouteRequest rteRequest, List<OtnNetworkconnection> ncOnATp, List<OtnNetworkconnection> ncOnZTp) {
        try{

            if(isNniCascadePath(ncOnATp,rteRequest)||isNniCascadePath(ncOnZTp,rteRequest)) {
                logger.debug("setting multiLayerWalk and setUseFixedResourceXCsInRoute");
                // Requests for multi-layer walking through the additional info.
                // constructRouteDataForReRoute copies this entry from the original request when
                // rerouting.
                rteRequest.getAdditionalInfo().put("multiLayerWalk", "true");
                rteRequest.setUseFixedXCsInRoute(true);
            }
        } catch (Exception e) {
            logger.debug("ignore: Exception setting setMultiRateLayerWalkInAdditionalInfo");
        }
    }

    /**
     * OCH requests use fixed XCs in every case. Other rates use them only when the first NC on the
     * A or Z port joins a fixed-XC card to a transponder card, and failures leave the flag
     * untouched.
     */
    private void setFixedXcWalking(OtnRouteRequest rteRequest, List<OtnNetworkconnection> ncOnATp, List<OtnNetworkconnection> ncOnZTp) {
        try{
            logger.debug("Requested rate : {} ", rteRequest.getLayerRate());

            if(rteRequest.getLayerRate() == LayerRate.och|| isPathWithFixedXc(ncOnATp)
                    ||isPathWithFixedXc(ncOnZTp)){
                logger.debug("setting setUseFixedResourceXCsInRoute");
                rteRequest.setUseFixedXCsInRoute(true);
            }
        } catch (Exception e) {
            logger.debug("ignore: Exception setting multiLayerWalk");
        }
    }

    /**
     * Looks only at the first component of the first NC on the port. The path counts as an NNI
     * cascade when one end is a transponder card and the other is a black-box port, a
     * Transponder-class card, or a card that switches at the request's layer rate. All failures
     * are caught here and give false despite the throws clause.
     */
    private boolean isNniCascadePath(List<OtnNetworkconnection> ncs, OtnRouteRequest rteRequest) throws Exception {
        try{
            if(ncs.isEmpty()) return false;
            OtnTp srcEndPtp = ncs.get(0).getNccomponents().get(0).getSrcTp();
            OtnTp sinkEndPtp = ncs.get(0).getNccomponents().get(0).getSinkTp();
            // A CTP end is replaced by its PTP, so card capabilities and the black-box test are
            // read for the physical port.
            if(srcEndPtp.getTptype() == TPType.TptCtp) {
                srcEndPtp = srcEndPtp.getPtp();
            }
            if(sinkEndPtp.getTptype() == TPType.TptCtp) {
                sinkEndPtp = sinkEndPtp.getPtp();
            }

            boolean isSrcOTPack = false;
            boolean isSinkOTPack = false;
            CardStaticCapability srcCardCap;
            srcCardCap = ccsWrapper.getCardStaticCapability(srcEndPtp);
            if(srcCardCap != null)
                isSrcOTPack = CardClass.isXponderCard(srcCardCap.getCardClass());

            CardStaticCapability sinkCardCap;
            sinkCardCap = ccsWrapper.getCardStaticCapability(sinkEndPtp);
            if(sinkCardCap != null)
                isSinkOTPack = CardClass.isXponderCard(sinkCardCap.getCardClass());

            logger.debug("isSrcOTPack : {} , isSinkOTPack : {} ", isSrcOTPack, isSinkOTPack);
            boolean isSrcBBOX = genericOtnTpUtil.isBBoxPort(srcEndPtp);
            boolean isSinkBBOX = genericOtnTpUtil.isBBoxPort(sinkEndPtp);

            if((isSrcBBOX && isSinkOTPack) || (isSrcOTPack && isSinkBBOX) ){
                logger.debug("ENE NNI Path");
                return true;
            }

            boolean isSrcTransponder = false;
            boolean isSrcFixedXcXponder = false;
            if(srcCardCap != null) {
                isSrcTransponder = srcCardCap.getCardClass() == CardClass.Transponder;
                // Depends on the request's layer rate, which constructRouteRequest sets before
                // this check runs.
                isSrcFixedXcXponder = srcCardCap.isFixedSwitchAtLayer(rteRequest.getLayerRate());
            }

            boolean isSinkTransponder =  false;
            boolean isSinkFixedXcXponder = false;
            if(sinkCardCap != null) {
                isSinkTransponder = sinkCardCap.getCardClass() == CardClass.Transponder;
                isSinkFixedXcXponder = sinkCardCap.isFixedSwitchAtLayer(rteRequest.getLayerRate());
            }

            if((isSrcTransponder && isSinkOTPack) || (isSrcOTPack && isSinkTransponder)){
                logger.debug("NNI transponder client cascade to OT line");
                return true;
            }
            if((isSrcFixedXcXponder && isSinkOTPack) || (isSrcOTPack && isSinkFixedXcXponder)){
                logger.debug("fixed XC transponder client cascade to OT line");
                return true;
            }
        } catch (Exception ex) {
            logger.debug("ignore: Exception isEneNniPath ");
        }
        return false;

    }

    /**
     * Checks the first component of the first NC only. The path counts as fixed XC when one end
     * sits on a fixed-XC card and the other on a transponder card, with CTP ends lifted to their
     * PTP first. Failures are swallowed and give false.
     */
    private boolean isPathWithFixedXc(List<OtnNetworkconnection> ncs) throws Exception {
        try{
            if(ncs.isEmpty()) return false;
            OtnTp srcEndPtp = ncs.get(0).getNccomponents().get(0).getSrcTp();
            OtnTp sinkEndPtp = ncs.get(0).getNccomponents().get(0).getSinkTp();
            if(srcEndPtp.getTptype() == TPType.TptCtp) {
                srcEndPtp = srcEndPtp.getPtp();
            }
            if(sinkEndPtp.getTptype() == TPType.TptCtp) {
                sinkEndPtp = sinkEndPtp.getPtp();
            }

            boolean isSrcOTPack = false;
            boolean isSinkOTPack = false;
            boolean isSrcEncoderPack = false;
            boolean isSinkEncoderPack = false;
            CardStaticCapability srcCardCap;
            srcCardCap = ccsWrapper.getCardStaticCapability(srcEndPtp);
            if(srcCardCap != null) {
                isSrcOTPack = CardClass.isXponderCard(srcCardCap.getCardClass());
                isSrcEncoderPack = CardClass.isFixedXCCard(srcCardCap.getCardClass());
            }

            CardStaticCapability sinkCardCap;
            sinkCardCap = ccsWrapper.getCardStaticCapability(sinkEndPtp);
            if(sinkCardCap != null) {
                isSinkOTPack = CardClass.isXponderCard(sinkCardCap.getCardClass());
                isSinkEncoderPack = CardClass.isFixedXCCard(sinkCardCap.getCardClass());
            }
            logger.debug("isPathWithFixedXc isSrcOTPack : {} , isSinkOTPack : {} ", isSrcOTPack, isSinkOTPack);
            logger.debug("isPathWithFixedXc isSrcEncoderPack : {} , isSinkEncoderPack : {} ", isSrcEncoderPack, isSinkEncoderPack);

            if ((isSrcEncoderPack&&isSinkOTPack)|| (isSrcOTPack && isSinkEncoderPack)) {
                logger.debug("isPathWithFixedXc Path true");
                return true;
            }
        } catch (Exception ex) {
            logger.debug("ignore: Exception isPathWithFixedXc ");
        }
        return false;
    }

    /**
     * A frequency constraint alone counts as manual routing. Otherwise the first connection
     * constraint that names a link does; every connection constraint is expected to be a
     * RoutingConstraintConnectionInfo.
     */
    private boolean isManualRoutingWithFreq(Provisionable rFifProvisionable) {
        boolean ret = false;
        RoutingConstraintConfigurationImpl rccImpl = new RoutingConstraintConfigurationImpl(rFifProvisionable.getRoutingConstraints());

        ret = rccImpl.containsFrequencyConstraint();

        if(!ret){
            for (Object constraint : rccImpl.getConnectionConstraints()) {
                RoutingConstraintConnectionInfo rccci = (RoutingConstraintConnectionInfo) constraint;
                if(rccci.isLink()){
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Only the "minLatency" and "maxTargetLatency" policies, compared ignoring case, set anything.
     * For minLatency the value is read with Boolean.valueOf, so only "true" in any case enables
     * it. For maxTargetLatency it is parsed with Long.valueOf, so a non-numeric value throws
     * NumberFormatException to the caller.
     */
    private void setLatencyValuesOnRouteRequest(ProvisioningRequestResponse requestResponse,
                                                OtnRouteRequest rteRequest) {

        String latencyConstraintPolicy = requestResponse.getProvisionableRequest().getLatencyConstraintPolicy();

        logger.debug("Setting LatencyValue = {} for latencyConstraintPolicy : {}",
                requestResponse.getProvisionableRequest().getLatencyValue(),latencyConstraintPolicy);

        if(latencyConstraintPolicy.equalsIgnoreCase("minLatency")) {
            logger.debug("Setting LatencyValue for minLatency ");
            rteRequest.setMinLatency(Boolean.valueOf
                    (requestResponse.getProvisionableRequest().getLatencyValue()));

        } else if(latencyConstraintPolicy.equalsIgnoreCase("maxTargetLatency")) {
            logger.debug("Setting LatencyValue for maxTargetLatency");
            rteRequest.setMaxTargetLatency(Long.valueOf
                    (requestResponse.getProvisionableRequest().getLatencyValue()));
        }
    }

    // A regen (3R) pair is single fiber when the filter ports on one OTUk leg carry different frequencies.
    private boolean isSingleFiber3R(List<OtnNetworkconnection> ncOnATp, List<OtnNetworkconnection> ncOnZTp,
                                    List<OtnNetworkconnection> ncOnTpA2, List<OtnNetworkconnection> ncOnTpZ2,
                                    long aTp, long zTp, long a2Tp, long z2Tp) {
        // The four filter TPs and their NCs describe the two OTUk legs on either side of the
        // regenerator. The NCs start as empty objects and become null if a helper map comes back
        // empty.
        OtnTp FilterSinkTpOnFirstOtuk = null;
        OtnTp FilterSrcTpOnFirstOtuk = null;
        OtnTp FilterSinkTpOnSecondOtuk = null;
        OtnTp FilterSrcTpOnSecondOtuk = null;
        boolean singleFiber3R = false;
        OtnNetworkconnection ncOnATpOnFirstOtuk = new OtnNetworkconnection();
        OtnNetworkconnection ncOnZTpOnFirstOtuk = new OtnNetworkconnection();
        OtnNetworkconnection ncOnATpOnSecondOtuk = new OtnNetworkconnection();
        OtnNetworkconnection ncOnZTpOnSecondOtuk = new OtnNetworkconnection();
        try {
            // A TP whose TransmissionMode parameter equals "regen", ignoring case, marks a
            // regenerator port; all four ends are read before choosing one of the two layouts
            // below.
            String regenSrcEndOnA2 = genericOtnTpUtil.getOtnTpParamByTpIdParamName(a2Tp, TpParameterNameNumEnum.TransmissionMode.getParamNumValue());
            String regenSinkEndOnZ1 = genericOtnTpUtil.getOtnTpParamByTpIdParamName(zTp, TpParameterNameNumEnum.TransmissionMode.getParamNumValue());
            String regenSrcEndOnA1 = genericOtnTpUtil.getOtnTpParamByTpIdParamName(aTp, TpParameterNameNumEnum.TransmissionMode.getParamNumValue());
            String regenSinkEndOnZ2 = genericOtnTpUtil.getOtnTpParamByTpIdParamName(z2Tp, TpParameterNameNumEnum.TransmissionMode.getParamNumValue());
            // First layout: pair 1's Z and pair 2's A are different TPs, both in regen mode. The
            // two unidirectional NCs on A2 and on Z1 are then searched for their filter ports.
            // Each list needs at least two NCs; a shorter list throws, which the catch turns into
            // false.
            if(((zTp != a2Tp) && "regen".equalsIgnoreCase(regenSrcEndOnA2) && "regen".equalsIgnoreCase(regenSinkEndOnZ1))) {
                if (ncOnTpA2.get(0).getConnectiondirection() == ConnectionDirection.CdUni && ncOnTpA2.get(1).getConnectiondirection() == ConnectionDirection.CdUni) {
                    List<OtnNccomponent> ncCompListUni1 = ncOnTpA2.get(0).getNccomponents();
                    List<OtnNccomponent> ncCompListUni2 = ncOnTpA2.get(1).getNccomponents();
                    Map<OtnTp, OtnNetworkconnection> ncOnA2OnFirstOtuk = getFilterSinkTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, a2Tp, ncOnTpA2);
                    FilterSinkTpOnFirstOtuk = ncOnA2OnFirstOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnATpOnFirstOtuk = ncOnA2OnFirstOtuk.values().stream().findFirst().orElse(null);
                    Map<OtnTp, OtnNetworkconnection> ncOnZ1OnSecondOtuk = getFilterSrcTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, a2Tp, ncOnTpA2);
                    FilterSrcTpOnSecondOtuk = ncOnZ1OnSecondOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnZTpOnSecondOtuk =  ncOnZ1OnSecondOtuk.values().stream().findFirst().orElse(null); 
                }
                if (ncOnZTp.get(0).getConnectiondirection() == ConnectionDirection.CdUni && ncOnZTp.get(1).getConnectiondirection() == ConnectionDirection.CdUni) {
                    List<OtnNccomponent> ncCompListUni1 = ncOnZTp.get(0).getNccomponents();
                    List<OtnNccomponent> ncCompListUni2 = ncOnZTp.get(1).getNccomponents();
                    Map<OtnTp, OtnNetworkconnection> ncOnZ1OnFirstOtuk = getFilterSrcTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, zTp, ncOnZTp);
                    FilterSrcTpOnFirstOtuk = ncOnZ1OnFirstOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnZTpOnFirstOtuk = ncOnZ1OnFirstOtuk.values().stream().findFirst().orElse(null);
                    Map<OtnTp, OtnNetworkconnection> ncOnA2OnSecondOtuk = getFilterSinkTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, zTp, ncOnZTp);
                    FilterSinkTpOnSecondOtuk = ncOnA2OnSecondOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnATpOnSecondOtuk = ncOnA2OnSecondOtuk.values().stream().findFirst().orElse(null);
                }

                // The pair counts as single fiber 3R when the filter sink and filter source found
                // for either OTUk leg carry different frequencies, compared ignoring case.
                if (((FilterSrcTpOnFirstOtuk != null && FilterSinkTpOnFirstOtuk != null) && !FilterSinkTpOnFirstOtuk.getFrequency().equalsIgnoreCase(FilterSrcTpOnFirstOtuk.getFrequency())) ||
                        ((FilterSrcTpOnSecondOtuk != null && FilterSinkTpOnSecondOtuk != null) && !FilterSrcTpOnSecondOtuk.getFrequency().equalsIgnoreCase(FilterSinkTpOnSecondOtuk.getFrequency()))) {

                    singleFiber3R = true;
                }
            }else if((aTp != z2Tp) && "regen".equalsIgnoreCase(regenSrcEndOnA1) && "regen".equalsIgnoreCase(regenSinkEndOnZ2)) {

                if (ncOnATp.get(0).getConnectiondirection() == ConnectionDirection.CdUni && ncOnATp.get(1).getConnectiondirection() == ConnectionDirection.CdUni) {
                    List<OtnNccomponent> ncCompListUni1 = ncOnATp.get(0).getNccomponents();
                    List<OtnNccomponent> ncCompListUni2 = ncOnATp.get(1).getNccomponents();
                    Map<OtnTp, OtnNetworkconnection> ncOnA1OnFirstOtuk = getFilterSinkTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, aTp, ncOnATp);
                    FilterSinkTpOnFirstOtuk = ncOnA1OnFirstOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnATpOnFirstOtuk = ncOnA1OnFirstOtuk.values().stream().findFirst().orElse(null);
                    Map<OtnTp, OtnNetworkconnection> ncOnZ2OnSecondOtuk = getFilterSrcTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, aTp, ncOnATp);
                    FilterSrcTpOnSecondOtuk = ncOnZ2OnSecondOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnZTpOnSecondOtuk =  ncOnZ2OnSecondOtuk.values().stream().findFirst().orElse(null); 
                }
                if (ncOnTpZ2.get(0).getConnectiondirection() == ConnectionDirection.CdUni && ncOnTpZ2.get(1).getConnectiondirection() == ConnectionDirection.CdUni) {
                    List<OtnNccomponent> ncCompListUni1 = ncOnTpZ2.get(0).getNccomponents();
                    List<OtnNccomponent> ncCompListUni2 = ncOnTpZ2.get(1).getNccomponents();
                    Map<OtnTp, OtnNetworkconnection> ncOnZ2OnFirstOtuk = getFilterSrcTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, z2Tp, ncOnTpZ2);
                    FilterSrcTpOnFirstOtuk = ncOnZ2OnFirstOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnZTpOnFirstOtuk = ncOnZ2OnFirstOtuk.values().stream().findFirst().orElse(null);
                    Map<OtnTp, OtnNetworkconnection> ncOnA1OnSecondOtuk = getFilterSinkTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, z2Tp, ncOnTpZ2);
                    FilterSinkTpOnSecondOtuk = ncOnA1OnSecondOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnATpOnSecondOtuk = ncOnA1OnSecondOtuk.values().stream().findFirst().orElse(null);
                }
                if (((FilterSrcTpOnFirstOtuk != null && FilterSinkTpOnFirstOtuk != null) && !FilterSinkTpOnFirstOtuk.getFrequency().equalsIgnoreCase(FilterSrcTpOnFirstOtuk.getFrequency())) ||
                        ((FilterSrcTpOnSecondOtuk != null && FilterSinkTpOnSecondOtuk != null) && !FilterSrcTpOnSecondOtuk.getFrequency().equalsIgnoreCase(FilterSinkTpOnSecondOtuk.getFrequency()))) {

                    singleFiber3R = true;
                }
            }
            // A null or 0 association id means the NC has not been linked to its partner yet.
            Long aTpAssocIdOnFirstOtuk = ncOnATpOnFirstOtuk != null ? ncOnATpOnFirstOtuk.getAssocSFNcId() : null;
            Long zTpAssocIdOnFirstOtuk = ncOnZTpOnFirstOtuk != null ? ncOnZTpOnFirstOtuk.getAssocSFNcId() : null;
            Long aTpAssocIdOnSecondOtuk = ncOnATpOnSecondOtuk != null ? ncOnATpOnSecondOtuk.getAssocSFNcId() : null;
            Long zTpAssocIdOnSecondOtuk = ncOnZTpOnSecondOtuk != null ? ncOnZTpOnSecondOtuk.getAssocSFNcId() : null;
            // When single fiber 3R holds, all four NCs were found and at least one lacks an
            // association, each NC of a leg is stored as the other's associated NC. This is a
            // persistent write made while the request is still being built.
            if(singleFiber3R && (ncOnATpOnFirstOtuk != null) && (ncOnZTpOnFirstOtuk != null) && (ncOnATpOnSecondOtuk != null) && (ncOnZTpOnSecondOtuk != null) &&
                    ((aTpAssocIdOnFirstOtuk == null || aTpAssocIdOnFirstOtuk == 0) || (zTpAssocIdOnFirstOtuk == null || zTpAssocIdOnFirstOtuk == 0)||
                            (aTpAssocIdOnSecondOtuk == null || aTpAssocIdOnSecondOtuk == 0) || (zTpAssocIdOnSecondOtuk == null || zTpAssocIdOnSecondOtuk == 0))) {


                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnATpOnFirstOtuk.getConnectionid(), ncOnZTpOnFirstOtuk.getConnectionid());
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnZTpOnFirstOtuk.getConnectionid(), ncOnATpOnFirstOtuk.getConnectionid());
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnATpOnSecondOtuk.getConnectionid(), ncOnZTpOnSecondOtuk.getConnectionid());
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnZTpOnSecondOtuk.getConnectionid(), ncOnATpOnSecondOtuk.getConnectionid());

            }
        }catch (Exception e){
            logger.debug("ignore: exception");
        }
        return singleFiber3R;
    }

    /**
     * Picks, from the two unidirectional NCs, the one whose first component starts at tp and ends
     * on a filter-pack port, keyed by that filter TP. If both NCs match, the map holds two entries
     * and the caller's findFirst takes whichever the HashMap yields first.
     */
    private Map<OtnTp, OtnNetworkconnection> getFilterSinkTPforSingleFiber3R(List<OtnNccomponent> ncCompListUni1, List<OtnNccomponent> ncCompListUni2, long tp, List<OtnNetworkconnection> ncOnTp) {
        OtnTp FilterTPOnOtuk = null;
        OtnNetworkconnection ncOnOtukTp = new OtnNetworkconnection();
        Map<OtnTp, OtnNetworkconnection> FilterTPAndNcOnOTUk = new HashMap<>();
            if (ncCompListUni1.get(0).getSrctpid() == tp && genericOtnTpUtil.isPortOnFilterPack(ncCompListUni1.get(0).getSinkTp())) {
                FilterTPOnOtuk = ncCompListUni1.get(0).getSinkTp();
                ncOnOtukTp = ncOnTp.get(0);
                FilterTPAndNcOnOTUk.put(FilterTPOnOtuk, ncOnOtukTp);
            }
            if (ncCompListUni2.get(0).getSrctpid() == tp && genericOtnTpUtil.isPortOnFilterPack(ncCompListUni2.get(0).getSinkTp())) {
                FilterTPOnOtuk = ncCompListUni2.get(0).getSinkTp();
                ncOnOtukTp = ncOnTp.get(1);
                FilterTPAndNcOnOTUk.put(FilterTPOnOtuk, ncOnOtukTp);
            }
        return FilterTPAndNcOnOTUk;
    }

    /**
     * Mirror of the sink search: picks the NC whose first component ends at tp and starts on a
     * filter-pack port, keyed by that source filter TP.
     */
    private Map<OtnTp, OtnNetworkconnection> getFilterSrcTPforSingleFiber3R(List<OtnNccomponent> ncCompListUni1, List<OtnNccomponent> ncCompListUni2, long tp, List<OtnNetworkconnection> ncOnTp) {
        OtnTp FilterTPOnOtuk = null;
        OtnNetworkconnection ncOnOtukTp = new OtnNetworkconnection();
        Map<OtnTp, OtnNetworkconnection> FilterTPAndNcOnOTUk = new HashMap<>();
            if (ncCompListUni1.get(0).getSinktpid() == tp && genericOtnTpUtil.isPortOnFilterPack(ncCompListUni1.get(0).getSrcTp())) {
                FilterTPOnOtuk = ncCompListUni1.get(0).getSrcTp();
                ncOnOtukTp = ncOnTp.get(0);
                FilterTPAndNcOnOTUk.put(FilterTPOnOtuk, ncOnOtukTp);
            }
            if (ncCompListUni2.get(0).getSinktpid() == tp && genericOtnTpUtil.isPortOnFilterPack(ncCompListUni2.get(0).getSrcTp())) {
                FilterTPOnOtuk = ncCompListUni2.get(0).getSrcTp();
                ncOnOtukTp = ncOnTp.get(1);
                FilterTPAndNcOnOTUk.put(FilterTPOnOtuk, ncOnOtukTp);
            }
        return FilterTPAndNcOnOTUk;
    }

    /**
     * Decides single fiber for the whole request. It is true when both ends already carry a
     * non-zero association id, when a two-NC end passes isSingleFiber(List), or when the 3R layout
     * holds. Ends that newly pass detection have their two NCs associated with each other in the
     * database.
     */
    private boolean isSingleFiber(List<OtnNetworkconnection> ncOnATp, List<OtnNetworkconnection> ncOnZTp,
                                  List<OtnNetworkconnection> ncOnA2Tp, List<OtnNetworkconnection> ncOnZ2Tp,
                                  long aTp, long zTp, long a2Tp, long z2Tp) {

        logger.debug("Inside isSingleFiber()");

        boolean isSingleFiberOnATp = false;
        boolean isSingleFiberOnZTp = false;

        try {
            Long aTpAssocId = ncOnATp.size() > 0 ? ncOnATp.get(0).getAssocSFNcId() : null;
            Long zTpAssocId = ncOnZTp.size() > 0 ? ncOnZTp.get(0).getAssocSFNcId() : null;

            // Detection runs only for an end without an association that has exactly two NCs; one
            // or three NCs never count as single fiber here.
            if ((aTpAssocId == null || aTpAssocId == 0) && ncOnATp.size() == 2) {
                isSingleFiberOnATp = isSingleFiber(ncOnATp);
            }

            if ((zTpAssocId == null || zTpAssocId == 0) && ncOnZTp.size() == 2) {
                isSingleFiberOnZTp = isSingleFiber(ncOnZTp);
            }
            // Associations are written in both directions, so NC 0 points at NC 1 and NC 1 at NC
            // 0, and the next request on these ports can rely on the ids alone.
            if (isSingleFiberOnATp) {
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnATp.get(0).getConnectionid(), ncOnATp.get(1).getConnectionid());
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnATp.get(1).getConnectionid(), ncOnATp.get(0).getConnectionid());
            }
            if (isSingleFiberOnZTp) {
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnZTp.get(0).getConnectionid(), ncOnZTp.get(1).getConnectionid());
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnZTp.get(1).getConnectionid(), ncOnZTp.get(0).getConnectionid());
            }

            // Runs even when an end was already detected, because it may also write associations
            // for the regen legs.
            boolean singleFiber3R = isSingleFiber3R(ncOnATp, ncOnZTp, ncOnA2Tp, ncOnZ2Tp, aTp, zTp, a2Tp, z2Tp);

            if (((aTpAssocId != null && aTpAssocId != 0) && (zTpAssocId != null && zTpAssocId != 0)) || isSingleFiberOnATp || isSingleFiberOnZTp || singleFiber3R) {
                logger.debug("isSingleFiber() result = true");
                return true;
            }
        } catch (Exception e) {
            logger.error("Exception in setSfFlag()", e);
        }

        logger.debug("isSingleFiber() result = false");
        return false;
    }

    /**
     * Needs two unidirectional NCs and looks at the first component of each. An end counts as an
     * OT pack when its card is a transponder card and its TP is not in regen mode. The pair is
     * single fiber when one NC runs OT to filter port and the other filter port to OT, with the
     * two filter ports on different frequencies: for example, an NC 1 filter sink at f1 and an NC
     * 2 filter source at f2 with f1 different from f2 give true, while equal frequencies give
     * false.
     */
    public boolean isSingleFiber(List<OtnNetworkconnection> nc) {
        boolean isSrcOTPackUni1 = false;
        boolean isSinkOTPackUni1 = false;
        boolean isSrcOTPackUni2 = false;
        boolean isSinkOTPackUni2 = false;
        boolean isSingleFiber = false;
        try {
            if (nc.get(0).getConnectiondirection() == ConnectionDirection.CdUni && nc.get(1).getConnectiondirection() == ConnectionDirection.CdUni) {
                List<OtnNccomponent> ncCompUniList1 = nc.get(0).getNccomponents();
                List<OtnNccomponent> ncCompUniList2 = nc.get(1).getNccomponents();
                CardStaticCapability srcCardCapUni1 = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList1.get(0).getSrcTp());
                CardStaticCapability sinkCardCapUni1 = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList1.get(0).getSinkTp());
                CardStaticCapability srcCardCapUni2 = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList2.get(0).getSrcTp());
                CardStaticCapability sinkCardCapUni2 = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList2.get(0).getSinkTp());
                 // If any of the four card capabilities is missing, every OT flag stays false and
                 // the result is false.
                 if (srcCardCapUni1 != null && sinkCardCapUni1 != null && srcCardCapUni2 != null && sinkCardCapUni2 != null) {
                     isSrcOTPackUni1 = CardClass.isXponderCard(srcCardCapUni1.getCardClass()) && !("regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList1.get(0).getSrcTp().getTpid(), TpParameterNameNumEnum.TransmissionMode.getParamNumValue())));
                     isSinkOTPackUni1 = CardClass.isXponderCard(sinkCardCapUni1.getCardClass()) && !("regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList1.get(0).getSinkTp().getTpid(), TpParameterNameNumEnum.TransmissionMode.getParamNumValue())));
                     isSrcOTPackUni2 = CardClass.isXponderCard(srcCardCapUni2.getCardClass()) && !("regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList2.get(0).getSrcTp().getTpid(), TpParameterNameNumEnum.TransmissionMode.getParamNumValue())));
                     isSinkOTPackUni2 = CardClass.isXponderCard(sinkCardCapUni2.getCardClass()) && !("regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList2.get(0).getSinkTp().getTpid(), TpParameterNameNumEnum.TransmissionMode.getParamNumValue())));
                 }
                if ((isSrcOTPackUni1 && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList1.get(0).getSinkTp()) && isSinkOTPackUni2 && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList2.get(0).getSrcTp()) && !ncCompUniList1.get(0).getSinkTp().getFrequency().equalsIgnoreCase(ncCompUniList2.get(0).getSrcTp().getFrequency()))) {
                    isSingleFiber = true;
                }
                if (isSinkOTPackUni1 && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList1.get(0).getSrcTp()) && isSrcOTPackUni2 && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList2.get(0).getSinkTp()) && !ncCompUniList1.get(0).getSrcTp().getFrequency().equalsIgnoreCase(ncCompUniList2.get(0).getSinkTp().getFrequency())) {
                    isSingleFiber = true;
                }
            }
        } catch (Exception e) {
            logger.error("Exception in singleFiber()", e);
        }

        return isSingleFiber;
    }

	/**
	 * The width is derived from pair 1's source end point and stored as decimal text, for example
	 * "50000".
	 */
	private void setSpectrumWidth(ProvisioningRequestResponse requestResponse, OtnRouteRequest rteRequest) {
		
		int spectWidth = getSpectrumWidthForConnection(requestResponse, 
				rteRequest.getEndPtPair1().getSrcEndPoint(), rteRequest);
	
        rteRequest.setSpectrumWidth(Integer.toString(spectWidth)); 
		
	}
	
	private void setL0Request(ProvisioningRequestResponse requestResponse, OtnRouteRequest rteRequest) {
		boolean l0Rqst = isL0ProvisioningRequest(requestResponse, rteRequest);
		logger.debug("setL0Request:l0Rqst {} ", l0Rqst);
		rteRequest.setL0Request(l0Rqst);
	}
	
	/**
	 * OCH connections are L0 by rate. Otherwise the source TP comes from the source port id (0 and
	 * above accepted), or from TP_A1 by name, NE and primary rate, taking that TP's PTP, or
	 * finally from the source PTP id. The request is L0 when that TP is an OT line port; with no
	 * TP found it is not.
	 */
	private boolean isL0ProvisioningRequest(ProvisioningRequestResponse requestResponse, RouteRequest rteRequest) {
		OtnTp srctp = null;
			
		if(requestResponse.getProvisionableRequest().getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH) {
			return true;
		}
		else if(rteRequest.getEndPtPair1().getSrcEndPoint().getPortId() != null && rteRequest.getEndPtPair1().getSrcEndPoint().getPortId() >= 0)
		{	
			// This branch keeps the TP found by port id as it is, which may be a CTP, whereas the
			// TP_A1 branch moves up to the PTP.
			srctp = getGenericOtnTpUtil().getOtnTpByTpId(rteRequest.getEndPtPair1().getSrcEndPoint().getPortId());
		}
		else {
			TPData aTpData = requestResponse.getProvisionableRequest().getTP_A1();
			OtnTp epA = genericOtnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(aTpData.getTpName(), aTpData.getNeId(), aTpData.getLayerRate());
			logger.debug("epa is {}",epA);
			if(epA != null) {
				srctp = epA.getPtp();
			}
			else if(rteRequest.getEndPtPair1().getSrcEndPoint().getPtpId() != null) {
				srctp = genericOtnTpUtil.getOtnTpByTpId(rteRequest.getEndPtPair1().getSrcEndPoint().getPtpId());
			}
		}
	
		if (srctp == null) {
			logger.debug("isL0ProvisioningRequest() srctp is null");
			return false;
		}
		return ccsWrapper.isOTLinePort(srctp);
	}

	/**
	 * An OTSIG tunnel has its single pair built by mapEndPointForOTSIGTunnel. Every other rate
	 * maps pair 1 from A1/Z1, and pair 2 from A2/Z2 when either of those is given.
	 */
	private void setEndPoints(ProvisioningRequestResponse requestResponse, OtnRouteRequest rteRequest) throws GenericException {
		Wdm_LayerRate layerRate = requestResponse.getProvisionableRequest().getConnectionrate();
		boolean isMultiLayer = requestResponse.getProvisionableRequest().isMultiLayer();
		if(layerRate!=Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel){
		EndPointPair pair1 = mapEndPointPairFromTP(requestResponse.getProvisionableRequest().getTP_A1(),requestResponse.getProvisionableRequest().getTP_Z1(),requestResponse.getProvisionableRequest().getServicerate(),isMultiLayer);
		if(pair1 != null)
			rteRequest.setEndPtPair1(pair1);
		
		if ( (requestResponse.getProvisionableRequest().getTP_A2() != null) || 
				(requestResponse.getProvisionableRequest().getTP_Z2() != null) ) { 
			EndPointPair pair2 = mapEndPointPairFromTP(requestResponse.getProvisionableRequest().getTP_A2(),requestResponse.getProvisionableRequest().getTP_Z2(),requestResponse.getProvisionableRequest().getServicerate(),isMultiLayer);
			if(pair2 != null)
				rteRequest.setEndPtPair2(pair2);
		}
		}else{
			mapEndPointForOTSIGTunnel(requestResponse.getProvisionableRequest(),rteRequest);
		}
	}
	
	/**
	 * Builds a reroute request without resolving end points and takes pair 1 and pair 2 from the
	 * original route request. The fixed XC, single fiber and multiLayerWalk settings are carried
	 * over from the original request, and L0 is recomputed on the copied end points. The spectrum
	 * width is kept as it was, and constraints are either merged with the new ones or reused
	 * unchanged.
	 */
	public OtnRouteRequestResponse constructRouteDataForReRoute(ProvisioningRequestResponse requestResponse,RouteRequestResponse originalRouteRequestResponse, boolean needToUpdateRoutingConstraint) throws GenericException{
		logger.debug("Provisionable: {}", requestResponse.getProvisionableRequest());
		
		OtnRouteRequest rteRequest = constructRouteRequest(requestResponse, false);	
		copyEndPointsFromOriginalRouteData(originalRouteRequestResponse, rteRequest);
		TPData tpDataA = requestResponse.getProvisionableRequest().getTP_A1();
		TPData tpDataZ = requestResponse.getProvisionableRequest().getTP_Z1();
		// When either end's TP name belongs to an ODU pool, pair 1 is mapped again from the
		// current TP data as a single-layer request instead of keeping the original pair.
		if ((tpDataA != null && genericOtnTpUtil.isTpPartOfOduPool(tpDataA.getTpName()))
				|| (tpDataZ != null && genericOtnTpUtil.isTpPartOfOduPool(tpDataZ.getTpName()))) {
			EndPointPair pair1 = mapEndPointPairFromTP(tpDataA, tpDataZ,
					requestResponse.getProvisionableRequest().getServicerate(),false);
			if (pair1 != null)
				rteRequest.setEndPtPair1(pair1);
		}
		
		// constructRouteRequest ran without end points, so its NC-based checks saw no ports. These
		// flags are taken from the original request, and are only ever switched on here.
		if(originalRouteRequestResponse.getRouteRequest().isUseFixedXCsInRoute()){
			rteRequest.setUseFixedXCsInRoute(true);
		}
		if(originalRouteRequestResponse.getRouteRequest().isSingleFiber()){
			rteRequest.setSingleFiber(true);
			rteRequest.setNumOfLambdas(2);
			logger.debug("TX & RX both Response" + originalRouteRequestResponse.getRouteRequest().getSingleFiberFlexGridReceive() +" tpDataZ " + originalRouteRequestResponse.getRouteRequest().getSingleFiberFlexGridTransmit());
			if (originalRouteRequestResponse.getRouteRequest().getSingleFiberFlexGridReceive() != null
					&& originalRouteRequestResponse.getRouteRequest().getSingleFiberFlexGridTransmit() != null) {
				rteRequest.setSingleFiberFlexGridTransmit(
						originalRouteRequestResponse.getRouteRequest().getSingleFiberFlexGridTransmit());
				rteRequest.setSingleFiberFlexGridReceive(
						originalRouteRequestResponse.getRouteRequest().getSingleFiberFlexGridReceive());
			}				
		}
		if(((OtnRouteRequest)originalRouteRequestResponse.getRouteRequest()).getAdditionalInfo() !=null &&
				"true".equalsIgnoreCase(((OtnRouteRequest)originalRouteRequestResponse.getRouteRequest()).getAdditionalInfo().get("multiLayerWalk"))){

			rteRequest.getAdditionalInfo().put("multiLayerWalk", "true");
		}
		// Must run after the end points are in place, because the L0 check reads pair 1's source
		// port.
		setL0Request(requestResponse, rteRequest);

		// The width is not recomputed from the transmission parameters, so a reroute keeps the
		// original spectrum width.
		rteRequest.setSpectrumWidth(originalRouteRequestResponse.getRouteRequest().getSpectrumWidth());
		
		if(needToUpdateRoutingConstraint){
			rteRequest.setRteConstraint(rcAdapter.buildRouteConstraintDataForReRoute(requestResponse.getProvisionableRequest(), originalRouteRequestResponse.getRouteRequest().getRteConstraint()));
		}
		else{
			rteRequest.setRteConstraint(originalRouteRequestResponse.getRouteRequest().getRteConstraint());
		}
	
		OtnRouteRequestResponse routeRequestResponse = constructRouteRequestResponse(requestResponse, rteRequest);
		logger.debug("constructRouteDataFromUserRequest {}",routeRequestResponse);
		return routeRequestResponse;
	}
	
	
	private void copyEndPointsFromOriginalRouteData(RouteRequestResponse originalRouteRequestResponse, OtnRouteRequest rteRequest) {
		rteRequest.setEndPtPair1(originalRouteRequestResponse.getRouteRequest().getEndPtPair1());
		rteRequest.setEndPtPair2(originalRouteRequestResponse.getRouteRequest().getEndPtPair2());
	}
	
	/**
	 * Rebuilds the route request and response stored for the connection, marks the request REROUTE
	 * under the connection's current name, and attaches the current paths and profile id as
	 * current route data.
	 */
	public OtnRouteRequestResponse constructReRouteDataForModifyCapacity(OtnNetworkconnection originalNc, ProvisioningRequestResponse requestResponse) throws Exception {
		logger.debug("Entering constructReRouteDataForModifyCapacity");		
		
		// Throws if no stored routing data can be read for the connection.
		ReRouteConnectionRequest req = getReRouteConnectionRequestFromOriginalConnection(originalNc);
		updateConnectionDetails(req, originalNc);

		RouteRequestResponse originalRouteReqResp = req.getOtnRouteRequestResponse();
		OtnRouteRequestResponse otnRouteRequestResponse = constructRouteRequestResponse(originalNc.getConnectionname(),
				originalRouteReqResp.getRouteRequest(),
				originalRouteReqResp.getRouteResponse());
		otnRouteRequestResponse.getRouteRequest().setCurrentRouteData(getRouteDataOfOriginalConnection(originalNc, originalRouteReqResp));
		logger.debug("Leaving constructReRouteDataForModifyCapacity");
		return otnRouteRequestResponse;
	}
	
	/**
	 * The current connection name overrides the stored one on both the Provisionable, when
	 * present, and the route request.
	 */
	private void updateConnectionDetails(ReRouteConnectionRequest reRouteConnectionRequest, OtnNetworkconnection otnNc) {

		if (reRouteConnectionRequest.getProvisionableRequest() != null) {
			reRouteConnectionRequest.getProvisionableRequest().setConnectionName(otnNc.getConnectionname());
		}

		RouteRequestResponse originalRouteReqResp = reRouteConnectionRequest.getOtnRouteRequestResponse();
		originalRouteReqResp.getRouteRequest().setConnectionName(otnNc.getConnectionname());
		originalRouteReqResp.getRouteRequest().setProvReqType(ProvisioningRequestType.REROUTE);

	}
	
	/**
	 * User-driven reroute: stored data plus the new request, with routing constraints merged. The
	 * request is marked REROUTE with validations skipped, and carries both the current route data
	 * and the connection's id, group and name.
	 */
	public OtnRouteRequestResponse constructReRouteDataFromUserRequest(OtnNetworkconnection originalNc, ProvisioningRequestResponse requestResponse) throws Exception {
		logger.debug("Entering constructReRouteDataFromUserRequest");
		RouteRequestResponse originalRouteRequestResponse = getRouteRequestResponseOfOriginalConnection(originalNc);
		OtnRouteRequestResponse otnRouteRequestResponse = constructRouteDataForReRoute(requestResponse, originalRouteRequestResponse, true);
		otnRouteRequestResponse.getRouteRequest().setProvReqType(ProvisioningRequestType.REROUTE);
		otnRouteRequestResponse.getRouteRequest().setSkipValidations(true);
		otnRouteRequestResponse.getRouteRequest().setCurrentRouteData(getRouteDataOfOriginalConnection(originalNc, originalRouteRequestResponse));
		otnRouteRequestResponse.getRouteRequest().setCurrentConnectionData(getConnectionDataOfOriginalConnection(originalNc, originalRouteRequestResponse));
		logger.debug("Leaving constructReRouteDataFromUserRequest");
		return otnRouteRequestResponse;
	}


	/**
	 * The current paths come from the stored route response and the spectrum width from the
	 * connection. The "ProfileId" connection parameter is parsed as an int, with 0 when absent or
	 * empty; a non-numeric value throws NumberFormatException.
	 */
	private CurrentRouteData getRouteDataOfOriginalConnection(OtnNetworkconnection originalNc, RouteRequestResponse originalRouteRequestResponse) {
		logger.debug("Entering getRouteDataOfOriginalConnection: {}", originalRouteRequestResponse);

		CurrentRouteData currentRouteData = new OtnCurrentRouteData();
		currentRouteData.setCurrentPaths(originalRouteRequestResponse.getRouteResponse().getAllPaths());
		currentRouteData.setSpectrumWidth(originalNc.getSpectrumwidth());

		String profileId = otnNcUtil.getConnectionParameterValue(originalNc.getConnectionid().intValue(), "ProfileId");
		if( profileId != null && !profileId.isEmpty() ) {
			currentRouteData.setProfileId(Integer.parseInt(otnNcUtil.getConnectionParameterValue(originalNc.getConnectionid().intValue(), "ProfileId")));
		}
		else {
			currentRouteData.setProfileId(0);
		}
		logger.debug("Leaving getRouteDataOfOriginalConnection {}", currentRouteData);
		return currentRouteData;
	}

	private CurrentConnectionData getConnectionDataOfOriginalConnection(OtnNetworkconnection originalNc, RouteRequestResponse originalRouteRequestResponse) {
		logger.debug("Entering getConnectionDataOfOriginalConnection: {}", originalRouteRequestResponse);

		CurrentConnectionData currentConnectionData = new OtnCurrentConnectionData();
		currentConnectionData.setConnectionId(originalNc.getConnectionid());
		currentConnectionData.setNcGroupId(originalNc.getNcgroupid());
		currentConnectionData.setConnectionName(originalNc.getConnectionname());
		logger.debug("Leaving getConnectionDataOfOriginalConnection {}", currentConnectionData);
		return currentConnectionData;
	}

	
	/**
	 * Rethrows any failure to read or parse the stored routing data for the connection.
	 */
	public RouteRequestResponse getRouteRequestResponseOfOriginalConnection(OtnNetworkconnection originalNc) throws Exception{

		logger.debug("Entering getRouteRequestResponseOfOriginalConnection: {}", originalNc.getConnectionid());
		RouteRequestResponse routeRequestResponse = getReRouteConnectionRequestFromOriginalConnection(originalNc).getOtnRouteRequestResponse();
		logger.debug("Leaving getRouteRequestResponseOfOriginalConnection {}", routeRequestResponse);
		return routeRequestResponse;
	}
	
	/**
	 * Builds a CC2N reroute from the stored request. The route request gets its uplink pool-port
	 * end, cleared constraints and current data, and the route response gets paths rebuilt from
	 * the ASON trail. Connection parameters then ask for the current route to become the nominal
	 * one, and skipPce is set on the request.
	 */
	public ReRouteConnectionRequest constructReRouteConnectionRequestForCC2N(OtnNetworkconnection otnNc, ConnFilterParams ctx)
			throws Exception {
		ReRouteConnectionRequest req = getReRouteConnectionRequestFromOriginalConnection(otnNc);
		
		RouteRequestResponse originalRouteReqResp = req.getOtnRouteRequestResponse();
		RouteRequest routeRequest = prepareRouteRequestForCC2N(otnNc, ctx, originalRouteReqResp);
		RouteResponse routeResponse = prepareRouteResponseForCC2N(otnNc, ctx, originalRouteReqResp);
		req.setOtnRouteRequestResponse(constructRouteRequestResponse(otnNc.getConnectionname(), routeRequest, routeResponse));
		
		populateConnectionParamCC2N(req, otnNc);
		req.setSkipPce(true);
		logger.trace("returning from constructReRouteConnectionRequestForCC2N() with response : {}",req);
		
		return req;
	}
	
	/**
	 * A connection without a stored Provisionable, such as a migrated one, gets a minimal one here
	 * and has its route request filled from the NC. Every connection then gets
	 * convertCurrentToNominalRoute=yes, and the user name when known, in the parameter layer of
	 * its connection rate.
	 */
	private void populateConnectionParamCC2N(ReRouteConnectionRequest req, OtnNetworkconnection otnNc) {
	    logger.debug("Entering populateConnectionParamCC2N, otnNc is {}", otnNc );

		Map<RateType, Map<String, String>> connParams = null;


		if (req.getProvisionableRequest() != null) {
			logger.debug("populateConnectionParamCC2N non migrated connection with provisionbaleRequest set");
		}
		else {
			logger.debug("populateConnectionParamCC2N migrated connection without provisionbaleRequest set");
			ProvisionableRequest provisionableRequest = new ProvisionableRequest();
			boolean isService = true;
			// A service rate equal to the Not_Applicable value marks a network connection, so
			// isService becomes false.
			if(otnNc.getServicerate().intValue() == Wdm_LayerRate.Wdm_LayerRate_Not_Applicable.value()) { //for Network Connection
				isService = false;
			}
			provisionableRequest.setServiceType(isService);
			provisionableRequest.setMultiLayerRequest(false);
			provisionableRequest.setConnectionRate(otnNc.getConnectionrate());
			provisionableRequest.setConnectionName(otnNc.getConnectionname());
			provisionableRequest.setAsonRouted(true);
			//this is migrated connection which does not have connParams set initially in Provisionable which needs to be set now
			Map<RateType, Map<String, String>> txData = new EnumMap<RateType, Map<String, String>>(RateType.class);
			Map<RateType, Map<String, String>> sbnConnParams = new EnumMap<RateType, Map<String, String>>(RateType.class);
			provisionableRequest.setTxDatas(txData);
			provisionableRequest.setSbnConnParams(sbnConnParams);
						
			req.setProvisionableRequest(provisionableRequest);
			
			req.setConnectionState(ConnectionState.CstInEffect);
			req.setOriginalConnectionId(otnNc.getConnectionid());
			req.getOtnRouteRequestResponse().getRouteRequest().setProtectionType(ProtectionType.fromValue(otnNc.getProtectiontype().getId()));
			req.getOtnRouteRequestResponse().getRouteRequest().setLayerRate(LayerRate.fromValue(otnNc.getConnectionrate().getId()));
			req.getOtnRouteRequestResponse().getRouteRequest().setConnectionName(otnNc.getConnectionname());
			if(otnNc.getSpectrumwidth() !=null) {
				req.getOtnRouteRequestResponse().getRouteRequest().setSpectrumWidth(otnNc.getSpectrumwidth().toString());
			}
			logger.debug("connection category is {}", otnNc.getConnectioncategory());
			// The CcGmreAndManagedPlane category maps to the mixed managed and control plane;
			// every other category is treated as control plane.
			if(otnNc.getConnectioncategory().equals(ConnectionCategory.CcGmreAndManagedPlane)) {
				req.getOtnRouteRequestResponse().getRouteRequest().setPathCategory(ConnectionPlaneType.MIXED_MANAGED_CONTROL_PLANE);
			}
			else {
				req.getOtnRouteRequestResponse().getRouteRequest().setPathCategory(ConnectionPlaneType.CONTROL_PLANE);
			}
			logger.debug("routeRequest is {}", req.getOtnRouteRequestResponse().getRouteRequest() );
		}
		
		connParams = req.getProvisionableRequest().getConnParams();
		
		if (connParams == null) {
			connParams = new EnumMap<RateType, Map<String, String>>(RateType.class);
			req.getProvisionableRequest().setConnParams(connParams);
		}
		// The layer key depends on both the connection rate and the service flag, so the same rate
		// can land in different layers for a service and for a network connection.
		RateType rateType = RateType.fromConnectionRate(otnNc.getConnectionrate().getId(), req.getProvisionableRequest().isServiceType());

		Map<String, String> params = connParams.computeIfAbsent(rateType, p -> new HashMap<String, String>());
		params.put("convertCurrentToNominalRoute", "yes");
		
		if (req.getUser() != null) {
			params.put("userName", req.getUser());
		}
	    logger.debug("Leaving populateConnectionParamCC2N, req is {}, connParams is {}", req, req.getProvisionableRequest().getConnParams() );

	}
	
	/**
	 * Unlike the two-argument overload, this one keeps the supplied route response instead of
	 * creating an empty one.
	 */
	private OtnRouteRequestResponse constructRouteRequestResponse(String ncName, RouteRequest rteReq, RouteResponse rteResp) {
		OtnRouteRequestResponse routeRequestResponse = new OtnRouteRequestResponse();
		routeRequestResponse.setRouteRequest(rteReq);
		routeRequestResponse.setAdditionalData(new HashMap<>());
		routeRequestResponse.getAdditionalData().put("connectionName", ncName);
		routeRequestResponse.setRouteResponse(rteResp);
		routeRequestResponse.setResponseStatus(ResponseStatus.InProgress);
		routeRequestResponse.setErrorMessageList(new ArrayList<>());
		return routeRequestResponse;
	}

    /**
     * Rebuilds the current working and, for 1+1 protected trails, protection paths of an ASON
     * trail, and stores them on the original route response object, which is returned. The servers
     * come from the automatic suggested route in ctx when that is a list, otherwise from the
     * trail's current servers.
     */
    private RouteResponse prepareRouteResponseForCC2N(OtnNetworkconnection otnNc, ConnFilterParams ctx,
                                                      RouteRequestResponse originalRouteReqResp) {
        logger.debug("Enter prepareRouteResponseForCC2N for otnNc: {}", otnNc);
        RouteResponse routeResponse = originalRouteReqResp.getRouteResponse();
        // The trail is looked up by the ASON id in the filter parameters; the end ports and
        // protection type below are read from it.
        AsonTrail asonTrail = otnAsonGenericService.get(AsonTrail.class, ctx.getAsonid());
        
        Object optRoute = ctx.getParam("AutomaticSuggestedRoute");
        List<AsonOtnServer> asonOtnServers = new ArrayList<>();
        // use the suggested route from ctx if present, otherwise the current route
        
        if (optRoute instanceof List<?> rawList) {
            // Unchecked cast
            @SuppressWarnings("unchecked")
            List<HistoricalDetailedRoute> routeList = (List<HistoricalDetailedRoute>) rawList;

            logger.trace("Toggling SNC Historical Optimized Route : {}", routeList);
            asonOtnServers = buildAsonOtnServersForTogglingSnc(routeList);
            // The historical route only supplies links, frequencies and roles; the server details
            // are completed against the trail.
            asonOtnServers = asonOtnServerIntfc.getAsonOtnServerDetails(asonTrail, asonOtnServers);
        } else {
            asonOtnServers = asonOtnServerIntfc.getAsonOtnServerDetails(asonTrail);
        }
        logger.debug("updated current route data : {}", asonOtnServers);
        BaseRouteData baseRouteDataService = new BaseRouteData();
        BaseRouteData baseRouteDataProtected = new BaseRouteData();
        List<BaseRouteElement> routeElementsMain = new ArrayList<>();
        List<BaseRouteElement> routeElementsSpare = new ArrayList<>();
        Set<Regen> regens = new HashSet<>();
        Set<Integer> threerIdSet = new HashSet<Integer>();
        EndPoint aEndPoint = new EndPoint();
        EndPoint zEndPoint = new EndPoint();
        EndPointPair primaryEndPointPair = new EndPointPair();

        Map<Long, String> portGroupDesc = new HashMap<>();

        Map<String, Integer> nodeIdCountMap = new HashMap<>();
        List<Integer> processedServers = new ArrayList<Integer>();
        Boolean orderSensitiveFlag = false;
        // Each server becomes one route element holding its single frequency, mapper id and
        // associated trail ids, placed on the main or spare list by its route role.
        for (AsonOtnServer asonOtnServer : asonOtnServers) {
            Set<Double> freqList = new HashSet<>();
            BaseRouteElement baseRouteElementMain = new BaseRouteElement();
            BaseRouteElement baseRouteElementSpare = new BaseRouteElement();

            // The frequency list is parsed as a double, so a non-numeric value throws
            // NumberFormatException.
            freqList.add(Double.parseDouble(asonOtnServer.getFreqList()));
            Long otnMapperId = asonOtnServer.getOtnTrailId();
            Ason_LinkAson linkAson = otnAsonGenericService.get(Ason_LinkAson.class, asonOtnServer.getConnectId());
            // Once a loop is found, identifyLoop is no longer called, so the NE counts stop
            // updating for the remaining servers.
            orderSensitiveFlag = !orderSensitiveFlag ? identifyLoop(linkAson, nodeIdCountMap,
                    asonOtnServer.getRteRole(), processedServers, asonOtnServer) : orderSensitiveFlag;

            // update routeRole as main/spare in baseRouteElement
            if (null != asonOtnServer.getRteRole()&& asonOtnServer.getRteRole().equals(RteRole.RteRole_main)) {
                logger.debug(" adding baseRouteElement for main route ");
                asonDiscoveryImpl.setBaseRouteElement(baseRouteElementMain, otnMapperId.intValue(), freqList,
                        asonOtnServer.getAssociatedTrailIds());
                routeElementsMain.add(baseRouteElementMain);
            } else if (null != asonOtnServer.getRteRole()&& asonOtnServer.getRteRole().equals(RteRole.RteRole_spare)) {
                logger.debug(" adding baseRouteElement for spare route ");
                asonDiscoveryImpl.setBaseRouteElement(baseRouteElementSpare, otnMapperId.intValue(), freqList,
                        asonOtnServer.getAssociatedTrailIds());
                routeElementsSpare.add(baseRouteElementSpare);
                logger.debug("baseRouteElement : {}", baseRouteElementSpare);
            } else {
                logger.debug(" route role is not valid, so adding baseRouteElement for main route ");
                asonDiscoveryImpl.setBaseRouteElement(baseRouteElementMain, otnMapperId.intValue(), freqList,
                        asonOtnServer.getAssociatedTrailIds());
                routeElementsMain.add(baseRouteElementMain);
                logger.debug("baseRouteElement : {}", baseRouteElementMain);
            }
            // 3R ids are collected from every server's link and turned into Regen objects after
            // the loop; the same set serves the working and protection data.
            retriveIfItsThreeRLink(linkAson, threerIdSet);
        }
        logger.debug("orderSensitiveFlag : {}", orderSensitiveFlag);
        logger.debug("routeElementsMain : {}", routeElementsMain);
        logger.debug("routeElementsSpare : {}", routeElementsSpare);
        logger.debug("baseroute for regen threerIdSet : {}", threerIdSet);
        for (Integer threerid : threerIdSet) {
            regens.add(asonDiscoveryImpl.populateRegen(threerid));
        }
        // Multiple AsonSbnconnends can be received in ASON trail, only the
        // 0th element is used.
        AsonSbnconnends asonSbnConnEnds = asonTrail.getSbnconnends().get(0);
        // The end ports come from the trail's first SBN connection end, as the comment above
        // notes.
        Port aPort = asonSbnConnEnds.getaPort();
        Port zPort = asonSbnConnEnds.getzPort();

        logger.debug("asonSbnConnEnds A Port : id {}, userlabel : {}", aPort.getId(),
                aPort.getGuiLabel());
        logger.debug("asonSbnConnEnds Z Port : id {}, userlabel : {}", zPort.getId(),
                zPort.getGuiLabel());

        boolean isOtsigTunnel = asonTrail.getWdmTrailLayer() == WdmTrailLayer.WdmTrailLayer_otsigTunnel;

        if (asonTrail.isAsonAlienTrail()) {
            asonDiscoveryImpl.mapEndPointForAlienCpService(aPort, zPort,
                    aEndPoint, zEndPoint);
        } else if (isOtsigTunnel) {
            // For an OTSIG tunnel, the OT ports whose invMuxPrtId points at the trail's end ports
            // are used. At least one must exist for each end, since get(0) is taken.
            Port OTaPort = otnAsonGenericService.get(Port.class,
                    Filter.eq("invMuxPrtId", aPort.getId())).get(0);
            Port OTzPort = otnAsonGenericService.get(Port.class,
                    Filter.eq("invMuxPrtId", zPort.getId())).get(0);
            logger.debug("calling mapEndPointForOTSIG : {}, {}", OTaPort, OTzPort);
            asonDiscoveryImpl.mapEndPointForOTSIG(OTaPort,
                    OTzPort, aEndPoint, zEndPoint);
        } else {
            asonDiscoveryImpl.mapEndPointForCpService(aPort, zPort, aEndPoint,
                    zEndPoint, asonTrail.getWdmTrailLayer());

        }

        primaryEndPointPair.setSrcEndPoint(aEndPoint);
        primaryEndPointPair.setSinkEndPoint(zEndPoint);

        // The port group description is derived from the mapped end points and is set on the
        // working data only.
        asonDiscoveryImpl.populatePortGroupDescFromEndPorts(portGroupDesc, aEndPoint, zEndPoint);

        // set the baseRouteData and routeelements
        baseRouteDataService.setPortGroupDesc(portGroupDesc);
        baseRouteDataService.setRouteElements(routeElementsMain);
        baseRouteDataService.setRegens(regens);
        baseRouteDataService.setPrimaryEndPointPair(primaryEndPointPair);
        baseRouteDataService.setBaseRouteDataType(BaseRouteDataType.WORKING);
        
        // The JSON text is produced only for the debug log.
        String mappedJson = mapToJson(baseRouteDataService);
        logger.debug("baseRouteData JSON: {}", mappedJson);
        List<PathData> pathDatas;
        // A 1+1 end-to-end protected trail produces working data and protection data, in that
        // order; any other protection type produces working data only.
        if (asonTrail.getProtType() == ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt) {
            logger.debug("baseRouteData for protected OTSIG  SNCP ");
            // protected path
            baseRouteDataProtected.setRouteElements(routeElementsSpare);
            baseRouteDataProtected.setRegens(regens);
            baseRouteDataProtected.setPrimaryEndPointPair(primaryEndPointPair);

            baseRouteDataProtected.setBaseRouteDataType(BaseRouteDataType.PROTECTION);

            String mappedProtJson = mapToJson(baseRouteDataProtected);
            logger.debug("baseRouteData JSON: {}", mappedProtJson);

            List<BaseRouteData> baseRouteDataList = new ArrayList<>(
                    Arrays.asList(baseRouteDataService, baseRouteDataProtected));

           
            //convert basrouteData to pathdata
            pathDatas = routeProxy.transformPathData(baseRouteDataList, orderSensitiveFlag);
        } else {
            logger.debug("baseRouteData for unprotected OTSIG");
            baseRouteDataService.setBaseRouteDataType(BaseRouteDataType.WORKING);
            List<BaseRouteData> baseRouteDataList = new ArrayList<>(Arrays.asList(baseRouteDataService));
            pathDatas = routeProxy.transformPathData(baseRouteDataList, orderSensitiveFlag);
        }

        // Overwrites the paths of the original response with the rebuilt ones.
        routeResponse.setAllPaths(pathDatas);

        logger.trace("returning from prepareRouteResponseForCC2N with response : {}", routeResponse);
        return routeResponse;
    }

    /**
     * Turns the historical route into AsonOtnServer rows by matching link labels against ASON
     * links. Entries without a label are dropped, and for duplicate labels the first entry is
     * kept. The servers follow the order in which the service returns the links; each server's own
     * sequence number comes from the historical entry.
     */
    private List<AsonOtnServer> buildAsonOtnServersForTogglingSnc(
            List<HistoricalDetailedRoute> routeList) {

        List<AsonOtnServer> asonOtnServers = new ArrayList<>();

        if (routeList == null || routeList.isEmpty()) {
            return asonOtnServers;
        }

        // LinkLabel -> Route detail (fast lookup)
        Map<String, HistoricalDetailedRoute> routeMap = routeList.stream()
                .filter(r -> r.getLinkLabel() != null)
                .collect(Collectors.toMap(HistoricalDetailedRoute::getLinkLabel, Function.identity(), (a, b) -> a));

        logger.trace("Historical Map : {}", routeMap);

        // One DB call
        List<String> linkLabels = new ArrayList<>(routeMap.keySet());

        logger.trace("Historical linkLabels : {}", linkLabels);
        // One query fetches every link whose guiLabel is among the historical labels.
        Filter filter = Filter.in("guiLabel", linkLabels);

        List<Ason_LinkAson> asonLinks = otnAsonGenericService.get(Ason_LinkAson.class, filter);

        // Build AsonOtnServer
        for (Ason_LinkAson link : asonLinks) {
            HistoricalDetailedRoute detail = routeMap.get(link.getGuiLabel());
            // Skips a returned link with no matching historical entry.
            if (detail == null) {
                continue;
            }
            logger.trace("Historical link : {}", link);
            AsonOtnServer server = new AsonOtnServer();

            // A link without an OTN mapper gets trail id 0.
            server.setOtnTrailId(
                    link.getOtnMapper() != null ? link.getOtnMapper().intValue() : 0L);

            // The client slot, "0", and the payload type are fixed values for every server built
            // from a historical route.
            server.setClientSlotNum("0");
            server.setFreqList(detail.getWdmFreq());
            server.setAsonPayloadType(AsonOtnPayloadType.ApltOdumpt21);
            server.setTimeslot(detail.getTimeSlots());
            // Throws IllegalArgumentException for a missing or unknown leg type, which aborts
            // building the whole server list.
            server.setRteRole(fromStringLegType(detail.getLegType()));
            server.setConnectId(link.getId());
            server.setLayeringType(link.getLateringType().ordinal());
            server.setSequenceNumber(detail.getSeqNo());
            server.setCarrierNumeber(detail.getCarrierNumber());

            asonOtnServers.add(server);
        }

        return asonOtnServers;
    }

    /**
     * Trims and lower-cases the text before matching, so " Main & Spare " maps to
     * RteRole_mainSpare. Null or unrecognised text throws IllegalArgumentException.
     */
    private RteRole fromStringLegType(String legType) {
        if (legType == null) {
            throw new IllegalArgumentException("String legType cannot be null");
        }

        switch (legType.trim().toLowerCase()) {
            case "main":
                return RteRole.RteRole_main;
            case "main & spare":
                return RteRole.RteRole_mainSpare;
            case "none":
                return RteRole.RteRole_none;
            case "spare":
                return RteRole.RteRole_spare;
            case "to be released":
                return RteRole.RteRole_toBeReleased;
            case "leg dependent":
                return RteRole.RteRole_legDependent;
            case "service":
                return RteRole.RteRole_service;
            case "main service":
                return RteRole.RteRole_mainService;
            case "spare service":
                return RteRole.RteRole_spareService;
            case "test":
                return RteRole.RteRole_test;
            default:
                throw new IllegalArgumentException("Unknown legType string: " + legType);
        }
    }

    /**
     * A link with its own ThreeR contributes that id. Otherwise each port of the link that is
     * involved in a 3R and has an inverse-mux port contributes the ThreeR of that inverse-mux
     * port's link. The same set is filled in place and returned, and a null link adds nothing.
     */
    private Set<Integer> retriveIfItsThreeRLink(Ason_LinkAson linkAson, Set<Integer> threerIdSet) {
        if (linkAson != null && linkAson.getThreeR() != null) { // not OTSIG Case legcy
            threerIdSet.add(linkAson.getThreeR().getId());
            logger.trace("retriveIfItsThreeRLink legacy adding three{}", threerIdSet);
        } else if (linkAson != null) { // OTSIG Case
            for (Port prt : linkAson.getPortConn().getPrts()) {
                // check if port is involved in threeR, and if invMuxedPort is not null
                if (prt.getInvolvedIn3R() == com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_true
                        && prt.getInverseMuxPort() != null) {

                    // check if invmux port link is not null and threeR is not null
                    if (prt.getInverseMuxPort().getAsonLinkFromPort() != null
                            && null != prt.getInverseMuxPort().getAsonLinkFromPort().getThreeR()) {
                        threerIdSet.add(prt.getInverseMuxPort().getAsonLinkFromPort().getThreeR().getId());
                        logger.trace("retriveIfItsThreeRLink otsig adding three{}", threerIdSet);
                    }

                }
            }
        }
        return threerIdSet;
    }

    /**
     * Counts how often each NE appears as a link end, separately for main and spare, and reports a
     * loop once an NE count exceeds 2. For example, main links A-B, B-C and B-D give main_B = 3
     * and therefore true. Internal-cable links, links seen before and dual-carrier servers (with
     * associated trail ids) are skipped without counting.
     */
    private Boolean identifyLoop(Ason_LinkAson linkAson, Map<String, Integer> nodeIdCountMap, RteRole rteRole,
                                 List<Integer> processedServers, AsonOtnServer asonOtnServer) {
        Boolean hasLoop = false;

        // internal cable links are not counted
        if (null != linkAson && linkAson.getInternalCable() != InternalCable.InternalCable_Present) {
            List<Long> associatedTrailsForDualCarrier = asonOtnServer.getAssociatedTrailIds();
            logger.trace("Entered identifyLoop with connectId: {}, associatedTrailsForDualCarrier: {}", linkAson.getId(), associatedTrailsForDualCarrier);
            if (processedServers.contains(linkAson.getId())
                    || (associatedTrailsForDualCarrier != null && !associatedTrailsForDualCarrier.isEmpty())) {
                logger.trace("Either DC OPS case or linkAson id is already proceessed for : {}", linkAson.getId());
                return hasLoop;
            }
            // remember the linkAson id so that it is not processed again
            processedServers.add(linkAson.getId());
            int aNeId = linkAson.getPortConn().getaPort().getNeId();
            int zNeId = linkAson.getPortConn().getzPort().getNeId();
            logger.trace("nodeIdCountMap- {} aNeId- {} zNeId- {} rteRole- {}", nodeIdCountMap, aNeId, zNeId, rteRole);

            String aNeKey = "main_" + aNeId;
            String zNeKey = "main_" + zNeId;

            // Only the spare role gets separate keys; every other role, including none, counts
            // under main.
            if (null != rteRole && rteRole.equals(RteRole.RteRole_spare)) {
                aNeKey = "spare_" + aNeId;
                zNeKey = "spare_" + zNeId;
            }

            if (nodeIdCountMap.containsKey(aNeKey)) {
                int value = nodeIdCountMap.get(aNeKey);
                value++;
                nodeIdCountMap.put(aNeKey, value);
            } else {
                nodeIdCountMap.put(aNeKey, 1);
            }

            if (nodeIdCountMap.containsKey(zNeKey)) {
                int value = nodeIdCountMap.get(zNeKey);
                value++;
                nodeIdCountMap.put(zNeKey, value);
            } else {
                nodeIdCountMap.put(zNeKey, 1);
            }

            // If either aNeKey or zNeKey appears 3 or more times, then
            // Loop exist is true (even if one of the NE has 3 Link).
            if (nodeIdCountMap.get(aNeKey) > 2 || nodeIdCountMap.get(zNeKey) > 2) {
                hasLoop = true;
            }
        }
        logger.trace("hasLoop {}", hasLoop);
        return hasLoop;
    }

    /**
     * Uses a fresh mapper on each call; the unknown-properties setting only affects reading and
     * has no effect on writing. Returns an empty string when serialization fails.
     */
    private String mapToJson(Object object) {
        String jsonString = "";
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            jsonString = objectMapper.writeValueAsString(object);
        } catch (Exception ex) {
            logger.trace("Error in converting route info", ex);
        }
        logger.debug("mapToJson returning : {}", jsonString);
        return jsonString;
    }

    /**
     * Adjusts the original route request in place for CC2N. When the connection's mrn_uplink_tpid
     * parameter is positive and the NC has components, the uplink end is replaced by the ODU pool
     * port from the NC's first component. Constraints are then cleared, the request is marked
     * REROUTE with validations skipped, current route data is attached and color profiles come
     * from the ASON trail.
     */
    private RouteRequest prepareRouteRequestForCC2N(OtnNetworkconnection otnNc, ConnFilterParams ctx,
                                                    RouteRequestResponse originalRouteReqResp) {
        RouteRequest originalRouteRequest = originalRouteReqResp.getRouteRequest();
        String mrn_uplink_tpid_str = otnNcUtil.getConnectionParameterValue(otnNc.getConnectionid().intValue(), "mrn_uplink_tpid");
        logger.debug("mrn_uplink_tpid_str is {}", mrn_uplink_tpid_str);
        if (mrn_uplink_tpid_str != null && !mrn_uplink_tpid_str.isEmpty()) {
            // A non-numeric parameter value throws NumberFormatException to the caller.
            long mrn_uplink_tpid = Long.parseLong(mrn_uplink_tpid_str);
            if (mrn_uplink_tpid > 0) {
                List<OtnNccomponent> nccs = otnNc.getNccomponents();// check if the rerouting case is bound to uplink
                // card
                if (nccs != null && nccs.size() > 0) {
                    // uplink connection is only one
                    EndPoint endPointSrc = originalRouteRequest.getEndPtPair1().getSrcEndPoint();
                    EndPoint endPointSink = originalRouteRequest.getEndPtPair1().getSinkEndPoint();
                    boolean isuplinkSrc = true;// if src of gre endpoint is uplink card //else sink
                    logger.debug("endPointSrc is {}, endPointSink is {}", endPointSrc, endPointSink);
                    // The source end is the uplink only when its port id equals the parameter; in
                    // every other case the sink end is replaced.
                    if (endPointSrc.getPortId().equals(mrn_uplink_tpid)) {
                        logger.debug("src is the uplink card");
                    } else {
                        logger.debug("sink is the uplink card");
                        isuplinkSrc = false;
                    }
                    // check if src or sink of ncc belongs to uplink card
                    OtnTp srcTp = nccs.get(0).getSrcTp();
                    OtnTp sinkTp = nccs.get(0).getSinkTp();
                    logger.debug("srcTp and sinkTp from ncc is {} and {}", srcTp, sinkTp);
                    OtnTp poolPort = null;
                    // The source TP of the component is checked first; a sink pool port is used
                    // only when the source is not in a pool.
                    if (genericOtnTpUtil.isTpPartOfOduPool(srcTp.getTpnativename())) {
                        poolPort = srcTp;
                    } else if (genericOtnTpUtil.isTpPartOfOduPool(sinkTp.getTpnativename())) {
                        poolPort = sinkTp;
                    }
                    // It is the pool port from ncc
                    EndPoint newPort;
                    if (poolPort != null) {
                        if (isuplinkSrc) {
                            // The new end point is mapped from the pool port using the old end
                            // point as its template.
                            newPort = genericOtnTpUtil.mapOtnTpToGreEndPoint(poolPort, endPointSrc);
                            originalRouteRequest.getEndPtPair1().setSrcEndPoint(newPort);

                        } else {
                            newPort = genericOtnTpUtil.mapOtnTpToGreEndPoint(poolPort, endPointSink);
                            originalRouteRequest.getEndPtPair1().setSinkEndPoint(newPort);

                        }
                    }

                }
            }
        }

        // An empty PathConstraints drops every user constraint of the original request.
        originalRouteRequest.setRteConstraint(new PathConstraints());
        originalRouteRequest.setProvReqType(ProvisioningRequestType.REROUTE);
        originalRouteRequest.setSkipValidations(true);
        originalRouteRequest.setCurrentRouteData(getRouteDataOfOriginalConnection(otnNc, originalRouteReqResp));

        populateOtnRouteReqWithAsonTrailParameters(otnNc, originalRouteRequest);

        return originalRouteRequest;
    }

    /**
     * Tries the stored JSON in order: the transformed connection request, whose path data is
     * rebuilt from its base route data; then a stored reroute request; then the original creation
     * request. Finding none of them, like every other failure, ends in an exception that is logged
     * and rethrown.
     */
    private ReRouteConnectionRequest getReRouteConnectionRequestFromOriginalConnection(OtnNetworkconnection originalNc) throws Exception{

        logger.debug("Entering getReRouteConnectionRequestFromOriginalConnection: {}",originalNc.getConnectionid());
        ReRouteConnectionRequest req;
        try{
            // These settings stay on the shared field mapper after the call.
            objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            OtnRoutingData routingData = otnNcUtil.getRoutingDataByNcIdAndEntityType(originalNc.getConnectionid(),RoutingDataEntity.TransformedConnectionRequestInputJson);
            if(routingData != null){
                String routingDataStr = routingData.getRoutingData();
                ConnectionCreationRequest creq = objectMapper.readValue(routingDataStr,ConnectionCreationRequest.class);
                buildPathData(creq);
                req = new ReRouteConnectionRequest(creq);
            }else {

                routingData = otnNcUtil.getRoutingDataByNcIdAndEntityType(originalNc.getConnectionid(),RoutingDataEntity.ReRouteConnectionRequestInputJson);
                if (routingData == null) {
                    routingData = otnNcUtil.getRoutingDataByNcIdAndEntityType(originalNc.getConnectionid(),RoutingDataEntity.ConnectionRequestInputJson);//Generating ReRouteConnectionRequest from original ConnectionCreationRequest
                    String routingDataStr = routingData.getRoutingData();
                    ConnectionCreationRequest creq = objectMapper.readValue(routingDataStr, ConnectionCreationRequest.class);
                    req = new ReRouteConnectionRequest(creq);
                }else{
                    String routingDataStr = routingData.getRoutingData();
                    req = objectMapper.readValue(routingDataStr, ReRouteConnectionRequest.class);
                }
            }
           
            // Every request built here is tied to the original connection id and marked valid.
            req.setOriginalConnectionId(originalNc.getConnectionid());
            req.getOtnRouteRequestResponse().setValidRequest(true);

        }catch (Exception e) {
            logger.error("Unable to fetch routing data of connection", e);
            throw e;
        }

        logger.debug("Leaving getReRouteConnectionRequestFromOriginalConnection {}",req);
        return req;
    }

    /**
     * Strips involvesRegen and involvesRegenMode from every layer's parameters, so a reroute does
     * not inherit the old route's regen choices. A null request or null map is left alone.
     */
    public void resetConnParamsForReroute(ProvisionableRequest req) {
        if (req != null) {
            Map<RateType, Map<String, String>> connParams = req.getConnParams();
            if (connParams != null) {
                for (RateType rateType : connParams.keySet()) {
                    Map<String, String> params = connParams.get(rateType);
                    params.remove("involvesRegen");
                    params.remove("involvesRegenMode");
                }
            }
        }
    }


    /**
     * Rebuilds the route response's paths from the "baseRouteDataList" JSON held in the request's
     * additional info, honouring the request's order sensitivity. It then replaces the additional
     * info with an empty map so the JSON is not stored with the request again.
     */
    public void buildPathData(ConnectionCreationRequest connCreationRequest){
        logger.trace("entering buildPathData with {}",connCreationRequest.getOtnRouteRequestResponse().getRouteResponse().getAllPaths());
        List<PathData> pathDatas = new LinkedList<>();
        Map<String, String> additionalInfo =new HashMap<>();
        additionalInfo=connCreationRequest.getAdditionalInfo();
        List<BaseRouteData> baseRouteDataList = new ArrayList<>();
        // Yields null when the JSON is missing or cannot be parsed; that null is passed straight
        // to transformPathData.
        baseRouteDataList=mapBaseRouteDataListFromJson(additionalInfo.get("baseRouteDataList"));
        // pass the request's order sensitivity on so that the path data sets its end points accordingly
        boolean orderSensitive = connCreationRequest.getProvisionableRequest().isOrderSensitive();
        pathDatas=routeProxy.transformPathData(baseRouteDataList, orderSensitive);
        connCreationRequest.getOtnRouteRequestResponse().getRouteResponse().setAllPaths(pathDatas);
        connCreationRequest.setAdditionalInfo(new HashMap<>()); // clearing it so that it doesn't get stored.
        logger.trace("exiting buildPathData with {}",connCreationRequest.getOtnRouteRequestResponse().getRouteResponse().getAllPaths());
    }

    /**
     * Returns the parsed list, or null when parsing fails for any reason, including null input.
     * Parse errors are logged at trace level only.
     */
    public List<BaseRouteData> mapBaseRouteDataListFromJson(String baseRouteDataStr)
    {
        logger.trace("entering mapBaseRouteDataFromJson with {}",baseRouteDataStr);
        BaseRouteData baseRouteData = new BaseRouteData();
        List<BaseRouteData> baseRouteDataList = null;
        ObjectMapper objectMapper = new ObjectMapper();
        try
        {
            objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

            TypeReference<List<BaseRouteData>> mapType = new TypeReference<List<BaseRouteData>>(){};
            baseRouteDataList = objectMapper.readValue(baseRouteDataStr, mapType);
        }
        catch(JsonMappingException ex)
        {
            logger.trace("catch jsonMappingException, ex is ", ex);

        }
        catch(Exception ex)
        {
            logger.trace("cath exception, ex is ", ex);

        }
        logger.trace("exiting mapBaseRouteDataFromJson with {}",baseRouteData);
        return baseRouteDataList;
    }

    /**
     * Unlike the list variant, a parse failure returns an empty BaseRouteData instead of null.
     */
    public BaseRouteData mapBaseRouteDataFromJson(String baseRouteDataStr)
    {
        logger.trace("entering mapBaseRouteDataFromJson with {}",baseRouteDataStr);
        BaseRouteData baseRouteData = new BaseRouteData();
        ObjectMapper objectMapper = new ObjectMapper();
        try
        {
            objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            baseRouteData = objectMapper.readValue(baseRouteDataStr, BaseRouteData.class);
        }
        catch(JsonMappingException ex)
        {
           logger.trace("catch jsonMappingException, ex is ", ex);

        }
        catch(Exception ex)
        {
           logger.trace("cath exception, ex is ", ex);

        }
       logger.trace("exiting mapBaseRouteDataFromJson with {}",baseRouteData);
        return baseRouteData;
    }

    /**
     * A non-empty user name is returned unchanged. Otherwise a name is generated from pair 1's NE
     * labels and port names, where a CTP label is preferred over the physical port label, together
     * with the rate name and the system parameters.
     */
    private String getConnectionName(OtnRouteRequest rteRequest, String userConnectionName) {
        // a given name is used as it is
        if(!StringUtils.isEmpty(userConnectionName)) {
           return userConnectionName;
        }

        EndPointPair epPair = rteRequest.getEndPtPair1();
        EndPoint srcep = epPair.getSrcEndPoint();
        EndPoint sinkep = epPair.getSinkEndPoint();

        String srcPortName = StringUtils.isEmpty(srcep.getCtpLabel())?srcep.getPhysPortLabel(): srcep.getCtpLabel();
        String sinkPortName = StringUtils.isEmpty(sinkep.getCtpLabel())?sinkep.getPhysPortLabel() : sinkep.getCtpLabel();

        return otnNcUtil.generateConnectionName(srcep.getNeLabel(),srcPortName,
                sinkep.getNeLabel(), sinkPortName,
                ConnectionRate.fromValue(rteRequest.getLayerRate().getOtnDbValue()).getName(),
                userConnectionName,
                getSystemParams());
    }


    /**
     * Builds the additional-info map that replaces the request's map in constructRouteRequest. It
     * holds alias, connection type, revertive mode for protected connections only, port management
     * mode (OTSIG for a tunnel, OTU otherwise), optional profile id and guard band, and the fixed
     * XC connectivity flag of the A end.
     */
    private Map<String, String> mapAdditionalInfo(Provisionable provisionableRequest) {

        logger.debug("entering mapAdditionalInfo");
        Map<String, String> addInfo = new HashMap<>();
        addInfo.put("ConnectionAlias", provisionableRequest.getConnectionalias());

        // LOPC requests are marked "Lopc"; all others are "Regular".
        String connectionType = (provisionableRequest.isLOPC()) ? "Lopc" : "Regular";
        addInfo.put("ConnectionType", connectionType);
        logger.debug("leaving mapAdditionalInfo");
        if (provisionableRequest.getProtectiontype() != Wdm_ProtectionType.PT_UN_PROTECTED && provisionableRequest.getProtectiontype() != Wdm_ProtectionType.PT_NA) {
            if (provisionableRequest.isRevertivemodeEnabled()) {
                addInfo.put("RevertiveMode", "Revertive");
            } else {
                addInfo.put("RevertiveMode", "NonRevertive");
            }
        }
        if(provisionableRequest.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel){
        	addInfo.put("PortManagementMode", "OTSIG");
        } else {
        	addInfo.put("PortManagementMode", "OTU");
        }
        
        // profileId and guard band are carried in additionalInfo
        TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(provisionableRequest.getTransmissionParameters());
        String profileId = impl.getProfileId();
        logger.debug("profiled is {}",profileId);
        // Profile id and guard band are added only when present and non-empty.
        if(profileId != null && !profileId.isEmpty()){
            addInfo.put("profileId", profileId);
        }
        String guardBand = impl.getGuardBand();
        logger.debug("guardBand is {}",guardBand);
        if(guardBand != null && !guardBand.isEmpty()){
            addInfo.put("guardBand", guardBand);
        }

        TPData aTpData = provisionableRequest.getTP_A1();
        // The fixed-XC lookup runs only when TP_A1 has a positive PTP id.
        if(aTpData != null && aTpData.getPtpId() > 0L) {
            if(otnNcUtil.isFixedXcConnectivityConnByEndPoint(aTpData.getPtpId())){
                addInfo.put("isFixedXcConnectivity", "true");
            }
        }

        return addInfo;
    }
    
	/**
	 * Builds pair 1 for an OTSIG tunnel. Each managed end is resolved from its TP, plus an
	 * optional second TP (A5 or Z5), into an OTSIG end point. A black-box end is then derived from
	 * the OTSIG id of the managed end, so if both ends are black-box NEs, both end points stay
	 * null.
	 */
	private void mapEndPointForOTSIGTunnel (Provisionable provisionableRequest, OtnRouteRequest rteRequest) throws GenericException {
		logger.debug("entering mapEndPointForOTSIGTunnel");
		TPData aTpData = provisionableRequest.getTP_A1();
		TPData zTpData = provisionableRequest.getTP_Z1();

		EndPoint otsigAEnd = null;
		if (!otnNodeGenUtil.isBBoxNe(aTpData.getNeId())) {
			OtnTp epA = genericOtnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(aTpData.getTpName(), aTpData.getNeId(), aTpData.getLayerRate());
			logger.debug("epA is {}", epA);

			OtnTp epA2 = null;
			if (provisionableRequest.getTP_A5() != null) {
				TPData a2TpData = provisionableRequest.getTP_A5();
				epA2 = genericOtnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(a2TpData.getTpName(), a2TpData.getNeId(), a2TpData.getLayerRate());
			}

			otsigAEnd = getOTSIGEndPoint(aTpData, epA, epA2);
		}

		EndPoint otsigZEnd = null;
		if (!otnNodeGenUtil.isBBoxNe(zTpData.getNeId())) {
			OtnTp epZ = genericOtnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(zTpData.getTpName(), zTpData.getNeId(), zTpData.getLayerRate());
			logger.debug("epZ is {}", epZ);

			OtnTp epZ2 = null;
			if (provisionableRequest.getTP_Z5() != null) {
				TPData z2TpData = provisionableRequest.getTP_Z5();
				epZ2 = genericOtnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(z2TpData.getTpName(), z2TpData.getNeId(), z2TpData.getLayerRate());
			}

			otsigZEnd = getOTSIGEndPoint(zTpData, epZ, epZ2);
		}
		
		// a black box end gets its OTSIG end point derived from the managed end
		if (otnNodeGenUtil.isBBoxNe(aTpData.getNeId()) && otsigZEnd != null) {
			otsigAEnd = getOTSIGEndPointForENE(aTpData, otsigZEnd);
		}
		if (otnNodeGenUtil.isBBoxNe(zTpData.getNeId()) && otsigAEnd != null) {
			otsigZEnd = getOTSIGEndPointForENE(zTpData, otsigAEnd);
		}

		EndPointPair tpPair = new EndPointPair();

		// Support setting frequency on ZR endpoint
		setFixedGridFrequencyOnEndPointForZR(otsigAEnd);
		setFixedGridFrequencyOnEndPointForZR(otsigZEnd);

		tpPair.setSrcEndPoint(otsigAEnd);
		tpPair.setSinkEndPoint(otsigZEnd);
		rteRequest.setEndPtPair1(tpPair);

		logger.debug("Leaving mapEndPointForOTSIGTunnel");
	}
	
	/**
	 * Builds a black-box end whose OTSIG id copies the managed end's. The id is the last '-'
	 * separated field of the managed end's physical port label, so a label ending in "-5" gives
	 * OTSIG id 5, and the native name comes from the capability wrapper for that port name and id.
	 * Port, PTP and associated port ids are all -1 because the TP is not in the database.
	 */
	private EndPoint getOTSIGEndPointForENE (TPData aTpData, EndPoint managedOtsigTp) {
		logger.debug("Entering getOTSIGEndPointForENE, aTpData is {}, managedOtsigTp is {}", aTpData, managedOtsigTp);
		EndPoint otsigAEnd = null;
		
		String managedOtsigTpNativeName = managedOtsigTp.getPhysPortLabel();
		// the OTSIG id is the last '-' separated field of the native name
		int otsigId = Integer.parseInt(managedOtsigTpNativeName.substring(managedOtsigTpNativeName.lastIndexOf("-") + 1));
		logger.debug("otsigId is {}", otsigId);
		
		otsigAEnd = new EndPoint();
		otsigAEnd.setPortId(-1L);
		otsigAEnd.setPtpId(-1L);
		otsigAEnd.setOtnNodeHandle(Math.toIntExact(aTpData.getNeId()));
		otsigAEnd.setNeLabel(aTpData.getNeName());
		// Goes through the static CcsWrapper.Instance() accessor instead of the injected
		// ccsWrapper field.
		String tpNativeName = CcsWrapper.Instance().getTpNameByOsPtpNameAndLayerRateForENE(aTpData.getTpName(), LayerRate.otsig, otsigId, -1);
		otsigAEnd.setPhysPortLabel(tpNativeName);
		otsigAEnd.setPortRate(LayerRate.otsig_tunnel);
		otsigAEnd.setAssociatedPhysicalPortId(-1L);
		logger.debug("Leaving getOTSIGEndPointForENE, returning {}", otsigAEnd);
		return otsigAEnd;
	}

	/**
	 * Resolves the OTSIG end point for a managed end. In order it tries the inverse-focal TP of
	 * epA, then the single OTSIG FTP on the NE for the given TPs, and finally a name built from
	 * the next available OTSIG port id. Throws ValidationException when no OTSIG port is
	 * available.
	 */
	@NotNull
	private EndPoint getOTSIGEndPoint(TPData aTpData, OtnTp epA, OtnTp epA2) throws GenericException {
		logger.debug("Entering getOTSIGEndPoint, aTpData is {}, epA is {}, epA2 is {}", aTpData, epA, epA2);
		EndPoint otsigAEnd = null;
		OtnTp otsigA = null;
		List<OtnTp> aTpList = new ArrayList<>();
		aTpList.add(epA);
		if (epA2 != null) {
			aTpList.add(epA2);
		}

        otsigA = genericOtnTpUtil.getInverseFocalTpByOtnTp(epA);
        logger.debug("otsigA is {}", otsigA);

		if (otsigA == null) {
			// use the OTSIG tp directly when exactly one is found
			List<OtnTp> tpList = tpGenService.getFTPs((int) aTpData.getNeId(), LayerRate.otsig, aTpList);
			// Exactly one FTP is used directly; none or several fall through to the next available
			// port id.
			if (tpList != null && tpList.size() == 1) {
				otsigA = tpList.get(0);
				otsigAEnd = mapOtnTpToEndPoint(otsigA, epA.getPtpid());
			} else {
				// check the availability of an OTSIG port without checking OTUC availability
				long otsigId = tpGenService.getNextAvilablePortId((int) aTpData.getNeId(), LayerRate.otsig, aTpList);
				logger.debug("otsigId is {}", otsigId);
				// A port id of -1 means no OTSIG port is available on the NE.
				if (otsigId != -1L) {
					otsigAEnd = new EndPoint();
					otsigAEnd.setPortId(-1L);
					otsigAEnd.setPtpId(-1L);
					otsigAEnd.setEquipId(epA.getEquipid());
					otsigAEnd.setOtnNodeHandle(Math.toIntExact(aTpData.getNeId()));
					otsigAEnd.setNeLabel(aTpData.getNeName());
					String otsiPortName = aTpData.getTpName().toUpperCase();
					logger.debug("otsiPortName is {}", otsiPortName);
					// Every "OTSI" in the TP name becomes "OTSIG"; the last field of the name is
					// then replaced, depending on the card kind.
					String tpNativeName = aTpData.getTpName().replace("OTSI", "OTSIG");
					// For a switch router, the name is cut before the PTP's port designator and
					// the client port number is appended. For example, "OTSIG-1-2-L1_P1" with
					// designator "L1_P1" has client port 1 (the text between the first character
					// and '_'), giving "OTSIG-1-2-1".
					if(ccsWrapper.isSwitchRouter(epA)) {
						String ptpPortDesignator = epA.getPtp().getPortdesignator();
						// port designator like L1_P1: the client port is the number between the first character and '_'
						Long clientPort = Long.parseLong(ptpPortDesignator.substring(1,ptpPortDesignator.indexOf("_")));
						logger.debug("clientPort obtained from ptpPortDesignator: {}", clientPort);
						tpNativeName = tpNativeName.substring(0, tpNativeName.indexOf(ptpPortDesignator)) + clientPort;
					} else {
						// Otherwise the last '-' field is swapped for the OTSIG id, so
						// "OTSIG-1-2-3" with id 7 becomes "OTSIG-1-2-7".
						tpNativeName = tpNativeName.substring(0, tpNativeName.lastIndexOf("-") + 1) + String.valueOf(otsigId);
					}
					logger.debug("OTSIG tpNativeName formed using OTSI tp name: {}", tpNativeName);
					otsigAEnd.setPhysPortLabel(tpNativeName);
					otsigAEnd.setPortRate(LayerRate.otsig_tunnel);
					otsigAEnd.setAssociatedPhysicalPortId(epA.getPtpid());
				} else {
					throw new ValidationException("OTSIG port not available for" + aTpData.getTpName());
				}
			}
		} else {
			otsigAEnd = mapOtnTpToEndPoint(otsigA, epA.getPtpid());
			otsigAEnd.setPortRate(LayerRate.otsig_tunnel);
			logger.debug("otsigAEnd is {}", otsigAEnd);
		}

		logger.debug("Leaving getOTSIGEndPoint, returning {}", otsigAEnd);
		return otsigAEnd;
	}
    
    /**
     * Maps a TP to an end point using the caller's associated physical port id. The label is the
     * optical PTP's native name when the TP has a positive PTP id, otherwise the TP's own name.
     * The card class falls back to GenericCard when the card is unknown to the capability data.
     */
    private EndPoint mapOtnTpToEndPoint(OtnTp tp, long associatedPhysicalPortId) {

        if (logger.isDebugEnabled())
            logger.debug("ENTER mapOtnTpToEndPoint().  tp={}, associatedPhysicalPortId={}", tp.toStringShort(), associatedPhysicalPortId);

        EndPoint endPt = new EndPoint();

        endPt.setPortId(tp.getTpid());
        endPt.setPtpId(tp.getPtpid());
        endPt.setEquipId(tp.getEquipid());
        endPt.setOtnNodeHandle(Math.toIntExact(tp.getNeid().intValue()));
        endPt.setNeLabel(tp.getNode().getName());
        // The OTN where logic uses the OPTICAL PTP endpoint TPN!
        if (endPt.getPtpId() != null && endPt.getPtpId() > 0L)
            endPt.setPhysPortLabel(tp.getPtp().getTpnativename());
        else
            endPt.setPhysPortLabel(tp.getTpnativename());
        endPt.setFrequency(tp.getFrequency());
        endPt.setEffectiveRate(LayerRate.fromEffectiveRate(tp.getEffectiverate()));
        CardClass cClazz = CardClass.GenericCard;
        try {
            if (tp.getTptype() == TPType.TptCtp && tp.getPtp().getEqpt() != null)
                cClazz = tpChainHelper.determineCardDescription(tp.getPtp().getEqpt().getCardName()).getCardClass();
            else if (tp.getEqpt() != null)	// Non-chained card
                cClazz = tpChainHelper.determineCardDescription(tp.getEqpt().getCardName()).getCardClass();
        } catch(Exception ignore) {
            // No Such card in the Capability Info! It is totally possible if the Capability was not registered for the Chained Cards
        }
        endPt.setCardClass(cClazz);

        endPt.setAssociatedPhysicalPortId(associatedPhysicalPortId);
        if (logger.isDebugEnabled())
            logger.debug("EXIT mapOtnTpToEndPoint().  endPt={}", endPt.toStringConcise());
        return endPt;
    }

    /**
     * Only control and mixed plane requests need the database details: CTP label, NPR NE id and
     * ifIndex.
     */
    private void populateAdditionalDetailsForRouteRequest(ProvisioningRequestResponse requestResponse, OtnRouteRequest routeRequest) {
        if (requestResponse.getProvisionableRequest().isControlledPlane() 
            || requestResponse.getProvisionableRequest().isMixedPlane()) {
            // control or mixed plane: fill the route request from the database
            populateOtnRouteReqFromDB(routeRequest);
        }
    }

    /**
     * Reads the SBN connection parameters from the "connData" additional info, matching names
     * ignoring case. Color profile labels become color bitmasks, with an unknown label giving 0,
     * and maxLatency becomes the maximum target latency. Other names are ignored.
     */
    private void populateOtnRouteReqWithSbnConnParams(ProvisioningRequestResponse requestResponse,
                                                      OtnRouteRequest routeRequest) {
        logger.debug("Inside populateOtnRouteReqWithSbnConnParams ");
        Map<String, Object> additionalInfo = requestResponse.getAdditionalInfo();
        ConnectionData_T connData = (ConnectionData_T)additionalInfo.get("connData");
        if(connData != null && connData.sbnConnParams != null){
        NameAndValueString_T[] sbnConnParameters = connData.sbnConnParams;

            for (int i = 0; i < sbnConnParameters.length; i++) {
                NameAndValueString_T nav = sbnConnParameters[i];
                String nvName = nav.name;
                String nvValue = nav.value;

                logger.trace("nvName {} = nvValue {}", nvName, nvValue);
                if (nvName.equalsIgnoreCase("includeAnyColorProfile")){
                    long includeColor = getColorsViaUserLabel(nvValue);
                    routeRequest.setIncludeAnyColorProfile((includeColor >= 0) ? includeColor : 0);
                }else if (nvName.equalsIgnoreCase("excludeAnyColorProfile")) {
                    long excludeColor = getColorsViaUserLabel(nvValue);
                    routeRequest.setExcludeAnyColorProfile((excludeColor >= 0) ? excludeColor : 0);
                } else if (nvName.equalsIgnoreCase("maxLatency")) {
                    logger.debug("Setting LatencyValue for maxTargetLatency");
                    // A non-numeric maxLatency throws NumberFormatException to the caller.
                    long maxLatency = Long.parseLong(nvValue);
                    routeRequest.setMaxTargetLatency(maxLatency);
                }
            }
        }
        logger.debug("Completed populateOtnRouteReqWithSbnConnParams ");
    }

    /**
     * Returns the colors of the first ColorProfile whose guiLabel equals the label, or -1 for a
     * null label or when none exists.
     */
    private long getColorsViaUserLabel(String userLabel) {
        long retColor = -1;
        if (userLabel != null) {
            Filter colorStringFilter = Filter.eq("guiLabel", userLabel);
            List<ColorProfile> cpDb = otnAsonGenericService.get(ColorProfile.class, colorStringFilter);
            if (cpDb != null && cpDb.size() > 0) {
                retColor = cpDb.get(0).getColors().longValue();
            }
        }
        return retColor;
    }

    /**
     * The ASON trail is found through the Provisionable's connection id as an int.
     */
    private void populateOtnRouteReqWithAsonTrailParameters(ProvisioningRequestResponse requestResponse,
                                                            OtnRouteRequest routeRequest) {
        logger.debug("Inside populateOtnRouteReqWithAsonTrailParameters ");
        Provisionable provReq = requestResponse.getProvisionableRequest();
        logger.trace("trying to find AsonTrail for {} ",provReq.getConnectionid());
        populateOtnRouteReqWithAsonTrailParameters(provReq.intConnectionid(), routeRequest);
        logger.debug("Completed populateOtnRouteReqWithAsonTrailParameters ");
    }

    private void populateOtnRouteReqWithAsonTrailParameters(OtnNetworkconnection otnNc, RouteRequest originalRouteRequest) {
        logger.debug("Inside populateOtnRouteReqWithAsonTrailParameters with OtnNc and RouteRequestResponse");
        logger.trace("trying to find AsonTrail for {} ",otnNc.getConnectionid());
        populateOtnRouteReqWithAsonTrailParameters(otnNc.getConnectionid().longValue(), originalRouteRequest);
        logger.debug("Completed populateOtnRouteReqWithAsonTrailParameters ");
    }

    /**
     * Uses the first ASON trail whose end-to-end OTN trail id equals the connection id; no trail
     * leaves the request unchanged. Both color names are expected to be non-null, and an empty
     * name leaves its profile as it was.
     */
    private void populateOtnRouteReqWithAsonTrailParameters(long ncId, RouteRequest routeRequest) {
        Filter ncIdFilter = Filter.eq("endToEndOtnTrailId", ncId);
        List<AsonTrail> asonTrailsForPrimary = otnAsonGenericService.get(AsonTrail.class, ncIdFilter);
        if (asonTrailsForPrimary != null && !asonTrailsForPrimary.isEmpty()) {
            logger.trace("populateOtnRouteReqWithAsonTrailParameters with ASON_TRAIL found ");
            AsonTrail asonTrailPrimary = asonTrailsForPrimary.get(0);
            String excludeColorProfile = asonTrailPrimary.getExcludeAnyColorName();
            if(!excludeColorProfile.isEmpty()){
                long excludeColor = getColorsViaUserLabel(excludeColorProfile);
                routeRequest.setExcludeAnyColorProfile((excludeColor >= 0) ? excludeColor : 0);
            }
            String includeColorProfile = asonTrailPrimary.getIncludeAnyColorName();
            if(!includeColorProfile.isEmpty()){
                long includeColor = getColorsViaUserLabel(includeColorProfile);
                routeRequest.setIncludeAnyColorProfile((includeColor >= 0) ? includeColor : 0);
            }
        }
        logger.debug("Completed populateOtnRouteReqWithAsonTrailParameters ");
    }


    /**
     * Both ends are mapped with the same service rate and multi-layer flag; the pair is built from
     * the two end points returned.
     */
    public EndPointPair mapEndPointPairFromTP(TPData aTpData, TPData zTpData, Wdm_SignalType servicerate, boolean isMultiLayerConnectionRequest) {
        EndPoint epA = mapTpDataToEndPont(aTpData,servicerate, isMultiLayerConnectionRequest);
        EndPoint epZ = mapTpDataToEndPont(zTpData,servicerate, isMultiLayerConnectionRequest);
        EndPointPair endPair = null;
        if (epA != null && epZ != null) {
            endPair = new EndPointPair(epA, epZ);
        }
        return endPair;
    }

    public EndPointPair mapEndPointPairFromTP(OtnTp srcTp, OtnTp sinkTp) {
        EndPoint epA = mapTpDataToEndPont(srcTp);
        EndPoint epZ = mapTpDataToEndPont(sinkTp);
        EndPointPair endPair = null;
        if (epA != null && epZ != null) {
            endPair = new EndPointPair(epA, epZ);
        }
        return endPair;
    }

    /**
     * Maps an existing TP to an end point. A CTP gets its own name as CTP label and its PTP's name
     * as physical label; a PTP or FTP gets its own name and signal type. A null TP yields an empty
     * EndPoint, and a failure part way is logged and returns what was filled so far.
     */
    private EndPoint mapTpDataToEndPont(OtnTp tp) {
        EndPoint endPt = new com.nokia.nfmt.gre.model.EndPoint();

        logger.debug("mapTpDataToEndPont for OtnTp, tp is {}", tp);
        try {
            if (tp != null) {
                endPt.setPortId(tp.getTpid());
                endPt.setPtpId(tp.getPtpid());
                endPt.setEquipId(tp.getEquipid());
                endPt.setOtnNodeHandle(Math.toIntExact(tp.getNeid().intValue()));
                OtnNode node = tp.getNode();
                if ( node != null ) {
                    endPt.setNeLabel(node.getName());
                }

                if(tp.getTptype() == TPType.TptCtp){
                    endPt.setCtpLabel(tp.getTpnativename());
                    endPt.setPhysPortLabel(tp.getPtp().getTpnativename());
                }else{
                    endPt.setPhysPortLabel(tp.getTpnativename());
                    endPt.setPtpSignalType(LayerRate.fromEffectiveRate(tp.getEffectiverate()));
                }

                endPt.setEffectiveRate(LayerRate.fromEffectiveRate(tp.getEffectiverate()));
                CardClass cClazz = CardClass.GenericCard;
                try{
                    if (tp.getTptype()==TPType.TptCtp && tp.getPtp().getEqpt() != null) {
                        cClazz = tpChainHelper.determineCardDescription(tp.getPtp().getEqpt().getCardName()).getCardClass();
                    }else if (tp.getEqpt() != null) {
                        cClazz = tpChainHelper.determineCardDescription(tp.getEqpt().getCardName()).getCardClass();
                    }
                }catch (Exception e){
                    //swallow the exception, set the card class to generic in case of any exception
                }
                endPt.setCardClass(cClazz);
                endPt.setPortRate(LayerRate.fromValue(tp.getTpprimaryrate().getId()));
                endPt.setAssociatedPhysicalPortId(endPt.getPtpId());

                // The flex-grid check reads the card name through the TP's PTP, so it also needs a
                // PTP with equipment.
                if(!isFlexGridSupported(endPt,tp.getPtp().getEqpt().getCardName())) {
                    endPt.setFixedGridFrequency(true);
                }
            }
        } catch (Exception ex) {
            logger.error("Exception while building EndPoint object {} \n", endPt, ex);
        }
        logger.debug("leaving mapTpDataToEndPont, entPt is {}", endPt);

        return endPt;
    }



    /**
     * Maps request TP data to an end point. The TP is found by TP id when that is positive, else
     * by PTP id, else by PTP name on the NE, else by TP name, NE and effective rate (the TP data's
     * own rate, or else the service rate's). Every failure, including the rate check below, is
     * caught at the end, so callers receive the end point as filled so far instead of an
     * exception.
     */
    private EndPoint mapTpDataToEndPont(TPData tpData, Wdm_SignalType servicerate, boolean isMultiLayerConnectionRequest) {
        EndPoint endPt = new EndPoint();
        logger.debug("mapTpDataToEndPont for singleType: {}, tpData is {}, isMultiLayerConnectionRequest : {}",servicerate,tpData, isMultiLayerConnectionRequest);

        try {
            if (tpData != null) {
                OtnTp tp = null;
                long neId = tpData.getNeId();
                boolean isTpOnENE = otnNodeGenUtil.isBBoxNe(neId);
                int tpRate = tpData.getLayerRate();
                logger.debug("tpRate is {}, neId is {}", tpRate, neId);
                // A non-positive layer rate is rejected only for TPs on managed NEs; black-box NE
                // TPs may come without one.
                if (tpRate <= 0 && !isTpOnENE) {
                    String errorMsg = String.format("input tprate for (%s) are not valid", tpData.getTpName());
                    throw new ValidationException(errorMsg);
                }
                //A TP on an ENE may come without a tprate, or without a PTP id and PTP name;
                //such a TP is then described only by the "neName" and "neId" fields
                boolean isTpOnENEForInterdomainInfra = false;
                logger.debug("isTpOnENE is {}", isTpOnENE);
                // A black-box TP without a layer rate, or without both a PTP id and a PTP name, is
                // described only by the NE name and NE id.
                if(isTpOnENE && ((tpRate <= 0)
                                || ((tpData.getPtpId() <= 0) &&
                                  (tpData.getPtpName() == null
                                     || tpData.getPtpName().isEmpty())))) {
                    isTpOnENEForInterdomainInfra = true;
                }
                String effectiveRate ="";
                if (tpData.getTpId() <= 0) {
                    if ( tpData.getPtpId() > 0 ) {
                        tp = getGenericOtnTpUtil().getOtnTpByTpId(tpData.getPtpId());
                    } else if ( tpData.getPtpName() != null && !tpData.getPtpName().isEmpty()) {
                        tp = getGenericOtnTpUtil().getPtpByNameAndNeId(tpData.getPtpName(),Math.toIntExact(tpData.getNeId()));
                    }else{
                        //No TP id, PTP id or PTP name given: look the TP up by name and effective rate
                        effectiveRate = tpData.getEffectiveRate();
                        // The service rate supplies the effective rate only when the TP data has
                        // none.
                        if(StringUtils.isEmpty(effectiveRate) && servicerate != null) {
                            effectiveRate = servicerate.toTransmissionParameterValue();
                        }
                        if(!StringUtils.isEmpty(effectiveRate)) {
                            tp = getGenericOtnTpUtil().getOtnTpByNameNeIdAndEffectiveRate(tpData.getTpName(),Math.toIntExact(tpData.getNeId()), effectiveRate);
                        }
                    }
                } else {
                    tp = getGenericOtnTpUtil().getOtnTpByTpId(tpData.getTpId());
                }
                logger.debug("tp is {}", tp);
                //TP on an ENE that was not found: build the endpoint directly from tpData
                if (isTpOnENEForInterdomainInfra && tp == null) {
                    endPt.setPhysPortLabel(tpData.tpName);
                    endPt.setSubNeId(BigInteger.valueOf(neId));
                    endPt.setOtnNodeHandle(Math.toIntExact(tpData.getNeId()));
                    endPt.setNeLabel(tpData.getNeName());
                }else {
                    endPt.setPortId(tp.getTpid());
                    endPt.setPtpId(tp.getPtpid());
                    endPt.setEquipId(tp.getEquipid());
                    endPt.setOtnNodeHandle(Math.toIntExact(tpData.getNeId()));
                    endPt.setNeLabel(tpData.getNeName());
                    if (tp.getTptype() == TPType.TptCtp) {
                        endPt.setCtpLabel(tp.getTpnativename());
                        endPt.setPhysPortLabel(tp.getPtp().getTpnativename());
                    } else {
                        // The request named a CTP by name only, but the lookup returned a PTP or
                        // FTP. The CTP label keeps the requested name, the found TP becomes the
                        // PTP and the port id is cleared, so the CTP is left to the route
                        // computation.
                        if (tpData.getTpId() <= 0 && !isMultiLayerConnectionRequest) {
                            logger.debug("input tp is ctp, but tp is ptp or ftp");
                            endPt.setCtpLabel(tpData.getTpName());
                            endPt.setPtpId(tp.getTpid());
                            endPt.setEquipId(tp.getEquipid());
                            endPt.setPortId(null);
                            if (ccsWrapper.isInverseMuxServerTp(tp)) {
                                logger.debug("inversemux case");
                                String ctpName = endPt.getCtpLabel();
                                logger.debug("endPt name is {}", ctpName);
                                // An "OTUODU…" prefix is swapped for "OTU" to reach the FTP name,
                                // so "OTUODU4-1-2-3" becomes "OTU-1-2-3". replaceAll treats the
                                // prefix as a regular expression.
                                if (ctpName.toUpperCase().startsWith("OTUODU")) {
                                    // replace the "OTUODU..." port prefix by "OTU" to get the FTP name
                                    String portPrefix = ctpName.substring(0, ctpName.indexOf("-"));
                                    ctpName = ctpName.replaceAll(portPrefix, "OTU");
                                }
                                //look the FTP up with the inverse mux rate
                                LayerRate inverseMuxRate = ccsWrapper.getInverseMuxRate(tp);
                                if (inverseMuxRate != null) {
                                    OtnTp ftp = getGenericOtnTpUtil().getOtnTpByNameNeIdAndEffectiveRate(ctpName, Math.toIntExact(tpData.getNeId()), inverseMuxRate.toString().toUpperCase());
                                    if (ftp != null) {
                                        endPt.setPtpId(ftp.getTpid());
                                        endPt.setEquipId(ftp.getEquipid());
                                        endPt.setPhysPortLabel(ftp.getTpnativename());
                                    }
                                }
                            }
                        }

                        endPt.setPhysPortLabel(tp.getTpnativename());
                        endPt.setPtpSignalType(LayerRate.fromEffectiveRate(tp.getEffectiverate()));
                    }
                    // For an existing TP (positive TP id) with layer rate 230, the TP's relative
                    // time slot is copied onto the end point as text.
                    if (tpData.getTpId() > 0 && tpData.getLayerRate() == 230) {
                        Integer unit = tp.getRelativetimeslot();
                        if (unit != null) {
                            endPt.setTimeslot(unit.toString());
                        }
                    }
                    endPt.setFrequency(tpData.getFrequency());

                    // An existing TP supplies its stored effective rate; a TP found by name uses
                    // the name of the requested layer rate instead.
                    if(tpData.getTpId() > 0) {
                        effectiveRate = tp.getEffectiverate();
                    }else{
                        effectiveRate = LayerRate.fromValue(tpData.layerRate).name();
                    }
                    logger.debug("effectiveRate is {}", effectiveRate);
                    // A blank rate is derived from the TP's native name and primary rate.
                    if(StringUtils.isBlank(effectiveRate)) {
                        effectiveRate = EffectiveRateHelper.mapToEffectiveRate(tp.getTpnativename(), tp.getTpprimaryrate().getId().shortValue(), "", "");
                    }
                    endPt.setEffectiveRate(LayerRate.fromEffectiveRate(effectiveRate));
                    CardClass cClazz = CardClass.GenericCard;
                    try{
                        if (tp.getTptype()==TPType.TptCtp && tp.getPtp().getEqpt() != null) {
                            cClazz = tpChainHelper.determineCardDescription(tp.getPtp().getEqpt().getCardName()).getCardClass();
                        }else if (tp.getEqpt() != null) {
                            cClazz = tpChainHelper.determineCardDescription(tp.getEqpt().getCardName()).getCardClass();
                        }
                    }catch (Exception e){
                        //swallow the exception, set the card class to generic in case of any exception
                    }
                    endPt.setCardClass(cClazz);
                    // The sub-NE id is read from the first potential CTP of the PTP, or -1 when
                    // none exists.
                    endPt.setSubNeId(getSubNeIdOfTp(tp.getTpid()));
                    if(tpData.getTpId() > 0) {
                        endPt.setPortRate(LayerRate.fromValue(tp.getTpprimaryrate().getId()));
                    }else{
                        endPt.setPortRate(LayerRate.fromEffectiveRate(effectiveRate));
                    }

                    // The associated physical port is whichever PTP id the end point ended up
                    // with, including an FTP set in the inverse-mux case.
                    endPt.setAssociatedPhysicalPortId(endPt.getPtpId());

                    // Fixed-grid ends also carry the system-reserved frequencies of the card
                    // connected to them.
                    if(!isFlexGridSupported(endPt,tpData.getCardName())) {
                        endPt.setFixedGridFrequency(true);
                        endPt.setSysReservedFreq(getReservedFreqList(endPt, tpData.getCardName()));
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("Exception while building EndPoint object {} \n", endPt, ex);
        }
        logger.debug("leaving mapTpDataToEndPont, entPt is {}", endPt);

        return endPt;
    }

    /**
     * Finds the end point's PTP from its port id when it is a PTP, else from its PTP id, else from
     * the associated physical port. For a black-box card it moves to the connected OS PTP, then
     * takes the PTP connected to that one. Only when that port's card name starts with the prefix
     * tested below are the reserved frequencies read for the node's model and software version.
     * Failures give an empty list.
     */
    private List<String> getReservedFreqList(EndPoint endPt, String cardName) {
        logger.debug("Entering getReservedFreqList, endPt is {}, cardName is {}",endPt,cardName);

        List<String> ret = new ArrayList<>();
        try{
            OtnTp ptp = endPt.isPTP() ? genericOtnTpUtil.getOtnTpByTpId(endPt.getPortId().longValue()) :null;

            if (ptp == null) {
                if (endPt.getPtpId() != null && endPt.getPtpId() > 0) {
                    ptp = genericOtnTpUtil.getOtnTpByTpId(endPt.getPtpId());
                } else if (endPt.getAssociatedPhysicalPortId() != null && endPt.getAssociatedPhysicalPortId() > 0) {
                    ptp = genericOtnTpUtil.getOtnTpByTpId(endPt.getAssociatedPhysicalPortId());
                }
            }
            logger.debug("ptp is {}", ptp);

            if (cardName != null && cardName.equalsIgnoreCase("BBOX")) {
                List<Long> inputPtpIds = new ArrayList<>();
                if (ptp != null) {
                    inputPtpIds.add(ptp.getTpid());
                }
                List<OtnTp> otherEndPtpConnectToBbox = genericOtnTpUtil.getConnectedOSPtpByPtpIds(inputPtpIds);
                if (otherEndPtpConnectToBbox != null && !otherEndPtpConnectToBbox.isEmpty()) {
                    ptp = otherEndPtpConnectToBbox.get(0);
                }
            }

            logger.debug("ptp is after ENE check{}", ptp);
            List<Long> inputPtpIds = new ArrayList<>();
            OtnTp ptpConnectsToEndTp = null;
            if (ptp != null) {
                inputPtpIds.add(ptp.getTpid());
            }
            List<OtnTp> otherEndPtpConnectToBbox = genericOtnTpUtil.getConnectedOSPtpByPtpIds(inputPtpIds);
            if (otherEndPtpConnectToBbox != null && !otherEndPtpConnectToBbox.isEmpty()) {
                ptpConnectsToEndTp = otherEndPtpConnectToBbox.get(0);
            }

            if (ptpConnectsToEndTp != null && ptpConnectsToEndTp.getEqpt() != null && ptpConnectsToEndTp.getEqpt().getCardName().startsWith("CWR")) {
                OtnNode node = getOtnNodeUtil().getOtnNodeByHandle(endPt.getOtnNodeHandle().intValue());
                if ( node != null ) {
                    String swVersion = node.getSoftwareversion();
                    ret = ccsWrapper.getSystemReservedFreq(node.getModel(), swVersion, ptpConnectsToEndTp.getEqpt().getCardName());
                }
            }
        }catch (Exception ex){
            logger.debug("caught exception in getReservedFreqList, ex is ", ex);
        }

        logger.debug("Leaving getReservedFreqList, return is {}",ret);
        return ret;
    }

    /**
     * A PTP is flex-grid capable when the capability data says so and the PTP connected to it is
     * not on one of the two fixed-grid card types tested below. When capability data says no, an
     * OCH end on a card whose name starts with the tested prefix is flex-grid on NE releases above
     * 12: for example, software version "R13.1" gives 13, so true. Any failure gives false.
     */
    private boolean isFlexGridSupported(EndPoint endPt, String cardName) {
        logger.debug("Entering isFlexGridSupported, endPt is {}, cardName is {}", endPt, cardName);
        boolean ret = false;
        try {
            //if the endpoint is PTP itself
            OtnTp ptp = endPt.isPTP() ? genericOtnTpUtil.getOtnTpByTpId(endPt.getPortId().longValue()) : null;
            if (ptp == null) {
                if (endPt.getPtpId() != null && endPt.getPtpId() > 0) {
                    ptp = genericOtnTpUtil.getOtnTpByTpId(
                            endPt.getPtpId());
                } else if (endPt.getAssociatedPhysicalPortId() != null && endPt.getAssociatedPhysicalPortId() > 0) {
                    ptp = genericOtnTpUtil.getOtnTpByTpId(
                            endPt.getAssociatedPhysicalPortId());
                }
            }
            logger.debug("ptp is {}", ptp);
            //for a BBOX, check the port connected to it to decide whether flexgrid is supported
            if (cardName != null && cardName.equalsIgnoreCase("BBOX")) {
                List<Long> inputPtpIds = new ArrayList<>();
                if (ptp != null) {
                    inputPtpIds.add(ptp.getTpid());
                }
                List<OtnTp> otherEndPtpConnectToBbox = genericOtnTpUtil.getConnectedOSPtpByPtpIds(inputPtpIds);
                if (otherEndPtpConnectToBbox != null && !otherEndPtpConnectToBbox.isEmpty()) {
                    ptp = otherEndPtpConnectToBbox.get(0);
                }
            }
            logger.debug("ptp is after ENE check{}", ptp);
            if (ptp != null) {
                ret = ccsWrapper.isPortFlexgridCapable(ptp);
            }
            logger.debug("ret is {} after getting from CCS and DB", ret);

            if (!ret) {
                //go back to old logic
                if (endPt.getPortRate() == LayerRate.och && cardName != null && cardName.toUpperCase().startsWith("MVAC")) {
                    long nodeHandle = endPt.getOtnNodeHandle().intValue();
                    if (nodeHandle > 0) {
                        OtnNode node = getOtnNodeUtil().getOtnNodeByHandle(nodeHandle);
                        if (null != node) {
                            String swVersion = node.getSoftwareversion();
                            logger.debug("swVersion is {}", swVersion);
                            if (null != swVersion) {
                                // The release is the text between the first "R" and the first ".";
                                // a version without those characters, or with non-digits between
                                // them, throws and is caught, giving false.
                                int neRls = Integer.parseInt(swVersion.substring(swVersion.indexOf("R") + 1, swVersion.indexOf(".")));
                                ret = neRls > 12;
                            }
                        }
                    }
                }
            } else {
                //check whether the endpoint connects directly to OPSA or CWR, which are fixed grid
                List<Long> inputPtpIds = new ArrayList<>();
                OtnTp ptpConnectsToEndTp = null;
                if (ptp != null) {
                    inputPtpIds.add(ptp.getTpid());
                }
                List<OtnTp> otherEndPtpConnectToBbox = genericOtnTpUtil.getConnectedOSPtpByPtpIds(inputPtpIds);
                if (otherEndPtpConnectToBbox != null && !otherEndPtpConnectToBbox.isEmpty()) {
                    ptpConnectsToEndTp = otherEndPtpConnectToBbox.get(0);
                }
                if (ptpConnectsToEndTp != null && ptpConnectsToEndTp.getEqpt() != null && 
                        (ptpConnectsToEndTp.getEqpt().getCardName().equalsIgnoreCase("OPSA") || ptpConnectsToEndTp.getEqpt().getCardName().startsWith("CWR"))) {
                    logger.debug("OPSA/CWR related config is fixed grid, returning false");
                    ret = false;
                }
            }
        } catch (Exception ex) {
            logger.debug("caught exception in isFlexGridSupported, ex is ", ex);
        }
        logger.debug("Leaving isFlexGridSupported, return is {}", ret);
        return ret;
    }

    /**
     * For each end of pair 1, and of pair 2 when present, the TP is looked up by port id and its
     * CTP label, PTP, equipment, NPR NE id and ifIndex are copied onto the end point. The request
     * identifier is then set to the source's NPR NE id and ifIndex, such as "12:101030202". The
     * first failure is logged and stops the method, leaving earlier ends filled.
     */
    public void populateOtnRouteReqFromDB(OtnRouteRequest routeRequest) {
        try {
            logger.debug("populateOtnRouteReqFromDB invoked for clientReqId: {}", routeRequest.getClientRequestId());
            EndPointPair ep1 = routeRequest.getEndPtPair1();
            OtnTp src = getGenericOtnTpUtil().getOtnTpByTpId(ep1.getSrcEndPoint().getPortId());
            ep1.getSrcEndPoint().setCtpLabel(src.getTpnativename());
            ep1.getSrcEndPoint().setPtpId(src.getPtpid());
            ep1.getSrcEndPoint().setEquipId(src.getEquipid());
            ep1.getSrcEndPoint().setNprNeId(getOtnNodeUtil().getOtnNodeByHandle(ep1.getSrcEndPoint().getOtnNodeHandle().intValue()).
                    getNprcomponentneid());
            ep1.getSrcEndPoint().setIfIndex(constructIfIndexForPort(ep1.getSrcEndPoint()));

            OtnTp sink = getGenericOtnTpUtil().getOtnTpByTpId(ep1.getSinkEndPoint().getPortId());
            ep1.getSinkEndPoint().setCtpLabel(sink.getTpnativename());
            ep1.getSinkEndPoint().setPtpId(sink.getPtpid());
            ep1.getSinkEndPoint().setEquipId(sink.getEquipid());
            ep1.getSinkEndPoint().setNprNeId(getOtnNodeUtil().getOtnNodeByHandle(ep1.getSinkEndPoint().getOtnNodeHandle().intValue()).
                    getNprcomponentneid());
            ep1.getSinkEndPoint().setIfIndex(constructIfIndexForPort(ep1.getSinkEndPoint()));
            routeRequest.setEndPtPair1(ep1);
            if (routeRequest.getEndPtPair2() != null) {
                EndPointPair ep2 = routeRequest.getEndPtPair2();

                if (ep2 != null) {
                    OtnTp src2 = getGenericOtnTpUtil().getOtnTpByTpId(ep2.getSrcEndPoint().getPortId());
                    ep2.getSrcEndPoint().setCtpLabel(src2.getTpnativename());
                    ep2.getSrcEndPoint().setPtpId(src2.getPtpid());
                    ep2.getSrcEndPoint().setEquipId(src2.getEquipid());
                    ep2.getSrcEndPoint().setNprNeId(getOtnNodeUtil().getOtnNodeByHandle(ep2.getSrcEndPoint().getOtnNodeHandle().intValue()).
                            getNprcomponentneid());
                    ep2.getSrcEndPoint().setIfIndex(constructIfIndexForPort(ep2.getSrcEndPoint()));

                    OtnTp sink2 = getGenericOtnTpUtil().getOtnTpByTpId(ep2.getSinkEndPoint().getPortId());
                    ep2.getSinkEndPoint().setCtpLabel(sink2.getTpnativename());
                    ep2.getSinkEndPoint().setPtpId(sink2.getPtpid());
                    ep2.getSinkEndPoint().setEquipId(sink2.getEquipid());
                    ep2.getSinkEndPoint().setNprNeId(getOtnNodeUtil().getOtnNodeByHandle(ep2.getSinkEndPoint().getOtnNodeHandle().intValue()).
                            getNprcomponentneid());
                    ep2.getSinkEndPoint().setIfIndex(constructIfIndexForPort(ep2.getSinkEndPoint()));
                    routeRequest.setEndPtPair2(ep2);
                }
            }
            routeRequest.setReqIdentifier(ep1.getSrcEndPoint().getNprNeId()
                    + ":"
                    + ep1.getSrcEndPoint().getIfIndex());
            logger.debug(" populateOtnRouteReqFromDB returning: ");
        } catch (Exception e) {
            logger.error("Exception while populateOtnRouteReqFromDB", e);
        }
        logger.debug(" populateOtnRouteReqFromDB routeRequest {}", routeRequest);

    }

    /**
     * Uses the end point's port id and CTP label.
     */
    public Integer constructIfIndexForPort(EndPoint ep) {

        logger.debug("Entering constructIfIndexForPort(EndPoint), for ctpId is {} portLabel:{}", ep.getPortId(), ep.getCtpLabel());
        return constructIfIndexForPort(ep.getPortId(), ep.getCtpLabel());
    }

    /**
     * Builds an ifIndex from a label of at least four '-' separated fields: rack 1, sub-rack from
     * field 2, slot from field 3, and the digits of field 4, each zero-padded to two digits,
     * followed by 02, or 04 for a client port. For example, "X-1-3-L2" gives
     * "1"+"01"+"03"+"02"+"02" = 101030202. Shorter labels give 0, and a field that fails to parse
     * is caught and also gives 0.
     */
    public Integer constructIfIndexForPort(Long tpid, String portLabel) {

        logger.debug("Entering constructIfIndexForPort(tpid,portlabel), for ctpId is {}portLabel:{}", tpid, portLabel);

        Integer ifIndex = 0;
        try {
            String[] portParts = portLabel.split("-");
            if (portParts.length >= 4) {
                int rackNumber = 1;
                int subRackNum = Integer.parseInt(portParts[1]);
                int slotNum = Integer.parseInt(portParts[2]);
                int portNum = 0;
                Pattern regex = Pattern.compile("\\D*(\\d*)");
                String alphaNumericPortNum = portParts[3];
                Matcher matcher = regex.matcher(alphaNumericPortNum);
                // The pattern must match the whole field, so "L2" gives 2 while "2A" leaves the
                // port number at 0. "L" alone matches with no digits and throws on the parse.
                if (matcher.matches() && matcher.groupCount() == 1) {
                    Integer digit = Integer.parseInt(matcher.group(1));
                    portNum = digit;
                    logger.info("{}", digit);
                }

                int d7d8 = 2;
                if (getGenericOtnTpUtil().isClientPort(portLabel)) {
                    d7d8 = 4;
                }
                // Each field takes two digits only while it is below 100; a longer string that
                // does not fit an int fails in valueOf and is caught, giving 0.
                String formattedifIndex = String.format("%1d%02d%02d%02d%02d", rackNumber, subRackNum, slotNum, portNum, d7d8);
                ifIndex = Integer.valueOf(formattedifIndex);
            }
        } catch (Exception ex) {
            logger.debug("constructIfIndexForPort caught exception, the port format is not conforming, maybe ENE case, returning 0", ex);
        }
        if (logger.isDebugEnabled()) {
            logger.debug(" constructIfIndexForPort returning with: {}", ifIndex);
        }
        return ifIndex;
    }

    public OtnNodeUtil getOtnNodeUtil() {
        return otnNodeUtil;
    }

    public void setOtnNodeUtil(OtnNodeUtil otnNodeUtil) {
        this.otnNodeUtil = otnNodeUtil;
    }

    public TpChainHelper getTpChainHelper() {
        return tpChainHelper;
    }

    public void setTpChainHelper(TpChainHelper tpChainHelper) {
        this.tpChainHelper = tpChainHelper;
    }

    public GenericOtnTpUtil getGenericOtnTpUtil() {
        return genericOtnTpUtil;
    }

    public void setGenericOtnTpUtil(GenericOtnTpUtil genericOtnTpUtil) {
        this.genericOtnTpUtil = genericOtnTpUtil;
    }

    /**
     * Takes the value of the first "container" transmission parameter, matched ignoring case, and
     * converts it to a LayerRate. Without such a parameter the container text stays empty.
     */
    private LayerRate getContainerRate(ProvisioningRequestResponse requestResponse) {
        TransmissionData_T txData = (TransmissionData_T) requestResponse.getAdditionalInfo().get("txData");
        NameAndValueString_T[] txParameters = txData.miscTransmissionParameters;
        String container = "";
        try {
            //look up the container among the transmission parameters
            for (NameAndValueString_T txParam : txParameters) {
                if ("container".equalsIgnoreCase(txParam.name)) {
                    container = txParam.value;
                    break;
                }
            }
        } catch (Exception e) {
        }
        LayerRate containerRate = LayerRate.fromEffectiveRate(container);
        logger.debug("container: {} containerRate: {}", container, containerRate);
        return containerRate;
    }


    /**
     * Fills encoding, wave shape, baud rate, FEC type and phase encoding on the request and
     * returns the spectrum width. Values come first from the transmission parameters and the
     * request's line mode profile, then from the stored profile for the profile id. A missing
     * width is derived from the A-end pack's transmission mode, and 50000 is the final default.
     */
    private int getSpectrumWidthForConnection(ProvisioningRequestResponse requestResponse, EndPoint aEnd, RouteRequest rteRequest) {
        logger.debug("{} {}", "BEGIN ", StringConstants.getMethodName());
        int width = 50000;
        TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(requestResponse.getProvisionableRequest().getTransmissionParameters());
        String widthStr = impl.getSpectrumWidth();
        String encoding = impl.getEncodingMode();
        String waveShape = impl.getWaveShape();
        String profileId = impl.getProfileId();
        String baudrate = null;
        String fectype = null;
        String phaseEncoding = null;

        LineModeProfile lineModeProfile = requestResponse.getProvisionableRequest().getLineModeProfile();
        if (lineModeProfile != null) {
            baudrate = lineModeProfile.getBaudrate();
            if (lineModeProfile.getPhaseEncoding() != null) {
                logger.debug("Pulling from LineModeProfile Baudrate: {}", lineModeProfile.getBaudrate());
                phaseEncoding = lineModeProfile.getPhaseEncoding();
            }
            if (lineModeProfile.getFectype() != null) {
                fectype = lineModeProfile.getFectype();
                logger.debug("Pulling from LineModeProfile FecType: {}", lineModeProfile.getFectype());
            }
        }
        logger.debug("profileId: {}", profileId);
        // The stored profile only fills values that are still empty; values given in the request
        // win.
        LineModeProfile lmp = genericOtnTpUtil.getLineModeProfileByProfileId(profileId, baudrate);
        if (lmp != null) {
            if (StringUtils.isEmpty(encoding)) {
                encoding = lmp.getEncoding();
            }
            if (waveShape == null || waveShape.isEmpty()) {
                waveShape = lmp.getTxshape();
            }

            if (StringUtils.isEmpty(phaseEncoding)) {
                logger.debug("lmp!null getphaseencoding", lmp.getPhaseEncoding());
                phaseEncoding = lmp.getPhaseEncoding();
            }

            if (StringUtils.isEmpty(fectype)) {
                logger.debug("lmp!null getfectype", lmp.getFectype());
                fectype = lmp.getFectype();
            }

        }

        if (logger.isDebugEnabled()) {
            logger.debug("Encoding: {}", encoding);
            logger.debug("waveShape: {}", waveShape);
            logger.debug("spectrumWidth: {}", widthStr);
        }
        if (waveShape != null && !waveShape.isEmpty()) {
            rteRequest.setWaveShape(waveShape);
        }
        // With an encoding but no wave shape, "16QAM" with width "37500" gets "Super" and
        // everything else gets "Single".
        if (encoding != null && !encoding.isEmpty()) {
            rteRequest.setEncoding(encoding);
            // If we have the other info we are good, else, lets fake it in.
            if (waveShape == null || waveShape.isEmpty()) {
                if (encoding.equalsIgnoreCase("16QAM") &&
                        widthStr != null && widthStr.equalsIgnoreCase("37500")) {
                    rteRequest.setWaveShape("Super");
                } else {
                    rteRequest.setWaveShape("Single");
                }
            }
        }

        if (baudrate != null && !baudrate.isEmpty()) {
            rteRequest.setLineModebaudrate(baudrate);
        }
        if (fectype != null && !fectype.isEmpty()) {
            rteRequest.setFectype(fectype);
        }
        if (phaseEncoding != null && !phaseEncoding.isEmpty()) {
            rteRequest.setPhaseEncoding(phaseEncoding);
        }

        // If user had spectrum width set then use that.
        if (widthStr != null && !widthStr.isEmpty()) {
            width = Integer.parseInt(widthStr);
        } else {
            width = 0;
        }

        // If no encoding is known yet, ask CCS for the encoding of the A-end pack.
        if (encoding == null) {
            Long portId = rteRequest.getEndPtPair1().getSrcEndPoint().getPortId();
            if (null != portId) {
                OtnTp aTp = otnTpUtil.getOtnTpByTpId(portId);
                if (null != aTp) {
                    OtnNode node = aTp.getNode();
                    String model = node.getModel();
                    String version = node.getSoftwareversion();
                    String packName = aTp.getTpcardname();
                    encoding = ccsWrapper.getEncoding(model, version, packName);
                    rteRequest.setEncoding(encoding);
                }
            }
        }

        // No width given: derive it from the transmission mode of the A-end pack.
        if (width <= 0) {
            OtnTp tp = null;
            if (aEnd.getPortId() != null) {
                tp = getGenericOtnTpUtil().getOtnTpByTpId(aEnd.getPortId());
            }

            if (tp != null && tp.getEquipid() != null && tp.getEquipid().intValue() > 0) {
                long ptpId;
                // PTPs and FTPs use their own id; CTPs use their PTP's id for the model, version
                // and pack name lookups.
                if (tp.getTptype() == TPType.TptPtp || tp.getTptype() == TPType.TptFtp) {
                    ptpId = tp.getTpid();
                } else {
                    ptpId = tp.getPtpid();
                }
                String model = getGenericOtnTpUtil().getNeModel(ptpId);
                String version = getGenericOtnTpUtil().getVersion(ptpId);
                String packName = getGenericOtnTpUtil().getPackName(ptpId);
                TransmissionData_T txData = (TransmissionData_T) requestResponse.getAdditionalInfo().get("txData");
                NameAndValueString_T[] txParameters = txData.miscTransmissionParameters;
                try {
                    for (NameAndValueString_T txParam : txParameters) {
                        if (txParam.name.equalsIgnoreCase(TpParameterNameNumEnum.Encoding.toString())) {
                            encoding = txParam.value;
                        }
                        if (txParam.name.equalsIgnoreCase(TpParameterNameNumEnum.waveShape.toString())) {
                            waveShape = txParam.value;
                        }
                    }
                    rteRequest.setEncoding(encoding);
                    rteRequest.setWaveShape(waveShape);
                    width = RAGUIInfo.getInstance().getSpectrumWidthByTransmissionModeModelVersion(packName, encoding + "+" + waveShape, model, version);
                } catch (Exception ex) {
                    logger.error("", ex);
                }
            } else {
                // An end without a port or equipment gets the 50000 default directly.
                width = 50000;
            }

        }

        // Also covers a lookup that returned 0 or a negative width.
        if (width <= 0) {
            width = 50000;  //Use 50G as default;
        }

        logger.debug("{} {} {}", "COMPLETE ", StringConstants.getMethodName(), width);
        return width;
    }


    /**
     * Returns the sub-NE id of the first potential CTP under the TP's PTP (a CTP is first lifted
     * to its PTP), or -1 when none exist.
     */
    private BigInteger getSubNeIdOfTp(long tpId) {
        logger.debug("{} {} {}", "BEGIN ", StringConstants.getMethodName(), tpId);
        BigInteger subNeId = BigInteger.valueOf(-1);
        List<OtnPotentialctpid> potentialctpids;
        OtnTp aTp = genericOtnTpUtil.getOtnTpByTpId(tpId);
        long ptpId = aTp.getTptype().equals(TPType.TptCtp) ? aTp.getPtpid() : aTp.getTpid();
        potentialctpids = genericOtnTpUtil.getOtnPotentialCtps(Math.toIntExact(ptpId));
        if (potentialctpids != null && !potentialctpids.isEmpty()) {
            subNeId = BigInteger.valueOf(potentialctpids.get(0).getSubneid());
        }
        logger.debug("{} {} {}", "COMPLETE ", StringConstants.getMethodName(), subNeId);
        return subNeId;
    }

    /**
     * Builds the ProvisionableRequest used for layer processing. It holds the service rate,
     * service flag, transmission, connection and SBN connection parameters per RateType, the user
     * constraint values, the remaining additional info, the rate, the name and the ASON flags.
     * txData and connData must be present in additionalInfo.
     */
    public ProvisionableRequest constructRequestForLayerProcessing(Provisionable provisionable,
                                                                   OtnRouteRequestResponse routeReqRes,
                                                                   Map<String, Object> additionalInfo) throws Exception {
        ProvisionableRequest provisionableRequest = new ProvisionableRequest();
        TransmissionData_T txData = (TransmissionData_T) additionalInfo.get("txData");
        ConnectionData_T connData = (ConnectionData_T) additionalInfo.get("connData");
        ConnectionAdminData_T connAdminData = (ConnectionAdminData_T) additionalInfo.get("connAdminData");
        int _connRateInt = provisionable.getConnectionrate().value();
        logger.debug("_connRateInt is {}", _connRateInt);
        ConnectionRate _connRate = ConnectionRate.fromValue(_connRateInt);
        logger.debug("_connRate is {}", _connRate);

        // without an explicit service rate, derive it from the connection rate (ODU -> OTU)
        Wdm_SignalType serviceRate = provisionable.getServicerate();
        String serviceRateStr;
        // An explicit service rate is used as is; otherwise the connection rate's upper-cased text
        // with ODU replaced by OTU is used, so a rate shown as ODU4 becomes OTU4.
        if (serviceRate != null) {
            serviceRateStr = provisionable.getServicerate().toTransmissionParameterValue();
        } else {
            serviceRateStr = LayerRate.fromValue(_connRateInt).toString().toUpperCase().replace("ODU", "OTU");
        }
        provisionableRequest.setServiceRate(serviceRateStr);

        boolean isService = true;
        Wdm_LayerRate serviceType = provisionable.getServicetype();
        if (serviceType == Wdm_LayerRate.Wdm_LayerRate_Not_Applicable) {
            isService = false;
        }
        provisionableRequest.setServiceType(isService);
        provisionableRequest.setMultiLayerRequest(routeReqRes.getRouteRequest().isMultiLayerRequest());

        provisionableRequest.setTxDatas(mapTransmissionParameters(txData, routeReqRes, _connRate, serviceRateStr,
                isService, provisionable));
        provisionableRequest.setTxDataFromServerConnectionConstraints(mapTransmissionParametersFromUserConstraints(routeReqRes));
        provisionableRequest.setConnParams(mapConnectionParameters(connData, connAdminData, routeReqRes, _connRate,
                isService, provisionable));
        provisionableRequest.setConnParamsFromServerConnectionConstraints(mapConnectionParametersFromUserConstraints(routeReqRes));
        provisionableRequest.setSbnConnParams(mapSbnConnParameters(connData, routeReqRes, _connRate, isService));

        // txData and connData have already been consumed above and are removed from the stored
        // info.
        provisionableRequest.setAdditionalInfoMap(additionalInfo);
        provisionableRequest.getAdditionalInfoMap().remove("txData");
        provisionableRequest.getAdditionalInfoMap().remove("connData");

        provisionableRequest.setConnectionRate(ConnectionRate.fromValue(provisionable.getConnectionrate().value()));
        provisionableRequest.setConnectionName(provisionable.getConnectionname());

        AsonConfigurationImpl ason = new AsonConfigurationImpl(provisionable.getAsonParameters());
        provisionableRequest.setAsonRouted(ason.isAsonRouted());
        provisionableRequest.setServerAsonRouted(ason.isServerAsonRouted());
        return provisionableRequest;
    }

    /**
     * Recomputes the gridless frequencies from the route constraints for an existing creation
     * request.
     */
    public void buildConnParamsFromServerConnectionConstraints(ConnectionCreationRequest connCreateReq) {
        connCreateReq.getProvisionableRequest().setConnParamsFromServerConnectionConstraints(
                mapConnectionParametersFromUserConstraints(connCreateReq.getOtnRouteRequestResponse()));
    }

    /**
     * Collects gridless frequencies from link-connection and trail constraints, working first and
     * then protection, keyed by each constraint's object description. Entries with the same
     * description share one map, so a later constraint overwrites an earlier value. A failure is
     * logged and returns what was collected so far.
     */
    private Map<String, Map<String, String>> mapConnectionParametersFromUserConstraints(
            OtnRouteRequestResponse routeReqRes) {
        Map<String, Map<String, String>> connParams = new HashMap<>();
        try {
            RouteConstraint routeConstraints = routeReqRes.getRouteRequest().getRteConstraint().getRouteConstraints();
            List<ConstraintEntity> workingConstraints = routeConstraints.getWorkingConstraints();
            workingConstraints.forEach(constraintEntity -> extractConnectionParamsFromUserConstraints(connParams, constraintEntity));

            List<ConstraintEntity> protectionConstraints = routeConstraints.getProtectionConstraints();
            protectionConstraints.forEach(constraintEntity -> extractConnectionParamsFromUserConstraints(connParams, constraintEntity));
        } catch (Exception ex) {
            logger.error("Exception caught while mapping from user constraints ", ex);
        }
        return connParams;
    }

    private void extractConnectionParamsFromUserConstraints(Map<String, Map<String, String>> connParams,
                                                            ConstraintEntity constraintEntity) {

        if (constraintEntity instanceof LinkConnectionConstraintEntity) {
            extractConnectionParamsFromLinkConnectionConstraints(connParams, (LinkConnectionConstraintEntity) constraintEntity);
        } else if (constraintEntity instanceof TrailConstraintEntity) {
            extractConnectionParamsFromTrailConstraints(connParams, (TrailConstraintEntity) constraintEntity);
        }
    }

    private void extractConnectionParamsFromTrailConstraints(Map<String, Map<String, String>> connParams,
                                                             TrailConstraintEntity trailConstraintEntity) {
        // A map is created for every trail constraint, even when it carries no frequency.
        Map<String, String> connParamMap = connParams.computeIfAbsent(trailConstraintEntity.getObjectDesc(), k -> new HashMap<>());
        String effectiveFrequency = trailConstraintEntity.getEffectiveFrequency();
        if (effectiveFrequency != null) // it might not have been set
            connParamMap.put("gridlessFrequency", effectiveFrequency);
    }

    private void extractConnectionParamsFromLinkConnectionConstraints(Map<String, Map<String, String>> connParams,
                                                                      LinkConnectionConstraintEntity lcConstraintEntity) {
        Map<String, String> connParamMap = connParams.computeIfAbsent(lcConstraintEntity.getObjectDesc(), k -> new HashMap<>());
        String effectiveFrequency = lcConstraintEntity.getEffectiveFrequency();
        if (effectiveFrequency != null) // it might not have been set
            connParamMap.put("gridlessFrequency", effectiveFrequency);
    }

    /**
     * Recomputes the frequency offsets from the route constraints for a discovered connection; a
     * missing Provisionable is only logged.
     */
    public void updateTransmissionParametersFromDiscoveredConnection(ConnectionCreationRequest connCreationRequest) {
        logger.debug("Entering {}", "updateTransmissionParametersFromDiscoveredConnection");
        ProvisionableRequest provisionableRequest = connCreationRequest.getProvisionableRequest();
        if (provisionableRequest != null) {
            Map<String, Map<String, String>> txDataFromServerConnectionConstraints =
                    mapTransmissionParametersFromUserConstraints(connCreationRequest.getOtnRouteRequestResponse());
            provisionableRequest.setTxDataFromServerConnectionConstraints(txDataFromServerConnectionConstraints);
            logger.debug("txDataFromServerConnectionConstraints keys: {} values: {}",
                    txDataFromServerConnectionConstraints.keySet(), txDataFromServerConnectionConstraints.values());
        } else {
            logger.warn("provisionableRequest  is null");
        }
    }

    /**
     * Collects FrequencyOffset and FrequencyFineOffset from link-connection and trail constraints,
     * working then protection, keyed by object description. A failure is logged and returns what
     * was collected so far.
     */
    private Map<String, Map<String, String>> mapTransmissionParametersFromUserConstraints(
            OtnRouteRequestResponse routeReqRes) {
        Map<String, Map<String, String>> txParams = new HashMap<>();
        try {
            RouteConstraint routeConstraints = routeReqRes.getRouteRequest().getRteConstraint().getRouteConstraints();
            List<ConstraintEntity> workingConstraints = routeConstraints.getWorkingConstraints();
            workingConstraints.forEach(constraintEntity -> extractTransmissionParamsFromUserConstraints(txParams, constraintEntity));

            List<ConstraintEntity> protectionConstraints = routeConstraints.getProtectionConstraints();
            protectionConstraints.forEach(constraintEntity -> extractTransmissionParamsFromUserConstraints(txParams, constraintEntity));
        } catch (Exception ex) {
            logger.error("Exception caught while mapping from user constraints ", ex);
        }
        return txParams;
    }

    private void extractTransmissionParamsFromUserConstraints(Map<String, Map<String, String>> txParams, ConstraintEntity constraintEntity) {

        if (constraintEntity instanceof LinkConnectionConstraintEntity) {
            extractTransmissionParamsFromLinkConnectionConstraints(txParams, (LinkConnectionConstraintEntity) constraintEntity);
        } else if (constraintEntity instanceof TrailConstraintEntity) {
            extractTransmissionParamsFromTrailConstraints(txParams, (TrailConstraintEntity) constraintEntity);
        }

    }

    private void extractTransmissionParamsFromTrailConstraints(Map<String, Map<String, String>> txParams,
                                                               TrailConstraintEntity trailConstraintEntity) {
        Map<String, String> txParamMap = txParams.computeIfAbsent(trailConstraintEntity.getObjectDesc(), k -> new HashMap<>());
        Integer frequencyOffSet = trailConstraintEntity.getFrequencyOffSet();
        if (frequencyOffSet != null) // it might not have been set
            txParamMap.put("FrequencyOffset", frequencyOffSet.toString());
        Integer frequencyFineOffSet = trailConstraintEntity.getFrequencyFineOffSet();
        if (frequencyFineOffSet != null) // it might not have been set
            txParamMap.put("FrequencyFineOffset", frequencyFineOffSet.toString());
    }

    private void extractTransmissionParamsFromLinkConnectionConstraints(Map<String, Map<String, String>> txParams,
                                                                        LinkConnectionConstraintEntity lcConstraintEntity) {
        Map<String, String> txParamMap = txParams.computeIfAbsent(lcConstraintEntity.getObjectDesc(), k -> new HashMap<>());
        Integer frequencyOffSet = lcConstraintEntity.getFrequencyOffSet();
        if (frequencyOffSet != null) // it might not have been set
            txParamMap.put("FrequencyOffset", frequencyOffSet.toString());
        Integer frequencyFineOffSet = lcConstraintEntity.getFrequencyFineOffset();
        if (frequencyFineOffSet != null) // it might not have been set
            txParamMap.put("FrequencyFineOffset", frequencyFineOffSet.toString());
    }

    /**
     * Builds the per-layer transmission parameters in a fixed order. ODUj gets the signal type
     * default, then the primary layer gets trail trace and miscellaneous values, then secondary
     * layers get their own lists, and OTUk gets the route values. The OTUk/ODUk and DSR/ODUj
     * layers are then consolidated, and an OTSIG tunnel with a profile gets its ProfileId on both
     * ODUk and OTUk.
     */
    private Map<RateType, Map<String, String>> mapTransmissionParameters(TransmissionData_T txData,
                                                                         OtnRouteRequestResponse routeReqRes,
                                                                         ConnectionRate connRate,
                                                                         String serviceRate,
                                                                         boolean isService,
                                                                         Provisionable provisionable) {
        logger.debug("Entering {}", "mapTransmissionParameters");
        Map<RateType, Map<String, String>> txParamMap = new EnumMap<>(RateType.class);
        logger.debug("miscTransmissionParamters:");
        for (NameAndValueString_T tx : txData.miscTransmissionParameters) {
            logger.debug("name is {}, value is {}", tx.name, tx.value);
        }
        logger.debug("secondaryTransmissionParamters:");
        for (SecondaryTXData_T secTx : txData.secondaryTxDataList) {
            logger.debug("txRate={}", secTx.txRate);
            for (NameAndValueString_T tx : secTx.txParameters) {
                logger.debug("name is {}, value is {}", tx.name, tx.value);
            }
        }

        // The primary layer is chosen from the connection rate and service flag.
        RateType primaryRateType = RateType.fromConnectionRate(connRate.getId(), isService);

        // creating default Tx parameter block
        populateDefaultTransmissionParams(txParamMap, serviceRate);

        // populating primary Tx data
        addPrimaryTxData(primaryRateType, txData, txParamMap);

        // populating secondary Tx data
        addSecondaryTxData(txData, txParamMap);

        // populating secondary Tx data from Route
        addSecondaryTxDataFromRoute(routeReqRes, txParamMap);

        // Runs after the route values are added, so encoding, wave shape and spectrum width also
        // reach ODUk when ODUk lacks them.
        consolidatePrimaryAndSecondaryLayerParams(txParamMap);

        // for an OTSiG Tunnel add the profileId to the ODUk and OTUk
        if (connRate == ConnectionRate.LR_OTSIG_TUNNEL &&
                provisionable.getLineModeProfile() != null) {
            Map<String, String> odukTxParamMap = txParamMap.getOrDefault(RateType.ODUk, new HashMap<>());
            Map<String, String> otukTxParamMap = txParamMap.getOrDefault(RateType.OTUk, new HashMap<>());

            odukTxParamMap.put("ProfileId", String.valueOf(provisionable.getLineModeProfile().getId()));
            otukTxParamMap.put("ProfileId", String.valueOf(provisionable.getLineModeProfile().getId()));
            txParamMap.put(RateType.ODUk, odukTxParamMap);
            txParamMap.put(RateType.OTUk, otukTxParamMap);
        }

        logger.debug("Leaving {} with: {}", "mapTransmissionParameters", txParamMap);
        return txParamMap;
    }

    /**
     * to populate the additional transmission parameters:
     * Encoding, waveShape, spectrumWidth, PortManagementMode, Frequency, receiveFrequency
     */
    private void addSecondaryTxDataFromRoute(OtnRouteRequestResponse routeReqRes,
                                             Map<RateType, Map<String, String>> txParamMap) {
        // Route-derived values go to OTUk and overwrite any value of the same name already there.
        Map<String, String> primaryTxMap = txParamMap.computeIfAbsent(RateType.OTUk, k -> new HashMap<>());
        primaryTxMap.put("Encoding", routeReqRes.getRouteRequest().getEncoding());
        primaryTxMap.put("waveShape", routeReqRes.getRouteRequest().getWaveShape());
        primaryTxMap.put("spectrumWidth", routeReqRes.getRouteRequest().getSpectrumWidth());

        // The value defaults to "OTU" when the key is absent.
        String portMgtMode = routeReqRes.getRouteRequest().getAdditionalInfo().getOrDefault(
                "PortManagementMode", "OTU");
        primaryTxMap.put("PortManagementMode", portMgtMode);

        // that code is used to map Frequency and receive frequency to Transmission parameters
        mapFrequencyTransmissionParameters(routeReqRes, primaryTxMap);
        logger.debug("addSecondaryTxDataFromRoute:: primaryTxMap={}", primaryTxMap);
    }

    /**
     * Each lambda constraint, working then protection, writes its object description as both the
     * transmit and the receive frequency, so the last lambda constraint wins. A failure is logged
     * and leaves what was written so far.
     */
    private void mapFrequencyTransmissionParameters(OtnRouteRequestResponse routeReqRes, Map<String, String> txParamMap) {
        try {

            RouteConstraint routeConstraints = routeReqRes.getRouteRequest().getRteConstraint().getRouteConstraints();
            routeConstraints.getWorkingConstraints().stream()
                    .filter(LambdaConstraintEntity.class::isInstance)
                    .forEach(constraintEntity -> updateFreqTxParam(txParamMap, ((LambdaConstraintEntity) constraintEntity)));

            routeConstraints.getProtectionConstraints().stream()
                    .filter(LambdaConstraintEntity.class::isInstance)
                    .forEach(constraintEntity -> updateFreqTxParam(txParamMap, ((LambdaConstraintEntity) constraintEntity)));
        } catch (Exception ex) {
            logger.error("Exception caught while mapping frequency transmission parameters", ex);
        }
    }

    /**
     * An empty or missing description leaves the map untouched.
     */
    private void updateFreqTxParam(Map<String, String> txParamMap, LambdaConstraintEntity lambdaConstraintEntity) {
        String frequency = lambdaConstraintEntity.getObjectDesc();
        logger.info("updateFreqTxParam() frequency : {}", frequency);
        if (frequency == null || frequency.isEmpty())
            return;

        logger.debug("Storing frequency and receiveFrequency in txParamMap: {}", frequency);
        txParamMap.put("Frequency", frequency);
        txParamMap.put("receiveFrequency", frequency);
    }

    /**
     * Keeps the entries whose key appears on one side only; keys present on both sides are dropped
     * whether or not their values agree. For example, {a=1,c=3} and {a=2,b=2} give {c=3,b=2}.
     */
    public static <T> Map<T, T> outerJoin(Map<T, T> left, Map<T, T> right) {
        Map<T, T> result = new HashMap<>();
        result.putAll(Maps.difference(left, right).entriesOnlyOnLeft());
        result.putAll(Maps.difference(left, right).entriesOnlyOnRight());
        return result;
    }

    /**
     * Gives each listed layer the parameters that it lacks and another listed layer has. With OTUk
     * {a=1,c=3} and ODUk {a=2,b=2}, the join is {c=3,b=2}, so OTUk ends as {a=1,c=3,b=2} and ODUk
     * as {a=2,b=2,c=3}; excluded names are never copied. A listed layer that was absent receives
     * the joined map itself, not a copy.
     */
    public void consolidateLayerParams(Map<RateType, Map<String, String>> paramMap, List<RateType> rates, List<String> excludedParams) {
        logger.debug("ENTER consolidateLayerParams: excludedParams={}, rates={}, paramMap={}", excludedParams, rates, paramMap);
        Map<String, String> outerJoinedParams = new HashMap<>();
        for (RateType rate : rates) {
            Map<String, String> params = paramMap.getOrDefault(rate, new HashMap<>());
            outerJoinedParams = outerJoin(outerJoinedParams, params);
        }

        excludedParams.forEach(outerJoinedParams::remove);

        for (RateType rate : rates) {
            if (paramMap.containsKey(rate)) {
                paramMap.get(rate).putAll(outerJoinedParams);
            } else {
                paramMap.put(rate, outerJoinedParams);
            }
        }

        logger.debug("EXIT consolidateLayerParams: paramMap={}", paramMap);
    }

    /**
     * Trail trace settings and tagProtocolId stay on the layer where they were set; everything
     * else is shared between OTUk and ODUk. DSR and ODUj share all their parameters.
     */
    public void consolidatePrimaryAndSecondaryLayerParams(Map<RateType, Map<String, String>> paramMap) {
        logger.debug("ENTER {}: {}", "consolidatePrimaryAndSecondaryLayerParams", paramMap);
        List<String> exclude = new ArrayList<>();
        // exclude the following trail trace parameters
        exclude.add("TrailTraceActualTx");
        exclude.add("TrailTraceExpectedRx");
        exclude.add("TrailTraceActualRx");
        exclude.add("TrailTraceExpectedRxMode");
        exclude.add("TrailTraceActualDestTx");
        exclude.add("TrailTraceExpectedDestRx");
        exclude.add("TrailTraceActualTxMode");
        exclude.add("TrailTraceActualRxMode");
        exclude.add("TrailTraceMonitor");

        exclude.add("tagProtocolId");

        // consolidate primary and secondary parameters into each layer
        consolidateLayerParams(paramMap,
                Arrays.asList(RateType.OTUk, RateType.ODUk),
                exclude);

        consolidateLayerParams(paramMap,
                Arrays.asList(RateType.DSR, RateType.ODUj),
                new ArrayList<>());

        logger.debug("EXIT {}: {}", "consolidatePrimaryAndSecondaryLayerParams", paramMap);
    }

    /**
     * Every SBN connection parameter goes into a single layer, chosen by
     * getRateTypeForSbnConnParams.
     */
    private Map<RateType, Map<String, String>> mapSbnConnParameters(ConnectionData_T connData,
                                                                    OtnRouteRequestResponse routeReqRes,
                                                                    ConnectionRate connRate,
                                                                    boolean isService) {
        logger.debug("Entering {}", "mapSbnConnParams");
        Map<RateType, Map<String, String>> sbnConnParamMap = new EnumMap<>(RateType.class);
        NameAndValueString_T[] sbnConnParameters = connData.sbnConnParams;
        RateType rateType = getRateTypeForSbnConnParams(routeReqRes, connRate, isService);
        sbnConnParamMap.put(rateType, convertNameValueListToHashMap(sbnConnParameters));
        logger.debug("Leaving {} with: {}", "mapSbnConnParams", sbnConnParamMap);
        return sbnConnParamMap;
    }

    /**
     * Server-ASON-routed requests, and ASON-routed network connections, keep their SBN parameters
     * on ODUk; all others use the layer of the connection rate.
     */
    private RateType getRateTypeForSbnConnParams(OtnRouteRequestResponse routeReqRes, ConnectionRate connRate, boolean isService) {
        RateType rateType = RateType.fromConnectionRate(connRate.getId(), isService);

        if (routeReqRes.getRouteRequest().isServerAsonRouted() || (!isService && routeReqRes.getRouteRequest().isAsonRouted())) {
            rateType = RateType.ODUk;
        }
        logger.debug("getRateTypeForSbnConnParams returning {}", rateType);
        return rateType;
    }


	

	/**
	 * Builds the per-layer connection parameters in a fixed order. OTUk and ODUk defaults come
	 * first, then the primary layer gets miscellaneous, assurance, admin, BFP, alien profile, SNC
	 * usage, ADM and modify-profile values. sbnConnParam_ entries are then removed, the layers are
	 * merged, and the route and alien values are applied; the final NE-type check can switch
	 * wavekey settings to manual.
	 */
	private Map<RateType, Map<String, String>> mapConnectionParameters(ConnectionData_T connData,
			ConnectionAdminData_T connAdminData, OtnRouteRequestResponse routeReqRes,
			ConnectionRate connRate, boolean isService, Provisionable provisionable)
			throws Exception {

		logger.debug("Entering mapConnectionParameters");

		Map<RateType, Map<String, String>> connParamMap = new EnumMap<>(RateType.class);

		populateDefaultConnectionParams(connParamMap, provisionable);

		RateType rateType = RateType.fromConnectionRate(connRate.getId(), isService);

		NameAndValueString_T[] connParameters = connData.miscConnectionParameters;
		for (NameAndValueString_T connParam : connParameters) {
			logger.debug("connParam name {}, value {}", connParam.name, connParam.value);
		}

		// Assurance parameters are added after the miscellaneous ones, so they win for a name
		// present in both.
		connParamMap.computeIfAbsent(rateType, k -> new HashMap<>()).putAll(convertNameValueListToHashMap(connParameters));

		NameAndValueString_T[] assuranceParameters = connData.assuranceParameters;

		connParamMap.computeIfAbsent(rateType, k -> new HashMap<>()).putAll(
				convertNameValueListToHashMap(assuranceParameters));

		mapConnectionParametersFromConnAdminData(connAdminData, connParamMap.get(rateType));

		logger.debug("before adding BFP details into connection parameters size is {}",connParamMap.get(rateType).size());
		connParamMap.get(rateType).putAll(mapBFPdetailsasConnParams(connRate,provisionable, isService));
		logger.debug("after adding BFP details into connection parameters size is {}",connParamMap.get(rateType).size());

		populateAlienProfileIdConnParam(connRate, isService,connParamMap.get(rateType),provisionable);
		populateSncUsagelabelConnParam(connRate, isService,connParamMap.get(rateType));
		populateConnParameterFromEndPoints(connRate, connParamMap.get(rateType),provisionable,connData);

		// Both modify operations are compared ignoring case.
		if("modifyOtsigProfile".equalsIgnoreCase(provisionable.getOperation())
				|| "modifyOtuStructure".equalsIgnoreCase(provisionable.getOperation()) ){
			populateModifyProfileIdConnParam(connRate, connParamMap.get(rateType),provisionable,connData);
		}


		// Runs before the layer merge, so sbnConnParam_ entries are not copied into other layers.
		filterConnectionParams(connParamMap);

		copyPrimaryLayerParamsToSecondaryLayers(connParamMap, routeReqRes);

		addSecondaryConnParamsFromRoute(routeReqRes, connParamMap);

		addAlienConnParamsFromRoute(connRate, isService, routeReqRes, connParamMap);

		// The same NE-type check also decides the wavekey switch below.
		logger.debug("Infinera Default param wavekeytype {}", NEResolver.is1830GX(provisionable.getTP_A1()));
		
		if(NEResolver.is1830GX(provisionable.getTP_A1())){
			 
			Map<String, String> connParams = connParamMap.computeIfAbsent(RateType.OTUk, k -> new HashMap<>());
			 
			// containsValue looks at every value in the map, not only at wavekeyType's. The
			// three-argument replace then changes each key only when its current value is exactly
			// the old one.
			if(connParams.containsKey("wavekeyType")&&connParams.containsValue("Automatic")) {
				connParams.replace("wavekeyConfiguration", "unkeyAuto", "unkeyManual");
				connParams.replace("wavekeyType", "Automatic", "Manual");
			}
			 logger.debug("Infinera Default param wavekeytype");
		 }
		
		 logger.debug("Leaving mapConnectionParameters with: {}", connParamMap);
		 
		return connParamMap;
	}

	/**
	 * Only when "Subsea 1.25GHZ" is yes, ignoring case: an OCH service gets the "alien" usage
	 * label and every other connection gets "payload".
	 */
	private void populateSncUsagelabelConnParam(ConnectionRate connRate, boolean isService,Map<String, String> connParamMap) {
		if(connParamMap.getOrDefault("Subsea 1.25GHZ", "no").equalsIgnoreCase("yes")){
			String usageLabel = (connRate == ConnectionRate.OCH && isService) ? "alien" : "payload";
			connParamMap.put("sncUsageLabel", usageLabel);

		}
	}

	/**
	 * Only for OTSIG tunnel and OTSIG rates. The upper-cased cardMode of each end is matched
	 * against the card modes listed for its card. isAdmSupported is set when at least one end's
	 * mode is listed for its card and at least one end's mode contains "adm".
	 * isAdmSupportedOnBothEnds is true only when both modes are listed and both contain "adm"; for
	 * example, a listed "ADM-1" with a listed "TRANSPONDER" gives isAdmSupported true but false on
	 * both ends. Both cards must have capability data for either key to be written.
	 */
	public void populateConnParameterFromEndPoints(ConnectionRate connRate, Map<String, String> connParamMap,Provisionable p,
			ConnectionData_T connData) throws Exception {
		logger.debug("Enter  ADM populateConnParameterFromEndPoints  = {} and Z-END tpidZEndCardMode = {}" , connRate,p.getTP_Z1().getPtpId());
		if (connRate == ConnectionRate.LR_OTSIG_TUNNEL || connRate == ConnectionRate.LR_OTSIG ) {
			logger.debug("A-END ADM populateConnParameterFromEndPoints = {} and Z-END tpidZEndCardMode = {}" , p.getTP_A1().getPtpId(),p.getTP_Z1().getPtpId());


			String aEndCardMode = genericOtnTpUtil.getOtnTpParamByTpIdParamNameStr(p.getTP_A1().getPtpId(),"cardMode").toUpperCase();
			String zEndCardMode = genericOtnTpUtil.getOtnTpParamByTpIdParamNameStr(p.getTP_Z1().getPtpId(),"cardMode").toUpperCase();
			logger.debug("aEndCardMode , zEndCardMode  = {} and Z-END tpidZEndCardMode = {}" , aEndCardMode,zEndCardMode);
			
			CardStaticCapability aEndCardCap = ccsWrapper.getCardStaticCapability(p.getTP_A1().neModel ,p.getTP_A1().neSoftwareVersion,p.getTP_A1().cardName);
			CardStaticCapability zEndCardCap	= ccsWrapper.getCardStaticCapability(p.getTP_Z1().neModel, p.getTP_Z1().neSoftwareVersion,p.getTP_Z1().cardName);
			List<String> cardModeListAend = new ArrayList<String>();
			List<String> cardModeListZend = new ArrayList<String>();
			Map<String,HashMap<String,String>> aendList = new HashMap<>();
			Map<String,HashMap<String,String>> zendList = new HashMap<>();
			if(aEndCardCap != null && zEndCardCap != null) {
				cardModeListAend = aEndCardCap.getCardDescription().getCardModeForConfFile();
				cardModeListZend = zEndCardCap.getCardDescription().getCardModeForConfFile();
				logger.debug("New cardModeList , cardModeListAend  = {} and Z-END cardModeListZend = {}" , cardModeListAend,cardModeListZend);

				// With no card modes listed for either card, neither ADM key is written.
				if (( cardModeListAend  != null && !cardModeListAend.isEmpty()) || (cardModeListZend!= null && !cardModeListZend.isEmpty())) {
					boolean Amatch = false;
					if (aEndCardMode != null && (cardModeListAend  != null && !cardModeListAend.isEmpty())) {

						Amatch = (aEndCardMode != null && cardModeListAend.stream().anyMatch(card -> card.equalsIgnoreCase(aEndCardMode)));
					}
					boolean Zmatch = false;
					if (zEndCardMode != null&& (cardModeListZend!= null && !cardModeListZend.isEmpty())) {
						Zmatch = (zEndCardMode != null && cardModeListZend.stream().anyMatch(card -> card.equalsIgnoreCase(zEndCardMode)));

					}
					if((Amatch || Zmatch) && ((aEndCardMode != null && aEndCardMode.toLowerCase().contains("adm")) || (zEndCardMode != null && zEndCardMode.toLowerCase().contains("adm")))){
						connParamMap.put("isAdmSupported", String.valueOf("true"));
					}
					// Check if ADM is allowed on both endpoints
					boolean isAdmAllowed = Amatch && Zmatch && Optional.ofNullable(aEndCardMode).map(String::toLowerCase).orElse("").contains("adm") && Optional.ofNullable(zEndCardMode).map(String::toLowerCase).orElse("").contains("adm");
					connParamMap.put("isAdmSupportedOnBothEnds", String.valueOf(isAdmAllowed));
				}
			}


		}
	}


	/**
	 * Copies the profile ids, baud rate and profile type of the line mode profile, but only for an
	 * OCH service that has one.
	 */
	private void populateAlienProfileIdConnParam(ConnectionRate connRate, boolean isService,Map<String, String> connParamMap,Provisionable provisionable){
		if(connRate == ConnectionRate.OCH && isService) {
			if(provisionable.getLineModeProfile() != null){
				connParamMap.put("iProfileId", String.valueOf(provisionable.getLineModeProfile().getiProfileid()));
				connParamMap.put("ProfileId", String.valueOf(provisionable.getLineModeProfile().getId()));
				connParamMap.put("BaseProfileId", String.valueOf(provisionable.getLineModeProfile().getBaseProfileid()));
				connParamMap.put("BaudRate", String.valueOf(provisionable.getLineModeProfile().getBaudrate()));
				connParamMap.put("ProfileType", String.valueOf(provisionable.getLineModeProfile().getProfileType()));
			}
		}
	}

	/**
	 * Records the modify operation and any oldProfileId given in the miscellaneous parameters. An
	 * OTSIG tunnel with new profile ids gets every field of that profile, and its payloadtype1 is
	 * either the given one or the best OTU type for the change. A modifyOtuStructure request with
	 * a given payloadtype1 keeps it, and the pack category defaults to "category-1".
	 */
	private void populateModifyProfileIdConnParam(ConnectionRate connRate, Map<String, String> connParamMap,Provisionable provisionable, ConnectionData_T connData){
		connParamMap.put("ModifyOperation", provisionable.getOperation());
		NameAndValueString_T[] connParameters = connData.miscConnectionParameters;
		for (NameAndValueString_T connParam: connParameters) {
			if ("oldProfileId".equals(connParam.name)){
				connParamMap.put("oldProfileId", connParam.value);
			}
		}
		if (connRate == ConnectionRate.LR_OTSIG_TUNNEL &&
				StringUtils.isNotBlank(provisionable.getProfileIds()) && StringUtils.isNotEmpty(provisionable.getProfileIds())) {
			logger.debug("Entering populateModifyProfileIdConnParam");
			
				// The profile ids text must be a single integer; it is parsed as the id of the new
				// profile.
				LineModeProfile lmp = customprofilemanager.fetchLineProfileDetails(Integer.parseInt(provisionable.getProfileIds()));
				connParamMap.put("iProfileId", String.valueOf(lmp.getiProfileid()));
				connParamMap.put("ProfileId", String.valueOf(lmp.getId()));
				connParamMap.put("BaseProfileId", String.valueOf(lmp.getBaseProfileid()));
				connParamMap.put("BaudRate", String.valueOf(lmp.getBaudrate()));
				connParamMap.put("ProfileType", String.valueOf(lmp.getProfileType()));
				connParamMap.put("Encoding", String.valueOf(lmp.getEncoding()));
				connParamMap.put("clOtuType",String.valueOf(lmp.getClOtuType()));
				connParamMap.put("fecType",String.valueOf(lmp.getFectype()));
				connParamMap.put("payloadRate",String.valueOf(lmp.getPayloadRate()));
				connParamMap.put("phaseEncoding",String.valueOf(lmp.getPhaseEncoding()));
				connParamMap.put("txShape",String.valueOf(lmp.getTxshape()));


				if (StringUtils.isNotBlank(provisionable.getPayloadtype1())) {
					connParamMap.put("payloadtype1", provisionable.getPayloadtype1());
				} else {
					// With no payloadtype1 given, the OTU type to add is derived from the current
					// connection's OTU type and the payload rates of its old profile and of the
					// new profile.
					LineModeProfile lmpExisting = customprofilemanager.fetchLineProfileDetails(Integer.parseInt(provisionable.getCurrentNc().getProfileId()));
					logger.debug("Originalprofiledetails >> for ConnectionId= {}, payloadRate is {}, otutype is {}", provisionable.getCurrentNc().getId(), lmpExisting.getPayloadRate(), provisionable.getCurrentNc().getOtutype());
					String targetOtuType = otuTypeFindHelper.getAddedOtuType(provisionable.getCurrentNc().getOtutype(), Integer.parseInt(lmpExisting.getPayloadRate()), Integer.parseInt(lmp.getPayloadRate()));

					logger.debug("Targetprofiledetails >> best suitable OtuType is {}", targetOtuType);
					if (StringUtils.isNotBlank(targetOtuType)) {
						List<String> otuType = otuTypeFindHelper.getOtuType(Integer.valueOf(provisionable.getProfileIds()));
						logger.debug("OtuTypes from otutype.conf is {}", otuType);
						if (otuType != null && !otuType.isEmpty()) {
							// With several configured OTU types, the one equal to the target is
							// used, or else the first; with one configured type, that type is
							// used.
							if (otuType.size() != 1) {
								boolean found = false;
								for (int i = 0; i < otuType.size(); i++) {
									if (otuType.get(i).equalsIgnoreCase(targetOtuType)) {
										connParamMap.put("payloadtype1", otuType.get(i));
										logger.debug("Searching otutype found in otutype.conf, so update {} to payloadtype1 parameter", otuType.get(i));
										found = true;
										break;
									}
								}
								if (!found) {
									connParamMap.put("payloadtype1", otuType.get(0));
									logger.debug("Searching otutype not found in otutype.conf, so update default otutype, {} to payloadtype1", otuType.get(0));
								}
							} else {
								connParamMap.put("payloadtype1", otuType.get(0));
								logger.debug("OtuType as only one value so update {} to payloadtype1 parameter", otuType.get(0));
							}
						}
					}
				}
			
		} else if("modifyOtuStructure".equalsIgnoreCase(provisionable.getOperation())
				&& StringUtils.isNotBlank(provisionable.getPayloadtype1())){
			logger.debug("modifyOtuStructure payloadtype1{}",provisionable.getPayloadtype1());
			connParamMap.put("payloadtype1", provisionable.getPayloadtype1());
		}
		
		String inservice_conn_packcategory = provisionable.getPackCategory();
		logger.debug("modifyOtuStructure inservice_conn_packcategory={}",inservice_conn_packcategory);
		if (StringUtils.isNotBlank(inservice_conn_packcategory)) {
			connParamMap.put("inserviceconnpackcategory", inservice_conn_packcategory);
		} else {
			connParamMap.put("inserviceconnpackcategory", "category-1");
		}
	}

	

	/**
	 * Copies the customer name, priority, quality and VPN id, which may be null values; a null
	 * admin record adds nothing.
	 */
	private void mapConnectionParametersFromConnAdminData(ConnectionAdminData_T connAdminData,
			Map<String,String> paramMap) {

		logger.debug("Entering mapConnectionParametersFromConnAdminData");

		if (connAdminData == null) {
			logger.debug("input connAdminData is null, Leaving mapConnectionParametersFromConnAdminData");
			return;
		}
		paramMap.put("customerName", connAdminData.customerName);
		paramMap.put("customerPriority", connAdminData.customerPriority);
		paramMap.put("quality", connAdminData.quality);
		paramMap.put("vpnId", connAdminData.vpnId);

		logger.debug("Leaving mapConnectionParametersFromConnAdminData");

	}


	/**
	 * Single-fiber requests mark OTUk with isUniOverBi=yes. The enhanced protection type is then
	 * copied from OTUk back onto the route request, as null when absent.
	 */
	private void addSecondaryConnParamsFromRoute(
			OtnRouteRequestResponse routeReqRes,
			Map<RateType, Map<String, String>> connParamMap) {

		Map<String, String> connParams = connParamMap.computeIfAbsent(RateType.OTUk, k -> new HashMap<>());

		if (routeReqRes.getRouteRequest().isSingleFiber()) {
			connParams.put("isUniOverBi", "yes");
			// The first check passes on any key holding unkeyManual and any key holding Automatic;
			// only a wavekeyType that is exactly Automatic is changed.
			if(connParams.containsKey("wavekeyConfiguration") && connParams.containsValue("unkeyManual") && connParams.containsKey("wavekeyType") && connParams.containsValue("Automatic")){
				connParams.replace("wavekeyType", "Automatic", "Manual");
				}
		}

		routeReqRes.getRouteRequest().setEnhProtectionType(connParams.get("enhancedprotectiontype"));
	}


	/**
	 * The same single-fiber and enhanced-protection handling as for OTUk, applied to the OCH layer
	 * of an OCH service. For such a service it overrides the value set from OTUk.
	 */
	private void addAlienConnParamsFromRoute(ConnectionRate connRate,boolean isService,
			OtnRouteRequestResponse routeReqRes,
			Map<RateType, Map<String, String>> connParamMap) {

		logger.debug("Enter addAlienConnParamsFromRoute isServcie {}, connRate {} " , isService , connRate);

		if(isService && connRate == ConnectionRate.OCH) {
			Map<String, String> connParams = connParamMap.computeIfAbsent(RateType.OCH, k -> new HashMap<>());
			if (routeReqRes.getRouteRequest().isSingleFiber()) {
				connParams.put("isUniOverBi", "yes");
				if(connParams.containsKey("wavekeyConfiguration") && connParams.containsValue("unkeyManual") && connParams.containsKey("wavekeyType") && connParams.containsValue("Automatic")){
					connParams.replace("wavekeyType", "Automatic", "Manual");
				}
			}

			logger.debug("retrieved enhancedprotectiontype = {}", connParams.get("enhancedprotectiontype"));
			routeReqRes.getRouteRequest().setEnhProtectionType(connParams.get("enhancedprotectiontype"));
		}

		logger.debug("Exit addAlienConnParamsFromRoute.");
	}



	/**
	 * Removes every parameter whose name starts with "sbnConnParam_" from all rate layers.
	 *
	 * @param connParamMap
	 */
	private void filterConnectionParams(Map<RateType, Map<String, String>> connParamMap) {
		connParamMap.forEach((rateType, connParams) ->
				connParams.keySet().removeIf(paramName -> paramName.startsWith("sbnConnParam_")));
	}

	/**
	 * Settles linkUtilProfile between OTUk and ODUk: a non-DEFAULT OTUk value is copied to ODUk;
	 * else a non-DEFAULT ODUk value is copied to OTUk; else a missing ODUk value becomes DEFAULT.
	 * OTUk then takes all ODUk parameters, ODUj takes all DSR ones and, for single-layer requests,
	 * OTUk takes all ODUj ones too.
	 */
	private void copyPrimaryLayerParamsToSecondaryLayers(
			Map<RateType, Map<String, String>> paramMap, OtnRouteRequestResponse routeReqRes) {

		Map<String, String> otukParams = paramMap.computeIfAbsent(RateType.OTUk, k -> new HashMap<>());
		// When ODUk is absent, this map is not stored back, though its values still reach OTUk
		// through the putAll below.
		Map<String, String> odukParams = paramMap.getOrDefault(RateType.ODUk,new HashMap<>());
		logger.debug(" before odukParams {}",odukParams);
		logger.debug(" before otukParams {}",otukParams);
		String otukLinkUtilProfile = otukParams.get("linkUtilProfile");
		String odukLinkUtilProfile = odukParams.get("linkUtilProfile");
		if(!"DEFAULT".equals(otukLinkUtilProfile) && otukLinkUtilProfile != null) {
			odukParams.put("linkUtilProfile", otukLinkUtilProfile);
		}else if(!"DEFAULT".equals(odukLinkUtilProfile) && odukLinkUtilProfile != null){
			otukParams.put("linkUtilProfile", odukLinkUtilProfile);
		}else if(odukLinkUtilProfile == null){
			odukParams.put("linkUtilProfile", "DEFAULT");
		}
		// ODUk values overwrite OTUk values of the same name at this point.
		otukParams.putAll(odukParams);
		paramMap.computeIfAbsent(RateType.ODUj, j -> new HashMap<>()).putAll(paramMap.getOrDefault(RateType.DSR, new HashMap<>()));
		if(routeReqRes.getRouteRequest() != null && !routeReqRes.getRouteRequest().isMultiLayerRequest()) {
			paramMap.computeIfAbsent(RateType.OTUk, k -> new HashMap<>()).putAll(
					paramMap.getOrDefault(RateType.ODUj, new HashMap<>()));
		}
	}

	/**
	 * Each secondary list is added to the layer of its transmission rate; a later list for the
	 * same layer overwrites earlier values of the same name.
	 */
	private void addSecondaryTxData(TransmissionData_T txData,
			Map<RateType, Map<String, String>> txParamMap) {
		for(SecondaryTXData_T secTxData : txData.secondaryTxDataList) {
			short txRate = secTxData.txRate;
			logger.debug("txRate is {}",txRate);
			RateType secondaryRateType = RateType.fromTransmissionRate(secTxData.txRate);
			Map<String, String> secondaryTxParamMap = convertNameValueListToHashMap(secTxData.txParameters);
			txParamMap.computeIfAbsent(secondaryRateType, k -> new HashMap<>()).putAll(secondaryTxParamMap);

		}
		logger.debug("addSecondaryTxData:: txParamMap={}", txParamMap);
	}

	/**
	 * Trail trace mode and ids are set first, and the merge keeps those values when a
	 * miscellaneous parameter has the same name.
	 */
	private void addPrimaryTxData(RateType rateType, TransmissionData_T txData,
			Map<RateType, Map<String, String>> txParamMap) {

		Map<String, String> primaryTxData = txParamMap.computeIfAbsent(rateType, p -> new HashMap<>());

		primaryTxData.put("TrailTraceMonitor", mapTtiMode(txData.pathTraceIdMode));
		primaryTxData.put("TrailTraceActualTx", txData.aToZPathTraceId);
		primaryTxData.put("TrailTraceExpectedRx", txData.zToAPathTraceId);

		Map<String, String> miscTxData = convertNameValueListToHashMap(
				txData.miscTransmissionParameters);

		miscTxData.forEach((k,v) -> primaryTxData.merge(k, v, (v1,v2) -> v1));

		logger.debug("addPrimaryTxData:: primaryTxData={}", primaryTxData);
	}

	/**
	 * Maps the path trace mode to its text: ENABLED, DISABLED, sourceEnabled, destinationEnabled
	 * or enabled. PTIM_NONE, null and any other mode give UNKNOWN.
	 */
	private String mapTtiMode(PathTraceIdMode_T pathTraceIdModeT) {
		String ttiMode = "UNKNOWN";
		if (pathTraceIdModeT == PathTraceIdMode_T.PTIM_ENABLE) {
			ttiMode = "ENABLED";
		}

		if (pathTraceIdModeT == PathTraceIdMode_T.PTIM_DISABLE) {
			ttiMode = "DISABLED";
		}

		if (pathTraceIdModeT == PathTraceIdMode_T.PTIM_NONE) {
			ttiMode = "UNKNOWN";
		}

		if (pathTraceIdModeT == PathTraceIdMode_T.PTIM_SRC_ENABLE) {
			ttiMode = "sourceEnabled";
		}

		if (pathTraceIdModeT == PathTraceIdMode_T.PTIM_SINK_ENABLE) {
			ttiMode = "destinationEnabled";
		}

		if (pathTraceIdModeT == PathTraceIdMode_T.PTIM_SRC_AND_SINK_ENABLE) {
			ttiMode = "enabled";
		}

		return ttiMode;
	}

	/**
	 * Null entries and entries with empty names are skipped; a repeated name keeps its last value.
	 */
	private Map<String, String> convertNameValueListToHashMap(NameAndValueString_T[] nvList) {
		Map<String, String> ret = new HashMap<String, String>();
		for (NameAndValueString_T nv : nvList) {
			if ((nv != null) && (!StringUtils.isEmpty(nv.name))) {
				ret.put(nv.name, nv.value);
			}
		}
		return ret;
	}

	private void populateDefaultConnectionParams(Map<RateType, Map<String, String>> connParamMap,
			Provisionable provisionable) {

		populateDefaultPrimaryConnectionParams(connParamMap);
		populateDefaultSecondaryConnectionParams(connParamMap, provisionable);
	}

	/**
	 * Replaces any existing ODUk map with one holding linkUtilProfile=DEFAULT.
	 */
	public void populateDefaultPrimaryConnectionParams(Map<RateType, Map<String, String>> connParamMap) {
		Map<String, String> defaultParams = new HashMap<String, String>();
		defaultParams.put("linkUtilProfile", "DEFAULT");
		connParamMap.put(RateType.ODUk, defaultParams);
	}

	/**
	 * Replaces any existing OTUk map with the wavekey and uncommissioned-link defaults. Requests
	 * outside the control plane are also keyed, and an assurance linkUtilProfile is copied as
	 * text.
	 */
	public void populateDefaultSecondaryConnectionParams(Map<RateType, Map<String, String>> connParamMap,
			Provisionable provisionable) {
		Map<String, String> defaultParams = new HashMap<String, String>();
		defaultParams.put("wavekeyType", "Automatic");
		if (!provisionable.isControlledPlane()) {
			defaultParams.put("wavekeyConfiguration", "keyed");
		}
		defaultParams.put("allowUncommissionedLink", "yes");

		if ((provisionable != null) && (provisionable.getAssuranceParameters() != null)
				&& (provisionable.getAssuranceParameters().get("linkUtilProfile") != null)) {

			Object linkutil = provisionable.getAssuranceParameters().get("linkUtilProfile");
			logger.debug("linkUtilProfile {} ", linkutil);
			String linkUtilProfile;

			if (linkutil != null) {
				linkUtilProfile = String.valueOf(linkutil);
				defaultParams.put("linkUtilProfile", linkUtilProfile);
			} else {
				defaultParams.put("linkUtilProfile", "DEFAULT");
			}
		}

		connParamMap.put(RateType.OTUk, defaultParams);
		logger.debug("populateDefaultSecondaryConnectionParams:: connParamMap={}", connParamMap);
	}

	/**
	 * Replaces any existing ODUj map with one holding only the signal type.
	 */
	private void populateDefaultTransmissionParams(Map<RateType, Map<String, String>> txParamMap, String serviceRate) {
		Map<String, String> defaultParams = new HashMap<String, String>();
		defaultParams.put("signalType", serviceRate);
		txParamMap.put(RateType.ODUj, defaultParams);
		logger.debug("populateDefaultTransmissionParams:: serviceRate={}, defaultParams={}", serviceRate,
				defaultParams);
	}

	/**
	 * Only an OTSIG tunnel with a line mode profile gets the profile ids, baud rate and profile
	 * type; every other case returns an empty map.
	 */
	public Map<String, String> mapBFPdetailsasConnParams(ConnectionRate _connRate, Provisionable provisionable,
			boolean isService) {
		logger.debug("entered mapBFPdetailsasConnParams");
		Map<String, String> bfpDetails = new HashMap<String, String>();
		if (_connRate == ConnectionRate.LR_OTSIG_TUNNEL && (provisionable.getLineModeProfile() != null)) {
			logger.debug("LineModeProfile object found mappingBFPdetailsasConnParams");
			bfpDetails.put("iProfileId", String.valueOf(provisionable.getLineModeProfile().getiProfileid()));
			bfpDetails.put("ProfileId", String.valueOf(provisionable.getLineModeProfile().getId()));
			bfpDetails.put("BaseProfileId", String.valueOf(provisionable.getLineModeProfile().getBaseProfileid()));
			bfpDetails.put("BaudRate", provisionable.getLineModeProfile().getBaudrate());
			bfpDetails.put("ProfileType", provisionable.getLineModeProfile().getProfileType());
			logger.debug("BFPConnParamMap details are {}", bfpDetails.size());

		}

		return bfpDetails;
	}

	/**
	 * Rebuilds the working and, for 1+1 end-to-end protected trails, protection paths of an ASON
	 * trail from its cross-connect route rows. Each row is placed on main or spare by its route
	 * resource type, and the 3R port elements and regens are added per route. The trail's end
	 * ports, including internal OS elements, are mapped as well. Order sensitivity is false for
	 * both paths.
	 */
	public List<PathData> prepareRouteResponseForNonPCERerouting(final Integer trailId) {

		logger.trace("Enter prepareRouteResponseForNonPCERerouting with trailId - {}", trailId);

		AsonTrail asonTrail = otnAsonGenericService.get(AsonTrail.class, trailId);

		List<ThreeR> threeR = otnAsonGenericService.get(ThreeR.class, Filter.eq("belongTrailId", trailId));

		List<AsonRerouteData> threeRDetails = new ArrayList<AsonRerouteData>();

		if (threeR != null && !threeR.isEmpty()) {
			// 3R details are fetched only when the trail owns at least one ThreeR.
			threeRDetails = asonOtnServerIntfc.getThreeRDetails(trailId);
		}

		List<AsonRerouteData> asonOtneXprteList = asonOtnServerIntfc.getAsonOtneXprteDetails(trailId);

		// this route data is used for transformation directly
		BaseRouteData baseRouteDataService = new BaseRouteData();
		BaseRouteData baseRouteDataProtected = new BaseRouteData();

		List<BaseRouteElement> routeElementsMain = new ArrayList<BaseRouteElement>();
		List<BaseRouteElement> routeElementsSpare = new ArrayList<BaseRouteElement>();

		Set<Integer> threeRSet = new HashSet<Integer>();
		Set<Integer> threeRSpareSet = new HashSet<Integer>();

		EndPoint aEndPoint = new EndPoint();
		EndPoint zEndPoint = new EndPoint();
		EndPointPair primaryEndPointPair = new EndPointPair();
		Boolean orderSensitiveFlag = false;

		for (AsonRerouteData asonOtneXprte : asonOtneXprteList) {
			// Create 2 route elements one for main path another for spare
			// path
			// populate data to respective route elements. Also form 2 base
			// route data containing its route elements of
			// service
			// and protection path

			Set<Double> freqList = new HashSet<Double>();

			BaseRouteElement baseRouteElementMain = new BaseRouteElement();
			BaseRouteElement baseRouteElementSpare = new BaseRouteElement();
			freqList.add(Double.parseDouble(asonOtneXprte.getUsedFrequency()));
			Long otnMapperId = asonOtneXprte.getServerId();

			// Route resource type 0 goes to main and 3 to spare; any other value, or none, goes to
			// main.
			if (null != asonOtneXprte.getRouteResType() && asonOtneXprte.getRouteResType().intValue() == 0) {
				logger.debug("Adding data to routeElementsMain for otnMapperId - {} ", otnMapperId);
				asonDiscoveryImpl.setBaseRouteElement(baseRouteElementMain, otnMapperId.intValue(), freqList, "OMS");
				routeElementsMain.add(baseRouteElementMain);
				// 3R port elements follow the element of the server whose trail they belong to.
				setThreeRMainDetails(threeRDetails, routeElementsMain, threeRSet, asonOtneXprte);
			}

			else if (null != asonOtneXprte.getRouteResType() && asonOtneXprte.getRouteResType().intValue() == 3) {
				logger.debug("Adding data to routeElementsSpare for otnMapperId - {} ", otnMapperId);
				asonDiscoveryImpl.setBaseRouteElement(baseRouteElementSpare, otnMapperId.intValue(), freqList, "OMS");
				routeElementsSpare.add(baseRouteElementSpare);
				setThreeRSpareDetails(threeRDetails, routeElementsSpare, threeRSpareSet, asonOtneXprte);
			} else {
				logger.debug("Route role is not valid, so adding data to routeElementsMain for otnMapperId - {} ",
						otnMapperId);
				asonDiscoveryImpl.setBaseRouteElement(baseRouteElementMain, otnMapperId.intValue(), freqList, "OMS");
				routeElementsMain.add(baseRouteElementMain);
				setThreeRMainDetails(threeRDetails, routeElementsMain, threeRSet, asonOtneXprte);
			}

		}

		logger.debug("routeElementsMain : {}", routeElementsMain);
		logger.debug("routeElementsSpare : {}", routeElementsSpare);

		Set<Regen> regens = new HashSet<Regen>();

		// Working and protection regens are kept apart here, unlike in the CC2N rebuild.
		for (Integer threerid : threeRSet) {

			Regen regen = setRegenData(threerid);

			regens.add(regen);
		}

		Set<Regen> regensForSpare = new HashSet<Regen>();

		for (Integer threerid : threeRSpareSet) {

			Regen regen = setRegenData(threerid);

			regensForSpare.add(regen);
		}

		AsonSbnconnends asonSbnConnEnds = asonTrail.getSbnconnends().get(0);
		// Creating EndPointPair object
		Port aPort = asonSbnConnEnds.getaPort();
		Port zPort = asonSbnConnEnds.getzPort();

		logger.debug("asonSbnConnEnds A Port : id {}, userlabel : {}", aPort.getId(), aPort.getGuiLabel());
		logger.debug("asonSbnConnEnds Z Port : id {}, userlabel : {}", zPort.getId(), zPort.getGuiLabel());

		asonDiscoveryImpl.mapEndPointForCpService(aPort, zPort, aEndPoint, zEndPoint, asonTrail.getWdmTrailLayer());

		primaryEndPointPair.setSrcEndPoint(aEndPoint);
		primaryEndPointPair.setSinkEndPoint(zEndPoint);

		// Adds the internal OS elements for the A and Z ports to main, and to spare when
		// protected. A failure is logged and the paths are built without them.
		try {
			asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(aPort, routeElementsMain, false, false, false, false);
			asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(zPort, routeElementsMain, true, false, false, false);
			if (asonTrail.getProtType() == ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt) {
				asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(aPort, routeElementsSpare, false, true, false,
						false);
				asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(zPort, routeElementsSpare, true, true, false,
						false);
			}
		} catch (Exception e) {
			logger.error("Exception while populating routeData, Internal OS is not present in DB", e);
		}

		baseRouteDataService.setRouteElements(routeElementsMain);
		baseRouteDataService.setRegens(regens);
		baseRouteDataService.setPrimaryEndPointPair(primaryEndPointPair);
		baseRouteDataService.setBaseRouteDataType(BaseRouteDataType.WORKING);

		// Serialized only for the trace log inside mapToJson.
		mapToJson(baseRouteDataService);
		logger.trace("baseRouteDataService - BaseRouteElement returned after mapToJson for Main Route");

		List<PathData> pathDatas = null;

		if (asonTrail.getProtType() == ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt) {

			baseRouteDataProtected.setRouteElements(routeElementsSpare);
			baseRouteDataProtected.setRegens(regensForSpare);
			baseRouteDataProtected.setPrimaryEndPointPair(primaryEndPointPair);
			baseRouteDataProtected.setBaseRouteDataType(BaseRouteDataType.PROTECTION);

			mapToJson(baseRouteDataProtected);
			logger.trace("baseRouteDataProtected - BaseRouteElement returned after mapToJson for Spare Route");

			List<BaseRouteData> baseRouteDataList = new ArrayList<BaseRouteData>(
					Arrays.asList(baseRouteDataService, baseRouteDataProtected));

			pathDatas = routeProxy.transformPathData(baseRouteDataList, orderSensitiveFlag);
			logger.trace("PathData returned after transformPathData for Main & Spare Route");

		} else {

			List<BaseRouteData> baseRouteDataList = new ArrayList<BaseRouteData>(
					Arrays.asList(baseRouteDataService));

			pathDatas = routeProxy.transformPathData(baseRouteDataList, orderSensitiveFlag);
			logger.trace("PathData returned after transformPathData for Main Route");

		}

		logger.trace("Exit prepareRouteResponseForNonPCERerouting");

		return pathDatas;

	}

	/**
	 * For every 3R record of the server's trail not yet seen, the 3R id is recorded once and its A
	 * and Z ports are added as spare route elements.
	 */
	private void setThreeRSpareDetails(List<AsonRerouteData> threeRDetails, List<BaseRouteElement> routeElementsSpare,
			Set<Integer> threeRSpareSet, AsonRerouteData asonOtneXprte) {

		if (threeRDetails != null && !threeRDetails.isEmpty()) {
			for (AsonRerouteData threeRdata : threeRDetails) {
				if (threeRdata.getThreeRTrailId().equals(asonOtneXprte.getTrailId().intValue())
						&& !threeRSpareSet.contains(threeRdata.getThreeRid())) {
					logger.debug("Adding 3R data to routeElementsSpare for ThreeRid - {}, ThreeRTrailId - {}",
							threeRdata.getThreeRid(), threeRdata.getThreeRTrailId());
					threeRSpareSet.add(threeRdata.getThreeRid());

					Port threeRaPort = otnAsonGenericService.get(Port.class, threeRdata.getaPortId());
					Port threeRzPort = otnAsonGenericService.get(Port.class, threeRdata.getzPortId());

					asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(threeRaPort, routeElementsSpare, false, true,
							false, true);
					asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(threeRzPort, routeElementsSpare, false, true,
							false, true);
				}
			}
		}
	}

	/**
	 * Same as the spare variant, adding to the main route elements and the main 3R id set.
	 */
	private void setThreeRMainDetails(List<AsonRerouteData> threeRDetails, List<BaseRouteElement> routeElementsMain,
			Set<Integer> threeRSet, AsonRerouteData asonOtneXprte) {

		if (threeRDetails != null && !threeRDetails.isEmpty()) {
			for (AsonRerouteData threeRdata : threeRDetails) {
				if (threeRdata.getThreeRTrailId().equals(asonOtneXprte.getTrailId().intValue())
						&& !threeRSet.contains(threeRdata.getThreeRid())) {
					logger.debug("Adding 3R data to routeElementsMain for ThreeRid - {}, ThreeRTrailId - {}",
							threeRdata.getThreeRid(), threeRdata.getThreeRTrailId());
					threeRSet.add(threeRdata.getThreeRid());

					Port threeRaPort = otnAsonGenericService.get(Port.class, threeRdata.getaPortId());
					Port threeRzPort = otnAsonGenericService.get(Port.class, threeRdata.getzPortId());

					asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(threeRaPort, routeElementsMain, false, false,
							false, true);
					asonDiscoveryUtil.addBaseRouteForEndpointsInternalOS(threeRzPort, routeElementsMain, false, false,
							false, true);
				}
			}
		}
	}

	/**
	 * Builds the Regen for a 3R id and maps each of its filter ports, translated to an OTN TP id
	 * on the OTN NE, to the OTN mapper id of the OMS trail it feeds. Filter ports missing from the
	 * database are skipped.
	 */
	private Regen setRegenData(Integer threerid) {
		Regen regen = asonDiscoveryImpl.populateRegen(threerid, false);

		List<AsonRerouteData> filterToOmsList = asonOtnServerIntfc.getFilterToOmsTrailMapDetails(threerid);
		Map<Long, Long> filterToOmsTrailMap = new HashMap<Long, Long>();

		for (AsonRerouteData filterToOms : filterToOmsList) {
			Port filterPort = otnAsonGenericService.get(Port.class, filterToOms.getThreeRFilterPortId());
			if (filterPort != null) {
				logger.debug("filterPort - {}", filterPort);

				BigDecimal otnANeId = asonDiscoveryUtil.getOtnNeIdFromNprNeId(filterPort.getNeId());
				Long tp = asonDiscoveryUtil.getOtnPortIdFromAsonPrt(filterPort, String.valueOf(otnANeId), false);
				logger.debug("tp: {}", tp);

				filterToOmsTrailMap.put(tp, filterToOms.getThreeROtnMapperId().longValue());
			}
		}

		regen.setFilterToOmsTrailMap(filterToOmsTrailMap);

		return regen;
	}

	/**
	 * Marks the EndPoint as using a fixed grid frequency when its pluggable
	 * module is a ZR type, since ZR pluggables only support the fixed grid
	 * concept.
	 * 
	 * @param ep
	 *            the end point to update
	 */
	private void setFixedGridFrequencyOnEndPointForZR(EndPoint ep) {

		if (ep == null)
			return;

		if (ep.getAssociatedPhysicalPortId() == null)
			return;

		Long ptpId = ep.getAssociatedPhysicalPortId();

		ArrayList<Long> ptpIdList = new ArrayList<Long>();
		ptpIdList.add(ptpId);

		// get the pluggableModuleType for this ptpIdList
		List<OtnTpParameter> tpParamList = otnTpUtil.getTPParamsByTpIdList(ptpIdList, 1055);

		// Any parameter equal to the ZR module type, ignoring case, sets the fixed-grid flag;
		// nothing here ever clears it.
		for (OtnTpParameter aParam : tpParamList) {

			String pluggableModuleType = aParam.getNetworkparametervalue();
			logger.debug("Got pluggableModuleType={}, for ptpIdList={}", pluggableModuleType, ptpIdList);
			if (!StringUtils.isEmpty(pluggableModuleType)
					&& ("Q28-DCO-100G-ZR".equalsIgnoreCase(pluggableModuleType))) {
				ep.setFixedGridFrequency(true);
				logger.debug("set FixedGridFrequency to -TRUE- for EndPoint with ptpId={}", ptpId);
			}
		}

	}
}
