/*
 * Checks the overlay service sync endpoint of the running application over HTTP, against rows
 * written straight into its database. Each reply is read as text and checked for an ok flag of
 * false and an error name: one test sends the id 0, the other an ODUflex path set up so that the
 * sync stops.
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
class AsonOncIntegrationControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void refusesToSyncAnOverlayServiceWithoutAnId() {
		// Id 0 is expected to be refused with status 400 in the body, even though a guiLabel is
		// given.
		String reply = rest.postForObject("/data/npr/onc/integration/overlay/0/sync?guiLabel=ODU-943501", null, String.class);

		assertThat(reply).contains("\"ok\":false").contains("\"HTTPResponse\":400").contains("InvalidOverlayServiceId");
	}

	@Test
	void asksTheOverlayServiceForTheTandemConnectionOfAnOduflexPath() {
		// The component row points at the path through connectionid 1710601, the same id that is
		// used in the URL below.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, effectiverate, reservedby) values (1710601, 'ODU-1710601', 248, 'ODUflex', 0)");
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, nccomponenttype, srcneid, srctpid, sinkneid, sinktpid) values (1710611, 1710601, 1, 1710621, 1710631, 1710622, 1710632)");

		String reply = rest.postForObject("/data/npr/onc/integration/overlay/1710601/sync?guiLabel=ODU-1710601", null, String.class);

		// the overlay service holds no tandem connection of the path
		assertThat(reply).contains("\"ok\":false").contains("SyncOverlayServiceStopped");
	}
}
