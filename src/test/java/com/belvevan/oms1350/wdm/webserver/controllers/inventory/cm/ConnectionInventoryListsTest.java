/*
 * Checks the trail, path and connection list endpoints: the layer rate and end names of listed
 * rows, and filtering by consistency status, by NE with operational state, and by plan name. Rows
 * come from ConnectionRows plus extra inserts, and each connection a test expects also gets a
 * Latency parameter row. One test changes the autowired browser's perfTest value for a single
 * request and then restores it.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConnectionInventoryListsTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Autowired
	private NetworkConnectionBrowser browser;

	@Test
	void listsTrailsAndPathsWithTheirLayerRatesAlsoWhenATrailHasNoEndPorts() {
		ConnectionRows.trail(jdbc, 992);
		// A second trail 992210 with effective rate ODU2 and no nccomponent row. It has no end
		// ports, so its a2NeName is expected to be empty.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, protectiontype, serviceconnection,"
				+ " connectiontype, effectiverate) values (992210, 'TRL-992210', 245, 9, 9, 0, 0, 'ODU2')");
		jdbc.update("insert into serviceorder (orderid, connectionid, entitytype, orderstate, ordernumber) values (992211, 992210, 0, 9, 1)");
		// A service connection (serviceconnection 1) with effective rate 10GbE. It is listed as a
		// path whose layerRate is expected to be DSR.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, protectiontype, serviceconnection,"
				+ " connectiontype, effectiverate) values (992220, 'SVC-992220', 200, 9, 9, 1, 0, '10GbE')");
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srctpid, sinktpid, srcneid, sinkneid, nccomponenttype, direction)"
				+ " values (992221, 992220, 992011, 992012, 992001, 992002, 1, 2)");
		jdbc.update("insert into serviceorder (orderid, connectionid, entitytype, orderstate, ordernumber) values (992222, 992220, 0, 9, 1)");

		// One Latency 'false' parameter per connection. Every list test in this file inserts one
		// for each connection it lists.
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue)"
				+ " values (992200, 'Latency', 'false'), (992210, 'Latency', 'false'), (992220, 'Latency', 'false')");

		String trails = rest.getForObject("/data/otn/trails", String.class);
		String paths = rest.getForObject("/data/otn/paths", String.class);

		// [^}]* keeps each pattern inside one JSON object, so the label and the layer rate must
		// belong to the same row.
		assertThat(trails).containsPattern("\"guiLabel\":\"TRL-992200\"[^}]*\"layerRate\":\"OTU4\"")
				.containsPattern("\"guiLabel\":\"TRL-992210\"[^}]*\"layerRate\":\"ODU2\"[^}]*\"a2NeName\":\"\"");
		assertThat(paths).containsPattern("\"guiLabel\":\"SVC-992220\"[^}]*\"layerRate\":\"DSR\"[^}]*\"a1NeName\":\"NE-992001\"");
	}

	/** The trail list filtered by a consistency status: the discrepancy marks that the status names. */
	@Test
	void filtersTrailsByTheConsistencyStatusOfTheirDiscrepancyMark() {
		ConnectionRows.trail(jdbc, 1650);
		ConnectionRows.trail(jdbc, 1651);
		// Discrepancy 6 on one trail and 7 on the other. The misaligned filter below is expected
		// to keep only the 6.
		jdbc.update("update networkconnection set discrepancy = 6 where connectionid = 1650200");
		jdbc.update("update networkconnection set discrepancy = 7 where connectionid = 1651200");
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue)"
				+ " values (1650200, 'Latency', 'false'), (1651200, 'Latency', 'false')");

		String misaligned = rest.getForObject("/data/otn/trails?discrepancy=ConsistencyStatus_misaligned", String.class);

		assertThat(misaligned).contains("\"guiLabel\":\"TRL-1650200\"").doesNotContain("TRL-1651200");
	}

	/** The trail list filtered by NE and by operational state: both filters apply together. */
	@Test
	void filtersTrailsOfTheGivenNeByTheirOperationalState() {
		ConnectionRows.trail(jdbc, 2280);
		// A second trail 2280210 between the same NEs and ports, so the NE filter alone would keep
		// both trails.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, protectiontype, serviceconnection,"
				+ " connectiontype, effectiverate, reservedby) values (2280210, 'TRL-2280210', 234, 9, 9, 0, 0, 'OTU4', 0)");
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srctpid, sinktpid, srcneid, sinkneid, nccomponenttype, direction)"
				+ " values (2280211, 2280210, 2280011, 2280012, 2280001, 2280002, 1, 2)");
		jdbc.update("insert into serviceorder (orderid, connectionid, entitytype, orderstate, ordernumber) values (2280212, 2280210, 0, 9, 1)");
		// Operational state 1 on 2280200 and 0 on 2280210. The down filter is expected to keep
		// only 2280200.
		jdbc.update("insert into connectionalarminfo (connectionid, operationalstate) values (2280200, 1), (2280210, 0)");
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue)"
				+ " values (2280200, 'Latency', 'false'), (2280210, 'Latency', 'false')");

		// the trail browser's paged list is read at perfTest 0 (oms.connectionBrowser.perfTest)
		int perfTest = browser.getPerfTest();
		// The value lives on a shared bean. The finally block restores it even if the request
		// throws, so later tests in the same cached Spring context see it unchanged.
		browser.setPerfTest(0);
		String down;
		try {
			// nprNeId 2280101 is the NPR id of NE 2280001, the A end of both trails.
			down = rest.getForObject("/data/otn/trails?nprNeId=2280101&operationalstate=down", String.class);
		} finally {
			browser.setPerfTest(perfTest);
		}

		assertThat(down).contains("\"guiLabel\":\"TRL-2280200\"").doesNotContain("TRL-2280210");
	}

	/** The connection list asked by plan name: the connections whose design info is of that plan, and no others. */
	@Test
	void listsTheConnectionsOfTheGivenPlan() {
		ConnectionRows.trail(jdbc, 7810);
		ConnectionRows.trail(jdbc, 7811);
		// Each plan's design info is tied to its trail through the designInfoId connection
		// parameter inserted below.
		jdbc.update("insert into planneddesigninfo (designinfoid, planname, designname) values (7810500, 'PLAN-7810', 'D-7810'), (7811500, 'PLAN-7811', 'D-7811')");
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue) values (7810200, 'Latency', 'false'),"
				+ " (7811200, 'Latency', 'false'), (7810200, 'designInfoId', '7810500'), (7811200, 'designInfoId', '7811500')");

		String inPlan = rest.getForObject("/data/otn/connections?planName=PLAN-7810", String.class);

		assertThat(inPlan).contains("\"guiLabel\":\"TRL-7810200\"").doesNotContain("TRL-7811200");
	}
}
