/*
 * Builds an asynchronous TPmgr_I_getTPWithAdditionalInfo request for the source termination point
 * of a service-testing request, and turns the reply into latency result entries. mapCommand must
 * run first: it fills the request context with a header and a single XML message, and it stores a
 * progress task on the command. mapSuccessResponse and mapFailedResponse later read that task back
 * from the command to mark it completed or failed. On failure, the parent task, the connection
 * task, the job and the client log session are also closed out once no sibling task is still
 * pending.
 */
package com.nokia.nfmt.event.servicetesting.latencymeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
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

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives a new instance for each lookup; all fields are injected collaborators, so
 * the mapper keeps no state of its own between requests.
 */
@Component("com.nokia.nfmt.event.servicetesting.latencymeasurement.LatencyMeasurementRetrieveMapper")
@Scope("prototype")
public class LatencyMeasurementRetrieveMapper extends AbstractMapper {

	private static Logger logger = LoggerFactory.getLogger(LatencyMeasurementRetrieveMapper.class);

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
	private ServiceTestingValidator stValidator;

	@Autowired
	private ServiceTestingHelper stHelper;

	/**
	 * Casts the command's object acted upon to ServiceTestingRequestData, resolves the source node
	 * and its Ason_Ne, and lets mapCommandForPHNPSD fill operCtx in place; the same context object
	 * is returned.
	 */
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
		logger.debug("LatencyMeasurementRetrieveMapperST.java::: inside mapCommand to call TPmgr_I_getTP");
		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();

		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(req.getSourceTPData().getNeId()).getNprcomponentneid();
		logger.debug("LatencyMeasurementSetCMEPMapperST tpdata.getNeId() = {}::NprNEID={}", req.getSourceTPData().getNeId(), nprNeId);

		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
		logger.debug("LatencyMeasurementSetCMEPMapperST asonNe=={}", asonNe);

		mapCommandForPHNPSD(operCtx, command, req);
		return operCtx;
	}

	/**
	 * The header names the client, manager and operation for the async transport; a command id of
	 * 42 becomes request id "42", the same string buildXosRequestForPHNPSD puts in the XML header.
	 */
	private void mapCommandForPHNPSD(AsyncOperationRequestContext operCtx, AbstractCmd command,
			ServiceTestingRequestData req) {
		RequestHeader operationHeader = new RequestHeader();
		operationHeader.setClientName("NEMGR");
		operationHeader.setManagerName("XOS");
		operationHeader.setOperationName("TPmgr_I_getTP");
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		operationHeader.setRequestId(requestId);
		logger.debug("operationHeader = {}", operationHeader);
		operCtx.setOperationHeader(operationHeader);

		Long connId = req.getConnectionId();

		logger.debug("LatencyMeasurementRetrieveMapper processsing= {}", connId);
		buildXosRequestForPHNPSD(operCtx, command, req);

	}

	/**
	 * Assembles the Message_T payload: a request header, the termination point name chosen by TP
	 * type, the list of parameters to retrieve, and then the task record for this retrieval.
	 */
	private void buildXosRequestForPHNPSD(AsyncOperationRequestContext operCtx, AbstractCmd command,
			ServiceTestingRequestData reqData) {
		logger.debug("LatencyMeasurementRetrieveMapperST tpdata = {}", reqData);
		ServiceTestingRequestData req1 = (ServiceTestingRequestData) command
				.getObjectActedUpon();
		Message_T msg = new Message_T();
		Hdr_T hdr = new Hdr_T();
		hdr.setOpName("TPmgr_I_getTPWithAdditionalInfo");
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		hdr.setOpReqId(requestId);
		// The request time is the current epoch time in milliseconds, written as a decimal string.
		Date myDate = new Date();
		String reqTime = "" + myDate.getTime();
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);
		msg.setHdr(hdr);
		TPmgr_I_GetTPWithAdditionalInforqst_T messageContent = new TPmgr_I_GetTPWithAdditionalInforqst_T();
		DsCommon_TPname_T tpName = new DsCommon_TPname_T();
		logger.debug(
				"LatencyMeasurementRetrieveMapperST tpdata.getTpType()  = {}"
						+ "tpdata.getNbiInterfaceName(){}tpdata.getTpName(){}",
						reqData.getSourceTPData().getTpType(), reqData.getSourceTPData().getNbiInterfaceName(),
						reqData.getSourceTPData().getTpName());

		// TP type: 1 = CTP, 2 = FTP, 0 = PTP
		if (reqData.getSourceTPData().getTpType() == 1) {
			// CTP case: the PTP name is the native name of the OTN TP's parent PTP. The CTP name
			// is the NBI interface name when present, otherwise the TP's own interface name, and
			// the FTP name is left empty.
			OtnTp tp = otnTpUtil.getOtnTpByTpId(reqData.getSourceTPData().getTpId());

			tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
			if (reqData.getSourceTPData().getNbiInterfaceName() != null) {
				tpName.setCtpName(reqData.getSourceTPData().getNbiInterfaceName());
			} else {
				logger.debug("CMEPMapper: CTP case with interfacename as {}  and PTP as {}", tp.getInterfacename(),
						otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
				tpName.setCtpName(tp.getInterfacename());
			}
			tpName.setFtpName("");
		} else if (reqData.getSourceTPData().getTpType() == 2) {
			// FTP case: only the FTP name is filled, from the TP name; the CTP and PTP names are
			// empty strings.
			tpName.setCtpName("");
			tpName.setPtpName("");
			tpName.setFtpName(reqData.getSourceTPData().getTpName());
		} else if (reqData.getSourceTPData().getTpType() == 0) {
			// PTP case: the TP name is used as the PTP name. Any TP type other than 0, 1 or 2
			// leaves all three names unset.
			tpName.setCtpName("");
			tpName.setFtpName("");
			tpName.setPtpName(reqData.getSourceTPData().getTpName());
		}
		// A source EML domain id of 5 gives the NC name "EML_5_SNA"; the NE name is the source EML
		// NE id as text.
		tpName.setNcName("EML_" + reqData.getSourceEmlDomId() + "_SNA");
		tpName.setNeName(String.valueOf(reqData.getSourceEmlNeId()));
		messageContent.setTpName(tpName);

		// The node is resolved again here because the Ason_Ne's IP address and version go into the
		// task name below.
		Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(reqData.getSourceTPData().getNeId()).getNprcomponentneid();
		logger.debug("LatencyMeasurementRetrieveMapperST tpdata.getNeId() = {}::NprNEID={}",
				reqData.getSourceTPData().getNeId(), nprNeId);

		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);

		// The additional info carries two name/value pairs: retrieveParams, whose value joins the
		// wanted delay-measurement parameters with "&&", and priority set to low.
		// mapSuccessResponse reads only some of the returned names.
		GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
		GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
		nvs.setName("retrieveParams");
		nvs.setValue("dmStatus&&dmTimestamp&&dmValue&&dmValueProtection&&dmStart&&dmResultRoundTrip&&dmResultStatus");
		GlobalDefs_NameAndValueString_T lowPriority = new GlobalDefs_NameAndValueString_T();
		lowPriority.setName("priority");
		lowPriority.setValue("low");
		nvsList.addGlobalDefs_NVSList_Telem(nvs);
		nvsList.addGlobalDefs_NVSList_Telem(lowPriority);
		messageContent.setAdditionalInfo(nvsList);
		msg.setTPmgr_I_GetTPWithAdditionalInforqst(messageContent);
		// The args array holds exactly one element, the request message, which is what the
		// transport receives.
		Object[] args = { msg };
		logger.debug("args = {}", args);
		operCtx.setArgs(args);

		// The job handle serves as the task id and the task starts in progress. It is stored on
		// the command so that both response mappers can update it by its handle.
		Long taskId = req1.getJobHandle();
		String taskName = "Retrieving Latency Measurement {NE:" + asonNe.getIpAddress() + ",version:" + asonNe.getVersion()
				+ ",ID:" + req1.getConnectionId() + "}";
		String taskDetails = "Retrieving Latency Measurement";
		String errorReason = "";
		TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
		command.setInitialTaskInfo(taskInfo);
	}

	/**
	 * Builds a response with completion status 1 and the command id as request id. Each String
	 * element of the result args is parsed from XML into a Message_T and written back into the
	 * array; other elements are skipped. The code then walks every layered parameter set of the
	 * returned TP and copies the matching name/value pairs into the actual-response map.
	 */
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		BasicCommandResponse resp = new BasicCommandResponse();
		resp.setCmdVerb(command.getCommandVerb());
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
		Object[] respObj = response.getOpResultArgs();
		logger.debug("Object Length : {}", respObj.length);

		for (int i = 0; i < respObj.length; i++) {
			if (respObj[i] instanceof String) {
				String xosMsgStr = (String) respObj[i];
				LOG.debug("xosMsgStr  : {}", xosMsgStr);
				respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
				Message_T responseObj = (Message_T) respObj[i];
				logger.debug("responseObj[i] = i={}OBj={}::{}", i, responseObj.getClass().getName(), responseObj);

				TPmgr_I_GetTPWithAdditionalInforesp_T tpResp = responseObj.getTPmgr_I_GetTPWithAdditionalInforesp();
				DsTPdata_TerminationPoint_T tp = tpResp.getTp();
				DsTPdata_LayeredParameterList_T layerParamList = tp.getTransmissionParams();
				// The loop bound is the element count reported by the list, not the array length.
				int lpCount = layerParamList.getDsTPdata_LayeredParameterList_TelemCount();
				DsTPdata_LayeredParameters_T[] lpArray = layerParamList.getDsTPdata_LayeredParameterList_Telem();

				for (int k = 0; k < lpCount; k++) {
					DsTPdata_LayeredParameters_T lp = lpArray[k];
					GlobalDefs_NameAndValueString_T[] nvsArray = lp.getTransmissionParams().getGlobalDefs_NVSList_Telem();

					for (int nvsIndex = 0; nvsIndex < nvsArray.length; nvsIndex++) {
						logger.debug("name is {}", nvsArray[nvsIndex].getName());
						logger.debug("value is {}", nvsArray[nvsIndex].getValue());

						// Putting Values in resp.getActualResponse
						if ("dmResultStatus".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
							// A dmResultStatus of "finished" (any case) is reported as the SUCCESS
							// constant under the key dmStatus. The dmStatus branch below writes
							// the same key, so whichever of the two comes later in the reply wins.
							String value = nvsArray[nvsIndex].getValue();
							if(value.equalsIgnoreCase("finished")) {
								value = ServiceTestingHelper.SUCCESS;
							}
							resp.getActualResponse().put("dmStatus", value);
						}
						// The round-trip result is stored unscaled under dmValue; a later dmValue
						// entry overwrites it with the scaled value, and the reverse order keeps
						// the raw one.
						if ("dmResultRoundTrip".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
							resp.getActualResponse().put("dmValue", nvsArray[nvsIndex].getValue());
						}
						// "Valid" (any case) becomes "SUCCESS", and dmScheme is set to "DM". The
						// key keeps the reply's own spelling of the name, and the same holds for
						// dmTimestamp and dmValue below.
						if ("dmStatus".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
							String value = nvsArray[nvsIndex].getValue();
							if(value.equalsIgnoreCase("Valid")) {
								value = "SUCCESS";
							}
							resp.getActualResponse().put(nvsArray[nvsIndex].getName(), value);
							resp.getActualResponse().put("dmScheme", "DM");
						}
						if ("dmTimestamp".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
							resp.getActualResponse().put(nvsArray[nvsIndex].getName(), nvsArray[nvsIndex].getValue());
						}
						// A reply value of "4.0" is stored as "0.2" after convertDMValueForPSS.
						if ("dmValue".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
							String value = convertDMValueForPSS(nvsArray[nvsIndex].getValue());
							resp.getActualResponse().put(nvsArray[nvsIndex].getName(), value);
						}
					}
				}
			}
		}
		logger.debug("SUCCESSFUL RESPONSE : {}", resp.getActualResponse().size());
		String taskDetails = "Retrieved latency measurement";
		// The task info comes from the command, where buildXosRequestForPHNPSD put it; it is
		// marked completed with fixed details text.
		TaskInfo taskInfo = (TaskInfo)command.getInitialTaskInfo();
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);

		return resp;
	}

	/**
	 * Parses the text as a float and divides it by 20, so "4.0" becomes 0.2 and is returned as
	 * "0.2". Text that is not a number throws NumberFormatException, and null throws
	 * NullPointerException.
	 */
	private String convertDMValueForPSS(String value) {
		LOG.debug("convertDMValueForPSS :: Before {}" , value);
		Float dmVal = Float.parseFloat(value);
		Float convertedDmVal = dmVal/20;
		LOG.debug("convertDMValueForPSS :: After {}" , convertedDmVal);

		return convertedDmVal.toString();
	}

	/**
	 * Returns the same text whatever the response holds.
	 */
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		logger.debug("setCMEPMapperST.java ::: inside getJobDetailsForSuccessfulResponse");
		return "GetTP is successful";
	}

	/**
	 * Starts from the base class failure response and keeps its error message. It marks this NE
	 * task failed and the parent task as failure, and it escalates only when no task under that
	 * parent is still pending.
	 */
	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		BasicCommandResponse resp = super.mapFailedResponse(command, response);
		int msgIndex = 1;

		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		// The connection is looked up only for its name in the client log message; if none is
		// found, the message ends without a name.
		NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.getConnectionId());
		TaskInfo taskInfo = (TaskInfo)command.getInitialTaskInfo();
		
		//This will update taskInfo with failure message at NE level
		String taskDetails = "Latency retrieval failed";
		String errorReason = resp.getErrorMessage();
		// The generic "Unknown Error" text (any case) is replaced by the helper's
		// NE-not-communicating message before it is recorded as the task's error reason.
		if(errorReason.equalsIgnoreCase("Unknown Error")) {
			errorReason=ServiceTestingHelper.NE_NOT_COMMUNICATING;
		}
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
		
		//This will mark the parent task as failure as one of the NE validation has failed
		commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		// Once no task is pending under the parent, the connection task is set to failure and the
		// job to aborted. A single error event is then logged and the client log session is
		// stopped as failed. Because msgIndex is post-incremented, the event goes out with index
		// "1".
		if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())) {
			
			//Based on parent taskInfo status, connection status will be marked as Failure and Job as Aborted
			commandJobUtil.updateTaskWithStatus(req.getConnectionId(),JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
			commandJobUtil.updateJobWithStatus(req.getJobId(),JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
			
			stValidator.updateClogEvent(req.getSessionId(), req.getRequestId(), String.valueOf(msgIndex++), RequestType.Error, "Compute Latency is failed " + (serverConn != null ? serverConn.getName() : ""),new String[]{"Compute latency validation failed"}, req.getIsUser());
			stValidator.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed,req.getIsUser());
		}
		return resp;
	}
}
