/*
 * Posts a forced switch command for connection 941911 to the running application and expects the
 * reply text to carry ok false and the words cannot be reached.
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
class AsonSwitchControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void sendsAForcedSwitchOfAnSncToTheAsonServer() {
		jdbc.update("insert into ason_trail (trailid, userlabel) values (941901, 'SNC-941901')");
		// switch_view ties connection 941911, the one named in the URL, to trail 941901, whose
		// label is set on the line before.
		jdbc.update("insert into switch_view (connintopid, belongtrailid) values (941911, 941901)");

		String reply = rest.postForObject("/data/npr/asonSwitchs/941911/switchCmd", "{\"Tag\":\"F_POP_swMngForcedMainAll\"}", String.class);

		assertThat(reply).contains("\"ok\":false").contains("cannot be reached");
	}
}
