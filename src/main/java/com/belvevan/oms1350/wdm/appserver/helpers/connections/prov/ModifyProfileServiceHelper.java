/*
 * Handles in-service "modify profile" and "modify OTU structure" requests for an existing network
 * connection and turns them into a provisioning call. modifyProfile first runs the two license
 * checks, then loads the connection and validates it. If the requested profile or OTU type already
 * matches, it returns success at once. Otherwise it fetches the order and connection data over the
 * CORBA workflow manager and merges it into the Provisionable and the misc parameter arrays. It
 * then hands everything to an OtnConnMgrDelegatorService with a callback and rebuilds the response
 * from that callback. Every exception is caught and becomes a failed ProvisionableRsp rather than
 * propagating.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallbackFactory;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ProvisionableOperationListener;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizCategory;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_THolder;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_THolder;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.orderDefs.OrderData_T;
import com.lucent.oms.idl.orderDefs.OrderData_THolder;
import com.lucent.oms.idl.orderDefs.ProvReqType_T;
import com.lucent.oms.idl.routeDefs.RoutingData_T;
import com.lucent.oms.idl.routeDefs.RoutingData_THolder;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_T;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_THolder;
import com.nokia.nfmt.CORBA.BooleanHolder;
import com.nokia.nfmt.delegator.interfaces.UserRequestDelegator;
import com.nokia.nfmt.provisioning.delegator.helper.DelegatorHelper;
import com.nokia.nfmt.provisioning.delegator.service.OtnConnMgrDelegatorService;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Registered as the bean "modifyProfileServiceHelper"; getWdmCorbaInterface and
 * getI18nMessageFactory used throughout are inherited, not defined here.
 */
@Component("modifyProfileServiceHelper")
public class ModifyProfileServiceHelper extends WdmCorbaBeanPropertiesImpl {

	/**
	 * Class-level logger used by the license checks and delegator tracing; per-request logging in
	 * modifyProfile goes through the request's own logger instead.
	 */
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(ModifyProfileServiceHelper.class);

	static final Logger INTERFACE_LOG= LoggerFactory.getLogger("interface.log");
	
	/** The connection browser. */
	private NetworkConnectionBrowser connectionBrowser = null;
	
	/** The conn browser. */
	private NetworkConnectionBrowser connBrowser = null;
	
	/** The delegator helper. */
	@Autowired @Qualifier("delegatorHelper")
	DelegatorHelper delegatorHelper;
	
	/**
	 * The same injected listener is reused on every call, and modifyProfile overwrites its request
	 * id before building each provisioning request.
	 */
	@Autowired @Qualifier("ProvisionableOperationListener") 
	ProvisionableOperationListener provisionableOperationListener;
	
	/**
	 * Supplies the callback that modifyConnection reports into and from which the final response
	 * is read back.
	 */
	@Autowired @Qualifier("otnAsonServiceCallbackFactory")
	OtnAsonServiceCallbackFactory callbackFactory;
	
	/**
	 * Used only by the two license checks to ask whether a licensed feature is enabled in the
	 * system.
	 */
	@Autowired
	WSAuthorizationManager authManager;
	
	/**
	 * Gets the connection browser.
	 *
	 * @return the connection browser
	 */
	public NetworkConnectionBrowser getConnectionBrowser() {
		return connectionBrowser;
	}

	/**
	 * Sets the connection browser.
	 *
	 * @param connectionBrowser
	 *            the new connection browser
	 */
	public void setConnectionBrowser(NetworkConnectionBrowser connectionBrowser) {
		this.connectionBrowser = connectionBrowser;
	}

	/**
	 * Gets the conn browser.
	 *
	 * @return the conn browser
	 */
	public NetworkConnectionBrowser getConnBrowser() {
		return connBrowser;
	}

	/**
	 * Sets the conn browser.
	 *
	 * @param connBrowser
	 *            the new conn browser
	 */
	public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
		// The browser set here is what modifyProfile hands to
		// NetworkConnectionServiceHelperUtilities for connection lookups and validations.
		this.connBrowser = connBrowser;
	}

	/**
	 * Gets the delegator helper.
	 *
	 * @return the delegator helper
	 */
	public DelegatorHelper getDelegatorHelper() {
		return delegatorHelper;
	}

	/**
	 * Sets the delegator helper.
	 *
	 * @param delegatorHelper
	 *            the new delegator helper
	 */
	public void setDelegatorHelper(DelegatorHelper delegatorHelper) {
		this.delegatorHelper = delegatorHelper;
	}

	/**
	 * Modify profile.
	 *
	 * @param req
	 *            the req
	 * @param conn
	 *            the conn
	 * @param filter
	 *            the filter
	 * @return the wdm response
	 */
	public WdmResponse modifyProfile(WdmRequest req, Provisionable conn,
			ConnFilterParams filter) {

		Logger log = req.getLogger();
		// Collects messages and status for the call; on the delegator path it is replaced by the
		// response object taken back from the callback.
		ProvisionableRsp rsp = new ProvisionableRsp(req);
		OrderData_T orderData = null;
		RoutingData_T routeData = null;
		ScheduleData_T scheduleData = null;
		ConnectionData_T connectionData = null;
		TransmissionData_T txData = null;
		ConnectionAdminData_T connAdminData = null;
		// Stays true unless the service name is MODIFYPROFILE or MODIFYOTUSTRUCTURE; it decides
		// whether a job listener is created and awaited.
		boolean waitForResponse = true;
		HelperConnLCServiceListener juListener = null;
		String hostip = getWdmCorbaInterface().getLocalHostname();
		NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
		util.setConnBrowser(this.getConnBrowser());

		// check service parameters
		if (log.isInfoEnabled()) {
			log.info(toStringService(req, filter));
		}

		// start of debug statement
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Modify Profile: operation(");
		dbg.append(filter.getActiontype());
		dbg.append(") ");
		dbg.append("req(");
		dbg.append(req.toString());
		dbg.append(") ");

		try {
			// get connection Db
			long id_conn = filter.longConnectionid();

			NetworkConnection nc = new NetworkConnection();
			long id_order = -1;
			String orderNo = "";
			// Both license checks run before the id is even validated; a missing license throws
			// ValidationException, handled by the first catch block below.
			isModifyProfileLicenseValid(req, conn, rsp);
			isModifyOtuStructureLicenseValid(req, conn, rsp);
			
			// A zero or negative id throws a RuntimeException, which the Throwable handler turns
			// into a failed response carrying that message key.
			if (id_conn <= 0) {
				throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 connectionId");
			}
			nc = util.getNetworkConnectionsByNcId(id_conn, log);
			// check that the connection is not pending, locked or in an invalid state
			if (nc != null) {
				id_order = nc.getOrderId();
				orderNo = nc.getOrderNumber();
				// These checks run before the no-op shortcut, so success is only reported after
				// they have returned.
				util.validatePendingConnections(id_conn, "ModifyProfileOrOtuStructure");
				util.validateLockStateOfConnection(id_conn, "ModifyConnection");
				util.validateOtsigConnectionState(id_conn, nc.getImportedFromPT());
				// No-op shortcut, compared case-insensitively: requesting profile "P1" on a
				// connection whose profile is "p1" returns status 11 with a success message and
				// makes no CORBA call.
				if(req.getServiceName().equalsIgnoreCase("MODIFYPROFILE") && ("modifyOtsigProfile".equalsIgnoreCase(conn.getOperation()))) {
					if((conn.getProfileIds() != null) && conn.getProfileIds().equalsIgnoreCase(nc.getProfileId())){
						OtnI18nMessage success = this.getI18nMessageFactory()
								.otnI18nMessage("Modify Profile operation completed successfully"); 
						rsp.add(success);
						rsp.setResponseStatus(11);
						return rsp;
					}
				}else if(req.getServiceName().equalsIgnoreCase("MODIFYOTUSTRUCTURE") && ("modifyOtuStructure".equalsIgnoreCase(conn.getOperation())) && (conn.getPayloadtype1() !=null) && conn.getPayloadtype1().equalsIgnoreCase(nc.getOtutype())) {
					OtnI18nMessage success = this.getI18nMessageFactory()
							.otnI18nMessage("Modify OtuStruct operation completed successfully"); 
					rsp.add(success);
					rsp.setResponseStatus(11);
					return rsp;
				}
			}

			// CORBA out-parameter holders; getConnectionOrderDetail fills their value fields,
			// which are unpacked right after the call.
			OrderData_THolder oDataHolder = new OrderData_THolder();
			ConnectionData_THolder cDataHolder = new ConnectionData_THolder();
			RoutingData_THolder rDataHolder = new RoutingData_THolder();
			ScheduleData_THolder sDataHolder = new ScheduleData_THolder();
			ConnectionAdminData_THolder cAdminDataHolder = new ConnectionAdminData_THolder();
			TransmissionData_THolder tDataHolder = new TransmissionData_THolder();
			BooleanHolder createServerGroup = new BooleanHolder();

			Wdm_WorkFlowManager_I wfm = 	new Wdm_WorkFlowManager_I(getWdmCorbaInterface());
			// The header's refNum is the request id cast to int; the same number later keys the
			// job listener, and processPath is switched to "modifyRoute" before submission.
			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(), req.getClientName(), "getOrderDetails");
			hdr.refNum = (int) req.getRequestId();
			ProvReqType_T provReqType = ProvReqType_T.PRT_MDFY_PENDING_PATH;

			// Fetches order, connection, admin, transmission, routing and schedule data for this
			// connection as a pending-path modification.
			wfm.getWorkFlowManager_I().getConnectionOrderDetail(hdr, oDataHolder, cDataHolder, cAdminDataHolder, tDataHolder, rDataHolder, sDataHolder, createServerGroup, id_order, id_conn, orderNo, provReqType);

			connectionData = cDataHolder.value;
			orderData = oDataHolder.value;
			routeData = rDataHolder.value;
			scheduleData = sDataHolder.value;
			txData = tDataHolder.value;
			connAdminData = cAdminDataHolder.value;

			if (log.isInfoEnabled()) {
				StringBuilder dud = new StringBuilder(1000);
				dud.append(dbg.toString());
				dud.append(" ");
				dud.append(" successfully retrieved connection ");
				dud.append(cDataHolder.value.connectionName);
				dud.append("/");
				dud.append(id_conn);
				dud.append(" ");
				dud.append("orderId");
				dud.append("(");
				dud.append(id_order);
				dud.append(") ");
				dud.append("orderNumber");
				dud.append("(");
				dud.append(orderNo);
				dud.append(")");
				dud.append(filter.getProfileids());
				log.info(dud.toString());
			}

			// The helpers wrap the fetched structures so the request's changes can be merged into
			// them before they are read back.
			HelperOrderData_T orderHelper = new HelperOrderData_T(orderData);

			HelperConnectionData_T connHelper = new HelperConnectionData_T(cDataHolder);

			HelperRoutingData_T routeData_hlpr = new HelperRoutingData_T(rDataHolder);
			// Set routingConstraints along with other parameters.
			conn.setRoutingConstraints(routeData_hlpr.getRoutingConstraintDataMap());

			// Copies identity, rates and endpoints from the stored connection so the delegator
			// sees the full current state alongside the requested change.
			conn.setConnectionid(filter.getConnectionid());
			conn.setOrdernumber(nc.getOrderNumber());
			conn.setOrderid(nc.getOrderId());
			conn.setConnectionname(nc.getName());
			conn.setProtectiontype(cDataHolder.value.protectionType.value);
			// Category 15 is treated as controlled plane: the ASON parameter map is rewritten with
			// asonRouted set to true; any other category is managed plane.
			if (nc.getConnectionCategory() == 15) {
				conn.setCategory(Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_ControlledPlane);
				AsonConfigurationImpl ason = new AsonConfigurationImpl(conn.getAsonParameters());
				ason.setAsonRouted(true);
				conn.setAsonParameters(ason.getAsonDataMap());
			} else {
				conn.setCategory(Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_ManagedPlane);
			}
			conn.setConnectionrate(nc.getConnRate());
			conn.setServicerate(nc.getServiceRate());
			conn.setServiceType(Wdm_LayerRate.Wdm_LayerRate_Not_Applicable);
		
			conn.setTP_A1(nc.getA1TPData());
			conn.setTP_Z1(nc.getZ1TPData());
			conn.setCurrentNc(nc);
			// For an OTU-structure change, the profile is pinned to the connection's current one,
			// so only the OTU type differs.
			if(req.getServiceName().equalsIgnoreCase("MODIFYOTUSTRUCTURE")){
				conn.setProfileIds(conn.getCurrentNc().getProfileId());
			}
			rsp.setConnection(conn);
			StringBuilder dbgChanges = new StringBuilder(5000);
			dbgChanges.append(cDataHolder.value.connectionName);
			dbgChanges.append(" ");
			// Applies the modify-route settings to the wrapped connection data; connectionData is
			// re-read afterwards so later edits act on the updated structure.
			connHelper.setModifyRouteOperation(conn, filter);
			connectionData = connHelper.getConnectionData_T();

			// For an OTSiG tunnel in connection state 1, every misc parameter named "otutype" (any
			// case) has its value overwritten in place with payloadtype1.
			if (req.getServiceName().equalsIgnoreCase("MODIFYOTUSTRUCTURE")
					&& (nc.getConnectionState() == 1)
					&& (nc.getConnRate() == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value())) {
				String payload1 = conn.getPayloadtype1();
				for (int x = 0; x < connectionData.miscConnectionParameters.length; x++) {
					NameAndValueString_T nv = connectionData.miscConnectionParameters[x];
					if (nv.name != null && nv.name.equalsIgnoreCase("otutype")) {
						nv.value = payload1;
						log.info("OTUType={} Modified", nv.value);
					}
				}
			}
			if (req.getServiceName().equalsIgnoreCase("MODIFYPROFILE") || req.getServiceName().equalsIgnoreCase("MODIFYOTUSTRUCTURE")) {
				// for modify profile and OTUType, we are not waiting for response.
				waitForResponse = false;
			}
			
			// The array is copied into a mutable list because entries are added; profile changes
			// get a ModifyOperation marker, the old profile id and, when present, the job id.
			List<NameAndValueString_T> miscConnParams = new ArrayList<NameAndValueString_T>(Arrays.asList(connectionData.miscConnectionParameters));
			if (req.getServiceName().equalsIgnoreCase("MODIFYPROFILE")) {
				miscConnParams.add(new NameAndValueString_T("ModifyOperation", "modifyOtsigProfile"));
				miscConnParams.add(new NameAndValueString_T("oldProfileId", nc.getProfileId()));

				if (StringUtils.isNotBlank(conn.getJobId()) && StringUtils.isNotEmpty(conn.getJobId())) {
					miscConnParams.add(new NameAndValueString_T("jobId", conn.getJobId()));
				}
			} else if (req.getServiceName().equalsIgnoreCase("MODIFYOTUSTRUCTURE")) {
				miscConnParams.add(new NameAndValueString_T("ModifyOperation", "modifyOtuStructure"));
			}
			// When entries were added the list is longer than the original array, so toArray
			// allocates a new one; with no additions it refills the original array.
			connectionData.miscConnectionParameters = miscConnParams.toArray(connectionData.miscConnectionParameters);
			orderHelper.setModifyRoute(conn);
			// The route-with-add variant is applied only when the admin stop state's ordinal value
			// is below 3.
			if (cAdminDataHolder.value.stopState.value() < 3) {
				orderHelper.setModifyRouteWithAdd(conn);
			}
			orderData = orderHelper.getOrderData_T();

			hdr.processPath = "modifyRoute";
			
			UserRequestDelegator requestDelegator = null;
			// Without a stored connection no delegator is chosen, the instanceof test below fails
			// and the response returns without any status being added.
			if (nc != null) {

				log.info("NetworkConnection: Name={}:ID={},Rate={},Category={}", new Object[] { 
						nc.getName(), 
						nc.getId(), 
						nc.getConnRate(), 
						nc.getConnectionCategory() });

				requestDelegator =  delegatorHelper.identifyUserRequestDelegatorForReroute(nc,conn);
				
			}

			// Only an OtnConnMgrDelegatorService is driven here; any other delegator leaves rsp as
			// built so far.
			if (requestDelegator instanceof OtnConnMgrDelegatorService) {

				OtnConnMgrDelegatorService service = (OtnConnMgrDelegatorService) requestDelegator;

				OtnAsonServiceCallback callback = callbackFactory.getCallbackInstance("BasicOtnAsonServiceCallback" );
				

				provisionableOperationListener.setRequestId(String.valueOf(req.getRequestId()));

				// Build the transmission data and set the requested profile id in its misc parameters.
				HelperTransmissionData_T helperTxData = new HelperTransmissionData_T(conn);
				// Transmission data is rebuilt from the updated Provisionable, replacing what the
				// CORBA call returned.
				txData = helperTxData.getTransmissionData_T();
				List<NameAndValueString_T> miscTxParams = new ArrayList<NameAndValueString_T>(Arrays.asList(txData.miscTransmissionParameters));

				// Any "profileId" entry (any case) is replaced by "ProfileId" with the requested
				// id, and the flag notes whether one existed; e.g. [profileId=A, x=1] with request
				// B becomes [ProfileId=B, x=1].
				ListIterator<NameAndValueString_T> itr = miscTxParams.listIterator();
				boolean profileIdTxFlag = true;
				while (itr.hasNext()) {
					NameAndValueString_T next = itr.next();
					if (next.name.equalsIgnoreCase("profileId")) {
						itr.set(new NameAndValueString_T("ProfileId", filter.getProfileids()));
						profileIdTxFlag = false;
					}
				}

				// if there is no profileId in the transmission parameters, add it here.
				if (profileIdTxFlag) {
					miscTxParams.add(new NameAndValueString_T("ProfileId", filter.getProfileids()));
				}
				txData.miscTransmissionParameters = miscTxParams.toArray(txData.miscTransmissionParameters);


				if (DEFAULT_LOG.isDebugEnabled()) {
					DEFAULT_LOG.debug("ProvisionableRequest Check={}",conn.allGetterstoString());
				}
				
				// Builds the request the delegator consumes, tied to the shared listener; the
				// requested profile id is also set through a configuration wrapper over its
				// transmission parameters.
				ProvisioningRequestResponse provRequestResponse = delegatorHelper.constructProvisioningRequestResponse(req, conn,(int) req.getRequestId(), provisionableOperationListener);
				TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(provRequestResponse.getProvisionableRequest().getTransmissionParameters());
				impl.setProfileId(filter.getProfileids());				

				// The raw CORBA structures travel in additionalInfo; connFilterParams is stored
				// only if no entry with that key exists yet.
				provRequestResponse.getAdditionalInfo().put("txData", txData);
				provRequestResponse.getAdditionalInfo().put("routeData", routeData);
				provRequestResponse.getAdditionalInfo().put("connData", connectionData);
				provRequestResponse.getAdditionalInfo().put("connAdminData", connAdminData);
				provRequestResponse.getAdditionalInfo().computeIfAbsent("connFilterParams", k -> filter);

				DEFAULT_LOG.info("Invoking modifyConnection on {}", id_conn);

				//register the listener for JobCompletedEvent
				if (waitForResponse) {					
					// The job listener is set up before modifyConnection is invoked; it also
					// accepts events matched by connection name and stops on the first failure.
					juListener = new HelperConnLCServiceListener(rsp, hdr.refNum, log);
					juListener.acceptAdditionalRequestIdBasedOnConnectionName(conn.getConnectionname());
					juListener.setExitOnFirstFailure(true);

				}				
				service.modifyConnection(id_conn, provRequestResponse, callback);
				
				// The request/response pair is pushed into the callback and then read back under
				// the same key; its user request response becomes the returned rsp.
				Map<String,Object> callbackMap = new HashMap<String,Object>();
				callbackMap.put("RequestAndResponse", provRequestResponse);
				callback.update(callbackMap);				
				ProvisioningRequestResponse requestResponse = (ProvisioningRequestResponse)callback.getResponseData().get("RequestAndResponse");
				rsp = (ProvisionableRsp)requestResponse.getUserRequestResponse();
				
				log.debug("{}.modifyConnection response: completionStatus({})",getClass().getSimpleName(),
						rsp.getReqCompletionStatus());

				// Timeout is in milliseconds, which is why the log lines divide it by 1000 to show
				// seconds.
				long tmout = req.getTimeout();

				if (waitForResponse) {
					if (log.isDebugEnabled()) {
						StringBuilder dud = new StringBuilder(500);
						dud.append(dbg.toString());
						dud.append("- corba request successful, ");
						dud.append("awaiting async response ");
						dud.append(tmout / 1000);
						dud.append(" secs");
						log.debug(dud.toString());
					}

					// If no job completion arrives within the timeout, the response is marked
					// failed with I18N_OPERATION_TIMEOUT.
					if (!juListener.waitForResponse(tmout)) {
						OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
						rsp.setResponseFailed(err);
						StringBuilder dud = new StringBuilder(500);
						dud.append(dbg.toString());
						dbg.append("- job event timeout(");
						dbg.append(tmout / 1000);
						dbg.append("s)  returning: ");
						dbg.append(err.getMessageUnformatted());
						if (log.isErrorEnabled()) {
							log.error("{}", dbg.toString());
						}
					}
				} else {
					// Non-waiting path: an OTU-structure change on a connection in state 1 reports
					// completion with status 11; otherwise only a "command accepted" message is
					// added.
					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg.toString());
					dud.append("- corba request successful, ");
					if (log.isInfoEnabled()) {
						log.info("{}", dud.toString());
					}
					OtnI18nMessage ok = this.getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
								
					if (req.getServiceName().equalsIgnoreCase("MODIFYOTUSTRUCTURE")
							&& (nc.getConnectionState() == 1)) {
						OtnI18nMessage success = this.getI18nMessageFactory()
								.otnI18nMessage("Modify OtuStruct operation completed successfully");	
						rsp.add(success);
						rsp.setResponseStatus(11);
					} else {
						rsp.add(ok);
						
					}
				}
			}

		} catch (jakarta.validation.ValidationException exception) {
			// Reached from the license checks, which have already marked rsp failed; it is marked
			// again with a message built from the exception.
			log.error("ValidationException caught in ModifyProfileServiceHelper due to {}", exception.getMessage(), exception);
			OtnI18nMessage i18nMessage = this.getI18nMessageFactory().otnI18nMessage(exception);
			rsp.setResponseFailed(i18nMessage);
			
		} catch (Throwable t) {
			// Any other failure, including the id check and CORBA errors, becomes a failed
			// response; GenericCorbaException is logged without a stack trace.
			OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage(t);
			rsp.setResponseFailed(err);
			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());
			if (t instanceof GenericCorbaException) {
				log.error(dbg.toString());
			} else {
				log.error(dbg.toString(), t);
			}
		}
		// The listener exists only on the waiting path and is closed after both success and
		// failure.
		if (juListener != null) {
			juListener.close();
		}

		return rsp;
	}
	
	/**
	 * Checks the license only for a MODIFYPROFILE request whose operation is modifyOtsigProfile;
	 * any other combination passes. Without the feature it marks rsp failed and throws
	 * ValidationException.
	 */
	public void isModifyProfileLicenseValid(WdmRequest req, Provisionable conn, ProvisionableRsp rsp) {
		DEFAULT_LOG.info("Entering isModifyProfileLicenseValid for Modify Profile Operation");
		if(req.getServiceName().equalsIgnoreCase("MODIFYPROFILE") && ("modifyOtsigProfile".equalsIgnoreCase(conn.getOperation()))) {	
			boolean isLicenseValidForModifyProfile = authManager
					.isFADSupportedIntheSystem("inservice_modify_profile");
			DEFAULT_LOG.info("isModifyProfileLicenseValid : {}", isLicenseValidForModifyProfile);
			if (!isLicenseValidForModifyProfile){
				OtnI18nMessage err = this.getI18nMessageFactory()
						.otnI18nMessage("I18N_MODIFYPROFILE_NOT_SUPPORTED_DUE_TO_INVALID_LICENSE");
				DEFAULT_LOG.error("isModifyProfileLicenseValid Error message : {}", err.getMessage());
				rsp.setResponseFailed(err);
				throw new jakarta.validation.ValidationException(err.getMessage());
			
			}
		}
	}
	
	/**
	 * Same pattern for a MODIFYOTUSTRUCTURE request with operation modifyOtuStructure, checking
	 * the OTU-type feature instead; other combinations pass silently.
	 */
	public void isModifyOtuStructureLicenseValid(WdmRequest req, Provisionable conn, ProvisionableRsp rsp) {
		DEFAULT_LOG.info("Entering isModifyOtuStructureLicenseValid for Modify OtuStructure Operation");
		if(req.getServiceName().equalsIgnoreCase("MODIFYOTUSTRUCTURE") && ("modifyOtuStructure".equalsIgnoreCase(conn.getOperation()))) {
			boolean isLicenseValidForOtuStructure = authManager
					.isFADSupportedIntheSystem("inservice_modify_otutype");
			DEFAULT_LOG.info("isModifyOtuStructureLicenseValid : {}", isLicenseValidForOtuStructure);
			if (!isLicenseValidForOtuStructure){
				OtnI18nMessage err = this.getI18nMessageFactory()
						.otnI18nMessage("I18N_MODIFYOTUSTRUCTURE_NOT_SUPPORTED_DUE_TO_INVALID_LICENSE");
				DEFAULT_LOG.error("isModifyOtuStructureLicenseValid Error message : {}", err.getMessage());
				rsp.setResponseFailed(err);
				throw new jakarta.validation.ValidationException(err.getMessage());
				
			}
		}
	}

	/**
	 * Builds a description of the service request for logging.
	 *
	 * @param req
	 *            the req
	 * @param filter
	 *            the filter
	 * @return the string
	 */
	public String toStringService(WdmRequest req, ConnFilterParams filter) {
		// Produces "ModifyProfileServiceHelper: MODIFYPROFILE id(42) conn(P1/1001)" for service
		// MODIFYPROFILE, request 42, profile ids P1 and connection 1001.
		StringBuilder dud = new StringBuilder(500);
		dud.append(this.getClass().getSimpleName());
		dud.append(": ");
		dud.append(req.getServiceName());
		dud.append(" id(");
		dud.append(req.getRequestId());
		dud.append(") conn(");
		dud.append(filter.getProfileids());
		dud.append("/");
		dud.append(filter.getConnectionid());
		dud.append(")");
		return dud.toString();
	}
}
