/*
 * Builds the asynchronous TPmgr_I_setTPData_dsc request that starts a latency measurement on a
 * connection's source termination point, and records the result in the job's task records.
 * mapCommand fills the operation header and hands off to buildXosRequest, which builds the
 * message, adds per-NE-type parameters and stores an in-progress TaskInfo on the command as its
 * initial task info. mapSuccessResponse and mapFailedResponse later read that TaskInfo back to
 * mark it completed or failed, so mapCommand must have run on the same command first.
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
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope makes Spring create a fresh mapper for each injection or lookup, so no
 * per-command state is shared between callers.
 */
@Component("com.nokia.nfmt.event.servicetesting.latencymeasurement.LatencyMeasurementInvokeMapper")
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class LatencyMeasurementInvokeMapper extends AbstractMapper {

	private static Logger logger = LoggerFactory.getLogger(LatencyMeasurementInvokeMapper.class);
	@Autowired
	private OtnNodeUtil otnNodeUtil;

	@Autowired
	private OtnTpUtil otnTpUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	
	@Autowired
	TPBrowserHelper otnTpHelper;
	
	@Autowired
	CommandJobUtil commandJobUtil;
	
	@Autowired
	NCBrowserJdbcDao connBrowser;
	
	@Autowired
	private ServiceTestingHelper stHelper;

	/**
	 * Used as the task details of the initial task, of the completed update and as the job details
	 * text, so all three always match.
	 */
	private static final String LATENCY_COMPUTATION_TRIGGERED = "Latency computation triggered";

	/**
	 * The request ID is the command ID as decimal text, for example command ID 42 gives "42".
	 * buildXosRequest derives the same text again for the message header, so both IDs carry the
	 * same value.
	 */
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
		logger.debug("LatencyMeasurementInvokeMapperST.java::: inside mapCommand to call TPmgr_I_setTPData_dsc");
		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
		RequestHeader operationHeader = new RequestHeader();
		operationHeader.setClientName("NEMGR");
		operationHeader.setManagerName("XOS");
		operationHeader.setOperationName("TPmgr_I_setTPData_dsc");
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		operationHeader.setRequestId(requestId);
		logger.debug("operationHeader = {}", operationHeader);
		operCtx.setOperationHeader(operationHeader);

		// The command's acted-upon object must be a ServiceTestingRequestData, otherwise this cast
		// throws ClassCastException.
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		Long connId = req.getConnectionId();
		logger.debug("LatencyMeasurementInvokeMapperST processsing= {}", connId);

		// Besides the message arguments, this call also sets the command's initial task info,
		// which both response mappers depend on.
		buildXosRequest(operCtx, command, req);

		return operCtx;
	}

	/*
	 * buildXosRequest
	 * 
	 * @param: Operation Context,command
	 * 
	 * @return: None
	 * 
	 * builds the request for SetTPData_dsc XOS operation
	 */
	private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command,
			ServiceTestingRequestData reqData) {
		logger.debug("LatencyMeasurementInvokeMapperST tpdata = {}", reqData);
		// This is the same acted-upon object as reqData, read from the command again; it supplies
		// the job handle and connection ID for the task.
		ServiceTestingRequestData request = (ServiceTestingRequestData) command.getObjectActedUpon();

		Message_T msg = new Message_T();
		Hdr_T hdr = new Hdr_T();
		hdr.setOpName("TPmgr_I_setTPData_dsc");
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		hdr.setOpReqId(requestId);

		Date myDate = new Date();
		// The request time is the current epoch time in milliseconds written as a plain decimal
		// string.
		String reqTime = "" + myDate.getTime();// getTime() returns current time
												// in milliseconds
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);

		msg.setHdr(hdr);

		TPmgr_I_SetTPData_Dscrqst_T messageContent = new TPmgr_I_SetTPData_Dscrqst_T();
		DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();
		DsCommon_TPname_T tpName = new DsCommon_TPname_T();
		logger.debug(
				"LatencyMeasurementInvokeMapperST tpdata.getTpType()  = {}" + "tpdata.getNbiInterfaceName(){}"
						+ "tpdata.getTpName(){}",
				reqData.getSourceTPData().getTpType(), reqData.getSourceTPData().getNbiInterfaceName(),
				reqData.getSourceTPData().getTpName());
		// The source TP type chooses which name field is filled. Type 1 gives a CTP under the PTP
		// of the OTN TP, type 2 gives an FTP name and type 0 gives a PTP name. The fields that are
		// not used are set to empty strings.
		if (reqData.getSourceTPData().getTpType() == 1) {
			OtnTp tp = otnTpUtil.getOtnTpByTpId(reqData.getSourceTPData().getTpId());

			tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
			// A non-null NBI interface name takes priority over the interface name stored on the
			// OTN TP.
			if (reqData.getSourceTPData().getNbiInterfaceName() != null) {
				tpName.setCtpName(reqData.getSourceTPData().getNbiInterfaceName());
			} else {
				logger.debug("InvokeMapperST: CTP case with interfacename as {}  and PTP as {}", tp.getInterfacename(),
						otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
				tpName.setCtpName(tp.getInterfacename());
			}
			tpName.setFtpName("");
		} else if (reqData.getSourceTPData().getTpType() == 2) {
			tpName.setCtpName("");
			tpName.setPtpName("");
			tpName.setFtpName(reqData.getSourceTPData().getTpName());
		} else if (reqData.getSourceTPData().getTpType() == 0) {
			tpName.setCtpName("");
			tpName.setFtpName("");
			tpName.setPtpName(reqData.getSourceTPData().getTpName());
		}
		// For example, EML domain ID 3 gives the NC name "EML_3_SNA", and the NE name is the EML
		// NE ID as text.
		tpName.setNcName("EML_" + reqData.getSourceEmlDomId() + "_SNA");
		tpName.setNeName(String.valueOf(reqData.getSourceEmlNeId()));
		req.setTpName(tpName);

		// The NE handle resolves to an OTN node, then to its NPR component NE ID, then to the EML
		// NE. That NE's type drives both the transmission parameters and the priority below.
		Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(reqData.getSourceTPData().getNeId()).getNprcomponentneid();
		logger.debug("LatencyMeasurementSetCMEPMapperST tpdata.getNeId() = {}::" + "NprNEID={}",
				reqData.getSourceTPData().getNeId(), nprNeId);
		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);

		DsTPdata_LayeredParameterList_T transmissionParams = buildTransParamsForASAP(command, asonNe);
		req.setTransmissionParams(transmissionParams);

		// Only these four NE types get additional info with priority=low. For any other type,
		// additional info is left unset.
		if ((asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-PHN"))
				|| (asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-4"))
				|| (asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-OCS"))
				|| (asonNe.getEmlNeType().equalsIgnoreCase("1830PSI-M"))) {
			GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
			GlobalDefs_NameAndValueString_T lowPriority = new GlobalDefs_NameAndValueString_T();
			lowPriority.setName("priority");
			lowPriority.setValue("low");
			nvsList.addGlobalDefs_NVSList_Telem(lowPriority);
			req.setAdditionalInfo(nvsList);
		}

		messageContent.setReq(req);
		msg.setTPmgr_I_SetTPData_Dscrqst(messageContent);
		Object[] args = { msg };
		operCtx.setArgs(args);

		// Set the initial task info for the command
		Long taskId = request.getJobHandle();
		// For example, the task name reads "Triggering Latency Measurement
		// {NE:<ip>,version:<version>,ID:<connectionId>}" with the EML NE's address and version.
		String taskName = "Triggering Latency Measurement {NE:" + asonNe.getIpAddress() + ",version:"
				+ asonNe.getVersion() + ",ID:" + request.getConnectionId() + "}";
		String taskDetails = LATENCY_COMPUTATION_TRIGGERED;
		String errorReason = "";
		// The task starts in progress under the job handle. Storing it on the command lets the
		// response mappers update the same task through its handle.
		TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
				JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
		command.setInitialTaskInfo(taskInfo);
	}

	/**
	 * Description: Build the transmission params to be included in XOS Request
	 * for SETTPDATA_dsc ASAP
	 */
	private DsTPdata_LayeredParameterList_T buildTransParamsForASAP(AbstractCmd command, Ason_Ne asonNe) {
		// Builds exactly one layered entry whose layer is the request rate. The first checked NE
		// type gets dmStart=true and dmSessionType=onDemand, the four other listed types get
		// configInvoke=Yes, and any other type gets an empty name-value list.
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		DsTPdata_LayeredParameterList_T layerParamsList = new DsTPdata_LayeredParameterList_T();
		DsTPdata_LayeredParameters_T lrParam = new DsTPdata_LayeredParameters_T();
		GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
		GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
		GlobalDefs_NameAndValueString_T nvsSessionType = new GlobalDefs_NameAndValueString_T();

		if (asonNe.getEmlNeType().equalsIgnoreCase("1830PSD")) {
			logger.debug("Inside PSD dmStart");
			nvs.setName("dmStart");
			nvs.setValue("true");
			nvsSessionType.setName("dmSessionType");
			nvsSessionType.setValue("onDemand");
			nvsList.addGlobalDefs_NVSList_Telem(nvs);
			nvsList.addGlobalDefs_NVSList_Telem(nvsSessionType);
		} else if ((asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-PHN"))
				|| (asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-4"))
				|| (asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-OCS"))
				|| (asonNe.getEmlNeType().equalsIgnoreCase("1830PSI-M"))) {
			nvs.setName("configInvoke");
			nvs.setValue("Yes");
			nvsList.addGlobalDefs_NVSList_Telem(nvs);
		}
		// The cast to short keeps only the low 16 bits, so the rate must fit in a short to arrive
		// unchanged.
		lrParam.setLayer(((short) req.getRate()));
		lrParam.setTransmissionParams(nvsList);
		layerParamsList.addDsTPdata_LayeredParameterList_Telem(lrParam);

		return layerParamsList;
	}

	/**
	 * Each String result is parsed into a Message_T and written back into the result array. A
	 * parse that gives null marks failure with "Invalid response received". Otherwise the TP
	 * response's error reason decides, and a null or blank reason means success. Each parsed
	 * string overwrites the outcome, so the last one decides. Non-string results are ignored, and
	 * when there are no strings the request counts as successful.
	 */
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		BasicCommandResponse resp = new BasicCommandResponse();
		boolean isReqSuccessful = true;
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		Object[] respObj = response.getOpResultArgs();
		String errorReason = "";
		logger.debug("Object Length : {}", respObj.length);
		for (int i = 0; i < respObj.length; i++) {

			if (respObj[i] instanceof java.lang.String) {
				String xosMsgStr = (String) respObj[i];
				LOG.debug("xosMsgStr  : {}", xosMsgStr);
				respObj[i] = convertFromXmlStringOrNull(xosMsgStr);

				Message_T responseObj = (Message_T) respObj[i];
				if (responseObj == null) {
					errorReason = "Invalid response received";
					logger.debug("errorReason in invokemapper{}", errorReason);
					isReqSuccessful = false;
					continue;
				}
				TPmgr_I_SetTPData_DscdsResponse_T tpResp = responseObj.getTPmgr_I_SetTPData_DscdsResponse();
				DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();
				errorReason = tpRespObj.getErrorReason();
				// A reason of "Unknown Error", in any letter case, is reported as
				// ServiceTestingHelper.NE_NOT_COMMUNICATING instead.
				if ("Unknown Error".equalsIgnoreCase(errorReason)) {
					errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
				}
				logger.debug("errorReason in invokemapper{}", errorReason);
				isReqSuccessful = isNullOrEmpty(errorReason);
			}
		}
		// On success only the task's state moves to completed. On failure the task is marked
		// failed, its error reason is recorded, and the parent task's status is set to the FAILURE
		// ordinal.
		if (isReqSuccessful) {
			String taskDetails = LATENCY_COMPUTATION_TRIGGERED;
			TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
			commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
		}else {
			TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
			String taskDetails = "Trigerring Latency Measurement failed";
			commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED,
					taskDetails);
			commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
			commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		}
		return resp;
	}

	/**
	 * Returns the same constant text whatever the response holds.
	 */
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		logger.debug("setCMEPMapperST.java ::: inside getJobDetailsForSuccessfulResponse");
		return LATENCY_COMPUTATION_TRIGGERED;
	}
	
	/**
	 * Starts from the base class's failure response, then flags the request to skip latency when
	 * the request is present. The task is marked failed using the base response's error message,
	 * with "Unknown Error" mapped to NE_NOT_COMMUNICATING. The parent task is then set to the
	 * FAILURE ordinal, as in the failure branch of mapSuccessResponse.
	 */
	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		BasicCommandResponse resp = super.mapFailedResponse(command, response);
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		if(req != null) {
			req.setSkipLatency(true);
		}
		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		String taskDetails = "Trigerring Latency Measurement failed";
		String errorReason = resp.getErrorMessage();
		if(errorReason.equalsIgnoreCase("Unknown Error")) {
			errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
		}
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
		commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		return resp;
	}
	/**
	 * Returns true for null, empty or whitespace-only text. For example, "  " gives true and
	 * "timeout" gives false.
	 */
	private boolean isNullOrEmpty(String errorReason) {
		boolean isNullOrEmpty = false;
		if(errorReason == null || errorReason.trim().isEmpty()) {
			isNullOrEmpty = true;
		}else {
			isNullOrEmpty = false;
		}
		return isNullOrEmpty;
	}
}
