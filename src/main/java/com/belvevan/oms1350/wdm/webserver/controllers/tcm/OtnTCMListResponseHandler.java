/*
 * Completes the DeferredResult of a TCM TP list request. It first copies each message of the
 * response into the operation log, then transforms the response once. The status then picks the
 * completion: 12 and 13 go to setErrorResult and any other value goes to setResult. In both cases
 * the status is recorded on the operation first.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.tcm;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMFilterParams;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMTPListJSONResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnTCMListResponseHandler implements OtnListenableWdmResponseCallback {
	
	static final Logger log = LoggerFactory.getLogger(OtnTCMListResponseHandler.class); 
	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<TCMTPListJSONResponse> _otnDeferred;
	TCMFilterParams _tcmFilter;

	public OtnTCMListResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<TCMTPListJSONResponse> otnDeferred, TCMFilterParams filter) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred; 
		_tcmFilter = filter;
	}
	
	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) {
		// A null message array is skipped; otherwise every message is added in array order before
		// the response is transformed.
		OtnI18nMessage[] allMsg =  wdmResponse.getMessages();
		if (allMsg != null) {
			for (OtnI18nMessage msg : allMsg) {
				_wdmOperation.addOperationLogMessage(msg);
			}
		}
    	
		// Transformed before the switch, so the same body is sent whether the status leads to an
		// error or a normal result.
		TCMTPListJSONResponse rsp = OtnTCMTransformer.transformToTCMTPListInfoResponse(wdmResponse, _locale);
		switch(wdmResponse.getReqCompletionStatus()) {
			case 12:
			case 13:
				_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
				_otnDeferred.setErrorResult(rsp);
				break;
			default:
				_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
				_otnDeferred.setResult(rsp);
				break;
		}
	}	
}
