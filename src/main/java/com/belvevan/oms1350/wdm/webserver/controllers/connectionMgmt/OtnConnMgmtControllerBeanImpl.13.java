package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;
import com.belvevan.oms1350.wdm.appserver.common.WdmOperationImpl;
import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.latency.ConnLatencyHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.servicetesting.ServiceTestingHelper;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.belvevan.oms1350.wdm.common.model.latency.ConnLatencySetReqResp;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ComputeserviceTestingMeasurementResponse;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceTestingAbortReqResp;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.BwResizeRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequestForMultiServices;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nokia.umc.route.preview.model.PreviewRoutesResponse;
import com.nokia.umc.route.preview.model.PreviewRoutesResponseForMultiServices;
import com.nokia.umc.route.preview.model.RouteRequestHeader;
import com.nokia.wsnoc.wdm.appserver.helpers.connections.prov.ConnectionInputList;
import com.nokia.wsnoc.wdm.appserver.helpers.connections.prov.CustomServiceTestingParam;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.async.DeferredResult;

public class OtnConnMgmtControllerBeanImpl implements OtnConnMgmtControllerBean {

    static final Logger log = LoggerFactory.getLogger(OtnConnMgmtControllerBeanImpl.class);

    @Autowired
    ConnectionLCService service;

    @Autowired
    @Qualifier("connectionInventoryHelper")
    ConnectionObjectFactory connObjectFactory;

    @Autowired
    ConnLatencyHelper latencyHelper;

    @Autowired
    ServiceTestingHelper stHelper;

    /**
     * Triggers a custom service test on the given connections (at most 24).
     *
     * @param customParams
     * @param measurementType
     * @param httpSession
     * @return ComputeserviceTestingMeasurementResponse
     */
    @Override
    public ComputeserviceTestingMeasurementResponse triggerCustomServiceTesting(CustomServiceTestingParam customParams, String measurementType, HttpServletRequest httpSession) {
		ComputeserviceTestingMeasurementResponse response = new ComputeserviceTestingMeasurementResponse();

		int idsize = 0;
		int nameSize = 0;
		String targetObjectsId[] = null;
		String targetObjectsName[] = null;

		log.debug("connection input list : {} ", customParams.getConnectionNameList());
		List<String> connectionNames = customParams.getConnectionNameList();
		ConnectionInputList connectionInputList = new ConnectionInputList(connectionNames);

		log.debug("connectionInputList : {}", connectionInputList);
		if (connectionInputList.getConnectionIdList() != null)
			idsize = connectionInputList.getConnectionIdList().size();
		if (connectionInputList.getConnectionNameList() != null)
			nameSize = connectionInputList.getConnectionNameList().size();

		// The 24 limit applies to each list separately, so 24 ids plus 24 names passes this check.
		if (idsize > 24 || nameSize > 24) {
			response.setMessage(
					"The Maximum Number of Simultaneous Service Tests is 24. Please select fewer connections and try again.");
			return response;
		}

		// Only these three measurement types, compared ignoring case, reach the service; any other
		// value returns a response carrying only an error message.
		if (measurementType.equalsIgnoreCase("PRBSandLatency")
				|| measurementType.equalsIgnoreCase("ServiceTesting_BitErrorRateAndLatency")
				|| measurementType.equalsIgnoreCase("PRBSwithPM")) {
			log.debug("Inside IF condition measurement type is PRBSandLatency");

			ArrayList<Object> inputs = new ArrayList<>();
			inputs.add(connectionInputList);
			final WdmRequest req = new WdmRequestImpl();
			req.setInputs(inputs);
			req.setTestType(customParams.getTestType());
			req.setTestDirection(customParams.getTestDirection());
			req.setTestScope(customParams.getTestScope());
			req.setExternalFiberJumpers(customParams.getExternalFiberJumpers());
			req.setQmarginMonitoring(customParams.isQmarginMonitoring());
			req.setEthernetIdleMonitoringDirection(customParams.getEthernetIdleMonitoringDirection());
			req.setEthernetIdleObservationPeriod(customParams.getEthernetIdleObservationPeriod());
			req.setEthernetIdleMeasurementFrequency(customParams.getEthernetIdleMeasurementFrequency());
			req.setPrbsMonitoringDirection(customParams.getPrbsMonitoringDirection());
			req.setPrbsObservationPeriod(customParams.getPrbsObservationPeriod());
			req.setPrbsMeasurementFrequency(customParams.getPrbsMeasurementFrequency());
			req.setFailureThresholdODUBBE_ODU4(customParams.getFailureThresholdODUBBE_ODU4());
			req.setFailureThresholdODUBBE_ODUFlex400Gbe(customParams.getFailureThresholdODUBBE_ODUFlex400Gbe());
			req.setFailureThresholdODUBBE_ODUTC1(customParams.getFailureThresholdODUBBE_ODUTC1());
			req.setFailureThresholdODUBBE_ODUTC4(customParams.getFailureThresholdODUBBE_ODUTC4());
			req.setFailureThresholdODUBBE_ODUTC8(customParams.getFailureThresholdODUBBE_ODUTC8());
			req.setFailureThresholdForODUUAS(customParams.getFailureThresholdForODUUAS());
	        req.setFailureThresholdForFEC_UCB(customParams.getFailureThresholdForFEC_UCB());
	        req.setFailureThresholdCVPCS_100G(customParams.getFailureThresholdCVPCS_100G());
	        req.setFailureThresholdCVPCS_400G(customParams.getFailureThresholdCVPCS_400G());
	        req.setFailureThresholdCVPCS_800G(customParams.getFailureThresholdCVPCS_800G());

			req.setFailureThresholdForOneWayPrbsMeasurement(customParams.getFailureThresholdForOneWayPrbsMeasurement());
			req.setFailureThresholdForRoundTripPrbsMeasurement(
					customParams.getFailureThresholdForRoundTripPrbsMeasurement());
			req.setPmCounters(customParams.getPmCounters());
			req.setLatencyObservationPeriod(customParams.getLatencyObservationPeriod());
			req.setLatencyMeasurementFrequency(customParams.getLatencyMeasurementFrequency());
			req.setErrorInsertionMonitoringDirection(customParams.getErrorInsertionMonitoringDirection());
			req.setErrorInsertionObservationPeriod(customParams.getErrorInsertionObservationPeriod());
			req.setErrorInsertionMeasurementFrequency(customParams.getErrorInsertionMeasurementFrequency());

			log.debug("req = {}", req.toString());
			try {
				// On success the returned object replaces the locally built response, so a message
				// set earlier would not survive.
				response = service.ComputeCustomServiceTesting(req, httpSession);
			} catch (NullPointerException lx) {
				response.setMessage("Invalid Connection Id/Connection Name");
				log.debug("Service Test Exception : {} ", lx);
				lx.printStackTrace();
			}
		} else {
			response.setMessage("Measurement Type is not valid");
		}
		return response;
	}

    /**
     * Sets connection Latency value in Connection
     *
     * @param connLatencyInfo
     * @param httpSession
     * @return ConnLatencySetReqResp
     */
    @Override
    public ConnLatencySetReqResp setConnectionLatency(ConnLatencySetReqResp connLatencyInfo,
            final HttpServletRequest httpSession) {
        ConnLatencySetReqResp response = latencyHelper.setConnectionLatency(connLatencyInfo.getConnLatencyInfo());
        return response;
    }

    /**
     * Gets connection Latency value
     *
     * @param connLatencyInfo
     * @param httpSession
     * @return ConnLatencySetReqResp
     */
    @Override
    public ConnLatencySetReqResp getConnectionLatency(ConnLatencySetReqResp connLatencyInfo,final HttpServletRequest httpSession) {

        ConnLatencySetReqResp response = latencyHelper.getConnectionLatency(connLatencyInfo.getConnLatencyInfo());
        return response;
    }

	/**
	 * Action method to get preview routes
	 *
	 * @param req
	 * @return deferredPreviewResponse
	 */
    @Override
    public DeferredResult<PreviewRoutesResponse> getPreviewRoutes(final OtnConnectionRequest req) {
    	DeferredResult<PreviewRoutesResponse> response =null;
        // The JSON dump is for the debug log only; a serialization failure is logged and the
        // preview continues.
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.enable(SerializationFeature.INDENT_OUTPUT);
            final String reqStr = mapper.writeValueAsString(req);

            log.debug("getPreviewRoutes :  PreviewRouteRequest set {}", reqStr);

        } catch (JsonProcessingException e) {
            log.error("getPreviewRoutes:JsonProcessingException  ", e);
        }


    	final String serviceName = "PreviewRoutes";

    	WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
        operation.setUserLabel(serviceName);

        final String broadcast = req.getBroadcast();
        if (broadcast != null && (broadcast.equalsIgnoreCase("yes") || broadcast.equalsIgnoreCase("true"))) {
            // Broadcast previews get a 10 minute timeout (10 * 60 * 1000 = 600000 ms); other
            // previews keep the operation's default.
            operation.setTimeout(10 * 60 * 1000L);
        }
        final WdmRequest wdmReq = operation.getRequest();
        ArrayList<Object> inputs = new ArrayList<>();
        RouteRequestHeader rrh = new RouteRequestHeader();
        rrh.setServiceName("computePath");
        inputs.add(rrh);
        wdmReq.setInputs(inputs);

        Provisionable provisionable = OtnConnectionTransformer.transformToProvisionable(req, operation, true);
        // For a broadcast request the provisionable is sent with broadcast off and forced to a
        // bidirectional shape; the Y-cable switch mode is only overwritten when one was already
        // set.
        if (broadcast != null && (broadcast.equalsIgnoreCase("yes") || broadcast.equalsIgnoreCase("true"))) {
            provisionable.setBroadcast("false");
            if(provisionable.getYCABLESwitchmode()!=null)
            	provisionable.setYCABLESwitchmode("bi");
            provisionable.setXhrConnectionType("CD_BI");
            provisionable.setConnectionshape("8");
        }
        final String value = req.getASONRouted();
        // ASON-routed connections use order step 5, all others step 2; any value other than "yes"
        // or "true", including null, counts as not routed.
        if(value != null && (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true"))) {
          provisionable.setOrderstep(5);
        }
        else {
            provisionable.setOrderstep(2);
        }
        // Rollback defaults to enabled when the property is absent; only a value other than "true"
        // (case ignored) turns it off.
        final String rollback = getOmsAppProperties().getProperty("previewRollback", "true");
        if(rollback.equalsIgnoreCase("true"))
            provisionable.setrollBack(true);
        else
        	 provisionable.setrollBack(false);
        provisionable.setPreviewRouteFlag(true);
        provisionable.setNumberOfPaths(getOmsAppProperties().getProperty("numberOfPaths", "5"));
        // Platinum-protected integrated trails ask for 15 candidate paths, overriding the
        // configured numberOfPaths.
        if(provisionable.getProtectiontype() == Wdm_ProtectionType.PT_PLATINUM &&
        		provisionable.isTrail() && provisionable.isIntegratedProvisioning())
        	provisionable.setNumberOfPaths("15");
        log.debug("getPreviewRoutes :  creating previewRoutes Service with Provisionable {} ", provisionable);

        final OtnDeferredResult<PreviewRoutesResponse> deferredPreviewResponse = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());
        response = deferredPreviewResponse.getDeferredResult();
        final OtnListenableWdmResponseHandler responseHandler = createWdmResponseListener();
        responseHandler.setCallback(new PreviewRouteResponseHandler(operation, this.getLocale(), deferredPreviewResponse));

        // The request is dispatched after the callback is registered on the handler; the handler
        // then listens on the returned future and completes the DeferredResult when the route
        // computation answers.
        final CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.previewRouteRequest(wdmReq, provisionable));
        responseHandler.addListener(future);
        log.debug("getPreviewRoutes :  returning");
        return response;
    }

    /**
     * Action method to get preview routes for multiple service
     *
     * @param req
     * @return deferredPreviewResponse
     */
    @Override
    public DeferredResult<PreviewRoutesResponseForMultiServices> getPreviewRouteForMultiServices(
    		final List<OtnConnectionRequestForMultiServices> req, Map<String, String> additionalParams,final String numberOfServices,
    		String requestType) {
    	try {
    		ObjectMapper mapper = new ObjectMapper();
            mapper.enable(SerializationFeature.INDENT_OUTPUT);
            final String reqStr = mapper.writeValueAsString(req);

            log.debug("getPreviewRouteForMultiServices:request string {}", reqStr);

    	} catch (JsonProcessingException e) {
            log.error("getPreviewRouteForMultiServices:JsonProcessingException  ", e);
    	}

    	// Validation runs after the request is logged, so a rejected request still appears in the
    	// debug log.
    	validatePreviewRouteForMultiServices(req, requestType);

		// Add additional param entries for the port specification of each request
        if(additionalParams == null ) {
        	additionalParams = new HashMap<>();
        }

        ObjectMapper objectMapper = new ObjectMapper();
        // Keys carry the request's list index, e.g. the third request's A-end ports go under
        // "aEndPorts_2"; the receiver must read them by the same position, so the order of req
        // must not change before the transform below.
        for (int i = 0; i < req.size(); i++) {
            OtnConnectionRequestForMultiServices connReq = req.get(i);
            try {
                if (connReq.getAEndPorts() != null && !connReq.getAEndPorts().isEmpty()) {
                    String aEndPortsJson = objectMapper.writeValueAsString(connReq.getAEndPorts());
                    additionalParams.put("aEndPorts_" + i, aEndPortsJson);
                    log.debug("DELETEME -- {}, {} has been added!", "aEndPorts_" + i, aEndPortsJson);
                }

                if (connReq.getZEndPorts() != null && !connReq.getZEndPorts().isEmpty()) {
                    String zEndPortsJson = objectMapper.writeValueAsString(connReq.getZEndPorts());
                    additionalParams.put("zEndPorts_" + i, zEndPortsJson);
                    log.debug("DELETEME -- {}, {} has been added!", "zEndPorts_" + i, zEndPortsJson);
                }
                if (connReq.getEndPortFormatType() != null && !connReq.getEndPortFormatType().trim().isEmpty()) {
                    additionalParams.put("endPortFormatType_" + i, connReq.getEndPortFormatType());
                    log.debug("DELETEME -- {}, {} has been added!", "endPortFormatType_" + i, connReq.getEndPortFormatType());
                }
            } catch (JsonProcessingException e) {
            	log.error("getPreviewRouteForMultiServices: Error serializing port specification data for request {}: {}", i, e.getMessage());
            }
        }

    	final String serviceName = "previewRoutesForMultiServices";

    	WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
        operation.setUserLabel(serviceName);
        // 1750000 ms is about 29 minutes, longer than the 10 minute broadcast timeout of the
        // single-service preview because several services are computed in one operation.
        operation.setTimeout(1750000L);
        final WdmRequest wdmReq = operation.getRequest();
        final ArrayList<Object> inputs = new ArrayList<>();
        final RouteRequestHeader rrh = new RouteRequestHeader();
        rrh.setServiceName("computePath");
        inputs.add(rrh);
        inputs.add(requestType);
        wdmReq.setInputs(inputs);

        List<Provisionable> provisionables = OtnConnectionTransformer.transformToProvisionable(req, operation);
        String isAsonRouted = null;
        String rollback = null;
        for(final Provisionable provisionable : provisionables) {
	        // The ASON flag here comes from each provisionable's ASON parameters rather than from
	        // a top-level request field.
	        isAsonRouted = (String)provisionable.getAsonParameters().get("isAsonRouted");
	        if(isAsonRouted != null && (isAsonRouted.equalsIgnoreCase("yes") || isAsonRouted.equalsIgnoreCase("true"))) {
	          provisionable.setOrderstep(5);
	        }
	        else {
	            provisionable.setOrderstep(2);
	        }
	         rollback = getOmsAppProperties().getProperty("previewRollback", "true");
	        if(rollback.equalsIgnoreCase("true"))
	            provisionable.setrollBack(true);
	        else
	        	 provisionable.setrollBack(false);
	        // numberOfServices is passed as the path count of every provisionable.
	        provisionable.setNumberOfPaths(numberOfServices);
	        provisionable.setPreviewRouteFlag(true);
	        provisionable.setBroadcast("false");
        }

        final OtnDeferredResult<PreviewRoutesResponseForMultiServices> deferredPreviewResponse = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());

        DeferredResult<PreviewRoutesResponseForMultiServices> response = deferredPreviewResponse.getDeferredResult();
        final OtnListenableWdmResponseHandler responseHandler = createWdmResponseListener();
        responseHandler.setCallback(new PreviewRouteForMultiServicesHandler(operation, this.getLocale(), deferredPreviewResponse));

        // All provisionables travel in one message with the shared additionalParams map, so the
        // per-request keys built above are the only link between a port specification and its
        // request index.
        final CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.previewRoutesForMultiServices(wdmReq, provisionables, additionalParams));
        responseHandler.addListener(future);
        log.debug("getPreviewRouteForMultiServices : returning response");
        return response;
    }
    @Override
    public HashMap<String, Object> getConnecInfoForMOtn(final String connIdStr) {
		HashMap<String,Object> result = new HashMap<>();
		// Any failure is logged and an empty map is returned instead of an error.
		try {
			result = service.retrieveConnDataForMOtn(connIdStr);
		} catch(Exception ex) {
            log.error("Caught exception ", ex);
        }
		log.debug("getConnecInfoForMOtn -  returning : {}", result);
        return result;
	}
    /**
     * Action method to resize bandwidth
     *
     * @param req
     * @param httpSession
     * @param locale
     * @return DeferredResult<OtnConnectionResponse>
     */
    @Override
    public DeferredResult<OtnConnectionResponse> autoResizeBandwidth(final BwResizeRequest req, HttpSession httpSession,
		Locale locale) {
        final String serviceName = "BandwidthAdjustment";

        WdmOperation operation = null;

        // Validation happens before the operation is created, so an invalid request creates no
        // operation and no activity log entry.
        resizeBwValidators(req);

        DeferredResult<OtnConnectionResponse> result = null;

        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(req.getConnectionId());
        conn.setOrdernumber(req.getOrderNumber());
        conn.setOrderid(req.getOrderId());
        conn.setActiontype(req.getActionType());
        conn.setConnectionname(req.getConnectionName());
        conn.set("type", req.getRearrangeType());
        conn.set("bandwidth", req.getBandwidth());
        conn.set("context", req.getContext());

        operation.setUserLabel(req.getConnectionName());
        final String[] targetObjects = { req.getConnectionName() };
        operation.logActivity(serviceName, targetObjects);


        final OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();
        final OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));

        // The request is sent only after the callback is attached and the DeferredResult exists,
        // so a fast completion still finds a handler to resolve the HTTP response.
        final CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.bandwidthAdjustment(operation.getRequest(), conn));
        rx.addListener(future);

        return result;
    }

    public DeferredResult<OtnConnectionResponse> modifyProfile(final OtnConnectionRequest req) {
		String serviceName = "";
        WdmOperation operation = null;
        String targetName = "";
        // Only the two operation names below set a service name; for any other value the operation
        // is created with an empty service name and a null provisionable.
        if("modifyOtsigProfile".equalsIgnoreCase(req.getOperation())) {
            serviceName = "MODIFYPROFILE";
            targetName = "ModifyOtsigProfile";
        }
        else if("modifyOtuStructure".equalsIgnoreCase(req.getOperation())) {
            serviceName = "MODIFYOTUSTRUCTURE";
            targetName = "ModifyOtuStructure";
        }

        DeferredResult<OtnConnectionResponse> result = null;

        operation = getWdmOperationFactory().createOperation(serviceName);
        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(req.getConnectionid());
        conn.setProfileids(req.getLineModeProfile());

		Provisionable provisionable = null;

		operation = getWdmOperationFactory().createOperation(serviceName);
        if("modifyOtsigProfile".equalsIgnoreCase(req.getOperation())) {
            provisionable = OtnConnectionTransformer.transformModifyProfileDataToProvisionable(req, operation, true);
        }
        else if("modifyOtuStructure".equalsIgnoreCase(req.getOperation())) {
            provisionable = OtnConnectionTransformer.transformToProvisionable(req, operation, true);
        }

        // The connection name for the activity log is read from inventory by id, so the connection
        // id must parse as a long.
        final String otnConnName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", Long.valueOf(req.getConnectionid()));
        final String[] targetObjects = { otnConnName };
        operation.getActivityLogProxy().setLogEnabled(true);
        operation.logActivity(targetName, targetObjects, req);

        // Only request ids above 10 are copied onto the operation; smaller ones leave the
        // operation's own id in place.
        if(req != null && req.getRequestId() > 10L) {
			((WdmOperationImpl)operation).setRequestId(req.getRequestId());
		}

        final OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());

        result = otnDeferred.getDeferredResult();
        final OtnListenableWdmResponseHandler rx = createWdmResponseListener();

        // This handler also receives the message factory, unlike the plain response handlers used
        // by the other actions.
        OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred);
        rx.setCallback(handler);

        final CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.modifyProfile(operation.getRequest(), provisionable, conn));
        rx.addListener(future);

        return result;
    }

    @Override
    public ServiceTestingAbortReqResp abortServiceTesting(final ConnectionInputList connectionInputList,
    		final HttpServletRequest httpSession) {
        return stHelper.setServiceTestingToAbort(connectionInputList, httpSession);
    }

	}
