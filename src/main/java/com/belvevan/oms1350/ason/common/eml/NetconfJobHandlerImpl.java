/*
 * Tracks at most one open job per NE in the job list. handleGMREJobCreation opens a job the first
 * time an NE is seen and records the latest Status text. updateJob closes that job as a success or
 * a failure. Both maps are concurrent and keyed by NE name, so events for different NEs do not
 * interfere, and repeated events before updateJob reuse the same job while overwriting its status.
 */
package com.belvevan.oms1350.ason.common.eml;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.JOB_STATE;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.JOB_TYPE;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.OBJECT_TYPE;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.TASK_STATUS;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.TASK_TYPE;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Records the GMRE user configuration operations of the network elements in the job list: an event
 * opens the NE's job (one at a time per NE) and keeps its outcome ("Status"), updateJob closes it.
 */
@Component("netconfJobHandler")
public class NetconfJobHandlerImpl implements NetconfJobHandler {

	private static final Logger LOG = LoggerFactory.getLogger(NetconfJobHandlerImpl.class);

	@Autowired
	@Qualifier("CommandJobUtil")
	private CommandJobUtil commandJobUtil;

	private final Map<String, JobTaskDAO> openJobs = new ConcurrentHashMap<>();
	private final Map<String, String> outcomes = new ConcurrentHashMap<>();

	@Override
	public void handleGMREJobCreation(Map<String, String> eventData) {
		String neName = eventData.get("NeName");
		if (neName == null) {
			LOG.warn("GMRE user config event without NE name: {}", eventData);
			return;
		}
		// computeIfAbsent creates a job only when the NE has no open one. The creating user
		// therefore comes from the first event's UserName, and -1 is passed as the object id.
		openJobs.computeIfAbsent(neName, ne -> commandJobUtil.createJob(TASK_TYPE.TASK, TASK_STATUS.INPROGRESS, "GMRE User Config " + ne,
				OBJECT_TYPE.ASON_CTRPLANE, JOB_TYPE.MODIFY, -1L, eventData.get("UserName")));
		// Overwrites any earlier outcome for the NE. A missing Status is stored as an empty
		// string, which later counts as success.
		outcomes.put(neName, eventData.getOrDefault("Status", ""));
	}

	@Override
	public void updateJob(String value) {
		// A null or unknown NE name only logs at debug level, so calling updateJob twice for the
		// same NE is harmless.
		JobTaskDAO task = value == null ? null : openJobs.remove(value);
		if (task == null) {
			LOG.debug("no open GMRE user config job for {}", value);
			return;
		}
		String outcome = outcomes.remove(value);
		// For example, "Failed: timeout" or "FAIL" marks the task FAILURE, while "OK", an empty
		// string or a missing status marks it SUCCESS.
		boolean failed = outcome != null && outcome.toLowerCase().startsWith("fail");
		commandJobUtil.updateJobTaskCompleted(task.getHandle(), failed ? TASK_STATUS.FAILURE : TASK_STATUS.SUCCESS);
		// The job is always marked COMPLETED with the current time, even when its task failed. The
		// state is sent as the enum's ordinal.
		commandJobUtil.updateJobCompletedWithStatus(task.getJobHandle(), JOB_STATE.COMPLETED.ordinal(), System.currentTimeMillis());
	}
}
