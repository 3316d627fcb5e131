/*
 * Turns enable and disable monitoring commands for an idle-Ethernet error test into an
 * asynchronous set-TP-data request, then maps the reply back onto task and job records. mapCommand
 * chooses the source or sink TP data from the request by command class. buildXosRequest fills the
 * TP, network and NE names, adds the name/value parameters from buildTransParamsForASAP, stores
 * the message as the context argument and records an in-progress task on the command.
 * mapSuccessResponse parses each string result, and a non-blank error reason marks failure and
 * also runs mapFailedResponse. Both response methods read the task info that mapCommand stored on
 * the command, so mapCommand must run first.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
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
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each lookup its own mapper, and its fields are only the logger and
 * injected collaborators, so per-command state travels on the command object instead.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.ErrorInsertionMonitoringMeasurementSetterMapper")
@Scope("prototype")
public class ErrorInsertionMonitoringMeasurementSetterMapper extends AbstractMapper {

	private static Logger logger = LoggerFactory.getLogger(ErrorInsertionMonitoringMeasurementSetterMapper.class);

	@Autowired
	private OtnTpUtil otnTpUtil;
	
	@Autowired
	private OtnNodeUtil otnNodeUtil;

	@Autowired
	CommandJobUtil commandJobUtil;

	@Autowired
	ServiceTestingValidator stValidator;

	@Autowired
	NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	private ServiceTestingHelper stHelper;
	
	@Autowired
	private TPBrowserDao tpBrowserDao;
	
	/**
	 * The request id is the command id as a decimal string, for example 42 becomes "42", and
	 * buildXosRequest puts the same value in the message header. TP data comes from the source for
	 * the two A-end commands and from the sink for the two Z-end commands.
	 */
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
		logger.debug("errorInsertionMonitoringMeasurementSetterMapper.java::: inside mapCommand to call TPmgr_I_setTP");
		final AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
		final RequestHeader operationHeader = new RequestHeader();
		operationHeader.setClientName("NEMGR");
		operationHeader.setManagerName("XOS");
		operationHeader.setOperationName("TPmgr_I_setTPData_dsc");
		long reqId = command.getCommandEntity().getCommandid();
		String requestId = String.format("%d", reqId);
		operationHeader.setRequestId(requestId);
		logger.debug("operationHeader = {}", operationHeader);
		operCtx.setOperationHeader(operationHeader);
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();

		// The direction is read from a static field on ServiceTestingHelper, not from the request,
		// and only affects the analyzer position chosen for enable commands.
		String errorTestDirection = ServiceTestingHelper.errorinsertionDirection;

		logger.debug("Error testDirection:{}", errorTestDirection);

		String testScope = req.getTestScope();

		logger.debug("testScope:{}", testScope);
		// connId starts as the connection id and is replaced by getConnectId for the four known
		// command classes; in this method it is only logged.
		Long connId = req.getConnectionId();

		logger.debug("errorInsertionMonitoringMeasurementSetterMapper processsing= {} ", connId);
		TPData tpdata = null;
		// The mapping rate later becomes the layer of the single parameter block, narrowed to a
		// short.
		int mappingRate = req.getPtpMappingRate();
		if (command instanceof EthernetIdleTestSignalMonitorAendCmd) {
			connId = req.getConnectId();
			tpdata = req.getSourcePTPData();
			logger.debug(
					"errorInsertionMonitoringMeasurementSetterMapper MonitorAendCmd :: generation source:: {},connId:{},req.getSourcePTPData():{},errorTestDirection:{}",
					tpdata, connId, req.getSourcePTPData(), errorTestDirection);
		} else if (command instanceof EthernetIdleTestSignalMonitorZendCmd) {
			connId = req.getConnectId();
			tpdata = req.getSinkPTPData();
			logger.debug(
					"errorInsertionMonitoringMeasurementSetterMapper MonitorZendCmd :: generation SinkSide:: {},connId:{},req.getSinkPTPData():{},errorTestDirection:{}",
					tpdata, connId, req.getSinkPTPData(), errorTestDirection);
		}
		// A second, separate chain checks the disable classes, so a command matching both chains
		// takes the values from this one.
		if (command instanceof EthernetIdleTestSignalDisableMonitorAendCmd) {
			connId = req.getConnectId();
			tpdata = req.getSourcePTPData();
			logger.debug(
					"errorInsertionMonitoringMeasurementSetterMapper DisableMonitorAendCmd :: generation source:: {},connId:{},req.getSourcePTPData():{},errorTestDirection:{}",
					tpdata, connId, req.getSourcePTPData(), errorTestDirection);
		} else if (command instanceof EthernetIdleTestSignalDisableMonitorZendCmd) {
			connId = req.getConnectId();
			tpdata = req.getSinkPTPData();
			logger.debug(
					"errorInsertionMonitoringMeasurementSetterMapper DisableMonitorZendCmd :: generation SinkSide:: {},connId:{},req.getSinkPTPData():{},errorTestDirection:{}",
					tpdata, connId, req.getSinkPTPData(), errorTestDirection);
		}
		logger.debug("before buildXoscommand,tpdata,mappingRate,errorTestDirection:{}{}{}",command, tpdata, mappingRate, errorTestDirection);
		// A NullPointerException, such as one from a null tpdata or a missing node or EML record, is
		// logged and rethrown, because a context without args and initial task info cannot be used
		// by the later response mapping.
		try {
			// If the command matches none of the four classes, tpdata is still null and the first
			// dereference in buildXosRequest throws the NullPointerException handled here.
			buildXosRequest(operCtx, command, tpdata, mappingRate, errorTestDirection);
		} catch (NullPointerException ex) 
		{
			logger.error("Exception in buildxos request :: errorInsertionMonitoringMeasurementSetterMapper : {}",ex);
			throw ex;
		}
		return operCtx;
	}

	private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata, int rate, String errorTestDirection) {
		logger.debug("errorInsertionMonitoringMeasurementSetterMapper tpdata and Direction = {}{}", tpdata,
				errorTestDirection);
		ServiceTestingRequestData req1 = (ServiceTestingRequestData) command.getObjectActedUpon();
		Message_T msg = new Message_T();

		Hdr_T hdr = new Hdr_T();
		hdr.setOpName("TPmgr_I_setTPData_dsc");

		long reqId = command.getCommandEntity().getCommandid();
		String requestId = String.format("%d", reqId);
		hdr.setOpReqId(requestId);
		// The request time is the current epoch milliseconds written as a decimal string.
		Date myDate = new java.util.Date();
		String reqTime = "" + myDate.getTime();
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);
		msg.setHdr(hdr);
		TPmgr_I_SetTPData_Dscrqst_T messageContent = new TPmgr_I_SetTPData_Dscrqst_T();
		DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();
		DsCommon_TPname_T tpName = new DsCommon_TPname_T();
		String message = MessageFormat.format(
				"errorInsertionMonitoringMeasurementSetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",
				tpdata.getTpType(), tpdata.getNbiInterfaceName(), tpdata.getTpName());
		logger.debug(message);

		// TP type 1: CTP, 2: FTP, 0: PTP
		if (tpdata.getTpType() == 1) {
			OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
			tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
			if(tpdata.getNbiInterfaceName() != null)
			{
				tpName.setCtpName(tpdata.getNbiInterfaceName());
			}
			else
			{
				logger.debug("errorInsertionMonitoringMeasurementSetterMapper: CTP case with interfacename as {}  and PTP as {}",tp.getInterfacename(),otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
				tpName.setCtpName(tp.getInterfacename());
			}
			tpName.setFtpName("");
		} else if (tpdata.getTpType() == 2) {
			tpName.setCtpName("");
			tpName.setPtpName("");
			tpName.setFtpName(tpdata.getTpName());
		} else if (tpdata.getTpType() == 0) {
			tpName.setCtpName("");
			tpName.setFtpName("");
			tpName.setPtpName(tpdata.getTpName());
		}
		
		// The NE handle resolves to a node, whose NPR component NE id resolves to the Ason_Ne. If
		// either lookup gives null, the dereference throws NullPointerException, which mapCommand
		// logs and rethrows.
		Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
		
		logger.debug("errorInsertionMonitoringMeasurementSetterMapper tpdata.getNeId() = {} ::NprNEID= {}",tpdata.getNeId(),nprNeId);
		

		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
		logger.debug("errorInsertionMonitoringMeasurementSetterMapper asonNe = {}", asonNe);
		// The network name wraps the EML domain id, for example domain 3 gives "EML_3_SNA", and
		// the NE name is the EML NE id as a decimal string.
		tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");

		tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
		req.setTpName(tpName);

		DsTPdata_LayeredParameterList_T transmissionParams = buildTransParamsForASAP(command, rate, asonNe,
				errorTestDirection);
		req.setTransmissionParams(transmissionParams);

		messageContent.setReq(req);
		msg.setTPmgr_I_SetTPData_Dscrqst(messageContent);
		// The request context carries the built message as its only argument.
		Object[] args = new Object[1];
		args[0] = msg;
		operCtx.setArgs(args);

		// Task creation
		Long taskId = req1.getJobHandle();
		String taskName = "";
		String taskDetails = "Enable Error Insertion Monitoring For EtherentIdle";
		String errorReason = "";
		if (command instanceof EthernetIdleTestSignalMonitorZendCmd)

			taskName = "Enable  monitoring on Z End {NE:" + asonNe.getIpAddress() + ",version :" + asonNe.getVersion()
					+ ",ID:" + req1.getConnectId() + ",TpName:" + tpdata.getTpName() + "}";

		else if (command instanceof EthernetIdleTestSignalMonitorAendCmd)

			taskName = "Enable  monitoring on A End {NE:" + asonNe.getIpAddress() + ",version :" + asonNe.getVersion()
					+ ",ID:" + req1.getConnectId() + ",TpName:" + tpdata.getTpName() + "}";
		
		
		if (command instanceof EthernetIdleTestSignalDisableMonitorZendCmd)

			taskName = "Disable  monitoring on Z End {NE:" + asonNe.getIpAddress() + ",version :" + asonNe.getVersion()
					+ ",ID:" + req1.getConnectId() + ",TpName:" + tpdata.getTpName() + "}";

		else if (command instanceof EthernetIdleTestSignalDisableMonitorAendCmd)

			taskName = "Disable  monitoring on A End {NE:" + asonNe.getIpAddress() + ",version :" + asonNe.getVersion()
					+ ",ID:" + req1.getConnectId() + ",TpName:" + tpdata.getTpName() + "}";
		
			// The task starts in progress with an empty error reason and is stored on the command,
			// where mapSuccessResponse and mapFailedResponse read it back.
			TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
						JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
			command.setInitialTaskInfo(taskInfo);
	}

	/**
	 * Builds one layered parameter block whose layer is the rate and whose list holds the analyzer
	 * settings. Enable commands add a position and a reset entry, and disable commands add only a
	 * position entry.
	 */
	private DsTPdata_LayeredParameterList_T buildTransParamsForASAP(AbstractCmd command, int rate, Ason_Ne asonNe,
			String errorTestDirection) {
		DsTPdata_LayeredParameterList_T layerParamsList = new DsTPdata_LayeredParameterList_T();
		DsTPdata_LayeredParameters_T lrParam = new DsTPdata_LayeredParameters_T();
		GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
		GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
		GlobalDefs_NameAndValueString_T nvs1 = new GlobalDefs_NameAndValueString_T();
		
		logger.debug("buildTransParamsForASAP ::PSS PRBS Test::");

		if ((command instanceof EthernetIdleTestSignalMonitorZendCmd)
				|| (command instanceof EthernetIdleTestSignalMonitorAendCmd)) {

			nvs.setName("DwdmCmnClientPortTestAnalyzerPosition");

			// Matching ignores case, so "both", "rx" and "Tx" all match. Any other value leaves
			// the position value unset while the entry is still added, and a null direction throws
			// at equalsIgnoreCase.
			if (errorTestDirection.equalsIgnoreCase("BOTH")) {

				nvs.setValue("Both");

			} else if (errorTestDirection.equalsIgnoreCase("Rx")) {

				nvs.setValue("ingress");

			} else if (errorTestDirection.equalsIgnoreCase("TX")) {

				nvs.setValue("egress");
			}

			nvs1.setName("DwdmCmnClientPortTestAnalyzerReset");
			// Enable commands always send a reset of "true" along with the position.
			nvs1.setValue("true");
            
			nvsList.addGlobalDefs_NVSList_Telem(nvs);
			nvsList.addGlobalDefs_NVSList_Telem(nvs1);

		}
		if ((command instanceof EthernetIdleTestSignalDisableMonitorZendCmd)
				|| (command instanceof EthernetIdleTestSignalDisableMonitorAendCmd)) {

			nvs.setName("DwdmCmnClientPortTestAnalyzerPosition");
			// Disable commands set the position to "none" and send no reset entry.
			nvs.setValue("none");
            
			nvsList.addGlobalDefs_NVSList_Telem(nvs);

		}



		logger.debug("errorInsertionMonitoringMeasurementSetterMapper setting rate to = {}", rate);
		// The int rate is narrowed to a short, so values above 32767 wrap, for example 40000
		// becomes -25536.
		lrParam.setLayer((short) rate);
		lrParam.setTransmissionParams(nvsList);
		layerParamsList.addDsTPdata_LayeredParameterList_Telem(lrParam);

		return layerParamsList;
	}

	/**
	 * The returned response always carries completion status 1, whatever the outcome. Only the
	 * task, parent task and job records show success or failure.
	 */
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		logger.debug("errorInsertionMonitoringMeasurementSetterMapper :: mapSuccessResponse :: {}--{}", command,
				response);
		BasicCommandResponse resp = new BasicCommandResponse();
		resp.setCmdVerb(command.getCommandVerb());
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		boolean isReqSuccessful = true;
		Object[] respObj = response.getOpResultArgs();
		String errorReason = "";
		logger.debug("Object Length : {}", respObj.length);
		// Only String elements are parsed, and the parsed Message_T replaces the string in the
		// array. Each string element overwrites errorReason and isReqSuccessful, so the last one
		// decides. With no string elements the request counts as successful.
		for (int i = 0; i < respObj.length; i++) {
			if (respObj[i] instanceof String) {
				String xosMsgStr = (String) respObj[i];
				logger.debug("xosMsgStr  : {}", xosMsgStr);
				respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
				// If conversion gives null, the getClass call below throws NullPointerException.
				Message_T responseObj = (Message_T) respObj[i];
				logger.debug("responseObj[i] = i= {} OBj= {} :: {}", i, responseObj.getClass().getName(), responseObj);

				TPmgr_I_SetTPData_DscdsResponse_T tpResp = responseObj.getTPmgr_I_SetTPData_DscdsResponse();
				DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();
				errorReason = tpRespObj.getErrorReason();
				// "Unknown Error" in any letter case is reported as the NE-not-communicating
				// reason instead.
				if ("Unknown Error".equalsIgnoreCase(errorReason))
					errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
				logger.debug("errorReason+++ {}", errorReason);
				isReqSuccessful = isNullOrEmpty(errorReason);
			}
		}
		// On success the task is marked completed, while the parent task and the job are set to in
		// progress rather than completed.
		if (isReqSuccessful) {
			TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
			String taskDetails = updateTaskDetails(command);
			commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
			commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
					JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
			commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
			logger.debug("Setting command is success");
		} else {
			TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
			String taskDetails = updateTaskDetails(command);
			commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
			commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
			commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
					JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
			// call failure response here
			mapFailedResponse(command, response);
			logger.debug("Command is not Set");
		}
		logger.info("errorInsertionMonitoringMeasurementSetterMapper.java ::: mapSuccessResponse : {}", resp);

		return resp;
	}

	/**
	 * Null, empty and whitespace-only strings all count as empty, for example "  " returns true.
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

	/**
	 * Gives the detail text for each of the four command classes, and an empty string for any
	 * other class.
	 */
	private String updateTaskDetails(AbstractCmd command) {
		String taskDetails = "";
		if (command instanceof EthernetIdleTestSignalMonitorZendCmd)
			taskDetails = "Ethernet Idle Error Insertion Test: Enable Monitoring on Z end";
		else if (command instanceof EthernetIdleTestSignalMonitorAendCmd)
			taskDetails = "Ethernet Idle Error Insertion Test: Enable  Monitoring on A end";
		else if (command instanceof EthernetIdleTestSignalDisableMonitorAendCmd)
			taskDetails = "Ethernet Idle Test : Disable Monitor on A End";
		else if (command instanceof EthernetIdleTestSignalDisableMonitorZendCmd)
			taskDetails = "Ethernet Idle Test : Disable Monitor on Z End";

		return taskDetails;
	}

	/**
	 * Only the two enable commands produce text; the disable commands and any other class return
	 * an empty string.
	 */
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		logger.debug("errorInsertionMonitoringMeasurementSetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");
		String retVal = "";

		if (command instanceof EthernetIdleTestSignalMonitorZendCmd)
			retVal = "Enable Error Monitoring on Sink NE";
		else if (command instanceof EthernetIdleTestSignalMonitorAendCmd)
			retVal = "Enable Error Monitoring on Source NE";

		logger.debug("errorInsertionMonitoringMeasurementSetterMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}",
				retVal);
		return retVal;
	}
	
	/**
	 * Builds on the superclass failure response and takes the error reason from its error message.
	 * msgIndex starts at 1, so the single event update below is sent with index "1".
	 */
	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {

		logger.debug("errorInsertionMonitoringMeasurementSetterMapper.java ::: mapFailedResponse enter");
		int msgIndex = 1;
		BasicCommandResponse resp = super.mapFailedResponse(command, response);
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		// The connection lookup result is used only for the name in the event text below, and a
		// null result leaves that name empty.
		NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.getConnectionId());
		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		String taskDetails = updateTaskDetails(command);
		/*
		 * 1) Set the Fetched Error Reason 2) Mark the Client Test validation as failed
		 * and update the stats 3) Stop the CLOG event
		 */
		String errorReason = resp.getErrorMessage();
		if ("Unknown Error".equalsIgnoreCase(errorReason))
			errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
		String direction = "NA";
		// The connection id is unboxed for this comparison, so a null id throws here. An id of
		// zero skips the test-table update, which otherwise records direction "NA" under the
		// PSSPRBS test type.
		if(req.getConnectionId() != 0)
		stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(),req.getConnectionId(), direction, ServiceTestingHelper.PSSPRBS, errorReason,req);
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
		commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		// Job-level work runs only when no other task under the same parent is pending: the
		// job-handle task is marked failed, the job aborted, an error event added and
		// stopClogEvent called with a failed status.
		if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())){
		commandJobUtil.updateTaskWithStatus(req.getJobHandle(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
		stValidator.updateClogEvent(req.getSessionId(),req.getRequestId(), String.valueOf(msgIndex++), RequestType.Error,
				" Error monitoring is failed " + (serverConn != null ? serverConn.getName() : ""),
				new String[] { "Error monitoring validation failed" },req.getIsUser());
		stValidator.stopClogEvent(req.getSessionId(),req.getRequestId(), RequestStatus.Failed,req.getIsUser());
				}
		return resp;
	}

}
