/*
 * Takes a provisioning request through a chain of asynchronous steps: it builds a route request
 * from the user request, computes the route with the gpc route engine, runs analyzeRoute and
 * inventoryRoute, and then sends a single-layer createConnectionOrder to the workflow manager. The
 * final request/response object is handed to the caller's callback in a map. Validation runs first
 * and can stop the whole flow. Sending the order can block until an asynchronous reply arrives,
 * but only for internal connection creation. The validators and routingDataHelper come through
 * setters, while the other collaborators are injected.
 */
package com.nokia.nfmt.provisioning.delegator.service;

import org.springframework.stereotype.Service;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.CreateConnectionServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.HelperConnLCServiceListener;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.HelperConnectionAdminData_T;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.HelperConnectionData_T;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.HelperOrderData_T;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.HelperScheduleData_T;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.HelperTransmissionData_T;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizOpticalImpairmentRouting;
import com.belvevan.oms1350.wdm.common.util.Debug;
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.orderDefs.OrderData_T;
import com.lucent.oms.idl.routeDefs.RoutingData_T;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_T;
import com.lucent.oms.util.GenericException;
import com.nokia.nfmt.delegator.interfaces.RequestValidator;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.provisioning.delegator.helper.RequestAdapter;
import com.nokia.nfmt.provisioning.helper.RoutingDataHelper;
import com.nokia.nfmt.route.exception.PathNotFoundException;
import com.nokia.nfmt.route.gpc.services.RouteServiceHelper;
import com.nokia.nfmt.route.interfaces.OtnRouteProxy;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

@Service("genericDelegator")
public class GenericDelegatorService extends AbstractDelegatorService {

	/**
	 * Set through setValidators and passed to validateRequest. If validation fails, the request is
	 * dropped before any async work starts, and the callback is not updated.
	 */
	private List<RequestValidator> validators;
	private OtnRouteProxy mxpRouteProxy; 
	@Autowired
	CreateConnectionServiceHelper createConHelper;

	/**
	 * Every computeRoute call in this class goes to this qualified bean.
	 */
	@Autowired
	@Qualifier("gpcRoutingEngine")
	private OtnRouteProxy gpcRouteProxy; 

	@Autowired
	private RouteServiceHelper routeServiceHelper;

	/**
	 * Not injected: setRoutingDataHelper must be called before processUserRequest runs, because
	 * getSingleLayerRoutingData uses this field directly.
	 */
	private RoutingDataHelper routingDataHelper;

	@Autowired
	private RequestAdapter adapter;

	Logger logger = LoggerFactory.getLogger(GenericDelegatorService.class);

	/**
	 * Named logger that gets the full field dump of every structure sent with
	 * createConnectionOrder, at debug level.
	 */
	final static Logger INTERFACE_LOG = LoggerFactory.getLogger("interface.log");

	@Override
	@Transactional("otnAsonTransactionManager")
	public void directUserRequest(ProvisioningRequestResponse requestResponse, OtnAsonServiceCallback callback) {
		if (!validateRequest(validators, requestResponse))
			return;

		// Each stage runs on the executor and receives the previous stage's
		// OtnRouteRequestResponse. analyzeRoute and processUserRequest also get the original
		// request, so the last stage returns that request with its response filled in.
		CompletableFuture<ProvisioningRequestResponse> requestWorkFlow =
				CompletableFuture.supplyAsync(()-> constructRouteRequestFromUserRequest(requestResponse,callback),executor)
				.thenApplyAsync(routeReqRes -> computeRoute(routeReqRes, callback), executor)
				.thenApplyAsync(routeReqRes -> analyzeRoute(requestResponse, routeReqRes, callback), executor)
				.thenApplyAsync(routeReqRes -> inventoryRoute(routeReqRes, callback), executor)
				.thenApplyAsync(routeReqRes -> processUserRequest(requestResponse, routeReqRes, callback), executor);
		// join blocks the calling thread, which holds the transaction, until every stage ends. An
		// exception thrown in any stage comes out of join wrapped in a CompletionException, so
		// callback.update is not reached.
		ProvisioningRequestResponse r = requestWorkFlow.join();
		Map<String , Object> result = new HashMap<>();
		// Callers read the finished request and its response back under this key.
		result.put("RequestAndResponse" , r);
		callback.update(result);
	}

	@Override
	public OtnRouteRequestResponse computeRoute(OtnRouteRequestResponse routeReqResp, OtnAsonServiceCallback callback) throws PathNotFoundException {
		// A PathNotFoundException thrown here fails the future in directUserRequest, so the later
		// stages do not run.
		return gpcRouteProxy.computeRoute(routeReqResp,callback);
	}

	@Override
	public ProvisioningRequestResponse processUserRequest( ProvisioningRequestResponse userReqResponse , OtnRouteRequestResponse routeReqRes, OtnAsonServiceCallback callback) {
		// The route result is turned into single-layer routing data. The request ids from the
		// route response, joined into one String by getAllRequestIds, become the "connReqId"
		// parameter of the order. The response that comes back replaces the user request's
		// response.
		RoutingData_T routingData = getSingleLayerRoutingData(userReqResponse, routeReqRes);
		// send single layer create connection request
		userReqResponse.setUserRequestResponse(sendSingleLayerConnectionRequest(routingData ,userReqResponse.getProvisionableRequest(), userReqResponse.getUserRequestResponse() ,
				routeServiceHelper.getAllRequestIds(routeReqRes.getRouteResponse()) , callback ));

		return userReqResponse;
	}

	/**
	 * Builds the IDL order structures from the Provisionable through its helper wrappers, sends
	 * createConnectionOrder and, for internal connections, waits for the async reply. Failures,
	 * including timeouts and every thrown Throwable, are recorded on wdmResponse as failed
	 * messages instead of being thrown. The same wdmResponse object is returned.
	 */
	private WdmResponse sendSingleLayerConnectionRequest(RoutingData_T routingData, Provisionable conn, WdmResponse wdmResponse, String requestId ,OtnAsonServiceCallback callback) {

		StringBuilder dbg = new StringBuilder(100);
		// Stays null unless a wait is needed, so the close at the end only runs for a listener
		// that was opened.
		HelperConnLCServiceListener juListener =null;
		boolean waitForResponse = false;

		try {

			HelperOrderData_T           orderData_hlpr  =   new HelperOrderData_T(conn);
			HelperConnectionData_T      connectionData_hlpr =   new HelperConnectionData_T(conn);

			/* put connection related parameters */
			Map<String, String> paramMap = new HashMap<String, String>();		
			paramMap.put("connReqId", requestId);
			// A missing key gives -1. Both ids are added only when each is at least 1: for
			// example, jobId 5 with jobTaskId 0 adds neither. A value that is not a Long throws a
			// ClassCastException, which the catch below records as a failure.
			Long jobId = (Long) callback.getResponseData().getOrDefault("jobId", -1L);
			Long jobTaskId = (Long) callback.getResponseData().getOrDefault("jobTaskId", -1L);
			if (jobId >= 1 && jobTaskId >= 1) {				
				paramMap.put("jobId", jobId.toString());
				paramMap.put("jobTaskId", jobTaskId.toString());
			}
			// The parameters go onto the helper before getConnectionData_T is called below.
			connectionData_hlpr.updateConnectionParameters(paramMap);
			HelperConnectionAdminData_T connAdminData_hlpr = new  HelperConnectionAdminData_T(conn);
			HelperScheduleData_T        scheduleData_hlpr =    new    HelperScheduleData_T(conn);			
			HelperTransmissionData_T    txData_hlpr =          new     HelperTransmissionData_T(conn);

			OrderData_T                 orderData =             orderData_hlpr.getOrderData_T();
			ConnectionData_T            connectionData =        connectionData_hlpr.getConnectionData_T();
			ConnectionAdminData_T       connAdminData =         connAdminData_hlpr.getConnectionAdminData();
			ScheduleData_T              scheduleData =          scheduleData_hlpr.getScheduleData();
			TransmissionData_T          txData =                txData_hlpr.getTransmissionData_T();

			Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I (createConHelper.getWdmCorbaInterface ());
			String hostip =   createConHelper.getWdmCorbaInterface().getLocalHostname ();
			MessageHeader_T hdr =  MessageHeaderHelper.getMessageHeader 
					(hostip ,
							wfm.getModuleName (),
							wdmResponse.getClientName (),
							"createConnectionOrder",
							wdmResponse.getNadString ());
			// refNum is replaced by the WdmResponse request id. The same number keys the listener
			// and, as text, becomes clientRequestId.
			hdr.refNum =   wdmResponse.getRequestId (); // Use the requestId from WdmReponse.

			// The guard skips building the large field dump when debug is off.
			if (INTERFACE_LOG.isDebugEnabled ()) {
				StringBuilder qqq = new StringBuilder (8000);
				qqq.append ("workFlowManager.createConnectionGroupOrder(): ");
				qqq.append ("create connection ");
				qqq.append ("autoProvisionServer(");
				qqq.append (conn.isAutoProvisionServer ());
				qqq.append (") ");
				qqq.append (wdmResponse.toString ());
				qqq.append ("\n");
				qqq.append (Debug.print_fields (hdr));
				qqq.append (Debug.print_fields (orderData));
				qqq.append (Debug.print_fields (connectionData));
				qqq.append (Debug.print_fields (connAdminData));
				qqq.append (Debug.print_fields (txData));
				qqq.append (Debug.print_fields (routingData));
				qqq.append (Debug.print_fields (scheduleData));
				INTERFACE_LOG.debug (qqq.toString ());
			}

			// only internal connection creation waits for the async response
			if ("CreateInternalConnection".equals(((ProvisionableRsp)wdmResponse).getServiceName ())) {
				waitForResponse =  true;
			}

			if ( waitForResponse ) {
				// Created before the order is sent, so it is already in place for the reply tied
				// to hdr.refNum.
				juListener = new HelperConnLCServiceListener ((ProvisionableRsp) wdmResponse, hdr.refNum , logger );
			} // if close of .waitForResponse
			CommandMode_T commandMode = createConHelper.getCommandMode_T();
			dbg.append("commandMode(");dbg.append(commandMode.value());dbg.append(") ");

			// A rollback-enabled connection passes CST_IMPLEMENTATION; every other connection
			// passes CST_NA.
			ConnectionState_T rollbackState = null;
			if (conn.isrollBack()){
				rollbackState = ConnectionState_T.CST_IMPLEMENTATION;
			}else {
				rollbackState = ConnectionState_T.CST_NA;
			}			

			final String clientRequestId = Long.toString(hdr.refNum);    
			boolean createServerGroup = false;
			// A server group is requested if any one of auto-provisioned server, OPSB protection
			// or YCABLE protection is set.
			if (conn.isAutoProvisionServer() || conn.isOPSBProtected() || conn.isYCABLEProtected()) { 
				createServerGroup = true;
			}
			wfm.getWorkFlowManager_I().createConnectionOrder (hdr, orderData, connectionData,
					connAdminData, txData, routingData,scheduleData,commandMode,clientRequestId,rollbackState,createServerGroup,true);

			// The timeout is in milliseconds and is logged in seconds by integer division: 120000
			// is shown as 120, and 1500 as 1.
			final long tmout = wdmResponse.getTimeout();
			if ( waitForResponse ) {
				if (logger.isDebugEnabled()) {
					StringBuilder dud = new StringBuilder (500);
					dud.append (dbg.toString());
					dud.append("- corba request successful, ");
					dud.append("awaiting async response ");
					dud.append((tmout/1000L));
					dud.append(" secs");
					logger.debug(dud.toString());
				}
				// A false return means no reply arrived within tmout. The response is then marked
				// failed with I18N_OPERATION_TIMEOUT, although the order was already sent.
				if (!juListener.waitForResponse(tmout)) {
					OtnI18nMessage err = createConHelper.getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
					((ProvisionableRsp)wdmResponse).setResponseFailed (err);
					StringBuilder dud = new StringBuilder (500);
					dud.append (dbg.toString());
					dbg.append("- job event timeout(");dbg.append(tmout/1000L);
					dbg.append("s)");
					dbg.append("  returning: ");dbg.append(err.getMessageUnformatted());
					if (logger.isErrorEnabled()) {
						logger.error(dbg.toString());
					}
				}

			} else {
				// Without a wait, a successful send is reported at once as I18N_COMMAND_ACCEPTED.
				StringBuilder dud = new StringBuilder (500);
				dud.append (dbg.toString());
				dud.append("- corba request successful, ");
				if (logger.isInfoEnabled()) {
					logger.info(dud.toString());
				}			
				OtnI18nMessage ok = createConHelper.getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
				((ProvisionableRsp)wdmResponse).add(ok);
			}
		} catch (Throwable t) {
			// Any Throwable, including cast failures, becomes a failed response message.
			// GenericCorbaException is logged without its stack trace; all others are logged with
			// it.
			OtnI18nMessage err = createConHelper.getI18nMessageFactory().otnI18nMessage(t);
			((ProvisionableRsp)wdmResponse).setResponseFailed (err);
			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());
			if (t instanceof GenericCorbaException) {
				logger.error(dbg.toString());
			} else {                
				// other type of exception 
				logger.error(dbg.toString(),t);
			}
		}
		// This is reached after both the normal path and the catch, because the catch takes every
		// Throwable.
		if (juListener!=null) juListener.close();
		return wdmResponse;
	}

	private RoutingData_T getSingleLayerRoutingData(ProvisioningRequestResponse userReqResponse, OtnRouteRequestResponse routeReqRes){
		return routingDataHelper.getSingleLayerRoutingData(routeReqRes , userReqResponse);
	}

	@Override
	public OtnRouteRequestResponse constructRouteRequestFromUserRequest(ProvisioningRequestResponse requestResponse,
			OtnAsonServiceCallback callback) {
		// If the adapter throws GenericException, the error is logged and null is returned to the
		// next stage, computeRoute.
		OtnRouteRequestResponse routeReqRes = null;

		try {
			routeReqRes = adapter.constructRouteDataFromUserRequest(requestResponse);
			// Both routing flags are stored in the route request's additional data under these
			// keys, computed from the same Provisionable.
			routeReqRes.getAdditionalData().put("mustUseGpc" , mustUseGpc(requestResponse.getProvisionableRequest())) ;
			routeReqRes.getAdditionalData().put("supportedByGpc" , isSupportedByGpc(requestResponse.getProvisionableRequest())) ;

		} catch (GenericException e) {
			logger.error("Exception: ", e);
		}

		return routeReqRes;
	}

	/**
	 * A control plane, integrated provisioning trail with a PSS-OCS end point is not supported by GPC.
	 * @param conn
	 * @return
	 */
	public boolean isSupportedByGpc(Provisionable conn) {

		// Only a trail that is both control-plane and integrated-provisioning can be rejected. For
		// example, such a trail whose A1 end is a PSS64 port returns false, while the same trail
		// without control plane returns true.
		if(conn.isControlledPlane() && conn.isIntegratedProvisioning()) {
			// check if trail contain PSS-OCS at ends
			if (conn.isTrail()) {
				TPData a1 = conn.getTP_A1();
				TPData z1 = conn.getTP_Z1();
				if (isPSSOCS(a1) || isPSSOCS(z1)) {
					return false;
				}
			} 

		}
		return true;
	}

	/**
	 * Null ports count as not PSS-OCS. Otherwise the answer is exactly NEResolver.isPSS64.
	 */
	public boolean isPSSOCS(TPData port) {
		if (port == null) return false;

		if (NEResolver.isPSS64(port)) {
			return true;
		}
		return false;
	}

	/**
	 * True only for the Enforced impairment-routing value. Any other value, including null, gives
	 * false.
	 */
	private boolean mustUseGpc(Provisionable provisionable) {
		return provisionable.getOpticalImpairmentRouting() == Wdm_NtwConnProvWizOpticalImpairmentRouting.Wdm_NtwConnProvWizOpticalImpairmentRouting_Enforced;
	}

	public List<RequestValidator> getValidators() {
		return validators;
	}

	/**
	 * The list is stored as given and read on every directUserRequest call. A null list is passed
	 * on to validateRequest unchanged.
	 */
	public void setValidators(List<RequestValidator> validators) {
		this.validators = validators;
	}

	public OtnRouteProxy getMxpRouteProxy() {
		return mxpRouteProxy;
	}

	public void setMxpRouteProxy(OtnRouteProxy mxpRouteProxy) {
		this.mxpRouteProxy = mxpRouteProxy;
	}

	public OtnRouteProxy getGpcRouteProxy() {
		return gpcRouteProxy;
	}

	public void setGpcRouteProxy(OtnRouteProxy gpcRouteProxy) {
		this.gpcRouteProxy = gpcRouteProxy;
	}

	public RoutingDataHelper getRoutingDataHelper() {
		return routingDataHelper;
	}

	public void setRoutingDataHelper(RoutingDataHelper routingDataHelper) {
		this.routingDataHelper = routingDataHelper;
	}


}
