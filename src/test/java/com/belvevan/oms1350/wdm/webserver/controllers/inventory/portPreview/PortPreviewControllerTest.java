/*
 * Builds an NE port with a subnode, a tunnel on the port and a client served by the tunnel, then
 * asks for the port preview by NE name and port name. The first test checks that the tunnel, its
 * client and the subnode show; the second repeats the rows with other ids and a 10GBE client,
 * which must not appear.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.portPreview;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PortPreviewControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void showsTheTunnelOnThePortOfTheNamedNeAndItsClient() {
		// The preview is looked up by the node's name NE-972401 and the tp's tpnativename 1-1-2-3,
		// not by ids.
		jdbc.update("insert into node (name, handle, model, nprneid, activitystate) values ('NE-972401', 972401, '1830PSS', 972402, 1)");
		jdbc.update("insert into tp (tpid, neid, tptype, tpnativename, effectiverate) values (972411, 972401, 0, '1-1-2-3', 'OTU2')");
		// potentialctpids ties subnode 972412 to server port 972411, and the subnode row puts it
		// on NE 972401.
		jdbc.update("insert into potentialctpids (subneid, servertpid, tpprimaryrate) values (972412, 972411, 5)");
		jdbc.update("insert into subnode (neid, subnodeid, layer) values (972401, 972412, 'L1')");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, linktype) values (972413, 'TUNNEL-972413', 20, 1)");
		jdbc.update("insert into tp_connection (ncid, tpid) values (972413, 972411)");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, effectiverate, serviceconnection) values (972414, 'CLIENT-972414', 5, 'ODU2', 0)");
		// The client is linked to the tunnel by connserverrelation, not by a tp_connection row;
		// apart from ids and names, its effectiverate ODU2 is what differs from the second test's
		// 10GBE client.
		jdbc.update("insert into connserverrelation (connectionid, serverconnid, serverrelationship) values (972414, 972413, 1)");

		String preview = rest.getForObject("/data/otn/connection/portPreview?neName=NE-972401&tpName=1-1-2-3", String.class);

		assertThat(preview).contains("\"portPreviewOutput\":\"Tunnel exists\"", "\"connectionName\":\"TUNNEL-972413\"",
				"\"clientName\":\"CLIENT-972414\"", "\"subNodeId\":972412");
	}

	/** A client of another rate than ODU or OTSi tunnel is left out of the tunnel's preview. */
	@Test
	void leavesAClientOfAnotherRateOutOfThePreviewOfTheTunnel() {
		// Ids in the 7760xxx range keep these rows apart from the first test's; both ports share
		// the name 1-1-2-3 but sit on differently named NEs.
		jdbc.update("insert into node (name, handle, model, nprneid, activitystate) values ('NE-7760101', 7760101, '1830PSS', 7760102, 1)");
		jdbc.update("insert into tp (tpid, neid, tptype, tpnativename, effectiverate) values (7760111, 7760101, 0, '1-1-2-3', 'OTU2')");
		jdbc.update("insert into potentialctpids (subneid, servertpid, tpprimaryrate) values (7760112, 7760111, 5)");
		jdbc.update("insert into subnode (neid, subnodeid, layer) values (7760101, 7760112, 'L1')");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, linktype) values (7760113, 'TUNNEL-7760113', 20, 1)");
		jdbc.update("insert into tp_connection (ncid, tpid) values (7760113, 7760111)");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, effectiverate, serviceconnection) values (7760114, 'CLIENT-7760114', 5, '10GBE', 0)");
		jdbc.update("insert into connserverrelation (connectionid, serverconnid, serverrelationship) values (7760114, 7760113, 1)");

		String preview = rest.getForObject("/data/otn/connection/portPreview?neName=NE-7760101&tpName=1-1-2-3", String.class);

		// Only the client's absence is checked; the tunnel itself is not asserted here.
		assertThat(preview).doesNotContain("CLIENT-7760114");
	}
}
