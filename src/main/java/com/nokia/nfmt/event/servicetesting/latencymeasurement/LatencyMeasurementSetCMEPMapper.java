/*
 * Turns a latency-measurement service-testing command into an asynchronous set-TP-data request
 * that switches CMEP behaviour on one termination point, then records the outcome in the job and
 * task tables. mapCommand picks the source or sink TP from the command's ServiceTestingRequestData
 * by command class. buildXosRequest fills the message header, TP name and NE naming, gets
 * transmission parameters from buildTransParamsForASAP, and stores an initial task info on the
 * command. mapSuccessResponse parses the returned XML strings and marks the task completed or
 * failed. mapFailedResponse marks the task failed and, once no sibling task is pending, aborts the
 * job and closes the client log event. Both response mappers read the task info that
 * buildXosRequest stored, so the request must be mapped first.
 */
package com.nokia.nfmt.event.servicetesting.latencymeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.lucent.oms.xml.naInterface.DsCommon_TPname_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameterList_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameters_T;
import com.lucent.oms.xml.naInterface.DsTPmgnt_SetTPdataReq_T;
import com.lucent.oms.xml.naInterface.DsTPmgnt_TPresp_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NVSList_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NameAndValueString_T;
import com.lucent.oms.xml.naInterface.Hdr_T;
import com.lucent.oms.xml.naInterface.Message_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_SetTPData_DscdsResponse_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_SetTPData_Dscrqst_T;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each container lookup a new mapper; every field is an injected
 * collaborator, and per-request state travels on the command object instead.
 */
@Component("com.nokia.nfmt.event.servicetesting.latencymeasurement.LatencyMeasurementSetCMEPMapper")
@Scope("prototype")
public class LatencyMeasurementSetCMEPMapper extends AbstractMapper {

	private static Logger logger = LoggerFactory.getLogger(LatencyMeasurementSetCMEPMapper.class);

	@Autowired
	private OtnNodeUtil otnNodeUtil;

	@Autowired
	private OtnTpUtil otnTpUtil;

	@Autowired
	TPBrowserHelper otnTpHelper;

	@Autowired
	CommandJobUtil commandJobUtil;

	@Autowired
	NCBrowserJdbcDao connBrowser;

	@Autowired
	ServiceTestingValidator stValidator;

	/**
	 * The qualifier selects the connection browser bean named otnConnBrowser; it is used only in
	 * mapFailedResponse, to fetch the connection name for the error log event.
	 */
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	private ServiceTestingHelper stHelper;

	@Override
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
		logger.debug("LatencyMeasurementSetCMEPMapperST.java::: inside mapCommand to call TPmgr_I_setTP");

		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
		RequestHeader operationHeader = new RequestHeader();
		operationHeader.setClientName("NEMGR");
		operationHeader.setManagerName("XOS");
		String operationName = "TPmgr_I_setTPData_dsc";
		operationHeader.setOperationName(operationName);
		// The request id is the command entity's numeric command id in decimal, e.g. 4711 becomes
		// "4711"; buildXosRequest puts the same value in the message header.
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		operationHeader.setRequestId(requestId);
		logger.debug("operationHeader = {}", operationHeader);
		operCtx.setOperationHeader(operationHeader);

		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		Long connId = req.getConnectionId();
		logger.debug("LatencyMeasurementSetCMEPMapperST processsing= {} ", connId);
		TPData tpdata = null;

		// Source enable and source disable take the source TP; destination enable and disable take
		// the sink TP. Any other command class leaves tpdata null.
		if (command instanceof LatencyMeasurementSourceCmd || command instanceof LatencyMeasurementSourceDisableCmd) {
			tpdata = req.getSourceTPData();
		} else if (command instanceof LatencyMeasurementDestEnableCmd
				|| command instanceof LatencyMeasurementDestDisableCmd) {
			tpdata = req.getSinkTPData();
		}

		// A NullPointerException anywhere in building is only logged, and the context is still
		// returned with its header. Args and initial task info are then unset if the exception
		// came before they were assigned.
		try {
			buildXosRequest(operCtx, command, tpdata, req.getRate());
		} catch (NullPointerException ex) {
			logger.error("NullPointerException in the buildXosRequest() : LatencyMeasurementSetCMEPMapperST");
		}

		return operCtx;

	}

	/**
	 * Builds the Message_T sent as the only operation argument, then creates the in-progress task
	 * info that the response mappers later update.
	 */
	private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata, int rate) {

		logger.debug("LatencyMeasurementSetCMEPMapperST tpdata = {}", tpdata);

		ServiceTestingRequestData req1 = (ServiceTestingRequestData) command.getObjectActedUpon();
		Message_T msg = new Message_T();
		Hdr_T hdr = new Hdr_T();
		hdr.setOpName("TPmgr_I_setTPData_dsc");
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		hdr.setOpReqId(requestId);
		Date myDate = new Date();
		// The request time is the current epoch time in milliseconds, written as a decimal string.
		String reqTime = myDate.getTime() + "";
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);
		msg.setHdr(hdr);

		TPmgr_I_SetTPData_Dscrqst_T messageContent = new TPmgr_I_SetTPData_Dscrqst_T();
		DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();
		DsCommon_TPname_T tpName = new DsCommon_TPname_T();
		String message = MessageFormat.format(
				"LatencyMeasurementSetCMEPMapperST tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",
				tpdata.getTpType(), tpdata.getNbiInterfaceName(), tpdata.getTpName());
		logger.debug(message);
		// Type 1 takes the PTP name from the parent PTP of the stored OTN TP. For the CTP name it
		// prefers the NBI interface name and falls back to the TP's own interface name. Unused
		// name parts are set to empty strings, and a type other than 0, 1 or 2 leaves every name
		// part unset.
		if (tpdata.getTpType() == 1) {
			// CTP case
			OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
			tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
			if (tpdata.getNbiInterfaceName() != null) {
				tpName.setCtpName(tpdata.getNbiInterfaceName());
			} else {
				logger.debug("LatencyMeasurementCMEPMapperST: CTP case with interfacename as {}  and PTP as {}",
						tp.getInterfacename(), otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
				tpName.setCtpName(tp.getInterfacename());
			}

			tpName.setFtpName("");
		} else if (tpdata.getTpType() == 2) {
			// FTP case
			tpName.setCtpName("");
			tpName.setPtpName("");
			tpName.setFtpName(tpdata.getTpName());

		} else if (tpdata.getTpType() == 0) {
			// PTP case
			tpName.setCtpName("");
			tpName.setFtpName("");
			tpName.setPtpName(tpdata.getTpName());

		}

		// The NE handle is resolved to a node, the node to its NPR component NE id, and that id to
		// the Ason_Ne record. That record supplies the naming below and the NE type used for
		// priority and parameter choice.
		Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
		logger.debug("LatencyMeasurementSetCMEPMapper tpdata.getNeId() = {} ::NprNEID= {}", tpdata.getNeId(), nprNeId);
		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
		logger.debug("LatencyMeasurementSetCMEPMapper asonNe = {}", asonNe);
		// An EML domain id of 3 gives "EML_3_SNA"; the NE name is the EML NE id in decimal.
		tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");
		tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
		req.setTpName(tpName);

		DsTPdata_LayeredParameterList_T transmissionParams = buildTransParamsForASAP(command, rate, asonNe);

		req.setTransmissionParams(transmissionParams);

		// PSS/PSI NE types get the request with low priority
		if (asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-PHN")
				|| asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-4")
				|| asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-OCS")
				|| asonNe.getEmlNeType().equalsIgnoreCase("1830PSI-M")) {
			// Only the four NE types above get additional info, a single priority=low pair; other
			// types send no additional info.
			GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
			GlobalDefs_NameAndValueString_T lowPriority = new GlobalDefs_NameAndValueString_T();
			lowPriority.setName("priority");
			lowPriority.setValue("low");
			nvsList.addGlobalDefs_NVSList_Telem(lowPriority);

			req.setAdditionalInfo(nvsList);
		}

		messageContent.setReq(req);
		msg.setTPmgr_I_SetTPData_Dscrqst(messageContent);

		Object[] args = new Object[] { msg };
		logger.debug("args = {}", args);
		operCtx.setArgs(args);

		// The task is keyed by the request data's job handle. Its details are fixed and its error
		// reason starts empty.
		Long taskId = req1.getJobHandle();
		String taskName = "";
		String taskDetails = "Set CMEP Bit";
		String errorReason = "";

		// The task name embeds the NE IP address, NE version and connection id. Command classes
		// outside the four handled ones get an empty name.
		if (command instanceof LatencyMeasurementSourceCmd || command instanceof LatencyMeasurementSourceDisableCmd) {
			taskName = "Settting Connection Monitoring End Point Bit on source {NE:" + asonNe.getIpAddress()
					+ ",version:" + asonNe.getVersion() + ",ID:" + req1.getConnectionId() + "}";
		} else if (command instanceof LatencyMeasurementDestEnableCmd
				|| command instanceof LatencyMeasurementDestDisableCmd) {
			taskName = "Settting CMEP Bit on destination {NE: " + asonNe.getIpAddress() + ",version:"
					+ asonNe.getVersion() + ",ID:" + req1.getConnectionId() + "}";
		}

		TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
				JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
		// This stored task info is read back by mapSuccessResponse and mapFailedResponse to update
		// the task and its parent.
		command.setInitialTaskInfo(taskInfo);
	}

	/**
	 * This method sets params as per the Ason Ne type.
	 */
	private DsTPdata_LayeredParameterList_T buildTransParamsForASAP(AbstractCmd command, int rate, Ason_Ne asonNe) {
		DsTPdata_LayeredParameterList_T layerParamsList = new DsTPdata_LayeredParameterList_T();
		DsTPdata_LayeredParameters_T lrParam = new DsTPdata_LayeredParameters_T();
		GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
		GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
		// Example: a destination-enable command on the single type tested first yields
		// configDMReflection=enabled. On any of the next four types it yields
		// configCMEPMode=Destination, and a source-disable there yields Bypass.
		if (asonNe.getEmlNeType().equalsIgnoreCase("1830PSD")) {
			logger.debug("Inside PSD configDMReflection");
			nvs.setName("configDMReflection");
			if (command instanceof LatencyMeasurementSourceCmd
					|| command instanceof LatencyMeasurementSourceDisableCmd) {
				nvs.setValue("disabled");
			} else if (command instanceof LatencyMeasurementDestEnableCmd) {
				nvs.setValue("enabled");
			} else if (command instanceof LatencyMeasurementDestDisableCmd) {
				nvs.setValue("disabled");
			}
		} else if (asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-PHN")
				|| asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-4")
				|| asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-OCS")
				|| asonNe.getEmlNeType().equalsIgnoreCase("1830PSI-M")) {
			nvs.setName("configCMEPMode");
			if (command instanceof LatencyMeasurementSourceCmd) {
				nvs.setValue("Source");
			} else if (command instanceof LatencyMeasurementDestEnableCmd) {
				nvs.setValue("Destination");
			} else if (command instanceof LatencyMeasurementSourceDisableCmd
					|| command instanceof LatencyMeasurementDestDisableCmd) {
				nvs.setValue("Bypass");
			}

		}
		// Exactly one name/value pair is always added; for an NE type matching neither branch, it
		// carries no name or value.
		nvsList.addGlobalDefs_NVSList_Telem(nvs);
		logger.debug("LatencyMeasurementSetCMEPMapper setting rate to = {}", rate);
		// The layer field is a short, so the rate is narrowed by a cast; a rate of 30 stays 30,
		// while values outside the short range change.
		lrParam.setLayer((short) rate);
		lrParam.setTransmissionParams(nvsList);

		layerParamsList.addDsTPdata_LayeredParameterList_Telem(lrParam);
		return layerParamsList;
	}

	@Override
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		BasicCommandResponse resp = new BasicCommandResponse();
		resp.setCmdVerb(command.getCommandVerb());
		// Completion status 1 is set before the result arrays are inspected, so the returned
		// response carries it whether or not the NE reported an error.
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		boolean isReqSuccessful = true;
		Object[] respObj = response.getOpResultArgs();
		String errorReason = "";
		logger.debug("Object Length : {}", respObj.length);
		// Only String elements are parsed, and the parsed object replaces the string in its array
		// slot. If no element is a String, the request counts as successful.
		for (int i = 0; i < respObj.length; i++) {
			if (respObj[i] instanceof String) {
				String xosMsgStr = (String) respObj[i];
				LOG.debug("xosMsgStr  : {}", xosMsgStr);
				respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
				Message_T responseObj = (Message_T) respObj[i];
				// An unparseable string marks failure with a fixed reason, and the loop moves to
				// the next element.
				if (responseObj == null) {
					errorReason = "Invalid response received";
					isReqSuccessful = false;
					continue;
				}
				logger.debug("responseObj[i] = i= {} OBj= {} :: {}", i, responseObj.getClass().getName(), responseObj);
				TPmgr_I_SetTPData_DscdsResponse_T tpResp = responseObj.getTPmgr_I_SetTPData_DscdsResponse();
				DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();

				errorReason = tpRespObj.getErrorReason();
				// The comparison ignores case, so "UNKNOWN ERROR" is also mapped to the
				// NE-not-communicating text.
				if ("Unknown Error".equalsIgnoreCase(errorReason)) {
					errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
				}
				logger.debug("errorReason+++ {}", errorReason);
				// Success means a null or blank error reason. Each parsed element overwrites the
				// earlier verdict, so the last String element decides.
				isReqSuccessful = isNullOrEmpty(errorReason);
			}
		}

		if (isReqSuccessful) {
			TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
			String taskDetails = "CMEP Bit is Set";
			// Enable commands leave the parent task and the job in progress. Disable commands mark
			// the parent task successful and the job completed, and report the bit as unset.
			if (command instanceof LatencyMeasurementSourceCmd || command instanceof LatencyMeasurementDestEnableCmd) {
				taskDetails = "CMEP Bit is Set";
				commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
						JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
				commandJobUtil.updateJobWithStatus(req.getJobId(),
						JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
			} else if (command instanceof LatencyMeasurementSourceDisableCmd
					|| command instanceof LatencyMeasurementDestDisableCmd) {
				commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
						JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
				commandJobUtil.updateJobWithStatus(req.getJobId(),
						JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
				taskDetails = "CMEP Bit is Unset";

			}
			// On success, this command's own task is always marked completed, with details that
			// depend on the command class.
			commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
		} else {
			// On failure, the task is marked failed with the error reason and the parent task is
			// marked failed. The job status is left unchanged, and the DMF flag is raised on the
			// request data.
			TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
			String taskDetails = "CMEP Bit is not Set";
			commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
			commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
			commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
					JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
			LOG.debug("setting DMF to true in SETMapperST");
			req.setDMF(true);
		}

		return resp;
	}

	/**
	 * Whitespace-only text counts as empty, e.g. "  " returns true, as does null.
	 */
	private boolean isNullOrEmpty(String errorReason) {
		boolean isNullOrEmpty = false;
		if (errorReason == null || errorReason.trim().isEmpty()) {
			isNullOrEmpty = true;
		} else {
			isNullOrEmpty = false;
		}

		return isNullOrEmpty;
	}

	@Override
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		logger.debug("setCMEPMapperST.java ::: inside getJobDetailsForSuccessfulResponse");
		String retVal = "";

		// Picks the job detail text by command class; any other class gets an empty string.
		if (command instanceof LatencyMeasurementSourceCmd) {
			retVal = "CMEP Bit set on source NE";
		} else if (command instanceof LatencyMeasurementSourceDisableCmd) {
			retVal = "CMEP Bit unset on source NE";
		} else if (command instanceof LatencyMeasurementDestEnableCmd) {
			retVal = "CMEP Bit set on destination NE";
		} else if (command instanceof LatencyMeasurementDestDisableCmd) {
			retVal = "CMEP Bit unset on destination NE";
		}

		logger.debug("setCMEPMapperST.java ::: exiting getJobDetailsForSuccessfulResponse {}", retVal);
		return retVal;
	}

	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {

		// The index is used only once below, so the single error event is numbered "1".
		int msgIndex = 1;

		// The base mapper builds the failed response; its error message becomes the task's error
		// reason.
		BasicCommandResponse resp = super.mapFailedResponse(command, response);

		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.getConnectionId());
		// Test status and OLC state are set to FAILED only when the connection id is non-zero.
		if (req != null && req.getConnectionId() != 0) {
			stHelper.updateTestStatus(req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.FAILED);
			stHelper.updateOLCState(req.getConnectId(), req.getConnectionId(), ServiceTestingHelper.FAILED);
		}

		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		String taskDetails = "CMEP Bit is not Set";
		String errorReason = resp.getErrorMessage();
		// Same mapping as in the success path, but compared on the base response's message.
		if (errorReason.equalsIgnoreCase("Unknown Error")) {
			errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
		}
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
		commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
				JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

		// Job-level cleanup runs only when no task under the same parent is still pending. It
		// marks the task keyed by the connection id failed, aborts the job, logs an error event
		// naming the connection (or nothing if it was not found), then stops the log event as
		// Failed.
		if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())) {

			commandJobUtil.updateTaskWithStatus(req.getConnectionId(),
					JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

			commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());

			stValidator.updateClogEvent(req.getSessionId(), req.getRequestId(), String.valueOf(msgIndex++),
					RequestType.Error, "Service Testing is failed " + (serverConn != null ? serverConn.getName() : ""),
					new String[] { "Service Testing validation failed" }, req.getIsUser());
			stValidator.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed, req.getIsUser());
		}

		return resp;
	}


}
