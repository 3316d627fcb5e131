/*
 * Maps the enable and disable trail trace mismatch monitoring commands of a PRBS service test onto
 * TPmgr_I_setTPData_dsc requests, and maps the replies back onto task and job states. mapCommand
 * claims one TP of the test by storing "<testId>_<tpId>" with its request id in the static map
 * from ServiceTestingHelper.getTrailIdReqMap(). buildXosRequest then assembles the message: the TP
 * name comes from the TP type, the NE naming from Ason_Ne, and the transmission parameters from
 * buildTransParamsForASAP, which finds the claimed TP again through getClaimedTpId.
 * buildXosRequest also sets the initial task info and target locator on the command.
 * mapSuccessResponse parses the XML replies and moves the task and job on or marks them failed.
 * mapFailedResponse also aborts the job and stops the clog session once no sibling task is
 * pending.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.JOB_STATE;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.State_T;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.TASK_STATUS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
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
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.util.cmd.CommandJobUtil;

import java.text.MessageFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each lookup from the Spring container its own mapper instance, so claim
 * state that must outlive one command is kept in the static map from ServiceTestingHelper, not in
 * fields.
 */
@Component( "com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSTrailTraceMonitorSetterMapper")
@Scope("prototype")
public class PSSPRBSTrailTraceMonitorSetterMapper extends AbstractMapper {

    private static Logger logger = LoggerFactory.getLogger(PSSPRBSTrailTraceMonitorSetterMapper.class);

    @Autowired
    private OtnTpUtil otnTpUtil;

    @Autowired
    private OtnNodeUtil otnNodeUtil;

    @Autowired
    CommandJobUtil commandJobUtil;

    /**
     * The qualifier picks the "otnConnBrowser" bean; mapFailedResponse uses it only to put the
     * connection name into the clog message.
     */
    @Autowired
    @Qualifier("otnConnBrowser")
    NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    private ConnectionBrowserDAO connBrowserDao;

    @Autowired
    ServiceTestingValidator stValidator;
    
    @Autowired
    private ServiceTestingHelper stHelper;

    /**
     * Loads the TPData of each candidate TP while mapCommand looks for an unclaimed one.
     */
    @Autowired
    private TPBrowserDao tpBrowserDao;

    /**
     * Decides, from a TP's native name, which of the two naming layouts buildXosRequest uses for a
     * type-1 TP.
     */
    @Autowired
    @Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil genericOtnTpUtil;

    /**
     * Builds the request context for one command. The header names client NEMGR, manager XOS and
     * the operation, and the command id in decimal is the request id, so the replies and the
     * trail-id map entries can be tied back to this command.
     */
    public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
        logger.debug("PSSPRBSTrailTraceMonitorSetterMapper.java::: inside mapCommand to call TPmgr_I_setTPData_dsc");
        AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
        RequestHeader operationHeader = new RequestHeader();
        operationHeader.setClientName("NEMGR");
        operationHeader.setManagerName("XOS");
        operationHeader.setOperationName("TPmgr_I_setTPData_dsc");
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        operationHeader.setRequestId(requestId);
        logger.debug("requestId: " + requestId);


        String tpdataString = null;
        operCtx.setOperationHeader(operationHeader);
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();

        Map<Long, String> trailTracePerTp = req.getTrailTracePerTp();
        logger.debug("PSSPRBSTrailTraceMonitorSetterMapper processsing= {} ",trailTracePerTp);
        
        
        // tpdata is set only when a TP is claimed; mappingRate is passed on unchanged and becomes
        // the layer of the transmission parameters.
        Long tpId =0L;
        TPData tpdata = null;
        int counter =0;
        int mappingRate = req.getRate();
        logger.debug("Begin getTrailIdReqMap for testid: {}, requestid: {}, connectionid: {}, Trail Trace First Map: {}" ,req.getTestId(), requestId, req.getConnectId(),ServiceTestingHelper.getTrailIdReqMap());
        if (trailTracePerTp != null && !trailTracePerTp.isEmpty()) {
            // pick the first TP of this test that has no request registered yet
            for (Map.Entry<Long, String> entry : trailTracePerTp.entrySet()) {
                logger.debug("Enters into PSSPRBSTrailTraceMonitorSetterMapper with counter: " + counter);
                counter++;
                tpId =  entry.getKey();
                TPData tpData1 = tpBrowserDao.getTPDataByTpId(tpId);
                logger.debug("TestID:{}, TrailId:{}, tpData: {}",req.getTestId(),tpId, tpData1);
               
                if (command instanceof DisableTrailTraceMismatchMonitoringCmd ) { 
                    // The claim key is "<testId>_<tpId>", e.g. test 7 and TP 12 give "7_12". For
                    // TPs 11 and 12, command 500 stores "7_11" mapped to "500" and stops; command
                    // 501 then skips "7_11" and stores "7_12" mapped to "501". Each command thus
                    // claims at most one TP, and successive commands walk the TPs in the map's
                    // iteration order.
                    tpdataString = req.getTestId() +"_"+ tpData1.getTpId();
                    logger.debug("Inside DisableTrailTraceMismatchMonitoringCmd tpdataString {}:", tpdataString);
                    if(ServiceTestingHelper.getTrailIdReqMap().containsKey(tpdataString)) {
                        //tpdata already exist
                        logger.debug("Data already exist, proceed for next trail:{}", tpdataString);
                        continue;
                    }else {
                        logger.debug("Inside if:{}", tpdataString);
                        tpdata = tpData1;
                        ServiceTestingHelper.getTrailIdReqMap().put(tpdataString, requestId);
                        break;
                    }    
                }else if (command instanceof EnableTrailTraceMismatchMonitoringCmd) {  
                    tpdataString = req.getTestId() + "_" + tpData1.getTpId();
                    logger.debug("Inside EnableTrailTraceMismatchMonitoringCmd tpdataString {}:",tpdataString);
                    if(ServiceTestingHelper.getTrailIdReqMap().containsKey(tpdataString)) {
                    
                        logger.debug("Data already exist, proceed for next trail:",tpdataString);
                        continue;
                    }else {
                        logger.debug("Inside if:",tpdataString);
                        tpdata = tpData1;
                        ServiceTestingHelper.getTrailIdReqMap().put(tpdataString, requestId);
                        break;
                    }    
               }
            }
            logger.debug("Final getTrailIdReqMap for requestid: {}, connectionid: {}, Trail Trace  First Map: {}", requestId, req.getConnectId() ,ServiceTestingHelper.getTrailIdReqMap());
            
        }


       
       // When no TP could be claimed, or the map is null or empty, tpdata is null and
       // buildXosRequest fails with a NullPointerException on its first use; it is logged here and
       // rethrown, so no context without args or target locator is returned.
       try {
          buildXosRequest(operCtx, command, tpdata, mappingRate);
       }catch(NullPointerException ex) {
           logger.error("Exception in buildxos request :: PSSPRBSTrailTraceMonitorSetterMapper : {}" , ex);
           throw ex;
       }
        return operCtx;

    }

    /**
     * Puts a single Message_T into operCtx's args and sets the initial task info and target
     * locator on the command. tpdata must be non-null, because its fields are read before any
     * other work is done.
     */
    private void buildXosRequest(AsyncOperationRequestContext operCtx,AbstractCmd command,TPData tpdata, int rate ){

        logger.debug("PSSPRBSTrailTraceMonitorSetterMapper tpdata = {},trailId:{}" , tpdata, rate);
        
        ServiceTestingRequestData req1 = (ServiceTestingRequestData) command.getObjectActedUpon();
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

        TPmgr_I_SetTPData_Dscrqst_T messageContent = new TPmgr_I_SetTPData_Dscrqst_T();
        DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();

        DsCommon_TPname_T tpName = new DsCommon_TPname_T();

        String message = MessageFormat.format("PSSPRBSTrailTraceMonitorSetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",tpdata.getTpType(),
                tpdata.getNbiInterfaceName(),tpdata.getTpName());


        logger.debug(message);

        // In both branches for type 1, the CTP name is the NBI interface name when present and
        // otherwise the OTN TP's own interface name. Only the slot for the parent PTP's native
        // name differs: it goes into PTP for an NNI client port and into FTP otherwise.
        if(tpdata.getTpType() == 1){
            OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());

            logger.debug("genericOtnTpUtil.isNNIClientPort {} , tpid {}",genericOtnTpUtil.isNNIClientPort(tp.getTpnativename()),tp);
            if(genericOtnTpUtil.isNNIClientPort(tp.getTpnativename())){
                tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());

                if(tpdata.getNbiInterfaceName() != null ){
                    tpName.setCtpName(tpdata.getNbiInterfaceName());
                }else{
                    tpName.setCtpName(tp.getInterfacename());
                }                                    
                tpName.setFtpName("");
            }else{
                tpName.setPtpName("");

                if(tpdata.getNbiInterfaceName() != null) {
                    tpName.setCtpName(tpdata.getNbiInterfaceName());
                }
                else {
                    tpName.setCtpName(tp.getInterfacename());
                }
                tpName.setFtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());

            }


        }else if(tpdata.getTpType() == 2) {
            tpName.setCtpName("");
            tpName.setPtpName("");
            tpName.setFtpName(tpdata.getTpName());
        }else if(tpdata.getTpType() == 0) {

            logger.debug("enters here if tptype is ptp");
            tpName.setCtpName("");
            tpName.setFtpName("");
            tpName.setPtpName(tpdata.getTpName());
        }

        // NE naming runs from node handle to NPR component NE id to Ason_Ne. The EML domain id
        // builds the NC name "EML_<domId>_SNA" (domain 3 gives "EML_3_SNA"), and the EML NE id
        // becomes the NE name.
        Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();

        logger.debug("PSSPRBSTrailTraceMonitorSetterMapper tpdata.getNeId() = {} ::NprNEID= {}" , tpdata.getNeId(),nprNeId);

        Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
        logger.debug("PSSPRBSTrailTraceMonitorSetterMapper asonNe = {}" , asonNe);

        tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");
        tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
        req.setTpName(tpName);

        DsTPdata_LayeredParameterList_T transmissionParams = buildTransParamsForASAP(command,rate,asonNe);

        req.setTransmissionParams(transmissionParams);

        GlobalDefs_NVSList_T additionalInfo = buildAdditionalInfoForTX();
        req.setAdditionalInfo(additionalInfo);

        messageContent.setReq(req);
        msg.setTPmgr_I_SetTPData_Dscrqst(messageContent);
        // The operation takes exactly one argument, the complete request message.
        Object[] args = {msg};
        operCtx.setArgs(args);

        // The task is created under the request's job handle in progress. Its name records the NE
        // address and version, the connection id and the TP name, and stays empty for command
        // types other than Enable and Disable.
        Long taskId=req1.getJobHandle();
        String taskName="";
        String taskDetails="PRBS with PM Test";
        String errorReason="";

        if(command instanceof DisableTrailTraceMismatchMonitoringCmd){
            taskName="Disable Trail Trace Monitor  {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req1.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
        }else if(command instanceof EnableTrailTraceMismatchMonitoringCmd) {
            taskName="Enable Trail Trace Monitor  {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req1.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
        }
        TaskInfo taskInfo=commandJobUtil.createTaskInfoDetails(taskId,JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,State_T.S_INPROGRESS,taskName,taskDetails,errorReason);
        command.setInitialTaskInfo(taskInfo);

        TargetLocatorInfo target = new TargetLocatorInfo();
        // The adapter name is built from the same "EML_<domId>_SNA" string as the NC name, so the
        // target locator and the TP name refer to the same EML domain; additionalInfo is created
        // empty when absent.
        target.adapterName= String.format("%s", "EML_"+asonNe.getEmlDomId() + "_SNA");
        if (null == target.additionalInfo) {
            target.additionalInfo = new LinkedHashMap<>();
        }
        command.setTargetLocator(target);
        logger.debug("Overrided Target Locator as:{} for requestId:{}", command.getTargetLocator().toString(), requestId);
        logger.debug("Exiting buildXosRequest with trailid:{},tpdata:{}", rate , tpdata );
    }


    /**
     * Returns a list with the single pair notBestEffort=true, which every request carries as
     * additional info.
     */
    private GlobalDefs_NVSList_T buildAdditionalInfoForTX() {

        GlobalDefs_NVSList_T nvsList		= new GlobalDefs_NVSList_T();
        GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();

        nvs.setName("notBestEffort");
        nvs.setValue("true");
        nvsList.addGlobalDefs_NVSList_Telem(nvs);

        return nvsList;

    }

    /**
     * Builds one layered parameter whose layer is the rate. Its list holds TrailTraceMonitor set
     * to "disabled" for Disable, to the per-TP value or "enabled" for Enable, and is empty for any
     * other command type.
     */
    private DsTPdata_LayeredParameterList_T buildTransParamsForASAP(
            AbstractCmd command, int rate ,Ason_Ne asonNe) {

        DsTPdata_LayeredParameterList_T layerParamsList	=	new DsTPdata_LayeredParameterList_T();
        DsTPdata_LayeredParameters_T lrParam 			=   new DsTPdata_LayeredParameters_T();
        GlobalDefs_NVSList_T nvsList					= 	new GlobalDefs_NVSList_T();
        GlobalDefs_NameAndValueString_T nvs 			= 	new GlobalDefs_NameAndValueString_T();

        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        
        logger.debug("buildTransParamsForASAP ::PSS PRBS Trail Trace Test::");    
        if (command instanceof DisableTrailTraceMismatchMonitoringCmd) { 
            nvs.setName("TrailTraceMonitor");
            nvs.setValue("disabled");
            nvsList.addGlobalDefs_NVSList_Telem(nvs);                        
        }else if (command instanceof EnableTrailTraceMismatchMonitoringCmd) {
            nvs.setName("TrailTraceMonitor");
            
            logger.debug("TrailTracePerTp: {}",req.getTrailTracePerTp());
            // The value for Enable is looked up by the TP claimed in mapCommand (the current TX TP
            // id when none is found), and defaults to "enabled" when the map is missing or has no
            // entry for it.
            Object tpKey = getClaimedTpId(req, String.format("%d", command.getCommandEntity().getCommandid()));
            if (tpKey == null) {
                tpKey = req.getCurrentTxTpId();
            }
            if(req.getTrailTracePerTp() != null && req.getTrailTracePerTp().containsKey( tpKey )) {
                
                logger.debug("value read from map enter::");
                String value = req.getTrailTracePerTp().get( tpKey );
                logger.debug("value read from map:: {}",value);
                nvs.setValue(value);
            }else {
                logger.debug("Map is null or does not contain the key setting by default to enabled: {}", tpKey);
                nvs.setValue("enabled");    
            }
            nvsList.addGlobalDefs_NVSList_Telem(nvs);
        } 

        logger.debug("PSSPRBSTrailTraceMonitorSetterMapper setting rate to = {}" , rate );
        // The int rate is narrowed to short, so a value outside -32768..32767 wraps; e.g. 40000
        // becomes -25536.
        lrParam.setLayer((short)rate);

        lrParam.setTransmissionParams(nvsList);
        layerParamsList.addDsTPdata_LayeredParameterList_Telem(lrParam);

        return layerParamsList;
    }

    /**
     * Reverses the claim made in mapCommand: it scans the test's TPs and returns the first whose
     * "<testId>_<tpId>" key maps to requestId. It returns null when the map is null or no key
     * holds that id. Example: with "7_12" mapped to "501", request "501" yields 12.
     */
    private Long getClaimedTpId(ServiceTestingRequestData req, String requestId) {
        if (req.getTrailTracePerTp() != null) {
            for (Long tpId : req.getTrailTracePerTp().keySet()) {
                if (requestId.equals(ServiceTestingHelper.getTrailIdReqMap().get(req.getTestId() + "_" + tpId))) {
                    return tpId;
                }
            }
        }
        return null;
    }


    /**
     * Returns a response with completion status 1 and the command id as request id on both paths.
     * On the failure path the result of mapFailedResponse is discarded, and only its side effects
     * on tasks, job and clog remain.
     */
    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {

        logger.debug("PSSPRBSTrailTraceMonitorSetterMapper :: mapSuccessResponse :: {}--{}", command, response );		
        BasicCommandResponse resp = new BasicCommandResponse();
        resp.setCmdVerb(command.getCommandVerb());
        resp.setCompletionStatus(1);
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();

        boolean isReqSuccessful = true;
        Object[] respObj = response.getOpResultArgs();
        String errorReason="";
        logger.debug("Object Length : {}",respObj.length);

        // Only String results are parsed as XML messages, and other elements are skipped.
        // isReqSuccessful is overwritten for each parsed reply, so the last one decides; with no
        // String result the request counts as successful.
        for(int i=0;i<respObj.length;i++){

            if(respObj[i] instanceof String) {
                String xosMsgStr = (String) respObj[i];
                logger.debug("xosMsgStr  : {}" , xosMsgStr);
                respObj[i] = convertFromXmlStringOrNull(xosMsgStr);

                Message_T responseObj = (Message_T) respObj[i];
                logger.debug("responseObj[i] = i= {} OBj= {} :: {}",i,responseObj.getClass().getName(),responseObj);
                // The error reason is read from the tpResp of the SetTPData response, and an empty
                // or blank reason means success.
                TPmgr_I_SetTPData_DscdsResponse_T tpResp =responseObj.getTPmgr_I_SetTPData_DscdsResponse();
                DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();

                errorReason= tpRespObj.getErrorReason();
                // An "Unknown Error" reason, matched ignoring case, is reported as
                // NE_NOT_COMMUNICATING instead.
                if("Unknown Error".equalsIgnoreCase(errorReason)){
                    errorReason=ServiceTestingHelper.NE_NOT_COMMUNICATING;
                }
                logger.debug("errorReason+++ {}",errorReason);

                isReqSuccessful=isNullOrEmpty(errorReason);

            }
        }
        // On success the task is completed, and the parent task and job go to in progress. For
        // Enable they are then moved on to success and completed, so after a Disable the job stays
        // in progress.
        if(isReqSuccessful) {
            TaskInfo taskInfo=(TaskInfo)command.getInitialTaskInfo();
            String taskDetails=updateTaskDetails(command);
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), State_T.S_COMPLETED, taskDetails);          
            commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),TASK_STATUS.INPROGRESS.ordinal());
            commandJobUtil.updateJobWithStatus(req.getJobId(),JOB_STATE.INPROGRESS.ordinal()); 
            logger.debug("Setting command is success for {}" , command);
            
            if (command instanceof EnableTrailTraceMismatchMonitoringCmd) {
                logger.debug("Setting command is success for EnableTrailTraceMismatchMonitoringCmd ");   
                commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),TASK_STATUS.SUCCESS.ordinal());
                commandJobUtil.updateJobWithStatus(req.getJobId(),JOB_STATE.COMPLETED.ordinal());
                
            }            
            
        }else {

            // Marks the task failed with the reason from the reply, then calls mapFailedResponse.
            // That method marks the task failed again with the superclass error message and may
            // abort the job.
            TaskInfo taskInfo=(TaskInfo)command.getInitialTaskInfo();
            String taskDetails=updateTaskDetails(command);
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), State_T.S_FAILED, taskDetails);
            commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
            commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),TASK_STATUS.FAILURE.ordinal());
            mapFailedResponse(command,response);
            logger.debug("Command is not Set");
        }

        logger.info("PSSPRBSTrailTraceMonitorSetterMapper.java ::: mapSuccessResponse : {}",resp);
        return resp;

    }
    /**
     * True for null or whitespace-only text, so "  " counts as empty and therefore as success.
     */
    private boolean isNullOrEmpty(String errorReason) {

        boolean isNullOrEmpty=false;

        if(errorReason==null || errorReason.trim().isEmpty()) {
            isNullOrEmpty=true;
        }
        else {
            isNullOrEmpty=false;
        }
        return isNullOrEmpty;
    }

    /**
     * Gives the task detail text for the two command types, and an empty string for any other.
     */
    private String updateTaskDetails(AbstractCmd command) {
        String taskDetails="";

        if(command instanceof DisableTrailTraceMismatchMonitoringCmd) {

            taskDetails="PRBS with PM Test : Disable Trail Trace Monitoring";  
        }else if (command instanceof EnableTrailTraceMismatchMonitoringCmd) {
            
            taskDetails="PRBS with PM Test : Enable Trail Trace Monitoring";  
        }

        return taskDetails;

    }

    /**
     * Gives a short label of the operation for the job details, empty for any other command type.
     */
    public String getJobDetailsForSuccessfulResponse(AbstractCmd command,AsyncOperationResponseContext response) {      
        logger.debug("PSSPRBSTrailTraceMonitorSetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");
        String retVal = "";
        
        if (command instanceof DisableTrailTraceMismatchMonitoringCmd) {
            retVal = "Disable Trail Trace Monitoring";
        }else if (command instanceof EnableTrailTraceMismatchMonitoringCmd) {
            retVal = "Enable Trail Trace Monitoring";
        }
       
        logger.debug("PSSPRBSTrailTraceMonitorSetterMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}",retVal);
        return retVal;
    }


    /**
     * Starts from the superclass response and uses its error message as the task's failure reason,
     * replacing "Unknown Error" the same way mapSuccessResponse does.
     */
    @Override
    public BasicCommandResponse mapFailedResponse(AbstractCmd command,AsyncOperationResponseContext response) {


        logger.debug("PSSPRBSTrailTraceMonitorSetterMapper.java ::: mapFailedResponse enter");

        int msgIndex = 1;
        BasicCommandResponse resp = super.mapFailedResponse(command, response);

      //notify clog and update the task and job states
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();

        NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.
                getConnectionId());

        TaskInfo taskInfo=(TaskInfo)command.getInitialTaskInfo();
        String taskDetails=updateTaskDetails(command);
        String errorReason=resp.getErrorMessage();
        if("Unknown Error".equalsIgnoreCase(errorReason)){
            errorReason=ServiceTestingHelper.NE_NOT_COMMUNICATING;
        }
        String direction="NA";
        
        // A connection id of 0 skips the PRBS table update; otherwise the tables are updated with
        // direction "NA" and the "BitErrors" label.
        if (req.getConnectionId() != 0) {                   
            
            stHelper.updateTablesWhenPRBSlock(req.getTestId(),req.getConnectId(),req.getConnectionId(), direction,req,"BitErrors");
        }
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), State_T.S_FAILED, taskDetails);
        commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
        commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),TASK_STATUS.FAILURE.ordinal());

        // The job task is failed, the job aborted, and the clog session given one error event and
        // stopped only once no task under the parent is pending. A failure while siblings still
        // run leaves the job going. msgIndex++ passes "1" as the message index.
        if(!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())) {
            commandJobUtil.updateTaskWithStatus(req.getJobHandle(),TASK_STATUS.FAILURE.ordinal());
            commandJobUtil.updateJobWithStatus(req.getJobId(),JOB_STATE.ABORTED.ordinal());
            // The clog message carries no connection name when serverConn is null.
            stValidator.updateClogEvent(req.getSessionId(), req.getRequestId(), String.valueOf(msgIndex++), RequestType.Error,
                    " Trail Trace Monitor is failed " + (serverConn != null ? serverConn.getName() : ""), new String[]{"Failed to set one or more transmission parameters"}, req.getIsUser());
            stValidator.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed, req.getIsUser());
            
        }


        return resp;
    }

}
