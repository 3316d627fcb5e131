/*
 * Completes a generically typed deferred result with an OtnWLTResponse built from an
 * export-to-Excel reply. The constructor stores the operation, locale, deferred and filter for
 * later use in serviceResponse. For status 11, a reply that is not a WLTExportToExcelResponse is
 * logged but still processed. Every reply has its status recorded on the operation, is transformed
 * together with the message factory and the stored filter, and is set as the result.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTExportToExcelResponse;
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

public class OtnWlt2ExportToExcelResponseHandler<T> implements OtnListenableWdmResponseCallback {
    // Logger
    final static Logger                        log = LoggerFactory.getLogger(OtnWlt2ExportToExcelResponseHandler.class);
    WdmOperation                               _wdmOperation;
    Locale                                     _locale;

    OtnDeferredResult<T>                       _otnDeferred;
    /**
     * Stored at construction and handed to the transformer, which makes this the only handler
     * shown that passes its filter on.
     */
    WLTrackerFilterParams                      _wltFilter;

    public OtnWlt2ExportToExcelResponseHandler(WdmOperation op, Locale locale,
            OtnDeferredResult<T> otnDeferred, WLTrackerFilterParams filter) {
        super();
        _wdmOperation = op;
        _locale = locale;
        _otnDeferred = otnDeferred;
        _wltFilter = filter;
    }

    /**
     * Covers the unchecked (T) cast that completes the deferred.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory i18nMessageFactory) {
        
        switch (wdmResponse.getReqCompletionStatus()) {
        // Only status 11 checks the reply's class; other statuses go straight to the transform.
        case 11:
            if (!(wdmResponse instanceof WLTExportToExcelResponse)) {
                StringBuilder err = new StringBuilder(200);
                err.append(getClass().getSimpleName());
                err.append(".serviceResponse(): userLabel(");
                err.append(_wdmOperation.getUserLabel());
                err.append(") received incorrect class - ");
                err.append(wdmResponse.getClass().getSimpleName());
                // Logging does not stop processing: the mismatched reply still reaches the
                // transform and the deferred.
                _wdmOperation.getLogger().error("{}",err);
            }
            break;
        default:
            break;
        }

        // Recorded before the result is set, for every status.
        _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
        
        // Receives the untyped reply, the callback's message factory and the stored filter; the
        // stored locale is not passed.
        OtnWLTResponse rsp = OtnWlt2Transformer.transformWLTExportToExcelResponse(wdmResponse, i18nMessageFactory, _wltFilter);
        // Erasure leaves this cast unchecked, so a T other than OtnWLTResponse fails only where
        // the result is read.
        _otnDeferred.setResult((T) rsp);
    }
}
