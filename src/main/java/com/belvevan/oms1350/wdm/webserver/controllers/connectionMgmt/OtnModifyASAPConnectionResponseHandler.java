/*
 * Converts the response to a modify-ASAP-connection request into an OtnAsapConnectionResponse for
 * the REST caller and completes the OtnDeferredResult with it. serviceResponse records the
 * completion status on the operation and copies each message into the operation log while building
 * a debug text. It then fills the reply by status: success with HTTP 200 for 11, and failure with
 * HTTP 500 and an error text for 12.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnModifyASAPConnectionResponseHandler implements OtnListenableWdmResponseCallback
{
	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult < OtnAsapConnectionResponse > _otnDeferred;
	final static Logger log = LoggerFactory.getLogger(OtnModifyASAPConnectionResponseHandler.class);
	
	
	public OtnModifyASAPConnectionResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult < OtnAsapConnectionResponse > otnDeferred)
	{
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
	}
	
	
	@Override
	public void serviceResponse(WdmResponse wdmResponse,
			WdmI18nMessageFactory f)
	{
		_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
		OtnAsapConnectionResponse resp = new OtnAsapConnectionResponse();
		// Cast without a check. A response of another type throws ClassCastException after the
		// status has already been set on the operation.
		NetworkConnectionBrowserResponse ncBrowRsp = (NetworkConnectionBrowserResponse)wdmResponse;
		
		// Collects the message count and then one line per message text, for example
		// "noMessages(2)" followed by two lines.
		StringBuilder dbg = new StringBuilder(500);
		OtnI18nMessage[] allMsg = wdmResponse.getMessages();
		dbg.append("noMessages(");
		dbg.append(allMsg == null ? 0 : allMsg.length);
		dbg.append(")");
		
		if(allMsg != null) {
			for(int i = 0; i < allMsg.length; i++) {
				OtnI18nMessage otnI18Msg = allMsg[i];
				dbg.append("\n");
				dbg.append(otnI18Msg.getMessage());
				_wdmOperation.addOperationLogMessage(otnI18Msg);
			}
		}
		
		switch(wdmResponse.getReqCompletionStatus()){
		case 11:
			resp.setstatus(true);
			// The reply id is the response's request id as a string, for both success and failure.
			resp.setId(String.valueOf(ncBrowRsp.getRequestId()));
			resp.sethttpResponse(200);
			_otnDeferred.setResult(resp);
			break;
		case 12:
			// Default text when there are no messages; otherwise the first message, localized with
			// the handler's locale, is sent.
			String err = "operation failed";
			OtnI18nMessage[] msgs = wdmResponse.getMessages();
			if (msgs != null && msgs.length > 0){
				err = msgs[0].getMessage(_locale);
			}
			resp.setstatus(false);
			resp.setId(String.valueOf(ncBrowRsp.getRequestId()));
			resp.sethttpResponse(500);
			resp.setMessage(err);
			_otnDeferred.setErrorResult(resp);
		}
		
		// The debug text is always built but is only written when info logging is enabled.
		if (log.isInfoEnabled()) {
			log.info(dbg.toString());
		}
		
	}

}
