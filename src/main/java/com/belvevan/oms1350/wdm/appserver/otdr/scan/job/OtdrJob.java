/*
 * Defines the calls that record OTDR job progress. One call creates a job and returns its handle.
 * The others attach task and sub-task records to that handle and later update their status. In
 * OtdrJobImpl a returned 0 means the record could not be created.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.job;

public interface OtdrJob {

	public long createOtdrJobList(String jobName, int jobType, int jobObjectType, String description, String userName);

	public long createOtdrJobTaskList(long jobHandle, String taskName, String taskDetails, int jobState);

	public long createOtdrJobTaskInfo(long jobHandle, String taskName, String taskDetails, int status, int taskType);

	public long createOtdrJobSubTaskInfo(long jobHandle, String taskName, String taskDetails, int status,
			String errorMessage, int taskType, long startTime, long endTime);

	public void updateOtdrJobList(long jobHandle, int status);

	public void updateOtdrTaskList(long jobHandle, int status);

	public void updateOtdrTaskInfo(long jobHandle, int status);
	
	public long createFourEyeJobTaskInfo(long jobHandle, String taskName, String error, int status, int taskType);
}
