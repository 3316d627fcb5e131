/*
 * Builds the end point context request and sends it asynchronously to the inventory gateway.
 * getEndPointContext creates a WdmOperation and converts the incoming request into a
 * Provisionable. It then wraps a DeferredResult around that operation and wires a response
 * listener whose callback is an OtnProvSupportResponseHandler sharing the same operation and
 * wrapper. The factories and gateways are setter-injected fields and must be set before a request
 * arrives.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.prov;

import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnConnectionTransformer;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.prov.data.OtnEndPointContextResponse;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

@SuppressWarnings("rawtypes")
@Component("OtnProvSupportControllerBean")
public class OtnProvSupportControllerBeanImpl implements OtnProvSupportControllerBean {

	
	static final Logger log = LoggerFactory.getLogger(OtnProvSupportControllerBeanImpl.class);

	/**
	 * Creates the WdmOperation that tracks one request; it is dereferenced without a null check,
	 * so it must be injected before getEndPointContext runs.
	 */
	WdmOperationFactory _operationFactory;

	WdmI18nMessageFactory _i18nFactory;

	WdmActionChannelGateway _actionChannelGateway;

	/**
	 * Gateway that receives the end point context service message; its serviceRequest returns the
	 * future the listener watches.
	 */
	WdmInventoryChannelGateway _inventoryChannelGateway;

	public WdmActionChannelGateway getWdmActionChannelGateway() {
		return _actionChannelGateway;
	}

	public WdmInventoryChannelGateway getWdmInventoryChannelGateway() {
		return _inventoryChannelGateway;
	}

	public void setWdmActionChannelGateway(WdmActionChannelGateway gateway) {
		_actionChannelGateway = gateway;
	}

	public void setWdmInventoryChannelGateway(WdmInventoryChannelGateway gateway) {
		_inventoryChannelGateway = gateway;
	}

	public WdmOperationFactory getWdmOperationFactory() {
		return _operationFactory;
	}

	public void setWdmOperationFactory(WdmOperationFactory factory) {
		_operationFactory = factory;
	}

	public WdmI18nMessageFactory getWdmI18nMessageFactory() {
		return _i18nFactory;
	}

	public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory) {
		_i18nFactory = factory;
	}

	public String getEncoding() {
		return getWdmI18nMessageFactory().getCharSet();
	}

	/**
	 * <br/>
	 * Creates a handler that can be used with the WDM Gateway callbacks.
	 * 
	 * @return OtnListenableWdmResponseHandler
	 */
	public OtnListenableWdmResponseHandler createWdmResponseListener() {
		return new OtnListenableWdmResponseHandler(getWdmI18nMessageFactory());
	}

	/**
	 * <br/>
	 * Writes the input to debug log for the specified operation.
	 * 
	 * @param wdmOperation
	 *            operation
	 * @param inputObject
	 *            Input to be logged
	 */
	@SuppressWarnings("unused")
	protected void logInput(WdmOperation wdmOperation, Object inputObject) {
		// The class name is appended before the null check, so without an operation the built text
		// is simply discarded.
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(getClass().getSimpleName());
		dbg.append(" ");
		if (wdmOperation == null) {
			return; // nothing to log without an operation
		}
		dbg.append(wdmOperation.toString());
		dbg.append(" ");
		if (inputObject != null) {
			dbg.append(inputObject.toString());
		}
		wdmOperation.getLogger().debug("{}", dbg);
	}

	public Locale getLocale() {
		// Spring's currentRequestAttributes throws IllegalStateException when no request is bound
		// to the current thread, so this must run on the thread handling the request, as
		// getEndPointContext does before the asynchronous call.
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		if (attr != null) {
			return attr.getRequest().getLocale();
		}
		return null;
	}

	@Override
	public DeferredResult<OtnEndPointContextResponse> getEndPointContext(final OtnConnectionRequest req) {
		String serviceName = "GetEndPointParams";
		WdmOperation operation = null;
		Provisionable provisionable = null;
		DeferredResult<OtnEndPointContextResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName);
		// The Provisionable is used twice: its user label is copied onto the operation, and it
		// becomes the payload of the service message sent below.
		provisionable = OtnConnectionTransformer.transformToProvisionable(req, operation, false);
		operation.setUserLabel(provisionable.getUserlabel());
		// The same wrapper goes to the response handler, which completes it, while its inner
		// DeferredResult is what Spring receives.
		OtnDeferredResult<OtnEndPointContextResponse> otnDeferred = new OtnDeferredResult<OtnEndPointContextResponse>(operation,
				getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();

		// The callback is set before addListener below, so the handler is in place by the time the
		// listener is registered on the future.
		rx.setCallback(
				new OtnProvSupportResponseHandler(operation, getLocale(), otnDeferred));

		final CompletableFuture<WdmResponse> future = getWdmInventoryChannelGateway()
				.serviceRequest(ConnectionLCServiceMessage.getEndPointContext(operation.getRequest(), provisionable));
		// The method returns right after registering the listener; the result stays pending until
		// the handler sets a result or error.
		rx.addListener(future);
		return result;
	}

}
