/*
 * Builds the list of transmit-parameter mismatches for one connection from a provisioning
 * response. serviceResponse records the status on the operation and completes the deferred result
 * with an error string on status 12. For any other status it builds an OtnTemplateInstance from
 * the connection and converts its discrepancies with transformDiscrepancyInfo. The result is
 * wrapped in a BaseInventoryResponse. The two-argument transformDiscrepancyInfo keeps only
 * parameters that report a discrepancy, and the three-argument form can return all of them.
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
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnTxParams;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.TxMismatchParamInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateInstance;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateInstanceHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.BaseInventoryResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OtnTxMismatchResponseHandler implements OtnListenableWdmResponseCallback {

    WdmOperation _wdmOperation;
    Locale _locale;
    OtnDeferredResult<BaseInventoryResponse> _otnDeferred;

    public OtnTxMismatchResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<BaseInventoryResponse> otnDeferred) {
        _wdmOperation = op;
        _locale = locale;
        _otnDeferred = otnDeferred;
    }

    @Override
    public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) {
        _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
        ProvisionableRsp provisionableRsp = (ProvisionableRsp) wdmResponse;
        Provisionable p = provisionableRsp.getConnection();
        _wdmOperation.getServiceName();
        switch (wdmResponse.getReqCompletionStatus()) {
        case 12:
            // The first message, in the stored locale, replaces this fallback text when the
            // response carries any messages.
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
            BaseInventoryResponse resp = new BaseInventoryResponse();
            // The two-argument call filters the list, so the response holds only parameters with a
            // non-empty discrepancy.
            resp.setItems(transformDiscrepancyInfo(inst.getDiscrepancies(), p));
            _otnDeferred.setResult(resp);
            break;
        }
    }
    
    
    /**
     * Filtered form: delegates with showFullList false.
     */
    public List<TxMismatchParamInfo> transformDiscrepancyInfo(List<OtnConnTxParams> params, Provisionable p) {
        return transformDiscrepancyInfo(params, p, false);
    }
    

    /**
     * Every returned item carries the connection's order id, order number and connection id, the
     * fixed class name "mismatchList", and its own name as its id. Example: three parameters where
     * only the second has a non-empty discrepancy give one item, or three items when showFullList
     * is true.
     */
    public List<TxMismatchParamInfo> transformDiscrepancyInfo(List<OtnConnTxParams> params, Provisionable p, boolean showFullList) {
        
        // p is dereferenced before params is checked, so a null connection throws even when the
        // parameter list is empty.
        String orderId = p.getOrderid();
        String orderNum = p.getOrdernumber();
        String connId = p.getConnectionid();
        String className = "mismatchList";
        // A null or empty list gives a new empty list, never null, so callers can always iterate
        // the result.
        if (params == null || params.isEmpty()) {
            return new ArrayList<TxMismatchParamInfo>();
        }
        List<TxMismatchParamInfo> items = new ArrayList<TxMismatchParamInfo>();
        for (OtnConnTxParams param : params) {
            TxMismatchParamInfo inf = new TxMismatchParamInfo(param);
            inf.setClassName(className);
            inf.setOrderId(orderId);
            inf.setOrderNumber(orderNum);
            inf.setId(inf.getName());
            inf.setConnId(connId);
            // A null or empty discrepancy counts as no mismatch and is dropped unless the full
            // list was asked for.
            if( showFullList || (param.getDiscrepancy() != null && !param.getDiscrepancy().isEmpty()) ) {
                items.add(inf);
            }
        }
        return items;
    }
}
