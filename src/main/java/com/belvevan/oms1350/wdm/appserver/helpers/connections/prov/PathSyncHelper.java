/*
 * Starts a path synchronisation for one SNC through the workflow manager over CORBA and waits for
 * the job result asynchronously. triggerPathSync builds a message header whose refNum is the
 * request id and creates a listener keyed by that refNum. It then sends the request and blocks
 * until the listener reports or the request timeout passes. A failure or a timeout marks the
 * ProvisionableRsp failed with an i18n message, and the listener is closed before returning.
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
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PathSyncHelper extends WdmCorbaBeanPropertiesImpl {
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(PathSyncHelper.class);
	private NetworkConnectionBrowser connBrowser;

	public NetworkConnectionBrowser getConnBrowser() {
		return connBrowser;
	}

	public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.connBrowser = connBrowser;
	}
	
	public WdmResponse triggerPathSync(WdmRequest req) {
		
		Logger log = req.getLogger();		
		// The first request input must be the SNC id as a String, or the cast throws
		// ClassCastException before the try block starts.
		final String sncId = (String)req.getInputs().get(0);

		ProvisionableRsp drsp = new ProvisionableRsp(req);
		String hostip = getWdmCorbaInterface().getLocalHostname();

		HelperConnLCServiceListener juListener = null;
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Cancel Connection:  ");

		NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
		util.setConnBrowser(getConnBrowser());
		
		try {
			Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(getWdmCorbaInterface());
			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip,
					wfm.getModuleName(), 
	    			req.getClientName(), 
					"PathSyncOnEntity");
			// refNum links the asynchronous job event back to this request; the listener created
			// below waits on the same value.
			hdr.refNum =req.getRequestId();
			
			dbg.append("header.refNum(");
			dbg.append(hdr.refNum);
			dbg.append(") ");
				
			// create a job handle for listener
			juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log);
			CommandMode_T mode = CommandMode_T.from_int(0);
			String jobName = Long.toString(hdr.refNum);
			boolean performJobUpdates = true;
			try {
				// A CORBA exception here is passed on to the outer handler, which fails the response.
				wfm.getWorkFlowManager_I().pathSyncOnEntity(hdr, sncId);
			} catch (GenericCorbaException gce) {
				throw gce;
			}
			// The timeout is in milliseconds; the logs divide it by 1000, so 30000 is shown as 30
			// seconds.
			long tmout = req.getTimeout();
			if (log.isDebugEnabled()) {
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg.toString());
				dud.append("- corba request successful, ");
				dud.append("awaiting async response ");
				dud.append(tmout / 1000);
				dud.append(" secs");
				log.debug("{}", dud.toString());
			}
			// waitForResponse returns false when no job event arrived within the timeout, which
			// fails the response with I18N_OPERATION_TIMEOUT.
			if (!juListener.waitForResponse(tmout)) {
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
				drsp.setResponseFailed(err);
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg.toString());
				dbg.append("- job event timeout(");
				dbg.append(tmout / 1000);
				dbg.append("s)  returning: ");
				dbg.append(err.getMessageUnformatted());
				log.error("{}", dbg);
			}

		} catch (Throwable t) {
			// Any Throwable, including the rethrown GenericCorbaException, becomes a failed
			// response instead of propagating.
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			drsp.setResponseFailed(err);
			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());
			if (!(t instanceof GenericCorbaException)) {
				// GenericCorbaException is logged without the stack trace
				log.error("{}", dbg.toString(), t);
			} else {
				log.error("{}", dbg.toString());
			}
		}

		// Runs after success, timeout and exception alike; the listener is null only when the
		// failure came before it was created.
		if (juListener != null) {
			juListener.close();
		}
		return drsp;
	}	

}
