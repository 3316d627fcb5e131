/*
 * Maps the A-end and Z-end CVPCS retrieval commands of an Ethernet idle service test onto one
 * asynchronous TPmgr_I_getTPWithAdditionalInfo request to XOS, and maps the reply back. mapCommand
 * picks the source or sink TP from the ServiceTestingRequestData by command class and passes it to
 * buildXosRequest. buildXosRequest names that TP, chooses which Rx/Tx CVPCS parameters to ask for
 * and stores an in-progress task on the command. mapSuccessResponse later reads that task back,
 * copies the returned CVPCS values into the response and completes the task; mapFailedResponse
 * marks the task, its parent and possibly the whole job as failed. Building the request and
 * reading the reply both read the static ServiceTestingHelper.bbeDirection to choose Rx, Tx or
 * both.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope makes Spring build a fresh mapper each time the bean is requested, so only the
 * injected helpers are shared between commands.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.CVPCSGetterMapper")
@Scope("prototype")
/*
 * This class calls the TPmgr_I_getTPWithAdditionalInfo operation in XOS.
 */
public class CVPCSGetterMapper extends AbstractMapper {
	private static Logger logger = LoggerFactory.getLogger(CVPCSGetterMapper.class);
	@Autowired
	private OtnTpUtil otnTpUtil;
	@Autowired
	private OtnNodeUtil otnNodeUtil;
	/**
	 * Creates the task when the request is built, and updates task and job state again in both
	 * response paths.
	 */
	@Autowired
	CommandJobUtil commandJobUtil;
	/**
	 * Used only in mapFailedResponse, to look up the server connection whose name goes into the
	 * failure event.
	 */
	@Autowired
	@Qualifier(value = "otnConnBrowser")
	NetworkConnectionBrowser otnConnBrowser;
	/**
	 * Used only in mapFailedResponse, to post the failure event and stop the client log for the
	 * session.
	 */
	@Autowired
	ServiceTestingValidator stValidator;
	/**
	 * Records failed tests in the service testing tables and supplies the monitoring direction on
	 * failure.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;

	/*
	 * Builds the request context for TPmgr_I_getTPWithAdditionalInfo, using
	 * the A or Z end TP data depending on the command type.
	 */
	@Override
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {

		logger.debug("CVPCSGetterMapper::: inside mapCommand to call TPmgr_I_getTPWithAdditionalInfo");
		RequestHeader operationHeader = new RequestHeader();
		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
		// These three names address the XOS operation. The message header built in buildXosRequest
		// repeats the same operation name.
		String clientName = "NEMGR";
		String managerName = "XOS";
		String operationname = "TPmgr_I_getTPWithAdditionalInfo";

		operationHeader.setClientName(clientName);
		operationHeader.setManagerName(managerName);
		operationHeader.setOperationName(operationname);
		// The request id is the command id in decimal; for example, command id 42 gives "42".
		// buildXosRequest puts the same value in the XOS header, so header and command refer to
		// the same id.
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		operationHeader.setRequestId(requestId);
		logger.debug("operationHeader = {}", operationHeader);
		operCtx.setOperationHeader(operationHeader);
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		String testDirection = req.getTestDirection();
		boolean customST = req.isCustomServiceTesting();
		Long connId = req.getConnectId();
		logger.debug("CVPCSGetterMapper processsing= {} ", connId);
		// Each class check below is independent, and only one can match a given command. A
		// commands read the source PTP data and Z commands read the sink. For any other command
		// class tpdata stays null.
		TPData tpdata = null;
		if (command instanceof CVPCSRetrieveACmd) {
			tpdata = req.getSourcePTPData();
		}
		if (command instanceof CVPCSRetrieveZCmd) {
			tpdata = req.getSinkPTPData();
		}
		if (command instanceof CVPCSRetInitACmd) {
			tpdata = req.getSourcePTPData();
		}
		if (command instanceof CVPCSRetInitZCmd) {
			tpdata = req.getSinkPTPData();

		}
		// A NullPointerException while building, for example from a null tpdata, is only logged.
		// The context is still returned, and it has no args if the exception came before setArgs.
		try {
			buildXosRequest(operCtx, command, tpdata, testDirection, customST);
		} catch (NullPointerException ex) {
			logger.error("Exception in buildxos request :: CVPCSGetterMapper : {}", ex);
		}
		return operCtx;
	}

	/*
	 * Builds the Message_T request for the TPmgr_I_getTPWithAdditionalInfo
	 * call, sets it as the context args and creates the task info.
	 */
	private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata,
			String testDirection, boolean customST) {
		logger.debug("CVPCSGetterMapper tpdata = {}", tpdata);
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();

		// The Message_T built below is the only argument passed to the operation.
		Object[] args = new Object[1];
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

		String message = MessageFormat.format(
				"CVPCSGetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",
				tpdata.getTpType(), tpdata.getNbiInterfaceName(), tpdata.getTpName());

		logger.debug(message);

		// Type codes are 1 for CTP, 2 for FTP and 0 for PTP. For a CTP, the PTP name is the native
		// name of the parent PTP found through the OtnTp. The CTP name is the NBI interface name
		// when present, otherwise the OtnTp interface name.
		if (tpdata.getTpType() == 1) { // CTP
			logger.debug("CVPCSGetterMapper: CTP Name{}", tpdata.getTpName());
			OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
			tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
			if (tpdata.getNbiInterfaceName() != null) {
				tpName.setCtpName(tpdata.getNbiInterfaceName());
			} else {
				logger.debug("CVPCSGetterMapper: CTP case with interfacename as {}  and PTP as {}",
						tp.getInterfacename(), otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
				tpName.setCtpName(tp.getInterfacename());
			}
			tpName.setFtpName("");

		} else if (tpdata.getTpType() == 2) {// FTP
			logger.debug("CVPCSGetterMapper: FTP Name{}", tpdata.getTpName());
			tpName.setCtpName("");
			tpName.setPtpName("");
			tpName.setFtpName(tpdata.getTpName());
		} else if (tpdata.getTpType() == 0) {// PTP
			logger.debug("CVPCSGetterMapper: PTP Name{}", tpdata.getTpName());
			tpName.setCtpName("");
			tpName.setFtpName("");
			tpName.setPtpName(tpdata.getTpName());

		}
		// NE naming takes two lookups. The node handle gives the NPR component NE id, and that id
		// gives the ASON NE whose EML ids form the names. For example, EML domain 3 and EML NE 17
		// give ncName "EML_3_SNA" and neName "17".
		Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
		logger.debug("CVPCSGetterMapper tpdata.getNeId() = {} ::NprNEID= {}", tpdata.getNeId(), nprNeId);
		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
		logger.debug("CVPCSGetterMapper asonNe = {}", asonNe);
		tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");
		tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
		messageContent.setTpName(tpName);

		// The monitoring direction comes from a static ServiceTestingHelper field, not from the
		// request, so every mapper instance reads the same value.
		String direction = ServiceTestingHelper.bbeDirection;
		logger.debug("CVPCSGetterMapper direction = {}", direction);
		GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
		GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
		// Non-custom tests map Both, Rx and Tx straight to one or two parameter names, with two
		// names joined by '&'. A single NVS named retrieveParams carries that list.
		if (!customST) {
			if ("Both".equalsIgnoreCase(direction)) {
				nvs.setName("retrieveParams");
				nvs.setValue("serviceTestDSRRxCVPCS&serviceTestDSRTxCVPCS");
			} else if ("Rx".equalsIgnoreCase(direction)) {
				nvs.setName("retrieveParams");
				nvs.setValue("serviceTestDSRRxCVPCS");
			} else if ("Tx".equalsIgnoreCase(direction)) {
				nvs.setName("retrieveParams");
				nvs.setValue("serviceTestDSRTxCVPCS");
			}

		} else {
			logger.debug("Enters to Handle Custom ST testDirection,monitoringdirection,command:{}{}{}", testDirection,
					direction, command.getClass().getName());
			// Bidirectional and UniDirectional custom tests choose parameters exactly as the
			// non-custom case does.
			if (testDirection.equalsIgnoreCase("Bidirectional")
					|| testDirection.equalsIgnoreCase("UniDirectional")) {
				if ("Both".equalsIgnoreCase(direction)) {
					nvs.setName("retrieveParams");
					nvs.setValue("serviceTestDSRRxCVPCS&serviceTestDSRTxCVPCS");
				} else if ("Rx".equalsIgnoreCase(direction)) {
					nvs.setName("retrieveParams");
					nvs.setValue("serviceTestDSRRxCVPCS");
				} else if ("Tx".equalsIgnoreCase(direction)) {
					nvs.setName("retrieveParams");
					nvs.setValue("serviceTestDSRTxCVPCS");
				}

			} else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
				logger.debug("Enters with Monitoringdirection,command:{}{}", direction, command);
				if ("Both".equalsIgnoreCase(direction)) {
					if (command instanceof CVPCSRetrieveACmd || command instanceof CVPCSRetInitACmd) {
						nvs.setName("retrieveParams");
						nvs.setValue("serviceTestDSRTxCVPCS");
					} else if (command instanceof CVPCSRetrieveZCmd || command instanceof CVPCSRetInitZCmd) {
						nvs.setName("retrieveParams");
						nvs.setValue("serviceTestDSRRxCVPCS");
					}
				} else if ("Rx".equalsIgnoreCase(direction)) {
					nvs.setName("retrieveParams");
					nvs.setValue("serviceTestDSRRxCVPCS");
				}

			} else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
				logger.debug("Enters with Monitoringdirection,command:{}{}", direction, command);
				if ("Both".equalsIgnoreCase(direction)) {
					if (command instanceof CVPCSRetrieveACmd || command instanceof CVPCSRetInitACmd) {
						nvs.setName("retrieveParams");
						nvs.setValue("serviceTestDSRRxCVPCS");
					} else if (command instanceof CVPCSRetrieveZCmd || command instanceof CVPCSRetInitZCmd) {
						nvs.setName("retrieveParams");
						nvs.setValue("serviceTestDSRTxCVPCS");
					}
				} else if ("Rx".equalsIgnoreCase(direction)) {
					nvs.setName("retrieveParams");
					nvs.setValue("serviceTestDSRRxCVPCS");
				}

			}
		}
		// This single retrieveParams element is the only additional info sent with the TP name.
		nvsList.addGlobalDefs_NVSList_Telem(nvs);
		messageContent.setAdditionalInfo(nvsList);

		// Set to msg Object
		msg.setTPmgr_I_GetTPWithAdditionalInforqst(messageContent);

		args[0] = msg;
		logger.debug("args = {}", args);
		operCtx.setArgs(args);

		// The task is created under the request's job handle. Its name holds the NE IP address, NE
		// version, connection id and TP name, for example "Measure PCS on AEnd
		// {NE:<ip>,version:<v>,ID:<connId>,TpName:<tp>}".
		Long taskId = req.getJobHandle();
		String taskName = "";
		String taskDetails = "Retrieved PCS measurement";
		String errorReason = "";

		if (command instanceof CVPCSRetrieveACmd) {
			taskName = "Measure PCS on AEnd {NE:" + asonNe.getIpAddress() + ",version:" + asonNe.getVersion() + ",ID:"
					+ req.getConnectId() + ",TpName:" + tpdata.getTpName() + "}";
		}
		if (command instanceof CVPCSRetInitACmd) {
			taskName = "Measure Init PCS on AEnd {NE:" + asonNe.getIpAddress() + ",version:" + asonNe.getVersion()
					+ ",ID:" + req.getConnectId() + ",TpName:" + tpdata.getTpName() + "}";
		}

		if (command instanceof CVPCSRetrieveZCmd) {
			taskName = "Measure PCS on ZEnd {NE:" + asonNe.getIpAddress() + ",version:" + asonNe.getVersion() + ",ID:"
					+ req.getConnectId() + ",TpName:" + tpdata.getTpName() + "}";
		}
		if (command instanceof CVPCSRetInitZCmd) {
			taskName = "Measure Init PCS on ZEnd {NE:" + asonNe.getIpAddress() + ",version:" + asonNe.getVersion()
					+ ",ID:" + req.getConnectId() + ",TpName:" + tpdata.getTpName() + "}";
		}

		TaskInfo taskInfo = new TaskInfo();
		taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
				JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
		// Storing the task on the command lets both response paths update the same task later;
		// they cast getInitialTaskInfo back to TaskInfo.
		command.setInitialTaskInfo(taskInfo);

	}

	/*
	 * Parses the Message_T response from XOS, stores the Rx/Tx CVPCS values
	 * and completes the task.
	 */
	@Override
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {

		logger.debug("CVPCSGetterMapper :: mapSuccessResponse: start");
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		String testDirection = req.getTestDirection();
		boolean customST = req.isCustomServiceTesting();
		logger.debug("customST:{}", customST);
		logger.debug("testDirection:{}", testDirection);
		BasicCommandResponse resp = new BasicCommandResponse();
		resp.setCmdVerb(command.getCommandVerb());
		// The completion status is set to 1 here, and nothing later in this method changes it.
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
		// Only String result args are parsed. Each one is converted from XML to a Message_T and
		// written back into the same array slot; other arg types are skipped.
		Object[] respObj = response.getOpResultArgs();

		logger.debug("Object Length : {}", respObj.length);
		for (int i = 0; i < respObj.length; i++) {

			if (respObj[i] instanceof String) {
				String xosMsgStr;
				xosMsgStr = (String) respObj[i];
				LOG.debug("xosMsgStr  : {}", xosMsgStr);
				respObj[i] = convertFromXmlStringOrNull(xosMsgStr);

				Message_T responseObj = (Message_T) respObj[i];

				logger.debug("responseObj[i] = i={}OBj={}::{}", i, responseObj.getClass().getName(), responseObj);

				// The loops visit every layered parameter set in the returned TP's transmission
				// params, and every name/value pair inside each set.
				TPmgr_I_GetTPWithAdditionalInforesp_T tpResp = responseObj.getTPmgr_I_GetTPWithAdditionalInforesp();
				DsTPdata_TerminationPoint_T tp = tpResp.getTp();

				DsTPdata_LayeredParameterList_T layerParamList = tp.getTransmissionParams();

				int lpCount = layerParamList.getDsTPdata_LayeredParameterList_TelemCount();
				DsTPdata_LayeredParameters_T[] lpArray = layerParamList.getDsTPdata_LayeredParameterList_Telem();

				for (int k = 0; k < lpCount; k++) {
					DsTPdata_LayeredParameters_T lp = lpArray[k];
					GlobalDefs_NameAndValueString_T[] nvsArray = lp.getTransmissionParams()
							.getGlobalDefs_NVSList_Telem();

					for (int nvsIndex = 0; nvsIndex < nvsArray.length; nvsIndex++) {
						logger.debug("name is {}", nvsArray[nvsIndex].getName());
						logger.debug("value is {}", nvsArray[nvsIndex].getValue());

						// Names match case-insensitively but are stored under the canonical keys.
						// If a name appears in more than one layer, the value read last is kept.
						if ("serviceTestDSRRxCVPCS".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
							resp.getActualResponse().put("serviceTestDSRRxCVPCS", nvsArray[nvsIndex].getValue());
						}
						if ("serviceTestDSRTxCVPCS".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
							resp.getActualResponse().put("serviceTestDSRTxCVPCS", nvsArray[nvsIndex].getValue());
						}

					}

				}
			}

		}
		// Task details start with the label for the command class. The direction rules used when
		// building the request then choose which CVPCS values are appended, so the details show
		// the values that were requested.
		String taskDetails = updateTaskDetails(command);

		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		String direction = ServiceTestingHelper.bbeDirection;
		logger.debug("direction:{}", direction);
		// Non-custom, Bidirectional and UniDirectional tests append Rx and Tx for Both, or only
		// the one side named.
		if (!customST) {

			if ("Both".equalsIgnoreCase(direction)) {
				taskDetails = taskDetails + ":: Rx CVPCS :" + resp.getActualResponse().get("serviceTestDSRRxCVPCS")
						+ ", Tx CVPCS :" + resp.getActualResponse().get("serviceTestDSRTxCVPCS");
			} else if ("Rx".equalsIgnoreCase(direction)) {
				taskDetails = taskDetails + ":: Rx CVPCS :" + resp.getActualResponse().get("serviceTestDSRRxCVPCS");
			} else if ("Tx".equalsIgnoreCase(direction)) {
				taskDetails = taskDetails + ":: Tx CVPCS :" + resp.getActualResponse().get("serviceTestDSRTxCVPCS");
			}

		} else {
			logger.debug("Enters to Handle Custom ST testDirection,monitoringdirection,command:{}{}{}", testDirection,
					direction, command.getClass().getName());
			if (testDirection.equalsIgnoreCase("Bidirectional")
					|| testDirection.equalsIgnoreCase("UniDirectional")) {
				if ("Both".equalsIgnoreCase(direction)) {
					taskDetails = taskDetails + ":: Rx CVPCS :" + resp.getActualResponse().get("serviceTestDSRRxCVPCS")
							+ ", Tx CVPCS :" + resp.getActualResponse().get("serviceTestDSRTxCVPCS");
				} else if ("Rx".equalsIgnoreCase(direction)) {
					taskDetails = taskDetails + ":: Rx CVPCS :" + resp.getActualResponse().get("serviceTestDSRRxCVPCS");
				} else if ("Tx".equalsIgnoreCase(direction)) {
					taskDetails = taskDetails + ":: Tx CVPCS :" + resp.getActualResponse().get("serviceTestDSRTxCVPCS");
				}

			} else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
				logger.debug("Enters with Monitoringdirection,command:{}{}", direction, command);
				if ("Both".equalsIgnoreCase(direction)) {
					if (command instanceof CVPCSRetrieveACmd || command instanceof CVPCSRetInitACmd) {
						taskDetails = taskDetails + ":: Tx CVPCS :"
								+ resp.getActualResponse().get("serviceTestDSRTxCVPCS");
					} else if (command instanceof CVPCSRetrieveZCmd || command instanceof CVPCSRetInitZCmd) {
						taskDetails = taskDetails + ":: Rx CVPCS :"
								+ resp.getActualResponse().get("serviceTestDSRRxCVPCS");
					}
				} else if ("Rx".equalsIgnoreCase(direction)) {
					taskDetails = taskDetails + ":: Rx CVPCS :" + resp.getActualResponse().get("serviceTestDSRRxCVPCS");
				}

			} else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
				logger.debug("Enters with Monitoringdirection,command:{}{}", direction, command);
				if ("Both".equalsIgnoreCase(direction)) {
					if (command instanceof CVPCSRetrieveACmd || command instanceof CVPCSRetInitACmd) {
						taskDetails = taskDetails + ":: Rx CVPCS :"
								+ resp.getActualResponse().get("serviceTestDSRRxCVPCS");

					} else if (command instanceof CVPCSRetrieveZCmd || command instanceof CVPCSRetInitZCmd) {
						taskDetails = taskDetails + ":: Tx CVPCS :"
								+ resp.getActualResponse().get("serviceTestDSRTxCVPCS");
					}
				} else if ("Rx".equalsIgnoreCase(direction)) {
					taskDetails = taskDetails + ":: Rx CVPCS :" + resp.getActualResponse().get("serviceTestDSRRxCVPCS");
				}

			}
		}
		// The task finishes as completed, with the values written into its details.
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);

		logger.debug("CVPCSGetterMapper :: mapSuccessResponse :: end {}", resp.getActualResponse().size());
		return resp;
	}

	/**
	 * Returns a fixed message whatever the command or response.
	 */
	@Override
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		logger.debug("CVPCSGetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");
		return "GetTPWithAdditionalInfo is successful";
	}

	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		logger.debug("CVPCSGetterMapper.java:: mapFailedResponse enter");
		// The base mapper builds the failed response, and its error message drives every update
		// below.
		BasicCommandResponse resp = super.mapFailedResponse(command, response);
		// The counter is used once, so the error event always gets sequence number "1".
		int msgIndex = 1;
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		Map<Long, List<TPData>> connId = req.getTrailConnIdMap();
		NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.getConnectId());
		// The direction stays "Both" unless the command is one of the four CVPCS classes further
		// down. The per-trail updates below run before that change, so they always pass "Both".
		String direction = "Both";

		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		String taskDetails = updateTaskDetails(command);
		String errorReason = resp.getErrorMessage();

		Long trailId = 0L;
		// For each trail in the request's map, the failure is recorded against that trail id, but
		// only when the error text contains "NE is down" and the test id, connect id, connection
		// id and test signal are all set. An empty or null map skips this step.
		if (connId != null && !connId.isEmpty()) {
			for (Map.Entry<Long, List<TPData>> entry : connId.entrySet()) {
				trailId = entry.getKey();
				logger.debug("trailId :{}", trailId);
				if (errorReason != null && errorReason.contains("NE is down") && req != null
						&& req.getTestId() != null && req.getConnectId() != null && req.getConnectionId() != null
						&& req.getSupportedTestSignal() != null) {
					stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), trailId, direction,
							req.getSupportedTestSignal(), errorReason, req);
				}
			}
		}
		// From here on, an "Unknown Error" reason (in any case) becomes
		// ServiceTestingHelper.NE_NOT_COMMUNICATING. That replacement reaches the table update and
		// the stored task error reason below.
		if ("Unknown Error".equalsIgnoreCase(errorReason)) {
			errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
		}
		// The connection-level failure record is skipped when the connect id is 0.
		if(req.getConnectId() != 0) {

			if (command instanceof CVPCSRetrieveACmd || command instanceof CVPCSRetrieveZCmd || command instanceof CVPCSRetInitACmd || command instanceof CVPCSRetInitZCmd) {
				// The direction from stHelper is normalised to canonical case, for example "rx"
				// becomes "Rx". A value other than Both, Rx or Tx is passed through unchanged.
				direction = stHelper.getBBEMonitoringDirection();
				if ("Both".equalsIgnoreCase(direction)) {
					direction = "Both";
				} else if ("Rx".equalsIgnoreCase(direction)) {
					direction = "Rx";
				} else if ("Tx".equalsIgnoreCase(direction)) {
					direction = "Tx";
				}
			}
			// The failure is recorded under the ETHERNETIDLE test signal with the measurement tag
			// "CVPCS".
			stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(), direction,
					ServiceTestingHelper.ETHERNETIDLE, errorReason, "CVPCS");
		}

		// The task is marked failed with the error reason, and its parent task is flagged as a
		// failure.
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
		commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		// Only when no other task under the same parent is still pending does this block run. It
		// fails the connection task, aborts the job, posts the error event naming the server
		// connection and stops the client log as Failed. An earlier failing sibling therefore
		// leaves the job running until the last task ends.
		if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())) {
			commandJobUtil.updateTaskWithStatus(req.getConnectionId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
			commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
			stValidator.updateClogEvent(req.getSessionId(), req.getRequestId(), String.valueOf(msgIndex++),
					RequestType.Error, "Ethernet Idle Measurement is failed " + serverConn.getName(),
					new String[] { "Ethernet Idle Measurement validation failed" }, req.getIsUser());
			stValidator.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed, req.getIsUser());
		}
		logger.info("CVPCSGetterMapper.java:: mapFailedResponse end");
		return resp;

	}

	/**
	 * Returns the task label for the command class, or "" for any other class. Both response paths
	 * use it as the start of the task details.
	 */
	private String updateTaskDetails(AbstractCmd command) {

		String taskDetails = "";
		if (command instanceof CVPCSRetrieveACmd) {
			taskDetails = "DSR PCS Test : " + "Measure PCS on A End";
		}
		if (command instanceof CVPCSRetrieveZCmd) {
			taskDetails = "DSR PCS Test : " + "Measure PCS on Z End";
		}
		if (command instanceof CVPCSRetInitACmd) {
			taskDetails = "DSR PCS Test : " + "Measure Init PCS on A End";
		}
		if (command instanceof CVPCSRetInitZCmd) {
			taskDetails = "DSR PCS Test : " + "Measure Init PCS on Z End";
		}
		return taskDetails;
	}

}
