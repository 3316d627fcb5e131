/*
 * Callback that completes a deferred HTTP result when the TP browser answers a 3R port inventory
 * request. serviceResponse branches on the completion status. Status 1 returns with nothing done.
 * Status 12, and a reply that is not a TPBrowserResponse, complete the deferred result as a
 * servlet error. Any other status has its TP list converted by Otn3RPortInventoryTransformer,
 * using the filter request given at construction, and the result is set.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.Otn3RPortInventoryResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Otn3RPortInventoryHandler implements OtnListenableWdmResponseCallback {

	static final Logger log = LoggerFactory.getLogger(Otn3RPortInventoryHandler.class);

	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<Otn3RPortInventoryResponse> _otnDeferred;
	TPBrowserRequest _tpBrowserRequest;

	public Otn3RPortInventoryHandler(WdmOperation op, Locale locale,
			OtnDeferredResult<Otn3RPortInventoryResponse> otnDeferred, TPBrowserRequest filter) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
		_tpBrowserRequest = filter;
	}

	/**
	 * Override to handle incoming OTN3rPort specific responses.
	 */
	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) {

		// Status 1 returns without touching the deferred result or the operation status.
		switch (wdmResponse.getReqCompletionStatus()) {

		case 1:
			return;

		case 12:
			_otnDeferred.setServletException(wdmResponse);
			return;
		}

		/*
		 * We have a valid response. Can do casting now.
		 * Success case.
		 */
		TPBrowserResponse tpBrowserResponse = null;

		// A reply of the wrong type is logged, and the deferred result is completed as a servlet
		// error.
		try {
			// The cast is the only type check. Any status other than 1 or 12 reaches it, so the
			// status alone does not guarantee a TPBrowserResponse.
			tpBrowserResponse = (TPBrowserResponse) wdmResponse;

		} catch (ClassCastException cce) {
			StringBuilder err = new StringBuilder(200);
			err.append(this.getClass().getSimpleName());
			err.append(":  userLabel(");
			err.append(_wdmOperation.getUserLabel());
			err.append(")  received incorrect class - ");
			err.append(wdmResponse.getClass().getSimpleName());

			// The message is built even when error logging is disabled; only the write is guarded.
			if (_wdmOperation.getLogger().isErrorEnabled()) {
				_wdmOperation.getLogger().error(err.toString());
			}
			_otnDeferred.setServletException(wdmResponse);
			return;
		}

		Otn3RPortInventoryResponse rsp = Otn3RPortInventoryTransformer.transformToOtn3RportInventoryResponse(
				tpBrowserResponse.getTPList(), _tpBrowserRequest);

		// The operation records the completion status before the deferred result is completed.
		_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());

		_otnDeferred.setResult(rsp);
	}
}
