/*
 * Checks that the elementary alarm query for a physical connection returns the alarms linked to it
 * through snml.pathal. Rows go into pathal and elemalarm through JdbcTemplate, and the reply is
 * matched as text against their probable cause labels.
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
class ElemAlarmControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheElementaryAlarmsOfAPhysicalConnection() {
		// Object 20601 has alarms 20611 and 20612, and both are expected in the answer; 20613
		// belongs to object 20602, and its id must appear nowhere in the text.
		jdbc.update("insert into snml.pathal (objid, objalmid) values (20601, 20611)");
		jdbc.update("insert into snml.pathal (objid, objalmid) values (20601, 20612)");
		jdbc.update("insert into snml.pathal (objid, objalmid) values (20602, 20613)");
		jdbc.update("insert into snml.elemalarm (ealarmid, objalmid, elemalrprobcause) values ('20611', '20611', 'LOS-20611')");
		jdbc.update("insert into snml.elemalarm (ealarmid, objalmid, elemalrprobcause) values ('20612', '20612', 'LOF-20612')");
		jdbc.update("insert into snml.elemalarm (ealarmid, objalmid, elemalrprobcause) values ('20613', '20613', 'LOS-20613')");

		String alarms = rest.getForObject("/data/npr/elemAlarms/physicalConns/20601", String.class);

		assertThat(alarms).contains("LOS-20611").contains("LOF-20612").doesNotContain("20613");
	}
}
