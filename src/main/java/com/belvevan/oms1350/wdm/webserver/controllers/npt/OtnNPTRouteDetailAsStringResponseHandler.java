/*
 * Callback that completes a string OtnDeferredResult with the NPT JSON text of the gateway's
 * reply; the controller uses it for both string route-detail requests.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt;

import com.belvevan.oms1350.wdm.appserver.transactionless.inventory.npt.OtnNPTResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;

import java.util.HashMap;
import java.util.Locale;

public class OtnNPTRouteDetailAsStringResponseHandler implements OtnListenableWdmResponseCallback {
	WdmOperation _wdmOperation;
	Locale _locale;

	/**
	 * The same deferred result the controller returned to the web layer.
	 */
	OtnDeferredResult<String> _otnDeferred;
	HashMap<String, String> _extraParam;

	public OtnNPTRouteDetailAsStringResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<String> otnDeferred, HashMap<String, String> extraParam) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred; 
		_extraParam = extraParam;
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory i18nFactory) {
		_wdmOperation.getLogger();
		String nptJSONStr = "";

		// An OtnNPTResponse completes the DeferredResult with its text; any other response
		// completes it with the response's cause as the HTTP error.
		if (wdmResponse instanceof OtnNPTResponse) {
			// NPT Success response
			OtnNPTResponse nptResponse = (OtnNPTResponse) wdmResponse;
			StringBuilder dbg = new StringBuilder(500);
			dbg.append(getClass().getSimpleName());
			dbg.append(": ");
			// The text is passed on as received, with no transformation and no status check.
			nptJSONStr = nptResponse.getNPTJSONStr();
			_otnDeferred.setResult(nptJSONStr);
		} else {
			// Unlike the projects handler, no messages or completion status are copied onto the
			// operation here.
			_otnDeferred.setServletException(wdmResponse);
		}
	}
}
