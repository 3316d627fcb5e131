/*
 * Callback that completes a deferred client-port inventory result when the TP browser answers.
 * Status 1 returns with nothing done. Status 12 sends the last attached message, localized with
 * the locale held from construction, as an error result and sets HTTP 400 on the held servlet
 * response. A reply that is not a TPBrowserResponse is logged and completed as a servlet
 * exception. Otherwise the client ports go through OtnClientInventoryTransformer, and the result
 * is set after the operation records the status.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnClientPortResponse;

import jakarta.servlet.http.HttpServletResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Handles the TPBrowser response with the ClientPort details.
 *
 * This response handles any errors from the TPBrowser
 */
public class OtnClientInventoryHandler implements OtnListenableWdmResponseCallback {

	static final Logger log = LoggerFactory.getLogger(OtnClientInventoryHandler.class);

	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<OtnClientPortResponse> _otnDeferred;
	TPBrowserRequest _tpBrowserRequest;
	HttpServletResponse response;

	public OtnClientInventoryHandler(WdmOperation _wdmOperation, Locale _locale,
			OtnDeferredResult<OtnClientPortResponse> _otnDeferred, TPBrowserRequest _tpBrowserRequest,
			HttpServletResponse response) {
		this._wdmOperation = _wdmOperation;
		this._locale = _locale;
		this._otnDeferred = _otnDeferred;
		this._tpBrowserRequest = _tpBrowserRequest;
		this.response = response;
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) {
		switch (wdmResponse.getReqCompletionStatus()) {

		case 1:
			return;

		case 12: {
			OtnI18nMessage emsg = null;
			// The last message is used; with three messages, index 2 is chosen. A null or empty
			// array falls back to the generic I18N_GENERAL_FAILURE message from the deferred
			// result's own message factory.
			OtnI18nMessage[] messages = wdmResponse.getMessages();
			if (messages != null && messages.length > 0) {
				emsg = messages[messages.length - 1];
			}

			if (emsg == null) {
				emsg = _otnDeferred.getI18nMessageFactory().otnI18nMessage("I18N_GENERAL_FAILURE");
			}
			_otnDeferred.setErrorResult(emsg.getMessage(_locale));
			// The HTTP status is set on the servlet response held from construction, after the
			// error text has been set on the deferred result.
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;

		}
		}

		TPBrowserResponse tpBrowserResponse = null;

		// When the cast fails the error is logged, and the deferred result is completed as a
		// servlet error.
		try {
			tpBrowserResponse = (TPBrowserResponse) wdmResponse;

		} catch (ClassCastException cce) {
			StringBuilder err = new StringBuilder(200);
			err.append(this.getClass().getSimpleName());
			err.append(":  userLabel(");
			err.append(_wdmOperation.getUserLabel());
			err.append(")  received incorrect class - ");
			err.append(wdmResponse.getClass().getSimpleName());

			_wdmOperation.getLogger().error("{}", err);
			_otnDeferred.setServletException(wdmResponse);
			return;
		}

		OtnClientPortResponse rsp = OtnClientInventoryTransformer
				.transformToOtnClientPortInventoryResponse(tpBrowserResponse.getClientPorts(), _tpBrowserRequest);

		// The operation records the completion status before the deferred result is completed.
		_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());

		_otnDeferred.setResult(rsp);

	}

}
