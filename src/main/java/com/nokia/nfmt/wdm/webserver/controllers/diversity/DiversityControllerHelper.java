/*
 * Turns diversity-group requests (bind, unbind, diversity check, member listing, rename) into
 * messages sent through the WDM action channel gateway, and lists all groups through the group
 * helper. Each asynchronous method follows the same path: a missing input gets an immediate
 * FAILURE DeferredResult; otherwise it creates a WdmOperation when an operation factory is set and
 * fills a DiversityGroupParam. It then wraps the operation in an OtnDeferredResult, whose
 * DeferredResult is returned, and hooks an OtnDiversityGroupResponseHandler into a listenable
 * handler. Finally it builds the message with ConnectionLCServiceMessage.getLineDiversityInfo,
 * sends it, and registers the returned future so the handler completes the result later. The
 * injected factories and gateway are shared by all calls, and getLocale needs a request bound to
 * the calling thread.
 */
package com.nokia.nfmt.wdm.webserver.controllers.diversity;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.DiversityGroupParam;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnDiversityGroupResponseHandler;
import com.nokia.nfmt.wdm.diversitygroup.helper.DiversityGroupDefferedServiceResponse;
import com.nokia.nfmt.wdm.diversitygroup.helper.DiversityGroupServiceHelper;
import com.nokia.nfmt.wdm.diversitygroup.helper.DiversityGroupServiceResponse;
import com.nokia.nfmt.wdm.diversitygroup.impl.DiversityGroupServiceImpl;
import com.nokia.oms1350.otn.entities.OtnDiversitygroup;
import com.nokia.util.cmd.CommandJobUtil;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

@Component("DiversityControllerHelper")
public class DiversityControllerHelper {
	/**
	 * Shared static logger; the catch blocks pass the exception so its stack trace is written.
	 */
	static final Logger log=LoggerFactory.getLogger(DiversityControllerHelper.class);
	/**
	 * Injected by the qualifier name "diversitygroupserviceimpl"; this class reaches it only
	 * through its getter and setter.
	 */
	@Autowired
	@Qualifier("diversitygroupserviceimpl")
	DiversityGroupServiceImpl diversityGroupServiceImpl;

	/**
	 * Each asynchronous method copies this into a local before building its message.
	 */
	@Autowired
	@Qualifier("WdmConnectionServices")
	ConnectionLCServiceImpl connectionLCService;
	@Autowired
	CommandJobUtil commandJobUtil;
    /**
     * Supplies the full group list for listDiversityGroup.
     */
    @Autowired
	@Qualifier("diversitygrouphelper")
	DiversityGroupServiceHelper diversitygrouphelper;
	
	WdmOperationFactory _operationFactory;
	/**
	 * Filled by both autowired setters below, which write this same field with the injected bean,
	 * so the order Spring calls them in does not change the value.
	 */
	WdmI18nMessageFactory _i18nFactory;
	/**
	 * Only set through setWdmActionChannelGateway; if it is null, serviceRequest throws
	 * NullPointerException inside the try and the catch block produces the FAILURE response.
	 */
	WdmActionChannelGateway _actionChannelGateway;
			
	/**
	 * Reads the locale of the HTTP request bound to the current thread;
	 * RequestContextHolder.currentRequestAttributes throws IllegalStateException when no request
	 * is bound, so it works only on the request thread and not inside the gateway future's
	 * callbacks.
	 */
	public static Locale getLocale()
	{
		ServletRequestAttributes attr = (ServletRequestAttributes)
                RequestContextHolder.currentRequestAttributes();
		return attr.getRequest().getLocale();
	}
	
	public WdmI18nMessageFactory getWdmI18nMessageFactory()
	{
		
			return _i18nFactory;
		
	}		
	
	@Autowired
	public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory)
	{
		_i18nFactory = factory;
	}

	public WdmOperationFactory getWdmOperationFactory()
	{
		return _operationFactory;
	}
	
	public void setWdmOperationFactory(WdmOperationFactory factory)
	{
		_operationFactory = factory;
	}
	
	public WdmI18nMessageFactory get_i18nFactory() {
		return _i18nFactory;
	}

	@Autowired
	public void set_i18nFactory(WdmI18nMessageFactory _i18nFactory) {
		this._i18nFactory = _i18nFactory;
	}
	
	public WdmActionChannelGateway getWdmActionChannelGateway()
	{
		return _actionChannelGateway;
	}
	
	public void setWdmActionChannelGateway(WdmActionChannelGateway channelGateway)
	{
		_actionChannelGateway = channelGateway;
	}

	public DiversityGroupServiceImpl getDiversityGroupServiceImpl() {
		return diversityGroupServiceImpl;
	}

	

	public void setDiversityGroupServiceImpl(DiversityGroupServiceImpl diversityGroupServiceImpl) {
		this.diversityGroupServiceImpl =  diversityGroupServiceImpl;
	}

	/**
	 * Builds a comma-joined id string and delegates to the string overload. With a body whose data
	 * holds ids "A" and "B", ids becomes "A,B", and the group name and rule come from the body.
	 * With a null body, the raw connIds string is used with group name "test1" and a null rule.
	 */
	public DeferredResult<DiversityGroupDefferedServiceResponse> bindConns(final DiversityBindRequest c, final String connIds, final HttpServletRequest httpSession)
{		
		   String groupName;
		log.debug("testrule");
		log.debug("testrule:{}",c != null ? c.getDiversityrule() : null);
			StringBuilder ids = new StringBuilder();
		    // No body: the query-string ids are taken as given, with no trimming or validation.
		    if(c==null)
		    {
		    	 
		    	ids.append(connIds);
		    	groupName= "test1";
		    	
		    }
		    else
		    {
		    	List<ConnectionInputData> items = c.getData();
		    	groupName = c.getDiversityGroupName();
		        // An empty or null data list leaves ids as "", which splits to one element in the
		        // overload and so returns FAILURE.
		        if(items!=null && !items.isEmpty())
			    {
					for(final ConnectionInputData e: items)
					{
						// Only the first id is appended without a leading comma, so the result
						// never starts with a separator.
						if(ids.isEmpty())
							ids.append(e.getId());
						else
							ids.append(",").append(e.getId());
					}
				}  
		    }	
		return bindConns(ids.toString(),groupName,c != null ? c.getDiversityrule() : null, httpSession );
}
		
			/**
			 * Never returns null: a null list from the helper is replaced by an empty ArrayList,
			 * so callers can iterate without checking.
			 */
			public List<OtnDiversitygroup> listDiversityGroup() 
			{ 
				List<OtnDiversitygroup> DiversityGroupList = null;
				 DiversityGroupList = diversitygrouphelper.getAllDiversityGroup();
				if(DiversityGroupList!= null) 
				 { 
				 	return DiversityGroupList; 
				 } 
				else 
				 { 
					DiversityGroupList = new ArrayList<OtnDiversitygroup>(); 
					return DiversityGroupList; 
				 } 
			} 
			
			/**
			 * Binds two or more connections into the named group with the given rule. The returned
			 * DeferredResult is completed later by the response handler, or immediately on bad
			 * input or an exception.
			 */
			public DeferredResult<DiversityGroupDefferedServiceResponse> bindConns(String ids,String groupName,String diversityRule, HttpServletRequest httpServletRequest)
			{
				log.debug("Enter:bindConns");
				
				DeferredResult<DiversityGroupDefferedServiceResponse> result = new DeferredResult<>();
				
				// a diversity group needs at least two connections
				if(ids == null || ids.split(",").length<2) 
				{
					// The early failure is returned on a new, already-completed DeferredResult
					// rather than on result, with the text looked up under the key "FAILURE" in
					// the request locale.
					OtnI18nMessage message =_i18nFactory.otnI18nMessage("FAILURE");
					DiversityGroupDefferedServiceResponse rsp = new DiversityGroupDefferedServiceResponse();
					rsp.setStatus("FAILURE");
					rsp.setMessage(message.getMessage(getLocale()));
					DeferredResult<DiversityGroupDefferedServiceResponse> drsp = new DeferredResult<>();
					drsp.setResult(rsp);
					return drsp;
				}
				String[] connids=ids.split(",");
				List<String> connIDList = new ArrayList<>();
				// Keeps the order and any duplicates of the split ids, with no trimming.
				for(String id:connids)
				{
					connIDList.add(id);
				} 
			
				// HttpServletRequest.getSession() creates a session if none exists; its return
				// value is not used.
				httpServletRequest.getSession();
				// The operator falls back to "Unknown" when the request carries no authenticated
				// remote user.
				String operator = "Unknown";
				if(httpServletRequest.getRemoteUser()!= null){
					operator = httpServletRequest.getRemoteUser();
				}
				
				try
				{	
					ConnectionLCServiceImpl connectionLCService = this.connectionLCService;
					String serviceName="DiversityGroupbind";
					WdmOperation operation = null;
					// A missing factory leaves operation null, which is passed on to
					// OtnDeferredResult and the response handler as well.
					if(_operationFactory!=null)
						operation = _operationFactory.createOperation(serviceName);
					DiversityGroupParam diversityGroupParam = new  DiversityGroupParam();
					diversityGroupParam.setDiversityGroupname(groupName);
					diversityGroupParam.setWdmOperation(operation);
					diversityGroupParam.setDIVERSITY_RULE(diversityRule);
					diversityGroupParam.setNM_CONNID(connIDList);
					diversityGroupParam.setOPERATOR(operator);
					// result is replaced here, so from this point the caller receives the
					// DeferredResult that the response handler completes; an exception before this
					// line leaves the plain one created at the top.
					OtnDeferredResult<DiversityGroupDefferedServiceResponse> otnDeferred = new OtnDeferredResult<>(operation,_i18nFactory,getLocale());
					result = otnDeferred.getDeferredResult();
					OtnListenableWdmResponseHandler rx = new OtnListenableWdmResponseHandler(_i18nFactory);
					// The callback gets the same operation, locale and OtnDeferredResult, which
					// ties the gateway's reply to the result returned below.
					rx.setCallback(new OtnDiversityGroupResponseHandler(operation,getLocale(),otnDeferred));
					WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
					WdmRequest wdmReq =null;
					
					// The group name is the target recorded in the activity log for this bind.
					String [] targetObjects ={groupName};
					// With no operation, wdmReq stays null and getLineDiversityInfo is called with
					// a null request.
					if(operation!=null)
					 {
						 wdmReq = operation.getRequest();
						 operation.getActivityLogProxy().setLogEnabled(true);
						 operation.logActivity(serviceName, targetObjects);
					 }
					OtnChannelListMessage message =  ConnectionLCServiceMessage.getLineDiversityInfo(wdmReq, diversityGroupParam);
					// The request is sent before the listener is attached; completion order is
					// then up to the handler's addListener.
					CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
					rx.addListener(future);
					log.debug("Exit:bindConns");
				}
				catch(Exception ex)
				{	
			log.error("Exception while binding the connection:{}",ex);
			OtnI18nMessage err = getWdmI18nMessageFactory().otnI18nMessage(ex);
			StringBuilder edbg = new StringBuilder(500);
			edbg.append(" Bind connection exception ");
			edbg.append(err.getMessage());
			DiversityGroupServiceResponse diversitygroupServiceResponse = new DiversityGroupServiceResponse();
			DiversityGroupDefferedServiceResponse  diversityGroupDefferedServiceResponse = new DiversityGroupDefferedServiceResponse();
			diversityGroupDefferedServiceResponse.setMessage(edbg.toString());
			diversityGroupDefferedServiceResponse.setStatus("FAILURE");
			// Spring's DeferredResult keeps only the first value set, so this FAILURE response
			// takes effect unless the handler already completed the result. setErrorResult(12)
			// then has no effect on an already-set result.
			result.setResult(diversityGroupDefferedServiceResponse);
			result.setErrorResult(12);
			log.debug("Exit:bindConns");
		}
			return result;
		
	}		
			
			
			
			/**
			 * Removes the named group, recording the remote user as operator; only the group name
			 * and operator go into the parameters.
			 */
			public DeferredResult<DiversityGroupDefferedServiceResponse> unbindConns(String groupName, HttpServletRequest httpServletRequest)
			{
				DeferredResult<DiversityGroupDefferedServiceResponse> result = new DeferredResult<>();

				log.debug("unbindConns:Enter");
				// The session and operator are resolved before the null check, so even a rejected
				// request may create a session.
				httpServletRequest.getSession();
				String operator = "Unknown";
				if(httpServletRequest.getRemoteUser()!= null)
				{
					operator = httpServletRequest.getRemoteUser();
				}
				// Unlike the other methods, this early response carries neither a status nor a
				// message, only an empty response object.
				if(groupName==null)
				{
					OtnI18nMessage message =_i18nFactory.otnI18nMessage("FAILURE");
				    DiversityGroupDefferedServiceResponse rsp = new DiversityGroupDefferedServiceResponse();
				    DeferredResult<DiversityGroupDefferedServiceResponse> drsp = new DeferredResult<>();
				    drsp.setResult(rsp);
				    return drsp;
				   
				}
			try
		   {
				ConnectionLCServiceImpl connectionLCService = this.connectionLCService;
				// Service name used both to create the operation and as the activity-log entry.
				String serviceName="DiversityGroupunbind";
				WdmOperation operation = null;
				if(_operationFactory!=null)
					operation = _operationFactory.createOperation(serviceName);
				
				DiversityGroupParam diversityGroupParam = new DiversityGroupParam();
				diversityGroupParam.setDiversityGroupname(groupName);
				diversityGroupParam.setOPERATOR(operator);
				
				OtnDeferredResult<DiversityGroupDefferedServiceResponse> otnDeferred = new OtnDeferredResult<>(operation,_i18nFactory,getLocale());
				result = otnDeferred.getDeferredResult();
				OtnListenableWdmResponseHandler rx = new OtnListenableWdmResponseHandler(_i18nFactory);
				rx.setCallback(new OtnDiversityGroupResponseHandler(operation,getLocale(),otnDeferred));
				WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
				WdmRequest wdmReq =null;
				
				String [] targetObjects ={groupName};
				// Activity logging is switched on and written only when an operation exists;
				// otherwise the request goes out without it.
				if(operation!=null)
				 {
					 wdmReq = operation.getRequest();
					 operation.getActivityLogProxy().setLogEnabled(true);
					 operation.logActivity(serviceName, targetObjects);
				 }
				OtnChannelListMessage message =  ConnectionLCServiceMessage.getLineDiversityInfo(wdmReq, diversityGroupParam);
				CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
				rx.addListener(future);
				 log.debug("unbindConns:Exit");
				}
		catch(Exception ex)
		{
			log.error("Exception while unbind{}",ex); 	   
		    log.error("Exception while unbind{}",ex.getMessage(),ex);		
			log.error("Exception while unbind",ex);
			log.error("Exception while unbind",ex) ; 	   
			OtnI18nMessage err = getWdmI18nMessageFactory().otnI18nMessage(ex);
			StringBuilder edbg = new StringBuilder(500);
			edbg.append(" Unbind connection exception ");
			edbg.append(err.getMessage());
			DiversityGroupServiceResponse diversitygroupServiceResponse = new DiversityGroupServiceResponse();
			DiversityGroupDefferedServiceResponse  diversityGroupDefferedServiceResponse = new DiversityGroupDefferedServiceResponse();
			diversityGroupDefferedServiceResponse.setMessage(edbg.toString());
			diversityGroupDefferedServiceResponse.setStatus("FAILURE");
			// As in bindConns, only the first value set on the DeferredResult counts, so a handler
			// that already finished keeps its own result.
			result.setResult(diversityGroupDefferedServiceResponse);
			result.setErrorResult(12);
			
		}
		return result;
	}
			
			
	/**
	 * Asks for a diversity check of the named group. It takes no HTTP request, so no operator is
	 * set, and it writes no activity log.
	 */
	public DeferredResult<DiversityGroupDefferedServiceResponse> compareServices(String groupName)
	{
		log.debug("Enter compareServices helper");
		DeferredResult<DiversityGroupDefferedServiceResponse> result = new DeferredResult<>();
		
		
		// Rejects a null name at once with status FAILURE and no message text.
		if(groupName==null)
		{
			OtnI18nMessage message =_i18nFactory.otnI18nMessage("FAILURE");
		    DiversityGroupDefferedServiceResponse rsp = new DiversityGroupDefferedServiceResponse();
		    rsp.setStatus("FAILURE");
		    DeferredResult<DiversityGroupDefferedServiceResponse> drsp = new DeferredResult<>();
		    drsp.setResult(rsp);
		    return drsp;
		}
    	try
    	{
    		log.debug("enter compare service");
    		ConnectionLCServiceImpl connectionLCService = this.connectionLCService;
			
    		String serviceName="DiversityGroupDiversityCheck";

			WdmOperation operation = null;
			if(_operationFactory!=null)
				operation = _operationFactory.createOperation(serviceName);
			DiversityGroupParam diversityGroupParam = new DiversityGroupParam();
			diversityGroupParam.setDiversityGroupname(groupName);
			OtnDeferredResult<DiversityGroupDefferedServiceResponse> otnDeferred = new OtnDeferredResult<>(operation,_i18nFactory,getLocale());
			result = otnDeferred.getDeferredResult();
			OtnListenableWdmResponseHandler rx = new OtnListenableWdmResponseHandler(_i18nFactory);
			rx.setCallback(new OtnDiversityGroupResponseHandler(operation,getLocale(),otnDeferred));
			WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
			WdmRequest wdmReq =null;
			// The operation only supplies the WdmRequest here; no logActivity call is made for
			// this check.
			if(operation!=null)
			 {
				 wdmReq = operation.getRequest();
			 }
			OtnChannelListMessage message =  ConnectionLCServiceMessage.getLineDiversityInfo(wdmReq,diversityGroupParam);
			CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
			rx.addListener(future);
    		
    	
			log.debug("End compare service");
    	}
    catch(Exception e)
		{	log.error("Exception during compare service",e); 
		    log.error("Exception during compare service{}",e );
			OtnI18nMessage err = getWdmI18nMessageFactory().otnI18nMessage(e);
			StringBuilder edbg = new StringBuilder(500);
			edbg.append(" Unbind connection exception ");
			edbg.append(err.getMessage());
			DiversityGroupServiceResponse diversitygroupServiceResponse = new DiversityGroupServiceResponse();
			DiversityGroupDefferedServiceResponse  diversityGroupDefferedServiceResponse = new DiversityGroupDefferedServiceResponse();
			diversityGroupDefferedServiceResponse.setMessage(edbg.toString());
			diversityGroupDefferedServiceResponse.setStatus("FAILURE");
			result.setResult(diversityGroupDefferedServiceResponse);
			result.setErrorResult(12);
		}
	
		return result;
	}

	/**
	 * Requests the services held in the named group under the service name "DiversityGroup", with
	 * only the group name in the parameters and no operator.
	 */
	public DeferredResult<DiversityGroupDefferedServiceResponse> listServiceInDiversityServiceGroup(String groupName)
	{
		log.debug("EnterlistServiceInDiversityServiceGroup:");
		DeferredResult<DiversityGroupDefferedServiceResponse> result = new DeferredResult<>();
		// A null name gets an immediate FAILURE whose message is the localized "FAILURE" text.
		if(groupName==null)
		{
			OtnI18nMessage message =get_i18nFactory().otnI18nMessage("FAILURE");
			DiversityGroupDefferedServiceResponse rsp = new DiversityGroupDefferedServiceResponse();
		    rsp.setStatus("FAILURE");
		    rsp.setMessage(message.getMessage(getLocale()));
		    DeferredResult<DiversityGroupDefferedServiceResponse> drsp = new DeferredResult<>();
		    drsp.setResult(rsp);
		    return drsp;
		}
		try
		{
			ConnectionLCServiceImpl connectionLCService = this.connectionLCService;
			String serviceName="DiversityGroup";
			WdmOperation operation = null;
			if(_operationFactory!=null)
				operation = _operationFactory.createOperation(serviceName);
			DiversityGroupParam diversityGroupParam = new DiversityGroupParam();
			diversityGroupParam.setDiversityGroupname(groupName);
			OtnDeferredResult<DiversityGroupDefferedServiceResponse> otnDeferred = new OtnDeferredResult<>(operation,_i18nFactory,getLocale());
			result = otnDeferred.getDeferredResult();
			OtnListenableWdmResponseHandler rx = new OtnListenableWdmResponseHandler(_i18nFactory);
			rx.setCallback(new OtnDiversityGroupResponseHandler(operation,getLocale(),otnDeferred));
			WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
			WdmRequest wdmReq =null;
			
			String [] targetObjects ={groupName};
			// Activity logging lists the queried group name as its target object.
			if(operation!=null)
			 {
			 
			wdmReq = operation.getRequest();
					 operation.getActivityLogProxy().setLogEnabled(true);
					 operation.logActivity(serviceName, targetObjects);
			    }
		
			OtnChannelListMessage message =  ConnectionLCServiceMessage.getLineDiversityInfo(wdmReq, diversityGroupParam);
			CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
			rx.addListener(future);
		}
		catch(Exception ex)
		{
			log.error("Error in list service",ex);
			log.error("Error in list service{}",ex );
			OtnI18nMessage err = getWdmI18nMessageFactory().otnI18nMessage(ex);
			StringBuilder edbg = new StringBuilder(500);
			edbg.append(" listdiversity connection exception ");
			edbg.append(err.getMessage());
			DiversityGroupServiceResponse diversitygroupServiceResponse = new DiversityGroupServiceResponse();
			DiversityGroupDefferedServiceResponse  diversityGroupDefferedServiceResponse = new DiversityGroupDefferedServiceResponse();
			diversityGroupDefferedServiceResponse.setMessage(edbg.toString());
			diversityGroupDefferedServiceResponse.setStatus("FAILURE");
			result.setResult(diversityGroupDefferedServiceResponse);
			result.setErrorResult(12);
		
		}
		
		return result;
		
	}

	/**
	 * Renames a group: the current name and the new name both go into the parameters, and only the
	 * current name is checked for null.
	 */
	public DeferredResult<DiversityGroupDefferedServiceResponse> renameDiversityGroup(String groupName, String newDiversityGroupName,HttpServletRequest httpSession)
	{
		log.debug("EnterrenameServiceInDiversityServiceGroup:");
		DeferredResult<DiversityGroupDefferedServiceResponse> result = new DeferredResult<>();
		// A null newDiversityGroupName passes this check and is sent as the rename target.
		if(groupName==null)
		{
			OtnI18nMessage message =get_i18nFactory().otnI18nMessage("FAILURE");
			DiversityGroupDefferedServiceResponse rsp = new DiversityGroupDefferedServiceResponse();
		    rsp.setStatus("FAILURE");
		    rsp.setMessage(message.getMessage(getLocale()));
		    DeferredResult<DiversityGroupDefferedServiceResponse> drsp = new DeferredResult<>();
		    drsp.setResult(rsp);
		    return drsp;
		}
		try
		{
			ConnectionLCServiceImpl connectionLCService = this.connectionLCService;

			String serviceName="DiversityGrouprename";
			WdmOperation operation = null;

			if(_operationFactory!=null)
				operation = _operationFactory.createOperation(serviceName);
			DiversityGroupParam diversityGroupParam = new DiversityGroupParam();
			diversityGroupParam.setDiversityGroupname(groupName);
			// The new name travels in the rename field while the group name still identifies the
			// existing group.
			diversityGroupParam.setDiversityRename(newDiversityGroupName);

			OtnDeferredResult<DiversityGroupDefferedServiceResponse> otnDeferred = new OtnDeferredResult<>(operation,_i18nFactory,getLocale());
			result = otnDeferred.getDeferredResult();

			OtnListenableWdmResponseHandler rx = new OtnListenableWdmResponseHandler(_i18nFactory);

			rx.setCallback(new OtnDiversityGroupResponseHandler(operation,getLocale(),otnDeferred));
			WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
			WdmRequest wdmReq =null;

			// The activity log records the new name as its target, not the name being replaced.
			String [] targetObjects ={newDiversityGroupName};
			log.info("target objects displayed{}",targetObjects);
			log.debug("target objects displayed{}",targetObjects);

			// Without an operation no activity is logged and the message is built with a null
			// request.
			if(operation!=null)
			 {

				wdmReq = operation.getRequest();
				 operation.getActivityLogProxy().setLogEnabled(true);
				 operation.logActivity(serviceName, targetObjects);
			    }

			OtnChannelListMessage message =  ConnectionLCServiceMessage.getLineDiversityInfo(wdmReq,diversityGroupParam);
			CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);

			rx.addListener(future);
		}
		catch(Exception ex)
		{
			// This catch block logs nothing; the error reaches the caller only through the FAILURE
			// message text.
			OtnI18nMessage err = getWdmI18nMessageFactory().otnI18nMessage(ex);
			StringBuilder edbg = new StringBuilder(500);
			edbg.append(" rename diversity  exception ");
			edbg.append(err.getMessage());
			DiversityGroupServiceResponse diversitygroupServiceResponse = new DiversityGroupServiceResponse();
			DiversityGroupDefferedServiceResponse  diversityGroupDefferedServiceResponse = new DiversityGroupDefferedServiceResponse();
			diversityGroupDefferedServiceResponse.setMessage(edbg.toString());
			diversityGroupDefferedServiceResponse.setStatus("FAILURE");
			// The FAILURE response is applied only if the handler has not already completed this
			// DeferredResult.
			result.setResult(diversityGroupDefferedServiceResponse);
			result.setErrorResult(12);

		}

		return result;

	}


}
