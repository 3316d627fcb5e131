/*
 * Spring Boot tests that boot the full application on a random port, insert rows straight into the
 * ASON and snml tables through JdbcTemplate, and then check the raw string replies of the
 * /data/npr endpoints. Each test seeds its own id range and asserts on text inside the reply
 * rather than on parsed fields.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AsonControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheLinksThatCarryASharedRiskGroup() {
		// Three links and two groups: 941101 and 941103 join group 941111 and 941102 joins 941112,
		// so only the first two may appear in the reply for 941111.
		jdbc.update("insert into ason_connec (connectid, userlabel) values (941101, 'LINK-941101')");
		jdbc.update("insert into ason_connec (connectid, userlabel) values (941102, 'LINK-941102')");
		jdbc.update("insert into ason_connec (connectid, userlabel) values (941103, 'LINK-941103')");
		jdbc.update("insert into ason_srg (srgid, userlabel) values (941111, 'SRG-941111')");
		jdbc.update("insert into ason_srg (srgid, userlabel) values (941112, 'SRG-941112')");
		jdbc.update("insert into ason_pcsrg (connectid, srgid) values (941101, 941111)");
		jdbc.update("insert into ason_pcsrg (connectid, srgid) values (941102, 941112)");
		jdbc.update("insert into ason_pcsrg (connectid, srgid) values (941103, 941111)");

		String links = rest.getForObject("/data/npr/sharedRiskGroups/941111/linkAsons", String.class);

		assertThat(links).contains("LINK-941101").contains("LINK-941103").doesNotContain("LINK-941102");
	}

	@Test
	void answersThePluggableTypeAssignedToTheParentPortOfAGxSubport() {
		// The NE belongs to node 1710300, whose product is 1830GX; port 1710311 carries the
		// pluggable type and subtype, while subport 1710312 has neither, so QSFP28 and LR4 in the
		// reply can only come from port 1710311's row.
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid) values (1710301, 'GX-1710301', 1710300)");
		jdbc.update("insert into ason_node_view (nodeid, productname) values (1710300, '1830GX')");
		jdbc.update("insert into ason_prt (portid, neid, userlabel, pluggablemoduletype, pluggablesubtype) values (1710311, 1710301, 'GX-1710301/1/C1', 'QSFP28', 'LR4')");
		jdbc.update("insert into ason_prt (portid, neid, userlabel, portrole) values (1710312, 1710301, 'GX-1710301/1/C1.2', 'tributary-subport')");

		String subport = rest.getForObject("/data/npr/getPortPluggableData?portId=1710312&neId=1710301&signalType=100GbE", String.class);

		assertThat(subport).contains("\"defaultPluggableType\":\"QSFP28\"").contains("\"defaultPluggableSubType\":\"LR4\"");
	}

	@Test
	void countsALinkWithBothEndsOnTheNeOnceWhenTheNeCannotBeDeleted() {
		// Ports 1760121 and 1760122 share physical connection 1760111 and port 1760123 has
		// 1760112: three ports but two distinct connections, so the expected count is 2, not 3.
		jdbc.update("insert into ason_prt (portid, neid, portconnid) values (1760121, 1760001, 1760111)");
		jdbc.update("insert into ason_prt (portid, neid, portconnid) values (1760122, 1760001, 1760111)");
		jdbc.update("insert into ason_prt (portid, neid, portconnid) values (1760123, 1760001, 1760112)");
		jdbc.update("insert into ason_connec (connectid, userlabel, portconnid) values (1760101, 'LINK-1760101', 1760111)");
		jdbc.update("insert into ason_connec (connectid, userlabel, portconnid) values (1760102, 'LINK-1760102', 1760112)");

		String check = rest.postForObject("/data/npr/checkDelNe/1760001", null, String.class);

		// The assertion matches the reply text exactly, count included, so any change to that
		// message makes the test fail.
		assertThat(check).contains("resultNpr=false errorStr=The NE's ports carry 2 physical connection(s)");
	}

	@Test
	void syncsTheNodesAfterAnNmsNodeInABulkSync() {
		// Node 7740001 has NE 7740011, which has EML type SN10-NMS and points to NE 7740012
		// through emlneid; node 7740002 has no NE.
		jdbc.update("insert into snml.node (nodeid, userlabel) values (7740001, 'NODE-7740001')");
		jdbc.update("insert into snml.node (nodeid, userlabel) values (7740002, 'NODE-7740002')");
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid, emlneid) values (7740011, 'NE-7740011', 7740001, 7740012)");
		jdbc.update("insert into snml.ne (neid, userlabel) values (7740012, 'NE-7740012')");
		jdbc.update("insert into ason_ne_view (neid, emlnetype) values (7740011, 'SN10-NMS')");

		String replies = AsonJsonRequests.send(rest, HttpMethod.PUT, "/data/npr/nodes/bulkSync/SynchNode",
				"[{\"id\":\"7740001\",\"userLabel\":\"NODE-7740001\"},{\"id\":\"7740002\",\"userLabel\":\"NODE-7740002\"}]");

		// split with limit -1 keeps trailing empty strings, so 3 pieces means the phrase occurs
		// exactly twice, matching the two nodes in the request body.
		assertThat(replies.split("cannot be reached", -1)).hasSize(3);
	}
}
