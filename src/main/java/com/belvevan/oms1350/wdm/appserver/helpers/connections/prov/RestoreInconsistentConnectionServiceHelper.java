/*
 * Asks the CORBA request manager to restore an inconsistent network connection and waits for the
 * job update for that request, returning the outcome in a ProvisionableRsp. The connection is
 * looked up first through connBrowser so that the response can carry its name, id, order number
 * and order id. When the lookup returns null, the restore still goes ahead with only the requested
 * id. A HelperConnLCServiceListener keyed on the header refNum is created before restoreNWC is
 * sent and closed after the wait. Failures and timeouts in the CORBA phase become a failed
 * response instead of an exception.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.lucent.oms.idl.connectionDefs.CreatedBy_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.nokia.nfmt.CORBA.IntHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestoreInconsistentConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl{
	
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(RestoreInconsistentConnectionServiceHelper.class);
	private NetworkConnectionBrowser connBrowser = null;

	public NetworkConnectionBrowser getConnBrowser() {
		return connBrowser;
	}
	public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.connBrowser = connBrowser;
	}
	
	
	/*
	 * Restores an inconsistent network connection through a CORBA
	 * restoreNWC request and waits for the job update.
	 */
	public WdmResponse restoreInconsistentConnection(WdmRequest req,ConnFilterParams reqParams)
	{
		Logger log = req.getLogger();
		ProvisionableRsp drsp = new ProvisionableRsp(req);
		String hostip = getWdmCorbaInterface().getLocalHostname();
		HelperConnLCServiceListener juListener = null;
		// Parsed outside the try block, so a non-numeric connection id throws
		// NumberFormatException to the caller.
		long connectionId = Long.parseLong(reqParams.getConnectionid());
		NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
		util.setConnBrowser(getConnBrowser());
		NetworkConnection nc = util.getNetworkConnectionsByNcId(connectionId,log);
		// With a null lookup result the response carries no connection and the log line below
		// omits the conn(...) part.
		if (nc != null) 
		{
			Provisionable conn = new Provisionable();
			conn.setConnectionname(nc.getName());
			conn.setConnectionid(nc.getId());
			conn.setOrdernumber(nc.getOrderNumber());
			conn.setOrderid(nc.getOrderId());
			drsp.setConnection(conn);
		}
		if (log.isInfoEnabled()) 
		{
			log.info(toStringService(req,reqParams));
		}
		
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Restore Inconsistent Connection: ");
		if (nc !=null) 
		{
			dbg.append("conn(").append(nc.getName()).append("/").append(nc.getId()).append(") ");
		}
		try
		{
			// build the request
				Wdm_RequestManager_I wfm = new Wdm_RequestManager_I(getWdmCorbaInterface());
				boolean performJobUpdates = true;
				// Out-parameter that the restoreNWC signature requires; the CORBA call fills it.
				IntHolder noXcRestoredHolder = new IntHolder();
				CreatedBy_T createdBy= CreatedBy_T.CB_USER;
				MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip,
						wfm.getModuleName(), req.getClientName(), "restoreNWC");
				// The request id is the reference number the listener matches on; unlike the
				// drop-port removal, no connection id match is enabled here.
				hdr.refNum = req.getRequestId();
				//set up listener for job-updates connid
				juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log);
				wfm.getRequestManager_I().restoreNWC(hdr,connectionId,createdBy,performJobUpdates,noXcRestoredHolder);
				long tmout = req.getTimeout();
				if (log.isDebugEnabled()) 
				{
					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg.toString());
					dud.append("- corba request successful, ");
					dud.append("awaiting async response ").append(tmout/1000).append(" secs");
					log.debug(dud.toString());
				}
				// waiting.......
				if (juListener.waitForResponse(tmout) == false) 
				{
					// timeout
					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
					// No matching job update arrived within the timeout, so the response is marked
					// failed with I18N_OPERATION_TIMEOUT.
					drsp.setResponseFailed(err);
					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg.toString());	
					dbg.append("- job event timeout");
					dbg.append("(").append(tmout/1000).append("s) ");
					dbg.append(" returning: ").append(err.getMessageUnformatted());
					if (log.isErrorEnabled()) 
					{
						log.error("{}", dbg.toString());
					}
				} 
				else 
				{
					// A job update arrived in time; the response keeps whatever the listener
					// recorded, and only the completion is logged.
					dbg.append("- completed");
					if (log.isInfoEnabled()) 
					{
						log.info("{}", dbg.toString());
					}
				}
		}
		catch (Throwable t) 
		{
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			drsp.setResponseFailed(err);
			dbg.append(" ** exception failed: ").append(err.getMessage());
			if (t instanceof GenericCorbaException) 
			{
				log.error("{}", dbg.toString());
			} 
			else 
			{
				// Passing the throwable as the last argument makes SLF4J log its stack trace;
				// GenericCorbaException above is logged without one.
				log.error("{}", dbg.toString(), t);
			}
		}
		// The listener is null when the exception happened before it was created, so only an
		// existing one is closed.
		if (juListener != null) 
		{
			juListener.close();
		}
		//returning response after the completion of corba call
		return drsp;
	}
	
	/**
	 * Includes only the requested connection id; the request argument is not read.
	 */
	public String toStringService(WdmRequest req,ConnFilterParams reqParams) 
	{
		StringBuilder dud = new StringBuilder(500);
		dud.append("( ");
		dud.append(" ConnectionId=").append(reqParams.getConnectionid());
		dud.append(") ");
		return dud.toString();
	}

}
