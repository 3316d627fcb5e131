/*
 * Records OTDR association work in the job list through the injected CommandJobUtil. A caller
 * creates an in-progress job for a physical connection, then creates tasks under that job's
 * handle, and then writes task and sub-task results. Finally it marks the parent job completed,
 * which is found from a task handle. The handles returned by createJob and createJobTask are the
 * keys that every later call takes. Status values from DarkFiberJobService are mapped to job-list
 * enums, and anything other than SUCCESS is recorded as a failure. The class holds no state beyond
 * the injected utility.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import org.springframework.stereotype.Service;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberJobService;
import com.nokia.util.cmd.CommandJobUtil;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

@Service
public class OtdrAssociationJobServiceImpl implements OtdrAssociationJobService {
	
	private static final Logger log = LoggerFactory.getLogger(OtdrAssociationJobServiceImpl.class);
	
	/**
	 * The qualifier selects the bean registered under the name "CommandJobUtil", and every method
	 * here delegates to it.
	 */
	@Autowired
	@Qualifier("CommandJobUtil")
    private CommandJobUtil commandJobUtil;
		
	@Override
	public long createJob(String userName, String jobName,  JOB_LIST_DB_ENUMS.JOB_TYPE jobType, long objectHandle) {
		log.debug("OtdrAssociationJobServiceImpl: createJob userName: {}, jobName: {}, action: {}, Objecthandle: {}", userName, jobName, jobType, objectHandle);
        
        // The job is created already in progress as a task on a physical connection, with
        // objectHandle tying it to that connection. The handle of the returned DAO is the parent
        // handle to pass to createJobTask.
        JobTaskDAO dao = commandJobUtil.createJob (JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS, jobName, 
        		JOB_LIST_DB_ENUMS.OBJECT_TYPE.PHYSICAL_CONNECTION, jobType, objectHandle, userName);
        
        return dao.getHandle();
    }
	
	@Override
	public long createJobTask(long parentJobHandle, String taskName, String taskDetails) {
		log.debug("OtdrAssociationJobServiceImpl : Entered createJobTask for taskName = {} with parentJobId : {}", taskName, parentJobHandle);
		
		// The task starts in S_INPROGRESS under parentJobHandle, and its handle is what
		// updateJobTask, updateJobTaskObjectHandle and updateJobError take.
		TaskInfo jobTaskData = commandJobUtil.createTaskInfo (parentJobHandle, 
				JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails);
		
		log.debug("JobTaskData = {}", jobTaskData);
		return jobTaskData.getHandle();
	}
	
	@Override
	public void updateJobTaskObjectHandle(long jobTaskhandle, long objectHandle){
		log.debug("OtdrAssociationJobServiceImpl: Entered updateJobTaskObjectHandle with id : {}, objectHandle : {}",jobTaskhandle, objectHandle);
		commandJobUtil.updateTaskWithObjectHandle (jobTaskhandle, objectHandle);
	}
    
    @Override
    public void updateJobTask(long jobTaskHandle, String taskDetails, DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER status){
    	log.info("OtdrAssociationJobServiceImpl: Entered updateJobTask with jobTaskHandle : {} taskDetails : {} and status : {}", jobTaskHandle, taskDetails, status);
		// Starting from FAILURE means a null status, or any mapper value other than SUCCESS, is
		// stored as FAILURE. The else-if branch only restates that default.
		JOB_LIST_DB_ENUMS.TASK_STATUS taskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE;
		if(status == DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS)
			taskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS;
		else if(status == DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.FAILURE)
			taskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE;	
		commandJobUtil.updateJobTask(jobTaskHandle, taskStatus, taskDetails);
	}
    
    @Override
    public void updateJobCompleted(long jobTaskHandle){
    	log.debug("OtdrAssociationJobServiceImpl: Entered updateJobCompleted with id : {}",jobTaskHandle);
    	// Completion is written on the parent job rather than on the task, so jobTaskHandle must
    	// belong to a task created under a job from createJob.
    	long parentHandle = commandJobUtil.getParentJobHandle(jobTaskHandle);
    	// The ordinal of COMPLETED is what gets stored, so the number written depends on the
    	// declaration order of JOB_STATE. The timestamp is UTC epoch seconds from getTime.
    	commandJobUtil.updateJobCompletedWithStatus(parentHandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal(), getTime());
    }

    @Override
    public void updateJobSubTask(long subTaskHandle, String taskDetails, DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER status){
    	log.debug("OtdrAssociationJobServiceImpl: Entered updateJobSubTask with id : {}, status : {}",subTaskHandle, status);
		// This is the same mapping as in updateJobTask, but to State_T: null or any value other
		// than SUCCESS ends as S_FAILED.
		JOB_LIST_DB_ENUMS.State_T taskStatus = JOB_LIST_DB_ENUMS.State_T.S_FAILED;
		if(status == DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS)
			taskStatus = JOB_LIST_DB_ENUMS.State_T.S_SUCCESS;
		else if(status == DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER.FAILURE)
			taskStatus = JOB_LIST_DB_ENUMS.State_T.S_FAILED;
	
		commandJobUtil.updateTaskInfo(subTaskHandle, taskStatus, taskDetails);
	}
    
    /**
     * UTC wall-clock time is read and returned as epoch seconds, independent of the server's
     * time zone.
     */
    private static long getTime()
	{
    	LocalDateTime t = LocalDateTime.now(ZoneOffset.UTC);
    	log.debug("OtdrAssociationJobServiceImpl :  Returning currentTime = {}", t);
    	// Reading the time with UTC and converting it with the same offset yields the true current
    	// epoch second. Using different offsets would shift the result by their difference.
    	return t.toEpochSecond(ZoneOffset.UTC);
	}
       
	@Override
	public void updateJobError(long taskInfoHandle, String errorDetails) {
		// Only the error reason is passed here, and the task's state is set separately, for
		// example through updateJobSubTask.
		commandJobUtil.updateTaskInfoErrorReason(taskInfoHandle, errorDetails);
		
	}
}
