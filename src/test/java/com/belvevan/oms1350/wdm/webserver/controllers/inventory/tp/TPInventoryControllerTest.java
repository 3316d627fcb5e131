/*
 * Drives the TP inventory endpoints over real HTTP against the running application, seeding the
 * node and tp tables (plus tpparameters and tpmuxtimeslotmap where needed) with JdbcTemplate
 * before each request. Each test seeds rows under its own NE handle and queries only that NE. A tp
 * row with tptype 0 is the parent PTP, and rows with tptype 1 point to it through ptpid; the CTP
 * listings and the paging checks are built on that link. The assertions search the raw JSON text,
 * so they depend on field names and on exact substrings.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * RANDOM_PORT starts the embedded server on a free port, and the injected TestRestTemplate
 * resolves the relative paths below against it.
 */
@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TPInventoryControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void offersTheFreeCtpOfTheRateAsConnectionEndPoint() {
		// The handle is what tp.neid refers to, while the request below selects the NE by its
		// name.
		jdbc.update("insert into node (handle, name, model, nprneid, nodename, softwareversion, activitystate) values (972601, 'NE-972601', '1830PSS', 972602, 'NODE-972602', '23.6', 1)");
		// The PTP: tptype 0, with ptpid equal to its own tpid.
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, tpdisplaylabel, effectiverate, tpprimaryrate, tpstate, tpcardname) "
				+ "values (972611, 972601, 972611, 0, '1-1-7-1', '1-1-7-1', 'OTU2', 0, 0, '11QPA4')");
		// The CTP under that PTP, linked through ptpid 972611; its ODU2 rate is the rate the
		// request asks for.
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, tpdisplaylabel, effectiverate, tpprimaryrate, tpstate, tpcardname) "
				+ "values (972612, 972601, 972611, 1, 'ODU2-1-1-7-1', 'ODU2-1-1-7-1', 'ODU2', 5, 0, '11QPA4')");

		// The NE is chosen by name rather than by node id, and only ODU2 ports are requested.
		String ports = rest.getForObject("/data/otn/connectionTP?neName=NE-972601&rate=ODU2&showallports=yes&isOPSB=no&isYcable=no"
				+ "&supportingRates=false&channelized=false&unterminated=false", String.class);

		// The expected entry is the CTP, reported with its parent PTP's native name as ptpName and
		// marked Available while no connection rows exist for it.
		assertThat(ports).contains("\"portName\":\"ODU2-1-1-7-1\"", "\"portid\":972612", "\"ptpName\":\"1-1-7-1\"", "\"rate\":\"ODU2\"",
				"\"availability\":\"Available\"");
	}

	@Test
	void listsTheFree3rPortsOfTheNeWithTheirNe() {
		jdbc.update("insert into node (handle, name, model, nprneid, nodename, softwareversion, activitystate) values (2010201, 'NE-2010201', '1830PSS', 2010202, 'NODE-2010202', '23.6', 1)");
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, effectiverate, tpprimaryrate, tpstate, tpcardname) "
				+ "values (2010211, 2010201, 2010211, 0, '1-1-8-1', 'OTU2', 0, 0, '11QPA4')");
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, effectiverate, tpprimaryrate, tpstate, tpcardname) "
				+ "values (2010212, 2010201, 2010211, 1, 'ODU2-1-1-8-1', 'ODU2', 5, 0, '11QPA4')");

		// A second PTP on the same NE with no CTP; the assertion expects it as port2 of the pair.
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, effectiverate, tpprimaryrate, tpstate, tpcardname) "
				+ "values (2020213, 2010201, 2020213, 0, '1-1-8-2', 'OTU2', 0, 0, '11QPA4')");
		// The parameter row on CTP 2010212 holds the native name of that second PTP, and the
		// assertion expects the response to pair the two ports through it.
		jdbc.update("insert into tpparameters (tpid, parametername, networkparametervalue) values (2010212, 1629, '1-1-8-2')");

		String ports = rest.getForObject("/data/otn/3RPorts?neName=NE-2010201&nprNodeId=2010202&rate=ODU2", String.class);

		// Each 3R entry carries both port names and ids together with the NE's name and handle.
		assertThat(ports).contains("\"port1Name\":\"ODU2-1-1-8-1\"", "\"port1Id\":2010212", "\"neName\":\"NE-2010201\"", "\"neId\":2010201",
				"\"port2Name\":\"1-1-8-2\"", "\"port2Id\":2020213");
	}

	@Test
	void listsTheFreeTimeslotsOfTheServerTp() {
		jdbc.update("insert into node (handle, name, model, nprneid, nodename, softwareversion, activitystate) values (2020201, 'NE-2020201', '1830PSS', 2020202, 'NODE-2020202', '23.6', 1)");
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, effectiverate, tpprimaryrate, tpstate) "
				+ "values (2020211, 2020201, 2020211, 1, 'ODU2-1-1-5-1', 'ODU2', 5, 0)");
		// Three slots of one server TP: slot 1 with a null used LR, slot 2 with 5 and slot 3 with
		// 0.
		jdbc.update("insert into tpmuxtimeslotmap (tpserverid, tpresourcelr, tpresourcets, tpusednetworklr) "
				+ "values (2020211, 252, 1, null), (2020211, 252, 2, 5), (2020211, 252, 3, 0)");

		String slots = rest.getForObject("/data/otn/timeSlots?neId=2020201&rate=ODU2&containerRate=ODU0&tpName=ODU2-1-1-5-1&showAllTimeslots=no",
				String.class);

		// Null and 0 both count as free and a non-zero used LR as taken, so slots 1 and 3 are
		// listed and slot 2 is not. The label joins the server rate, the container rate, the TP
		// name past its rate prefix and the slot, e.g. ODU2 + ODU0 + 1-1-5-1 + 3 gives
		// ODU2ODU0-1-1-5-1-3.
		assertThat(slots).contains("\"odujNum\":\"ODU2ODU0-1-1-5-1-1\"", "\"odujNum\":\"ODU2ODU0-1-1-5-1-3\"")
				.doesNotContain("ODU2ODU0-1-1-5-1-2");
	}

	@Test
	void pagesThePortListByTheFilters() {
		jdbc.update("insert into node (handle, name, model, nprneid, nodename) values (2020301, 'NE-2020301', '1830PSS', 2020302, 'NODE-2020302')");
		// Of these four TPs only the tptype 0 and tptype 2 rows on the requested card are
		// expected: the CTP is left out and 1-1-4-1 sits on a different card.
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, effectiverate, tpcardname) values "
				+ "(2020311, 2020301, 2020311, 0, '1-1-3-1', 'OTU2', '11QPA4'), (2020312, 2020301, 2020312, 2, '1-1-3-2', 'ODU2', '11QPA4'), "
				+ "(2020313, 2020301, 2020311, 1, 'ODU2-1-1-3-1', 'ODU2', '11QPA4'), (2020314, 2020301, 2020314, 0, '1-1-4-1', 'OTU2', '130SCX10')");
		HttpHeaders headers = new HttpHeaders();
		// The range is zero-based and inclusive, so items=1-1 asks for the second item only.
		headers.set("Range", "items=1-1");

		ResponseEntity<String> page = rest.exchange("/data/otn/portLists?neName=NE-2020301&cardName=11QPA4", HttpMethod.GET,
				new HttpEntity<Void>(headers), String.class);

		// Content-Range reports the served slice and the filtered total: one item at index 1 out
		// of 2.
		assertThat(page.getHeaders().getFirst("Content-Range")).isEqualTo("items 1-1/2");
		// The excluded substring 1-1-3-1 also occurs in the CTP name ODU2-1-1-3-1, so this one
		// check rules out both the first PTP and the CTP.
		assertThat(page.getBody()).contains("\"tpName\":\"1-1-3-2\"", "\"tpType\":2", "\"totalRecords\":2").doesNotContain("1-1-3-1");
	}

	@Test
	void pagesTheCtpsOfThePtp() {
		jdbc.update("insert into node (handle, name, model, nprneid, nodename) values (2030101, 'NE-2030101', '1830PSS', 2030102, 'NODE-2030102')");
		// PTP 2030111 has three CTPs, one ODU4 and two ODU2; 2030115 has its own ptpid and lies
		// outside that PTP.
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, effectiverate) values (2030111, 2030101, 2030111, 0, '1-1-2-1', 'OTU4'), "
				+ "(2030112, 2030101, 2030111, 1, 'ODU4-1-1-2-1', 'ODU4'), (2030113, 2030101, 2030111, 1, 'ODU2-1-1-2-1-1', 'ODU2'), "
				+ "(2030114, 2030101, 2030111, 1, 'ODU2-1-1-2-1-2', 'ODU2'), (2030115, 2030101, 2030115, 1, 'ODU4-1-1-2-2', 'ODU4')");
		HttpHeaders headers = new HttpHeaders();
		headers.set("Range", "items=1-1");

		// With id and tpType=0 the listing covers the children of that PTP, and portRate is
		// expected to narrow them to the two ODU2 CTPs.
		ResponseEntity<String> page = rest.exchange("/data/otn/portLists?id=2030111&tpType=0&portRate=ODU2", HttpMethod.GET,
				new HttpEntity<Void>(headers), String.class);
		// The path form pages by pageNum and chunkSize instead of a Range header and sends no rate
		// filter: three CTPs in pages of 2 leave only the third on page 2.
		String last = rest.getForObject("/data/otn/portLists/2030111?pageNum=2&chunkSize=2", String.class);

		assertThat(page.getHeaders().getFirst("Content-Range")).isEqualTo("items 1-1/2");
		assertThat(page.getBody()).contains("\"tpName\":\"ODU2-1-1-2-1-2\"", "\"totalRecords\":2").doesNotContain("ODU4", "ODU2-1-1-2-1-1");
		// Page 2 holds only the ODU4 CTP, so both ODU2 CTPs fall on page 1; 1-1-2-2 could only
		// appear through the CTP of the other PTP.
		assertThat(last).contains("\"tpName\":\"ODU4-1-1-2-1\"", "\"totalRecords\":3").doesNotContain("ODU2-", "1-1-2-2");
	}
}
