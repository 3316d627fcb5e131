/*
 * Starts the asynchronous inconsistent-connection inventory request and turns three connection
 * exception types into failed responses. inconsistentConnectionList picks a service name from the
 * mismatch type, creates and logs a WdmOperation, and wraps it in an OtnDeferredResult. It then
 * sends a request message through the inventory gateway and returns the DeferredResult at once; an
 * OtnConnListAsyncResponseHandler registered on the future completes that result later. The
 * factories and gateways are assigned only through the setters and must be set before any request,
 * because both the request path and the exception path read them through the getters.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.inventory.cm.ConnectionInventoryLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

@Service("OtnConnListAsyncControllerBean")
public class OtnConnListAsyncControllerBeanImpl  extends BaseInventoryHelper implements OtnConnListAsyncControllerBean {
	
	static final Logger log = LoggerFactory.getLogger(OtnConnListAsyncControllerBeanImpl.class);
	
	/**
	 * Assigned only through the setters below; nothing else in this class writes these fields.
	 */
	WdmOperationFactory _operationFactory;
	WdmI18nMessageFactory _i18nFactory;	
	WdmActionChannelGateway  _actionChannelGateway;
	WdmInventoryChannelGateway _inventoryChannelGateway;
	
	
	public WdmActionChannelGateway getWdmActionChannelGateway() { return _actionChannelGateway; }

	public WdmInventoryChannelGateway getWdmInventoryChannelGateway() { return _inventoryChannelGateway; }

	public void setWdmActionChannelGateway (WdmActionChannelGateway gateway) { _actionChannelGateway = gateway; }
	
	public void setWdmInventoryChannelGateway (WdmInventoryChannelGateway gateway) { _inventoryChannelGateway = gateway; }

	public WdmOperationFactory getWdmOperationFactory() { return  _operationFactory; }

	public void setWdmOperationFactory( WdmOperationFactory factory )  { _operationFactory = factory; }

	
	public WdmI18nMessageFactory getWdmI18nMessageFactory () { return _i18nFactory; }

	public void setWdmI18nMessageFactory (WdmI18nMessageFactory factory) { _i18nFactory = factory; }

	/**
	 * Reads the character set from the i18n factory, so that factory must already be set.
	 */
	public String getEncoding() { return getWdmI18nMessageFactory().getCharSet(); }
	
	/**
	 * A new listener is made for each request, so the callback set on it belongs to a single
	 * operation.
	 */
	public OtnListenableWdmResponseHandler createWdmResponseListener () 
	{ return new OtnListenableWdmResponseHandler (getWdmI18nMessageFactory()); } 
	
	
	/**
	 * Writes "ClassName operation input" at debug level to the operation's own logger. A null
	 * operation logs nothing at all, and a null input leaves only the class and operation text.
	 */
	protected void logInput (WdmOperation wdmOperation, Object inputObject) {
		
		StringBuilder dbg = new StringBuilder(500);
		
		dbg.append (getClass().getSimpleName());
		dbg.append (" ");
		
		if (wdmOperation==null)
			return;
		
		dbg.append (wdmOperation.toString());
		dbg.append (" ");
		
		if (inputObject != null)
			dbg.append (inputObject.toString());
		
		wdmOperation.getLogger().debug ("{}", dbg);
	}
	
	
	/**
	 * Get the locale from the current servletRequest
	 */
	public Locale getLocale() {
		// RequestContextHolder is bound to the current thread, so this gives the request's locale
		// only when called on the thread that is serving the request.
		ServletRequestAttributes servReqAttr = (ServletRequestAttributes) 
				RequestContextHolder.currentRequestAttributes();
		if (servReqAttr != null) {
			return servReqAttr.getRequest().getLocale();
		}
		return null; 
	}
	
	@Override
	public DeferredResult<ConnectionInventoryResponse> inconsistentConnectionList (final String mismatchType) {
		
		// The context takes the helper's chunking settings and travels with the request message
		// built below.
		RequestContext ctx = new RequestContext();
		setChunkingInfoForReq (ctx);
		// Null or unrecognised mismatch types keep this default. The matches ignore case, so "snc"
		// selects SNCInconsistentConnection, while "Foo" stays NeDownloadInconsistentConnection.
		String serviceName = "NeDownloadInconsistentConnection";
		if(mismatchType != null)
		{
			if(mismatchType.equalsIgnoreCase("SNC"))
				serviceName = "SNCInconsistentConnection";
			else if(mismatchType.equalsIgnoreCase("ASAP"))
				serviceName = "ASAPInconsistentConnection";
			else if(mismatchType.equalsIgnoreCase("Params"))
				serviceName = "ParamInconsistentConnection";
		}
				
		WdmOperation operation = null;
		DeferredResult<ConnectionInventoryResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName);
		// The raw mismatch type, which may be null, becomes the operation's user label, and the
		// exception handlers later print that label.
		operation.setUserLabel(mismatchType);
		// The activity is logged with one empty target name.
		String[] targetObjects = {""};
		operation.logActivity(serviceName, targetObjects);
		
		// getLocale is called here and for the handler while still on the request thread; the
		// handler keeps that value for when the response arrives.
		OtnDeferredResult<ConnectionInventoryResponse> otnDeferred = 
				new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());

		result = otnDeferred.getDeferredResult();
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();

		// The callback is set before the future is attached, so the handler is in place for
		// whatever the listener delivers.
		rx.setCallback(new OtnConnListAsyncResponseHandler (operation, 
				getLocale(), otnDeferred));

		CompletableFuture<WdmResponse> future = 
				getWdmInventoryChannelGateway().serviceRequest (ConnectionInventoryLCServiceMessage.
						inconsistentConnection (operation.getRequest(), ctx));

		rx.addListener (future);
		// Returned without waiting; Spring holds the HTTP request open until the handler sets a
		// result or an error result on otnDeferred.
		return result;
	}	
	
	/***
	 *  Invalid input data exceptions
	 */
	@Override
	public  ConnectionInventoryResponse handleException (OtnConnectionInvalidValueException exception, Locale locale) {
		
		// The three handlers differ only in their log text. Each marks the operation, when there
		// is one, with status 12, which the transformer also treats as failed. Each logs the
		// untranslated message and returns a failed response whose errcde is translated for the
		// locale from getLocale().
		WdmOperation operation = exception.operation;
		
		StringBuilder dbg = new StringBuilder (500);
		
		dbg.append ("handleException("); 
		dbg.append (exception.getClass().getSimpleName());
		dbg.append  (") ");
		
		OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage (exception); // contains translated output message
		
		if (operation != null) {
			dbg.append (operation.getServiceName());
			dbg.append (" ");
			dbg.append (operation.getUserLabel());
			dbg.append (" ");
			operation.setResponseStatus (12);
		}
		
		dbg.append (" ** invalid data value found - ");
		dbg.append (" userMessage:");
		dbg.append (i18nMessage.getMessage());
		
		log.error ("{}", dbg);
		
		ConnectionInventoryResponse rsp = new ConnectionInventoryResponse();
		rsp.errcde = i18nMessage.getMessage(getLocale());
		rsp.setCompletionStatus_failed();
		
		return rsp;
	}
	
	/**
	 * Exceptions that occur at runtime, unknown.
	 */
	@Override
	public  ConnectionInventoryResponse handleException (OtnConnectionRuntimeException exception, Locale locale) {
		WdmOperation operation = exception.operation;
		
		StringBuilder dbg = new StringBuilder (500);
		dbg.append ("handleException("); 
		dbg.append (exception.getClass().getSimpleName());
		dbg.append  (") ");
		
		OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage (exception); // contains translated output message
		
		if (operation != null) {
			dbg.append (operation.getServiceName());
			dbg.append (" ");
			dbg.append (operation.getUserLabel());
			dbg.append (" ");
			operation.setResponseStatus (12);
		}
		
		dbg.append (" ** Runtime error found - ");
		dbg.append (" userMessage:");
		dbg.append (i18nMessage.getMessage());
		
		log.error ("{}", dbg);
		
		ConnectionInventoryResponse rsp = new ConnectionInventoryResponse();
		rsp.errcde = i18nMessage.getMessage(getLocale());
		rsp.setCompletionStatus_failed();
		
		return rsp;
	}
	
	/**
	 * Exceptions that occur when necessary input data is not present.
	 */
	@Override
	public  ConnectionInventoryResponse handleException (OtnConnectionMissingDataException exception, Locale locale) {
		
		WdmOperation operation = exception.operation;
		
		StringBuilder dbg = new StringBuilder (500);
		dbg.append ("handleException("); 
		dbg.append (exception.getClass().getSimpleName());
		dbg.append  (") ");
		
		OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage (exception); // contains translated output message
		
		if (operation != null) {
			dbg.append (operation.getServiceName());
			dbg.append (" ");
			dbg.append (operation.getUserLabel());
			dbg.append (" ");
			operation.setResponseStatus (12);
		}
		
		dbg.append (" ** missing input data - ");
		dbg.append (" userMessage:");
		dbg.append (i18nMessage.getMessage());
		
		log.error ("{}", dbg);
		
		ConnectionInventoryResponse rsp = new ConnectionInventoryResponse();
		rsp.errcde = i18nMessage.getMessage(getLocale());
		rsp.setCompletionStatus_failed();
		
		return rsp;
	}
}
