/*
 * Builds and sends an XOS TPmgr_I_setTPData_dsc request that sets the ODU PRBS BIP8 error
 * generator to enabled or disabled on one termination point at the A or Z end of a tested
 * connection, then records the outcome in job and task rows. mapCommand picks the source or sink
 * TPData by command class. buildXosRequest resolves the TP name and NE identity, attaches the
 * single layered parameter from buildTransParamsForASAP, and stores an in-progress TaskInfo on the
 * command. mapSuccessResponse parses the returned XML and, when an error reason is present, marks
 * the task failed and also calls mapFailedResponse, which may abort the job and close the clog
 * session. Both response paths read the TaskInfo stored during mapping, so mapCommand must run
 * before either of them.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.JOB_STATE;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.State_T;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.TASK_STATUS;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.TASK_TYPE;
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
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PrimaryStateToInServiceZEndCmd;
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

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSBIP8ErrorMeasurementMapper")
@Scope("prototype")
public class PSSPRBSBIP8ErrorMeasurementMapper extends AbstractMapper {

    private static Logger logger = LoggerFactory.getLogger(PSSPRBSBIP8ErrorMeasurementMapper.class);

    /**
     * Used only when the TP type is 1, to load the OtnTp and its parent PTP for the PTP and CTP
     * names.
     */
    @Autowired
    private OtnTpUtil otnTpUtil;

    /**
     * Turns the TPData NE handle into an NPR component id, and then into the Ason_Ne that supplies
     * the NC name, NE name and the address and version shown in the task name.
     */
    @Autowired
    private OtnNodeUtil otnNodeUtil;

    /**
     * Creates the TaskInfo during mapping and later updates task and job states in both response
     * paths.
     */
    @Autowired
    CommandJobUtil commandJobUtil;

    /**
     * Used only in mapFailedResponse, to post the error clog event and stop the clog session.
     */
    @Autowired
    ServiceTestingValidator stValidator;

    /**
     * Looks up the server connection, whose name is added to the failure clog message when it is
     * found.
     */
    @Autowired
    NetworkConnectionBrowser otnConnBrowser;

    /**
     * Records a failed service test via updateTablesWhenTestFails when the request has a non-zero
     * connection id.
     */
    @Autowired
    private ServiceTestingHelper stHelper;

    @Autowired
    private TPBrowserDao tpBrowserDao;

    /**
     * Builds the async request context: a header naming the operation, plus the request message
     * and TaskInfo built by buildXosRequest. The request id is the command id in decimal, for
     * example 42 gives "42". The same string is put into the XOS message header, so the outer
     * header and the inner message carry the same id.
     */
    public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
        logger.debug("PSSPRBSBIP8ErrorMeasurementMapper.java::: inside mapCommand to call TPmgr_I_setTP");
        AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();

        RequestHeader operationHeader = new RequestHeader();
        operationHeader.setClientName("NEMGR");
        operationHeader.setManagerName("XOS");
        operationHeader.setOperationName("TPmgr_I_setTPData_dsc");
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        operationHeader.setRequestId(requestId);
        logger.debug("operationHeader = {}", operationHeader);
        operCtx.setOperationHeader(operationHeader);

        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        String testDirection = req.getTestDirection();
        logger.debug("testDirection:{}", testDirection);
        req.getTestScope();
        logger.debug("testScope:{}", req.getTestScope());
        // connId is only logged in this method. For all four BIP8 commands it is replaced by
        // getConnectId().
        Long connId = req.getConnectionId();
        logger.debug("PSSPRBSBIP8ErrorMeasurementMapper processsing= {} ", connId);
        TPData tpdata = null;
        // The rate is passed unchanged to buildTransParamsForASAP, where it becomes the layer
        // number of the transmission parameter.
        int mappingRate = req.getRate();
        req.getTrailConnIdMap();
        req.getOtsigConnIdMap();
        logger.debug("isCustomSt:{}", req.isCustomServiceTesting());
        logger.debug("CustomServicetesting Scenarios with command :{}", command.getClass().getName());
        // Only the four BIP8 command classes set tpdata; for any other command it stays null and
        // buildXosRequest fails on the first tpdata access, which the NullPointerException catch
        // below logs and rethrows.
        if (command instanceof PSSPRBSEnableBIP8ErrorOnAEndCmd
                || command instanceof PSSPRBSDisableBIP8ErrorOnAEndCmd) {
            connId = req.getConnectId();
            // The A end commands act on the source TP of the request.
            tpdata = req.getSourceTPData();
            logger.debug(
                    "PSSPRBSBIP8ErrorMeasurementMapper BIP8ErrorOnAEndCmd :: generation SourceSide:: {},connId:{},req.getSourceTPData():{}",
                    tpdata, connId, req.getSourceTPData());

        } else if (command instanceof PSSPRBSEnableBIP8ErrorOnZEndCmd
                || command instanceof PSSPRBSDisableBIP8ErrorOnZEndCmd) {
            connId = req.getConnectId();
            // The Z end commands act on the sink TP of the request.
            tpdata = req.getSinkTPData();
            logger.debug(
                    "PSSPRBSBIP8ErrorMeasurementMapper BIP8ErrorOnZEndCmd :: generation SinkSide:: {},connId:{},req.getSinkTPData():{}",
                    tpdata, connId, req.getSinkTPData());

        }
        logger.debug("before buildXoscommand,tpdata,mappingRate:{}{}{}", command, tpdata, mappingRate);

        // A NullPointerException anywhere in the build is logged and rethrown, because operCtx
        // would have no args and no initial task info, which mapSuccessResponse and
        // mapFailedResponse read through getInitialTaskInfo().
        try {
            buildXosRequest(operCtx, command, tpdata, mappingRate);
        } catch (NullPointerException ex) {
            logger.error("Exception in buildxos request :: PSSPRBSBIP8ErrorMeasurementMapper : {}", ex);
            throw ex;
        }
        return operCtx;
    }

    // TPmgr_I_setTPData_Dscrqst_T
    private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata,
            int rate) {

        // Fills operCtx with a one-element argument array holding the Message_T and sets the
        // command's initial TaskInfo. Any lookup that yields null along the way surfaces as the
        // NullPointerException that mapCommand handles.
        logger.debug("PSSPRBSBIP8ErrorMeasurementMapper tpdata = {}", tpdata);
        ServiceTestingRequestData stRequest = (ServiceTestingRequestData) command.getObjectActedUpon();

        Message_T msg = new Message_T();
        Hdr_T hdr = new Hdr_T();

        hdr.setOpName("TPmgr_I_setTPData_dsc");
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        hdr.setOpReqId(requestId);
        Date myDate = new Date();
        // The request time is the epoch time in milliseconds, written as a decimal string.
        String reqTime = "" + myDate.getTime();
        hdr.setOpReqTime(reqTime);
        hdr.setOpRole(OpRole_T.REQ);
        msg.setHdr(hdr);

        TPmgr_I_SetTPData_Dscrqst_T messageContent = new TPmgr_I_SetTPData_Dscrqst_T();
        DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();
        DsCommon_TPname_T tpName = new DsCommon_TPname_T();

        String message = MessageFormat.format(
                "PSSPRBSBIP8ErrorMeasurementMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",
                tpdata.getTpType(), tpdata.getNbiInterfaceName(), tpdata.getTpName());
        logger.debug(message);
        // The TP type decides which name fields are set. Type 1 sets the PTP name to the parent
        // PTP's native name and the CTP name to the NBI interface name, falling back to the OtnTp
        // interface name when the NBI name is null. Type 2 sets only the FTP name and type 0 sets
        // only the PTP name, with the other fields empty. Any other type leaves all three name
        // fields unset.
        if (tpdata.getTpType() == 1) {
            OtnTp tp = this.otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
            tpName.setPtpName(this.otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
            if (tpdata.getNbiInterfaceName() != null) {
                tpName.setCtpName(tpdata.getNbiInterfaceName());
            } else {
                logger.debug("PSSPRBSBIP8ErrorMeasurementMapper: CTP case with interfacename as {}  and PTP as {}",
                        tp.getInterfacename(), this.otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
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

        // getNprcomponentneid returns an Integer. If it is null, the intValue() call below throws
        // a NullPointerException.
        Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
        logger.debug("PSSPRBSBIP8ErrorMeasurementMapper tpdata.getNeId() = {} ::NprNEID= {}", tpdata.getNeId(),
                nprNeId);
        Ason_Ne asonNe = this.otnNodeUtil.getEmlByNprcomponentId(nprNeId.intValue());

        logger.debug("PSSPRBSBIP8ErrorMeasurementMapper asonNe = {}", asonNe);
        // The NC name is built from the EML domain id, for example domain 3 gives "EML_3_SNA". The
        // NE name is the EML NE id as a string.
        tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");
        tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));

        req.setTpName(tpName);

        DsTPdata_LayeredParameterList_T transmissionParams = buildTransParamsForASAP(command, rate, asonNe);
        req.setTransmissionParams(transmissionParams);
        messageContent.setReq(req);
        msg.setTPmgr_I_SetTPData_Dscrqst(messageContent);

        // The message is the only argument carried to the XOS operation.
        Object[] args = { msg };
        operCtx.setArgs(args);

        // The job handle from the request becomes the task id given to createTaskInfoDetails.
        Long taskId = stRequest.getJobHandle();
        String taskName = "";
        String taskDetails = "PRBS with PM Test";
        String errorReason = "";

        // Each of the four command classes gets its own task name, for example "Enable BIP8 Error
        // on A End {NE:<ip>,version :<version>,ID:<connectId>,TpName:<tp name>}". Any other
        // command gets an empty task name.
        if (command instanceof PSSPRBSEnableBIP8ErrorOnAEndCmd) {
            taskName = "Enable BIP8 Error on A End {NE:" + asonNe.getIpAddress() + ",version :"
                    + asonNe.getVersion() + ",ID:" + stRequest.getConnectId() + ",TpName:" + tpdata.getTpName()
                    + "}";
        } else if (command instanceof PSSPRBSEnableBIP8ErrorOnZEndCmd) {
            taskName = "Enable BIP8 Error on Z End {NE:" + asonNe.getIpAddress() + ",version :"
                    + asonNe.getVersion() + ",ID:" + stRequest.getConnectId() + ",TpName:" + tpdata.getTpName()
                    + "}";
        } else if (command instanceof PSSPRBSDisableBIP8ErrorOnAEndCmd) {
            taskName = "Disable BIP8 Error on A End {NE:" + asonNe.getIpAddress() + ",version :"
                    + asonNe.getVersion() + ",ID:" + stRequest.getConnectId() + ",TpName:" + tpdata.getTpName()
                    + "}";
        } else if (command instanceof PSSPRBSDisableBIP8ErrorOnZEndCmd) {
            taskName = "Disable BIP8 Error on Z End {NE:" + asonNe.getIpAddress() + ",version :"
                    + asonNe.getVersion() + ",ID:" + stRequest.getConnectId() + ",TpName:" + tpdata.getTpName()
                    + "}";
        }

        // The task starts in S_INPROGRESS with an empty error reason. Storing it on the command is
        // what lets the response mappers later find its handle and parent id.
        final TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId, TASK_TYPE.TASK,
                State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
        command.setInitialTaskInfo(taskInfo);

    }

    /**
     * Returns a list holding one layered parameter with the given layer. Its name/value list has a
     * single entry: OduPrbsTestSignalBip8ErrorGeneratorState set to "enabled" for the Enable
     * commands and "disabled" for the Disable commands. The A or Z end does not change the value,
     * because the end is selected by the TP name built in buildXosRequest. For any other command
     * the list stays empty, but the layer is still set.
     */
    private DsTPdata_LayeredParameterList_T buildTransParamsForASAP(AbstractCmd command, int rate, Ason_Ne asonNe) {
        DsTPdata_LayeredParameterList_T layerParamsList = new DsTPdata_LayeredParameterList_T();
        DsTPdata_LayeredParameters_T lrParam = new DsTPdata_LayeredParameters_T();
        GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
        GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
        GlobalDefs_NameAndValueString_T domvs = new GlobalDefs_NameAndValueString_T();
        GlobalDefs_NameAndValueString_T nmenevs = new GlobalDefs_NameAndValueString_T();
        GlobalDefs_NameAndValueString_T neidvs = new GlobalDefs_NameAndValueString_T();
        logger.debug("buildTransParamsForASAP ::PSS PRBS Test::");
        if (command instanceof PSSPRBSEnableBIP8ErrorOnAEndCmd) {
            nvs.setName("OduPrbsTestSignalBip8ErrorGeneratorState");
            nvs.setValue("enabled");
            nvsList.addGlobalDefs_NVSList_Telem(nvs);
        } else if (command instanceof PSSPRBSEnableBIP8ErrorOnZEndCmd) {
            nvs.setName("OduPrbsTestSignalBip8ErrorGeneratorState");
            nvs.setValue("enabled");
            nvsList.addGlobalDefs_NVSList_Telem(nvs);
        } else if (command instanceof PSSPRBSDisableBIP8ErrorOnAEndCmd) {
            nvs.setName("OduPrbsTestSignalBip8ErrorGeneratorState");
            nvs.setValue("disabled");
            nvsList.addGlobalDefs_NVSList_Telem(nvs);
        } else if (command instanceof PSSPRBSDisableBIP8ErrorOnZEndCmd) {
            nvs.setName("OduPrbsTestSignalBip8ErrorGeneratorState");
            nvs.setValue("disabled");
            nvsList.addGlobalDefs_NVSList_Telem(nvs);
        }

        logger.debug("PSSPRBSBIP8ErrorMeasurementMapper setting rate to = {}", rate);
        // The rate is narrowed to short, so a value outside -32768..32767 wraps around.
        lrParam.setLayer((short) rate);
        lrParam.setTransmissionParams(nvsList);
        layerParamsList.addDsTPdata_LayeredParameterList_Telem(lrParam);
        return layerParamsList;
    }

    /**
     * The response always has completion status 1, on both the success and the failure path. Each
     * String in the result args is parsed from XML into a Message_T and written back into the
     * array. Elements that are not strings are skipped. Success depends only on the last string
     * element parsed, and with no string elements at all it stays true.
     */
    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        logger.debug("PSSPRBSBIP8ErrorMeasurementMapper :: mapSuccessResponse :: {}--{}", command, response);
        BasicCommandResponse resp = new BasicCommandResponse();
        resp.setCmdVerb(command.getCommandVerb());

        resp.setCompletionStatus(1);
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        boolean isReqSuccessful = true;

        Object[] respObj = response.getOpResultArgs();
        String errorReason = "";
        logger.debug("Object Length : {}", respObj.length);

        for (int i = 0; i < respObj.length; i++) {
            if (respObj[i] instanceof String) {
                String xosMsgStr = (String) respObj[i];
                logger.debug("xosMsgStr  : {}", xosMsgStr);
                respObj[i] = convertFromXmlStringOrNull(xosMsgStr);

                Message_T responseObj = (Message_T) respObj[i];

                logger.debug("responseObj[i] = i= {} OBj= {} :: {}", i, responseObj.getClass().getName(),
                        responseObj);
                TPmgr_I_SetTPData_DscdsResponse_T tpResp = responseObj
                        .getTPmgr_I_SetTPData_DscdsResponse();
                DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();

                errorReason = tpRespObj.getErrorReason();
                // "Unknown Error", in any letter case, is reported as the NE_NOT_COMMUNICATING
                // text.
                if ("Unknown Error".equalsIgnoreCase(errorReason)) {
                    errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
                }
                logger.debug("errorReason+++ {}", errorReason);

                // A null, empty or whitespace-only error reason counts as success.
                isReqSuccessful = isNullOrEmpty(errorReason);
            }
        }
        if (isReqSuccessful) {
            // On success the task is marked S_COMPLETED, while the parent task and the job are
            // kept in their in-progress states.
            TaskInfo taskInfo = (TaskInfo) (command.getInitialTaskInfo());
            String taskDetails = updateTaskDetails(command);
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), State_T.S_COMPLETED, taskDetails);
            commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), TASK_STATUS.INPROGRESS.ordinal());
            commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_STATE.INPROGRESS.ordinal());
            logger.debug("Setting command is success");

            // Only for a PrimaryStateToInServiceZEndCmd are the parent task set to SUCCESS and the
            // job set to COMPLETED.
            if (command instanceof PrimaryStateToInServiceZEndCmd) {
                commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), TASK_STATUS.SUCCESS.ordinal());
                commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_STATE.COMPLETED.ordinal());
            }
        } else {

            // The failure path marks the task S_FAILED with the parsed error reason. It then calls
            // mapFailedResponse, which writes the task state again using the error message from
            // the base mapper, and its returned response is not used.
            TaskInfo taskInfo = (TaskInfo) (command.getInitialTaskInfo());
            String taskDetails = updateTaskDetails(command);

            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), State_T.S_FAILED, taskDetails);
            commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
            commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), TASK_STATUS.FAILURE.ordinal());

            mapFailedResponse(command, response);
            logger.debug("Command is not Set");
        }

        logger.info("PSSPRBSBIP8ErrorMeasurementMapper.java ::: mapSuccessResponse : {}", resp);
        return resp;
    }

    /**
     * Trims before testing, so "   " is treated the same as "" or null.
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
     * Gives the task detail text for each command class, or an empty string for any other command.
     * The texts match the ones returned by getJobDetailsForSuccessfulResponse.
     */
    private String updateTaskDetails(AbstractCmd command) {
        String taskDetails = "";
        if (command instanceof PSSPRBSEnableBIP8ErrorOnAEndCmd) {
            taskDetails = "PRBS with PM Test : Enable PRBS BIP8 Error on A end";
        } else if (command instanceof PSSPRBSEnableBIP8ErrorOnZEndCmd) {
            taskDetails = "PRBS with PM Test : Enable PRBS BIP8 Error on Z end";
        } else if (command instanceof PSSPRBSDisableBIP8ErrorOnAEndCmd) {
            taskDetails = "PRBS with PM Test : Disable PRBS BIP8 Error on A end";
        } else if (command instanceof PSSPRBSDisableBIP8ErrorOnZEndCmd) {
            taskDetails = "PRBS with PM Test : Disable PRBS BIP8 Error on Z end";
        }
        return taskDetails;
    }

    /**
     * The result depends only on the command class. The response is not read.
     */
    public String getJobDetailsForSuccessfulResponse(final AbstractCmd command,
            final AsyncOperationResponseContext response) {
        logger.debug("PSSPRBSBIP8ErrorMeasurementMapper.java ::: inside getJobDetailsForSuccessfulResponse");
        String retVal = "";

        if (command instanceof PSSPRBSEnableBIP8ErrorOnAEndCmd) {
            retVal = "PRBS with PM Test : Enable PRBS BIP8 Error on A end";
        } else if (command instanceof PSSPRBSEnableBIP8ErrorOnZEndCmd) {
            retVal = "PRBS with PM Test : Enable PRBS BIP8 Error on Z end";
        } else if (command instanceof PSSPRBSDisableBIP8ErrorOnAEndCmd) {
            retVal = "PRBS with PM Test : Disable PRBS BIP8 Error on A end";
        } else if (command instanceof PSSPRBSDisableBIP8ErrorOnZEndCmd) {
            retVal = "PRBS with PM Test : Disable PRBS BIP8 Error on Z end";
        }
        logger.debug("PSSPRBSBIP8ErrorMeasurementMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}",
                retVal);
        return retVal;
    }

    /**
     * Starts from the base mapper's failed response and uses its error message as the failure
     * reason, with "Unknown Error" rewritten as in mapSuccessResponse. It updates the service-test
     * tables and the task and parent task. It closes out the job only when no task under the
     * parent is still pending.
     */
    @Override
    public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        logger.debug("PSSPRBSBIP8ErrorMeasurementMapper.java ::: mapFailedResponse enter");
        int msgIndex = 1;
        BasicCommandResponse resp = super.mapFailedResponse(command, response);
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.getConnectionId());
        TaskInfo taskInfo = (TaskInfo) (command.getInitialTaskInfo());
        String taskDetails = updateTaskDetails(command);
        String errorReason = resp.getErrorMessage();
        if (errorReason.equalsIgnoreCase("Unknown Error")) {
            errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
        }

        // The direction passed to the service-test table update is always "NA".
        String direction = "NA";

        // A connection id of 0 skips the service-test table update, but the task updates below
        // still run.
        if (req.getConnectionId() != 0) {
            stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(),
                    direction, ServiceTestingHelper.PSSPRBS, errorReason, req);
        }
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), State_T.S_FAILED, taskDetails);
        commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
        commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), TASK_STATUS.FAILURE.ordinal());

        // Once no task under the parent is pending, this marks as FAILURE the task whose id is the
        // connection id and sets the job to ABORTED. It then posts one Error clog event with index
        // "1" and stops the clog session as Failed.
        if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())) {
            commandJobUtil.updateTaskWithStatus(req.getConnectionId(), TASK_STATUS.FAILURE.ordinal());
            commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_STATE.ABORTED.ordinal());
            // The message ends with the server connection's name, or with nothing when the lookup
            // returned null.
            stValidator.updateClogEvent(req.getSessionId(), req.getRequestId(), String.valueOf(msgIndex++),
                    RequestType.Error, " BIP8 measurement is failed " + (serverConn != null ? serverConn.getName() : ""),
                    new String[] { "BIP8 Measurement validation failed" }, req.getIsUser());

            stValidator.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed,
                    req.getIsUser());

        }
        return resp;
    }

}
