/*
 * Reads connections through the inventory endpoints after seeding rows with ConnectionRows and
 * plain inserts. It covers links and trails read by id, the clients hit by an SRG change, server
 * and client hierarchies, a link structure read by NPR id, ASON trails and a trail's client graph.
 * Each test in this file uses its own id prefix, so their rows don't collide in the shared
 * database. The JSON answers are checked by substring.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConnectionInventoryControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void readsAPhysicalLinkById() {
		// Prefix 936 yields NEs 936001 and 936002 (NPR ids 936101 and 936102), ports 936011 and
		// 936012, and the OTS connection 936300.
		ConnectionRows.physicalLink(jdbc, 936);

		String link = rest.getForObject("/data/otn/connections/physicalLinks/936300", String.class);

		// aNodeId is the NPR id 936101 of NE 936001, not its handle, while zPortId is the tp id
		// 936012.
		assertThat(link).contains("\"className\":\"physicalLink\"").contains("\"guiLabel\":\"OTS-936300\"")
				.contains("\"state\":\"CST_IN_EFFECT\"").contains("\"a1NodeName\":\"NODE-936001\"").contains("\"aNodeId\":936101").contains("\"zPortId\":936012");
	}

	@Test
	void readsATrailById() {
		// Trail 939200 at rate 234 with effective rate OTU4, plus service order 939201, which the
		// read reports as orderId.
		ConnectionRows.trail(jdbc, 939);

		String trail = rest.getForObject("/data/otn/trails/939200", String.class);

		assertThat(trail).contains("\"className\":\"trail\"").contains("\"guiLabel\":\"TRL-939200\"")
				.contains("\"z1NodeName\":\"NODE-939002\"").contains("\"layerRate\":\"OTU4\"").contains("\"orderStep\":\"CST_IN_EFFECT\"")
				.contains("\"orderId\":\"939201\"");
	}

	@Test
	void listsTheClientsThatAnSrgChangeOfAPhysicalLinkAffects() {
		ConnectionRows.trail(jdbc, 1614);
		ConnectionRows.trail(jdbc, 1616);
		// Trail 1614200 routes over connect 1614301 itself. Trail 1616200 routes over 1614311 and
		// 1614321, and only 1614311 gets SRG 1614010 below.
		jdbc.update("insert into ason_currentroute_view (trailid, connectid) values (1614200, 1614301), (1616200, 1614311), (1616200, 1614321)");
		jdbc.update("insert into ason_pcsrg (connectid, srgid) values (1614311, 1614010)");

		// The expected answer holds both trails: one routed through link 1614301 and one through
		// the SRG named in the body.
		String clients = rest.postForObject("/data/otn/modifySRGAffectedClients/1614301", new HttpEntity<>("{\"modifiedSRG\":[\"1614010\"]}"), String.class);

		assertThat(clients).contains("\"guiLabel\":\"TRL-1614200\"").contains("\"guiLabel\":\"TRL-1616200\"");
	}

	/** A connection without servers or clients has empty hierarchies; an NPR id without a connection has no structure. */
	@Test
	void hierarchiesOfAConnectionWithoutServersOrClientsAreEmpty() {
		// Only a bare trail: no server or client relations, and no connection under NPR id
		// 1640999.
		ConnectionRows.trail(jdbc, 1640);

		ResponseEntity<String> servers = rest.getForEntity("/data/otn/connection/1640200/serverHierarchy", String.class);
		ResponseEntity<String> serverGraph = rest.getForEntity("/data/otn/connection/1640200/serverHierarchy/graph", String.class);
		ResponseEntity<String> clientGraph = rest.getForEntity("/data/otn/connection/1640200/clientHierarchy/graph", String.class);
		ResponseEntity<String> structure = rest.getForEntity("/data/otn/physicalConns/1640999/structure", String.class);

		assertThat(servers.getStatusCode()).isEqualTo(HttpStatus.OK);
		assertThat(servers.getBody()).contains("\"items\":[]");
		// Graphs report emptiness as an empty children array, while lists use an empty items
		// array.
		assertThat(serverGraph.getBody()).contains("\"children\":[]");
		assertThat(clientGraph.getBody()).contains("\"children\":[]");
		assertThat(structure.getStatusCode()).isEqualTo(HttpStatus.OK);
		assertThat(structure.getBody()).contains("\"items\":[]");
	}

	/** The structure of a physical link by its NPR id: its free link connection is a higher order payload slot. */
	@Test
	void givesTheStructureOfAPhysicalLinkWithItsLinkConnections() {
		ConnectionRows.physicalLink(jdbc, 1665);
		// Link connection 1665310 sits on link 1665300, whose NPR TL id from ConnectionRows is
		// 1665301.
		jdbc.update("insert into lc (ncid, effectiverate, lcid, lctype, lcrate, unit) values (1665300, 'OCH', 1665310, 1, 40, 1)");

		// The structure is asked for by the NPR TL id 1665301, not by the connection id 1665300.
		String structure = rest.getForObject("/data/otn/physicalConns/1665301/structure", String.class);

		// The key is payloadSlot/ plus the lcid, with parent slot 0 and one time slot in total.
		assertThat(structure).contains("\"key\":\"payloadSlot/1665310\"", "\"parentSlotId\":\"0\"", "\"timeSlots_numTotal\":\"1\"");
	}

	/** The ASON trail of a connection: the ASON id through the connection's route, then the trails of either id. */
	@Test
	void readsTheAsonTrailsOfAConnection() {
		// The chain from connection 1510100 runs through component 1510101, route component
		// 1510101, ASON TCC 1510102 and ASON TC 1510103 to ASON id 1510104.
		jdbc.update("insert into nccomponent (nccomponentid, connectionid) values (1510101, 1510100)");
		jdbc.update("insert into routecomponent (routecomponentid, asontccomponentid, nccomponentid) values (1510101, 1510102, 1510101)");
		jdbc.update("insert into asontcc (asontccid, asontcid) values (1510102, 1510103)");
		jdbc.update("insert into asontc (asontcid, asonid) values (1510103, 1510104)");
		// 1510104 matches by the ASON id and 1510105 by its end-to-end OTN trail id 1510100.
		// 1510106 points at 1510107, so it must stay out.
		jdbc.update("insert into ason_trail (trailid, userlabel, endtoendotntrailid) values (1510104, 'TR-1510104', null),"
				+ " (1510105, 'TR-1510105', 1510100), (1510106, 'TR-1510106', 1510107)");

		String trails = rest.getForObject("/data/otn/connections/1510100/asonSNCFromOtnId", String.class);

		assertThat(trails).contains("TR-1510104").contains("TR-1510105").doesNotContain("TR-1510106");
	}

	/** A trail with three paths as clients: the client graph shows all three. */
	@Test
	void theClientGraphOfATrailShowsEachOfItsClients() {
		ConnectionRows.trail(jdbc, 7832);
		// Paths 7832401 to 7832403 each get component id+10 between the trail's NEs and ports,
		// plus a connserverrelation row naming trail 7832200 as their server.
		for (int id = 7832401; id <= 7832403; id++) {
			jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, serviceconnection, connectiontype, reservedby)"
					+ " values (?, ?, 200, 9, 1, 0, 0)", id, "PATH-" + id);
			jdbc.update("insert into nccomponent (nccomponentid, connectionid, srctpid, sinktpid, srcneid, sinkneid, nccomponenttype, direction)"
					+ " values (?, ?, 7832011, 7832012, 7832001, 7832002, 1, 2)", id + 10, id);
			jdbc.update("insert into connserverrelation (connectionid, serverconnid, serverrelationship) values (?, 7832200, 0)", id);
		}

		String clientGraph = rest.getForObject("/data/otn/connection/7832200/clientHierarchy/graph", String.class);

		assertThat(clientGraph).contains("\"name\":\"PATH-7832401\"", "\"name\":\"PATH-7832402\"", "\"name\":\"PATH-7832403\"");
	}
}
