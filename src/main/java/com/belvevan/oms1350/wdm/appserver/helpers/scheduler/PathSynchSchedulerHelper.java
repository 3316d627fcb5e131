/*
 * Runs a scheduled path synchronisation across the network elements held in the node cache, as
 * called from a Quartz job with the run's JobExecutionContext. triggerPathSync reads the schedule
 * JSON and a properties resource, then moves the job row to in-progress. It records one task and
 * one parent task-info row, then sends a path-sync command to each eligible NE in turn and waits
 * for that NE's reply before moving on. Each synced NE gets a sub-task row, a CLOG record and an
 * intermediate message. At the end the job row gets a final state and a next fire time. Two static
 * fields let other callers steer a run: jobAborted stops the NE loop, and inProgNextFireTime
 * replaces the next fire time recorded at the end.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.scheduler;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.ason.interfaces.ClogService;
import com.belvevan.oms1350.ason.interfaces.NprNeService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.common.scheduler.JobScheduleFrequency;
import com.belvevan.oms1350.common.scheduler.JobScheduleWrapper;
import com.belvevan.oms1350.common.scheduler.OMSJobConstant;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.SncBrowserDaoImpl;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.model.OtnSnc;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.npr.nodestate.CommunicationState;
import com.nokia.oms.ason.common.factoryMessage.HTTPTypeOper;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;

import jakarta.annotation.PostConstruct;

import java.io.InputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;

/**
 * Spring service bean that inherits its CORBA-related bean properties from
 * WdmCorbaBeanPropertiesImpl and does all path-sync work on the Quartz thread that calls
 * triggerPathSync.
 */
@Service
public class PathSynchSchedulerHelper extends WdmCorbaBeanPropertiesImpl 
{
	static final Logger log = LoggerFactory.getLogger(PathSynchSchedulerHelper.class);
	/**
	 * Only read and written through the accessors below; no path-sync step in this class uses it.
	 */
	WdmOperationFactory _operationFactory;
	
	@Autowired
	@Qualifier("pathSyncJobDAO")
	private PathSyncJobDAO jobDao;
	
	@Autowired
	private NEcacheIf neCache;
	
	@Autowired
	private NprNeService nprNeService;
		
	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;
	
	@Autowired
	private ClogService cLog;
	
	@Autowired
	private MultipleRepliesFactory logFactory;
	
	@Autowired @Qualifier("otnSncBrowserDao")
	private SncBrowserDaoImpl otnSncBrowserDao;
	
	// Scheduler Listener
	private SchedulerServiceListener juListener = null;
		
	public WdmOperationFactory getWdmOperationFactory() {
		return _operationFactory;
	}

	public void setWdmOperationFactory(WdmOperationFactory factory) {
		_operationFactory = factory;
	}
	
	// FLAG to wait for any response 
	private boolean waitForResponse = true;
	
	/**
	 * Static, so it is shared by every caller of this class. It is checked before each NE and
	 * between reply waits, and triggerPathSync resets it to false when a run ends.
	 */
	private static boolean jobAborted = false;
	/** The application configuration that each run reads (setting otn.pathSync.configFile). */
	@Value("${otn.pathSync.configFile:classpath:otnAppConfiguration.properties}")
	private Resource externalConfigFile;
	
	/**
	 * The ABORT outcome is also logged with CLOG_SUCCESS; only a failed or timed-out NE gets
	 * CLOG_FAILURE.
	 */
	private static final String CLOG_SUCCESS = "1";
	private static final String CLOG_FAILURE = "2";
	
	/**
	 * Static override for the next fire time written at the end of a run. Zero means none is set,
	 * and a run that uses a nonzero value resets it to zero.
	 */
	private static long inProgNextFireTime = 0;
	/**
	 * Kept on the same shifted scale as fromServerDateToUTCLong, so it can be compared directly
	 * with jobScheduledTime.
	 */
	private long startUpTime  =0;

	/**
	 * Runs once after injection, so triggers that started before this instant count as left over
	 * from an earlier startup.
	 */
	@PostConstruct
	void initStartUpTime() {
		startUpTime = fromServerDateToUTCLong(new Date());
		log.info("Bean initialisation time is : {}", startUpTime);
	}
	
	/**
	 * Used only to parse the scheduledDetails JSON into a JobScheduleWrapper.
	 */
	protected ObjectMapper objectMapper = new ObjectMapper();
	
	public PathSynchSchedulerHelper()
	{
	}
	
	public static boolean isJobAborted() {
		return jobAborted;
	}

	public static void setJobAborted(boolean pjobAborted) {
		PathSynchSchedulerHelper.jobAborted = pjobAborted;
	}
			
	/**
	 * Set from outside a run; triggerPathSync writes this value instead of the trigger's own next
	 * fire time, then clears it.
	 */
	public static void setInProgressTime(long fireTime){
		inProgNextFireTime = fireTime;
		
	}
	
	public static long getInProgressTime(){
		
		return inProgNextFireTime;
		
	}
	
	/**
	 * Any exception after the job is marked in progress is caught below, so the job row is not
	 * left stuck in INPROGRESS. A non-numeric or absent schedulerPathSyncTimeOutInMinutes also
	 * ends up there, because Long.parseLong throws.
	 */
	public void triggerPathSync(JobExecutionContext context){
		//Initialize attributes for Job table and Job task table update
		
		int jobStatus = JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal();
		long jobHandle = 0;
		long nextFireTime = 0;
		long jobTaskHandle = 0;
		long parentTaskInfo = 0;
		boolean markedInProgress = false;
		String clogStatus = "0";
		int lastRunStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal();
		int jobTaskInfoStatus = 0;
		InputStream fis = null;
		try {
			log.info("Entering triggerPathSync");
				
			// Uses the trigger's start time, not its current fire time. For a repeating trigger
			// this value stays fixed across runs.
			long jobScheduledTime =  fromServerDateToUTCLong (context.getTrigger().getStartTime());
			
			// Takes a filtered copy of the node cache when the run starts, so NEs added to the
			// cache during the run are not visited.
			Map<Integer, Oms1350NE> allNesMap = getNesMap(neCache);

			JobDataMap dataMap = context.getMergedJobDataMap();
			String scheduledDetails = (String)dataMap.get("scheduledDetails");
			
			// Any frequency other than ONCE leaves the job SCHEDULED after the run, while a
			// one-shot job ends COMPLETED.
			JobScheduleWrapper wrapper = objectMapper.readValue(scheduledDetails,JobScheduleWrapper.class);
	        if(wrapper!=null){
				if(!JobScheduleFrequency.Frequency.ONCE.equals(wrapper.getFrequency().getType())){
					jobStatus = JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal();
				}
			} 
			// The properties are loaded once per run, so edits to the file apply from the next
			// trigger on.
			fis = externalConfigFile.getInputStream();
			Properties properties = new Properties();
			properties.load(fis);
			
			//Get IP address for send to clog service
				String otnIpAddress = properties.getProperty("otnIpAddress");
				if(fis != null){
					fis.close();
				}
			// When the data map is empty, jobHandle stays 0. The run still syncs NEs, but the
			// jobHandle > 0 guard below skips the final job updates.
			if(dataMap != null && !dataMap.isEmpty())
			{
				jobHandle = (Long)dataMap.get("jobHandle");
				JobDAO job = jobDao.getPathSyncJob(jobHandle);
				// A run that overlaps an in-progress one is skipped. The job stays INPROGRESS, and
				// its next fire time is taken from the trigger, counting from now.
				if((job != null) && (job.getJobState() == JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal())){
			           //Send a CLOG Info message and return
					log.info("Another Path Sync is Running. Current Job is not Triggered.");
					String[] targetObjects = {"Path Sync Skipped"};
					String reqId = multipleRepliesFactoryImpl.createUniqueRequestId();
					String message = "Another Path Sync is Running. Current Job is not Triggered";
					cLog.addCLOGRecord(reqId,
							populateClogData(targetObjects, CLOG_SUCCESS, otnIpAddress,message));
					jobDao.updateJobWithStatus(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal(),fromServerDateToUTCLong(new Date()),context.getTrigger().getFireTimeAfter(new Date()).getTime());
					return;					
				}
				// The next fire time is written as 0 while running. markedInProgress tells the
				// catch block that this row needs a final state.
				jobDao.updateJobWithStatus(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal(),fromServerDateToUTCLong(new Date()),0);	
				markedInProgress = true;
			}
				
			// A trigger that started before this bean was initialised and has no further
			// fire time is not run; the job is marked as expired instead.
			
			log.info("context.getNextFireTime() is : {}",context.getNextFireTime());
			// Example: a one-shot trigger whose start time is before startUpTime has no next fire
			// time. It is marked EXPIRED and nothing is sent to any NE.
			if(jobScheduledTime < startUpTime && (context.getNextFireTime() == null || context.getNextFireTime().getTime() <=0 )){
				log.info("Skipping Path Sync as the triggerTime is old than the current Time . jobScheduledTime is: {}",jobScheduledTime);
				if(context.getNextFireTime() != null ){
					nextFireTime  =  fromServeLongToUTCLong (context.getNextFireTime().getTime());
				}
				jobDao.updateJobWithStatus(jobHandle,JOB_LIST_DB_ENUMS.JOB_STATE.EXPIRED.ordinal(),fromServerDateToUTCLong(new Date()),nextFireTime);
                return;		
			}
								
			// Any previous task rows for this job are deleted first, so each run keeps only its
			// own task and task-info rows.
			jobDao.removeJobTask(jobHandle);
			jobTaskHandle = jobDao.addJobTask(getJobTaskDAODetails(jobHandle));

			// This parent TASK row is the one that the per-NE SUBTASK rows point to through their
			// parent id.
			parentTaskInfo = jobDao.addJobTaskInfo(populateDummyTaskInfo(jobTaskHandle));
			// Read the timeout value from the config file.
			long timeOut = Long.parseLong(properties.getProperty("schedulerPathSyncTimeOutInMinutes"));
			log.info("tmout is {}", timeOut);
			// Trigger a path sync on every eligible NE, one after the other.
			for (Map.Entry entry : allNesMap.entrySet()) {
				// An abort stops the loop before the next NE; NEs already handled keep their
				// recorded results.
				if (isJobAborted()){
					break;
				}

				// The same fixed request id is given to the listener, as an int, and to the NE
				// command.
				String requestId = "12345";
				SchedulerSyncResponse wdmResp = new SchedulerSyncResponse();
				boolean neSynced = false;

				log.info("key of : {} value of Map{}",entry.getKey(),entry.getValue());
				Oms1350NE ne = (Oms1350NE)entry.getValue();
				log.debug("Ne: {} Comm state: {}", ne.getNeLabel(), ne.getCommunicationState());
				// Only NEs whose communication state is up are synced. The type check below drops
				// TDM variants, which getNesMap would otherwise let through.
				if (ne.getNewCommunicationState() == CommunicationState.COMMUNICATION_STATE_UP){
					log.info("State===> {}",ne.getCommunicationState());
					if ((ne != null) && (ne.getNeType() != null)){
						log.info("ne.getNeType is :{}",ne.getNeType());
						if ((ne.getNeType().contains("1830PSS")) && (!ne.getNeType().contains("TDM"))){
							neSynced = true;
							// The sub-task row is written as in progress before the command goes
							// out, and then updated with the outcome once the wait loop ends.
							long taskInfoHandle = jobDao.addJobTaskInfo(populateTaskInfo(ne,parentTaskInfo));										
								//wait for response
								if(waitForResponse == true ){
									// The listener is created before the command is sent and
									// replaces the one from the previous NE.
									juListener = new SchedulerServiceListener(wdmResp, Integer.parseInt(requestId), ne.getNeLabel(),log);
								}
								Ne nprNe = new Ne();
								nprNe.setId(ne.getNprNeId());
								
								nprNeService.command(nprNe, "F_POP_nePathSyncro", requestId);

								log.info("nodeId : {}",ne.getNprNeId());
								// syncTmout is the number of 5-minute waits, so the total wait is
								// about timeOut minutes. Example: timeOut 30 gives 6 waits (30
								// minutes); timeOut 12 gives 2 waits (10 minutes); 5 or less gives
								// 1 wait.
								long syncTmout = 1;
								if (timeOut > 5){
									syncTmout = timeOut / 5 ;
								}
								log.info("syncTmout is {}", syncTmout);
								long tmout = 300000;  // 5 minutes 
								if(waitForResponse == true){
									StringBuilder dbg;
									if(log.isDebugEnabled()== true){
										dbg = new StringBuilder(500);
										dbg.append("- corba request successful, ");
										dbg.append("awaiting async response ");
										dbg.append(syncTmout);
										dbg.append(" secs");
										
										log.debug(dbg.toString());
									}
									// Each wait that expires without an abort marks the response
									// as Timed Out/FAILURE before the next wait. If every wait
									// expires, the NE is recorded as failed and the loop moves on.
									for(int i  = 0; i < syncTmout ; i++ ){
										if (juListener.waitForResponse(tmout )){
											log.info ("Operation Completed");
											break;
										}else if (isJobAborted()){
											wdmResp.setMessage("Aborted");
											wdmResp.setStatus("ABORT");
											log.debug( "Job aborted");
											break;
										}else {
											log.debug("Timing out");
											wdmResp.setMessage("Timed Out");
											wdmResp.setStatus("FAILURE");
											
											dbg  = new StringBuilder(500);
											dbg.append("- job event timeout(");
											dbg.append(syncTmout);
											dbg.append("s)  returning and proceeding with Next NE: ");
											if(log.isDebugEnabled()){
												log.error(dbg.toString());											
											}
											
										}
									}
								} else {
									StringBuilder buf;
									buf = new StringBuilder();
									wdmResp.setStatus("SUCCESS");
									buf.append("COMMAND ACCEPTED");
									if(log.isDebugEnabled() == true){
										log.debug(buf.toString());
									}
								}
								log.debug("Response is : {} Message is : {}",wdmResp.getStatus(), wdmResp.getMessage());
								// lastRunStatus keeps the most recent non-success outcome: a later
								// successful NE does not reset a FAILURE or ABORTED set earlier.
								// clogStatus and jobTaskInfoStatus are recomputed for every synced
								// NE.
								if (wdmResp.getStatus().contains("SUCCESS")){
									jobTaskInfoStatus = OMSJobConstant.JobTaskInfoState.S_SUCCESS.getValue();
									clogStatus = CLOG_SUCCESS;
								}else if (wdmResp.getStatus().contains("ABORT")){
									jobTaskInfoStatus = OMSJobConstant.JobTaskInfoState.S_ABORT.getValue();
									clogStatus = CLOG_SUCCESS;
									lastRunStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.ABORTED.ordinal();
								}else {
									jobTaskInfoStatus = OMSJobConstant.JobTaskInfoState.S_FAILED.getValue();
									clogStatus = CLOG_FAILURE;
									lastRunStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal();
								}
								log.debug("jobTaskInfoStatus is : {}",jobTaskInfoStatus);
								// The returned handle is only used when positive; otherwise the
								// sub-task row keeps its in-progress status.
								if (taskInfoHandle > 0){
									log.debug("Updating the job status as: {}",wdmResp.getMessage());
									jobDao.updateJobTaskInfoWithStatus(taskInfoHandle, jobTaskInfoStatus, fromServerDateToUTCLong (new Date()), wdmResp.getMessage());
								}			
							}
						}
				
				}
				// This CLOG record and intermediate message are sent only for NEs on which a
				// path sync was triggered; NEs that were down or had a non-matching type are skipped.
				if (!neSynced){
					continue;
				}
				// Only the first target object is read by populateClogData, so the NE label is the
				// involved object.
				String[] targetObjects = {"Network Element [ " + ne.getNeLabel() + "]"};
				String reqId = multipleRepliesFactoryImpl.createUniqueRequestId();
				log.debug("Updating clog status: {}", clogStatus);
				log.debug("Updating message: {}",wdmResp.getMessage());
				cLog.addCLOGRecord(reqId,
						populateClogData(targetObjects, clogStatus, otnIpAddress,wdmResp.getMessage()));
						String [] param = {};

				multipleRepliesFactoryImpl.createIntermediateMessage("999", reqId, null ,RequestType.Info , wdmResp.getMessage(), param );
			}
			// The abort flag is cleared here, and again in finally, so the next scheduled run
			// starts without an abort.
			if (isJobAborted()) {
				setJobAborted(false);
				lastRunStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.ABORTED.ordinal();
			}		
			if(jobHandle > 0){
				log.debug("LastRunStatus: {}",lastRunStatus);
				log.debug("jobStatus: {}",jobStatus);
				// Only FAILURE marks the parent task-info as failed; an aborted run closes it as
				// COMPLETED, while the job task below still gets ABORTED.
				if (lastRunStatus ==  JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal() ){
						jobDao.updateJobTaskInfoWithStatus(parentTaskInfo, OMSJobConstant.JobTaskInfoState.S_FAILED.getValue(), fromServerDateToUTCLong(new Date()), "");
				}else{
					jobDao.updateJobTaskInfoWithStatus(parentTaskInfo, OMSJobConstant.JobTaskInfoState.S_COMPLETED.getValue(), fromServerDateToUTCLong(new Date()), "");
				}
				
				if(context.getNextFireTime() != null){
					
					// A pending in-progress fire time takes priority over the trigger's own next
					// fire time and is cleared once written.
					if(getInProgressTime() != 0){
						jobDao.updateJobWithStatus(jobHandle, jobStatus,fromServerDateToUTCLong(new Date()),inProgNextFireTime);
						setInProgressTime(0);
					}
					else{
						nextFireTime  = fromServeLongToUTCLong (context.getNextFireTime().getTime());
						jobDao.updateJobWithStatus(jobHandle, jobStatus, fromServerDateToUTCLong(new Date()),nextFireTime);
					}
						
				}else{
					
					if(getInProgressTime() != 0){
						jobDao.updateJobWithStatus(jobHandle, jobStatus,fromServerDateToUTCLong(new Date()),inProgNextFireTime);
						setInProgressTime(0);
					}
					else{
						// Without a next fire time, nextFireTime is still 0 here, so a finished
						// one-shot job is stored with no next run.
						jobDao.updateJobWithStatus(jobHandle, jobStatus,fromServerDateToUTCLong(new Date()),nextFireTime);
					}
				}
				// The job task gets the run's final status, which is SUCCESS only if no synced NE
				// failed or aborted.
				jobDao.updateJobTaskWithStatus(jobTaskHandle, lastRunStatus,fromServerDateToUTCLong(new Date()));	
			}
		}catch(Exception e){
			log.error("Exception is :", e);
			// Every exception path ends with the job COMPLETED, even for a recurring schedule.
			jobStatus = JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal();
			// If the task rows exist they are closed too, with the task marked FAILURE; otherwise
			// only the in-progress job row needs a final state.
			if(jobHandle > 0 && jobTaskHandle > 0){
				jobDao.updateJobTaskInfoWithStatus(parentTaskInfo, OMSJobConstant.JobTaskInfoState.S_COMPLETED.getValue(), fromServerDateToUTCLong(new Date()), "");
				jobDao.updateJobWithStatus(jobHandle, jobStatus,fromServerDateToUTCLong(new Date()),nextFireTime);
				jobDao.updateJobTaskWithStatus(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(),fromServerDateToUTCLong(new Date()));	
			}else if(markedInProgress){
				jobDao.updateJobWithStatus(jobHandle, jobStatus,fromServerDateToUTCLong(new Date()),nextFireTime);
			}
		}finally{
			// Clearing the flag here also covers runs that returned early or threw.
			setJobAborted(false);			
			// This close covers exceptions thrown before the stream was closed right after loading
			// the properties.
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					log.error("Exception is :", e);
				}
			}
		}
		

		log.info("Path Sync Complete !!");
	}
	
	
	/**
	 * Builds the key/value map for one CLOG record, with operator System, session 999 and an Info
	 * message type. utcTime is the plain epoch millis of now, not shifted like the job timestamps.
	 */
	private HashMap< String, String > populateClogData( String[] targetObjects, String status, String ipAddress, String message ){
    	HashMap< String, String >   logsItem = new HashMap<String, String>();
    	logsItem.put("App", "OTN");
		logsItem.put("Subsys", "OTN");
		logsItem.put("Act", "Synchronize Paths (OTN) - Scheduler");
		Date d = new Date();
		String dt = String.valueOf(d.getTime());
		logsItem.put("utcTime", dt);
		logsItem.put("Operator", "System");
		logsItem.put("type", java.lang.Integer.toString(HTTPTypeOper.POST.ordinal()));
		logsItem.put ("InvolvedObject", targetObjects[0] );
		logsItem.put("sessionId", "999");
		logsItem.put("Status", status); 
		logsItem.put("ClientHost", ipAddress);
		logsItem.put("msgParams", message);

		logsItem.put("msgType", java.lang.Integer.toString(RequestType.Info.ordinal()));
		return logsItem ;
		
	}
	
	/**
	 * The caller passes the parent task-info handle, so each per-NE SUBTASK row points to the
	 * run's TASK row rather than to the job task.
	 */
	private TaskInfo populateTaskInfo(Oms1350NE ne, long jobTaskHandle){
		TaskInfo ti = new TaskInfo();
		Date date = new Date();
		long currentTime = fromServerDateToUTCLong(date);
		ti.setParentId(jobTaskHandle);
		ti.setStartTime(currentTime);
		ti.setStatus(OMSJobConstant.JobTaskInfoState.S_INPROGRESS.getValue());
		ti.setTaskDetail("Path Sync on NE : " + ne.getNeLabel());
		ti.setTaskName("Path Sync on NE : " + ne.getNeLabel());
		ti.setTaskType(JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK.getValue());
		return ti;
	}
	
	/**
	 * Creates the single TASK row of a run. It starts in progress and is closed after the NE loop,
	 * or in the catch block.
	 */
	private TaskInfo populateDummyTaskInfo(long jobTaskHandle){
		TaskInfo ti = new TaskInfo();
		Date date = new Date();
		long currentTime = fromServerDateToUTCLong(date);
		ti.setParentId(jobTaskHandle);
		ti.setStartTime(currentTime);
		ti.setStatus(OMSJobConstant.JobTaskInfoState.S_INPROGRESS.getValue());
		ti.setTaskDetail("Path Sync Triggered " );
		ti.setTaskName("Path Sync Triggered");
		ti.setTaskType(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK.getValue());
		return ti;
	}
	
	/**
	 * Every task row is written with run id 1; the job handle ties it to its job.
	 */
	private JobTaskDAO getJobTaskDAODetails( long jobHandle){
		JobTaskDAO jobTaskDetails = new JobTaskDAO(); 
		try{

			Date date = new Date();
			long currentTime = fromServerDateToUTCLong(date);
			jobTaskDetails.setJobHandle(jobHandle);
			jobTaskDetails.setStartTime(currentTime);
			jobTaskDetails.setTaskName("Scheduled Path Sync");
			jobTaskDetails.setTaskStatus(JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
			jobTaskDetails.setTaskDetails("Otn Scheduled Path Sync");
			jobTaskDetails.setRunId(1L);
		}catch(Exception e){
			log.error("Exception is :", e);
		}
		return jobTaskDetails;
	}

	/**
	 * Subtracts the JVM default zone's raw offset, then also the DST saving if both the
	 * once-shifted and twice-shifted instants are in daylight time. Example: in a zone with raw
	 * offset 1 h and a 1 h DST saving, a summer instant is shifted back 2 h and a winter one 1 h.
	 */
	public static long fromServerDateToUTCLong(Date localDate){	    
	    TimeZone localZone = Calendar.getInstance().getTimeZone();
	    log.debug(localZone.getID());
	    //local date  - Offset - DST

	    Date utcDate = new Date(localDate.getTime() - localZone.getRawOffset());
	    if(localZone.inDaylightTime(utcDate)){
	    	log.debug("Diff = {}",(utcDate.getTime() - localZone.getDSTSavings()));
	    	Date dayLightSavingDate = new Date(utcDate.getTime() - localZone.getDSTSavings());
	    	// Near a DST change the twice-shifted instant can fall outside daylight time, and then
	    	// only the raw offset is removed.
	    	if(localZone.inDaylightTime(dayLightSavingDate)){
	    		utcDate = dayLightSavingDate;
	    	}	    	
	    }
	    if(log.isDebugEnabled())
	    {
	    	log.debug(utcDate.toString());
	    }
	   
	    return utcDate.getTime();		
	}

	/**
	 * Same shift as fromServerDateToUTCLong, for a millisecond value instead of a Date; used on
	 * the trigger's next fire time.
	 */
	public static long fromServeLongToUTCLong(long localDate){	    
	    TimeZone localZone = Calendar.getInstance().getTimeZone();
	    log.debug(localZone.getID());
	    //local date  - Offset - DST

	    Date utcDate = new Date(localDate - localZone.getRawOffset());
	    if(localZone.inDaylightTime(utcDate)){
	    	log.debug("Diff = {}",(utcDate.getTime() - localZone.getDSTSavings()));
	    	Date dayLightSavingDate = new Date(utcDate.getTime() - localZone.getDSTSavings());
	    	if(localZone.inDaylightTime(dayLightSavingDate)){
	    		utcDate = dayLightSavingDate;
	    	}	    	
	    }
	    if(log.isDebugEnabled())
	    {
	    	log.debug(utcDate.toString());
	    }
	   
	    return utcDate.getTime();		
	}

	/** 
	 * Collect the names of the NEs on the A1 side of the UC SNCs
	 * stored in the DB.
	 */

	private HashSet<String> getNEsWithUCSnc()
	{
		log.info("Entering getNEsWithUCSnc");
		List<OtnSnc> sncList = new ArrayList<OtnSnc>();
		int startnum = 1;
		// Reads the UC SNCs with start 1 and chunk argument 0. The NE names of their A1 endpoints
		// go into a set, so an NE with several SNCs appears once.
		sncList = otnSncBrowserDao.getUcSncsWithChunk(startnum,0);
		log.info("Retrieved <{}> snc-records from DB",sncList.size());
		HashSet<String> nesName = new HashSet<String>();	
		for (OtnSnc snc : sncList)
		{
			nesName.add(snc.getA1TPData().getNeName());
		}

		if (nesName != null)
		{
			log.info("Exiting getNEsWithUCSnc with {} number of NEs", nesName.size());
		}
		return nesName;
	}

	/**
	 * Returns a new map holding only the PSS NEs of the matching types, keyed as in the cache. The
	 * cache's map itself is not changed.
	 */
	public Map<Integer,Oms1350NE> getNesMap (NEcacheIf necache)
	{
		Map<Integer , Oms1350NE> nesMap = necache.getNesMap();
		Map<Integer , Oms1350NE> returnMap = new HashMap<Integer , Oms1350NE>();
		Oms1350NE ne;
		for (Map.Entry<Integer, Oms1350NE> entry : nesMap.entrySet()) {
			ne = entry.getValue();
			// Type matching is mixed: PHN matches any type containing 1830PSS-PHN
			// (case-sensitive), while OCS and PSS-4 must match the whole type ignoring case.
			// Example: 1830pss-4 passes, 1830PSS-4X does not. NEs with a null type are dropped.
			if ((ne.getNeType() != null) && ( ( ne.getNeType().contains("1830PSS-PHN") ) ||
					(ne.getNeType().equalsIgnoreCase("1830PSS-OCS")) || 
					(ne.getNeType().equalsIgnoreCase("1830PSS-4"))
					)){

				returnMap.put(entry.getKey(), ne);

			}
		}
		return returnMap;

	}

}
