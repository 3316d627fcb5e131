/*
 * Moves a network connection to the state required by a lifecycle action such as allocate,
 * implement, commission, deimplement or complete. The action type is mapped to a target
 * ConnectionState_T and a CommandMode_T, and the connection is looked up through a
 * NetworkConnectionServiceHelperUtilities that uses the injected browser. A missing order id is
 * filled in from the connection. Deimplementing a connection in state 8 first asks
 * DeleteConnectionServiceHelper for loopbacks, and its response can be returned early. Otherwise a
 * delegator service, when one is identified for the connection, or the workflow manager CORBA call
 * performs the move. The method then waits up to the request timeout for the job event seen by a
 * listener that is closed in the finally block.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.nokia.nfmt.provisioning.delegator.helper.DelegatorHelper;
import com.nokia.nfmt.provisioning.delegator.service.OtnConnMgrDelegatorService;
import com.nokia.oms1350.common.OtnAsonConnectionUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/*
 * Helper that moves a network connection to the state matching the requested lifecycle action.
 */
@Component
public class ActionConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

	/** The default log handler. */
	final static Logger DEFAULT_LOG = LoggerFactory.getLogger(ActionConnectionServiceHelper.class);
	/**
	 * Resolved by bean name and used only for the loopback check before a deimplement.
	 */
	@Autowired
	@Qualifier("deleteConnectionServiceHelper")
	DeleteConnectionServiceHelper deleteConnectionServiceHelper;
	/**
	 * Handed to a new utilities object on every call, so it must be set before actionConnection
	 * runs.
	 */
	private NetworkConnectionBrowser connBrowser = null;
	/**
	 * Dereferenced without a null check when choosing a delegator, so it must be injected before
	 * actionConnection is used.
	 */
	DelegatorHelper delegatorHelper;
	OtnAsonConnectionUtil otnAsonConnectionUtil;

	public DelegatorHelper getDelegatorHelper() {
		return delegatorHelper;
	}

	public void setDelegatorHelper(DelegatorHelper delegatorHelper) {
		this.delegatorHelper = delegatorHelper;
	}

	public NetworkConnectionBrowser getConnBrowser() {
		return connBrowser;
	}

	public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.connBrowser = connBrowser;
	}

	public OtnAsonConnectionUtil getOtnAsonConnectionUtil() {
		return otnAsonConnectionUtil;
	}

	public void setOtnAsonConnectionUtil(OtnAsonConnectionUtil otnAsonConnectionUtil) {
		this.otnAsonConnectionUtil = otnAsonConnectionUtil;
	}

	/**
	 * Parsing of the order and connection ids happens inside the try, so bad numbers become a
	 * failed response rather than an exception.
	 */
	public WdmResponse actionConnection(WdmRequest req, ConnFilterParams deleteRequest) {
		Logger log = req.getLogger();

		ProvisionableRsp drsp = new ProvisionableRsp(req);
		String hostip = getWdmCorbaInterface().getLocalHostname();
		HelperConnLCServiceListener juListener = null;
		if (log.isInfoEnabled())
			log.info(toStringService(req, deleteRequest));

		// craft the debug string here...
		StringBuilder dbg = new StringBuilder(100);
		// Overwritten with CST_NA inside the try before use; the chosen value only feeds the debug
		// text and the move request.
		ConnectionState_T stopState = ConnectionState_T.CST_IN_EFFECT;

		try {

			Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(getWdmCorbaInterface());

			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(), req.getClientName(), "moveConnectionState");

			// Set the request ID as reference number of the MessageHeader.
			hdr.refNum = req.getRequestId();

			// Populate the request header attributes into the
			// appropriate fields of the MessageHeader.
			ProvHelperUtils.populateUserHeadersInMessageHeader(req, hdr, log);

			// Created before the move request so the job event carrying this reference number is
			// captured by the listener.
			juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log);  
          
			CommandMode_T commandMode = CommandMode_T.from_int(0);
			String clientRequestId = Long.toString(hdr.refNum);
			boolean performJobUpdates = true;

			String commandName = deleteRequest.getActiontype();

			// If no action keyword matches below, the move is still sent with CST_NA, the command
			// mode from from_int(0) and an empty command name.
			stopState = ConnectionState_T.CST_NA;
			String cmdName="";
			long orderId = Long.parseLong(deleteRequest.getOrderid());
			long connectionId = Long.parseLong(deleteRequest.getConnectionid());
			String orderNumber = deleteRequest.getOrdernumber();
			NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
			util.setConnBrowser(this.getConnBrowser());
			NetworkConnection conn = util.getNetworkConnectionsByNcId(connectionId, log);
			if (conn != null) {
				// An order id of -1 from the request means the connection's own order id is used.
				if (orderId == -1) orderId = conn.getOrderId();
				if (orderNumber != null) orderNumber = conn.getOrderNumber();
			}
			// Matching uses contains, so extra text around a keyword still matches, and the first
			// matching branch wins. For example, "NtwConnCommission" gives CST_IN_EFFECT with
			// CM_NA, and "NtwConnForceCommission" gives CST_IN_EFFECT with CM_FORCE_COMPLETE.
			if (commandName.contains("NtwConnAllocate")) {
				stopState = ConnectionState_T.CST_LOCAL_DESIGN;
				commandMode = CommandMode_T.CM_NA;
				cmdName = "Allocate";

			} else if (commandName.contains("NtwConnImplement")) {
				stopState = ConnectionState_T.CST_IMPLEMENTATION;
				commandMode = CommandMode_T.CM_NA;
				cmdName = "Implement";

			} else if (commandName.contains("NtwConnCommission")) {
				stopState = ConnectionState_T.CST_IN_EFFECT;
				commandMode = CommandMode_T.CM_NA;
				cmdName = "Commission (in service)";

			} else if (commandName.contains("NtwConnDeimplement")) {
				stopState = ConnectionState_T.CST_LOCAL_DESIGN;
				commandMode = CommandMode_T.CM_NA;
				cmdName = "Deimplement";

			} else if (commandName.contains("NtwConnCompleteStep")) {
				stopState = ConnectionState_T.CST_IMPLEMENTATION;
				commandMode = CommandMode_T.CM_NA;
				cmdName = "Complete Step";

			} else if (commandName.contains("NtwConnCompleteOrder")) {
				stopState = ConnectionState_T.CST_IN_EFFECT;
				commandMode = CommandMode_T.CM_NA;
				cmdName = "Complete Order";
			} else if (commandName.contains("NtwConnForceImplement")) {
				stopState = ConnectionState_T.CST_IMPLEMENTATION;
				commandMode = CommandMode_T.CM_FORCE_COMPLETE;
				cmdName = "Force Implement";

			} else if (commandName.contains("NtwConnForceCommission")) {
				stopState = ConnectionState_T.CST_IN_EFFECT;
				commandMode = CommandMode_T.CM_FORCE_COMPLETE;
				cmdName = "Force Commission (in service)";

			} else if (commandName.contains("NtwConnForceDeimplement")) {
				stopState = ConnectionState_T.CST_LOCAL_DESIGN;
				commandMode = CommandMode_T.CM_FORCE_COMPLETE;
				cmdName = "Force Deimplement";

			} else if (commandName.contains("NtwConnForceCompleteStep")) {
				stopState = ConnectionState_T.CST_IMPLEMENTATION;
				commandMode = CommandMode_T.CM_FORCE_COMPLETE;
				cmdName = "Force Complete Step";
			} else if (commandName.contains("NtwConnForceCompleteOrder")) {
				
				stopState = ConnectionState_T.CST_IN_EFFECT;
				commandMode = CommandMode_T.CM_FORCE_COMPLETE;
				cmdName = "Force Complete Order";
				// For a forced complete order, an order type of 3 or 4 on the freshly fetched
				// connection changes the target state to CST_HISTORY instead of CST_IN_EFFECT.
				NetworkConnection nc = util.getNetworkConnectionsByNcId(connectionId, log);
				if(nc != null && (nc.getOrderType() == 3  || nc.getOrderType() == 4))
				{
					stopState = ConnectionState_T.CST_HISTORY;
				}
			}

			dbg.append("command=\"");
			dbg.append(cmdName);
			dbg.append("\"  stopState=");
			dbg.append(stopState);
			dbg.append(" ");

			log.debug(" 226   Deimplement    loopback connectionid   {} " +" commandName = {} ",  connectionId,commandName);
			// Unlike the contains matching above, this check needs the exact deimplement names,
			// ignoring case, together with a connection state of 8. The first map entry whose key
			// is true returns that response without moving the connection. The finally block still
			// closes the listener.
			if(conn != null && conn.getConnectionState() == 8 && (commandName.equalsIgnoreCase("NtwConnDeimplement") || commandName.equalsIgnoreCase("NtwConnForceDeimplement")))
			{
				Map<Boolean, ProvisionableRsp> map = deleteConnectionServiceHelper.loopbackExist(connectionId,drsp);
				for (Map.Entry<Boolean, ProvisionableRsp> pair : map.entrySet()) {
					log.debug(" 232   Deimplement  Connectionid = {} isloopbacktrue {}",connectionId, pair.getKey());
					if(pair.getKey())
					{
						return pair.getValue();
					}
				}
			}
	
			boolean useDelegator = false;
			// Fetched again for the delegator lookup. It can be null when no connection matches
			// the id.
			NetworkConnection _nc = util.getNetworkConnectionsByNcId(connectionId, log);
			
			OtnConnMgrDelegatorService requestDelegator = (OtnConnMgrDelegatorService)delegatorHelper.identifyUserRequestDelegator(_nc);
			// When a delegator is found it performs the move and the CORBA call is skipped. Both
			// paths then wait on the same listener.
			if(requestDelegator != null) {
				requestDelegator.handleMoveConnectionState(_nc, stopState, cmdName, commandMode,
						clientRequestId, orderId, req);
				useDelegator = true;
			}
			// The client request id is the reference number as text, and job updates are always
			// requested.
			if(!useDelegator) wfm.getWorkFlowManager_I().moveConnectionState(hdr, orderId, orderNumber, connectionId, stopState, commandMode, clientRequestId, performJobUpdates);

			// corba didn't throw an exception, so everything worked ok...
			long tmout = req.getTimeout();
			if (log.isDebugEnabled()) {
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg);
				dud.append("- corba request successful, ");
				dud.append("awaiting async response ");
				dud.append(tmout / 1000);
				dud.append(" secs");
				log.debug(dud.toString());
			}

			// waitForResponse takes milliseconds. A false result means no job event arrived in
			// time, and the response is marked failed with a timeout message.
			if (!juListener.waitForResponse(tmout)) {
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
				drsp.setResponseFailed(err);

				// display what we were doing...
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg);
				dbg.append("- job event timeout(");
				dbg.append(tmout / 1000);
				dbg.append("s)  returning: ");
				dbg.append(err.getMessageUnformatted());
				log.error("{}", dbg);
			}

		} catch (Throwable t) {
			// message failed
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			drsp.setResponseFailed(err);
			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());
			// Only the description is logged for GenericCorbaException; any other Throwable is
			// logged with its stack trace.
			if (t instanceof GenericCorbaException) {
				// just log the description only and no stack trace...
				log.error("{}", dbg);
			} else {
				log.error("{}", dbg, t);
			}
		} finally {
			// Runs on every exit, including the early loopback return, so the listener never
			// outlives the call.
			if (juListener != null) {
				// cleanup of job related listeners
				juListener.close();
			}
		}

		return drsp;
	}

	/**
	 * Produces text such as ")  connId=5 orderId=7 ConnectionName =X OrderNumber =N ) ".
	 */
	public String toStringService(WdmRequest req, ConnFilterParams d) {
		StringBuilder dud = new StringBuilder(500);
		dud.append(") ");
		dud.append(" connId=");
		dud.append(d.getConnectionid());
		dud.append(" orderId=");
		dud.append(d.getOrderid());
		dud.append(" ConnectionName =");
		dud.append(d.getConnectionname());
		dud.append(" OrderNumber =");
		dud.append(d.getOrdernumber());
		dud.append(" ");
		dud.append(") ");
		return dud.toString();
	}

}
