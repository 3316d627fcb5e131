/*
 * Callback that completes a deferred baud-rates list request once the service answers. It records
 * the response's completion status on the operation, copies the response messages into the
 * operation log, then resolves the deferred as success or error according to that status. The
 * operation and deferred passed to the constructor must be the ones the caller is waiting on.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.BaudRatesListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;

import java.util.Locale;

public class OtnBaudRatesProfileResponseHandler implements OtnListenableWdmResponseCallback {
	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<BaudRatesListRsp> _otnDeferred;

	public OtnBaudRatesProfileResponseHandler(WdmOperation op,Locale locale,OtnDeferredResult<BaudRatesListRsp> otnDeferred) {
		_wdmOperation =op;
		_locale=locale;
		_otnDeferred=otnDeferred;
		
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse,WdmI18nMessageFactory whichFactory) {
		// Assumes the response is a BaudRatesListRsp; any other type throws ClassCastException
		// before the status is recorded.
		BaudRatesListRsp otnConnectionRsp=(BaudRatesListRsp)wdmResponse;
		int completionStatus = wdmResponse.getReqCompletionStatus();
		_wdmOperation.setResponseStatus(completionStatus);
		OtnI18nMessage[] allMsg = wdmResponse.getMessages();
		// 11, 12 and 13 are request completion status codes
		switch (completionStatus) {
		// Only 11 among the listed codes gives a normal result; 12 and 13 give an error result
		// carrying the same response.
		case 11:
			for (OtnI18nMessage msg : allMsg) {
				_wdmOperation.addOperationLogMessage(msg);
			}
			_otnDeferred.setResult(otnConnectionRsp);
			break;
		case 12:
			for (OtnI18nMessage msg : allMsg) {
				_wdmOperation.addOperationLogMessage(msg);
			}
			_otnDeferred.setErrorResult(otnConnectionRsp);
			break;
		case 13:
			for (OtnI18nMessage msg : allMsg) {
				_wdmOperation.addOperationLogMessage(msg);
			}
			_otnDeferred.setErrorResult(otnConnectionRsp);
			break;
		default:
			// Unlike the listed codes, the whole message array is logged in one call, and any
			// unlisted status still resolves as a normal result.
			_wdmOperation.addOperationLogMessage(allMsg);
			_otnDeferred.setResult(otnConnectionRsp);
			break;
		}
	}
}
