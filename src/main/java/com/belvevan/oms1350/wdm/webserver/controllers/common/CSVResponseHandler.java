/*
 * Completes an OtnDeferredResult with a RetrieveCSVResponseList once the WDM response arrives,
 * first copying the response's completion status and messages into the WdmOperation.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.common;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RetrieveCSVResponseList;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;

import java.util.Locale;

public class CSVResponseHandler implements OtnListenableWdmResponseCallback {

	WdmOperation _wdmOperation;
	Locale       _locale;
	OtnDeferredResult<RetrieveCSVResponseList> _otnDeferred;

	public CSVResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<RetrieveCSVResponseList> otnDeferred) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) {
		// The cast runs before the status is checked, so any response passed here must be a
		// RetrieveCSVResponseList.
		RetrieveCSVResponseList otnConnectionRsp = (RetrieveCSVResponseList) wdmResponse;
		int  completionStatus = wdmResponse.getReqCompletionStatus();
		_wdmOperation.setResponseStatus(completionStatus);

		//Check the completion status and then decide whether to set a result or an error result
		OtnI18nMessage[] allMsg = wdmResponse.getMessages();
		// Status 11 and any unlisted status complete the deferred result as a success, while 12
		// and 13 complete it as an error. Cases 11 to 13 log the messages one at a time; the
		// default case passes the whole array in one call.
		switch (completionStatus) {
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
				_wdmOperation.addOperationLogMessage(allMsg);
				_otnDeferred.setResult(otnConnectionRsp);
				break;
		}
	}

}
