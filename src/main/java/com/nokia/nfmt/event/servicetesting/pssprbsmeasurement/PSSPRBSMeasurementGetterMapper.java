/*
 * Builds a TPmgr_I_getTPWithAdditionalInfo request that asks for BBE and UAS counters on the
 * source termination point of a service-testing request, and turns the reply, or a failure, into a
 * command response and job-table updates. mapCommand fills the request header and calls
 * buildXosRequest, which names the TP and its NE, picks the retrieveParams list from the test
 * direction, and attaches an in-progress TaskInfo to the command. mapSuccessResponse parses the
 * XML reply, copies six named counters into the response map and marks that task completed.
 * mapFailedResponse marks the task failed and records the failed test, and it aborts the job when
 * no sibling task is still pending. Both response mappers read the TaskInfo set by mapCommand, so
 * mapCommand must run first on the same command.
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
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementRetInitACmd;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementRetrieveACmd;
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
 * Registered under its fully qualified class name with prototype scope, so each container lookup
 * gets a new mapper instance.
 */
@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSMeasurementGetterMapper")
@Scope(value = "prototype")
public class PSSPRBSMeasurementGetterMapper extends AbstractMapper {

    private static Logger logger = LoggerFactory.getLogger(PSSPRBSMeasurementGetterMapper.class);
    @Autowired
    private OtnTpUtil otnTpUtil;
    @Autowired
    private OtnNodeUtil otnNodeUtil;

    @Autowired
    CommandJobUtil commandJobUtil;

    /**
     * Used only in mapFailedResponse, to look up the connection whose name goes into the failure
     * event text.
     */
    @Autowired
    @Qualifier("otnConnBrowser")
    com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    ServiceTestingValidator stValidator;

    /**
     * Supplies the direction constants, the signal names compared against the request, and the
     * table update run when a test fails.
     */
    @Autowired
    private ServiceTestingHelper stHelper;

    @Override
    public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
        logger.debug("PSSPRBSMeasurementGetterMapper.java::: inside mapCommand to call TPmgr_I_getTPWithAdditionalInfo");
        AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
        RequestHeader operationHeader = new RequestHeader();
        operationHeader.setClientName("NEMGR");
        operationHeader.setManagerName("XOS");
        operationHeader.setOperationName("TPmgr_I_getTPWithAdditionalInfo");

        //Set the id long into format align with the server side
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        operationHeader.setRequestId(requestId);

        logger.debug("operationHeader = {}", operationHeader);
        operCtx.setOperationHeader(operationHeader);

        //Get the Request object actedUpon
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        Long connId = req.getConnectionId();
        logger.debug("PSSPRBSMeasurementGetterMapper processsing= {} ", connId);

        // Stays null for any command that is not one of the two types checked below.
        // buildXosRequest then throws NullPointerException at its first tpdata call, and the catch
        // logs it and rethrows it.
        TPData tpdata = null;

        // Both command types measure on the source TP. Only the log text differs between them.
        if (command instanceof EthernetIdleMeasurementRetrieveACmd) {
            tpdata = req.getSourceTPData();
            logger.debug("PSSPRBSMeasurementGetterMapper :: getting on sourceTP : {}", tpdata);
        }

        if (command instanceof EthernetIdleMeasurementRetInitACmd) {
            tpdata = req.getSourceTPData();
            logger.debug("PSSPRBSMeasurementGetterMapper Init :: getting on sourceTP : {} ", tpdata);
        }
        // Only NullPointerException is caught. It is logged and rethrown, because a context
        // without args and initial task info cannot be used by the later response mappers.
        try {
            this.buildXosRequest(operCtx, command, tpdata);
        } catch (NullPointerException ex) {
            logger.error("Exception in buildxos request :: PRBSPRBSGetterMapper : {}", ex);
            throw ex;
        }
        return operCtx;
    }

    /**
     * Builds the Message_T request in a fixed order: the header, the TP name, the NE naming, then
     * the requested parameter list. It stores the message in operCtx and creates the task record
     * that the response mappers update later.
     */
    private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata) {

        logger.debug("PSSPRBSMeasurementGetterMapper tpdata = {}", tpdata);

        ServiceTestingRequestData req1 = (ServiceTestingRequestData) command.getObjectActedUpon();

        Message_T msg = new Message_T();
        Hdr_T hdr = new Hdr_T();
        hdr.setOpName("TPmgr_I_getTPWithAdditionalInfo");
        /*Set the long id into format align with the server side
		  */
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        hdr.setOpReqId(requestId);//**Same as RequestId od ACmd

        //Put current Time as request time
        Date myDate = new Date();
        // The request time is the epoch time in milliseconds, written as a decimal string.
        String reqTime = "" + myDate.getTime();
        hdr.setOpReqTime(reqTime);//add current system time in milliseconds

        hdr.setOpRole(OpRole_T.REQ);
        msg.setHdr(hdr);

        TPmgr_I_GetTPWithAdditionalInforqst_T messageContent = new TPmgr_I_GetTPWithAdditionalInforqst_T();

        //Set all the proper field from here in order to build an appropriate XML Requset
        DsCommon_TPname_T tpName = new DsCommon_TPname_T();
        String message = MessageFormat.format("PSSPRBSMeasurementGetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}", tpdata.getTpType(), tpdata.getNbiInterfaceName(), tpdata.getTpName());
        logger.debug(message);
        // The TP name is chosen by tpType. Type 1 sets the PTP native name and a CTP name, type 2
        // sets only the FTP name, and type 0 sets only the PTP name. For any other type, none of
        // the three is set, and only the NC and NE names below are filled.
        if (tpdata.getTpType() == 1) {
            OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());

            // Both the PTP lookup and the OtnTp lookup are dereferenced without checks, so a
            // missing TP raises NullPointerException, which mapCommand logs and rethrows.
            tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
            // An interface name already present in tpdata wins. Otherwise the OtnTp interface name
            // is used as the CTP name.
            if (tpdata.getNbiInterfaceName() != null) {
                tpName.setCtpName(tpdata.getNbiInterfaceName());
            } else {
                logger.debug("PSSPRBSMeasurementGetterMapper: CTP case with interfacename as {}  and PTP as {}", tp.getInterfacename(), otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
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
        //get the EML NE behind the NPR component of this TP's node

        Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
        logger.debug("PSSPRBSMeasurementGetterMapper tpdata.getNeId() = {} ::NprNEID= {}", tpdata.getNeId(), nprNeId);
        Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
        logger.debug("PSSPRBSMeasurementGetterMapper asonNe = {}", asonNe);

        // The NC name wraps the EML domain id, so domain id 3 gives "EML_3_SNA". The NE name is
        // the EML NE id in decimal.
        tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");
        tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));

        messageContent.setTpName(tpName);

        //direction is for tx,rx or tx & rx
        String direction = "Both";
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        logger.debug("pssprbsmeasurementGetterMapper customServicetesting:{}", req.isCustomServiceTesting());
        logger.debug("pssprbsmeasuredment supportedTestSignal:{}", req.getSupportedTestSignal());
        if (!req.isCustomServiceTesting()) {
            direction = stHelper.bbeDirection;
        } else if (req.isCustomServiceTesting() && req.getSupportedTestSignal() != null && req.getSupportedTestSignal().equalsIgnoreCase(stHelper.ETHERNETIDLE)) {
            direction = stHelper.bbeDirection;
        } else if (req.isCustomServiceTesting() && req.getSupportedTestSignal() != null && req.getSupportedTestSignal().equalsIgnoreCase(stHelper.PSSPRBS)) {
            direction = stHelper.customberDirection;
        }
        logger.debug("PSSPRBSMeasurementGetterMapper direction = {}", direction);
        GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
        GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
        // The direction picks the counters requested: "Both" asks for all six, "Rx" for the two Rx
        // BBE plus both UAS, and "Tx" for only the two Tx BBE. Matching ignores case. For any
        // other value, the entry is still added but has no name or value.
        if ("Both".equalsIgnoreCase(direction)) {
            nvs.setName("retrieveParams");
            nvs.setValue("ethernetTestRxNearEndBBE&ethernetTestRxFarEndBBE&ethernetTestTxNearEndBBE&ethernetTestTxFarEndBBE&serviceTestOdukRxNeUAS&serviceTestOdukRxFeUAS");
        } else if ("Rx".equalsIgnoreCase(direction)) {
            nvs.setName("retrieveParams");
            nvs.setValue("ethernetTestRxNearEndBBE&ethernetTestRxFarEndBBE&serviceTestOdukRxNeUAS&serviceTestOdukRxFeUAS");
        } else if ("Tx".equalsIgnoreCase(direction)) {
            nvs.setName("retrieveParams");
            nvs.setValue("ethernetTestTxNearEndBBE&ethernetTestTxFarEndBBE");
        }
        nvsList.addGlobalDefs_NVSList_Telem(nvs);
        messageContent.setAdditionalInfo(nvsList);

        msg.setTPmgr_I_GetTPWithAdditionalInforqst(messageContent);
        // The message is the only element of args.
        Object[] args = {msg};
        logger.debug("args = {}", args);//Set the request message into operCtx as an Object array
        operCtx.setArgs(args);

        // The request's job handle is passed as the task id when the task info is created.
        Long taskId = req1.getJobHandle();

        //Summary of the task info
        String taskName = ""; 
        String taskDetails = "Retrieved BBE measurement and UAS";
        String errorReason = "";

        if (command instanceof EthernetIdleMeasurementRetrieveACmd) {
            taskName = "Measure BBE and UAS {NE:" + asonNe.getIpAddress() + ",version:" + asonNe.getVersion() + ",ID:" + req1.getConnectionId() + ",TpName:" + tpdata.getTpName() + "}";
        }
        if (command instanceof EthernetIdleMeasurementRetInitACmd) {
            taskName = "Measure Init BBE and UAS {NE:" + asonNe.getIpAddress() + ",version:" + asonNe.getVersion() + ",ID:" + req1.getConnectionId() + ",TpName:" + tpdata.getTpName() + "}";
        }
        // This freshly made TaskInfo is replaced right away by the one that createTaskInfoDetails
        // returns in the in-progress state.
        TaskInfo taskInfo = new TaskInfo();
        taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName,
                taskDetails, errorReason);
        //Attach initialTaskInfo into command for mapSuccessResponse and mapFailedResponse
        command.setInitialTaskInfo(taskInfo);
    }

    @Override
    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        logger.debug("PSSPRBSMeasurementGetterMapper :: mapSuccessResponse: start");
        BasicCommandResponse resp = new BasicCommandResponse();
        resp.setCmdVerb(command.getCommandVerb());
        //set completion status of the operation to success
        resp.setCompletionStatus(1);

        //set request id of the command
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

        //Get the response
        Object respObj[] = response.getOpResultArgs();

        logger.debug("Object Length : {}", respObj.length);

        // Only String elements are handled. Each is parsed from XML and written back into the same
        // array slot, and all other elements are skipped.
        for (int i = 0; i < respObj.length; i++) {
            if (respObj[i] instanceof String) {
                String xosMsgStr = (String) respObj[i];
                LOG.debug("xosMsgStr  : {}", xosMsgStr);
                // If parsing returns null, the getClass call in the next log line throws
                // NullPointerException.
                respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
                Message_T responseObj = (Message_T) respObj[i];
                logger.debug("responseObj[i] = i={}OBj={}::{}", i, responseObj.getClass().getName(), responseObj);

                TPmgr_I_GetTPWithAdditionalInforesp_T tpResp = responseObj.getTPmgr_I_GetTPWithAdditionalInforesp();
                DsTPdata_TerminationPoint_T tp = tpResp.getTp();
                DsTPdata_LayeredParameterList_T layerParamList = tp.getTransmissionParams();
                // The loop is bounded by the reported element count, not by the array length.
                int lpCount = layerParamList.getDsTPdata_LayeredParameterList_TelemCount();
                DsTPdata_LayeredParameters_T[] lpArray = layerParamList.getDsTPdata_LayeredParameterList_Telem();

                for (int k = 0; k < lpCount; k++) {
                    DsTPdata_LayeredParameters_T lp = lpArray[k];

                    GlobalDefs_NameAndValueString_T nvsArray[] = lp.getTransmissionParams().getGlobalDefs_NVSList_Telem();
                    // Names are matched ignoring case but stored under fixed keys. If the same
                    // name shows up in more than one layer, the later value overwrites the earlier
                    // one.
                    for (int nvsIndex = 0; nvsIndex < nvsArray.length; nvsIndex++) {
                        logger.debug("name is {}", nvsArray[nvsIndex].getName());
                        logger.debug("value is {}", nvsArray[nvsIndex].getValue());
                        if ("ethernetTestRxNearEndBBE".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
                            resp.getActualResponse().put("ethernetTestRxNearEndBBE", nvsArray[nvsIndex].getValue());
                        }
                        if ("ethernetTestRxFarEndBBE".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
                            resp.getActualResponse().put("ethernetTestRxFarEndBBE", nvsArray[nvsIndex].getValue());
                        }
                        if ("ethernetTestTxNearEndBBE".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
                            resp.getActualResponse().put("ethernetTestTxNearEndBBE", nvsArray[nvsIndex].getValue());
                        }
                        if ("ethernetTestTxFarEndBBE".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
                            resp.getActualResponse().put("ethernetTestTxFarEndBBE", nvsArray[nvsIndex].getValue());
                        }
                        if ("serviceTestOdukRxNeUAS".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
                            resp.getActualResponse().put("serviceTestOdukRxNeUAS", nvsArray[nvsIndex].getValue());
                        }
                        if ("serviceTestOdukRxFeUAS".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
                            resp.getActualResponse().put("serviceTestOdukRxFeUAS", nvsArray[nvsIndex].getValue());
                        }
                    }
                }
            }
        }
        // Starts from the command-specific label. Only the Rx BBE and the two UAS values are
        // added, so the Tx BBE values stay in the response map but not in the task text.
        String taskDetails = updateTaskDetails(command);
        TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
        taskDetails = taskDetails + ":: Rx Near End BBE :" + resp.getActualResponse().get("ethernetTestRxNearEndBBE") + ", Rx Far End BBE :" + resp.getActualResponse().get("ethernetTestRxFarEndBBE") + ", Rx Near End UAS :"
                + resp.getActualResponse().get("serviceTestOdukRxNeUAS") + ", Rx Far End UAS :" + resp.getActualResponse().get("serviceTestOdukRxFeUAS");
        // Needs the TaskInfo that mapCommand attached. Without it, getHandle throws
        // NullPointerException.
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);

        logger.debug("PSSPRBSMeasurementGetterMapper :: mapSuccessResponse :: end {}", resp.getActualResponse().size());
        return resp;
    }

    @Override
    public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        logger.debug("PSSPRBSMeasurementGetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");
        return "GetTPWithAdditionalInfo is successful";
    }

    @Override
    public BasicCommandResponse mapFailedResponse(AbstractCmd command,
            AsyncOperationResponseContext response) {
        logger.debug("PSSPRBSMeasurementGetterMapper.java:: mapFailedResponse enter");
        BasicCommandResponse resp = super.mapFailedResponse(command, response);
        // Used once, as "1", for the single failure event sent below.
        int msgIndex = 1;
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();

        // Only the name is used. A missing connection gives an empty name in the event text.
        NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.getConnectionId());
        String direction = "Both";
        TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
        String taskDetails = updateTaskDetails(command);
        String errorReason = resp.getErrorMessage();

        // The comparison ignores case, so "unknown error" is also replaced.
        if (errorReason.equalsIgnoreCase("Unknown Error")) {
            errorReason = stHelper.NE_NOT_COMMUNICATING;
        }

        // A connection id of 0 skips the test-table update, but the task and job updates below
        // still run.
        if (req.getConnectionId() != 0) {
            if (command instanceof EthernetIdleMeasurementRetrieveACmd || command instanceof EthernetIdleMeasurementRetInitACmd) {
                // The helper's monitoring direction is normalized to "Both", "Rx" or "Tx", so "rx"
                // becomes "Rx". Other values are kept as returned, and other command types keep
                // "Both".
                direction = stHelper.getBBEMonitoringDirection();

                if ("Both".equalsIgnoreCase(direction)) {
                    direction = "Both";
                } else if ("Rx".equalsIgnoreCase(direction)) {
                    direction = "Rx";
                } else if ("Tx".equalsIgnoreCase(direction)) {
                    direction = "Tx";
                }
            }

            // The failure is always recorded under the PSSPRBS signal with the adjusted error
            // reason, whatever the command type.
            stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(), direction, stHelper.PSSPRBS, errorReason, req);
        }
        // The order is: this task becomes failed, its error reason is stored, and then the parent
        // task is set to the FAILURE ordinal.
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
        commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
        commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

        // Runs only when no task under the same parent is still pending. The connection id is then
        // used as a task handle for the FAILURE status, and the job is set to ABORTED.
        if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())) {
            commandJobUtil.updateTaskWithStatus(req.getConnectionId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
            commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());

            // The event text adds the connection name after "Ethernet Idle Measurement is failed
            // ", or adds nothing if the lookup returned null.
            stValidator.updateClogEvent(req.getSessionId(), req.getRequestId(), String.valueOf(msgIndex++), RequestType.Error, "Ethernet Idle Measurement is failed " + (serverConn != null ? serverConn.getName() : ""), new String[] {"Ethernet Idle Measurement validation failed"}, req.getIsUser());

            stValidator.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed, req.getIsUser());
        }
        logger.info("PSSPRBSMeasurementGetterMapper.java:: mapFailedResponse end");
        return resp;
    }

    /**
     * Gives the label used as task details by both response mappers. Commands of any other type
     * get an empty string.
     */
    private String updateTaskDetails(AbstractCmd command) {
        String taskDetails = "";

        if (command instanceof EthernetIdleMeasurementRetrieveACmd) {
            taskDetails = "ODU BBE and UAS Test : Measure BBE and UAS";
        }
        if (command instanceof EthernetIdleMeasurementRetInitACmd) {
            taskDetails = "ODU BBE and UAS Test : Measure Init BBE and UAS";
        }

        return taskDetails;
    }
}
