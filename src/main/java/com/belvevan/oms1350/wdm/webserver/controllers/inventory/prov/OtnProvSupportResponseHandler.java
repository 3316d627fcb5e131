/*
 * Completes the end point context request when the gateway replies. serviceResponse extracts the
 * transmission parameters from the reply and records the completion status on the shared
 * WdmOperation. It then copies the reply's messages into the operation log. Finally it sets either
 * a normal or an error result on the OtnDeferredResult that getEndPointContext returned to Spring.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.OtnTransmissionParamsResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.OtnTxParamWdmResponseWrapper;
import com.belvevan.oms1350.wdm.appserver.transactionless.endPoint.WdmEndPointResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.prov.data.OtnEndPointContextResponse;

import java.util.Locale;

@SuppressWarnings({ "rawtypes", "unused" })
public class OtnProvSupportResponseHandler implements OtnListenableWdmResponseCallback {

	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<OtnEndPointContextResponse> _otnDeferred;

	public OtnProvSupportResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<OtnEndPointContextResponse> otnDeferred) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory i18nFactory) {
		// The reply must be a WdmEndPointResponse whose tx response wraps the transmission
		// parameters, otherwise this cast throws ClassCastException before any result is set.
		OtnTransmissionParamsResponse txParamRsp = ((OtnTxParamWdmResponseWrapper) ((WdmEndPointResponse) wdmResponse).getTxResponse()).getTxParamResponse();
		int completionStatus = wdmResponse.getReqCompletionStatus();
		// The status is stored on the operation before branching, so every path records it,
		// including codes not listed below.
		_wdmOperation.setResponseStatus(completionStatus);
		OtnI18nMessage[] allMsg = wdmResponse.getMessages();
		switch (completionStatus) {
		// Status 11 logs each message one by one and completes normally with the parameters.
		case 11:

			for(OtnI18nMessage msg: allMsg) {
				_wdmOperation.addOperationLogMessage(msg);
			}
			_otnDeferred.setResult(txParamRsp);
			break;

		// Statuses 12 and 13 are handled identically: each message is logged and the parameters
		// are passed as an error result instead of a normal one.
		case 12:
			for(OtnI18nMessage msg: allMsg) {
				_wdmOperation.addOperationLogMessage(msg);
			}
			_otnDeferred.setErrorResult(txParamRsp);
			break;

		case 13:
			for(OtnI18nMessage msg: allMsg) {
				_wdmOperation.addOperationLogMessage(msg);
			}
			_otnDeferred.setErrorResult(txParamRsp);
			break;

		// Any other status passes the whole message array in one call and still completes
		// normally, so an unlisted code never produces an error result.
		default:
			_wdmOperation.addOperationLogMessage(allMsg);
			_otnDeferred.setResult(txParamRsp);
			break;
		}

	}
}
