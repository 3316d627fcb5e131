/*
 * Sets the parameters of an OTDR profile on a network element by running an
 * "OtdrProfileSetterRequest" command request and recording it as a job. Both public entry points
 * build a calling context through prepareContext, which holds the request data with the NE's EML
 * ids, the ids of a new job and job task, and the request id, plus the HTTP session when one is
 * given. They then hand the context to createAndStoreRequest, which registers this bean as the
 * completion callback. requestCompleted closes the job task and sends the NE's responses as
 * replies keyed by session id and request id. handlePostCompletion reports the result to
 * OtdrScanService for fast and troubleshoot scans, using the maps those scans left in the
 * context's additional info.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms.common.jobs.DateUtil;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms1350.ason.util.AsonJobUtil;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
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
 * Spring bean that also serves as the completion callback of each request it creates, since
 * createAndStoreRequest is always given this instance.
 */
@Component("OtdrProfileSetterHelper")
public class OtdrProfileSetterHelper implements RequestCompletionCallback {
	private static final Logger logger = LoggerFactory.getLogger(OtdrProfileSetterHelper.class);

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
	 * Writes the job and job task rows for each profile set and later updates the task status by
	 * job id.
	 */
	@Autowired
	@Qualifier("pathSyncJobDAO")
	private PathSyncJobDAO jobDao;
	
	@Autowired
	private OtdrScanService otdrScanService;
		
	/**
	 * Keys in the context's additional info: REQUESTID is written by prepareContext; SESSIONID is
	 * written only when an HTTP request is present. requestCompleted reads both back to address
	 * its replies.
	 */
	private static final String REQUESTID = "RequestId";
	private static final String SESSIONID = "SessionId";
	
	/**
	 * Day of week, month, day, time, zone and year, appended to the job name so that jobs with the
	 * same name can be told apart.
	 */
	private static final String DATE_PATTERN = "E MMM dd HH:mm:ss z yyyy";
	
	/**
	 * Key of the count kept in the TS scan map that the two profile sets of one troubleshoot scan
	 * share; it counts toward the two profile sets that the scan is expected to make.
	 */
	private static final String SET_PROFILE_COUNT_FOR_TS = "setProfileCountForTS";

	/**
	 * REQUIRED propagation joins any running transaction, so the job rows written in
	 * prepareContext and the stored request share one transaction on the ASON transaction manager.
	 */
	@Transactional(readOnly = false, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
	public CmdRequest setOtdrProfileParams(OtdrProfileObj otdrProfileObj,HttpServletRequest req, String reqId) {

		CmdRequest cmdRequest = null;
		
		CmdRequestCallingContext context = prepareContextWithSession(otdrProfileObj, req, reqId);
		
		cmdRequest = createAndStoreRequest(context, this);
		
		logger.debug("Returning from LMHelper {}::{}", cmdRequest, cmdRequest.getRequestId());

		return cmdRequest;

	}

	/**
	 * Parses the NE id as a long and uses it both as the NPR component id and to look up the
	 * Ason_Ne that supplies the EML domain and NE ids. Any exception, such as a non-numeric id, a
	 * missing NE or a failed insert, is logged and swallowed, and the context is returned with
	 * only the steps done before the failure.
	 */
	private CmdRequestCallingContext prepareContext(OtdrProfileObj otdrProfileObj, String reqId,String userName) {
		CmdRequestCallingContext context = new CmdRequestCallingContext();
		try {
			OtdrProfileSetRequestData otdrProfileReqData = new OtdrProfileSetRequestData();

			otdrProfileReqData.setNprComponentNeId(Long.parseLong(otdrProfileObj.getNeId()));
			Ason_Ne sourceAsonNe = otnNodeUtil.getEmlByNprcomponentId(Long.parseLong(otdrProfileObj.getNeId()));
			otdrProfileReqData.setEmlDomId(sourceAsonNe.getEmlDomId().intValue());
			otdrProfileReqData.setEmlNeId(sourceAsonNe.getEmlNeId().intValue());

			otdrProfileReqData.setProfile(otdrProfileObj);

			context.setObjectActedUpon(otdrProfileReqData);

			
			// -1 stays only if the lines below never run; addJob and addJobTask replace it with
			// the stored ids.
			long jobId = -1;
			long taskId = -1;
			// save the job details
			logger.debug(" save the job details ");
			String jobName = "Modify OTDR Profile";
			String jobDetail = "Modify OTDR Profile";
		

			// The job must be added first because the task row is linked to it through the
			// returned job id.
			jobId = jobDao.addJob(getJobDAODetails(jobName, jobDetail,userName));
			taskId = jobDao.addJobTask(getJobTaskDAODetails(jobId, jobDetail));

			logger.debug(" save the job details jobId:{}, taskId:{}", jobId, taskId);
			

			context.setJobid(jobId);
			context.setJobtaskId(taskId);

			Map<String, Object> additionalInfo = null;
			// The additional-info map is filled in place and set back, so entries added later by
			// prepareContextWithSession end up in the same map.
			additionalInfo = context.getAdditionalInfo();
			logger.debug("Setting profile details:{}",otdrProfileObj);
			additionalInfo.put(REQUESTID, reqId);
			context.setAdditionalInfo(additionalInfo);

		} catch (Exception ex) {
			logger.error("Exception thrown while saving job details of set profile params value on NE :{}", ex);
		}
		return context;

	}
	
	/**
	 * User name is the remote user if it is non-blank, otherwise the principal's name, otherwise
	 * an empty string. With a null request the name is empty and no session entries are added.
	 */
	private CmdRequestCallingContext prepareContextWithSession(OtdrProfileObj otdrProfileObj, HttpServletRequest req,
			String reqId) {

		String userName  = "";
		
		if (req != null) {
			logger.debug("userName :{}, UserPrincipal:{}",
					req.getRemoteUser(),req.getUserPrincipal() != null ? req.getUserPrincipal().getName():"");
			userName = req.getRemoteUser() != null && !req.getRemoteUser().isBlank() ? req.getRemoteUser() :
				(req.getUserPrincipal() != null && req.getUserPrincipal().getName() != null) ? req.getUserPrincipal().getName():"";
		}

		CmdRequestCallingContext context = prepareContext(otdrProfileObj, reqId, userName);
		
		Map<String, Object> map = null;
		map = context.getAdditionalInfo();
		
		// Keeps both the session object and its id; requestCompleted uses only the id to route
		// replies.
		if (req != null) {
			map.put("session", req.getSession());
			map.put(SESSIONID, req.getSession().getId());
		}
		context.setAdditionalInfo(map);

		return context;
	}
	
	/**
	 * Stores ordinals of the job-list enums: MODIFY job type, OTDR_CUSTOM_PROFILE object type and
	 * INPROGRESS state. Creation and last-modification times come from two separate getTime calls.
	 */
	private JobDAO getJobDAODetails(String jobName, String jobDetail,String userName) {
		JobDAO jobDetails = new JobDAO();
		String newJobName = jobNameWithDate(jobName);
		jobDetails.setName(newJobName);
		jobDetails.setJobType(JOB_LIST_DB_ENUMS.JOB_TYPE.MODIFY.ordinal());
		jobDetails.setObjectType(JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTDR_CUSTOM_PROFILE
				.ordinal());
		jobDetails.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
		jobDetails.setCreateTime(getTime());
		jobDetails.setDescription(jobDetail);
		jobDetails.setLastModificationTIme(getTime());
		jobDetails.setUserName(userName);

		logger.debug("Set profile JobDAODetails userName:{}",jobDetails.getUserName());
		return jobDetails;
	}

	/**
	 * A new SimpleDateFormat is built on each call because that class is not thread-safe; it uses
	 * the server's default locale and time zone.
	 */
	private String jobNameWithDate(String jobName) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
		return jobName + " - " + sdf.format(date);
	}

	private long getTime() {
		Date dt = new Date();
		long utcTime = DateUtil.fromServerDateToUTCLong(dt);
		logger.debug("Returning currentTime = {}", utcTime);
		return utcTime;
	}

	/**
	 * The task starts INPROGRESS with run id 1 and is tied to its job by jobHandle;
	 * requestCompleted later sets its final status by job id.
	 */
	private JobTaskDAO getJobTaskDAODetails(long jobHandle, String taskDeatil) {
		JobTaskDAO jobTaskDetails = new JobTaskDAO();

		try {

			jobTaskDetails.setJobHandle(jobHandle);
			jobTaskDetails.setStartTime(getTime());
			jobTaskDetails.setTaskName("OTDR Profile");
			jobTaskDetails
					.setTaskStatus(JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());

			jobTaskDetails.setTaskDetails(taskDeatil);
			jobTaskDetails.setRunId(1L);

		} catch (Exception e) {
			logger.error("Exception is :",e);
		}
		return jobTaskDetails;
	}

	  /**
	   * The factory looks up the request by the name "OtdrProfileSetterRequest" and must build at
	   * least one group with at least one command, or the get(0) calls throw. Only that first
	   * command's timeout is set to 0. The working request is put on the context before execution
	   * so handlePostCompletion can read its status. The request entity is stored again after
	   * executeDoWrite so the state after the write is persisted.
	   */
	  private CmdRequest createAndStoreRequest(final CmdRequestCallingContext context, RequestCompletionCallback callback) {
		    logger.debug ("inside createAndStoreRequest :: requestFactory={}", requestFactory);
		    CmdRequest request = requestFactory.create("OtdrProfileSetterRequest", context, callback);
		    AbstractCmd absCmd = (AbstractCmd)request.getCommandGroups().get(0).getCommands().get(0);
		    absCmd.getCommandConfig().timeout = 0;
		    context.setWorkingRequest(request);
		    request.storeRequest();
		    request.executeDoWrite();
		    AbstractCmdRequest req = (AbstractCmdRequest)request;
		    req.getStorageMgr().store(req.getRequestEntity());
		    logger.debug ("Returning {}", request.getRequestId());
		    return request;
		  }
	  
	  /**
	   * An execution status of 1 counts as success; any other value is a failure. For example, -2
	   * gives Failed for the stop message and FAILURE for the job task.
	   */
	  public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx)
	  {
		  logger.debug("Inside requestCompleted :: service:: {}, request:{}", request.getExecutionStatus(), request.getRequestId());
		  
		String requestId;
		String sessionId;
		try {

			requestId = (String) ctx.getAdditionalInfo().get(REQUESTID);
			sessionId = (String) ctx.getAdditionalInfo().get(SESSIONID);
			RequestStatus clogStatus;
			int taskStatus;
			if (request.getExecutionStatus() == 1) {
				clogStatus = RequestStatus.Success;
				taskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal();
			} else {
				clogStatus = RequestStatus.Failed;
				taskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal();
			}

			jobDao.updateJobTaskWithStatusByJobId(ctx.getJobid(), taskStatus,getTime());

			asonJobUtil.updateAsonJob(ctx.getJobid(), 4);

			
			// A LinkedHashSet drops repeated response strings across commands but keeps first-seen
			// order. For example, two commands that both report the same text produce one message.
			Set<String> neRespList = new LinkedHashSet<String>();
			List<Cmd> cmdList = request.getCommandGroups().get(0).getCommands();
			for (Cmd cmd : cmdList) {
				OtdrProfileSetRequestData changeReq = (OtdrProfileSetRequestData) cmd
						.getObjectActedUpon();
				neRespList.addAll(changeReq.getRespList());
				
			}

			// Message indexes start at 1, so three responses are sent as "1", "2" and "3". A
			// response containing "SUCCESS" in any letter case is sent as Info; any other response
			// is sent as Error.
			int msgIndex = 1;
			for (String resp : neRespList) {
				RequestType reqType;
				if (resp.toUpperCase().contains("SUCCESS")) {
					reqType = RequestType.Info;
				} else {
					reqType = RequestType.Error;
				}

				this.multipleRepliesFactory.createIntermediateMessage(
						sessionId, requestId, String.valueOf(msgIndex++),
						reqType, resp);
			}

			// Sent after all intermediate messages, carrying the overall status.
			this.multipleRepliesFactory.createStopOpMessage(sessionId,
					requestId, clogStatus);

		} catch (Exception ex) {
			logger.error(" Exception thrown while updating the profile set job : {}", ex);
		}
	  }
	  
	  /**
	   * Acts only for scanType FASTSCAN or TROUBLESHOOT in any letter case, and only when the
	   * scan's map has profileValueNotSetOnOTDRPack set to true; a missing flag counts as false.
	   */
	  public void handlePostCompletion(CmdRequestCallingContext ctx){
		  try {
			  String scanType = (String) ctx.getAdditionalInfo().get("scanType");
			  logger.debug(" handlePostCompletion scanType:{} ",scanType);
			  //update fast Scan status 
			  if(scanType != null && !scanType.isBlank() && ("FASTSCAN").equalsIgnoreCase(scanType)) {		 
				  Map<String, Object> notifEventDataMapIn = (Map<String, Object> ) ctx.getAdditionalInfo().get("FastScanMap");
				  boolean profileNotSetOnOtdrPack = notifEventDataMapIn.get("profileValueNotSetOnOTDRPack") != null ? (boolean)notifEventDataMapIn.get("profileValueNotSetOnOTDRPack"):false;
				  if(profileNotSetOnOtdrPack) {
					  CmdRequest request =  ctx.getWorkingRequest();
					  if(request != null) {
						  AbstractCmdRequest acr =  (AbstractCmdRequest)request;
						  String profileSetterStatus = acr.getRequestStatusString();
						  logger.debug("profile set status:{} ",profileSetterStatus);
						  String profileSetStatus = null; 
						  // Execution status 1 maps to SUCCESS and -2 maps to FAIL; any other
						  // value stores the request's own status string. For a fast scan, the
						  // confirmation is sent even if there is no working request, with the map
						  // left unchanged.
						  if(request.getExecutionStatus() == 1) {
							  profileSetStatus = "SUCCESS";
							  notifEventDataMapIn.put("profileSetStatus", profileSetStatus);
						  }else if(request.getExecutionStatus() == -2) {
							  profileSetStatus = "FAIL";
							  notifEventDataMapIn.put("profileSetStatus", profileSetStatus);
						  }else {
							  notifEventDataMapIn.put("profileSetStatus", profileSetterStatus);
						  }
					  }
					  otdrScanService.profileSetConfirmation(notifEventDataMapIn);			  
				  }  
				  //update TS status for two channels
			  }else if( scanType != null && !scanType.isBlank() && ("TROUBLESHOOT").equalsIgnoreCase(scanType)) {
				  Map<String, Object> notifEventDataMapIn = (Map<String, Object> ) ctx.getAdditionalInfo().get("TSScanMap");
				  boolean profileNotSetOnOtdrPack = notifEventDataMapIn.get("profileValueNotSetOnOTDRPack") != null ? (boolean)notifEventDataMapIn.get("profileValueNotSetOnOTDRPack"):false;
				  if(profileNotSetOnOtdrPack) {
					  CmdRequest request =  ctx.getWorkingRequest();
					  // Stays 0 when there is no working request, so that call can never trigger
					  // the confirmation.
					  int setProfileCountForTS = 0;
					  logger.debug("profile set count setProfileCountForTS:{} ",notifEventDataMapIn.get(SET_PROFILE_COUNT_FOR_TS));
					  if(request != null) {
						  // The count goes up only when a working request exists, yet confirmation
						  // still waits for exactly two; the scan's two completions may run on
						  // different threads, so the count is updated under the map's lock.
						  synchronized (notifEventDataMapIn) {
							  // A missing count starts from 0: the first completion stores 1 and
							  // the second stores 2. Because the key is removed after the second,
							  // a later completion would start again at 1.
							  setProfileCountForTS = (Integer) notifEventDataMapIn.getOrDefault(SET_PROFILE_COUNT_FOR_TS, 0) + 1;
							  notifEventDataMapIn.put(SET_PROFILE_COUNT_FOR_TS, setProfileCountForTS);
						  }
						  AbstractCmdRequest acr =  (AbstractCmdRequest)request;
						  String profileSetterStatus = acr.getRequestStatusString();
						  logger.debug("profile set status of TS scan:{}, setProfileCountForTS:{} ", profileSetterStatus, setProfileCountForTS);
						  String profileSetStatus = null; 
						  if(request.getExecutionStatus() == 1) {
							  profileSetStatus = "SUCCESS";
							  notifEventDataMapIn.put("profileSetStatus", profileSetStatus);
						  }else if(request.getExecutionStatus() == -2) {
							  profileSetStatus = "FAIL";
							  notifEventDataMapIn.put("profileSetStatus", profileSetStatus);
						  }else {
							  notifEventDataMapIn.put("profileSetStatus", profileSetterStatus);
						  }
					  }
					  // The TS confirmation is sent on the second completion and carries only the
					  // map from that second call; the count is removed from the map first.
					  if(setProfileCountForTS ==2) {
						  notifEventDataMapIn.remove(SET_PROFILE_COUNT_FOR_TS);
						  otdrScanService.profileSetConfirmationForTS(notifEventDataMapIn);
					  }
				  }
			  }
		  }catch (Exception ex) {
			  logger.error("handlePostCompletion throwing exception for cmdRequest:{}, {}", ctx.getWorkingRequest(), ex);
		  }
		  logger.debug("handlePostCompletion() profile setter completed");

	  }
	
	
	/**
	 * Used when no HTTP request exists. The job is recorded under user "System", and no session id
	 * is stored, so requestCompleted reads a null session id.
	 */
	@Transactional(readOnly = false, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
	public CmdRequest setCustomOtdrProfileParams(OtdrProfileObj otdrProfileObj, String reqId) {


		CmdRequestCallingContext context = prepareContext(otdrProfileObj, reqId,"System");
		
		CmdRequest cmdRequest = createAndStoreRequest(context,this);
	
		logger.debug ("setCustomOtdrProfileParams Returning cmdRequest:{}, context:{} ", cmdRequest, context);
		

		return cmdRequest;
	
	}
}
