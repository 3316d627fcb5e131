/*
 * Checks the reversion scheduling endpoints: refusing a job whose connection is already in another
 * job, and reading a job by its job list handle.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ScheduleReversionControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void refusesToScheduleTheReversionOfAConnectionThatIsAlreadyInAnotherJob() {
		// The scheduledJobs parameter of connection 20911 already names job h20-rev-a, which makes
		// the connection busy for the new job h20-rev-b.
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue) values (20911, 'scheduledJobs', 'h20-rev-a')");

		String reply = rest.postForObject("/ason/schedule/reversion", "{\"startDate\":\"2099-01-01\",\"startTime\":\"10:00:00\",\"jobDetails\":"
				+ "{\"jobName\":\"h20-rev-b\",\"jobData\":{\"connections\":[{\"connId\":20911,\"guiLabel\":\"OCH-20911\"}]}}}", String.class);

		// The refusal names the connection by its guiLabel, OCH-20911, not by its id.
		assertThat(reply).contains("\"ok\":false").contains("already part of another job").contains("OCH-20911");
		// After the refusal, the connections selected for h20-rev-b read as Failed.
		assertThat(rest.getForObject("/ason/schedule/getSelectedConns/h20-rev-b", String.class)).contains("Failed");
	}

	@Test
	void givesTheDetailsOfTheJobOfAJobListHandle() {
		jdbc.update("insert into job_details (job_details_id, job_name, job_group_id, job_code, object_handle_id, executions, repeat_count_max, version, state)"
				+ " values (943601, 'h-rev-943601', 943611, 0, 0, 0, 0, 0, 0)");

		String job = rest.getForObject("/ason/schedule/joblist/943611", String.class);

		// job_group_id 943611 is the handle in the path; a job with no stored configuration comes
		// back with an empty jobDetailConfiguration object.
		assertThat(job).contains("\"jobName\":\"h-rev-943601\"").contains("\"jobDetailConfiguration\":{}");
	}
}
