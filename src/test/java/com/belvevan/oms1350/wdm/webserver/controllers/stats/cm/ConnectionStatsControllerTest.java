/*
 * Tests the bandwidth-utilisation endpoint for OTS connections. Each test seeds the nodes, TPs,
 * the OTS connection and its component, and the first one also adds an OMS served by the OTS. The
 * answers are checked for the names of the connection, its OMS and its source NE, for the list of
 * unknown ids, and for the marker of an OTS with no use records.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConnectionStatsControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void answersTheBandwidthUseOfAnOtsByItsOmsAndListsAnUnknownIdAsInvalid() {
		// The component's source and sink point at these nodes and TPs, which is where `srcNeName`
		// comes from.
		jdbc.update("insert into node (handle, name) values (998001, 'C3-A'), (998002, 'C3-Z')");
		jdbc.update("insert into tp (tpid, neid, tpnativename) values (998041, 998001, 'C3-TP-A'), (998042, 998002, 'C3-TP-Z')");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, connectiontype,"
				+ " protectiontype, reservedby, effectiverate, band) values (998010, 'C3-OTS-998010', 30, 9, 0, 0, 0, 'OTS', 'C'),"
				+ " (998050, 'C3-OMS-998050', 40, 9, 0, 0, 0, 'OMS', 'C')");
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, nccomponenttype, srcneid, sinkneid, srctpid, sinktpid)"
				+ " values (998011, 998010, 1, 998001, 998002, 998041, 998042)");
		// Makes the OMS a client of the OTS, so the answer names it as the intermediate-layer
		// connection.
		jdbc.update("insert into connserverrelation (connectionid, serverconnid) values (998050, 998010)");

		// Asks for a seeded id and an id with no connection, in one comma-separated list.
		String stats = rest.getForObject("/data/otn/connections/stats/bandwidthUtilization?id=998010,998099", String.class);

		// The unknown id comes back in `invalidInputIds`, while the known one is described in
		// full.
		assertThat(stats).contains("\"invalidInputIds\":[998099]").contains("\"guiLabel\":\"C3-OTS-998010\"")
				.contains("\"intermediateLayerConnName\":\"C3-OMS-998050\"").contains("\"srcNeName\":\"C3-A\"");
	}

	@Test
	void answersNoBandwidthUsedForAnOtsWithoutUseRecords() {
		jdbc.update("insert into node (handle, name) values (1490001, 'C4-A'), (1490002, 'C4-Z')");
		jdbc.update("insert into tp (tpid, neid, tpnativename) values (1490041, 1490001, 'C4-TP-A'), (1490042, 1490002, 'C4-TP-Z')");
		// This OTS has no client connection and no use records.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, connectiontype,"
				+ " protectiontype, reservedby, effectiverate, band) values (1490010, 'C4-OTS-1490010', 30, 9, 0, 0, 0, 'OTS', 'C')");
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, nccomponenttype, srcneid, sinkneid, srctpid, sinktpid)"
				+ " values (1490011, 1490010, 1, 1490001, 1490002, 1490041, 1490042)");

		String stats = rest.getForObject("/data/otn/connections/stats/bandwidthUtilization?id=1490010", String.class);

		// An empty invalid list shows that the id was found; the `NoBandwidthUsed` marker covers
		// the absent use records.
		assertThat(stats).contains("\"invalidInputIds\":[]").contains("NoBandwidthUsed");
	}
}
