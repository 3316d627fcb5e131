/*
 * Completes a generically typed deferred result with Wlt2_DetailsResponse data built from any
 * WdmResponse. The caller builds the handler with the operation, locale, deferred and filter, then
 * serviceResponse handles the reply. Unlike the OtnWLT handlers, it never fails the deferred: for
 * status 11 a non-WLTrackerResponse is only logged. Every reply then has its status recorded and
 * is transformed and set as the result, whatever its status or class.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_DetailsResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnWlt2DetailsResponseHandler<T> implements OtnListenableWdmResponseCallback {
    // Logger
    final static Logger                        log = LoggerFactory.getLogger(OtnWlt2DetailsResponseHandler.class);
    WdmOperation                               _wdmOperation;
    Locale                                     _locale;

    /**
     * T is erased at runtime, so nothing here checks that T matches Wlt2_DetailsResponse.
     */
    OtnDeferredResult<T>                       _otnDeferred;
    WLTrackerFilterParams                      _wltFilter;

    public OtnWlt2DetailsResponseHandler(WdmOperation op, Locale locale,
            OtnDeferredResult<T> otnDeferred, WLTrackerFilterParams filter) {
        super();
        _wdmOperation = op;
        _locale = locale;
        _otnDeferred = otnDeferred;
        _wltFilter = filter;
    }

    /**
     * Needed for the unchecked (T) cast at the end of serviceResponse.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory i18nMessageFactory) {
        
        switch (wdmResponse.getReqCompletionStatus()) {
        // The class check runs only for status 11; every other status skips straight to recording
        // and transforming.
        case 11:
            if (!(wdmResponse instanceof WLTrackerResponse)) {
                StringBuilder err = new StringBuilder(200);
                err.append(getClass().getSimpleName());
                err.append(".serviceResponse(): userLabel(");
                err.append(_wdmOperation.getUserLabel());
                err.append(") received incorrect class - ");
                err.append(wdmResponse.getClass().getSimpleName());
                // The mismatch is only logged; control falls through to the transform below
                // instead of returning.
                _wdmOperation.getLogger().error("{}",err);
            }
            break;
        default:
            break;
        }

        // Runs for every reply, including the status 11 mismatch just logged.
        _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
        
        // The transformer receives the untyped WdmResponse itself, so it must cope with whatever
        // class arrived.
        Wlt2_DetailsResponse rsp = OtnWlt2Transformer.transformDetails(wdmResponse);
        // Because of erasure the cast is not checked here; a type mismatch shows up only where the
        // caller reads the result as T.
        _otnDeferred.setResult((T) rsp);
    }
}
