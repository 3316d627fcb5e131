/*
 * Implements the pack swap writes by sending a service message through an action channel gateway
 * and bridging the CompletableFuture reply to a Spring DeferredResult. Each method runs the same
 * sequence: it creates a named WdmOperation, logs the activity with a text form of the requests,
 * converts the requests to a PackSwapReqInfo, builds the deferred result, attaches a response
 * handler, then sends the message and registers the listener on its future. The operation factory,
 * the i18n factory and the gateway come only through the setters, so all three must be set before
 * any request method runs.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.pack;

import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnConnectionResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.pack.data.PackMigrationRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.pack.data.PackSwapTransformer;
import com.nokia.nfmt.model.PackSwapReqInfo;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.async.DeferredResult;

@Service("PackControllerBean")
public class PackControllerBeanImpl implements PackControllerBean
{
	static final Logger log = LoggerFactory.getLogger(PackControllerBeanImpl.class);
	
	/**
	 * These collaborators are read on every request, and each getter returns whatever its setter
	 * stored, which is null if it was never set.
	 */
	WdmOperationFactory _operationFactory;
	WdmI18nMessageFactory _i18nFactory;
	WdmActionChannelGateway _actionChannelGateway;	
	
	public PackControllerBeanImpl()
	{
		//NO-OP for default constructor
	}

	
	public WdmActionChannelGateway getWdmActionChannelGateway()
	{
		return _actionChannelGateway;
	}
	
	public void setWdmActionChannelGateway(WdmActionChannelGateway gateway)
	{
		_actionChannelGateway = gateway;
	}
	
	
	public WdmOperationFactory getWdmOperationFactory()
	{
		return _operationFactory;
	}

	
	public void setWdmOperationFactory(WdmOperationFactory factory)
	{
		_operationFactory = factory;
	}

	
	
	public WdmI18nMessageFactory getWdmI18nMessageFactory()
	{
		return _i18nFactory;
	}

	
	public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory)
	{
		_i18nFactory = factory;
	}
	
	/**
	 * Returns the character set reported by the i18n factory, so that factory must be set first.
	 */
	public String getEncoding()
	{
		return getWdmI18nMessageFactory().getCharSet();
	}
	
	
	
	/**
	 * Creates a new listener for each request, so no handler state is shared between requests.
	 */
	public OtnListenableWdmResponseHandler createWdmResponseListener()
	{
		return new OtnListenableWdmResponseHandler(getWdmI18nMessageFactory());
	}	

	/**
	 * Builds "<class name> <operation> <input>" and logs it at debug level through the operation's
	 * own logger. A null operation returns before anything is logged, and a null input leaves only
	 * the class name and the operation text.
	 */
	protected void logInput(WdmOperation wdmOperation, Object inputObject)
	{
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(" ");
		if(wdmOperation == null){
			return;
		}
		dbg.append(wdmOperation.toString());
		dbg.append(" ");
		if(inputObject != null){
			dbg.append(inputObject.toString());
		}
		wdmOperation.getLogger().debug("{}", dbg);
	}
	
	@Override
	public DeferredResult<OtnConnectionResponse> postCardMigrateInfo (List<PackMigrationRequest> pmReq) {
		
		String serviceName = "SendConfigurePackData";
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

		// The service name labels the operation, and the operation's request is later embedded in
		// the backend message.
		operation = getWdmOperationFactory().createOperation(serviceName);
		
		String[] targetObjects = new String[1];
		// The activity log gets a single target, made of "replacementPack : " followed by the
		// transformer's text form of the whole request list.
		targetObjects[0] = "replacementPack : " + PackSwapTransformer.transformToTargetObject(pmReq);

		operation.logActivity(serviceName, targetObjects);

		PackSwapReqInfo req = PackSwapTransformer.transformToPackSwapReqInfo(pmReq);
		
		// The third constructor argument is null here, and the DeferredResult that this wrapper
		// exposes is what the controller hands back to Spring.
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = 
				new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), null);
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// The handler receives the backend reply and completes otnDeferred, which ends the pending
		// HTTP request.
		rx.setCallback(new OtnConnectionResponseHandler(operation, null, otnDeferred));

		// The callback is set on rx before the message is sent and its future is attached to the
		// listener.
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.configureCardSwap(operation.getRequest(), req));
		rx.addListener(future);

		// Returns at once, before the reply arrives, and the response is written when the handler
		// completes the result.
		return result;
	}

	/**
	 * Follows the same sequence as postCardMigrateInfo, differing only in the service name and in
	 * the activateCardSwap message, which also carries neId.
	 */
	@Override
	public DeferredResult<OtnConnectionResponse> postCardActivateInfo (Long neId, List<PackMigrationRequest> pmReq) {
		
		String serviceName = "SendActivationPackData";
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName);
		
		String[] targetObjects = new String[1];
		targetObjects[0] = "replacementPack : " + PackSwapTransformer.transformToTargetObject(pmReq);

		operation.logActivity(serviceName, targetObjects);

		PackSwapReqInfo req = PackSwapTransformer.transformToPackSwapReqInfo(pmReq);
		
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = 
				new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), null);
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, null, otnDeferred));

		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.activateCardSwap(operation.getRequest(), neId, req));
		rx.addListener(future);

		return result;
	}

	/**
	 * Follows the same sequence again under the CancelPackSwap name, sending deleteCardSwapRequest
	 * without any NE id.
	 */
	@Override
	public DeferredResult<OtnConnectionResponse> deleteCardRequest (List<PackMigrationRequest> pmReq) {
		
		String serviceName = "CancelPackSwap";
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName);
		
		String[] targetObjects = new String[1];
		targetObjects[0] = "replacementPack : " + PackSwapTransformer.transformToTargetObject(pmReq);

		operation.logActivity(serviceName, targetObjects);

		PackSwapReqInfo req = PackSwapTransformer.transformToPackSwapReqInfo(pmReq);
		
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = 
				new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), null);
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, null, otnDeferred));

		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.deleteCardSwapRequest(operation.getRequest(), req));
		rx.addListener(future);

		return result;
	}
}
