/*
 * Implements the path-sync job DAO under the pathSyncJobDAO qualifier without any storage. Add
 * calls return handle 0, and void update and remove calls do nothing. Lookups, and removeJob by
 * handle, return null, except getPathSyncJobByJobName, which returns a new empty list. Because
 * nothing is kept, a job added here can never be read back by handle or by name.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Qualifier;

@Qualifier("pathSyncJobDAO")
public class OtnUTStubPathSyncJobDaoImpl implements PathSyncJobDAO{

	/**
	 * 0 is returned as the handle for every added job, task and task info, so separate adds cannot
	 * be told apart by handle.
	 */
	@Override
	public long addJob(JobDAO job) {
		return 0;
	}

	@Override
	public long addJobTask(JobTaskDAO job) {
		return 0;
	}

	public void removeJob() {

	}

	/**
	 * The only lookup that returns an empty list instead of null, so callers can iterate its
	 * result directly.
	 */
	@Override
	public List<JobDAO> getPathSyncJobByJobName(String jobName) {
		return new ArrayList<JobDAO>();
	}

	@Override
	public JobDAO getPathSyncJob(long jobHandler) {
		return null;
	}

	public void updateJobWithStatus(long jobHandle, int jobStatus) {

	}

	@Override
	public long addJobTaskInfo(TaskInfo taskInfo) {
		return 0;
	}

	public void updateJobTaskWithStatus(long jobHandle, int jobTaskState) {

	}

	@Override
	public void updateJobWithStatus(long jobHandle, int jobStatus, long lastModificationTime, long nextFireTime) {
	}

	@Override
	public void updateJobTaskWithStatus(long jobTaskHandle, int state, long endTime) {

	}

	public void updateJobTaskInfoWithStatus(long taskInfoHandle, int status, long endTime) {

	}

	@Override
	public void updateJobTaskInfoWithStatus(long taskInfoHandle, int status, long endTime, String errorDesc) {
	}

	@Override
	public void updateJobTaskWithStatusByJobId(long jobHandle, int state, long endTime) {

	}

	@Override
	public void updateJobTaskInfoWithStatusByJobId(long jobHandle, int status, long endTime, String errorDesc) {

	}

	@Override
	public void updateJobWithSubtaskInfo(long jobtaskHandle, int status, long endTime, String subTaskInfo) {

	}

	@Override
	public void updateJobTaskInfoByJobId(long jobHandle, int status, long endTime, String errorDesc) {

	}

	@Override
	public JobTaskDAO getPathSyncJobTaskList(long jobHandle) {
		return null;
	}

	@Override
	public void removeJobTask(long pathSyncJobHandle) {

	}

	@Override
	public JobDAO getJob(Long jobHandle) {
		return null;
	}

	/**
	 * Returns null rather than a String result for the removed job.
	 */
	@Override
	public String removeJob(long jobHandle) {
		return null;
	}

	@Override
	public List<JobDAO> getPathSyncJob(int objectType) {
		return null;
	}

	@Override
	public List<JobDAO> getJobsWithState(int objectType,List<Integer> jobState) {
		return null;
	}

	/**
	 * objectHandles are ignored and no map is built, so callers get null even for an empty handle
	 * list.
	 */
	@Override
	public Map<Long,Integer> getLatestJobStateByObjectTypeAndObjectHandle(int objectType, List<Long> objectHandles) {
		return null;
	}

	/**
	 * Neither the object-type filter nor the job-state filter is read, and the result is null.
	 */
	@Override
	public List<JobDAO> getOtdrJob(List<Integer> objectTypes,List<Integer> jobStates) {
		return null;
	}

	@Override
	public JobTaskDAO getJobTaskWithStatusByJobId(long jobHandle) {
		return null;
	}

	@Override
	public void updateOtdrJobWithStatus(long jobHandle, int jobStatus, long lastModificationTime, long nextFireTime) {
	}
}
