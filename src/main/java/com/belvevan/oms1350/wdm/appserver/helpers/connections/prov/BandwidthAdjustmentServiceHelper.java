/*
 * Handles a bandwidth adjustment for one existing network connection and submits it to the
 * workflow manager over CORBA as a modify-route connection order. It first resolves the connection
 * through the injected connection browser and fetches its current order, connection, admin,
 * transmission, routing and schedule data. It then rewrites the bandwidth and context entries in
 * the miscellaneous transmission parameters. Unless the context asks for a check only, a listener
 * is registered before the modify call, and the caller waits for the job's asynchronous outcome
 * within the request timeout. Failures inside the main try block become a failed response instead
 * of propagating.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.Debug;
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
import com.lucent.oms.idl.routeDefs.RoutingData_T;
import com.lucent.oms.idl.routeDefs.RoutingData_THolder;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_T;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_THolder;
import com.lucent.oms.xml.routingData.Constraints;
import com.lucent.oms.xml.routingData.LcList;
import com.lucent.oms.xml.routingData.SegmentEndsList;
import com.lucent.oms.xml.routingData.types.LinkType_T;
import com.nokia.nfmt.CORBA.BooleanHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The connection browser must be set before adjustmentBandwidth runs; if it is null, the lookup
 * fails inside its try block and ends as an I18N_FAILED_TO_RESOLVE_CONN failure.
 */
public class BandwidthAdjustmentServiceHelper extends WdmCorbaBeanPropertiesImpl 
{
	final static Logger DEFAULT_LOG = LoggerFactory.getLogger(BandwidthAdjustmentServiceHelper.class);
	/**
	 * Named logger that receives full field dumps of every argument passed to
	 * modifyConnectionOrder, and only at debug level.
	 */
	final static Logger INTERFACE_LOG = LoggerFactory.getLogger("interface.log");
	
	
	//my properties
	private NetworkConnectionBrowser connectionBrowser = null;
	private NEBrowser neBrowser = null;
	private TPBrowserService tpBrowser = null;

	public BandwidthAdjustmentServiceHelper()
	{}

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

	/**
	 * Returns a ProvisionableRsp in every case that gets past the hostname lookup. The response
	 * carries the connection plus either a failure message, an accepted message, or the outcome
	 * the listener writes into it.
	 */
	public WdmResponse adjustmentBandwidth(
		WdmRequest req,
		ConnFilterParams filter)
	{
		final Logger log = req.getLogger();
		final ProvisionableRsp rsp = new ProvisionableRsp(req);
		OrderData_T orderData = null;
		RoutingData_T routeData = null;
		ScheduleData_T scheduleData = null;
		ConnectionData_T connectionData = null;
		TransmissionData_T txData = null;
		ConnectionAdminData_T connAdminData = null;
		boolean isConnectionLogicalLink = false;
		boolean waitForResponse = true;
		HelperConnLCServiceListener juListener = null;
		// This runs before the try block, so an exception here leaves the method instead of
		// becoming a failed response.
		String hostip = getWdmCorbaInterface().getLocalHostname();
		
		if (log.isInfoEnabled()){
			log.info(toStringService(req, filter));
		}
		
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Bandwidth Adjustment: operation(");
		dbg.append(filter.getActiontype());
		dbg.append(") req(");
		dbg.append(req.toString());
		dbg.append(") ");
		try
		{
			long id_conn = -1;
			// The order id and number taken from the filter are only placeholders; the resolved
			// connection's values replace them before the order details are fetched.
			long id_order = filter.longOrderid();
			String orderNo = filter.getOrdernumber();

			//get connection
			id_conn = filter.longConnectionid();
			// A zero or negative id is rejected; the catch below turns this into a failed response
			// built from the message key.
			if (id_conn<=0)
			{
				throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 connectionId");
			}
			// When several connections match, the one with the highest order id is used.
			NetworkConnection nc = getNetworkConnectionsByNcIds(id_conn, log); //throws exception on failure
			id_order = nc.getOrderId();
			orderNo = nc.getOrderNumber();
			isConnectionLogicalLink = nc.isLOPC();

			// These holders are CORBA out-parameters: getConnectionOrderDetail fills them, and
			// their values are read back from .value right after the call.
			OrderData_THolder oDataHolder = new OrderData_THolder();
			ConnectionData_THolder cDataHolder = new ConnectionData_THolder();
			RoutingData_THolder rDataHolder = new RoutingData_THolder();
			ScheduleData_THolder sDataHolder = 	new ScheduleData_THolder();
			ConnectionAdminData_THolder cAdminDataHolder = new ConnectionAdminData_THolder();
			TransmissionData_THolder tDataHolder = new TransmissionData_THolder();
			BooleanHolder  createServerGroup = new BooleanHolder();
					
			Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(getWdmCorbaInterface());
			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(), req.getClientName(), "getOrderDetails");	
			// The same header and refNum are reused for modifyConnectionOrder, and the refNum is
			// handed to the listener so job events can be matched to this request.
			hdr.refNum = (int)req.getRequestId();	
			com.lucent.oms.idl.orderDefs.ProvReqType_T provReqType = com.lucent.oms.idl.orderDefs.ProvReqType_T.PRT_MDFY_PENDING_PATH;
			wfm.getWorkFlowManager_I().getConnectionOrderDetail(hdr, oDataHolder, cDataHolder, cAdminDataHolder, tDataHolder, rDataHolder,
			   	    	sDataHolder, createServerGroup, id_order, id_conn, orderNo, provReqType);
				
			connectionData = cDataHolder.value;
			orderData = oDataHolder.value;
			routeData = rDataHolder.value;
			scheduleData = sDataHolder.value;
			txData = tDataHolder.value;
			connAdminData = cAdminDataHolder.value;
			
		
			// Setting bandwidth and context in misc transmission parameters
	      List<NameAndValueString_T> miscTxParams = new ArrayList<NameAndValueString_T>(Arrays.asList(txData.miscTransmissionParameters)); 
		  // The array is copied into a mutable list so entries can be replaced or appended. Every
		  // entry named bandwidth gets the filter's value, duplicates included, and one is
		  // appended only if none exists. For example, [x, bandwidth=10] with a filter bandwidth
		  // of 40 becomes [x, bandwidth=40], while [x] becomes [x, bandwidth=40].
		  ListIterator<NameAndValueString_T> iterator = miscTxParams.listIterator();
		  boolean bandwidthFlg = true;
		  while (iterator.hasNext()) {
			  NameAndValueString_T next = iterator.next();
	          if (next.name.equals("bandwidth")) {
	              iterator.set(new NameAndValueString_T("bandwidth", filter.get("bandwidth")));
	              bandwidthFlg = false;
	          }
	      }
		  
		  if (bandwidthFlg) {
			  miscTxParams.add(new NameAndValueString_T("bandwidth", filter.get("bandwidth")));
		  }
		  
		  String context = filter.get("context");
		  log.debug("context is: {}", context);
		  
		 // An empty or null context adds nothing. Any existing context entry is left in place, and
		 // the new one is appended after it.
		 if ((context != null) && (context.length() > 0)) {
	         miscTxParams.add(new NameAndValueString_T("context", context));
	         // The match is case-insensitive; a check-only request skips the listener and is
	         // answered as accepted as soon as the CORBA call returns.
	         if (context.equalsIgnoreCase("mOtn_checkOnly")) {
				// check only, return immediately
				waitForResponse = false;
			}
		 }
		  
		 // The list is never shorter than the original array, so toArray either refills that array
		 // in place or allocates a larger one.
		 txData.miscTransmissionParameters = miscTxParams.toArray(txData.miscTransmissionParameters);

		
			if (log.isInfoEnabled()){
				StringBuilder dud = new StringBuilder(1000);
				dud.append(dbg.toString());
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
			}


			
			//setup helpers to help me.
			HelperOrderData_T orderHelper = new HelperOrderData_T(orderData);
			// The connection helper wraps the holder itself, so later calls on the helper work on
			// the fetched connection data.
			HelperConnectionData_T connHelper = new HelperConnectionData_T(cDataHolder);
			HelperRoutingData_T routeData_hlpr = new HelperRoutingData_T(rDataHolder);

			if (isConnectionLogicalLink){
				connHelper.setLogicalLink(); //LOPC;
			}
			
			// The identifiers set here come from the filter, not from the resolved connection, so
			// the response echoes what the caller sent.
			Provisionable conn = connHelper.getProvisionable();
			conn.setRoutingConstraints(routeData_hlpr.getRoutingConstraintDataMap());
			conn.setConnectionid(filter.getConnectionid());
			conn.setOrdernumber(filter.getOrdernumber());
			conn.setOrderid(filter.getOrderid());
			conn.setConnectionname(filter.getConnectionname());
			conn.setProtectiontype(2);
			conn.setOperation(filter.getActiontype());
			// The filter's action type serves as both the operation and the rearrange value.
			conn.setRearrange(filter.getActiontype());		
			
			// The connection is attached before the CORBA call, so failed and timed-out responses
			// still carry it.
			rsp.setConnection(conn);
			
			StringBuilder dbgChanges = new StringBuilder(5000);
			dbgChanges.append("Modify Route for");
			dbgChanges.append(cDataHolder.value.connectionName);
			dbgChanges.append(" ");

			// The connection data is changed through the helper, and connectionData is re-read
			// from it only after the user name data is also filled in.
			connHelper.setModifyRouteOperation(conn, filter);	
			
			//populate user name data
			NetworkConnectionServiceHelperUtilities networkutilhelper = new NetworkConnectionServiceHelperUtilities();
			networkutilhelper.populateUserNameUsingConnectionData(connHelper, connAdminData, req);

			connectionData = connHelper.getConnectionData_T();

			orderHelper.setModifyRoute(conn);
			// The extra add step is applied on top of setModifyRoute only when the admin data's
			// stop state ordinal is below 3.
			if (cAdminDataHolder.value.stopState.value() < 3) 
			{
				orderHelper.setModifyRouteWithAdd(conn);
			}
			orderData = orderHelper.getOrderData_T();

			//set LinkType of routeData.
			routeData = updateLinkTypeForRouteData(rDataHolder);

			// The header from the getOrderDetails call is reused with a new process path, which
			// keeps its refNum for the listener.
			hdr.processPath = "modifyRoute";
			String clientRequestId = String.valueOf(req.getRequestId());
			com.lucent.oms.idl.connectionDefs.CommandMode_T commandMode = com.lucent.oms.idl.connectionDefs.CommandMode_T.from_int(0);
			com.lucent.oms.idl.connectionDefs.ConnectionState_T rollbackState = com.lucent.oms.idl.connectionDefs.ConnectionState_T.CST_NA;
			
			// The dump is built only when the interface log's debug level is on, because it prints
			// every field of every argument.
			if (INTERFACE_LOG.isDebugEnabled())
			{
				StringBuilder qqq = new StringBuilder(8000);
				qqq.append("workFlowManager.modifyConnectionOrder(): ");
				qqq.append(req.toString());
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
	
			
			// for async update
			if (waitForResponse) {
				//setup before the job has a change to be launched
				juListener = new HelperConnLCServiceListener(rsp, hdr.refNum, log);
				// The listener is set up before modifyConnectionOrder is called so that events
				// from the launched job are not missed. It matches events by connection id, also
				// accepts further request ids tied to the connection name, and stops waiting on
				// the first failure.
				juListener.allowMatchOnConnectionId(conn.getConnectionid());
				juListener.acceptAdditionalRequestIdBasedOnConnectionName(conn.getConnectionname());
				juListener.setExitOnFirstFailure(true);
			}
	
			// This call only submits the order; the job's result arrives later as events picked up
			// by the listener.
			wfm.getWorkFlowManager_I().modifyConnectionOrder(hdr, orderData, connectionData, connAdminData, txData, routeData,
							scheduleData, commandMode, id_order, id_conn, orderNo, false, clientRequestId, true, rollbackState);
		
			// The timeout is in milliseconds, as the log messages divide it by 1000; for example,
			// 120000 is logged as 120 secs.
			long tmout = req.getTimeout();
			
			if (waitForResponse) {
				if (log.isDebugEnabled()){
					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg.toString());
					dud.append("- corba request successful, ");
					dud.append("awaiting async response ");
					dud.append((tmout/1000));
					dud.append(" secs");
					log.debug(dud.toString());
				}
			
				// The listener was constructed with rsp, so on a true return it has already
				// recorded the outcome there. A false return means no final event arrived in time,
				// and the response is marked as an operation timeout.
				if (!juListener.waitForResponse(tmout)){
					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
					rsp.setResponseFailed(err);
					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg.toString());
					dbg.append("- job event timeout(");
					dbg.append((tmout/1000));
					dbg.append("s)  returning: ");
					dbg.append(err.getMessageUnformatted());
					if (log.isErrorEnabled()) {
						log.error("{}", dbg.toString());
					}
				}
				
			} else {
				// On the check-only path there is nothing to wait for, so success means only that
				// the CORBA request was accepted.
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg.toString());
				dud.append("- corba request successful, ");
				if (log.isInfoEnabled()){
					log.info("{}", dud.toString());
				}
			
				OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
				rsp.add(ok);
			}
		
		}
		catch (Throwable t)
		{
			// The message is built from the throwable, so a RuntimeException thrown above with a
			// message key surfaces through that key.
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			rsp.setResponseFailed(err);

			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());

			// CORBA exceptions are logged without a stack trace; everything else includes it.
			if (t instanceof GenericCorbaException) {
				log.error(dbg.toString());
			} else {
				log.error(dbg.toString(), t);
			}
		}
		
		// The listener is null on the check-only path or when a failure comes before it is
		// created; otherwise it is closed on both success and failure.
		if (juListener != null){
			juListener.close();
		}
		
		return rsp;
	}


	/**
	 * Sets the link type LT_LCC on every LcList entry of only the first segment-ends list and
	 * returns the rebuilt routing data. If any step throws, the exception is logged and the
	 * holder's original value is returned unchanged.
	 */
	public RoutingData_T updateLinkTypeForRouteData(RoutingData_THolder rDataHolder) 
	{
		RoutingData_T routingData_T = rDataHolder.value;
		try 
		{
			HelperRoutingData_T hlpr = new HelperRoutingData_T(rDataHolder); 
			com.lucent.oms.xml.routingData.RoutingData_T xml = hlpr.getRouteData();
		
			Constraints constraints = xml.getConstraints();
			SegmentEndsList[] segmentEndsList = constraints.getSegmentEndsList();
			// Only index 0 is updated; any further segment-ends lists keep their link types.
			if (segmentEndsList != null && segmentEndsList.length > 0) {
				SegmentEndsList segmentEnds = segmentEndsList[0];
				LcList[] lclist = segmentEnds.getLcList();
				if (lclist != null) {
					for (int x=0; x<lclist.length; x++){
						lclist[x].setLinkType(LinkType_T.LT_LCC);
					}
				}
			}
				
			hlpr.setRouteData(xml);
				
			RoutingData_T updatedRoutingData = hlpr.getRoutingData(false);
			routingData_T = updatedRoutingData;

		} 
		catch (Exception ee) 
		{
			DEFAULT_LOG.error("{}.updateLinkTypeForCurrentToNominal ** exception", ee);
		}
		return routingData_T;
	}
			

	/**
	 * Exceptions from the browser are logged and treated the same as no result. One match is
	 * returned directly. With several matches, the highest order id wins, and because the
	 * comparison is strict, ties keep the earlier entry: order ids 5, 9, 9 return the first
	 * connection with 9. No match throws I18N_FAILED_TO_RESOLVE_CONN.
	 */
	public NetworkConnection getNetworkConnectionsByNcIds(long connectionId, final Logger log){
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
			if (log.isErrorEnabled()) {
				log.error("{} ** exception", dud.toString(), ee);
			}
			resp = null;
		}
			
		if (resp != null) {
			List<NetworkConnection> list = resp.getConnections();
			// A null connection list is treated as empty, so it falls through to the not-found
			// failure.
			if (list == null){
				list = new ArrayList<NetworkConnection>();
			}
			dud.append("noConnectionsFound(");
			dud.append(list.size());
			dud.append(") ");
			
			if (list.size() == 1){
				NetworkConnection conn = list.get(0);
				dud.append("- connection found with orderId(");
				dud.append(conn.getOrderId());
				dud.append(") orderNumber(");
				dud.append(conn.getOrderNumber());
				dud.append(")");
				if (log.isDebugEnabled()) {
					log.debug("{}", dud.toString());
				}
				return conn;
			} else if (list.size() > 1){
				// several matches: pick the connection with the highest order id
				NetworkConnection bestMatch = null;
				for (int x=0; x<list.size(); x++){
					if (bestMatch == null){
						bestMatch = list.get(x);
					} else {
						NetworkConnection thisConn = list.get(x);
						if (thisConn.getOrderId() > bestMatch.getOrderId()){
							bestMatch = thisConn;
						}
					}
				}
				if (bestMatch != null){
					return bestMatch;
				}
			} 
		}
		
		dud.append(" ** failed to find connection by id");
		if (log.isErrorEnabled()){
			log.error("{}", dud.toString());
		}
		
		throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
	}

	/**
	 * Builds the one-line summary logged at info level when a request starts, for example
	 * "BandwidthAdjustmentServiceHelper: svc id(7) conn(name/12) orderNo(N1) orderId(3)".
	 */
	public String toStringService(WdmRequest req, ConnFilterParams filter){
		StringBuilder dud = new StringBuilder(500);
		dud.append(getClass().getSimpleName());
		dud.append(": ");
		dud.append(req.getServiceName());
		dud.append(" id(");
		dud.append(req.getRequestId());
		dud.append(") conn(");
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
