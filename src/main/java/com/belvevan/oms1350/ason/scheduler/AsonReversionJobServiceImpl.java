/*
 * Links job list entries to their scheduler jobs and acts on them. A job is found through the
 * jobListHandle stored on its JobDetails and deleted through the scheduler. Web clients are told
 * of it as an attribute change on the job page channel, and its data is recorded as a named
 * parameter on connections. Deletion reuses the lookup, so an entry without a scheduler job
 * deletes nothing and returns null.
 */
package com.belvevan.oms1350.ason.scheduler;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.scheduler.service.SchedulerService;
import com.belvevan.oms1350.wdm.appserver.events.GuiEventTargetObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The scheduler jobs (JOB_DETAILS) behind job list entries, the job page of the web clients
 * (channel JobUIData) and the connection parameters (CONNECTIONPARAMETERS) the jobs leave on the
 * connections they work on.
 */
@Service("asonReversionJobService")
public class AsonReversionJobServiceImpl extends AbstractClient implements AsonReversionJobService {

	private static final Logger LOG = LoggerFactory.getLogger(AsonReversionJobServiceImpl.class);

	private static final String JOB_PAGE_CHANNEL = "/oms1350/events/esmBrowser/JobUIData";

	@Autowired
	private JobDetailService jobDetailService;

	@Autowired
	private SchedulerService schedulerService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public Long findJobDetails(Long jobHandle) {
		// When several JobDetails match the handle, the first is used; no match gives null.
		List<JobDetails> jobs = jobDetailService.query("from JobDetails where jobListHandle = :handle",
				Map.<String, Object>of("handle", jobHandle));
		return jobs.isEmpty() ? null : jobs.get(0).getId();
	}

	@Override
	public void sendNotifToUpdateJobPage(Long jobHandle, Map<String, String> properties) {
		Map<String, Object> event = new HashMap<>();
		event.put("type", "AVC");
		// The event marks an AVC on the JobUIData object keyed by the job handle as text, with
		// properties as its attributes.
		event.put("targetObj", new GuiEventTargetObject("JobUIData", String.valueOf(jobHandle)));
		event.put("attributes", properties);
		publishToChannel(JOB_PAGE_CHANNEL, event);
	}

	/** Unschedules the job of the job list entry and removes it; its name, or null when there is none. */
	@Override
	public String delete(Long jobHandle) throws OMSSchedulerException {
		Long jobDetailsId = findJobDetails(jobHandle);
		if (jobDetailsId == null) {
			LOG.debug("no scheduler job for job list entry {}", jobHandle);
			return null;
		}
		// The name is read before schedulerService.delete so it can still be returned once the job
		// is removed.
		String jobName = jobDetailService.find(jobDetailsId).getJobName();
		schedulerService.delete(jobDetailsId);
		return jobName;
	}

	/** Sets the parameter connParamKey to connParamValue on each connection. */
	@Override
	@Transactional
	public void updateDbConnectionParameter(List<Long> connectionIds, Map<String, String> data) {
		String name = data.get("connParamKey");
		String value = data.get("connParamValue");
		for (Long connectionId : connectionIds) {
			// Deleting before inserting leaves each connection with one row for this parameter
			// name, replacing any earlier value. @Transactional puts all pairs in one transaction.
			// An empty list writes nothing.
			jdbcTemplate.update("DELETE FROM CONNECTIONPARAMETERS WHERE CONNECTIONID = ? AND CONNECTIONPARAMETERNAME = ?", connectionId, name);
			jdbcTemplate.update("INSERT INTO CONNECTIONPARAMETERS (CONNECTIONID, CONNECTIONPARAMETERNAME, CONNECTIONPARAMETERVALUE) VALUES (?, ?, ?)",
					connectionId, name, value);
		}
		LOG.debug("connection parameter {} set to '{}' on {} connections", name, value, connectionIds.size());
	}
}
