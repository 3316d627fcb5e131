/*
 * Removes protection from a network connection by checking that the request is allowed, reading
 * the connection's current order over CORBA, rewriting its routing constraints and submitting a
 * modify-connection order. removeProtection drives the flow. It resolves the connection with
 * getNetworkConnectionsByNcIds, then runs checkValidations on the connection itself or on each of
 * its server connections. It then fetches and rebuilds the order data and waits for the
 * asynchronous job result through a listener. The validation step can also change a card's power
 * admin state when power automation preferences and the license allow it. The setter-injected
 * collaborators, above all modifyAndRemoveConnectionUtil and connectionBrowser, must be set before
 * removeProtection runs, because they are used without null checks.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.Debug;
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.connectionDefs.RouteSelectionMode_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_THolder;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.orderDefs.OrderData_T;
import com.lucent.oms.idl.orderDefs.OrderData_THolder;
import com.lucent.oms.idl.orderDefs.ProvReqType_T;
import com.lucent.oms.idl.routeDefs.RoutingData_T;
import com.lucent.oms.idl.routeDefs.RoutingData_THolder;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_T;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_THolder;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.CORBA.BooleanHolder;
import com.nokia.nfmt.util.PortMgmtUtil;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionShape;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class RemoveProtectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

	static final org.slf4j.Logger DEFAULT_LOG = org.slf4j.LoggerFactory.getLogger(RemoveProtectionServiceHelper.class);
	/**
	 * Receives full field dumps of every argument passed to modifyConnectionOrder, but only when
	 * its debug level is on.
	 */
	static final org.slf4j.Logger INTERFACE_LOG = org.slf4j.LoggerFactory.getLogger("interface.log");
	/**
	 * Supplies the rule checks (CP/MxP, open SNCP, test mode, SNCP switch, three- or four-ended
	 * ASON) used by both removeProtection and checkValidations; it is dereferenced without a null
	 * check.
	 */
	private ModifyAndRemoveConnectionUtil modifyAndRemoveConnectionUtil = null;
	
	public ModifyAndRemoveConnectionUtil getModifyAndRemoveConnectionUtil() {
		return modifyAndRemoveConnectionUtil;
	}

	public void setModifyAndRemoveConnectionUtil(ModifyAndRemoveConnectionUtil modifyAndRemoveConnectionUtil) {
		this.modifyAndRemoveConnectionUtil = modifyAndRemoveConnectionUtil;
	}

	/**
	 * Used to resolve a connection by id, to test for the OTS ENE type and to list server
	 * connections.
	 */
	private NetworkConnectionBrowser connectionBrowser = null;
	private NEBrowser neBrowser = null;
	private TPBrowserService tpBrowser = null;
	/**
	 * Loads the ASON trails that checkValidations passes to every trail-based rule.
	 */
	private GenericService otnAsonGenericService = null;
	/**
	 * Null-checked before use, so when no bean is injected the power-automation license test
	 * simply counts as false.
	 */
	@Autowired
    private WSAuthorizationManager wsAuthorizationManager;
	
	public NetworkConnectionBrowser getConnectionBrowser() {
		return connectionBrowser;
	}

	public void setConnectionBrowser(NetworkConnectionBrowser connectionBrowser) {
		this.connectionBrowser = connectionBrowser;
	}
	
	public NEBrowser getNeBrowser() {
		return neBrowser;
	}

	public void setNeBrowser(NEBrowser neBrowser) {
		this.neBrowser = neBrowser;
	}
	
	public TPBrowserService getTpBrowser() {
		return tpBrowser;
	}

	public void setTpBrowser(TPBrowserService tpBrowser) {
		this.tpBrowser = tpBrowser;
	}

	public GenericService getOtnAsonGenericService() {
		return otnAsonGenericService;
	}

	public void setOtnAsonGenericService(GenericService otnAsonGenericService) {
		this.otnAsonGenericService = otnAsonGenericService;
	}
  
	/**
	 * Holds the server connections fetched by the three-ended check in checkValidations; it starts
	 * empty and is kept on this instance between calls, and a null browser response leaves it
	 * unchanged.
	 */
	List<NetworkConnection> serverConnectionsList = new ArrayList<>();
	
	/**
	 * Returns a ProvisionableRsp in every case. Rule violations, lookup failures and exceptions
	 * are recorded as a failed response rather than thrown, and success is decided by the
	 * asynchronous job event or by a timeout.
	 */
	public WdmResponse removeProtection(WdmRequest req, ConnFilterParams filter) {
		Logger log = req.getLogger();

		ProvisionableRsp rsp = new ProvisionableRsp(req);
		OrderData_T orderData = null;
		RoutingData_T routeData = null;
		ScheduleData_T scheduleData = null;
		ConnectionData_T connectionData = null;
		
		
		TransmissionData_T txData = null;
		ConnectionAdminData_T connAdminData = null;
		boolean isConnectionLogicalLink = false;

		boolean waitForResponse = true;
		HelperConnLCServiceListener juListener = null;
		// The local host name goes into the CORBA message header built for both work-flow manager
		// calls.
		String hostip = getWdmCorbaInterface().getLocalHostname();

		if (log.isInfoEnabled()) {
			log.info(toStringService(req, filter));
		}

		// This prefix is reused in later log lines, and on timeout or exception the error text is
		// appended to it before it is logged.
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Remove Protection: operation(");
		dbg.append(filter.getActiontype());
		dbg.append(") ");
		dbg.append("req(");
		dbg.append(req);
		dbg.append(") ");

		try {
			// ++ input validation
			long id_conn = filter.longConnectionid();
			// The order id and order number read from the filter are replaced below by the values
			// of the resolved connection.
			long id_order = filter.longOrderid();
			String orderNo = filter.getOrdernumber();

			NetworkConnection nc = null;

			// A connection id of zero or less throws here; the outer catch turns the exception
			// into a failed response keyed by that message text.
			if (id_conn <= 0) {
				throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 connectionId");
			}
			// resolve to connection
			nc = getNetworkConnectionsByNcIds(id_conn, log);

			id_order = nc.getOrderId();
			orderNo = nc.getOrderNumber();
			isConnectionLogicalLink = nc.isLOPC();

			// For a managed removal, a connection whose display protection type is 5 is refused
			// before any other check runs.
			if (filter != null && filter.getActiontype() != null && "removeprotection".equalsIgnoreCase(filter.getActiontype())) {
				if (nc.getDisplayProtectionType() == 5 && (filter.get("menuAction") != null && filter.get("menuAction").equalsIgnoreCase("managed")) ) {
					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_REMOVEPROTECTION_NOT_ALLOWED_FOR_OPSB");
					rsp.setResponseFailed(err);
					return rsp;
				}
			}

			if (nc != null) {
				// OTS ENE type connections are refused. The message factory is looked up from
				// Spring, and if that bean is missing the response fails with a null message.
				boolean isOTSEneType = getConnectionBrowser().isOTSEneType(id_conn);
				if (isOTSEneType) {
					DEFAULT_LOG.error("Modify Connection is Not Allowed for OTS ENE Type Connection - {0}", nc.getName());
					OtnI18nMessage otnI18nMessage = null;
					WdmI18nMessageFactory i18nMessageFactory = (WdmI18nMessageFactory)OTNSpringWrapper.getBean("WdmI18nMessageFactory");
					DEFAULT_LOG.debug("i18nMessageFactory = {}", i18nMessageFactory);
					if(i18nMessageFactory!=null){
						otnI18nMessage = i18nMessageFactory.otnI18nMessage("I18N_OTS_ENE_CONNECTION_MODIFICATION_ERROR", new String[] { nc.getName() });
					}
					rsp.setResponseFailed(otnI18nMessage);
					return rsp;
				}
				// CP or MxP connections are checked directly. For any other connection each server
				// connection is checked, and the loop does not stop at the first failure, because
				// every call works on the same response object.
				if (modifyAndRemoveConnectionUtil.isConnectionCpOrMxP(nc)) {
					rsp = checkValidations(req, rsp, nc, filter);
				} else {
					// Check validation for all Server connections
					ConnectionBrowserRequest ConnBrowReq = new ConnectionBrowserRequest();
					ConnBrowReq.setConnectionId(nc.getId());
					NetworkConnectionBrowserResponse getallserverID = getConnectionBrowser().getServerConnections(ConnBrowReq);
					for (NetworkConnection ncon : getallserverID.getConnections()) {
						rsp = checkValidations(req, rsp, ncon, filter);
					}
				}
				// Completion status 12 ends the request here, before any order is fetched or
				// submitted.
				if (rsp.getReqCompletionStatus() == 12) {
					return rsp;
				}
			}

			// prepare input data for the modifyConnectionOrder call

			OrderData_THolder oDataHolder = new OrderData_THolder();
			ConnectionData_THolder cDataHolder = new ConnectionData_THolder();
			RoutingData_THolder rDataHolder = new RoutingData_THolder();
			ScheduleData_THolder sDataHolder = new ScheduleData_THolder();
			ConnectionAdminData_THolder cAdminDataHolder = new ConnectionAdminData_THolder();
			TransmissionData_THolder tDataHolder = new TransmissionData_THolder();
			BooleanHolder createServerGroup = new BooleanHolder();

			Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(getWdmCorbaInterface());
			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(), req.getClientName(), "getOrderDetails");
			// The request id becomes the header reference number; the same header is reused for
			// modifyConnectionOrder, and the listener matches job events on this number.
			hdr.refNum = req.getRequestId();

			ProvHelperUtils.populateUserHeadersInMessageHeader(req, hdr, log);

			// get the orderData, connData,and Routing Data
			ProvReqType_T provReqType = ProvReqType_T.PRT_MDFY_PENDING_PATH;
			wfm.getWorkFlowManager_I().getConnectionOrderDetail(hdr, oDataHolder, cDataHolder, cAdminDataHolder, tDataHolder, rDataHolder, sDataHolder,
					                                            createServerGroup, id_order, id_conn, orderNo, provReqType);

			connectionData = cDataHolder.value;
			orderData = oDataHolder.value;
			routeData = rDataHolder.value;
			scheduleData = sDataHolder.value;
			txData = tDataHolder.value;
			connAdminData = cAdminDataHolder.value;

			if (log.isInfoEnabled()) {
				StringBuilder dud = new StringBuilder(1000);
				dud.append(dbg);
				dud.append(" ");
				dud.append(" successfully retrieved connection ");
				dud.append(cDataHolder.value.connectionName);
				dud.append("/");
				dud.append(id_conn);
				dud.append(" orderId(");
				dud.append(id_order);
				dud.append(") orderNumber(");
				dud.append(orderNo);
				dud.append(")");
				log.info(dud.toString());
			} // logging

			// set-up order data and routing data

			HelperOrderData_T orderHelper = new HelperOrderData_T(orderData);

			// The helper wraps the filled holder, so its later edits and getConnectionData_T start
			// from the connection just read.
			HelperConnectionData_T connHelper = new HelperConnectionData_T(cDataHolder);
			HelperRoutingData_T routeData_hlpr = new HelperRoutingData_T(rDataHolder);


			// The logical-link flag from the resolved connection must be set before
			// getProvisionable builds the provisionable from the helper.
			if (isConnectionLogicalLink) {
				connHelper.setLogicalLink();
			}

			// The provisionable takes its identity fields from the filter. Protection type 2 and
			// the "removeprotect" operation mark the change, and the filter's action type is
			// stored as the rearrange value.
			Provisionable conn = connHelper.getProvisionable();


			conn.setRoutingConstraints(routeData_hlpr.getRoutingConstraintDataMap());

			conn.setConnectionid(filter.getConnectionid());
			conn.setOrdernumber(filter.getOrdernumber());
			conn.setOrderid(filter.getOrderid());
			conn.setConnectionname(filter.getConnectionname());
			conn.setProtectiontype(2);
			conn.setOperation("removeprotect");
			conn.setRearrange(filter.getActiontype());

			// Update connection with Routing Constraint.

			RoutingConstraintConfigurationImpl RCs = new RoutingConstraintConfigurationImpl(conn.getRoutingConstraints());
			ArrayList<RoutingConstraintConnectionInfo> curConstraints = RCs.getConnectionConstraints();
			RoutingConstraintConfigurationImpl newRCs = new RoutingConstraintConfigurationImpl();
			if (RCs.getPhysicalLinkDiversity() != null) {
				newRCs.setPhysicalLinkDiversity(RCs.getPhysicalLinkDiversity());
			}
			if (RCs.getDiversityRule() != null) {
				newRCs.setDiversityRule(RCs.getDiversityRule());
			}
			// With no current constraints the loop runs zero times and the new set holds only the
			// diversity settings.
			if (curConstraints == null) {
				curConstraints = new ArrayList<>();
			}
			for (int x = 0; x < curConstraints.size(); x++) {
				RoutingConstraintConnectionInfo item = curConstraints.get(x);
				String lcprotection = item.getLcProtection();
				// For type "protection", a constraint is kept when its lcProtection contains
				// "silver" or "unprot" in any case, e.g. "Silver-A" lowercases to "silver-a" and
				// is kept. If "type" is missing and constraints exist, equals throws and the
				// request fails through the outer catch.
				if (filter.get("type").equals("protection") && lcprotection != null && (lcprotection.toLowerCase().contains("silver") || lcprotection.toLowerCase().contains("unprot"))) {
					// set Role to 'Service' instead of 'Working'
					item.setRole("Service");
					newRCs.addConstraint(item);
				}
				// For type "service", only constraints whose lcProtection contains "PT_PLATINUM"
				// are kept; this match is case-sensitive. A constraint is added at most once,
				// because the two type values cannot both match.
				if (filter.get("type").equals("service") && lcprotection != null && (lcprotection.contains("PT_PLATINUM"))) {
					// set Role to 'Service' instead of 'Working'
					item.setRole("Service");
					newRCs.addConstraint(item);
				}
			}
			// Routing is set to 4, and the filtered constraints replace the originals on the
			// provisionable.
			conn.setRouting(4);
			conn.setRoutingConstraints(newRCs.getRoutingConstraintDataMap());

			// The response carries the modified provisionable back to the caller whatever the
			// order outcome.
			rsp.setConnection(conn);

			StringBuilder dbgChanges = new StringBuilder(5000);
			dbgChanges.append("Remove Protection for");
			dbgChanges.append(cDataHolder.value.connectionName);
			dbgChanges.append(" ");

			// Extract connData object for the modify route operation
			connHelper.setModifyRouteOperation(null, filter);
			if (nc != null) {
				connHelper.setIntegModifyRouteIfApplicable(nc.getA1TPData());
			}
			connectionData = connHelper.getConnectionData_T();
			// Route selection is forced to automatic, so the server computes the new route from
			// the rebuilt constraints.
			connectionData.routeSelectionMode = RouteSelectionMode_T.RSM_AUTOMATIC;

			orderHelper.setModifyRoute(conn);
			// The extra add step is applied only when the admin stop state's ordinal is below 3.
			if (cAdminDataHolder.value.stopState.value() < 3) {
				orderHelper.setModifyRouteWithAdd(conn);
			}
			orderData = orderHelper.getOrderData_T();
			// Routing data is rebuilt from the modified provisionable, so the filtered
			// constraints, and not the fetched ones, go into the order.
			routeData_hlpr = new HelperRoutingData_T(conn);
			routeData = routeData_hlpr.getRoutingData(false);

			// The header from the detail call is reused with a new process path, keeping its
			// reference number for event matching.
			hdr.processPath = "modifyRoute";

			
			String clientRequestId = String.valueOf(req.getRequestId());
			// Command mode 0 and an NA rollback state are passed unchanged to
			// modifyConnectionOrder.
			CommandMode_T commandMode = CommandMode_T.from_int(0);
			ConnectionState_T rollbackState = ConnectionState_T.CST_NA;
			
			if (INTERFACE_LOG.isDebugEnabled()) {
				StringBuilder qqq = new StringBuilder(8000);
				qqq.append("workFlowManager.modifyConnectionOrder(): ");
				qqq.append(req);
				qqq.append("\n");
				qqq.append(Debug.print_fields(hdr));
				qqq.append(Debug.print_fields(orderData));
				qqq.append(Debug.print_fields(connectionData));
				qqq.append(Debug.print_fields(connAdminData));
				qqq.append(Debug.print_fields(txData));
				qqq.append(Debug.print_fields(routeData));
				qqq.append(Debug.print_fields(scheduleData));
				INTERFACE_LOG.debug(qqq.toString());
			}
			
			// The listener is registered before the order is sent. It matches on the header
			// reference number or the connection id, also accepts request ids tied to the
			// connection name, and finishes on the first failure event, which it writes into rsp.
			if (waitForResponse) {
				// Match connection by connection id as well as request id
				juListener = new HelperConnLCServiceListener(rsp, hdr.refNum, log);
				juListener.allowMatchOnConnectionId(conn.getConnectionid());
				juListener.acceptAdditionalRequestIdBasedOnConnectionName(conn.getConnectionname());
				juListener.setExitOnFirstFailure(true);
			}

			wfm.getWorkFlowManager_I().modifyConnectionOrder(hdr, orderData, connectionData, connAdminData, txData, routeData, scheduleData, commandMode,
			id_order, id_conn, orderNo, false, clientRequestId, true, rollbackState);

			// The timeout is in milliseconds; the logs show whole seconds, e.g. 120000 is logged
			// as 120 secs.
			long tmout = req.getTimeout();
			if (waitForResponse) {
				if (log.isDebugEnabled()) {
					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg);
					dud.append("- corba request successful, ");
					dud.append("awaiting async response ");
					dud.append(tmout / 1000);
					dud.append(" secs");
					log.debug(dud.toString());
				}
				// A false return means no matching event arrived in time, so the response fails
				// with the timeout message even though the order was already submitted.
				if (juListener.waitForResponse(tmout) == false) {
					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
					rsp.setResponseFailed(err);
					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg);
					dbg.append("- job event timeout(");
					dbg.append(tmout / 1000);
					dbg.append("s) ");
					dbg.append(" returning: ");
					dbg.append(err.getMessageUnformatted());
					if (log.isErrorEnabled()) {
						log.error("{}",dbg);
					}
				}
			} else {
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg.toString());
				dud.append("- corba request successful, ");
				if (log.isInfoEnabled()) {
					log.info("{}",dud.toString());
				}
				OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
				rsp.add(ok);
			}

		} catch (Throwable t) {
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			rsp.setResponseFailed(err);
			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());
			if (t instanceof GenericCorbaException) {
				log.error("{}",dbg);
			} else {
				log.error("{}",dbg, t);
			}
		}
		// Reached after success, timeout and exception alike; the early returns above happen
		// before the listener exists, so nothing is left open there.
		if (juListener != null) {
			juListener.close();
		}
		return rsp;
	}

	/**
	 * Looks up a single connection id. A browser exception is logged and handled like an empty
	 * result, and an empty or null result ends in a RuntimeException that removeProtection turns
	 * into a failed response.
	 */
	public NetworkConnection getNetworkConnectionsByNcIds(long connectionId, Logger log) {
		HashSet<Long> s = new HashSet<Long>();
		s.add(connectionId);
		NetworkConnectionBrowserResponse resp = null;
		StringBuilder dud = new StringBuilder(200);
		dud.append("RtrvProvisionable:  getNetworkConnectionsByNcIds(");
		dud.append(connectionId);
		dud.append(") ");
		try {
			resp = getConnectionBrowser().getNetworkConnectionsByNcIds(s);
		} catch (Exception ee) {
			log.error("{} ** exception", dud, ee);
			resp = null;
		}
		if (resp != null) {
			List<NetworkConnection> list = resp.getConnections();
			// A null connection list is treated as empty, so it falls through to the failure path.
			if (list == null) {
				list = new ArrayList<NetworkConnection>();
			}
			dud.append("noConnectionsFound(");
			dud.append(list.size());
			dud.append(") ");
			if (list.size() == 1) {
				NetworkConnection conn = list.get(0);
				dud.append("- connection found with orderId(");
				dud.append(conn.getOrderId());
				dud.append(") orderNumber(");
				dud.append(conn.getOrderNumber());
				dud.append(")");
				if (log.isDebugEnabled()) {
					log.debug("{}",dud);
				}
				return conn;
			} else if (list.size() > 1) {
				NetworkConnection bestMatch = null;
				for (int x = 0; x < list.size(); x++) {
					if (bestMatch == null) {
						bestMatch = list.get(x);
					} else {
						NetworkConnection thisConn = list.get(x);
						if (thisConn.getOrderId() > bestMatch.getOrderId()) {
							bestMatch = thisConn;
						}
					}
				}
				if (bestMatch != null) {
					return bestMatch;
				}
			}
		}
		dud.append(" ** failed to find connection by id");
		if (log.isErrorEnabled()) {
			log.error("{}",dud);
		}
		throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
	}

	/**
	 * Runs the remove protection checks for one connection and returns the same response object,
	 * failed if a rule is broken. Any exception is logged and fails the response, so the checks
	 * that were still to run are skipped.
	 */
	private ProvisionableRsp checkValidations(WdmRequest req, ProvisionableRsp rsp, NetworkConnection nc,ConnFilterParams filter) {
		try {
			List<AsonTrail> trailList = null;
			// The trails whose end-to-end OTN trail id equals this connection's id feed every
			// trail-based rule below.
			trailList = otnAsonGenericService.get(AsonTrail.class, Filter.in("endToEndOtnTrailId", nc.getId()));
			if(filter!=null && nc!=null) {
				TPData a1 = nc.getA1TPData();
				DEFAULT_LOG.debug("aPort tpdata {} ",a1);
				TPData z1 = nc.getZ1TPData();
				DEFAULT_LOG.debug("zPort tpdata {} ",z1);
				// Power automation runs only when both A1 and Z1 termination data exist, both
				// system preferences are true (each defaults to false) and the power-optimize
				// license feature is present.
				if(a1!=null && z1!=null) {
				SystemPreferenceManger systemPrefMgr = SystemPreferenceManger.getInstance();
				boolean isAutomationEnabled = systemPrefMgr!=null? systemPrefMgr.getPropertyAsBoolean("PWRMGT_CLOSED_LOOP_AUTOMATION",false):false;
				boolean isAutoPowerEnabled = systemPrefMgr!=null? systemPrefMgr.getPropertyAsBoolean("PWRMGT_AUTOMATED_POWER_DISABLE_CONNECTION_DELETION",false):false;
				boolean isLicenseValidForCLA = wsAuthorizationManager!=null ? wsAuthorizationManager.isFADSupportedIntheSystem("power_optimize_premium") : false;
				if(isAutomationEnabled && isAutoPowerEnabled && isLicenseValidForCLA ) {
				DEFAULT_LOG.debug("Card Power Admin State is disabled and inside automated way {} and valid Licence {}",isAutomationEnabled,isLicenseValidForCLA);
					Map a1Power = getPowerDetails(a1);
					Map z1Power = getPowerDetails(z1);
					DEFAULT_LOG.debug("aPort power card details {} ",a1Power);
					DEFAULT_LOG.debug("zPort power card details {} ",z1Power);
				UpdatePowerAdminStateHelper updateStateObj = UpdatePowerAdminStateHelper.getInstance();
				// Only the first map entry is read. Its value is split on ':' into state and NE
				// id, e.g. "enabled:NE7" gives state "enabled" and NE id "NE7", and a value
				// without ':' throws, which fails the response.
				if(!a1Power.isEmpty()&&a1Power != null) {
					Iterator<String> itr1 = a1Power.keySet().iterator();
					String a1Card = itr1.next().toString();
					String a1CardValue = a1Power.get(a1Card).toString();
					String a1CardState = a1CardValue.split(":")[0];
					String emlNeid1 = a1CardValue.split(":")[1];
					DEFAULT_LOG.debug("aPort card : {} {} ",a1Card, emlNeid1);
					// The card's admin state is changed to "3" only when it is enabled, has no
					// client ports in use and passes validCard; the Z1 card below follows the same
					// rule.
					if(a1CardState.equals("enabled") && getCardClientCount(a1)==0  && updateStateObj.validCard(a1Card,emlNeid1)){
					updateStateObj.updatePowerDetails(a1Card,a1,"3");
					}
				}
				if(!z1Power.isEmpty()&&z1Power!=null) {
					Iterator<String> itr2 = z1Power.keySet().iterator();
					String z1Card = itr2.next().toString();
					String z1CardValue = z1Power.get(z1Card).toString();
					String z1CardState = z1CardValue.split(":")[0];
					String emlNeid2 = z1CardValue.split(":")[1];
					DEFAULT_LOG.debug("zPort card : {} {}",z1Card, emlNeid2);
					if(z1CardState.equals("enabled") && getCardClientCount(z1)==0 && updateStateObj.validCard(z1Card,emlNeid2)){
					updateStateObj.updatePowerDetails(z1Card,z1,"3");
					}
				}
				
				}
				}
			}
			
			// A managed removal on a three- or four-ended ASON trail is refused.
			if (filter != null && filter.getActiontype() != null && "removeprotection".equalsIgnoreCase(filter.getActiontype())) {
				if (filter.get("menuAction") != null && "managed".equalsIgnoreCase(filter.get("menuAction")) && modifyAndRemoveConnectionUtil.check3or4EndedAsonSNC(trailList, req)) {
					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_RemoveProtection_3OR4ENDEDASON_NOT_ALLOWED");
					rsp.setResponseFailed(err);
					return rsp;
				}
			}

			// Trails in test mode cannot be modified, so the request is refused.
			if (modifyAndRemoveConnectionUtil.checkTestModeForModifyConnection(trailList, req)) {
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_TRAIL_ENABLE_TESTMODE_MODIFICATION");
				rsp.setResponseFailed(err);
				return rsp;
			}

			// A trail in a Manual or Forced SNCP switch state is refused, with that state text
			// passed into the message.
			if (modifyAndRemoveConnectionUtil.checkAsonConnForManualOrForcedSNCPSwitch(trailList, req)) {
				String[] params = { "Manual or Forced" };
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_TRAIL_SNCPST_ERR", params);
				rsp.setResponseFailed(err);
				return rsp;
			}

			// For a removal with a menu action on an open SNCP trail, this branch always returns.
			// It refuses retain-protection for managed CP/MxP connections; for ASON it refuses
			// retain-working on MxP and retain-protection on any connection. Otherwise it passes
			// without the checks further down.
			if (filter != null && filter.getActiontype() != null && "removeprotection".equalsIgnoreCase(filter.getActiontype())) {
				if (filter.get("menuAction") != null) {
					if (modifyAndRemoveConnectionUtil.isTrailOpenSNCP(trailList)) {
						if ("managed".equalsIgnoreCase(filter.get("menuAction"))) {
							if (getModifyAndRemoveConnectionUtil().isConnectionCpOrMxP(nc)) {
								if (req.getServiceName().equalsIgnoreCase("AutoRemoveProtectionRetainProtection")) {
									OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_RemoveProtection_RetainProtection_NOT_ALLOWED_FOR_OPENSNCP");
									rsp.setResponseFailed(err);
									return rsp;
								}
							}
						} else if ("ason".equalsIgnoreCase(filter.get("menuAction"))) {
							if (modifyAndRemoveConnectionUtil.isTrailOpenSNCP(trailList)) {
								if (getModifyAndRemoveConnectionUtil().isConnectionMxP(nc)) {
									if (req.getServiceName().equalsIgnoreCase("AutoRemoveProtectionRetainWorking")) {
										OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_RemoveAsonProtection_RetainWorking_NOT_ALLOWED_FOR_MxP_OPENSNCP");
										rsp.setResponseFailed(err);
										return rsp;
									}
								}
								if (req.getServiceName().equalsIgnoreCase("AutoRemoveProtectionRetainProtection")) {
									OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_RemoveAsonProtection_RetainProtection_NOT_ALLOWED_FOR_OPENSNCP");
									rsp.setResponseFailed(err);
									return rsp;
								}
							}
						}
						return rsp;
					}
						
					// A managed removal on a CP or MxP connection with the CsAddDropZ shape is
					// refused as a three-ended connection.
					if (filter.get("menuAction").equalsIgnoreCase("managed") && getModifyAndRemoveConnectionUtil().isConnectionCpOrMxP(nc)) {
					if(nc.getShape() == ConnectionShape.CsAddDropZ.ordinal() && !modifyAndRemoveConnectionUtil.isTrailOpenSNCP(trailList)) { 
					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_RemoveProtection_NOT_ALLOWED_FOR_THREE_ENDED_CONNECTION");
					rsp.setResponseFailed(err);
					return rsp;
					}
					}
				}
			}

			// An open SNCP trail on a CP or MxP connection that reaches this point is refused only
			// for the ModifyConnectionRemoveProtection service; any other service returns here and
			// skips the last check.
			if (modifyAndRemoveConnectionUtil.isConnectionCpOrMxP(nc) && modifyAndRemoveConnectionUtil.isTrailOpenSNCP(trailList)) {
				if (req.getServiceName().equalsIgnoreCase("ModifyConnectionRemoveProtection")) {
					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_RemoveProtection_ModifyOpenration_NOT_ALLOWED_FOR_OPENSNCP");
					rsp.setResponseFailed(err);
					return rsp;
				}
				return rsp;
			}

			if (filter != null && filter.getActiontype() != null && "removeprotection".equalsIgnoreCase(filter.getActiontype())) {
				if (filter.get("menuAction") != null && filter.get("menuAction").equalsIgnoreCase("managed")
						&& modifyAndRemoveConnectionUtil.isRemoveProtection(req)) {
					// For a managed removal on a simple connection with display protection type
					// 11, any server connection with the CsAddDropA shape makes the request fail.
					if(nc.getDisplayProtectionType() == 11 && nc.getShape() == ConnectionShape.CsSimple.ordinal()) {
						ConnectionBrowserRequest ConnBrowRequ = new ConnectionBrowserRequest();
						ConnBrowRequ.setConnectionId(nc.getId());
						NetworkConnectionBrowserResponse getallserverIDs = getConnectionBrowser().getServerConnections(ConnBrowRequ);

						if(getallserverIDs!=null) {
						serverConnectionsList = getallserverIDs.getConnections();
						}
						for (NetworkConnection servConn : serverConnectionsList) {
							if (servConn.getShape() == ConnectionShape.CsAddDropA.ordinal()) {
								OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_RemoveProtection_3OR4ENDED_NOT_ALLOWED");
								rsp.setResponseFailed(err);
								return rsp;
							}
						}
					}
				}
			}
			return rsp;
		} catch (Exception e) {
			DEFAULT_LOG.error("Exception ****  ", e);
			rsp.setResponseFailed(getI18nMessageFactory().otnI18nMessage(e));
		}
		return rsp;
	}

	/**
	 * Returns the card power admin map for the termination point's NE. The NE id is first mapped
	 * to its NPR component id, and the port name is cut after its first '-' and prefixed with '%',
	 * e.g. "PORT-1-3" becomes "%1-3"; a name without '-' keeps its whole text.
	 */
	private Map getPowerDetails(TPData tp) {
		NCBrowserJdbcDao connBrowserDao = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
		String nprNeId = connBrowserDao.getNprComponentIdUsingNodeId(tp.getNeId());
		DEFAULT_LOG.debug("nprNeId {} ",nprNeId);
		String tpName = tp.getTpName();
		tpName = "%" + tpName.substring(tpName.indexOf('-') + 1);
		DEFAULT_LOG.debug("tpname {} ",tpName);
		PortMgmtUtil portMgmtUtil = OTNSpringWrapper.getBean("portMgmtUtil", PortMgmtUtil.class);
		Map data = portMgmtUtil.getPowerAdminStateForCards(nprNeId, tpName);
		DEFAULT_LOG.info("power card value {} ",data);
		return data;

	}

	/**
	 * Counts the clients on the termination point's card. It uses the same NPR component id lookup
	 * but passes the full port name, unlike getPowerDetails.
	 */
	private int getCardClientCount(TPData tp) {
		NCBrowserJdbcDao connBrowserDao = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
		String nprNeId = connBrowserDao.getNprComponentIdUsingNodeId(tp.getNeId());
		DEFAULT_LOG.debug("nprNeId  {}",nprNeId);
		String tpName = tp.getTpName();
		DEFAULT_LOG.debug(" tpname  {} ",tpName);
		PortMgmtUtil portMgmtUtil = OTNSpringWrapper.getBean("portMgmtUtil", PortMgmtUtil.class);
		int count = portMgmtUtil.getCardClientCount(nprNeId,tpName);
		DEFAULT_LOG.debug("card Client Count {} ",count);
		return count;
		
	}
	
	
	/**
	 * Builds the one-line summary logged at the start of removeProtection, e.g.
	 * "RemoveProtectionServiceHelper: svc id(5) conn(name/12) orderNo(N1) orderId(3)".
	 */
	public String toStringService(WdmRequest req, ConnFilterParams filter) {
		StringBuilder dud = new StringBuilder(500);
		dud.append(this.getClass().getSimpleName());
		dud.append(": ");
		dud.append(req.getServiceName());
		dud.append(" ");
		dud.append("id(");
		dud.append(req.getRequestId());
		dud.append(") ");
		dud.append("conn(");
		dud.append(filter.getConnectionname());
		dud.append("/");
		dud.append(filter.getConnectionid());
		dud.append(") orderNo(");
		dud.append(filter.getOrdernumber());
		dud.append(") orderId(");
		dud.append(filter.getOrderid());
		dud.append(")");
		return dud.toString();

	}
}
