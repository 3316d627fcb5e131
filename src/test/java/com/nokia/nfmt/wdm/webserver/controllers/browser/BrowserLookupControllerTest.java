/*
 * Integration tests that seed NE, node, TP and dark fiber rows and call the OTDR port lookup
 * endpoints over HTTP. Ports are found by NE id or by the NE's associated node id. A port named by
 * a dark fiber is left out. Shelf and slot come from slotinfo when it holds a slash and otherwise
 * from the port name. A last test calls the lookup service directly with a request it has no
 * handler for.
 */
package com.nokia.nfmt.wdm.webserver.controllers.browser;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.nokia.nfmt.wdm.browser.request.BrowserLookupRequest;
import com.nokia.nfmt.wdm.browser.service.BrowserLookupService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BrowserLookupControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Autowired
	private BrowserLookupService browserLookupService;

	@Test
	void listsTheFreeOtdrPortsOfAnNeAndLeavesOutThoseADarkFiberUses() {
		// Rows chain together: the NE's neid 901 is the node's nprcomponentneid, the node handle
		// 9011 is each TP's neid, and associatednodeid 9010 is the key for the per-node lookup.
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid) values (901, 'NE-901', 9010)");
		jdbc.update("insert into node (handle, nprcomponentneid) values (9011, 901)");
		jdbc.update("insert into tp (tpid, neid, tpcardname, tpnativename, slotinfo) values (9012, 9011, 'OTDR', 'OTDR-1-3-1', '1/3')");
		// Card OTDRM also counts. With no slotinfo, shelf 1 and slot 4 are expected from the name
		// OTDR-1-4-2.
		jdbc.update("insert into tp (tpid, neid, tpcardname, tpnativename) values (9013, 9011, 'OTDRM', 'OTDR-1-4-2')");
		jdbc.update("insert into tp (tpid, neid, tpcardname, tpnativename) values (9014, 9011, 'OTDR', 'OTDR-1-5-1')");
		// The dark fiber from NE 901 names OTDR-1-5-1 as its AZ Tx OTDR port, which keeps that
		// port out of both result lists.
		jdbc.update("insert into darkfiber (dfid, srcneid, otdrportaztx) values (9015, 901, 'OTDR-1-5-1')");

		String byNe = rest.getForObject("/data/otn/browser/lookup/port/getotdrportsperne/901", String.class);
		String byNode = rest.getForObject("/data/otn/browser/lookup/port/getotdrportspernode/9010", String.class);

		assertThat(byNe).contains("\"status\":\"Success\"").contains("\"otdrPort\":\"OTDR-1-3-1\"")
				.contains("\"shelf\":\"1\",\"slot\":\"3\"").contains("\"otdrPort\":\"OTDR-1-4-2\"")
				.contains("\"shelf\":\"1\",\"slot\":\"4\"").doesNotContain("OTDR-1-5-1");
		assertThat(byNode).contains("OTDR-1-3-1").doesNotContain("OTDR-1-5-1");
	}

	@Test
	void takesShelfAndSlotFromThePortNameWhenTheSlotInfoHasNoSlash() {
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid) values (7880001, 'NE-7880001', 7880010)");
		jdbc.update("insert into node (handle, nprcomponentneid) values (7880002, 7880001)");
		// Slotinfo "6" has no slash, so the expected shelf 2 and slot 6 match the name OTDR-2-6-1.
		jdbc.update("insert into tp (tpid, neid, tpcardname, tpnativename, slotinfo) values (7880003, 7880002, 'OTDR', 'OTDR-2-6-1', '6')");

		String byNe = rest.getForObject("/data/otn/browser/lookup/port/getotdrportsperne/7880001", String.class);

		assertThat(byNe).contains("\"status\":\"Success\"").contains("\"otdrPort\":\"OTDR-2-6-1\"")
				.contains("\"shelf\":\"2\",\"slot\":\"6\"");
	}

	@Test
	void completesALookupWhoseKeyHasNoHandlerWithTheError() {
		BrowserLookupRequest req = new BrowserLookupRequest();
		req.setKey("NELOOKUP");
		// No handler exists for this browser request under the NELOOKUP key.
		req.setBrowserRequest("getFreeOtdrPortsForAssociationByNeId");

		// The failure comes back as the result object, a ClassNotFoundException, rather than being
		// thrown.
		assertThat(browserLookupService.getData(req).getResult()).isInstanceOf(ClassNotFoundException.class);
	}
}
