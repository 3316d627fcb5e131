/*
 * Maps A-end and Z-end PSS PRBS measurement retrieve commands to an asynchronous
 * TPmgr_I_getTPWithAdditionalInfo request, and maps the replies back into command responses and
 * job and task records. mapCommand reads the ServiceTestingRequestData attached to the command and
 * picks the source or sink TP by command class. buildXosRequest then fills the XML message and
 * stores an in-progress TaskInfo on the command. mapSuccessResponse and mapFailedResponse both
 * read that TaskInfo back through getInitialTaskInfo, so mapCommand must have run for the same
 * command before either of them. On success, the PRBS counters in the reply are collected into the
 * response map and the task is completed; on failure, the task, its parent, and possibly the job
 * and clog session are marked failed.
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
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope makes Spring create a new mapper instance for each lookup instead of sharing
 * one.
 */
@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.BERMeasurementGetterMapper")
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class BERMeasurementGetterMapper extends  AbstractMapper{
	
	
	    private static Logger logger = LoggerFactory.getLogger(BERMeasurementGetterMapper.class);

	    @Autowired
	    private OtnTpUtil otnTpUtil;
	    
	    @Autowired
	    private OtnNodeUtil otnNodeUtil;
	    
	    @Autowired
	    CommandJobUtil commandJobUtil;
	    
	    /**
	     * The bean chosen by this qualifier is used only in mapFailedResponse, to put the
	     * connection name into the clog error event.
	     */
	    @Autowired
	    @Qualifier("otnConnBrowser")
	    NetworkConnectionBrowser otnConnBrowser;
	    
	    @Autowired
	    ServiceTestingValidator stValidator;
		
	    @Autowired
		private ServiceTestingHelper stHelper;
	    
	    /**
	     * Builds the operation header, picks the TP to query and delegates the XML payload to
	     * buildXosRequest. A-end commands use the source TP and Z-end commands use the sink TP;
	     * any other command class leaves tpdata null.
	     */
	    public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
        	
            logger.debug("BERMeasurementGetterMapper.java::: inside mapCommand to call TPmgr_I_getTPWithAdditionalInfo");
            AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
            RequestHeader operationHeader = new RequestHeader();

            operationHeader.setClientName("NEMGR");
            operationHeader.setManagerName("XOS");
            operationHeader.setOperationName("TPmgr_I_getTPWithAdditionalInfo");

            // The request id is the command id as a decimal string, for example command id 42
            // gives "42". buildXosRequest puts the same value in the XML header.
            String requestId = String.format("%d",command.getCommandEntity().getCommandid());

            operationHeader.setRequestId(requestId);
            logger.debug( "operationHeader = {}",operationHeader);
            operCtx.setOperationHeader(operationHeader);

            ServiceTestingRequestData req = (ServiceTestingRequestData)command.getObjectActedUpon();
            String testDirection = req.getTestDirection();
			boolean customSt = req.isCustomServiceTesting();
			Long connId = req.getConnectionId();
			logger.debug("BERMeasurementGetterMapper processsing= {} ",connId);
            TPData tpdata = null;
            
            if (command instanceof PSSPRBSMeasurementRetrieveAendCmd){
            	tpdata = req.getSourceTPData();
            	logger.debug("BERMeasurementGetterMapper :: getting on sourceTP : {}", tpdata);
            }else if (command instanceof PSSPRBSMeasurementRetrieveZendCmd){
            	tpdata = req.getSinkTPData();
            	logger.debug("BERMeasurementGetterMapper :: getting on sinkTp : {}", tpdata);
            }	
            
               // A NullPointerException while building the payload is logged and the context is
               // still returned; if the exception comes before the args are set, the context has
               // none.
               try{
            	  buildXosRequest(operCtx, command, tpdata, testDirection, customSt);
               }catch(NullPointerException ex){
            	   logger.error("Exception in buildxos request :: BERMeasurementGetterMapper : {}",ex);
               }
            
            return operCtx;
        }
	    
	   
	    
	    /**
	     * Fills a Message_T whose header repeats the operation name and request id, stamps the
	     * request time, and carries a TP name plus a retrieveParams entry. It also creates the
	     * task record that the response mappers update later.
	     */
	    private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata, String testDirection, boolean customSt){
	    	
	    	logger.debug("BERMeasurementGetterMapper tpdata = {}", tpdata);
		   	      ServiceTestingRequestData req = (ServiceTestingRequestData)command.getObjectActedUpon();
			      Message_T msg = new Message_T();
			      Hdr_T hdr = new Hdr_T();
			      hdr.setOpName("TPmgr_I_getTPWithAdditionalInfo");
			      
			      String requestId = String.format("%d",command.getCommandEntity().getCommandid());
			      hdr.setOpReqId(requestId);
			      
			      Date myDate = new Date(); 
			      // The request time is the current epoch time in milliseconds, written as a plain
			      // digit string.
			      String reqTime = "" + myDate.getTime();
			      hdr.setOpReqTime(reqTime);
			      hdr.setOpRole(OpRole_T.REQ);
			      msg.setHdr(hdr);
			      
			      TPmgr_I_GetTPWithAdditionalInforqst_T messageContent = new TPmgr_I_GetTPWithAdditionalInforqst_T();
			      DsCommon_TPname_T tpName = new DsCommon_TPname_T();
					
					String message  = MessageFormat.format("BERMeasurementGetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",tpdata.getTpType(), tpdata.getNbiInterfaceName(), tpdata.getTpName());
					logger.debug(message);
					
					
					// set either Ttp Native name/ PTP name or FTP name 
					if(tpdata.getTpType() == 1){
						/** Port Case with CTP 
						 *  interface name can be set directly to ctpname field instead of fetching client ctp of that port */
						OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
						// The PTP name comes from the port that owns this TP. The CTP name uses
						// the NBI interface name when one is present and falls back to the TP's
						// own interface name otherwise.
						tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
						if (tpdata.getNbiInterfaceName() != null)
						tpName.setCtpName(tpdata.getNbiInterfaceName());
						else{
							logger.debug("BERMeasurementGetterMapper: CTP case with interfacename as {}  and PTP as {}",tp.getInterfacename(), otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
							tpName.setCtpName(tp.getInterfacename());
						}
						tpName.setFtpName("");
					}else if(tpdata.getTpType() == 2){
						/** FTP case */
						tpName.setCtpName("");
						tpName.setPtpName("");
						// For tpType 2, only the FTP name is filled and the CTP and PTP names are
						// blanked.
						tpName.setFtpName(tpdata.getTpName());
					
					}else if(tpdata.getTpType() == 0){
						/* Permanent connection or PTP case*/
						tpName.setCtpName("");
						tpName.setFtpName("");
						// For tpType 0, the TP name goes into the PTP field. For a tpType outside
						// 0 to 2, none of the CTP, PTP or FTP fields is set.
						tpName.setPtpName(tpdata.getTpName());
						
					}
					// The NE handle is resolved in two steps: first to the OTN node's NPR
					// component NE id, then to the ASON NE, which supplies the EML domain and NE
					// ids used in the TP name.
					Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
					logger.debug("BERMeasurementGetterMapper tpdata.getNeId() = {} ::NprNEID= {}", tpdata.getNeId(),nprNeId);
					Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
					logger.debug("BERMeasurementGetterMapper asonNe = {}",asonNe);
					// The NC name is built as "EML_" + the EML domain id + "_SNA"; for example,
					// domain 3 gives "EML_3_SNA".
					tpName.setNcName("EML_"+ asonNe.getEmlDomId()+"_SNA");
					tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
					
					messageContent.setTpName(tpName);
				
					GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
					GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
					// Only A-end and Z-end commands get the retrieveParams=prbsTable pair. The
					// name-value entry is appended in every case, so other commands send an entry
					// with nothing set.
					if(command instanceof PSSPRBSMeasurementRetrieveAendCmd || command instanceof PSSPRBSMeasurementRetrieveZendCmd){
						nvs.setName("retrieveParams");
						nvs.setValue("prbsTable");
					}
					nvsList.addGlobalDefs_NVSList_Telem(nvs);			
					messageContent.setAdditionalInfo(nvsList);				
					msg.setTPmgr_I_GetTPWithAdditionalInforqst(messageContent);
					
					// The operation takes a single argument, the complete message.
					Object [] args = new Object []{msg};
					logger.debug("args = {}", args);
					operCtx.setArgs(args);
					
					// The job handle from the request becomes the task id passed to
					// createTaskInfoDetails.
					Long taskId = req.getJobHandle();
					String taskName = "";
					String taskDetails = "Retrieved BER measurement";	
					String errorReason="";
					
					
					// Outside custom testing, only the A-end command gets a task name, always
					// "Round Trip"; a Z-end command keeps an empty name.
					if(customSt == false){
				     /*if both Aend and Zend command  is coming, it should behave as RT*/
				    	if (command instanceof PSSPRBSMeasurementRetrieveAendCmd ){
						  taskName = "Measure BER Round Trip" +"{"+ "NE:"+asonNe.getIpAddress()+"," +"version:"+ asonNe.getVersion()+"," + "ID:" + req.getConnectionId() + "," + "TpName:"+ tpdata.getTpName()+"}" ;
						
					  }
							
					}else{
						
						logger.debug("Enters for Custom Scenarios with testDirection:{}",testDirection);
						 
						// In custom testing, the direction is compared case-insensitively:
						// "Bidirectional" gives a Round Trip name and any other value gives One
						// Way Trip. In both cases the name has the form "Measure BER Round
						// Trip{NE:<ip>,version:<v>,ID:<connection id>,TpName:<tp name>}".
						if (testDirection.equalsIgnoreCase("Bidirectional")){
								if (command instanceof PSSPRBSMeasurementRetrieveAendCmd){
									taskName = "Measure BER Round Trip" +"{"+ "NE:"+asonNe.getIpAddress()+"," +"version:"+ asonNe.getVersion()+"," + "ID:" + req.getConnectionId() + "," + "TpName:"+ tpdata.getTpName()+"}" ;	
								}else if (command instanceof PSSPRBSMeasurementRetrieveZendCmd){
									taskName = "Measure BER Round Trip" +"{"+ "NE:"+asonNe.getIpAddress()+"," +"version:"+ asonNe.getVersion()+"," + "ID:" + req.getConnectionId() + "," + "TpName:"+ tpdata.getTpName()+"}" ;
								}
								
								} else{
									if (command instanceof PSSPRBSMeasurementRetrieveAendCmd){
										taskName = "Measure BER One Way Trip" +"{"+ "NE:"+asonNe.getIpAddress()+"," +"version:"+ asonNe.getVersion()+"," + "ID:" + req.getConnectionId() + "," + "TpName:"+ tpdata.getTpName()+"}" ;
									}else if (command instanceof PSSPRBSMeasurementRetrieveZendCmd){
										taskName = "Measure BER One Way Trip" +"{"+ "NE:"+asonNe.getIpAddress()+"," +"version:"+ asonNe.getVersion()+"," + "ID:" + req.getConnectionId() + "," + "TpName:"+ tpdata.getTpName()+"}" ;
									}
								}	   
								  
					}
					
							// The task starts in progress with the fixed details "Retrieved BER
							// measurement" and an empty error reason. Storing it on the command is
							// what lets both response mappers find its handle.
							TaskInfo taskInfo = new TaskInfo();
							taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
							command.setInitialTaskInfo(taskInfo);	
			
	    }
	    
	    /**
	     * Marks the response complete with status 1 and the command id as request id. Each String
	     * result is parsed as an XML Message_T, and the PRBS counters are copied from every
	     * transmission-parameter layer of the returned TP.
	     */
	    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
	    	logger.debug("BERMeasurementGetterMapper :: mapSuccessResponse: start");
	        BasicCommandResponse resp = new BasicCommandResponse();
	        resp.setCmdVerb(command.getCommandVerb());
	        resp.setCompletionStatus(1);
	        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
	        Object[] respObj = response.getOpResultArgs();
	        logger.debug("Object Length : {}",respObj.length);
	        for(int i =0; i < respObj.length; i++) {
	            if(respObj[i] instanceof String) {
	                String xosMsgStr = (String)respObj[i];
	                LOG.debug("xosMsgStr  : {}", xosMsgStr);	                
	                 
	                // The parsed object replaces the XML string in the result array itself.
	                respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
	                Message_T responseObj = (Message_T)respObj[i];
	                logger.debug("responseObj[i] = i={}OBj={}::{}", i, responseObj.getClass().getName(), responseObj);
	                TPmgr_I_GetTPWithAdditionalInforesp_T tpResp = responseObj.getTPmgr_I_GetTPWithAdditionalInforesp();
	                
	                DsTPdata_TerminationPoint_T tp = tpResp.getTp(); 
	                DsTPdata_LayeredParameterList_T layerParamList = tp.getTransmissionParams();
	                // The element count, not the array length, bounds the loop over layers.
	                int lpCount = layerParamList.getDsTPdata_LayeredParameterList_TelemCount();
					DsTPdata_LayeredParameters_T[] lpArray = layerParamList.getDsTPdata_LayeredParameterList_Telem();
					for (int k =0; k < lpCount; k ++){
						DsTPdata_LayeredParameters_T lp = lpArray[k];
						GlobalDefs_NameAndValueString_T [] nvsArray = lp.getTransmissionParams().getGlobalDefs_NVSList_Telem();
						for(int nvsIndex = 0; nvsIndex < nvsArray.length; nvsIndex++){
							logger.debug("name is {}", nvsArray[nvsIndex].getName());						
							logger.debug("value is {}", nvsArray[nvsIndex].getValue());
							
							// The eight counter names are matched ignoring case and stored under
							// fixed camelCase keys. If the same counter appears in more than one
							// layer, the last one read wins.
							if ("prbsIngressTseCounter".equalsIgnoreCase(nvsArray[nvsIndex].getName()))
							{
								resp.getActualResponse().put("prbsIngressTseCounter", nvsArray[nvsIndex].getValue());

							}
							
							if ("prbsIngressInSyncSeconds".equalsIgnoreCase(nvsArray[nvsIndex].getName()))
							{
								resp.getActualResponse().put("prbsIngressInSyncSeconds", nvsArray[nvsIndex].getValue());

							}
							if ("prbsIngressNoSyncSeconds".equalsIgnoreCase(nvsArray[nvsIndex].getName()))
							{
								resp.getActualResponse().put("prbsIngressNoSyncSeconds", nvsArray[nvsIndex].getValue());
								 
							}
							
							if ("prbsIngressInSyncState".equalsIgnoreCase(nvsArray[nvsIndex].getName()))
							{
								resp.getActualResponse().put("prbsIngressInSyncState", nvsArray[nvsIndex].getValue());
								
							}
							if ("prbsInSyncSeconds".equalsIgnoreCase(nvsArray[nvsIndex].getName()))
							{
								resp.getActualResponse().put("prbsInSyncSeconds", nvsArray[nvsIndex].getValue());

							}
							if ("prbsTseCounter".equalsIgnoreCase(nvsArray[nvsIndex].getName()))
							{
								resp.getActualResponse().put("prbsTseCounter", nvsArray[nvsIndex].getValue());
							}
							if ("prbsNoSyncSeconds".equalsIgnoreCase(nvsArray[nvsIndex].getName()))
							{
								resp.getActualResponse().put("prbsNoSyncSeconds", nvsArray[nvsIndex].getValue());
							}
							
							if ("prbsInSyncState".equalsIgnoreCase(nvsArray[nvsIndex].getName()))
							{
								resp.getActualResponse().put("prbsInSyncState", nvsArray[nvsIndex].getValue());
							}
						}
					}
	                
	                
	              }
	        }
	        
	    	// The summary starts with the end label from updateTaskDetails and adds the ingress
	    	// and egress bit errors and lock times. A counter missing from the reply shows up as
	    	// "null", for example "Ber calculation on A end:: Ingress BITERRORS :0, Ingress
	    	// INSYNCSECONDS(Total Lock time) :120,...".
	    	String taskDetails = updateTaskDetails(command);
			
	    	TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
			taskDetails=taskDetails+":: "+ "Ingress BITERRORS :" +resp.getActualResponse().get("prbsIngressTseCounter")+", "+"Ingress INSYNCSECONDS(Total Lock time) :"+ resp.getActualResponse().get("prbsIngressInSyncSeconds")+
					","+"Egress BITERRORS :" +resp.getActualResponse().get("prbsTseCounter")+", "+"Egress EGRESS_INSYNCSECONDS(Total Lock time) :"+ resp.getActualResponse().get("prbsInSyncSeconds");
	    	// Completes the same task that buildXosRequest created, replacing its details with the
	    	// measurement summary.
	    	commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED,taskDetails );	
			
			logger.debug("BERMeasurementGetterMapper :: mapSuccessResponse :: end {}",resp.getActualResponse().size());
	        return resp;
	    }
	    
	    /**
	     * Returns a fixed message whatever the command or response.
	     */
	    public String getJobDetailsForSuccessfulResponse(AbstractCmd command,AsyncOperationResponseContext response) {
		        logger.debug("BERMeasurementGetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");
		        return "GetTPWithAdditionalInfo is successful";
		}
	    
	    
	   
	    @Override
	    public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
	    	logger.debug("BERMeasurementGetterMapper.java:: mapFailedResponse enter");
	    	 BasicCommandResponse resp = super.mapFailedResponse(command, response);
	         int msgIndex=1;
	         Map<String, Object> actualResp = resp.getActualResponse();
	         ServiceTestingRequestData req = (ServiceTestingRequestData)command.getObjectActedUpon();
	         Map<Long,List<TPData>> connId = req.getTrailConnIdMap();
	         NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.getConnectionId());
             String direction = "Both";
	         TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
	         
	         String taskDetails = updateTaskDetails(command);
	             String errorReason = resp.getErrorMessage();
	             Long trailId = 0L;
	             String testMode = (String)actualResp.get("prbsTestMode");
	           // For each trail in the request's trail map, the failure is recorded against that
	           // trail only when the error mentions "NE is down" and every id needed for the
	           // update is present.
	           if(connId != null && !connId.isEmpty()){
				  for (Map.Entry<Long, List<TPData>> entry : connId.entrySet()) {
					  trailId = entry.getKey();
				      logger.debug("trailId :{}",trailId);
				      if(errorReason!=null && errorReason.contains("NE is down") && req!= null && req.getTestId()!= null && 
					    		  req.getConnectId()!=null && trailId!=null && req.getSupportedTestSignal()!=null)
					    {
					      stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), trailId, direction,req.getSupportedTestSignal(), errorReason, req);
					    }    
				   }
			}
	           // A generic "Unknown Error" is replaced by the helper's NE-not-communicating reason
	           // before it is stored anywhere below.
	           if(errorReason.equalsIgnoreCase("Unknown Error")){
	        	   errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
	           }
	           
	           //reporting event when it is failed.
	           logger.debug("error reason : {}" ,errorReason);
	           // When the connection id is non-zero, the failure is also recorded against the
	           // connection itself, using the PSSPRBS signal instead of the request's own test
	           // signal.
	           if(req.getConnectionId()!=0L){
	    	    	stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(),direction, ServiceTestingHelper.PSSPRBS, errorReason, req);
	    	    }
	           logger.debug("printing task details : {}",taskDetails);
	           // The order matters: first the task is set to failed with its end label, then its
	           // error reason is stored, and then its parent is set to failure.
	           commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
	           commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
	           commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
	           
	           

	          // The connection and job are failed only when this was the last pending task under
	          // the parent. The connection id doubles as the task handle updated here.
	          if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId()))
	    	  {
	            commandJobUtil.updateTaskWithStatus(req.getConnectionId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
	            commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
	    	  //clog enhancement
		    	  stValidator.updateClogEvent(req.getSessionId(), req.getRequestId(), String.valueOf(msgIndex++), RequestType.Error,"PSSPRBS Measurement is failed " + (serverConn != null ? serverConn.getName() : ""), new String[] { "PSSPRBS Measurement validation failed"},req.getIsUser());
		     	  stValidator.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed,req.getIsUser());
	    	  }
	          
	          logger.info("BERMeasurementGetterMapper.java:: mapFailedResponse end");
	          return resp;
	    }
	    
	    /**
	     * Returns "Ber calculation on A end" or "Ber calculation on Z end" according to the
	     * command class, and an empty string for any other class.
	     */
	    private String updateTaskDetails(AbstractCmd command){
	    	String taskDetails = "";
	    	
			if(command instanceof PSSPRBSMeasurementRetrieveAendCmd){
				taskDetails = "Ber calculation on A end";
			}else if(command instanceof PSSPRBSMeasurementRetrieveZendCmd){
				taskDetails = "Ber calculation on Z end";
			}
			return taskDetails;
	    	
	    }
	    
	    

	    
	}
