/*
 * Queues latency-measurement requests for TCM trails and processes them on a two-thread pool.
 * Requests come either from trail creation events, where a compute-latency job is created first,
 * or on demand as a map of trail ids to job details. Both paths build connection data and pass it
 * to tcmLatencyCreationEvent, which appends it to a shared queue and submits the single shared
 * worker task. Each worker run takes the head of the queue under the queue's lock, rechecks the
 * trail and the user, and validates the trail. It then either starts the measurement or marks the
 * task and job failed and records the reason.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm.latency;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.services.tcm.TCMBrowser;
import com.belvevan.oms1350.wdm.common.model.TCMTrail;
import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementConnectionData;
import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementService;
import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementUtil;
import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementValidator;
import com.nokia.nfmt.event.latencyMeasurement.cmd.TCMLatencyMeasurementRetrieveCmd;
import com.nokia.nfmt.event.latencyMeasurement.model.LatencyMeasurmenetInfo;
import com.nokia.nfmt.event.latencyMeasurement.model.TCMMeasureLatencyParameter;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.util.cmd.CommandJobUtil;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyJobInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("TCMLatencyMeasurementManager")
public class TCMLatencyMeasurementManager {

    /**
     * Shared by callers and pool threads, and every access synchronizes on the list itself. Each
     * add is paired with one submit of the worker, so each worker run consumes one entry, taken
     * from the head in FIFO order rather than the entry its own submit added.
     */
    private LinkedList<LatencyMeasurmenetInfo> xcEventQueue = new LinkedList<LatencyMeasurmenetInfo>();
    public static final int numberOfThreads = 2;
    /**
     * Fixed pool of numberOfThreads threads, so at most two queued entries are processed at the
     * same time.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(numberOfThreads);
    /**
     * One Runnable instance is reused for every submit; all per-run state lives in locals of
     * run(), so both pool threads can execute it at once.
     */
    private TriggerTCMLatencyMeasurementTask tcmLatencyMeasurementTask = new TriggerTCMLatencyMeasurementTask();

    static final Logger LOG = LoggerFactory.getLogger(TCMLatencyMeasurementManager.class);
    
	@Autowired
	TCMBrowser tcmBrowser;

    @Autowired
    private LatencyMeasurementService lMeasureLatency;

    @Autowired
    private LatencyMeasurementValidator lLMValidator;

    @Autowired
    private LatencyMeasurementUtil lmUtil;

    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactory;

	@Autowired
	CommandJobUtil commandJobUtil;
    
    @Autowired
    TCMLatencyMeasurementRetrieveCmd tcmLatencyMeasurementRetrieveCmd;
    

    /**
     * This method is used to call latency command based on TCM trail. Event generated
     * during TCM trail creation.
     * 
     * @param lConnectionData
     *            is the instance of the LatencyMeasurementConnectionData class
     *            which holds the information regarding tcm trail data.
     */
    
    public void tcmLatencyCreationEvent(LatencyMeasurementConnectionData lConnectionData) {

        if (LOG.isDebugEnabled())
            LOG.debug("TCM Latency data {}", lConnectionData.toString());
        
        // Copies the connection data into the queued form. The measurement itself happens later on
        // a pool thread, so this method returns before any job, task or trail status changes.
        LatencyMeasurmenetInfo latencyMeasurmenetInfo = new LatencyMeasurmenetInfo(lConnectionData.getConnId(),
        		lConnectionData.getJobId(), lConnectionData.getTaskId(), lConnectionData.isOnDemand(), lConnectionData.getRequestId(),
        		lConnectionData.getSessionId(), lConnectionData.getEventType(), lConnectionData.getIsValidUser(),lConnectionData.getLatencyType());
        
        LOG.debug("adding TCM event to queue tcmTrailId = {}", lConnectionData.getConnId()); 
        // Lock on the queue because pool threads poll it concurrently and LinkedList is not
        // thread-safe.
        synchronized (xcEventQueue) {
			xcEventQueue.add(latencyMeasurmenetInfo);
		}
        executor.execute(tcmLatencyMeasurementTask);
    }
    
    /**
     * This method is used to trigger on-demand latency measurement for the given TCM trails.
     */
    
    
    public void measureLatencyForTCMTrail(HashMap<Long, ComputeLatencyJobInfo> latencyInputValues, String sessionId){
    	
    	// Each map key is a trail id, and its ComputeLatencyJobInfo supplies the job and task ids,
    	// request id, user-validity flag and latency object type.
    	Iterator<Long> ite = latencyInputValues.keySet().iterator();
    	while (ite.hasNext()){
    		    		   			    		
    			Long connId = ite.next();
    			Long jobId = latencyInputValues.get(connId).getJobId();
    			Long taskId = latencyInputValues.get(connId).getTaskId();
    			String requestIds= latencyInputValues.get(connId).getRequestId();
    			Boolean isValidUser = latencyInputValues.get(connId).getIsValidUser();
    			String latencyType = latencyInputValues.get(connId).getLatencyObjectType();
    			
    			// Built with the on-demand flag true and event type USER, unlike the
    			// creation-event path, which passes false.
    			LatencyMeasurementConnectionData latencyData = new LatencyMeasurementConnectionData(
    					connId,taskId,jobId,true,requestIds,sessionId,"USER",isValidUser, latencyType);
   
    			// Only entries whose latency object type is TCMTRAIL, in any letter case, are
    			// queued. Other entries are skipped, so this method sets no status on their jobs.
    			if(latencyType.equalsIgnoreCase("TCMTRAIL")){
    				tcmLatencyCreationEvent(latencyData);
    			}
    	}   	
    }
    
    
    /*
     * This is used to trigger TCM trail latency. 
    */
    
   public void triggerLatencyOnTCMCreationEvent(String tcmTrailId, String eventType, 
            String connId, String userName){
        
        LOG.debug("inside triggerTCMLatencyOnConnectionCreationEvent");
        TCMTrail tr=null;
        // Looks up the trail by its string id; a null or empty result ends the method with no job
        // created and no stored values changed.
        ArrayList<TCMTrail> tcmtrails = (ArrayList) tcmBrowser.retrieveTcmTrailById(tcmTrailId);
        LOG.debug("data returned = {}", tcmtrails);
        if(tcmtrails==null || tcmtrails.isEmpty())
            return;
        LOG.debug("tcmTrail found = {}", tcmtrails.get(0));
        tr = tcmtrails.get(0);
        LOG.debug("islatency enabled ={}", tr.isCompuateLatency());
        // With computing enabled, a job is created and the trail queued; with it disabled, the
        // stored latency values are reset instead.
        if(tr.isCompuateLatency()){
            String taskName=null;
            taskName = tr.getGuiLabel();
            JobTaskDAO jobTaskDaoInfo = null;
            String sessionId=null;
            try
            {
                LOG.debug("taskName = {}", taskName);
                // The GUI label names the job, so a label TCM-A gives the job name Latency_TCM-A.
                // A null label skips job creation and only logs an error.
                if (taskName != null )
                {
                    // The session id is session_ followed by the current nanosecond timer value,
                    // so a reading of 123456789 gives session_123456789.
                    sessionId ="session_"+ String.valueOf(System.nanoTime());
                    String requestId = multipleRepliesFactory.createUniqueRequestId();
                    // The job is tied to the trail's belonging trail id and the given user name,
                    // and its task handle and job handle feed the queued entry.
                    jobTaskDaoInfo = commandJobUtil.createJob(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, 
                            JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS, 
                            "Latency_" + taskName, 
                            JOB_LIST_DB_ENUMS.OBJECT_TYPE.TCM, 
                            JOB_LIST_DB_ENUMS.JOB_TYPE.COMPUTE_LATENCY, tr.getBelongTrailId(), userName);

                    // creating latencyData
                    LatencyMeasurementConnectionData latencyData = new LatencyMeasurementConnectionData(
                            Long.valueOf(tr.getBelongTrailId()),Long.valueOf(jobTaskDaoInfo.getHandle()),Long.valueOf(jobTaskDaoInfo.getJobHandle()),
                            false, sessionId, requestId, eventType,true);
                    tcmLatencyCreationEvent(latencyData);
                }
                else
                {
                    LOG.error("addJob, failed to create job ");
                } 

            }
            catch (Exception e)
            {
                // Any failure in job creation or queueing is only logged; the caller gets no
                // signal and no job status is set here.
                LOG.error("Exception: {}", e.getStackTrace());
                LOG.error("addJob, failed to create a Job : {}", e.getMessage(), e);
            }
        }else if(!tr.isCompuateLatency()){
            LOG.debug("Updating TCM Latency values as Empty if TCM Latency Value already in DB, If user set latency value false");
            // Resets the stored latency values to NOT COMPUTED, with value 0 and an empty third
            // field, so a trail with computing switched off keeps no earlier result.
            tcmLatencyMeasurementRetrieveCmd.UpdateTCMLatencyParams("NOT COMPUTED", "0", "",  Long.valueOf(tcmTrailId));
            tcmLatencyMeasurementRetrieveCmd.UpdateTCMLatencyParams("NOT COMPUTED", "0", "",  Long.valueOf(tcmTrailId));
        }
   
   }

    /**
     * This inner class implements Runnable interface. The objective of this
     * class is to trigger compute latency if trigger compute latency is true
     * for the event.
     */

    class TriggerTCMLatencyMeasurementTask implements Runnable {

        /**
         * Takes one queued entry and either measures it or marks its task and job as failed. All
         * exceptions are caught, logged as errors, and the task and job are marked as failed.
         */
        @Override
        public void run() {
            LatencyMeasurmenetInfo measurmenetInfo;
            synchronized (xcEventQueue) {
                // Polls under the same lock the producers use. If the queue were empty, poll
                // returns null and the next line throws NullPointerException; the catch block logs
                // it and its null check skips the status updates.
                measurmenetInfo = xcEventQueue.poll();
            }
            try {
            	
            	Long tcmTrailId = measurmenetInfo.getConnId();
            	Long task_Id = measurmenetInfo.getTaskId();
            	Long job_Id = measurmenetInfo.getJobId();
            	String sessionId = measurmenetInfo.getSessionId();
            	Boolean isUser = measurmenetInfo.getIsUser();
            	String requestId = measurmenetInfo.getRequestId();
            	String eventType = measurmenetInfo.getEventType();
            	Boolean isValiduser = measurmenetInfo.getIsValidUser();
            	String latencyType = measurmenetInfo.getLatencyType();
            	String isValidOperation = null;

            	// Re-reads the trail so validation sees current data. An empty result throws
            	// IndexOutOfBoundsException, which the catch below handles by failing the task and
            	// aborting the job.
            	TCMTrail tcmTrail = tcmBrowser.retrieveTcmTrailById(String.valueOf(tcmTrailId)).get(0);

                LOG.debug("LatencyMeasurementManager ::  tcmTrail = {}", tcmTrail);
                
                // The trail id doubles as the task name in the task info, so trail 42 gives the
                // name 42.
                String taskName = String.valueOf(tcmTrailId);
                int msgIndex = 1;
                RequestStatus clogStatus=null;
                // isValiduser is unboxed here, so a null flag throws; the catch block below then
                // marks the task and job as failed.
                if(!isValiduser || tcmTrail==null){

                	String errorReason = "";   
                	
                	if(!isValiduser){
                		errorReason = "Operation not permitted for this user as one or more involved Network Elements not in the user's domain" ;
                	}

					// When both checks fail, this message overwrites the user message because it
					// is assigned second.
					if(tcmTrail == null){
						errorReason = "No TCM Trail found for the given trail id";      			
					}
                    String taskinfo = "Latency support validation";
                    TaskInfo taskInfo = new TaskInfo();
                    
                    Long handle = task_Id;   

                    // Reports the reason as message index 1 in the session's request log, then the
                    // request is closed as Failed.
                    lmUtil.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++), RequestType.Error, errorReason,
                            new String[] { "Compute latency validation failed" }, isUser);

                    clogStatus = RequestStatus.Failed;

                    lmUtil.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                    // Updates run in this order: task set to FAILURE, job set to ABORTED, task
                    // info created as completed with the reason and then moved to failed, and
                    // finally the ESM job task list.
                    commandJobUtil.updateTaskWithStatus(task_Id, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());                	
                	commandJobUtil.updateJobWithStatus(job_Id, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
                                        
                    taskInfo = commandJobUtil.createTaskInfoDetails(handle, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, 
                            JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskName, null, errorReason);
                    commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, null);
                    LOG.debug("Updating ESM Job Tasks Details for the jobId :: {}", job_Id);
                    tcmBrowser.updateESMJobTasksListForTCMJob(job_Id, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);

                    return;
                }
                LOG.debug("TCMLatencyMeasurementManager :: Updating TCM OAM State to In-Progress");
                // The state is set to Executing before validation and set to Failed when
                // validation then rejects the trail.
                tcmLatencyMeasurementRetrieveCmd.UpdateTCMOAMState(RequestStatus.Executing, tcmTrail.getBelongTrailId());

                // A null result from the validator means the trail is valid; any other value is
                // the failure reason stored with the task.
                isValidOperation = lLMValidator.validateTCM(tcmTrail, sessionId, requestId, task_Id, isUser, eventType);
                
                if (isValidOperation == null) {
                    LOG.debug("LatencyMeasurementManager :: TCM Compute latency applicable for TCM Trail Id={}", tcmTrail.getBelongTrailId());
                	TCMMeasureLatencyParameter tcmLatencyParam = new TCMMeasureLatencyParameter(
                			task_Id, sessionId, requestId, isUser, clogStatus, job_Id, tcmTrailId,tcmTrail,latencyType);
                	
                	// clogStatus is still null at this point. The measurement service receives the
                	// task, job, session and request ids along with the trail and its id.
                	lMeasureLatency.measureTCMLatency(tcmLatencyParam);
                	// Holds this pool thread for two seconds after the call returns, so with two
                	// threads a burst of queued trails starts at most two measurements per two
                	// seconds. An interrupt here lands in the catch block, which marks the task
                	// failed and the job aborted.
                	Thread.sleep(2000);
                    
                } else {
                	
                	TaskInfo taskInfo = new TaskInfo();
                	// Moves the OAM state from Executing, set above, to Failed before the job
                	// records are updated. This mirrors the invalid-user branch but uses the
                	// validator's text as the reason.
                	tcmLatencyMeasurementRetrieveCmd.UpdateTCMOAMState(RequestStatus.Failed, tcmTrail.getBelongTrailId());
                    
                	lmUtil.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                	commandJobUtil.updateTaskWithStatus(task_Id, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());                	
                	commandJobUtil.updateJobWithStatus(job_Id, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
                                        
                    taskInfo = commandJobUtil.createTaskInfoDetails(task_Id, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, 
                            JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskName, null, isValidOperation);
                    commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, null);
                    LOG.debug("Updating ESM Job Tasks Details for the jobId :: {}", job_Id);
                    tcmBrowser.updateESMJobTasksListForTCMJob(job_Id, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
                    
                }
            }

            catch (Exception e) {
                LOG.error("There is an error in latency measurement: {}", e.toString(), e);
                if (measurmenetInfo != null) {
                    // Uses the entry's ids directly because the try block's locals are out of
                    // scope here; when no entry was polled, nothing is updated.
                    commandJobUtil.updateTaskWithStatus(measurmenetInfo.getTaskId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                    commandJobUtil.updateJobWithStatus(measurmenetInfo.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
                }
            }

        }

    }

}
