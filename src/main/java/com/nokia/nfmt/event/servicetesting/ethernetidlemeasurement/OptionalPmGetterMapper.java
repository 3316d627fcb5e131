/*
 * Maps a service-testing retrieve command to an asynchronous TPmgr_I_getTPWithAdditionalInfo
 * request and maps the reply back onto the command. mapCommand uses the helper to pick the TP
 * data, layer and retrieve-parameter string. buildXosRequest then fills the message header, TP
 * name and additional info, creates an in-progress task, and points the command's target locator
 * at the EML adapter. mapSuccessResponse parses the XML reply, keeps parameters whose names are
 * keys of the request's PM data map, and completes the task. mapFailedResponse marks tasks and the
 * job failed for each trail. Both response mappers read the task that buildXosRequest stored on
 * the command, so mapCommand must run first.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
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
import com.nokia.nfmt.event.servicetesting.OtnPmCountersData;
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
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.util.cmd.CommandJobUtil;

import java.text.MessageFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope makes Spring build a new mapper for each lookup, so each command gets its own
 * instance of this mapper.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.OptionalPmGetterMapper")
@Scope("prototype")
public class OptionalPmGetterMapper extends AbstractMapper {
    private static Logger logger = LoggerFactory.getLogger(OptionalPmGetterMapper.class);



    @Autowired
    private OtnTpUtil otnTpUtil;

    @Autowired
    private OtnNodeUtil otnNodeUtil;

    /**
     * Creates the task for each request and later updates its state, details and error reason,
     * plus the parent task and job status on failure.
     */
    @Autowired
    CommandJobUtil commandJobUtil;

    /**
     * The qualifier selects the bean named "otnConnBrowser"; mapFailedResponse uses it to read the
     * rate of each server connection.
     */
    @Autowired
    @Qualifier("otnConnBrowser")
    NetworkConnectionBrowser otnConnBrowser;

    /**
     * Supplies the immediate server (parent) connections of a trail in mapFailedResponse.
     */
    @Autowired
    private ConnectionBrowserDAO connBrowserDao;

    @Autowired
    ServiceTestingValidator stValidator;

    @Autowired
    private ServiceTestingHelper stHelper;

    /**
     * Used only in the PSS PRBS case, to replace the TP record with its PTP record.
     */
    @Autowired
    private TPBrowserDao tpBrowserDao;

    /**
     * Builds the request context in two stages: the operation header is always set, and the
     * message arguments, task and target locator are added by buildXosRequest only when TP data is
     * found.
     */
    @SuppressWarnings("unchecked")
    public AsyncOperationRequestContext mapCommand(AbstractCmd command) {

        logger.debug("OptionalPmGetterMapper.java::: inside mapCommand to call TPmgr_I_getTPWithAdditionalInfo");
        AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
        RequestHeader operationHeader = new RequestHeader();
        operationHeader.setClientName("NEMGR");
        operationHeader.setManagerName("XOS");
        operationHeader.setOperationName("TPmgr_I_getTPWithAdditionalInfo");
        // The command id is rendered in decimal, so id 42 gives request id "42". buildXosRequest
        // and mapSuccessResponse derive the same value from the command again.
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        operationHeader.setRequestId(requestId);
        logger.debug("requestId: {}", requestId);
        String tpdataString = null;
        operCtx.setOperationHeader(operationHeader);

        // creating object of  ServiceTestingRequestData
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        
        Map<Long, List<TPData>> connId = req.getTrailConnIdMap();

        logger.debug("OptionalPmGetterMapper.java processsing= {} ", connId);

        Long trailId = req.getActualTrailId();

        Map<String, OtnPmCountersData> pmCountersDataMap = req.getPmDataMap();

        // The helper picks the TP record from the request and the command verb. A null result
        // skips buildXosRequest, so the returned context has a header but no arguments.
        TPData tpdata = stHelper.findApplicableTpDataBasedonLayer(req, command.getCommandVerb());
        String testDirection = req.getTestDirection();

        String commandVerb = command.getCommandVerb();

        String layer = stHelper.findApplicableLayerBasedOnCommand(req, commandVerb);

        // The retrieve-parameter string comes from the PM counter map, verb, test direction, layer
        // and requested counters. buildXosRequest puts it in the message only for
        // OptionalPmRetrieveCmd.
        String retrieveParams = stHelper.buildRetrieveParams(pmCountersDataMap, command.getCommandVerb(), testDirection,
                layer, req.getPmCounters());

        int counter = 0;

        logger.debug("Begin getTrailIdReqMap for testid: {}, requestid: {}, connectionid: {}, Fecucb First Map: {}",
                req.getTestId(), requestId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
        logger.debug("Begin getTrailIdReqMapForQmargin for testid: {}, requestid: {}, connectionid: {}, qMargin First Map: {}",
                req.getTestId(), requestId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin());

        // A NullPointerException while building is logged and swallowed. The context is still
        // returned, and arguments, task and target locator may be missing depending on how far
        // building got, since arguments are set before the task is created.
        try {
            if (tpdata != null) {
                buildXosRequest(operCtx, command, tpdata, trailId, retrieveParams);
            }
        } catch (NullPointerException ex) {
            logger.error("Exception in buildxos request :: FecUcbGetterMapper : {}", ex);
        }
        return operCtx;
    }

    /**
     * Fills the message from the TP record. It resolves the NE through two lookups, sets the
     * arguments on the context, creates the in-progress task and overrides the command's target
     * adapter. Because the task is created here, the response mappers depend on this running
     * first.
     */
    private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata,
            Long trailId, String retrieveParams) {
        logger.debug("OptionalPmGetterMapper for Cmd class = {}, tpdata = {},trailId:{}", command.getCommandVerb(),
                tpdata, trailId);
        ServiceTestingRequestData serviceReq = (ServiceTestingRequestData) command.getObjectActedUpon();
        Message_T msg = new Message_T();
        Hdr_T hdr = new Hdr_T();
        hdr.setOpName("TPmgr_I_getTPWithAdditionalInfo");
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        hdr.setOpReqId(requestId);

        // The request time is the current epoch milliseconds written as a decimal string.
        Date myDate = new Date();
        String reqTime = "" + myDate.getTime();
        hdr.setOpReqTime(reqTime);
        hdr.setOpRole(OpRole_T.REQ);
        msg.setHdr(hdr);
        
      
        // For the PSS PRBS signal, the TP record is replaced by the record of its PTP, looked up
        // by ptpId. The TP name, NE lookup and task name below then describe the PTP, not the
        // original TP.
        if (serviceReq.getSupportedTestSignal() != null
                    && serviceReq.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
            long ptpId = tpdata.getPtpId();
            TPData ptpData = tpBrowserDao.getTPDataByTpId(ptpId);
            tpdata = ptpData;
            logger.debug("PSS_PRBS case: Using PTP data instead, ptpId={}", ptpId);
        }
        TPmgr_I_GetTPWithAdditionalInforqst_T messageContent = new TPmgr_I_GetTPWithAdditionalInforqst_T();                
        DsCommon_TPname_T tpName = new DsCommon_TPname_T();
        String message = MessageFormat.format(
                "OptionalPmGetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",
                tpdata.getTpType(), tpdata.getNbiInterfaceName(), tpdata.getTpName());
        logger.debug(message);
        // TP type 1 fills the PTP name from the OTN TP's PTP native name and the CTP name from the
        // NBI interface name, with the OTN TP interface name as fallback. Type 2 fills only the
        // FTP name, and type 0 fills only the PTP name. Any other type leaves all three unset.
        if (tpdata.getTpType() == 1) {
            OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
            tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());

            // Fall back to the OTN TP interface name when no NBI interface name is set
            if (tpdata.getNbiInterfaceName() != null) {
                tpName.setCtpName(tpdata.getNbiInterfaceName());
            } else {
                tpName.setCtpName(tp.getInterfacename());
            }
            tpName.setFtpName("");
        } else if (tpdata.getTpType() == 2) {
            tpName.setCtpName("");
            tpName.setPtpName("");
            tpName.setFtpName(tpdata.getTpName());
        } else if (tpdata.getTpType() == 0) {
            logger.debug("enters here if tptype is ptp");
            tpName.setCtpName("");
            tpName.setFtpName("");
            tpName.setPtpName(tpdata.getTpName());
        }

        // NE resolution is a chain: TP NE handle to OTN node, to its NPR component NE id, to the
        // Ason_Ne. A missing node or NE ends in a NullPointerException, which mapCommand catches.
        Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
        logger.debug("FecUcbGetterMapper tpdata.getNeId() = {} ::NprNEID= {}", tpdata.getNeId(), nprNeId);
        Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId.intValue());
        logger.debug("FecUcbGetterMapper asonNe = {}", asonNe);
        // The NC name has the form "EML_<domain id>_SNA", so domain 3 gives "EML_3_SNA". The
        // target adapter name below is built the same way.
        tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");
        tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));

        messageContent.setTpName(tpName);

        // Direction defaults to "Both". Custom Ethernet Idle testing switches it to the helper's
        // BBE direction, and custom PSS PRBS testing to its custom BER direction. Non-custom
        // requests keep "Both".
        String direction = "Both";
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();

        logger.debug("optionalPmGetterMapper customServicetesting:" + req.isCustomServiceTesting());
        logger.debug("optionalPmGetterMapper supportedTestSignal:" + req.getSupportedTestSignal());

        if (req.isCustomServiceTesting() && (req.getSupportedTestSignal() != null
                && req.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))) {
            logger.debug("Enters for EthernetIdle");
            direction = ServiceTestingHelper.bbeDirection;
        } else if (req.isCustomServiceTesting() && (req.getSupportedTestSignal() != null
                && req.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))) {
            logger.debug("Enters for PSSPRBS");
            direction = ServiceTestingHelper.customberDirection;
        }
        logger.debug("optionalPmGetterMapper direction = {}", direction);
        
        // The additional info always holds exactly one entry named "retrieveParams". Its value is
        // set only for OptionalPmRetrieveCmd and left unset otherwise.
        GlobalDefs_NVSList_T nvsList=new GlobalDefs_NVSList_T();
        GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
        nvs.setName("retrieveParams");
        
        if (command instanceof OptionalPmRetrieveCmd) {
            nvs.setValue(retrieveParams);
        }          
                            
        nvsList.addGlobalDefs_NVSList_Telem(nvs);
        messageContent.setAdditionalInfo(nvsList);
        
        msg.setTPmgr_I_GetTPWithAdditionalInforqst(messageContent);

        // The whole message is passed as the single operation argument.
        Object[] args = { msg };
        logger.debug("args = {}", args);
        operCtx.setArgs(args);

        // Creating task
        Long taskId = serviceReq.getJobHandle();
        // The task is created under the request's job handle. Its details start as the fixed
        // "Retrieved Optional PM" text and its error reason is empty.
        String taskName = "";
        String taskDetails = "Retrieved Optional PM";
        String errorReason = "";
        String commandVerb = command.getCommandVerb();

        logger.info("Starting TaskInfo creation for commandVerb={} with taskId={}", commandVerb, taskId);

        // Construct Task Name
        if (command instanceof OptionalPmRetrieveCmd && commandVerb.endsWith("ZCmd")) {
            // The task name depends on the verb suffix: "ZCmd" gives the Z End form and "ACmd" the
            // A End form. Each embeds the NE IP address, NE version, trail id and TP name. tpdata
            // is non-null here because it was already dereferenced above.
            taskName = String.format(
                    "Measure Retrieve Optional PM - %s on Z End {NE:%s, version:%s, ID:%s, TpName:%s}",
                    commandVerb,
                    asonNe.getIpAddress(),
                    asonNe.getVersion(),
                    trailId,
                    tpdata != null ? tpdata.getTpName() : "N/A");
        } else if (command instanceof OptionalPmRetrieveCmd && commandVerb.endsWith("ACmd")) {
            taskName = String.format(
                    "Measure Retrieve Optional PM - %s on A End {NE:%s, version:%s, ID:%s, TpName:%s}",
                    commandVerb,
                    asonNe.getIpAddress(),
                    asonNe.getVersion(),
                    trailId,
                    tpdata != null ? tpdata.getTpName() : "N/A");
        } else {
            logger.warn("Command {} did not match Aend/Zend OptionalPmRetrieveCmd conditions", commandVerb);
        }

        logger.debug(
                "Creating TaskInfo \u2192 taskId={}, taskType={}, state={}, taskName='{}', taskDetails='{}', errorReason='{}'",
                taskId,
                JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS,
                taskName,
                taskDetails,
                errorReason);

        // When neither suffix matched, the blank name becomes "Optional PM Task - " plus the verb.
        if (taskName == null || taskName.isBlank()) {
            taskName = "Optional PM Task - " + commandVerb;
        }
        if (taskDetails == null || taskDetails.isBlank()) {
            taskDetails = "Optional PM measurement running.";
        }

        // Create Task in DB
        TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(
                taskId,
                JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS,
                taskName,
                taskDetails,
                errorReason
                );

        logger.debug("TaskInfo created successfully: {}", taskInfo);

        // The created task is stored on the command. mapSuccessResponse and mapFailedResponse read
        // it back with getInitialTaskInfo and update it through its handle.
        command.setInitialTaskInfo(taskInfo);

        // The adapter name equals the NC name built above, so the request is routed to that EML
        // adapter. A null additionalInfo map is replaced by an empty insertion-ordered map.
        TargetLocatorInfo target = new TargetLocatorInfo();
        target.adapterName = String.format("%s", "EML_" + asonNe.getEmlDomId() + "_SNA");
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<>();
        }

        command.setTargetLocator(target);
        if (logger.isDebugEnabled()) {
            logger.debug("Overrided Target Locator as:{} for requestId:{}", command.getTargetLocator().toString(),
                    requestId);
        }      

        logger.debug("Exiting buildXosRequest with trailid:{},tpdata:{}", trailId, tpdata);

    }

    /**
     * this method is used for mapping the successful response
     */
    @SuppressWarnings({ "unchecked", "rawtypes", "unused" })
    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        
        // Builds a completed response, keyed by the command id, from each XML string argument of
        // the reply. It then completes the task with details that list the PM values found.
        logger.debug("Enters here OptionalPmGetterMapper :: mapSuccessResponse: start");

        BasicCommandResponse resp = new BasicCommandResponse();
        resp.setCmdVerb(command.getCommandVerb());
        // A completion status of 1 is set before parsing, so the response counts as complete even
        // when no counters match.
        resp.setCompletionStatus(1);
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
        Object[] respObj = response.getOpResultArgs();
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();

        Map<String, OtnPmCountersData> pmCountersDataMap = req.getPmDataMap();

        logger.debug("Object Length : {}", respObj.length);
        // Each String argument is parsed as XML and written back into the same array slot.
        // Arguments of any other type are skipped.
        for (int i = 0; i < respObj.length; i++) {

            if (respObj[i] instanceof String) {
                String xosMsgStr = (String) respObj[i];
                LOG.debug("xosMsgStr  : {}", xosMsgStr);
                respObj[i] = convertFromXmlStringOrNull(xosMsgStr);

                Message_T responseObj = (Message_T) respObj[i];

                logger.debug("responseObj[i] = i={}OBj={}::{}", i, responseObj.getClass().getName(), responseObj);
                TPmgr_I_GetTPWithAdditionalInforesp_T tpResp = responseObj
                        .getTPmgr_I_GetTPWithAdditionalInforesp();

                // The reply is walked from TP to layered parameter list to each layer's name-value
                // list. Only names that are keys of the request's PM data map are copied into the
                // actual response. A name that appears in several layers keeps the value from the
                // last layer read.
                DsTPdata_TerminationPoint_T tp = tpResp.getTp();
                DsTPdata_LayeredParameterList_T layerParamList = tp.getTransmissionParams();
                // The loop is bounded by the list's element count, not by the array length.
                int lpCount = layerParamList.getDsTPdata_LayeredParameterList_TelemCount();
                DsTPdata_LayeredParameters_T[] lpArray = layerParamList.getDsTPdata_LayeredParameterList_Telem();
                for (int k = 0; k < lpCount; k++) {
                    DsTPdata_LayeredParameters_T lp = lpArray[k];
                    GlobalDefs_NameAndValueString_T nvsArray[] = lp.getTransmissionParams()
                            .getGlobalDefs_NVSList_Telem();
                    for (int j = 0; j < nvsArray.length; j++) {
                        logger.debug("name is {}", nvsArray[j].getName());
                        logger.debug("value is {}", nvsArray[j].getValue());
                        if (pmCountersDataMap.containsKey(nvsArray[j].getName())) {
                            resp.getActualResponse().put(nvsArray[j].getName(),nvsArray[j].getValue());
                        }                      
                    }
                    

                }

            }
        }

        // Update task details with response keys
        String taskDetails = updateTaskDetails(command);  // base details
        // This is the task created in buildXosRequest; its handle is used for the single
        // completion update below.
        TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();

        if (command instanceof OptionalPmRetrieveCmd) {
            Map<String, Object> responseMap = resp.getActualResponse();
            if (responseMap != null && !responseMap.isEmpty()) {
                // Each entry becomes "<display name> : <value>", joined with " :: " and prefixed
                // with " :: ". For example, group "G", type "M" and value 5, followed by key "K"
                // with no metadata and value 7, give "Optional PM :: G - M : 5 :: K : 7".
                String formattedResponse = "Optional PM " + responseMap.entrySet().stream()
                        .map(entry -> {
                            String key = entry.getKey();
                            Object value = entry.getValue();

                            String monType = null;
                            String pmGroup = null;

                            // Get metadata from pmCountersDataMap
                            if (pmCountersDataMap != null && pmCountersDataMap.containsKey(key)) {
                                OtnPmCountersData data = pmCountersDataMap.get(key);
                                monType = data.getPmMontype();
                                pmGroup = data.getPmGroup();
                            }

                            // Compose display name
                            StringBuilder displayNameBuilder = new StringBuilder();
                            // The display name is "group - type" when both are present, the group
                            // alone when the type is empty, the type alone when the group is
                            // empty, and otherwise the raw key.
                            if (pmGroup != null && !pmGroup.isEmpty()) {
                                displayNameBuilder.append(pmGroup);
                                if (monType != null && !monType.isEmpty()) {
                                    displayNameBuilder.append(" - ").append(monType);
                                }
                            } else if (monType != null && !monType.isEmpty()) {
                                displayNameBuilder.append(monType);
                            } else {
                                displayNameBuilder.append(key); // fallback to key
                            }

                            return displayNameBuilder.toString() + " : " + value;
                        })
                        .collect(Collectors.joining(" :: ", " :: ", "")); // prefix " :: "
                // The formatted list is appended to the suffix-based task details, and the task is
                // then written once as completed with that text.
                taskDetails += formattedResponse;
            }
        }

        // Single update of task info
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);

        logger.debug("OptionalPmGetterMapper :: mapSuccessResponse :: end {}", resp.getActualResponse().size());
        return resp;
    }

    /**
     * Returns the same fixed message whatever the response holds.
     */
    public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        logger.debug("OptionalPmGetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");
        return "GetTPWithAdditionalInfo is successful";
    }

    /**
     * this method is used for mapping the Failure response
     */
    @SuppressWarnings("rawtypes")
    @Override
    public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        // Starts from the base class's failed response and walks each trail of the request's trail
        // connection map. For each trail it updates the test tables and marks the task, parent
        // task and, once nothing is pending, the trail task and job as failed.
        logger.debug("Enters into OptionalGetterMapper.java:: mapFailedResponse enter");
        BasicCommandResponse resp = super.mapFailedResponse(command, response);
        // The clog message index starts at 1 and grows each time an abort is logged, so several
        // trails that abort in one call get indexes 1, 2, and so on.
        int msgIndex = 1;

        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        Map<Long, List<TPData>> connId = req.getTrailConnIdMap();

        logger.debug("OptionalGetterMapper processsing= {} ", connId);

        Long trailId = 0L;
        Long tunnelId = 0L;

        for (Map.Entry<Long, List<TPData>> entry : connId.entrySet()) {
            trailId = entry.getKey();
            logger.debug("trailId :{}", trailId);
            // The immediate server connections of the trail are read through their parent ids. The
            // first one whose rate equals 101 is stored in tunnelId and ends the scan.
            List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(trailId);

            for (int i = 0; i < serverIdListAll.size(); i++) {
                Long serverConnId = serverIdListAll.get(i).getParent();
                logger.debug("Processing serverId: {}", serverConnId);
                NetworkConnection serverConn = otnConnBrowser
                        .getNetworkConnectionById(serverConnId);
                int serverConnRate = serverConn.getConnRate();
                logger.debug("Connection rate for serverId {}: {}", serverConnId, serverConnRate);
                if (serverConnRate == 101) {
                    tunnelId = serverConnId;
                    break;
                }
            }
            String direction = "Both";
            TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
            // Task details come from the verb suffix; a verb ending in neither "ZEnd" nor "AEnd"
            // gives an empty string.
            String taskDetails = updateTaskDetails(command);

            String errorReason = resp.getErrorMessage();
            logger.debug("ERRORREASON FECUCB:{}", errorReason);
            if (trailId != null) {
                logger.debug("trail id fecucb  :{}", trailId);
            }
            // An error containing "NE is down" triggers an extra "Rx" failure update, in addition
            // to the update below. This check runs before "Unknown Error" is rewritten, so it sees
            // the raw message.
            if (errorReason != null && errorReason.contains("NE is down")) {
                stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectionId(), trailId,
                        "Rx", req.getSupportedTestSignal(), errorReason, req);
            }

            // "Unknown Error", matched in any case, is replaced by the helper's
            // NE-not-communicating text for the table update and the task error reason.
            if (errorReason != null && errorReason.equalsIgnoreCase("Unknown Error")) {
                errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
            }
            // A non-zero trail id updates the tables by connection id and trail id. FEC UCB and
            // Q-margin commands use the helper's BBE monitoring direction, normalised so that "rx"
            // becomes "Rx", while unrecognised values pass through unchanged. A zero trail id
            // falls back to the connect id and connection id.
            if (trailId != 0L) {
                if (command instanceof FecUcbRetInitZCmd || command instanceof FecUcbRetInitACmd
                        || command instanceof FecUcbRetrieveACmd || command instanceof FecUcbRetrieveZCmd
                        || command instanceof QmarginRetrieveACmd || command instanceof QmarginRetrieveZCmd) {
                    direction = stHelper.getBBEMonitoringDirection();

                    if ("Both".equalsIgnoreCase(direction)) {
                        direction = "Both";
                    } else if ("Rx".equalsIgnoreCase(direction)) {
                        direction = "Rx";
                    } else if ("Tx".equalsIgnoreCase(direction)) {
                        direction = "Tx";
                    }
                }
                logger.debug("entering update tables method for fecucb");
                stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectionId(), trailId, direction,
                        req.getSupportedTestSignal(), errorReason, req);

            } else {
                stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), req.getConnectionId(), direction,
                        req.getSupportedTestSignal(), errorReason, req);
            }

            // The task is marked failed with its details, its error reason is stored, and the
            // parent task gets a failure status.
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);

            commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);

            commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
                    JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

            // Only when no sibling task under the parent is still pending are the trail task
            // marked failed and the job aborted. The clog then records an error and is stopped as
            // failed.
            if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())) {

                commandJobUtil.updateTaskWithStatus(trailId,
                        JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                commandJobUtil.updateJobWithStatus(req.getJobId(),
                        JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
                // clog handling
                stValidator.updateClogEvent(req.getSessionId(), req.getRequestId(), String.valueOf(msgIndex++),
                        RequestType.Error, "Ethernet Idle Measurement is failed " + trailId,
                        new String[] { "Ethernet Idle Measurement validation failed" }, req.getIsUser());

                stValidator.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed,
                        req.getIsUser());
            }
        }

        logger.info("FecUcbGetterMapper.java:: mapFailedResponse end");
        return resp;

    }

    /**
     * Builds the base task details from the verb suffix, only for OptionalPmRetrieveCmd. A suffix
     * of "ZEnd" gives "Optional PM <verb> : Measure on Z End", and "AEnd" gives the A End form.
     * Other commands or suffixes give an empty string.
     */
    private String updateTaskDetails(AbstractCmd command) {
        logger.debug("Enters here in updateTaskDetails for command: {}",command);
        String taskDetails = "";
        if (command instanceof OptionalPmRetrieveCmd) {
            if (command.getCommandVerb().endsWith("ZEnd")) {
                taskDetails = "Optional PM " + command.getCommandVerb() + " : Measure on Z End";
            }
            if (command.getCommandVerb().endsWith("AEnd")) {
                taskDetails = "Optional PM " + command.getCommandVerb() + " : Measure on A End";
            }
        }
    
        return taskDetails;
    }

}
