/*
 * Completes the DeferredResult of a TCM create-info request from the gateway response. Status 1
 * returns without doing anything, so neither the operation status nor the deferred result is
 * touched. Any other status is transformed into an OtnTCMCreateInfoResponse, recorded on the
 * operation and set as a normal result.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.tcm;

import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.tcm.data.OtnTCMCreateInfoResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnTCMCreateResponseHandler implements OtnListenableWdmResponseCallback {
	
	static final Logger log = LoggerFactory.getLogger(OtnTCMCreateResponseHandler.class); 
	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<OtnTCMCreateInfoResponse> _otnDeferred;
	TCMFilterParams _tcmFilter;

	public OtnTCMCreateResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<OtnTCMCreateInfoResponse> otnDeferred, TCMFilterParams filter) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
		_tcmFilter = filter;
	}
	
	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) {
		switch(wdmResponse.getReqCompletionStatus()) {
			case 1:
				break;
			default: {
				// Every status other than 1 goes through setResult, never setErrorResult, so the
				// caller gets the transformed body whatever the status was.
				OtnTCMCreateInfoResponse rsp = OtnTCMTransformer.transformToOtnConnectionlResponse(wdmResponse, _locale);
				_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
				_otnDeferred.setResult(rsp);
			}
		}
	}	
}
