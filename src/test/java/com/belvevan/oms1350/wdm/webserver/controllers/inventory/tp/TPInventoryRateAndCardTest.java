/*
 * Covers connection-TP offers queried by NPR node id, pack eligibility, the client/line map and
 * port classification. Each test builds its NE with the ne helper and then adds only the rows it
 * needs, and every id the helper inserts is derived from n.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TPInventoryRateAndCardTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** NE n001 (model, NPR node n101) with the client PTP n011 at ODU2 (layer rate 245) on card 11QPA4. */
	private void ne(int n, String model) {
		// Each test passes a different n, e.g. 950 or 954, so the ids b+1, b+11 and b+101 never
		// overlap between tests.
		int b = n * 1000;
		jdbc.update("insert into node (handle, name, model, nprneid, nodename, softwareversion, activitystate) values (?, ?, ?, ?, ?, '23.6', 1)",
				b + 1, "NE-" + (b + 1), model, b + 101, "NODE-" + (b + 1));
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, tpdisplaylabel, effectiverate, tpprimaryrate, tpstate, tpcardname) "
				+ "values (?, ?, ?, 0, '1-1-7-C1', '1-1-7-C1', 'ODU2', 245, 0, '11QPA4')", b + 11, b + 1, b + 11);
	}

	@Test
	void offersThePortsOfTheRateOnTheNode() {
		ne(950, "1830PSS");
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, tpdisplaylabel, effectiverate, tpprimaryrate, tpstate, tpcardname) values "
				+ "(950013, 950001, 950013, 0, '1-1-7-L1', '1-1-7-L1', 'OTU4', 243, 0, '11QPA4'), "
				+ "(950012, 950001, 950013, 1, 'ODU2-1-1-7-L1-1', 'ODU2-1-1-7-L1-1', 'ODU2', 245, 0, '11QPA4')");

		// The node is addressed by its NPR id b+101, not by its handle.
		String ports = rest.getForObject("/data/otn/connectionTP?nodeId=950101&rate=ODU2", String.class);

		// Both the ODU2 client PTP and the ODU2 CTP of the line PTP are offered, while the OTU4
		// line PTP itself is not. The check matches the full portName field because 1-1-7-L1 also
		// appears as the CTP's ptpName.
		assertThat(ports).contains("\"portName\":\"1-1-7-C1\"", "\"portid\":950011", "\"portName\":\"ODU2-1-1-7-L1-1\"", "\"ptpName\":\"1-1-7-L1\"")
				.doesNotContain("\"portName\":\"1-1-7-L1\"");
	}

	@Test
	void offersThePortsOfANodeWithoutSoftwareVersion() {
		ne(954, "1830PSS");
		// Clearing the version after the helper has run shows that a null software version does
		// not drop the NE's ports.
		jdbc.update("update node set softwareversion = null where handle = 954001");

		String ports = rest.getForObject("/data/otn/connectionTP?nodeId=954101&rate=ODU2", String.class);

		assertThat(ports).contains("\"portName\":\"1-1-7-C1\"");
	}

	@Test
	void listsThePacksEligibleForTheRate() {
		ne(951, "1830PSS");
		// The stored condition is Path while the request sends path, so the test expects the
		// condition to match regardless of case.
		jdbc.update("insert into cep_eligible_ports (condition, inputconnerate, cardtype) values ('Path', 'ODU2', '11QPA4')");

		String packs = rest.getForObject("/data/otn/packTypes?nodeId=951101&rate=ODU2&condition=path", String.class);

		assertThat(packs).contains("\"cardName\":\"11QPA4\"", "\"neId\":951001", "\"inputConneRate\":\"ODU2\"");
	}

	@Test
	void mapsAClientPortToNoLineWhereTheCardIsUnknown() {
		ne(952, "1830PSS");

		// No line TP is seeded for client PTP 952011, so the expected answer is a success that
		// carries tpId 0.
		String map = rest.getForObject("/data/otn/clientLineMap/952011", String.class);

		assertThat(map).contains("\"status\":\"SUCCESS\"", "\"tpId\":0");
	}

	@Test
	void classifiesTheUnclassifiedPorts() {
		// An NE of another model, whose client PTP has no classification yet.
		ne(953, "1830ONE");

		// The POST carries no body.
		ResponseEntity<String> answer = rest.postForEntity("/data/otn/ports/classification", null, String.class);

		assertThat(answer.getStatusCode()).isEqualTo(HttpStatus.OK);
		// The client PTP keeps a null classification after the run.
		assertThat(jdbc.queryForObject("select classification from tp where tpid = 953011", String.class)).isNull();
	}
}
