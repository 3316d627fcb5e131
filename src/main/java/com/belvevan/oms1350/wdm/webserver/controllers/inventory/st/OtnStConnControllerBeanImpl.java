/*
 * Turns service-testing template save-as, modify and delete requests into asynchronous requests on
 * the action channel gateway. Each operation creates a WdmOperation, turns on its activity log,
 * records the call, and wraps the operation in an OtnDeferredResult. The DeferredResult inside it
 * is returned to the caller at once. Two checks on the autowired TemplateRestriction follow:
 * failing the first throws AccessDeniedException, and a true isUserAuthorizedForTxTemplates
 * settles the result at once with a failed response. Otherwise the inputs go into ConnFilterParams
 * and out through serviceRequest, and a listener with a SwitchStatusResponseHandler callback
 * completes the deferred result when the returned future finishes.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.st;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateRestriction;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.STTemplate;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;
import com.nokia.oms1350.wdm.webserver.controllers.connectionMgmt.SwitchStatusResponseHandler;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;
import org.springframework.stereotype.Service;

@Service("OtnStConnControllerBean")
public class OtnStConnControllerBeanImpl implements OtnStConnControllerBean {
	
	final static Logger log = LoggerFactory.getLogger(OtnStConnControllerBeanImpl.class);
	/**
	 * Collaborators filled in by the setters below and read only through their getters; each stays
	 * null until its setter runs, so every request path needs the operation factory, the i18n
	 * factory and the action gateway to be set first.
	 */
	WdmOperationFactory _operationFactory;
	WdmI18nMessageFactory _i18nFactory;
	WdmActionChannelGateway _actionChannelGateway;
	WdmInventoryChannelGateway _inventoryChannelGateway;
	ListeningExecutorService _executorService;
	/**
	 * Injected by Spring and asked two questions on every save-as, modify and delete call before
	 * anything is sent to the gateway.
	 */
	@Autowired
	private TemplateRestriction templateRestriction;
	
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
	 * Reads the character set from the i18n factory, so it fails like the other paths if that
	 * factory was never set.
	 */
	public String getEncoding() {
		return getWdmI18nMessageFactory().getCharSet();
	}

	/**
	 * A new handler per request, because each one carries its own callback bound to a single
	 * operation and deferred result.
	 */
	public OtnListenableWdmResponseHandler createWdmResponseListener() {
		return new OtnListenableWdmResponseHandler(getWdmI18nMessageFactory());
	}

	/**
	 * Builds one debug line from the class's simple name, the operation's text and the input's
	 * text, joined by spaces. A null operation returns before anything is logged, and a null input
	 * leaves only the first two parts.
	 */
	protected void logInput(WdmOperation wdmOperation, Object inputObject) {
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(getClass().getSimpleName());
		dbg.append(" ");
		if (wdmOperation == null) return;
		dbg.append(wdmOperation.toString());
		dbg.append(" ");
		if (inputObject != null)
			dbg.append(inputObject.toString());
		wdmOperation.getLogger().debug("{}", dbg);
	}

	/**
	 * Takes the locale from the request bound to the current thread.
	 * RequestContextHolder.currentRequestAttributes throws IllegalStateException when no request
	 * is bound, so this must run on the request thread, before any asynchronous work starts.
	 */
	public Locale getLocale() {
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		if (attr != null)
			return attr.getRequest().getLocale();
		return null;
	}

	@Override
	public DeferredResult<OtnSyncSwitchResponse> saveAsSTTemplate(STTemplate data) {
		 log.info("KDM inside OtnStConnController saveasSTTemplate method");
		 log.info("KDM template name : {} ", data.getTemplatename());
		 log.info("KDM template data : {} ", data.getStParamData());
		 log.info("KDM template description : {} ", data.getDescription());
		 String serviceName = "SaveAsStTemplate";
		
		DeferredResult<OtnSyncSwitchResponse> result = null;
		// A fresh operation per call. It carries the request, the logger and the activity log for
		// this template action.
		WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
		String templateName = data.getTemplatename();
		String[] targetObjects = { templateName };

		// The activity log is turned on, then logActivity records the service name, with the
		// template name as the only target object and the whole template attached.
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects, data);
		// The deferred result is created before the permission checks, so the early failure branch
		// below can also finish through it.
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		log.debug("Template Restriction Start");
		boolean isUserAuthorizedForServiceTesting = this.templateRestriction
				.isServiceTestingTemplateOperationAllowed();
		log.debug("Template Restriction End value: "+isUserAuthorizedForServiceTesting);
		// The exception leaves the method without returning any deferred result. The activity
		// entry written above stays in place.
		if (!isUserAuthorizedForServiceTesting) {
			throw new AccessDeniedException("You are not authorized to manage service testing templates.");
		}
	
	
		// When this returns true, nothing is sent to the gateway. The error message is added both
		// to a failed response and to the operation log, and setErrorResult completes the caller's
		// result straight away.
		if (this.templateRestriction.isUserAuthorizedForTxTemplates()) {
			OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(null);
			OtnI18nMessage err = getWdmI18nMessageFactory().otnI18nMessage("I18N_E_TEMPLATE_RESTRICTION_FAILED");
			response.addRspMessage(err);
			response.setCompletionStatus_failed();
			operation.addOperationLogMessage(err);
			result.setErrorResult(response);
		}
		else {
			OtnListenableWdmResponseHandler rx = createWdmResponseListener();
			// The callback is what completes otnDeferred once the gateway's future finishes.
			// Without it the returned DeferredResult would never be settled on this branch.
			rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
			WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
			WdmRequest wdmReq = operation.getRequest();
			// The request's inputs hold the template object itself, while the values the message
			// builder reads travel separately in the params below.
			ArrayList<Object> inputs = new ArrayList<Object>();
			inputs.add(data);
			wdmReq.setInputs(inputs);
	
			// Keys are read by name when the message is built, so their spelling, including
			// templatType, must match what the reader expects.
			ConnFilterParams params = new ConnFilterParams();

			params.set("stData", data.getStParamData());
			params.set("templateName", data.getTemplatename());
			params.set("description", data.getDescription());
			params.set("templatType", data.getClassName());
			params.set("username", data.getUserName());
			params.set("guiLabel", data.getGuiLabel());
			

			log.info("entering in saveAsSTTemplate of beanImpl");
			OtnChannelListMessage message = ConnectionLCServiceMessage.saveAsSTTemplate(operation.getRequest(),params);
	
			// serviceRequest returns immediately with a future, and the listener attached to it
			// does the rest of the work off this thread.
			CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
			rx.addListener(future);
	
			rx.addListener(future);
		}
		return result;
	}

	/**
	 * Follows the same steps as save-as, with two differences: the activity entry is logged
	 * without the template data, and the params also carry the template id so an existing template
	 * is targeted.
	 */
	@Override
	public DeferredResult<OtnSyncSwitchResponse> modifySTTemplate(STTemplate data) {
		String serviceName = "ModifyStTemplate";
		DeferredResult<OtnSyncSwitchResponse> result = null;
		WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
		String[] targetObjects = { data.getTemplatename() };

		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		
		log.debug("Template Restriction Start");
		boolean isUserAuthorizedForServiceTesting = this.templateRestriction
				.isServiceTestingTemplateOperationAllowed();
		log.debug("Template Restriction End value: "+isUserAuthorizedForServiceTesting);
		if (!isUserAuthorizedForServiceTesting) {
			throw new AccessDeniedException("You are not authorized to manage service testing templates.");
		}
		
		if (this.templateRestriction.isUserAuthorizedForTxTemplates()) {
			OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(null);
			OtnI18nMessage err = getWdmI18nMessageFactory().otnI18nMessage("I18N_E_TEMPLATE_RESTRICTION_FAILED");
			response.addRspMessage(err);
			response.setCompletionStatus_failed();
			operation.addOperationLogMessage(err);
			result.setErrorResult(response);
		}
		else {
			OtnListenableWdmResponseHandler rx = createWdmResponseListener();
			rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
			WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
			WdmRequest wdmReq = operation.getRequest();
			ArrayList<Object> inputs = new ArrayList<Object>();
			inputs.add(data);
			wdmReq.setInputs(inputs);
			log.debug("inside controller bean impl:");
	
			ConnFilterParams params = new ConnFilterParams();
			params.set("stData", data.getStParamData());
			params.set("templateName", data.getTemplatename());
			params.set("description", data.getDescription());
			params.set("templatType", data.getClassName());
			params.set("username", data.getUserName());
			params.set("guiLabel", data.getGuiLabel());
			// The id from the request body picks the stored template to change; the name and other
			// fields are the new values.
			params.set("templateId", data.getId());
	
			OtnChannelListMessage message = ConnectionLCServiceMessage.modifySTTemplate(wdmReq, params);
	
			CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
			rx.addListener(future);
		}
	
		return result;
	}

	/**
	 * Unlike the other two paths, the operation here is created with the caller's session. The
	 * locale argument feeds the deferred result, while the callback below takes getLocale from the
	 * bound request.
	 */
	@Override
	public DeferredResult<OtnSyncSwitchResponse> deleteSTTemplate(HttpSession httpSession, Locale locale, String stTemplatename) {
		String serviceName = "DeleteSttemplate";
		WdmOperation operation = null;

		DeferredResult<OtnSyncSwitchResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		operation.setUserLabel(stTemplatename);
		// Only the template name travels to the gateway, carried in the connection name field.
		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionname(stTemplatename);
		String[] targetObjects = { stTemplatename };

		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		log.debug("Template Restriction Start");
		boolean isUserAuthorizedForServiceTesting = this.templateRestriction
				.isServiceTestingTemplateOperationAllowed();
		log.debug("Template Restriction End value: "+isUserAuthorizedForServiceTesting);
		if (!isUserAuthorizedForServiceTesting) {
			throw new AccessDeniedException("You are not authorized to manage service testing templates.");
		}
	
		if (this.templateRestriction.isUserAuthorizedForTxTemplates()) {
			OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(null);
			OtnI18nMessage err = getWdmI18nMessageFactory().otnI18nMessage("I18N_E_TEMPLATE_RESTRICTION_FAILED");
			response.addRspMessage(err);
			response.setCompletionStatus_failed();
			operation.addOperationLogMessage(err);
			result.setErrorResult(response);
		}
		else {
			OtnListenableWdmResponseHandler rx = createWdmResponseListener();
			rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
			WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
			WdmRequest wdmReq = operation.getRequest();
			ArrayList<Object> inputs = new ArrayList<Object>();
			// Here the request inputs are just the name string, not a template object.
			inputs.add(stTemplatename);
			wdmReq.setInputs(inputs);
	
			OtnChannelListMessage message = ConnectionLCServiceMessage.deleteSTTemplate(wdmReq, conn);
	
			CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
			rx.addListener(future);
		}
		return result;
	}

	
}
