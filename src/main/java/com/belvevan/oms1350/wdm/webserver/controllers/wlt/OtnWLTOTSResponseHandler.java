/*
 * Turns a WdmResponse into an OtnWLTOTSResponse and completes the pending deferred result with it.
 * The caller builds the handler with the operation, locale, deferred result, filter and an export
 * flag; serviceResponse then runs once the reply arrives. A completion status of 1 is ignored. For
 * any other status, a reply that is not a WLTrackerResponse is logged and set as the deferred's
 * servlet exception. Otherwise the reply is transformed with the message factory, locale and
 * export flag, its status is recorded on the operation, and the result is set.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTOTSResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ingroup web_server
 *          This class is used to handle the WLT response and transform it into an OtnWLTOTSResponse
 */
public class OtnWLTOTSResponseHandler implements OtnListenableWdmResponseCallback {
    // Logger
    final static Logger log = LoggerFactory.getLogger(OtnWLTOTSResponseHandler.class);
    WdmOperation        _wdmOperation;
    Locale              _locale;
    /**
     * Held as a String and passed unchanged to the transformer, so its accepted values are decided
     * there, not here.
     */
    String              _isExport;
    /**
     * Completed by serviceResponse either with a result or with the reply as a servlet exception,
     * except for status 1, which leaves it untouched.
     */
    OtnDeferredResult<OtnWLTOTSResponse> _otnDeferred;
    WLTrackerFilterParams _wltFilter;

    /**
     * Constructor
     * 
     * @param op
     * @param locale
     * @param otnDeferred
     * @param filter
     * @param isExport
     */
    public OtnWLTOTSResponseHandler(WdmOperation op, Locale locale,
            OtnDeferredResult<OtnWLTOTSResponse> otnDeferred, WLTrackerFilterParams filter, String isExport) {
        super();
        _wdmOperation = op;
        _locale = locale;
        _otnDeferred = otnDeferred;
        _wltFilter = filter;
        _isExport = isExport;
    }

    @Override
    public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory i18nMessageFactory) {
        OtnWLTOTSResponse rsp = null;
        WLTrackerResponse wltResponse;
        // Branches on the completion status first; the class check runs only in default.
        switch (wdmResponse.getReqCompletionStatus()) {
        // With status 1, neither the deferred result nor the operation's status is changed.
        case 1:
            // do nothing
            break;
        default:
            // A response of the wrong class (the failed request's answer) is logged and answered as
            // the request's error.
            if (!(wdmResponse instanceof WLTrackerResponse)) {
                // Produces text such as "OtnWLTOTSResponseHandler: userLabel(L) received incorrect
                // class - R" for label L and reply class R.
                StringBuilder err = new StringBuilder(200);
                err.append(getClass().getSimpleName());
                err.append(": userLabel(");
                err.append(_wdmOperation.getUserLabel());
                err.append(") received incorrect class - ");
                err.append(wdmResponse.getClass().getSimpleName());
                _wdmOperation.getLogger().error("{}",err);
                _otnDeferred.setServletException(wdmResponse);
                // Stops before the cast below, which would throw ClassCastException on a reply of
                // another type.
                return;
            }

            wltResponse = (WLTrackerResponse) wdmResponse;
            // Unlike the LD-port handler, this transform also receives the i18n message factory
            // from the callback and the stored export flag.
            rsp = OtnWLTTransformer.transformToOtnWLTOTSResponse(wltResponse, i18nMessageFactory, _locale, _isExport);
            // The status is recorded on the operation before the deferred is completed with the
            // transformed response.
            _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
            _otnDeferred.setResult(rsp);
            break;
        }
    }

}
