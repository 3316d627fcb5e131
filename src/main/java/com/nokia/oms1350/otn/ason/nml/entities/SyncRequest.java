/*
 * A write-only holder of a job id, a task id and a synchronization type; no getters read them back
 * in this class.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.SynchronizationType;

public class SyncRequest {

	private Long jobId;
	private SynchronizationType syncType;
	private Long taskId;

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public void setSyncType(SynchronizationType syncType) {
		this.syncType = syncType;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}
}
