package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.appserver.common.WdmOperationImpl;
import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.JobStatusResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.LLDPParamInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.RCTemplateData;
import com.belvevan.oms1350.wdm.common.model.latency.LatencyMeasurmentResponse;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ComputeserviceTestingMeasurementResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.BulkPMRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.LLDPParamResponse;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.cmd.heartbeat.DiscoveryServiceListener;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;
import com.nokia.oms1350.wdm.webserver.controllers.connectionMgmt.JobStatusResponseHandler;
import com.nokia.oms1350.wdm.webserver.controllers.connectionMgmt.SwitchStatusResponseHandler;
import com.nokia.wsnoc.wdm.appserver.helpers.connections.prov.ConnectionInputList;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyMeasurementResponse;
import jakarta.servlet.http.HttpServletRequest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.async.DeferredResult;

public class OtnConnMgmtControllerBeanImpl implements
		OtnConnMgmtControllerBean {
	static final Logger log = LoggerFactory.getLogger(OtnConnMgmtControllerBeanImpl.class);
	@Autowired
	ConnectionLCService service;
	@Autowired(required = false)
    DiscoveryServiceListener discoveryServiceListener;
	
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	
	@Override
	public DeferredResult<OtnConnectionResponse> modifyBulkConnection(
			final BulkPMRequest req) {

		String serviceName = "ModifyConnection";

		WdmOperation operation = null;

		Provisionable provisionable = null;
        DeferredResult<OtnConnectionResponse> result = null;
        boolean isPmInstalled = ((discoveryServiceListener != null) &&
                discoveryServiceListener.isContainerInstalled("pm-components"));
        log.info("bulkpm : is pmInstalled : {}", isPmInstalled);
        OtnConnectionResponse otnConnectionResponse= new OtnConnectionResponse();
		 operation = getWdmOperationFactory()
				.createOperation(serviceName);
         provisionable = OtnConnectionTransformer
                 .transformPMDataToProvisionable(req, operation, true);
         operation.setUserLabel(provisionable.getUserlabel());
         String connName= req.getConnectionName();
         String connectionIds= req.getConnectionid();
         int size=0;
         if(null!=connectionIds) {
         String[] ids= connectionIds.split(",");
          size= ids.length;
         }
         String[] targetObjects = {( size+" Connections")};
         operation.logActivity("PM Modify operation", targetObjects, req);
         // Request ids of 10 or below are not applied; the operation keeps the id it was created
         // with, and only a warning is logged.
         if(req.getRequestId()>10) {
             ((WdmOperationImpl)operation).setRequestId(req.getRequestId());
         }else {
        	 log.warn("Default Request Id used instead of {}", req.getRequestId());
         }
        		

         OtnDeferredResult<OtnConnectionResponse> otnDeferred =
                 new OtnDeferredResult<OtnConnectionResponse>(
                         operation, getWdmI18nMessageFactory(), getLocale());
         result = otnDeferred.getDeferredResult();
         
         // The deferred result is created before this check so early failures can complete it
         // synchronously with a FAILURE response instead of leaving the request pending.
         if(!isPmInstalled) {
        	 otnConnectionResponse.setMessage("PM is not installed");
        	 otnConnectionResponse.setStatus("FAILURE");
        	 log.info("bulkpm : Pm is not installed skipping ...");
        	 result.setResult(otnConnectionResponse);
        	 return result;
         }
         
       //checking if 15MIN PM and 24Hr PM are disabled
         String pm24hrDisable=req.getPm24hr();
         String pm15minsDisable=req.getPm15min();
         // A value of "false" for either period is rejected before field validation, so this
         // message takes precedence over any invalid-field message.
         if("false".equalsIgnoreCase(pm24hrDisable)) {
        	 otnConnectionResponse.setMessage("PM cannot be disabled");
        	 otnConnectionResponse.setStatus("FAILURE");
        	 log.info("bulkpm : Pm cannot be disabled skipping ...");
        	 result.setResult(otnConnectionResponse);
        	 return result;
         }
         if("false".equalsIgnoreCase(pm15minsDisable)) {
        	 otnConnectionResponse.setMessage("PM cannot be disabled");
        	 otnConnectionResponse.setStatus("FAILURE");
        	 log.info("bulkpm : Pm cannot be disabled skipping ...");
        	 result.setResult(otnConnectionResponse);
        	 return result;
         }
         
       //start of mandatory fields validation
         Map<String,String> mandatoryFields= mandatoryFieldsAndTheirPossibleValues();
    	  
         List<String> emptyKeys= getEmptyKey(req,mandatoryFields);
         log.info("Empty keys received:: {}",emptyKeys);
         // only the first invalid field is reported
         for(String emptyKey : emptyKeys) {
        	 // Each entry is "<KEY> <reason>", where reason is "null", "empty" or the rejected
        	 // value. For example "PM15MIN maybe" yields "value of field PM15MIN cannot be maybe.
        	 // Try using any of these true,false".
        	 String[] keyValuepair= emptyKey.split(" ");
        	 // The connection id check emits "connectionid Invalid", whose first token is exactly
        	 // "connectionid". Keys from the field loop are uppercased ("CONNECTIONID null") and
        	 // never match this case-sensitive compare, so they fall through to the generic
        	 // messages below.
        	 if(keyValuepair[0].equals("connectionid")) {
        		 otnConnectionResponse.setMessage("Invalid connectionid");
        		 otnConnectionResponse.setStatus("FAILURE");
        	 result.setResult(otnConnectionResponse);
        	 return result;
        	 }
        	 if(keyValuepair[0].equalsIgnoreCase("connectionName")) {
        		 otnConnectionResponse.setMessage("value of field "+keyValuepair[0]+" is invalid");
        	 }
        	 else if(mandatoryFields.get(keyValuepair[0]).equals("any")) {
        		 otnConnectionResponse.setMessage("value of field "+keyValuepair[0]+" cannot be "+keyValuepair[1]);
        	 }else {
        		 otnConnectionResponse.setMessage("value of field "+keyValuepair[0]+" cannot be "+keyValuepair[1]+". Try using any of these "+mandatoryFields.get(keyValuepair[0]));
        	 }
        	 otnConnectionResponse.setStatus("FAILURE");
        	 log.info("bulkpm : validation failed so skipping...");
        	 result.setResult(otnConnectionResponse);
        	 return result;
         }    
         //end of mandatory fields validation
         
         OtnListenableWdmResponseHandler rx =
                 createWdmResponseListener();
         OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(
                 operation, getWdmI18nMessageFactory(), getLocale(),
                 otnDeferred);
         // The listener is told to also accept request ids matched by connection name, so job
         // updates for this connection reach the same deferred result.
         handler.getOtnConnectionJobUpdateResponseListener()
                 .acceptAdditionalRequestIdBasedOnConnectionName(connName);
         rx.setCallback(handler);
         CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                 .serviceRequest(
                         ConnectionLCServiceMessage
                                 .createConnectionWithHttpReq(
                                         operation.getRequest(),
                                         provisionable,getServletRequest()));
         // The listener is attached after the gateway call returns its future; the handler was
         // already set, so completion is routed to otnDeferred.
         rx.addListener(future);
         return result;
	

	}
	
	 /**
	  * Maps each uppercased field name to its comma-separated allowed values; "any" means only
	  * null and empty are rejected. A new map is built on each call.
	  */
	 public Map<String, String> mandatoryFieldsAndTheirPossibleValues() {
	        Map<String, String> fieldsAndValues = new HashMap<>();
	        fieldsAndValues.put("connectionid".toUpperCase(), "any");
	        fieldsAndValues.put("orderid".toUpperCase(), "any");
	        fieldsAndValues.put("ordernumber".toUpperCase(), "any");
	        fieldsAndValues.put("operation".toUpperCase(), "Bulk Modify PM,create,modifyroutepath,modifyroutetrail,addprotectionpath,addprotectiontrail,removeprotectionpath,removeprotectiontrail");
	        fieldsAndValues.put("pm15min".toUpperCase(), "true,false");
	        fieldsAndValues.put("pmdata15".toUpperCase(), "0,1,2");
	        fieldsAndValues.put("direction15".toUpperCase(), "0");
	        fieldsAndValues.put("tpmonitor15".toUpperCase(), "1,2");
	        fieldsAndValues.put("reportinfo15".toUpperCase(), "0,1,2");
	        fieldsAndValues.put("pm24hr".toUpperCase(), "true,false");
	        fieldsAndValues.put("pmdata24".toUpperCase(), "0,1,2");
	        fieldsAndValues.put("direction24".toUpperCase(), "0");
	        fieldsAndValues.put("tpmonitor24".toUpperCase(), "1,2");
	        fieldsAndValues.put("reportinfo24".toUpperCase(), "0,2");
	        fieldsAndValues.put("alarmEnable".toUpperCase(), "NOTSET,enable,disable,Enable,Disable");
	        fieldsAndValues.put("autoInService".toUpperCase(), "enable,disable,Enable,Disable");
	        fieldsAndValues.put("a1osnr".toUpperCase(), "NOTSET,Enable,Disable,enable,disable");
	        fieldsAndValues.put("a2osnr".toUpperCase(), "NOTSET,Enable,Disable,enable,disable");
	        fieldsAndValues.put("z1osnr".toUpperCase(), "NOTSET,Enable,Disable,enable,disable");
	        fieldsAndValues.put("z2osnr".toUpperCase(), "NOTSET,Enable,Disable,enable,disable");
	        fieldsAndValues.put("requestId".toUpperCase(), "any");
	        // The doubled comma yields an empty string in the split list, but empty values are
	        // rejected earlier in getEmptyKey, so it never admits a value.
	        fieldsAndValues.put("a1sigosnr".toUpperCase(), "NOTSET,Enable,Disable,,enable,disable");
	        fieldsAndValues.put("z1sigosnr".toUpperCase(), "NOTSET,Enable,Disable,,enable,disable");
	        return fieldsAndValues;
	    }
	
	 /**
	  * Returns "<KEY> <reason>" entries for fields that are null, empty or outside their allowed
	  * values, then checks the connection id against the browser. A conversion failure is only
	  * logged and leaves whatever entries were gathered.
	  */
	 public List<String> getEmptyKey(BulkPMRequest req,Map<String,String>mandatoryFields) {
	        log.info("Entered getEmptyKey ...");
	        List<String> emptyKey=new ArrayList<>();
	        String connectionId="";
	        String connectionName="";
		 try {
	        ObjectMapper tcaMapper = new ObjectMapper();
	        // Jackson converts the request bean to a map keyed by its serialized property names.
	        // Keys are compared uppercased against mandatoryFields, so property name casing does
	        // not matter there.
	        Map<String, Object> tcaMap = tcaMapper.convertValue(req, Map.class);
	        for (Map.Entry<String, Object> entry : tcaMap.entrySet()) {
	        	log.info("key found ::{}",entry.getKey());
	        	if(entry.getKey().equals("connectionid")) {
	        		connectionId=(String)entry.getValue();
	        	}		
	        	if(entry.getKey().equalsIgnoreCase("connectionName")) {
	        		log.info("connectionName key found ::");
	        		if(entry.getValue()!=null) {
	        		connectionName=(String)entry.getValue();
	        		log.info("connectionName value found :: {}",connectionName);
	        		}
	        	}
	        	if(mandatoryFields.containsKey(entry.getKey().toUpperCase())) {
	        	String[] values=mandatoryFields.get(entry.getKey().toUpperCase()).split(",");
	        	List<String> valuesList = Arrays.asList(values);
	        	if (entry.getValue()==null) {
	        		emptyKey.add(entry.getKey().toUpperCase()+" null");
	        	}
	        	else if(entry.getValue().equals("")) {
	        		emptyKey.add(entry.getKey().toUpperCase()+" empty");
	        	}
	        	else if(!valuesList.contains("any") && !valuesList.contains(entry.getValue())) {
	        		emptyKey.add(entry.getKey().toUpperCase()+" "+entry.getValue());
	        	}
	        	}
	        }
	        log.info("{}",emptyKey);
	        }
	        catch(Exception e) {
	        	log.info("modifyBulkConnection:5226: Exception while running getEmptyKey {}",e);
	        }
	        log.info("check-connectionid and connectionname validity");
	        // The id lookup runs only for a non-blank id; a non-numeric id throws in parseLong and
	        // is caught below, returning the field entries with no id error added.
	        if(connectionId!=null && !connectionId.trim().isEmpty()) {
	        log.info("check-connectionid validaity");
	        try {
	        NetworkConnection connectionDetails =otnConnBrowser.getNetworkConnectionById(Long.parseLong(connectionId));
	        
	        	// A missing name is reported before the existence check, so an unknown id with no
	        	// name yields "connectionName empty" rather than "connectionid Invalid".
	        	if(connectionName.isEmpty()) {
		        	log.info("check-connectionName validity");
		        	emptyKey.add("connectionName"+" "+"empty");
		        	return emptyKey;
	        	}
	        	else {
	        		if(connectionDetails!=null) {
	        		log.info("connection-retreived:: {}",connectionDetails.getName());
	        		log.info("connection-entered:: {}",connectionName);
	        		// The name must equal the stored name exactly (case-sensitive); on mismatch
	        		// the entered name becomes the reported reason.
	        		if(connectionDetails!=null && !(connectionName.equals(connectionDetails.getName()))) {
	        		log.info("alex-check::cName::4");	
	        		emptyKey.add("connectionName"+" "+connectionName);
	        		
	        	}
	        	return emptyKey;
	        	
	         	}	
	         	else {
	         		log.info("check-connection existence in DB");	
	         		// The space-separated form makes "connectionid" the first token, which the
	         		// caller treats as the invalid-id case.
	         		emptyKey.add("connectionid Invalid");
	         		return emptyKey;
	         	}
	        }
	      }
	      catch(Exception e) {
	      log.info("modifyBulkConnection:5244: Exception while retreiving connDetails {}",e);	
	      return emptyKey;
	      }
	    }	
	        return emptyKey;
	 }

	@Override
	public LLDPParamResponse retrieveLLDPParameterList(String connId) {
		LLDPParamResponse lldpParamResponse = new LLDPParamResponse();
		// Any failure is only logged, and an empty response without items is returned.
		try {
			log.info("Inside retrieveLLTPParameterList");
			List<LLDPParamInfo> lldpparamDetails = service.getLLDPParameter(connId);
			lldpParamResponse.setItems(lldpparamDetails);
			log.info("lldpParamResponse {}",lldpParamResponse);
		}catch (Exception ex) {
			log.error("Generic Exception occured while retrieving the LLDP Param values :", ex);
		}
		return lldpParamResponse;
	}

	@Override
	public DeferredResult<OtnSyncSwitchResponse> ModifyRCTemplate(RCTemplateData data) {
		  
		String serviceName = "ModifyRCTemplate";
		DeferredResult<OtnSyncSwitchResponse> result = null;
		WdmOperation operation = getWdmOperationFactory().createOperation(
				serviceName);

		String[] targetObjects = new String[] { data.getTemplatename() };

		// Logging is enabled explicitly before logActivity so this template change is recorded.
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation,
				getWdmI18nMessageFactory(), getLocale(), otnDeferred));
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(data);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.ModifyRCTemplate(wdmReq);
		CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
		rx.addListener(future);
		return result;
		
	}

	@Override
	public void pathSyncOnEntity(String sncId) {
		String serviceName = "PathSyncOnEntity";
		DeferredResult<OtnSyncSwitchResponse> result = null;
		WdmOperation operation = getWdmOperationFactory().createOperation(
				serviceName);

		String[] targetObjects = new String[] { sncId };

	
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(sncId);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.PathSyncOnEntity(wdmReq);
		// The returned future is not observed, so the outcome of the sync is never reported to the
		// caller; the deferred result built above is unused.
		gateWay.serviceRequest(message);
		

	}

	@Override
	public LatencyMeasurmentResponse retrieveLatencyMeasurementByConnection(
			ConnectionInputList connectionInputList) {
		
	    LatencyMeasurmentResponse response = new LatencyMeasurmentResponse();
	    
	    ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(connectionInputList);
		WdmRequest req = new WdmRequestImpl();
		req.setInputs(inputs);
		
		try {
    
		// On an exception the response is the freshly created one with only a status set, since
		// the assignment never happened.
		response = service.LatencyMeasurementValues(req);
		
		}
		catch (NullPointerException lx) {
			response.setStatus("NullPointer Failure");
			lx.printStackTrace();
		}catch (Exception lx) {
			response.setStatus("Exception Failure");
			lx.printStackTrace();
		}

        return response;
    
	
	}

	@Override
	public ComputeLatencyMeasurementResponse retrieveJobTaskByConnection(
			ConnectionInputList connectionInputList) {
		
	    ComputeLatencyMeasurementResponse response = new ComputeLatencyMeasurementResponse();
	    
	    ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(connectionInputList);
		WdmRequest req = new WdmRequestImpl();
		req.setInputs(inputs);
		
		try {
    

		response = service.JobTaskDetails(req);
		
		}
		catch (NullPointerException lx) {
			response.setMessage("NullPointer Failure");
			lx.printStackTrace();
		}catch (Exception lx) {
			response.setMessage("Exception Failure");
			lx.printStackTrace();
		}
        return response;
    
	
	}

	@Override
    public DeferredResult<JobStatusResponse> getJobStatusResponse(
    		Long connectionId,
            String connectionName,
    		 String requestId){    	
    	String serviceName = "CheckJobStatus";
        WdmOperation operation = getWdmOperationFactory()
                .createOperation(serviceName);
        ConnectionBrowserRequest connBrowserRequest = new ConnectionBrowserRequest();
        connBrowserRequest.setConnectionId(connectionId);
        connBrowserRequest.setConnectionName(connectionName);
        connBrowserRequest.setClientRequestId(requestId);
        OtnDeferredResult<JobStatusResponse> otnDeferred =
                new OtnDeferredResult<JobStatusResponse>(operation,
                        getWdmI18nMessageFactory(), getLocale());
        DeferredResult<JobStatusResponse> getJobStatusResponse = otnDeferred.getDeferredResult();
        OtnListenableWdmResponseHandler rx =
                createWdmResponseListener();
        rx.setCallback(new JobStatusResponseHandler(operation,
                getWdmI18nMessageFactory(), getLocale(), otnDeferred,
                connBrowserRequest));
        // Job status goes through the inventory channel gateway, unlike the modify operations that
        // use the action channel.
        CompletableFuture<WdmResponse> future = getWdmInventoryChannelGateway()
                .serviceRequest(
                        ConnectionLCServiceMessage.checkJobStatus(
                                operation.getRequest(), connBrowserRequest));
        rx.addListener(future);

        return getJobStatusResponse;
    }

	@Override
	public ComputeLatencyMeasurementResponse triggerLatencyMeasurementByInfo(
			ConnectionInputList connectionInputList,HttpServletRequest httpSession) {
		
		
	    ComputeLatencyMeasurementResponse response = new ComputeLatencyMeasurementResponse();
	    
	    // A null list only sets a message; processing continues and the service call's result or
	    // failure overwrites it.
	    if(null==connectionInputList) {
	    	response.setMessage("Invalid  Connection Id/Connection Name");	
	    }
	    
	    ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(connectionInputList);
		WdmRequest req = new WdmRequestImpl();
		req.setInputs(inputs);
		
		try {
    
		response = service.ComputeLatencyValue(req,httpSession);
		
		}
		catch (Exception lx) {
			response.setMessage("Unable to handle request.");
			response.setErrcde("500");
			response.setCompletionStatus_failed();
		}
		
	
        return response;
    
	
	}
	
	@Override
	public ComputeserviceTestingMeasurementResponse triggerPRBSandLatencyMeasurementByInfo(
			ConnectionInputList connectionInputList,String measurementType	
			,HttpServletRequest httpSession) {
		
		log.debug("Service Test Measurement Type : {} ",measurementType);
	    ComputeserviceTestingMeasurementResponse response = new ComputeserviceTestingMeasurementResponse();
	    
	    int idsize=0;
	    int nameSize=0;
	    String[]targetObjectsId= null;
	    String[]targetObjectsName= null;
	    if(connectionInputList.getConnectionIdList()!=null) {
	    	 idsize= connectionInputList.getConnectionIdList().size();
	    	 
	    }
	    if(connectionInputList.getConnectionNameList()!=null) {
	    	 nameSize= connectionInputList.getConnectionNameList().size();
	    	 
	    }
	    
	    // At most 24 ids and 24 names are accepted; each list is checked on its own, so 24 ids
	    // plus 24 names still pass. A null list counts as zero.
	    if(idsize <=24 && nameSize <=24) {
	    	// Only these three measurement types are dispatched, matched case-insensitively. A
	    	// null measurementType throws here, before any service call.
	    	if(measurementType.equalsIgnoreCase("PRBSandLatency") || measurementType.equalsIgnoreCase("ServiceTesting_BitErrorRateAndLatency") ||measurementType.equalsIgnoreCase("PRBSwithPM")) {
	    		ArrayList<Object> inputs = new ArrayList<Object>();
	    		inputs.add(connectionInputList);
	    		WdmRequest req = new WdmRequestImpl();
	    		req.setInputs(inputs);
	    		
	    		try {
	    	    
	    		response = service.ComputePRBSandLatencyValue(req,httpSession);
	    		
	    		}
	    		catch (NullPointerException lx) {
	    			response.setMessage("Invalid Connection Id/Connection Name");
	    			 log.debug("Service Test Exception : {} ",lx);
	    			lx.printStackTrace();
	    		}
	    		
	    	
	            return response;
	        
	    		
	
	    	}else {
	    		response.setMessage("Measurement Type is not valid");
	    		return response;
	    	}
	    	
	    	
	    }else {
	    	response.setMessage("The Maximum Number of Simultaneous Service Tests is 24. Please select fewer connections and try again.");	
	    	return response;
	    }
	
	}

}
