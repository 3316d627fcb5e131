/*
 * Turns PRBS enable and disable commands, for generation or monitoring in the A-Z or Z-A
 * direction, into asynchronous set-TP-data requests, and maps the replies back onto job and task
 * records. mapCommand picks the source or sink TP data by command class. buildXosRequest then
 * builds the TP and NE naming, and buildTransParamsForASAP adds the name/value parameters.
 * buildXosRequest also stores an in-progress TaskInfo on the command, and both response methods
 * read it back through getInitialTaskInfo. mapSuccessResponse parses each string reply and sends a
 * non-empty error reason into failure handling. That handling includes mapFailedResponse, which
 * marks tasks failed, records the test failure and aborts the job once no sibling task is pending.
 */
package com.nokia.nfmt.event.servicetesting.prbsmeasurement;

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
 * PRBSMeasurementSetterMapper is a mapper class for PRBS Setter command classes to map
 * set/del/update command and will perform XOS call with success/failure call back.
 * 
 */
@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementSetterMapper")
@Scope("prototype")
public class PRBSMeasurementSetterMapper extends AbstractMapper
{
    private static Logger logger = LoggerFactory.getLogger(PRBSMeasurementSetterMapper.class);

    /**
     * Resolves a TP id to its OTN termination point and that point's parent physical port; both
     * are used only to name type-1 TPs.
     */
    @Autowired
    private OtnTpUtil otnTpUtil;
    
    /**
     * Maps an NE handle to its component NE id, then to the EML-side NE record whose domain id, NE
     * id, address, version and type drive naming, task text and parameters.
     */
    @Autowired
    private OtnNodeUtil otnNodeUtil;
    
    /**
     * Creates and updates the task and job rows that track each request from in-progress to
     * completed, failed or aborted.
     */
    @Autowired
    CommandJobUtil commandJobUtil;
    
    /**
     * Writes to and closes the client-visible event log, but only when a failure leaves no pending
     * task under the parent.
     */
    @Autowired
    ServiceTestingValidator stValidator;
    
    /**
     * Used only to look up the connection whose name is added to the failure log message.
     */
    @Autowired
    NetworkConnectionBrowser otnConnBrowser;
    
    /**
     * Supplies the inverted-signal flag written into every parameter set, and records test
     * failures against the connection.
     */
    @Autowired
    private ServiceTestingHelper stHelper;
    
    /**
     * Builds the request context: a routing header keyed by the command id, then the full message
     * from buildXosRequest. The same id is written again into the message header there.
     */
    public AsyncOperationRequestContext mapCommand(AbstractCmd command)
    {
        logger.debug("PRBSMeasurementSetterMapper.java::: inside mapCommand to call TPmgr_I_setTP");
        AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();

        /* Generating message header. */
        RequestHeader operationHeader = new RequestHeader();
        operationHeader.setClientName("NEMGR");
        operationHeader.setManagerName("XOS");
        operationHeader.setOperationName("TPmgr_I_setTPData_dsc");
        String requestId =String.format("%d",command.getCommandEntity().getCommandid());
        operationHeader.setRequestId(requestId);
        logger.debug("operationHeader = {}", operationHeader);

        operCtx.setOperationHeader(operationHeader);

        /* Retriving Server Object to read request. */
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        Long connId = req.getConnectionId();
        logger.debug("PRBSMeasurementSetterMapper processsing= {} ", connId);
        TPData tpdata = null;
        // The class of the command picks the TP. Generation A-Z and monitor Z-A act on the source
        // TP, while monitor A-Z and generation Z-A act on the sink TP. Any other command leaves
        // tpdata null.
        if (command instanceof PRBSMeasurementConfigureGenerationAZCmd
                || command instanceof PRBSMeasurementDisableGenerationAZCmd
                || command instanceof PRBSMeasurementConfigureMonitorZACmd
                || command instanceof PRBSMeasurementDisableMonitorZACmd) {
            tpdata = req.getSourceTPData();
            logger.debug("PRBSMeasurementSetterMapper :: generation AZ or Monitor ZA:: {}", tpdata);
        } else if (command instanceof PRBSMeasurementConfigureMonitorAZCmd
                || command instanceof PRBSMeasurementDisableMonitorAZCmd
                || command instanceof PRBSMeasurementConfigureGenerationZACmd
                || command instanceof PRBSMeasurementDisableGenerationZACmd) {
            tpdata = req.getSinkTPData();
            logger.debug("PRBSMeasurementSetterMapper :: Monitor AZ or Generator ZA :: {}", tpdata);
        }

        // With a null tpdata, buildXosRequest throws at its first tpdata access. That throw is
        // caught here, so the context is returned without args or task info.
        try {
            buildXosRequest(operCtx, command, tpdata, req.getRate());
        } catch (NullPointerException ex) {
            logger.error("Exception in buildxos request :: PRBSSetterMapper : {}", ex);
        }

        return operCtx;

    }

    /**
     * Fills operCtx with a single set-TP-data message for the chosen TP and the given rate. It
     * then creates the in-progress task that the response mappers later read from the command.
     */
    private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata,int rate)
    {
        logger.debug("PRBSMeasurementSetterMapper tpdata = {}", tpdata);
        ServiceTestingRequestData requestData = (ServiceTestingRequestData) command.getObjectActedUpon();
        
        Message_T msg = new Message_T();

        /* Populating header details. */
        Hdr_T hdr = new Hdr_T();
        hdr.setOpName("TPmgr_I_setTPData_dsc");
        String requestId =String.format("%d",command.getCommandEntity().getCommandid());
        hdr.setOpReqId(requestId);
        // The request time is the current epoch milliseconds as a decimal string, for example
        // "1700000000000".
        Date myDate = new Date();
        String reqTime = "" + myDate.getTime();
        hdr.setOpReqTime(reqTime);
        hdr.setOpRole(OpRole_T.REQ);
        msg.setHdr(hdr);

        /* Creating setRequest message Contents */
        TPmgr_I_SetTPData_Dscrqst_T messageContent = new TPmgr_I_SetTPData_Dscrqst_T();

        DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();

        DsCommon_TPname_T tpName = new DsCommon_TPname_T();

        String message =
                MessageFormat.format("PRBSMeasurementSetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",
                        tpdata.getTpType(), tpdata.getNbiInterfaceName(), tpdata.getTpName());
        logger.debug(message);
        // The TP type selects which name carries the TP. Type 1 gives PTP plus CTP names, type 2
        // only an FTP name, and type 0 only a PTP name. The other names are set to empty strings,
        // and any other type sets none of the three.
        if (tpdata.getTpType() == 1) {
            OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());

            // The PTP name is the native name of the physical port that contains this OTN TP, so
            // the CTP is addressed under its port.
            tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
            // An NBI interface name on the TP data takes precedence over the interface name stored
            // on the OTN TP.
            if (tpdata.getNbiInterfaceName() == null) {
                logger.debug("PRBSMeasurementSetterMapper: CTP case with interfacename as {}  and PTP as {}",tp.getInterfacename(),otnTpUtil.getPtpByOtnTp(tp).getTpnativename() );
                tpName.setCtpName(tp.getInterfacename());
            } else {
                tpName.setCtpName(tpdata.getNbiInterfaceName());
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

        // The NE name is resolved in two hops: the NE handle gives the component NE id, and that
        // id gives the EML NE record. For an EML domain id of 3, the NC name becomes "EML_3_SNA".
        Integer nprNeId= otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
        logger.debug("PRBSMeasurementSetterMapper tpdata.getNeId() = {} ::NprNEID= {}",tpdata.getNeId(),nprNeId);
        Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
        
        logger.debug("PRBSMeasurementSetterMapper asonNe = {}",asonNe);
        
        tpName.setNcName("EML_"+asonNe.getEmlDomId()+"_SNA");
        tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));

        req.setTpName(tpName);

        // The parameters depend on the command class and the NE type, so they are built only after
        // asonNe is known.
        DsTPdata_LayeredParameterList_T transmissionParams = buildTransParamsForASAP(command, rate, asonNe);

        req.setTransmissionParams(transmissionParams);

        messageContent.setReq(req);

        msg.setTPmgr_I_SetTPData_Dscrqst(messageContent);

        // The async call receives exactly one argument, the complete message.
        Object[] args = new Object[1];

        args[0] = msg;
        operCtx.setArgs(args);
        
        //update task details 
        Long taskId = requestData.getJobHandle();
        String taskName = "";
        String taskDetails = "Enable/Disable Generation or Monitoring";
        String errorReason = "";

        // The task name combines the action with the NE address, version and connection id. For
        // connection 42 it reads "Enable PRBS Generation {NE:<address>,version :<version>,ID:42}".
        // A command outside the eight classes keeps an empty name.
        if (command instanceof PRBSMeasurementConfigureGenerationAZCmd
                || command instanceof PRBSMeasurementConfigureGenerationZACmd) {
            taskName = "Enable PRBS Generation" + " {NE:" + asonNe.getIpAddress() + ","
                    + "version" + " :" + asonNe.getVersion() + "," + "ID"
                    + ":" + requestData.getConnectionId() + "}";
        } else if (command instanceof PRBSMeasurementConfigureMonitorAZCmd
                || command instanceof PRBSMeasurementConfigureMonitorZACmd) {
            taskName = "Enable PRBS Monitoring" + " {NE:" + asonNe.getIpAddress() + ","
                    + "version" + " :" + asonNe.getVersion() + "," + "ID"
                    + ":" + requestData.getConnectionId() + "}";
        } else if (command instanceof PRBSMeasurementDisableMonitorAZCmd
                || command instanceof PRBSMeasurementDisableMonitorZACmd) {
            taskName = "Disable PRBS Monitoring" + " {NE:" + asonNe.getIpAddress() + ","
                    + "version" + " :" + asonNe.getVersion() + "," + "ID"
                    + ":" + requestData.getConnectionId() + "}";
        } else if (command instanceof PRBSMeasurementDisableGenerationAZCmd
                || command instanceof PRBSMeasurementDisableGenerationZACmd) {
            taskName = "Disable PRBS Generation" + " {NE:" + asonNe.getIpAddress() + ","
                    + "version" + " :" + asonNe.getVersion() + "," + "ID"
                    + ":" + requestData.getConnectionId() + "}";
        }
        
        // The task is created in progress and kept on the command. mapSuccessResponse and
        // mapFailedResponse cast it back to TaskInfo, so this step must run before any reply is
        // mapped.
        TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
        
        command.setInitialTaskInfo(taskInfo);
    }

    /**
     * Returns a list with one layer entry whose layer number is the rate. Name/value pairs are
     * added only when the EML NE type matches the hard-coded type, ignoring case; for any other
     * type the layer carries an empty pair list.
     */
    private DsTPdata_LayeredParameterList_T buildTransParamsForASAP(AbstractCmd command, int rate, Ason_Ne asonNe)
    {
        DsTPdata_LayeredParameterList_T layerParamsList = new DsTPdata_LayeredParameterList_T();
        
        DsTPdata_LayeredParameters_T lrParam = new DsTPdata_LayeredParameters_T();

        GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
        
        GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
        
        GlobalDefs_NameAndValueString_T invertNvs  = new GlobalDefs_NameAndValueString_T();
        
        //TODO : remove hard coding
        if(asonNe.getEmlNeType().equalsIgnoreCase("1830PSD"))
        {
            logger.debug("buildTransParamsForASAP ::PRBS:: Inside PSD " );
            // Generation commands send two pairs, the generator state and its invert flag. Monitor
            // commands send a third pair that sets error propagation to false. Enable and disable
            // differ only in "enabled" versus "disabled".
            if (command instanceof PRBSMeasurementConfigureGenerationAZCmd
                    || command instanceof PRBSMeasurementConfigureGenerationZACmd) 
            {
                nvs.setName("prbsGenerator");
                nvs.setValue("enabled");
                invertNvs.setName("prbsGeneratorInvert");
                invertNvs.setValue(Boolean.toString(stHelper.isServiceTestingUsesInvertedSignal()));
                nvsList.addGlobalDefs_NVSList_Telem(nvs);
                nvsList.addGlobalDefs_NVSList_Telem(invertNvs);
            } 
            else if (command instanceof PRBSMeasurementConfigureMonitorAZCmd
                    || command instanceof PRBSMeasurementConfigureMonitorZACmd)
            {
                GlobalDefs_NameAndValueString_T propNvs = new GlobalDefs_NameAndValueString_T();
                nvs.setName("prbsMonitor");
                nvs.setValue("enabled");
                invertNvs.setName("prbsMonitorInvert");
                invertNvs.setValue(Boolean.toString(stHelper.isServiceTestingUsesInvertedSignal()));
                propNvs.setName("prbsErrorProp");
                propNvs.setValue("false");
                nvsList.addGlobalDefs_NVSList_Telem(nvs);
                nvsList.addGlobalDefs_NVSList_Telem(invertNvs);
                nvsList.addGlobalDefs_NVSList_Telem(propNvs);
            } 
            else if (command instanceof PRBSMeasurementDisableMonitorAZCmd
                    || command instanceof PRBSMeasurementDisableMonitorZACmd) 
            {
                GlobalDefs_NameAndValueString_T propNvs = new GlobalDefs_NameAndValueString_T();
                nvs.setName("prbsMonitor");
                nvs.setValue("disabled");
                invertNvs.setName("prbsMonitorInvert");
                invertNvs.setValue(Boolean.toString(stHelper.isServiceTestingUsesInvertedSignal()));
                propNvs.setName("prbsErrorProp");
                propNvs.setValue("false");
                nvsList.addGlobalDefs_NVSList_Telem(nvs);
                nvsList.addGlobalDefs_NVSList_Telem(invertNvs);
                nvsList.addGlobalDefs_NVSList_Telem(propNvs);
            } 
            else if (command instanceof PRBSMeasurementDisableGenerationAZCmd
                    || command instanceof PRBSMeasurementDisableGenerationZACmd) 
            {
                nvs.setName("prbsGenerator");
                nvs.setValue("disabled");
                invertNvs.setName("prbsGeneratorInvert");
                invertNvs.setValue(Boolean.toString(stHelper.isServiceTestingUsesInvertedSignal()));
                nvsList.addGlobalDefs_NVSList_Telem(nvs);
                nvsList.addGlobalDefs_NVSList_Telem(invertNvs);
            }
        }
        
        logger.debug("PRBSMeasurementSetterMapper setting rate to = {}",rate);
        // The rate is narrowed to short, so values above 32767 wrap; for example, 40000 becomes
        // -25536.
        lrParam.setLayer((short) (rate));

        lrParam.setTransmissionParams(nvsList);

        layerParamsList.addDsTPdata_LayeredParameterList_Telem(lrParam);
        return layerParamsList;
    }
    
    /**
     * Parses every string reply into a message and reads its error reason. Each parsed reply
     * overwrites the outcome, so the last string decides; non-string entries are skipped, and with
     * no strings the request counts as successful.
     */
    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response)
    {
        logger.debug("PRBSMeasurementSetterMapper :: mapSuccessResponse :: {}--{}", command, response);
        BasicCommandResponse resp = new BasicCommandResponse();
        resp.setCmdVerb(command.getCommandVerb());
        resp.setCompletionStatus(1);
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();

        boolean isReqSuccessful = true;

        // respObj is indexed directly, so a null result array would throw here before any task is
        // updated.
        Object[] respObj = response.getOpResultArgs();
        String errorReason = "";
        logger.debug("Object Length : {}", respObj.length);
        for (int i = 0; i < respObj.length; i++)
        {
            if (respObj[i] instanceof String)
            {
                String xosMsgStr = (String) respObj[i];
                LOG.debug("xosMsgStr  : {}", xosMsgStr);
                // The parsed object replaces the string in the shared result array and is then
                // cast to Message_T. A reply that does not parse into a message fails at that cast
                // or at the getClass call.
                respObj[i] = convertFromXmlStringOrNull(xosMsgStr);

                final Message_T responseObj = (Message_T) respObj[i];

                logger.debug("responseObj[i] = i= {} OBj= {} :: {}", i, responseObj.getClass().getName(), responseObj);

                TPmgr_I_SetTPData_DscdsResponse_T tpResp = responseObj.getTPmgr_I_SetTPData_DscdsResponse();
                DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();
                errorReason = tpRespObj.getErrorReason();
                // The generic "Unknown Error" text is replaced with the helper's
                // NE-not-communicating message before it is stored or shown.
                if ("Unknown Error".equalsIgnoreCase(errorReason))
                {
                    errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
                }
                
                logger.debug("errorReason+++ {}", errorReason);

                // A reason that is null or only whitespace counts as success; any other text marks
                // the request failed.
                isReqSuccessful = isNullOrEmpty(errorReason);
            }
        }

        // On success the task completes, but its parent task and the job are set only to in
        // progress, because other PRBS steps may still follow.
        if (isReqSuccessful)
        {
            TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
            String taskDetails = updateTaskDetails(command);
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
            commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
            commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
            logger.debug("Setting Generator or Monitored Bit is success");
        }
        else
        {
            // The failure branch marks the task failed with the parsed reason, then calls
            // mapFailedResponse. That method repeats the task updates using the superclass error
            // message and can abort the job.
            TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
            String taskDetails = updateTaskDetails(command);
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
            commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
            commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
            mapFailedResponse(command, response);
            logger.debug("Generator or Monitored Bit is not Set");
        }
        // resp keeps completion status 1 on both branches; the response built inside
        // mapFailedResponse is not returned from here.
        logger.info("PRBSMeasurementSetterMapper.java ::: mapSuccessResponse : {}", resp);
        return resp;
    }
    
    /**
     * checks if the string are null or empty.
     */
    private boolean isNullOrEmpty(String errorReason)
    {
        // Whitespace counts as empty after trim, so "  " returns true and " x " returns false.
        boolean isNullOrEmpty = false;
        if (errorReason == null)
        {
            isNullOrEmpty = true;
        }
        else if (errorReason.trim().isEmpty())
        {
            isNullOrEmpty = true;
        }
        return isNullOrEmpty;
    }
    
    private String updateTaskDetails(AbstractCmd command)
    {
        // Gives each of the eight command classes its own task text naming the action and
        // direction; any other command gets an empty string.
        String taskDetails = "";
        if (command instanceof PRBSMeasurementConfigureGenerationAZCmd)
        {
            taskDetails = "Configure PRBS Signal Generation in A-Z Direction";
        }
        else if (command instanceof PRBSMeasurementConfigureMonitorAZCmd)
        {
            taskDetails = "Configure PRBS Signal Monitoring in A-Z Direction";
        }
        else if (command instanceof PRBSMeasurementDisableMonitorAZCmd)
        {
            taskDetails = "Disable PRBS Signal Monitoring in A-Z Direction";
        }
        else if (command instanceof PRBSMeasurementDisableGenerationAZCmd)
        {
            taskDetails = "Disable PRBS Signal Generation in A-Z Direction";
        }
        else if (command instanceof PRBSMeasurementConfigureGenerationZACmd)
        {
            taskDetails = "Configure PRBS Signal Generation in Z-A Direction";
        }
        else if (command instanceof PRBSMeasurementConfigureMonitorZACmd)
        {
            taskDetails = "Configure PRBS Signal Monitoring in Z-A Direction";
        }
        else if (command instanceof PRBSMeasurementDisableMonitorZACmd)
        {
            taskDetails = "Disable PRBS Signal Monitoring in Z-A Direction";
        }
        else if (command instanceof PRBSMeasurementDisableGenerationZACmd)
        {
            taskDetails = "Disable PRBS Signal Generation in Z-A Direction";
        }
        return taskDetails;
    }
    
    /**
     * Describes where the setting landed. A-Z generation and Z-A monitoring act on the source NE,
     * while A-Z monitoring and Z-A generation act on the destination NE. Enable and disable share
     * the same text, and other commands get an empty string.
     */
    public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response)
    {
        logger.debug("PRBSMeasurementSetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");
        String retVal = "";

        if (command instanceof PRBSMeasurementConfigureGenerationAZCmd
                || command instanceof PRBSMeasurementDisableGenerationAZCmd)
        {   
            retVal = "Generation is set on Source NE";
        } else if (command instanceof PRBSMeasurementConfigureMonitorAZCmd
                || command instanceof PRBSMeasurementDisableMonitorAZCmd)
        {
            retVal = "Monitor is set on Destination NE";
        } else if (command instanceof PRBSMeasurementConfigureGenerationZACmd
                || command instanceof PRBSMeasurementDisableGenerationZACmd)
        {
            retVal = "Generation is set on Destination NE";
        } else if (command instanceof PRBSMeasurementConfigureMonitorZACmd
                || command instanceof PRBSMeasurementDisableMonitorZACmd)
        {
            retVal = "Monitor is set on Source NE";
        }

        logger.debug("PRBSMeasurementSetterMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}", retVal);
        return retVal;
    }
    
    /**
     * Starts from the superclass failure response and keeps its error message as the reason. It
     * records the failure against the test and task, and once no sibling task is pending it aborts
     * the job and closes the event log. The superclass response is returned unchanged.
     */
    @Override
    public BasicCommandResponse mapFailedResponse(final AbstractCmd command, final AsyncOperationResponseContext response)
    {
        logger.debug("PRBSMeasurementSetterMapper.java ::: mapFailedResponse enter");
        // The index is consumed once by the single log entry below, so that entry is always "1".
        int msgIndex = 1;
        BasicCommandResponse resp = super.mapFailedResponse(command, response);
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        // The connection is looked up before the checks. Its name is used only in the final clog
        // message, which leaves it out when the lookup finds nothing.
        NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.getConnectionId());
        TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
        String taskDetails = updateTaskDetails(command);
        String errorReason = resp.getErrorMessage();
        // A null error message from the superclass response would throw here, before any task is
        // updated.
        if (errorReason.equalsIgnoreCase("Unknown Error"))
        {
            errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
        }
        String direction = "NA";
        
        // A-Z is recorded for disable A-Z and for configure Z-A commands, and Z-A for disable Z-A
        // commands. Configure A-Z commands keep "NA".
        if(command instanceof PRBSMeasurementDisableMonitorAZCmd || command instanceof PRBSMeasurementDisableGenerationAZCmd 
                || command instanceof PRBSMeasurementConfigureGenerationZACmd || command instanceof PRBSMeasurementConfigureMonitorZACmd)
        {
            direction = "A-Z";
        }
        else if(command instanceof PRBSMeasurementDisableMonitorZACmd || command instanceof PRBSMeasurementDisableGenerationZACmd)
        {
            direction = "Z-A";
        }
        
        // A connection id of 0 skips recording the failure in the service-testing tables; the task
        // updates below still run.
        if(req.getConnectionId() != 0L)
        {
            stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(), direction,
                                            ServiceTestingHelper.PRBS, errorReason, req);
        }

        // These three updates mirror the failed branch of mapSuccessResponse, so a failure reached
        // from there writes the task state twice.
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
        commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
        commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

        // Only the last finished task under the parent ends the job. The connection id is passed
        // as a task handle and marked failed, the job is set to aborted, and one error entry is
        // logged before the log is stopped as failed.
        if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId()))
        {
            commandJobUtil.updateTaskWithStatus(req.getConnectionId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
            commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());

            stValidator.updateClogEvent(req.getSessionId(), req.getRequestId(), String.valueOf(msgIndex++), RequestType.Error,
                                        "PRBS BER measurement is failed " + (serverConn != null ? serverConn.getName() : ""),
                                        new String[] {"PRBS BER Measurement validation failed"}, req.getIsUser());

            stValidator.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed, req.getIsUser());

        }
        return resp;
    }

}
