/*
 * Tests link utilisation recalculation in two ways: through POST
 * /otn/linkUtil/{id}/linkUtilization, and by calling InfraLinkUtilizationManager directly for a
 * timeslot count. The endpoint answers a small JSON object with an id and a message. The tests
 * compare it as a whole string, so any change in field order, spacing or wording breaks them.
 * Connection, node, port, component and utilisation rows are seeded with JdbcTemplate, or through
 * the ConnectionRows helper.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionRows;
import com.nokia.nfmt.event.linkUtilCalculation.InfraLinkUtilizationManager;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LinkUtilizationConnMgmtControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Autowired
	private InfraLinkUtilizationManager infraManager;

	@Test
	void updatesTheUtilisationOfATrail() {
		ConnectionRows.trail(jdbc, 933);

		// The answer echoes the numeric id from the path together with the success message.
		String answer = rest.postForObject("/otn/linkUtil/933200/linkUtilization", null, String.class);

		assertThat(answer).isEqualTo("{\"id\":933200,\"message\":\"Updated % utilization value for the given connection id.\"}");
	}

	@Test
	void keepsOneUtilisationRowForAnOtsigWithTwoClients() {
		// The OTSIG server connection 7850100 gets every column the recalculation reads, including
		// effectiverate 'OTSIG' and connectionshape 8.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, protectiontype, serviceconnection, "
				+ "connectiontype, connectionshape, effectiverate, creationtime, associatednprtlid, reservedby) values (7850100, 'OTSIG-7850100', 100, 9, 9, 0, 0, 8, 'OTSIG', 1700000000, 0, 0)");
		// This seeds NEs 7850001 and 7850002 with NPR ids ne+100 (7850101, 7850102). Each NE gets
		// one port, id ne+10 (7850011, 7850012), named 1-1-1 with primary rate 100.
		for (int ne = 7850001; ne <= 7850002; ne++) {
			jdbc.update("insert into node (handle, nprneid, nprcomponentneid, name, nodename) values (?, ?, ?, ?, ?)", ne, ne + 100, ne + 100, "NE-" + ne, "NODE-" + ne);
			jdbc.update("insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype, tpprimaryrate) values (?, ?, ?, '1-1-1', ?, 0, 100)", ne + 10, ne, ne + 10, "P-" + (ne + 10));
		}
		// A single component joins port 7850011 on NE 7850001 to port 7850012 on NE 7850002,
		// giving the OTSIG one span.
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srctpid, sinktpid, srcneid, sinkneid, nccomponenttype, direction) values (7850103, 7850100, 7850011, 7850012, 7850001, 7850002, 1, 2)");
		// Clients 7850101 and 7850102 are both served by 7850100, and each already has a
		// utilisation row with objecttype '2' keyed by its own id.
		for (int client = 7850101; client <= 7850102; client++) {
			jdbc.update("insert into connserverrelation (connectionid, serverconnid, serverrelationship, topologicalserver) values (?, 7850100, 0, 0)", client);
			jdbc.update("insert into link_utilization (objecttype, objectid, utilizationratio, utilizationprofileid, availablecapacity) values ('2', ?, 10, 1, 100)", client);
		}

		String answer = rest.postForObject("/otn/linkUtil/7850100/linkUtilization", null, String.class);

		assertThat(answer).isEqualTo("{\"id\":7850100,\"message\":\"Updated % utilization value for the given connection id.\"}");
		// Although two clients hang off the OTSIG, only one row may exist for the server
		// connection after the update.
		assertThat(jdbc.queryForObject("select count(*) from link_utilization where objectid = 7850100", Integer.class)).isEqualTo(1);
	}

	@Test
	void countsTheCurrentRouteLcsOfAQueueOnLcUnitTwelve() {
		// LC 8180101 on connection 8180100 uses unit 12, and its component is marked free with
		// inuseconnectionid -1.
		jdbc.update("insert into lc (lcid, ncid, unit) values (8180101, 8180100, 12)");
		jdbc.update("insert into baselccomponent (lccomponentid, lcid, inuseconnectionid) values (8180102, 8180101, -1)");
		// The current-route row ties trail 8180103 to mapper 8180100 with timeslots '12Q12'. The
		// SNC below marks that trail with routingst 1.
		jdbc.update("insert into ason_currentroute_view (trailid, otnmapper, timeslots) values (8180103, 8180100, '12Q12')");
		jdbc.update("insert into ason_snc (sncid, belongtrailid, routingst) values (8180104, 8180103, 1)");
		// Connection 8180105 is a virtual server associated on unit 12, and its own ODU0 LC has
		// one in-use component with availability 2049.
		jdbc.update("insert into virtualserverassoc (associatedconnectionid, serverconnectionid, serverlcunit) values (8180105, 8180100, 12)");
		jdbc.update("insert into networkconnection (connectionid, connectionname, effectiverate) values (8180105, 'VS-8180105', 'ODU2')");
		jdbc.update("insert into lc (lcid, ncid, effectiverate) values (8180106, 8180105, 'ODU0')");
		jdbc.update("insert into baselccomponent (lccomponentid, lcid, inuseconnectionid, availability) values (8180107, 8180106, 8180108, 2049)");

		// The expected count of 7 comes from all the rows above together. Removing or changing any
		// of them can change the result.
		assertThat(infraManager.getUsedTimeslotsCountForGivenConnection_CR(8180100, 0)).isEqualTo(7);
	}

	@Test
	void refusesAConnectionIdThatIsNotANumber() {
		// 933x01 is not numeric, so the controller answers id 0 with a validation message instead
		// of failing the request.
		String answer = rest.postForObject("/otn/linkUtil/933x01/linkUtilization", null, String.class);

		assertThat(answer).isEqualTo("{\"id\":0,\"message\":\"connectionId is not valid\"}");
	}
}
