/*
 * Turns the completion of a link utilization threshold change into an HTTP-style reply on a
 * deferred result. The constructor stores the operation, locale and deferred result.
 * serviceResponse casts the response to a network connection browser response and builds the reply
 * from its status, request id and first message. It then logs the messages on the operation and
 * records the raw status on it last.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;

import java.util.Locale;

public class OtnUpdateLinkUtilizationThresholdResponseHandler implements OtnListenableWdmResponseCallback {

	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<OtnUpdateLinkUtilizationThresholdResponse> _otnDeferred;

	public OtnUpdateLinkUtilizationThresholdResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<OtnUpdateLinkUtilizationThresholdResponse> otnDeferred) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f){

		String success, err;
		OtnUpdateLinkUtilizationThresholdResponse resp = new OtnUpdateLinkUtilizationThresholdResponse();
		OtnI18nMessage[] msg,msgs;
		// The cast runs before the status is checked, so every response passed in must be a
		// NetworkConnectionBrowserResponse whatever its status, or a ClassCastException is thrown
		// before anything is recorded.
		NetworkConnectionBrowserResponse ncBrowRsp = (NetworkConnectionBrowserResponse)wdmResponse;
		
		switch (wdmResponse.getReqCompletionStatus()) {
		case 11: // success
			success = "Link Utilization Threshold modified successfully";
			msg = wdmResponse.getMessages();
			if(msg != null && msg.length > 0)
				success = msg[0].getMessage(_locale);

			resp.setstatus(true);
			resp.setId(String.valueOf(ncBrowRsp.getRequestId()));
			resp.sethttpResponse(200);
			_wdmOperation.addOperationLogMessage(msg);
			_otnDeferred.setResult(resp);	
			break;

		case 12: // failed
			err = "operation failed";
			msgs = wdmResponse.getMessages();
			// The first message, localized to the stored locale, replaces the default error text;
			// with three messages only index 0 becomes the reply text, while all three still go to
			// the operation log.
			if(msgs != null && msgs.length > 0)
				err = msgs[0].getMessage(_locale);

			resp.setstatus(false);
			resp.setId(String.valueOf(ncBrowRsp.getRequestId()));
			resp.sethttpResponse(500);
			resp.setMessage(err);
			_otnDeferred.setErrorResult(resp);
			_wdmOperation.addOperationLogMessage(msgs);
			break;
		}
		// Runs after either branch and also for any other status, which leaves the deferred result
		// unset here.
		_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
	}
}
