/*
 * Turns a provisioning response into an OtnTemplateInstance for a pending deferred result. The
 * completion status is first recorded on the operation. Status 12 completes the deferred result
 * with an error string. Any other status builds the instance from the response's connection
 * through OtnTemplateInstanceHelper and completes with it.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateInstance;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateInstanceHelper;

import java.util.Locale;

public class OtnTemplateInstanceResponseHandler implements OtnListenableWdmResponseCallback {

    WdmOperation _wdmOperation;
    Locale _locale;
    OtnDeferredResult<OtnTemplateInstance> _otnDeferred;

    public OtnTemplateInstanceResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<OtnTemplateInstance> otnDeferred) {
        _wdmOperation = op;
        _locale = locale;
        _otnDeferred = otnDeferred;
    }

    @Override
    public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) {
        _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
        ProvisionableRsp provisionableRsp = (ProvisionableRsp) wdmResponse;
        // The connection is read before the switch, so it is fetched even on the error path, where
        // it goes unused.
        Provisionable p = provisionableRsp.getConnection();
        switch (wdmResponse.getReqCompletionStatus()) {
        case 12:
            // This fallback text is used when the response has no messages. Otherwise the first
            // message, rendered in the stored locale, becomes the error payload, and any later
            // messages are not reported.
            String err = "operation failed";
            OtnI18nMessage[] msgs = wdmResponse.getMessages();
            if (msgs != null && msgs.length > 0) {
                err = msgs[0].getMessage(_locale);
            }
            _otnDeferred.setErrorResult(err);
            break;
        default:
            OtnTemplateInstanceHelper helper = new OtnTemplateInstanceHelper(p);
            OtnTemplateInstance inst = helper.getOtnTemplateInstance();
            _otnDeferred.setResult(inst);
            break;
        }
    }
}
