/*
 * Contract the TCM controller delegates to for its asynchronous operations, keyed by network
 * connection id. Every method returns a Spring DeferredResult that the implementation completes
 * later with either a result or an error.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.tcm;

import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMConnectionRequest;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMCreateInfoRequest;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMTPListJSONResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.tcm.data.OtnTCMCreateInfoResponse;

import org.springframework.web.context.request.async.DeferredResult;

public interface OtnTCMControllerBean
{

    /*************************************************************************/
    /* Other methods */
    /*************************************************************************/

    
    public DeferredResult<OtnTCMCreateInfoResponse> retrieveTCMCreateInfo(String id);
    
    /**
     * Called by the GET createTCMInfo endpoint; tcmTrailId may be null.
     */
    public DeferredResult<OtnTCMCreateInfoResponse> retrieveTCMCreateInfo(String id, String tcmTrailId);
    
    /**
     * Called by the POST createTCMInfo endpoint, which always passes null for tcmTrailId.
     */
    public DeferredResult<OtnTCMCreateInfoResponse> retrieveTCMCreateInfo(String id, String tcmTrailId, TCMCreateInfoRequest req);


    public DeferredResult<OtnConnectionResponse> deleteTCMTP(String id, String connectionName, String level);
    
    public DeferredResult<OtnConnectionResponse> deleteTCMTrail(String id, String tcmTrailId, String guiLabel);

    public DeferredResult<TCMTPListJSONResponse> retrieveTCMTP(String id, String source);

    public DeferredResult<OtnConnectionResponse> createTCM(String id, TCMConnectionRequest tcmReq);

    /**
     * The controller calls only the three-argument overload below.
     */
    public DeferredResult<OtnConnectionResponse> modifyTCM(String id, TCMConnectionRequest tcmReq);

    /**
     * Receives the optional trail id last, after the request body; it may be null.
     */
    public DeferredResult<OtnConnectionResponse> modifyTCM(String id, TCMConnectionRequest tcmReq,
            String tcmTrailId);
}
