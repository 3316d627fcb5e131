/*
 * Turns license actions (import and deploy, apply, delete, inventory sync) into command-framework
 * requests and handles their completion callback. A public entry point calls operate, which picks
 * a request verb. prepareData records a job row and a task row, then builds a calling context
 * holding the license list and an additionalInfo map. createAndStoreRequest creates and stores the
 * request, and sendRequest then triggers it. When the framework calls back requestCompleted, the
 * same additionalInfo keys are read back to find cards dropped during a sync. chkJobCompletion
 * then closes the job, publishes Modify/Create events and sets the user messages.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.licensing;

import com.belvevan.oms.common.jobs.DateUtil;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms1350.ason.util.AsonJobUtil;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.wdm.appserver.events.LicenseDetailsEventPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.license.LicenseDetailsUtil;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.otn.entities.LicenseDetails;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseDetailsAction;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseDetailsValidation;
import com.nokia.oms1350.wdm.cmd.licensing.CardDetailsWrapper;
import com.nokia.oms1350.wdm.cmd.licensing.CardLicenseCmdHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
@Qualifier("LicensingService")
public class LicensingService implements RequestCompletionCallback {

    private static final Logger logger = LoggerFactory.getLogger(LicensingService.class);
    /**
     * Internal operation names used as the switch keys in operate; each is mapped there to a
     * request verb such as SetCardLicenseReq.
     */
    private static final String CMD_APPLY_LICENSE = "applyLicense";
    private static final String CMD_DELETE_LICENSE = "deleteLicense";
    private static final String CMD_RETRIEVE_LICENSE_INFO = "retrieveLicense";
    /**
     * Job-name timestamp: day of week, month, day, time, zone and year, formatted in the JVM's
     * default locale and time zone.
     */
    private static final String DATE_PATTERN = "E MMM dd HH:mm:ss z yyyy";

    /**
     * Builds the CmdRequest for a verb in createAndStoreRequest, with this service registered as
     * the completion callback.
     */
    @Autowired
    @Qualifier("CommandRequestFactory")
    private CommandRequestFactory requestFactory;
    @Autowired
    @Qualifier("otnAsonJobUtil")
    private AsonJobUtil asonJobUtil;
    /**
     * Records the job and task rows in prepareData and marks them finished in chkJobCompletion.
     */
    @Autowired
    @Qualifier("pathSyncJobDAO")
    private PathSyncJobDAO jobDao;
    @Autowired
    private WdmI18nMessageFactory i18nFactory;
    @Autowired
    @Qualifier("licenseDetailsUtil")
    private LicenseDetailsUtil licenseDetailsUtil;
    /**
     * Package-private; it is only passed through to licenseDetailsUtil for publishing and for
     * handling removed cards.
     */
    @Autowired
    @Qualifier("licenseDetailsEventPublisher")
    LicenseDetailsEventPublisher licenseDetailsEventPublisher;
    @Autowired
    protected NEcacheIf nodeCache;

    /**
     * Records the job and task first so that their ids can go into the context. The framework
     * carries that context to requestCompleted, which reads the additionalInfo keys set here.
     */
    private CmdRequest prepareData(String commandReq, List<LicenseDetails> licenseDetailsList, Map<String, Object> additionalInfo, WdmOperation operation) {
        CmdRequest req = null;
        CmdRequestCallingContext context = new CmdRequestCallingContext();
        logger.debug("Command: {}", commandReq);

        long jobId = -1;
        long taskId = -1;
        jobId = jobDao.addJob(getJobDAODetails(JOB_LIST_DB_ENUMS.OBJECT_TYPE.LICENSE_MGMT.getText(), commandReq, operation.getClientName()));
        taskId = jobDao.addJobTask(getJobTaskDAODetails(jobId, commandReq));
        // A null map is replaced because keys are put into it below; a map passed by the caller is
        // modified in place.
        if(additionalInfo == null) {
            additionalInfo = new HashMap<>();
        }
        logger.debug("Setting context JobId : {} and TaskId : {}", jobId, taskId);
        context.setJobid(jobId);
        context.setJobtaskId(taskId);

        CardDetailsWrapper cdw = new CardDetailsWrapper();
        // For a null or empty list the wrapper's list stays unset, so chkJobCompletion sees no
        // original serials and classes every response serial as new.
        if (CollectionUtils.isNotEmpty(licenseDetailsList)) {
            cdw.setLicenseDetailsList(licenseDetailsList);
        }
        context.setObjectActedUpon(cdw);
        additionalInfo.put("operation", operation);
        // Snapshot of the serials sent, read back in requestCompleted both to find removed cards
        // and as the fallback when the response map is empty.
        additionalInfo.put("serialNumbersOfLicenseDetailsForSNARequest", licenseDetailsUtil.getSerialNumbersFromLicenseDetails(licenseDetailsList));
        Map<String, Boolean> licenseDetailsSerialNumberToStatusMap = new HashMap<String, Boolean>();
        // Put here empty; requestCompleted reads this same map instance under "respListMap" as the
        // per-serial result (true for success).
        additionalInfo.put("respListMap", licenseDetailsSerialNumberToStatusMap); //from NE response
        context.setAdditionalInfo(additionalInfo);
        // Passing this as the callback is what routes completion to requestCompleted.
        req = createAndStoreRequest(context, commandReq, this);
        return req;
    }

    /**
     * Task name and details are both the request verb; the status is stored as the INPROGRESS
     * ordinal and the run id is fixed at 1. Any exception is logged, and the partly filled DAO is
     * still returned.
     */
    private JobTaskDAO getJobTaskDAODetails(long jobHandle, String taskName) {
        JobTaskDAO jobTaskDetails = new JobTaskDAO();
        try {
            jobTaskDetails.setJobHandle(jobHandle);
            jobTaskDetails.setStartTime(getTime());
            jobTaskDetails.setTaskName(taskName);
            jobTaskDetails.setTaskStatus(JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
            jobTaskDetails.setTaskDetails(taskName);
            jobTaskDetails.setRunId(1L);
        } catch (Exception e) {
            logger.error("Exception is :", e);
        }
        return jobTaskDetails;
    }

    /**
     * Job type defaults to SYNC and becomes ACTIVATE for SetCardLicenseReq or DELETE for
     * DeleteCardLicenseReq, so GetCardLicenseReq stays SYNC. Enum values are stored as ordinals,
     * so reordering those enums changes what is written. A null user is recorded as "otn".
     */
    private JobDAO getJobDAODetails(String jobName, String commandReq, String user) {
        JobDAO jobDetails = new JobDAO();
        String newJobName = jobNameWithDate(jobName);
        jobDetails.setName(newJobName);
        int ordinal = JOB_LIST_DB_ENUMS.JOB_TYPE.SYNC.ordinal();
        if (commandReq.equalsIgnoreCase("SetCardLicenseReq")) {
            ordinal = JOB_LIST_DB_ENUMS.JOB_TYPE.ACTIVATE.ordinal();
        } else if (commandReq.equalsIgnoreCase("DeleteCardLicenseReq")) {
            ordinal = JOB_LIST_DB_ENUMS.JOB_TYPE.DELETE.ordinal();
        }
        jobDetails.setJobType(ordinal);
        jobDetails.setObjectType(JOB_LIST_DB_ENUMS.OBJECT_TYPE.LICENSE_MGMT.ordinal());
        jobDetails.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
        jobDetails.setCreateTime(getTime());
        jobDetails.setDescription(commandReq);
        jobDetails.setLastModificationTIme(getTime());
        jobDetails.setUserName(user == null ? "otn" : user);
        return jobDetails;
    }

    /**
     * A new SimpleDateFormat is made on each call because that class is not thread-safe.
     */
    private String jobNameWithDate(String jobName) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        return jobName + " - " + sdf.format(date);
    }

    /**
     * Called separately for each timestamp, so create and last-modification times can differ
     * slightly.
     */
    private long getTime() {
        Date dt = new Date();
        long utcTime = DateUtil.fromServerDateToUTCLong(dt);
        logger.debug("Returning currentTime = {}", utcTime);
        return utcTime;
    }

    /**
     * Parses the "licenseInfoStr" entry and validates it, then saves only the VALID group with the
     * IMPORT action. When "deployNow" is "true" (any case), it sends an apply request with that
     * same group, even if it is null or empty. The whole validation map is returned so the caller
     * can report the entries that were rejected.
     */
    public Map<LicenseDetailsValidation, List<LicenseDetails>> updateAndApplyLicense(Map<String, String> licenseInfoM, WdmOperation operation) {
        List<LicenseDetails> licenseDetails = new ArrayList<>();
        licenseDetailsUtil.parseASLMLicenseDetails(licenseDetails, licenseInfoM.get("licenseInfoStr"));
        Map<LicenseDetailsValidation, List<LicenseDetails>> licenseDetailsMap = LicenseDetailsValidator.validateLicenseDetails(licenseDetails);
        List<LicenseDetails> validatedlicenseDetails = licenseDetailsMap.get(LicenseDetailsValidation.VALID);
        if (CollectionUtils.isNotEmpty(validatedlicenseDetails)) {
            licenseDetailsUtil.saveLicenseDetails(validatedlicenseDetails, LicenseDetailsAction.IMPORT);
        }
        if ("true".equalsIgnoreCase(licenseInfoM.get("deployNow"))) {
            operate(CMD_APPLY_LICENSE, validatedlicenseDetails, null, operation);
        }
        return licenseDetailsMap;
    }

    /**
     * An unknown name throws before prepareData runs, so no job or task row is written for it.
     */
    private void operate(String cmdString, List<LicenseDetails> licenseDetailsList, Map<String, Object> additionalInfo, WdmOperation operation) {
        CmdRequest request = null;
        switch (cmdString) {
            case CMD_APPLY_LICENSE:
                request = prepareData("SetCardLicenseReq", licenseDetailsList, additionalInfo, operation);
                break;
            case CMD_DELETE_LICENSE:
                request = prepareData("DeleteCardLicenseReq", licenseDetailsList, additionalInfo, operation);
                break;
            case CMD_RETRIEVE_LICENSE_INFO:
                request = prepareData("GetCardLicenseReq", licenseDetailsList, additionalInfo, operation);
                break;
            default:
                throw new RuntimeException("Invalid Operation");
        }
        if (request != null) {
            sendRequest(request);
        }
    }

    /**
     * The context gets the working request before it is stored, so the stored state can refer back
     * to it. storeRequest and executeDoWrite prepare the request, and nothing is triggered until
     * sendRequest calls commitDoWrite. The cast assumes the factory returns an AbstractCmdRequest;
     * any other implementation throws ClassCastException.
     */
    public CmdRequest createAndStoreRequest(CmdRequestCallingContext context, String reqName, RequestCompletionCallback callback) {
        CmdRequest request = requestFactory.create(reqName, context, callback);
        context.setWorkingRequest(request);
        logger.debug("Request Generated:{} ID = {}", request.getRequestVerb(), request.getRequestId());
        logger.debug("Number of groups : {}", request.getCommandGroups().size());
        request.storeRequest();
        request.executeDoWrite();
        AbstractCmdRequest req = (AbstractCmdRequest) request;
        req.getStorageMgr().store(req.getRequestEntity());
        return request;
    }

    public void sendRequest(CmdRequest request) {
        logger.debug("Triggering command via command framework");
        request.commitDoWrite();
    }

    @SuppressWarnings("unchecked")
	public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx) {
        logger.debug("Request Completed for : {}", request.getRequestVerb());
        Map<String, Object> additionalInfo = ctx.getAdditionalInfo();
        logger.debug("Inside requestCompleted :: service , execStatus = {}", request.getExecutionStatus());
        Object object = additionalInfo.get("operation");
        CardDetailsWrapper cdw = (CardDetailsWrapper) ctx.getObjectActedUpon();
        WdmOperation operation = (WdmOperation) object;
        Map<String, Boolean> respListMap = getMapFromAdditionInfo("respListMap", additionalInfo);
        List<String> toDeleteSerialsList = new ArrayList<String>();
        if (request.getExecutionStatus() == 1 && "syncInventory".equals(operation.getServiceName()) && respListMap != null) {
            // This is stored in prepareData as whatever getSerialNumbersFromLicenseDetails
            // returns, and read as a map here. Only its keys are used.
            Map<String, Boolean> serialNumberListMapBeforeSNARequest = getMapFromAdditionInfo("serialNumbersOfLicenseDetailsForSNARequest", additionalInfo);
            List<String> originalSerialNumberList = new ArrayList<String>();
            originalSerialNumberList.addAll(serialNumberListMapBeforeSNARequest.keySet());
            if (originalSerialNumberList.size() > respListMap.size()) {
                toDeleteSerialsList.addAll(originalSerialNumberList);
                toDeleteSerialsList.removeAll(respListMap.keySet());
            }
        }

        // An empty response map falls back to the snapshot of sent serials, so each requested
        // serial still gets a message. If that snapshot is also empty, chkJobCompletion reports no
        // change.
        if ((respListMap.size() > 0)) {
            chkJobCompletion(operation, cdw, ctx, respListMap, request.getExecutionStatus());
        } else {
            //indicates no license _Details present in NE response
            Map<String, Boolean> serialNumberListMapBeforeSNARequest = getMapFromAdditionInfo("serialNumbersOfLicenseDetailsForSNARequest", additionalInfo);
            chkJobCompletion(operation, cdw, ctx, serialNumberListMapBeforeSNARequest, request.getExecutionStatus());
        }
        // Removed cards are handled only after the job has been closed and its events published.
        if (toDeleteSerialsList.size() > 0) {
            licenseDetailsUtil.handleRemovedCards(toDeleteSerialsList, nodeCache, licenseDetailsEventPublisher);
        }
    }

    @SuppressWarnings("unchecked")
	private Map<String, Boolean> getMapFromAdditionInfo(String mapKey, Map<String, Object> additionalInfo) {
        Object obj = additionalInfo.get(mapKey);
        Map<String, Boolean> respListMap = new HashMap<>();
        if (obj != null) {
            logger.debug("Inside getMapFromAdditionInfo :: object is not null, for key {}", mapKey);
            respListMap = (Map<String, Boolean>) obj;
        }
        return respListMap;
    }

    /**
     * Completion hook that only logs.
     */
    public void handlePostCompletion(CmdRequestCallingContext ctx) {
        logger.debug("Inside handlePostCompletion :: service");
    }

    /**
     * Each response entry produces one message, with its serial as the parameter and key variant 1
     * for true or 2 for false. Any false entry makes the user-activity status a failure. For
     * syncInventory the reported status follows reqStatus == 1 instead. Successful serials, plus
     * failed ones for apply operations, go to Modify if they were in the request's license list,
     * otherwise to Create. Example: applyLicense with request list [A] and response {A:true,
     * B:false} gives status failure, A as Modify and B as Create.
     */
    public void chkJobCompletion(WdmOperation operation, CardDetailsWrapper cdw, CmdRequestCallingContext ctx, Map<String, Boolean> neRespListMap, int reqStatus) {
        logger.debug("Inside chkJobCompletion :: service{}", neRespListMap.size());
        String serviceName = operation.getServiceName();
        // Apply operations are identified by service name, and they publish events even for
        // serials that failed.
        boolean isApplyLicenseOperation = "applyLicense".equals(serviceName) || "uploadAndApplyLicense".equals(serviceName);
        List<String> updateSerialNumberList = new ArrayList<>();
        List<String> originalSerialNumberList = new ArrayList<>();
        List<String> newSerialNumberList = new ArrayList<>();
        if (cdw != null && CollectionUtils.isNotEmpty(cdw.getLicenseDetailsList())) {
            for (LicenseDetails licenseDetail : cdw.getLicenseDetailsList()) {
                originalSerialNumberList.add(licenseDetail.getSerialNumber());
            }
        }

        List<OtnI18nMessage> otnI18nMessageList = new ArrayList<>();
        boolean userActivityStatus = true;
        // The job and task rows are only updated on this branch; an empty map leaves them as they
        // were written in prepareData.
        if (!org.springframework.util.CollectionUtils.isEmpty(neRespListMap)) {
            Boolean resp = true;
            for (Map.Entry<String, Boolean> entry : neRespListMap.entrySet()) {
                resp = entry.getValue();
                String[] params = new String[1];
                params[0] = entry.getKey();
                logger.debug("Inside chkJobCompletion param value:: {} status:: {}", params[0], resp);
                if (resp == false) {
                    userActivityStatus = resp;
                }
                String messageKey = licenseDetailsUtil.getMessageKey(operation, resp ? 1 : 2);
                OtnI18nMessage message = i18nFactory.otnI18nMessage(messageKey, params);
                if (message.getMessageParams() != null && message.getMessageParams().length > 0) {
                    logger.debug("Inside chkJobCompletion param value::{}", message.getMessageParams()[0]);
                } else {
                    logger.debug("Inside chkJobCompletion param value is null");
                }
                logger.debug("Inside chkJobCompletion message value::{}", message.getMessage());
                otnI18nMessageList.add(message);

                if (resp || isApplyLicenseOperation) {
                    if (originalSerialNumberList.contains(entry.getKey())) {
                        updateSerialNumberList.add(entry.getKey());
                    } else {
                        newSerialNumberList.add(entry.getKey());
                    }
                }
            }

            logger.debug("Inside chkJobCompletion :: service after for loop:: {}", otnI18nMessageList.size());
            //Update the job status in database
            jobDao.updateJobTaskWithStatus(ctx.getJobtaskId(), ("syncInventory".equalsIgnoreCase(serviceName) ? reqStatus == 1 : userActivityStatus) ? JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal() : JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(), CardLicenseCmdHelper.fromServerDateToUTCLong(new Date()));
            // The job state is always COMPLETED here; success or failure is carried only by the
            // task status set just above.
            jobDao.updateJobWithStatus(ctx.getJobid(), JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal(), CardLicenseCmdHelper.fromServerDateToUTCLong(new Date()), 0L);
            logger.debug("Inside chkJobCompletion :: before publishToChannel");
            //publish
            publishToChannel(updateSerialNumberList, newSerialNumberList);
            logger.debug("Inside chkJobCompletion :: After publishToChannel");
        } else {
            // No entries to report counts as success, except for syncInventory, where the status
            // below still follows reqStatus.
            userActivityStatus = true;
            OtnI18nMessage message = i18nFactory.otnI18nMessage("I18N_LICENSE_SYNC_SUCCESS_NO_CHANGE");
            otnI18nMessageList.add(message);
        }

        if (CollectionUtils.isNotEmpty(otnI18nMessageList)) {
            logger.debug("Inside chkJobCompletion :: setUserActivityLog");
            // Uses the same success rule as the task status above, passing 1 for success and 2 for
            // failure.
            licenseDetailsUtil.setResponseStatus(operation, ("syncInventory".equalsIgnoreCase(serviceName) ? reqStatus == 1 : userActivityStatus) ? 1 : 2);
            licenseDetailsUtil.setOperationMessage(otnI18nMessageList.toArray(new OtnI18nMessage[otnI18nMessageList.size()]), operation);
        }
    }

    /**
     * Reloads stored details by serial and expands them with nodeCache, then publishes each
     * resulting map. Serials that were in the request are sent as "Modify", others as "Create".
     */
    private void publishToChannel(List<String> updateSerialNumberList, List<String> newSerialNumberList) {
        if (CollectionUtils.isNotEmpty(updateSerialNumberList)) {
            List<LicenseDetails> licenseDetails = licenseDetailsUtil.getLicenseDetailsBySerialNumber(updateSerialNumberList);
            List<Map<String, Object>> retListMap = licenseDetailsUtil.getAllLicenseDetailsMap(licenseDetails, nodeCache);
            for (Map<String, Object> retMap : retListMap) {
                licenseDetailsUtil.publishToChannel(retMap, "Modify", licenseDetailsEventPublisher);
            }
        }
        if (CollectionUtils.isNotEmpty(newSerialNumberList)) {
            List<LicenseDetails> licenseDetails = licenseDetailsUtil.getLicenseDetailsBySerialNumber(newSerialNumberList);
            List<Map<String, Object>> retListMap = licenseDetailsUtil.getAllLicenseDetailsMap(licenseDetails, nodeCache);
            for (Map<String, Object> retMap : retListMap) {
                licenseDetailsUtil.publishToChannel(retMap, "Create", licenseDetailsEventPublisher);
            }
        }
    }

    /**
     * Only "deleteLicense" (any case) selects delete; any other opName applies the licenses. The
     * licenses are loaded from storage by serial before the request is built.
     */
    public void applyOrDeleteLicense(List<String> licenseSerialsList, String opName, WdmOperation operation) {
        List<LicenseDetails> licenseDetailsList = null;
        licenseDetailsList = licenseDetailsUtil.getLicenseDetailsBySerialNumber(licenseSerialsList);
        String oprName = CMD_APPLY_LICENSE; //applyLicense
        if ("deleteLicense".equalsIgnoreCase(opName)) {
            oprName = CMD_DELETE_LICENSE;
        }
        operate(oprName, licenseDetailsList, null, operation);
    }

    public void syncLicenseInventory(WdmOperation operation) {
        // Sends GetCardLicenseReq for every stored license, so the job is recorded as SYNC. The
        // operation's service name decides how requestCompleted handles removed cards.
        operate(CMD_RETRIEVE_LICENSE_INFO, licenseDetailsUtil.getAllLicenseDetails(), null, operation);
    }

    public Map<String, List<LicenseDetails>> deleteFromInventory(List<String> li) {
        // Changes only the stored inventory; no command is sent and no job is recorded.
        return licenseDetailsUtil.updateOrDelete(li);
    }

    /**
     * Returns the stored details for the given serials without sending any command.
     */
    public Object retrieveRMA(List<String> licenseSerialsList) {
        List<LicenseDetails> licenseDetailsList = null;
        licenseDetailsList = licenseDetailsUtil.getLicenseDetailsBySerialNumber(licenseSerialsList);
        return licenseDetailsList;
    }

}
