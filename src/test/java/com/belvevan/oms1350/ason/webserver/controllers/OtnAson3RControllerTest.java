/*
 * Checks that the 3R node query for an NPA walks from the NPA to the nodes at both ends of its
 * links. The chain set up runs from ason_transobjnpa to ason_connec, then from the port connection
 * to its A and Z ports, from ports to NEs, from NEs to ason_node rows, and from nodes to their
 * labels in snml.node.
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
class OtnAson3RControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheNodesAtTheEndsOfTheLinksOfAnNpa() {
		// Transport object 942301 in NPA 942300 is also the connectid of the link inserted next.
		jdbc.update("insert into ason_transobjnpa (transobjid, npaid, transobjtype) values (942301, 942300, 0)");
		jdbc.update("insert into ason_connec (connectid, portconnid) values (942301, 942311)");
		jdbc.update("insert into ason_prtcon (portconnid, aportid, zportid) values (942311, 942321, 942322)");
		jdbc.update("insert into ason_prt (portid, neid) values (942321, 942331)");
		jdbc.update("insert into ason_prt (portid, neid) values (942322, 942332)");
		jdbc.update("insert into ason_node (nodeid, neid) values (942341, 942331)");
		jdbc.update("insert into ason_node (nodeid, neid) values (942342, 942332)");
		// Node 942343 is on NE 942333, which no port of the link uses, so its label is expected to
		// be absent.
		jdbc.update("insert into ason_node (nodeid, neid) values (942343, 942333)");
		jdbc.update("insert into snml.node (nodeid, userlabel) values (942341, 'NODE-942341')");
		jdbc.update("insert into snml.node (nodeid, userlabel) values (942342, 'NODE-942342')");
		jdbc.update("insert into snml.node (nodeid, userlabel) values (942343, 'NODE-942343')");

		String nodes = rest.getForObject("/data/npr/threeRNodes/942300/nodes", String.class);

		assertThat(nodes).contains("NODE-942341").contains("NODE-942342").doesNotContain("NODE-942343");
	}
}
