/*
 * Checks that error logs are listed by node: the node id in the URL leads to NEs through
 * associatednodeid and then to ason_errlog rows through neid.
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
class ErrLogControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheErrorLogsOfTheNesOfANode() {
		// NE 801 sits on the queried node 8010 and NE 802 on node 8020, so only the log text of NE
		// 801 is expected; the check for NE-802 covers both its label and its log text.
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid) values (801, 'NE-801', 8010)");
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid) values (802, 'NE-802', 8020)");
		jdbc.update("insert into ason_errlog (errlogid, neid, errcode, errtext) values (8011, 801, 'E1', 'sync of NE-801 failed')");
		jdbc.update("insert into ason_errlog (errlogid, neid, errcode, errtext) values (8021, 802, 'E2', 'sync of NE-802 failed')");

		String byNode = rest.getForObject("/data/npr/errLogs/nodes/8010", String.class);

		assertThat(byNode).contains("sync of NE-801 failed").doesNotContain("NE-802");
	}
}
