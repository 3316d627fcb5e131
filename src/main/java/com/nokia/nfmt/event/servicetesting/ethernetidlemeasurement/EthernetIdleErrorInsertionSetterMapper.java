/*
 * Turns an Ethernet-idle error-insertion command for the A or Z end of a connection into an
 * asynchronous TP set-data request, then records the outcome in task and job tables. mapCommand
 * picks the source or sink TP data by command subclass and passes it to buildXosRequest.
 * buildXosRequest resolves the TP and NE names and adds one layered parameter that sets a
 * sync-header-error flag. It also stores an in-progress TaskInfo on the command.
 * mapSuccessResponse reads each returned XML message for an error reason and, when one is set,
 * hands off to mapFailedResponse, which reads back that stored TaskInfo.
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
 * Prototype scope gives each lookup its own mapper instance; apart from the static logger it holds
 * only injected collaborators, so per-command state is kept on the command through its initial
 * TaskInfo.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleErrorInsertionSetterMapper")
@Scope("prototype")
public class EthernetIdleErrorInsertionSetterMapper extends AbstractMapper {
	private static Logger logger = LoggerFactory
			.getLogger(EthernetIdleErrorInsertionSetterMapper.class);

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
	 * Fills the operation header with fixed client, manager and operation names, using the command
	 * id in decimal as request id (id 42 gives "42"); the message args are added by
	 * buildXosRequest.
	 */
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
		logger.debug("EthernetIdleErrorInsertionSetterMapper.java::: inside mapCommand to call TPmgr_I_setTP");

		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();

		RequestHeader operationHeader = new RequestHeader();
		operationHeader.setClientName("NEMGR");
		operationHeader.setManagerName("XOS");
		operationHeader.setOperationName("TPmgr_I_setTPData_dsc");

		String requestId = String.format("%d", command.getCommandEntity()
				.getCommandid());
		operationHeader.setRequestId(requestId);
		logger.debug("operationHeader = {}", operationHeader);

		operCtx.setOperationHeader(operationHeader);

		ServiceTestingRequestData req = (ServiceTestingRequestData) command
				.getObjectActedUpon();

		Long connId = req.getConnectionId();
		logger.debug("EthernetIdleErrorInsertionSetterMapper processsing= {} ",
				connId);
		TPData tpdata = null;
		int mappingRate = req.getRate();

		// A-end commands use the source PTP data and Z-end commands the sink PTP data; since these
		// are two separate checks, a command of neither subclass leaves tpdata null.
		if (command instanceof EthernetIdleInsertErrorInitACmd) {
			tpdata = req.getSourcePTPData();
			logger.debug(
					"EthernetIdleErrorInsertionGetterMapper Init :: getting on sourcePTP : {} ",
					tpdata);
		}

		if (command instanceof EthernetIdleInsertErrorInitZCmd) {
			tpdata = req.getSinkPTPData();
			logger.debug(
					"EthernetIdleErrorInsertionGetterMapper Init :: getting on sinkPTP : {} ",
					tpdata);
		}
		logger.debug("before buildXoscommand,tpdata,mappingRate:{}{}",
				new Object[] { command, tpdata, mappingRate });
		// Only a NullPointerException is caught here, such as one from a null tpdata; it is logged
		// and the context is still returned, without any args that had not been set yet.
		try {
			buildXosRequest(operCtx, command, tpdata, mappingRate);
		} catch (NullPointerException ex) {
			logger.error(
					"Exception in buildxos request :: EthernetIdleErrorInsertionSetterMapper : {}",
					ex);
		}
		return operCtx;
	}

	/**
	 * Builds the message header, resolves TP and NE naming, attaches the transmission parameters,
	 * sets the message as the single context argument and finally creates the task record.
	 */
	private void buildXosRequest(AsyncOperationRequestContext operCtx,
			AbstractCmd command, TPData tpdata, int rate) {
		logger.debug("EthernetIdleErrorInsertionSetterMapper tpdata = {}",
				tpdata);

		ServiceTestingRequestData stRequest = (ServiceTestingRequestData) command
				.getObjectActedUpon();

		Message_T msg = new Message_T();
		Hdr_T hdr = new Hdr_T();

		hdr.setOpName("TPmgr_I_setTPData_dsc");

		String requestId = String.format("%d", command.getCommandEntity()
				.getCommandid());
		hdr.setOpReqId(requestId);

		Date myDate = new Date();
		// The request time is the current epoch time in milliseconds written as a decimal string.
		String reqTime = "" + myDate.getTime();
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);

		msg.setHdr(hdr);

		TPmgr_I_SetTPData_Dscrqst_T messageContent = new TPmgr_I_SetTPData_Dscrqst_T();

		DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();

		DsCommon_TPname_T tpName = new DsCommon_TPname_T();

		String message = MessageFormat
				.format("EthernetIdleErrorInsertionSetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",
						tpdata.getTpType(), tpdata.getNbiInterfaceName(),
						tpdata.getTpName());
		logger.debug(message);
		// TP type 1 fills PTP and CTP, type 2 only FTP and type 0 only PTP, with the unused fields
		// set to empty strings; any other type sets none of the three. For type 1 the PTP is the
		// native name of the PTP that owns the OTN TP with this tpId, and the CTP comes from the
		// NBI interface name, or from the OTN TP's interface name when that is null.
		if (tpdata.getTpType() == 1) {
			OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
			tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
			if (tpdata.getNbiInterfaceName() != null) {
				tpName.setCtpName(tpdata.getNbiInterfaceName());
			} else {
				logger.debug(
						"EthernetIdleErrorInsertionSetterMapper: CTP case with interfacename as {}  and PTP as {}",
						tp.getInterfacename(), otnTpUtil.getPtpByOtnTp(tp)
								.getTpnativename());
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
		// NE naming takes two lookups: the node handle gives the NPR component NE id, and that id
		// gives the ASON NE. An EML domain id of 3 yields the NC name "EML_3_SNA", and the NE name
		// is the EML NE id as a string.
		Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId())
				.getNprcomponentneid();
		logger.debug(
				"EthernetIdleErrorInsertionSetterMapper tpdata.getNeId() = {} ::NprNEID= {}",
				tpdata.getNeId(), nprNeId);
		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
		logger.debug("EthernetIdleErrorInsertionSetterMapper asonNe = {}",
				asonNe);
		tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");

		tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));

		req.setTpName(tpName);

		DsTPdata_LayeredParameterList_T transmissionParams = buildTransParamsForASAP(
				command, rate, asonNe);

		req.setTransmissionParams(transmissionParams);

		messageContent.setReq(req);

		msg.setTPmgr_I_SetTPData_Dscrqst(messageContent);
		Object[] args = { msg };
		operCtx.setArgs(args);

		// The task id is the request's job handle, and the name records the end, NE IP, version,
		// connection id and TP name. The record is stored on the command so the response mappers
		// can update the same task.
		Long taskId = stRequest.getJobHandle();
		String taskName = "";
		String taskDetails = "Insert Sync Header For EthernetIdle";
		String errorReason = "";
		if (command instanceof EthernetIdleInsertErrorInitACmd) {
			taskName = "Insert Sync Header For EthernetIdle on A End {NE:"
					+ asonNe.getIpAddress() + ",version:" + asonNe.getVersion()
					+ ",ID:" + stRequest.getConnectionId() + ",TpName:"
					+ tpdata.getTpName() + "}";
		}
		if (command instanceof EthernetIdleInsertErrorInitZCmd) {
			taskName = "Insert Sync Header For EthernetIdle on Z End {NE:"
					+ asonNe.getIpAddress() + ",version:" + asonNe.getVersion()
					+ ",ID:" + stRequest.getConnectionId() + ",TpName:"
					+ tpdata.getTpName() + "}";
		}
		TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId,
				JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
				JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails,
				errorReason);
		command.setInitialTaskInfo(taskInfo);
	}

	/**
	 * Returns a list holding one layered parameter whose layer is the rate. It carries the
	 * sync-head-error name set to "true" for A or Z commands; for any other command its name-value
	 * list stays empty.
	 */
	private DsTPdata_LayeredParameterList_T buildTransParamsForASAP(
			AbstractCmd command, int rate, Ason_Ne asonNe) {
		DsTPdata_LayeredParameterList_T layerParamsList = new DsTPdata_LayeredParameterList_T();

		DsTPdata_LayeredParameters_T lrParam = new DsTPdata_LayeredParameters_T();

		// Create final list of Name-Value pair
		GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();

		// Create Name-Value and then add it in list
		GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();

		ServiceTestingRequestData req = (ServiceTestingRequestData) command
				.getObjectActedUpon();

		logger.debug("buildTransParamsForASAP ::EthernetIdle::");
		if ((command instanceof EthernetIdleInsertErrorInitZCmd)
				|| (command instanceof EthernetIdleInsertErrorInitACmd)) {
			nvs.setName("DwdmCmnClientPortTestInsertSyncHeadError");

			nvs.setValue("true");
			nvsList.addGlobalDefs_NVSList_Telem(nvs);
		}
		logger.debug(
				"EthernetIdleErrorInsertionSetterMapper setting rate to = {}",
				rate);
		// The cast keeps only the low 16 bits of the int rate, so values up to 32767 pass
		// unchanged.
		lrParam.setLayer((short) rate);

		lrParam.setTransmissionParams(nvsList);

		layerParamsList.addDsTPdata_LayeredParameterList_Telem(lrParam);

		return layerParamsList;
	}

	/**
	 * Always returns completion status 1 with the command id as request id. The outcome is judged
	 * from the result args: each String arg is parsed as a message and its TP response error
	 * reason is read, while non-String args are skipped. When there is no String arg at all, the
	 * request counts as successful.
	 */
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command,
			AsyncOperationResponseContext response) {
		logger.debug(
				"EthernetIdleErrorInsertionSetterMapper :: mapSuccessResponse :: {}--{}",
				command, response);
		BasicCommandResponse resp = new BasicCommandResponse();
		resp.setCmdVerb(command.getCommandVerb());
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity()
				.getCommandid()));
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		boolean isReqSuccessful = true;
		Object[] respObj = response.getOpResultArgs();
		String errorReason = "";
		logger.debug("Object Length : {}", respObj.length);
		for (int i = 0; i < respObj.length; i++) {
			if (respObj[i] instanceof String) {
				String xosMsgStr = (String) respObj[i];
				LOG.debug("xosMsgStr  : {}", xosMsgStr);
				respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
				Message_T responseObj = (Message_T) respObj[i];
				logger.debug("responseObj[i] = i= {} OBj= {} :: {}",new Object[]{i,responseObj.getClass().getName(),responseObj});
				TPmgr_I_SetTPData_DscdsResponse_T tpResp = responseObj
						.getTPmgr_I_SetTPData_DscdsResponse();
				DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();
				errorReason = tpRespObj.getErrorReason();
				// The comparison ignores case, so "UNKNOWN ERROR" is also replaced with the
				// helper's not-communicating text.
				if("Unknown Error".equalsIgnoreCase(errorReason)){
					errorReason=ServiceTestingHelper.NE_NOT_COMMUNICATING;
				}
				logger.debug("errorReason+++ {}",errorReason);

				// Each parsed message overwrites the flag, so with two messages only the error
				// reason of the second decides the outcome.
				isReqSuccessful = isNullOrEmpty(errorReason);
			}
		}
		// On success the task is completed with end-specific details, while the parent task and
		// the job are set to in progress rather than finished.
		if (isReqSuccessful) {
			TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
			String taskDetails = updateTaskDetails(command);
			commandJobUtil.updateTaskInfo(taskInfo.getHandle(),
					JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
			commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
					JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
			commandJobUtil.updateJobWithStatus(req.getJobId(),
					JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
			logger.debug("Setting command is success");
		} else {
			TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
			String taskDetails = updateTaskDetails(command);
			commandJobUtil.updateTaskInfo(taskInfo.getHandle(),
					JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
			commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
			
			commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
					JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

			this.mapFailedResponse(command, response);
			logger.debug("Command is not Set");
		}
		logger.info(
				"EthernetIdleErrorInsertionSetterMapper.java ::: mapSuccessResponse : {}",
				resp);
		return resp;
	}

	/**
	 * Whitespace-only text counts as empty, so "  " gives true, and so does null.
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
	 * Returns the end-specific description, or an empty string for a command that is neither A nor
	 * Z.
	 */
	private String updateTaskDetails(AbstractCmd command) {
		String taskDetails = "";
		if ((command instanceof EthernetIdleInsertErrorInitACmd)) {
			taskDetails = "EtherentIdle Error Insertion Test : Insert Sync Head Error on A End";
		}

		if ((command instanceof EthernetIdleInsertErrorInitZCmd)) {
			taskDetails = "EtherentIdle Error Insertion Test : Insert Sync Head Error on Z End";
		}
		return taskDetails;
	}

	/**
	 * Gives a short end-specific label for the job details, or an empty string for other commands.
	 */
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command,
			AsyncOperationResponseContext response) {
		logger.debug("EthernetIdleErrorInsertionSetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");
		String retVal = "";

		if (command instanceof EthernetIdleInsertErrorInitACmd) {
			retVal = "Insert Sync Head Error on A End";
		}
		if (command instanceof EthernetIdleInsertErrorInitZCmd) {
			retVal = "Insert Sync Head Error on Z End";
		}
		logger.debug(
				"EthernetIdleErrorInsertionSetterMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}",
				retVal);
		return retVal;
	}

	/**
	 * Starts from the superclass failure response, whose error message becomes the task's error
	 * reason after the same "Unknown Error" substitution used on the success path.
	 */
	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command,
			AsyncOperationResponseContext response) {
		logger.debug("EthernetIdleErrorInsertionSetterMapper.java ::: mapFailedResponse enter");
		int msgIndex = 1;
		BasicCommandResponse resp = super.mapFailedResponse(command, response);

		ServiceTestingRequestData req = (ServiceTestingRequestData) command
				.getObjectActedUpon();
		NetworkConnection serverConn = otnConnBrowser
				.getNetworkConnectionById(req.getConnectionId());

		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		String taskDetails = updateTaskDetails(command);
		String errorReason = resp.getErrorMessage();
		if(errorReason.equalsIgnoreCase("Unknown Error")){
			errorReason=ServiceTestingHelper.NE_NOT_COMMUNICATING;
		}
		// The direction comes from a static field of the helper; the chain normalises its case, so
		// "rx" becomes "Rx", and any other value passes through unchanged. Test tables are updated
		// only when the connection id is not zero, which the literal 00 also is.
		String direction = ServiceTestingHelper.errorinsertionDirection;
		if (req.getConnectionId() != 00) {
			if ("Both".equalsIgnoreCase(direction)) {
				direction = "Both";
			} else if ("Rx".equalsIgnoreCase(direction)) {
				direction = "Rx";
			} else if ("Tx".equalsIgnoreCase(direction)) {
				direction = "Tx";
			}
			stHelper.updateTablesWhenTestFails(req.getTestId(),
					req.getConnectId(), req.getConnectionId(), direction,
					ServiceTestingHelper.ETHERNETIDLE,errorReason,req);
		}

		commandJobUtil.updateTaskInfo(taskInfo.getHandle(),
				JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
		commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
				JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

		// Job-level cleanup runs only when no task under the parent is still pending. It marks the
		// task whose handle is the connection id as failed, aborts the job, posts an error event
		// and then stops the session's event log as failed.
		if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())) {
			commandJobUtil.updateTaskWithStatus(req.getConnectionId(),
					JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
			// update job table if last cmd is failed
			commandJobUtil.updateJobWithStatus(req.getJobId(),
					JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
			// msgIndex starts at 1, so this event is posted with index "1"; its text ends with the
			// server connection's name, or with nothing when the lookup found no connection.
			stValidator.updateClogEvent(
					req.getSessionId(),
					req.getRequestId(),
					String.valueOf(msgIndex++),
					RequestType.Error,
					"EthernetIdle Error Insertion is failed "
							+ (serverConn != null ? serverConn.getName() : ""),
					new String[] { "EthernetIdle Error Insertion validation failed" },
					req.getIsUser());

			stValidator.stopClogEvent(req.getSessionId(), req.getRequestId(),
					RequestStatus.Failed, req.getIsUser());
		}
		return resp;
	}
}
