/*
 * Builds one physical link across the two schemas and reads it back through the topological links
 * endpoint with an NE name filter. One side is the node, networkconnection, nccomponent,
 * serviceorder, topologicallink and connectionparameters rows. The other side is the ason_ne,
 * ason_prt, ason_prtcon and ason_connec rows. The link's nprtlid 921220 ties the two sides
 * together. The assertions check that fields from both sides appear on the link, and that of the
 * two ASON connections on the same port connection, the name of the one without a path cost is the
 * one shown.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.topoMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TopologicalLinkReadsTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsThePhysicalLinksAndTheAsonPhysicalConnections() {
		// The node names begin with TOPO-921, which the wildcard filter below matches.
		jdbc.update("insert into node (handle, name, nprneid) values (921201, 'TOPO-921-A', 921203)");
		jdbc.update("insert into node (handle, name, nprneid) values (921202, 'TOPO-921-Z', 921204)");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, connectiontype,"
				+ " protectiontype, creationtime) values (921210, 'TOPO-OTS-921210', 30, 9, 0, 0, 1700000000)");
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, nccomponenttype, srcneid, sinkneid)"
				+ " values (921211, 921210, 1, 921201, 921202)");
		jdbc.update("insert into serviceorder (orderid, connectionid, entitytype) values (921212, 921210, 1)");
		// nprtlid 921220 is the connectid of the first ASON connection, which links this
		// topological link to it.
		jdbc.update("insert into topologicallink (tlid, ncid, nprtlid) values (921213, 921210, 921220)");
		// A connection parameter row. Its name and value show up as a signalType key in the
		// answer.
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue)"
				+ " values (921210, 'signalType', 'OTS-921210')");
		jdbc.update("insert into ason_ne (neid, userlabel) values (921221, 'TOPO-921-A')");
		jdbc.update("insert into ason_ne (neid, userlabel) values (921224, 'TOPO-921-Z')");
		jdbc.update("insert into ason_prt (portid, neid, userlabel, fdnmapper) values (921222, 921221, 'P-921222', 'PTP-921222')");
		jdbc.update("insert into ason_prt (portid, neid, userlabel, fdnmapper) values (921225, 921224, 'P-921225', 'PTP-921225')");
		// The port connection joins the A port on NE 921221 to the Z port on NE 921224.
		jdbc.update("insert into ason_prtcon (portconnid, aportid, zportid) values (921223, 921222, 921225)");
		// This is the only ASON row with allpathcost. Its '921' is expected as ALLPATHCOST.
		jdbc.update("insert into ason_connec (connectid, userlabel, portconnid, deftime, allpathcost) values"
				+ " (921220, 'TOPO-PHY-921220', 921223, timestamp '2024-01-02 03:04:05', '921')");
		// A second ASON connection on the same port connection 921223, with no path cost.
		jdbc.update("insert into ason_connec (connectid, userlabel, portconnid, deftime) values"
				+ " (921230, 'TOPO-ASON-921230', 921223, timestamp '2024-01-02 03:04:05')");

		// The trailing * in a1NeName is a wildcard, so the filter covers both TOPO-921 nodes.
		String links = rest.getForObject("/otn/NBI/topoMgmt/TopologicalLinks/all?a1NeName=TOPO-921*", String.class);

		// NPRID and ALLPATHCOST come from connection 921220, yet its label must not appear. The
		// NAME shown is the label of 921230.
		assertThat(links).contains("\"NCID\":\"921210\"").contains("\"NPRID\":\"921220\"").contains("\"ALLPATHCOST\":\"921\"")
				.contains("\"signalType\":\"OTS-921210\"").contains("\"CREATIONTIME\":\"1700000000\"")
				.contains("\"NAME\":\"TOPO-ASON-921230\"").doesNotContain("TOPO-PHY-921220");
	}
}
