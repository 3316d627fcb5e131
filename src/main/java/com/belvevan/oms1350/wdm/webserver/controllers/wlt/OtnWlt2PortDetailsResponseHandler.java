/*
 * Completes a generically typed deferred result with an OtnWltDetailsResponse derived from any
 * WdmResponse. The handler is built with the operation, locale, deferred and filter, and
 * serviceResponse handles the reply. For status 11 a reply that is not a WLTrackerResponse is
 * logged, yet every reply then has its status recorded on the operation, is transformed and is set
 * as the result. No path here completes the deferred with an error.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWltDetailsResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnWlt2PortDetailsResponseHandler<T> implements OtnListenableWdmResponseCallback {
    // Logger
    final static Logger                        log = LoggerFactory.getLogger(OtnWlt2PortDetailsResponseHandler.class);
    WdmOperation                               _wdmOperation;
    Locale                                     _locale;

    /**
     * Erased at runtime, so T is not checked against OtnWltDetailsResponse when the result is set.
     */
    OtnDeferredResult<T>                       _otnDeferred;
    WLTrackerFilterParams                      _wltFilter;

    public OtnWlt2PortDetailsResponseHandler(WdmOperation op, Locale locale,
            OtnDeferredResult<T> otnDeferred, WLTrackerFilterParams filter) {
        super();
        _wdmOperation = op;
        _locale = locale;
        _otnDeferred = otnDeferred;
        _wltFilter = filter;
    }

    /**
     * Allows the unchecked (T) cast used to complete the deferred.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory i18nMessageFactory) {
        
        switch (wdmResponse.getReqCompletionStatus()) {
        // The class is checked for status 11 alone; all other statuses skip to the shared tail.
        case 11:
            if (!(wdmResponse instanceof WLTrackerResponse)) {
                StringBuilder err = new StringBuilder(200);
                err.append(getClass().getSimpleName());
                err.append(".serviceResponse(): userLabel(");
                err.append(_wdmOperation.getUserLabel());
                err.append(") received incorrect class - ");
                err.append(wdmResponse.getClass().getSimpleName());
                // After logging, control falls through to the transform rather than returning.
                _wdmOperation.getLogger().error("{}",err);
            }
            break;
        default:
            break;
        }

        // Applied to every reply, matching the order of the other Wlt2 handlers: status first,
        // then result.
        _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
        // Only the raw reply is passed; the locale, filter and message factory are not used by
        // this transform.
        OtnWltDetailsResponse rsp = OtnWlt2Transformer.transformPortDetails(wdmResponse);
        _otnDeferred.setResult((T) rsp);
    }
}
