/*
 * Cancels a connection's pending order and waits for the asynchronous job event that reports the
 * result. cancelConnection looks up the connection by id, copies its name, id and order into a
 * Provisionable, and for state 8 with a cancel action first checks for a loopback through
 * DeleteConnectionServiceHelper. Otherwise it picks a command mode from the action type. It sends
 * the cancel through a delegator when DelegatorHelper supplies one, or through the workflow
 * manager when it does not. It then blocks on a HelperConnLCServiceListener until the event
 * arrives or the timeout expires. Failures and timeouts mark the response failed, and the listener
 * is closed before returning.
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
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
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
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class CancelConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {
	
	  static final Logger log = LoggerFactory.getLogger(CancelConnectionServiceHelper.class);

	    private NetworkConnectionBrowser connBrowser;

        OtnAsonConnectionUtil otnAsonConnectionUtil;
        
        /**
         * Must be set through setDelegatorHelper before cancelConnection. It is dereferenced on
         * every call that reaches the send step, and a null here ends in the catch block as a
         * failed response.
         */
        DelegatorHelper delegatorHelper;

        /**
         * Lazily injected; used only for the loopback check that precedes a cancel of a state-8
         * connection.
         */
        @Autowired
        @Lazy
        @Qualifier("deleteConnectionServiceHelper")
        DeleteConnectionServiceHelper deleteConnectionServiceHelper;

	    public NetworkConnectionBrowser getConnBrowser() {
	        return connBrowser;
	    }

	    public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
	        this.connBrowser = connBrowser;
	    }
	    
	    public OtnAsonConnectionUtil getOtnAsonConnectionUtil() {
            return otnAsonConnectionUtil;
        }

        public void setOtnAsonConnectionUtil(final OtnAsonConnectionUtil otnAsonConnectionUtil) {
            this.otnAsonConnectionUtil = otnAsonConnectionUtil;
        }

        public WdmResponse cancelConnection(WdmRequest req, ConnFilterParams deleteRequest) {
        Logger log = req.getLogger();
        ProvisionableRsp drsp = new ProvisionableRsp(req);
        String hostip = getWdmCorbaInterface().getLocalHostname();
        HelperConnLCServiceListener juListener = null;

        if (log.isInfoEnabled())
        {
            log.info(toStringService(req, deleteRequest));
        }

        StringBuilder dbg = new StringBuilder(100);
        dbg.append("Cancel Connection:  ");

        // The utilities use this helper's browser, so setConnBrowser must have been called first.
        NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
            util.setConnBrowser(getConnBrowser());
        // This parse runs outside the try block, so a non-numeric id throws to the caller instead
        // of producing a failed response.
        long connectionId = Long.parseLong(deleteRequest.getConnectionid());
        NetworkConnection conn = util.getNetworkConnectionsByNcId(connectionId, log);
        if (conn == null) {
            drsp.setResponseFailed(getI18nMessageFactory().otnI18nMessage(
                    new IllegalArgumentException("Connection not found: " + connectionId)));
            return drsp;
        }

        Provisionable p = new Provisionable();
        // conn is dereferenced here; a missing connection has already returned above.
        p.setConnectionname(conn.getName());
        p.setConnectionid(connectionId);
        p.setOrdernumber(conn.getOrderNumber());
        p.setOrderid(conn.getOrderId());

        // Also outside the try block: an order id that is not a long escapes the method as an
        // exception.
        long orderId = Long.parseLong(p.getOrderid());         // Corba call to cancel requires a long value
        String orderNumber = p.getOrdernumber();
        String commandName = deleteRequest.getActiontype();
        dbg.append(p.getConnectionname());
        dbg.append("/");
        dbg.append(p.getConnectionid());
        dbg.append(" orderId(");
        dbg.append(orderId);
        dbg.append(") orderNo(");
        dbg.append(orderNumber);
        dbg.append(") action(");
        dbg.append(commandName);
        dbg.append(") ");

        try {
            log.error("======== 123  Cancel Connection ==== {}",commandName );
            // Only connections in state 8 with an action equal to NtwConnCancel or
            // NtwConnForceCancel, ignoring case, get the loopback check. A null action throws
            // inside the try and fails the response.
            if(conn.getConnectionState() == 8
                    && (commandName.equalsIgnoreCase("NtwConnCancel") || commandName.equalsIgnoreCase("NtwConnForceCancel"))) {
                Map<Boolean,ProvisionableRsp> map = deleteConnectionServiceHelper.loopbackExist(connectionId, drsp);

                // Return early if a loopback exists on the connection
                for (Map.Entry<Boolean, ProvisionableRsp> pair : map.entrySet()) {
                    log.debug(" 131   CancelConnection  Connectionid = {} isloopbacktrue {}",connectionId,pair.getKey());
                    // A true key returns the response the map holds, before any listener exists
                    // and without attaching the Provisionable below.
                    if(pair.getKey()) {
                    	return pair.getValue();
                    }
                }
            }

            Wdm_WorkFlowManager_I wfm =
                new Wdm_WorkFlowManager_I(getWdmCorbaInterface());

            MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip,
                    wfm.getModuleName(), req.getClientName(),
                    "cancelConnectionOrder");
            hdr.refNum = req.getRequestId();

            dbg.append("header.refNum(");
            dbg.append(hdr.refNum);
            dbg.append(") ");

            // Created before the cancel is sent, keyed on hdr.refNum (the request id) and also
            // told to match on the connection id.
            juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log);
                juListener.allowMatchOnConnectionId(p.getConnectionid());

            // The mode built from 0 and the name "Cancel" are kept when the action contains
            // neither name.
            CommandMode_T commandMode = CommandMode_T.from_int(0);
            String clientRequestId = Long.toString(hdr.refNum);
            boolean performJobUpdates = true;
            String cmdName = "Cancel";

            // "NtwConnForceCancel" does not contain "NtwConnCancel", so a force request reaches
            // the second branch and gets CM_FORCE_COMPLETE with the name "Force Cancel".
            if (commandName.contains("NtwConnCancel")) {
                commandMode = CommandMode_T.CM_NA; 

            } else if (commandName.contains("NtwConnForceCancel")) {
                commandMode = CommandMode_T.CM_FORCE_COMPLETE;
                cmdName = "Force Cancel"; 
            }
            
            boolean useDelegator = false;
    		NetworkConnection _nc = conn;
    		// Check If Delegator supported is turned ON
    		OtnConnMgrDelegatorService requestDelegator = (OtnConnMgrDelegatorService) delegatorHelper.identifyUserRequestDelegator(_nc); 
    		if(requestDelegator!= null) {
    			// Discovered orders skip the NE commands when cancelled
    			if(_nc!=null && (_nc.getConnectionState()==8 || _nc.getConnectionState()==7)) {
    			    int orderType = conn.getOrderType();
    			    log.error("In cancelConnection: orderId = {}, orderType (0/1/2=NA/ADD/DISCOVER) = {}", orderId, orderType);
    			    if (orderType == 2) {
    			        commandMode = CommandMode_T.CM_SKIP_COMMANDS;
    			    }
    			}
    			// Invoke the cancel through the delegator
    			log.debug("In cancelConnection: cmdName = {}, commandMode = {}", cmdName, commandMode);
    			// performJobUpdates and the message header are used only on the workflow-manager
    			// path below.
    			requestDelegator.cancelConnection(_nc, cmdName, commandMode, clientRequestId, orderId, req.getClientName(), null, null);
    			useDelegator = true;
    		}
    		if (!useDelegator) {
    		// Otherwise cancel through the workflow manager
    			wfm.getWorkFlowManager_I().cancelConnectionOrder(hdr, orderId, orderNumber, connectionId, commandMode, clientRequestId, performJobUpdates);
    		}
            // Wait for: Command Request Completion
            //--------------------------------------
            long tmout = req.getTimeout();

            if (log.isDebugEnabled()) {
                StringBuilder dud = new StringBuilder(500);
                dud.append(dbg.toString());
                dud.append("- corba request successful, ");
                dud.append("awaiting async response ");
                dud.append( tmout / 1000L);
                dud.append(" secs");
                log.debug(dud.toString());
            }
            // tmout is in milliseconds, as the division by 1000 shows: 120000 is logged as 120 s.
            // A false return means no matching event arrived in that time.
            if ( ! juListener.waitForResponse(tmout) ) {
                OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(
                        "I18N_OPERATION_TIMEOUT");
                drsp.setResponseFailed(err);

                StringBuilder dud = new StringBuilder(500);
                dud.append(dbg.toString());
                dbg.append("- job event timeout(");
                dbg.append(tmout / 1000L);
                dbg.append("s)  returning: ");
                dbg.append(err.getMessageUnformatted());
                if (log.isErrorEnabled()) {
                    log.error("{}",dbg.toString());
                }
            }
        } catch (Throwable t) {
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
            drsp.setResponseFailed(err);
            dbg.append(" ** exception failed: ");
            dbg.append(err.getMessage());
            if (t instanceof GenericCorbaException ) {
                log.error(dbg.toString());
            } else {
                log.error(dbg.toString(), t);
            }
        }

        // Runs after success, timeout or exception. It is skipped only if the listener was never
        // built, because a failure occurred before it was created.
        if(juListener != null) {
            juListener.close();
        }
        // Every path that reaches this point, including failures, returns the Provisionable
        // holding the connection's name, id and order data.
        drsp.setConnection(p);
        return drsp;
    }

    /**
     * Builds a one-line summary of the request parameters. For connection id 12 it yields ")
     * connId=12 orderId=… ConnectionName =… OrderNumber =… ) ".
     */
    public String toStringService(WdmRequest req, ConnFilterParams params)
    {
        StringBuilder dud = new StringBuilder(500);
        dud.append(") ");
        dud.append(" connId=");
        dud.append(params.getConnectionid());
        dud.append(" orderId=");
        dud.append(params.getOrderid());
        dud.append(" ConnectionName =");
        dud.append(params.getConnectionname());
        dud.append(" OrderNumber =");
        dud.append(params.getOrdernumber());
        dud.append(" ");
        dud.append(") ");

        return dud.toString();
    }

    public void setDelegatorHelper(final DelegatorHelper delegatorHelper) {
        this.delegatorHelper = delegatorHelper;
    }

}
