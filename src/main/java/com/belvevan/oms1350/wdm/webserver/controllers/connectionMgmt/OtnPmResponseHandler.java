/*
 * Converts a PM scheduler reply into a RetrievePMSchedulerResponse and completes the deferred
 * result held since construction. serviceResponse fills the result from the reply and joins all
 * reply messages into it. It logs each message on the operation and sets a status text chosen by
 * the completion status. A summary line with the service name, status and messages is built
 * alongside and written at info level.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.helpers.scheduler.PMSchedulerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.RetrievePMSchedulerResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class to handle a response to the PM scheduler operation.
 *
 */

public class OtnPmResponseHandler implements OtnListenableWdmResponseCallback {

	static final Logger  log = LoggerFactory.getLogger(OtnPmResponseHandler.class);
	
	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<RetrievePMSchedulerResponse> _otnDeferred;
	/**
	 * Defaults to false and changes only through setActivityLogTargetObjectUpdate.
	 */
	boolean isActivityLogTargetObjectUpdate = false;

	/**
	 * Create a service response handler
	 *
	 * @param op       the operation object
	 * @param  locale  the locale to be used for i18n messages
	 * @param  otnDeferred  the deferred result that receives the response
	 */
	public OtnPmResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<RetrievePMSchedulerResponse> otnDeferred) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
	}

	/**
	 * Set the activity log target object update flag.
	 * @param flag True or false enable/disable
	 */
	public void setActivityLogTargetObjectUpdate(boolean flag) {
		isActivityLogTargetObjectUpdate = flag;
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory i18nFactory) {
		// Fallback object used when the reply is neither of the two types checked below; in that
		// case it receives only a message and a status.
		RetrievePMSchedulerResponse resp = new RetrievePMSchedulerResponse();
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(getClass().getSimpleName());
		dbg.append(".serviceResponse(");
		dbg.append(_wdmOperation.getServiceName());
		dbg.append(") ");
		
		if (wdmResponse instanceof PMSchedulerResponse) {
			PMSchedulerResponse prsp = (PMSchedulerResponse) wdmResponse;
			// Copies the comet URL, unique id, port id and message; the message set here is
			// replaced further down by the joined reply messages.
			resp.setEventChannel(prsp.getCometURL());
			resp.setRequestId(prsp.getUniqueId());
			resp.setPortId(prsp.getPortId());
			resp.setMessage(prsp.getMessage());
		}
		
		if (wdmResponse instanceof RetrievePMSchedulerResponse) {
			// The incoming reply itself becomes the result, so the later setMessage and setStatus
			// calls change that object.
			RetrievePMSchedulerResponse response = (RetrievePMSchedulerResponse) wdmResponse;
			resp = response;
		}
		
	    int completionStatus = wdmResponse.getReqCompletionStatus();
	    dbg.append("status(");
	    dbg.append(completionStatus);
	    dbg.append(") ");
	    OtnI18nMessage[] allMsg = wdmResponse.getMessages();
	    dbg.append("noMessages(");
	    // A null message array counts as zero messages and skips the loop.
	    dbg.append(allMsg != null ? allMsg.length : 0);
	    dbg.append(")");
	    StringBuilder message = new StringBuilder();
	    
	    if (allMsg != null) {
	      for (int i=0; i<allMsg.length; i++) {
      	OtnI18nMessage otnI18Msg = allMsg[i];
        dbg.append("\n");
        dbg.append(otnI18Msg.getMessage());
        // Messages are joined with no separator, so "A" and "B" become "AB".
        message.append(otnI18Msg.getMessage());
        _wdmOperation.addOperationLogMessage(otnI18Msg);
	      }
	    }
	    resp.setMessage(message.toString());
	    
	    switch(completionStatus) {
	    
	      // 11 is reported as "SUCCESS" and completed normally; 12 and 13 share the "FAILED / TIME
	      // OUT" text and the error path.
	      case 11:
	    	_wdmOperation.setResponseStatus(completionStatus);
	    	resp.setStatus("SUCCESS");
	    	_otnDeferred.setResult(resp);
	    	break;
	    
	      case 12:
	      case 13:
	    	_wdmOperation.setResponseStatus(completionStatus);
	    	resp.setStatus("FAILED / TIME OUT");
	    	_otnDeferred.setErrorResult(resp);
	    	break;
	    
	      // Other statuses complete normally, with no status text and without recording the status
	      // on the operation.
	      default:
	    	_otnDeferred.setResult(resp);
	    }
	    
	    // The summary is built on every call but written only when info logging is on.
	    if (log.isInfoEnabled()) {
	      log.info(dbg.toString());
	    }
	}
	
}
