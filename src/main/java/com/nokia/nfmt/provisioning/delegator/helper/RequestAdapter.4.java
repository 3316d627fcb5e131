package com.nokia.nfmt.provisioning.delegator.helper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.lucent.oms.util.GenericException;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.enums.RateType;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.gre.enums.ConnectionPlaneType;
import com.nokia.nfmt.gre.model.EndPointPair;
import com.nokia.nfmt.gre.model.OtnCurrentConnectionData;
import com.nokia.nfmt.gre.model.OtnCurrentRouteData;
import com.nokia.nfmt.gre.model.OtnRouteRequest;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.gre.pathfinderagent.CurrentConnectionData;
import com.nokia.nfmt.gre.pathfinderagent.CurrentRouteData;
import com.nokia.nfmt.gre.pathfinderagent.RouteRequest;
import com.nokia.nfmt.gre.pathfinderagent.RouteRequestResponse;
import com.nokia.nfmt.gre.pathfinderagent.RouteResponse;
import com.nokia.nfmt.model.ProvisionableRequest;
import com.nokia.nfmt.model.ReRouteConnectionRequest;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.JobUpdate.ResponseStatus;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProvisioningRequestType;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class RequestAdapter {
	private final Logger logger = LoggerFactory.getLogger(RequestAdapter.class);

	@Autowired
	@Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;
	
	@Autowired
	private GenericOtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("routingConstraintAdapter")
	RoutingConstraintAdapter rcAdapter;

	@Autowired
	@Qualifier("ccsWrapper")
	CcsWrapper ccsWrapper;

	/**
	 * The spectrum width is computed from the source of endpoint pair 1, so pair 1 has to be set
	 * before this is called. It is stored as a decimal string, for example 75 becomes "75".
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
	 * Decides whether a request is layer 0. An OCH connection rate always counts as L0. Otherwise
	 * the source TP is resolved in this order: the port id on the source endpoint if it is
	 * non-negative, then the A1 TP looked up by name, NE and rate, whose PTP is used, then the
	 * source endpoint's PTP id. The request is L0 only when the resolved TP is an OT line port; if
	 * no TP is found it is not L0.
	 */
	private boolean isL0ProvisioningRequest(ProvisioningRequestResponse requestResponse, RouteRequest rteRequest) {
		OtnTp srctp = null;
			
		if(requestResponse.getProvisionableRequest().getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH) {
			return true;
		}
		else if(rteRequest.getEndPtPair1().getSrcEndPoint().getPortId() != null && rteRequest.getEndPtPair1().getSrcEndPoint().getPortId() >= 0)
		{	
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
	 * OTSiG tunnels take their own endpoint mapping. For every other rate, pair 1 comes from
	 * A1/Z1, and pair 2 is mapped only when A2 or Z2 exists. A null mapping leaves the pair
	 * already on the request untouched.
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
	
	public OtnRouteRequestResponse constructRouteDataForReRoute(ProvisioningRequestResponse requestResponse,RouteRequestResponse originalRouteRequestResponse, boolean needToUpdateRoutingConstraint) throws GenericException{
		logger.debug("Provisionable: {}", requestResponse.getProvisionableRequest());
		
		OtnRouteRequest rteRequest = constructRouteRequest(requestResponse, false);	
		copyEndPointsFromOriginalRouteData(originalRouteRequestResponse, rteRequest);
		TPData tpDataA = requestResponse.getProvisionableRequest().getTP_A1();
		TPData tpDataZ = requestResponse.getProvisionableRequest().getTP_Z1();
		// If either end is part of an ODU pool, endpoint pair 1 copied from the original route is
		// replaced by one mapped fresh from the A1/Z1 TPs, mapped as single layer. Pair 2 is
		// always kept from the original.
		if ((tpDataA != null && genericOtnTpUtil.isTpPartOfOduPool(tpDataA.getTpName()))
				|| (tpDataZ != null && genericOtnTpUtil.isTpPartOfOduPool(tpDataZ.getTpName()))) {
			// A null result leaves the copied pair 1 in place, so a failed mapping never clears
			// the endpoint.
			EndPointPair pair1 = mapEndPointPairFromTP(tpDataA, tpDataZ,
					requestResponse.getProvisionableRequest().getServicerate(),false);
			if (pair1 != null)
				rteRequest.setEndPtPair1(pair1);
		}
		
		if(originalRouteRequestResponse.getRouteRequest().isUseFixedXCsInRoute()){
			rteRequest.setUseFixedXCsInRoute(true);
		}
		// A single-fiber route carries two lambdas, one per direction. The flex-grid transmit and
		// receive values are copied only when both are present, never just one of them.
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
		// The original request is cast to OtnRouteRequest, so this path only accepts OTN route
		// requests. Only a "true" multiLayerWalk value is carried over; any other value, or none,
		// leaves the new request's additional info unchanged.
		if(((OtnRouteRequest)originalRouteRequestResponse.getRouteRequest()).getAdditionalInfo() !=null &&
				"true".equalsIgnoreCase((String) ((OtnRouteRequest)originalRouteRequestResponse.getRouteRequest()).getAdditionalInfo().get("multiLayerWalk"))){

			rteRequest.getAdditionalInfo().put("multiLayerWalk", "true");
		}
		// Set after the endpoints are final, because the L0 check reads the source endpoint of
		// pair 1.
		setL0Request(requestResponse, rteRequest);

		// The reroute keeps the original spectrum width as it stands and does not derive it again
		// from the new request.
		rteRequest.setSpectrumWidth(originalRouteRequestResponse.getRouteRequest().getSpectrumWidth());
		
		// With the flag set, the constraints are rebuilt from the user's provisionable request
		// with the original ones as the base; otherwise the original constraints are reused as
		// they are.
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
	 * Rebuilds the route request from the stored data of the original connection rather than from
	 * the user request. The request is marked as REROUTE and carries the original paths as current
	 * route data. The requestResponse argument is not read here.
	 */
	public OtnRouteRequestResponse constructReRouteDataForModifyCapacity(OtnNetworkconnection originalNc, ProvisioningRequestResponse requestResponse) throws Exception {
		logger.debug("Entering constructReRouteDataForModifyCapacity");		
		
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
	 * Stamps the original connection's name on both the provisionable request, when one exists,
	 * and the route request, and marks the route request as REROUTE.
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
	 * Reroute driven by the user request: the routing constraints are rebuilt from that request,
	 * validations are skipped, and the original paths and connection identity are attached so the
	 * original route can be related to the new one.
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


	private CurrentRouteData getRouteDataOfOriginalConnection(OtnNetworkconnection originalNc, RouteRequestResponse originalRouteRequestResponse) {
		logger.debug("Entering getRouteDataOfOriginalConnection: {}", originalRouteRequestResponse);

		CurrentRouteData currentRouteData = new OtnCurrentRouteData();
		currentRouteData.setCurrentPaths(originalRouteRequestResponse.getRouteResponse().getAllPaths());
		currentRouteData.setSpectrumWidth(originalNc.getSpectrumwidth());

		// A missing or empty ProfileId parameter becomes profile 0. A non-numeric value makes
		// Integer.parseInt throw NumberFormatException. The parameter is read a second time for
		// the parse.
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

	
	public RouteRequestResponse getRouteRequestResponseOfOriginalConnection(OtnNetworkconnection originalNc) throws Exception{

		logger.debug("Entering getRouteRequestResponseOfOriginalConnection: {}", originalNc.getConnectionid());
		RouteRequestResponse routeRequestResponse = getReRouteConnectionRequestFromOriginalConnection(originalNc).getOtnRouteRequestResponse();
		logger.debug("Leaving getRouteRequestResponseOfOriginalConnection {}", routeRequestResponse);
		return routeRequestResponse;
	}
	
	/**
	 * Builds the request that converts the current route into the nominal route. Path computation
	 * is skipped, so the route comes from the prepared request and response rather than from a new
	 * calculation.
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
	 * A connection without a provisionable request is treated as migrated. One is built for it
	 * from the connection's own fields, the connection is marked in effect, and protection, layer
	 * rate, name, spectrum width and path category are filled into the route request. Both kinds
	 * of connection then get convertCurrentToNominalRoute set to "yes" under their rate type.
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
			// Servicerate equal to the Not_Applicable layer rate marks a network connection rather
			// than a service, so isService becomes false and RateType.fromConnectionRate below
			// picks the non-service rate type for the same connection rate.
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
			((OtnRouteRequest)req.getOtnRouteRequestResponse().getRouteRequest()).setProtectionType(ProtectionType.fromValue(otnNc.getProtectiontype().getId()));
			((OtnRouteRequest)req.getOtnRouteRequestResponse().getRouteRequest()).setLayerRate(LayerRate.fromValue(otnNc.getConnectionrate().getId()));
			((OtnRouteRequest)req.getOtnRouteRequestResponse().getRouteRequest()).setConnectionName(otnNc.getConnectionname());
			if(otnNc.getSpectrumwidth() !=null) {
				((OtnRouteRequest)req.getOtnRouteRequestResponse().getRouteRequest()).setSpectrumWidth(otnNc.getSpectrumwidth().toString());
			}
			logger.debug("connection category is {}", otnNc.getConnectioncategory());
			// Only the GMRE-and-managed category maps to the mixed plane; every other category is
			// treated as control plane.
			if(otnNc.getConnectioncategory().equals(ConnectionCategory.CcGmreAndManagedPlane)) {
				((OtnRouteRequest)req.getOtnRouteRequestResponse().getRouteRequest()).setPathCategory(ConnectionPlaneType.MIXED_MANAGED_CONTROL_PLANE);
			}
			else {
				((OtnRouteRequest)req.getOtnRouteRequestResponse().getRouteRequest()).setPathCategory(ConnectionPlaneType.CONTROL_PLANE);
			}
			logger.debug("routeRequest is {}", ((OtnRouteRequest)req.getOtnRouteRequestResponse().getRouteRequest()) );
		}
		
		// Both branches reach this point with a provisionable request set, either the one already
		// on the request or the one built above for a migrated connection, so this dereference
		// does not meet null.
		connParams = req.getProvisionableRequest().getConnParams();
		
		if (connParams == null) {
			connParams = new EnumMap<RateType, Map<String, String>>(RateType.class);
			req.getProvisionableRequest().setConnParams(connParams);
		}
		RateType rateType = RateType.fromConnectionRate(otnNc.getConnectionrate().getId(), req.getProvisionableRequest().isServiceType());

		// computeIfAbsent keeps any parameters already stored under this rate type and only adds
		// the conversion flag and user name, so earlier entries for the same rate type survive.
		Map<String, String> params = connParams.computeIfAbsent(rateType, p -> new HashMap<String, String>());
		params.put("convertCurrentToNominalRoute", "yes");
		
		if (req.getUser() != null) {
			params.put("userName", req.getUser());
		}
	    logger.debug("Leaving populateConnectionParamCC2N, req is {}, connParams is {}", req, req.getProvisionableRequest().getConnParams() );

	}
	
	/**
	 * A new response always starts InProgress with an empty error list, and the connection name is
	 * kept in its additional data under "connectionName".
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

}
