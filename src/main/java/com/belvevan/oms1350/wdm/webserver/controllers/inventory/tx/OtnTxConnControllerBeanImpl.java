/*
 * Turns each web request into a WdmOperation plus a channel message, sends it through a gateway
 * and hands back a Spring DeferredResult straight away. The two reads, provisioning values and
 * pluggable module type, go through the inventory gateway; template save, modify and delete go
 * through the action gateway. Each method follows the same order: create the operation, wrap it in
 * an OtnDeferredResult, attach a response handler that completes that result, send the message,
 * then register the handler on the returned CompletableFuture. The template methods first consult
 * TemplateRestriction and may answer with an error without sending anything.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx;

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
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.PluggableModuleRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnConnectionTransformer;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnEndPointPluggableModuleReq;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.TXTemplateData;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data.OtnEndPointResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data.OtnPluggableModuleResponse;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;
import com.nokia.oms1350.wdm.webserver.controllers.connectionMgmt.SwitchStatusResponseHandler;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;
import org.springframework.stereotype.Service;

@Service("OtnTxConnControllerBean")
public class OtnTxConnControllerBeanImpl implements OtnTxConnControllerBean {
    
    final static Logger log = LoggerFactory.getLogger(OtnTxConnControllerBeanImpl.class);
    
    WdmOperationFactory         _operationFactory;
    WdmI18nMessageFactory       _i18nFactory;
    WdmActionChannelGateway     _actionChannelGateway;
    WdmInventoryChannelGateway  _inventoryChannelGateway;
    ListeningExecutorService    _executorService;

    /**
     * Consulted by the three template methods before anything is sent.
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
     * Delegates to the message factory, so it throws NullPointerException if
     * setWdmI18nMessageFactory was never called.
     */
    public String getEncoding() {
        return getWdmI18nMessageFactory().getCharSet();
    }

    /**
     * Each request method takes a new listener and sets its own callback on it before attaching
     * the gateway's future.
     */
    public OtnListenableWdmResponseHandler createWdmResponseListener() {
        return new OtnListenableWdmResponseHandler(getWdmI18nMessageFactory());
    }

    /**
     * Builds a debug line of class name, operation and input; with a null operation it returns
     * before logging anything, and a null input is simply left out of the line.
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
     * Reads the locale from the servlet request bound to the current thread, so it must run on the
     * request thread; Spring's currentRequestAttributes throws IllegalStateException when no
     * request is bound.
     */
    public Locale getLocale() {
        ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder
                .currentRequestAttributes();
        if(null != attr){
        HttpServletRequest request = attr.getRequest();
	 	return request.getLocale();
        }
        return null;
    }
    
    /**
     * Builds a Provisionable from the request and asks the inventory gateway for the end-point
     * context; OtnTxParamsResponseHandler completes the returned result when the reply arrives.
     */
    public DeferredResult<OtnEndPointResponse> getTxProvisioningValues(final OtnConnectionRequest req) {
        
        String serviceName = "GetEndPointParams";
       
        WdmOperation                   operation = null;
        Provisionable                  provisionable = null;
        DeferredResult<OtnEndPointResponse>        result = null;

        operation = getWdmOperationFactory().createOperation(serviceName);
        provisionable = OtnConnectionTransformer.transformToProvisionable(req, operation, false);
        // The deferred result exists before sending so the handler has a place to deliver the
        // reply; the caller receives only the inner Spring DeferredResult.
        OtnDeferredResult<OtnEndPointResponse> otnDeferred = new OtnDeferredResult<OtnEndPointResponse>(
                operation, this.getWdmI18nMessageFactory(), this.getLocale());
        result = otnDeferred.getDeferredResult();
        
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnTxParamsResponseHandler(operation, this
                .getLocale(), otnDeferred));
        CompletableFuture<WdmResponse> future = getWdmInventoryChannelGateway().serviceRequest
                (ConnectionLCServiceMessage.getEndPointContext(operation.getRequest(), provisionable));
        // The listener is hooked to the future from serviceRequest, and result goes back to Spring
        // while that future may still be pending.
        rx.addListener(future);
        return result;
    }
    
    /**
     * Same flow as getTxProvisioningValues, but with a PluggableModuleRequest and
     * OtnPluggableModuleTypeResponseHandler, which fills the result with the plug module or, for
     * status codes 12 and 13, only logs the reply messages.
     */
    public DeferredResult<OtnPluggableModuleResponse> getPluggableModuleType(OtnEndPointPluggableModuleReq req) {
        WdmOperation                   operation = null;
        PluggableModuleRequest         provisionable = null;
        String serviceName = "GetPluggableModuleType";
        
        operation = getWdmOperationFactory().createOperation(serviceName);
        DeferredResult<OtnPluggableModuleResponse>        result = null;
        OtnDeferredResult<OtnPluggableModuleResponse> otnDeferred = new OtnDeferredResult<OtnPluggableModuleResponse>(
                operation, this.getWdmI18nMessageFactory(), this.getLocale());
        result = otnDeferred.getDeferredResult();

        provisionable = OtnConnectionTransformer
                .transformToPluggableModuleRequest(req, operation);


        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnPluggableModuleTypeResponseHandler(operation, this
                .getLocale(), otnDeferred));
        // Sent through the inventory gateway like the provisioning read, not the action gateway
        // used by the template methods.
        CompletableFuture<WdmResponse> future = getWdmInventoryChannelGateway().serviceRequest
                (ConnectionLCServiceMessage.getEndPointPluggableModule(operation.getRequest(), provisionable));
        rx.addListener(future);
        
        return result;
    }
    
    @Override
    public DeferredResult<OtnSyncSwitchResponse> saveAsTXTemplate (TXTemplateData data) {
        String serviceName = "SaveAsTxTemplate";
        WdmOperation operation = null;
        DeferredResult<OtnSyncSwitchResponse> result = null;
        
        operation = this.getWdmOperationFactory().createOperation(serviceName);
        
        String templateName = data.getTemplatename();
        String[] targetObjects = { templateName };
        
	// logActivity runs before the restriction check below, so it happens on both branches.
	operation.getActivityLogProxy().setLogEnabled(true);
	operation.logActivity(serviceName, targetObjects, data);
        
        OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
                operation, this.getWdmI18nMessageFactory(), this.getLocale());
        result = otnDeferred.getDeferredResult();

     // templateRestriction authentication check
      		if(templateRestriction.isUserAuthorizedForTxTemplates())
      		{
      		 // When isUserAuthorizedForTxTemplates() returns true, nothing goes to the gateway: a
      		 // failed OtnSyncSwitchResponse holding the I18N_E_TEMPLATE_RESTRICTION_FAILED message
      		 // is set as the error result at once, and the same message is added to the operation
      		 // log.
      		 OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(null);
      	        OtnI18nMessage err = getWdmI18nMessageFactory().otnI18nMessage("I18N_E_TEMPLATE_RESTRICTION_FAILED");
      	        response.addRspMessage(err);
      	        response.setCompletionStatus_failed();
      	        operation.addOperationLogMessage(err);
         		     result.setErrorResult(response);
         		      
      		}
        else
        {
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        // SwitchStatusResponseHandler gets otnDeferred, the same object whose DeferredResult was
        // already taken for return, so the reply completes what the caller holds.
        rx.setCallback(new SwitchStatusResponseHandler(operation, this.getWdmI18nMessageFactory(), this
                .getLocale(), otnDeferred));

        WdmActionChannelGateway gateWay = getWdmActionChannelGateway();

        WdmRequest wdmReq = operation.getRequest();
        // The whole template object becomes the request's single input, besides being sent field
        // by field in the parameters below.
        ArrayList<Object> inputs = new ArrayList<Object>();
        inputs.add(data);

        wdmReq.setInputs(inputs);
        // Fields travel as string-keyed entries; keys such as templatType are used exactly as
        // spelled and must match whatever reads them.
        ConnFilterParams params = new ConnFilterParams();
        params.set("txData", data.getTxParamData());
        params.set("templateName",data.getTemplatename() );
        params.set("description", data.getDescription());
        params.set("templatType", data.getClassName());
        params.set("username", data.getUserName());
        params.set("guiLabel", data.getGuiLabel());
        log.info("entering in saveAsTXTemplate of beanImpl");
        
        OtnChannelListMessage message =ConnectionLCServiceMessage.saveAsTXTemplate(operation.getRequest(), params);
        CompletableFuture<WdmResponse> future = gateWay.serviceRequest
                (message);
        rx.addListener(future);
    }
    // Returned on both branches; on the restricted branch it is already completed with the error.
    return result;
    }
    
    
    @Override
    public DeferredResult<OtnSyncSwitchResponse> modifyTXTemplate (TXTemplateData data) {
        String serviceName = "ModifyTXTemplate";
        WdmOperation operation = null;
        DeferredResult<OtnSyncSwitchResponse> result = null;
        
        operation = this.getWdmOperationFactory().createOperation(serviceName);

	String[] targetObjects = { data.getTemplatename() };
	operation.getActivityLogProxy().setLogEnabled(true);
	operation.logActivity(serviceName, targetObjects);
        
        OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
                operation, this.getWdmI18nMessageFactory(), this.getLocale());
        result = otnDeferred.getDeferredResult();
        
     // templateRestriction authentication check
      		if(templateRestriction.isUserAuthorizedForTxTemplates())
      		{
      		 // As in saveAsTXTemplate, this branch completes the result at once with the
      		 // restriction failure, logs it on the operation and sends nothing.
      		 OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(null);
      	        OtnI18nMessage err = getWdmI18nMessageFactory().otnI18nMessage("I18N_E_TEMPLATE_RESTRICTION_FAILED");
      	        response.addRspMessage(err);
      	        response.setCompletionStatus_failed();
      	        operation.addOperationLogMessage(err);
         		     result.setErrorResult(response);
         		      
      		}
        else
        {
        
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new SwitchStatusResponseHandler(operation, this.getWdmI18nMessageFactory(), this
                .getLocale(), otnDeferred));

        WdmActionChannelGateway gateWay = getWdmActionChannelGateway();

        WdmRequest wdmReq = operation.getRequest();
        ArrayList<Object> inputs = new ArrayList<Object>();
        inputs.add(data);

        wdmReq.setInputs(inputs);
        log.debug("inside controller bean impl:");
        ConnFilterParams params = new ConnFilterParams();
        
        params.set("txData", data.getTxParamData());
        params.set("templateName",data.getTemplatename() );
        params.set("description", data.getDescription());
        params.set("templatType", data.getClassName());
        params.set("username", data.getUserName());
        params.set("guiLabel", data.getGuiLabel());
        // templateId is the one parameter not sent on save; it comes from data.getId().
        params.set("templateId", data.getId());
        
        OtnChannelListMessage message = ConnectionLCServiceMessage.modifyTXTemplate(wdmReq, params);
        CompletableFuture<WdmResponse> future = gateWay.serviceRequest
                (message);
        rx.addListener(future);
        	
        }
        return result;
    }
    

    /**
     * Deletes by template name alone: the name serves as the operation's user label, the
     * connection name in the filter parameters, the activity-log target and the sole request
     * input.
     */
    @Override
    public DeferredResult<OtnSyncSwitchResponse> deleteTXTemplate (
            final HttpSession httpSession, final Locale loc,
            final String txTemplateName) {

        String serviceName = "Deletetxtemplate";
        WdmOperation operation = null;
        DeferredResult<OtnSyncSwitchResponse> result = null;

        // Unlike the other methods here, the operation is created with the HTTP session passed in.
        operation = this.getWdmOperationFactory().createOperation(serviceName, httpSession);
        operation.setUserLabel(txTemplateName);

        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionname(txTemplateName);

        String[] targetObjects = { txTemplateName };
        operation.getActivityLogProxy().setLogEnabled(true);
        operation.logActivity(serviceName, targetObjects);

        OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
                operation, this.getWdmI18nMessageFactory(), loc);
        result = otnDeferred.getDeferredResult();

     // templateRestriction authentication check
      		if(templateRestriction.isUserAuthorizedForTxTemplates())
      		{
      		 // Same restriction failure as in saveAsTXTemplate: the result is completed at once
      		 // and no delete message is sent.
      		 OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(null);
      	        OtnI18nMessage err = getWdmI18nMessageFactory().otnI18nMessage("I18N_E_TEMPLATE_RESTRICTION_FAILED");
      	        response.addRspMessage(err);
      	        response.setCompletionStatus_failed();
      	        operation.addOperationLogMessage(err);
         		     result.setErrorResult(response);
         		      
      		}
        else
        {
        // On this branch the name travels twice, inside conn, which was built before the check,
        // and as the only request input.
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new SwitchStatusResponseHandler(operation, this
                .getWdmI18nMessageFactory(), this.getLocale(), otnDeferred));

        WdmActionChannelGateway gateWay = getWdmActionChannelGateway();

        WdmRequest wdmReq = operation.getRequest();
        ArrayList<Object> inputs = new ArrayList<>();
        inputs.add(txTemplateName);
        wdmReq.setInputs(inputs);
        OtnChannelListMessage message =
                ConnectionLCServiceMessage.deleteTXTemplate(wdmReq, conn);
        CompletableFuture<WdmResponse> future =
                gateWay.serviceRequest(message);
        rx.addListener(future);
        }
        return result;
    }
}
