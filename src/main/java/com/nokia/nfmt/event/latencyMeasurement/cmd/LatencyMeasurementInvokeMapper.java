/*
 * Builds the asynchronous set-TP-data request that starts a latency measurement for a command,
 * then records the outcome in the command's job task. mapCommand starts from the request's source
 * TP and rate; for an invoke command on a source NE of the checked model at rate 252 in the
 * otu2_1Gbe card mode, it may swap in an endpoint TP and rate taken from an immediate server
 * connection. buildXosRequest names the chosen TP, adds layered parameters from
 * buildTransParamsForASAP plus a low-priority entry, and stores an in-progress initial task. Both
 * response mappers update that task by its handle, so mapCommand must have run first.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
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
import com.nokia.nfmt.event.latencyMeasurement.model.LatencyMeasurementRequestData;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each bean lookup its own instance. Its fields hold only injected
 * collaborators, so all per-command data travels through parameters and the command itself.
 */
@Component("LatencyMeasurementInvokeMapper")
@Scope("prototype")
public class LatencyMeasurementInvokeMapper extends AbstractMapper {

    /**
     * Used as the task details when the task is created and when it completes, and also as the job
     * details text.
     */
    private static final String STR_LATENCY_COMPUTATION_TRIGGERED = "Latency computation triggered";
    @Autowired private OtnNodeUtil        otnNodeUtil;
    @Autowired private OtnTpUtil          otnTpUtil;
    @Qualifier("otnConnBrowser")
    @Autowired private NetworkConnectionBrowser otnConnBrowser;
    @Autowired TPBrowserHelper                  otnTpHelper;
    @Autowired CommandJobUtil                   commandJobUtil;
    @Autowired NCBrowserJdbcDao                 connBrowser;
    
    
    @Autowired private ConnectionBrowserDAO connBrowserDao;
    
    @Qualifier("genericOtnNcUtil")
    @Autowired
    protected GenericOtnNcUtil      otnNcUtil;
    
    @Autowired private TPBrowserDao tpBrowserDao;
    private static final Logger logger = LoggerFactory.getLogger(LatencyMeasurementInvokeMapper.class);
    
    @Override
    public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
        logger.debug("LatencyMeasurementInvokeMapper.java::: inside mapCommand to call TPmgr_I_getTP");

        AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
        RequestHeader operationHeader = new RequestHeader();
        operationHeader.setClientName("NEMGR");
        operationHeader.setManagerName("XOS");
        operationHeader.setOperationName("TPmgr_I_setTPData_dsc");

        // The command id in decimal is the request id. buildXosRequest writes the same value into
        // the message header, so both headers refer to the same command.
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        operationHeader.setRequestId(requestId);
        logger.debug("operationHeader = {}", operationHeader);

        operCtx.setOperationHeader(operationHeader);
        // The cast assumes every command handled here carries LatencyMeasurementRequestData. Any
        // other type throws here, before the try that wraps request building.
        LatencyMeasurementRequestData req = (LatencyMeasurementRequestData)command.getObjectActedUpon();
        Long connId = req.getSrvConnId();
        logger.debug("LatencyMeasurementInvokeMapper processsing= {}", connId );
        TPData tpdata = null;
        // May be replaced below by the rate of the chosen server connection, so that the layer
        // sent matches the retargeted TP.
        int rate=req.getRate();
        
        // Only the invoke command subtype can be retargeted. Other commands build the request from
        // the source TP and the requested rate unchanged.
        if (command instanceof LatencyMeasurementInvokeCmd) {

            logger.debug("Inside LatencyMeasurementInvokeMapper processsing for LatencyMeasurementInvokeCmd for conId = {}", connId );

            tpdata   = req.getSourceTPData();
            // Resolves the source NE in two steps: node handle to NPR component id, then that id
            // to the EML NE whose model is checked below.
            Integer sourceNprId = otnNodeUtil.getOtnNodeByHandle(req.getSourceTPData().getNeId()).getNprcomponentneid();
            Ason_Ne sourceAsonNe = otnNodeUtil.getEmlByNprcomponentId(sourceNprId);

            // A null NE or any other model skips retargeting. The model comparison ignores case.
            if(sourceAsonNe!=null && sourceAsonNe.getModel().equalsIgnoreCase("1830PSD")) {
                //check if rate==252 and if port mode is otu2_1geb in source side
                try
                {
                    // The mode map is keyed by NE id narrowed to int. The mode string must equal
                    // "CardMode_otu2_1Gbe" ignoring case, and an NE missing from the map yields
                    // null, which fails the comparison.
                    if(rate==252 && "CardMode_otu2_1Gbe".equalsIgnoreCase(req.getPsdNeSystemModeDetails().get((int)req.getSourceTPData().getNeId()))) {
                        //get connection segment
                        List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(connId);
                        if(!serverIdListAll.isEmpty())
                        {
                            // Stops at the first connection whose A side, checked before its Z
                            // side, is in the otu2_1Gbe mode. If no connection matches, tpdata and
                            // rate keep their source values.
                            for(int i=0;i<serverIdListAll.size();i++)
                            {
                                logger.debug("first element={}", serverIdListAll.get(i).getParent());
                                NetworkConnection termConn = otnConnBrowser.getNetworkConnectionById(serverIdListAll.get(i).getParent());
                                logger.debug("termConn={}",termConn);
                                if(termConn !=null)
                                {
                                    // Reloads both endpoints' TP data by TP id, so the TP that is
                                    // chosen carries full data such as type and name.
                                    TPData aTpdata = tpBrowserDao.getTPDataByTpId(termConn.getA1TPData().getTpId());
                                    TPData zTpdata = tpBrowserDao.getTPDataByTpId(termConn.getZ1TPData().getTpId());

                                    logger.debug("aTpdata neid {}",aTpdata.getNeId());
                                    logger.debug("zTpdata neid {}",zTpdata.getNeId());

                                    if(req.getPsdNeSystemModeDetails().containsKey((int)req.getSourceTPData().getNeId()))
                                    {
                                        logger.debug("Entering");
                                        // An endpoint NE absent from the map gives a null mode and
                                        // counts as not matching.
                                        boolean aTpDataMode = "CardMode_otu2_1Gbe".equalsIgnoreCase(req.getPsdNeSystemModeDetails().get((int)aTpdata.getNeId()));
                                        boolean zTpDataMode = "CardMode_otu2_1Gbe".equalsIgnoreCase(req.getPsdNeSystemModeDetails().get((int)zTpdata.getNeId()));

                                        if(aTpdata!=null && aTpDataMode) {
                                            logger.debug("aSide matched");
                                            tpdata=aTpdata;
                                            rate =termConn.getConnRate();
                                            break;

                                        }else if(zTpdata!=null && zTpDataMode) {
                                            logger.debug("zSide matched");
                                            tpdata=zTpdata;
                                            rate=termConn.getConnRate();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }catch(Exception e)
                {
                    // Any failure while retargeting is only logged. The request is then built from
                    // whatever tpdata and rate hold at that point, which are the source values
                    // unless a match was already assigned.
                    logger.error("Exception", e);
                }
            }
        }
        // If building the request fails, the error is logged and rethrown, so no request without
        // args or initial task info is returned.
        try {
            buildXosRequest(operCtx, command, req, tpdata, rate);
        } catch (Exception e) {
            logger.error("Exception in LatencyMeasurementInvokeMapper XOS request formation", e);
            throw new IllegalStateException("LatencyMeasurementInvokeMapper XOS request formation failed", e);
        }

        return operCtx;
    }

    private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, LatencyMeasurementRequestData reqData,
                                 TPData tpdata, int rate) {
        logger.debug("LatencyMeasurementInvokeMapper tpdata = {}", tpdata);
        // Cast again to read the job handle and the service connection id for the task.
        LatencyMeasurementRequestData commandReq = (LatencyMeasurementRequestData)command.getObjectActedUpon();

        /************************** Contruct MessageTE ****************************/
        Message_T msg = new Message_T();
        /************************** Construct Header **********************/
        Hdr_T hdr = new Hdr_T();
        hdr.setOpName("TPmgr_I_setTPData_dsc");
        // Same decimal command id as the operation header, so replies correlate with the command.
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        hdr.setOpReqId(requestId);
        Date myDate = new Date();
        // Request time is the current epoch time in milliseconds as a decimal string.
        String reqTime = "" + myDate.getTime();
        hdr.setOpReqTime(reqTime);
        hdr.setOpRole(OpRole_T.REQ);
        msg.setHdr(hdr);
        TPmgr_I_SetTPData_Dscrqst_T messageContent = new TPmgr_I_SetTPData_Dscrqst_T();
        DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();
        DsCommon_TPname_T tpName = new DsCommon_TPname_T();
        logger.debug("LatencyMeasurementInvokeMapper tpdata.getTpType()  = {}, tpdata.getNbiInterfaceName() {}, tpdata.getTpName() {}"
        		, tpdata.getTpType(), tpdata.getNbiInterfaceName(), tpdata.getTpName());

        // TP type 1 fills PTP and CTP, type 2 only FTP, and type 0 only PTP. The unused names are
        // set to empty strings, and any other type leaves all three names unset.
        if (tpdata.getTpType() == 1) {
            OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
            // The PTP name is the native name of the PTP that the OTN TP belongs to.
            tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
            if(tpdata.getNbiInterfaceName()!=null) {
         	   tpName.setCtpName(tpdata.getNbiInterfaceName());
            }else {
         	   logger.debug("InvokeMapper: CTP case with interfacename as {} and PTP as {}",tp.getInterfacename(), otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
                // With no NBI interface name, the CTP name falls back to the OTN TP's own
                // interface name.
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
        
       
        // NC and NE names and the parameters are chosen by the NE that owns tpdata, which may
        // differ from the source NE after retargeting.
        Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
        logger.debug("LatencyMeasurementSetCMEPMapper tpdata.getNeId() = {} ::NprNEID= {}", tpdata.getNeId(), nprNeId);
        // The EML NE found here supplies the NC name, the NE name, the parameter set and the task
        // name. The code does not check it for null.
        Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
        // The NC name is derived from that NE's EML domain id. For example, domain 101 gives
        // "EML_101_SNA".
        tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");
        // The NE name is the EML NE id written in decimal.
        tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
        req.setTpName(tpName);
        // The rate passed in is either the requested rate or the retargeted connection's rate.
        DsTPdata_LayeredParameterList_T transmissionParams = buildTransParamsForASAP(command, asonNe, rate);
        req.setTransmissionParams(transmissionParams);
        GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
        // The additional info holds this single priority=low entry.
        GlobalDefs_NameAndValueString_T lowPriority = new GlobalDefs_NameAndValueString_T();
        lowPriority.setName("priority");
        lowPriority.setValue("low");
        nvsList.addGlobalDefs_NVSList_Telem(lowPriority);
        req.setAdditionalInfo(nvsList);
        messageContent.setReq(req);
        msg.setTPmgr_I_SetTPData_Dscrqst(messageContent);
        Object[] args = {msg};
        logger.debug("args = {}", args);
        // The args hold exactly one element, the message. Responses are parsed back into the same
        // message type.
        operCtx.setArgs(args);
        
        // Initially make the overall task as "Latency Measurement In Progress".
      
        Long taskId = commandReq.getJobHandle();
        // For example, service connection id 42 gives "Triggering Latency Measurement
        // {NE:<ip>,version:<version>,ID:42}", using the address and version of the NE that owns
        // tpdata.
        String taskName = "Triggering Latency Measurement {NE:"+asonNe.getIpAddress()+",version:"+asonNe.getVersion()+",ID:"+commandReq.getSrvConnId()+"}";
        String taskDetails = STR_LATENCY_COMPUTATION_TRIGGERED;
        String errorReason = "";
        // Created in the in-progress state with an empty error reason, under the job handle taken
        // from the request.
        TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
        // Stored on the command so that both response mappers can find the task's handle and
        // parent.
        command.setInitialTaskInfo(taskInfo);
    }

    /**
     * Builds one layered-parameter entry. Its layer is the rate, and its name/value list depends
     * on the NE type.
     */
    private DsTPdata_LayeredParameterList_T buildTransParamsForASAP(final AbstractCmd command, final Ason_Ne asonNe, int rate) {
        LatencyMeasurementRequestData req = (LatencyMeasurementRequestData)command.getObjectActedUpon();
        DsTPdata_LayeredParameterList_T layerParamsList = new DsTPdata_LayeredParameterList_T();
        DsTPdata_LayeredParameters_T lrParam = new DsTPdata_LayeredParameters_T();
        GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();

        GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();

        GlobalDefs_NameAndValueString_T nvsSessionType = new GlobalDefs_NameAndValueString_T();


        // These four NE types, compared ignoring case, get configInvoke=Yes.
        if (asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-PHN") || asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-4") 
               || asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-OCS") || asonNe.getEmlNeType().equalsIgnoreCase("1830PSI-M") ) {

               nvs.setName("configInvoke");
               nvs.setValue("Yes");
               nvsList.addGlobalDefs_NVSList_Telem(nvs);

        } else if (asonNe.getEmlNeType().equalsIgnoreCase("1830PSD")) {
        	
        	 logger.debug("Inside PSD dmSTart");

            // The PSD type instead gets two entries, dmStart=true and dmSessionType=onDemand. Any
            // other type gets an empty list but still gets the layer.
            nvs.setName("dmStart");
            nvs.setValue("true");
            nvsSessionType.setName("dmSessionType");
            nvsSessionType.setValue("onDemand");
            nvsList.addGlobalDefs_NVSList_Telem(nvs);
            nvsList.addGlobalDefs_NVSList_Telem(nvsSessionType);
            
        }
        
        logger.debug("LatencyMeasurementInvokeMapper setting rate to = {}",rate);
        // The rate is narrowed to short. For example, 252 stays 252, but values outside the short
        // range would wrap.
        lrParam.setLayer((short)rate);
        lrParam.setTransmissionParams(nvsList);
        layerParamsList.addDsTPdata_LayeredParameterList_Telem(lrParam);
        return layerParamsList;
    }
    
    /**
     * This runs when the operation itself succeeded, but an error reason inside any returned
     * message still fails the task.
     */
    @Override
    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        BasicCommandResponse resp = new BasicCommandResponse();
        
        boolean isReqSuccessful = true;
        LatencyMeasurementRequestData req = (LatencyMeasurementRequestData)command.getObjectActedUpon();
        Object[] respObj = response.getOpResultArgs();
         String errorReason = "";
        logger.debug("Object Length : {}", respObj.length);
        
        for (int i = 0; i < respObj.length; ++i)
        {
            // Only String elements are parsed as XML messages. Any other element is left
            // untouched.
            if (!(respObj[i] instanceof String)) continue;
            String xosMsgStr = (String)respObj[i];
             LOG.debug("xosMsgStr  : {}", xosMsgStr);

            // Replaces the element in place with the parsed object. The next line's cast assumes
            // the parse yields a Message_T.
            respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
            Message_T responseObj = (Message_T)respObj[i];
            TPmgr_I_SetTPData_DscdsResponse_T tpResp = responseObj.getTPmgr_I_SetTPData_DscdsResponse();
            DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();
                    // Overwritten for each parsed message, so the reason recorded on the task is
                    // the last message's reason. Once any message reports an error,
                    // isReqSuccessful stays false.
                    errorReason = tpRespObj.getErrorReason();
             logger.debug("errorReason in invokemapper {}",errorReason);

            if ( !(isNullOrEmpty(errorReason) )) {
            	
            	isReqSuccessful = false;
            	// Matches on lowercase substrings. For example, "Invoke Mode Set Failed on port"
            	// contains "invoke mode set failed", so the request is marked not supported.
            	if(errorReason.toLowerCase().contains("nocreation") || errorReason.toLowerCase().contains("invoke mode set failed")
            			|| errorReason.toLowerCase().contains("not in valid state")
            			|| errorReason.toLowerCase().contains("dm not supported for 10xeth10g card")
            			|| errorReason.toLowerCase().contains("input, command not valid")
            			|| errorReason.toLowerCase().contains("invoke mode cannot be set for the current dmcmepmode value")){
                 req.setNotSupported(true);
                 
            	}else if(errorReason.toLowerCase().contains("tnpsdodukttpdmreflection")) {
            		
                	errorReason="Latency not supported on this PSD port";
                	req.setNotSupported(true);
                	
                } else {
                	   // Any other non-empty error sets the DMF flag on the request instead.
                	   req.setDMF(true);
                } 
            }          
        }


        

        if (isReqSuccessful) {


            String taskDetails = STR_LATENCY_COMPUTATION_TRIGGERED;
            TaskInfo taskInfo = (TaskInfo)command.getInitialTaskInfo();
            // On success, only this task moves to completed, with the triggered text as details.
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);

         
        } else {
            TaskInfo taskInfo = (TaskInfo)command.getInitialTaskInfo();
            String taskDetails = "Trigerring Latency Measurement failed";
            // On failure, the task is marked failed with the recorded reason, and its parent
            // task's status is set to the FAILURE ordinal.
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
            commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
            commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

        }
        
        
        return resp;
    }


    /**
     * Returns the same fixed text whatever the response holds.
     */
    public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        logger.debug("setCMEPMapper.java ::: inside getJobDetailsForSuccessfulResponse");
        String retVal = STR_LATENCY_COMPUTATION_TRIGGERED;
        logger.debug("setCMEPMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}", retVal);
        return retVal;
    }
    
    @Override
    public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        // The error message comes from the base mapper's handling of the failed response. The task
        // and its parent are then failed exactly as in mapSuccessResponse.
        BasicCommandResponse resp = super.mapFailedResponse(command, response);
        TaskInfo taskInfo = (TaskInfo)command.getInitialTaskInfo();
        String taskDetails = "Triggering Latency Measurement failed";
        String errorReason = resp.getErrorMessage();
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
        commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
        commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

        return resp;
    }
    private boolean isNullOrEmpty(String string) {
        // A whitespace-only reason counts as empty. For example, "  " is treated as no error.
        return string == null || string.trim().isEmpty();
    }
}
