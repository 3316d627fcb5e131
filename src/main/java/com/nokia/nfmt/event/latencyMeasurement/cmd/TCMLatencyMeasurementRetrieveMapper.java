/*
 * Turns a TCM latency-measurement retrieval command into an asynchronous request to read a
 * termination point, and turns the reply into a command response with job and task status updates.
 * mapCommand picks one of two request shapes from the NE type of the source TP's node and records
 * the choice in isOCSNE. mapSuccessResponse reads that flag later, so both must be called on the
 * same instance, in that order. Each build method names the TP, sets the message as the only call
 * argument and stores an in-progress task on the command, which the response mappers read back.
 * Success mappers copy delay-measurement name/value pairs out of the returned TP, scaling the
 * value, under the keys TCMdmStatus, TCMdmValue and TCMdmTimestamp.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.wdm.appserver.dao.tcm.TCMJdbcDao;
import com.belvevan.oms1350.wdm.common.model.TCMTrail;
import com.lucent.oms.xml.naInterface.DsCommon_TPname_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameterList_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameters_T;
import com.lucent.oms.xml.naInterface.DsTPdata_TerminationPoint_T;
import com.lucent.oms.xml.naInterface.DsTPmgnt_GetTPreq_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NVSList_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NameAndValueString_T;
import com.lucent.oms.xml.naInterface.Hdr_T;
import com.lucent.oms.xml.naInterface.Message_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_GetTPWithAdditionalInforesp_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_GetTPWithAdditionalInforqst_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_GetTP_Dscrqst_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_GetTPresp_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_GetTPrqst_T;
import com.lucent.oms.xml.naInterface.types.OpRole_T;
import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementUtil;
import com.nokia.nfmt.event.latencyMeasurement.model.TCMLatencyMeasurementRequestData;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;
import com.nokia.util.cmd.CommandJobUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each lookup of this bean its own instance, so the isOCSNE flag belongs to
 * one command's request/response cycle.
 */
@Component("TCMLatencyMeasurementRetrieveMapper")
@Scope("prototype")
public  class TCMLatencyMeasurementRetrieveMapper extends AbstractMapper {
	
	@Autowired
	private OtnNodeUtil otnNodeUtil;
	@Autowired
	private OtnTpUtil otnTpUtil;
	@Autowired
	CommandJobUtil commandJobUtil;
	@Autowired
	private LatencyMeasurementUtil lmUtil;
	
	/**
	 * The qualifier selects the bean named otnTCMJdbcDao; the response mappers reach it through
	 * the getter below.
	 */
	@Autowired
	@Qualifier("otnTCMJdbcDao")
	TCMJdbcDao otnTCMJdbcDao;

	/**
	 * The success and failure mappers read the DAO through this getter rather than the field.
	 */
	public TCMJdbcDao getOtnTCMJdbcDao() {
		return otnTCMJdbcDao;
	}

	/**
	 * Replaces the injected DAO; later response mapping uses whatever was set last.
	 */
	public void setOtnTCMJdbcDao(TCMJdbcDao otnTCMJdbcDao) {
		this.otnTCMJdbcDao = otnTCMJdbcDao;
	}

	/**
	 * Chooses the request and response format; mapCommand only ever sets it to true, so once true
	 * it stays true for this instance.
	 */
	private boolean isOCSNE=false;
	 
	/**
	 * Entry point that builds the outgoing request; must run before any response mapping on this
	 * instance, because it sets isOCSNE and stores the task that the response mappers read.
	 */
	public AsyncOperationRequestContext mapCommand(AbstractCmd command)
	{
		LOG.debug("TCMLatencyMeasurementRetrieveMapper.java::: inside mapCommand to call TPmgr_I_getTP");
		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
		TCMLatencyMeasurementRequestData req = (TCMLatencyMeasurementRequestData) command.getObjectActedUpon();
		// Resolves the source TP's node to its NPR component id and then to the NE record whose
		// type string decides the branch; the build methods repeat this lookup to get the IP
		// address and version for the task name.
		Integer nprNeId=otnNodeUtil.getOtnNodeByHandle(req.getSourceTCMTPData().getNeId()).getNprcomponentneid();
		LOG.debug("TCMLatencyMeasurementSetCMEPMapper tpdata.getNeId() = {}::NprNEID={}",req.getSourceTCMTPData().getNeId(),nprNeId);
		Ason_Ne asonNe=otnNodeUtil.getEmlByNprcomponentId(nprNeId);
		LOG.debug("TCMLatencyMeasurementSetCMEPMapper asonNe=={}isOCSNE=={}",asonNe,isOCSNE);
		// The type comparison ignores case; any other NE type leaves the flag unchanged.
		if(asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-OCS")){
			isOCSNE=true;
		}
		LOG.debug("isOCSNE == {}",isOCSNE);
		// The OCS branch sends the get-TP-with-additional-info operation, and the other branch
		// sends the plain get-TP operation.
		if(isOCSNE){
			mapCommandForOCS(operCtx,command,req);
		}
		else{
			mapCommandForPHNPSD(operCtx,command,req);
		}
		return operCtx;
	}
	/**
	 * Fills the transport header for the plain get-TP operation, then delegates body construction
	 * to the build method.
	 */
	private void mapCommandForPHNPSD(AsyncOperationRequestContext operCtx,AbstractCmd command,TCMLatencyMeasurementRequestData req){
		
		RequestHeader operationHeader = new RequestHeader();
		operationHeader.setClientName("NEMGR");
		operationHeader.setManagerName("XOS");
		operationHeader.setOperationName("TPmgr_I_getTP");
		// The command id, formatted as a decimal string, is used both here and as the message
		// header's request id, so the two can be correlated.
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		operationHeader.setRequestId(requestId);
		LOG.debug("operationHeader = {}", operationHeader);
		operCtx.setOperationHeader(operationHeader);
		Long tcmTrailId = req.getTcmTrailId();
		LOG.debug("TCMLatencyMeasurementRetrieveMapper processsing= {}", tcmTrailId);
		buildXosRequestForPHNPSD(operCtx, command,req);
	}
	/**
	 * Builds the get-TP message, sets it as the single call argument and records an in-progress
	 * task on the command. reqData and actedUponReq refer to the same object, since mapCommand
	 * passes the command's acted-upon data.
	 */
	private void buildXosRequestForPHNPSD(AsyncOperationRequestContext operCtx,AbstractCmd command,TCMLatencyMeasurementRequestData reqData){
		LOG.debug("TCMLatencyMeasurementRetrieveMapper tpdata = {}", reqData);
		TCMLatencyMeasurementRequestData actedUponReq =  (TCMLatencyMeasurementRequestData) command.getObjectActedUpon();
		Message_T msg = new Message_T();
		Hdr_T hdr = new Hdr_T();
		hdr.setOpName("TPmgr_I_getTP");
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		hdr.setOpReqId(requestId);
		Date myDate = new Date();
		// Request time is the current epoch time in milliseconds, as a decimal string.
		String reqTime = (myDate.getTime()) + "";
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);
		msg.setHdr(hdr);
		TPmgr_I_GetTP_Dscrqst_T message_content = new TPmgr_I_GetTP_Dscrqst_T();
		DsTPmgnt_GetTPreq_T req=new DsTPmgnt_GetTPreq_T();
		DsCommon_TPname_T tpName=new DsCommon_TPname_T();
		LOG.debug("TCMLatencyMeasurementRetrieveMapper tpdata.getTpType()  = {}" +"tpdata.getTpName(){}",reqData.getSourceTCMTPData().getTpType(),reqData.getSourceTCMTPData().getCtpName());
		// The TCM is named by its display label, and the surrounding CTP/PTP/FTP fields identify
		// the TP that hosts it.
		tpName.setTcmName(reqData.getSourceTCMTPData().getTcmDisplayLabel());
		LOG.debug("TCM RetrieveMapper: TCM Name = {}", tpName.getTcmName());
		// TP type 1 resolves the stored CTP id to the TP and its PTP. If that PTP is an FTP, only
		// the FTP name is sent, taken from the PTP's native name. Otherwise the CTP interface name
		// and the PTP native name are sent and the FTP name is blank.
		if(reqData.getSourceTCMTPData().getTpType()==1){
			OtnTp tp=otnTpUtil.getOtnTpByTpId(reqData.getSourceTCMTPData().getCtpId());
			OtnTp ptp=otnTpUtil.getPtpByOtnTp(tp);
			if(ptp.getTptype().equals(TPType.TptFtp)){
				LOG.debug("TCM CTP Id {}'s PTP is of type FTP ",reqData.getSourceTCMTPData().getCtpId());
				tpName.setCtpName("");
				tpName.setPtpName("");
				tpName.setFtpName(ptp.getTpnativename());
			}
			else{
				LOG.debug("TCMRetrieveMapper: CTP case with interfacename as {}  and PTP as {}",tp.getInterfacename(),ptp.getTpnativename());
				tpName.setCtpName(tp.getInterfacename());
				tpName.setPtpName(ptp.getTpnativename());
				tpName.setFtpName("");
			}
		}
		else if(reqData.getSourceTCMTPData().getTpType()==2){
			// TP type 2 sends the stored name as the FTP name with the other two names blank.
			tpName.setCtpName("");
			tpName.setPtpName("");
			tpName.setFtpName(reqData.getSourceTCMTPData().getCtpName());
		}
		else if(reqData.getSourceTCMTPData().getTpType()==0){
			// TP type 0 sends the stored name as the PTP name. Any type other than 0, 1 or 2
			// leaves all three names unset.
			tpName.setCtpName("");
			tpName.setFtpName("");
			tpName.setPtpName(reqData.getSourceTCMTPData().getCtpName());
		}
		// NC name is built from the source domain id, so domain id 3 gives "EML_3_SNA"; the NE
		// name is the source NE id as text.
		tpName.setNcName("EML_"+reqData.getSourceEmlDomId()+"_SNA");
		tpName.setNeName(String.valueOf(reqData.getSourceEmlNeId()));
		req.setTpName(tpName);
		Integer nprNeId=otnNodeUtil.getOtnNodeByHandle(reqData.getSourceTCMTPData().getNeId()).getNprcomponentneid();
		LOG.debug("TCMLatencyMeasurementRetrieveMapper tpdata.getNeId() = {}::NprNEID={}",reqData.getSourceTCMTPData().getNeId(),nprNeId);
		Ason_Ne asonNe=otnNodeUtil.getEmlByNprcomponentId(nprNeId);
		message_content.setReq(req);
		// The same tpName instance is placed in both the descriptor request and the plain request
		// part of the message.
		TPmgr_I_GetTPrqst_T tpRqstObj= new TPmgr_I_GetTPrqst_T();
		tpRqstObj.setTpName(tpName);
		msg.setTPmgr_I_GetTP_Dscrqst(message_content);
		msg.setTPmgr_I_GetTPrqst(tpRqstObj);
		// The whole message is the one and only argument of the asynchronous call.
		Object[] args = new Object[] { msg };
		LOG.debug("args = {}", args);
		operCtx.setArgs(args);
		// The task is created under the request's job handle; its name embeds the NE IP address,
		// NE version and TCM trail id.
		Long taskId = actedUponReq.getJobHandle();
		String taskName ="Retrieving TCM Latency Measurement {NE:"+asonNe.getIpAddress()+",version:" +asonNe.getVersion()+",ID:"+actedUponReq.getTcmTrailId()+"}" ;
		String taskDetails = "Retrieving TCM Latency Measurement";
		String errorReason = "";
		TaskInfo taskInfo= new TaskInfo();
		taskInfo =  commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
		// Stored on the command so the success and failure mappers can fetch its handle and parent
		// id.
		command.setInitialTaskInfo(taskInfo);
	}
	/**
	 * Same header setup as the non-OCS path, but for the get-TP-with-additional-info operation.
	 */
	private void mapCommandForOCS(AsyncOperationRequestContext operCtx,AbstractCmd command,TCMLatencyMeasurementRequestData req){
		
		RequestHeader operationHeader = new RequestHeader();
		operationHeader.setClientName("NEMGR");
		operationHeader.setManagerName("XOS");
		operationHeader.setOperationName("TPmgr_I_getTPWithAdditionalInfo");
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		operationHeader.setRequestId(requestId);
		LOG.debug("operationHeader = {}", operationHeader);
		operCtx.setOperationHeader(operationHeader);
		Long connId = req.getTcmTrailId();
		LOG.debug("TCMLatencyMeasurementRetrieveMapper processsing= {}", connId);
		buildXosRequesForOCS(operCtx, command,req);
	}
	/**
	 * Builds the additional-info variant of the message. TP naming follows the same tpType rules
	 * as the non-OCS builder, and the message carries one extra name/value pair, rtrvDm=true.
	 */
	private void buildXosRequesForOCS(AsyncOperationRequestContext operCtx,AbstractCmd command,TCMLatencyMeasurementRequestData reqData){
		LOG.debug("TCMLatencyMeasurementRetrieveMapper tpdata = {}", reqData);
		TCMLatencyMeasurementRequestData actedUponReq =  (TCMLatencyMeasurementRequestData) command.getObjectActedUpon();
		Message_T msg = new Message_T();
		Hdr_T hdr = new Hdr_T();
		hdr.setOpName("TPmgr_I_getTPWithAdditionalInfo");
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		hdr.setOpReqId(requestId);
		Date myDate = new Date();
		String reqTime = (myDate.getTime()) + "";
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);
		msg.setHdr(hdr);
		TPmgr_I_GetTPWithAdditionalInforqst_T message_content = new TPmgr_I_GetTPWithAdditionalInforqst_T();
		DsCommon_TPname_T tpName = new DsCommon_TPname_T();
		tpName.setTcmName(reqData.getSourceTCMTPData().getTcmDisplayLabel());
		LOG.debug("TCM InvokeMapper: TCM Name = {}", tpName.getTcmName());
		LOG.debug("TCMLatencyMeasurementRetrieveMapper tpdata.getTpType()  = {}" +"tpdata.getTpName(){}",reqData.getSourceTCMTPData().getTpType(),reqData.getSourceTCMTPData().getCtpName());
		if(reqData.getSourceTCMTPData().getTpType()==1){
			OtnTp tp=otnTpUtil.getOtnTpByTpId(reqData.getSourceTCMTPData().getCtpId());
			OtnTp ptp=otnTpUtil.getPtpByOtnTp(tp);
			if(ptp.getTptype().equals(TPType.TptFtp)){
				LOG.debug("TCM CTP Id {}'s PTP is of type FTP ",reqData.getSourceTCMTPData().getCtpId());
				tpName.setCtpName("");
				tpName.setPtpName("");
				tpName.setFtpName(ptp.getTpnativename());
			}
			else{
				LOG.debug("TCMRetrieveMapper: CTP case with interfacename as {}  and PTP as {}",tp.getInterfacename(),ptp.getTpnativename());
				tpName.setCtpName(tp.getInterfacename());
				tpName.setPtpName(ptp.getTpnativename());
				tpName.setFtpName("");
			}
		}
		else if(reqData.getSourceTCMTPData().getTpType()==2){
			tpName.setCtpName("");
			tpName.setPtpName("");
			tpName.setFtpName(reqData.getSourceTCMTPData().getCtpName());
		}
		else if(reqData.getSourceTCMTPData().getTpType()==0){
			tpName.setCtpName("");
			tpName.setFtpName("");
			tpName.setPtpName(reqData.getSourceTCMTPData().getCtpName());
		}
		// NE and NC names are set the same way as in the other builder, before tpName is attached
		// to the request.
		tpName.setNeName(String.valueOf(reqData.getSourceEmlNeId()));
		tpName.setNcName("EML_"+reqData.getSourceEmlDomId()+"_SNA");
		message_content.setTpName(tpName);
		Integer nprNeId=otnNodeUtil.getOtnNodeByHandle(reqData.getSourceTCMTPData().getNeId()).getNprcomponentneid();
		LOG.debug("TCMLatencyMeasurementRetrieveMapper tpdata.getNeId() = {}::NprNEID={}",reqData.getSourceTCMTPData().getNeId(),nprNeId);
		Ason_Ne asonNe=otnNodeUtil.getEmlByNprcomponentId(nprNeId);
		// The additional-info list holds exactly one entry, rtrvDm set to the string "true".
		GlobalDefs_NVSList_T nvsList=new GlobalDefs_NVSList_T();
		GlobalDefs_NameAndValueString_T nvs=new GlobalDefs_NameAndValueString_T();
		nvs.setName("rtrvDm");
		nvs.setValue("true");
		nvsList.addGlobalDefs_NVSList_Telem(nvs);
	    message_content.setAdditionalInfo(nvsList);
		msg.setTPmgr_I_GetTPWithAdditionalInforqst(message_content);
		Object[] args = new Object[] { msg };
		LOG.debug("args = {}", args);
		operCtx.setArgs(args);
		Long taskId = actedUponReq.getJobHandle();
		String taskName ="Retrieving TCM Latency Measurement {NE:"+asonNe.getIpAddress()+",version:" +asonNe.getVersion()+",ID:"+actedUponReq.getTcmTrailId()+"}" ;
		String taskDetails = "Retrieving TCM Latency Measurement";
		String errorReason = "";
		TaskInfo taskInfo= new TaskInfo();
		// The task created here is what mapSuccessResponseForOCS and mapFailedResponse later read
		// back from the command.
		taskInfo =  commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
		command.setInitialTaskInfo(taskInfo);
	}

	/**
	 * Dispatches on the flag that mapCommand set on this instance, so the reply is parsed in the
	 * same format the request was sent in.
	 */
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response)
	{
		if(isOCSNE)
		return mapSuccessResponseForOCS(command,response);
		else
		return	mapSuccessResponseForPHNPSD(command,response);
	}
	
	/**
	 * Completes the task and reports completion status 1, then parses each returned message string
	 * and copies selected transmission parameters into the response map. Finally it marks the job
	 * completed and its ESM tasks successful.
	 */
	private BasicCommandResponse mapSuccessResponseForPHNPSD(AbstractCmd command, AsyncOperationResponseContext response)
	{
		
		BasicCommandResponse resp = new BasicCommandResponse();
		String taskDetails = "Retrieved TCM latency measurement";
		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		// The task is marked completed before the payload is parsed.
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
		resp.setCmdVerb(command.getCommandVerb());
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

		// Only String elements are parsed. Each parsed message replaces its string in the same
		// array, so anything reading the result args afterwards sees Message_T objects.
		Object[] respObj = response.getOpResultArgs();
		LOG.debug("Object Length : {}"  , respObj.length);
		for(int i =0; i< respObj.length;i++)
		{
			if(respObj[i] instanceof String){
				String xosMsgStr = (String) respObj[i];
				LOG.debug("xosMsgStr  : {}"  , xosMsgStr);
				respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
				Message_T responseObj =(Message_T) respObj[i];
				LOG.debug("responseObj[i] = i={}OBj={}::{}"  , i , responseObj.getClass().getName() , responseObj);
				TPmgr_I_GetTPresp_T tpResp=responseObj.getTPmgr_I_GetTPresp();
				DsTPdata_TerminationPoint_T tp=tpResp.getTp();				
				DsTPdata_LayeredParameterList_T layerParamList=tp.getTransmissionParams();
				// Walks every layered parameter set of the returned TP, and inside each one every
				// name/value pair; names are matched without regard to case.
				int lpCount=layerParamList.getDsTPdata_LayeredParameterList_TelemCount();
				DsTPdata_LayeredParameters_T[] lpArray=layerParamList.getDsTPdata_LayeredParameterList_Telem();
				for(int k=0;k<lpCount;k++){
					DsTPdata_LayeredParameters_T lp=lpArray[k];
					GlobalDefs_NameAndValueString_T[] nvsArray=lp.getTransmissionParams().getGlobalDefs_NVSList_Telem();
					for(int nvsIndex=0;nvsIndex<nvsArray.length;nvsIndex++){
						LOG.debug("name is {}",nvsArray[nvsIndex].getName());
						LOG.debug("value is {}",nvsArray[nvsIndex].getValue());
						// Two naming families are handled. TCMdm* names keep their own key, and
						// dmResult* names are mapped onto the same TCMdmStatus and TCMdmValue
						// keys, so both reply formats produce one set of output keys.
						if("TCMdmStatus".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
							LOG.debug("TCMHelper.TCM_DM_STATUS matched");
							String value=nvsArray[nvsIndex].getValue();
							// Value "Valid" becomes "SUCCESS"; any other status text is stored
							// unchanged.
							if(value.equalsIgnoreCase("Valid")){
								value="SUCCESS";
							}
							resp.getActualResponse().put(nvsArray[nvsIndex].getName(), value);
						}
						if("TCMdmTimestamp".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
							resp.getActualResponse().put(nvsArray[nvsIndex].getName(), nvsArray[nvsIndex].getValue());
						}
						// TCMdmValue is divided by 20 before storing, so "100" is stored as "5.0".
						if("TCMdmValue".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
							String convertedValue=convertDMValueForPSS(nvsArray[nvsIndex].getValue());
							resp.getActualResponse().put(nvsArray[nvsIndex].getName(), convertedValue);
						}
						// Value "finished" becomes "SUCCESS"; other values are stored unchanged
						// under TCMdmStatus.
						if("dmResultStatus".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
							String value=nvsArray[nvsIndex].getValue();
							if(value.equalsIgnoreCase("finished")){									
								value="SUCCESS";
							}
							resp.getActualResponse().put("TCMdmStatus", value);						
						}						
						// Round-trip value is halved and stored as TCMdmValue, so "7" becomes
						// "3.5".
						if("dmResultRoundTrip".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
							String convertedValue=convertDMValueForPSD(nvsArray[nvsIndex].getValue());
							resp.getActualResponse().put("TCMdmValue", convertedValue);
						}
					}
				}				
			}
		}
		Long jobId=((TCMLatencyMeasurementRequestData) command.getObjectActedUpon()).getJobId();
		LOG.debug("Updating Job of PHNPSD With Status to Completed :: {}", jobId);
		// Enum ordinals are passed as the stored status codes, so the order of the enum constants
		// determines the values written.
		commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());	
		LOG.debug("Updating ESM Job Tasks Details for the jobId :: {}", jobId);
		// ESM job tasks for this job are marked successful after the job itself is marked
		// completed.
		getOtnTCMJdbcDao().UpdateESMJobTasksList(jobId, JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());		
		LOG.debug("SUCCESSFUL RESPONSE : {}" , resp.getActualResponse().size());
		return resp;
	}
	
	/**
	 * OCS variant: it copies the status as given, converts the delay value and stores the date and
	 * time pairs in local variables. The timestamp is only added once both the date and the time
	 * are known.
	 */
	private BasicCommandResponse mapSuccessResponseForOCS(AbstractCmd command, AsyncOperationResponseContext response)
	{
		
		BasicCommandResponse resp = new BasicCommandResponse();
		String taskDetails = "Retrieved latency measurement";
		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
		resp.setCmdVerb(command.getCommandVerb());
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

		Object[] respObj = response.getOpResultArgs();
		LOG.debug("Object Length : {}"  , respObj.length);
		// Start empty so the timestamp is skipped unless both the dmdat and dmtime pairs appear
		// somewhere in the reply.
		String dmDate="";
		String dmtime="";
		for(int i =0; i< respObj.length;i++)
		{
			if(respObj[i] instanceof String){
				String xosMsgStr = (String) respObj[i];
				LOG.debug("xosMsgStr  : {}"  , xosMsgStr);
				respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
				Message_T responseObj =(Message_T) respObj[i];
				LOG.debug("responseObj[i] = i={}OBj={}::{}"  , i , responseObj.getClass().getName() , responseObj);				
				TPmgr_I_GetTPWithAdditionalInforesp_T tpResp=responseObj.getTPmgr_I_GetTPWithAdditionalInforesp();
				DsTPdata_TerminationPoint_T tp=tpResp.getTp();				
				DsTPdata_LayeredParameterList_T layerParamList=tp.getTransmissionParams();
				int lpCount=layerParamList.getDsTPdata_LayeredParameterList_TelemCount();
				DsTPdata_LayeredParameters_T[] lpArray=layerParamList.getDsTPdata_LayeredParameterList_Telem();
				for(int k=0;k<lpCount;k++){
					DsTPdata_LayeredParameters_T lp=lpArray[k];
					GlobalDefs_NameAndValueString_T[] nvsArray=lp.getTransmissionParams().getGlobalDefs_NVSList_Telem();
					for(int nvsIndex=0;nvsIndex<nvsArray.length;nvsIndex++){
						LOG.debug("name is {}",nvsArray[nvsIndex].getName());
						LOG.debug("value is {}",nvsArray[nvsIndex].getValue());
						// dmstatus is stored under TCMdmStatus as is, without the Valid-to-SUCCESS
						// mapping used on the other path.
						if("dmstatus".equalsIgnoreCase(nvsArray[nvsIndex].getName())){							
							resp.getActualResponse().put("TCMdmStatus", nvsArray[nvsIndex].getValue());
						}
						else if("dmtime".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
							// If several dmtime or dmdat pairs appear, the last one seen is the
							// one used.
							dmtime= nvsArray[nvsIndex].getValue();
						}
						else if("dmval".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
							// dmval is halved and multiplied by 1000, so "0.5" is stored as
							// "250.0".
							String convertedValue=convertDMValueForOCS(nvsArray[nvsIndex].getValue());
							 resp.getActualResponse().put("TCMdmValue", convertedValue);
						}
						else if("dmdat".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
							dmDate= nvsArray[nvsIndex].getValue();
						}
					}
				}				
			}
		}
		
		if(dmDate.length()>0 && dmtime.length()>0){
			// Unlike the other path, which passes the NE's timestamp through unchanged, this
			// stores epoch seconds; a parse failure yields "0".
			Long time=getLatencyTime(dmDate,dmtime);
			resp.getActualResponse().put("TCMdmTimestamp", time.toString());
		}
		Long jobId=((TCMLatencyMeasurementRequestData) command.getObjectActedUpon()).getJobId();
        LOG.debug("Updating Job for OCS With Status to Completed :: {}", jobId); 
        commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
        LOG.debug("Updating ESM Job Tasks Details for the jobId :: {}", jobId); 
        getOtnTCMJdbcDao().UpdateESMJobTasksList(jobId, JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
		LOG.debug("SUCCESSFUL RESPONSE : {}" , resp.getActualResponse().size());
		return resp;
	}
	
   /**
    * Halves the value and multiplies it by 1000, in float arithmetic. A value that is not numeric
    * throws NumberFormatException, which propagates out of mapSuccessResponse.
    */
   private String convertDMValueForOCS(String value){
	   LOG.debug("convertDMValueForOCS :: Before{}",value);
	   
	   Float dmVal=Float.parseFloat(value);
	   Float convertedDmVal=(dmVal/2)*1000;
	   LOG.debug("convertDMValueForOCS :: After{}",convertedDmVal);
	   return convertedDmVal.toString();
   }
   
   /**
    * Divides by 20 in float arithmetic, so "100" returns "5.0"; a non-numeric value throws
    * NumberFormatException.
    */
   private String convertDMValueForPSS(String value){
	   LOG.debug("convertDMValueForPSS :: Before{}",value);
	   
	   Float dmVal=Float.parseFloat(value);
	   Float convertedDmVal=(dmVal/20);
	   LOG.debug("convertDMValueForPSS :: After{}",convertedDmVal);
	   return convertedDmVal.toString();
   }
   
   /**
    * Halves the value in float arithmetic, so "7" returns "3.5"; a non-numeric value throws
    * NumberFormatException.
    */
   private String convertDMValueForPSD(String value){
	   LOG.debug("convertDMValueForPSD :: Before{}",value);
	   
	   Float dmVal=Float.parseFloat(value);
	   Float convertedDmVal=(dmVal/2);
	   LOG.debug("convertDMValueForPSD :: After{}",convertedDmVal);
	   return convertedDmVal.toString();
   }
   
	/**
	 * Expects the date as YY-MM-DD and the time as hh-mm-ss, both split on '-'. They are rebuilt
	 * as "yyyy/MM/dd HH:mm:ss" and returned as whole seconds since the epoch.
	 */
	private static long getLatencyTime(String dmdate,String dmtime) {
		Calendar cal = Calendar.getInstance();
		String[] dmDateList=dmdate.split("-");
		String[] dmTimeList=dmtime.split("-");
		// the NE reports a two-digit year; prefix it with the current century
		String localYear=String.valueOf(cal.getWeekYear()).substring(0, 2);
		String year=localYear+dmDateList[0];
		String dateInfo="";
	    Date date=new Date();
	    long dateInLong=0;
	    try{
	    	// Missing date or time parts throw ArrayIndexOutOfBoundsException, which the catch
	    	// below absorbs just as it does a parse failure.
	    	dateInfo=year+"/"+dmDateList[1]+"/"+ dmDateList[2]+ " "+ dmTimeList[0] + ":" + dmTimeList[1] + ":"+ dmTimeList[2];
	    	 DateFormat formatter =  new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");	  
	         date = formatter.parse(dateInfo);	   	                
	         // The formatter uses the JVM default time zone, and dividing by 1000 drops the
	         // milliseconds.
	         dateInLong=date.getTime()/1000;
	    }catch (Exception e) {
	    	// On any failure the method logs and returns 0, so callers cannot tell a failure from
	    	// the epoch itself.
	    	LOG.debug("Problem in parsing Date{}",dateInLong);
	    	 LOG.error("Exception: {}", e.getStackTrace());
		}	   
	    return dateInLong;
	}
	   
	
	/**
	 * Returns the same fixed text whatever the command or response holds.
	 */
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response){
		LOG.debug("TCMLatencyMeasurement.java ::: inside getJobDetailsForSuccessfulResponse");
		String retVal = "GetTP is successful";
		LOG.debug("TCMLatencyMeasurement.java ::: exiting getJobDetailsForSuccessfulResponse {}", retVal);
		return retVal;
	}

	/**
	 * Starts from the base class's failed response and keeps its error message as the task's error
	 * reason. It marks this task and its parent failed. When nothing under the parent is still
	 * pending, it also aborts the job and closes the client event log.
	 */
	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		BasicCommandResponse resp = super.mapFailedResponse(command, response);
		// Message index for the event-log entry; the post-increment passes "1" for the only entry
		// written.
		int msgIndex=1;
		TCMLatencyMeasurementRequestData req = (TCMLatencyMeasurementRequestData) command.getObjectActedUpon();
		// Loads the TCM trail by id only to put its belonging trail id into the event-log text.
		TCMTrail tcmTrail = getOtnTCMJdbcDao().retrieveTcmTrailById(String.valueOf(req.getTcmTrailId())).get(0);
		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		String taskDetails = "TCM Latency retrieval failed";
		String errorReason = resp.getErrorMessage();
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(),JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
		// The parent task is marked failed whether or not other tasks are still running under it.
		commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		// Job-level failure handling runs only once no task under the same parent is pending, so
		// the last task to finish aborts the job.
		if(!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())){
			// The task whose id is the TCM trail id is marked failed before the job is moved to
			// ABORTED.
			commandJobUtil.updateTaskWithStatus(req.getTcmTrailId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
			commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
			// Writes one error entry and then stops the event log with Failed status, in that
			// order.
			lmUtil.updateClogEvent(req.getSessionId(), req.getRequestId(), String.valueOf(msgIndex++), RequestType.Error, "Compute TCM Latency is failed "+tcmTrail.getBelongTrailId() , new String[]{"Compute TCM latency validation failed"},req.getIsUser());
			lmUtil.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed,req.getIsUser());
		}
		LOG.debug("Updating ESM Job Tasks Details for the jobId :: {}", req.getJobId()); 
		// ESM job tasks are marked failed on every failed response, even when other tasks are
		// still pending.
		getOtnTCMJdbcDao().UpdateESMJobTasksList(req.getJobId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		return resp;		
	}

	/**
	 * Adds nothing to the base class's partial-response handling.
	 */
	@Override
	public BasicCommandResponse mapPartialResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		return super.mapPartialResponse(command, response);
	}
	
}
