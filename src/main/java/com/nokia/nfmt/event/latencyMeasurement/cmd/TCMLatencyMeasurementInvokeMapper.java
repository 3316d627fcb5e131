/*
 * Translates a TCM latency measurement command into an asynchronous TPmgr_I_setTPData_dsc request
 * and maps the replies back onto the request data and the job task. mapCommand fills the operation
 * header and calls buildXosRequest. buildXosRequest resolves the source TP's names, finds the EML
 * NE through its NPR component id and adds NE-type-specific parameters via
 * buildTransParamsForASAP. It also creates an in-progress task and stores it on the command. The
 * success and failure mappers later read that stored task to mark it completed or failed, so they
 * rely on mapCommand having run for the same command.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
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
import com.nokia.nfmt.event.latencyMeasurement.model.TCMLatencyMeasurementRequestData;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("TCMLatencyMeasurementInvokeMapper")
@Scope("prototype")
public class TCMLatencyMeasurementInvokeMapper extends AbstractMapper {
    
    @Autowired
    private OtnNodeUtil otnNodeUtil;
    @Autowired
    private OtnTpUtil otnTpUtil;

    @Autowired
    CommandJobUtil commandJobUtil;
    
    /**
     * Builds the request context; the request id is the command id in decimal, e.g. command id 42
     * becomes "42", and buildXosRequest puts the same string into the message header.
     */
    public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
        LOG.debug("TCMLatencyMeasurementInvokeMapper.java::: inside mapCommand to call TPmgr_I_getTP");
        AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();

        RequestHeader operationHeader = new RequestHeader();
        operationHeader.setClientName("NEMGR");
        operationHeader.setManagerName("XOS");
        operationHeader.setOperationName("TPmgr_I_setTPData_dsc");
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        operationHeader.setRequestId(requestId);
        LOG.debug("operationHeader = {}", operationHeader);
        operCtx.setOperationHeader(operationHeader);
        // The cast assumes the command was built for a TCMLatencyMeasurementRequestData; any other
        // acted-upon type throws ClassCastException here.
        TCMLatencyMeasurementRequestData req = (TCMLatencyMeasurementRequestData) command.getObjectActedUpon();
        Long tcmTrailId = req.getTcmTrailId();
        LOG.debug("TCMLatencyMeasurementInvokeMapper processsing tcmTrailId = {}", tcmTrailId);
        buildXosRequest(operCtx, command, req);
        return operCtx;
    }

    private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TCMLatencyMeasurementRequestData reqData) {
        LOG.debug("TCMLatencyMeasurementInvokeMapper reqData = {}", reqData);

        Message_T msg = new Message_T();

        Hdr_T hdr = new Hdr_T();
        hdr.setOpName("TPmgr_I_setTPData_dsc");
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        hdr.setOpReqId(requestId);
        Date myDate = new Date();
        // Request time is the current epoch milliseconds written as a decimal string.
        String reqTime = "" + myDate.getTime();
        hdr.setOpReqTime(reqTime);
        hdr.setOpRole(OpRole_T.REQ);
        msg.setHdr(hdr);

        TPmgr_I_SetTPData_Dscrqst_T message_content = new TPmgr_I_SetTPData_Dscrqst_T();

        DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();

        DsCommon_TPname_T tpName = new DsCommon_TPname_T();

        LOG.debug("TCMLatencyMeasurementInvokeMapper source tpdata.getTpType()  = {}"
                      + "tpdata.getTpName(){}", reqData.getSourceTCMTPData().getTpType(), reqData.getSourceTCMTPData().getCtpName());

        //tpdata.getTpType() 0 - PTP , 1- CTP, 2 FTP
        
        tpName.setTcmName(reqData.getSourceTCMTPData().getTcmDisplayLabel());
        LOG.debug("TCM InvokeMapper: TCM Name = {}", tpName.getTcmName());
        // Each TP type fills exactly one of the CTP/PTP pair or the FTP name and blanks the rest;
        // a type other than 0, 1 or 2 leaves all three names unset.
        if(reqData.getSourceTCMTPData().getTpType() == 1) {
            // for CTP  populate ctpName & ptpName & make FTP as blank
            OtnTp tp = otnTpUtil.getOtnTpByTpId(reqData.getSourceTCMTPData().getCtpId());
            // For a CTP the parent TP is looked up; if that parent is itself an FTP, the request
            // is addressed by the FTP's native name alone instead of by the CTP/PTP pair.
            OtnTp ptp= otnTpUtil.getPtpByOtnTp(tp);
            if(ptp.getTptype().equals(TPType.TptFtp)) {
                LOG.debug("TCM CTP Id {}\'s PTP is of type FTP ", reqData.getSourceTCMTPData().getCtpId());
                tpName.setCtpName("");
                tpName.setPtpName("");
                tpName.setFtpName(ptp.getTpnativename());
            } else {
                LOG.debug("TCMInvokeMapper: CTP case with interfacename as {}  and PTP as {}", tp.getInterfacename(), ptp.getTpnativename());
                tpName.setCtpName(tp.getInterfacename());
                tpName.setPtpName(ptp.getTpnativename());
                tpName.setFtpName("");
            }            
        } else if(reqData.getSourceTCMTPData().getTpType() == 2) {
            // for FTP  populate CTP & PTP as blank & and send FTP
            tpName.setCtpName("");
            tpName.setPtpName("");
            tpName.setFtpName(reqData.getSourceTCMTPData().getCtpName());
        } else if(reqData.getSourceTCMTPData().getTpType() == 0) {
            tpName.setCtpName("");
            tpName.setFtpName("");
            tpName.setPtpName(reqData.getSourceTCMTPData().getCtpName()); //here CTP and PTP is same for PTP case
        }

        LOG.debug("TCMLatencyMeasurementInvokeMapper: TPName.CtpName = {}", tpName.getCtpName());
        LOG.debug("TCMLatencyMeasurementInvokeMapper: TPName.PtpName = {}", tpName.getPtpName());
        LOG.debug("TCMLatencyMeasurementInvokeMapper: TPName.FtpName = {}", tpName.getFtpName());

        // The NE handle resolves to the node's NPR component id, which selects the EML-side NE;
        // its domain id and NE id give the network controller and NE names, e.g. domain 3 and NE
        // 12 give ncName "EML_3_SNA" and neName "12".
        Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(reqData.getSourceTCMTPData().getNeId()).getNprcomponentneid();
        LOG.debug("TCMLatencyMeasurementInvokeMapper source tpdata.getNeId() = {} :: NprNEID={}", reqData.getSourceTCMTPData().getNeId(), nprNeId);

        Ason_Ne asonNe=otnNodeUtil.getEmlByNprcomponentId(nprNeId.intValue());
        LOG.debug("TCMLatencyMeasurementInvokeMapper asonNe = {}", asonNe);
        LOG.debug("TCMLatencyMeasurementInvokeMapper asonNe.getEmlDomId() = {} ", asonNe.getEmlDomId());
        tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");
        tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
        LOG.debug("TCMLatencyMeasurementInvokeMapper asonNe.getEmlNeId() = {}", asonNe.getEmlNeId());
        
        req.setTpName(tpName);
        DsTPdata_LayeredParameterList_T  transmissionParams = buildTransParamsForASAP(command, asonNe);
        req.setTransmissionParams(transmissionParams);
        
        
        message_content.setReq(req);
        msg.setTPmgr_I_SetTPData_Dscrqst(message_content);
        // The assembled message is the only call argument.
        Object[] args = { msg };
        LOG.debug("args = {}", args);
        operCtx.setArgs(args);
        
        // The request's job handle becomes the task id; the in-progress task created below is
        // stored as the command's initial task info for the response mappers to update.
        Long taskId = reqData.getJobHandle();
        String taskName = "Triggering TCM Latency Measurement { NE: "+ asonNe.getIpAddress() + ", version:" + asonNe.getVersion()+ ", ID: " +reqData.getTcmTrailId()+ "}" ;
        String taskDetails = "TCM Latency computation triggered";
        String errorReason = "";

        TaskInfo taskInfo = new TaskInfo();

        taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);

        command.setInitialTaskInfo(taskInfo);
    }  
    
   /**
    * Builds a single layered-parameter entry whose layer is the source TP rate; the name/value
    * list depends on the EML NE type, and for a type matched by neither branch it is empty but the
    * entry is still returned.
    */
   private DsTPdata_LayeredParameterList_T  buildTransParamsForASAP(AbstractCmd command, Ason_Ne asonNe) {
       TCMLatencyMeasurementRequestData req = (TCMLatencyMeasurementRequestData)command.getObjectActedUpon();
       DsTPdata_LayeredParameterList_T layerParamsList  = new DsTPdata_LayeredParameterList_T();
       DsTPdata_LayeredParameters_T lrParam = new DsTPdata_LayeredParameters_T();
       GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
       GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
       GlobalDefs_NameAndValueString_T nvs_sessionType = new GlobalDefs_NameAndValueString_T();

       // Matching is case-insensitive; these three NE types receive the single pair TCMInvoke=Yes.
       if(asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-PHN") ||
         asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-4") ||
         asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-OCS"))
       {
           nvs.setName("TCMInvoke");
           nvs.setValue("Yes");
           nvsList.addGlobalDefs_NVSList_Telem(nvs);
       }
       else if(asonNe.getEmlNeType().equalsIgnoreCase("1830PSD"))
       {
        LOG.debug("Inside PSD dmSTart");

        // This NE type instead receives two pairs, dmStart=true followed by
        // dmSessionType=onDemand.
        nvs.setName("dmStart");
        nvs.setValue("true");
        nvs_sessionType.setName("dmSessionType");
        nvs_sessionType.setValue("onDemand");
        nvsList.addGlobalDefs_NVSList_Telem(nvs);
        nvsList.addGlobalDefs_NVSList_Telem(nvs_sessionType);
       }

       lrParam.setLayer(req.getSourceTCMTPData().getTpRate());
       lrParam.setTransmissionParams(nvsList);
       layerParamsList.addDsTPdata_LayeredParameterList_Telem(lrParam);
       return layerParamsList;
       
   }

    /**
     * Only String elements of the result are handled; each is replaced in the array by its parsed
     * Message_T, and the TP response's error reason decides success.
     */
    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        BasicCommandResponse resp = new BasicCommandResponse();
        boolean isReqSuccessful = true;
        TCMLatencyMeasurementRequestData req = (TCMLatencyMeasurementRequestData) command.getObjectActedUpon();
        Object[] respObj = response.getOpResultArgs();
        String errorReason = "";
        Message_T responseObj;
        LOG.debug("Object Length : {}", respObj.length);

        for (int i = 0; i < respObj.length; i++) {
            if (respObj[i] instanceof String) {
                String xosMsgStr = (String) respObj[i];
                LOG.debug("xosMsgStr  : {}", xosMsgStr);
                respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
                responseObj = (Message_T)respObj[i];
                TPmgr_I_SetTPData_DscdsResponse_T tpResp = responseObj.getTPmgr_I_SetTPData_DscdsResponse();

                DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();
                // errorReason is overwritten for each parsed element, so the last element's reason
                // is the one written to the task on failure, while isReqSuccessful stays false
                // once any element has failed.
                errorReason = tpRespObj.getErrorReason();
                LOG.debug("errorReason in invokemapper : {}", errorReason);
                // A null, empty or whitespace-only reason counts as success. Any other reason
                // fails the request and is classified case-insensitively: a listed phrase marks it
                // not supported, and anything else sets the DMF flag. E.g. "Invoke Mode Set
                // Failed" lowercases to a listed phrase and sets notSupported.
                if(!isNullOrEmpty(errorReason)) {
                    isReqSuccessful = false;

                    if(errorReason.toLowerCase().contains("nocreation") ||
                      errorReason.toLowerCase().contains("invoke mode set failed") ||
                      errorReason.toLowerCase().contains("not in valid state") ||
                      errorReason.toLowerCase().contains("dm not supported for 10xeth10g card") ||
                      errorReason.toLowerCase().contains("input, command not valid") ||
                      errorReason.toLowerCase().contains("invoke mode cannot be set for the current dmcmepmode value") ||
                      errorReason.toLowerCase().contains("tnpsdodukttpdmreflection"))
                        req.setNotSupported(true);
                    else
                        req.setDMF(true);
                }
            }
        }

        // Success completes the task created in buildXosRequest; failure marks it failed, stores
        // the error reason and sets the parent task's status to the FAILURE ordinal.
        if(isReqSuccessful) {
            String taskDetails = "TCM Latency computation triggered";
            TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
        } else {
            TaskInfo taskInfo;
            taskInfo = (TaskInfo) command.getInitialTaskInfo();
            String taskDetails = "Triggering TCM Latency Measurement failed";
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
            commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
            commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
        }
        // No fields of the returned response are set here; the outcome is reported through the
        // task and the request flags.
        return resp;
    }

    /**
     * Returns the same fixed text that the success path writes as the task details.
     */
    public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        String retVal = null;
        LOG.debug("setTCMInvokeMapper.java ::: inside getJobDetailsForSuccessfulResponse");
        retVal = "TCM Latency computation triggered";
        LOG.debug("setTCMInvokeMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}", retVal);
        return retVal;
    }

    @Override
    public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        // The base class builds the failed response, and its error message becomes the task's
        // error reason; the three task updates match the failure path of mapSuccessResponse.
        BasicCommandResponse resp = super.mapFailedResponse(command, response);
        TaskInfo taskInfo =  (TaskInfo)command.getInitialTaskInfo();
        String taskDetails = "Triggering TCM Latency Measurement failed";
        String errorReason = resp.getErrorMessage();
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
        commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
        commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
        return resp;
    }

    @Override
    public BasicCommandResponse mapPartialResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        return super.mapPartialResponse(command, response);
    }
    
    /**
     * True for null, empty or whitespace-only text, e.g. "  " gives true and " x " gives false.
     */
    private boolean isNullOrEmpty(String errorReason){
        if ((errorReason == null) || (errorReason.trim().isEmpty()) ) {
            return true;
        }
           return false;
    }


}
