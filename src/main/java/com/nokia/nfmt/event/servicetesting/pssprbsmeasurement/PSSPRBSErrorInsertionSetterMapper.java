/*
 * Builds an asynchronous TPmgr_I_setTPData_dsc request that sets PRBS BIP8 error insertion on the
 * A-end or Z-end TP of a service test, and turns the reply into task, job and test-table updates.
 * mapCommand picks the source TP for the A-end command or the sink TP for the Z-end command.
 * buildXosRequest then resolves the TP name, node and EML entry, adds the layered parameters and
 * stores an in-progress TaskInfo on the command. mapSuccessResponse reads the reply's error reason
 * and either completes that task or marks it failed and calls mapFailedResponse. Both response
 * paths read the TaskInfo set during mapping, so mapCommand must run first on the same command
 * object.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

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
 * Prototype scope gives each lookup its own instance. All instance fields are injected
 * collaborators, so nothing about a command is kept here between calls.
 */
@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSErrorInsertionSetterMapper")
@Scope("prototype")
public class PSSPRBSErrorInsertionSetterMapper extends AbstractMapper {

    private static Logger logger = LoggerFactory.getLogger(PSSPRBSErrorInsertionSetterMapper.class);

    @Autowired
    private OtnTpUtil otnTpUtil;
    
    @Autowired
    private OtnNodeUtil otnNodeUtil;
    
    @Autowired
    CommandJobUtil commandJobUtil ;
    
    @Autowired
    ServiceTestingValidator stValidator;
    
    @Autowired
    NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    private ServiceTestingHelper stHelper;
    
    @Autowired
    private TPBrowserDao tpBrowserDao;

    public AsyncOperationRequestContext mapCommand(AbstractCmd command) {

        logger.debug("PSSPRBSErrorInsertionSetterMapper.java::: inside mapCommand to call TPmgr_I_setTP");

        AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();

        RequestHeader operationHeader = new RequestHeader();
        operationHeader.setClientName("NEMGR");
        operationHeader.setManagerName("XOS");
        operationHeader.setOperationName("TPmgr_I_setTPData_dsc");
        // The command id, as decimal text, becomes the request id both here and in the message
        // header built later. For example, command id 42 gives "42".
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        operationHeader.setRequestId(requestId);

        logger.debug("operationHeader = {}", operationHeader);
        operCtx.setOperationHeader(operationHeader);

        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        Long connId = req.getConnectionId();
        logger.debug("PSSPRBSErrorInsertionSetterMapper processsing= {} ", connId);
        // If the command is neither init type, tpdata stays null. The build then throws
        // NullPointerException at its first use of tpdata, which the catch below logs and
        // rethrows.
        TPData tpdata = null;
        // The rate is passed unchanged to buildTransParamsForASAP, where it becomes the layer of
        // the single parameter entry.
        int mappingRate = req.getRate();
        if ((command instanceof PSSPRBSMeasurementRetInitACmd)) {
            tpdata = req.getSourceTPData();
            logger.debug("PSSPRBSErrorInsertionSetterMapper Init :: getting on sourceTP : {} ", tpdata);
        }
        if ((command instanceof PSSPRBSMeasurementRetInitZCmd)) {
            tpdata = req.getSinkTPData();
            logger.debug("PSSPRBSErrorInsertionSetterMapper Init :: getting on sinkTP : {} ", tpdata);
        }

        logger.debug("before buildXoscommand,tpdata,mappingRate:{}{}",new Object[] { command, tpdata, mappingRate });
        // A NullPointerException while building (missing TP, node or EML) is logged and rethrown,
        // so no context is returned without args or an initial task info.
        try
        {
        buildXosRequest(operCtx, command, tpdata, mappingRate);
        }
        catch(NullPointerException ex)
        {
        	logger.error("Exception in buildxos request :: PSSPRBSErrorInsertionSetterMapper : {}",ex);
        	throw ex;
        }
        return operCtx;

    }

    /**
     * Fills operCtx with a one-element args array holding the request message, then creates the
     * TaskInfo that the response mappers later read back from the command.
     */
    private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata, int rate) {

        logger.debug("PSSPRBSErrorInsertionSetterMapper tpdata = {}", tpdata);

        ServiceTestingRequestData req1 = (ServiceTestingRequestData) command.getObjectActedUpon();

        Message_T msg = new Message_T();
        Hdr_T hdr = new Hdr_T();
        hdr.setOpName("TPmgr_I_setTPData_dsc");
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        hdr.setOpReqId(requestId);
        Date myDate = new Date();
        // The request time is the current epoch time in milliseconds, written as decimal text.
        String reqTime = "" + myDate.getTime();
        hdr.setOpReqTime(reqTime);
        hdr.setOpRole(OpRole_T.REQ);
        msg.setHdr(hdr);

        TPmgr_I_SetTPData_Dscrqst_T messageContent = new TPmgr_I_SetTPData_Dscrqst_T();
        DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();
        DsCommon_TPname_T tpName = new DsCommon_TPname_T();
        String message=MessageFormat.format("PSSPRBSErrorInsertionSetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}", new Object[] {tpdata.getTpType(),tpdata.getNbiInterfaceName(),tpdata.getTpName()});
        logger.debug(message);

       {
            // TP type 1 fills PTP and CTP names, type 2 only the FTP name, and type 0 only the PTP
            // name; the unused name fields are set to "". Any other type leaves those name fields
            // unset, and only the NC and NE names below are filled.
            if (tpdata.getTpType() == 1) {
                OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
                // The PTP name comes from the native name of the PTP that otnTpUtil resolves for
                // this OTN TP. The TP id must resolve, or the calls on tp throw
                // NullPointerException.
                tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
                
                // A non-null NBI interface name takes precedence; otherwise the interface name
                // stored on the OTN TP is used.
                if (tpdata.getNbiInterfaceName() != null)
                {
                    tpName.setCtpName(tpdata.getNbiInterfaceName());
                }
                else 
                {
                    logger.debug("PSSPRBSErrorInsertionSetterMapper: CTP case with interfacename as {}  and PTP as {}",tp.getInterfacename(), otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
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
        }
        // The NE handle leads to the node, whose NPR component id then leads to the Ason_Ne. If
        // either lookup yields null, a NullPointerException is thrown here and rethrown by
        // mapCommand.
        Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
        logger.debug("PSSPRBSErrorInsertionSetterMapper tpdata.getNeId() = {} ::NprNEID= {}", tpdata.getNeId(), nprNeId);
        Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
        logger.debug("PSSPRBSErrorInsertionSetterMapper asonNe = {}", asonNe);
        // For example, EML domain id 3 and EML NE id 17 give NC name "EML_3_SNA" and NE name "17".
        tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");
        tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
        req.setTpName(tpName);

        DsTPdata_LayeredParameterList_T transmissionParams = buildTransParamsForASAP(command, rate, asonNe);
        req.setTransmissionParams(transmissionParams);
        messageContent.setReq(req);

        msg.setTPmgr_I_SetTPData_Dscrqst(messageContent);
        Object[] args = { msg };
        operCtx.setArgs(args);

        // The job handle from the request data becomes the handle passed to createTaskInfoDetails
        // for the new task.
        Long taskId = req1.getJobHandle();
        String taskName = "";
        String taskDetails = "Insert Sync Header For PSSPRBS";
        String errorReason = "";
        // The task name records the end, NE address, NE version, connection id and TP name. It
        // stays "" for a command of neither init type.
        if(command instanceof PSSPRBSMeasurementRetInitACmd){
        taskName = "Insert Sync Header For PSSPRBS on A End {NE:" + asonNe.getIpAddress() + ",version:"
                + asonNe.getVersion() + ",ID:" + req1.getConnectionId()+ ",TpName:" + tpdata.getTpName() + "}";
        }
        if(command instanceof PSSPRBSMeasurementRetInitZCmd){
        taskName = "Insert Sync Header For PSSPRBS on Z End {NE:" + asonNe.getIpAddress() + ",version:"
                + asonNe.getVersion() + ",ID:" + req1.getConnectionId()+ ",TpName:" + tpdata.getTpName() + "}";
     }
        // The task starts as S_INPROGRESS with an empty error reason. Storing it on the command is
        // what lets the response mappers find its handle and parent id.
        TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
        command.setInitialTaskInfo(taskInfo);

    }

    /**
     * Returns a list with exactly one layered parameter entry, whose layer is the rate. For either
     * init command it holds the single pair PrbsTestSignalinsertBip8Error=1; for other commands
     * its name-value list is empty.
     */
    private DsTPdata_LayeredParameterList_T buildTransParamsForASAP(AbstractCmd command, int rate, Ason_Ne asonNe) {

        DsTPdata_LayeredParameterList_T layerParamsList = new DsTPdata_LayeredParameterList_T();
        DsTPdata_LayeredParameters_T lrParam = new DsTPdata_LayeredParameters_T();
        GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();

        GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();

        logger.debug("buildTransParamsForASAP ::PSSPRBS::");

        if ((command instanceof PSSPRBSMeasurementRetInitZCmd) || (command instanceof PSSPRBSMeasurementRetInitACmd)) {
            nvs.setName("PrbsTestSignalinsertBip8Error");
            nvs.setValue("1");
            nvsList.addGlobalDefs_NVSList_Telem(nvs);
        }

        logger.debug("PSSPRBSErrorInsertionSetterMapper setting rate to = {}", rate);
        // The cast to short keeps only the low 16 bits. A rate of 5 becomes layer 5, but a rate
        // above 32767 wraps around.
        lrParam.setLayer((short) rate);
        lrParam.setTransmissionParams(nvsList);

        layerParamsList.addDsTPdata_LayeredParameterList_Telem(lrParam);
        return layerParamsList;
    }
    

    /**
     * The response returned here always has completion status 1, the command verb and the command
     * id. The outcome of the request is recorded only in task, job and test tables.
     */
    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        logger.debug("PSSPRBSErrorInsertionSetterMapper :: mapSuccessResponse :: {}--{}",command,response);
        BasicCommandResponse resp = new BasicCommandResponse();
        resp.setCmdVerb(command.getCommandVerb());
        resp.setCompletionStatus(1);
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();

        boolean isReqSuccessful = true;        
        Object[] respObj = response.getOpResultArgs();
        String errorReason="";
        
        logger.debug("Object Length : {}",respObj.length);
        // Only String result arguments are parsed, and each one replaces its string in the array.
        // A non-empty reason in one reply is overwritten by the result of any later reply. With no
        // String arguments, isReqSuccessful stays true.
        for(int i = 0; i< respObj.length; i++) {
            if(respObj[i] instanceof java.lang.String ) {
                String xosMsgStr = (String)respObj[i]; 
                LOG.debug("xosMsgStr  : {}",xosMsgStr);
                 respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
                 Message_T responseObj = ((Message_T) respObj[i]);

                 logger.debug("responseObj[i] = i= {} OBj= {} :: {}",new Object[] { i,responseObj.getClass().getName(),responseObj});
                 TPmgr_I_SetTPData_DscdsResponse_T tpResp = responseObj.getTPmgr_I_SetTPData_DscdsResponse();
                 DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();
                 errorReason = tpRespObj.getErrorReason();
                 // "Unknown Error", in any letter case, is reported as the NE-not-communicating
                 // reason from ServiceTestingHelper.
                 if("Unknown Error".equalsIgnoreCase(errorReason)) {
                     errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
                 }
                 logger.debug("errorReason+++ {}",errorReason);
                 // A null, empty or whitespace-only reason counts as success.
                 isReqSuccessful = isNullOrEmpty(errorReason);
            }
        }
       
        // On success the task is completed, but its parent task and the job are moved to
        // in-progress rather than completed.
        if(isReqSuccessful) {
            TaskInfo  taskInfo = (TaskInfo) command.getInitialTaskInfo();
            String taskDetails = updateTaskDetails(command);
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
            commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal()); 
            commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
            logger.debug("Setting command is success");
        }
        else {
            // On failure the task is marked failed with the reply's reason and its parent fails.
            // mapFailedResponse then does the test-table, job and client-log handling.
            TaskInfo  taskInfo = (TaskInfo) command.getInitialTaskInfo();
            String taskDetails = updateTaskDetails(command);
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
            commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
            commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
            mapFailedResponse(command, response);
            logger.debug("Command is not Set");
        }
        logger.info("PSSPRBSErrorInsertionSetterMapper.java ::: mapSuccessResponse : {}",resp);
        return resp;
    }

    /**
     * Trims before testing, so "  " counts as empty while " x " does not.
     */
    private boolean isNullOrEmpty(String errorReason) {
        boolean isNullOrEmpty = false;
        if(errorReason == null || errorReason.trim().isEmpty()) 
        {
            isNullOrEmpty = true;
        }
        else {
            isNullOrEmpty = false;
        }
        return isNullOrEmpty;
    }
    
    /**
     * Returns the end-specific task details text, or "" for a command of neither init type.
     */
    private String updateTaskDetails(AbstractCmd command) 
    {
        String taskDetails="";
        
        if(command instanceof PSSPRBSMeasurementRetInitACmd){
            taskDetails = "PSSPRBS Error Insertion Test : Insert Sync Head Error on A End";
            }
            if(command instanceof PSSPRBSMeasurementRetInitZCmd){
                taskDetails = "PSSPRBS Error Insertion Test : Insert Sync Head Error on Z End";
        }
        return taskDetails;
    }
    
    /**
     * Ignores the response and returns the short end-specific text, or "" for other commands.
     */
    public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
    	logger.debug("PSSPRBSErrorInsertionSetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");
    	String retVal="";
    	 if(command instanceof PSSPRBSMeasurementRetInitACmd){
         retVal = "Insert Sync Head Error on A End";
         }
         if(command instanceof PSSPRBSMeasurementRetInitZCmd){
        	retVal = "Insert Sync Head Error on Z End";
     }
         logger.debug("PSSPRBSErrorInsertionSetterMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}",retVal);
         return retVal;
    }
    
    /**
     * Starts from the superclass's failure response, whose error message becomes the reason
     * written to the task and the test tables.
     */
    @Override
    public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response)
    {
        logger.debug("PSSPRBSErrorInsertionSetterMapper.java ::: mapFailedResponse enter");

        BasicCommandResponse resp = super.mapFailedResponse(command, response);
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.getConnectionId());

        TaskInfo  taskInfo = (TaskInfo) command.getInitialTaskInfo();
        String taskDetails = updateTaskDetails(command);
        String errorReason = resp.getErrorMessage();
        if(errorReason.equalsIgnoreCase("Unknown Error")) {
            errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
        }
        // The direction is read from a static field of ServiceTestingHelper. The chain normalises
        // letter case for Both, Rx and Tx, so "rx" becomes "Rx", and any other value passes
        // through unchanged.
        String direction =ServiceTestingHelper.errorinsertionDirection;
        // A connection id of 0 skips the test-table update, but the task updates below still run.
        if( req.getConnectionId() !=0)
        {   
            if("Both".equalsIgnoreCase(direction))
            {
                direction = "Both";
            }
            else if("Rx".equalsIgnoreCase(direction))
            {
                direction = "Rx";
            }
            else if("Tx".equalsIgnoreCase(direction))
            {
                direction = "Tx";
            }
            stHelper.updateTablesWhenTestFails(req.getTestId(),req.getConnectId(),req.getConnectionId(), direction, ServiceTestingHelper.PSSPRBS, errorReason, req);
           
        }
        
        // When reached from mapSuccessResponse, these updates repeat the ones already made there,
        // now using the reason taken from the superclass response.
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
        commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
        commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
        // The index starts at 1, and the post-increment passes "1" to the single log event below.
        int msgIndex = 1;
        // Cleanup runs only when no task under the parent is still pending. The task keyed by the
        // connection id fails, the job is aborted, and the client log gets an error entry and is
        // stopped as failed.
        if(!commandJobUtil.isAnyTaskPending(taskInfo.getParentId()))
        {
            
            commandJobUtil.updateTaskWithStatus(req.getConnectionId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal()); 
            commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
            
            // The connection name is appended to the message only when the connection lookup
            // returned a connection.
            stValidator.updateClogEvent(req.getSessionId(), req.getRequestId(), String.valueOf(msgIndex++), RequestType.Error,"PSSPRBS Error Insertion is failed "+ (serverConn != null ? serverConn.getName() : ""),new String[]{"PSSPRBS Error Insertion validation failed"}, req.getIsUser());
            
            stValidator.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed,req.getIsUser());
        }
        

        return resp;
    }
    
}
