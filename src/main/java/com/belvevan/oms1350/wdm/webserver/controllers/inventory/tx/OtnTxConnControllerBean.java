/*
 * Declares the asynchronous operations of the Tx connection controller: reading Tx provisioning
 * values, reading a pluggable module type, and saving, modifying or deleting a Tx template. Each
 * method returns a Spring DeferredResult at once, which is completed later when the back end
 * replies.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx;

import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnEndPointPluggableModuleReq;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.TXTemplateData;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data.OtnEndPointResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data.OtnPluggableModuleResponse;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;

import jakarta.servlet.http.HttpSession;

import java.util.Locale;

import org.springframework.web.context.request.async.DeferredResult;

/**
 * 
 * Interface related to Connection REST Controller for Tx related operations 
 *
 */
public interface OtnTxConnControllerBean {
    
    public DeferredResult<OtnEndPointResponse> getTxProvisioningValues(final OtnConnectionRequest req);

    /**
     * Resolves the pluggable module type for the end point described in the request.
     */
    public DeferredResult<OtnPluggableModuleResponse> getPluggableModuleType(final OtnEndPointPluggableModuleReq req);
    
    public DeferredResult<OtnSyncSwitchResponse> saveAsTXTemplate (TXTemplateData data);

    public DeferredResult<OtnSyncSwitchResponse> modifyTXTemplate (TXTemplateData data);
    
    /**
     * Unlike save and modify, deletion takes the HTTP session and locale explicitly and identifies
     * the template by name only.
     */
    public DeferredResult<OtnSyncSwitchResponse> deleteTXTemplate (
            final HttpSession httpSession, final Locale loc,
            final String txTemplateName);
}
