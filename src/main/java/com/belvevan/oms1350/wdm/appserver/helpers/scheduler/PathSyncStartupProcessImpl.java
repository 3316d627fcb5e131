/*
 * Runs on an async executor at startup: it polls whether the OTN database is available, sleeping
 * between polls, and once it is, settles the state of the first path sync job record returned
 * relative to the given startup time. An in-progress job has its status, tasks and task info
 * marked aborted, and a scheduled job whose schedule time lies before startup is marked expired.
 * The loop ends only when the database is available or the thread is interrupted.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.scheduler;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms1350.common.scheduler.OMSJobConstant;
import com.belvevan.oms1350.commonweb.interfaces.WebAppAdmin;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;

import java.util.Date;
import java.util.List;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service("pathSyncStartupProcess")
public class PathSyncStartupProcessImpl implements PathSyncStartupProcess{
	private Logger LOGGER = LoggerFactory.getLogger(PathSyncStartupProcessImpl.class);
	private Random RANDOM = new Random();

	@Autowired
	private WebAppAdmin webAppAdmin;
	
	@Autowired
	@Qualifier("pathSyncJobDAO") 
	PathSyncJobDAO jobDao;
	
	@Override
	@Async("oms1350AsynchExecutor")
	public void performStartupAction(Date inputDate) {
		LOGGER.info("#### Starts performStartupAction ####");
		int executeCount = 1;
		boolean dbReady = false;
		// Wait is in minutes: the first retry waits 1, polls 2 to 5 wait 1 to 5, and later polls
		// wait 5 to 15.
		long waitTime=1;
		while (true){
			try{
				// If the check throws, dbReady stays false, so the exception just leads to another
				// poll.
				dbReady = webAppAdmin.isOtnDbAvailable();
			}
			catch (Exception e){
				LOGGER.error("Execption while polling ",e);
			}
			if (dbReady)
			{
				abortPathSyncJobs(inputDate);
				LOGGER.info("Final Execution Count ={}.DB READY={}",executeCount,dbReady);
				LOGGER.info("#### Ends performStartupAction ####");
				return;
			}
			if (executeCount > 5 )
				waitTime=(long)nextInt(5, 16);
			else if (executeCount > 1 )
				waitTime=(long)nextInt(1, 6);
			LOGGER.info("Poll after {} minutes.Current Execution Count ={}.DB READY={}",waitTime,executeCount,dbReady);
			try {
				// Minutes become milliseconds, e.g. 5 gives 300000 ms.
				Thread.sleep(waitTime*60*1000);
			} catch (InterruptedException e) {
				LOGGER.error("InterruptedException",e);
				// Restores the interrupt flag for the executor and exits without touching job
				// records.
				Thread.currentThread().interrupt();
				return;
			}
			++executeCount;
		}
	}
	
	/**
	 * Returns a value in [startInclusive, endExclusive); equal bounds return the start, since
	 * Random.nextInt(0) would throw.
	 */
	public int nextInt(int startInclusive, int endExclusive) {
	    if (startInclusive==endExclusive) {
	        return startInclusive;
	    }

	    return startInclusive + RANDOM.nextInt(endExclusive - startInclusive);
	}
	public void abortPathSyncJobs(Date inputDate) {
		// Only the first returned entry is examined below.
		List<JobDAO> jobDetails = jobDao.getPathSyncJob(JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_PATH_SYNC.ordinal());
		String jobName="";
		long jobHandle;
        // The startup time serves as both the timestamp written on updates and the cutoff for
        // expiring scheduled runs.
        long startUpTime = inputDate.getTime();
        

        try
        {
            
            if (jobDetails != null) {
                if (jobDetails.size() > 0) {
                    

                    //Fetch last run,or current running entry of path Sync job

                    jobName = jobDetails.get(0).getName();

                    //Get last run status for the job
                    int lastRunStatus = jobDetails.get(0).getJobState();

                    //Update the job status from InProgress to aborted if job is inprogress
                    long curTime = startUpTime;
                    jobHandle = jobDetails.get(0).getHandle();

                    if (lastRunStatus == JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal())
                    {
                        // The job row, its tasks, its task info and its subtasks are each moved to
                        // an aborted state with the same timestamp.
                        jobDao.updateJobWithStatus(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal(), curTime, 0);

                        //Also update task status if job status is updated
                        jobDao.updateJobTaskWithStatusByJobId(jobHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.ABORTED.ordinal(), curTime);

                        //Update job task info
                        jobDao.updateJobTaskInfoWithStatusByJobId(jobHandle, OMSJobConstant.JobTaskInfoState.S_ABORT.getValue(), curTime,"");
                        
                        // Abort subtasks as well
                        jobDao.updateJobTaskInfoByJobId(jobHandle,OMSJobConstant.JobTaskInfoState.S_ABORT.getValue(),curTime,"");

                    }

                    if (lastRunStatus == JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal())
                    {
                        long lastScheduleTime = jobDetails.get(0).getSchedule();

                        // A schedule time before startup means the run was missed and is expired;
                        // one at or after startup stays scheduled.
                        if (lastScheduleTime < startUpTime)
                            jobDao.updateJobWithStatus(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.EXPIRED.ordinal(), curTime, 0);
                     }

                }
            }
        }
        catch (Exception e)
        {
        	// Failures are logged and not rethrown; jobName is empty if the error came before it
        	// was read.
        	LOGGER.error("Exception while updating path sync job status for job {}", jobName, e);
        	
        }
	}
}
