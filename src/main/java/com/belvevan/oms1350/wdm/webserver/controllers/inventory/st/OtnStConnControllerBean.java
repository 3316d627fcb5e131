/*
 * Declares operations that save, modify and delete ST templates, each answered asynchronously
 * through a DeferredResult carrying an OtnSyncSwitchResponse. Deletion identifies the template by
 * id and also takes the HTTP session and locale.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.st;

import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.STTemplate;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;

import jakarta.servlet.http.HttpSession;

import java.util.Locale;

import org.springframework.web.context.request.async.DeferredResult;

public interface OtnStConnControllerBean
{
    public DeferredResult<OtnSyncSwitchResponse> saveAsSTTemplate(STTemplate data);
    public DeferredResult<OtnSyncSwitchResponse> modifySTTemplate(STTemplate data) ;
    public DeferredResult<OtnSyncSwitchResponse> deleteSTTemplate(
        HttpSession session, Locale locale, String id);
}
