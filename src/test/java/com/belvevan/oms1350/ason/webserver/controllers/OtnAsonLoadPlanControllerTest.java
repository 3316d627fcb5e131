/*
 * Checks the load plan endpoint, which lists the channels used in one WDM band by the trails
 * routed over one OTS connection. Seeded rows feed a real HTTP request, and the JSON text of the
 * reply is matched by substring.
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
class OtnAsonLoadPlanControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheChannelsThatTheTrailsRoutedOverAnOtsUseInItsBand() {
		// Both OTS connections are in band 2, so only the connection id in the path keeps trail
		// 21112 out of the plan of 21101.
		jdbc.update("insert into ason_connec (connectid, userlabel, wdmbandident) values (21101, 'OTS-21101', 2)");
		jdbc.update("insert into ason_connec (connectid, userlabel, wdmbandident) values (21102, 'OTS-21102', 2)");
		jdbc.update("insert into ason_trail (trailid, userlabel) values (21111, 'TRAIL-21111')");
		jdbc.update("insert into ason_trail (trailid, userlabel) values (21112, 'TRAIL-21112')");
		jdbc.update("insert into ason_currentroute_view (trailid, connectid, wdmfrequency) values (21111, 21101, 193100)");
		jdbc.update("insert into ason_currentroute_view (trailid, connectid, wdmfrequency) values (21112, 21102, 193200)");

		// The width segment, 50, is echoed back in the reply as WIDTH.
		String plan = rest.getForObject("/data/npr/loadPlan/21101/2/50/all", String.class);
		// Band 3 holds no seeded connection, so its plan must omit trail 21111.
		String otherBand = rest.getForObject("/data/npr/loadPlan/21101/3/50/all", String.class);

		assertThat(plan).contains("\"TRAILID\":21111").contains("\"WIDTH\":50").doesNotContain("TRAIL-21112");
		assertThat(otherBand).doesNotContain("TRAIL-21111");
	}
}
