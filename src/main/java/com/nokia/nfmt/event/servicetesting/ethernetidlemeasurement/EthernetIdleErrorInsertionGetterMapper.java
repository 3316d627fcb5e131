/*
 * Maps an Ethernet idle error-insertion retrieve command for the A or Z end of a connection into a
 * TPmgr_I_getTPWithAdditionalInfo request, then maps the reply or failure back into the command
 * result and its job task. mapCommand picks the source or sink termination point by command
 * subtype and passes it to buildXosRequest. buildXosRequest names the TP and its NE, asks for the
 * Rx and/or Tx test-signal result parameters, and stores an in-progress TaskInfo on the command.
 * On success, handleGetterCommand copies those parameters from the XML reply into the response map
 * and completes that task with a summary. mapFailedResponse marks the task failed and updates the
 * test tables through ServiceTestingHelper; once no task under the same parent is pending, it also
 * aborts the job and closes the client log event. Both response paths read back the TaskInfo
 * stored by buildXosRequest, so mapCommand must first have run for the same command.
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
 * Request generator for EthernetIdleErrorInsertionGetterMapper
 * 
 */
@Component(value = "com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleErrorInsertionGetterMapper")
@Scope("prototype")
public class EthernetIdleErrorInsertionGetterMapper extends AbstractMapper {
	private static Logger logger = LoggerFactory
			.getLogger(EthernetIdleErrorInsertionGetterMapper.class);
	/**
	 * Used in buildXosRequest to resolve a CTP's OtnTp and the native name of its parent PTP.
	 */
	@Autowired
	private OtnTpUtil otnTpUtil;
	/**
	 * Maps the TP's NE handle to its NPR component id and then to the Ason_Ne that supplies the
	 * EML domain and NE ids, IP address and version.
	 */
	@Autowired
	private OtnNodeUtil otnNodeUtil;
	/**
	 * Creates the in-progress task, later moves it to completed or failed, and checks for tasks
	 * still pending under the parent.
	 */
	@Autowired
	CommandJobUtil commandJobUtil;
	/**
	 * Used only on failure, to put the server connection's name into the client log message.
	 */
	@Autowired
	@Qualifier(value = "otnConnBrowser")
	NetworkConnectionBrowser otnConnBrowser;
	/**
	 * Writes and stops the client log event once no task under the parent is pending after a
	 * failure.
	 */
	@Autowired
	ServiceTestingValidator stValidator;
	/**
	 * Records a failed test in the service testing tables, once per trail and once per connection.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;

	/**
	 * Builds the operation context: a header for TPmgr_I_getTPWithAdditionalInfo addressed to the
	 * XOS manager and keyed by the command id, plus the XML message args from buildXosRequest.
	 */
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
		logger.debug("EthernetIdleErrorInsertionGetterMapper.java::: "
				+ "inside mapCommand to call TPmgr_I_getTPWithAdditionalInfo");
		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();

		RequestHeader operationHeader = new RequestHeader();
		operationHeader.setClientName("NEMGR");
		operationHeader
				.setOperationName("TPmgr_I_getTPWithAdditionalInfo");
		operationHeader.setManagerName("XOS");

		// The same command id is written again into the XML header in buildXosRequest.
		String requestId = String.format("%d", command.getCommandEntity()
				.getCommandid());
		operationHeader.setRequestId(requestId);
		logger.debug("operationHeader = {}", operationHeader);
		operCtx.setOperationHeader(operationHeader);

		ServiceTestingRequestData req = (ServiceTestingRequestData) command
				.getObjectActedUpon();
		Long connId = req.getConnectionId();
		String testDirection = req.getTestDirection();
		logger.debug("EthernetIdleErrorInsertionGetterMapper processsing= {} ",
				connId);

		TPData tpdata = null;
		// An A-end retrieve reads the source PTP and a Z-end retrieve reads the sink PTP; any
		// other command type leaves tpdata null.
		if (command instanceof EthernetIdleInsertErrorRetrieveACmd) {
			tpdata = req.getSourcePTPData();
			logger.debug("EthernetIdleErrorInsertionGetterMapper RetrieveACmd :: getting on SourcePTP : {} ",
					tpdata);
		}
		if (command instanceof EthernetIdleInsertErrorRetrieveZCmd) {
			tpdata = req.getSinkPTPData();
			logger.debug("EthernetIdleErrorInsertionGetterMapper RetrieveZCmd :: getting on sinkPTP : {} ",
					tpdata);
		}
		// A NullPointerException during building, for example from a null tpdata, is only logged,
		// and the context is returned anyway; its args are set only if building reached that step.
		try {
			buildXosRequest(operCtx, command, tpdata, testDirection);
		} catch (NullPointerException ex) {
			logger.error(
					"Exception in buildxos request :: EthernetIdleErrorInsertionGetterMapper : {}",
					ex);
		}
		return operCtx;
	}

	/**
	 * Method composes XML request for TPMgr_I_GetTPwithadditionalinformationqst
	 * 
	 * @param operCtx
	 * @param command
	 * @param tpdata
	 */
	private void buildXosRequest(AsyncOperationRequestContext operCtx,
			AbstractCmd command, TPData tpdata, String testDirection) {
		logger.debug("EthernetIdleErrorInsertionGetterMapper tpdata = {}",
				tpdata);
		ServiceTestingRequestData req1 = (ServiceTestingRequestData) command
				.getObjectActedUpon();
		Message_T msg = new Message_T();

		Hdr_T hdr = new Hdr_T();
		hdr.setOpName("TPmgr_I_getTPWithAdditionalInfo");

		String requestId = String.format("%d", command.getCommandEntity()
				.getCommandid());
		hdr.setOpReqId(requestId);
		// The request time is the current epoch time in milliseconds, written as a decimal string.
		Date myDate = new Date();
		String reqTime = "" + myDate.getTime();
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);

		msg.setHdr(hdr);

		TPmgr_I_GetTPWithAdditionalInforqst_T messageContent = new TPmgr_I_GetTPWithAdditionalInforqst_T();
		DsCommon_TPname_T tpName = new DsCommon_TPname_T();

		String message = MessageFormat
				.format("EthernetIdleErrorInsertionGetterMapper tpdata.getTpType()  = {0}  "
						+ "tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",
						tpdata.getTpType(), tpdata.getNbiInterfaceName(),
						tpdata.getTpName());
		logger.debug(message);
		// TP type 1 is named as a CTP under its parent PTP, type 2 by its FTP name alone and type
		// 0 by its PTP name alone; any other type leaves the name fields unset.
		if (tpdata.getTpType() == 1) {
			OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
			tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
			// The NBI interface name takes precedence as the CTP name, and the interface name
			// stored on the OtnTp is the fallback.
			if (tpdata.getNbiInterfaceName() != null) {
				tpName.setCtpName(tpdata.getNbiInterfaceName());
			} else {
				logger.debug(
						"EthernetIdleErrorInsertionGetterMapper: "
								+ "CTP case with interfacename as {}  and PTP as {}",
						tp.getInterfacename(), otnTpUtil.getPtpByOtnTp(tp)
								.getTpnativename());
				tpName.setCtpName(tp.getInterfacename());
			}
			tpName.setFtpName("");
		} else if (tpdata.getTpType() == 2) {
			tpName.setCtpName("");
			tpName.setPtpName("");
			tpName.setFtpName(tpdata.getTpName());
		}

		else if (tpdata.getTpType() == 0) {
			tpName.setCtpName("");
			tpName.setFtpName("");
			tpName.setPtpName(tpdata.getTpName());
		}
		// The NE is resolved in two hops, node handle to NPR component id and then to the Ason_Ne;
		// if either lookup yields null, the dereference throws the NullPointerException caught in
		// mapCommand.
		Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId())
				.getNprcomponentneid();
		logger.debug(
				"EthernetIdleErrorInsertionGetterMapper tpdata.getNeId() = {} ::NprNEID= {}",
				tpdata.getNeId(), nprNeId);
		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
		logger.debug("EthernetIdleErrorInsertionGetterMapper asonNe = {}",
				asonNe);

		// For example, an EML domain id of 3 and an NE id of 17 give the NC name EML_3_SNA and the
		// NE name 17.
		tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");
		tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));

		messageContent.setTpName(tpName);
		String direction = req1.getErrorInsertionMonitoringDirection();
		logger.debug("EthernetIdleErrorInsertionGetterMapper direction = {}",
				direction);
		GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
		GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
		// Chooses which test-signal result parameters to request. For Bidirectional or
		// UniDirectional tests the monitoring direction maps directly: Both asks for Rx and Tx
		// joined by &, Rx asks for Rx, and Tx asks for Tx.
		if (command instanceof EthernetIdleInsertErrorRetrieveACmd
				|| command instanceof EthernetIdleInsertErrorRetrieveZCmd) {
			// testDirection must be non-null here, because equalsIgnoreCase is called on it.
			if (testDirection.equalsIgnoreCase("Bidirectional")
					|| testDirection.equalsIgnoreCase("UniDirectional")) {

				if ("Both".equalsIgnoreCase(direction)) {
					nvs.setName("retrieveParams");
					nvs.setValue("DwdmCmnClientPortTestSignalResultRx&"
							+ "DwdmCmnClientPortTestSignalResultTx");
				} else if ("Rx".equalsIgnoreCase(direction)) {
					nvs.setName("retrieveParams");
					nvs.setValue("DwdmCmnClientPortTestSignalResultRx");
				} else if ("Tx".equalsIgnoreCase(direction)) {
					nvs.setName("retrieveParams");
					nvs.setValue("DwdmCmnClientPortTestSignalResultTx");
				}
			} else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
				logger.debug(
						"Enters with Monitoringdirection,command:{}{}",
						direction, command);
				if ("Both".equalsIgnoreCase(direction)) {
					if (command instanceof EthernetIdleInsertErrorRetrieveACmd) {
						nvs.setName("retrieveParams");
						nvs.setValue("DwdmCmnClientPortTestSignalResultRx");

					} else if (command instanceof EthernetIdleInsertErrorRetrieveZCmd) {
						nvs.setName("retrieveParams");
						nvs.setValue("DwdmCmnClientPortTestSignalResultTx");
					}
				} else if ("Rx".equalsIgnoreCase(direction)) {
					nvs.setName("retrieveParams");
					nvs.setValue("DwdmCmnClientPortTestSignalResultTx");

				} else if ("Tx".equalsIgnoreCase(direction)) {
					nvs.setName("retrieveParams");
					nvs.setValue("DwdmCmnClientPortTestSignalResultRx");
				}
			} else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
				logger.debug(
						"Enters with Monitoringdirection,command:{}{}",
						direction, command);
				if ("Both".equalsIgnoreCase(direction)) {
					if (command instanceof EthernetIdleInsertErrorRetrieveACmd) {
						nvs.setName("retrieveParams");
						nvs.setValue("DwdmCmnClientPortTestSignalResultTx");

					} else if (command instanceof EthernetIdleInsertErrorRetrieveZCmd) {
						nvs.setName("retrieveParams");
						nvs.setValue("DwdmCmnClientPortTestSignalResultRx");
					}
				} else if ("Rx".equalsIgnoreCase(direction)) {
					nvs.setName("retrieveParams");
					nvs.setValue("DwdmCmnClientPortTestSignalResultTx");

				} else if ("Tx".equalsIgnoreCase(direction)) {
					nvs.setName("retrieveParams");
					nvs.setValue("DwdmCmnClientPortTestSignalResultRx");
				}
			}
		}

		// The pair is added even when no branch matched, in which case it carries no name or
		// value.
		nvsList.addGlobalDefs_NVSList_Telem(nvs);
		messageContent.setAdditionalInfo(nvsList);

		msg.setTPmgr_I_GetTPWithAdditionalInforqst(messageContent);
		// The whole Message_T is the single operation argument.
		Object[] args = { msg };
		logger.debug("args = {}", args);
		// build operation request, set the arguments in this request
		operCtx.setArgs(args);
		// For an A-end retrieve the task name reads like Retrieve Sync Header For EthernetIdle on
		// A End {NE:<ip>,version:<v>,ID:<connection id>,TpName:<tp name>}; other command types
		// keep an empty name.
		Long taskId = req1.getJobHandle();

		String taskName = "";
		String taskDetails = "Retrieve Sync Header For EthernetIdle";
		String errorReason = "";
		if (command instanceof EthernetIdleInsertErrorRetrieveACmd) {
			taskName = (new StringBuilder())
					.append("Retrieve Sync Header For EthernetIdle on A End {")
					.append("NE:").append(asonNe.getIpAddress()).append(",")
					.append("version:").append(asonNe.getVersion())
					.append(",").append("ID:")
					.append(req1.getConnectionId()).append(",")
					.append("TpName:").append(tpdata.getTpName()).append("}")
					.toString();
		}
		if (command instanceof EthernetIdleInsertErrorRetrieveZCmd) {
			taskName = (new StringBuilder())
					.append("Retrieve Sync Header For EthernetIdle on Z End {")
					.append("NE:").append(asonNe.getIpAddress()).append(",")
					.append("version:").append(asonNe.getVersion())
					.append(",").append("ID:")
					.append(req1.getConnectionId()).append(",")
					.append("TpName:").append(tpdata.getTpName()).append("}")
					.toString();
		}
		// The TaskInfo is stored on the command in the in-progress state, and the success and
		// failure mappers read it back to set its final state.
		TaskInfo taskInfo = new TaskInfo();
		taskInfo = commandJobUtil.createTaskInfoDetails(taskId,
				JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
				JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails,
				errorReason);
		command.setInitialTaskInfo(taskInfo);

	}

	/**
	 * Delegates to handleGetterCommand, which fills the response map and completes the task.
	 */
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command,
			AsyncOperationResponseContext response) {

		logger.debug("mapSuccessResponse :: Start :: Command = {}", command
				.getClass().getSimpleName());
		logger.debug("handleGetterCommand :: Starts");
		return handleGetterCommand(command, response);
	}

	/**
	 * Method Extract the Response parameters from the xml response string and
	 * store them in map and respective commands
	 * 
	 * @param command
	 * @param response
	 */
	private BasicCommandResponse handleGetterCommand(AbstractCmd command,
			AsyncOperationResponseContext response) {
		logger.debug("EthernetIdleErrorInsertionGetterMapper "
				+ "handleGetterCommand :: mapSuccessResponse: start");

		ServiceTestingRequestData req = (ServiceTestingRequestData) command
				.getObjectActedUpon();
		// Completion status 1 and the command id as request id are set before any parsing, so they
		// are present even when the reply carries no matching parameters.
		BasicCommandResponse resp = new BasicCommandResponse();

		resp.setCmdVerb(command.getCommandVerb());
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity()
				.getCommandid()));

		// Only String result arguments are parsed; each is converted from XML to Message_T and
		// written back into the same array slot, and other argument types are skipped.
		Object[] respObj = response.getOpResultArgs();
		logger.debug("Object Length : {}", respObj.length);
		for (int i = 0; i < respObj.length; i++) {
			if (respObj[i] instanceof String) {
				String xosMsgStr = (String) respObj[i];
				LOG.debug("xosMsgStr  : {}", xosMsgStr);
				respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
				Message_T responseObj = (Message_T) respObj[i];
				logger.debug("responseObj[i] = i={}OBj={}::{}", i, responseObj
						.getClass().getName(), responseObj);

				// The walk goes from the reply to its termination point, then to each layered
				// transmission parameter set, then to that layer's name/value list.
				TPmgr_I_GetTPWithAdditionalInforesp_T tpResp = responseObj
						.getTPmgr_I_GetTPWithAdditionalInforesp();

				DsTPdata_TerminationPoint_T tp = tpResp.getTp();

				DsTPdata_LayeredParameterList_T layerParamList = tp
						.getTransmissionParams();
				int lpCount = layerParamList
						.getDsTPdata_LayeredParameterList_TelemCount();
				DsTPdata_LayeredParameters_T[] lpArray = layerParamList
						.getDsTPdata_LayeredParameterList_Telem();

				for (int k = 0; k < lpCount; k++) {
					DsTPdata_LayeredParameters_T lp = lpArray[k];
					GlobalDefs_NameAndValueString_T[] nvsArray = lp
							.getTransmissionParams()
							.getGlobalDefs_NVSList_Telem();

					for (int nvsIndex = 0; nvsIndex < nvsArray.length; nvsIndex++) {
						String name = nvsArray[nvsIndex].getName();
						String value = nvsArray[nvsIndex].getValue();
						logger.debug("name is {}", name);
						logger.debug("value is {}", value);
						// Names match case-insensitively but are stored under their canonical
						// spelling, so the lookups below with those exact keys find them.
						if ("DwdmCmnClientPortTestSignalResultRx"
								.equalsIgnoreCase(name)) {
							resp.getActualResponse().put(
									"DwdmCmnClientPortTestSignalResultRx",
									value);
						} else if ("DwdmCmnClientPortTestSignalResultTx"
								.equalsIgnoreCase(name)) {
							resp.getActualResponse().put(
									"DwdmCmnClientPortTestSignalResultTx",
									value);
						}
					}
				}
			}
		}
		// The summary starts from the A- or Z-end label and appends the result that the request
		// asked for, labelled by the side it stands for.
		String taskDetails = updateTaskDetails(command);
		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();

		String direction = req.getErrorInsertionMonitoringDirection();
		taskDetails = taskDetails + ":: Retrieve Sync Head Error :";
		// For example, with Both monitoring on a UnidirectionalAZ test, the A-end retrieve reports
		// the Rx result as TX ERROR and the Z-end retrieve reports the Tx result as RX ERROR;
		// Bidirectional and UniDirectional tests fall to the last branch and report both results.
		if ("Both".equalsIgnoreCase(direction)) {
			if ((req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ"))
					&& (command instanceof EthernetIdleInsertErrorRetrieveACmd)) {
				taskDetails = taskDetails
						+ ": TX ERROR :"
						+ resp.getActualResponse().get(
								"DwdmCmnClientPortTestSignalResultRx");
			} else if ((req.getTestDirection().equalsIgnoreCase(
					"UnidirectionalAZ"))
					&& (command instanceof EthernetIdleInsertErrorRetrieveZCmd)) {
				taskDetails = taskDetails
						+ ": RX ERROR :"
						+ resp.getActualResponse().get(
								"DwdmCmnClientPortTestSignalResultTx");
			} else if ((req.getTestDirection().equalsIgnoreCase(
					"UnidirectionalZA"))
					&& (command instanceof EthernetIdleInsertErrorRetrieveZCmd)) {
				taskDetails = taskDetails
						+ ": TX ERROR :"
						+ resp.getActualResponse().get(
								"DwdmCmnClientPortTestSignalResultRx");
			} else if ((req.getTestDirection().equalsIgnoreCase(
					"UnidirectionalZA"))
					&& (command instanceof EthernetIdleInsertErrorRetrieveACmd)) {
				taskDetails = taskDetails
						+ ": RX ERROR :"
						+ resp.getActualResponse().get(
								"DwdmCmnClientPortTestSignalResultTx");
			} else {
				taskDetails = taskDetails
						+ ":: Rx Error :"
						+ resp.getActualResponse().get(
								"DwdmCmnClientPortTestSignalResultRx")
						+ ", TX ERROR :"
						+ resp.getActualResponse().get(
								"DwdmCmnClientPortTestSignalResultTx");
			}
		} else if ("Rx".equalsIgnoreCase(direction)) {
			// With Rx monitoring, both unidirectional cases report the Tx result that
			// buildXosRequest requested, labelled Rx for AZ and Tx for ZA; other test directions
			// report the Rx result.
			if ((req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ"))) {

				taskDetails = taskDetails
						+ ":: Rx Error :"
						+ resp.getActualResponse().get(
								"DwdmCmnClientPortTestSignalResultTx");
			} else if ((req.getTestDirection()
					.equalsIgnoreCase("UnidirectionalZA"))) {

				taskDetails = taskDetails
						+ ":: Tx Error :"
						+ resp.getActualResponse().get(
								"DwdmCmnClientPortTestSignalResultTx");
			} else {
				taskDetails = taskDetails
						+ ":: Rx Error :"
						+ resp.getActualResponse().get(
								"DwdmCmnClientPortTestSignalResultRx");
			}
		} else if ("Tx".equalsIgnoreCase(direction)) {

			// With Tx monitoring, both unidirectional cases report the Rx result, labelled Tx for
			// AZ and Rx for ZA; other test directions report the Tx result.
			if ((req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ"))) {

				taskDetails = taskDetails
						+ ":: Tx Error :"
						+ resp.getActualResponse().get(
								"DwdmCmnClientPortTestSignalResultRx");
			} else if ((req.getTestDirection()
					.equalsIgnoreCase("UnidirectionalZA"))) {

				taskDetails = taskDetails
						+ ":: Rx Error :"
						+ resp.getActualResponse().get(
								"DwdmCmnClientPortTestSignalResultRx");
			} else {
				taskDetails = taskDetails
						+ ":: Tx Error :"
						+ resp.getActualResponse().get(
								"DwdmCmnClientPortTestSignalResultTx");
			}
		}
		// Any other monitoring direction leaves only the end label and the Retrieve Sync Head
		// Error suffix in the details; the task handle comes from the TaskInfo stored in
		// buildXosRequest.
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(),
				JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
		logger.debug("EthernetIdleErrorInsertionGetterMapper :: "
				+ "mapSuccessResponse :: end {}", resp.getActualResponse()
				.size());

		return resp;
	}

	/**
	 * Returns a fixed message regardless of the reply's content.
	 */
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command,
			AsyncOperationResponseContext response) {
		logger.debug("EthernetIdleErrorInsertionGetterMapper.java ::: "
				+ "inside getJobDetailsForSuccessfulResponse");
		return "GetTPWithAdditionalInfo is successful";
	}

	/**
	 * Builds the failure response through the base mapper, then records the failure in the test
	 * tables, the task, the job and the client log.
	 */
	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command,
			AsyncOperationResponseContext response) {
		logger.debug("EthernetIdleErrorInsertionGetterMapper.java:: mapFailedResponse enter");
		BasicCommandResponse resp = super.mapFailedResponse(command, response);
		// Only one client log message is written, so its index is always 1.
		int msgIndex = 1;
		ServiceTestingRequestData req = (ServiceTestingRequestData) command
				.getObjectActedUpon();
		NetworkConnection serverConn = otnConnBrowser
				.getNetworkConnectionById(req.getConnectionId());
		String direction = req.getErrorInsertionMonitoringDirection();
		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		String taskDetails = updateTaskDetails(command);
		String errorReason = resp.getErrorMessage();
		// Each trail in the trail map gets its own failure record, but only when the error
		// mentions NE is down and the test id, connect id and supported signal are all set; the
		// raw error text is used here, before the Unknown Error substitution below.
		Map<Long, List<TPData>> connId = req.getTrailConnIdMap();
		Long trailId = 0L;
		if (connId != null && !connId.isEmpty()) {
			for (Map.Entry<Long, List<TPData>> entry: connId.entrySet()) {
			 trailId =entry.getKey();
			 logger.debug("trailId :{}",trailId);
			 if (errorReason != null && errorReason.contains("NE is down")
						&& req != null && req.getTestId() != null
						&& req.getConnectId() != null && trailId != null
						&& req.getSupportedTestSignal() != null) {
					stHelper.updateTablesWhenTestFails(req.getTestId(),
							req.getConnectId(), trailId,
							direction, req.getSupportedTestSignal(),
							errorReason, req);
				}
			}
		}
		
		// A generic Unknown Error is reported as NE_NOT_COMMUNICATING for the connection record
		// and the task's error reason.
		if ("Unknown Error".equalsIgnoreCase(errorReason)) {
			errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
		}
		
		// A connection id of 0 skips the per-connection record. The direction is normalised to its
		// canonical casing, e.g. BOTH becomes Both, and any other value passes through unchanged.
		if (req.getConnectionId() != 0) {
			direction = req.getErrorInsertionMonitoringDirection();
			if ("Both".equalsIgnoreCase(direction)) {
				direction = "Both";
			} else if ("Rx".equalsIgnoreCase(direction)) {
				direction = "Rx";
			} else if ("Tx".equalsIgnoreCase(direction)) {
				direction = "Tx";
			}
			stHelper.updateTablesWhenTestFails(req.getTestId(),
					req.getConnectId(), req.getConnectionId(),
					direction, req.getSupportedTestSignal(),
					errorReason, req);
		}
	
		// The task is marked failed with its A- or Z-end label and error reason, and its parent
		// task's status becomes failure.
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(),
				JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(),
				errorReason);
		commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
				JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

		// Only when no task under the parent is still pending is the close-out done: the
		// connection id is passed as a task handle to mark failure, the job is aborted and the
		// client log event is written and stopped as failed.
		if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())) {
			commandJobUtil.updateTaskWithStatus(req.getConnectionId(),
					JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
			commandJobUtil.updateJobWithStatus(req.getJobId(),
					JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
			// The message names the server connection when it was found and otherwise ends with a
			// trailing space.
			stValidator.updateClogEvent(req.getSessionId(), req.getRequestId(),
					String.valueOf(msgIndex++), RequestType.Error,
					"Ethernet Idle Error Insertion is failed "
							+ (serverConn != null ? serverConn.getName() : ""),
					new String[] { "Ethernet Idle Error Insertion validation failed" },
					req.getIsUser());
			stValidator.stopClogEvent(req.getSessionId(), req.getRequestId(),
					RequestStatus.Failed, req.getIsUser());
		}

		logger.info("EthernetIdleErrorInsertionGetterMapper.java:: mapFailedResponse end");

		return resp;

	}

	/**
	 * Populate the task details
	 * 
	 * @param command
	 */
	private String updateTaskDetails(AbstractCmd command) {
		// Returns the A- or Z-end label that starts the task details; other command types get an
		// empty string.
		String taskDetails = "";
		if (command instanceof EthernetIdleInsertErrorRetrieveACmd) {
			taskDetails = "EtherentIdle Error Insertion Test : Retreive Sync Head Error on A End";
		}
		if (command instanceof EthernetIdleInsertErrorRetrieveZCmd) {
			taskDetails = "EtherentIdle Error Insertion Test : Retreive Sync Head Error on Z End";
		}
		return taskDetails;
	}

}
