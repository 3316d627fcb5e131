/*
 * Serves TCM requests asynchronously. Each public request method creates a WdmOperation from a
 * fixed service name, builds a TCMFilterParams for it, wraps the operation in an OtnDeferredResult
 * and returns that DeferredResult straight away. The request goes out over the action channel
 * gateway, and the returned CompletableFuture is attached to a new OtnListenableWdmResponseHandler
 * whose callback fills the deferred result when the response arrives. The create, modify and
 * delete paths also give the filter a clone of the operation's activity-log proxy, enable logging
 * and record an activity entry before sending. The operation factory, message factory and action
 * gateway are injected through the setters and must be set before any request method runs.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.tcm;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMConnectionRequest;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMCreateInfoRequest;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMFilterParams;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMServiceMessage;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMTPListJSONResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmActivityLogProxy;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnConnectionJobUpdateResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.tcm.data.OtnTCMCreateInfoResponse;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

@Component("OtnTCMControllerBean")
public class OtnTCMControllerBeanImpl implements OtnTCMControllerBean {

	static final Logger log = LoggerFactory.getLogger(OtnTCMControllerBeanImpl.class);

	/**
	 * Creates one WdmOperation per request from a service name; every request method starts with
	 * it.
	 */
	WdmOperationFactory _operationFactory;
	/**
	 * Supplies the charset and is handed to every deferred result and response listener built
	 * here.
	 */
	WdmI18nMessageFactory _i18nFactory;
	
	WdmActionChannelGateway _actionChannelGateway;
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
		_i18nFactory= factory;
	}
	
	/**
	 * Returns the message factory's charset, so the factory must be injected first.
	 */
	public String getEncoding() {
		return getWdmI18nMessageFactory().getCharSet();
	}

	/**
	 * Each call builds a new listener, so every request gets its own callback slot instead of
	 * sharing one.
	 */
	public OtnListenableWdmResponseHandler createWdmResponseListener() {
		return new OtnListenableWdmResponseHandler(getWdmI18nMessageFactory());
	}

	public Locale getLocale() {
		// Reads the locale of the HTTP request bound to the current thread. Spring's
		// currentRequestAttributes throws IllegalStateException when no request is bound, so this
		// works only on a request thread. The request methods call it there and pass the locale
		// into the handlers, which run later.
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        if(attr != null){
        	return (attr.getRequest()).getLocale();
        }
		return null;
	}

	/**
	 * Writes the class name, operation and input at debug level through the operation's own
	 * logger. A null operation returns before logging because the logger comes from it; a null
	 * input is simply left out.
	 */
	protected void logInput(WdmOperation wdmOperation, Object inputObject) { //Null check
        StringBuilder dbg = new StringBuilder(500);
		dbg.append(getClass().getSimpleName()).append(" ");
        if (wdmOperation == null) return;
        dbg.append(wdmOperation.toString()).append(" ");
        if (inputObject != null) dbg.append(inputObject.toString());
		wdmOperation.getLogger().debug("{}", dbg);
	}

	// parameter list
	// id - connectionId
	@Override
	public DeferredResult<OtnTCMCreateInfoResponse> retrieveTCMCreateInfo(String connId) {
		// Delegates with no trail id and no request body.
		return retrieveTCMCreateInfo(connId, null, null); 
	}

	@Override
	public DeferredResult<OtnTCMCreateInfoResponse>  retrieveTCMCreateInfo(String connId, String tcmTrailId) {
		return retrieveTCMCreateInfo(connId, tcmTrailId, null); 
	}
	
	@Override
	public DeferredResult<OtnTCMCreateInfoResponse>  retrieveTCMCreateInfo(String connId, String tcmTrailId, TCMCreateInfoRequest req) {
		String serviceName = "TCMCreateInfo";
		WdmOperation operation = null;
		DeferredResult<OtnTCMCreateInfoResponse> result = null;

		// create request object and copy all necessary filter parameters in to the request object
		operation = getWdmOperationFactory().createOperation(serviceName);
		// The transformer builds the filter from the connection id and the operation; the trail id
		// is applied afterwards, and the shorter overloads pass null for it.
		TCMFilterParams filter = OtnTCMTransformer.transformToTCMCreateInfo(connId, operation);
		filter.setTcmTrailId(tcmTrailId);

		OtnDeferredResult<OtnTCMCreateInfoResponse>  otnDeferred;
		// Create call back
		otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();

		// Create callback object to processs the response 
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// The handler gets the same filter and deferred wrapper, and it completes the
		// DeferredResult returned below once the gateway responds. It is set before the future is
		// attached to the listener.
		rx.setCallback(new OtnTCMCreateResponseHandler(operation, getLocale(), otnDeferred, filter));
		// Send request
	
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(TCMServiceMessage.tcmRequest(operation.getRequest(), req, filter));
		// Set up the result
		rx.addListener(future);
		// Returned before any response exists; Spring MVC finishes the HTTP exchange only when the
		// handler sets a value on it.
		return result;
	}

	@Override
	public DeferredResult<OtnConnectionResponse> deleteTCMTP(String id, String connectionName, String level) {
		// Deleting a TP passes no trail id, so deleteTCMTPorTrail labels the activity entry by
		// connection name.
		return deleteTCMTPorTrail(id, connectionName, level, null, null);
	}

	// parameter list
	// id     - connectionId
	// tcmTrailId    - tcmTrail to be removed
	@Override
	public DeferredResult<OtnConnectionResponse> deleteTCMTrail(String id, String tcmTrailId, String guiLabel) {
		// Deleting a trail passes no connection name or level; the activity entry shows the GUI
		// label, or the trail id when the label is null.
		return deleteTCMTPorTrail(id, null, null, tcmTrailId, guiLabel);
	}

	public DeferredResult<OtnConnectionResponse> deleteTCMTPorTrail(String id, String connectionName, String level, String tcmTrailId, String guiLabel) {
		String serviceName = "RemoveTCM";
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;
		
		operation = getWdmOperationFactory().createOperation(serviceName);		
		TCMFilterParams filter = new TCMFilterParams();
        // Integer.parseInt rejects a null or non-numeric id with NumberFormatException before any
        // activity is logged or request sent.
        filter.setConnectionId(Integer.parseInt(id));
        filter.setConnectionName(connectionName);
        filter.setLevel(level);
        filter.setTcmTrailId(tcmTrailId);
        
		WdmActivityLogProxy activitylog = operation.getActivityLogProxy();

        // The clone is taken before logging is enabled on the operation's proxy, and logActivity
        // further down runs after both steps.
        filter.setActivityLogProxy(activitylog.clone());
        activitylog.setLogEnabled(true);
	       
		String targetObjects[] = new String[1];
		// With a trail id of 42 and a null guiLabel the entry reads "TCM Trail :42". Without a
		// trail id it reads "connName : " plus the connection name, giving "connName : null" if
		// that is also null.
		if(tcmTrailId != null) {

			String traInfo = "TCM Trail :";
			targetObjects[0] = traInfo + (guiLabel != null ? guiLabel : tcmTrailId);

		}else{
			String traInfo = "connName : ";
			targetObjects[0] = traInfo + connectionName;
		}	
		operation.logActivity(serviceName, targetObjects);

		OtnDeferredResult<OtnConnectionResponse>  otnDeferred;
		// Create call back
		otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		// Create callback object to processs the response
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// Delete results go to OtnTCMActionResponseHandler, the same handler modifyTCM uses.
		rx.setCallback(new OtnTCMActionResponseHandler(operation, getLocale(), otnDeferred, filter));
		// Send request

		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(TCMServiceMessage.tcmRequest(operation.getRequest(), filter));
		// Set up the result
		rx.addListener(future);
		return result;		
	}

	// parameter list
	// id     - connectionId
	@Override
	public DeferredResult<TCMTPListJSONResponse> retrieveTCMTP(String id, String source) {
		String serviceName = "TCMShowTPFromNE";
		WdmOperation operation = null;
		DeferredResult<TCMTPListJSONResponse> result = null;
		
		operation = getWdmOperationFactory().createOperation(serviceName);
		String targetObjects[] = {id};
		// The activity is logged with the raw id before Integer.parseInt runs, so a non-numeric id
		// is recorded first and then throws NumberFormatException below.
		operation.logActivity(serviceName, targetObjects);

		TCMFilterParams filter = new TCMFilterParams();
        filter.setConnectionId(Integer.parseInt(id));
        // The source argument is passed through as the TCM list command name without any check.
        filter.setTcmListCommandName(source);

		OtnDeferredResult<TCMTPListJSONResponse>  otnDeferred;
		// Create call back
		otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		// Create callback object to processs the response 
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// OtnTCMListResponseHandler can complete this result as an error, unlike the create-info
		// path.
		rx.setCallback(new OtnTCMListResponseHandler(operation, getLocale(), otnDeferred, filter));
		// Send request
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(TCMServiceMessage.tcmRequest(operation.getRequest(), filter));
		// Set up the result
		rx.addListener(future);
		return result;
	}

	// parameter 
	// id - connection id
	@Override
	public DeferredResult<OtnConnectionResponse> createTCM(String id, TCMConnectionRequest tcmConnReq) {
		String serviceName = "TCMCreateSubmit";
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;
		
		operation = getWdmOperationFactory().createOperation(serviceName);
		// Here the transformer converts the id together with the request body, whereas the delete
		// path parses the id itself.
		TCMFilterParams filter = OtnTCMTransformer.transformToTCMCreateParamInfo(id, tcmConnReq, operation); 
		
		WdmActivityLogProxy activitylog = operation.getActivityLogProxy();

        filter.setActivityLogProxy(activitylog.clone());
        activitylog.setLogEnabled(true);
	       
		// The activity entry names the connection from the request body, not the id in the path.
		String connName = tcmConnReq.getConnectionName();
		String targetObjects[] = {connName};
		operation.logActivity(serviceName, targetObjects);
		
		OtnDeferredResult<OtnConnectionResponse>  otnDeferred;
		// Create call back
		otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		
		// Create callback object to processs the response 
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// Create results go to OtnConnectionJobUpdateResponseHandler, which, unlike the other
		// handlers here, receives the message factory and no filter.
		rx.setCallback(new OtnConnectionJobUpdateResponseHandler(operation, _i18nFactory, getLocale(), otnDeferred));
		// Send request
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(TCMServiceMessage.tcmRequest(operation.getRequest(), filter));
		// Set up the result
		rx.addListener(future);
		return result;
	}


	@Override
	public DeferredResult<OtnConnectionResponse>  modifyTCM(String id, TCMConnectionRequest tcmConnReq) {
		// Delegates with a null trail id.
		return modifyTCM(id, tcmConnReq, null);
	}

	// parameter 
	// id         - connId for Dncs
	// tcmTrailId - optional
	@Override
	public DeferredResult<OtnConnectionResponse> modifyTCM(String id, TCMConnectionRequest tcmConnReq, String tcmTrailId) {
		String serviceName = "TCMModify";
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

	    operation = getWdmOperationFactory().createOperation(serviceName);
		TCMFilterParams filter = OtnTCMTransformer.transformToTCMModifyParamInfo(id, tcmConnReq, operation); 

		// Applied after the transformer has built the filter; the two-argument overload passes
		// null.
		filter.setTcmTrailId(tcmTrailId);

		WdmActivityLogProxy activitylog = operation.getActivityLogProxy();
        filter.setActivityLogProxy(activitylog.clone());
        activitylog.setLogEnabled(true);
	       
		String connName = tcmConnReq.getConnectionName();
		String targetObjects[] = {connName};
		operation.logActivity(serviceName, targetObjects);

		OtnDeferredResult<OtnConnectionResponse>  otnDeferred;
		// Create call back
		otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		// Create callback object to processs the response 
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnTCMActionResponseHandler(operation, getLocale(), otnDeferred, filter));
		// Send request		
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(TCMServiceMessage.tcmRequest(operation.getRequest(), filter));
		// Set up the result 
		rx.addListener(future);
		return result;
	}
	

}
