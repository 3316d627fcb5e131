/*
 * Checks that the inverse multiplexing query for a port returns the ports whose ason_prt row names
 * it in invmuxprtid. Rows go into the database through JdbcTemplate, and the answer is read as
 * text from the running application.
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
class AsonPortControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsThePortsInverselyMultiplexedOnAPort() {
		jdbc.update("insert into snml.prt (portid, userlabel) values (941601, 'P-941601')");
		jdbc.update("insert into snml.prt (portid, userlabel) values (941602, 'P-941602')");
		jdbc.update("insert into snml.prt (portid, userlabel) values (941603, 'P-941603')");
		// 941602 points at the queried port 941601 and is expected; 941603 points at 941609, which
		// is never asked for, so it is expected to be left out.
		jdbc.update("insert into ason_prt (portid, invmuxprtid) values (941602, 941601)");
		jdbc.update("insert into ason_prt (portid, invmuxprtid) values (941603, 941609)");

		String ports = rest.getForObject("/data/npr/ports/941601/invmuxports", String.class);

		assertThat(ports).contains("P-941602").doesNotContain("P-941603");
	}
}
