/*
 * Deletes TCM through the OTN TCM TP CORBA service and reports the outcome both as a TCMResponse
 * and as a REMOVETCM TCMEvent. A numeric trail id deletes that one trail; otherwise the
 * connection's TCM at the requested level is deleted. When waitForResponse is true, a
 * TCMServiceListener built on the request id is opened before the call, the method blocks up to
 * the request timeout, and the listener is closed afterwards. The event then goes to the given
 * publisher, and a successful event also reaches the connection event handler.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.nwc.tpm.OtnTCMTPService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Holds waitForResponse as an instance field; deleteTCMTPs uses its own listener and event for
 * each call.
 */
@Component("wdmTCMDelete")
public class WdmTCMDelete extends WdmCorbaBeanPropertiesImpl {
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(WdmTCMDelete.class);
	/**
	 * When false, the method skips the wait and reports the command as accepted with a SUCCESS
	 * event as soon as the CORBA call returns.
	 */
	private boolean waitForResponse = true; 
	@Qualifier("otnTCMTPService")
	@Autowired
	private OtnTCMTPService otnTCMTPService;

	
	@Autowired @Qualifier("connectionEventPublisher")
    ConnEventSubscriberPublisher subscriber;
	
	public TCMResponse deleteTCMTPs(WdmRequest req,TCMFilterParams deleteRequest,TCMEventService tcmEventPublisher) {
		Logger log = req.getLogger();
		TCMResponse tcmRsp = new TCMResponse(req);
		TCMEvent tcmEvent = new TCMEvent();
		TCMServiceListener juListener = null;
		tcmEvent.setTcmAction("REMOVETCM");
		tcmEvent.setConnId(deleteRequest.getConnectionId());
		if (log.isInfoEnabled()) {
			log.info(toStringService(req, deleteRequest));
		}
		// -1 means no trail id. A non-numeric id throws NumberFormatException here, outside the
		// try, so no event is published.
		long tcmTrailId = -1;
		if (deleteRequest.getTcmTrailId() != null && !deleteRequest.getTcmTrailId().isEmpty()) {
			tcmTrailId = Long.valueOf(deleteRequest.getTcmTrailId());
		}
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Action :  ");
		try {
			Wdm_RequestManager_I wfm = new Wdm_RequestManager_I(this.getWdmCorbaInterface());
			String idlMethodName = "deleteTCMTPs";
			boolean performJobUpdates = true;
			String connName = deleteRequest.getConnectionName();
			long connectionId = deleteRequest.getConnectionId();
			String level = deleteRequest.getLevel();
			String hostip = this.getWdmCorbaInterface().getLocalHostname();
			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(), req.getClientName(), idlMethodName);
			// The request id becomes the header reference number, which is also the value the
			// listener is built with.
			hdr.refNum = req.getRequestId();
			
			if (waitForResponse == true) {
				juListener = new TCMServiceListener(tcmRsp, tcmEvent, hdr.refNum, log);
				juListener.allowCompletionForMessageKey("OH1158E");
				juListener.allowCompletionForMessageKey("OH1159E");
			}
			
			if (tcmTrailId != -1) {
				// A single trail id goes out as a one-element array, whereas deleteTCM takes the
				// connection id, name and level.
				long[] ids = new long[1];
				ids[0] = tcmTrailId;
				otnTCMTPService.deleteTCMTrails(hdr, ids, performJobUpdates);
			} else {
				otnTCMTPService.deleteTCM(hdr, connectionId, connName, performJobUpdates, level);
			}
			long tmout = req.getTimeout();
			if (waitForResponse == true) {
				// block until the asynchronous job response arrives or the timeout expires
				if (log.isDebugEnabled()) {
					StringBuilder dud = new StringBuilder(500);
					dud.append("- corba request successful, ");
					dud.append("awaiting async response ");
					// The timeout is in milliseconds: 120000 is logged as 120 secs.
					dud.append(tmout / 1000);
					dud.append(" secs");
					log.debug(dud.toString());
				}
				// A false result means the timeout expired. On a true result this method sets
				// nothing more, since tcmRsp and tcmEvent were already handed to the listener.
				if (juListener.waitForResponse(tmout) == false) {
					OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
					tcmRsp.setResponseFailed(err);
					StringBuilder dbg1 = new StringBuilder(500);
					dbg1.append("- job event timeout(");
					dbg1.append(tmout / 1000);
					dbg1.append("s)  returning: ");
					dbg1.append(err.getMessageUnformatted());
					if (log.isDebugEnabled())
						log.error(dbg1.toString());
					tcmEvent.setStatus("FAILURE");
				}
			} else {
				StringBuilder buf = new StringBuilder();
				OtnI18nMessage ok = this.getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
				tcmRsp.add(ok);
				tcmRsp.setResponseStatus(11);
				tcmEvent.setStatus("SUCCESS");
				buf.append("TCM deletion Successfull ");
				buf.append("on ");
				buf.append("Connection Id:").append(connectionId);
				if (log.isDebugEnabled())
					log.debug(buf.toString());
			}
		} catch (Exception re) {
			// Any Exception, including one from the CORBA call, fails the response with the
			// server-down message. Throwables that are not Exceptions reach the next handler,
			// which sets FAILURE and logs.
			OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage("I18N_OTN_SERVER_DOWN");
			tcmEvent.setStatus("FAILURE");
			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());
			tcmRsp.setResponseFailed(err);
		} catch (Throwable t) {
			OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage(t);
			tcmEvent.setStatus("FAILURE");
			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());
			if (t instanceof GenericCorbaException) {
				log.error(dbg.toString());
			} else {
				log.error(dbg.toString(), t);
			}
		}
		// The listener is closed on every path that created it, whether the wait completed or a
		// failure occurred.
		if (juListener != null) {
			juListener.close();
		}
		log.error("Event Publisher object:: {}", tcmEventPublisher);
		// Without a publisher the event is dropped and the handler is not called; the handler runs
		// only for SUCCESS, using the event's connection id.
		if(tcmEventPublisher != null) {
			tcmEventPublisher.publish(tcmEvent);
			
			if (tcmEvent.getStatus().equalsIgnoreCase("SUCCESS")) {
				subscriber.handleEvent(Long.valueOf(tcmEvent.getConnId()));
			}
		}
		return tcmRsp;
	}
	
	/**
	 * For user label u, id 5 and name c, this yields " userLabel(u)  connId=5 ConnectionName =c )
	 * ".
	 */
	public String toStringService(WdmRequest req,TCMFilterParams d) {
		StringBuilder dud = new StringBuilder(500);
		dud.append(" userLabel(");
		dud.append(req.getUserLabel());
		dud.append(") ");
		dud.append(" connId=");
	    dud.append(d.getConnectionId());
	    dud.append(" ConnectionName =");
	    dud.append(d.getConnectionName());
	    dud.append(" ");
	    dud.append(") ");
	   
		return dud.toString();
		
	}
	
}
