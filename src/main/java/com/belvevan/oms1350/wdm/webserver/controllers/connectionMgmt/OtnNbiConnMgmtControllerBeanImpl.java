/*
 * Spring service behind the northbound connection endpoints, sending connection changes to the
 * server asynchronously and answering read queries synchronously. Each modify method creates a
 * named operation, looks up the network connection through ConnectionLCService and uses its alias
 * as the target name. If no alias is found it returns an already completed FAILURE result.
 * Otherwise it turns on activity logging, tags the operation with user and request id, and sends a
 * message over the action channel gateway. The listener's callback later completes the returned
 * DeferredResult. Read queries call the service directly and turn exceptions into a FAILURE status
 * or a null result.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.wdm.appserver.common.WdmOperationImpl;
import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NbiFixedXcDataResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiPortBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiTPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiModifyParamReq;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiModifySNCReq;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiProvisionableResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiSwitchDataResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiTopoResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * Registered under the bean name "OtnNbiConnMgmtControllerBean"; only the ConnectionLCService is
 * autowired, while the factories and gateways arrive through the setters below.
 */
@Service("OtnNbiConnMgmtControllerBean")
public class OtnNbiConnMgmtControllerBeanImpl implements OtnNbiConnMgmtControllerBean {
	/**
	 * Shared static logger, written to by the label, SNC and fixed cross-connect methods; the
	 * other methods print stack traces instead.
	 */
	static final Logger log = LoggerFactory.getLogger(OtnNbiConnMgmtControllerBeanImpl.class); 
	/**
	 * Used both for the synchronous connection lookups inside the modify methods and for every
	 * read query.
	 */
	@Autowired  
	ConnectionLCService service;
	
	/**
	 * Must be set before any modify method runs, because each one calls createOperation on it
	 * first.
	 */
	WdmOperationFactory _operationFactory;
	/**
	 * Supplies the charset for getEncoding and is handed to every response listener and
	 * OtnDeferredResult.
	 */
	WdmI18nMessageFactory _i18nFactory;
	/**
	 * Carries every modify message; the returned CompletableFuture is what the response listener
	 * watches.
	 */
	WdmActionChannelGateway _actionChannelGateway;
	WdmInventoryChannelGateway _inventoryChannelGateway;
	
	public WdmActionChannelGateway getWdmActionChannelGateway()
	{
		return _actionChannelGateway;
	}
	
	public WdmInventoryChannelGateway getWdmInventoryChannelGateway()
	{
		return _inventoryChannelGateway;
	}
	
	public void setWdmActionChannelGateway(WdmActionChannelGateway gateway)
	{
		_actionChannelGateway = gateway;
	}
	
	public void setWdmInventoryChannelGateway(WdmInventoryChannelGateway gateway)
	{
		_inventoryChannelGateway = gateway;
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
	 * Delegates to the i18n factory, so it fails if that factory has not been injected.
	 */
	public String getEncoding()
	{
		return getWdmI18nMessageFactory().getCharSet();
	}
	
	/**
	 * A fresh handler per request, so each modify call gets its own callback and does not share
	 * state with concurrent calls.
	 */
	public OtnListenableWdmResponseHandler createWdmResponseListener()
	{
		return new OtnListenableWdmResponseHandler( getWdmI18nMessageFactory());
	}
	
	/**
	 * Builds "SimpleName operation input" and writes it at debug level to the operation's own
	 * logger; with a null operation it returns before logging anything, and a null input leaves
	 * only the trailing space.
	 */
	protected void logInput(WdmOperation wdmOperation, Object inputObject)
    {
        StringBuilder dbg = new StringBuilder(500);
        dbg.append( getClass().getSimpleName());
        dbg.append(" ");
        if( wdmOperation == null)
        {
            return;
        }
        dbg.append(wdmOperation.toString());
        dbg.append(" ");
        if( inputObject != null) 
        {
            dbg.append(inputObject.toString());
        }
        wdmOperation.getLogger().debug("{}",dbg);
    }
	
	/**
	 * Reads the caller's locale from the servlet request bound to the current thread, so it must
	 * run on the request thread; Spring's currentRequestAttributes throws IllegalStateException,
	 * rather than returning null, when no request is bound.
	 */
	public Locale getLocale()
	{
	    ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
	    if(attr != null) {
	        return attr.getRequest().getLocale();
	    }
	    return null;
	    
	}
	
	/*
	 * 
	 * allowed Actions:-
	 * NbiModifyConnection
	 * 
	 */
	
	@Override
	public DeferredResult<OtnConnectionResponse> modifyConnection (String invariantConnIdStr, NbiModifyParamReq data)
	{
		// The operation name selects the server-side operation created from the factory and
		// recorded in activity logs.
		final String serviceName = "NbiModifyConnection";
		WdmOperation operation = null;
		Provisionable provisionable = null;

		NetworkConnection netConn = new NetworkConnection();
		NbiProvisionableResponse netConnResp = new NbiProvisionableResponse();
		DeferredResult<OtnConnectionResponse> result = null;
		
		operation = getWdmOperationFactory().createOperation(serviceName);
		// A non-numeric id throws NumberFormatException straight to the caller, with no FAILURE
		// response built.
		long invariantConnId = Long.parseLong(invariantConnIdStr);
		String connName = "";
		// The connection is found by invariant id, and its alias becomes the name shown in the
		// activity log.
		netConnResp = service.getNetConnByInvariantConnId(invariantConnId);
		
		if( netConnResp != null )
		{
			netConn =  netConnResp.getNetConn();
			if( netConn != null )
			{
				connName = netConn.getAlias();
			}
		}
		
		// A null lookup response, a null connection or a null or empty alias all leave no usable
		// name, so the request is refused and no message is sent.
		if(connName != null && !connName.isEmpty())
		{
			
			    
			// The single target object has the form "ConnName : " followed by the alias.
			String [] targetObjects = new String[1];
			targetObjects[0] = "ConnName : "+connName;
			//Enable NBI Activity Logging
			operation.getActivityLogProxy().setLogEnabled(true);
						// Logging is switched on for the operation just before this call, so the
						// activity entry is recorded.
						operation.logNbiActivity("Modify Connection", targetObjects, null, "examplevendor");
			
			// Request id and user id come from the caller's body; a null data object fails here
			// with NullPointerException.
			String requestId = data.getRequestId();
			String clientName = data.getUserId();
			//Setting Client name
			operation.setUserLabel(clientName);
			// A null request id leaves the operation's own id in place; the cast requires the
			// factory to return a WdmOperationImpl.
			if(requestId!=null)
			{
				((WdmOperationImpl)operation).setRequestId(requestId);
			}
			
			// Binds operation, i18n factory and request locale into the wrapper whose
			// DeferredResult is returned to the web layer and completed later.
			OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(),getLocale());
			result = otnDeferred.getDeferredResult();
			
			OtnListenableWdmResponseHandler rx = createWdmResponseListener();
	
			// The callback is installed before the future is attached, so the response handler is
			// in place whenever the reply arrives.
			rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));
			// The message carries the operation's request, the raw id string, the caller's
			// parameters and the looked-up connection, and is sent without blocking.
			CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.nbiModifyConnection(operation.getRequest(), invariantConnIdStr, data, netConn));
			rx.addListener(future);
			return result;
		}
		else
		{
			// The failure path completes the result at once; the message is an i18n key followed
			// by the missing parameter's name.
			DeferredResult<OtnConnectionResponse> res = new DeferredResult<OtnConnectionResponse>();
			OtnConnectionResponse response = new OtnConnectionResponse();
			response.setStatus("FAILURE");
			response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
			res.setResult(response);
			return res;
		}
	}
	
	
	@Override
	public DeferredResult<OtnConnectionResponse> modifyConnectionLabel (String connIdStr, Map<String, String> data)
	{


		//building a modify request that carries only the new connection name
		Map<String, String> assuranceParameters = new HashMap<String, String>();
		// The assurance, misc and transmission maps stay empty, so only the connection name is
		// sent as a change.
		Map<String, String> miscConnectionParameters = new HashMap<String, String>();
		Map<String, String> transmissionParameters = new HashMap<String, String>();
		Map<String, String> connectionParameters = new HashMap<String, String>();

		// A request without a "connectionName" key puts a null value under that key.
		connectionParameters.put("connectionName", data.get("connectionName"));

		// The synthetic request always carries request id "23456" and an empty user id and
		// password.
		NbiModifyParamReq req = new NbiModifyParamReq();
		req.setRequestId("23456");
		req.setUserId("");
		req.setPassword("");
		req.setAssuranceParameters(assuranceParameters);
		req.setMiscConnectionParameters(miscConnectionParameters);
		req.setTransmissionParameters(transmissionParameters);
		req.setConnectionParameters(connectionParameters);


		
		final String serviceName = "NbiModifyConnection";
		log.debug(" entering modify connection  label");
		WdmOperation operation = null;
		Provisionable provisionable = null;

		NetworkConnection netConn = new NetworkConnection();
		NbiProvisionableResponse netConnResp = new NbiProvisionableResponse();
		DeferredResult<OtnConnectionResponse> result = null;
		
		operation = getWdmOperationFactory().createOperation(serviceName);
		// The id is a connection id rather than an invariant id, so the lookup goes through
		// getNetConnByConnId.
		long connId = Long.parseLong(connIdStr);
		String connName = "";
		netConnResp = service.getNetConnByConnId(connId);
		
		if( netConnResp != null )
		{
			netConn =  netConnResp.getNetConn();
			if( netConn != null )
			{
				connName = netConn.getAlias();
			}
		}
		
		if(connName != null && !connName.isEmpty())
		{
			
			    
			String [] targetObjects = new String[1];
			targetObjects[0] = "ConnName : "+connName;
			//Enable NBI Activity Logging
			operation.getActivityLogProxy().setLogEnabled(true);
						operation.logNbiActivity("Modify Connection", targetObjects, null, "examplevendor");
			
			// Both values come from the synthetic request, so the request id is always "23456" and
			// the user label is always empty.
			String requestId = req.getRequestId();
			String clientName = req.getUserId();
			//Setting Client name
			operation.setUserLabel(clientName);
			if(requestId!=null)
			{
				((WdmOperationImpl)operation).setRequestId(requestId);
			}
			
			OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(),getLocale());
			result = otnDeferred.getDeferredResult();
			
			OtnListenableWdmResponseHandler rx = createWdmResponseListener();
	
			rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));

			// The connection id string is passed where modifyConnection passes the invariant id
			// string, together with the synthetic request.
			CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.nbiModifyConnection(operation.getRequest(),connIdStr, req, netConn));
			rx.addListener(future);
			return result;
		}
		else
		{
			DeferredResult<OtnConnectionResponse> res = new DeferredResult<OtnConnectionResponse>();
			OtnConnectionResponse response = new OtnConnectionResponse();
			response.setStatus("FAILURE");
			// The failure key names ConnId, matching the id this method receives.
			response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 ConnId");
			res.setResult(response);
			return res;
		}
	}	
	
	
	/*
	 * allowed Actions:-
	 * Enable ASAP Connection
	 * Disable ASAP Connection   
	 * 
	 */
	
	
	
	@Override
	public DeferredResult<OtnConnectionResponse> modifyASAPConnection (String invariantConnIdStr, Map<String, String> data)
	{
		// Selects the server-side ASAP modify operation; the lookup and refusal rules are the same
		// as in modifyConnection.
		String serviceName = "NbiModifyAsapConnection";
		
		WdmOperation operation = null;
		Provisionable provisionable = null;

		NetworkConnection netConn = new NetworkConnection();
		NbiProvisionableResponse netConnResp = new NbiProvisionableResponse();
		DeferredResult<OtnConnectionResponse> result = null;
		
		operation = getWdmOperationFactory().createOperation(serviceName);
		long invariantConnId = Long.parseLong(invariantConnIdStr);
		String connName = "";
		netConnResp = service.getNetConnByInvariantConnId(invariantConnId);
		
		if( netConnResp != null )
		{
			netConn =  netConnResp.getNetConn();
			if( netConn != null )
			{
				connName = netConn.getAlias();
			}
		}
		
		if(connName != null && !connName.isEmpty())
		{
			
			    
			String [] targetObjects = new String[1];
			targetObjects[0] = "ConnName : "+connName;
			// A missing "operation" key throws NullPointerException. Any value containing
			// "EnableASAP" logs "Enable ASAP", and every other value, such as "DisableASAP" or
			// "foo", logs "Disable ASAP". Only the activity label changes; the whole map goes to
			// the server.
			String action = data.get("operation");
			if(action.contains("EnableASAP"))
				action = "Enable ASAP";
			else
				action = "Disable ASAP";
			//Enable NBI Activity Logging
			operation.getActivityLogProxy().setLogEnabled(true);
			operation.logNbiActivity(action, targetObjects, null, "examplevendor");
				
			// Missing "requestId" or "userId" keys give null; a null request id is skipped below,
			// but a null user label is still set.
			String requestId = data.get("requestId");
			String clientName = data.get("userId");
			//Setting Client name
			operation.setUserLabel(clientName);
			if(requestId!=null)
			{
				((WdmOperationImpl)operation).setRequestId(requestId);
			}
			
			OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(),getLocale());
			result = otnDeferred.getDeferredResult();
			
			OtnListenableWdmResponseHandler rx = createWdmResponseListener();

			rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));
			// The whole request map is forwarded, so the server reads the real enable or disable
			// choice from it.
			CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.nbiModifyAsapConnection(operation.getRequest(), invariantConnIdStr, data, netConn));
			rx.addListener(future);
			return result;
		}
		else
		{
			DeferredResult<OtnConnectionResponse> res = new DeferredResult<OtnConnectionResponse>();
			OtnConnectionResponse response = new OtnConnectionResponse();
			response.setStatus("FAILURE");
			response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
			res.setResult(response);
			return res;
		}
	}
	
	
	/*
	 * allowed Actions:-
	 * Retrieve Connection
	 * 
	 */
	
	@Override
	public NbiProvisionableResponse getConnection(String invariantConnIdStr, Map<String, String> data)
	{
		final String serviceName = "NbiRetrieveConnection";
		// The id is wrapped as the only input of a new request that is not tied to any operation.
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(invariantConnIdStr);
		NbiProvisionableResponse response = new NbiProvisionableResponse();
		WdmRequest req = new WdmRequestImpl();
		req.setInputs(inputs);
		// Runs synchronously; on any exception the caller gets the empty response built above,
		// marked FAILURE.
		try
		{
			response = service.nbiRetrieveConnection(req, invariantConnIdStr);
		} catch (NullPointerException nex) {
					 response.setStatus("FAILURE");
					 nex.printStackTrace();
		} catch (Exception ex) {
					 response.setStatus("FAILURE");
					 ex.printStackTrace();
		}
		
		return response;
	}
	
	
	@Override
	public DeferredResult<OtnConnectionResponse> modifySNC (String invariantConnIdStr, NbiModifySNCReq data)
	{
		log.info("--- modifySNC from NBI----");
		final String serviceName = "NbiModifySnc";
		WdmOperation operation = null;
		Provisionable provisionable = null;
		
		NetworkConnection netConn = new NetworkConnection();
		
		NbiProvisionableResponse netConnResp = new NbiProvisionableResponse();
		DeferredResult<OtnConnectionResponse> result = null;
		
		operation = getWdmOperationFactory().createOperation(serviceName);
		log.info("invariantConnIdStr=={}",invariantConnIdStr);
		// As elsewhere, a non-numeric id throws NumberFormatException to the caller.
		long invariantConnId = Long.parseLong(invariantConnIdStr);
		String connName = "";
		netConnResp = service.getNetConnByInvariantConnId(invariantConnId);
		log.info("netConnResp=={}",netConnResp);
		// The alias is not read yet, because a route removal may switch to the associated
		// connection first.
		if( netConnResp != null )
		{
			netConn = netConnResp.getNetConn();
			log.info("netConn=={}",netConn);
		}
		//On route removal, act on the associated connection unless it is a control plane connection
		if(data.getOperation().toLowerCase().contains("remove")){
			// The associated-connection lookup response is dereferenced below without a null
			// check.
			NbiProvisionableResponse netConnRespTmp = service.getAssociatedNetConnByInvariantConn(invariantConnId);
			// Connections in any of these four categories are never used as the associated
			// connection.
			List<Integer> ctrlPlaneCategory = new ArrayList<Integer>();
			ctrlPlaneCategory.add(ConnectionCategory_T.CC_GMRE_AND_MANAGED_PLANE.value());
			ctrlPlaneCategory.add(ConnectionCategory_T.CC_CONTROLLED_PLANE.value());
			ctrlPlaneCategory.add(ConnectionCategory_T.CC_GMRE_CONNECTION.value());
			ctrlPlaneCategory.add(ConnectionCategory_T.CC_ASON_PRIVATE_TUNNEL.value());
			
			NetworkConnection assNc = netConnRespTmp.getNetConn();
			
			// Example: associated id 5 with a category outside the list means the name comes from
			// the original connection, but the associated connection is the one sent. Id 0 or a
			// listed category keeps the original connection.
			if(assNc != null && assNc.getId() != 0 && !ctrlPlaneCategory.contains(assNc.getConnectionCategory())){
				log.info("modifySNC:Assn connection category=={}",assNc.getConnectionCategory());
				if(netConn != null){
					connName = netConn.getAlias();
				}
				netConn = assNc;
			}else{
				if(assNc != null)
					log.info("modifySNC:Associated connection is not valid or it is a control plane connection{}",assNc.getConnectionCategory());
			}
		}
		
		// Fallback when no name was taken: use the alias of whichever connection will be sent,
		// which may be the associated one.
		if(netConn != null && connName.length() == 0){
			connName = netConn.getAlias();
		}
		
		log.info("connName=={}",connName);
		
		if(connName != null && !connName.isEmpty())
		{
			    
			String [] targetObjects = new String[1];
			targetObjects[0] = "ConnName : "+connName;
			//Enable NBI Activity Logging
			operation.getActivityLogProxy().setLogEnabled(true);
						operation.logNbiActivity("Modify SNC", targetObjects, null, "examplevendor");   
						
					
			String requestId = data.getRequestId();
			String clientName = data.getUserId();
			//Setting Client name
			operation.setUserLabel(clientName);
			if(requestId!=null)
			{
				((WdmOperationImpl)operation).setRequestId(requestId);
			}
			
			OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(),getLocale());
			result = otnDeferred.getDeferredResult();
			
			OtnListenableWdmResponseHandler rx = createWdmResponseListener();
	
			rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));
			// The invariant id of the original connection travels with the possibly swapped
			// connection object.
			CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.nbiModifySnc(operation.getRequest(), invariantConnIdStr, data, netConn));
			rx.addListener(future);
			return result;
		}
		else
		{
			DeferredResult<OtnConnectionResponse> res = new DeferredResult<OtnConnectionResponse>();
			OtnConnectionResponse response = new OtnConnectionResponse();
			response.setStatus("FAILURE");
			response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
			res.setResult(response);
			return res;
		}
	}
	
	
	@Override
	public NbiProvisionableResponse getAvailableTimeSlotsOfConnection(
			String invariantConnIdStr) {
		
		// Same synchronous wrapping as getConnection: one-element input list, and FAILURE on the
		// prebuilt response if the service throws.
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(invariantConnIdStr);
		NbiProvisionableResponse response = new NbiProvisionableResponse();
		WdmRequest req = new WdmRequestImpl();
		req.setInputs(inputs);
		try
		{
			response = service.getAvailableTimeSlotsOfConnection(req, invariantConnIdStr);
		} catch (NullPointerException nex) {
					 response.setStatus("FAILURE");
					 nex.printStackTrace();
		} catch (Exception ex) {
					 response.setStatus("FAILURE");
					 ex.printStackTrace();
		}
		
		return response;
	}
	
	
	@Override
	public NbiSwitchDataResponse retrieveSwitchData(String invariantConnIdStr){
		// Switch data is looked up by invariant id here, while retrieveConnectionSwitchData uses a
		// connection id.
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(invariantConnIdStr);
		
		NbiSwitchDataResponse response = new NbiSwitchDataResponse();
		WdmRequest req = new WdmRequestImpl();
		req.setInputs(inputs);
		
		try{
			response = service.retrieveSwitchData(req, invariantConnIdStr);
		}
		catch(NullPointerException nex){
				response.setStatus("FAILURE");
				nex.printStackTrace();
		}
		catch(Exception ex){
			response.setStatus("FAILURE");
			ex.printStackTrace();
		}
		
		return response;
	}

	@Override
	public NbiSwitchDataResponse retrieveConnectionSwitchData(String connIdStr){
		// On any exception the prebuilt empty response is returned with status FAILURE.
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(connIdStr);
		
		NbiSwitchDataResponse response = new NbiSwitchDataResponse();
		WdmRequest req = new WdmRequestImpl();
		req.setInputs(inputs);
		
		try{
			response = service.retrieveConnectionSwitchData(req, connIdStr);
		}
		catch(NullPointerException nex){
			response.setStatus("FAILURE");
			nex.printStackTrace();
		}
		catch(Exception ex){
			response.setStatus("FAILURE");
			ex.printStackTrace();
		}
	
		return response;
	}
	
		@Override
		public NbiTopoResponse retrieveRouteTopoLinkData(String connId){
			// On an exception this query sets the status string "FAILED" on the prebuilt response.
			ArrayList<Object> inputs = new ArrayList<Object>();
			inputs.add(connId);
			
			NbiTopoResponse response = new NbiTopoResponse();
			WdmRequest req = new WdmRequestImpl();
			req.setInputs(inputs);
			try{
				response = service.retrieveRouteTopoLinkData(req, connId);
			}
			catch(NullPointerException nex){
				response.setStatus("FAILED");
				nex.printStackTrace();
			}
			catch(Exception ex){
				response.setStatus("FAILED");
				ex.printStackTrace();
			}
			return response;
		}
			
	@Override
	public NbiTPBrowserResponse getAllPtps(String nprNeId){
		
		// No response is prebuilt, so any exception returns null and callers must handle null.
		NbiTPBrowserResponse response = null;
		try{
			response = service.getAllPtps(nprNeId);
		}catch(NullPointerException nex){
			nex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return response;
	}
			
	@Override
	public NbiTPBrowserResponse getContainingTps(String nprNeId, String ctpNativeName){
		
		// Returns null when the service throws; otherwise it passes through whatever the service
		// returns.
		NbiTPBrowserResponse response = null;
		
		try{
			response = service.getContainingTps(nprNeId, ctpNativeName);
		}catch(NullPointerException nex){
			nex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return response;
		
	}
	
	@Override
	public NbiTPBrowserResponse getContainedPotentialTPs(String nprNeId, String ptpName){
		
		// Returns null when the service throws; otherwise it passes through whatever the service
		// returns.
		NbiTPBrowserResponse response = null;
		
		try{
			response = service.getContainedPotentialTPs(nprNeId, ptpName);
		}catch(NullPointerException nex){
			nex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return response;
		
	}
	
	@Override
	public NbiFixedXcDataResponse retrieveAllFixedXcData(String neId) {
		// The returned object is marked successful after the service call; on an exception the
		// prebuilt object is marked failed instead. NullPointerException is logged without a stack
		// trace, and other exceptions with one.
		NbiFixedXcDataResponse nbiFixedXcDataResponse=new NbiFixedXcDataResponse();
		try
		{
			nbiFixedXcDataResponse= service.retrieveAllFixedXcData(neId);
			nbiFixedXcDataResponse.setCompletionStatus_successful();
		}catch(NullPointerException nullEx)
		{
			nbiFixedXcDataResponse.setCompletionStatus_failed();
			log.error("Null Pointer Exception in retrieveAllFixedXcData method : {}",nullEx.getMessage());
		}catch(Exception ex)
		{
			nbiFixedXcDataResponse.setCompletionStatus_failed();
			log.error("Exception in retrieveAllFixedXcData method : {}",ex.getMessage(),ex);
		}

		return nbiFixedXcDataResponse;
	}
	

	@Override
	public NbiPortBrowserResponse retrieveAllPortsPerNode(String nprNodeID, boolean isCTP) {
		
		// The CTP flag is passed straight to the service; as with the other browser queries, an
		// exception yields null.
		NbiPortBrowserResponse response=null;
		
		try{
			response= service.retrieveAllPortsPerNode(nprNodeID, isCTP);
		}catch(NullPointerException nex){
			nex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return response;
	}
	
	
}
