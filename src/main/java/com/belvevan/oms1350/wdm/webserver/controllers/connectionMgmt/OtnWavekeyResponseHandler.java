/*
 * Passes a wavekey assignment list response straight through to a deferred result, choosing a
 * normal or an error result by completion status. The operation gets the raw status before any
 * branching, then the response's messages are added to its log. Statuses 12 and 13 complete the
 * deferred result with an error, while 11 and any other status complete it normally.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.WavekeyAssignmentListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;

import java.util.Locale;

public class OtnWavekeyResponseHandler implements OtnListenableWdmResponseCallback  {
	WdmOperation _wdmOperation; 
	Locale _locale;
	OtnDeferredResult<WavekeyAssignmentListRsp> _otnDeferred;
	
	public OtnWavekeyResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<WavekeyAssignmentListRsp> otnDeferred) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
	}
	
	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) {
		// The response object itself is the payload handed to the deferred result, so it is cast
		// once up front; a response of another type fails here before the status is recorded.
		WavekeyAssignmentListRsp otnConnectionRsp = (WavekeyAssignmentListRsp) wdmResponse;
		
		int completionStatus = wdmResponse.getReqCompletionStatus();
		_wdmOperation.setResponseStatus(completionStatus);
		
		OtnI18nMessage[] allMsg = wdmResponse.getMessages();
		
		switch (completionStatus) {
			case 11: // success
				for(OtnI18nMessage msg : allMsg){
					_wdmOperation.addOperationLogMessage(msg);
				}
				_otnDeferred.setResult(otnConnectionRsp);
				break;
			case 12: // failed
				for(OtnI18nMessage msg : allMsg){
					_wdmOperation.addOperationLogMessage(msg);
				}
				_otnDeferred.setErrorResult(otnConnectionRsp);
				break;
			case 13: // timed out
				// A timeout is handled like a failure: the same response object is sent as the
				// error result.
				for(OtnI18nMessage msg : allMsg){
					_wdmOperation.addOperationLogMessage(msg);
				}
				_otnDeferred.setErrorResult(otnConnectionRsp);
				break;
			default:
				// Here the whole array is passed to the log in one call, instead of one message
				// per call.
				_wdmOperation.addOperationLogMessage(allMsg);
				_otnDeferred.setResult(otnConnectionRsp);
				break;
		}
	}
}
