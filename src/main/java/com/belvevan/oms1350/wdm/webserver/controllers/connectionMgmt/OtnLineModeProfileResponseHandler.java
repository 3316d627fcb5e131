/*
 * Completes a line-mode-profile request by passing the LineModeProfileListRsp itself to the
 * waiting OtnDeferredResult. It is sent as an error for completion status 12 or 13, and as a
 * normal result for 11 or any other status. Before that choice the status is recorded on the
 * WdmOperation, and in every branch the response messages are added to its log.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.LineModeProfileListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;

import java.util.Locale;

public class OtnLineModeProfileResponseHandler implements OtnListenableWdmResponseCallback {
	
	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<LineModeProfileListRsp> _otnDeferred;
	
	public OtnLineModeProfileResponseHandler(WdmOperation op, Locale locale,
			OtnDeferredResult<LineModeProfileListRsp> otnDeferred) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse,
			WdmI18nMessageFactory f) {
		
		String emptyText = "";
		// Cast without a type check: any other WdmResponse type throws ClassCastException here,
		// before the status is recorded on the operation.
		LineModeProfileListRsp otnConnectionRsp = (LineModeProfileListRsp)wdmResponse;	
		int completionStatus =  wdmResponse.getReqCompletionStatus();
		// Set once, before the switch, so the operation carries the status whichever branch
		// completes the deferred.
		_wdmOperation.setResponseStatus(completionStatus);
		OtnI18nMessage[] allMsg = wdmResponse.getMessages();

		switch(completionStatus){
		case 11:
			// getting ok from RSP,processing response and sending response to rest client
			_wdmOperation.addOperationLogMessage(allMsg);
			_otnDeferred.setResult(otnConnectionRsp);
			break;
		case 12:
			_wdmOperation.addOperationLogMessage(allMsg);
			_otnDeferred.setErrorResult(otnConnectionRsp);
			break;
		case 13:
			// getting error from RSP, processing error and sending response to rest client
			_wdmOperation.addOperationLogMessage(allMsg);
			_otnDeferred.setErrorResult(otnConnectionRsp);
			break;
		default:
			_wdmOperation.addOperationLogMessage(allMsg);
			_otnDeferred.setResult(otnConnectionRsp);
			break;
		}
	}
}
