/*
 * Completes a pending OtnWLTLDPortResponse from a WdmResponse delivered through the
 * OtnListenableWdmResponseCallback interface. The constructor only stores the operation, locale,
 * deferred result and filter for that later call. In serviceResponse a completion status of 1 is
 * ignored. Any other status either fails the deferred with the reply when the reply is not a
 * WLTrackerResponse, or transforms the reply with the stored locale, records the status on the
 * operation and sets the result.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTLDPortResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ingroup web_server
 *          This class is used to get the WLT response and get the List of LD Ports & their details
 */
public class OtnWLTLDPortsResponseHandler implements OtnListenableWdmResponseCallback {
    // Logger
    final static Logger log = LoggerFactory.getLogger(OtnWLTLDPortsResponseHandler.class);
    /**
     * Supplies the user label and logger for error reports and receives the completion status once
     * a result is set.
     */
    WdmOperation        _wdmOperation;
    Locale              _locale;
    /**
     * For any status other than 1, serviceResponse completes this once, either with a result or
     * with the reply as a servlet exception.
     */
    OtnDeferredResult<OtnWLTLDPortResponse> _otnDeferred;
    WLTrackerFilterParams _wltFilter;

    /**
     * Constructor
     * 
     * @param op
     * @param locale
     * @param otnDeferred
     * @param filter
     */
    public OtnWLTLDPortsResponseHandler(WdmOperation op, Locale locale,
            OtnDeferredResult<OtnWLTLDPortResponse> otnDeferred, WLTrackerFilterParams filter) {
        super();
        _wdmOperation = op;
        _locale = locale;
        _otnDeferred = otnDeferred;
        _wltFilter = filter;
    }

    @Override
    public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory i18nMessageFactory) {
        OtnWLTLDPortResponse rsp = null;
        WLTrackerResponse wltResponse; 
        // The completion status alone picks the branch; the reply's class is checked only inside
        // default.
        switch (wdmResponse.getReqCompletionStatus()) {
        // Status 1 returns without touching the deferred result or the operation's status.
        case 1:
            // do nothing
            break;
        default:
            // On an unexpected response class (the failed request's answer) the error is logged
            // and answered as the request's error.
            if (!(wdmResponse instanceof WLTrackerResponse)) {
                // Builds a message such as "OtnWLTLDPortsResponseHandler: userLabel(L) received
                // incorrect class - R" for label L and reply class R; 200 is only the initial
                // capacity.
                StringBuilder err = new StringBuilder(200);
                err.append(getClass().getSimpleName());
                err.append(": userLabel(");
                err.append(_wdmOperation.getUserLabel());
                err.append(") received incorrect class - ");
                err.append(wdmResponse.getClass().getSimpleName());
                // Logged through the operation's logger rather than the class's static log.
                _wdmOperation.getLogger().error("{}",err);
                _otnDeferred.setServletException(wdmResponse);
                // Returning here keeps the cast below from throwing ClassCastException on the
                // wrong reply type.
                return;
            }
            wltResponse = (WLTrackerResponse) wdmResponse;
            // Only the reply and the stored locale go to this transformer; the message factory
            // passed to serviceResponse is not used on this path.
            rsp = OtnWLTTransformer.transformToOtnWLTLDPortResponse(wltResponse, _locale);
            // The status is stored on the operation before the deferred is completed.
            _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
            _otnDeferred.setResult(rsp);
            break;
        }
    }

}
