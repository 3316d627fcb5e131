package com.nokia.nfmt.wdm.common.impl;

import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms.esm.cmd.defs.State_T;
import java.util.List;
import java.util.Map;

public class OtnCommonJobUtil {
	private JobDAO job;
	private JobTaskDAO jobTaskByHandle;
	private List<TaskInfo> jobTasksByParentHandle;

	public long addJob(JobDAO arg0) {
		throw new UnsupportedOperationException("addJob");
	}

	public long addJobTask(JobTaskDAO arg0) {
		throw new UnsupportedOperationException("addJobTask");
	}

	public long createOtnJob(String arg0, String arg1, int arg2, Map<String,Object> arg3, String arg4) {
		throw new UnsupportedOperationException("createOtnJob");
	}

	public long createOtnJobSubTasks(Long arg0, String arg1, String arg2, int arg3) {
		throw new UnsupportedOperationException("createOtnJobSubTasks");
	}

	public long createOtnJobSubTasks(long arg0, String arg1, String arg2, int arg3) {
		throw new UnsupportedOperationException("createOtnJobSubTasks");
	}

	public long createOtnJobSubTasks(long arg0, String arg1, String arg2, int arg3, State_T arg4) {
		throw new UnsupportedOperationException("createOtnJobSubTasks");
	}

	public long createOtnJobTasks(long arg0, String arg1, int arg2, JobDAO arg3) {
		throw new UnsupportedOperationException("createOtnJobTasks");
	}

	public JobDAO getJob() {
		return job;
	}

	public JobTaskDAO getJobTaskByHandle() {
		return jobTaskByHandle;
	}

	public List<TaskInfo> getJobTasksByParentHandle() {
		return jobTasksByParentHandle;
	}

	public void updateJobState(long arg0, int arg1) {
		// TODO
	}

	public void updateJobWithStatus(Long arg0, int arg1, long arg2, long arg3, String arg4) {
		// TODO
	}

	public void updateOtnJobSubTasks(long arg0, String arg1, int arg2) {
		// TODO
	}

	public void updateOtnJobSubTasksWithErrReason(long arg0, String arg1, int arg2, String arg3) {
		// TODO
	}

	public void updateOtnJobTasks(long arg0, int arg1, String arg2) {
		// TODO
	}

	public Object createOtnJobSubTasksWithErrReason(long arg0, String arg1, String arg2, int arg3, String arg4, State_T arg5) {
		throw new UnsupportedOperationException("createOtnJobSubTasksWithErrReason");
	}

	public JobDAO getJob(String arg0) {
		throw new UnsupportedOperationException("getJob");
	}

	public JobDAO getJob(Long arg0) {
		throw new UnsupportedOperationException("getJob");
	}

	public JobDAO getJob(long arg0) {
		throw new UnsupportedOperationException("getJob");
	}

	public JobTaskDAO getJobTaskByHandle(long arg0) {
		throw new UnsupportedOperationException("getJobTaskByHandle");
	}

	public List<TaskInfo> getJobTasksByParentHandle(long arg0) {
		throw new UnsupportedOperationException("getJobTasksByParentHandle");
	}
}
