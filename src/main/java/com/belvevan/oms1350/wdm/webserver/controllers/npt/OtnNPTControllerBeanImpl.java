/*
 * Exposes NPT queries as asynchronous web responses: each request method creates a WdmOperation
 * labelled with its service name, wraps it in an OtnDeferredResult, and registers a
 * service-specific callback on an OtnListenableWdmResponseHandler before sending the request
 * through the action channel gateway. The DeferredResult is returned at once and stays pending
 * until the callback completes it from the gateway's future. The factories and gateway live in
 * fields filled by setters, so they must be set before any request method runs. Two
 * handleException overloads turn connection exceptions into an OtnNPTStatusResponse with a
 * localized error and mark the operation with status 12, the value the response handlers treat as
 * failure.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.transactionless.inventory.npt.OtnNPTServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmActivityLogProxy;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTProjectResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTRouteDetailResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTRouteIDResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTStatusResponse;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

public class OtnNPTControllerBeanImpl implements OtnNPTControllerBean {
	static final Logger log = LoggerFactory.getLogger(OtnNPTControllerBeanImpl.class);
	/**
	 * Creates one WdmOperation per request; every request method dereferences it, so it must be
	 * set first.
	 */
	WdmOperationFactory _operationFactory;

	/**
	 * Supplies the charset, the message source for each response listener and the localized text
	 * used in handleException.
	 */
	WdmI18nMessageFactory _i18nFactory;
	/**
	 * Every request method sends its service message through this gateway and listens on the
	 * future it returns.
	 */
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
		_i18nFactory = factory;
	}

	/**
	 * Reads the charset from the i18n factory, so it fails if that factory has not been set.
	 */
	public String getEncoding() {
		return getWdmI18nMessageFactory().getCharSet();
	}

	/**
	 * A new listener is made for each request, so one request's callback is never shared with
	 * another.
	 */
	public OtnListenableWdmResponseHandler createWdmResponseListener() {
		return new OtnListenableWdmResponseHandler(getWdmI18nMessageFactory());
	}

	/**
	 * Writes the class name, the operation and the input's toString at debug level to the
	 * operation's own logger; with a null operation nothing is logged.
	 */
	protected void logInput(WdmOperation wdmOperation, Object inputObject) {

		StringBuilder dbg = new StringBuilder(500);
		dbg.append(getClass().getSimpleName());
		dbg.append(" ");
		if (wdmOperation == null) {
			return;
		}

		dbg.append(wdmOperation.toString());
		dbg.append(" ");
		if (inputObject != null) {
			dbg.append(inputObject.toString());
		}
		wdmOperation.getLogger().debug("{}", dbg);
	}

	/**
	 * Reads the locale of the servlet request bound to the current thread, so it only works on the
	 * request thread; that is why each request method captures it here and passes it to its
	 * callback instead of letting the callback look it up later.
	 */
	public Locale getLocale() {
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		if (attr != null) {
			return attr.getRequest().getLocale();
		}
		return null;
	}
	@Override
	public DeferredResult<OtnNPTProjectResponse> getNPTProjects() {
		// The service name is both the operation's user label and the action recorded in the
		// activity log.
		String serviceName = "NPTGetProjects";
		HashMap<String, String> extraParam = new HashMap<String, String>();

		WdmOperation operation = null;
		DeferredResult<OtnNPTProjectResponse> result = null;

		// Create an Operation
		operation = getWdmOperationFactory().createOperation(serviceName);
		operation.setUserLabel(serviceName);

		// Activity Log
		String[] targetObjects = new String[1];
		targetObjects[0] = "NPT Projects";
		// Records a single activity target, "NPT Projects", and then turns activity logging on for
		// this operation.
		operation.logActivity(serviceName, targetObjects);
		WdmActivityLogProxy activitylog = operation.getActivityLogProxy();
		activitylog.setLogEnabled(true);

		
		// Binds the operation, message factory and request locale to one deferred result; the
		// DeferredResult it exposes is what the web layer receives.
		OtnDeferredResult<OtnNPTProjectResponse> otnDeferred = new OtnDeferredResult<OtnNPTProjectResponse>(operation,
				getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// The callback holds the same OtnDeferredResult, which is how the gateway's reply reaches
		// the caller.
		rx.setCallback(new OtnNPTProjectResponseHandler(operation, getLocale(), otnDeferred));
		// No extra parameters are sent for the projects list, so the map stays empty.
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(OtnNPTServiceMessage.getProjects(operation, extraParam));

		// Attaches the callback to the gateway's future; the DeferredResult returned next is still
		// pending unless the callback has already completed it.
		rx.addListener(future);
		return result;
	}
	
	@Override
	public DeferredResult<OtnNPTRouteIDResponse> getOdukServerList(String designId,String projectId, String rate) {
		String serviceName = "NPTGetRouteId_ODUK";
		HashMap<String, String> extraParam = new HashMap<String, String>();
		// The same map is sent in the service message and handed to the route-id callback, so keys
		// added here reach both.
		extraParam.put("designId", designId);
		extraParam.put("projectId", projectId);
		extraParam.put("rate", rate);
		
		WdmOperation operation = null;
		DeferredResult<OtnNPTRouteIDResponse> result = null;
		// Logs only the project and design ids; the rate is left out of this line.
		log.info("NPT2OMS: getOdukServerList project={} design={} ...",projectId, designId);
		// Create an Operation
		operation = getWdmOperationFactory().createOperation(serviceName);
		operation.setUserLabel(serviceName);
		// The NAD context is set on the request only when the holder has one for this thread.
		if (NADContextHolder.getNadContext() != null) {
			operation.getRequest().setNadString(NADContextHolder.getNadContext());
		}
		// Activity logs
		String[] targetObjects = new String[1];
		// For designId "D1" and projectId "P1" the target reads "NPT RouteID ODUK DesignID=D1
		// ProjectID=P1"; the rate is not part of it.
		targetObjects[0] = "NPT RouteID ODUK DesignID=" + designId + " ProjectID=" + projectId;
		operation.logActivity(serviceName, targetObjects);
		WdmActivityLogProxy activitylog = operation.getActivityLogProxy();
		activitylog.setLogEnabled(true);

		OtnDeferredResult<OtnNPTRouteIDResponse> otnDeferred = new OtnDeferredResult<OtnNPTRouteIDResponse>(operation,
				getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnNPTRouteIdResponseHandler(operation, getLocale(), otnDeferred, extraParam));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(OtnNPTServiceMessage.getProjects(operation, extraParam));

		rx.addListener(future);
		// Logs the DeferredResult object right after the listener is attached, not the route data
		// it will later carry.
		log.info("NPT2OMS: getOdukServerList result : {}",result);
		return result;
	}
	
	@Override
	public DeferredResult<OtnNPTRouteIDResponse> getDemandsList(String designId,String projectId, String rate, String containerRate) {
		// Follows the same flow as getOdukServerList, with containerRate as a fourth parameter in
		// the map.
		String serviceName = "NPTGetRouteId_Demand";


		WdmOperation operation = null;
		HashMap<String, String> extraParam = new HashMap<String, String>();
		extraParam.put("designId", designId);
		extraParam.put("projectId", projectId);
		extraParam.put("rate", rate);
		extraParam.put("containerRate", containerRate);

		DeferredResult<OtnNPTRouteIDResponse> result = null;

		// Create an Operation
		operation = getWdmOperationFactory().createOperation(serviceName);
		operation.setUserLabel(serviceName);
		// As with the ODUK request, the NAD context is set only when one is held.
		if (NADContextHolder.getNadContext() != null) {
			operation.getRequest().setNadString(NADContextHolder.getNadContext());
		}

		// Activity log
		String[] targetObjects = new String[1];
		// For designId "D1" and projectId "P1" the target reads "NPT RouteID DEMAND for
		// DesignID=D1 ProjectID=P1".
		targetObjects[0] = "NPT RouteID DEMAND for DesignID=" + designId + " ProjectID="
				+ projectId;
		operation.logActivity(serviceName, targetObjects);
		WdmActivityLogProxy activitylog = operation.getActivityLogProxy();
		activitylog.setLogEnabled(true);

		OtnDeferredResult<OtnNPTRouteIDResponse> otnDeferred = new OtnDeferredResult<OtnNPTRouteIDResponse>(operation,
				getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnNPTRouteIdResponseHandler(operation, getLocale(), otnDeferred, extraParam));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(OtnNPTServiceMessage.getProjects(operation, extraParam));

		rx.addListener(future);
		return result;
	}

	@Override
	public DeferredResult<OtnNPTRouteDetailResponse> getRouteDetail(String designId,String projectId, String routeId) {
		// The route is chosen by routeId instead of a rate, and unlike the route-id requests no
		// NAD context is set on this request.
		String serviceName = "NPTGetRouteDetail";

		HashMap<String, String> extraParam = new HashMap<String, String>();
		extraParam.put("designId", designId);
		extraParam.put("projectId", projectId);
		extraParam.put("routeId", routeId);

		WdmOperation operation = null;
		DeferredResult<OtnNPTRouteDetailResponse> result = null;

		// Create an Operation
		operation = getWdmOperationFactory().createOperation(serviceName);
		operation.setUserLabel(serviceName);
		
		// Activity logs
		String[] targetObjects = new String[1];
		// For "D1", "P1" and "R7" the target reads "NPT RouteDetail for DesignID=D1 ProjectID=P1
		// RouteID=R7".
		targetObjects[0] = "NPT RouteDetail for DesignID=" + designId + " ProjectID=" + projectId + " RouteID="
				+ routeId;
		operation.logActivity(serviceName, targetObjects);
		WdmActivityLogProxy activitylog = operation.getActivityLogProxy();
		activitylog.setLogEnabled(true);

		OtnDeferredResult<OtnNPTRouteDetailResponse> otnDeferred = new OtnDeferredResult<OtnNPTRouteDetailResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// The detail callback gets extraParam as well, so it knows which design, project and route
		// were asked for.
		rx.setCallback(new OtnNPTRouteDetailResponseHandler(operation, getLocale(), otnDeferred, extraParam));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(OtnNPTServiceMessage.getProjects(operation, extraParam));

		rx.addListener(future);
		return result;
	}

	@Override
	public DeferredResult<String> getRouteDetailAsString(String designId, String projectId, String routeId) {
		// No activity log is written for this request, and the reply is delivered as the raw
		// string the string callback receives.
		String serviceName = "NPTGetRouteDetailAsString";

		HashMap<String, String> extraParam = new HashMap<String, String>();
		extraParam.put("designId", designId);
		extraParam.put("projectId", projectId);
		extraParam.put("routeId", routeId);

		WdmOperation operation = null;
		DeferredResult<String> result = null;

		// Create an Operation
		operation = getWdmOperationFactory().createOperation(serviceName);
		operation.setUserLabel(serviceName);

		OtnDeferredResult<String> otnDeferred = new OtnDeferredResult<String>(operation, getWdmI18nMessageFactory(),
				getLocale());
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// Shares OtnNPTRouteDetailAsStringResponseHandler with getDesignRouteDetailAsString, so
		// both complete with the same kind of text.
		rx.setCallback(new OtnNPTRouteDetailAsStringResponseHandler(operation, getLocale(), otnDeferred, extraParam));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(OtnNPTServiceMessage.getProjects(operation, extraParam));

		rx.addListener(future);
		return result;
	}

	@Override
	public DeferredResult<String> getDesignRouteDetailAsString(String designId, String routeId) {
		// Unlike getRouteDetailAsString, the map has no projectId key, only designId and routeId.
		String serviceName = "NPTGetDesignRouteDetailAsString";

		HashMap<String, String> extraParam = new HashMap<String, String>();
		extraParam.put("designId", designId);
		extraParam.put("routeId", routeId);

		WdmOperation operation = null;
		DeferredResult<String> result = null;

		// Create an Operation
		operation = getWdmOperationFactory().createOperation(serviceName);
		operation.setUserLabel(serviceName);

		OtnDeferredResult<String> otnDeferred = new OtnDeferredResult<String>(operation, getWdmI18nMessageFactory(),
				getLocale());
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnNPTRouteDetailAsStringResponseHandler(operation, getLocale(), otnDeferred, extraParam));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(OtnNPTServiceMessage.getProjects(operation, extraParam));

		rx.addListener(future);
		return result;
	}

	/**
	 * Builds one error log line from the exception class, the operation's service name and label
	 * when present, and the message text without a locale, while the returned OtnNPTStatusResponse
	 * carries the same message localized to the given locale.
	 */
	@Override
	public OtnNPTStatusResponse handleException(OtnConnectionMissingDataException exception, Locale locale) {
		// The exception carries the operation it belongs to; it may be null, in which case only
		// the exception and message are logged.
		WdmOperation operation = exception.operation;

		StringBuilder dbg = new StringBuilder(500);
		dbg.append("handleException(");
		dbg.append(exception.getClass().getSimpleName());
		dbg.append(") ");

		OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);

		if (operation != null) {
			dbg.append(operation.getServiceName());
			dbg.append(" ");
			dbg.append(operation.getUserLabel());
			dbg.append(" ");
			// Status 12 is the same value the NPT response handlers treat as failure.
			operation.setResponseStatus(12);
		}
		dbg.append(" ** missing input data - ");
		dbg.append(" userMessage:");
		dbg.append(i18nMessage.getMessage());
		log.error("{}", dbg);
		OtnNPTStatusResponse rsp = new OtnNPTStatusResponse();
		rsp.setError(i18nMessage.getMessage(locale));
		return rsp;
	}

	/**
	 * Same steps as the missing-data handler; only the log text differs, marking a runtime error.
	 */
	@Override
	public OtnNPTStatusResponse handleException(OtnConnectionRuntimeException exception,
			Locale locale) {
		WdmOperation operation = exception.operation;

		StringBuilder dbg = new StringBuilder(500);
		dbg.append("handleException(");
		dbg.append(exception.getClass().getSimpleName());
		dbg.append(") ");

		OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);

		if (operation != null) {
			dbg.append(operation.getServiceName());
			dbg.append(" ");
			dbg.append(operation.getUserLabel());
			dbg.append(" ");
			// As above, the operation is marked with status 12 only when the exception carries
			// one.
			operation.setResponseStatus(12);
		}
		dbg.append(" ** Runtime error found - ");
		dbg.append(" userMessage:");
		dbg.append(i18nMessage.getMessage());
		log.error("{}", dbg);
		OtnNPTStatusResponse rsp = new OtnNPTStatusResponse();
		rsp.setError(i18nMessage.getMessage(locale));
		return rsp;

	}
	
}
