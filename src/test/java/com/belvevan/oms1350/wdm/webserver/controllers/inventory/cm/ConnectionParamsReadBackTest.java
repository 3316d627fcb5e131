/*
 * Checks that writes made through other endpoints can be read back. A scheduled reversion job's
 * name must show in the trail list and in the read by id. A current-PM job that start creates must
 * be found and removed by stop.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConnectionParamsReadBackTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** The job that a scheduled reversion leaves on a connection (CONNECTIONPARAMETERS) shows in the trail list and the read by id. */
	@Test
	void readsBackAParameterThatAScheduledReversionWrites() {
		ConnectionRows.trail(jdbc, 960);
		// Schedules job p960-rev over connection 960200 alone. The response is not checked, only
		// what the later reads show.
		rest.postForObject("/ason/schedule/reversion", "{\"startDate\":\"2099-01-01\",\"startTime\":\"10:00:00\",\"jobDetails\":"
				+ "{\"jobName\":\"p960-rev\",\"jobData\":{\"connections\":[{\"connId\":960200,\"guiLabel\":\"TRL-960200\"}]}}}", String.class);

		// [^}]* ties scheduledJobs to the TRL-960200 object in each answer.
		assertThat(rest.getForObject("/data/otn/trails", String.class)).containsPattern("\"guiLabel\":\"TRL-960200\"[^}]*\"scheduledJobs\":\"p960-rev\"");
		assertThat(rest.getForObject("/data/otn/connection/lldp/960200", String.class)).containsPattern("\"guiLabel\":\"TRL-960200\"[^}]*\"scheduledJobs\":\"p960-rev\"");
	}

	/** Stop finds the current-PM job that start scheduled for the same request and port. */
	@Test
	void stopsTheCurrentPmJobThatStartScheduled() {
		ConnectionRows.physicalLink(jdbc, 961);
		// The port gets card 11DPM12 and its NE gets model 1830PSS32, the same setup
		// CurrentPmStartTest uses before a start.
		jdbc.update("insert into equipment (equipid, cardname) values (961051, '11DPM12')");
		jdbc.update("update tp set equipid = 961051, tpcardname = '11DPM12' where tpid = 961011");
		jdbc.update("update node set model = '1830PSS32' where handle = 961001");
		String started = rest.getForObject("/data/otn/port/961011/currentPm/start?portRate=30", String.class);
		// Pulls the requestId value out of the start answer. If no requestId is found, replaceAll
		// leaves the whole answer as it was.
		String requestId = started.replaceAll(".*\"requestId\":\"([^\"]*)\".*", "$1");

		String stopped = rest.getForObject("/data/otn/port/961011/currentPm/stop?requestId=" + requestId, String.class);

		assertThat(stopped).contains("\"status\":\"SUCCESS\"").contains(requestId + "_961011 stopped");
		// No job_details row whose name starts with the request id may remain.
		assertThat(jdbc.queryForObject("select count(*) from job_details where job_name like ?", Integer.class, requestId + "%")).isZero();
	}
}
