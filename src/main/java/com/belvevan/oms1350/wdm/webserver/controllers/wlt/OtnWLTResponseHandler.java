/*
 * Completes a pending OtnWLTResponse once the server's WdmResponse arrives through
 * serviceResponse. The constructor only stores the operation, locale, deferred result and filter
 * that the callback later uses. A completion status of 1 leaves everything unchanged. For any
 * other status, a reply of the wrong class is logged through the operation's logger and passed to
 * the deferred as its error. A WLTrackerResponse is instead transformed with the message factory
 * and locale, its status is recorded, and the result is set.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ingroup web_server
 *          This class gets the WLT response from Appserver and converts it to OtnWLTResponse
 */
public class OtnWLTResponseHandler implements OtnListenableWdmResponseCallback {
    // Logger
    final static Logger log = LoggerFactory.getLogger(OtnWLTResponseHandler.class);
    WdmOperation        _wdmOperation;
    Locale              _locale;

    /**
     * Finished by serviceResponse with either the transformed response or the reply as a servlet
     * exception.
     */
    OtnDeferredResult<OtnWLTResponse> _otnDeferred;
    WLTrackerFilterParams _wltFilter;

    /**
     * Constructor
     * 
     * @param op
     * @param locale
     * @param otnDeferred
     * @param filter
     */
    public OtnWLTResponseHandler(WdmOperation op, Locale locale,
            OtnDeferredResult<OtnWLTResponse> otnDeferred, WLTrackerFilterParams filter) {
        super();
        _wdmOperation = op;
        _locale = locale;
        _otnDeferred = otnDeferred;
        _wltFilter = filter;
    }

    @Override
    public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory i18nMessageFactory) {
        OtnWLTResponse rsp = null;
        WLTrackerResponse wltResponse;
        // The status decides the branch; the type check is inside default only.
        switch (wdmResponse.getReqCompletionStatus()) {
        // Status 1 completes nothing, so neither the deferred result nor the operation's status is
        // changed.
        case 1:
            // do nothing
            break;
        default:
            // On a class mismatch (the failed request's answer) the error is logged and answered as
            // the request's error.
            if (!(wdmResponse instanceof WLTrackerResponse)) {
                // Assembles "OtnWLTResponseHandler: userLabel(L) received incorrect class - R"
                // from the operation's label L and the reply's class R.
                StringBuilder err = new StringBuilder(200);
                err.append(getClass().getSimpleName());
                err.append(": userLabel(");
                err.append(_wdmOperation.getUserLabel());
                err.append(") received incorrect class - ");
                err.append(wdmResponse.getClass().getSimpleName());
                _wdmOperation.getLogger().error("{}",err);
                _otnDeferred.setServletException(wdmResponse);
                // Leaving here avoids a ClassCastException from the cast below.
                return;
            }
            wltResponse = (WLTrackerResponse) wdmResponse;
            // The factory handed to serviceResponse and the stored locale both go to the
            // transform; the export flag used by the OTS handler has no counterpart here.
            rsp = OtnWLTTransformer.transformToOtnWLTResponse(wltResponse, i18nMessageFactory, _locale);
            // Status is written to the operation first, then the deferred receives the result.
            _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
            _otnDeferred.setResult(rsp);
            break;
        }
    }

}
