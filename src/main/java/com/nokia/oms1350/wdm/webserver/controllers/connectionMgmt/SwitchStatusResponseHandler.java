/*
 * Completes a deferred web result with the reply to a synchronous switch request and copies the
 * reply's messages into the operation log. serviceResponse casts the reply to
 * OtnSyncSwitchResponse and picks a success result or an error result by completion status. It
 * then stores that status on the operation. The constructor only stores the operation, deferred
 * result, locale and message factory it is given.
 */
package com.nokia.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;

import java.util.Locale;

public class SwitchStatusResponseHandler implements OtnListenableWdmResponseCallback{
	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<OtnSyncSwitchResponse> _deferredResult;
	WdmI18nMessageFactory _i18n;
	
	/**
	 *  Constructor
	 * @param operation
	 * @param i18n
	 * @param locale
	 * @param otnDeferredResult
	 */
	public SwitchStatusResponseHandler(WdmOperation operation, WdmI18nMessageFactory i18n, Locale locale, OtnDeferredResult<OtnSyncSwitchResponse> otnDeferredResult){
		_wdmOperation = operation;
		_locale = locale;
		_i18n = i18n;
		_deferredResult = otnDeferredResult;
	}
	
	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) {
		OtnSyncSwitchResponse otnConnectionRsp = (OtnSyncSwitchResponse) wdmResponse;

		// Fetch response status
		int completionStatus = wdmResponse.getReqCompletionStatus();
		// The three named cases log these messages one at a time, while the default case passes
		// the whole array in a single call.
		OtnI18nMessage[] allMsg = wdmResponse.getMessages();

		// 12 and 13 are reported as errors, every other status as a result
		switch(completionStatus){
		
		// Messages are logged before the deferred result is completed, so the operation log
		// already holds them when the result is delivered.
		case OtnSyncSwitchResponse.COMPLETION_SUCCESSFUL:
			for(OtnI18nMessage msg : allMsg) {
				_wdmOperation.addOperationLogMessage(msg);
			}
			_deferredResult.setResult(otnConnectionRsp);
			break;
		
		case OtnSyncSwitchResponse.COMPLETION_FAILED:
			for(OtnI18nMessage msg : allMsg) {
				_wdmOperation.addOperationLogMessage(msg);
			}
			_deferredResult.setErrorResult(otnConnectionRsp);
			break;
			
		case 13:
			
			for(OtnI18nMessage msg : allMsg) {
				_wdmOperation.addOperationLogMessage(msg);
			}
			_deferredResult.setErrorResult(otnConnectionRsp);
			break;
		// Any status other than the three named cases is delivered as a normal result.
		default:
			_wdmOperation.addOperationLogMessage(allMsg);
			_deferredResult.setResult(otnConnectionRsp);
		}
		// Set in every branch, after the deferred result.
		_wdmOperation.setResponseStatus(completionStatus);
	}
}
