/*
 * Starts an asynchronous command-framework request that reads OTDR profile parameters from one
 * network element and tracks it as a sync job. Each public entry point resolves the element's EML
 * domain and NE ids and adds a job with an in-progress job task. It then puts the request id, and
 * for client calls the HTTP session, into the calling context. Finally it builds the request with
 * this object as its completion callback, stores it and executes it. When the framework calls
 * requestCompleted, the job task is closed as success or failure, and client replies go out only
 * if a session id was recorded. handlePostCompletion later passes the profile get result to
 * OtdrScanService through a fast-scan map.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms.common.jobs.DateUtil;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms1350.ason.util.AsonJobUtil;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.belvevan.oms1350.commonweb.SessionDetails;
import com.belvevan.oms1350.commonweb.interfaces.UserSecurity;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.Cmd;
import com.nokia.oms.cmd.CmdGroup;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * Responsible for Invoking OTDR profile
 * 
 */
@Component("OtdrProfileGetterHelper")
public class OtdrProfileGetterHelper implements RequestCompletionCallback {

    private static final Logger logger = LoggerFactory.getLogger(OtdrProfileGetterHelper.class);

    @Autowired
    @Qualifier("CommandRequestFactory")
	private CommandRequestFactory requestFactory;

    @Autowired
    private OtnNodeUtil otnNodeUtil;

	@Autowired
    private MultipleRepliesFactory multipleRepliesFactory;
    
    @Autowired
    @Qualifier("otnAsonJobUtil")
    private AsonJobUtil asonJobUtil;

    /**
     * Keys into the context's additional-info map. SESSIONID equals the literal "SessionId" that
     * prepareContextWithSession writes, which is how requestCompleted finds the client session to
     * reply to.
     */
    private static final String REQUESTID = "RequestId";
    private static final String SESSIONID = "SessionId";

    /**
     * Adds the job and job task rows when a request starts, and updates the task status by job id
     * when it completes.
     */
    @Autowired
    @Qualifier("pathSyncJobDAO")
    private PathSyncJobDAO jobDao;

    @Autowired
    private UserSecurity secBean;
    
    @Autowired
    private OtdrScanService otdrScanService;

    /**
     * Pattern for the timestamp appended to job names. It has second precision and uses the
     * server's default locale and time zone.
     */
    private static final String DATE_PATTERN = "E MMM dd HH:mm:ss z yyyy";
    
    /**
     * The below method creates the context and invokes the request.
     * 
     * @param neId
     * @return CmdRequest
     */
    @Transactional(readOnly = false, value="otnAsonTransactionManager", propagation= Propagation.REQUIRED, isolation=Isolation.READ_COMMITTED)
    public CmdRequest getOtdrProfileParams(long neId, HttpServletRequest req, String reqId) {
        // Runs in an otnAsonTransactionManager transaction, joining one already open (REQUIRED),
        // so the job rows and the stored request are written in the same transaction at
        // READ_COMMITTED.
        CmdRequest cmdRequest = null;

        // Prepare the context
        CmdRequestCallingContext context = prepareContextWithSession(neId, req, reqId);

        // Prepare the request and save(store)
        cmdRequest = createAndStoreRequest(context, this);

        // The returned request has already been stored and executed. Its outcome arrives later
        // through requestCompleted.
        logger.debug("Returning from getOtdrProfileParams{},RequestId:{} ",cmdRequest, cmdRequest.getRequestId());
        return cmdRequest;
    }

    /**
     * Prepares the context for the request to be invoked
     * 
     * @param neId
     * @param reqId
     * @param req
     * @return CmdRequestCallingContext
     */
    private CmdRequestCallingContext prepareContext(long neId, String reqId, HttpServletRequest req) {
        // Client-call variant: the HTTP request is passed on only so the job can record the
        // calling user.
        CmdRequestCallingContext context = new CmdRequestCallingContext();

        OtdrProfileGetRequestData otdrProfileReqData = new OtdrProfileGetRequestData();
        otdrProfileReqData.setNprComponentNeId(neId);

        // fetch Ason-Ne
        Ason_Ne sourceAsonNe = otnNodeUtil.getEmlByNprcomponentId(neId);
        // Narrows the EML ids to int. The lookup must return an Ason_Ne with both ids set, because
        // intValue is called on them directly.
        otdrProfileReqData.setEmlDomId(sourceAsonNe.getEmlDomId().intValue());
        otdrProfileReqData.setEmlNeId(sourceAsonNe.getEmlNeId().intValue());

        // The command reads this data object and later holds its per-NE response strings, which
        // requestCompleted collects.
        context.setObjectActedUpon(otdrProfileReqData);

        // add job and job task
        long jobId = -1;
        long taskId = -1;
        String jobDetail = "OTDR Profiles Sync";

        // The job name gets a timestamp suffix, while the plain detail text is used both as the
        // job description and as the task details.
        jobId = jobDao.addJob(getJobDAODetails("OTDR Profiles Sync", jobDetail, req));
        // Links the task to the job through the id returned by addJob, so the job row must be
        // added first.
        taskId = jobDao.addJobTask(getJobTaskDAODetails(jobId, jobDetail));

        context.setJobid(jobId);
        context.setJobtaskId(taskId);

        Map<String, Object> map = context.getAdditionalInfo();
        // requestCompleted reads this request id back as the correlation id for client replies.
        map.put(REQUESTID, reqId);

        context.setAdditionalInfo(map);

        return context;
    }

    /**
     * Builds a SYNC job for the OTDR custom profile object type, starting in the INPROGRESS state.
     * Create and modification times come from two separate getTime calls, so they can differ
     * slightly.
     */
    private JobDAO getJobDAODetails(String jobName, String jobDetail, HttpServletRequest req) {
        JobDAO jobDetails = new JobDAO();
        String newJobName = jobNameWithDate(jobName);
        jobDetails.setName(newJobName);
        jobDetails.setJobType(JOB_LIST_DB_ENUMS.JOB_TYPE.SYNC.ordinal());
        jobDetails.setObjectType(JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTDR_CUSTOM_PROFILE.ordinal());
        jobDetails.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
        jobDetails.setCreateTime(getTime());
        jobDetails.setDescription(jobDetail);
        jobDetails.setLastModificationTIme(getTime());
        // The user name is set only when there is an HTTP request. The session's client id is
        // used, or "Unknown" when the security bean returns no details for the session.
        if (req != null) {
            String remoteUser = "";
            HttpSession httpSession = req.getSession();
            SessionDetails userSessionDetail = secBean.getUserDetails(httpSession);
            if (userSessionDetail != null)
                remoteUser = userSessionDetail.getClientId();
            else
                remoteUser = "Unknown";
            jobDetails.setUserName(remoteUser);

        }

        return jobDetails;
    }

    private String jobNameWithDate(String jobName) {
        Date date = new Date();
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe, and
        // this component can be called concurrently.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);

        return jobName + " - " + sdf.format(date);
    }

    /**
     * @return the current server time converted to UTC
     */
    private long getTime() {
        Date dt = new Date();
        // DateUtil converts the server-local time to a UTC epoch value, so job and task times are
        // stored in UTC.
        long utcTime = DateUtil.fromServerDateToUTCLong(dt);
        logger.debug("Returning currentTime = {}", utcTime);
        return utcTime;
    }

    /**
     * @param jobHandle
     * @param taskDeatil
     * @return the in-progress job task for the given job
     */
    private JobTaskDAO getJobTaskDAODetails(long jobHandle, String taskDeatil) {
        // The task always starts as run 1 in INPROGRESS. Any exception from the setters is logged,
        // and the partly filled task is still returned and added.
        JobTaskDAO jobTaskDetails = new JobTaskDAO();
        try {
            jobTaskDetails.setJobHandle(jobHandle);
            jobTaskDetails.setStartTime(getTime());
            jobTaskDetails.setTaskName("OTDR Profile");
            jobTaskDetails.setTaskStatus(JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
            jobTaskDetails.setTaskDetails(taskDeatil);
            jobTaskDetails.setRunId(1);
        }
        catch (Exception e) {
            logger.error("Exception is :", e);
        }
        return jobTaskDetails;

    }

    /**
     * Invokes the command framework
     * 
     * @param context
     * @return CmdRequest
     */
    private CmdRequest createAndStoreRequest(CmdRequestCallingContext context, RequestCompletionCallback callback) {

        logger.debug("inside createAndStoreRequest :: requestFactory= {} ", requestFactory);

        // The verb "OtdrProfileGetterRequest" selects the request definition in the factory. The
        // callback receives requestCompleted when execution ends.
        CmdRequest request = requestFactory.create("OtdrProfileGetterRequest", context, callback);

        logger.debug("REQ :: {}", request);
        // Assumes the created request has at least one command group whose first command is an
        // AbstractCmd. Only that first command's configured timeout is set to 0.
        AbstractCmd absCmd = (AbstractCmd) request.getCommandGroups().get(0).getCommands().get(0);
        absCmd.getCommandConfig().timeout = 0;
        logger.debug("New Timeout value after setting::: {} ", absCmd.getCommandConfig().timeout);
        // Keeps the request on the context so handlePostCompletion can read its execution status
        // through getWorkingRequest.
        context.setWorkingRequest(request);

        logger.debug("Request Generated: {} ID = {}", request.getRequestVerb(), request.getRequestId());

        logger.debug("Number of groups : {} ", request.getCommandGroups().size());

        logger.debug("Invoking store request ");
        request.storeRequest();
        logger.debug("Store request completed ");
        logger.debug("Invoking executeDoWrite ");
        request.executeDoWrite();
        logger.debug("executeDoWrite completed");

        // Requires the factory to return an AbstractCmdRequest, which exposes the storage manager
        // and request entity.
        AbstractCmdRequest req = (AbstractCmdRequest) request;
        logger.debug("req obj = {} ", req.getRequestId());

        logger.debug("Invoking Store on Request mgr ");
        // Stores the request entity again after executeDoWrite, so changes made to it by that call
        // are saved as well.
        req.getStorageMgr().store(req.getRequestEntity());

        logger.debug("Store on Request mgr completed ");
        logger.debug("Returning {} ", request.getRequestId());

        return request;
    }

    @Override
    public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx) {
        logger.debug("Inside requestCompleted :: service:: {}", request.getExecutionStatus());

        // Try to get the session Id, if exists
        String sessionId = null;
        // A session id is present only for contexts built by prepareContextWithSession with a
        // non-null HTTP request. For system syncs it is null, and no client replies are sent.
        if (ctx.getAdditionalInfo().containsKey(SESSIONID)) {
            sessionId = (String) ctx.getAdditionalInfo().get(SESSIONID);
        }
        String requestId = (String) ctx.getAdditionalInfo().get(REQUESTID);
        
        RequestStatus clogStatus;
        int taskStatus;
        // execution status 1 means the request succeeded
        if (request.getExecutionStatus() == 1) {
            clogStatus = RequestStatus.Success;
        	taskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal();
        } else {
            clogStatus = RequestStatus.Failed;
            taskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal();
        }
        
        // updating asonJobUtil and jobtask status table after task completion.
        jobDao.updateJobTaskWithStatusByJobId(ctx.getJobid(),taskStatus, getTime());
        // Applied with the same job id whether the request succeeded or failed.
        asonJobUtil.updateAsonJob(ctx.getJobid(), 4);
		
        // A LinkedHashSet keeps first-seen order and drops repeated response strings across
        // commands. For example, responses ["A SUCCESS","B failed"] and ["A SUCCESS"] give two
        // messages, numbered 1 and 2.
        Set<String> neRespList = new LinkedHashSet<>();
        CmdGroup cmdGroup = request.getCommandGroups().get(0);
        List<Cmd> cmdList = cmdGroup.getCommands();
        for (Cmd cmd: cmdList) {
        	OtdrProfileGetRequestData changeReq = (OtdrProfileGetRequestData) cmd.getObjectActedUpon();
        	neRespList.addAll(changeReq.getRespList());
        }
        
        // Responding with Clog
        if (sessionId != null) {
           int msgIndex = 1;
        	for (String resp : neRespList) {
        		// Case-insensitive substring test: "Profile sync success" becomes Info, while any
        		// text without "SUCCESS" becomes Error.
        		final RequestType reqType = (resp.toUpperCase().contains("SUCCESS"))
    				? RequestType.Info : RequestType.Error;
        		multipleRepliesFactory.createIntermediateMessage(sessionId, requestId,
        				String.valueOf(msgIndex++), reqType, resp, new String[] {});
        	}
        	// Sent after all intermediate messages, carrying the overall status taken from the
        	// request's execution status.
        	multipleRepliesFactory.createStopOpMessage(sessionId, requestId, clogStatus);
        }
    }
    
    /**
     * Acts only for fast scans, matched case-insensitively, so "fastscan" also qualifies. In that
     * case the context must hold a map under "FastScanMap", and that same map is updated in place
     * and handed to the scan service.
     */
    public void handlePostCompletion(CmdRequestCallingContext ctx) {
        String scanType = (String) ctx.getAdditionalInfo().get("scanType");
        if (scanType != null && !scanType.isBlank() && "FASTSCAN".equalsIgnoreCase(scanType)) {
            Map<String, Object> notifEventDataMapIn = (Map<String, Object>) ctx.getAdditionalInfo().get("FastScanMap");
            // A missing flag is treated as false, and then nothing is forwarded.
            boolean profileNotSetOnOtdrPack = notifEventDataMapIn.get("profileValueNotSetOnOTDRPack") != null ?
                    (Boolean)notifEventDataMapIn.get("profileValueNotSetOnOTDRPack") : false;
            if (profileNotSetOnOtdrPack) {
                CmdRequest request = ctx.getWorkingRequest();
                if (request != null) {
                    AbstractCmdRequest acr = (AbstractCmdRequest) request;
                    String profileGetterStatus = acr.getRequestStatusString();
                    logger.debug("profile get status:{} ", profileGetterStatus);
                    String profileGetStatus = null;
                    // 1 = succeeded, -2 = execution failed, otherwise keep the request's own status text
                    if (request.getExecutionStatus() == 1) {
                        profileGetStatus = "SUCCESS";
                        notifEventDataMapIn.put("profileGetStatus", profileGetStatus);
                    } else if (request.getExecutionStatus() == -2) {
                        profileGetStatus = "FAIL";
                        notifEventDataMapIn.put("profileGetStatus", profileGetStatus);
                    }
                    else {
                        notifEventDataMapIn.put("profileGetStatus", profileGetterStatus);
                    }
                }
                // Called even when the context has no working request, in which case the map keeps
                // whatever "profileGetStatus" it already held.
                otdrScanService.setProfileParamAfterSync(notifEventDataMapIn);
            }
        }
        logger.debug("handlePostCompletion() profile sync completed");
	}

    /**
     * The below method extracts the HTTP Session from the request and prepares the context
     * 
     * @param neId
     * @param req
     * @param reqId
     * @return CmdRequestCallingContext
     */
    private CmdRequestCallingContext prepareContextWithSession(long neId, HttpServletRequest req, String reqId) {
    	
        // Builds the same context as the client-call prepareContext, then adds the HttpSession and
        // its id. getSession creates a session if the request has none.
        CmdRequestCallingContext context = prepareContext(neId, reqId, req);
        Map<String, Object> map = context.getAdditionalInfo();
        if (req != null) {
            map.put("session", req.getSession());
            map.put("SessionId", req.getSession().getId());
        }

        context.setAdditionalInfo(map);

        return context;
    }

    /**
     * The below method creates the context and invokes the request.
     * 
     * @param neId
     * @return CmdRequest
     */
    @Transactional(readOnly = false, value="otnAsonTransactionManager", propagation= Propagation.REQUIRED, isolation=Isolation.READ_COMMITTED)
    public CmdRequest otdrProfileParamsSync(long neId, String reqId) {
        // System-triggered variant: the job is recorded under user "System", and with no session
        // id the completion sends no client replies.
        CmdRequest cmdRequest = null;

        // Prepare the context
        CmdRequestCallingContext context = prepareContext(neId, reqId);

        // Prepare the request and save(store)
        cmdRequest = createAndStoreRequest(context, this);
        logger.debug("Returning from getOtdrProfileParams cmdRequest:{}, requestId:{}",cmdRequest, cmdRequest.getRequestId());
        return cmdRequest;
    }

    /**
     * Prepares the context for the request to be invoked
     * 
     * @param neId
     * @param reqId
     * @return CmdRequestCallingContext
     */
    private CmdRequestCallingContext prepareContext(long neId, String reqId) {

        // Same steps as the client-call overload, except the job is built without an HTTP request.
        CmdRequestCallingContext context = new CmdRequestCallingContext();

        OtdrProfileGetRequestData otdrProfileReqData = new OtdrProfileGetRequestData();
        otdrProfileReqData.setNprComponentNeId(neId);

        // fetch Ason-Ne
        Ason_Ne sourceAsonNe = otnNodeUtil.getEmlByNprcomponentId(neId);
        otdrProfileReqData.setEmlDomId(sourceAsonNe.getEmlDomId().intValue());
        otdrProfileReqData.setEmlNeId(sourceAsonNe.getEmlNeId().intValue());

        context.setObjectActedUpon(otdrProfileReqData);

        // add job and job task
        long jobId = -1;
        long taskId = -1;

        String jobDetail = "OTDR Profiles Sync";

        jobId = jobDao.addJob(getJobDAODetails("OTDR Profiles Sync", jobDetail));
        taskId = jobDao.addJobTask(getJobTaskDAODetails(jobId, jobDetail));

        context.setJobid(jobId);
        context.setJobtaskId(taskId);

        Map<String, Object> map = context.getAdditionalInfo();
        map.put(REQUESTID, reqId);

        context.setAdditionalInfo(map);

        return context;
    }

    private JobDAO getJobDAODetails(String jobName, String jobDetail) {
        JobDAO jobDetails = new JobDAO();
        String newJobName = jobNameWithDate(jobName);
        jobDetails.setName(newJobName);
        jobDetails.setJobType(JOB_LIST_DB_ENUMS.JOB_TYPE.SYNC.ordinal());
        jobDetails.setObjectType(JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTDR_CUSTOM_PROFILE.ordinal());
        jobDetails.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
        jobDetails.setCreateTime(getTime());
        jobDetails.setDescription(jobDetail);
        jobDetails.setLastModificationTIme(getTime());
        // The fixed user name marks jobs started without a client request.
        jobDetails.setUserName("System");
        return jobDetails;
    }

}
