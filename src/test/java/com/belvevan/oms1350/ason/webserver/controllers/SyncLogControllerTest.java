/*
 * Checks the synchronisation log endpoints, first for one NE and then for all NEs of a node
 * together with their ports. Logs are keyed by object id and object class; the seeded rows use
 * class 5 for NEs and class 6 for ports.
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
class SyncLogControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsOnlyTheFailedSynchronisationsOfAnNe() {
		jdbc.update("insert into ne (neid, userlabel) values (20801, 'NE-20801')");
		jdbc.update("insert into ason_synclog (synclogid, objid, objectclass, errormessage) values (20811, 20801, 5, 'alignment of 20801 failed')");
		// Row 20812 has no error message and row 20813 belongs to NE 20802, so only 20811 should
		// be listed.
		jdbc.update("insert into ason_synclog (synclogid, objid, objectclass) values (20812, 20801, 5)");
		jdbc.update("insert into ason_synclog (synclogid, objid, objectclass, errormessage) values (20813, 20802, 5, 'alignment of 20802 failed')");

		String logs = rest.getForObject("/data/npr/syncLogs/ne/20801", String.class);

		// containsOnlyOnce on objId proves that a single entry came back.
		assertThat(logs).contains("alignment of 20801 failed").containsOnlyOnce("\"objId\"").doesNotContain("20802");
	}

	@Test
	void listsTheSynchronisationLogsOfTheNesOfANodeAndOfTheirPorts() {
		// NE 20821 is associated with node 20820 and carries port 20822, while port 20823 sits on
		// NE 20829, outside the node.
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid) values (20821, 'NE-20821', 20820)");
		jdbc.update("insert into snml.prt (portid, neid, userlabel) values (20822, 20821, 'P-20822')");
		jdbc.update("insert into snml.prt (portid, neid, userlabel) values (20823, 20829, 'P-20823')");
		jdbc.update("insert into ason_synclog (synclogid, objid, objectclass, errormessage) values (20831, 20821, 5, 'ne 20821 out of sync')");
		jdbc.update("insert into ason_synclog (synclogid, objid, objectclass, errormessage) values (20832, 20822, 6, 'port 20822 out of sync')");
		jdbc.update("insert into ason_synclog (synclogid, objid, objectclass, errormessage) values (20833, 20823, 6, 'port 20823 out of sync')");

		String logs = rest.getForObject("/data/npr/syncLogs/nodes/20820", String.class);

		// The port entry carries its user label as guiLabel, and the log of the port outside the
		// node is left out.
		assertThat(logs).contains("ne 20821 out of sync").contains("port 20822 out of sync").doesNotContain("port 20823")
				.contains("\"guiLabel\":\"P-20822\"");
	}
}
