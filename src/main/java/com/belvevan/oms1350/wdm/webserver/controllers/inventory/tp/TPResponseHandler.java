/*
 * Completes a deferred TP inventory result when the asynchronous reply arrives, always with a new
 * empty TPInventoryResponse. Only the reply's completion status decides whether that response is
 * delivered as a normal result or as an error result.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.TPInventoryResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TPResponseHandler implements OtnListenableWdmResponseCallback {

	static final Logger log = LoggerFactory.getLogger(TPResponseHandler.class);
	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<TPInventoryResponse> _otnDeferred;

	ConnFilterParams filter;

	public TPResponseHandler(WdmOperation wdmOperation, Locale locale,
			OtnDeferredResult<TPInventoryResponse> otnDeferred, ConnFilterParams filter) {
		this._wdmOperation = wdmOperation;
		this._locale = locale;
		this._otnDeferred = otnDeferred;
		this.filter = filter;
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory messageFactory) {
		// Created once before the switch. No branch fills it from the reply.
		TPInventoryResponse response = new TPInventoryResponse();

		switch (wdmResponse.getReqCompletionStatus()) {
		case 11:
			_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
			_otnDeferred.setResult(response);
			break;
		case 12:
		// Statuses 12 and 13 share this branch. The status is recorded and the empty response goes
		// through setErrorResult rather than setServletException.
		case 13:
			_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
			_otnDeferred.setErrorResult(response);
			break;
		// Any other status delivers the empty response as a normal result without recording the
		// status on the operation.
		default:
			_otnDeferred.setResult(response);
			break;
		}
	}
}
