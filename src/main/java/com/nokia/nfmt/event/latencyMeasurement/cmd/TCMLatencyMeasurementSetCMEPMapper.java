/*
 * Turns a TCM latency measurement source or destination command into an asynchronous
 * TPmgr_I_setTPData_dsc request that sets connection monitoring end point behaviour on one
 * termination point, then maps the reply onto the command and its job tasks. mapCommand copies the
 * source or sink TP and NE fields into a TCMTrailTPdata, chosen by the command's concrete class.
 * buildXosRequest then resolves the TP names and the EML network element, adds the parameters from
 * buildTransParamsForASAP, and stores an in-progress TaskInfo on the command. mapSuccessResponse
 * and mapFailedResponse read that TaskInfo back, so mapCommand must have run first on the same
 * command.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.wdm.common.model.TCMTrail;
import com.belvevan.oms1350.wdm.common.model.TCMTrailTPdata;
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
import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementUtil;
import com.nokia.nfmt.event.latencyMeasurement.model.TCMLatencyMeasurementRequestData;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;
import com.nokia.util.cmd.CommandJobUtil;

import java.text.MessageFormat;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives every bean lookup its own mapper instance.
 */
@Component("TCMLatencyMeasurementSetCMEPMapper")
@Scope(value=ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class TCMLatencyMeasurementSetCMEPMapper extends AbstractMapper {

    @Autowired
    private OtnNodeUtil otnNodeUtil;
    @Autowired
    private OtnTpUtil otnTpUtil;
    @Autowired
    CommandJobUtil commandJobUtil;
    @Autowired
    LatencyMeasurementUtil lmUtil;

    /**
     * If the command is neither a source nor a destination command, only the trail id and NC id
     * are set on the TP data, and buildXosRequest works from that partial data.
     */
    public AsyncOperationRequestContext mapCommand(AbstractCmd command) {

        LOG.debug("TCMLatencyMeasurementSetCMEPMapper.java::: inside mapCommand to call TPmgr_I_getTP");
        AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
        RequestHeader operationHeader = new RequestHeader();
        operationHeader.setClientName("NEMGR");
        operationHeader.setManagerName("XOS");
        operationHeader.setOperationName("TPmgr_I_setTPData_dsc");
        // The command id is written as a decimal string, for example 42 becomes "42".
        // buildXosRequest puts the same value in the message header's opReqId.
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        operationHeader.setRequestId(requestId);
        LOG.debug("operationHeader = {}", operationHeader);
        operCtx.setOperationHeader(operationHeader);

        // Set up args
        TCMLatencyMeasurementRequestData req = (TCMLatencyMeasurementRequestData) command.getObjectActedUpon();
        Long tcmTrailId = req.getTcmTrailId();
        LOG.debug("TCMLatencyMeasurementSetCMEPMapper processsing= {} ", tcmTrailId);
        TCMTrailTPdata tcmTrailTPdata = new TCMTrailTPdata();
        tcmTrailTPdata.setBelongTrailId(req.getTcmTrailId());
        tcmTrailTPdata.setNcId(req.getTcmTrail().getNcId());
        // The concrete command class decides which side's fields are used. The source command
        // takes the source fields and the destination command takes the sink fields.
        if (command instanceof TCMLatencyMeasurementSourceCmd) {
            tcmTrailTPdata.setTpAndNeData(req.getSourceTcmTpId(), req.getSourceTcmDisplayLabel(), req.getSourceTcmNode(), req.getSourceNeId(),
                req.getSourceCtpId(), req.getSourceCtpName(), req.getSourceTpType(), req.getSourceTpRate());
        }
        else if (command instanceof TCMLatencyMeasurementDestCmd) {
            tcmTrailTPdata.setTpAndNeData(req.getSinkTcmTpId(), req.getSinkTcmDisplayLabel(), req.getSinkTcmNode(), req.getSinkNeId(),
                req.getSinkCtpId(), req.getSinkCtpName(), req.getSinkTpType(), req.getSinkTpRate());
        }
        // A NullPointerException is logged and passed on, so no context without args is returned.
        try {

            buildXosRequest(operCtx, command, tcmTrailTPdata);
        } catch (NullPointerException ex) {
            LOG.error("NullPointerException in the buildXosRequest() : TCMLatencyMeasurementSetCMEPMapper", ex);
            throw ex;
        }

        return operCtx;

    }

    /**
     * Builds the request message from the header, TP name and transmission parameters, stores it
     * as the single argument of operCtx, and attaches a new in-progress TaskInfo to the command.
     */
    private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TCMTrailTPdata tcmTpdata) {

        LOG.debug("TCMLatencyMeasurementSetCMEPMapper tpdata = {}", tcmTpdata);
        TCMLatencyMeasurementRequestData commandRequest = (TCMLatencyMeasurementRequestData) command.getObjectActedUpon();

        Message_T msg = new Message_T();
        Hdr_T hdr = new Hdr_T();
        hdr.setOpName("TPmgr_I_setTPData_dsc");

        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        hdr.setOpReqId(requestId);
        Date myDate = new Date();
        // The request time is the current epoch time in milliseconds, written as a decimal string.
        String reqTime = "" + myDate.getTime();
        hdr.setOpReqTime(reqTime);
        hdr.setOpRole(OpRole_T.REQ);
        msg.setHdr(hdr);

        TPmgr_I_SetTPData_Dscrqst_T message_content = new TPmgr_I_SetTPData_Dscrqst_T();
        // Set DsTPmgnt_SetTPdataReq_T
        DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();
        DsCommon_TPname_T tpName = new DsCommon_TPname_T();

        String message = MessageFormat.format("TCMLatencyMeasurementSetCMEPMapper tpdata.getTpType()  = {0}  tpdata.getTpName() ={1}", tcmTpdata.getTpType(),
            tcmTpdata.getTcmDisplayLabel());
        LOG.debug(message);

        tpName.setTcmName(tcmTpdata.getTcmDisplayLabel());
        LOG.debug("TCM CMEPMapper: TCM Name = {}", tpName.getTcmName());
        LOG.debug("TCM CMEPMapper: TCMTp Type = {}", tcmTpdata.getTpType());
        // TP type: 1 = CTP, 2 = FTP, 0 = PTP
        if (tcmTpdata.getTpType() == 1) {
            OtnTp tp = otnTpUtil.getOtnTpByTpId(tcmTpdata.getCtpId());
            OtnTp ptp = otnTpUtil.getPtpByOtnTp(tp);
            if (ptp.getTptype().equals(TPType.TptFtp)) {
                LOG.debug("TCM CTP Id {}'s PTP is of type FTP ", tcmTpdata.getCtpId());
                tpName.setCtpName("");
                tpName.setPtpName("");
                tpName.setFtpName(ptp.getTpnativename());
            } else {
                tpName.setPtpName(ptp.getTpnativename());
                LOG.debug("TCM CMEPMapper: CTP case with interfacename as {}  and PTP as {}", tp.getInterfacename(),
                    otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
                tpName.setCtpName(tp.getInterfacename());
                tpName.setFtpName("");
            }
        } else if (tcmTpdata.getTpType() == 2) {
            tpName.setCtpName("");
            tpName.setPtpName("");
            tpName.setFtpName(tcmTpdata.getCtpName());
        } else if (tcmTpdata.getTpType() == 0) {
            tpName.setCtpName("");
            tpName.setFtpName("");
            tpName.setPtpName(tcmTpdata.getCtpName());
        }

        LOG.debug("TCM CMEPMapper: TPName.CtpName = {}", tpName.getCtpName());
        LOG.debug("TCM CMEPMapper: TPName.PtpName = {}", tpName.getPtpName());
        LOG.debug("TCM CMEPMapper: TPName.FtpName = {}", tpName.getFtpName());

        // The EML network element is found in two steps: the OTN node by NE handle gives its NPR
        // component NE id, and that id gives the Ason_Ne that holds the EML domain and NE ids.
        Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tcmTpdata.getNeId()).getNprcomponentneid();
        LOG.debug("TCMLatencyMeasurementSetCMEPMapper tcmTpdata.getNeId() = {} ::NprNEID= {}", tcmTpdata.getNeId(), nprNeId);
        Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);

        LOG.debug("TCMLatencyMeasurementSetCMEPMapper asonNe = {}", asonNe);
        LOG.debug("TCMLatencyMeasurementSetCMEPMapper asonNe.getEmlDomId() ={} ", asonNe.getEmlDomId());
        // For example, EML domain id 3 gives the NC name "EML_3_SNA". This follows the same
        // pattern as the adapter name that the source command sets as its target.
        tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");

        tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
        LOG.debug("TCMLatencyMeasurementSetCMEPMapper asonNe.getEmlNeId() = {}", asonNe.getEmlNeId());
        req.setTpName(tpName);
        // set config parameters
        DsTPdata_LayeredParameterList_T transmissionParams = buildTransParamsForASAP(command, asonNe, tcmTpdata.getTpRate());
        req.setTransmissionParams(transmissionParams);

        message_content.setReq(req);
        msg.setTPmgr_I_SetTPData_Dscrqst(message_content);

        Object[] args = { msg };
        LOG.debug("args = {}", args);
        operCtx.setArgs(args);
        // Create initialize taskInfo and set it to command for further updates
        Long taskId = commandRequest.getJobHandle();
        String taskName = "";
        String taskDetails = "Set CMEP Bit";
        String errorReason = "";

        if (command instanceof TCMLatencyMeasurementSourceCmd) {
            taskName = "Settting Connection Monitoring End Point Bit on source {NE:" + asonNe.getIpAddress() + ",version:" + asonNe.getVersion() + ",ID:"
                + commandRequest.getTcmTrailId() + "}";
        } else if (command instanceof TCMLatencyMeasurementDestCmd) {
            taskName = "Settting CMEP Bit on destination {NE: " + asonNe.getIpAddress() + ",version:" + asonNe.getVersion() + ",ID:"
                + commandRequest.getTcmTrailId() + "}";
        }

        // Later response mapping reads this TaskInfo back from the command to update its state.
        TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);

        command.setInitialTaskInfo(taskInfo);

    }

    /**
     * Builds a list with one layered parameter that carries one name-value pair, chosen by EML NE
     * type. PSS-PHN, PSS-4, PSS-OCS and PSI-M get TCMCMEPMode set to Source or Destination.
     * 1830PSD gets configDMReflection, disabled on the source and enabled on the destination.
     */
    private DsTPdata_LayeredParameterList_T buildTransParamsForASAP(AbstractCmd command, Ason_Ne asonNe, int rate) {
        DsTPdata_LayeredParameterList_T layerParamsList = new DsTPdata_LayeredParameterList_T();

        // set layer
        DsTPdata_LayeredParameters_T lrParam = new DsTPdata_LayeredParameters_T();
        GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
        GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
        if (asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-PHN") || asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-4")
            || asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-OCS")
            || asonNe.getEmlNeType().equalsIgnoreCase("1830PSI-M")) {
            nvs.setName("TCMCMEPMode");

            if (command instanceof TCMLatencyMeasurementSourceCmd) {
                nvs.setValue("Source");
            } else if (command instanceof TCMLatencyMeasurementDestCmd) {
                nvs.setValue("Destination");
            }
        } else if (asonNe.getEmlNeType().equalsIgnoreCase("1830PSD")) {
            LOG.debug("Inside PSD configDMReflection");
            nvs.setName("configDMReflection");
            if (command instanceof TCMLatencyMeasurementSourceCmd) {
                nvs.setValue("disabled");
            }else if (command instanceof TCMLatencyMeasurementDestCmd) {
                nvs.setValue("enabled");
            }
        } 
        // The pair is added even when no branch matched the NE type, in which case its name and
        // value are left unset.
        nvsList.addGlobalDefs_NVSList_Telem(nvs);


        LOG.debug("TCMLatencyMeasurementSetCMEPMapper setting rate to = {}", rate);
        // The int rate is narrowed to short, so a value outside the short range wraps.
        lrParam.setLayer((short) rate);

        lrParam.setTransmissionParams(nvsList);

        layerParamsList.addDsTPdata_LayeredParameterList_Telem(lrParam);

        return layerParamsList;
    }

    /**
     * The completion status is 1 whether or not the NE reports an error. Success is decided
     * instead by the error reason in each String result argument parsed as Message_T. Non-String
     * arguments are skipped. Each String argument overwrites the previous verdict, so the last one
     * decides, and with no String argument at all the request counts as successful.
     */
    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {

        BasicCommandResponse resp = new BasicCommandResponse();

        // set the Command Verb
        resp.setCmdVerb(command.getCommandVerb());
        resp.setCompletionStatus(1);
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

        TCMLatencyMeasurementRequestData req = (TCMLatencyMeasurementRequestData) command.getObjectActedUpon();
        boolean isReqSuccessful = true;
        Object[] respObj = response.getOpResultArgs();
        String errorReason = "";
        LOG.debug("Object Length : {}", respObj.length);
        for (int i = 0; i < respObj.length; i++) {
            if (respObj[i] instanceof String) {
                String xosMsgStr = (String) respObj[i];
                LOG.debug("xosMsgStr  : {}", xosMsgStr);
                // The parsed message replaces the raw XML string in the response's own argument
                // array.
                respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
                Message_T responseObj = (Message_T) respObj[i];
                LOG.debug("responseObj[i] = i= {} OBj= {} :: {}", i, responseObj.getClass().getName(), responseObj);
                TPmgr_I_SetTPData_DscdsResponse_T tpResp = responseObj.getTPmgr_I_SetTPData_DscdsResponse();
                DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();
                errorReason = tpRespObj.getErrorReason();
                LOG.debug("errorReason+++ {}", errorReason);
                // A null, empty or whitespace-only error reason counts as success.
                isReqSuccessful = isNullOrEmpty(errorReason);
            }

        }

        // On success only the task is completed. On failure the task is marked failed with its
        // error reason, the parent task gets the FAILURE status ordinal, and the request's DMF
        // flag is set to true.
        if (isReqSuccessful) {
            TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
            String taskDetails = "CMEP Bit is Set";
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
        } else {
            TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
            String taskDetails = "CMEP Bit is not Set";
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
            commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
            commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
            LOG.debug("setting DMF to true in SETMapper");
            req.setDMF(true);

        }
        return resp;

    }

    /**
     * Trims before testing, so for example "  " returns true.
     */
    private boolean isNullOrEmpty(String errorReason) {
        if (errorReason == null || errorReason.trim().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the job detail text for the side that was set. It is empty for any other command
     * class.
     */
    public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        LOG.debug("setCMEPMapper.java ::: inside getJobDetailsForSuccessfulResponse");
        String retVal = "";
        if (command instanceof TCMLatencyMeasurementSourceCmd) {
            retVal = "CMEP Bit set on source NE";
        } else if (command instanceof TCMLatencyMeasurementDestCmd) {
            retVal = "CMEP Bit set on destination NE";

        }
        LOG.debug("setCMEPMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}", retVal);
        return retVal;
    }

    /**
     * The error message from the base class's failed response becomes the task's error reason. The
     * task is marked failed and its parent gets the FAILURE status ordinal.
     */
    @Override
    public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        int msgIndex = 1;
        BasicCommandResponse resp = super.mapFailedResponse(command, response);

        TCMLatencyMeasurementRequestData req = (TCMLatencyMeasurementRequestData) command.getObjectActedUpon();
        TCMTrail tcmTrail = req.getTcmTrail();
        TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
        String taskDetails = "CMEP Bit is not Set";
        String errorReason = resp.getErrorMessage();
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
        commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
        commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

        // The trail-level task, whose id is the TCM trail id, is failed only when no task under
        // the parent is still pending. The job is then aborted, and the clog event is written with
        // index "1" and stopped with Failed status.
        if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())) {
            commandJobUtil.updateTaskWithStatus(req.getTcmTrailId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
            commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());

            // clog
            lmUtil.updateClogEvent(req.getSessionId(), req.getRequestId(), String.valueOf(msgIndex++), RequestType.Error,
                "TCM Compute Latency is failed for TCM Trail id " + tcmTrail.getBelongTrailId(),
                new String[] { "TCM Compute latency validation failed" }, req.getIsUser());
            lmUtil.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed, req.getIsUser());

        }

        return resp;
    }

    /**
     * Adds nothing to the base class's partial response handling.
     */
    @Override
    public BasicCommandResponse mapPartialResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        return super.mapPartialResponse(command, response);
    }

}
