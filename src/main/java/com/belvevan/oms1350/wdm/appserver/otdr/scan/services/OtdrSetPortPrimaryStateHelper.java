/*
 * Creates and runs a command request that sets either a port's primary state or its Raman APR mode
 * on one NE, recording a job and a job task for it, and afterwards reports the NE responses and
 * drives the next step of a baseline scan with Raman off. setOtdrPortPrimaryState builds a calling
 * context through prepareContext, then createAndStoreRequest creates, stores and executes the
 * request with this bean as the completion callback. requestCompleted writes the final task status
 * and streams the responses to the client session. handlePostCompletion records each port's new
 * state in the shared static ramanStatusMap. Once the A and Z ports have both reached the target
 * state, it chains to the next scan-helper call: Raman off, then baseline scan, then APR mode
 * AUTO, then primary state on.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms.common.jobs.DateUtil;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms1350.ason.util.AsonJobUtil;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPortDetails;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component("OtdrSetPortPrimaryStateHelper")
public class OtdrSetPortPrimaryStateHelper implements RequestCompletionCallback {

	private static final Logger logger = LoggerFactory.getLogger(OtdrSetPortPrimaryStateHelper.class);
	@Autowired
	@Qualifier("CommandRequestFactory")
	private CommandRequestFactory requestFactory;

	@Autowired
	@Qualifier("otnAsonJobUtil")
	private AsonJobUtil asonJobUtil;
	
	@Autowired
	private OtnNodeUtil otnNodeUtil;
	
	/**
	 * Writes the job and job-task rows that give each request a job id and task id, and later
	 * updates that task's status.
	 */
	@Autowired
	@Qualifier("pathSyncJobDAO")
	private PathSyncJobDAO jobDao;

	@Autowired
	private OtdrScanServiceHelper scanServiceHelper;
	
	@Autowired
	private MultipleRepliesFactory multipleRepliesFactory;
	
	/**
	 * Keys into the context's additional-info map; prepareContext writes them and both completion
	 * methods read them back, so the three must stay the same.
	 */
	private static final String REQUESTID ="RequestId";
	private static final String SESSIONID ="SessionId";
	private static final String SCANTYPE = "scanType";
	
	private static final String BASELINE_WITH_RAMAN_OFF = "Baseline_Scan_With_Raman_Off";
	
	/**
	 * Pattern for the timestamp that jobNameWithDate appends: weekday, month, day, time, zone and
	 * year.
	 */
	private static final String DATE_PATTERN="E MMM dd HH:mm:ss z yyyy";
	
	//Map to store port states with key = connectionId and value is inner map with key "<mibName>-<neId>-<portName>" and value is the state set on that port
	static final Map<Integer,Map<String,Integer>> ramanStatusMap = new ConcurrentHashMap<Integer, Map<String,Integer>>(); 
			
	/**
	 * The job and task inserts made through prepareContext run inside this READ_COMMITTED
	 * transaction on the otnAsonTransactionManager, joining a caller's transaction if one exists.
	 */
	@Transactional(readOnly=false,value="otnAsonTransactionManager",propagation=Propagation.REQUIRED,isolation=Isolation.READ_COMMITTED)
	 public CmdRequest setOtdrPortPrimaryState(OtdrPortDetails portDetails, String sessionId,String reqId) {
		 CmdRequest cmdRequest=null;
		 CmdRequestCallingContext context = prepareContext(portDetails, sessionId, reqId);
		 	// Passes this bean as the callback, so requestCompleted is invoked with this same
		 	// context when the request finishes.
		 	cmdRequest = createAndStoreRequest(context, this);
		 logger.debug("Returning from setOtdrPortPrimaryState{},RequestId:{} ",cmdRequest,cmdRequest.getRequestId());
	  return cmdRequest;
	 }
	 
	 /**
	  * Any exception, such as a non-numeric NE id, is logged and the context is returned only
	  * partly filled, so the caller still gets a context and a request is still created from it.
	  */
	 private CmdRequestCallingContext prepareContext(OtdrPortDetails portDetails, String sessionId,String reqId) {
		 CmdRequestCallingContext context= new CmdRequestCallingContext();
		 try {
			 OtdrPrimaryStateSetRequestData otdrRamanPumpReqData= new OtdrPrimaryStateSetRequestData();
			 otdrRamanPumpReqData.setEmlDomain(portDetails.getNeGroupname());
			 otdrRamanPumpReqData.setEmlNeId(Long.parseLong(portDetails.getNeId()));
			 otdrRamanPumpReqData.setOtdrPortDetails(portDetails);	 
			 context.setObjectActedUpon(otdrRamanPumpReqData);
	   		 // Stays -1 only if the code fails before the DAO calls return; otherwise it holds the
	   		 // ids of the new rows.
	   		 long jobId = -1l,taskId = -1l;
			 String jobDetail = portDetails.getOperationName();
			 
			 // The operation name serves twice: as the job name, with a date suffix, and unchanged
			 // as the job description; it is also the task details.
			 jobId = jobDao.addJob(getJobDAODetails(portDetails.getOperationName(), jobDetail,"system",portDetails.getPortStateMibName()));
			 taskId = jobDao.addJobTask(getJobTaskDAODetails(jobId, portDetails.getTaskName(),portDetails.getPortStateMibName()));
			 context.setJobid(jobId);
			 context.setJobtaskId(taskId);
			 // The request data carries the job id too, so the command sees the job without going
			 // through the context.
			 otdrRamanPumpReqData.setJobHandle(jobId);
			 
		     Map<String,Object> map = context.getAdditionalInfo();
		     map.put(REQUESTID, reqId);
		     map.put(SESSIONID,sessionId);
		     // Always set to the Raman-off baseline value, so the scan-type check in
		     // handlePostCompletion passes for every context built here.
		     map.put(SCANTYPE, BASELINE_WITH_RAMAN_OFF);
		     context.setAdditionalInfo(map);
		     logger.debug("Request context prepared :{}, additionalInfo:{}",context,context.getAdditionalInfo());
		 }catch(Exception ex) {
		   logger.error("Exception thrown while preparing the context and updating the job details:{}",ex);
		 }
		 return context;
	 }
	 /**
	  * Completion callback for the request created in createAndStoreRequest; any exception is
	  * logged and no stop message is sent.
	  */
	 public void requestCompleted(CmdRequest cmdRequest, CmdRequestCallingContext cmdRequestCallingContext) {
		 logger.debug("Returning from requestCompleted cmdRequest: {}, cmdRequestCallingContext:{}", cmdRequest,
				 cmdRequestCallingContext);
	  try {
	   String requestId =(String) cmdRequestCallingContext.getAdditionalInfo().get(REQUESTID);
	   String sessionId =(String) cmdRequestCallingContext.getAdditionalInfo().get(SESSIONID);
	   		RequestStatus clogStatus;
	    	int taskStatus;
			// Only an execution status of exactly 1 counts as success; any other value marks both
			// the client reply and the job task as failed.
			if (cmdRequest.getExecutionStatus() == 1) {
				 clogStatus = RequestStatus.Success;
					taskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal();
			} else {
				
				 clogStatus=RequestStatus.Failed;
				taskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal();
			}
			jobDao.updateJobTaskWithStatusByJobId(cmdRequestCallingContext.getJobid(), taskStatus, getTime());
			// Updates the ason job for the same job id after the task row, passing a fixed state
			// argument.
			asonJobUtil.updateAsonJob(cmdRequestCallingContext.getJobid(), 4);
			// A LinkedHashSet drops identical responses gathered from several commands while
			// keeping first-seen order. For example, lists [ok, err] and [ok] give [ok, err].
			Set<String> neRespList=new LinkedHashSet<>();
			// Only the first command group is read; each of its commands must carry an
			// OtdrPrimaryStateSetRequestData or the cast fails.
			List<Cmd> cmdList=cmdRequest.getCommandGroups().get(0).getCommands();
			for(Cmd cmd: cmdList) {
				OtdrPrimaryStateSetRequestData changeReq=(OtdrPrimaryStateSetRequestData)cmd.getObjectActedUpon();
				neRespList.addAll(changeReq.getRespList());
			}
			int msgIndex=1;
			for(String resp:neRespList) { 
					// A case-insensitive "SUCCESS" substring makes the reply Info; any other text
					// is sent as Error. Messages are numbered 1, 2, 3 in set order.
					RequestType reqType=resp.toUpperCase().contains("SUCCESS")?RequestType.Info:RequestType.Error;
					multipleRepliesFactory.createIntermediateMessage(sessionId,requestId, String.valueOf(msgIndex++),reqType,resp);
			}
			// The stop message closes the reply stream, so it must follow all intermediate
			// messages.
			multipleRepliesFactory.createStopOpMessage(sessionId,requestId, clogStatus);
		  
	  }catch(Exception ex) {
	    logger.error(" Exception thrown while updating the raman port job state update: {}", ex);
	  }
	 }
	 
	public void handlePostCompletion(CmdRequestCallingContext context) {
		try {
			logger.debug("Returning from handlePostCompletion context: {}, additionalInfo:{}", context,context.getAdditionalInfo());
			
			Map<String,Object> additionalInfo =context.getAdditionalInfo(); 
			String scanType = (String) additionalInfo.get(SCANTYPE);
			// Only contexts tagged with the Raman-off baseline scan type are processed; others are
			// ignored.
			if(null!=scanType && !scanType.isBlank() && scanType.equalsIgnoreCase(BASELINE_WITH_RAMAN_OFF)) {	
				
				OtdrPrimaryStateSetRequestData reqData = (OtdrPrimaryStateSetRequestData) context.getObjectActedUpon();
				OtdrPortDetails portDetails = reqData.getOtdrPortDetails();
				List<String> neAndPortList = portDetails.getNeAndPortList();
				String mibName=portDetails.getPortStateMibName();
				List<String> responseList = reqData.getRespList();
				// The second entry of the response list is taken as a numeric status code, so the
				// list needs at least two entries and only 200 moves the state machine on.
				int responseStatus=Integer.valueOf(responseList.get(1));
				
				// ifAdminStatus value 2 records the port as out of service; value 1 records it as
				// in service. Other values change nothing.
				if ("ifAdminStatus".equalsIgnoreCase(mibName) && responseStatus == 200) {
					int mibValue=Integer.valueOf(portDetails.getPortStateMibValue());
					logger.debug("Raman modification portDetails:{}, mibValue:{}, ramanStatusMap:{}", portDetails,mibValue,ramanStatusMap);
					if(mibValue == 2) {
						// Keys are "ifAdminStatus-<neId>-<portName>", matching the
						// "<neId>-<portName>" form expected in neAndPortList, where entry 0 is the
						// A end and entry 1 is the Z end.
						Map<String, Integer> portPrimaryStateMap = ramanStatusMap.get(portDetails.getConnectionId());
						String portPrimaryStateMapKey = "ifAdminStatus-" + portDetails.getNeId()
								+ "-" + portDetails.getPortName();
						portPrimaryStateMap.put(portPrimaryStateMapKey, 2);
						// The job map must hold a JobScheduleWrapper under this key. The status
						// text is keyed by NE name, so two ports on the same NE overwrite each
						// other's entry.
						JobScheduleWrapper jobScheduleWrapper = (JobScheduleWrapper) portDetails.getJobMap().get("finalJobScheduleWrapper");
						Map<String, Object> jobData = jobScheduleWrapper.getJobDetails().getJobData();	
						String key = "ifAdminStatus_"+portDetails.getNeName();
						String jobStatus ="Primary state successfully modified to 'Out Of Service' for port:"+portDetails.getPortName()+" on NE:"+portDetails.getNeName();
						jobData.put(key, jobStatus);
			
						String aNodePortPrimaryKey = "ifAdminStatus-" + neAndPortList.get(0);
						String zNodePortPrimaryKey = "ifAdminStatus-" + neAndPortList.get(1);
						logger.debug("Raman primary state off successFully aNodePortPrimaryStatus:{},zNodePortPrimaryStatus:{}",
								portPrimaryStateMap.get(aNodePortPrimaryKey),portPrimaryStateMap.get(zNodePortPrimaryKey));
						// Proceeds when one end is 2 and the other is 2 or 0. For example, A=2 and
						// Z=0 calls setRamanPumpOff, but A=2 and Z=1 waits for the other end's
						// completion.
						if ((portPrimaryStateMap.get(aNodePortPrimaryKey) == 2 && portPrimaryStateMap.get(zNodePortPrimaryKey) == 2)
							|| (portPrimaryStateMap.get(aNodePortPrimaryKey) == 2 && portPrimaryStateMap.get(zNodePortPrimaryKey) == 0)
							|| (portPrimaryStateMap.get(aNodePortPrimaryKey) == 0 && portPrimaryStateMap.get(zNodePortPrimaryKey) == 2)) {
							
							scanServiceHelper.setRamanPumpOff(portDetails.getConnectionId(),(JobScheduleWrapper) portDetails.getJobMap().get("finalJobScheduleWrapper"));
							logger.info("sending request to set raman off after primary state off");
						} 
					} else if(mibValue == 1) {
						Map<String, Integer> portPrimaryStateMap = ramanStatusMap.get(portDetails.getConnectionId());
						String portPrimaryStateMapKey = "ifAdminStatus-" + portDetails.getNeId()
						+ "-" + portDetails.getPortName();
						portPrimaryStateMap.put(portPrimaryStateMapKey, 1);
						String aNodePortPrimaryKey = "ifAdminStatus-" + neAndPortList.get(0);
						String zNodePortPrimaryKey = "ifAdminStatus-" + neAndPortList.get(1);
						JobScheduleWrapper jobScheduleWrapper = (JobScheduleWrapper) portDetails.getJobMap().get("finalJobScheduleWrapper");
						Map<String, Object> jobData = jobScheduleWrapper.getJobDetails().getJobData();
						String key = "ifAdminStatus_"+portDetails.getNeName();
						String jobStatus = "Primary state successfully modified to 'In Service' for port:"+portDetails.getPortName()+" on NE:"+portDetails.getNeName();
						jobData.put(key, jobStatus);
						logger.debug("Raman primary state ON successFully aNodePortPrimaryStatus:{},zNodePortPrimaryStatus:{}",
							portPrimaryStateMap.get(aNodePortPrimaryKey),portPrimaryStateMap.get(zNodePortPrimaryKey));
						// With one end at 1 and the other at 1 or 0, the connection's tracking
						// ends and the job data gets the primary-state-on status. With both at 0
						// the entry is removed without that status update. For example, A=1 and
						// Z=2 leaves the entry in place.
						if ((portPrimaryStateMap.get(aNodePortPrimaryKey) == 1 && portPrimaryStateMap.get(zNodePortPrimaryKey) == 1)
								|| (portPrimaryStateMap.get(aNodePortPrimaryKey) == 1 && portPrimaryStateMap.get(zNodePortPrimaryKey) == 0)
								|| (portPrimaryStateMap.get(aNodePortPrimaryKey) == 0 && portPrimaryStateMap.get(zNodePortPrimaryKey) == 1)) {
							ramanStatusMap.remove(Integer.valueOf(portDetails.getConnectionId()));
							scanServiceHelper.updatePrimaryStateOnStatus(jobData);
							logger.debug("Removed the connectionId from ramanStatusMap connectionId:{}, ramanStatusMap:{}",portDetails.getConnectionId(),ramanStatusMap);
						} else if (portPrimaryStateMap.get(aNodePortPrimaryKey) == 0
								&& portPrimaryStateMap.get(zNodePortPrimaryKey) == 0) {
							ramanStatusMap.remove(portDetails.getConnectionId());
						}
					}
				}	
				
				// A separate check from the ifAdminStatus branch; since the MIB name is compared
				// against two different strings, at most one branch runs per call.
				if ("aprRaman".equalsIgnoreCase(mibName) && responseStatus == 200) {
					String mibValue = portDetails.getPortStateMibValue();
					logger.debug("Before If Raman APR Mode off successFully portDetails:{}, mibValue:{}, ramanStatusMap:{}", portDetails,mibValue,ramanStatusMap);
					// FORCE records state 2 and may start the baseline scan; AUTO records state 1
					// and may switch primary state back on. Other values are ignored.
					if("FORCE".equalsIgnoreCase(mibValue)) {
						Map<String, Integer> portRamanOffMap = ramanStatusMap.get(portDetails.getConnectionId());
						
						String portRamanOffMapKey = "aprRaman-" + portDetails.getNeId()
						+ "-" + portDetails.getPortName();
						// Uses the same inner map as the primary-state entries but with an
						// "aprRaman-" prefix, so the two kinds of state for one port never
						// collide.
						portRamanOffMap.put(portRamanOffMapKey, 2);
						
						JobScheduleWrapper jobScheduleWrapper = (JobScheduleWrapper) portDetails.getJobMap().get("finalJobScheduleWrapper");
						
						Map<String, Object> jobData = jobScheduleWrapper.getJobDetails().getJobData();	
						String key = "aprRaman_"+portDetails.getNeName();
						String jobStatus ="Raman APR mode successfully modified to 'FORCE'  for port:"+portDetails.getPortName()+" on NE:"+portDetails.getNeName();
						jobData.put(key, jobStatus);
			
						String aNodePortRamanKey = "aprRaman-" + neAndPortList.get(0);
						String zNodePortRamanKey = "aprRaman-" + neAndPortList.get(1);
						logger.debug("Raman off successFully aNodeRamanOffStatus:{},zNodeRamanOffStatus:{}",
								portRamanOffMap.get(aNodePortRamanKey),portRamanOffMap.get(zNodePortRamanKey));
						// Same rule as the primary-state-off check: 2 with 2 or 0 at the other
						// end. The scanType entry is written into the job data before the scan is
						// triggered so the scan sees it.
						if ((portRamanOffMap.get(aNodePortRamanKey) == 2 && portRamanOffMap.get(zNodePortRamanKey) == 2)
							|| (portRamanOffMap.get(aNodePortRamanKey) == 2 && portRamanOffMap.get(zNodePortRamanKey) == 0)
							|| (portRamanOffMap.get(aNodePortRamanKey) == 0 && portRamanOffMap.get(zNodePortRamanKey) == 2)) {
							// Baseline Scan with Raman Off
							jobScheduleWrapper.getJobDetails().getJobData().put("scanType", "Baseline_Scan_With_Raman_Off");
							scanServiceHelper.triggerBlScanWithRamanOff(portDetails.getConnectionId(),jobScheduleWrapper);
							logger.info("sending request to trigger baseline scan after raman off");
						} 
					} else if("AUTO".equalsIgnoreCase(mibValue)) {
						Map<String, Integer> portRamanOffMap = ramanStatusMap.get(portDetails.getConnectionId());
						String portRamanOffMapKey = "aprRaman-" + portDetails.getNeId()
						+ "-" + portDetails.getPortName();
						portRamanOffMap.put(portRamanOffMapKey, 1);
						String aNodePortRamanKey = "aprRaman-" + neAndPortList.get(0);
						String zNodePortRamanKey = "aprRaman-" + neAndPortList.get(1);
						JobScheduleWrapper jobScheduleWrapper = (JobScheduleWrapper) portDetails.getJobMap().get("finalJobScheduleWrapper");
						Map<String, Object> jobData = jobScheduleWrapper.getJobDetails().getJobData();
						
						String key ="aprRaman_"+portDetails.getNeName();
						
						String jobStatus ="Raman APR mode successfully modified to 'AUTO'  for port:"+portDetails.getPortName()+" on NE:"+portDetails.getNeName();
						jobData.put(key, jobStatus);
						logger.debug("Raman ON successFully aNodeRamanOffStatus:{},zNodeRamanOffStatus:{}",
							portRamanOffMap.get(aNodePortRamanKey),portRamanOffMap.get(zNodePortRamanKey));
						// When one end is AUTO (1) and the other is 1 or 0, the APR-on status is
						// recorded and then primary state on is requested. The connection's map
						// entry is not removed here; that happens in the ifAdminStatus value 1
						// branch.
						if ((portRamanOffMap.get(aNodePortRamanKey) == 1 && portRamanOffMap.get(zNodePortRamanKey) == 1)
								|| (portRamanOffMap.get(aNodePortRamanKey) == 1 && portRamanOffMap.get(zNodePortRamanKey) == 0)
								|| (portRamanOffMap.get(aNodePortRamanKey) == 0 && portRamanOffMap.get(zNodePortRamanKey) == 1)) {
							scanServiceHelper.updateRamanAprModeOnStatus(jobData);
							
							scanServiceHelper.setPortPrimaryStateOn(portDetails.getConnectionId(),jobScheduleWrapper);
							logger.info("sending request to make port primary state ON");
						} 
					}
					
				}					
			}
		}catch(Exception ex) {
			logger.error("Exception thrown from handlePostCompletion :{}",ex);
		}
		
	}
	 
	/**
	 * Order matters: the working request is set on the context, then the request is stored,
	 * executed, and finally stored again through its storage manager. An exception at any step is
	 * logged and the request is still returned.
	 */
	private CmdRequest createAndStoreRequest(CmdRequestCallingContext context, RequestCompletionCallback callback) {
			 logger.debug("inside createAndStoreRequest :: requestFactory= {} ",requestFactory);
			 //creates the OtdrPrimaryStateSetterRequest
		 CmdRequest request = requestFactory.create("OtdrPrimaryStateSetterRequest", context, callback);
		 logger.debug("REQ :: {}",request);
		 try {
			 	AbstractCmd absCmd = ((AbstractCmd) request.getCommandGroups().get(0).getCommands().get(0));
			 	// A timeout of 0 is set only on the first command of the first group, and before
			 	// execution so it takes effect for this run.
			 	absCmd.getCommandConfig().timeout = 0;
				context.setWorkingRequest(request);
				logger.debug("Request Generated: {} ID = {}", request.getRequestVerb(), request.getRequestId());
				logger.debug("Number of groups : {} ",request.getCommandGroups().size());
	
				logger.debug("Invoking store request ");
				request.storeRequest();
				logger.debug("Store request completed ");
				logger.debug("Invoking executeDoWrite ");
				request.executeDoWrite();
				logger.debug("executeDoWrite completed");
				// The cast assumes the factory returns an AbstractCmdRequest, which exposes the
				// storage manager and request entity.
				AbstractCmdRequest req  = (AbstractCmdRequest)request;
	
				logger.debug("req obj = {} ",req.getRequestId());
				logger.debug("Invoking Store on Request mgr ");
				req.getStorageMgr().store(req.getRequestEntity());
				logger.debug("Store on Request mgr completed ");

				logger.debug("Returning {} ", request.getRequestId());
		  	}catch(Exception ex) {
		  		logger.error(" Exception thrown while createAndStoreRequest ",ex);
		  	}
		  return request;
	  }
	/**
	 * Object type is set only for the two known MIB names; any other name leaves it at the JobDAO
	 * default. Create and modification times come from separate getTime calls.
	 */
	private JobDAO getJobDAODetails(String jobName, String jobDetail,String userName,String mibName) {
		JobDAO jobDetails = new JobDAO();
		String newJobName=jobNameWithDate(jobName);
		jobDetails.setName(newJobName);
		jobDetails.setJobType(JOB_LIST_DB_ENUMS.JOB_TYPE.MODIFY.ordinal());
		logger.debug("getJobDAODetails mibName:{}",mibName);
		if("ifAdminStatus".equalsIgnoreCase(mibName)) {
			jobDetails.setObjectType(JOB_LIST_DB_ENUMS.OBJECT_TYPE.PORT_PRIMARY_STATE.ordinal());
		} else if("aprRaman".equalsIgnoreCase(mibName)) {
			jobDetails.setObjectType(JOB_LIST_DB_ENUMS.OBJECT_TYPE.RAMAN_APR_MODE.ordinal());
		}
		logger.debug("getJobDAODetails jobDetails objectType:{}",jobDetails.getObjectType());
		jobDetails.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
		jobDetails.setCreateTime(getTime());
		jobDetails.setDescription(jobDetail);
		jobDetails.setLastModificationTIme(getTime());
		jobDetails.setUserName(userName);
		logger.debug("Set profile JobDAODetails userName:{}",jobDetails.getUserName());
		return jobDetails;
	}
	
	 private String jobNameWithDate(String jobName) {
			Date date =new Date(); 
			// A new formatter is built per call, so no SimpleDateFormat instance is shared between
			// threads.
			SimpleDateFormat sdf=new SimpleDateFormat(DATE_PATTERN);
			return jobName+"-"+sdf.format(date);
		}
	private long getTime() {
		Date dt =new Date();
		// Converts the server's current time to a UTC epoch value through DateUtil; used for job,
		// task and status-update timestamps.
		long utcTime = DateUtil.fromServerDateToUTCLong(dt);
		logger.debug("Returning currentTime = {}",utcTime);
		return utcTime;
	}
	/**
	 * The task name follows the same MIB-name rule as the job's object type and is left unset for
	 * other names. The run id is always 1. Exceptions are logged and the partly filled task is
	 * still returned.
	 */
	private JobTaskDAO getJobTaskDAODetails(long jobHandle, String taskDeatil,String mibName) {
		JobTaskDAO jobTaskDetails = new JobTaskDAO();
		try{
			jobTaskDetails.setJobHandle(jobHandle);
			jobTaskDetails.setStartTime(getTime());
			logger.debug("getJobTaskDAODetails mibName:{}",mibName);
			if("ifAdminStatus".equalsIgnoreCase(mibName)) {
				jobTaskDetails.setTaskName("Port primary state modification");
			} else if("aprRaman".equalsIgnoreCase(mibName)) {
				jobTaskDetails.setTaskName("Raman APR mode modification");
			}
			logger.debug("getJobTaskDAODetails jobTaskDetails taskName:{}",jobTaskDetails.getTaskName());
			jobTaskDetails.setTaskStatus(JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
			jobTaskDetails.setTaskDetails(taskDeatil);
			jobTaskDetails.setRunId(1l);
		
		}catch(Exception e){
			logger.error("Exception is :",e);
		}
		return jobTaskDetails;
	}
}
