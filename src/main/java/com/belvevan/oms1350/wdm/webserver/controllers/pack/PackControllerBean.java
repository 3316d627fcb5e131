/*
 * Declares the three asynchronous pack swap writes: configure, activate and cancel. Each turns a
 * list of migration requests into a DeferredResult that completes when the backend replies, and
 * PackControllerBeanImpl implements them.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.pack;

import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.pack.data.PackMigrationRequest;

import java.util.List;

import org.springframework.stereotype.Component;
import org.springframework.web.context.request.async.DeferredResult;

@Component
public interface PackControllerBean {

	DeferredResult<OtnConnectionResponse> postCardMigrateInfo(List<PackMigrationRequest> pmReq);

	DeferredResult<OtnConnectionResponse> postCardActivateInfo(Long neId, List<PackMigrationRequest> pmReq);

	DeferredResult<OtnConnectionResponse> deleteCardRequest(List<PackMigrationRequest> pmReq);
   
}
