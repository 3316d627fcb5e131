/*
 * Turns an OTDR port association or disassociation command into an asynchronous set-TP-data
 * request, then maps the asynchronous answers back onto the command's job task and per-NE status
 * maps. mapCommand sets the request header and calls buildXosRequest, which assembles the
 * Message_T, stores it as the operation argument and records an in-progress task as the command's
 * initial task info. mapSuccessResponse and mapFailedResponse read that task back, parse string
 * results into Message_T, write "Success" or the error reason into matching "Status" entries, and
 * mark the task completed or failed. The request wrapper on the command is shared state that these
 * answers update in place.
 */
package com.nokia.oms1350.wdm.cmd.otn.otdr;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.State_T;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.TASK_STATUS;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.TASK_TYPE;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.gmre.adapter.common.XoSXmlMarshaller;
import com.belvevan.oms1350.gmre.adapter.intf.XosMarshallerIf;
import com.belvevan.oms1350.idl.gmre.globaldefs.ProcessingFailureException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.lucent.oms.xml.naInterface.DsCommon_TPname_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameterList_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameters_T;
import com.lucent.oms.xml.naInterface.DsTPdata_TPlist_T;
import com.lucent.oms.xml.naInterface.DsTPmgnt_SetTPdataReq_T;
import com.lucent.oms.xml.naInterface.DsTPmgnt_TPresp_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NVSList_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NameAndValueString_T;
import com.lucent.oms.xml.naInterface.Hdr_T;
import com.lucent.oms.xml.naInterface.Message_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_SetTPData_DscdsResponse_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_SetTPData_Dscrqst_T;
import com.lucent.oms.xml.naInterface.types.OpRole_T;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.util.cmd.CommandJobUtil;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope makes Spring create a new mapper on each lookup of this bean name, so instances
 * are not shared between commands.
 */
@Component("OtdrPortAssociation:OtdrCommandMapper")
@Scope(value = "prototype")
public class OtdrPortAssociationCommandMapper extends AbstractMapper{

	public static final Logger logger = LoggerFactory.getLogger(OtdrPortAssociationCommandMapper.class);
	@Autowired
	CommandJobUtil commandJobUtil;
	@Autowired
	private OtnNodeUtil otnNodeUtil;

	/**
	 * Used both to marshal the outgoing Message_T and to unmarshall "XML:"-prefixed answers in
	 * convertFromString.
	 */
	protected XosMarshallerIf xosMarshaller = new XoSXmlMarshaller();

	/**
	 * The header id is "OtdrPortAssociation -" plus the command id, so command 42 gives
	 * "OtdrPortAssociation -42". The message built in buildXosRequest carries its own, different
	 * request id.
	 */
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
		logger.info("SetOtdrPortAssociationCommandMapper::mapCommand");
		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
		// Set the request header per AOC and operation
		RequestHeader operationHeader = new RequestHeader();
		operationHeader.setClientName("OTNDF");
		operationHeader.setManagerName("XOS");
		operationHeader.setOperationName("TPmgr_I_setTPData_dsc");
		// The object acted upon must be an OtdrPortReqDataWrapper, otherwise this cast throws
		// ClassCastException.
		OtdrPortReqDataWrapper otdrReqData = (OtdrPortReqDataWrapper)command.getObjectActedUpon();
		String requestId = String.format("OtdrPortAssociation -%d",command.getCommandEntity().getCommandid());
		operationHeader.setRequestId(requestId);
		operCtx.setOperationHeader(operationHeader);
		// buildXosRequest sets the operation args and the command's initial task info, and every
		// response mapper below depends on that task info.
		buildXosRequest(operCtx,command,otdrReqData);
		return operCtx;
	}
	private void buildXosRequest(AsyncOperationRequestContext operCtx,AbstractCmd command, OtdrPortReqDataWrapper otdrReqData)
	{
		logger.info("OtdrPortAssociationCommandMapper::buildXosRequest");
		OtdrPortReqDataWrapper otdreq = (OtdrPortReqDataWrapper)command.getObjectActedUpon();
		Message_T           msg             = new Message_T();
		Hdr_T               hdr             = new Hdr_T();
		hdr.setOpName("TPmgr_I_setTPData_dsc");
		String requestId = "";
		// Case-insensitive match on the user action: "Association" with connect id C7 and command
		// 42 gives "ASS_REQ_C7_ - 42". "DisAssociation" gives the "DIS_REQ_" form, and any other
		// action leaves the id empty.
		if(otdreq.getXosReq().getUserAction().equalsIgnoreCase("Association")) {
			requestId = String.format("ASS_REQ_"+otdrReqData.getOtdrPortReq().getConnectId()+"_ - %d",command.getCommandEntity().getCommandid());
		}else if(otdreq.getXosReq().getUserAction().equalsIgnoreCase("DisAssociation")) {
			requestId = String.format("DIS_REQ_"+otdrReqData.getOtdrPortReq().getConnectId()+"_ - %d",command.getCommandEntity().getCommandid());
		}
		hdr.setOpReqId(requestId);
		Date myDate = new Date();
		// Request time is the current epoch time in milliseconds, written as a decimal string.
		String reqTime = "" + myDate.getTime();
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);
		msg.setHdr(hdr);

		TPmgr_I_SetTPData_Dscrqst_T message_content= new TPmgr_I_SetTPData_Dscrqst_T();
		DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();
		DsCommon_TPname_T tpName = new DsCommon_TPname_T();
		// NC names take the form "EML_<domain>_SNA"; getEmlInfo later takes the second
		// "_"-separated part of the NC name returned in the answer.
		tpName.setNcName("EML_"+otdreq.getXosReq().getEmlDomain()+"_SNA");
		tpName.setNeName(otdreq.getXosReq().getEmlNeId());
		tpName.setPtpName(otdreq.getXosReq().getOtdrPort());
		// Empty CTP and FTP names leave the physical port as the addressed termination point.
		tpName.setCtpName("");
		tpName.setFtpName("");
		req.setTpName(tpName);
		GlobalDefs_NVSList_T additionInfo = new GlobalDefs_NVSList_T();
		GlobalDefs_NameAndValueString_T action = new GlobalDefs_NameAndValueString_T();
		// The request carries a single name/value pair. Its value is "NONE" for disassociation or
		// the associated port for association, and it stays unset for any other action.
		action.setName("connectedLDOTDRPort");
		if (logger.isDebugEnabled()) {
			logger.debug("otdreq.XosReq = {}", otdreq.getXosReq().toString());
		}
		if(otdreq.getXosReq().getUserAction().equalsIgnoreCase("DisAssociation")) {
			action.setValue("NONE");
		}else if(otdreq.getXosReq().getUserAction().equalsIgnoreCase("Association")) {
			String associatedPort = otdreq.getXosReq().getAssociatedPort();
			logger.debug("connectedLDOTDRPort = {}",associatedPort);
			action.setValue(associatedPort);
		}
		additionInfo.addGlobalDefs_NVSList_Telem(action);
		DsTPdata_LayeredParameterList_T otdrParamsList= new DsTPdata_LayeredParameterList_T();
		DsTPdata_LayeredParameters_T otdrParam = new DsTPdata_LayeredParameters_T();
		otdrParam.setTransmissionParams(additionInfo);
		otdrParamsList.addDsTPdata_LayeredParameterList_Telem(otdrParam);
		// The request itself carries this list, which holds the single layered parameter entry
		// with the name/value pair.
		DsTPdata_LayeredParameterList_T transmissionParams = new DsTPdata_LayeredParameterList_T();
		transmissionParams.addDsTPdata_LayeredParameterList_Telem(otdrParam);
		req.setTransmissionParams(transmissionParams);
		message_content.setReq(req);
		msg.setTPmgr_I_SetTPData_Dscrqst(message_content);

		// The Message_T object itself, not its XML, becomes the operation argument.
		Object[] args={msg};
		operCtx.setArgs(args);
		logger.debug("converting to Xml");
		String xosXmlMsg = null;
		// Marshalling here only feeds the log line in convertToXmlString. A marshalling exception
		// is logged and does not stop the request build.
		try {
			xosXmlMsg = convertToString(msg);
		} catch (Exception e) {
			logger.error("Exception in converting XoS object to XML... ", e);
		}

		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(otdreq.getOtdrPortReq().getaNeId());
		// The task handle is the port request's job handle. The task starts in progress with an
		// empty error reason.
		Long taskId = otdreq.getOtdrPortReq().getJobHandle();
		String taskName = "OtdrPort "+otdreq.getXosReq().getUserAction();
		String taskDetails= "OtdrPort 	"+otdreq.getXosReq().getUserAction() +" On "+otdreq.getXosReq().getOtdrPort() +" triggerd";
		String errorReason = "";
		TaskInfo taskInfo=new TaskInfo();
		taskInfo = commandJobUtil.createTaskInfoDetails(taskId, TASK_TYPE.TASK,
				State_T.S_INPROGRESS, taskName,taskDetails,errorReason);
		// Stored on the command because each response mapper fetches it back through
		// getInitialTaskInfo to update the same task.
		command.setInitialTaskInfo(taskInfo);
		logger.debug("OtdrPortAssociationCommandMapper::buildXosRequest --  end");
	}

	/**
	 * Each String result arg is parsed in place. The matching status entries are updated, and the
	 * task is completed or failed depending on whether the answer's error reason is empty. The
	 * returned completion status then follows the job status left on the request.
	 */
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		logger.info("SetOtdrPortAssociationCommandMapper::mapSuccessResponse");
		BasicCommandResponse resp = new BasicCommandResponse();
		OtdrPortReqDataWrapper otdreq;
		otdreq = (OtdrPortReqDataWrapper)command.getObjectActedUpon();
		final Object[] respObj = response.getOpResultArgs();
		String errorReason = "";
		// Arguments that are not Strings are left untouched. Parsed objects replace the strings in
		// the result array.
		for (int i = 0; i < respObj.length; i++) {
			if ((respObj[i]) instanceof String) {
				LOG.debug("arg is an instanceof String Object");
				String xosMsgStr = (String) respObj[i];
				LOG.debug("xosMsgStr  : {}", xosMsgStr);
				// A string that fails to parse becomes null here, and the task is then marked
				// failed.
				respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
				final Message_T responseObj = (Message_T) respObj[i];
				if (responseObj == null) {
					TaskInfo failedTask = (TaskInfo)command.getInitialTaskInfo();
					commandJobUtil.updateTaskInfo(failedTask.getHandle(), State_T.S_FAILED, "OtdrPort 	"+otdreq.getXosReq().getUserAction() +" On "+otdreq.getXosReq().getOtdrPort());
					otdreq.getOtdrPortReq().setJobStatus("Failed");
					continue;
				}
				TPmgr_I_SetTPData_DscdsResponse_T tpResp = responseObj.getTPmgr_I_SetTPData_DscdsResponse();
				DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();
				try {
					// A TP entry counts only when its NE and PTP names equal the request's EML NE
					// id and OTDR port. Its key, e.g. "NE1" with "EML_3_SNA" giving "NE1_3",
					// selects the NE request maps to update. Any exception in this walk is logged,
					// and the task update below still runs.
					DsTPdata_TPlist_T tpDataList = tpResp.getTpResp().getTpList();
					int count = tpDataList.getDsTPdata_TPlist_TelemCount();
					for(int j=0;j<count;j++) {	
						String neId = tpDataList.getDsTPdata_TPlist_Telem(j).getTpName().getNeName();
						String otdrPort = tpDataList.getDsTPdata_TPlist_Telem(j).getTpName().getPtpName();
						String emlDomainId =tpDataList.getDsTPdata_TPlist_Telem(j).getTpName().getNcName();
						// The error reason belongs to the whole answer, not to one TP entry, so
						// every matching entry gets the same status text.
						errorReason =  tpRespObj.getErrorReason();
						String emlData = getEmlInfo(neId,emlDomainId);
						logger.info("neId =  {}",neId,"otdrPort = {} ",otdrPort,"emlData = {}",emlData,"errorReason = {} ",errorReason);
						if(otdreq.getXosReq().getEmlNeId().equals(neId) && otdreq.getXosReq().getOtdrPort().equals(otdrPort)) {
							for(Entry<String, List<Map<String,String>>> portReq:otdreq.getOtdrPortReq().getNeReqs().entrySet()) {
								if(portReq.getKey().equals(emlData)) {
									for (Map<String, String> innerMap : portReq.getValue()) {
										for (Map.Entry<String, String> innerEntry : innerMap.entrySet()) {
											String innerKey = innerEntry.getKey();
											String innerValue = innerEntry.getValue();
											if(innerKey.equals("Status")) {
												if(errorReason.isEmpty()) {
													// "Success" when the answer has an empty error
													// reason; otherwise the error reason text itself
													// becomes the status.
													innerEntry.setValue("Success");
												}else {
													innerEntry.setValue(errorReason);
												}
											}
										}
									}
								}
							}
						}
					}
				} catch (Exception exp) {
					logger.error("Error in convertFromString  {}",exp);
				}
				// Read again outside the try, so the task decision uses the answer's error reason
				// even when the TP list is empty or the walk threw.
				errorReason =  tpRespObj.getErrorReason();
				String reqId = response.getReqHdr().getRequestId();
				// The split parts only feed log lines; nothing else reads them.
				String[] reqDt = reqId.split("_");
				for(String rId:reqDt) {
					logger.info("reqId = {}\t",reqId);
				}
				String commandName=response.getReqHdr().getOperationName();
				// The OTN NE id string is parsed as a long, so a non-numeric id throws
				// NumberFormatException. The NE's GUI label goes into the completed task details.
				Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(Long.parseLong(otdreq.getXosReq().getOtnNedId()));
				String status = responseObj.getHdr().getOpRespStatus();
				// An empty reason completes the task and sets job status "Success". Otherwise the
				// task is failed with the reason recorded, the parent task gets the FAILURE
				// ordinal, and job status becomes "Failed".
				if(errorReason.isEmpty() || errorReason.equals("")) {
					String taskDetails= "OtdrPort 	"+otdreq.getXosReq().getUserAction() +" On "+otdreq.getXosReq().getOtdrPort()+" (  " + asonNe.getGuiLabel() + " ) ";
					TaskInfo taskInfo = (TaskInfo)command.getInitialTaskInfo();
					commandJobUtil.updateTaskInfo(taskInfo.getHandle(), State_T.S_COMPLETED, taskDetails);
					otdreq.getOtdrPortReq().setJobStatus("Success");
				}else {
					TaskInfo taskInfo = (TaskInfo)command.getInitialTaskInfo();
					String taskDetails= "OtdrPort 	"+otdreq.getXosReq().getUserAction() +" On "+otdreq.getXosReq().getOtdrPort();
					commandJobUtil.updateTaskInfo(taskInfo.getHandle(), State_T.S_FAILED, taskDetails);
					commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
					commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), TASK_STATUS.FAILURE.ordinal());
					otdreq.getOtdrPortReq().setJobStatus("Failed");
				}
			}
		}
		resp.setCmdVerb(command.getCommandVerb());
		// A completion status of 1 marks the command as completed successfully. An answer that
		// failed the job, like the failure path, gives -2.
		resp.setCompletionStatus("Failed".equals(otdreq.getOtdrPortReq().getJobStatus()) ? -2 : 1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

		return resp;
	}
	// NE id joined with the domain part of an "EML_<domain>_SNA" name
	private String getEmlInfo(String neId,String emlDomainId)
	{
		// For "NE1" and "EML_3_SNA" this returns "NE1_3". An NC name without "_" throws
		// ArrayIndexOutOfBoundsException, which the callers' try blocks catch and log.
		return neId+"_"+emlDomainId.split("_")[1];
	}

	/**
	 * Parses answers and updates status maps the same way as mapSuccessResponse, but every parsed
	 * answer fails the task and the parent. The completion status is always -2, and unlike the
	 * success path the request's job status is never set here.
	 */
	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		BasicCommandResponse resp = new BasicCommandResponse();
		OtdrPortReqDataWrapper otdreq;
		otdreq = (OtdrPortReqDataWrapper)command.getObjectActedUpon();
		final Object[] respObj = response.getOpResultArgs();
		String errorReason = "";
		for (int i = 0; i < respObj.length; i++) {
			if ((respObj[i]) instanceof String) {
				LOG.debug("arg is an instanceof String Object");
				String xosMsgStr = (String) respObj[i];
				LOG.debug("xosMsgStr  : {}", xosMsgStr);
				respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
				final Message_T responseObj = (Message_T) respObj[i];
				if (responseObj == null) {
					TaskInfo failedTask = (TaskInfo)command.getInitialTaskInfo();
					// An unparsable answer fails the task with fixed details and marks the parent
					// task with the FAILURE ordinal.
					commandJobUtil.updateTaskInfo(failedTask.getHandle(), State_T.S_FAILED, "OtdrPort Association/DisAsscotaion  failed");
					commandJobUtil.updateTaskWithStatus(failedTask.getParentId(), TASK_STATUS.FAILURE.ordinal());
					continue;
				}
				TPmgr_I_SetTPData_DscdsResponse_T tpResp = responseObj.getTPmgr_I_SetTPData_DscdsResponse();
				DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();
				try {
					DsTPdata_TPlist_T tpDataList = tpResp.getTpResp().getTpList();
					int count = tpDataList.getDsTPdata_TPlist_TelemCount();
					for(int j=0;j<count;j++) {	
						String neId = tpDataList.getDsTPdata_TPlist_Telem(j).getTpName().getNeName();
						String otdrPort = tpDataList.getDsTPdata_TPlist_Telem(j).getTpName().getPtpName();
						String emlDomainId =tpDataList.getDsTPdata_TPlist_Telem(j).getTpName().getNcName();
						errorReason =  tpRespObj.getErrorReason();
						String emlData = getEmlInfo(neId,emlDomainId);
						logger.info("neId =  {}",neId,"otdrPort = {} ",otdrPort,"emlData = {}",emlData,"errorReason = {} ",errorReason);
						if(otdreq.getXosReq().getEmlNeId().equals(neId) && otdreq.getXosReq().getOtdrPort().equals(otdrPort)) {
							for(Entry<String, List<Map<String,String>>> portReq:otdreq.getOtdrPortReq().getNeReqs().entrySet()) {
								if(portReq.getKey().equals(emlData)) {
									for (Map<String, String> innerMap : portReq.getValue()) {
										for (Map.Entry<String, String> innerEntry : innerMap.entrySet()) {
											String innerKey = innerEntry.getKey();
											String innerValue = innerEntry.getValue();
											if(innerKey.equals("Status")) {
												// Even on this path, an empty error reason writes
												// "Success" into matching Status entries while the
												// task itself is marked failed.
												if(errorReason.isEmpty()) {
													innerEntry.setValue("Success");
												}else {
													innerEntry.setValue(errorReason);
												}
											}
										}
									}
								}
							}
						}
					}
				} catch (Exception exp) {
					logger.error("Error in convertFromString  {}",exp);
				}
				errorReason =  tpRespObj.getErrorReason();
				String reqId = response.getReqHdr().getRequestId();
				String[] reqDt = reqId.split("_");
				for(String rId:reqDt) {
					logger.info("reqId = {}\t",reqId);
				}
				String commandName=response.getReqHdr().getOperationName();
				String status = responseObj.getHdr().getOpRespStatus();
				// Reached for each parsed answer regardless of its error reason, so the task is
				// failed, the reason recorded, and the parent marked failed every time.
				TaskInfo taskInfo = (TaskInfo)command.getInitialTaskInfo();
				String taskDetails= "OtdrPort Association/DisAsscotaion  failed";
				String errorReason1 = errorReason;
				commandJobUtil.updateTaskInfo(taskInfo.getHandle(), State_T.S_FAILED, taskDetails);
				commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason1);
				commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), TASK_STATUS.FAILURE.ordinal());
			
			}
		}


		resp.setCmdVerb(command.getCommandVerb());
		resp.setCompletionStatus(-2);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
		
		return resp;
	}

	/**
	 * Returns fixed text whatever the response holds.
	 */
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		logger.info("OtdrPortAssociationCommandMapper::getJobDetailsForFailedResponse");
		return "OtdrPort Association triggered Successfully";
	}
	public String getJobDetailsForFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		logger.info("OtdrPortAssociationCommandMapper::getJobDetailsForFailedResponse");
		Object[] resData =  response.getOpResultArgs();
		// The first result arg must be a String: another type throws ClassCastException, and an
		// empty array throws ArrayIndexOutOfBoundsException.
		return (String)resData[0];
	}

	@Override
	public String getJobDetailsForPartialResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		logger.info("OtdrPortAssociationCommandMapper::getJobDetailsForPartialResponse");
		// Delegates unchanged to the AbstractMapper implementation.
		String retVal = super.getJobDetailsForPartialResponse(command, response); 
		return retVal;
	}
	/**
	 * Parses the first result through otdrPortXosResponse, then builds the command response and
	 * copies error details when the first result arg is a Map.
	 */
	@Override
	public BasicCommandResponse mapPartialResponse(AbstractCmd command,
			AsyncOperationResponseContext response) {
		logger.info("OtdrPortAssociationCommandMapper::mapPartialResponse");
		BasicCommandResponse resp = new BasicCommandResponse();

		otdrPortXosResponse(response,resp);
		if(response.getResponseSequenceNumber()==1L){
			resp.setCompletionStatus(0);
		}
		resp.setCmdVerb(command.getCommandVerb());
		// Set after the sequence-number check, so the returned completion status is 1 for any
		// sequence number.
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
		// if it is a failure response
		Object[] resultArgs = response.getOpResultArgs();

		Map<Object, Object> responseMap = null;
		// A Map result carries the error under the "exception" and "errorMessage" keys.
		if (resultArgs[0] instanceof Map) {
			responseMap = (Map<Object, Object>) resultArgs[0];
		}
		if (responseMap != null) {
			// The "exception" value must be an Exception or null; any other type throws
			// ClassCastException here.
			Exception retrieved = (Exception) responseMap.get("exception");
			String embeddedMessage = "";
			if (retrieved != null) {
				logger.info("FAILED RESPONSE Retrieved : {} Message = {}"	,retrieved.getClass().getName(),retrieved.getMessage(),retrieved);
				// The error reason is taken from a ProcessingFailureException either thrown
				// directly or given as the direct cause; any other exception leaves the message
				// empty.
				if (retrieved instanceof ProcessingFailureException) {
					embeddedMessage =((ProcessingFailureException) retrieved).errorReason;
				} else {
					Throwable causedBy = retrieved.getCause();
					if (causedBy instanceof ProcessingFailureException) {
						embeddedMessage = ((ProcessingFailureException) causedBy).errorReason;
					}
				}
			}
			resp.setErrorMessage((String) responseMap.get("errorMessage"));
			// A present key with a null value yields an empty string. An absent key yields "No
			// details".
			String exceptionString = ((responseMap.containsKey("exception")) ? embeddedMessage : "No details");
			resp.getErrorDetails().put("exception", exceptionString);
		}
		if (logger.isInfoEnabled()) {
			logger.info("FAILED RESPONSE : {}", resp.toString());
		}
		return resp;
	}
	/**
	 * Both conversion steps are protected, so a subclass can replace either the entry point or the
	 * marshalling itself.
	 */
	protected String convertToString(Message_T msg) throws Exception {
		return convertToXmlString(msg);
	}
	protected String convertToXmlString(Message_T msg) throws Exception {
		String xosXmlMsg = xosMarshaller.marshall(msg);
		logger.info("OtdrPortAssociationCommandMapper::convertToXmlString XoS XML Request for OtdrPort: {}", xosXmlMsg);
		return xosXmlMsg;
	}
	/**
	 * Parses the first result arg in place and reads the status, error reason and first TP entry's
	 * names; none of these are returned or stored. It then tries to convert each String arg for
	 * logging only.
	 */
	private void otdrPortXosResponse(AsyncOperationResponseContext response, BasicCommandResponse resp) {
		logger.info("OtdrPortAssociationCommandMapper ::otdrPortXosResponse ");
		String reqId = response.getReqHdr().getRequestId();
		String commandName=response.getReqHdr().getOperationName();
		final Object[] respObj = response.getOpResultArgs();
		if(respObj != null && respObj.length>0){
			if ((respObj[0]) instanceof String) {
				String xosMsgStr = (String) respObj[0];
				respObj[0] = convertFromXmlStringOrNull(xosMsgStr);
				final Message_T responseObj = (Message_T) respObj[0];
				// An unparsable first arg ends the method before the logging loop runs.
				if (responseObj == null) {
					return;
				}
				String status = responseObj.getHdr().getOpRespStatus();
				TPmgr_I_SetTPData_DscdsResponse_T dsResponse = responseObj.getTPmgr_I_SetTPData_DscdsResponse();
				DsTPmgnt_TPresp_T tpRespObj = dsResponse.getTpResp();
				String errorRes = tpRespObj.getErrorReason();
				
				DsTPdata_TPlist_T tpList = new DsTPdata_TPlist_T();
				// This reads the first TP list entry, so the response must carry at least one
				// entry or the call throws.
				String ncName = responseObj.getTPmgr_I_SetTPData_DscdsResponse().getTpResp().getTpList().getDsTPdata_TPlist_Telem(0).getTpName().getNcName();
				String neName = responseObj.getTPmgr_I_SetTPData_DscdsResponse().getTpResp().getTpList().getDsTPdata_TPlist_Telem(0).getTpName().getNeName();
				String value = responseObj.getTPmgr_I_SetTPData_DscdsResponse().getTpResp().getTpList().getDsTPdata_TPlist_Telem(0).getTpName().getPtpName();
			}
		}
		Object[] resultArgs = response.getOpResultArgs();
		if (resultArgs != null && resultArgs.length > 0) {
			for (Object arg : resultArgs) {
				if (arg instanceof String)
				{
					final String xosMsgStr = (String) arg;
					try {
						// Reassigning arg changes only the loop variable, so the result array
						// keeps whatever it held before.
						arg = convertFromString(xosMsgStr);
						if (logger.isInfoEnabled()) {
							logger.info("XOS XML converted to Message Object...{} ",
									jsonMapper.writeValueAsString(arg));
						}
					} catch (JsonProcessingException e) {
						logger.error("Json conversion exception for XoS object...{} ", e);
					} catch (Exception e) {
						logger.error("Exception caught in converting XML to Message_T for XoS object...{} ", e);
					}
				}
			}
		}
	}
	/**
	 * Dispatches on the prefix. After "JSON:" the remainder is read by Jackson, an "XML:" string
	 * is passed whole, prefix included, to unmarshall, and any other string returns null. A null
	 * string throws NullPointerException.
	 */
	protected Message_T convertFromString(String xosStr)
			throws JsonParseException, JsonMappingException, IOException, Exception {
		Message_T xosMsg=null;
		if (xosStr.startsWith("JSON:")) {
			xosMsg=jsonMapper.readValue(xosStr.substring("JSON:".length()), Message_T.class);
		} else if (xosStr.startsWith("XML:")) {
			xosMsg=xosMarshaller.unmarshall(xosStr);
		}
		return xosMsg;
	}
}
