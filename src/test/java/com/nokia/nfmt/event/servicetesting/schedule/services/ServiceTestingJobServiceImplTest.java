package com.nokia.nfmt.event.servicetesting.schedule.services;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The scheduled service testing job (run by the scheduler with the stored job data). It runs in the
 * web tests' context: starting the plain context this early in the run changes which context's
 * Kafka listeners get the topics' partitions, and OtdrKafkaListenersTest then waits for them in vain.
 */
@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ServiceTestingJobServiceImplTest {

	@Autowired
	private ServiceTestingJobService jobService;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void endsTheJobAndFailsItsTaskWhenTheRunCannotProceed() {
		// Job and task states are stored as enum ordinals, so reordering the enum constants
		// changes the stored values. The test uses ordinal() to stay aligned.
		jdbc.update("insert into esm_n_joblist (handle, name, jobstate) values (7870001, 'st7870001', ?)",
				JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
		jdbc.update("insert into esm_n_jobtasklist (handle, jobhandle, taskname, taskstatus) values (7870002, 7870001, 'st7870001', ?)",
				JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
		// The keys are case sensitive and mixed, as stored: JobName, jobId, taskId, operator.
		Map<String, Object> data = new HashMap<>();
		data.put("JobName", "st7870001");
		data.put("jobId", 7870001L);
		data.put("taskId", 7870002L);
		data.put("operator", "alice");

		// The run cannot proceed here. It must still end the job as COMPLETED and mark its task
		// FAILURE, leaving neither in progress.
		jobService.scheduledServiceTestingJobImpl(data, "alice");

		assertThat(jdbc.queryForObject("select taskstatus from esm_n_jobtasklist where handle = 7870002", Integer.class))
				.isEqualTo(JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		assertThat(jdbc.queryForObject("select jobstate from esm_n_joblist where handle = 7870001", Integer.class))
				.isEqualTo(JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
	}
}
