/*
 * Maps four PRBS error-measurement commands onto one asynchronous get-TP-with-additional-info
 * request and maps the reply back. mapCommand fills the request header, picks the source TP for
 * A-end commands or the sink TP for Z-end commands, and passes it to buildXosRequest, which builds
 * the message body and records an in-progress task on the command. mapSuccessResponse later parses
 * the XML reply, copies out the near-end BBE counter and completes that task. mapFailedResponse
 * marks the test, task and possibly the job as failed. Both response mappers need mapCommand to
 * have run first, because they read the task it stored through getInitialTaskInfo.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.lucent.oms.xml.naInterface.DsCommon_TPname_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameterList_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameters_T;
import com.lucent.oms.xml.naInterface.DsTPdata_TerminationPoint_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NVSList_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NameAndValueString_T;
import com.lucent.oms.xml.naInterface.Hdr_T;
import com.lucent.oms.xml.naInterface.Message_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_GetTPWithAdditionalInforesp_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_GetTPWithAdditionalInforqst_T;
import com.lucent.oms.xml.naInterface.types.OpRole_T;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingValidator;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.util.cmd.CommandJobUtil;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each lookup its own mapper. Apart from the static logger, the fields hold
 * only injected helpers, so no request data is kept between calls.
 */
@SuppressWarnings("rawtypes")
@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSErrorInsertionGetterMapper")
@Scope(value="prototype")
public class PSSPRBSErrorInsertionGetterMapper extends
        AbstractMapper {
	private static Logger logger = LoggerFactory.getLogger(PSSPRBSErrorInsertionGetterMapper.class);
    @Autowired
    private OtnTpUtil otnTpUtil;
    @Autowired
    private OtnNodeUtil otnNodeUtil;

    @Autowired
    CommandJobUtil commandJobUtil;  

    @Autowired
    @Qualifier(value = "otnConnBrowser")
    NetworkConnectionBrowser otnConnBrowser;
    
    @Autowired
    ServiceTestingValidator stValidator;
    
    @Autowired
    private ServiceTestingHelper stHelper;
    
   

    @SuppressWarnings("deprecation")
	public AsyncOperationRequestContext mapCommand(AbstractCmd command)
    {
      logger.debug("PSSPRBSErrorInsertionGetterMapper.java::: inside mapCommand to call TPmgr_I_getTPWithAdditionalInfo");
      AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();

      RequestHeader operationHeader = new RequestHeader();

      operationHeader.setClientName("NEMGR");
      operationHeader.setOperationName("TPmgr_I_getTPWithAdditionalInfo");
      operationHeader.setManagerName("XOS");

      // The command id is rendered as plain decimal text, for example 1042 becomes "1042".
      // buildXosRequest and mapSuccessResponse derive the same string, which ties the header, the
      // message body and the response to one command.
      String requestId = String.format("%d", command.getCommandEntity().getCommandid());
      operationHeader.setRequestId(requestId);
        
      logger.debug("operationHeader = {}", operationHeader);
      operCtx.setOperationHeader(operationHeader);
      
      ServiceTestingRequestData req = (ServiceTestingRequestData)command.getObjectActedUpon();
      Long connId = req.getConnectionId();
      logger.debug("PSSPRBSErrorInsertionGetterMapper processsing= {} ", connId);
      // tpdata stays null unless the command is one of the four subtypes tested below. Each check
      // is a separate if, but the subtypes are distinct, so at most one assignment applies: A-end
      // commands read the source TP and Z-end commands read the sink TP.
      TPData tpdata = null;
      
      if (command instanceof PSSPRBSErrorMeasurementRetInitACmd ){
    	  tpdata = req.getSourceTPData();
    	  logger.debug("PSSPRBSErrorInsertionGetterMapper RetInitACmd :: getting on SourceTP : {} ", tpdata);
      }
      
      if (command instanceof PSSPRBSErrorMeasurementRetInitZCmd ){
    	  tpdata = req.getSinkTPData();
    	  logger.debug("PSSPRBSErrorInsertionGetterMapper RetInitZCmd :: getting on sinkTP : {} ", tpdata);
      }
      
      if (command instanceof PSSPRBSInsertErrorRetrieveACmd ){
    	  tpdata = req.getSourceTPData();
    	  logger.debug("PSSPRBSErrorInsertionGetterMapper RetrieveACmd :: getting on SourceTP : {} ", tpdata);
      }
      
      if (command instanceof PSSPRBSInsertErrorRetrieveZCmd ){
    	  tpdata = req.getSinkTPData();
    	  logger.debug("PSSPRBSErrorInsertionGetterMapper RetrieveZCmd :: getting on sinkTP : {} ", tpdata);
      }

      // A NullPointerException raised while building is only logged, and the context is still
      // returned with whatever header and args were set before the failure. This happens, for
      // example, when tpdata stayed null or an NE lookup returned nothing.
      try {
    	  buildXosRequest(operCtx, command, tpdata);  
      }
      catch ( NullPointerException ex) {
          logger.error("Exception in buildxos request :: PSSPRBSErrorInsertionGetterMapper : {}", ex);
      }         
      
      return operCtx;
    }


	@SuppressWarnings({ "deprecation"})
	private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata) {
    	  logger.debug("PSSPRBSErrorInsertionGetterMapper tpdata = {}", tpdata);
    	  ServiceTestingRequestData req1 = (ServiceTestingRequestData)command.getObjectActedUpon();
          Message_T msg = new Message_T();
          Hdr_T hdr = new Hdr_T();
          hdr.setOpName("TPmgr_I_getTPWithAdditionalInfo");
          String requestId = String.format("%d", command.getCommandEntity().getCommandid());
          hdr.setOpReqId(requestId);
          Date myDate = new Date();
          // The request time is the current time in milliseconds since the epoch, written as
          // decimal text.
          String reqTime = ""+myDate.getTime();
          hdr.setOpReqTime(reqTime);
          hdr.setOpRole(OpRole_T.REQ);
          msg.setHdr(hdr);
          
          TPmgr_I_GetTPWithAdditionalInforqst_T messageContent = new TPmgr_I_GetTPWithAdditionalInforqst_T();
          DsCommon_TPname_T tpName = new DsCommon_TPname_T();
          
          String message = MessageFormat.format("PSSPRBSErrorInsertionGetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",
	        			tpdata.getTpType(), tpdata.getNbiInterfaceName(), tpdata.getTpName());
	        logger.debug(message);
	            // The TP type code decides which single name field carries the TP. Code 1 is
	            // filled as a CTP under its parent PTP, 2 fills only the FTP name and 0 fills only
	            // the PTP name. Any other code leaves all three unset, so only the NC and NE names
	            // are sent.
	            if(tpdata.getTpType() == 1) {
	            	// For the CTP case the PTP name comes from the native name of the parent PTP
	            	// of the OTN TP. The NBI interface name is preferred as the CTP name, and the
	            	// OTN TP's own interface name is the fallback when the NBI name is null.
	            	OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
	            	tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
	                if(tpdata.getNbiInterfaceName()!=null) {
	                	tpName.setCtpName(tpdata.getNbiInterfaceName());
	                }else {
	                	logger.debug("PSSPRBSErrorInsertionGetterMapper: CTP case with interfacename as {}  and PTP as {}",tp.getInterfacename(),otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
	                  tpName.setCtpName(tp.getInterfacename());
	                }
	                tpName.setFtpName(""); 
	                
	            }else if(tpdata.getTpType() == 2) {

	                tpName.setCtpName("");
	                tpName.setPtpName("");
	                tpName.setFtpName(tpdata.getTpName());
	               
	            }else if (tpdata.getTpType() == 0) {

	                tpName.setCtpName("");
	                tpName.setFtpName("");
	                tpName.setPtpName(tpdata.getTpName());
	            }

	            // The NE is resolved in two hops: the TP's NE handle gives an OTN node, whose NPR
	            // component NE id then gives the Ason_Ne. A null from either lookup throws here,
	            // and mapCommand catches that exception.
	            Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
	            logger.debug("PSSPRBSErrorInsertionGetterMapper tpdata.getNeId() = {} ::NprNEID= {}",tpdata.getNeId(), nprNeId);
	            
	            Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
	            logger.debug("PSSPRBSErrorInsertionGetterMapper asonNe = {}", asonNe);
	        	// The NC name wraps the EML domain id, so domain 7 gives "EML_7_SNA". The NE name
	        	// is the EML NE id as text.
	        	tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");
	        	tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
	        	
	        	messageContent.setTpName(tpName);
	            
	        	String direction = ServiceTestingHelper.errorinsertionDirection;
    			logger.debug("PSSPRBSErrorInsertionGetterMapper direction = {}", direction);
    			GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
    			
    			GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
    			// Ask the NE for the near-end BBE counter
    			if ( (command instanceof PSSPRBSInsertErrorRetrieveACmd) || (command instanceof PSSPRBSInsertErrorRetrieveZCmd) 
    					|| (command instanceof PSSPRBSErrorMeasurementRetInitACmd) || (command instanceof PSSPRBSErrorMeasurementRetInitZCmd)) {
    				
    				nvs.setName("retrieveParams");
    				nvs.setValue("ethernetTestRxNearEndBBE");
    				
    				
    			 }
    	        
    			// The name/value pair is appended after the check whatever its outcome. The check
    			// covers the same four subtypes that mapCommand selects TP data for.
    			nvsList.addGlobalDefs_NVSList_Telem(nvs);
    			messageContent.setAdditionalInfo(nvsList);    			
    												
	     msg.setTPmgr_I_GetTPWithAdditionalInforqst(messageContent);

          // The whole request travels as the only argument of the async operation, the Message_T
          // with its header and body.
          Object[] args = new Object[1];

          args[0] = msg;
          logger.debug("args = {}", args);

          operCtx.setArgs(args);
          
          // The new task is created against the job handle of the request. The name and details
          // set below are what the job list shows while the retrieval is in progress.
          Long taskId = req1.getJobHandle();
          String taskName ="";
          String taskDetails = "Retrieved NearEndRxBip8ErrorCount"; 
          String errorReason ="";
          // Each subtype gets its own task name stating the phase and end. For example, a Z-end
          // retrieve on connection 55 reads "Retrieve NearEndRxBip8ErrorCount For PSSPRBS on Z End
          // {NE:<ip>,version:<v>,ID:55,TpName:<tp>}".
          if(command instanceof PSSPRBSErrorMeasurementRetInitACmd ) {
          
          taskName = "Measure Init NearEndRxBip8ErrorCount For PSSPRBS on A End {NE:"+asonNe.getIpAddress()+
                  ",version:"+asonNe.getVersion()+",ID:"+req1.getConnectionId()+",TpName:"+tpdata.getTpName()+"}";
          }
          
          if(command instanceof PSSPRBSErrorMeasurementRetInitZCmd ) {
             
                       taskName = "Measure Init NearEndRxBip8ErrorCount For PSSPRBS on Z End {NE:"+asonNe.getIpAddress()+
                               ",version:"+asonNe.getVersion()+",ID:"+req1.getConnectionId()+",TpName:"+tpdata.getTpName()+"}";
                       }
          
          if(command instanceof PSSPRBSInsertErrorRetrieveACmd) {
             
                       taskName = "Retrieve NearEndRxBip8ErrorCount For PSSPRBS on A End {NE:"+asonNe.getIpAddress()+
                               ",version:"+asonNe.getVersion()+",ID:"+req1.getConnectionId()+",TpName:"+tpdata.getTpName()+"}";
                       }
          
          if(command instanceof PSSPRBSInsertErrorRetrieveZCmd ) {
             
                       taskName = "Retrieve NearEndRxBip8ErrorCount For PSSPRBS on Z End {NE:"+asonNe.getIpAddress()+
                               ",version:"+asonNe.getVersion()+",ID:"+req1.getConnectionId()+",TpName:"+tpdata.getTpName()+"}";
                       }
          
           TaskInfo taskInfo = new TaskInfo();
           taskInfo= commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS,
                  taskName, taskDetails, errorReason);
           // The response mappers read this task back through getInitialTaskInfo to complete it or
           // fail it, so it must be set before any reply is mapped.
           command.setInitialTaskInfo(taskInfo);  //Setting initial taskinfo into command object        
		
	}


	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response)
    {   
      logger.debug("PSSPRBSErrorInsertionGetterMapper :: mapSuccessResponse: start");

      BasicCommandResponse resp = new BasicCommandResponse();
      resp.setCmdVerb(command.getCommandVerb());
      // Completion status 1 is set before the reply is parsed. It is therefore the same whether or
      // not the counter is found.
      resp.setCompletionStatus(1);
      resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

      Object[] respObj = response.getOpResultArgs();
      logger.debug("Object Length : {}", respObj.length);
      // Only String result arguments are parsed; any other kind is skipped. Each is expected to be
      // the XML form of a Message_T that carries a get-TP-with-additional-info response.
      for (int i = 0; i < respObj.length; i++){

       if (respObj[i] instanceof String) {  
    	   String xosMsgStr = ((String)respObj[i]);
         LOG.debug("xosMsgStr  : {}", xosMsgStr);

         // The parsed object replaces the string in the response's own result array, then it is
         // cast to Message_T.
         respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
         Message_T responseObj = (Message_T)respObj[i];
         logger.debug("responseObj[i] = i={}OBj={}::{}",i, responseObj.getClass().getName(),  responseObj);
         TPmgr_I_GetTPWithAdditionalInforesp_T tpResp = responseObj.getTPmgr_I_GetTPWithAdditionalInforesp();
         DsTPdata_TerminationPoint_T tp = tpResp.getTp();         
         DsTPdata_LayeredParameterList_T layerParamList = tp.getTransmissionParams();
         int lpCount = layerParamList.getDsTPdata_LayeredParameterList_TelemCount();
         DsTPdata_LayeredParameters_T[] lpArray = layerParamList.getDsTPdata_LayeredParameterList_Telem();

         for (int k =0; k < lpCount; k++){
            DsTPdata_LayeredParameters_T lp = lpArray[k];
            GlobalDefs_NameAndValueString_T[] nvsArray = lp.getTransmissionParams().getGlobalDefs_NVSList_Telem();
            for (int nvsIndex = 0; nvsIndex < nvsArray.length; nvsIndex++){

              logger.debug("name is {}" , nvsArray[nvsIndex].getName() );
              logger.debug("value is {}" , nvsArray[nvsIndex].getValue() );
              // The parameter name is matched without regard to case. If several layers carry the
              // counter, the value from the last layer visited is the one kept.
              if("ethernetTestRxNearEndBBE".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
            		resp.getActualResponse().put("ethernetTestRxNearEndBBE",nvsArray[nvsIndex].getValue());
              }
            }
         }

       }
      }
      // The final details are the phase label followed by the counter. For example, an A-end
      // retrieve returning 42 gives "NearEndRxBip8ErrorCount : Measure Retrieve on A End::
      // Retrieve NearEndBip8RxError ::: NearEndBip8RxError :42".
      String taskDetails = updateTaskDetails(command);
      TaskInfo taskInfo = (TaskInfo)command.getInitialTaskInfo();   
      String direction = ServiceTestingHelper.errorinsertionDirection; 
       taskDetails +=":: Retrieve NearEndBip8RxError :";
       taskDetails +=":: NearEndBip8RxError :"+resp.getActualResponse().get("ethernetTestRxNearEndBBE");
      commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
      
      logger.debug("PSSPRBSErrorInsertionGetterMapper :: mapSuccessResponse :: end {}", resp.getActualResponse().size());
      return resp;
    }

    /**
     * Always returns the same fixed text; neither argument is read.
     */
    public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        logger.debug("PSSPRBSErrorInsertionGetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");
        return "GetTPWithAdditionalInfo is successful";
    }

    @Override
    public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        logger.debug("PSSPRBSErrorInsertionGetterMapper.java:: mapFailedResponse enter");                
        // The base mapper builds the failed response, and its error message becomes the failure
        // reason used below.
        BasicCommandResponse resp = super.mapFailedResponse(command, response);
        
        String direction = null;       
        // Starts at 1, so the single clog event below is sent with index "1".
        int msgIndex=1;
	      ServiceTestingRequestData req = (ServiceTestingRequestData)command.getObjectActedUpon();
	      // The server connection is used only to name the connection in the clog message. When it
	      // is null, the name is left empty.
	      NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.getConnectionId());
	      direction = ServiceTestingHelper.errorinsertionDirection;
	      
           TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
           String taskDetails = updateTaskDetails(command);  
           String errorReason = resp.getErrorMessage();
           Map<Long,List<TPData>> connId = req.getTrailConnIdMap();
           Long trailId=0l;
           // Mark the test as failed on every trail when the NE is down
           if(connId!=null && !connId.isEmpty()) {
           for (Map.Entry<Long, List<TPData>> entry : connId.entrySet()){
        	  
        	   trailId = entry.getKey();
        	   logger.debug("trailId :{}",trailId);
			// Per-trail failure updates are made only when the error text contains "NE is down"
			// and every id passed on is non-null. In that case each trail in the map is marked
			// failed under its own trail id.
			if(errorReason!=null && errorReason.contains("NE is down") && req!=null && req.getTestId()!=null && req.getConnectId()!=null && trailId!=null && req.getSupportedTestSignal()!=null) 			  			
				stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), trailId,direction,req.getSupportedTestSignal(),errorReason,req);
           }
           }
			
			// A generic "Unknown Error" reason is replaced by the helper's not-communicating text
			// before it is stored on the test and the task.
			if(errorReason.equalsIgnoreCase("Unknown Error")) {
				errorReason=ServiceTestingHelper.NE_NOT_COMMUNICATING;
			}
			// A connection id of 0 skips the connection-level failure update. The direction checks
			// only normalise case, so "both" becomes "Both" and "rx" becomes "Rx"; any other value
			// passes through unchanged.
			if(req.getConnectionId()!=0l)
			{ direction=ServiceTestingHelper.errorinsertionDirection;
			if("Both".equalsIgnoreCase(direction)) {
				direction="Both";
			}else if("Rx".equalsIgnoreCase(direction)) {
				direction="Rx";
			}
			stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(),direction,req.getSupportedTestSignal(),errorReason,req);
			}
           // The own task is marked failed with its phase label and reason, and its parent task is
           // given a failure status.
           commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
           commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
           commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
           
           
           // The job is closed only when no sibling task under the same parent is still pending.
           // Then the connection-level task is failed, the job is aborted and the clog session is
           // ended as Failed after one error event.
           if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId()))
           {
               commandJobUtil.updateTaskWithStatus(req.getConnectionId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
               commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
               stValidator.updateClogEvent(req.getSessionId(),req.getRequestId(), String.valueOf(msgIndex++), RequestType.Error, "PSSPRBS Error Insertion is failed "+(serverConn != null ? serverConn.getName() : ""), new String[] {"PSSPRBS Error Insertion validation failed"},req.getIsUser());
					    
					    stValidator.stopClogEvent(req.getSessionId(),req.getRequestId(),  RequestStatus.Failed,req.getIsUser()); 
           }
           
      logger.info("PSSPRBSErrorInsertionGetterMapper.java:: mapFailedResponse end");
		
        return resp;

    }


    /**
     * Returns the phase label for the four subtypes and an empty string for any other command. It
     * is shared by the success path and the failure path, so both write the same label.
     */
    private String updateTaskDetails(AbstractCmd command) {
        String taskDetails = "";

        if (command instanceof PSSPRBSErrorMeasurementRetInitACmd)
        {
            taskDetails = "NearEndRxBip8ErrorCount : Measure Init on A End";
        }
        if (command instanceof PSSPRBSErrorMeasurementRetInitZCmd)
        {
            taskDetails = "NearEndRxBip8ErrorCount : Measure Init on Z End";
        }
        
        if (command instanceof PSSPRBSInsertErrorRetrieveACmd)
        {
            taskDetails = "NearEndRxBip8ErrorCount : Measure Retrieve on A End";
        }
        if (command instanceof PSSPRBSInsertErrorRetrieveZCmd)
        {
            taskDetails = "NearEndRxBip8ErrorCount : Measure Retrieve on Z End";
        }
        
        return taskDetails;
    }
}
