/*
 * Aborts an in-progress order through the workflow manager's abortInProgressOrder CORBA call. It
 * then waits a fixed 120 seconds for the asynchronous job result on a listener keyed by the
 * request id, and returns a ProvisionableRsp. Timeouts and every throwable inside the main block
 * mark the response as failed. The listener is closed before returning whenever it was created.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AbortConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(AbortConnectionServiceHelper.class);
	public WdmResponse abortConnection(WdmRequest req, ConnFilterParams deleteRequest ){
		Logger log = req.getLogger();

        ProvisionableRsp drsp = new ProvisionableRsp(req);
        String hostip = getWdmCorbaInterface().getLocalHostname();
        HelperConnLCServiceListener juListener = null;
        if (log.isInfoEnabled()) {
            log.info(toStringService(req, deleteRequest));
        }             
		
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Action :  ");

        try {
        	
        	Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(getWdmCorbaInterface());

        	MessageHeader_T hdr = MessageHeaderHelper.
                    getMessageHeader(hostip, wfm.getModuleName(),
                			req.getClientName(), "abortInProgressOrder");
        	// The header reference number is the request id, which the listener uses to pick out
        	// job events for this request.
        	hdr.refNum = req.getRequestId();
        	
        	juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log);

			CommandMode_T commandMode = CommandMode_T.from_int(0);
			ConnectionState_T rollbackState = ConnectionState_T.CST_NA;
			long orderId, connectionId;
			String orderNumber;
			String clientRequestId = Long.toString(hdr.refNum) ;
			String discOrderNumber = "";
        	boolean performJobUpdates = true;			
		    String commandName = deleteRequest.getActiontype() ;
		    
		    ConnectionState_T stopState = ConnectionState_T.CST_NA;
		    
		    String cmdName = "";
	        
		    // The ids arrive as strings; a non-numeric value throws here, and the catch below
		    // turns it into a failed response.
		    orderId = Long.parseLong(deleteRequest.getOrderid());
		    connectionId = Long.parseLong(deleteRequest.getConnectionid());
		    orderNumber = deleteRequest.getOrdernumber();
		// The substring match only sets the label and mode; the abort call below runs whatever the
		// action type is.
		if ( (commandName.indexOf("NtwConnAbort")>=0)) {
			commandMode  = CommandMode_T.CM_NA;
			cmdName = "Abort Order Processing";
		}
		wfm.getWorkFlowManager_I().abortInProgressOrder(hdr, orderId, connectionId, orderNumber, performJobUpdates);

			
			
		// Fixed at 120000 ms, or 120 s, independent of any timeout carried on the request.
		long tmout = 120000;
			
			if (log.isDebugEnabled()) {
                StringBuilder dud = new StringBuilder(500);
                dud.append(dbg.toString());
                dud.append("- corba request successful, ");
                dud.append("awaiting async response ");
                dud.append((tmout/1000));
                dud.append(" secs");
                log.debug(dud.toString());
            }			
			// On timeout the response is failed with the I18N_OPERATION_TIMEOUT message and the
			// timeout details are logged at error level.
			if (juListener.waitForResponse(tmout) == false) {
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
				drsp.setResponseFailed(err);
				StringBuilder dud = new StringBuilder(500);
                dud.append(dbg.toString());
                dbg.append("- job event timeout(");
                dbg.append((tmout/1000));
                dbg.append("s)  returning: ");
                dbg.append(err.getMessageUnformatted());
                log.error("{}", dbg);
			}
			
	        } catch (Throwable t) {				
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
				drsp.setResponseFailed(err);					

	        	
				dbg.append(" ** exception failed: ");
				dbg.append(err.getMessage());

				// GenericCorbaException is logged by message only; other throwables also carry
				// their stack trace.
				if (t instanceof GenericCorbaException) {
					log.error(dbg.toString());
				} else {
					log.error(dbg.toString(), t);
				}
	        }
	        // Runs on success, timeout and exception paths alike, so the listener does not outlive
	        // the call.
	        if (juListener != null) {
	        	juListener.close();
	        }
	        return drsp;
		}

		/**
		 * Formats the connection and order identifiers of the filter parameters for the entry log
		 * line.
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
