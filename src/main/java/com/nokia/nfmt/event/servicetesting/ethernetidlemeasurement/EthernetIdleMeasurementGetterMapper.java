/*
 * Turns an Ethernet idle measurement command into an asynchronous TPmgr_I_getTPWithAdditionalInfo
 * request to XOS, then maps the reply back into a command response and job-list task updates.
 * mapCommand picks the A-end (source) or Z-end (sink) TP by command class. buildXosRequest then
 * builds the TP name and the list of counters to read, and creates an in-progress task that it
 * stores on the command as initial task info. mapSuccessResponse copies six BBE/UAS counters into
 * the response map and marks that task completed. mapFailedResponse marks the task failed, records
 * test failures and, when no sibling task is pending, aborts the job. Both response mappers read
 * the task info set by mapCommand, so mapCommand must run first on the same command.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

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
import java.util.Map.Entry;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Maps Ethernet idle measurement retrieval commands to TPmgr_I_getTPWithAdditionalInfo requests.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementGetterMapper")
@Scope("prototype")
public class EthernetIdleMeasurementGetterMapper extends AbstractMapper {
    private static Logger logger = LoggerFactory.getLogger(EthernetIdleMeasurementGetterMapper.class);

    @Autowired
    private OtnTpUtil otnTpUtil;

    @Autowired
    private OtnNodeUtil otnNodeUtil;
    /**
     * Creates the job-list task in buildXosRequest and updates task and job states in both
     * response mappers.
     */
    @Autowired
    CommandJobUtil commandJobUtil;
   
    /**
     * Connection browser bean chosen by qualifier; it is used only in mapFailedResponse, to put
     * the connection name into the failure log event.
     */
    @Autowired    
    @Qualifier("otnConnBrowser")
    NetworkConnectionBrowser otnConnBrowser;
    /**
     * Writes and stops the client log event once the whole job has failed.
     */
    @Autowired   
    ServiceTestingValidator stValidator;
    /**
     * Records failed tests in the service-testing tables and supplies the configured BBE
     * monitoring direction in mapFailedResponse.
     */
    @Autowired    
    private ServiceTestingHelper stHelper;



    /**
     * Build the async operation request Context
     */
    @Override
    public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
    	logger.debug("EthernetIdleMeasurementGetterMapper.java::: inside mapCommand to call TPmgr_I_getTPWithAdditionalInfo");
        // Create the AsyncOperationRequest Context
    	 AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
    	 
        // Set the operationHeader
    	 RequestHeader operationHeader = new RequestHeader();
         operationHeader.setClientName("NEMGR");
         operationHeader.setManagerName("XOS");
         operationHeader.setOperationName("TPmgr_I_getTPWithAdditionalInfo");
         // The command id is formatted as a decimal string, e.g. 42 becomes "42"; the same value
         // goes into the XML header in buildXosRequest and into the response request id in
         // mapSuccessResponse.
         String requestId =String.format("%d", command.getCommandEntity().getCommandid());
         operationHeader.setRequestId(requestId);
         logger.debug("operationHeader = {}", operationHeader);
         operCtx.setOperationHeader(operationHeader);
         
         
         // The object acted upon must be a ServiceTestingRequestData, otherwise this cast throws
         // ClassCastException.
         ServiceTestingRequestData req = (ServiceTestingRequestData)command.getObjectActedUpon();
         Long connId = req.getConnectionId();
         logger.debug("EthernetIdleMeasurementGetterMapper processsing= {} ", connId);
         
         // A command that is none of the four A or Z types leaves tpdata null, which fails inside
         // buildXosRequest and is rethrown below.
         TPData tpdata = null;
         // A-end commands, both Retrieve and RetInit, read the source TP and Z-end commands read
         // the sink TP; the checks are separate ifs, so if several matched, the last matching one
         // would win.
         if (command instanceof EthernetIdleMeasurementRetrieveACmd) {
       	  tpdata = req.getSourceTPData();
     	  logger.debug("EthernetIdleMeasurementGetterMapper :: getting on sourceTP : {}", tpdata);
         }
         if (command instanceof EthernetIdleMeasurementRetInitACmd) {
         	  tpdata = req.getSourceTPData();
       	  logger.debug("EthernetIdleMeasurementGetterMapper Init :: getting on sourceTP : {} ", tpdata);

           }
         
         if (command instanceof EthernetIdleMeasurementRetrieveZCmd) {
           	  tpdata = req.getSinkTPData();
         	  logger.debug("EthernetIdleMeasurementGetterMapper :: getting on sinkTp : {}", tpdata);
             }
         
         if (command instanceof EthernetIdleMeasurementRetInitZCmd) {
         	  tpdata = req.getSinkTPData();
       	  logger.debug("EthernetIdleMeasurementGetterMapper Init :: getting on sinkTp : {} ", tpdata);
               }
         
         
         // Only a NullPointerException is caught, such as one from a missing TP, node or EML
         // record. It is logged and rethrown, because a context without args and initial task
         // info cannot be used by the later response mappers.
         try{
        	 buildXosRequest(operCtx, command,tpdata);

         }
         catch(NullPointerException ex){
        			logger.error("Exception in buildxos request :: PRBSGetterMapper : {}", ex);
        			throw ex;
         }
          
         // Returns the header plus the XOS message args; as a side effect, buildXosRequest has
         // also stored the initial task info on the command.
         return operCtx;

    }



	
    /**
     * Builds the XOS request message for the given TP and registers the task for it.
     */
    private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata) {
    	logger.debug("EthernetIdleMeasurementGetterMapper tpdata = {}", tpdata);
    	ServiceTestingRequestData reqData = (ServiceTestingRequestData)command.getObjectActedUpon();
    	Message_T msg = new Message_T();
    	Hdr_T hdr = new Hdr_T();
		hdr.setOpName("TPmgr_I_getTPWithAdditionalInfo");
		// The header repeats the command id as request id, and opReqTime is the current epoch time
		// in milliseconds as a decimal string, e.g. one second after the epoch gives "1000".
		String requestId =String.format("%d", command.getCommandEntity().getCommandid());
    	 hdr.setOpReqId(requestId);
    	 Date myDate = new Date();
      	String reqTime = ""+myDate.getTime();
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);
		msg.setHdr(hdr);
		
		TPmgr_I_GetTPWithAdditionalInforqst_T messageContent = new TPmgr_I_GetTPWithAdditionalInforqst_T();
		
		DsCommon_TPname_T tpName = new DsCommon_TPname_T();
		String message=MessageFormat.format("EthernetIdleMeasurementGetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",tpdata.getTpType(),tpdata.getNbiInterfaceName(),tpdata.getTpName());
		logger.debug(message);
		// The TP name fields depend on tpType: 1 fills PTP from the physical TP that owns the OTN
		// TP plus a CTP name, 2 fills only FTP from tpName, and 0 fills only PTP from tpName; any
		// other type sets none of the three.
		if(tpdata.getTpType()==1 )
		{
		OtnTp tp=otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
		tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
		
		// The CTP name prefers the NBI interface name carried in the request data and falls back
		// to the OTN TP's own interface name.
		if(tpdata.getNbiInterfaceName()!=null)
		{
			tpName.setCtpName(tpdata.getNbiInterfaceName());
		}
		else{
		logger.debug("EthernetIdleMeasurementGetterMapper: CTP case with interfacename as {}  and PTP as {}",tp.getInterfacename(),otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
		tpName.setCtpName(tp.getInterfacename());
		}
		tpName.setFtpName("");
		
		}
		else if(tpdata.getTpType()==2)
		{
			tpName.setCtpName("");
			tpName.setPtpName("");
			tpName.setFtpName(tpdata.getTpName());
		}
		else if(tpdata.getTpType()==0)
		{
			
			tpName.setCtpName("");
			tpName.setFtpName("");
			tpName.setPtpName(tpdata.getTpName());

		}
		// The NE identity takes two lookups: node handle to NPR component NE id, then that id to
		// the Ason_Ne EML record; a null result from either is dereferenced here and throws the
		// NullPointerException that mapCommand logs and rethrows.
		Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
		logger.debug("EthernetIdleMeasurementGetterMapper tpdata.getNeId() = {} ::NprNEID= {}", tpdata.getNeId(),nprNeId);
		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
		logger.debug("EthernetIdleMeasurementGetterMapper asonNe = {}", asonNe);
		// The NC name embeds the EML domain id, e.g. domain 3 gives "EML_3_SNA"; the NE name is
		// the EML NE id as a string.
		tpName.setNcName("EML_"+asonNe.getEmlDomId()+"_SNA");
		tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
		messageContent.setTpName(tpName);
		
	
		// Both stays the direction only when custom testing is on and the signal is null or
		// neither ETHERNETIDLE nor PSSPRBS; non-custom testing and the ETHERNETIDLE signal take
		// bbeDirection, PSSPRBS takes customberDirection, and signal names are compared ignoring
		// case.
		String direction = "Both";
		
    	// Reads the same request object as reqData above.
    	ServiceTestingRequestData req = (ServiceTestingRequestData)command.getObjectActedUpon();
    	logger.debug("ethernetIdlemeasurementgetterMapper customServicetesting:{}",req.isCustomServiceTesting());
    	logger.debug("ethernetIdlemeasurementgetterMapper supportedTestSignal:{}",req.getSupportedTestSignal());
    	if(!req.isCustomServiceTesting()){ 
			direction = ServiceTestingHelper.bbeDirection;
		}else if (req.isCustomServiceTesting() && req.getSupportedTestSignal() != null && req.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
    		direction = ServiceTestingHelper.bbeDirection;
    	}
		    	else if (req.isCustomServiceTesting() && req.getSupportedTestSignal() != null && req.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))
		    	{
		    		direction = ServiceTestingHelper.customberDirection;
		    	}
		    	logger.debug("EthernetIdleMeasurementGetterMapper direction = {}", direction);
		    // One name/value pair lists the counters to read, joined by '&': Both asks for all
		    // four BBE counters and both UAS counters, Rx asks for the Rx BBE and UAS counters,
		    // and Tx asks only for the Tx BBE counters; a direction matching none of the three
		    // adds the pair with neither name nor value set.
		    GlobalDefs_NVSList_T nvsList = new  GlobalDefs_NVSList_T();
		    GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
		    // parameters to retrieve depend on the monitoring direction
		    if("Both".equalsIgnoreCase(direction)){
		    	nvs.setName("retrieveParams");
				nvs.setValue("ethernetTestRxNearEndBBE&ethernetTestRxFarEndBBE&ethernetTestTxNearEndBBE&ethernetTestTxFarEndBBE&serviceTestOdukRxNeUAS&serviceTestOdukRxFeUAS");
		    }
			else if("Rx".equalsIgnoreCase(direction)){
		    		nvs.setName("retrieveParams");
		    		nvs.setValue("ethernetTestRxNearEndBBE&ethernetTestRxFarEndBBE&serviceTestOdukRxNeUAS&serviceTestOdukRxFeUAS");
		    	}
				else if("Tx".equalsIgnoreCase(direction)){
		    		nvs.setName("retrieveParams");
		    		nvs.setValue("ethernetTestTxNearEndBBE&ethernetTestTxFarEndBBE");
				}
		    
			nvsList.addGlobalDefs_NVSList_Telem(nvs);
			messageContent.setAdditionalInfo(nvsList);
			msg.setTPmgr_I_GetTPWithAdditionalInforqst(messageContent);

			// The XOS message is the single operation argument.
			Object[] args = { msg };
		    
			logger.debug("args = {}",args);
			operCtx.setArgs(args);
			// The task is created under the job handle carried by the request data.
			Long taskId = reqData.getJobHandle();
	        String taskName = "";
	        String taskDetails = "Retrieved BBE measurement and UAS";
	        String errorReason = "";
	        if (command instanceof EthernetIdleMeasurementRetrieveACmd)
	        {
	            taskName = "Measure BBE and UAS {NE:"+ asonNe.getIpAddress()+ ",version:"+asonNe.getVersion()+ ",ID:" + reqData.getConnectionId()+",TpName:"+ tpdata.getTpName()+"}";
	            
	        }
	        
	        if (command instanceof EthernetIdleMeasurementRetInitACmd)
	        {
	            taskName = "Measure Init BBE and UAS {NE:"+ asonNe.getIpAddress()+ ",version:"+asonNe.getVersion()+ ",ID:" + reqData.getConnectionId()+",TpName:"+ tpdata.getTpName() +"}";
	            
	        }
	        
	        if (command instanceof EthernetIdleMeasurementRetrieveZCmd)
	        {
	            taskName = "Measure BBE and UAS {NE:"+ asonNe.getIpAddress()+ ",version:"+asonNe.getVersion()+ ",ID:" + reqData.getConnectionId()+",TpName:"+ tpdata.getTpName() +"}";
	            
	        }
	        
	        if (command instanceof EthernetIdleMeasurementRetInitZCmd)
	        {
	            taskName = "Measure Init BBE and UAS {NE:"+ asonNe.getIpAddress()+ ",version:"+asonNe.getVersion()+ ",ID:" + reqData.getConnectionId()+",TpName:"+ tpdata.getTpName() +"}";
	            
	        }
			
	        TaskInfo taskInfo = new TaskInfo();
			// The freshly built TaskInfo is replaced by the one returned from
			// createTaskInfoDetails, created in the in-progress state.
			taskInfo = commandJobUtil.createTaskInfoDetails(taskId,JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS,taskName,taskDetails,errorReason);
			
			// Stored on the command so that mapSuccessResponse and mapFailedResponse can update
			// the same task through its handle.
			command.setInitialTaskInfo(taskInfo);
			}



    /**
     * Build the general command response based on the
     * response of the async operation.
     */
    @Override
    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
    	logger.debug("EthernetIdleMeasurementGetterMapper :: mapSuccessResponse: start");
    	BasicCommandResponse resp = new BasicCommandResponse();
        resp.setCmdVerb(command.getCommandVerb());
        // Completion status is set to 1 up front, and nothing later in this method changes it.
        resp.setCompletionStatus(1);
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
        
        // Only String elements are treated as XML replies; each one is converted to a Message_T
        // and written back into the same array slot, while other element types are left as they
        // are.
        Object[] respObj = response.getOpResultArgs();
        logger.debug("Object Length : {}", respObj.length);
        
        for(int i=0;i<respObj.length;i++){
        	if( respObj[i] instanceof String) {
        		String xosMsgStr = (String)respObj[i];
        		LOG.debug("xosMsgStr  : {}", xosMsgStr);
        		respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
        		Message_T responseObj= (Message_T) respObj[i];
        		logger.debug("responseObj[i] = i={}OBj={}::{}",i,responseObj.getClass().getName(),responseObj);
        		//TPwithAdditionalInfo response parsing
        		TPmgr_I_GetTPWithAdditionalInforesp_T tpResp = responseObj.getTPmgr_I_GetTPWithAdditionalInforesp();
        		DsTPdata_TerminationPoint_T tp = tpResp.getTp();
        		DsTPdata_LayeredParameterList_T layerParamList = tp.getTransmissionParams();
        		// Loops up to the reported element count, not the array length.
        		int lpCount = layerParamList.getDsTPdata_LayeredParameterList_TelemCount();
        		DsTPdata_LayeredParameters_T[] lpArray = layerParamList.getDsTPdata_LayeredParameterList_Telem();
        			for(int k=0;k<lpCount;k++){
        				DsTPdata_LayeredParameters_T lp = lpArray[k];
        				 GlobalDefs_NameAndValueString_T[] nvsArray = lp.getTransmissionParams().getGlobalDefs_NVSList_Telem();
        				 
        				 //setting NVS array into respMap
        				 for(int nvsIndex=0;nvsIndex<nvsArray.length;nvsIndex++){
        	        			logger.debug("name is {}", nvsArray[nvsIndex].getName());
        	        			logger.debug("value is {}", nvsArray[nvsIndex].getValue());
        	        			// Names are matched ignoring case but stored under fixed keys,
        	        			// e.g. "ETHERNETTESTRXNEARENDBBE" is stored as
        	        			// ethernetTestRxNearEndBBE; other names are ignored, and a name
        	        			// repeated in a later layer overwrites the earlier value.
        	        			if("ethernetTestRxNearEndBBE".equalsIgnoreCase(nvsArray[nvsIndex].getName()))
        	        				resp.getActualResponse().put("ethernetTestRxNearEndBBE", nvsArray[nvsIndex].getValue());
        	        			if("ethernetTestRxFarEndBBE".equalsIgnoreCase(nvsArray[nvsIndex].getName()))
        	        				resp.getActualResponse().put("ethernetTestRxFarEndBBE", nvsArray[nvsIndex].getValue());
        	        			if("ethernetTestTxNearEndBBE".equalsIgnoreCase(nvsArray[nvsIndex].getName()))
        	        				resp.getActualResponse().put("ethernetTestTxNearEndBBE", nvsArray[nvsIndex].getValue());
        	        			if("ethernetTestTxFarEndBBE".equalsIgnoreCase(nvsArray[nvsIndex].getName()))
        	        				resp.getActualResponse().put("ethernetTestTxFarEndBBE", nvsArray[nvsIndex].getValue());
        	        			if("serviceTestOdukRxNeUAS".equalsIgnoreCase(nvsArray[nvsIndex].getName()))
        	        				resp.getActualResponse().put("serviceTestOdukRxNeUAS", nvsArray[nvsIndex].getValue());
        	        			if("serviceTestOdukRxFeUAS".equalsIgnoreCase(nvsArray[nvsIndex].getName()))
        	        				resp.getActualResponse().put("serviceTestOdukRxFeUAS", nvsArray[nvsIndex].getValue());
        	        		}
    				}
        		}
    			
        }

        //job details for successful command response
		String taskDetails = updateTaskDetails(command) ;
  
		// The task info that buildXosRequest stored during mapCommand.
		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();

		// The summary appends only the Rx BBE and UAS values, and a missing key prints as "null",
		// e.g. a Tx-only read gives "Rx Near End BBE :null"; the Tx BBE values stay in the
		// response map only.
		taskDetails += ":: Rx Near End BBE :"+ (resp.getActualResponse().get("ethernetTestRxNearEndBBE")) + ", Rx Far End BBE :"+ resp.getActualResponse().get("ethernetTestRxFarEndBBE") + 
				", Rx Near End UAS :"+(resp.getActualResponse().get("serviceTestOdukRxNeUAS"))+ ", Rx Far End UAS :"+ (resp.getActualResponse().get("serviceTestOdukRxFeUAS"));
		// Marks the task completed with the per-end details text plus the counter summary.
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
        logger.debug("EthernetIdleMeasurementGetterMapper :: mapSuccessResponse :: end {}", resp.getActualResponse().size());
        return resp;
	}



	
	/**
	 * Returns fixed text whatever the response holds.
	 */
	@Override
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command,
			AsyncOperationResponseContext response) {
		logger.debug("EthernetIdleMeasurementGetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");
		return "GetTPWithAdditionalInfo is successful";
	}

	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command,AsyncOperationResponseContext response) {
		logger.debug("EthernetIdleMeasurementGetterMapper.java:: mapFailedResponse enter");
		// The base mapper builds the failed response, including the error message used below.
		BasicCommandResponse resp=super.mapFailedResponse(command, response);
		// Used once as the log event message index, so the event is numbered "1".
		int msgIndex = 1;
		ServiceTestingRequestData req = (ServiceTestingRequestData) command
				.getObjectActedUpon();
		// The connection is looked up only for its name in the failure log event; a null
		// connection leaves the name suffix empty.
		NetworkConnection serverConn = otnConnBrowser
				.getNetworkConnectionById(req.getConnectionId());
		String direction = "Both";

		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();

		String taskDetails = updateTaskDetails(command);
		String errorReason =  resp.getErrorMessage();

		// For each trail in the trail map, an error containing "NE is down" with test id, connect
		// id and signal present is recorded against the trail id; direction is still Both at this
		// point, and a null or empty map skips this step.
		Map<Long, List<TPData>> connId = req.getTrailConnIdMap();
		Long trailId = 0L;
		if ( connId != null && !connId.isEmpty() ) {
			Set<Entry<Long, List<TPData>>> connDetails = connId.entrySet();
			for (Entry<Long, List<TPData>> entry : connDetails) {
				trailId = entry.getKey();
				logger.debug("trailId :{}", trailId);
				if(errorReason!=null && errorReason.contains("NE is down") && req!=null && req.getTestId()!=null && req.getConnectId()!=null && trailId!=null && req.getSupportedTestSignal()!=null)
					{
					stHelper.updateTablesWhenTestFails(req.getTestId(),
							req.getConnectId(), trailId, direction, req.getSupportedTestSignal(),errorReason,req);
					}
				
			}
		}
		// "Unknown Error", in any case, is replaced by NE_NOT_COMMUNICATING before the
		// connection-level record and the task error reason use it.
		if (errorReason.equalsIgnoreCase("Unknown Error")) {
			errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
		}
		
		
		// The connection-level failure is recorded only for a non-zero connection id; for the four
		// measurement commands the direction comes from the helper, with Both, Rx and Tx rewritten
		// to fixed case, e.g. "rx" becomes "Rx", and any other value passed on unchanged.
		if ( req.getConnectionId() != 0L ) {
			if (command instanceof EthernetIdleMeasurementRetrieveACmd || command instanceof EthernetIdleMeasurementRetInitACmd
					|| command instanceof EthernetIdleMeasurementRetrieveZCmd
					|| command instanceof EthernetIdleMeasurementRetInitZCmd) {
				direction = stHelper.getBBEMonitoringDirection();

				if ("Both".equalsIgnoreCase(direction)) {
					direction = "Both";
				} else if ("Rx".equalsIgnoreCase(direction)) {
					direction = "Rx";
				} else if ("Tx".equalsIgnoreCase(direction)) {
					direction = "Tx";
				}
			}
			stHelper.updateTablesWhenTestFails(req.getTestId(),
					req.getConnectId(), req.getConnectionId(), direction,
					req.getSupportedTestSignal(),errorReason,req);	
		}


		// The task is marked failed with the per-end details text, without counter values, and the
		// error reason is stored separately; then the parent task is flagged as failed.
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(),
				JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(),
				errorReason);

		commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
				JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

		// Only when no task under the same parent is still pending does the job close: the
		// connection task is set to failure, the job is aborted, and the client log event is
		// written as an error and stopped, so the last sibling to finish ends the job.
		if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())) {

			commandJobUtil.updateTaskWithStatus(req.getConnectionId(),
					JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
			commandJobUtil.updateJobWithStatus(req.getJobId(),
					JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
			stValidator.updateClogEvent(req.getSessionId(),
					req.getRequestId(), String.valueOf(msgIndex++),
					RequestType.Error,
					"Ethernet Idle Measurement is failed "+ (serverConn != null ? serverConn.getName() : ""),new String[]{"Ethernet Idle Measurement validation failed"}, req.getIsUser());
			stValidator.stopClogEvent(req.getSessionId(), req.getRequestId(),
					RequestStatus.Failed, req.getIsUser());
		}
		logger.info("EthernetIdleMeasurementGetterMapper.java:: mapFailedResponse end");
		return resp;
	}	
	
	  /**
	   * Picks the per-end task details text by command class, e.g. a RetInitZ command gives "ODU
	   * BBE and UAS Test : Measure Init BBE and UAS on Z End"; any other command type gives an
	   * empty string.
	   */
	  private String updateTaskDetails(AbstractCmd command)
	    {
	        String taskDetails = "";
	        if (command instanceof EthernetIdleMeasurementRetrieveACmd)
	        {
	            taskDetails = "ODU BBE and UAS Test : Measure BBE and UAS on A End";
	        }
	        
	        if (command instanceof EthernetIdleMeasurementRetInitACmd)
	        {
	            taskDetails = "ODU BBE and UAS Test : Measure Init BBE and UAS on A End";
	        }
	        
	        if (command instanceof EthernetIdleMeasurementRetrieveZCmd)
	        {
	            taskDetails = "ODU BBE and UAS Test : Measure BBE and UAS on Z End";
	        }
	        
	        if (command instanceof EthernetIdleMeasurementRetInitZCmd)
	        {
	            taskDetails = "ODU BBE and UAS Test : Measure Init BBE and UAS on Z End";
	        }

	        return taskDetails;
	    }

}
