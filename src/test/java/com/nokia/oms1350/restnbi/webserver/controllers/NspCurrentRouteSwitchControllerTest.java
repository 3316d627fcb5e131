/*
 * Integration tests of the current route switch data endpoint of the REST northbound interface.
 * They are driven by a trail row in ason_trail and its hops in ason_currentroute_view.
 */
package com.nokia.oms1350.restnbi.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class NspCurrentRouteSwitchControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void givesEachHopOfTheCurrentRouteOnce() {
		jdbc.update("insert into ason_trail (trailid, userlabel, transportntw, prottype) values (960400, 'TRAIL-960400', 1, 0)");
		// Two hops of the same trail share group 1 and carrier 1, and each must appear once in the
		// reply.
		jdbc.update("insert into ason_currentroute_view (trailid, connectid, aportlabel, zportlabel, legtype, groupid, carriernumber)"
				+ " values (960400, 960401, 'A-HOP-960401', 'Z-HOP-960401', 0, 1, 1), (960400, 960402, 'A-HOP-960402', 'Z-HOP-960402', 0, 1, 1)");

		String reply = rest.getForObject("/data/restnbi/960400/currentRouteSwitchData", String.class);

		assertThat(reply).contains("\"routeStatus\":\"Success\"");
		// split with limit -1 keeps trailing empty parts, so one occurrence gives 2 parts wherever
		// it sits; a hop listed twice would give 3.
		assertThat(reply.split("A-HOP-960401", -1)).hasSize(2);
		assertThat(reply.split("A-HOP-960402", -1)).hasSize(2);
	}

	@Test
	void answersJsonWithAFailedRouteWhenTheAsonServerRefusesTheRouteOfAnElectricTrail() throws Exception {
		// This trail has transportntw 0 and no route rows; the test expects a failed route in
		// JSON, not an HTTP error.
		jdbc.update("insert into ason_trail (trailid, userlabel, transportntw, prottype) values (7400200, 'TRAIL-7400200', 0, 0)");

		String reply = rest.getForObject("/data/restnbi/7400200/currentRouteSwitchData", String.class);

		// The reply is a JSON array, and the status is read from its first element.
		assertThat(new ObjectMapper().readTree(reply).get(0).get("routeStatus").asText()).isEqualTo("Failed");
	}
}
