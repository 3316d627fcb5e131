/*
 * Maps a BER measurement command to a TPmgr_I_getTPWithAdditionalInfo request that asks one
 * termination point for its PRBS test result table, and maps the answer back. For an A-Z command,
 * mapCommand picks the request's sink TP; for a Z-A command it picks the source TP.
 * buildXosRequest then builds the message and creates an in-progress job task, which it stores on
 * the command. mapSuccessResponse marks that task completed and copies the bit error, error rate
 * and test time values into the response. mapFailedResponse marks it failed, updates the test
 * tables and, once no sibling task is pending, aborts the job and closes the event log. Both
 * response methods depend on the task stored at request time.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementGetterMapper")
@Scope("prototype")
public class PRBSMeasurementGetterMapper extends AbstractMapper {

    private static Logger logger = LoggerFactory.getLogger(PRBSMeasurementGetterMapper.class);

    @Autowired
    private OtnTpUtil otnTpUtil;

    @Autowired
    private OtnNodeUtil otnNodeUtil;
    @Autowired
    CommandJobUtil         commandJobUtil;
    @Autowired
    @Qualifier("otnConnBrowser")
    NetworkConnectionBrowser otnConnBrowser;
    @Autowired
    ServiceTestingValidator stValidator;
    @Autowired
    private ServiceTestingHelper stHelper;

    /**
     * The request id is the command id written in decimal; command id 42 gives "42". The same id
     * goes into the message header built later, so the request and its response can be matched.
     */
    public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
        logger.debug("PRBSMeasurementGetterMapper.java::: inside mapCommand to call TPmgr_I_getTPWithAdditionalInfo");

        final AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
        final RequestHeader operationHeader = new RequestHeader();
        operationHeader.setClientName("NEMGR");
        operationHeader.setManagerName("XOS");
        operationHeader.setOperationName("TPmgr_I_getTPWithAdditionalInfo");

        final String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        operationHeader.setRequestId(requestId);
        logger.debug("operationHeader = {}", operationHeader);
        operCtx.setOperationHeader(operationHeader);
        final ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        Long connId=req.getConnectionId();
        logger.debug("PRBSMeasurementGetterMapper processsing= {} ",connId);
        TPData tpdata=null;
        // Any command type other than these two leaves tpdata null.
        if(command instanceof PRBSMeasurementBitErrorAZCmd) {
            tpdata=req.getSinkTPData();
            logger.debug("PRBSMeasurementGetterMapper :: getting on sourceTP : {}", tpdata);

        } else if(command instanceof PRBSMeasurementBitErrorZACmd) {
            tpdata=req.getSourceTPData();
            logger.debug("PRBSMeasurementGetterMapper :: getting on sinkTP : {}", tpdata);
        }

        // A NullPointerException raised while building is logged and the context is still
        // returned. Whatever was set on it before the exception stays in place.
        try{
            buildXosRequest(operCtx, command,tpdata);
        }catch(NullPointerException ex){
            logger.error("Exception in buildxos request :: PRBSGetterMapper : {}",ex);
        }

        return operCtx;
    }

    /**
     * Builds the message header, the TP name and the single additional-info pair. It then attaches
     * the message as the operation arguments and creates the job task record for this measurement.
     */
    private void buildXosRequest(final AsyncOperationRequestContext operCtx, final AbstractCmd command, final TPData tpdata) {

        logger.debug("PRBSMeasurementGetterMapper tpdata = {}",tpdata);
        final ServiceTestingRequestData req1 = (ServiceTestingRequestData) command.getObjectActedUpon();

        final Message_T msg = new Message_T();
        final Hdr_T hdr = new Hdr_T();
        hdr.setOpName("TPmgr_I_getTPWithAdditionalInfo");
        final String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        hdr.setOpReqId(requestId);
        final Date myDate = new Date();
        // The request time is the current epoch time in milliseconds, written as a decimal string.
        final String reqTime = "" + myDate.getTime();
        hdr.setOpReqTime(reqTime);
        hdr.setOpRole(OpRole_T.REQ);

        msg.setHdr(hdr);

        final TPmgr_I_GetTPWithAdditionalInforqst_T messageContent = new TPmgr_I_GetTPWithAdditionalInforqst_T();

        final DsCommon_TPname_T tpName = new DsCommon_TPname_T();
        String message = MessageFormat.format("PRBSMeasurementGetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",tpdata.getTpType(),tpdata.getNbiInterfaceName(),tpdata.getTpName());
        logger.debug(message);

        // For a CTP, the PTP name is the native name of the parent PTP, found through the TP id.
        // The CTP name prefers the NBI interface name and falls back to the stored TP's interface
        // name. Name parts that do not apply are set to "", and any other type value leaves all
        // three unset.
        if (tpdata.getTpType()==1) { // CTP
            OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());

            tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
            if(tpdata.getNbiInterfaceName()!=null){
                tpName.setCtpName(tpdata.getNbiInterfaceName());
            } else{
                logger.debug("PRBSMeasurementGetterMapper: CTP case with interfacename as {}  and PTP as {}",tp.getInterfacename(),otnTpUtil.getPtpByOtnTp(tp).getTpnativename());

                tpName.setCtpName(tp.getInterfacename());
            }
            tpName.setFtpName("");
        }else  if (tpdata.getTpType()==2) {// FTP
            tpName.setCtpName("");
            tpName.setPtpName("");
            tpName.setFtpName(tpdata.getTpName());
        }else if (tpdata.getTpType()==0) { // PTP
            tpName.setCtpName("");
            tpName.setFtpName("");
            tpName.setPtpName(tpdata.getTpName());
        }
        // The NE is resolved in two steps: the node found by the TP's NE handle gives a component
        // NE id, and that id gives the Ason_Ne. The NC name follows the same "EML_<domain id>_SNA"
        // pattern as the command's adapter name, and the NE name is the EML NE id as a decimal
        // string.
        final Integer nprNeId=otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
        logger.debug("PRBSMeasurementGetterMapper tpdata.getNeId() = {} ::NprNEID= {}",tpdata.getNeId(),nprNeId);
        final Ason_Ne asonNe= otnNodeUtil.getEmlByNprcomponentId(nprNeId);
        logger.debug("PRBSMeasurementGetterMapper asonNe = {}",asonNe);
        tpName.setNcName("EML_"+asonNe.getEmlDomId()+"_SNA");
        tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));


        messageContent.setTpName(tpName);


        // The only additional-info entry, retrieveParams=prbsTestResultTable, limits what the NE
        // returns to the PRBS result table read in mapSuccessResponse.
        final GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
        final GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
        nvs.setName("retrieveParams");
        nvs.setValue("prbsTestResultTable");
        nvsList.addGlobalDefs_NVSList_Telem(nvs);
        messageContent.setAdditionalInfo(nvsList);
        msg.setTPmgr_I_GetTPWithAdditionalInforqst(messageContent);

        // The whole message travels as the one and only operation argument.
        final Object[] args = { msg };
        logger.debug("args = {}", args);
        operCtx.setArgs(args);
        // The job handle is passed as the task id. Details are fixed at request time, and the
        // error reason starts empty.
        Long taskId=req1.getJobHandle();
        String taskName="";
        String taskDetails="Retrieved BER measurement";
        String errorReason="";

        // Both directions use the same name format, "Measure BER
        // {NE:<ip>,version:<version>,ID:<connection id>}". Any other command type leaves the name
        // as "".
        if(command instanceof PRBSMeasurementBitErrorAZCmd) {
            taskName = "Measure BER {NE:"+asonNe.getIpAddress()+",version:"+asonNe.getVersion()+",ID:"+req1.getConnectionId()+"}";
        }
        else if(command instanceof PRBSMeasurementBitErrorZACmd) {
            taskName = "Measure BER {NE:"+asonNe.getIpAddress()+",version:"+asonNe.getVersion()+",ID:"+req1.getConnectionId()+"}";
        }
        TaskInfo taskInfo = new TaskInfo();
        taskInfo = commandJobUtil.createTaskInfoDetails(taskId,JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS,
                taskName, taskDetails, errorReason);
        // Both response mappers later cast this back to TaskInfo and update it by its handle, so
        // it has to be set before a response arrives.
        command.setInitialTaskInfo(taskInfo);
    }


    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        logger.debug("PRBSMeasurementGetterMapper :: mapSuccessResponse: start");
        final BasicCommandResponse resp = new BasicCommandResponse();
        // The details text depends only on the command's direction.
        final String taskDetails=updateTaskDetails(command);

        final TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();

        commandJobUtil.updateTaskInfo(taskInfo.getHandle(),JOB_LIST_DB_ENUMS.State_T.S_COMPLETED,taskDetails);


        resp.setCmdVerb(command.getCommandVerb());
        // Completion status 1 is set no matter which values were found in the reply.
        resp.setCompletionStatus(1);
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
        final Object[] respObj=response.getOpResultArgs();
        logger.debug("Object Length : {}", respObj.length);
        // Each String argument is parsed from XML into a Message_T and written back into the same
        // array slot. Arguments of other types are left as they are and not read.
        for (int i = 0; i < respObj.length; i++) {
            if (respObj[i] instanceof String) {
                final String xosMsgStr = (String) respObj[i];
                LOG.debug("xosMsgStr  : {}", xosMsgStr);
                respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
                final Message_T responseObj = (Message_T) respObj[i];
                logger.debug("responseObj[i] = i={}OBj={}::{}", new Object[]{i,responseObj.getClass().getName(),responseObj});
                final TPmgr_I_GetTPWithAdditionalInforesp_T tpResp = responseObj.getTPmgr_I_GetTPWithAdditionalInforesp();
                final DsTPdata_TerminationPoint_T tp = tpResp.getTp();
                final DsTPdata_LayeredParameterList_T layerParamList = tp.getTransmissionParams();
                // The loop is bounded by the element count that the list reports, not by the array
                // length.
                int lpCount = layerParamList.getDsTPdata_LayeredParameterList_TelemCount();
                final DsTPdata_LayeredParameters_T[] lpArray = layerParamList.getDsTPdata_LayeredParameterList_Telem();
                for (int k = 0; k < lpCount; k++) {
                    final DsTPdata_LayeredParameters_T lp = lpArray[k];
                    final GlobalDefs_NameAndValueString_T[] nvsArray = lp.getTransmissionParams().getGlobalDefs_NVSList_Telem();

                    for (int nvsIndex = 0; nvsIndex < nvsArray.length; nvsIndex++) {

                        logger.debug("name is {}", nvsArray[nvsIndex].getName());
                        logger.debug("value is {}", nvsArray[nvsIndex].getValue());

                        // Names match ignoring case but are stored under fixed keys. Example: an
                        // entry "PRBSBITERROR"="0" is stored as prbsBitError -> "0". Names other
                        // than these three are only logged.
                        if("prbsBitError".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
                            resp.getActualResponse().put("prbsBitError", nvsArray[nvsIndex].getValue());
                        }
                        if("prbsErrorRate".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
                            resp.getActualResponse().put("prbsErrorRate", nvsArray[nvsIndex].getValue());
                        }
                        if("prbsTestTime".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
                            resp.getActualResponse().put("prbsTestTime", nvsArray[nvsIndex].getValue());
                        }
                    }
                }
            }
        }


        logger.debug("PRBSMeasurementGetterMapper :: mapSuccessResponse :: end {}",resp.getActualResponse().size());

        return resp;
    }

    /**
     * Returns the same text for every successful response; neither argument is read.
     */
    public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        logger.debug("PRBSMeasurementGetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");
        return "GetTPWithAdditionalInfo is successful";
    }

    @Override
    public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {

        logger.debug("PRBSMeasurementGetterMapper.java:: mapFailedResponse enter");
        // Starts from the base class's failed response, so its error message is the starting error
        // reason.
        final BasicCommandResponse resp = super.mapFailedResponse(command, response);
        // Incremented once below, so the single event written uses index "1".
        int msgIndex=1;
        final ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        // The connection may be missing; the event text then ends with an empty name instead of
        // the connection name.
        final NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.getConnectionId());

        String direction = "A-Z";

        final TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
        final String taskDetails=updateTaskDetails(command);
        String errorReason=resp.getErrorMessage();

        // A generic "Unknown Error" (ignoring case) is reported as NE_NOT_COMMUNICATING instead.
        if(errorReason.equalsIgnoreCase("Unknown Error")){
            errorReason=ServiceTestingHelper.NE_NOT_COMMUNICATING;
        }

        // The test tables are updated only for a non-zero connection id. The direction stays A-Z
        // unless the command is the Z-A one.
        if(req.getConnectionId()!=0) {

            if(command instanceof  PRBSMeasurementBitErrorZACmd){
                direction ="Z-A";
            }
            stHelper.updateTablesWhenTestFails(req.getTestId(),req.getConnectId(),req.getConnectionId(),direction,ServiceTestingHelper.PRBS,errorReason,req);
        }
        // The task is marked failed and its error reason is recorded. The parent task is flagged
        // with the FAILURE ordinal even if sibling tasks are still running.
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(),JOB_LIST_DB_ENUMS.State_T.S_FAILED,taskDetails);

        commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
        commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

        // Only the failure that leaves no task pending under the same parent marks the connection
        // task failed, aborts the job and writes and stops the event log. Earlier failures stop
        // after updating their own task.
        if(!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())) {
            commandJobUtil.updateTaskWithStatus(req.getConnectionId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
            commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());

            stValidator.updateClogEvent(req.getSessionId(),req.getRequestId(),String.valueOf(msgIndex++),RequestType.Error,"PRBS Measurement is failed "+(serverConn != null ? serverConn.getName() : ""),new String[]{"PRBS Measurement validation failed"},req.getIsUser());
            stValidator.stopClogEvent(req.getSessionId(),req.getRequestId(), RequestStatus.Failed,req.getIsUser());
        }
        logger.info("PRBSMeasurementGetterMapper.java:: mapFailedResponse end");
        return resp;
    }
    /**
     * Returns the direction-specific details text, or "" for any other command type.
     */
    private String updateTaskDetails(AbstractCmd command){
        String taskDetails = "";
        if(command instanceof PRBSMeasurementBitErrorAZCmd) {
            taskDetails = "Measure BER in A-Z Direction";
        }
        else if(command instanceof PRBSMeasurementBitErrorZACmd){
            taskDetails = "Measure BER in Z-A Direction";
        }
    return taskDetails;
    }
}
