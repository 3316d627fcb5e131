/*
 * Contract between the web controller and its implementation: given a connection request, return a
 * DeferredResult that is completed later with the end point context.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.prov;

import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.prov.data.OtnEndPointContextResponse;

import org.springframework.web.context.request.async.DeferredResult;

public interface OtnProvSupportControllerBean {
	public DeferredResult<OtnEndPointContextResponse> getEndPointContext(OtnConnectionRequest req);
}
